/*
 * Builds a payment request URL from Intent extras and saved user preferences, loads it in a
 * WebView and reacts to the payment response page. The extras "gift_value" and "check_value"
 * choose one of three URL variants, which differ in user id, amount source, the MerchantParam2
 * flag and the date and time fields. The WebViewClient keeps all navigation inside the view and
 * dismisses the loading dialog. When a finished page is the app domain's MobilePaymentResponse
 * URL, it sets onResponsePage and injects a script that hands the page HTML to
 * MyJavaScriptInterface.showHTML. showHTML parses the JSON in that HTML and, by its status, shows
 * a message, may open My_Coupons, and closes the screen.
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

import com.velratec.R;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class Giftpayment extends AppCompatActivity {

    private WebView wv1;
    public Toolbar sToolbar;
    private Context myContext;
    String paymentUrl;
    private GeneralHelper genralHelper;
    ProgressDialog loadingDialog;
    String dateValue, timeValue;
    private ProgressDialog pDialog;
    /**
     * Written on the UI thread by the WebViewClient and read in showHTML, which runs on the
     * WebView's JavaScript bridge thread. It is cleared at every page start, so HTML from any
     * other page is ignored.
     */
    private volatile boolean onResponsePage;

    /**
     * Matches URLs under the app domain that end exactly in the response path. For example, the
     * domain plus "/PaymentProcess/MobilePaymentResponse" matches, the same URL with "?id=1"
     * appended does not, and null gives false.
     */
    private static boolean isPaymentResponseUrl(String url) {
        return url != null
                && url.startsWith(VelraTecUrls.VELRATEC_DOMAIN_STRING + "/")
                && url.endsWith("PaymentProcess/MobilePaymentResponse");
    }

    /**
     * Sets up the WebView client and the JavaScript bridge, starts loading url, and opens a
     * loading dialog if none exists.
     */
    private void startWebView(String url) {

        // The client is set before loadUrl so the first page load already goes through these
        // callbacks.
        wv1.setWebViewClient(new WebViewClient() {

            //If you will not use this method url links are open in new browser not in webview
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL in this view keeps the redirect to the
                // response page inside the WebView, where onPageFinished can see it.
                view.loadUrl(url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                onResponsePage = false;
                super.onPageStarted(view, url, favicon);
            }

            public void onLoadResource(WebView view, String url) {
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    // After the first dismissal loadingDialog is null, so on later pages isShowing
                    // throws and the catch absorbs it.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                if (isPaymentResponseUrl(url)) {
                    onResponsePage = true;
                    // The script sends the full html element markup to the object registered as
                    // "HtmlViewer". The flag is set first so showHTML accepts this call.
                    wv1.loadUrl("javascript:HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                }
            }

        });

        // Javascript enabled on webview
        wv1.getSettings().setJavaScriptEnabled(true);
        // Load the url into the webview
        wv1.loadUrl(url);
        // The name must match the "HtmlViewer" object used by the script injected in
        // onPageFinished.
        wv1.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");


        // Only one loading dialog is created. onPageFinished clears the field when it dismisses
        // it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Loading...");

            loadingDialog.show();
        }

    }


    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftpayment);
        myContext = Giftpayment.this;

        sToolbar=(Toolbar)findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        wv1 = (WebView) findViewById(R.id.webView);

        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        Toast.makeText(myContext, "Please wait...", Toast.LENGTH_SHORT).show();
        Intent intent = getIntent();

        String ORDER_ID = intent.getStringExtra("ORDER_ID");
        String AMOUNT = intent.getStringExtra("AMOUNT");
        String NO_OF_COUPONS = intent.getStringExtra("NO_OF_COUPONS");
        String FIRST_NAME = intent.getStringExtra("FIRST_NAME");
        String LAST_NAME = intent.getStringExtra("LAST_NAME");
        String MOBILE_NUMBER = intent.getStringExtra("MOBILE_NUMBER");
        String FIRST_NAME1 = intent.getStringExtra("FIRST_NAME1");
        String LAST_NAME1 = intent.getStringExtra("LAST_NAME1");
        String MOBILE_NUMBER1 = intent.getStringExtra("MOBILE_NUMBER1");
        String IS_NOTIFY_ON_REGISTERED_NUMBER = intent.getStringExtra("IS_NOTIFY_ON_REGISTERED_NUMBER");
        String EMAIL_ID = intent.getStringExtra("EMAIL_ID");
        String Email = intent.getStringExtra("Email");
        String Gender = intent.getStringExtra("Gender");
        String Gender1 = intent.getStringExtra("Gender1");
        String Gift_Buy = intent.getStringExtra("Gift_Buy");
        // A missing "gift_value" extra counts as true, which selects the branch that reads
        // "check_value" and AMOUNT.
        boolean check=intent.getBooleanExtra("gift_value", true);

        // Only one of the two if blocks runs, because check is either false or true, so paymentUrl
        // is always assigned before the WebView loads it.
        if (!check) {


            // Amount is taken from NO_OF_COUPONS in this branch. Both it and Gender1 must be
            // present: parseInt and trim throw on null. The pipe-separated MerchantParam fields
            // are positional, so a value containing "|" shifts every later field. dateValue
            // and timeValue are still unset here and are sent as "null".
            paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcess?UserID=" + genralHelper.loadPreferences("UserId").toString() + "&OrderID=" + ORDER_ID + "&Amount=" + Integer.parseInt(NO_OF_COUPONS) * 1 + "&Currency=INR&Language=EN&RedirectURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&CancelURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&MerchantParam1=" + Uri.encode(FIRST_NAME1 + " " + LAST_NAME1) + "&MerchantParam2=" + NO_OF_COUPONS + "|" + Gender1.trim() + "|True|" + IS_NOTIFY_ON_REGISTERED_NUMBER + "|" + Gift_Buy + "&MerchantParam3=" + MOBILE_NUMBER1 + "|" + MOBILE_NUMBER + "|" + Uri.encode(FIRST_NAME) + "|" + Uri.encode(LAST_NAME) + "&MerchantParam4=" + genralHelper.loadPreferences("UserId").toString() + "|0|" + Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserState").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim()) + "|" + genralHelper.loadPreferences("UserPin").toString().trim() + "&MerchantParam5=" + Uri.encode(EMAIL_ID) + "|" + Uri.encode(Email) + "|" + Gender + "|False|False|False|True|"+dateValue+"|"+timeValue+"|App&promo_code=" + null + "&customer_identifier=" + genralHelper.loadPreferences("UserId").toString();

            Log.d("test", paymentUrl);

        }
        if (check) {
            // A missing "check_value" extra counts as false, which selects the variant without
            // date and time.
            boolean check_date = intent.getBooleanExtra("check_value", false);

            if(check_date==true)
            {
                dateValue=intent.getStringExtra("date_value");
                timeValue=intent.getStringExtra("time_value");
                // The UserID parameter and the first MerchantParam4 field are sent as 0 here,
                // while customer_identifier still comes from preferences. MerchantParam2 gets
                // AMOUNT as an extra sixth field, and dateValue and timeValue from the extras fill
                // their MerchantParam5 slots. Like the other variants, promo_code is concatenated
                // from null and is sent as the text "null".
                paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcess?UserID=" + 0 + "&OrderID=" + ORDER_ID + "&Amount=" + Integer.parseInt(AMOUNT) * 1 + "&Currency=INR&Language=EN&RedirectURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&CancelURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&MerchantParam1=" + Uri.encode(FIRST_NAME1 + " " + LAST_NAME1) + "&MerchantParam2=" + NO_OF_COUPONS + "|" + Gender1.trim() + "|True|" + IS_NOTIFY_ON_REGISTERED_NUMBER + "|" + Gift_Buy + "|" + AMOUNT + "&MerchantParam3=" + MOBILE_NUMBER1 + "|" + MOBILE_NUMBER + "|" + Uri.encode(FIRST_NAME) + "|" + Uri.encode(LAST_NAME) + "&MerchantParam4=" + 0 + "|" + 0 + "|" + Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserState").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim()) + "|" + genralHelper.loadPreferences("UserPin").toString().trim() + "&MerchantParam5=" + Uri.encode(EMAIL_ID) + "|" + Uri.encode(Email) + "|" + Gender + "|False|False|False|True|"+dateValue+"|"+timeValue+"|App&promo_code=" + null + "&customer_identifier=" + genralHelper.loadPreferences("UserId").toString();

            }
            else {

                // Like the variant above, but the user id comes from preferences, the
                // MerchantParam2 flag is "False", Gender1 is not trimmed, and dateValue and
                // timeValue are unset. AMOUNT must be an integer string, since parseInt throws on
                // values such as "500.00".
                paymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcess?UserID=" + genralHelper.loadPreferences("UserId").toString() + "&OrderID=" + ORDER_ID + "&Amount=" + Integer.parseInt(AMOUNT) * 1 + "&Currency=INR&Language=EN&RedirectURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&CancelURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse&MerchantParam1=" + Uri.encode(FIRST_NAME1 + " " + LAST_NAME1) + "&MerchantParam2=" + NO_OF_COUPONS + "|" + Gender1 + "|False|" + IS_NOTIFY_ON_REGISTERED_NUMBER + "|" + Gift_Buy + "&MerchantParam3=" + MOBILE_NUMBER1 + "|" + MOBILE_NUMBER + "|" + Uri.encode(FIRST_NAME) + "|" + Uri.encode(LAST_NAME) + "&MerchantParam4=" + genralHelper.loadPreferences("UserId").toString() + "|0|" + Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserState").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim()) + "|" + genralHelper.loadPreferences("UserPin").toString().trim() + "&MerchantParam5=" + Uri.encode(EMAIL_ID) + "|" + Uri.encode(Email) + "|" + Gender + "|False|False|False|True|"+dateValue+"|"+timeValue+"|App&promo_code=" + null + "&customer_identifier=" + genralHelper.loadPreferences("UserId").toString();

            }
            Log.d("test", paymentUrl);
        }


        Log.e("url", "url..." + paymentUrl);
        // The URL is logged twice and then loaded. The loading dialog is created inside
        // startWebView.
        startWebView(paymentUrl);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    // Receives the HTML of the payment response page from the WebView
    class MyJavaScriptInterface {

        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void showHTML(String html) {
            if (!onResponsePage || html == null) {
                return;
            }
            // Takes the text from the first "{" to the first "}", so the response JSON must be
            // flat. For example, "<pre>{"status":"Success","errorMessage":"Done"}</pre>" yields
            // the whole object, while a nested object would be cut short and fail to parse.
            int start = html.indexOf("{");
            int end = html.indexOf("}");
            if (start < 0 || end < start) {
                return;
            }
            String myhtml = html.substring(start, end + 1);
            try {
                JSONObject jsonObject = new JSONObject(myhtml);
                // "errorMessage" is needed even on success. If it is missing, getString throws and
                // the screen stays open.
                String error = jsonObject.getString("errorMessage");
                Activity activity;
                // "Aborted" just closes this screen, any other failure shows errorMessage and closes
                // it. "Success" opens My_Coupons and shows errorMessage.
                if (jsonObject.getString("status").equals("Aborted")) {
                    Toast.makeText(myContext, "Your Payment has been cancelled", Toast.LENGTH_LONG).show();
                    activity = Giftpayment.this;
                } else if (!jsonObject.getString("status").equalsIgnoreCase("Success")) {
                    Toast.makeText(myContext, "" + error, Toast.LENGTH_LONG).show();
                    activity = Giftpayment.this;
                } else {
                    Toast.makeText(myContext, "" + error, Toast.LENGTH_LONG).show();
                    Intent i = new Intent(myContext, My_Coupons.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    activity = Giftpayment.this;
                }
                // Every status closes this screen. On success it closes after My_Coupons has been
                // started.
                activity.finish();

            } catch (JSONException e) {
                // When the JSON cannot be parsed, the screen stays on the response page with no
                // message.
                e.printStackTrace();
            }
        }

    }


}
