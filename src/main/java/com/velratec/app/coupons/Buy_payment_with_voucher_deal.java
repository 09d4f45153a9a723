/*
 * Builds a payment request URL from booking details passed in the launching intent, loads it in a
 * WebView and waits for the payment response page on the configured domain. When that page
 * finishes loading, injected JavaScript hands its HTML to a bridge method, which cuts a JSON
 * object out of it and reads the transaction id, hotel name and gateway status. The status and
 * whether a UserId preference is stored decide the next screen, and analytics events go to Google
 * Analytics, Firebase and MoEngage. The volatile paymentResponseLoaded flag links onPageFinished
 * to the bridge, so the response page is processed once. Fields filled in onCreate are reused
 * later in the analytics payloads.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.app.stay.CurrentStayActivity;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.rey.material.widget.Button;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the booking values parsed in onCreate as fields, because the JavaScript bridge reads them
 * later, after the response page loads.
 */
public class Buy_payment_with_voucher_deal extends AppCompatActivity {
	/**
	 * Full request URL, including query string, that onCreate builds and passes to startWebView.
	 */
	String paymentUrl;
	private Context myContext;
	public Toolbar sToolbar;
	private WebView wv1;
	private GeneralHelper genralHelper = null;
	private ProgressDialog pDialog;
	String TempBookingRef;
	String transactionId, hotelName, adultCount;
	Termsregister termsRegisterDialog;
	Confermation confermationDialog;
	/**
	 * Spinner shown by startWebView while the first page loads; onPageFinished dismisses it and
	 * sets it back to null.
	 */
	ProgressDialog loadingDialog;
	String numberOfCoupons;
	String voucherList;
	String amount;
	String firstName;
	String lastName;
	String mobileNumber;
	String email;
	String gender;
	String useFor;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Cash part of the "setpromocount" extra: the text after the rupee sign with commas removed,
	 * or "0" if that text cannot be found.
	 */
	String cashAmount;
	/**
	 * Set on the UI thread in onPageFinished and read from the JavaScript bridge thread, so it is
	 * volatile; true only between the response page finishing and showHTML consuming it.
	 */
	private volatile boolean paymentResponseLoaded = false;

	/**
	 * Matches only URLs whose text ends exactly with the response path and whose host equals the
	 * host of VELRATEC_DOMAIN_STRING, ignoring case. A query string or fragment after the path
	 * makes endsWith fail, and a null host on either side returns false.
	 */
	private boolean isPaymentResponsePage(String url) {
		if (url == null || !url.endsWith("PaymentProcess/MobilePaymentResponseDeal1")) {
			return false;
		}
		// A matching path on a different host is rejected here, so only the configured payment
		// domain can trigger the JSON hand-off.
		String host = Uri.parse(url).getHost();
		String expectedHost = Uri.parse(VelraTecUrls.VELRATEC_DOMAIN_STRING).getHost();
		return host != null && expectedHost != null && host.equalsIgnoreCase(expectedHost);
	}

