/*
 * Runs a payment inside a WebView: it builds a payment request URL from the launching intent's
 * extras and stored user preferences, loads it, and reads the result back from the page the app's
 * own domain serves at the end. Control goes onCreate to startWebView to the WebViewClient
 * callbacks, and then to MyJavaScriptInterface.showHTML. onPageFinished injects script that sends
 * the page markup back through the "HtmlViewer" bridge. showHTML cuts out the first JSON object
 * and, on "SUCCESS", records analytics and moves to My_Coupons. The callbacks and the bridge share
 * currentPageUrl, so the bridge acts only while an own-domain page is loaded.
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

public class PaytemPaymentView extends AppCompatActivity {
    private GeneralHelper genralHelper;
    private Context myContext;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled from intent extras in onCreate and read again by showHTML for the analytics sent
     * after a successful payment; they stay null if onCreate's required extras are missing.
     */
    String noOfCoupons, firstName, lastName, mobileNumber, emailId, gender, paymentUrl,city,availCode;

    // Progress dialog
    private ProgressDialog pDialog;
    /**
     * Created by startWebView only while null, then dismissed and set back to null on the first
     * finished page.
     */
    ProgressDialog loadingDialog;
    public Toolbar sToolbar;
    private TextView titele;
    private WebView wv1;
    /**
     * defaultFlag goes unchanged into the sixth field of MerchantParam2, and promoCount into the
     * seventh.
     */
    String defaultFlag = "False", sbiValue, promoCount;
    /**
     * Written by the WebViewClient callbacks on the UI thread and read by showHTML, which the
     * WebView calls on its own bridge thread; volatile makes the latest written URL visible there.
     */
    private volatile String currentPageUrl;

    /**
     * Matches a URL against the configured domain by host alone, ignoring letter case, port, path
     * and query; a null URL, or one with no host such as a javascript: URL, gives false, and so
     * does a subdomain.
     */
    private boolean isVelraTecPage(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String domainHost = Uri.parse(VelraTecUrls.VELRATEC_DOMAIN_STRING).getHost();
        // Both hosts must be non-null, so if the domain constant itself has no host, no page
        // counts as the app's own.
        return host != null && domainHost != null && host.equalsIgnoreCase(domainHost);
    }

    private void startWebView(String url) {
        wv1.setWebViewClient(new WebViewClient() {
            public void onLoadResource(WebView view, String url) {

            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recording the URL as loading starts means a bridge call is checked against the
                // page now loading rather than the one before it.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                currentPageUrl = url;

                // On the first finished page the dialog is dismissed and nulled; on later pages
                // loadingDialog is already null, and the exception from isShowing lands in this
                // catch before the own-domain check below runs.
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Hand the loaded page's HTML to the JavaScript interface to read the payment result
                if (isVelraTecPage(url)) {
                    // The script wraps the document's inner markup in html tags and passes it as
                    // one string; because only own-domain pages are sent, pages on the gateway's
                    // hosts never reach showHTML.
                    wv1.loadUrl("javascript:HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                }
            }

            // Every navigation, including the hop to the gateway and the redirect back, is loaded
            // in this same WebView instead of an outside browser, so onPageFinished sees the final
            // response page.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

        // JavaScript is needed both for the injected javascript: URL and for the page to call the
        // bridge.
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.loadUrl(url);
        // The name "HtmlViewer" must match the object named in the script injected in
        // onPageFinished.
        wv1.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");

        // Shows the loading dialog only when none exists yet; onPageFinished dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the payment page with a slide-out animation, without letting the WebView step
        // back through its own history.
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
        titele = (TextView) findViewById(R.id.txt_title);
        titele.setText("Select Payment Method");
        wv1 = (WebView) findViewById(R.id.webView);
        genralHelper = new GeneralHelper(myContext);

        // Not cancelable, so a back press cannot dismiss it while it is showing.
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Toast.makeText(myContext, "Please wait...",
                Toast.LENGTH_SHORT).show();

        Intent intent = getIntent();
        // All twelve extras must be present or no URL is built and the WebView stays empty;
        // "Gender", "Gift_Buy", "gift_value" and "check_value" are optional, and the two booleans
        // default to false.
        if (intent.hasExtra("ORDER_ID") &&
                intent.hasExtra("NO_OF_COUPONS") && intent.hasExtra("FIRST_NAME") &&
                intent.hasExtra("LAST_NAME") && intent.hasExtra("MOBILE_NUMBER")
                && intent.hasExtra("IS_NOTIFY_ON_REGISTERED_NUMBER") && intent.hasExtra("EMAIL_ID") && intent.hasExtra("AMOUNT")
                && intent.hasExtra("sbivalue") && intent.hasExtra("setpromocount") && intent.hasExtra("Availcode") && intent.hasExtra("City")) {
            String orderId = intent.getStringExtra("ORDER_ID");
            noOfCoupons = intent.getStringExtra("NO_OF_COUPONS");
            String amount = intent.getStringExtra("AMOUNT");
            sbiValue = intent.getStringExtra("sbivalue");
            promoCount = intent.getStringExtra("setpromocount");
             city = intent.getStringExtra("City");
            availCode = intent.getStringExtra("Availcode");
            firstName = intent.getStringExtra("FIRST_NAME");
            lastName = intent.getStringExtra("LAST_NAME");
            mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
            String isNotifyOnRegisteredNumber = intent.getStringExtra("IS_NOTIFY_ON_REGISTERED_NUMBER");
            emailId = intent.getStringExtra("EMAIL_ID");
            gender = intent.getStringExtra("Gender");
            String buy_gift = intent.getStringExtra("Gift_Buy");
            // Picks the branch below; each branch assigns paymentUrl, so exactly one of them runs.
            boolean gift_case = intent.getBooleanExtra("gift_value",false);
            // Non-gift purchase. MerchantParam3 is stored phone, given mobile, first and last
            // name; MerchantParam4 is user id, 0, address, state, city and pin; MerchantParam5 is
            // the given email, stored email, gender, four "False" flags, two empty fields and
            // "App-Android".
            if(gift_case==false) {
                Log.e("","");
                // Amount must be an integer string, because "499.00" makes parseInt throw. Values
                // are URL-encoded, but a '|' inside a name or address still shifts
                // how the fields split. For example, MerchantParam2 with 2 coupons, gender "M",
                // notify "Y", gift "N", defaultFlag "False" and promo count 0 reads
                // "2|M|True|Y|N|False|0".
                paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcessForPaytm?" + "UserID=" + genralHelper.loadPreferences("UserId").toString() + "&" +
                        "OrderID=" + orderId + "&" +
                        "Amount=" + (Integer.parseInt(amount)*1) + "&" +
                        "Currency=INR&Language=EN&" +
                        "RedirectURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentResponsePayTMMobile&" +
                        "CancelURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&" +
                        "MerchantParam1=" + Uri.encode(genralHelper.loadPreferences("FirstName").toString().trim() + " " + genralHelper.loadPreferences("LastName").toString().trim()) + "&" +
                        "MerchantParam2=" + noOfCoupons + "|" + Uri.encode(genralHelper.loadPreferences("Gender").toString().trim()) + "|True|" + isNotifyOnRegisteredNumber + "|" + buy_gift + "|" + defaultFlag + "|" + promoCount + "&" +
                        "MerchantParam3=" + Uri.encode(genralHelper.loadPreferences("Phone1").toString().trim()) + "|" + Uri.encode(mobileNumber) + "|" + Uri.encode(firstName) + "|" + Uri.encode(lastName) + "&" +
                        "MerchantParam4=" + genralHelper.loadPreferences("UserId").toString() + "|0|" + Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserState").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserPin").toString().trim()) + "&" +
                        "MerchantParam5=" + Uri.encode(emailId) + "|" + Uri.encode(genralHelper.loadPreferences("Email").toString().trim()) + "|" + Uri.encode(gender) + "|False|False|False|False|||App-Android|" + "&" +"promo_code=" + availCode +"&" + "city_id=" + city + "&customer_identifier=295411&issbioffer=null&city_id=(null)";
                Log.d("payment u;", "Payment url" + paymentUrl);
            }
            if(gift_case==true){
                // The gift branch splits on "check_value", but both of its sub-branches build the
                // same string as the non-gift branch, so a change to the request format has to be
                // made in all three places.
                if(intent.getBooleanExtra("check_value",false)) {
                    intent.getStringExtra("date_value");
                    intent.getStringExtra("time_value");
                    // Same query string as the non-gift branch, field for field.
                    paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcessForPaytm?" + "UserID=" + genralHelper.loadPreferences("UserId").toString() + "&" +
                            "OrderID=" + orderId + "&" +
                            "Amount=" + (Integer.parseInt(amount)*1) + "&" +
                            "Currency=INR&Language=EN&" +
                            "RedirectURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentResponsePayTMMobile&" +
                            "CancelURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&" +
                            "MerchantParam1=" + Uri.encode(genralHelper.loadPreferences("FirstName").toString().trim() + " " + genralHelper.loadPreferences("LastName").toString().trim()) + "&" +
                            "MerchantParam2=" + noOfCoupons + "|" + Uri.encode(genralHelper.loadPreferences("Gender").toString().trim()) + "|True|" + isNotifyOnRegisteredNumber + "|" + buy_gift + "|" + defaultFlag + "|" + promoCount + "&" +
                            "MerchantParam3=" + Uri.encode(genralHelper.loadPreferences("Phone1").toString().trim()) + "|" + Uri.encode(mobileNumber) + "|" + Uri.encode(firstName) + "|" + Uri.encode(lastName) + "&" +
                            "MerchantParam4=" + genralHelper.loadPreferences("UserId").toString() + "|0|" + Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserState").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserPin").toString().trim()) + "&" +
                            "MerchantParam5=" + Uri.encode(emailId) + "|" + Uri.encode(genralHelper.loadPreferences("Email").toString().trim()) + "|" + Uri.encode(gender) + "|False|False|False|False|||App-Android|" + "&" +"promo_code=" + availCode +"&" + "city_id=" + city + "&customer_identifier=295411&issbioffer=null&city_id=(null)";
                    Log.d("payment u;", "Payment url" + paymentUrl);
                }
                else {
                    // Same query string again, used when "check_value" is absent or false.
                    paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcessForPaytm?" + "UserID=" + genralHelper.loadPreferences("UserId").toString() + "&" +
                            "OrderID=" + orderId + "&" +
                            "Amount=" + (Integer.parseInt(amount)*1) + "&" +
                            "Currency=INR&Language=EN&" +
                            "RedirectURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentResponsePayTMMobile&" +
                            "CancelURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&" +
                            "MerchantParam1=" + Uri.encode(genralHelper.loadPreferences("FirstName").toString().trim() + " " + genralHelper.loadPreferences("LastName").toString().trim()) + "&" +
                            "MerchantParam2=" + noOfCoupons + "|" + Uri.encode(genralHelper.loadPreferences("Gender").toString().trim()) + "|True|" + isNotifyOnRegisteredNumber + "|" + buy_gift + "|" + defaultFlag + "|" + promoCount + "&" +
                            "MerchantParam3=" + Uri.encode(genralHelper.loadPreferences("Phone1").toString().trim()) + "|" + Uri.encode(mobileNumber) + "|" + Uri.encode(firstName) + "|" + Uri.encode(lastName) + "&" +
                            "MerchantParam4=" + genralHelper.loadPreferences("UserId").toString() + "|0|" + Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserState").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserPin").toString().trim()) + "&" +
                            "MerchantParam5=" + Uri.encode(emailId) + "|" + Uri.encode(genralHelper.loadPreferences("Email").toString().trim()) + "|" + Uri.encode(gender) + "|False|False|False|False|||App-Android|" + "&" +"promo_code=" + availCode +"&"  + "city_id=" + city+ "&customer_identifier=295411&issbioffer=null&city_id=(null)";
                    Log.d("payment u;", "Payment url" + paymentUrl);
                }
            }


            Log.e("url","url..."+paymentUrl);
            // Reached only when every required extra exists, so paymentUrl has been set by one of
            // the branches above.
            startWebView(paymentUrl);
        }
    }

    /**
     * Bridge object exposed to page script as "HtmlViewer"; as an inner class it can call the
     * activity's finish, startActivity and fields directly.
     */
    class MyJavaScriptInterface {

        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        public void closeMyActivity(){
            finish();
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void showHTML(String html){
            // Checked again here, since script on any page could call the bridge; a call while a
            // page on another host is current is ignored.
            if (!isVelraTecPage(currentPageUrl)) {
                return;
            }
            // Takes the first '{' through the first '}' after it. For example
            // "<html><body>{\"errorMessage\":\"SUCCESS\"}</body></html>" yields
            // {"errorMessage":"SUCCESS"}. Only a flat object parses in full, and markup with no
            // brace pair returns at once.
            int start = html.indexOf("{"), end = html.indexOf("}");
            if (start < 0 || end < start) {
                return;
            }
            String json = html.substring(start, end + 1);
            try {
                JSONObject obj = new JSONObject(json);
                // A missing "errorMessage" key throws JSONException into the catch below; any
                // value other than "SUCCESS" or "FAIL" does nothing, so the user stays on the
                // page.
                String message = obj.getString("errorMessage");
                if(message.equals("SUCCESS")){
                    // Records the purchase in three analytics services in turn; noOfCoupons must
                    // parse as an integer for both the tracker action and the voucher count
                    // attribute, and only JSONException is caught here.
                    Toast.makeText(myContext, "" + message,Toast.LENGTH_LONG).show();
                    ((AppController) getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("App Voucher Purchase")
                            .setAction("success - " + firstName + " " + lastName + " - " +
                                    mobileNumber + " - " + Integer.parseInt(noOfCoupons))
                            .setLabel(mobileNumber)
                            .build());
                    Bundle params = new Bundle();
                    params.putString("App_Buy_Booking", mobileNumber);
                    mFirebaseAnalytics.logEvent("App__Buy_Booking", params);
                    mFirebaseAnalytics.setUserProperty("App_Booking", mobileNumber);
                    PayloadBuilder quality = new PayloadBuilder();
                    Log.e("quality", "quality" + quality);
                    quality.putAttrString("Mobile No.", mobileNumber)
                            .putAttrString("User name", firstName + lastName)
                            .putAttrString("Email", emailId)
                            .putAttrString("Gender", gender)
                            .putAttrInt("No Of Voucher", Integer.parseInt(noOfCoupons));
                    MoEHelper.getInstance(getApplicationContext())
                            .trackEvent("App Voucher Purchase", quality.build());
                    // Opens the coupon list and then finishes this activity, so Back from
                    // My_Coupons does not return to the payment page.
                    Intent i = new Intent(myContext, My_Coupons.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                    Toast.makeText(myContext, "" + message,Toast.LENGTH_SHORT).show();
                }
                else if(message.equals("FAIL")){
                    // A failed payment only shows the message; the page stays open so the user can
                    // leave it with Back.
                    Toast.makeText(myContext, "" + message,Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button behaves like the back button and closes the payment page.
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
