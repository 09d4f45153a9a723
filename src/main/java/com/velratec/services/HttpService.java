/*
 * Verifies a one-time password and then registers the user, working in the background from an
 * Intent that carries the user's details. onStartCommand first reads a display context from the
 * application object. onHandleIntent then copies the extras into fields and calls verifyOtp. When
 * verification succeeds, one of two registration calls is chosen by whether a resident city ID was
 * supplied. On a SUCCESS status, each registration call sends analytics events, stores the
 * returned profile through GeneralHelper preferences and opens the next screen. All requests go
 * through the shared AppController queue, so their callbacks read the fields after onHandleIntent
 * has already returned.
 */
package com.velratec.services;

import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.internal.zzagz;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.helper.PrefManager;
import com.velratec.url.VelraTecUrls;
import com.velratec.util.DialogsUtils;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As an IntentService, it takes each start Intent in turn on a worker thread and passes it to
 * onHandleIntent.
 */
public class HttpService extends IntentService {
    private static String TAG = HttpService.class.getSimpleName();
    private PrefManager pref;
    /**
     * Registration details that onHandleIntent copies from the start Intent. The request callbacks
     * read them, and jsonParsing forwards them to MainActivity. errorMessage holds the server text
     * from the latest registration response.
     */
    String firstName, lastName, mobile, email, gender, isPreReg, residentCityId, referralCode, fromLogin, errorMessage;
    private ProgressDialog progressDialog;
    private GeneralHelper genralHelper;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set in onStartCommand from AppController.getSmsActivityContext and used as the owner of the
     * progress dialog.
     */
    private Context mContext;
    private ProgressDialog pDialog;
    /**
     * showDialog runs this on a fresh thread. It wraps the dialog creation in a Runnable passed to
     * zzagz.runOnUiThread and prints any exception instead of throwing it.
     */
    private Runnable runnableShow = new Runnable() {

        @Override
        public void run() {
            zzagz.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        progressDialog = DialogsUtils.showProgressDialog(mContext, "Registering new user...");
                        Log.d("a", "a");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * The counterpart of runnableShow, started by hideDialog. It passes
     * DialogsUtils.hideProgressDialog to zzagz.runOnUiThread the same way.
     */
    private Runnable runnableHide = new Runnable() {

        @Override
        public void run() {
            zzagz.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        DialogsUtils.hideProgressDialog();
                        Log.d("a", "a");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Assigned in onStartCommand by casting the application context. It stays null if that cast
     * fails.
     */
    AppController appController;

    // Default Constructor
    public HttpService() {
        // The name passed to super is the name IntentService gives its worker thread.
        super(HttpService.class.getSimpleName());


    }

    /**
     * hiding App Dialog
     */
    private void hideDialog() {
        // A new thread is started for each call, so the method returns without waiting for the
        // dialog to close.
        Thread thread = new Thread(runnableHide);
        thread.start();

    }

    /**
     * Displaying App Dialog
     */
    private void showDialog() {
        // Like hideDialog, this returns at once and the dialog appears later.
        Thread thread = new Thread(runnableShow);
        thread.start();
    }

    @Override

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // A null Intent reads nothing and sends no request.
        if (intent != null) {
            // getStringExtra returns null for a missing key, so any of these fields can be null
            // when the requests are built.
            final String OTP = intent.getStringExtra("otp");

            firstName = intent.getStringExtra("user_firstName");
            lastName = intent.getStringExtra("user_lastName");
            mobile = intent.getStringExtra("user_mobile");
            email = intent.getStringExtra("user_email");
            gender = intent.getStringExtra("user_gender");
            isPreReg = intent.getStringExtra("IsPreReg");
            residentCityId = intent.getStringExtra("Resident_cityID");
            referralCode = intent.getStringExtra("RefralCode");
            fromLogin = intent.getStringExtra("FROM_LOGIN1");

            // verifyOtp only queues the request. onHandleIntent returns before any response
            // arrives.
            verifyOtp(OTP);


        }


    }


    /**
     * Posts the mobile number and OTP to the verification endpoint: both appear in the query
     * string, and the OTP is also sent as a form field through getParams. The reply must be JSON
     * with the string keys UserOTP and Response. If either key is missing, a JSONException is
     * thrown and an error toast is shown.
     */
    private void verifyOtp(final String otp) {


        pref = new PrefManager(this);


        // The query string is built from the mobile field set in onHandleIntent and the otp
        // argument.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.booking-host.example/api/faqapi/OtpVerificationApi?MobileNo=" + mobile + "&OTPCode=" + otp, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // getString throws when UserOTP is absent, so the key must be present even
                    // though only Response decides the branch.
                    String UserOTP = jsonObject.getString("UserOTP");
                    String Response = jsonObject.getString("Response");
                    // Only this exact message, compared without regard to case, counts as a
                    // failure. Any other Response value is treated as verified and moves on to
                    // registration.
                    if (Response.equalsIgnoreCase("Your OTP expired or wrong")) {
                        PrefManager prefManager = new PrefManager(getApplicationContext());
                        // The failure message is stored through PrefManager.createLogin and also
                        // shown as a long toast.
                        prefManager.createLogin(Response);
                        Toast.makeText(getApplicationContext(), Response, Toast.LENGTH_LONG).show();
                    } else {

                        PrefManager notesPrefManager = new PrefManager(getApplicationContext());
                        // A non-empty resident city ID selects the full body, which adds IsPreReg,
                        // Resident_cityID and RefralCode. A null or empty ID selects the
                        // five-field guest body and userRegistrationByGest.
                        if (residentCityId != null && !residentCityId.isEmpty()) {
                            JSONObject object = jsonFormat(gender, firstName, lastName, mobile, email, isPreReg, residentCityId, referralCode);
                            userRegistration(object);
                        } else {
                            JSONObject object = jsonFormatGest(gender, firstName, lastName, mobile, email);
                            userRegistrationByGest(object);
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts end here. They are logged and shown as a short
                // toast, and registration is not attempted.
                Log.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("otp", otp);
                Log.e(TAG, "Posting params: " + params.keySet());
                return params;
            }
        };
        // A 60000 ms timeout with 0 retries means the verification is sent once, and a timeout
        // goes straight to onErrorResponse.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Sends the full registration JSON built by jsonFormat. On status SUCCESS it trims
     * errorMessage, reports the registration to MoEHelper, Firebase Analytics and the Google
     * Analytics tracker, then passes the response to jsonParsing. Status "Fail" only shows a
     * toast, and any other status has no visible effect.
     */
    private void userRegistration(JSONObject object) {
        genralHelper = new GeneralHelper(HttpService.this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(HttpService.this);
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Registrationapi/MobileRegisterAndroid";
        Log.e("quality", "quality" + url);
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("quality", "quality" + response.optString("status"));
                        try {
                            // getString throws when errorMessage or status is missing. The catch
                            // below only prints the trace, so the user sees nothing.
                            errorMessage = response.getString("errorMessage");
                            String status = response.getString("status");
                            // optString yields "" when referralCode is absent, so both the field
                            // and the stored preference are overwritten with "" rather than kept.
                            referralCode = response.optString("referralCode");
                            genralHelper.savePreferences("referralCode", referralCode);
                            if (status.equals("SUCCESS")) {
                                // Removing the two stock phrases keeps only any extra server text.
                                // jsonParsing forwards that text to MainActivity as error_msg. For
                                // example, a message that is just "User successfully registered!"
                                // becomes empty.
                                errorMessage = errorMessage.replace("User successfully registered!", "");
                                errorMessage = errorMessage.replace("Refral code not avilable", "");
                                //call moe code here
                                PayloadBuilder builder = new PayloadBuilder();

                                Log.e("quality", "quality" + builder);
                                // The event attributes come from the fields filled in
                                // onHandleIntent, and the user name joins first and last name with
                                // a space.
                                builder.putAttrString("Mobile No.", mobile)
                                        .putAttrString("User name", firstName + " " + lastName)
                                        .putAttrString("Email", email).putAttrString("Gender", gender);

                                MoEHelper.getInstance(getApplicationContext()).trackEvent("App Register", builder.build());
                                // The Firebase user property and the App_Register event parameter
                                // both carry the mobile number.
                                mFirebaseAnalytics.setUserProperty("User_Register", mobile);

                                Bundle bundle = new Bundle();
                                String EVENT_NAME_HERE = "App_Register";
                                bundle.putString(EVENT_NAME_HERE, mobile);
                                mFirebaseAnalytics.logEvent(EVENT_NAME_HERE, bundle);


                                //Google Analytics code
                                // Obtain the shared Tracker instance.
                                AppController application = (AppController) getApplication();
                                Tracker mTracker = application.getGoogleAnalyticsTracker();
                                // Two tracker events are sent with different category strings but
                                // the same action and label. Here the action concatenates
                                // firstName and lastName with no separator.
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory(getString(R.string.AppRegister))
                                        .setAction(firstName + lastName)
                                        .setLabel(mobile)
                                        .build());

                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory(getString(R.string.categoryID2))
                                        .setAction(firstName + lastName)
                                        .setLabel(mobile)
                                        .build());
                                // Analytics are sent before the profile is parsed, so the events
                                // go out even if reading userModel fails afterwards.
                                jsonParsing(response);
                                String token = FirebaseInstanceId.getInstance().getToken();
                                if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("") && token != null) {
                                    System.out.println("Registration--->");
                                }


                            } else if (status.equals("Fail")) {
                                // Any response with status "Fail" is shown to the user with this
                                // referral-code message, whatever the server's errorMessage says.
                                Toast.makeText(HttpService.this, "Your Referral Code Is Incorrect", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The Volley error message is shown as a long toast, and no profile is stored.
                Toast.makeText(HttpService.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Starting the request manager to execute the request
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10 * 2000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The retry policy just above gives 10 * 2000 = 20000 ms, that is 20 seconds, with no
        // retries, before onErrorResponse runs.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * The guest counterpart of userRegistration: same endpoint and analytics steps, but it neither
     * reads nor stores referralCode. A SUCCESS response goes to jsonParsingByGuest instead of
     * jsonParsing.
     */
    private void userRegistrationByGest(JSONObject object) {
        genralHelper = new GeneralHelper(HttpService.this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(HttpService.this);
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Registrationapi/MobileRegisterAndroid";
        Log.e("quality", "quality" + url);
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("quality", "quality" + response.optString("status"));
                        try {
                            // As in userRegistration, a missing errorMessage or status throws, and
                            // the catch below only prints it.
                            errorMessage = response.getString("errorMessage");
                            String status = response.getString("status");
                            if (status.equals("SUCCESS")) {
                                errorMessage = errorMessage.replace("User successfully registered!", "");
                                errorMessage = errorMessage.replace("Refral code not avilable", "");
                                //call moe code here
                                PayloadBuilder builder = new PayloadBuilder();
                                Log.e("quality", "quality" + builder);
                                builder.putAttrString("Mobile No.", mobile)
                                        .putAttrString("User name", firstName + " " + lastName)
                                        .putAttrString("Email", email).putAttrString("Gender", gender);

                                MoEHelper.getInstance(getApplicationContext()).trackEvent("App Register", builder.build());
                                mFirebaseAnalytics.setUserProperty("User_Register", mobile);
                                Bundle bundle = new Bundle();
                                String EVENT_NAME_HERE = "App_Register";
                                bundle.putString(EVENT_NAME_HERE, mobile);
                                mFirebaseAnalytics.logEvent(EVENT_NAME_HERE, bundle);


                                //Google Analytics code
                                // Obtain the shared Tracker instance.
                                AppController application = (AppController) getApplication();
                                Tracker mTracker = application.getGoogleAnalyticsTracker();
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory(getString(R.string.AppRegister))
                                        .setAction(firstName + lastName)
                                        .setLabel(mobile)
                                        .build());

                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory(getString(R.string.categoryID2))
                                        .setAction(firstName + lastName)
                                        .setLabel(mobile)
                                        .build());
                                // The profile is parsed only after all analytics events have been
                                // sent.
                                jsonParsingByGuest(response);
                                String token = FirebaseInstanceId.getInstance().getToken();
                                if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("") && token != null) {
                                    System.out.println("Registration--->");
                                }
                            } else if (status.equals("Fail")) {
                                Toast.makeText(HttpService.this, "Your Referral Code Is Incorrect", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors get the same long toast as in userRegistration.
                Toast.makeText(HttpService.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Starting the request manager to execute the request
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10 * 2000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // As above: a 20-second timeout and no retries.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**
     * Builds the full registration body. The server keys differ from the parameter names; for
     * example, phone is sent as Phone1. JSONObject.put with a null value removes the key, so
     * fields missing from the start Intent are left out of the body.
     */
    private JSONObject jsonFormat(String gender, String firstName, String
            lastName, String
                                          phone, String email, String isPreReg, String resident_cityID, String refralCode) {

        JSONObject object = new JSONObject();
        Log.e("quality2222", "quality" + object);
        Log.e("quality", "quality" + resident_cityID);
        try {
            object.put("Gender", gender);
            object.put("FirstName", firstName);
            object.put("LastName", lastName);
            object.put("Phone1", phone);
            object.put("Email", email);
            object.put("IsPreReg", isPreReg);
            object.put("Resident_cityID", resident_cityID);
            object.put("RefralCode", refralCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Builds the guest body with only Gender, FirstName, LastName, Phone1 and Email. Null values
     * are left out in the same way as in jsonFormat.
     */
    private JSONObject jsonFormatGest(String gender, String firstName, String
            lastName, String
                                              phone, String email) {

        JSONObject object = new JSONObject();
        Log.e("quality2222", "quality" + object);
        try {
            object.put("Gender", gender);
            object.put("FirstName", firstName);
            object.put("LastName", lastName);
            object.put("Phone1", phone);
            object.put("Email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Copies the userModel object of a successful registration into GeneralHelper preferences,
     * then opens MainActivity. The keys are read one by one, so a missing key throws partway
     * through: earlier preferences stay saved, later ones are not written, MainActivity is not
     * opened and an error toast is shown.
     */
    private void jsonParsing(JSONObject responout) {
        try {
            JSONObject jsonObject = responout.getJSONObject("userModel");
            genralHelper.savePreferences("UserId", jsonObject.getString("UserId").toString());
            genralHelper.savePreferences("UserName", jsonObject.getString("UserName").toString());
            genralHelper.savePreferences("Password", jsonObject.getString("Password").toString());
            genralHelper.savePreferences("Gender", jsonObject.getString("Gender").toString());
            genralHelper.savePreferences("FirstName", jsonObject.getString("FirstName").toString());
            genralHelper.savePreferences("LastName", jsonObject.getString("LastName").toString());
            genralHelper.savePreferences("Phone1", jsonObject.getString("Phone1").toString());
            genralHelper.savePreferences("Email", jsonObject.getString("Email").toString());
            genralHelper.savePreferences("ProfilePhoto", jsonObject.getString("ProfilePic").toString());
            // The response's City value is saved under two keys, City_Living and City.
            genralHelper.savePreferences("City_Living", jsonObject.getString("City").toString());
            genralHelper.savePreferences("City", jsonObject.getString("City").toString());
            genralHelper.savePreferences("Resident_cityID", jsonObject.getString("Resident_cityID").toString());

            // An empty ProfilePic, or the text "null" (which getString returns for a JSON null),
            // counts as having no photo.
            if (jsonObject.getString("ProfilePic").toString().equals("") || jsonObject.getString("ProfilePic").toString().equals("null")) {

                // This overwrites the ProfilePhoto value saved a few lines above with "" and
                // clears Profile_remove. The other branch writes a fixed non-empty marker to
                // Profile_remove instead.
                genralHelper.savePreferences("Profile_remove", "");
                genralHelper.savePreferences("ProfilePhoto", "");
            } else {
                genralHelper.savePreferences("ProfilePhoto", jsonObject.getString("ProfilePic").toString());
                genralHelper.savePreferences("Profile_remove", "qweqw12323");
            }

            // Forwards every registration field, plus the trimmed server message as error_msg, to
            // MainActivity.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("user_firstName", firstName);
            intent.putExtra("user_lastName", lastName);
            intent.putExtra("user_mobile", mobile);
            intent.putExtra("user_email", email);
            intent.putExtra("user_gender", gender);
            intent.putExtra("IsPreReg", isPreReg);
            intent.putExtra("Resident_cityID", residentCityId);
            intent.putExtra("RefralCode", referralCode);
            intent.putExtra("FROM_LOGIN1", fromLogin);
            intent.putExtra("RefralCode", referralCode);
            intent.putExtra("error_msg", errorMessage);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startService(intent);
            // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK, which
            // is added before startActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Stores a smaller set of userModel keys than jsonParsing. It then shows a success toast and
     * opens Buy_Coupons_With_Login with clear-top and new-task flags. A missing key stops the
     * parse, and the JSONException is only printed: there is no toast and no navigation.
     */
    private void jsonParsingByGuest(JSONObject responout) {
        try {
            JSONObject jsonObject = responout.getJSONObject("userModel");
            genralHelper.savePreferences("UserId", jsonObject.getString("UserId").toString());
            genralHelper.savePreferences("UserName", jsonObject.getString("UserName").toString());
            genralHelper.savePreferences("Password", jsonObject.getString("Password").toString());
            genralHelper.savePreferences("Gender", jsonObject.getString("Gender").toString());
            genralHelper.savePreferences("FirstName", jsonObject.getString("FirstName").toString());
            genralHelper.savePreferences("LastName", jsonObject.getString("LastName").toString());
            genralHelper.savePreferences("Phone1", jsonObject.getString("Phone1").toString());
            genralHelper.savePreferences("Email", jsonObject.getString("Email").toString());
            genralHelper.savePreferences("ProfilePhoto", jsonObject.getString("ProfilePic").toString());
            // Resident_cityID comes from the field, not the response. This path is reached only
            // when that field is null or empty, so the stored value is null or empty.
            genralHelper.savePreferences("Resident_cityID", residentCityId);


            Toast.makeText(HttpService.this, "Register user successfully", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(this, Buy_Coupons_With_Login.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the main thread for each start, before the Intent is queued for onHandleIntent. If
     * the cast or the context lookup fails, mContext keeps its previous value and the Intent is
     * still handled.
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        try {
            appController = (AppController) getApplicationContext();
            mContext = appController.getSmsActivityContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Calling super is required, because that is what queues the Intent for the worker thread.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reports a push token for a user with a GET request whose query string carries UserId and
     * UUID. The response is only logged and parsed, and errors are only logged.
     */
    public void sendtoken(String id, String token) {
        // Tag used to cancel the HttpServices request
        String tag_string_req = "register_uuui_id";

        String URL_RefundRequest = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/AppPush/PushInsertUUID?UserId=" + id + "&UUID=" + token;


        Log.e("RefundRequest", "URL_RefundRequest " + URL_RefundRequest);
        /* Creating a String Request */
        StringRequest getCitydata = new StringRequest(Request.Method.GET, URL_RefundRequest, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("Alex Morgan", "response " + response);

                try {
                    // The parsed object is not used; a body that is not JSON only prints a stack
                    // trace.
                    JSONObject jsonObject = new JSONObject(response);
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
        // Timeout of 20 * 1000 = 20000 ms, no retries, and a backoff multiplier of 1.0.
        getCitydata.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(getCitydata, tag_string_req);
    }


}
