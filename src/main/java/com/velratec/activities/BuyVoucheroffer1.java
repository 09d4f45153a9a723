/*
 * Shows a fixed voucher-sale web page in a WebView, with a back button and a notification button.
 * onCreate wires the notification button first. With a connection, it then configures the WebView,
 * the back button and a WebViewClient that shows a "Loading..." dialog on each page start and
 * closes it when the page finishes. Offline, it opens CheckInternet and finishes.
 */
package com.velratec.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.velratec.R;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Notification_Activity;
import com.velratec.helper.GeneralHelper;
import com.velratec.utils.CheckInternet;
import com.velratec.utils.ConnectionDetector;

public class BuyVoucheroffer1 extends AppCompatActivity {
    String hotelId;
    WebView webView;
    private ProgressDialog pDialog;
    private Context myContext;
    public Toolbar sToolbar;
    private GeneralHelper genralHelper;
    ConnectionDetector connectionDetector;
    ImageView backButton, notificationButton;

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    @Override
    public void onBackPressed() {

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_activity);
        myContext = BuyVoucheroffer1.this;
        connectionDetector = new ConnectionDetector(getApplicationContext());
        genralHelper = new GeneralHelper(myContext);
        Intent i = getIntent();
        hotelId = i.getStringExtra("Hotel_Id");

        webView = (WebView) findViewById(R.id.webView);
        backButton = findViewById(R.id.logo2);
        notificationButton = findViewById(R.id.logo1);
        notificationButton.setOnClickListener(new View.OnClickListener() {// image button for notification
            @Override
            public void onClick(View view) {
                Intent intent;
                // Signed-in users, meaning those with a non-empty UserId in preferences, go to
                // Notification_Activity; everyone else goes to Login.
                if ((!genralHelper.loadPreferences("UserId").equals(null)) && !genralHelper.loadPreferences("UserId").equals("")) {
                    intent = new Intent(myContext, Notification_Activity.class);
                } else {
                    intent = new Intent(myContext, Login.class);
                }
                startActivity(intent);
            }
        });
        // Offline, the WebView is left unconfigured: CheckInternet opens and this activity
        // finishes.
        if (!connectionDetector.isConnectingToInternet()) {
            startActivity(new Intent(getApplicationContext(), CheckInternet.class));
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        } else {
            WebSettings webSettings = webView.getSettings();

            webView.getSettings().setJavaScriptEnabled(true);
            // This client is replaced by the anonymous one set below, which is the one in effect
            // when the page loads.
            webView.setWebViewClient(new CustomWebViewClient());

            webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDisplayZoomControls(true);
            webView.getSettings().setDomStorageEnabled(true);
            // setMixedContentMode exists only from Lollipop, so older devices keep their default
            // mixed-content behaviour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            webSettings.setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.getSettings().setBuiltInZoomControls(true); // allow pinch to zoom
            webView.getSettings().setUseWideViewPort(true);//enables use of wideviewport in browser
            // Together with the wide viewport, overview mode starts the page zoomed out to fit the
            // screen width.
            webSettings.setLoadWithOverviewMode(true);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the back key: step back in web history, else fall through to
                    // onBackPressed, which finishes the activity when there is no history.
                    if (webView != null) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else

                            onBackPressed();
                    } else {

                        onBackPressed();
                    }

                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Closes the dialog that onPageStarted opened for this load.
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }

                // Load errors are not handled here, so the dialog stays until the next
                // onPageFinished or onPageStarted.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // A dialog left from an earlier load, such as a redirect that starts a new
                    // page before the last one finished, is dismissed before a new one replaces
                    // it, so only one shows at a time.
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                    pDialog = new ProgressDialog(myContext);
                    pDialog.setMessage("Loading...");
                    pDialog.show();

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Keeps each followed link inside this WebView.
                    view.loadUrl(url);
                    return true;
                }
            });
            // The page is fixed here; the Hotel_Id extra read above does not change it.
            webView.loadUrl("https://www.voucherhost.example/mega-voucher-sale-start");

        }
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
