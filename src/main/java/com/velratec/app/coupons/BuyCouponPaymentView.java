/*
 * Runs a coupon payment inside a WebView. onCreate reads the order details from the launching
 * intent, joins them with stored preference values into a payment-request URL, and passes it to
 * startWebView to load. When a page whose URL ends in the mobile payment-response path finishes
 * loading, the client sets awaitingPaymentResponse and injects script that passes the page's HTML
 * to the HtmlViewer bridge. showHTML parses the first brace-delimited block of that HTML as JSON.
 * Depending on its status, it either shows a message and closes, or records the purchase in
 * analytics and opens My_Coupons.
 */
package com.velratec.app.coupons;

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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCouponPaymentView extends AppCompatActivity {
	private WebView wv1;
	private GeneralHelper genralHelper;
	private ProgressDialog pDialog;
	private FirebaseAnalytics mFirebaseAnalytics;
	private Context myContext;
	public Toolbar sToolbar;
	private TextView titele;
	String paymentUrl;
	String email;
	String gender;
	String mobileNumber;
	String firstName;
	String couponCount;
	ProgressDialog loadingDialog;
	String defaultFlag="False";
	String promoCount;
	String sbiOffer;
	String promoCode,cityId;
	String lastName;
	/**
	 * Written by the WebViewClient on the UI thread and read by showHTML, which WebView calls on
	 * its own background thread; volatile makes each write visible across the two threads.
	 */
	private volatile boolean awaitingPaymentResponse = false;
	@Override
	public void onBackPressed() {
		// Finishes without stepping back through the WebView history, so Back leaves the payment
		// page at once.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	private void startWebView(String url) {
		// WebView client that closes the loading dialog and reads the
		// payment response page once it has loaded

		wv1.setWebViewClient(new WebViewClient() {
			public void onLoadResource(WebView view, String url) {
				// do nothing
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Clearing the flag whenever a new page starts means a dump still arriving from an
				// earlier response page is ignored.
				awaitingPaymentResponse = false;
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				// The first finished page dismisses the dialog and nulls the field; on later pages
				// loadingDialog is null, so isShowing throws and the catch absorbs it.
				try {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
						loadingDialog = null;
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				// RedirectURL and CancelURL in the built URL both point at this response path, so
				// success and cancellation both end here; the flag is raised just before the
				// injected script calls back.
				if (url != null
						&& url.startsWith(VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/")
						&& url.endsWith("PaymentProcess/MobilePaymentResponse")) {
					awaitingPaymentResponse = true;
					// Wraps the document's inner HTML back in html tags and hands the text to
					// HtmlViewer.showHTML, the bridge object registered in startWebView.
					wv1.loadUrl("javascript:HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
				}

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeps every navigation, including the gateway's redirects, inside this WebView,
				// so onPageFinished sees the response page.
				view.loadUrl(url);
				return true;
			}
		});
		// Javascript enabled on webview
		wv1.getSettings().setJavaScriptEnabled(true);
		// The HtmlViewer bridge is registered right after this call; the response page is reached
		// by later navigation, after registration.
		wv1.loadUrl(url);
		/* An instance of this class will be registered as a JavaScript interface */
		wv1.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("Loading...");
			loadingDialog.show();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_mainactivity);
		myContext = BuyCouponPaymentView.this;

		sToolbar = (Toolbar)findViewById(R.id.second_toolbar);
		setSupportActionBar(sToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		titele = (TextView) findViewById(R.id.txt_title);
		titele.setText("Select Payment Method");


		wv1 = (WebView) findViewById(R.id.webView);
		genralHelper = new GeneralHelper(myContext);
		pDialog = new ProgressDialog(myContext);
		pDialog.setCancelable(false);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);



		Toast.makeText(myContext, "Please wait...", Toast.LENGTH_SHORT).show();

		Intent intent = getIntent();
		// Every listed extra must be present, or onCreate returns before any URL is built and the
		// WebView stays blank. Gender, Gift_Buy and the date and time extras are read unchecked,
		// and a missing string extra is joined into the URL as the text null.
		if (!intent
				.hasExtra("ORDER_ID")
				|| !intent.hasExtra("NO_OF_COUPONS")
				|| !intent.hasExtra("FIRST_NAME")
				|| !intent.hasExtra("LAST_NAME")
				|| !intent.hasExtra("MOBILE_NUMBER")
				|| !intent.hasExtra("IS_NOTIFY_ON_REGISTERED_NUMBER")
				|| !intent.hasExtra("EMAIL_ID")
				|| !intent.hasExtra("AMOUNT")
				|| !intent.hasExtra("sbivalue")
				|| !intent.hasExtra("setpromocount")
				|| !intent.hasExtra("Availcode")
				|| !intent.hasExtra("City")
				) {
			return;
		}

		String orderId = intent.getStringExtra("ORDER_ID");
		 couponCount = intent.getStringExtra("NO_OF_COUPONS");
		String amount = intent.getStringExtra("AMOUNT");
		sbiOffer = intent.getStringExtra("sbivalue");
		promoCount= intent.getStringExtra("setpromocount");
		cityId= intent.getStringExtra("City");
		promoCode= intent.getStringExtra("Availcode");
		firstName = intent.getStringExtra("FIRST_NAME");
		lastName = intent.getStringExtra("LAST_NAME");
		mobileNumber = intent
				.getStringExtra("MOBILE_NUMBER");
		String isNotifyOnRegisteredNumber = intent
				.getStringExtra("IS_NOTIFY_ON_REGISTERED_NUMBER");
		email = intent.getStringExtra("EMAIL_ID");
		gender = intent.getStringExtra("Gender");
		String gift_buy= intent.getStringExtra("Gift_Buy");
		boolean gift_check= intent.getBooleanExtra("gift_value", false);

		// Non-gift purchase: sends issbioffer, puts True in MerchantParam2 followed by defaultFlag
		// and promoCount, and ends MerchantParam5 with False and empty date and time slots.
		if (gift_check != true) {
			Log.e("","");
			// amount must be an integer string: "500" gives Amount=500, while "500.00" throws
			// NumberFormatException and stops onCreate.
			paymentUrl=VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/PaymentRequestProcess?UserID=" + genralHelper.loadPreferences("UserId").toString() + "&OrderID=" + orderId + "&issbioffer="+sbiOffer+"&Amount="+Integer.parseInt(amount)*1+"&Currency=INR&Language=EN&RedirectURL="+VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/MobilePaymentResponse&CancelURL="+VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/MobilePaymentResponse&MerchantParam1="+genralHelper.loadPreferences("FirstName").toString().trim()+" "+genralHelper.loadPreferences("LastName").toString().trim()+"&MerchantParam2="+couponCount+"|"+genralHelper.loadPreferences("Gender").toString().trim()+"|True|"+isNotifyOnRegisteredNumber+"|"+gift_buy+"|"+defaultFlag+"|"+promoCount+"&MerchantParam3="+genralHelper.loadPreferences("Phone1").toString().trim()+"|"+mobileNumber+"|"+Uri.encode(firstName)+"|"+Uri.encode(lastName)+"&MerchantParam4="+genralHelper.loadPreferences("UserId").toString()+"|0|"+genralHelper.loadPreferences("UserAddress").toString().trim()+"|"+genralHelper.loadPreferences("UserState").toString().trim()+"|"+genralHelper.loadPreferences("UserCity").toString().trim()+"|"+genralHelper.loadPreferences("UserPin").toString().trim()+"&MerchantParam5="+Uri.encode(email)+"|"+Uri.encode(genralHelper.loadPreferences("Email").toString().trim())+"|"+gender+"|False|False|False|False||&promo_code="+promoCode+"&city_id="+cityId+"";
			Log.d("payment u;","Payment url"+paymentUrl);
		}

		// Gift purchase: MerchantParam2 carries False and ends at gift_buy. With check_value set,
		// issbioffer is sent and MerchantParam5 carries True followed by date_value and
		// time_value. Without check_value, issbioffer is left out and the date and time slots stay
		// empty.
		if(gift_check==true) {
			boolean check_value= intent.getBooleanExtra("check_value", false);
			if(check_value==true){
				String date_value= intent.getStringExtra("date_value");
				String time_value= intent.getStringExtra("time_value");
				paymentUrl =VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/PaymentRequestProcess?UserID=" + genralHelper.loadPreferences("UserId").toString() + "&OrderID=" + orderId + "&issbioffer="+sbiOffer+"&Amount="+Integer.parseInt(amount)*1+"&Currency=INR&Language=EN&RedirectURL="+VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/MobilePaymentResponse&CancelURL="+VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/MobilePaymentResponse&MerchantParam1="+genralHelper.loadPreferences("FirstName").toString().trim()+" "+genralHelper.loadPreferences("LastName").toString().trim()+"&MerchantParam2="+couponCount+"|"+genralHelper.loadPreferences("Gender").toString().trim()+"|False|"+isNotifyOnRegisteredNumber+"|"+gift_buy+"&MerchantParam3="+genralHelper.loadPreferences("Phone1").toString().trim()+"|"+mobileNumber+"|"+Uri.encode(firstName)+"|"+Uri.encode(lastName)+"&MerchantParam4="+genralHelper.loadPreferences("UserId").toString()+"|0|"+genralHelper.loadPreferences("UserAddress").toString().trim()+"|"+genralHelper.loadPreferences("UserState").toString().trim()+"|"+genralHelper.loadPreferences("UserCity").toString().trim()+"|"+genralHelper.loadPreferences("UserPin").toString().trim()+"&MerchantParam5="+Uri.encode(email)+"|"+Uri.encode(genralHelper.loadPreferences("Email").toString().trim())+"|"+gender+"|False|False|False|True|"+date_value+"|"+time_value+"|&promo_code="+promoCode+"&city_id="+cityId+"";
				Log.d("payment url11;","Payment url11"+paymentUrl);
			}
			else {
				paymentUrl=VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/PaymentRequestProcess?UserID=" + genralHelper.loadPreferences("UserId").toString() + "&OrderID=" + orderId + "&Amount="+Integer.parseInt(amount)*1+"&Currency=INR&Language=EN&RedirectURL="+VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/MobilePaymentResponse&CancelURL="+VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/MobilePaymentResponse&MerchantParam1="+genralHelper.loadPreferences("FirstName").toString().trim()+" "+genralHelper.loadPreferences("LastName").toString().trim()+"&MerchantParam2="+couponCount+"|"+genralHelper.loadPreferences("Gender").toString().trim()+"|False|"+isNotifyOnRegisteredNumber+"|"+gift_buy+"&MerchantParam3="+genralHelper.loadPreferences("Phone1").toString().trim()+"|"+mobileNumber+"|"+Uri.encode(firstName)+"|"+Uri.encode(lastName)+"&MerchantParam4="+genralHelper.loadPreferences("UserId").toString()+"|0|"+genralHelper.loadPreferences("UserAddress").toString().trim()+"|"+genralHelper.loadPreferences("UserState").toString().trim()+"|"+genralHelper.loadPreferences("UserCity").toString().trim()+"|"+genralHelper.loadPreferences("UserPin").toString().trim()+"&MerchantParam5="+Uri.encode(email)+"|"+Uri.encode(genralHelper.loadPreferences("Email").toString().trim())+"|"+gender+"|False|False|False|False||&promo_code="+promoCode+"&city_id="+cityId+"";
				Log.d("test",paymentUrl);
				Log.d("payment url222","Payment url2222"+paymentUrl);
			}

		}

		Log.e("url", "url..." + paymentUrl);
		// gift_check selects exactly one of the branches above, so paymentUrl is always set here.
		startWebView(paymentUrl);
	}

	/* An instance of this class will be registered as a JavaScript interface */
	class MyJavaScriptInterface {

		private Context ctx;

		MyJavaScriptInterface(Context ctx) {
			this.ctx = ctx;
		}

		public void closeMyActivity() {
			finish();
		}

		@JavascriptInterface
		public void showHTML(String html) {
			// Returns unless onPageFinished raised the flag for a response page; clearing the flag
			// at once makes any second dump of the same page a no-op.
			if (!awaitingPaymentResponse) {
				return;
			}
			awaitingPaymentResponse = false;
			// Takes the first '{' through the first '}' in the page. For example, body text
			// {"status":"Success","errorMessage":"Paid"} is cut out whole. A nested object would
			// stop at its inner brace, so the response must be a flat object.
			int start = html.indexOf("{");
			int end = html.indexOf("}");
			// With no '{', or a '}' before the first '{', there is nothing to parse and the
			// activity stays on the response page.
			if (start < 0 || end < start) {
				return;
			}
			String buyNotifyResult = html.substring(start, end + 1);

			try {
				// A missing errorMessage or status key throws JSONException; it is printed below
				// and the activity stays open.
				JSONObject notifyObject = new JSONObject(buyNotifyResult);
				String errorMessage = notifyObject.getString("errorMessage");
				String status = notifyObject.getString("status");
				// Aborted is matched case-sensitively before the case-insensitive Success test;
				// any other status shows the server's errorMessage and closes.
				if (status.equals("Aborted")) {
					Toast.makeText(
							myContext,
							"Your Payment has been cancelled", Toast.LENGTH_LONG)
							.show();
					finish();
				} else if (!status.equalsIgnoreCase("Success")) {
					Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_LONG).show();
					finish();
				} else {
					// On success, the server's errorMessage text is shown as the confirmation. The
					// purchase is then reported to Google Analytics, Firebase and MoEHelper before
					// My_Coupons opens.
					Toast.makeText(
							myContext,
							"" + errorMessage,Toast.LENGTH_LONG).show();

					// Report the purchase to Google Analytics.
					((AppController)getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
							.setCategory("App Voucher Purchase")
							.setAction("success"+" - "+firstName+" "+lastName+" - "+mobileNumber+" - "+ Integer.parseInt(couponCount))
							.setLabel(mobileNumber)
							.build());

					Bundle bundle = new Bundle();
					bundle.putString("App_Buy_Booking", mobileNumber);
					mFirebaseAnalytics.logEvent("App__Buy_Booking", bundle);
					mFirebaseAnalytics.setUserProperty("App_Booking", mobileNumber);
					PayloadBuilder payloadBuilder=new PayloadBuilder();
					Log.e("quality","quality"+payloadBuilder);
					// couponCount is parsed as an integer here and in the Google Analytics action
					// above; a non-numeric value throws NumberFormatException, which the
					// JSONException catch does not handle.
					payloadBuilder.putAttrString("Mobile No.",mobileNumber)
							.putAttrString("User name",firstName+""+lastName)
							.putAttrString("Email",email).putAttrString("Gender",gender)
							.putAttrInt("No Of Voucher", Integer.parseInt(couponCount));
					MoEHelper.getInstance(getApplicationContext()).trackEvent("App Voucher Purchase",payloadBuilder.build());

					// My_Coupons is started before finish, so it takes this screen's place with
					// the forward slide animation.
					Intent intent = new Intent(myContext,My_Coupons.class);
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// The toolbar's up button goes through onBackPressed, which already finishes with the
			// same right-slide transition.
			case android.R.id.home:
				onBackPressed();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				return true;

			default:
				return super.onOptionsItemSelected(item);

		}

	}
}
