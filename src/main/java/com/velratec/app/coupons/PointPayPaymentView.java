/*
 * Shows a coupon order's payment page in a WebView and turns the result that page reports into
 * analytics events and navigation. onCreate reads the order and buyer details from the launching
 * Intent, builds the request URL with paymentUrl and hands it to startWebView. Each page that
 * finishes loading on the app's own host is made, through injected JavaScript, to pass its HTML to
 * MyJavaScriptInterface.showHTML, which reads the first JSON object in it. A SUCCESS result
 * records the purchase with several trackers, opens My_Coupons and closes this screen, while FAIL
 * only shows a toast. currentPageUrl is shared between the page callbacks and the JavaScript
 * bridge.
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

public class PointPayPaymentView extends AppCompatActivity {
    private Context myContext;

    private WebView wv1;
    private GeneralHelper genralHelper;
    /**
     * Order and buyer values are copied from the Intent in onCreate and read later by paymentUrl
     * and showHTML. notifyFlag is never reassigned in this class, so it always goes into
     * MerchantParam2 as False.
     */
    String couponCount,paymentUrl,notifyFlag="False",mobileNumber,email,lastName,firstName,city,sbiValue,promoCount,gender,availCode;
    private ProgressDialog pDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
private TextView titele;
    /**
     * Shown by startWebView, then dismissed and set to null by the first onPageFinished.
     */
    ProgressDialog loadingDialog;
    public Toolbar sToolbar;
    /**
     * Written by the WebView callbacks on the UI thread and read by showHTML, which the WebView
     * calls on its JavaScript bridge thread, so it is volatile.
     */
    private volatile String currentPageUrl;
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_mainactivity);
        myContext = PointPayPaymentView.this;
        this.sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(this.sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titele=(TextView)findViewById(R.id.txt_title);
        titele.setText("Select Payment Method");
        wv1 = (WebView) findViewById(R.id.webView);
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Toast.makeText(myContext, "Please wait...", Toast.LENGTH_SHORT).show();
        Intent intent = getIntent();
        // The body runs only when all twelve checked extras are present. If any one is missing, no
        // URL is built and the WebView stays empty. Gender, Gift_Buy and the boolean extras are
        // read without a check, and a missing string extra comes back as null.
        if(intent.hasExtra("ORDER_ID"))
        if(intent.hasExtra("NO_OF_COUPONS"))
        if(intent.hasExtra("FIRST_NAME"))
        if(intent.hasExtra("LAST_NAME"))
        if(intent.hasExtra("MOBILE_NUMBER"))
        if(intent.hasExtra("IS_NOTIFY_ON_REGISTERED_NUMBER"))
        if(intent.hasExtra("EMAIL_ID"))
        if(intent.hasExtra("AMOUNT"))
        if(intent.hasExtra("sbivalue"))
        if(intent.hasExtra("setpromocount"))
        if(intent.hasExtra("Availcode"))
        if(intent.hasExtra("City"))
        {
            String order_id = intent.getStringExtra("ORDER_ID");
            couponCount = intent.getStringExtra("NO_OF_COUPONS");
            String amount = intent.getStringExtra("AMOUNT");
            sbiValue = intent.getStringExtra("sbivalue");
            promoCount = intent.getStringExtra("setpromocount");
            city=intent.getStringExtra("City");
            availCode=intent.getStringExtra("Availcode");
            firstName = intent.getStringExtra("FIRST_NAME");
            lastName = intent.getStringExtra("LAST_NAME");
            mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
            String notify_flag=intent.getStringExtra("IS_NOTIFY_ON_REGISTERED_NUMBER");
            email = intent.getStringExtra("EMAIL_ID");
            gender = intent.getStringExtra("Gender");
            String Gift_Buy=intent.getStringExtra("Gift_Buy");
            boolean gift_cart =intent.getBooleanExtra("gift_value", false);
            // gift_value picks the branch, and check_value picks the sub-branch. All three
            // build the same URL.
            if(!gift_cart) {
                Log.e("","");
                paymentUrl = paymentUrl(order_id, amount, notify_flag, Gift_Buy);
                Log.d("payment u;","Payment url"+paymentUrl);
            }
            if(gift_cart) {
                boolean check_value=intent.getBooleanExtra("check_value", false);

                if(check_value)
                {
                    String date_value=intent.getStringExtra("date_value");
                    String time_value=intent.getStringExtra("time_value");
                    paymentUrl = paymentUrl(order_id, amount, notify_flag, Gift_Buy);
                    Log.d("payment u;", "Payment url" + paymentUrl);
                }
                else
                {

                    paymentUrl = paymentUrl(order_id, amount, notify_flag, Gift_Buy);
                    Log.d("payment u;", "Payment url" + paymentUrl);
                }
            }
            Log.e("url", "url..." + paymentUrl);
            startWebView(paymentUrl);
        }
    }

    /**
     * The PointPay request URL for this order. The MerchantParam values are positional,
     * pipe-separated fields. A value that itself contains "|" shifts every later field. Amount must
     * be a whole-number string: "499" gives &Amount=499, while "499.00" makes parseInt throw
     * NumberFormatException.
     */
    private String paymentUrl(String order_id, String amount, String notify_flag, String Gift_Buy) {
        // Preference values are read from GeneralHelper each time this is called. Every value goes
        // through Uri.encode except promo_code and city_id, which are appended as given. The raw
        // pipes between the encoded values are the field separators, and MerchantParam5 ends with
        // empty fields and a trailing pipe.
        return VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcessForLoylogic?UserID=" + genralHelper.loadPreferences("UserId").toString()
                + "&OrderID=" + order_id
                + "&Amount=" + Integer.parseInt(amount) * 1
                + "&Currency=INR"
                + "&Language=EN"
                + "&RedirectURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentResponsePayTMMobile"
                + "&CancelURL=" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/MobilePaymentResponse"
                + "&MerchantParam1=" + Uri.encode(genralHelper.loadPreferences("FirstName").toString().trim() + " " + genralHelper.loadPreferences("LastName").toString().trim())
                + "&MerchantParam2=" + Uri.encode(couponCount) + "|" + Uri.encode(genralHelper.loadPreferences("Gender").toString().trim()) + "|True|" + Uri.encode(notify_flag)+"|" + Uri.encode(Gift_Buy) + "|" + notifyFlag+"|" + Uri.encode(promoCount)
                + "&MerchantParam3=" + Uri.encode(genralHelper.loadPreferences("Phone1").toString().trim()) + "|" + Uri.encode(mobileNumber) + "|" + Uri.encode(firstName) + "|" + Uri.encode(lastName)
                + "&MerchantParam4=" + Uri.encode(genralHelper.loadPreferences("UserId").toString()) + "|0" + "|" + Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim())
                + "|" + Uri.encode(genralHelper.loadPreferences("UserState").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim()) + "|" + Uri.encode(genralHelper.loadPreferences("UserPin").toString().trim())
                + "&MerchantParam5=" + Uri.encode(email) + "|" + Uri.encode(genralHelper.loadPreferences("Email").toString().trim()) + "|" + Uri.encode(gender) + "|False|False|False|False|||App-Android|"
                + "&promo_code="+availCode+"&city_id="+city
                + "&customer_identifier=" + "295411" + "&issbioffer=null" + "&city_id=(null)";
    }

    private void startWebView(String url) {
        // The client tracks the current page, removes the loading dialog, injects the HTML
        // hand-back on app-host pages and keeps every navigation inside this WebView.
        wv1.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded as soon as a navigation begins, so that showHTML compares against the
                // newest page and not only the one that just finished.
                currentPageUrl = url;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                currentPageUrl = url;
                // Only the first finished page finds a dialog. Because it is set to null after
                // that, later pages throw here, and the catch absorbs it.
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Hands the loaded page's HTML back to MyJavaScriptInterface.showHTML
                if (isAppDomain(url)) {
                    // The document element's inner HTML is wrapped back in html tags and passed as
                    // one string. Pages on other hosts get no call.
                    wv1.loadUrl("javascript:HtmlViewer.showHTML" +
                            "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                // Every link and redirect, including to other hosts, loads in this same WebView
                // instead of a browser, so the redirect back to the app's response pages is seen
                // by onPageFinished here.
                view.loadUrl(urlNewString);
                return true;
            }
        });
        // JavaScript must be enabled for the injected javascript: call to run.
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.loadUrl(url);
        // Registered under the name HtmlViewer, which is the name the injected script calls.
        wv1.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");
        // The null check keeps a repeated call from stacking a second dialog while one is still
        // showing.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(PointPayPaymentView.this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.show();
        }
    }

    /**
     * Returns true only when the page's host equals the configured domain's host, ignoring case,
     * and the schemes match whenever the domain has a scheme. For a domain on https, the same host
     * over http gives false. A null URL, or a page without a host, also gives false.
     */
    private boolean isAppDomain(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(VelraTecUrls.VELRATEC_DOMAIN_STRING);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && (base.getScheme() == null || base.getScheme().equalsIgnoreCase(page.getScheme()));
    }


    /**
     * Exposed to page scripts as HtmlViewer. On current Android versions, only methods marked
     * JavascriptInterface can be called from the page.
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
            // Checked again here because any script in the page can call HtmlViewer.showHTML, not
            // just the injected one. A page off the app's host is ignored.
            if (!isAppDomain(currentPageUrl)) {
                return;
            }
            // Takes the text from the first { to the first } inclusive. For a body such as
            // {"errorMessage":"FAIL"}, this yields FAIL. A nested object is cut at its inner },
            // and a missing errorMessage key also fails, so both end in the JSONException catch
            // below.
            int start = html.indexOf("{");
            int end = html.indexOf("}");
            if (start < 0 || end < start) {
                return;
            }
            String temp = html.substring(start, end + 1);
            try {
                JSONObject jSON = new JSONObject(temp);
                String error_message = jSON.getString("errorMessage");
                Toast t;
                // SUCCESS sends one event each to Google Analytics, Firebase and the MoEHelper
                // tracker, then replaces this screen with My_Coupons.
                if (error_message.equals("SUCCESS")) {
                    Toast.makeText(myContext, ""+error_message,Toast.LENGTH_LONG).show();
                    ((AppController) getApplication()).getGoogleAnalyticsTracker()
                            .send(new HitBuilders.EventBuilder()
                            .setCategory("App Voucher Purchase")
                            .setAction("success - "+firstName+" "+lastName+" - "+mobileNumber+" - "+Integer.parseInt(couponCount))
                            .setLabel(mobileNumber)
                            .build());
                    Bundle bundle = new Bundle();
                    bundle.putString("App_Buy_Booking", mobileNumber);
                    mFirebaseAnalytics.logEvent("App__Buy_Booking", bundle);
                    mFirebaseAnalytics.setUserProperty("App_Booking", mobileNumber);
                    PayloadBuilder quality=new PayloadBuilder();
                    Log.e("quality","quality"+quality);
                    quality.putAttrString("Mobile No.",mobileNumber).putAttrString("User name",firstName+lastName)
                            .putAttrString("Email",email)
                            .putAttrString("Gender",gender).putAttrInt("No Of Voucher", Integer.parseInt(couponCount));
                    Context ctx=PointPayPaymentView.this.getApplicationContext();
                    MoEHelper.getInstance(ctx).trackEvent("App Voucher Purchase", quality.build());
                    Intent intObjWebView = new Intent(myContext, My_Coupons.class);
                    startActivity(intObjWebView);
                    overridePendingTransition(R.anim.left_in,R.anim.left_out);
                    finish();
                    // t.show() still runs after finish(), so a SUCCESS produces both the long
                    // toast above and this short one.
                    t = Toast.makeText(myContext, ""+error_message, Toast.LENGTH_SHORT);
                } else if (error_message.equals("FAIL")) {
                    t = Toast.makeText(myContext, ""+error_message, Toast.LENGTH_SHORT);
                } else { return; }
                t.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts like Back. The right-slide transition is applied in
        // onBackPressed and then again here.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in,R.anim.right_out);
                return true;
            default:return super.onOptionsItemSelected(item);
        }
    }
}
