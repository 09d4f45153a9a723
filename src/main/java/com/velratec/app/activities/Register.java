/*
 * Collects sign-up fields, fills the city autocomplete from the server as soon as the screen is
 * created, and on submit checks the fields in a fixed order. When every check passes, it stores
 * the mobile number, posts an OTP request for it and forwards the entered values plus the returned
 * OTP to SmsActivity. The field residentCityId links the city dropdown to validation. Picking a
 * suggestion sets it, and any edit of the city text clears it. cityNames and cityIds are parallel
 * lists filled by one loop, so index i of each belongs to the same city.
 */
package com.velratec.app.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.activities.SmsActivity;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.helper.PrefManager;
import com.velratec.url.VelraTecUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Sign-up form: gender, name, mobile, email, resident city and an optional referral code. Submit
 * checks the form, requests the registration OTP for the mobile number and opens the OTP screen.
 */
public class Register extends AppCompatActivity {

    private EditText firstNameInput, lastNameInput, mobileInput, emailInput, referralInput;
    private RadioButton maleRadio, femaleRadio;
    private AutoCompleteTextView cityAutoComplete;
    /**
     * Display names of the cities; position i matches position i of cityIds, and the click handler
     * relies on that pairing.
     */
    private final ArrayList<String> cityNames = new ArrayList<String>();
    private final ArrayList<String> cityIds = new ArrayList<String>();
    /**
     * An empty string means no city has been chosen, and validateForm rejects the form until a
     * suggestion is picked.
     */
    private String residentCityId = "";
    private ProgressDialog pDialog;
    private GeneralHelper genralHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        genralHelper = new GeneralHelper(this);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        firstNameInput = (EditText) findViewById(R.id.edt_firstName);
        lastNameInput = (EditText) findViewById(R.id.edt_lastName);
        mobileInput = (EditText) findViewById(R.id.edt_Mobile);
        emailInput = (EditText) findViewById(R.id.edt_email);
        referralInput = (EditText) findViewById(R.id.edt_referral);
        maleRadio = (RadioButton) findViewById(R.id.radio_male);
        femaleRadio = (RadioButton) findViewById(R.id.radio_female);
        cityAutoComplete = (AutoCompleteTextView) findViewById(R.id.spin_destination);
        Button submit = (Button) findViewById(R.id.submit);

        cityAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps the picked name back to its id through the parallel lists; if two cities
                // share a name, indexOf returns the first, so the first city's id is taken.
                residentCityId = cityIds.get(cityNames.indexOf(cityAutoComplete.getText().toString()));
            }
        });
        cityAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the chosen id, so a city name typed by hand without picking a
                // suggestion fails the city check even when it matches a listed name.
                residentCityId = "";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateForm();
            }
        });
        // The city list arrives asynchronously; until its response is parsed the dropdown has no
        // adapter and no city can be picked.
        loadCities();
    }

    /**
     * Only the first failing check is shown, in the order below; e.g. with no gender and an empty
     * first name, only "Please select gender" appears.
     */
    private void validateForm() {
        String firstName = firstNameInput.getText().toString().trim();
        String lastName = lastNameInput.getText().toString().trim();
        String mobile = mobileInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String emailPattern = "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$";
        String message = null;
        if (!maleRadio.isChecked() && !femaleRadio.isChecked()) {
            message = "Please select gender";
        } else if (firstName.isEmpty()) {
            message = "Please Enter First Name";
        } else if (firstName.length() < 2) {
            message = "First Name must contain atleast two characters";
        } else if (lastName.isEmpty()) {
            message = "Please Enter Last Name";
        } else if (!mobile.matches("^[0-9]{10}$")) {
            message = "Please enter valid mobile number";
        } else if (!email.matches(emailPattern)) {
            message = "Please enter valid email id";
        } else if (residentCityId.isEmpty()) {
            message = "Please select your city";
        }
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            return;
        }
        // Saved before the request is sent, so the number stays stored even if the OTP request
        // fails.
        new PrefManager(this).setMobileNumber(mobile);
        requestForSMS(mobile);
    }

    private void requestForSMS(final String mobileNo) {
        pDialog.setMessage("Sending OTP...");
        pDialog.show();
        // The mobile number and Type=reg travel in the URL query; the POST carries no body.
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + VelraTecUrls.fOR_REGISTER_OTP + mobileNo + "&Type=reg";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A Status of "Fail" in any letter case shows the server's Response text
                    // prefixed with "User"; any other Status counts as success.
                    if (jObj.getString("Status").equalsIgnoreCase("Fail")) {
                        Toast.makeText(Register.this, "User " + jObj.getString("Response"), Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(Register.this, SmsActivity.class);
                        // Names and email are read from the fields again when the response
                        // arrives, while the mobile number is the value that was sent.
                        intent.putExtra("user_firstName", firstNameInput.getText().toString().trim());
                        intent.putExtra("user_lastName", lastNameInput.getText().toString().trim());
                        intent.putExtra("user_mobile", mobileNo);
                        intent.putExtra("user_email", emailInput.getText().toString().trim());
                        intent.putExtra("user_gender", maleRadio.isChecked() ? "M" : "F");
                        // The OTP from the response is passed under the key "error".
                        intent.putExtra("error", jObj.getString("UserOTP"));
                        intent.putExtra("FROM_LOGIN1", "true");
                        // Forwards IsPreReg from this activity's own launching intent, or null
                        // when that intent has none.
                        intent.putExtra("IsPreReg", getIntent().getStringExtra("IsPreReg"));
                        intent.putExtra("Resident_cityID", residentCityId);
                        intent.putExtra("RefralCode", referralInput.getText().toString().trim());
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A response without Status, Response or UserOTP ends here with a toast and no
                    // navigation.
                    Toast.makeText(Register.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                genralHelper.Vollyerror(error);
            }
        });
        // Timeout 60000 ms with one retry; Volley adds timeout times the multiplier 1 for the
        // retry, so it waits up to 120000 ms, and being a POST the retry can request a second OTP.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private void loadCities() {
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Home/GetCityAPI";
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects a JSON array of objects with a display name in Text and an id in
                    // Value.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        cityNames.add(object.getString("Text"));
                        cityIds.add(object.getString("Value"));
                    }
                    cityAutoComplete.setAdapter(new ArrayAdapter<String>(Register.this,
                            android.R.layout.simple_dropdown_item_1line, cityNames));
                    // Suggestions appear after one typed character.
                    cityAutoComplete.setThreshold(1);
                } catch (JSONException e) {
                    // A parse error means no adapter is set, so no city can be picked and every
                    // submit stops at the city check.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                genralHelper.Vollyerror(error);
            }
        });
        AppController.getInstance().addToRequestQueue(request, "tag_string_req");
    }
}
