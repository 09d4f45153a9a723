package com.velratec.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.velratec.R;
import com.velratec.url.VelraTecUrls;

/**
 * The packages web page: shows the URL its caller passes in the extra "Rafer_data" (the drawer
 * and home), or the packages page when none is passed (an app link).
 */
public class Package_activity extends AppCompatActivity {

    String packageUrl;
    WebView webView;
    ImageView backButton;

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
        setContentView(R.layout.activity_package);
        Intent i = getIntent();
        packageUrl = i.getStringExtra("Rafer_data");
        if (packageUrl == null) {
            // An app link to the packages opens the same page the drawer and home pass.
            packageUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/packages?inapp=1";
        }
        webView = (WebView) findViewById(R.id.webView);
        backButton = (ImageView) findViewById(R.id.logo2);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(packageUrl);
    }
}