	/**
	 * Sets up the toolbar, WebView and helpers, then builds and loads the payment URL only if
	 * every required extra is present; otherwise the layout shows with nothing loaded.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_mainactivitylastminute);

		myContext = this;
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(myContext);
		sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
		setSupportActionBar(sToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		wv1 = (WebView) findViewById(R.id.webView);
		genralHelper = new GeneralHelper(myContext);

		pDialog = new ProgressDialog(myContext);
		pDialog.setCancelable(false);

		Toast.makeText(myContext, "Please wait...", Toast.LENGTH_SHORT).show();

		Intent i = getIntent();
		// All of these extras must exist for the page to load; one missing key skips URL building
		// and startWebView entirely.
		if (i.hasExtra("NO_OF_COUPONS") && i.hasExtra("cityid")&& i.hasExtra("Hotelid") && i.hasExtra("FIRST_NAME") && i.hasExtra("LAST_NAME") && i.hasExtra("MOBILE_NUMBER") && i.hasExtra("checkin") && i.hasExtra("checkout")&& i.hasExtra("Gender") && i.hasExtra("Email") && i.hasExtra("AMOUNT") && i.hasExtra("setpromocount")&& i.hasExtra("result")&&i.hasExtra("TempBookingRef")&&i.hasExtra("usefor")&&i.hasExtra("adult")) {

			i.getStringExtra("ORDER_ID");
			numberOfCoupons = i.getStringExtra("NO_OF_COUPONS");

			useFor = i.getStringExtra("usefor");
			adultCount = i.getStringExtra("adult");

			// Example: "₹1,500" loses its comma to become "₹1500", and splitting on "₹" gives ["",
			// "1500"], so cashAmount is "1500". Text with no rupee sign splits into one element,
			// index 1 throws, and the catch sets "0".
			String cashAmount1 = i.getStringExtra("setpromocount");
			cashAmount1 = cashAmount1.replace(",", "");
			try {
				String[] cashamount1 = cashAmount1.split("₹");
				String cashAmountCalculation = cashamount1[0];
				cashAmount = (cashamount1[1]);

			} catch (Exception ex) {
				cashAmount = "0";
				String msg = ex.getMessage();
			}
			voucherList = i.getStringExtra("result");

			TempBookingRef = i.getStringExtra("TempBookingRef");

			// Unlike the cash amount, commas are kept here, so "₹1,500" yields "1,500"; with no
			// rupee sign the exception is swallowed and amount keeps whatever value it already
			// had.
			String amount1 = i.getStringExtra("AMOUNT");
			try {
				String[] amouont1 = amount1.split("₹");
				String amoountCalculation = amouont1[0];
				amount = (amouont1[1]);
			} catch (Exception ex) {
				String msg = ex.getMessage();
			}
			String cityid = i.getStringExtra("cityid");

			String Hotelid = i.getStringExtra("Hotelid");

			firstName = i.getStringExtra("FIRST_NAME");
			lastName = i.getStringExtra("LAST_NAME");

			mobileNumber = i.getStringExtra("MOBILE_NUMBER");

			String checkin = i.getStringExtra("checkin");

			email = i.getStringExtra("Email");
			gender = i.getStringExtra("Gender");
			String checkout = i.getStringExtra("checkout");

			// When "gift_value" is absent both checks see the default true.
			if (i.getBooleanExtra("gift_value", true) == false) {
				Log.e("", "");
				paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcessLastMinuteDeal_New?userid=" + genralHelper.loadPreferences("UserId").toString() + "&amount=" + amount + "&cityid=" + cityid + "&startdate=" + URLEncoder.encode(checkin) + "&enddate=" + URLEncoder.encode(checkout) + "&hotelid=" + Hotelid + "&firstName=" + URLEncoder.encode(String.valueOf(firstName)) + "&lastName=" + URLEncoder.encode(String.valueOf(lastName)) + "&email=" + URLEncoder.encode(String.valueOf(email)) + "&mobile=" + mobileNumber + "&gender=" + gender + "&noOfRooms=" + numberOfCoupons  + "&cancashAmount=" + cashAmount+"&VoucherList=" +voucherList+"&bookingref="+TempBookingRef+"&noOfAdults="+adultCount+"&usefor="+useFor;

				Log.d("payment u;", "Payment url" + paymentUrl);
			}
			// This if/else assigns paymentUrl on every path, so the value from the earlier
			// gift_value check is always replaced here. Only checkin, checkout, names and email go
			// through URLEncoder (single-argument form, platform default charset); the other
			// values are appended raw.
			if (i.getBooleanExtra("gift_value", true) == true) {
				paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcessLastMinuteDeal_New?userid=" + genralHelper.loadPreferences("UserId").toString() + "&amount=" + amount + "&cityid=" + cityid + "&startdate=" + URLEncoder.encode(checkin) + "&enddate=" + URLEncoder.encode(checkout) + "&hotelid=" + Hotelid + "&firstName=" + URLEncoder.encode(String.valueOf(firstName)) + "&lastName=" + URLEncoder.encode(String.valueOf(lastName)) + "&email=" + URLEncoder.encode(String.valueOf(email)) + "&mobile=" + mobileNumber + "&gender=" + gender + "&noOfRooms=" + numberOfCoupons  + "&cancashAmount=" + cashAmount+"&VoucherList=" +voucherList+"&bookingref="+TempBookingRef+"&noOfAdults="+adultCount+"&usefor="+useFor;

				Log.d("payment url11;", "Payment url11" + paymentUrl);
			}
			else {
				paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcessLastMinuteDeal_New?userid=" + genralHelper.loadPreferences("UserId").toString() + "&amount=" + amount + "&cityid=" + cityid + "&startdate=" + URLEncoder.encode(checkin) + "&enddate=" + URLEncoder.encode(checkout) + "&hotelid=" + Hotelid + "&firstName=" + URLEncoder.encode(String.valueOf(firstName)) + "&lastName=" + URLEncoder.encode(String.valueOf(lastName)) + "&email=" + URLEncoder.encode(String.valueOf(email)) + "&mobile=" + mobileNumber + "&gender=" + gender + "&noOfRooms=" + numberOfCoupons  + "&cancashAmount=" + cashAmount+"&VoucherList=" +voucherList+"&bookingref="+TempBookingRef+"&noOfAdults="+adultCount+"&usefor="+useFor;

				Log.d("test",paymentUrl);

				Log.d("payment url222", "Payment url222" + paymentUrl);
			}
			Log.e("url", "url..." + paymentUrl);
			// Called once per activity creation; every later navigation happens inside the WebView
			// client.
			startWebView(paymentUrl);
		}
	}

	/**
	 * Installs the client and enables JavaScript before loading, so the first page already runs
	 * with both. It also registers the bridge that the response page calls.
	 */
	private void startWebView(String url) {
		WebViewClient client = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Each new navigation clears the flag, so only the page finishing right after a
				// fresh start can enable showHTML.
				paymentResponseLoaded = false;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// After the first page, loadingDialog is null, and the catch absorbs the exception
				// from calling isShowing on it.
				try {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
						loadingDialog = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// the response page carries the payment result as JSON; hand its HTML to showHTML
				if (isPaymentResponsePage(url)) {
					// Raised before the JavaScript runs, so the bridge call it triggers finds the
					// gate open.
					paymentResponseLoaded = true;
					// Runs in the page: it wraps the document's html element markup in html tags
					// and passes it to HtmlViewer.showHTML, which runs on a bridge thread, not the
					// UI thread.
					wv1.loadUrl("javascript:HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
					// Blanks the visible content so the raw response markup is not left on screen.
					wv1.clearView();

				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
			}

			// Returning true after loading the URL here keeps every link and redirect inside this
			// WebView, so the response page is always seen by this client.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    view.loadUrl(url);
				return true;
			}
		};

		// The client must be set before loadUrl so the first page's callbacks reach it.
		wv1.setWebViewClient(client);
		wv1.getSettings().setJavaScriptEnabled(true);
		wv1.loadUrl(url);
		// The injected object becomes visible to JavaScript on pages loaded after this call, which
		// includes the later response page.
		wv1.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");
		// Creates the spinner only when none exists, so a repeated call does not stack dialogs.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("Loading...");
			loadingDialog.show();
		}
	}

	/**
	 * Bridge exposed to page JavaScript as "HtmlViewer"; its annotated methods run on a WebView
	 * background thread, not the UI thread.
	 */
	class MyJavaScriptInterface {

		private Context ctx;

		MyJavaScriptInterface(Context ctx) {
			this.ctx = ctx;
		}
		/**
		 * Captures the outer activity so the bridge can finish it; ctx is stored but not read in
		 * these methods.
		 */
		Activity mactivity = Buy_payment_with_voucher_deal.this;

		/**
		 * Lets page JavaScript close the payment screen directly.
		 */
		@JavascriptInterface
		public void closeActivity() {
			mactivity.finish();
		}

		/**
		 * Takes the response page HTML, slices out the first brace-delimited text, parses it as
		 * JSON and routes on StatusOfPaymentGetWay.
		 */
		@JavascriptInterface
		public void showHTML(String html) {
			// Calls that come without a matching response-page load, or a second call for the same
			// load, are ignored.
			if (!paymentResponseLoaded) {
				return;
			}
			// Cleared right away, so each response page is handled at most once even if the script
			// fires again.
			paymentResponseLoaded = false;
			// Example: for html
			// "<p>{"TransactionId":"T1","HotelName":"H","StatusOfPaymentGetWay":"SUCCESS"}</p>",
			// start is at the first "{" and end at the first "}", and substring(start, end + 1)
			// keeps both braces. Because only the first "}" is used, the object must not contain a
			// nested one.
			int start = html.indexOf("{");
			int end = html.indexOf("}");
			// No opening brace, or a closing brace before it, means there is no object to parse,
			// so the call ends quietly.
			if (start < 0 || end < start) {
				return;
			}
			// end + 1 because substring excludes its end index and the closing brace must be kept
			// for the JSON parser.
			String transc = html.substring(start, end + 1);

			try {
				JSONObject jsonObject = new JSONObject(transc);
				transactionId = jsonObject.getString("TransactionId");
				hotelName = jsonObject.getString("HotelName");


				// Missing keys throw JSONException, which the catch below logs; no screen change
				// happens then.
				String status = jsonObject.getString("StatusOfPaymentGetWay");

				// Status comparison is case-sensitive: "SUCCESS" and "ABORTED" are special-cased,
				// and any other value, including lowercase forms, takes the failure path.
				if (status.equals("SUCCESS")) {
					// An empty UserId preference sends the user to MainActivity; any stored id
					// goes to CurrentStayActivity with the adult count.
					if (genralHelper.loadPreferences("UserId").equals(null)||genralHelper.loadPreferences("UserId").equals("")) {
						Intent intentLastmintDeal = new Intent(myContext, MainActivity.class);
						intentLastmintDeal.putExtra("LastDealnew", "True");
						intentLastmintDeal.putExtra("errormsg", transactionId);
						intentLastmintDeal.putExtra("HotelName", hotelName);

						((AppController) getApplication()).getGoogleAnalyticsTracker().send(
								new HitBuilders.EventBuilder().setCategory("App Last Minute deal booking successfull")
										.setAction("success - "+firstName+" "+lastName+" - "+mobileNumber)
										.setLabel(mobileNumber).build());

						Bundle bundle = new Bundle();
						bundle.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", bundle);

						PayloadBuilder builderLastMinutedeal = new PayloadBuilder();
						Log.e("quality", "quality" + builderLastMinutedeal);
						builderLastMinutedeal.putAttrString("Mobile No.",mobileNumber)
								.putAttrString("User name",firstName+lastName)
								.putAttrString("Email",email)
								.putAttrString("Gender",gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("App Last Minute deal booking successfull",
								builderLastMinutedeal.build());
						((AppController) getApplication()).getGoogleAnalyticsTracker().send(
								new HitBuilders.EventBuilder().setCategory("PaymentSuccess")
										.setAction("success - "+firstName+" "+lastName+" - "+mobileNumber)
										.setLabel(mobileNumber).build());

						Bundle bundle2 = new Bundle();
						bundle2.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", bundle2);

						PayloadBuilder builderPaymentSuccess = new PayloadBuilder();
						Log.e("quality", "quality" + builderLastMinutedeal);
						builderPaymentSuccess.putAttrString("Mobile No.",mobileNumber)
								.putAttrString("User name",firstName+lastName)
								.putAttrString("Email",email)
								.putAttrString("Gender",gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("PaymentSuccess",
								builderPaymentSuccess.build());

						startActivity(intentLastmintDeal);
						finish();
					}
					else {
						// A stored UserId leads here: CurrentStayActivity receives "LastDeal", the
						// transaction id, the hotel name and the adult count.
						Intent intentLastmintDeal = new Intent(myContext, CurrentStayActivity.class);
						intentLastmintDeal.putExtra("LastDeal", "True");
						intentLastmintDeal.putExtra("errormsg", transactionId);
						intentLastmintDeal.putExtra("HotelName", hotelName);
						intentLastmintDeal.putExtra("adult", adultCount);
						// Adult count is also saved to preferences, so it can be read outside this
						// intent.
						genralHelper.savePreferences("adult", adultCount);

						((AppController) getApplication()).getGoogleAnalyticsTracker().send(
								new HitBuilders.EventBuilder().setCategory("App Last Minute deal booking successfull")
										.setAction("success - "+firstName+" "+lastName+" - "+mobileNumber)
										.setLabel(mobileNumber).build());

						Bundle bundle = new Bundle();
						bundle.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", bundle);

						PayloadBuilder builderLastMinutedeal = new PayloadBuilder();
						Log.e("quality", "quality" + builderLastMinutedeal);
						builderLastMinutedeal.putAttrString("Mobile No.",mobileNumber)
								.putAttrString("User name",firstName+lastName)
								.putAttrString("Email",email)
								.putAttrString("Gender",gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("App Last Minute deal booking successfull",
								builderLastMinutedeal.build());

						((AppController) getApplication()).getGoogleAnalyticsTracker().send(
								new HitBuilders.EventBuilder().setCategory("PaymentSuccess")
										.setAction("success - "+firstName+" "+lastName+" - "+mobileNumber)
										.setLabel(mobileNumber).build());

						Bundle bundle2 = new Bundle();
						bundle2.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", bundle2);

						PayloadBuilder builderPaymentSuccess = new PayloadBuilder();
						Log.e("quality", "quality" + builderLastMinutedeal);
						builderPaymentSuccess.putAttrString("Mobile No.",mobileNumber)
								.putAttrString("User name",firstName+lastName)
								.putAttrString("Email",email)
								.putAttrString("Gender",gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("PaymentSuccess",
								builderPaymentSuccess.build());

						startActivity(intentLastmintDeal);
						overridePendingTransition(R.anim.left_in, R.anim.left_out);
						finish();
					}

				}
				else if (status.equals("ABORTED")) {
					// Cancellation only shows a toast and closes this screen; no analytics event
					// is sent and no other activity starts.
					Toast.makeText(myContext,"Your Payment has been cancelled",Toast.LENGTH_LONG).show();
					finish();
				}else {
					// Non-success, non-aborted statuses pass "LastDealcancle" and the raw status
					// string to the next screen, chosen the same way by the UserId preference.
					if (genralHelper.loadPreferences("UserId").equals(null)||genralHelper.loadPreferences("UserId").equals("")) {
						Intent intentresponsefail = new Intent(myContext, MainActivity.class);
						intentresponsefail.putExtra("LastDealcancle", "True");
						intentresponsefail.putExtra("status",status);
						intentresponsefail.putExtra("errormsg", transactionId);
						intentresponsefail.putExtra("HotelName", hotelName);

						((AppController) getApplication()).getGoogleAnalyticsTracker().send(
								new HitBuilders.EventBuilder().setCategory("App Last Minute deal booking successfull")
										.setAction("success - "+firstName+" "+lastName+" - "+mobileNumber)
										.setLabel(mobileNumber).build());

						Bundle bundle = new Bundle();
						bundle.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", bundle);

						PayloadBuilder builderLastMinutedeal = new PayloadBuilder();
						Log.e("quality", "quality" + builderLastMinutedeal);
						builderLastMinutedeal.putAttrString("Mobile No.",mobileNumber)
								.putAttrString("User name",firstName+lastName)
								.putAttrString("Email",email)
								.putAttrString("Gender",gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("App Last Minute deal booking successfull",
								builderLastMinutedeal.build());

						((AppController) getApplication()).getGoogleAnalyticsTracker().send(
								new HitBuilders.EventBuilder().setCategory("PaymentSuccess")
										.setAction("success - "+firstName+" "+lastName+" - "+mobileNumber)
										.setLabel(mobileNumber).build());

						Bundle bundle2 = new Bundle();
						bundle2.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", bundle2);

						PayloadBuilder builderPaymentSuccess = new PayloadBuilder();
						Log.e("quality", "quality" + builderLastMinutedeal);
						builderPaymentSuccess.putAttrString("Mobile No.",mobileNumber)
								.putAttrString("User name",firstName+lastName)
								.putAttrString("Email",email)
								.putAttrString("Gender",gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("PaymentSuccess",
								builderPaymentSuccess.build());

						startActivity(intentresponsefail);
						finish();
					}
					else {
						Intent intentCurrentstay = new Intent(myContext, CurrentStayActivity.class);
						intentCurrentstay.putExtra("LastDealcancle", "True");
						intentCurrentstay.putExtra("errormsg", transactionId);
						intentCurrentstay.putExtra("status",status);
							intentCurrentstay.putExtra("HotelName", hotelName);
						genralHelper.savePreferences("adult", adultCount);
						// finish() only schedules the activity to close; the analytics calls below
						// still run in this method.
						startActivity(intentCurrentstay);
						overridePendingTransition(R.anim.left_in, R.anim.left_out);
						finish();

						((AppController) getApplication()).getGoogleAnalyticsTracker().send(
								new HitBuilders.EventBuilder().setCategory("App Voucher Purchase")
										.setAction("success - "+firstName+" "+lastName+" - "+mobileNumber+" - "+Integer.parseInt(numberOfCoupons))
										.setLabel(mobileNumber).build());

						// This branch's MoEngage payload also carries the coupon count parsed with
						// Integer.parseInt, so numberOfCoupons must be a plain integer string
						// here.
						Bundle bundle = new Bundle();
						bundle.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", bundle);

						PayloadBuilder builderLastMinutedeal = new PayloadBuilder();
						Log.e("quality", "quality" + builderLastMinutedeal);
						builderLastMinutedeal.putAttrString("Mobile No.",mobileNumber)
								.putAttrString("User name",firstName+lastName)
								.putAttrString("Email",email)
								.putAttrString("Gender",gender)
								.putAttrInt("No Of Voucher",Integer.parseInt(numberOfCoupons));
						MoEHelper.getInstance(getApplicationContext()).trackEvent("App Voucher Purchase",
								builderLastMinutedeal.build());

						((AppController) getApplication()).getGoogleAnalyticsTracker().send(
								new HitBuilders.EventBuilder().setCategory("PaymentSuccess")
										.setAction("success - "+firstName+" "+lastName+" - "+mobileNumber)
										.setLabel(mobileNumber).build());

						Bundle bundle2 = new Bundle();
						bundle2.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", bundle2);

						PayloadBuilder builderPaymentSuccess = new PayloadBuilder();
						Log.e("quality", "quality" + builderLastMinutedeal);
						builderPaymentSuccess.putAttrString("Mobile No.",mobileNumber)
								.putAttrString("User name",firstName+lastName)
								.putAttrString("Email",email)
								.putAttrString("Gender",gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("PaymentSuccess",
								builderPaymentSuccess.build());

					}
				}
			} catch (JSONException e) {
				// Parse errors are only logged; the WebView stays on the blanked response page.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the terms dialog without a title, centred, on a transparent background, with the
	 * SimpleDialogLight window animation.
	 */
	private void termsregister() {
		termsRegisterDialog = new Termsregister(myContext, true, 1);
		termsRegisterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		termsRegisterDialog.getWindow().setGravity(Gravity.CENTER);
		termsRegisterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		termsRegisterDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
		termsRegisterDialog.show();
		// Runs after show(), once the window exists. Clearing both flags lets the dialog window
		// take focus and the soft keyboard.
		termsRegisterDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	private void Confermation() {
		confermationDialog = new Confermation(myContext, true, 1);
		confermationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confermationDialog.getWindow().setGravity(Gravity.CENTER);
		confermationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		confermationDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
		confermationDialog.show();
		confermationDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Dialog that inflates the lastdealpopup layout; tapping the root layout or the close icon
	 * dismisses termsRegisterDialog.
	 */
	private class Termsregister extends Dialog {
		private Context myCityDialogContext;
		private int myFlagForCityOther;
		ScrollView scrollView;
		RelativeLayout mainLayout;
		boolean cancelable = false;

		/**
		 * cancelable and flag are only stored; none of the shown dialog code reads them.
		 */
		public Termsregister(Context context, boolean cancelable, int flag) {
			super(context);
			this.myCityDialogContext = context;
			this.cancelable = cancelable;
			this.myFlagForCityOther = flag;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.lastdealpopup);
			mainLayout = (RelativeLayout) findViewById(R.id.dialog_main);
			scrollView = (ScrollView) findViewById(R.id.scrollView);

			ImageView cross_close = (ImageView) findViewById(R.id.cross_close);

			TextView text = (TextView) findViewById(R.id.text);

			Button btn_agree = (Button) findViewById(R.id.btn_agree);

			Button btn_addWishlist = (Button) findViewById(R.id.btn_addWishlist2222);

			// Tapping anywhere on the root layout, not only outside the card, closes the dialog.
			mainLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					termsRegisterDialog.dismiss();
					termsRegisterDialog.cancel();
				}
			});

			cross_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					termsRegisterDialog.dismiss();

				}
			});
		}
	}

	/**
	 * Success dialog that builds its message from the transactionId field.
	 */
	private class Confermation extends Dialog {
		private Context myCityDialogContext;
		private int myFlagForCityOther;
		ScrollView scrollView;
		RelativeLayout mainLayout;
		boolean cancelable = false;

		public Confermation(Context context, boolean cancelable, int flag) {
			super(context);
			this.myCityDialogContext = context;
			this.cancelable = cancelable;
			this.myFlagForCityOther = flag;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.confermation);
			mainLayout = (RelativeLayout) findViewById(R.id.dialog_main);
			scrollView = (ScrollView) findViewById(R.id.scrollView);

			ImageView cross_close = (ImageView) findViewById(R.id.cross_close);

			TextView text = (TextView) findViewById(R.id.text);

			Button btn_agree = (Button) findViewById(R.id.btn_agree);

			Button btn_addWishlist = (Button) findViewById(R.id.btn_addWishlist2222);
			// transactionId is read when the dialog's onCreate runs, so it shows whatever showHTML
			// last stored, or "null" if nothing has been parsed yet.
			text.setText("Congratulations! Room booked successfully  Payment Transaction ID is " + transactionId + ".Please check your Email for details.");
			mainLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					termsRegisterDialog.dismiss();
					termsRegisterDialog.cancel();
				}
			});

			cross_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					termsRegisterDialog.dismiss();

				}
			});
		}
	}

	/**
	 * super.onBackPressed already finishes the activity; the extra finish() and the transition set
	 * the right-slide exit animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Ending again after super is harmless, and it keeps the transition call below tied to
		// this exit.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			// The toolbar's up arrow behaves exactly like the system back button, using the same
			// slide-out animation.
			case android.R.id.home:
				onBackPressed();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				return true;

		}
		return super.onOptionsItemSelected(item);
	}

}
