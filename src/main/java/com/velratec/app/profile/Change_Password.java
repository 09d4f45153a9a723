/*
 * Lets a signed-in user replace their password, using the stored old password and profile details
 * instead of asking for them. onCreate loads the user id, name, phone, email and current password
 * from preferences through GeneralHelper, shows the old password read-only, and wires the submit
 * button. The button checks the two new-password fields and only then calls changePassword, which
 * sends one POST through the shared Volley queue. On a "SUCCESS" status the new password replaces
 * the stored one and the screen closes, opening MainActivity first when launched from
 * registration.
 */
package com.velratec.app.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class Change_Password extends AppCompatActivity {

    // Progress dialog
    private ProgressDialog pDialog;
    public Toolbar sToolbar;
    private Context myContext;
    private EditText edtxt_old_pass, edtxt_new_password, edtxt_re_password;
    private Button btn_submit;
    RelativeLayout centerView;
    TextView titleView;
    /**
     * Copied from preferences in onCreate and read later by changePassword to build the request;
     * newPassword is set on each submit click.
     */
    String newPassword, oldPassword, firstName, phoneNo, email;
    int userId;
    private GeneralHelper genralHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pass);

        myContext = Change_Password.this;
        genralHelper = new GeneralHelper(myContext);

        // Progress dialog
        pDialog = new ProgressDialog(myContext);
        // Not cancelable, so the dialog stays up until the response or error callback calls
        // hideDialog.
        pDialog.setCancelable(false);

        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        centerView = (RelativeLayout) findViewById(R.id.center_view);
        edtxt_old_pass = (EditText) findViewById(R.id.edtxt_old_pass);
        edtxt_new_password = (EditText) findViewById(R.id.edtxt_new_password);
        edtxt_re_password = (EditText) findViewById(R.id.edtxt_re_password);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // The old password comes from the stored value, not from user input; the field below is
        // disabled, so what is sent always matches what is shown.
        oldPassword = genralHelper.loadPreferences("Password");

        edtxt_old_pass.setText(genralHelper.loadPreferences("Password"));
        edtxt_old_pass.setEnabled(false);

        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText("Change password");
        try {
            // A non-numeric stored id throws NumberFormatException, which shows a sign-in message
            // and closes the screen before the submit listener is attached, so changePassword
            // cannot run without a parsed userId.
            userId = Integer.parseInt(genralHelper.loadPreferences("UserId").toString());
        } catch (NumberFormatException e) {
            Toast.makeText(myContext, "Please sign in to change your password.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        firstName = genralHelper.loadPreferences("FirstName");
        phoneNo = genralHelper.loadPreferences("Phone1");
        email = genralHelper.loadPreferences("Email");

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are trimmed, so "abc " and "abc" count as equal and "abc" is what
                // gets sent.
                newPassword = edtxt_new_password.getText().toString().trim();
                String confrim = edtxt_re_password.getText().toString().trim();

                // Checks run in order: both fields filled, then the forbidden characters, then
                // equality; a request is sent only when all three pass.
                if (!newPassword.isEmpty() && !confrim.isEmpty()) {
                    if (newPassword.contains("$") || newPassword.contains("#")) {
                        edtxt_new_password.requestFocus();
                        Toast.makeText(myContext, "Special Character # and & are not allow.", Toast.LENGTH_LONG).show();
                    } else {
                        if (newPassword.equals(confrim)) {
                            changePassword();
                        } else {
                            Toast.makeText(myContext, "Please make sure New password and confirm password are equal!", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(myContext, "Please enter the credentials!", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();
                // onBackPressed already applies the same transition after finish, so this call
                // repeats it.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void changePassword() {

        pDialog.setMessage("Changing password...");
        showDialog();
        // Every value travels in the query string; Uri.encode escapes reserved characters so that,
        // for example, a password containing "&" or "=" cannot split into extra parameters. The
        // new password is sent under the ConfirmPassword key.
        String resetUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Loginapi/ChangePasswordMobile?UserId=" + userId + "&OldPassword=" + Uri.encode(oldPassword) +
                "&ConfirmPassword=" + Uri.encode(newPassword) + "&Email=" + Uri.encode(email) + "&FirstName=" + Uri.encode(firstName) + "&PhoneNo=" + Uri.encode(phoneNo);

        Log.e("URL_LOGIN", "URL_LOGIN" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Loginapi/ChangePasswordMobile?UserId=" + userId);

        Request<String> strReq = new StringRequest(Request.Method.POST, resetUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                hideDialog();
                // response to be shown
                try {
                    // The body must be a JSON object holding both "errorMessage" and "status";
                    // non-JSON text or a missing key raises JSONException and shows the generic
                    // retry message.
                    JSONObject jsonObject = new JSONObject(response);

                    String responseMessage = jsonObject.getString("errorMessage");
                    String registrationStatus = jsonObject.getString("status");
                    // Only the exact string "SUCCESS" is treated as success; saving the new
                    // password keeps the read-only old-password field correct the next time this
                    // screen opens.
                    if(registrationStatus.equals("SUCCESS")){
                        genralHelper.savePreferences("Password", newPassword);
                    }else{
                        // An empty server message falls back to a fixed text, and the early return
                        // keeps the screen open for another try.
                        Toast.makeText(myContext, responseMessage.isEmpty() ? "Unable to change password." : responseMessage, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Redirecting from Registration to Main
                    if (getIntent().hasExtra("FROM_REGISTRATION") && getIntent().getExtras().getString("FROM_REGISTRATION").equalsIgnoreCase("true")) {
                        Intent intent = new Intent(myContext, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Unable to change password. Please try again.", Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // error in getting json
                hideDialog();
                Toast.makeText(myContext, "Unable to change password. Please check your connection and try again.", Toast.LENGTH_LONG).show();
            }
        });
        // 20000 ms timeout, 0 retries and backoff multiplier 1.0, so Volley does not resend this
        // state-changing POST after a timeout.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Builds a JSON body from the stored user id, email, name and phone plus oldPassword and the
     * given confirmation; a JSONException is printed and the partly filled object is still
     * returned.
     */
    private JSONObject jsonFormat(String confirmPass) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", Integer.parseInt(genralHelper.loadPreferences("UserId").toString()));
            jsonObject.put("Password", oldPassword);
            jsonObject.put("ConfirmPassword", confirmPass);
            jsonObject.put("Email",genralHelper.loadPreferences("Email"));
            jsonObject.put("FirstName",genralHelper.loadPreferences("FirstName"));
            jsonObject.put("Phone1",genralHelper.loadPreferences("Phone1"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * The isShowing checks make showDialog and hideDialog safe to call more than once in a row.
     */
    private void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
