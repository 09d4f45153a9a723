package com.velratec.app.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refer and earn for a logged-in user: shows the user's referral code and the terms of the offer,
 * and shares the code through the apps that can send text.
 */
public class Rafer_Earn extends AppCompatActivity {

    public Toolbar sToolbar;
    TextView titleView, referCodeView, termsView;
    Button shareButton;
    String referralCode = "";
    private Context myContext;
    private GeneralHelper genralHelper;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rafer_earn);
        myContext = Rafer_Earn.this;
        genralHelper = new GeneralHelper(myContext);

        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText("Refer & Earn");

        referCodeView = (TextView) findViewById(R.id.txt_refer_code);
        termsView = (TextView) findViewById(R.id.txt_terms);
        shareButton = (Button) findViewById(R.id.btn_share);

        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        getReferCode();
        getReferTerms();

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (referralCode.equals("")) {
                    Toast.makeText(myContext, "Your referral code is not available yet.", Toast.LENGTH_SHORT).show();
                } else {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "Sign up with my referral code " + referralCode);
                    startActivity(Intent.createChooser(share, "Share your referral code"));
                }
            }
        });
    }

    private void getReferCode() {
        pDialog.setMessage("Getting your referral code...");
        showDialog();
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + VelraTecUrls.Get_refer_code_For + genralHelper.loadPreferences("UserId");
        Log.e("refer code", "url " + url);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideDialog();
                try {
                    if (response.getString("status").equals("SUCCESS")) {
                        referralCode = response.getString("ReferralCode");
                        referCodeView.setText(referralCode);
                        genralHelper.savePreferences("referralCode", referralCode);
                    } else {
                        Toast.makeText(myContext, "" + response.getString("errorMessage"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    private void getReferTerms() {
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + VelraTecUrls.Get_refer_term_condition;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    termsView.setText(Html.fromHtml(response.getString("ContentDescription")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Terms Error: " + error.getMessage());
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
