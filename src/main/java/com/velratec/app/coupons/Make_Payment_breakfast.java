/*
 * Opens a booking payment page in a WebView and turns the page's final result into navigation.
 * onCreate builds the page URL from the intent extras and the stored user id. startWebView loads
 * that URL with JavaScript enabled and registers MyJavaScriptInterface under the name HtmlViewer.
 * When a response page on the app's own host finishes loading, onPageFinished sets
 * awaitingPaymentResponse and injects a script that sends the page HTML to showHTML. showHTML
 * reads StatusOfPaymentGetWay from that HTML and starts CurrentStayActivity or MainActivity. The
 * file also holds a POST helper that shows a progress dialog, and two popup dialogs that share one
 * window setup.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Bitmap;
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
import android.webkit.WebSettings;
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
import com.velratec.activities.MainActivity;
import com.velratec.app.stay.CurrentStayActivity;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.rey.material.widget.Button;

import org.json.JSONException;
import org.json.JSONObject;

public class Make_Payment_breakfast extends AppCompatActivity {

    private ProgressDialog pDialog;
    private Context myContext;
    Confermation dialogconferm;
    private GeneralHelper genralHelper;

    private Termsregister termsDialog;
    String paymentstatus;

    String bookingid, bookreference, paymenturl,hotelname;
    public Toolbar sToolbar;
    private WebView wv1;
    private FirebaseAnalytics mFirebaseAnalytics;
    int totalAmount;
    String totalCancash = "0";
    Boolean urlbuild = false;


    /**
     * Builds and shows the confirmation popup. Clearing FLAG_NOT_FOCUSABLE and
     * FLAG_ALT_FOCUSABLE_IM lets the dialog window take key focus and work with the soft keyboard.
     */
    private void Confermation() {
        dialogconferm = new Confermation(myContext, true, 1);
        dialogconferm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogconferm.getWindow().setGravity(Gravity.CENTER);
        dialogconferm.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogconferm.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        dialogconferm.show();
        dialogconferm.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * An empty email falls back to the stored "Phone1" preference, and a null email throws at
     * equals(). The request is a POST with no body; the id goes in the query string. A SUCCESS
     * status toasts errorMessage, FAIL does nothing, and a missing key only logs a JSONException.
     */
    private void forgetPassword(String email) {
        pDialog.setMessage("Retrieving password...");
        showDialog();

        String mail = "";

        if (email.equals("")) {
            mail = genralHelper.loadPreferences("Phone1");
        } else {
            mail = email;
        }

        String Url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Offer/BookingOfferApiforAppPost?userid=" + mail;

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, Url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Hidden first, so the spinner closes even when parsing fails below.
                hideDialog();

                try {
                    String errorMessage = response.getString("errorMessage");
                    String status = response.getString("status");

                    if (status.equals("SUCCESS")) {
                        Toast.makeText(myContext, errorMessage + "", Toast.LENGTH_SHORT).show();


                    } else if (status.equals("FAIL")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts only close the spinner; the user gets no message.
                hideDialog();
            }
        });

        /*Adding request to request queue*/
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The retry policy set just above gives one 20 000 ms attempt with zero retries, so the
        // POST is sent at most once. The queue runs it off the calling thread, and the listeners
        // run later.
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }


    /**
     * Checks isShowing(), so calling it twice or with nothing showing is harmless.
     */
    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Checks isShowing(), so calling it twice shows the dialog only once.
     */
    private void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }


    ProgressDialog loadingDialog;

    /**
     * Written from the WebViewClient callbacks on the UI thread and read and cleared in showHTML,
     * which the WebView calls on its own thread. volatile makes each change visible across those
     * threads.
     */
    private volatile boolean awaitingPaymentResponse = false;

    private boolean isPaymentResponsePage(String url) {
        if (url == null || !url.endsWith("PaymentProcess/PaymentResponseOfferBookingWebApi")) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String appHost = Uri.parse(VelraTecUrls.VELRATEC_DOMAIN_STRING).getHost();
        return host != null && host.equalsIgnoreCase(appHost);
    }


    /**
     * Runs once from onCreate. The loading dialog it creates is dismissed by onPageFinished.
     */
    private void startWebView(String url) {

        wv1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link and redirect loads in this same WebView and is not handed to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset on every navigation, so a late showHTML callback from an earlier response
                // page is dropped once a new page starts.
                awaitingPaymentResponse = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            // Also called for the injected javascript: URL and for later pages. At that point
            // loadingDialog has already been set to null, and the resulting exception is caught
            // here.
            public void onPageFinished(WebView view, String url) {
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Hand the result page's HTML to the JavaScript interface
                if (isPaymentResponsePage(url)) {
                    // Must be set before the script runs, or showHTML returns without acting.
                    awaitingPaymentResponse = true;
                    // Sends the whole document as one string to MyJavaScriptInterface.showHTML.
                    wv1.loadUrl("javascript:HtmlViewer.showHTML" +
                            "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");

                    // Blanks what is on screen, so the raw result page is not left visible while
                    // navigation happens.
                    wv1.clearView();

                }
            }
        });


        WebSettings webSettings = wv1.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv1.loadUrl(url);

        // Exposed as HtmlViewer, the name the injected script calls.
        wv1.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");


        // Creates the loading dialog only when none exists.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.show();
        }

    }

    /**
     * Page JavaScript calls these methods through the HtmlViewer name. closeActivity lets the page
     * close this activity directly.
     */
    class MyJavaScriptInterface {

        private Context ctx;
        Activity hostActivity;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
            this.hostActivity = Make_Payment_breakfast.this;
        }

        @JavascriptInterface
        public void closeActivity() {

            hostActivity.finish();

        }

        @JavascriptInterface
        public void showHTML(String html) {

            // Acts at most once for each response page: the flag is cleared at once, so a repeated
            // call does nothing.
            if (!awaitingPaymentResponse) {
                return;
            }
            awaitingPaymentResponse = false;

            String givenString = html;

            // Takes the text from the first "{" to the first "}" inclusive. For example,
            // "<p>{"StatusOfPaymentGetWay":"SUCCESS"}</p>" yields the object. A nested object is
            // cut at its inner brace and then fails to parse. A missing brace, or a "}" before the
            // "{", returns without acting.
            int startIndex = givenString.indexOf("{");
            int endIndex = givenString.indexOf("}");

            if (startIndex < 0 || endIndex < startIndex) {
                return;
            }
            String result = givenString.substring(startIndex, endIndex+1);

            JSONObject object;
            try {
                object = new JSONObject(result);

                // Kept in the field as well, because the Confermation dialog's text reads
                // paymentstatus.
                paymentstatus = object.getString("StatusOfPaymentGetWay");

                String status = object.getString("StatusOfPaymentGetWay");


                // There are four routes. Success goes to CurrentStayActivity, and a guest (empty
                // UserId) also gets "errormsg_offer". Failure for a signed-in user goes to
                // CurrentStayActivity with "LastDealcancle". Failure for a guest goes to
                // MainActivity. Every route calls finish(), and only the signed-in routes use the
                // slide animation.
                if (status.equals("SUCCESS")) {
                    if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {
                        Intent i = new Intent(myContext, CurrentStayActivity.class);
                        i.putExtra("error_msg_offer", paymentstatus);
                        i.putExtra("HotelName", hotelname);
                        startActivity(i);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        finish();
                    } else {
                        Intent i = new Intent(myContext, CurrentStayActivity.class);
                        i.putExtra("error_msg_offer", paymentstatus);
                        i.putExtra("errormsg_offer", paymentstatus);
                        i.putExtra("HotelName", hotelname);
                        startActivity(i);
                        finish();
                    }

                } else {

                    if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {
                        Intent i = new Intent(myContext, CurrentStayActivity.class);
                        i.putExtra("LastDealcancle", "True");
                        i.putExtra("errormsg", paymentstatus);
                        i.putExtra("status", status);
                        i.putExtra("HotelName", hotelname);
                        startActivity(i);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        finish();
                    } else {
                        Intent i = new Intent(myContext, MainActivity.class);
                        i.putExtra("status", status);
                        i.putExtra("error_msg_offer", paymentstatus);
                        i.putExtra("HotelName", hotelname);
                        startActivity(i);
                        finish();
                    }

                }
            } catch (JSONException e) {
                // Reached when the key is absent or the text is not valid JSON. No navigation
                // happens and the WebView stays open.
                e.printStackTrace();
            }

        }

    }


    /**
     * A popup whose text includes paymentstatus at onCreate time. Tapping the root layout or the
     * cross icon closes it.
     */
    private class Confermation extends Dialog {

        private Context myCityDialogContext;
        boolean showFlag = false;
        RelativeLayout dialogMain;
        ScrollView scrollView;

        private int myFlagForCityOther;

        public Confermation(Context context, boolean showFlag, int myFlag) {
            super(context);
            myCityDialogContext = context;
            this.showFlag = showFlag;
            this.myFlagForCityOther = myFlag;
        }

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.confermation);

            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);

            scrollView = (ScrollView) findViewById(R.id.scrollView);
            final ImageView ivCrossCLose = (ImageView) findViewById(R.id.cross_close);
            TextView tvTitle = (TextView) findViewById(R.id.text);
            Button btnAgree = (Button) findViewById(R.id.btn_agree);
            Button btnAddWishList = (Button) findViewById(R.id.btn_addWishlist2222);

            tvTitle.setText("Congratulations!" + " " + "Room booked successfully  Payment Transaction ID is " + paymentstatus + "." + "Please check your Email for details.");

            dialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts through the activity field dialogconferm, so it closes whichever dialog
                    // that field holds.
                    dialogconferm.dismiss();
                    dialogconferm.cancel();

                }
            });

            ivCrossCLose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogconferm.dismiss();

                }
            });


        }
    }


    /**
     * Same structure as Confermation but uses the lastdealpopup layout and sets no text. It closes
     * through termsDialog.
     */
    private class Termsregister extends Dialog {

        private Context myCityDialogContext;
        boolean showFlag = false;
        RelativeLayout dialogMain;
        ScrollView scrollView;

        private int myFlagForCityOther;

        public Termsregister(Context context, boolean showFlag, int myFlag) {
            super(context);
            myCityDialogContext = context;
            this.showFlag = showFlag;
            this.myFlagForCityOther = myFlag;
        }

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.lastdealpopup);

            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);

            scrollView = (ScrollView) findViewById(R.id.scrollView);
            final ImageView ivCrossCLose = (ImageView) findViewById(R.id.cross_close);
            TextView tvTitle = (TextView) findViewById(R.id.text);

            Button btnAgree = (Button) findViewById(R.id.btn_agree);
            Button btnAddWishList = (Button) findViewById(R.id.btn_addWishlist2222);

            dialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    termsDialog.dismiss();
                    termsDialog.cancel();

                }
            });

            ivCrossCLose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    termsDialog.dismiss();

                }
            });


        }
    }


    /**
     * Same window setup as Confermation(): no title, centred, transparent background, and focus
     * flags cleared after show().
     */
    private void termsregister() {
        termsDialog = new Termsregister(myContext, true, 1);
        termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        termsDialog.getWindow().setGravity(Gravity.CENTER);
        termsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        termsDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        termsDialog.show();
        termsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }


    /**
     * super.onBackPressed() already finishes the activity. The extra finish() is harmless, and the
     * transition gives the slide-right exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Fields are set up before any request or WebView use. The page loads only when all four
     * extras are present; otherwise the WebView stays empty. TotalAmount is read as an int that
     * defaults to 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_mainactivitylastminute);
        myContext = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(myContext);
        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        wv1 = (WebView) findViewById(R.id.webView);
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);
        Toast.makeText(myContext,"Please wait...",Toast.LENGTH_SHORT).show();
        Intent intent = getIntent();

        if (intent.hasExtra("OfferBookIds") && intent.hasExtra("BookReference") && intent.hasExtra("TotalAmount") && intent.hasExtra("Cancash")) {

            bookingid = intent.getStringExtra("OfferBookIds");
            bookreference = intent.getStringExtra("BookReference");
            totalCancash = intent.getStringExtra("Cancash");
            totalAmount = intent.getIntExtra("TotalAmount", 0);


                // paymenturl is built only while urlbuild is false; otherwise it stays null.
                if(urlbuild==true){}
                else {
                    Log.e("","");
                    // Example: with UserId "U", ids "B", reference "R", amount 500 and cancash
                    // "0", this gives domain +
                    // "/Offer/BookingOfferApiforAppView?userid=U&OfferBookIds=B&BookReference=R&TotalAmount=500&TotalCancash=0".
                    paymenturl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Offer/BookingOfferApiforAppView?userid=" + genralHelper.loadPreferences("UserId").toString()+"&OfferBookIds="+bookingid+"&BookReference="+bookreference+"&TotalAmount="+totalAmount+"&TotalCancash="+totalCancash;
                    Log.d("payment u;","Payment url"+paymenturl);

                }


            Log.e("url", "url..." + paymenturl);
            startWebView(paymenturl);

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button follows the back-button path, so both exits finish the same way.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
            default:

                break;
        }


        return super.onOptionsItemSelected(item);
    }


}
