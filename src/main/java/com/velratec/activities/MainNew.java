/*
 * Registers a user whose details arrive in the launching intent, then saves the returned profile
 * and moves on to the main screen. onCreate copies the intent extras into fields, jsonFormat packs
 * them into a request body, and userRegistration posts that body with Volley. On a SUCCESS status
 * the response listener records the registration with MoEHelper, Firebase Analytics and a Google
 * Analytics tracker. It then calls jsonParsing to store the user model and start MainActivity, and
 * afterwards sends the Firebase token through sendtoken if a user id was saved. The options menu
 * offers logout, which clears the PrefManager session and restarts at SmsActivity.
 */
package com.velratec.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.helper.PrefManager;
import com.velratec.url.VelraTecUrls;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class MainNew extends AppCompatActivity {

    private TextView name, email, mobile;
    private Toolbar toolbar;
    private PrefManager pref;

    private GeneralHelper genralHelper;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * These are filled from intent extras in onCreate. referralCode and errorMessage are later
     * overwritten from the server response and forwarded to MainActivity.
     */
    String firstName;
    String lastName;
    String userMobile;
    String userEmail;
    String gender;
    String isPreReg;
    String residentCityId;
    String referralCode;
    String otp;
    String errorMessage;

    private ProgressDialog pDialog;

    private void logout() {
        pref.clearSession();
        // finish() below removes this screen, so pressing back from SmsActivity cannot return to a
        // logged-out registration page.
        Intent i = new Intent(MainNew.this, SmsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }


    /**
     * Method for json formating
     */
    private JSONObject jsonFormat(String gender, String firstName, String lastName,
                                  String mobile, String email, String isPreReg,
                                  String residentCityId, String referralCode) {
        // Keys must match the server's field names exactly, including the spellings RefralCode and
        // Resident_cityID. JSONObject.put with a null value removes the key, so a missing intent
        // extra is simply absent from the body rather than sent as null.
        JSONObject jsObj = new JSONObject();

        Log.e("quality", "quality" + jsObj);
        Log.e("quality", "quality" + residentCityId);

        
        try {
            jsObj.put("Gender", gender);
            jsObj.put("FirstName", firstName);
            jsObj.put("LastName", lastName);
            jsObj.put("Phone1", mobile);
            jsObj.put("Email", email);
            jsObj.put("IsPreReg", isPreReg);
            jsObj.put("Resident_cityID", residentCityId);
            jsObj.put("RefralCode", referralCode);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsObj;
    }

    private void userRegistration(JSONObject jsObj) {
        // The helper, the analytics instance and the progress dialog are created again here,
        // replacing the ones made in onCreate. The listeners below use these new instances.
        genralHelper = new GeneralHelper(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Registering new user...");
        showDialog();
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Registrationapi/MobileRegisterAndroid";
        Log.e("quality", "quality" + url);
        final JsonObjectRequest userReg = new JsonObjectRequest(Request.Method.POST, url,
                jsObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("quality", "quality" + response);
                hideDialog();
                try {
                    // All three keys are read before status is checked. A response missing any of
                    // them jumps to the catch, so neither branch runs, and the dialog has already
                    // been hidden by then.
                    errorMessage = response.getString("errorMessage");
                    String status = response.getString("status");
                    referralCode = response.getString("referralCode");
                    // The referral code returned by the server replaces the one that was sent. It
                    // is both saved to preferences and later passed to MainActivity.
                    genralHelper.savePreferences("referralCode", referralCode);

                    // Status is compared case-sensitively against two exact values. Any other
                    // status only hides the dialog.
                    if (status.equals("SUCCESS")) {
                        Toast.makeText(getApplicationContext(), ""+errorMessage, Toast.LENGTH_SHORT).show();
                        // The full message has already been shown in the toast. The two known
                        // phrases are stripped so that only leftover text reaches MainActivity as
                        // error_msg. For example, a message made up only of the success phrase
                        // becomes an empty string.
                        errorMessage = errorMessage.replace("User successfully registered!", "");

                        errorMessage = errorMessage.replace("Refral code not avilable", "");
                        PayloadBuilder payloadBuilder = new PayloadBuilder();

                        Log.e("quality", "quality" + payloadBuilder);
                        // User name is first and last name joined with no separator, so "Ann" and
                        // "Lee" give "AnnLee". The same joined value is used as the analytics
                        // action below.
                        payloadBuilder.putAttrString("Mobile No.", userMobile)
                                .putAttrString("User name", firstName + lastName)
                                .putAttrString("Email", userEmail)
                                .putAttrString("Gender", gender);

                        MoEHelper.getInstance(getApplicationContext()).trackEvent("App Register", payloadBuilder.build());
                        mFirebaseAnalytics.setUserProperty("User_Register", userMobile);
                        Bundle params = new Bundle();
                        params.putString("App_Register", userMobile);
                        mFirebaseAnalytics.logEvent("App_Register", params);
                        Tracker gaTracker = ((AppController) getApplication()).getGoogleAnalyticsTracker();
                        // Two events with the same action and label are sent, differing only in
                        // their category string resource.
                        gaTracker.send(new HitBuilders.EventBuilder()
                                .setCategory(getString(R.string.AppRegister))
                                .setAction(firstName + lastName)
                                .setLabel(userMobile).build());
                        gaTracker.send(new HitBuilders.
                                EventBuilder().
                                setCategory(getString(R.string.categoryID2)).
                                setAction(firstName + lastName)
                                .setLabel(userMobile)
                                .build());
                        // This runs before the token step because it saves UserId, which the check
                        // below reads back from preferences.
                        jsonParsing(response);
                        // getToken returns null until the instance ID has been generated, and in
                        // that case no token is sent.
                        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                        if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("") && refreshedToken !=null) {
                            System.out.println("Registration--->");
                            sendtoken(genralHelper.loadPreferences("UserId"), refreshedToken);
                        }
                    } else if (status.equals("Fail")) {
                        Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Uses a 20-second timeout and zero retries, so the registration POST is never resent
        // automatically after a timeout.
        userReg.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(userReg);

    }

    /**
     * Method for json parsing of string response
     */
    private void jsonParsing(JSONObject response) {

        try {
            // Every field is read with getString, so one missing key aborts the remaining saves
            // and MainActivity is not started.
            JSONObject object = response.getJSONObject("userModel");

            genralHelper.savePreferences("UserId", object.getString("UserId").toString());
            genralHelper.savePreferences("UserName", object.getString("UserName").toString());
            genralHelper.savePreferences("Password", object.getString("Password").toString());
            genralHelper.savePreferences("Gender", object.getString("Gender").toString());
            genralHelper.savePreferences("FirstName", object.getString("FirstName").toString());
            genralHelper.savePreferences("LastName", object.getString("LastName").toString());
            genralHelper.savePreferences("Phone1", object.getString("Phone1").toString());
            genralHelper.savePreferences("Email", object.getString("Email").toString());
            // ProfilePhoto is written unconditionally here and then written again by the branch
            // below.
            genralHelper.savePreferences("ProfilePhoto", object.getString("ProfilePic").toString());

            // The text "null" is treated like an empty value because getString returns that text
            // for a JSON null. Profile_remove gets a non-empty marker when a picture exists and an
            // empty string otherwise.
            if (!object.getString("ProfilePic").toString().equals("") &&
                    !object.getString("ProfilePic").toString().equals("null")) {
                genralHelper.savePreferences("ProfilePhoto", object.getString("ProfilePic").toString());
                genralHelper.savePreferences("Profile_remove", "qweqw12323");
            } else {
                genralHelper.savePreferences("Profile_remove", "");
                genralHelper.savePreferences("ProfilePhoto", "");
            }
            Intent intent = new Intent(MainNew.this,MainActivity.class);
            intent.putExtra("FROM_LOGIN1", "true");
            intent.putExtra("RefralCode", referralCode);
            intent.putExtra("error_msg", errorMessage);
            // CLEAR_TOP brings an existing MainActivity forward and removes the activities above
            // it. This activity is not finished here itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainnew);
        name = (TextView) findViewById(R.id.name);
        email = (TextView) findViewById(R.id.email);
        toolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(toolbar);
        pref = new PrefManager(getApplicationContext());
        genralHelper = new GeneralHelper(MainNew.this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        pDialog = new ProgressDialog(this);




        Intent intent = getIntent();
        otp = intent.getStringExtra("otp");
        firstName = intent.getStringExtra("user_firstName");
        lastName = intent.getStringExtra("user_lastName");
        userMobile = intent.getStringExtra("user_mobile");
        userEmail = intent.getStringExtra("user_email");
        gender = intent.getStringExtra("user_gender");
        isPreReg = intent.getStringExtra("IsPreReg");
        residentCityId = intent.getStringExtra("Resident_cityID");
        referralCode = intent.getStringExtra("RefralCode");

        // Registration starts as soon as the activity is created. The screen has no form of its
        // own, so everything sent comes from the intent.
        JSONObject jsonbody = jsonFormat(gender,firstName,lastName,userMobile,userEmail,isPreReg,residentCityId,referralCode);
        userRegistration(jsonbody);

        pref.isLoggedIn();
        pref.getUserDetails();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_logout) {
            logout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the user id and token as GET query parameters. The response is parsed only to confirm
     * it is JSON, and both parse failures and network errors are only logged.
     */
    public void sendtoken(  String UserId,String UUI) {
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/AppPush/PushInsertUUID?UserId="+UserId+"&UUID="+UUI;
        Log.e("RefundRequest", "URL_RefundRequest " + url);
        StringRequest sendtoken = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Sam Carter", "response " + response);
                        try {
                            JSONObject jObj = new JSONObject(response);

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());

            }
        }) {
        };

        // Uses a 20-second timeout with zero retries, matching the registration request.
        sendtoken.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(sendtoken, "register_uuui_id");
    }
}
