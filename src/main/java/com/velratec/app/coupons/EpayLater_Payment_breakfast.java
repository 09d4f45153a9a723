/*
 * Runs an ePayLater payment page inside a WebView and reads back what the server returns. onCreate
 * builds a registration URL from intent extras and hands it to startWebView. After every page
 * finishes loading, injected JavaScript sends the page's HTML to MyJavaScriptInterface.showHTML.
 * That method parses the first brace-delimited block as JSON and closes the screen when the status
 * is "False". The mDialog spinner is shown on create and on every in-page navigation, and it is
 * hidden when a page finishes. The class also holds two styled dialogs and a Volley POST helper
 * that uses its own pDialog spinner.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class EpayLater_Payment_breakfast extends AppCompatActivity {

    private GeneralHelper genralHelper;
    private Context myContext;
    private ProgressDialog pDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created and shown by the Confermation() method; its text embeds transactionId.
     */
    Confermation aRateDialog;
    public Toolbar sToolbar;
    TextView toolbarTitle;
    ProgressDialog mDialog;
    /**
     * Read only when the Confermation dialog builds its message text.
     */
    String transactionId;
    String source;
    String price;
    String deviceNumber;
    String deviceType;
    String isOffer;
    String cashAmount;
    String byApp;
    private WebView wv1;
    private String countUserVoucher;
    private String isePayOffer;

    /**
     * Set by termsregister(); the click listeners of both dialog classes dismiss this instance.
     */
    Termsregister sCityDailog;

    Boolean isProcessing = false;


    String defaultCount = "0";

    /**
     * Stays null when the gift_value extra is true, and that null is what reaches startWebView.
     */
    String paymentUrl;

    String mobile;

    /**
     * Plays the slide-out animation after the activity finishes, so the return transition matches
     * the one used by the toolbar home button.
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
        setContentView(R.layout.offer_mainactivitylastminute);
        myContext = EpayLater_Payment_breakfast.this;

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(myContext);

        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) findViewById(R.id.txt_title);
        toolbarTitle.setText("ePayLater");
        wv1 = (WebView) findViewById(R.id.webView);
        // This spinner is dismissed only in onPageFinished, so it stays on screen if no page is
        // ever loaded.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Please wait Loading...");
        mDialog.show();


        genralHelper = new GeneralHelper(myContext);
        // A separate non-cancelable spinner used only by showDialog and hideDialog around the
        // network request in forgetPassword.
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);
        Toast.makeText(myContext, "Please wait...", Toast.LENGTH_SHORT).show();
        Intent intent = getIntent();
        // All ten extras must be present, or nothing is loaded and the spinner keeps showing. The
        // gift_value extra is not part of this check and defaults to false.
        if (intent.hasExtra("mobile") && intent.hasExtra("source") && intent.hasExtra("price") && intent.hasExtra("deviceNumber") && intent.hasExtra("deviceType") && intent.hasExtra("isoffer") && intent.hasExtra("cancash") && intent.hasExtra("isePayOffer") && intent.hasExtra("countUserVoucher") && intent.hasExtra("byApp"))
        {


            // Only the mobile and source reads are wrapped; the remaining extras are read outside
            // the try block.
            try
            {
                mobile = intent.getStringExtra("mobile");
                source = intent.getStringExtra("source");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            price = intent.getStringExtra("price");
            deviceNumber = intent.getStringExtra("deviceNumber");
            deviceType = intent.getStringExtra("deviceType");
            isOffer = intent.getStringExtra("isoffer");
            cashAmount = intent.getStringExtra("cancash");
            byApp = intent.getStringExtra("byApp");
            isePayOffer = intent.getStringExtra("isePayOffer");
            countUserVoucher = intent.getStringExtra("countUserVoucher");
            // When this is true, no URL is built and paymentUrl keeps its null default.
            boolean isGiftVoucher = intent.getBooleanExtra("gift_value",false);
            if(isGiftVoucher)
            {

            }
           else
            {
                Log.e("","");
                // The offer endpoint is chosen only when both strings match exactly. For example,
                // isePayOffer "1" with countUserVoucher "0" gives RegistertoOffer, while "1" with
                // "2", or "0" with "0", gives Register.
                if((isePayOffer.equals("1"))&&(countUserVoucher.equals("0")))
                {
                    // Each value is appended to the query string as-is, with no URL encoding, so
                    // it must already be URL-safe.
                    paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/Epaylater/RegistertoOffer?mobile=" + mobile + "&price=" + price
                            + "&source=" + source + "&deviceNumber=" + deviceNumber + "&deviceType=" + deviceType + "&isoffer=" + isOffer + "&cancash=" + cashAmount + "&byApp=" + byApp;

                }
                else
                {
                    paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Epaylater/Register?mobile=" + mobile + "&price=" + price
                            + "&source=" + source + "&deviceNumber=" + deviceNumber + "&deviceType=" + deviceType + "&isoffer=" + isOffer + "&cancash=" + cashAmount + "&byApp=" + byApp;

                }


                Log.d("payment u;", "Payment url" + paymentUrl);

            }
            Log.e("url","url..."+paymentUrl);
            startWebView(paymentUrl);

        }
    }

    /**
     * The toolbar home arrow goes through onBackPressed, so it gets the same finish-and-animate
     * path as the hardware back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {

                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;

            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the Termsregister dialog centered on a transparent background with the
     * SimpleDialogLight animation.
     */
    private void termsregister()
    {
        sCityDailog = new Termsregister(myContext, true, 1);
        sCityDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sCityDailog.getWindow().setGravity(Gravity.CENTER);
        sCityDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sCityDailog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        sCityDailog.show();
        // Clearing these flags after show() lets the dialog window take focus and bring up the
        // soft keyboard.
        sCityDailog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Inflates the lastdealpopup layout. Its constructor stores the cancelable flag and the int
     * argument, but onCreate reads neither of them.
     */
    private class Termsregister extends Dialog
    {
        RelativeLayout dialogMainLayout;
        ScrollView scrollView;
        private Context myCityDialogContext;
        private int myFlagForCityOther;
        boolean cancelable = false;


        public Termsregister(@NonNull Context context, boolean cancelable, int myFlagForCityOther) {
            super(context);
            this.myCityDialogContext = context;
            this.cancelable = cancelable;
            this.myFlagForCityOther = myFlagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.lastdealpopup);
            dialogMainLayout = (RelativeLayout) findViewById(R.id.dialog_main);
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            ImageView crossClose = (ImageView) findViewById(R.id.cross_close);
            TextView text = (TextView) findViewById(R.id.text);
            com.rey.material.widget.Button btn_agree = (com.rey.material.widget.Button) findViewById(R.id.btn_agree);
            com.rey.material.widget.Button btn_wishlist = (com.rey.material.widget.Button) findViewById(R.id.btn_addWishlist2222);


            // Tapping the root layout, which fills the dialog, closes it just as the cross icon
            // does.
            dialogMainLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    sCityDailog.dismiss();
                    sCityDailog.cancel();
                }
            });

            crossClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    sCityDailog.dismiss();
                }
            });

        }
    }

    /**
     * Configures the WebView so every navigation stays inside the app and every finished page
     * reports its HTML back through the HtmlViewer bridge.
     */
    private void startWebView(String url) {
        wv1.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onLoadResource(WebView view, String url) {

            }

            // This hides the spinner and then runs a javascript: URL. That script rebuilds the
            // document markup by wrapping the html element's innerHTML in html tags and passes the
            // result to HtmlViewer.showHTML.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                wv1.loadUrl("javascript:HtmlViewer.showHTML" +
                        "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            }



            // Loads the link in the same WebView and returns true, so no external browser opens.
            // The spinner shown here is cleared by the next onPageFinished.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // on page load show dialog
                view.loadUrl(url);
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                return true;
            }
        });
        // JavaScript must be enabled for the javascript: URL in onPageFinished to run.
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.loadUrl(url);
        // The name "HtmlViewer" must match the object name used in the injected script, or
        // showHTML is never reached.
        wv1.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");


    }

    /**
     * Confirmation dialog that uses the confermation layout to show a booking success message.
     */
    private class Confermation extends Dialog {
        RelativeLayout dialogMainLayout;
        ScrollView scrollView;
        private Context myCityDialogContext;
        private int myFlagForCityOther;
        boolean cancelable = false;


        public Confermation(@NonNull Context context, boolean cancelable, int myFlagForCityOther) {
            super(context);
            this.myCityDialogContext = context;
            this.cancelable = cancelable;
            this.myFlagForCityOther = myFlagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.confermation);
            dialogMainLayout = (RelativeLayout) findViewById(R.id.dialog_main);
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            ImageView crossClose = (ImageView) findViewById(R.id.cross_close);
            TextView text = (TextView) findViewById(R.id.text);
            com.rey.material.widget.Button btn_agree = (com.rey.material.widget.Button) findViewById(R.id.btn_agree);
            com.rey.material.widget.Button btn_wishlist = (com.rey.material.widget.Button) findViewById(R.id.btn_addWishlist2222);
            // The transaction ID is concatenated directly into the message, so a null field
            // appears as the text "null".
            text.setText("Congratulations! Room booked successfully  Payment Transaction ID is " + transactionId + ".Please check your Email for details.");
            dialogMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sCityDailog.dismiss();
                    sCityDailog.cancel();
                }
            });

            crossClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sCityDailog.dismiss();
                }
            });

        }
    }

    /**
     * Same window setup as termsregister(), but it builds a Confermation instance and stores it in
     * aRateDialog.
     */
    private void Confermation() {
        aRateDialog = new Confermation(myContext, true, 1);
        aRateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aRateDialog.getWindow().setGravity(Gravity.CENTER);
        aRateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        aRateDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        aRateDialog.show();
        aRateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    /**
     * Guarded so that repeated calls do not stack show() calls on the shared spinner.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * POSTs a user id with no body. An empty argument falls back to the "Phone1" value saved in
     * preferences. On status SUCCESS it toasts the errorMessage field, while FAIL and any other
     * status do nothing visible. The spinner is hidden on both success and error.
     */
    private void forgetPassword(String CustomerID) {
        pDialog.setMessage("Retrieving password...");
        showDialog();
        String customerID;
        if (CustomerID.equals("")) {
            customerID = genralHelper.loadPreferences("Phone1");
        } else {
            customerID = CustomerID;
        }
        String URL = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Offer/BookingOfferApiforAppPost?userid=" + customerID;
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideDialog();
                        String errorMessage = null;
                        try {
                            errorMessage = response.getString("errorMessage");
                            String status = response.getString("status");
                            if (status.equals("SUCCESS")) {
                                Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
                            } else if (status.equals("FAIL")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        });
        // 20000 ms timeout with zero retries, so a slow server produces exactly one error
        // callback.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Bridge object exposed to page JavaScript. Its methods are reachable only because they carry
     * the JavascriptInterface annotation.
     */
    class MyJavaScriptInterface
    {
        Activity activity;
        private Context ctx;

        /**
         * activity is set only when ctx is an Activity. startWebView passes the activity itself,
         * so that holds there.
         */
        MyJavaScriptInterface(Context ctx)
        {
            this.ctx = ctx;
            if (ctx instanceof Activity) {
                this.activity = (Activity) ctx;
            }
        }

        /**
         * Lets page script close the screen directly.
         */
        @JavascriptInterface
        public void closeActivity()
        {
            activity.finish();
        }

        /**
         * Called by WebView on a background thread, not the UI thread. The page body is expected
         * to contain a flat JSON object.
         */
        @JavascriptInterface
        public void showHTML(String html) {
            String s = html;
            // Takes the text from the first opening brace through the first closing brace. For
            // example, the body {"status":"False","message":"Declined"} gives exactly that object.
            // A nested object would be cut off at the inner brace, and the resulting JSONException
            // is caught below.
            int start = s.indexOf("{");
            int end = s.indexOf("}");
            // A page with no braces, or with a closing brace before the first opening one, is
            // ignored, which covers ordinary pages with no JSON in them.
            if (start < 0 || end < start) {
                return;
            }
            String output = s.substring(start, end + 1);
            try
            {

                // A missing status or message key throws JSONException here, so such a page is
                // logged and ignored.
                JSONObject object = new JSONObject(output);
                String stauts = object.getString("status");
                String message = object.getString("message");

                // Only the exact string "False" shows the message and finishes the activity.
                // "SUCCESS" and every other value leave the page open.
                if (stauts.equals("False"))
                {
                    Toast.makeText(myContext, "" + message, Toast.LENGTH_SHORT).show();
                    finish();
                }
                else if (stauts.equals("SUCCESS")) {



                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }


        }
    }



}
