/*
 * Builds a payment-request URL from intent extras and stored preferences, opens it in a WebView,
 * and reads the payment result from the page the gateway redirects back to. onCreate picks one of
 * three URL layouts from the gift_value and check_value extras, then startWebView sets up the
 * client, enables JavaScript, loads the URL and registers a bridge. When a page on the response
 * path finishes loading, the client sets paymentResponseLoaded and injects script that hands the
 * page HTML to MyJavaScriptInterface.showHTML. showHTML clears the flag, parses the JSON in the
 * page, shows a toast, and either closes the screen or records analytics events and opens
 * My_Coupons.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCouponPaymentViewneew extends AppCompatActivity {
	private Context myContext;
	/**
	 * Filled in onCreate and read again by showHTML when it builds the analytics events after a
	 * successful payment.
	 */
	String paymentUrl, mobileNumber, firstName, lastName, couponCount,
			email, gender;
	/**
	 * Created by startWebView only when null; dismissed and set back to null on the first page
	 * finish.
	 */
	ProgressDialog loadingDialog;
	private GeneralHelper genralHelper;

	public Toolbar sToolbar;
	private ProgressDialog pDialog;
	private WebView wv1;
	/**
	 * Volatile because WebView client callbacks write it and the JavaScript bridge reads it on its
	 * own thread; showHTML only acts while it is true.
	 */
	private volatile boolean paymentResponseLoaded;

	private void startWebView(String url) {


		wv1.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Reset at every page start, so a bridge call that belongs to an earlier response
				// page is ignored once a new navigation begins.
				paymentResponseLoaded = false;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				try {
					// On later page finishes the dialog field is already null, so the resulting
					// exception lands in this catch and is only printed.
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
						loadingDialog = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The whole URL must end with the response path, so a URL like
				// .../PaymentProcess/MobilePaymentResponse?x=1 does not match and no result is
				// read.
				if (url.startsWith(VelraTecUrls.VELRATEC_DOMAIN_STRING + "/")
						&& url.endsWith("PaymentProcess/MobilePaymentResponse")) {
					paymentResponseLoaded = true;
					// The script wraps the inner HTML back in html tags and passes it to the
					// bridge registered under the name HtmlViewer.
					wv1.loadUrl("javascript:HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView viewnew, String url) {
				// Every navigation, including gateway redirects, stays in this WebView; returning
				// true tells the WebView the app has handled it.
				viewnew.loadUrl(url); //load the url on WebView like usual
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {

			}

		});
		wv1.getSettings().setJavaScriptEnabled(true);
		wv1.loadUrl(url);
		// Objects added this way become visible to pages loaded afterwards, which includes the
		// response page reached through the redirect URL.
		wv1.addJavascriptInterface(new MyJavaScriptInterface(this),
				"HtmlViewer");
		// Shows the dialog only when none exists, so a second call does not stack dialogs.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("Loading...");
			loadingDialog.show();
		}
	}


	/**
	 * Leaves without reading any payment result and plays the slide-out animation.
	 */
	@Override
	public void onBackPressed() {

		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_mainactivity);
		myContext = this;

		sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
		setSupportActionBar(sToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		wv1 = (WebView) findViewById(R.id.webView);
		genralHelper = new GeneralHelper(myContext);
		pDialog = new ProgressDialog(myContext);
		pDialog.setCancelable(false);
		// A duration of 0 is the value of Toast.LENGTH_SHORT.
		Toast.makeText(
				myContext,
				"Please wait...",
				0).show();

		Intent i = getIntent();
		// All eight extras must be present; if any is missing no URL is built and nothing is
		// loaded. Gender, Gift_Buy, date_value and time_value are not checked and, when absent,
		// concatenate into the URL as the text null.
		if (i.hasExtra("ORDER_ID") && i.hasExtra("NO_OF_COUPONS")
				&& i.hasExtra("FIRST_NAME") && i.hasExtra("LAST_NAME")
				&& i.hasExtra("MOBILE_NUMBER")
				&& i.hasExtra("IS_NOTIFY_ON_REGISTERED_NUMBER")
				&& i.hasExtra("EMAIL_ID") && i.hasExtra("AMOUNT")) {
			String orderId = i.getStringExtra("ORDER_ID");
			this.couponCount = i.getStringExtra("NO_OF_COUPONS");
			String amount = i.getStringExtra("AMOUNT");
			this.firstName = i.getStringExtra("FIRST_NAME");
			this.lastName = i.getStringExtra("LAST_NAME");
			this.mobileNumber = i.getStringExtra("MOBILE_NUMBER");
			String isNotifyOnRegisteredNumber = i
					.getStringExtra("IS_NOTIFY_ON_REGISTERED_NUMBER");
			this.email = i.getStringExtra("EMAIL_ID");
			this.gender = i.getStringExtra("Gender");
			String valueBuy = i.getStringExtra("Gift_Buy");
			boolean value = i.getBooleanExtra("gift_value", false);
			// Non-gift purchase: the third field of MerchantParam2 is True and MerchantParam5 ends
			// with four False flags and an empty pair of fields.
			if (!value) {
				Log.e("","");
				// Merchant parameters are pipe-separated; names, address, state, city and emails
				// go through Uri.encode, while coupon count, gender, phones, pin and the
				// preference name in MerchantParam1 are added raw. For example, couponCount 2,
				// Gender Male and notify True give MerchantParam2=2|Male|True|True| followed by
				// Gift_Buy. Integer.parseInt requires a whole-number amount: a value such as 99.50
				// throws and ends onCreate.
				paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcess?UserID="
						+ genralHelper.loadPreferences("UserId").toString() + "&OrderID="
						+ orderId + "&Amount=" + (Integer.parseInt(amount)*1)
						+ "&Currency=INR&Language=EN&RedirectURL="
						+ VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&CancelURL="
						+ VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&MerchantParam1="
						+ genralHelper.loadPreferences("FirstName").toString().trim() + " "
						+ genralHelper.loadPreferences("LastName").toString().trim()
						+ "&MerchantParam2="
						+ this.couponCount + "|"
						+ genralHelper.loadPreferences("Gender").toString().trim() + "|"
						+ "True|"  + isNotifyOnRegisteredNumber + "|"+valueBuy
						+ "&MerchantParam3="

						+ genralHelper.loadPreferences("Phone1").toString().trim() + "|" + this.mobileNumber + "|"/*second mobile number*/
						+ Uri.encode(this.firstName) + "|"+ Uri.encode(this.lastName)+ "&MerchantParam4="
						+ genralHelper.loadPreferences("UserId").toString()+"|0|"
						+ Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim()) + "|"
						+ Uri.encode(genralHelper.loadPreferences("UserState").toString().trim()) + "|"
						+ Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim()) + "|"
						+ genralHelper.loadPreferences("UserPin").toString().trim() + "&MerchantParam5="
						+ Uri.encode(this.email) + "|"
						+ Uri.encode(genralHelper.loadPreferences("Email").toString().trim()) + "|"
						+ this.gender + "|" + "False" + "|" + "False" + "|" + "False" + "|" +"False" + "||";
                Log.d("payment u;","Payment url"+paymentUrl);


			}
			// Gift purchase: the third field of MerchantParam2 becomes False, and check_value
			// decides whether a date and time are appended.
			if (value) {

				boolean value1 = i.getBooleanExtra("check_value", false);

				if (value1) {

					// Date and time are appended without encoding, after a fourth flag set to
					// True.
					String DateValue = i.getStringExtra("date_value");
					String TimeValue = i.getStringExtra("time_value");

					paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcess?UserID="
							+ genralHelper.loadPreferences("UserId").toString() + "&OrderID="
							+ orderId + "&Amount=" + (Integer.parseInt(amount)*1)
							+ "&Currency=INR&Language=EN&RedirectURL="
							+ VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&CancelURL="
							+VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&MerchantParam1="
							+ genralHelper.loadPreferences("FirstName").toString().trim() + " "
							+ genralHelper.loadPreferences("LastName").toString().trim()
							+ "&MerchantParam2="
							+ this.couponCount + "|"
							+ genralHelper.loadPreferences("Gender").toString().trim() + "|"
							+ "False|"  + isNotifyOnRegisteredNumber + "|"+valueBuy
							+ "&MerchantParam3="

							+ genralHelper.loadPreferences("Phone1").toString().trim() + "|" + this.mobileNumber + "|"/*second mobile number*/
							+ Uri.encode(this.firstName) + "|"+ Uri.encode(this.lastName)+ "&MerchantParam4="
							+ genralHelper.loadPreferences("UserId").toString()+"|0|"
							+ Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim()) + "|"
							+ Uri.encode(genralHelper.loadPreferences("UserState").toString().trim()) + "|"
							+ Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim()) + "|"
							+ genralHelper.loadPreferences("UserPin").toString().trim() + "&MerchantParam5="
							+ Uri.encode(this.email) + "|"
							+ Uri.encode(genralHelper.loadPreferences("Email").toString().trim()) + "|"
							+ this.gender + "|" + "False" + "|" + "False" + "|" + "False" + "|" + "True" + "|" +DateValue + "|"+TimeValue+"|";
					Log.d("payment url11;","Payment url11"+paymentUrl);
				}else {




					// Same layout as the non-gift URL except for the False in MerchantParam2.
					paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcess?UserID="
							+ genralHelper.loadPreferences("UserId").toString() + "&OrderID="
							+ orderId + "&Amount=" + (Integer.parseInt(amount)*1)
							+ "&Currency=INR&Language=EN&RedirectURL="
							+ VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&CancelURL="
							+VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&MerchantParam1="
							+ genralHelper.loadPreferences("FirstName").toString().trim() + " "
							+ genralHelper.loadPreferences("LastName").toString().trim()
							+ "&MerchantParam2="
							+ this.couponCount + "|"
							+ genralHelper.loadPreferences("Gender").toString().trim() + "|"
							+ "False|"  + isNotifyOnRegisteredNumber + "|"+valueBuy
							+ "&MerchantParam3="

							+ genralHelper.loadPreferences("Phone1").toString().trim() + "|" + this.mobileNumber + "|"/*second mobile number*/
							+ Uri.encode(this.firstName) + "|"+ Uri.encode(this.lastName)+ "&MerchantParam4="
							+ genralHelper.loadPreferences("UserId").toString()+"|0|"
							+ Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim()) + "|"
							+ Uri.encode(genralHelper.loadPreferences("UserState").toString().trim()) + "|"
							+ Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim()) + "|"
							+ genralHelper.loadPreferences("UserPin").toString().trim() + "&MerchantParam5="
							+ Uri.encode(this.email) + "|"
							+ Uri.encode(genralHelper.loadPreferences("Email").toString().trim()) + "|"
							+ this.gender + "|" + "False" + "|" + "False" + "|" + "False" + "|" +"False" + "||";
                    Log.d("test",paymentUrl);
					Log.d("payment url222",""+"Payment url2222"+paymentUrl);


				}

			}

			Log.e("url", "url..." + paymentUrl);
			startWebView(paymentUrl);
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case android.R.id.home:

			// onBackPressed already finishes and sets the transition; the transition is set again
			// here.
			onBackPressed();

			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Exposed to page script as HtmlViewer; showHTML uses the outer activity's myContext, not the
	 * stored ctx.
	 */
	class MyJavaScriptInterface {

		private Context ctx;

		MyJavaScriptInterface(Context ctx) {
			this.ctx = ctx;
		}

		@JavascriptInterface
		public void showHTML(String html) {

			if (!paymentResponseLoaded) {
				return;
			}
			// Cleared before parsing so a repeated bridge call for the same page is ignored.
			paymentResponseLoaded = false;

			// Takes the text from the first opening brace to the first closing brace, so the
			// result must be flat JSON. Given
			// <body>{"status":"Success","errorMessage":"Done"}</body> it yields that object, but a
			// nested object would be cut at its inner brace. With no brace, indexOf returns -1 and
			// substring throws an exception that the JSONException catch does not handle.
			String result = html.substring(html.indexOf("{"),
					html.indexOf("}") + 1);
			JSONObject json = null;
			try {
				json = new JSONObject(result);
				// Both keys are required; a missing one throws JSONException, which is printed,
				// and the screen stays open.
				String errorMessage = json.getString("errorMessage");
				String text = json.getString("status");
				// Aborted is matched exactly, while Success is matched ignoring case; any other
				// status shows the server's message and closes.
				if (text.equals("Aborted")) {
					Toast.makeText(myContext,
							"Your Payment has been cancelled", Toast.LENGTH_LONG)
							.show();
					finish();
				} else if (!text.equalsIgnoreCase("Success")) {
					Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_LONG)
							.show();
					finish();
				} else {
					Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_LONG)
							.show();
					// Google Analytics Code
					((AppController) getApplication())
							.getGoogleAnalyticsTracker()
							.send(new HitBuilders.EventBuilder()
							.setCategory("App Voucher Purchase")
							.setAction("success - "+firstName + " " + lastName + " - " + mobileNumber + " - "
									+Integer.parseInt(couponCount))
							.setLabel(mobileNumber).build());
//Moengage
					PayloadBuilder builder = new PayloadBuilder();
					Log.e("quality", "quality" + builder);
					builder.putAttrString("Mobile No.", mobileNumber);
					// First and last name are joined with no space between them.
					builder.putAttrString("User name", firstName + lastName);
					builder.putAttrString("Email", email);
					builder.putAttrString("Gender", gender);
					builder.putAttrInt("No Of Voucher", Integer.parseInt(couponCount));

					MoEHelper.getInstance(
							getApplicationContext()).trackEvent("App Voucher Purchase", builder.build());


					
					// Opens the coupon list and then finishes, so going back from there does not
					// return to the payment page.
					Intent intent = new Intent(myContext, My_Coupons.class);
					startActivity(intent);

					overridePendingTransition(R.anim.left_in, R.anim.left_out);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
