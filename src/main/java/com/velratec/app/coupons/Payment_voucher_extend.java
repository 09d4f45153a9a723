/*
 * Runs the coupon-extension payment in a WebView and turns the payment site's final response into
 * navigation inside the app. onCreate reads the coupon list and count extras, builds the payment
 * URL with the stored user id, and hands it to startWebView. When a page on the app's own domain
 * that ends with the voucher-extend response path finishes loading, injected JavaScript passes the
 * page's markup to the HtmlViewer bridge. showHTML then parses the first JSON object in that
 * markup and opens another screen based on its status. The WebView callbacks write currentPageUrl
 * and the bridge reads it on a WebView background thread.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.rey.material.widget.Button;

import org.json.JSONException;
import org.json.JSONObject;

public class Payment_voucher_extend extends AppCompatActivity {
	private WebView wv1;
	private ProgressDialog pDialog;
	private Context myContext;
	public Toolbar sToolbar;
	private GeneralHelper genralHelper;
	private FirebaseAnalytics mFirebaseAnalytics;
	Termsregister termsDialog;
	/**
	 * couponList and couponCount come from the "result" and "count_check" extras, and paymentUrl
	 * is built from them in onCreate.
	 */
	String paymentUrl, couponList, couponCount;
	Confermation confermationDialog;
	/**
	 * Set by showHTML from the response JSON, then sent on as the "errormsg" extra and placed in
	 * the Confermation dialog text.
	 */
	String errorMessage;
	String hotelName;
	/**
	 * startWebView creates this only when it is null, and onPageFinished dismisses it and sets it
	 * back to null.
	 */
	ProgressDialog progressDialog;
	/**
	 * Written by the page callbacks on the main thread and read by showHTML on the bridge thread,
	 * so volatile makes sure the latest page is seen.
	 */
	private volatile String currentPageUrl;

	/**
	 * True only for an http or https URL whose host equals the host of VELRATEC_DOMAIN_STRING,
	 * ignoring case. A null URL, a URL without a host, or any other scheme gives false. Port and
	 * path are not checked.
	 */
	private boolean isVelraTecUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri page = Uri.parse(url);
		String scheme = page.getScheme();
		String host = page.getHost();
		String domainHost = Uri.parse(VelraTecUrls.VELRATEC_DOMAIN_STRING).getHost();
		return host != null && domainHost != null && host.equalsIgnoreCase(domainHost)
				&& ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
	}

	/**
	 * Clearing the not-focusable and alt-focusable-IM flags after show lets the dialog window take
	 * focus and input.
	 */
	private void Confermation() {
		confermationDialog = new Confermation(myContext, true, 1);
		// A window feature has to be requested before show, because show runs the dialog's
		// onCreate, which sets its content.
		confermationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confermationDialog.getWindow().setGravity(Gravity.CENTER);
		confermationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		confermationDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
		confermationDialog.show();
		confermationDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Sets up and shows the terms popup in the same steps and order as Confermation().
	 */
	private void termsregister() {
		termsDialog = new Termsregister(myContext, true, 1);
		termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		termsDialog.getWindow().setGravity(Gravity.CENTER);
		termsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		termsDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
		termsDialog.show();
		termsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Load URL using webview
	 *
	 * @param url
	 */
	private void startWebView(String url) {
		// The client is installed before loadUrl so the first page's callbacks also pass through
		// it.
		wv1.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Recorded so that a bridge call made during a navigation is checked against the
				// page now loading.
				currentPageUrl = url;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				currentPageUrl = url;
				try {
					// Once the first page has finished, progressDialog is null, so later pages
					// raise a NullPointerException here, which the catch prints and ignores.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				// Hand the response page's HTML to the JavaScript interface
				if (isVelraTecUrl(url) && url.endsWith("PaymentProcess/VoucherExtendPaymentResponse")) {
					// The script calls the bridge registered as HtmlViewer with the whole document
					// wrapped in html tags, and this is what runs showHTML.
					wv1.loadUrl("javascript:HtmlViewer.showHTML" + "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
					wv1.clearView();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same WebView, and returning true tells the WebView
				// the app has handled the navigation.
				view.loadUrl(url);
				return true;
			}
		});
		// JavaScript must be enabled for both the injected script and the HtmlViewer bridge to
		// work.
		wv1.getSettings().setJavaScriptEnabled(true);
		wv1.loadUrl(url);
		// The name "HtmlViewer" must match the object called by the script injected in
		// onPageFinished.
		wv1.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}
	}

	@SuppressWarnings("unused")
	class MyJavaScriptInterface {

		private Context ctx;

		MyJavaScriptInterface(Context ctx) {
			this.ctx = ctx;
		}

		Activity activity = Payment_voucher_extend.this;

		@JavascriptInterface
		public void closeActivity() {
			// Lets the page's script close this screen.
			activity.finish();
		}

		@JavascriptInterface
		public void showHTML(String html) {
			// The bridge can be called by whatever page the WebView shows, and line 126 keeps
			// every navigation inside this WebView, so results are taken only while an VelraTec
			// page is current.
			if (!isVelraTecUrl(currentPageUrl)) {
				return;
			}
			// The cut runs from the first '{' to the first '}', so only a flat object parses. For
			// example, {"status":"SUCCESS","errorMessage":"x"} parses, but {"a":{"b":1}} becomes
			// {"a":{"b":1}, which throws JSONException and is only logged.
			int start = html.indexOf("{");
			int end = html.indexOf("}");
			// If there are no braces, or a '}' comes before the first '{', the call is silently
			// ignored.
			if (start < 0 || end < start) {
				return;
			}
			String s = html.substring(start, end + 1);
			try {
				JSONObject json = new JSONObject(s);
				// getString throws if a key is missing, so both keys are required. errorMessage is
				// stored before status is read.
				errorMessage = json.getString("errorMessage");
				String status = json.getString("status");

				// With SUCCESS and an empty stored UserId, the app goes to MainActivity with
				// LastDealnew. Otherwise it goes to My_Couponsnew with the status extra.
				if (status.equals("SUCCESS")) {
					if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
						Intent i = new Intent(myContext, MainActivity.class);
						i.putExtra("LastDealnew", "True");
						startActivity(i);
						finish();
					}
					else {
						Intent i = new Intent(myContext, My_Couponsnew.class);
						i.putExtra("status", status);
						startActivity(i);
						overridePendingTransition(R.anim.left_in, R.anim.left_out);
						finish();
					}
				} else {
					// On any other status with an empty UserId, the app goes to MainActivity with
					// the failure extras. With a UserId, ABORTED only shows a toast and closes,
					// and every other status goes to Extend_Voucher.
					if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
						Intent i = new Intent(myContext, MainActivity.class);
						i.putExtra("LastDealcancle", "True");
						i.putExtra("status", status);
						i.putExtra("errormsg", errorMessage);
						i.putExtra("HotelName", hotelName);
						startActivity(i);
						finish();
					}
					else {
						if (status.equals("ABORTED")) {
							Toast.makeText(myContext, "Your Payment has been cancelled", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Intent i = new Intent(myContext, Extend_Voucher.class);
							i.putExtra("LastDealcancle", "True");
							i.putExtra("errormsg", errorMessage);
							i.putExtra("status", status);
							i.putExtra("HotelName", hotelName);
							startActivity(i);
							overridePendingTransition(R.anim.left_in, R.anim.left_out);
							finish();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super already finishes the activity. The override adds the right-slide exit animation,
		// which takes effect because it is set after finish.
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
		wv1 = ((WebView) findViewById(R.id.webView));
		genralHelper = new GeneralHelper(myContext);
		pDialog = new ProgressDialog(myContext);
		pDialog.setCancelable(false);
		Toast.makeText(myContext, "Please wait...", Toast.LENGTH_SHORT).show();
		Intent ii = getIntent();
		// All three extras are required. Without them no URL is loaded and the WebView stays
		// empty.
		if (ii.hasExtra("couponcount") && ii.hasExtra("result") && ii.hasExtra("count_check")) {
			ii.getStringExtra("couponcount");
			couponList = ii.getStringExtra("result");
			couponCount = ii.getStringExtra("count_check");

			// gift_value defaults to false when the extra is absent.
			boolean gift_value = ii.getBooleanExtra("gift_value", false);
			if (gift_value == false) {
				Log.e("", "");

				paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/CouponDetails/ExtendCouponByApp?userid=" + genralHelper.loadPreferences("UserId").toString() + "&couponlist=" +couponList+"&noofcoupon="+couponCount;

				Log.d("payment u;", "Payment url" + paymentUrl);
			}
			if (gift_value) {
				// Both branches build the same URL. For example, couponList "12,13" and
				// couponCount "2" give the domain plus
				// /CouponDetails/ExtendCouponByApp?userid=<stored
				// id>&couponlist=12,13&noofcoupon=2.
				paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/CouponDetails/ExtendCouponByApp?userid=" + genralHelper.loadPreferences("UserId").toString() + "&couponlist=" +couponList+"&noofcoupon="+couponCount;
				Log.d("payment url11;", "Payment url11" + paymentUrl);
			} else {
				paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/CouponDetails/ExtendCouponByApp?userid=" + genralHelper.loadPreferences("UserId").toString() + "&couponlist=" +couponList+"&noofcoupon="+couponCount;
				Log.d("test", paymentUrl);
				Log.d("payment url222", "Payment url2222" + paymentUrl);
			}

			Log.e("url", "url..." + paymentUrl);
			startWebView(paymentUrl);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The toolbar's home button is handled the same way as the back button.
		if (itemId == android.R.id.home) {

			onBackPressed();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Popup built from the lastdealpopup layout. Tapping the background or the cross closes it.
	 * The constructor only stores its arguments.
	 */
	private class Termsregister extends Dialog {
		RelativeLayout dialogMain;
		ScrollView scrollView;
		boolean cancelable = false;
		private Context myCityDialogContext;
		private int myFlagForCityOther;

		public Termsregister(Context context, boolean cancel, int otherFlag) {
			super(context);
			myCityDialogContext = context;
			cancelable = cancel;
			myFlagForCityOther = otherFlag;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.lastdealpopup);
			dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
			scrollView = (ScrollView) findViewById(R.id.scrollView);
			final ImageView cancel = (ImageView) findViewById(R.id.cross_close);
			final TextView text = (TextView) findViewById(R.id.text);
			final Button agree = (Button) findViewById(R.id.btn_agree);
			final Button havewishlist = (Button) findViewById(R.id.btn_addWishlist2222);

			dialogMain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This uses the outer termsDialog field, which termsregister() assigns before
					// show, so the listeners act on this same dialog.
					termsDialog.dismiss();
					termsDialog.cancel();
				}

			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					termsDialog.dismiss();
				}

			});
		}
	}

	private class Confermation extends Dialog {
		RelativeLayout dialogMain;
		ScrollView scrollView;
		boolean cancelable = false;
		private Context myCityDialogContext;
		private int myFlagForCityOther;

		public Confermation(Context context, boolean cancel, int otherFlag) {
			super(context);
			myCityDialogContext = context;
			cancelable = cancel;
			myFlagForCityOther = otherFlag;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.confermation);
			dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
			scrollView = (ScrollView) findViewById(R.id.scrollView);
			final ImageView cancel = (ImageView) findViewById(R.id.cross_close);
			final TextView text = (TextView) findViewById(R.id.text);
			final Button agree = (Button) findViewById(R.id.btn_agree);
			final Button havewishlist = (Button) findViewById(R.id.btn_addWishlist2222);
			// errorMessage holds whatever showHTML last stored. If showHTML has not run yet,
			// string concatenation prints it as "null".
			text.setText("Congratulations! Room booked successfully  Payment Transaction ID is " + errorMessage + ".Please check your Email for details.");
			dialogMain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Depends on confermationDialog having been assigned by Confermation() before
					// show, the same way the terms popup depends on termsDialog.
					confermationDialog.dismiss();
					confermationDialog.cancel();
				}

			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					confermationDialog.dismiss();
				}

			});
		}
	}
}
