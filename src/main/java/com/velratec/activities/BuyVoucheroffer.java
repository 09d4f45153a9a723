/*
 * Shows a URL, passed in the "Hotel_Id" extra, in a WebView; Deeplink opens it with the whole
 * deep-link URI when no known path matches. onCreate checks connectivity first. It either
 * redirects to CheckInternet, or it enables JavaScript, DOM storage, zoom controls and mixed
 * content and then loads the URL. Navigation stays inside the WebView through CustomWebViewClient,
 * and the back key walks the WebView history before closing the activity.
 */
package com.velratec.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.velratec.R;
import com.velratec.helper.GeneralHelper;
import com.velratec.utils.CheckInternet;
import com.velratec.utils.ConnectionDetector;

public class BuyVoucheroffer extends AppCompatActivity {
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

        // Walks back through the WebView's own history first; the key closes the activity only
        // when no history remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deeplinkunknow);
        myContext = BuyVoucheroffer.this;
        connectionDetector = new ConnectionDetector(getApplicationContext());
        genralHelper = new GeneralHelper(myContext);
        Intent i = getIntent();
        // The extra holds a full URL, not an id; Deeplink puts the whole deep-link URI here.
        hotelId = i.getStringExtra("Hotel_Id");

        webView = (WebView) findViewById(R.id.webView);
        backButton = findViewById(R.id.logo2);
        notificationButton = findViewById(R.id.logo1);
        // Without a connection the WebView is never set up: CheckInternet opens and this activity
        // finishes.
        if (!connectionDetector.isConnectingToInternet()) {
            startActivity(new Intent(getApplicationContext(), CheckInternet.class));
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        } else {

            WebSettings webSettings = webView.getSettings();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new CustomWebViewClient());

            webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDisplayZoomControls(true);
            webView.getSettings().setDomStorageEnabled(true);

            // Lets an HTTPS page load HTTP subresources instead of blocking them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webView.loadUrl(hotelId);

        }
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
