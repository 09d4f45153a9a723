/*
 * Takes a mobile number, checks that it is exactly ten digits, and POSTs it as the registeredemail
 * query parameter to the forgot-password endpoint through the shared Volley queue held by
 * AppController. A non-cancelable progress dialog is shown before the request is queued and hidden
 * by both the success and the error listener. On a SUCCESS status the screen opens either the
 * coupon purchase screen or Login, depending on the "Activity" extra captured in onCreate, and
 * toasts the server's errorMessage. On FAIL it only shows that toast.
 */
package com.velratec.app.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velratec.R;
import com.velratec.app.activities.Login;
import com.velratec.app.coupons.Buy_Coupons_Without_Login;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class Forget_password extends AppCompatActivity {

    private GeneralHelper genralHelper;

    Button submitButton;

    public Toolbar sToolbar;

    private ProgressDialog pDialog;
    EditText mobileNumber;

    private Context myContext;

    /**
     * Holds the "Activity" intent extra. "BuyCoupon" in any letter case sends a successful reset
     * to the coupon screen; any other value, including null when the extra is absent, sends it to
     * Login.
     */
    String callerActivity;
    private TextView titele;

    /**
     * Closes the screen and plays the right-side animation. overridePendingTransition is called
     * after finish so that it applies to this exit.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);

        myContext = this;

        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        callerActivity =getIntent().getStringExtra("Activity");



        mobileNumber = (EditText) findViewById(R.id.old_pass);

        submitButton = (Button) findViewById(R.id.btn_submit);

        // The dialog is non-cancelable, so the user cannot dismiss it while the request runs; only
        // hideDialog closes it.
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        genralHelper = new GeneralHelper(myContext);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String usernameStr = mobileNumber.getText().toString();

                // An empty field gets its own message. matches() must consume the whole string, so
                // "9876543210" passes, while "98765 43210" and eleven digits fall to the else
                // branch.
                if (usernameStr.length() == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Please Enter Mobile Number", Toast.LENGTH_LONG)
                            .show();
                }
                else if (usernameStr.matches("[0-9]{10}")) {
                    forgetPassword(usernameStr);
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Please enter 10 digits phone number.",
                            Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Only called with input that has passed the ten-digit check. The number travels in the query
     * string and the request body is null.
     */
    private void forgetPassword(final String username) {

        pDialog.setMessage("Retrieving password...");
        showDialog();

        String URL_Forgot_password = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/ForgotPasswordapi/ForgotPasswordapi?registeredemail=" + username;

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
                URL_Forgot_password, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                hideDialog();

                try {
                    // Both keys are read before status is compared. If either is missing, a
                    // JSONException is thrown and only printed, and because the dialog was already
                    // hidden the user sees nothing.
                    String errorMessage= response.getString("errorMessage");
                    String status= response.getString("status");
                    // A status other than SUCCESS or FAIL matches neither branch and produces no
                    // feedback.
                    if(status.equals("SUCCESS"))
                    {

                        // The null check keeps equalsIgnoreCase from being called on a missing
                        // extra.
                        if(callerActivity!=null&&callerActivity.equalsIgnoreCase("BuyCoupon")) {
                            Intent intent=new Intent(Forget_password.this,Buy_Coupons_Without_Login.class);
                               startActivity(intent);

                        }
                        else {
                            Intent intent = new Intent(Forget_password.this, Login.class);

                            startActivity(intent);


                        }

                        // The server's errorMessage field is also used as the success text.
                        Toast.makeText(myContext,""+errorMessage,
                                Toast.LENGTH_SHORT).show();
                    }
                    else if(status.equals("FAIL"))
                    {
                        Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is hidden first, so any network or server error leaves the screen
                // usable again.
                hideDialog();
                Toast.makeText(myContext, "Unable to process request. Please try again.",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Sets a 20-second timeout with zero retries and a multiplier of 1, so a slow server ends
        // in the error listener rather than a repeated POST.
        req.setRetryPolicy(new DefaultRetryPolicy(20000,
                0, 1f));
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * The isShowing guards make showDialog and hideDialog safe to call in any order or more than
     * once.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * The toolbar's home arrow behaves like the back button. The transition is set again after
     * onBackPressed's own call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
