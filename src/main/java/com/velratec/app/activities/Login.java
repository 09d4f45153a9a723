package com.velratec.app.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

/**
 * Log-in with the user name (mobile number) and password. A good log-in saves the user's details
 * in the preferences the other screens read and opens the main screen.
 */
public class Login extends AppCompatActivity {

    private EditText userNameInput, passwordInput;
    private ProgressDialog pDialog;
    private GeneralHelper genralHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        genralHelper = new GeneralHelper(this);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        userNameInput = (EditText) findViewById(R.id.edt_username);
        passwordInput = (EditText) findViewById(R.id.edt_password);
        Button loginButton = (Button) findViewById(R.id.btn_login);
        TextView signupText = (TextView) findViewById(R.id.txt_signup);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user = userNameInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                if (user.isEmpty()) {
                    userNameInput.requestFocus();
                    Toast.makeText(Login.this, "Please enter valid mobile no.", Toast.LENGTH_LONG).show();
                } else if (password.isEmpty()) {
                    passwordInput.requestFocus();
                    Toast.makeText(Login.this, "Please enter valid password", Toast.LENGTH_LONG).show();
                } else {
                    checkLogin(user, password);
                }
            }
        });

        signupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Register.class));
            }
        });
    }

    private void checkLogin(final String user, final String password) {
        pDialog.setMessage("Logging in ...");
        pDialog.show();
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Loginapi/Login";

        Request<String> strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (jObj.getString("status").equals("SUCCESS")) {
                        saveUser(jObj.getJSONObject("userModel"));
                        Toast.makeText(Login.this, "Logged-In successfully", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Login.this, MainActivity.class);
                        intent.putExtra("FROM_LOGIN", "true");
                        if (getIntent().getStringExtra("Create_WishList") != null) {
                            intent.putExtra("Create_WishList", getIntent().getStringExtra("Create_WishList"));
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(Login.this, jObj.getString("errorMessage"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(Login.this, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                genralHelper.Vollyerror(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userName", user);
                params.put("password", password);
                params.put("isAutoLogin", "true");
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /** Saves the logged-in user under the keys the other screens read. */
    private void saveUser(JSONObject jsonModel) throws JSONException {
        GeneralHelper.data = "FROM_LOGIN";
        String[] keys = {"UserId", "UserName", "Password", "Gender", "FirstName", "LastName", "Phone1", "Email"};
        for (String key : keys) {
            genralHelper.savePreferences(key, jsonModel.getString(key));
        }
        genralHelper.savePreferences("UserAddress", genralHelper.checkNull(jsonModel.getString("Address")));
        genralHelper.savePreferences("UserState", genralHelper.checkNull(jsonModel.getString("State")));
        genralHelper.savePreferences("UserCity", genralHelper.checkNull(jsonModel.getString("City")));
        genralHelper.savePreferences("UserPin", genralHelper.checkNull(jsonModel.getString("Zip")));
        genralHelper.savePreferences("Resident_cityID", genralHelper.checkNull(jsonModel.getString("Resident_cityID")));
        genralHelper.savePreferences("first_popup", "1");

        String profilePic = genralHelper.checkNull(jsonModel.getString("ProfilePic"));
        if (profilePic.equals("")) {
            int avatar = jsonModel.getString("Gender").equals("F") ? R.drawable.woman : R.drawable.mannnnn;
            genralHelper.savePreferences("Profile_remove", "");
            genralHelper.savePreferences("ProfilePhoto",
                    genralHelper.encodeTobase64(BitmapFactory.decodeResource(getResources(), avatar)));
        } else {
            genralHelper.savePreferences("ProfilePhoto", profilePic);
            genralHelper.savePreferences("Profile_remove", "qweqw12323");
        }
    }
}
