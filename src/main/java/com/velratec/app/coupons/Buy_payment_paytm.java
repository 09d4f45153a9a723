/*
 * Runs the payment step of a last-minute hotel deal inside a WebView and turns the gateway's
 * result page into app navigation. onCreate reads the booking details from the launching Intent,
 * builds a GET URL from them and passes it to startWebView, whose client keeps every navigation
 * inside the view. When a page finishes at the response address, injected JavaScript hands the
 * page markup to MyJavaScriptInterface.showHTML. That method cuts a JSON object out of the markup
 * and, by payment status and whether a UserId preference is stored, opens CurrentStayActivity or
 * MainActivity or shows a cancel toast, records analytics events and finishes. The volatile
 * paymentResponseLoaded flag ties the UI-thread page callbacks to the bridge call so that only the
 * response page is parsed.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.app.stay.CurrentStayActivity;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.rey.material.widget.Button;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Buy_payment_paytm extends AppCompatActivity  {
	/**
	 * Base of the payment request: the user id is appended directly after "userid=", and the other
	 * parameters follow as "&name=value" pairs. isPaymentResponseUrl also uses its scheme and host
	 * to recognise the result page.
	 */
	private static final String PayTMLastMinutedealURL = "https://www.hotel-deals.example/PaymentProcess/PaymentRequestProcessLastMinuteDeal_NewPayTm?userid=";

    private WebView wv1;
	/**
	 * These booking fields are filled from the Intent in onCreate. showHTML reads them again for
	 * analytics payloads after the payment completes.
	 */
	String noOfCoupons,useFor,adultCount,firstName,lastName,mobileNumber,hotelName;
	String email,gender,paymentUrl,transactionId,amount,cashbackAmount, voucherList,tempBookingRef;
	private Context myContext;
	private GeneralHelper genralHelper;
	public  Toolbar sToolbar;
	private ProgressDialog pDialog;
	Confermation confermationDialog;
	Termsregister termsDialog;

	ProgressDialog loadingDialog;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Written by the WebViewClient callbacks on the UI thread and read in showHTML, which the
	 * JavaScript bridge calls on a WebView thread. volatile makes the latest write visible across
	 * those threads.
	 */
	private volatile boolean paymentResponseLoaded;

	/**
	 * True only when the URL's scheme and host match the base address, ignoring case, and the full
	 * string ends with the response path. A URL on the same host ending in
	 * "PaymentProcess/MobilePaymentResponseDeal1" passes. The same path followed by "?x=1" fails,
	 * because endsWith checks the whole string, query included.
	 */
	private boolean isPaymentResponseUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		Uri base = Uri.parse(PayTMLastMinutedealURL);
		return base.getScheme().equalsIgnoreCase(uri.getScheme())
				&& base.getHost().equalsIgnoreCase(uri.getHost())
				&& url.endsWith("PaymentProcess/MobilePaymentResponseDeal1");
	}

	/**
	 * Builds and shows the confirmation dialog. Its onCreate runs on show() and puts transactionId
	 * into the message, so transactionId must be set before this is called.
	 */
	private void Confermation() {
		confermationDialog = new Confermation(myContext,true,1);
		confermationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confermationDialog.getWindow().setGravity(Gravity.CENTER);
		confermationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		confermationDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
		confermationDialog.show();
		// Clearing these two flags lets the dialog window take focus and interact with the soft
		// keyboard.
		confermationDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Order of setup: install the client, enable JavaScript, start the load, then register the
	 * bridge under "HtmlViewer". That name must match the one used in the injected script. The
	 * loading dialog is created only when none is held.
	 */
	private void startWebView(String urlpart) {

		wv1.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
				// Reset on every new page so that a bridge call left over from an earlier page
				// cannot be taken as the payment result.
				paymentResponseLoaded = false;
				super.onPageStarted(view, url, favicon);
			}
			public void onPageFinished(WebView view, final String url) {
				// After the first dismissal the field is null, so later pages reach the catch
				// block instead of dismissing anything.
				try{
					if(loadingDialog.isShowing()){
						loadingDialog.dismiss();
						loadingDialog = null;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				// The flag is set here before the script is injected, so showHTML sees true only
				// for markup that came from the response page.
				paymentResponseLoaded = isPaymentResponseUrl(url);
				if(paymentResponseLoaded){
					// Runs JavaScript in the page that passes the whole document markup, wrapped
					// in html tags, to the bridge's showHTML.
					wv1.loadUrl("javascript:HtmlViewer.showHTML" +
							"('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
					// Blanks the view so the raw response page is not left on screen while the
					// result is handled.
					wv1.clearView();
				}
			}
			public void onLoadResource (WebView view, String url) {
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				view.loadUrl(url);  
				return true;  
			}  
		});  
		wv1.getSettings().setJavaScriptEnabled(true);
		wv1.loadUrl(urlpart);
		wv1.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");
		if(loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("Loading...");
			loadingDialog.show();
		}
	}
	/**
	 * JavaScript bridge object. Its annotated methods run off the UI thread, and they reach the
	 * activity through the enclosing instance.
	 */
	class MyJavaScriptInterface
	{
		private Context ctx;
		Activity activity = Buy_payment_paytm.this;
		MyJavaScriptInterface(Context ctx) {
			this.ctx = ctx;
		}

		@JavascriptInterface
		public void closeActivity() {
			activity.finish();
		}
		@JavascriptInterface
		public void showHTML(String html)
		{
			// Ignores calls that arrive when the current page is not the payment response.
			if (!paymentResponseLoaded) {
				return;
			}
			// Takes the text from the first '{' to the first '}' inclusive, so only a flat JSON
			// object without nested braces is read whole. For example,
			// "<body>{"TransactionId":"T1","HotelName":"H","StatusOfPaymentGetWay":"SUCCESS"}</body>"
			// yields just the object. With no '{', or a '}' before it, nothing is done.
			int start = html.indexOf("{");
			int end = html.indexOf("}");
			if (start < 0 || end < start) {
				return;
			}
			String temp=html.substring(start, end+1);
			try
			{
				// A missing key or malformed object throws JSONException. That skips everything
				// below, including finish(), so the activity stays on the blank view.
				JSONObject jsmain=new JSONObject(temp);
				transactionId = jsmain.getString("TransactionId");
				hotelName = jsmain.getString("HotelName");
				String statusOfPayment = jsmain.getString("StatusOfPaymentGetWay");

				// Three outcomes are handled: the exact string "SUCCESS", the exact string
				// "ABORTED", and any other status, which is treated as a failed payment.
				if(statusOfPayment.equals("SUCCESS")){

					// A stored, non-empty UserId sends the user to CurrentStayActivity with the
					// "LastDeal" flag. Otherwise the user goes to MainActivity with "LastDealnew".
					// Both branches carry the transaction id under "errormsg" along with the hotel
					// name.
					if(!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {
						Intent I = new Intent(myContext, CurrentStayActivity.class);
						I.putExtra("LastDeal", "True");
						I.putExtra("errormsg", transactionId);
						I.putExtra("HotelName", hotelName);
						AppController application = (AppController) getApplication();
						Tracker mTracker = application.getGoogleAnalyticsTracker();
						// Before navigating, this branch sends two Google Analytics events, two
						// Firebase "App_Booking" events and two MoEHelper events. All of them are
						// keyed by the mobile number taken from the Intent.
						mTracker.send(new HitBuilders.EventBuilder()
								.setCategory("App Last Minute deal booking successfull")
								.setAction("success" + " - " + firstName + " " + lastName + " - " + mobileNumber )
								.setLabel(mobileNumber)
								.build());

						Bundle params = new Bundle();
						params.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", params);


						PayloadBuilder quality = new PayloadBuilder();
						Log.e("quality", "quality" + quality);
						quality.putAttrString("Mobile No.", mobileNumber)
								.putAttrString("User name", firstName + lastName)
								.putAttrString("Email", email)
								.putAttrString("Gender", gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("App Last Minute deal booking successfull", quality.build());


						AppController application1 = (AppController) getApplication();
						Tracker mTracker1 = application1.getGoogleAnalyticsTracker();
						mTracker1.send(new HitBuilders.EventBuilder()
								.setCategory("PaymentSuccess")
								.setAction("success" + " - " + firstName + " " + lastName + " - " + mobileNumber )
								.setLabel(mobileNumber)
								.build());

						Bundle params1 = new Bundle();
						params1.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", params1);


						PayloadBuilder quality1 = new PayloadBuilder();
						Log.e("quality", "quality" + quality);
						quality1.putAttrString("Mobile No.", mobileNumber)
								.putAttrString("User name", firstName  + lastName )
								.putAttrString("Email",  email)
								.putAttrString("Gender",  gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("PaymentSuccess", quality1.build());

						// The new activity is started here, and this activity is closed by the
						// finish() after the status checks.
						startActivity(I);
						overridePendingTransition(R.anim.left_in, R.anim.left_out);

					} else {
						Intent I = new Intent(myContext, MainActivity.class);
						I.putExtra("LastDealnew", "True");
						I.putExtra("errormsg", transactionId);
						I.putExtra("HotelName", hotelName);
						AppController application = (AppController) getApplication();
						Tracker mTracker = application.getGoogleAnalyticsTracker();
						mTracker.send(new HitBuilders.EventBuilder()
								.setCategory("App Last Minute deal booking successfull")
								.setAction("success" + " - " + firstName + " " + lastName + " - " + mobileNumber )
								.setLabel(mobileNumber)
								.build());

						Bundle params = new Bundle();
						params.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", params);


						PayloadBuilder quality = new PayloadBuilder();
						Log.e("quality", "quality" + quality);
						quality.putAttrString("Mobile No.", mobileNumber)
								.putAttrString("User name", firstName + lastName)
								.putAttrString("Email", email)
								.putAttrString("Gender", gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("App Last Minute deal booking successfull", quality.build());


						AppController application1 = (AppController) getApplication();
						Tracker mTracker1 = application1.getGoogleAnalyticsTracker();
						mTracker1.send(new HitBuilders.EventBuilder()
								.setCategory("PaymentSuccess")
								.setAction("success" + " - " + firstName + " " + lastName + " - " + mobileNumber )
								.setLabel(mobileNumber)
								.build());

						Bundle params1 = new Bundle();
						params1.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", params1);


						PayloadBuilder quality1 = new PayloadBuilder();
						Log.e("quality", "quality" + quality);
						quality1.putAttrString("Mobile No.", mobileNumber)
								.putAttrString("User name", firstName  + lastName )
								.putAttrString("Email",  email)
								.putAttrString("Gender",  gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("PaymentSuccess", quality1.build());


						startActivity(I);

					}

				}
				else if(statusOfPayment.equals("ABORTED")){
					// Only a toast is shown for a cancelled payment. The finish() after the status
					// checks still closes this activity.
					Toast.makeText(myContext, "Your Payment has been cancelled", Toast.LENGTH_LONG).show();
				}else
				{

					// Any status other than SUCCESS or ABORTED arrives here. It is forwarded under
					// "status" with the "LastDealcancle" flag so the next screen can report the
					// failure.
					if(!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")){

						Intent I = new Intent(myContext, CurrentStayActivity.class);
						I.putExtra("LastDealcancle", "True");
						I.putExtra("errormsg", transactionId);
						I.putExtra("status", statusOfPayment);
						I.putExtra("HotelName", hotelName);

						startActivity(I);
						overridePendingTransition(R.anim.left_in, R.anim.left_out);
						// finish() only marks the activity to close, so the analytics calls below
						// still run. The return at the end of this branch skips the shared
						// finish() further down.
						finish();
						AppController application = (AppController) getApplication();
						Tracker mTracker = application.getGoogleAnalyticsTracker();
						// noOfCoupons must parse as an int here. A NumberFormatException is not
						// caught by the JSONException handler around this block.
						mTracker.send(new HitBuilders.EventBuilder()
								.setCategory("App Voucher Purchase")
								.setAction("success" + " - " + firstName + " " + lastName + " - " + mobileNumber + " - " + Integer.parseInt(noOfCoupons))
								.setLabel(mobileNumber)
								.build());

						Bundle params = new Bundle();
						params.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", params);


						PayloadBuilder quality = new PayloadBuilder();
						Log.e("quality", "quality" + quality);
						quality.putAttrString("Mobile No.", mobileNumber)
								.putAttrString("User name", firstName + lastName)
								.putAttrString("Email", email)
								.putAttrString("Gender", gender)
								.putAttrInt("No Of Voucher", Integer.parseInt(noOfCoupons));
						MoEHelper.getInstance(getApplicationContext()).trackEvent("App Voucher Purchase", quality.build());


						AppController application1 = (AppController) getApplication();
						Tracker mTracker1 = application1.getGoogleAnalyticsTracker();
						mTracker1.send(new HitBuilders.EventBuilder()
								.setCategory("PaymentSuccess")
								.setAction("success" + " - " + firstName + " " + lastName + " - " + mobileNumber )
								.setLabel(mobileNumber)
								.build());

						Bundle params1 = new Bundle();
						params1.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", params1);


						PayloadBuilder quality1 = new PayloadBuilder();
						Log.e("quality", "quality" + quality);
						quality1.putAttrString("Mobile No.", mobileNumber)
								.putAttrString("User name", firstName  + lastName )
								.putAttrString("Email",  email)
								.putAttrString("Gender",  gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("PaymentSuccess", quality1.build());
						return;

					} else {

						Intent I = new Intent(myContext, MainActivity.class);
						I.putExtra("LastDealcancle", "True");
						I.putExtra("status", statusOfPayment);
						I.putExtra("errormsg", transactionId);
						I.putExtra("HotelName", hotelName);
						AppController application = (AppController) getApplication();
						Tracker mTracker = application.getGoogleAnalyticsTracker();
						mTracker.send(new HitBuilders.EventBuilder()
								.setCategory("App Last Minute deal booking successfull")
								.setAction("success" + " - " + firstName + " " + lastName + " - " + mobileNumber )
								.setLabel(mobileNumber)
								.build());

						Bundle params = new Bundle();
						params.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", params);


						PayloadBuilder quality = new PayloadBuilder();
						Log.e("quality", "quality" + quality);
						quality.putAttrString("Mobile No.", mobileNumber)
								.putAttrString("User name", firstName + lastName)
								.putAttrString("Email", email)
								.putAttrString("Gender", gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("App Last Minute deal booking successfull", quality.build());


						AppController application1 = (AppController) getApplication();
						Tracker mTracker1 = application1.getGoogleAnalyticsTracker();
						mTracker1.send(new HitBuilders.EventBuilder()
								.setCategory("PaymentSuccess")
								.setAction("success" + " - " + firstName + " " + lastName + " - " + mobileNumber )
								.setLabel(mobileNumber)
								.build());

						Bundle params1 = new Bundle();
						params1.putString("App_Booking", mobileNumber);
						mFirebaseAnalytics.logEvent("App_Booking", params1);


						PayloadBuilder quality1 = new PayloadBuilder();
						Log.e("quality", "quality" + quality);
						quality1.putAttrString("Mobile No.", mobileNumber)
								.putAttrString("User name", firstName  + lastName )
								.putAttrString("Email",  email)
								.putAttrString("Gender",  gender);
						MoEHelper.getInstance(getApplicationContext()).trackEvent("PaymentSuccess", quality1.build());

						startActivity(I);

					}

				}
				// Reached after the SUCCESS and ABORTED cases and after the MainActivity branch of
				// other statuses. It closes this payment screen so that Back does not return to
				// the gateway page.
				finish();
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Leaves the screen with the right-slide animation, the reverse of the left-slide used when
	 * moving forward to the booking screens.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}  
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

		Intent intent = getIntent();
		// Every one of these extras must be present; otherwise no URL is built and the WebView is
		// never loaded. ORDER_ID is read below but is not part of this check.
		if(intent.hasExtra("NO_OF_COUPONS") && 
				intent.hasExtra("cityid") && intent.hasExtra("Hotelid") && intent.hasExtra("FIRST_NAME")
				&& intent.hasExtra("LAST_NAME") && intent.hasExtra("MOBILE_NUMBER")&&
				intent.hasExtra("checkin") && intent.hasExtra("checkout") && intent.hasExtra("Gender") &&
				intent.hasExtra("Email")
				&& intent.hasExtra("AMOUNT")&& intent.hasExtra("setpromocount") && intent.hasExtra("result")
				&& intent.hasExtra("TempBookingRef")&& intent.hasExtra("usefor")
				&& intent.hasExtra("adult")){
			String booking_id = intent.getStringExtra("ORDER_ID");
			noOfCoupons = intent.getStringExtra("NO_OF_COUPONS");

			useFor = intent.getStringExtra("usefor");
			adultCount = intent.getStringExtra("adult");

			String getcancash = intent.getStringExtra("setpromocount");
			// Commas are removed, then the text after the first rupee sign is taken as the
			// cashback. For example, "Cashback ₹1,200" becomes "Cashback ₹1200", which splits into
			// ["Cashback ", "1200"] and gives "1200". Without a rupee sign the split has one
			// element, indexing [1] throws, and the cashback becomes "0".
			String rs=getcancash.replace(",","");
			try {
				String[] separated = rs.split("₹");
				String firstpart = separated[0];
				cashbackAmount = separated[1];
			}catch (Exception e){
				e.getMessage();
				cashbackAmount="0";
			}
			voucherList = intent.getStringExtra("result");
			tempBookingRef = intent.getStringExtra("TempBookingRef");

			String amountedit  = intent.getStringExtra("AMOUNT");
			try {
				// The amount is the text after the first rupee sign, with commas kept. For
				// example, "₹1,500" splits into ["", "1,500"] and gives "1,500". If there is no
				// rupee sign, the exception is swallowed and amount keeps whatever value it
				// already had.
				String[] separated = amountedit.split("₹");
				String firstpart = separated[0];
				amount = separated[1];
			}catch (Exception e){
				e.getMessage();
			}
			final String mCityId  = intent.getStringExtra("cityid");
			final String mHotelId = intent.getStringExtra("Hotelid");
			firstName = intent.getStringExtra("FIRST_NAME");
			lastName = intent.getStringExtra("LAST_NAME");
			mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
			final String mCheckin = intent.getStringExtra("checkin");
			email = intent.getStringExtra("Email");
			gender = intent.getStringExtra("Gender");
			final String mCheckout = intent.getStringExtra("checkout");

			// Defaults to true when the extra is absent. The three assignments below build the
			// same string, so this value only changes which log lines are written.
			boolean boolOfGifted = intent.getBooleanExtra("gift_value",true);
			if(boolOfGifted == false){
				Log.e("","");
				// Dates, names, email, mobile and the voucher list are URL-encoded with the
				// one-argument URLEncoder.encode, which uses the platform default charset. The
				// ids, amounts, counts, gender and booking reference are appended exactly as
				// received.
				paymentUrl = PayTMLastMinutedealURL+ genralHelper.loadPreferences("UserId").toString()+ "&amount="+amount+ "&cityid="+mCityId+ "&startdate="+ URLEncoder.encode(mCheckin)+"&enddate="+URLEncoder.encode(mCheckout)+"&hotelid="+mHotelId+"&firstName="+URLEncoder.encode(firstName)+ "&lastName="+URLEncoder.encode(lastName)+ "&email="+URLEncoder.encode(email)+"&mobile="+URLEncoder.encode(mobileNumber)+"&gender="+gender+"&noOfRooms="+noOfCoupons+ "&cancashAmount="+cashbackAmount+"&VoucherList="+URLEncoder.encode(voucherList)+"&bookingref="+ tempBookingRef+"&noOfAdults="+adultCount+"&usefor="+useFor ;

				Log.d("payment u;","Payment url" + paymentUrl);
			}
			if(boolOfGifted == true) {
				paymentUrl = PayTMLastMinutedealURL+ genralHelper.loadPreferences("UserId").toString()+ "&amount="+amount+ "&cityid="+mCityId+ "&startdate="+ URLEncoder.encode(mCheckin)+"&enddate="+URLEncoder.encode(mCheckout)+"&hotelid="+mHotelId+"&firstName="+URLEncoder.encode(firstName)+ "&lastName="+URLEncoder.encode(lastName)+ "&email="+URLEncoder.encode(email)+"&mobile="+URLEncoder.encode(mobileNumber)+"&gender="+gender+"&noOfRooms="+noOfCoupons+ "&cancashAmount="+cashbackAmount+"&VoucherList="+URLEncoder.encode(voucherList)+"&bookingref="+ tempBookingRef+"&noOfAdults="+adultCount+"&usefor="+useFor ;
				Log.d("payment url11;", "Payment url11" + paymentUrl);

			}
		else{
				paymentUrl = PayTMLastMinutedealURL+ genralHelper.loadPreferences("UserId").toString()+ "&amount="+amount+ "&cityid="+mCityId+ "&startdate="+ URLEncoder.encode(mCheckin)+"&enddate="+URLEncoder.encode(mCheckout)+"&hotelid="+mHotelId+"&firstName="+URLEncoder.encode(firstName)+ "&lastName="+URLEncoder.encode(lastName)+ "&email="+URLEncoder.encode(email)+"&mobile="+URLEncoder.encode(mobileNumber)+"&gender="+gender+"&noOfRooms="+noOfCoupons+ "&cancashAmount="+cashbackAmount+"&VoucherList="+URLEncoder.encode(voucherList)+"&bookingref="+ tempBookingRef+"&noOfAdults="+adultCount+"&usefor="+useFor ;
				Log.d("test", paymentUrl);
				Log.d("payment url222", "Payment url2222" + paymentUrl);
			}


			Log.e("url","url..."+paymentUrl);
			startWebView(paymentUrl);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow behaves like the Back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Simple popup dialog built from the lastdealpopup layout. Tapping its background or the close
	 * icon dismisses the dialog held in termsDialog.
	 */
	private class Termsregister extends Dialog {

		private Context myCityDialogContext;
		boolean cancelable= false;
		RelativeLayout mainLayout;
		ScrollView scrollView;
		private int myFlagForCityOther = 0;


		public Termsregister(Context contxt, boolean cancelable, int typeOfDialog) {
			super(contxt);
			myCityDialogContext = contxt;
			this.cancelable = cancelable;
			myFlagForCityOther = typeOfDialog;
		}

		@Override 
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.lastdealpopup);

			mainLayout = (RelativeLayout) findViewById(R.id.dialog_main);
			scrollView = (ScrollView) findViewById(R.id.scrollView);
			ImageView image = (ImageView) findViewById(R.id.cross_close);
			TextView txtText = (TextView) findViewById(R.id.text);
			Button btnAgree = (Button) findViewById(R.id.btn_agree);
			Button btnCancel = (Button) findViewById(R.id.btn_addWishlist2222);


			// Tapping anywhere on the outer layout closes the popup.
			mainLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					termsDialog.dismiss();
					termsDialog.cancel();

				}
			});

			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					termsDialog.dismiss();
				}
			});

		}
	}

	/**
	 * Builds and shows the terms popup with no title, centred on a transparent background and
	 * using the SimpleDialogLight animation. It stores the popup in termsDialog, which the popup's
	 * own click handlers use.
	 */
	private void termsregister() {

		termsDialog = new Termsregister(myContext, true, 1);
		termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		termsDialog.getWindow().setGravity(Gravity.CENTER);
		termsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		termsDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
		termsDialog.show();
		// Cleared after show() so the shown window can take focus and input from the soft
		// keyboard.
		termsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

	}

	/**
	 * Success dialog built from the confermation layout. Its only content change is the message,
	 * which includes the current transactionId.
	 */
	private class Confermation extends Dialog {

		private Context myCityDialogContext;
		boolean cancelable= false;
		RelativeLayout mainLayout;
		ScrollView scrollView;
		private int myFlagForCityOther = 0;


		public Confermation(Context contxt, boolean cancelable, int typeOfDialog) {
			super(contxt);
			myCityDialogContext = contxt;
			this.cancelable = cancelable;
			myFlagForCityOther = typeOfDialog;
		}

		@Override 
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.confermation);

			mainLayout = (RelativeLayout) findViewById(R.id.dialog_main);
			scrollView = (ScrollView) findViewById(R.id.scrollView);
			ImageView image = (ImageView) findViewById(R.id.cross_close);
			TextView txtText = (TextView) findViewById(R.id.text);
			Button btnAgree = (Button) findViewById(R.id.btn_agree);
			Button btnCancel = (Button) findViewById(R.id.btn_addWishlist2222);

			// The message is built when the dialog is first shown, so it uses the transactionId
			// set by showHTML at that moment.
			txtText.setText("Congratulations! Room booked successfully  Payment Transaction ID is " +transactionId+ ".Please check your Email for details.");


			mainLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					termsDialog.dismiss();
					termsDialog.cancel();

				}
			});

			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					termsDialog.dismiss();
				}
			});

		}
	}

}
