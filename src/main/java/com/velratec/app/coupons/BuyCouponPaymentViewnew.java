/*
 * Builds a payment-request URL from intent extras and stored user preferences, opens it in a
 * WebView, and acts on the JSON that the server's response page shows. onCreate picks one of three
 * URL layouts (gift or not, scheduled or not) and hands the result to startWebView. The
 * WebViewClient records each page URL in currentPageUrl and, when the response page finishes,
 * injects JavaScript that passes the page HTML to the HtmlViewer bridge. The bridge parses the
 * status and then shows a message, closes the screen or opens My_Coupons. A separate popup dialog
 * offers a button that opens MainActivity.
 */
package com.velratec.app.coupons;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCouponPaymentViewnew extends AppCompatActivity {

    private WebView wv1;
    private ProgressDialog pDialog;
    private Context myContext;
    private GeneralHelper genralHelper;
    /**
     * Set only in onCreate, once every required extra is present, and then passed to startWebView.
     */
    String get_PaymentUrl;
    /**
     * Filled from intent extras; user_gender goes only into the non-gift URL, while gender goes
     * into MerchantParam5 on every path.
     */
    String first_name, last_name, user_gender, mobileno, emailid, gender;

    public Toolbar sToolbar;
    /**
     * Created in startWebView only while null, and set back to null in onPageFinished after its
     * first dismissal, so it is shown once per load of this activity.
     */
    ProgressDialog loadingDialog;
    /**
     * Written by the WebViewClient callbacks and read by showHTML when the page's JavaScript calls
     * it, so volatile makes each write visible to the bridge.
     */
    private volatile String currentPageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_mainactivity);
        myContext = this;

        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        wv1 = (WebView) findViewById(R.id.webView);
        genralHelper = new GeneralHelper(myContext);

        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);
        Toast.makeText(myContext, "Please wait...", Toast.LENGTH_SHORT).show();

        Intent intent = getIntent();
        // Only these seven extras are checked; if any one is absent, no URL is built, nothing
        // loads and the screen stays empty.
        if (intent.hasExtra("ORDER_ID") && intent.hasExtra("NO_OF_COUPONS")
                && intent.hasExtra("FIRST_NAME") && intent.hasExtra("LAST_NAME")
                && intent.hasExtra("MOBILE_NUMBER") && intent.hasExtra("IS_NOTIFY_ON_REGISTERED_NUMBER")
                && intent.hasExtra("EMAIL_ID")) {
            String order_id = intent.getStringExtra("ORDER_ID");
            String no_of_coupons = intent.getStringExtra("NO_OF_COUPONS");
            first_name = intent.getStringExtra("FIRST_NAME");
            last_name = intent.getStringExtra("LAST_NAME");
            mobileno = intent.getStringExtra("MOBILE_NUMBER");
            String is_notify = intent.getStringExtra("IS_NOTIFY_ON_REGISTERED_NUMBER");
            // Parsed with Integer.parseInt, so it must be a whole decimal such as "500"; the "*1"
            // leaves the value unchanged, giving Amount=500.
            String amt = intent.getStringExtra("AMOUNT");
            emailid = intent.getStringExtra("EMAIL_ID");
            gender = intent.getStringExtra("Gender");
            user_gender = intent.getStringExtra("user_gendergest");
            String custom_delivery = intent.getStringExtra("Gift_Buy");
            // false builds the whole URL in one piece with user_gender and the "True" flag; true
            // builds a prefix with the "Gender" preference and "False", then appends a shared
            // suffix.
            boolean is_gift = intent.getBooleanExtra("gift_value", false);
            if (is_gift == false) {
                // Stored in the fields declared below onCreate because MerchantParam5 reads them
                // on both paths.
                dateValue = intent.getStringExtra("date_value");
                timeValue = intent.getStringExtra("time_value");
                // Free-text values are URL-encoded, but none may contain '|' without shifting
                // the fields inside each pipe-joined MerchantParam. Concatenating null writes the
                // text "null" as promo_code.
                get_PaymentUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcess?UserID="+
                genralHelper.loadPreferences("UserId").toString()+"&OrderID="+order_id+"&Amount="+Integer.parseInt(amt)*1+"&Currency=INR&Language=EN&RedirectURL="+VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/MobilePaymentResponse&" +
                     "CancelURL="+ VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/MobilePaymentResponse&" +
                    "MerchantParam1="+Uri.encode(genralHelper.loadPreferences("FirstName").toString().trim()+" "+genralHelper.loadPreferences("LastName").toString().trim())+"&MerchantParam2="+no_of_coupons+"|"+
                    user_gender+"|True|"+is_notify+"|"+custom_delivery+"|"+ Integer.parseInt(amt)+"&"+"MerchantParam3="+genralHelper.loadPreferences("Phone1").toString().trim()+"|"+mobileno+"|"+Uri.encode(first_name)+"|"
                    +Uri.encode(last_name)+"&MerchantParam4="+ genralHelper.loadPreferences("UserId").toString()+"|0|"+Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim())+
                    "|"+Uri.encode(genralHelper.loadPreferences("UserState").toString().trim())+"|"+Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim())+
                    "|"+genralHelper.loadPreferences("UserPin").toString().trim()+
                    "&MerchantParam5="+Uri.encode(emailid)+"|"+Uri.encode(genralHelper.loadPreferences("Email").toString().trim())+"|"+
                    gender+"|False|False|False|True|"+dateValue+"|"+timeValue+"|App"+"&promo_code="+null+
                    "&customer_identifier="+genralHelper.loadPreferences("UserId").toString();
            }
            if (is_gift ==true) {
                // When check_value is false, the date and time extras are not read, so dateValue
                // and timeValue stay null in a new activity and appear in the URL as the text
                // "null".
                boolean is_scheduled = intent.getBooleanExtra("check_value",false);
                if(is_scheduled)
             {
                 dateValue = intent.getStringExtra("date_value");
                 timeValue = intent.getStringExtra("time_value");
                 // Apart from reading date and time first, this prefix matches the one in the else
                 // branch character for character.
                 get_PaymentUrl =VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcess?UserID="+
                            genralHelper.loadPreferences("UserId").toString()+"&OrderID="+order_id+"&Amount="+Integer.parseInt(amt)*1+"&Currency=INR&Language=EN&RedirectURL="+VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/MobilePaymentResponse&" +
                             "CancelURL="+ VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/MobilePaymentResponse&" +
                                    "MerchantParam1="+Uri.encode(genralHelper.loadPreferences("FirstName").toString().trim()+" "+genralHelper.loadPreferences("LastName").toString().trim())+"&MerchantParam2="+no_of_coupons+"|"+
                                    genralHelper.loadPreferences("Gender").toString().trim()+"|False|"+is_notify+"|";
             }

             else {
                 get_PaymentUrl =VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcess?UserID="+
                            genralHelper.loadPreferences("UserId").toString()+"&OrderID="+order_id+"&Amount="+Integer.parseInt(amt)*1+"&Currency=INR&Language=EN&RedirectURL="+VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/MobilePaymentResponse&" +
                             "CancelURL="+ VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/MobilePaymentResponse&" +
                                    "MerchantParam1="+Uri.encode(genralHelper.loadPreferences("FirstName").toString().trim()+" "+genralHelper.loadPreferences("LastName").toString().trim())+"&MerchantParam2="+no_of_coupons+"|"+
                                    genralHelper.loadPreferences("Gender").toString().trim()+"|False|"+is_notify+"|";
             }
                // custom_delivery completes MerchantParam2; MerchantParam3 to MerchantParam5 then
                // follow the same layout as the non-gift URL.
                get_PaymentUrl += custom_delivery+"&MerchantParam3="+genralHelper.loadPreferences("Phone1").toString().trim()+"|"+mobileno+"|"+Uri.encode(first_name)+"|"
                        +Uri.encode(last_name)+"&MerchantParam4="+ genralHelper.loadPreferences("UserId").toString()+"|0|"+Uri.encode(genralHelper.loadPreferences("UserAddress").toString().trim())+
                        "|"+Uri.encode(genralHelper.loadPreferences("UserState").toString().trim())+"|"+Uri.encode(genralHelper.loadPreferences("UserCity").toString().trim())+
                        "|"+genralHelper.loadPreferences("UserPin").toString().trim()+
                        "&MerchantParam5="+Uri.encode(emailid)+"|"+Uri.encode(genralHelper.loadPreferences("Email").toString().trim())+"|"+
                        gender+"|False|False|False|True|"+dateValue+"|"+timeValue+"|App"+"&promo_code="+null+
                        "&customer_identifier="+genralHelper.loadPreferences("UserId").toString();
            }
            // Reached only when the extras check passes; both branches have assigned
            // get_PaymentUrl by this point.
            startWebView(get_PaymentUrl);
        }
    }

    /**
     * Instance fields, so they start as null even though they are declared after onCreate.
     */
    String dateValue, timeValue;

    /**
     * Matches only URLs under the domain that end in the response path; for example, the domain
     * plus "/PaymentProcess/MobilePaymentResponse" matches, but the same URL with "?id=1" added
     * does not, and the "/" check rejects a longer host that merely begins with the domain text.
     */
    private static boolean isResponsePage(String url) {
        return url != null
                && url.startsWith(VelraTecUrls.VELRATEC_DOMAIN_STRING + "/")
                && url.endsWith("PaymentProcess/MobilePaymentResponse");
    }

    /**
     * Registered on the WebView under the name "HtmlViewer", which is the name the injected script
     * calls.
     */
    class MyJavaScriptInterface {
        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void showHTML(String html) {
            // Ignores any call unless the current page is the response page, so HTML from other
            // pages is never parsed as a payment result.
            if (!isResponsePage(currentPageUrl)) {
                return;
            }
            // Takes the text from the first '{' to the first '}', so the result must be a flat
            // JSON object. A page with no '{' or '}' is ignored.
            int start = html.indexOf("{");
            int end = html.indexOf("}");
            // Also drops inputs where the first '}' comes before the first '{'; in "}{" the end is
            // 0 and the start is 1, so nothing is parsed.
            if (start < 0 || end < start) {
                return;
            }
            // For "<html><body>{"status":"SUCCESS","errorMessage":"Done"}</body></html>", this
            // yields the object text from '{' through '}' inclusive.
            String j_object = html.substring(start, end + 1);
            try {
                JSONObject jsonObject = new JSONObject(j_object);


                // getString throws JSONException when a key is missing, and the catch below only
                // prints it, so the user stays on the response page.
                String errorMessage = jsonObject.getString("errorMessage");
                Log.d("mymsg", errorMessage);
                String status = jsonObject.getString("status");
                Log.d("mymsg", status);
                // These short toasts match case exactly, so "SUCCESS" shows errorMessage twice,
                // once short here and once long below.
                if (status.equals("SUCCESS")) {
                    Toast.makeText(myContext, errorMessage + "", Toast.LENGTH_SHORT).show();
                } else if (status.equals("FAIL")) {
                    Toast.makeText(myContext, errorMessage + "", Toast.LENGTH_SHORT).show();
                }
                // "Aborted" and any other failure return to the previous screen. Only SUCCESS
                // opens My_Coupons.
                if (status.equals("Aborted")) {
                    Toast.makeText(myContext, "Your Payment has been cancelled", Toast.LENGTH_LONG).show();
                    finish();
                } else if (!status.equalsIgnoreCase("Success")) {
                    Toast.makeText(myContext, errorMessage + "", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(myContext, errorMessage + "", Toast.LENGTH_LONG).show();

                    // The payment screen is finished after My_Coupons starts, so pressing back
                    // from there skips the payment page.
                    Intent intent = new Intent(myContext, My_Coupons.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();

                }
            } catch (JSONException e) {
                // A malformed object is only logged; the screen neither closes nor moves on.
                e.printStackTrace();
            }


        }
    }


    private void startWebView(String url) {
        wv1.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded at page start so that a showHTML call from a page still loading is
                // checked against that page's URL.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                currentPageUrl = url;
                try {
                    // After the first dismissal loadingDialog is null, and the surrounding catch
                    // absorbs what the isShowing call then does.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The script runs only on the response page, which matches the gate inside
                // showHTML.
                if (isResponsePage(url)) {
                    // Hand the response page's HTML to MyJavaScriptInterface.showHTML
                    wv1.loadUrl("javascript:HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");

                }

            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Keeps every navigation, including the gateway's redirect back to the response
                // URL, inside this WebView; returning true stops the WebView loading the URL a
                // second time by itself.
                view.loadUrl(url);
                return true;
            }
        });
        // Must stay enabled, or the injected javascript: URL in onPageFinished has no effect and
        // no result is ever handled.
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.loadUrl(url);
        // The first page to load is the request page, and the bridge is only called from the
        // response page that follows it.
        wv1.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");
        // The null check stops a second progress dialog from being stacked if startWebView runs
        // again while one is still present.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(BuyCouponPaymentViewnew.this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.show();
        }
    }


    @Override
    public void onBackPressed() {
        // Finishes without a result, so leaving mid-payment returns to the caller with no status.
        finish();

        overridePendingTransition(R.anim.right_in, R.anim.right_out);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();

                // onBackPressed has already applied this same transition, so it is set twice.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
        }


        return super.onOptionsItemSelected(menuItem);
    }


    private void showDialog() {
        // The guard stops pDialog from being shown twice; it was made non-cancelable in onCreate,
        // so it closes only through hideDialog.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Holds the current popup so that listeners inside Cancledialog can dismiss it through this
     * field.
     */
    Cancledialog cd;

    private void openPopUp3() {
         cd = new Cancledialog(BuyCouponPaymentViewnew.this, true, 1);
        // Must come before show(), because show() runs the dialog's onCreate, which calls
        // setContentView.
        cd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cd.getWindow().setGravity(Gravity.CENTER);
        cd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cd.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        cd.show();
        // Cleared after show() so the dialog window can take focus and bring up the soft keyboard.
        cd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Popup built from the giftcancle layout; the constructor only stores its arguments, and all
     * views are wired up in onCreate.
     */
    private class Cancledialog extends Dialog {

        private Context myCityDialogContext;
        RelativeLayout dialogMain;
        private int myFlagForCityOther;
        boolean cancelable = false;
        public WebView web1;


        public Cancledialog(Context context, boolean cancelableval,
                            int flagForCityOther) {
            super(context);
            myCityDialogContext = context;
            cancelable = cancelableval;
            myFlagForCityOther = flagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.giftcancle);


            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
           web1=findViewById(R.id.webView);

            Button button=findViewById(R.id.btn_addWishlist);
            com.rey.material.widget.Button button2=findViewById(R.id.OK);
            TextView tv_privacy=findViewById(R.id.textView1122);
            // The asset font is loaded again each time the dialog is created and applies only to
            // tv_privacy.
            Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/JosefinSans-Regular.ttf");
            tv_privacy.setTypeface(font);

            ImageView iv_close;
            iv_close=(ImageView)findViewById(R.id.cross_close);
            // Opens MainActivity with Buy_Coupons_Without_Login set to "True"; neither the dialog
            // nor this activity is closed here.
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(myContext, MainActivity.class);

                    intent.putExtra("Buy_Coupons_Without_Login", "True");

                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            });
            // Tapping anywhere on the root layout closes the popup, as the close icon below also
            // does.
            dialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cd.dismiss();
                    cd.cancel();
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cd.dismiss();
                }
            });
        }
    }
}
