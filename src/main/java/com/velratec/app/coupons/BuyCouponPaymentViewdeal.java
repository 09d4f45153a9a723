/*
 * Runs the payment step for a last-minute deal inside a WebView. onCreate reads the booking
 * details from the launching Intent, builds a payment request URL on the VelraTec domain and
 * passes it to startWebView. The WebView client keeps every navigation inside the view. When a
 * page whose URL ends with the payment response path finishes on the app's own host, the client
 * injects JavaScript that hands the page HTML back through the HtmlViewer bridge. showHTML then
 * reads the gateway status from the JSON in that HTML, records analytics and moves to MainActivity
 * or CurrentStayActivity, depending on the status and on whether a user id is stored. The volatile
 * responsePageLoaded flag is shared between the client callbacks and the bridge, so showHTML acts
 * only after a response page has passed the host check.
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
import com.google.android.gms.analytics.Tracker;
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

public class BuyCouponPaymentViewdeal extends AppCompatActivity {

    /**
     * Hosts the payment pages. startWebView configures it, and the client callbacks use it to
     * inject the HTML-extracting script.
     */
    private WebView wv1;
    /**
     * Read from the int extra "AMOUNT" and appended to the URL unencoded. getIntExtra yields 0 if
     * the extra was stored under another type.
     */
    int amount;
    private GeneralHelper genralHelper;
    private Context myContext;
    /**
     * Progress dialog created by startWebView only while this is null. The first onPageFinished
     * dismisses it and sets it back to null.
     */
    ProgressDialog loadingDialog;
    private ProgressDialog pDialog;
    /**
     * transactionId and hotelName are filled from the response JSON in showHTML and forwarded as
     * extras. Confermation also shows transactionId in its text.
     */
    String noOfCoupons,hotelName,transactionId,cashbackAmount;
    String mobileNumber,firstName,lastName,gender,email;
    String paymentUrl;
    public Toolbar sToolbar;
    Termsregister termsRegisterDialog;
    Confermation confermationDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Written by the client callbacks and read by showHTML, which the WebView calls on its own
     * JavaScript thread, hence volatile. It is true only between a verified response page
     * finishing and showHTML consuming it.
     */
    private volatile boolean responsePageLoaded;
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
        Intent i =getIntent();
        // All twelve listed extras must be present. If any is missing, no URL is built and the
        // WebView is left blank apart from the toast. ORDER_ID and gift_value are not part of this
        // check.
        if (i.hasExtra("NO_OF_COUPONS") && i.hasExtra("cityid")&& i.hasExtra("Hotelid")
                && i.hasExtra("FIRST_NAME") && i.hasExtra("LAST_NAME")
                && i.hasExtra("MOBILE_NUMBER") && i.hasExtra("checkin")
                && i.hasExtra("checkout") && i.hasExtra("Gender")
                && i.hasExtra("Email") && i.hasExtra("AMOUNT") &&i.hasExtra("setpromocount")) {

            i.getStringExtra("ORDER_ID");
            noOfCoupons = (i.getStringExtra("NO_OF_COUPONS"));
            cashbackAmount = (i.getStringExtra("setpromocount"));
            amount = (i.getIntExtra("AMOUNT", 0));
            String citui= (i.getStringExtra("cityid"));
            String hotelid= (i.getStringExtra("Hotelid"));
            firstName = (i.getStringExtra("FIRST_NAME"));
            lastName = (i.getStringExtra("LAST_NAME"));
            mobileNumber = (i.getStringExtra("MOBILE_NUMBER"));
            String checkin= (i.getStringExtra("checkin"));
            email = (i.getStringExtra("Email"));
            gender = (i.getStringExtra("Gender"));
            String checkout= (i.getStringExtra("checkout"));
            // Optional extra, read as false when absent.
            boolean giftcard= (i.getBooleanExtra("gift_value",false));
            if(!giftcard) {
                Log.e("", "");
                // Free-text fields and dates go through URLEncoder, so spaces become '+'; for
                // example, a first name "Ana Maria" is sent as "Ana+Maria". cityid, hotelid and
                // the coupon count are appended as they are.
                paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING
                        + "/PaymentProcess/PaymentRequestProcessLastMinuteDeal"
                        + "?userid="
                        + genralHelper.loadPreferences("UserId").toString()
                        + "&amount=" + amount + "&cityid=" + citui + "&startdate=" + URLEncoder.encode(checkin)
                        + "&enddate="
                        + URLEncoder.encode(checkout) + "&hotelid=" + hotelid
                        + "&firstName=" + URLEncoder.encode(firstName) + "&lastName="
                        + URLEncoder.encode(lastName) + "&email=" + URLEncoder.encode(email)
                        + "&mobile=" + URLEncoder.encode(mobileNumber) + "&gender=" + URLEncoder.encode(gender)
                        + "&noOfRooms=" + noOfCoupons;
                Log.d("payment u;", "Payment url" + paymentUrl);
            }
            // The if/else below assigns paymentUrl in both of its branches. The URL handed to
            // startWebView therefore always carries cancashAmount, taken from the "setpromocount"
            // extra.
            if(giftcard){
                paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING
                        + "/PaymentProcess/PaymentRequestProcessLastMinuteDeal"
                        + "?userid="
                        + genralHelper.loadPreferences("UserId").toString()
                        + "&amount=" + amount + "&cityid=" + citui + "&startdate=" + URLEncoder.encode(checkin)
                        + "&enddate="
                        + URLEncoder.encode(checkout) + "&hotelid=" + hotelid
                        + "&firstName=" + URLEncoder.encode(firstName) + "&lastName="
                        + URLEncoder.encode(lastName) + "&email=" + URLEncoder.encode(email)
                        + "&mobile=" + URLEncoder.encode(mobileNumber) + "&gender=" + URLEncoder.encode(gender)
                        + "&noOfRooms=" + noOfCoupons
                        + "&cancashAmount=" + cashbackAmount;
                Log.d("payment url11;", "Payment url11" + paymentUrl);
            }else{
                paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING
                        + "/PaymentProcess/PaymentRequestProcessLastMinuteDeal"
                        + "?userid="
                        + genralHelper.loadPreferences("UserId").toString()
                        + "&amount=" + amount + "&cityid=" + citui + "&startdate=" + URLEncoder.encode(checkin)
                        + "&enddate="
                        + URLEncoder.encode(checkout) + "&hotelid=" + hotelid
                        + "&firstName=" + URLEncoder.encode(firstName) + "&lastName="
                        + URLEncoder.encode(lastName) + "&email=" + URLEncoder.encode(email)
                        + "&mobile=" + URLEncoder.encode(mobileNumber) + "&gender=" + URLEncoder.encode(gender)
                        + "&noOfRooms=" + noOfCoupons
                        + "&cancashAmount=" + cashbackAmount;
                Log.d("test",paymentUrl);
                Log.d("payment url222","Payment url2222" + paymentUrl);

            }
            Log.e("url","url..."+paymentUrl);
            startWebView(paymentUrl);
        }
    }

    /**
     * Installs the client, enables JavaScript, starts loading the URL and registers the bridge, in
     * that order. WebView exposes an added interface to pages loaded after registration, and the
     * response page is reached by a later navigation, so the bridge is in place by then.
     */
    private void startWebView(String url) {
        wv1.setWebViewClient(new WebViewClient() {
            public void onLoadResource(WebView view, String url) {
            }
            // Clears the flag at every navigation so a check passed on an earlier page cannot
            // carry over to the next one.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                responsePageLoaded = false;
                super.onPageStarted(view, url, favicon);
            }
            public void onPageFinished(WebView view, String url) {
                // After the first page the dialog is null, so isShowing throws here. The catch
                // absorbs that on every later page load.
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Plain suffix match on the full URL. A response URL with a query string or a
                // trailing slash, such as ".../MobilePaymentResponseDeal?x=1", does not match and
                // is not processed.
                if (url.endsWith("PaymentProcess/MobilePaymentResponseDeal")) {
                    // The path alone is not enough. On a different host the flag stays false, and
                    // showHTML returns without reading anything.
                    responsePageLoaded = isVelraTecUrl(url);
                    // The script wraps the document's inner HTML in html tags and passes it to
                    // HtmlViewer.showHTML. That name must match the one registered in
                    // addJavascriptInterface.
                    wv1.loadUrl("javascript:HtmlViewer.showHTML"
                            + "('<html>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                    wv1.clearView();
                }
            }
            // Returning true after loading the URL ourselves keeps gateway redirects inside this
            // WebView instead of an external browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.loadUrl(url);
        wv1.addJavascriptInterface(new MyJavaScriptInterface(this),
                "HtmlViewer");
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.show();
        }
    }

    /**
     * Compares only the hosts, ignoring case, scheme, port and path. A URL with no parsable host
     * returns false.
     */
    private boolean isVelraTecUrl(String url) {
        String host = Uri.parse(url).getHost();
        String domainHost = Uri.parse(VelraTecUrls.VELRATEC_DOMAIN_STRING).getHost();
        return host != null && host.equalsIgnoreCase(domainHost);
    }

    class MyJavaScriptInterface {
        private Context ctx;
        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
            // activity is set only when the context is an Activity. Here the bridge is always
            // built with this activity.
            if (ctx instanceof Activity) {
                activity = (Activity) ctx;
            }
        }

        Activity activity;
        /**
         * Exposed to page scripts as HtmlViewer.closeActivity() and finishes the payment screen.
         */
        @JavascriptInterface
        public void closeActivity() {
            activity.finish();
        }
        @JavascriptInterface
        public void showHTML(String html) {
            // Clearing the flag before parsing means a second injection for the same page is
            // ignored until another verified response page finishes.
            if (!responsePageLoaded) {
                return;
            }
            responsePageLoaded = false;
            // Takes the text from the first '{' through the first '}'. Only a flat object without
            // nested braces comes out whole; for example, "<p>{\"A\":1}</p>" gives {"A":1}. The
            // page must contain both braces for substring to succeed.
            String json = html.substring(html.indexOf("{"),
                    html.indexOf("}") + 1);

            JSONObject jsonObjediaData;

            try {
                jsonObjediaData = new JSONObject(json);
                // getString throws JSONException if TransactionId, HotelName or
                // StatusOfPaymentGetWay is missing. The catch below then only logs, and the screen
                // stays open.
                transactionId = jsonObjediaData.getString("TransactionId");
                hotelName = jsonObjediaData.getString("HotelName");
                String status =jsonObjediaData.getString("StatusOfPaymentGetWay");
                // Case-sensitive comparison. Any other value, ABORTED included, takes the failure
                // path.
                if (status.equals("SUCCESS")) {
                    // An empty stored user id sends the user to MainActivity with "LastDealnew". A
                    // non-empty one goes to CurrentStayActivity with "LastDeal".
                    if(genralHelper.loadPreferences("UserId").equals(null) ||  genralHelper.loadPreferences("UserId").equals("")){
                        Intent intent = new Intent(myContext, MainActivity.class);
                        intent.putExtra("LastDealnew", "True");
                        intent.putExtra("errormsg", transactionId);
                        intent.putExtra("HotelName", hotelName);
                        AppController application = (AppController) getApplication();
                        Tracker mTracker = application.getGoogleAnalyticsTracker();
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("App Last Minute deal booking successfull").setAction("success - " + firstName + " " + lastName + " - " + mobileNumber).setLabel(mobileNumber).build());
                        Bundle params = new Bundle();
                        params.putString("App_Booking", mobileNumber );

                        mFirebaseAnalytics.logEvent("App_Booking", params);
                        PayloadBuilder builder = new PayloadBuilder();

                        Log.e("quality","quality"+builder);

                        // The user name attribute joins first and last name with no separator; for
                        // example, "Ana" and "Roy" give "AnaRoy".
                        builder.putAttrString("Mobile No.", mobileNumber).putAttrString("User name", firstName+lastName).putAttrString("Email", email).putAttrString("Gender", gender);

                        MoEHelper.getInstance(getApplicationContext()).trackEvent("App Last Minute deal booking successfull",builder.build());

                        startActivity(intent);
                    }else{

                        final Intent intent = new Intent(myContext, CurrentStayActivity.class);
                        intent.putExtra("LastDeal", "True");
                        intent.putExtra("errormsg", transactionId);
                        intent.putExtra("HotelName", hotelName);
                        AppController application = (AppController) getApplication();
                        Tracker mTracker = application.getGoogleAnalyticsTracker();
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("App Last Minute deal booking successfull").setAction("success - " + firstName + " " + lastName + " - " + mobileNumber).setLabel(mobileNumber).build());
                        Bundle params = new Bundle();
                        params.putString("App_Booking", mobileNumber );

                        mFirebaseAnalytics.logEvent("App_Booking", params);
                        PayloadBuilder builder = new PayloadBuilder();

                        Log.e("quality","quality"+builder);

                        builder.putAttrString("Mobile No.", mobileNumber).putAttrString("User name", firstName+lastName).putAttrString("Email", email).putAttrString("Gender", gender);

                        MoEHelper.getInstance(getApplicationContext()).trackEvent("App Last Minute deal booking successfull",builder.build());

                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                    // Both success branches end here, after the next activity has been started.
                    finish();


                }else {
                    // Failure with no stored user id goes to MainActivity with "LastDealcancle"
                    // and the raw status, then falls through to the finish below.
                    if(genralHelper.loadPreferences("UserId").equals(null) ||  genralHelper.loadPreferences("UserId").equals("")){
                        Intent intent = new Intent(myContext, MainActivity.class);
                        intent.putExtra("LastDealcancle", "True");
                        intent.putExtra("status", status);
                        intent.putExtra("errormsg", transactionId);
                        intent.putExtra("HotelName", hotelName);

                        AppController application = (AppController) getApplication();
                        Tracker mTracker = application.getGoogleAnalyticsTracker();
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("App Last Minute deal booking failed").setAction(status + " - " + firstName + " " + lastName + " - " + mobileNumber).setLabel(mobileNumber).build());
                        Bundle params = new Bundle();
                        params.putString("App_Booking", mobileNumber );

                        mFirebaseAnalytics.logEvent("App_Booking_Failed", params);
                        PayloadBuilder builder = new PayloadBuilder();

                        Log.e("quality","quality"+builder);

                        builder.putAttrString("Mobile No.", mobileNumber).putAttrString("User name", firstName+lastName).putAttrString("Email", email).putAttrString("Gender", gender);

                        MoEHelper.getInstance(getApplicationContext()).trackEvent("App Last Minute deal booking failed",builder.build());

                        startActivity(intent);

                    }else{
                        // For a logged-in user, ABORTED only shows a toast and then reaches the
                        // finish below. Other failure statuses open CurrentStayActivity and return
                        // early.
                        if(status.equals("ABORTED")){
                            Toast.makeText(myContext,"Your Payment has been cancelled",Toast.LENGTH_LONG).show();

                        }else{
                        final Intent intent = new Intent(myContext, CurrentStayActivity.class);
                        intent.putExtra("LastDealcancle", "True");
                        intent.putExtra("errormsg", transactionId);
                        intent.putExtra("status", status);
                        intent.putExtra("HotelName", hotelName);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        // finish only schedules the close, so the analytics calls below still run.
                        finish();
                        AppController application = (AppController) getApplication();
                        Tracker mTracker = application.getGoogleAnalyticsTracker();
                        // noOfCoupons must be a decimal integer string here. parseInt throws
                        // NumberFormatException otherwise, and that is not a JSONException.
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("App Last Minute deal booking failed").setAction(status + " - " +firstName+" "+ lastName + " - " + mobileNumber + " - " + Integer.parseInt(noOfCoupons)).setLabel(mobileNumber).build());
                        Bundle params = new Bundle();
                        params.putString("App_Booking", mobileNumber );

                        mFirebaseAnalytics.logEvent("App_Booking_Failed", params);
                        PayloadBuilder builder = new PayloadBuilder();

                        Log.e("quality","quality"+builder);

                        builder.putAttrString("Mobile No.", mobileNumber).putAttrString("User name", firstName+lastName).putAttrString("Email", email).putAttrString("Gender", gender).putAttrInt("No Of Voucher", Integer.parseInt(noOfCoupons));

                MoEHelper.getInstance(getApplicationContext()).trackEvent("App Last Minute deal booking failed",builder.build());
                        return;

                    }
                }
                    // Reached by the no-user failure branch and by the ABORTED branch.
                    finish();
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * Builds the confirmation dialog. Window feature, gravity, background and animation are set
     * before show(), because requestWindowFeature must come before the content is created.
     */
    private void Confermation() {
        confermationDialog = new Confermation(myContext, true, 1);
        confermationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confermationDialog.getWindow().setGravity(Gravity.CENTER);
        confermationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        confermationDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;

        confermationDialog.show();
        // Clearing these flags after show lets the dialog window take focus and interact with the
        // soft keyboard.
        confermationDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
    /**
     * Confirmation popup using the confermation layout. Its text is built in onCreate from the
     * current transactionId, so that value must be set before the dialog is first shown.
     */
    private class Confermation extends Dialog {
        private Context myCityDialogContext;
        private int myFlagForCityOther;
        boolean cancelable = false;
        RelativeLayout dialogMainLayout;
        ScrollView scrollView;
        public Confermation(Context context, boolean cancelable, int flagCity) {
            super(context);
            myCityDialogContext = context;
            this.cancelable = cancelable;
            myFlagForCityOther = flagCity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.confermation);
            dialogMainLayout = (RelativeLayout) findViewById(R.id.dialog_main);
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            ImageView cross = (ImageView) findViewById(R.id.cross_close);

            TextView tv = (TextView) findViewById(R.id.text);

            Button btnAddWishlist = (Button) findViewById(R.id.btn_agree);

            Button cancel = (Button) findViewById(R.id.btn_addWishlist2222);

            // The text is fixed when the dialog is first created. A later change to transactionId
            // is not reflected unless a new dialog is made.
            tv.setText("Congratulations! Room booked successfully" +
                    "  Payment Transaction ID is "+transactionId+".Please check your Email for details.");


            dialogMainLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    termsRegisterDialog.dismiss();
                    termsRegisterDialog.cancel();
                }
            });
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    termsRegisterDialog.dismiss();
                }
            });

        }
    }

    /**
     * Same window setup as Confermation(), applied to the popup that uses the lastdealpopup
     * layout.
     */
    private void termsregister() {
        termsRegisterDialog = new Termsregister(myContext, true, 1);
        termsRegisterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        termsRegisterDialog.getWindow().setGravity(Gravity.CENTER);
        termsRegisterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        termsRegisterDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;

        termsRegisterDialog.show();
        termsRegisterDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Popup whose clicks on the background layout or the cross close it through the activity's
     * termsRegisterDialog field, which termsregister() assigns to this instance before showing it.
     */
    private class Termsregister extends Dialog {
        private Context myCityDialogContext;
        private int myFlagForCityOther;
        boolean cancelable = false;
        RelativeLayout dialogMainLayout;
        ScrollView scrollView;
        public Termsregister(Context context, boolean cancelable, int flagCity) {
            super(context);
            myCityDialogContext = context;
            this.cancelable = cancelable;
            myFlagForCityOther = flagCity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.lastdealpopup);
            dialogMainLayout = (RelativeLayout) findViewById(R.id.dialog_main);
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            ImageView cross = (ImageView) findViewById(R.id.cross_close);


            TextView tv = (TextView) findViewById(R.id.text);

            Button btnAddWishlist = (Button) findViewById(R.id.btn_agree);

            Button cancel = (Button) findViewById(R.id.btn_addWishlist2222);

            // Tapping anywhere on the main layout closes the popup, the same as the cross.
            dialogMainLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    termsRegisterDialog.dismiss();
                    termsRegisterDialog.cancel();
                }
            });
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    termsRegisterDialog.dismiss();
                }
            });


        }
    }

    /**
     * super.onBackPressed already finishes the activity. The call after it sets the right-slide
     * exit animation for that close.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
