/*
 * Runs a coupon payment inside a WebView: onCreate reads the order and buyer details from the
 * launching Intent, combines them with values read through GeneralHelper.loadPreferences into a
 * PaymentRequestProcess URL, and passes it to startWebView. The WebViewClient records the current
 * page URL. When the MobilePaymentResponse page finishes, it injects JavaScript that hands the
 * page HTML to MyJavaScriptInterface.showHTML under the name HtmlViewer. showHTML parses the JSON
 * result and shows a toast. On success it also sends Google Analytics, Firebase and MoEngage
 * events and opens My_Coupons, and after any parsed result it finishes the activity.
 * currentPageUrl and loadingDialog are the state shared between the client callbacks and the
 * bridge.
 */
package com.velratec.app.coupons;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCouponPaymentView_without_login extends AppCompatActivity {

    /**
     * startWebView creates and shows this dialog only when the field is null, and onPageFinished
     * dismisses it and clears it, so a single dialog covers the first page load.
     */
    ProgressDialog loadingDialog;
    private Context myContext;
    private GeneralHelper genralHelper;
    String paymentUrl;
    String noOfCoupons;
    private ProgressDialog pDialog;
    String email;
    String gender, sbiValue, promoCount;
    /**
     * Only the URL built when gift_value is false sends this as a field of MerchantParam2, and
     * nothing here changes it, so that field is always False.
     */
    String sbiOfferFlag = "False";
    String firstName;
    String lastName;
    String mobileNumber;
    private FirebaseAnalytics mFirebaseAnalytics;

    public Toolbar sToolbar;


    private WebView wv1;

    /**
     * The WebViewClient callbacks write this on the UI thread, and showHTML reads it on the
     * WebView's JavaScript bridge thread; volatile makes the latest write visible there.
     */
    private volatile String currentPageUrl;

    /**
     * Both the domain prefix followed by a slash and the response path suffix are required. For
     * example, VELRATEC_DOMAIN_STRING plus /PaymentProcess/MobilePaymentResponse passes, while the
     * same path on another host, or a null URL, returns false.
     */
    private boolean isPaymentResponsePage(String url) {
        return url != null
                && url.startsWith(VelraTecUrls.VELRATEC_DOMAIN_STRING + "/")
                && url.endsWith("PaymentProcess/MobilePaymentResponse");
    }

    /**
     * Installs the client and enables JavaScript so the injected call can run. It then starts
     * loading url, registers the bridge as HtmlViewer, and shows the loading dialog unless one
     * already exists.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void startWebView(String url) {

        wv1.setWebViewClient(new WebViewClient() {
            public void onLoadResource(WebView view, String url) {
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The URL is recorded at start as well as at finish, so currentPageUrl names the
                // page now loading rather than the last one that finished.
                currentPageUrl = url;
            }

            public void onPageFinished(WebView view, String url) {
                currentPageUrl = url;
                // The catch keeps a failure while dismissing the dialog from stopping the response
                // check below.
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Only the path suffix is tested here, and showHTML repeats the full domain check
                // against currentPageUrl before parsing. The script wraps the document's inner
                // HTML in html tags and passes it to showHTML.
                if (url.endsWith("PaymentProcess/MobilePaymentResponse")) {
                    wv1.loadUrl("javascript:HtmlViewer.showHTML" +
                            "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                }
            }

            // Loading the URL in the same view and returning true keeps every navigation,
            // including redirects, inside this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = wv1.getSettings();

        settings.setJavaScriptEnabled(true);
        wv1.loadUrl(url);
        wv1.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.show();
        }
    }

    /**
     * Bridge object registered as HtmlViewer; closeMyActivity finishes the enclosing activity
     * through the outer instance, not through ctx.
     */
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

            // Calls made while any other page is current are dropped, so only HTML from the
            // response page on the app's domain is parsed.
            if (!isPaymentResponsePage(currentPageUrl)) {
                return;
            }

            // Takes the text from the first opening brace through the first closing brace, so the
            // result must be a flat object with no nested braces. For example, a body holding
            // {"status":"Success","errorMessage":"Done"} yields exactly that object. Without
            // braces in that order the indexes are invalid and substring throws.
            String paymentResult = html.substring(html.indexOf("{"), 1 + html.indexOf("}"));
            try {
                JSONObject resultObject = new JSONObject(paymentResult);

                // getString throws JSONException when errorMessage or status is absent, which goes
                // to the catch and skips finish.
                String errorMessage = resultObject.getString("errorMessage");

                // "Aborted" counts as a cancellation and any other status but "Success" only shows
                // its message; "Success" takes the success path, which logs analytics and opens My_Coupons.
                if (resultObject.getString("status").equals("Aborted")) {
                    Toast.makeText(BuyCouponPaymentView_without_login.this.myContext, "Your Payment has been cancelled", Toast.LENGTH_LONG).show();

                } else if (!resultObject.getString("status").equalsIgnoreCase("Success")) {
                    Toast.makeText(BuyCouponPaymentView_without_login.this.myContext, "" + errorMessage, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(BuyCouponPaymentView_without_login.this.myContext, "" + errorMessage, Toast.LENGTH_LONG).show();
                    AppController application = ((AppController) getApplication());
                    Tracker mTracker = application.getGoogleAnalyticsTracker();
                    // The action joins the name, mobile number and parsed coupon count. For
                    // example, FIRST_NAME First, LAST_NAME Last and NO_OF_COUPONS 3 give success -
                    // First Last - the mobile number - 3. A count that is not an integer makes
                    // parseInt throw.
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("App Voucher Purchase")
                            .setAction("success - " + firstName + " " + lastName + " - " + mobileNumber +" - "+ Integer.parseInt(noOfCoupons) )
                            .setLabel(mobileNumber)
                            .build());

                    //Firebase analytics
                    Bundle params = new Bundle();
                    params.putString("App_Buy_Booking", mobileNumber);
                    mFirebaseAnalytics.logEvent("App__Buy_Booking", params);
                    mFirebaseAnalytics.setUserProperty("App_Booking", mobileNumber);

                    //MoEngage Analytics
                    PayloadBuilder builder = new PayloadBuilder();
                    Log.e("quality", "quality" + builder);
                    // User name joins the first and last name with no separator, and No Of Voucher
                    // parses noOfCoupons as an integer again.
                    builder.putAttrString("Mobile No.", mobileNumber);
                    builder.putAttrString("User name", firstName+lastName);
                    builder.putAttrString("Email", email);
                    builder.putAttrString("Gender", gender);
                    builder.putAttrInt("No Of Voucher", Integer.parseInt(noOfCoupons));
                    MoEHelper.getInstance(getApplicationContext()).trackEvent("App Voucher Purchase", builder.build());

                    // My_Coupons is opened only on the success path, with a left-slide transition.
                    Intent i = new Intent(myContext, My_Coupons.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);

                }
                // Every parsed status reaches this line, so a cancellation or failure also closes
                // the payment screen.
                finish();


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Closes the screen and plays the right-slide exit animation.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_mainactivity);
        myContext = BuyCouponPaymentView_without_login.this;
        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);
        // wv1 must be assigned here before startWebView runs at the end of onCreate.
        wv1 = (WebView) findViewById(R.id.webView);
        genralHelper = new GeneralHelper(myContext);

        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Toast.makeText(myContext, "Please wait...", Toast.LENGTH_SHORT).show();
        Intent intent = getIntent();

        // If any of these extras is missing, no URL is built, startWebView is not called and the
        // WebView stays empty. Gender, Gift_Buy and the boolean flags are read without being
        // checked, and a missing string extra reads as null.
        if (intent.hasExtra("ORDER_ID")
                && intent.hasExtra("NO_OF_COUPONS")
                && intent.hasExtra("FIRST_NAME")
                && intent.hasExtra("LAST_NAME")
                && intent.hasExtra("MOBILE_NUMBER")
                && intent.hasExtra("IS_NOTIFY_ON_REGISTERED_NUMBER")
                && intent.hasExtra("EMAIL_ID")
                && intent.hasExtra("AMOUNT")
                && intent.hasExtra("sbivalue")
                && intent.hasExtra("setpromocount")) {

            String orderId = intent.getStringExtra("ORDER_ID");
            noOfCoupons = intent.getStringExtra("NO_OF_COUPONS");
            String amount = intent.getStringExtra("AMOUNT");
            sbiValue = intent.getStringExtra("sbivalue");
            promoCount = intent.getStringExtra("setpromocount");
            firstName = intent.getStringExtra("FIRST_NAME");
            lastName = intent.getStringExtra("LAST_NAME");
            mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
            String isNotifyOnRegisteredNumbers = intent.getStringExtra("IS_NOTIFY_ON_REGISTERED_NUMBER");
            email = intent.getStringExtra("EMAIL_ID");
            gender = intent.getStringExtra("Gender");
            String giftValue = intent.getStringExtra("Gift_Buy");
            boolean checkBool = intent.getBooleanExtra("gift_value",false);

            // When gift_value is false this branch builds the URL carrying issbioffer, and its
            // MerchantParam2 holds True, giftValue, sbiOfferFlag and promoCount after the gender.
            if(checkBool == false)
            {
                Log.e("","");
                // Names, addresses and emails are URL encoded; other values are concatenated as
                // they are. Amount must be an integer
                // string: "500" gives 500, while "500.00" throws.
                paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcess?UserID=" + genralHelper.loadPreferences("UserId").toString()
                        + "&OrderID=" + orderId + "&issbioffer=" + sbiValue + "&Amount=" + (Integer.parseInt(amount) * 1) + "&Currency=INR&Language=EN&RedirectURL="
                        + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&CancelURL="
                        + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&MerchantParam1=" + Uri.encode(genralHelper.loadPreferences("FirstName").toString().trim()) + " "
                        + Uri.encode(genralHelper.loadPreferences("LastName").toString().trim()) + "&MerchantParam2="
                        + noOfCoupons + "|" + genralHelper.loadPreferences("Gender").toString().trim() + "|True|" + isNotifyOnRegisteredNumbers + "|"+giftValue +"|"+ sbiOfferFlag +"|" + promoCount + "&MerchantParam3="
                        + genralHelper.loadPreferences("Phone1").toString().trim() + "|" + mobileNumber + "|" + Uri.encode(firstName) + "|" + Uri.encode(lastName) + "&MerchantParam4="
                        + genralHelper.loadPreferences("UserId").toString() + "|0|" + Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim()) + "|"
                        + Uri.encode(genralHelper.loadPreferences("UserState").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim()) + "|"
                        + genralHelper.loadPreferences("UserPin").toString().trim() + "&MerchantParam5=" + Uri.encode(email) + "|" + Uri.encode(genralHelper.loadPreferences("Email").toString().trim()) + "|" + gender + "|False|False|False|False||";
                Log.d("payment u;" , "Payment url" + paymentUrl);
            }
            if(checkBool == true)
            {
                // check_value decides whether the URL carries date_value and time_value or omits
                // them.
                boolean booBoolean = intent.getBooleanExtra("check_value",false);
                if(booBoolean == true)
                {
                    String datesValue = intent.getStringExtra("date_value");
                    String timeValue = intent.getStringExtra("time_value");

                    // Same shape as the first URL except for two fields. MerchantParam2 has False
                    // in its third field and ends after giftValue. MerchantParam5 sets its fourth
                    // flag to True and is followed by the date and time values.
                    paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcess?UserID=" + genralHelper.loadPreferences("UserId").toString()
                            + "&OrderID=" + orderId + "&issbioffer=" + sbiValue + "&Amount=" + (Integer.parseInt(amount) * 1) + "&Currency=INR&Language=EN&RedirectURL="
                            + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&CancelURL="
                            + VelraTecUrls.VELRATEC_DOMAIN_STRING +"/PaymentProcess/MobilePaymentResponse&MerchantParam1=" + Uri.encode(genralHelper.loadPreferences("FirstName").toString().trim()) + " "
                            + Uri.encode(genralHelper.loadPreferences("LastName").toString().trim()) + "&MerchantParam2="
                            + noOfCoupons + "|" + genralHelper.loadPreferences("Gender").toString().trim() + "|"+ "False" +"|" + isNotifyOnRegisteredNumbers + "|"+giftValue + "&MerchantParam3="
                            + genralHelper.loadPreferences("Phone1").toString().trim() + "|" + mobileNumber + "|" + Uri.encode(firstName) + "|" + Uri.encode(lastName) + "&MerchantParam4="
                            + genralHelper.loadPreferences("UserId").toString() + "|0|" + Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim()) + "|"
                            + Uri.encode(genralHelper.loadPreferences("UserState").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim()) + "|"
                            + genralHelper.loadPreferences("UserPin").toString().trim() + "&MerchantParam5=" + Uri.encode(email) + "|" + Uri.encode(genralHelper.loadPreferences("Email").toString().trim()) + "|" + gender + "|False|False|False|True|"+datesValue+"|"+timeValue+"|";
                    Log.d("payment url11;", "Payment url11" + paymentUrl);
                }
                else {
                    // Like the URL with date and time, but without the issbioffer parameter;
                    // MerchantParam5 ends with four False flags and an empty field.
                    paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcess?UserID=" + genralHelper.loadPreferences("UserId").toString()
                            + "&OrderID=" + orderId  + "&Amount=" + (Integer.parseInt(amount) * 1) + "&Currency=INR&Language=EN&RedirectURL="
                            + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&CancelURL="
                            + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&MerchantParam1=" + Uri.encode(genralHelper.loadPreferences("FirstName").toString().trim()) + " "
                            + Uri.encode(genralHelper.loadPreferences("LastName").toString().trim()) + "&MerchantParam2="
                            + noOfCoupons + "|" + genralHelper.loadPreferences("Gender").toString().trim() + "|"+ "False" +"|" + isNotifyOnRegisteredNumbers + "|"+giftValue + "&MerchantParam3="
                            + genralHelper.loadPreferences("Phone1").toString().trim() + "|" + mobileNumber + "|" + Uri.encode(firstName) + "|" + Uri.encode(lastName) + "&MerchantParam4="
                            + genralHelper.loadPreferences("UserId").toString() + "|0|" + Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim()) + "|"
                            + Uri.encode(genralHelper.loadPreferences("UserState").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim()) + "|"
                            + genralHelper.loadPreferences("UserPin").toString().trim() + "&MerchantParam5=" + Uri.encode(email) + "|" + Uri.encode(genralHelper.loadPreferences("Email").toString().trim()) + "|" + gender + "|False|False|False|False||";
                    Log.d("test", "" +paymentUrl);
                    Log.d("payment url2222" , "Payment url2222" + paymentUrl);
                }
            }
            Log.e("url", "url..." + paymentUrl);
            // Exactly one branch above set paymentUrl, because checkBool is either false or true.
            startWebView(paymentUrl);

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home action reuses onBackPressed, then sets the right-slide transition a second
        // time.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
