/*
 * Lets a guest buy coupons: on start it fetches the coupon price, text, validity dates and terms
 * from the server, then offers either a login form (email and password) or a registration form
 * (name, mobile, email, gender) that a Facebook or Google sign-in can prefill. A successful login
 * or registration posts to the backend, and jsonParsing stores the returned userModel fields in
 * preferences through genralHelper and picks the next step. For a user whose LastLoginTime is the
 * text null, that step is a mobile-confirmation dialog; when FROM_LOGIN_Buy is "True" it is a
 * hand-off to Buy_Coupons_With_Login; otherwise it is an order-id request. getOrderId posts an
 * order built from NoOfCoupons, couponPrice and createdDate, and on success opens
 * BuyCouponPaymentViewneew with the order and buyer details. Every request shares the one pDialog,
 * and couponPrice stays 0 until getBuyCoupon's response arrives, so an order built before then
 * carries a zero amount.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.app.profile.Forget_password;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Buy_Coupons_Guest extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {
    //Holds the context for the current activity
    private Context myContext;
    /**
     * The tag is taken from MainActivity's simple name, so this screen's log lines appear under
     * that class's tag rather than this one's.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * One progress dialog serves every request on this screen. showDialog and hideDialog check
     * isShowing, so overlapping requests never show it twice, but the first response to arrive
     * hides it for all of them.
     */
    private ProgressDialog pDialog;
    /**
     * Request code for the interactive Google sign-in screen started in signIn; onActivityResult
     * compares against it to tell that result apart from Facebook's.
     */
    private static final int RC_SIGN_IN = 7;
    //String taking stand to check whether user wants to notify on registered mobile number or not
    private String isNotifyOnRegisteredNumber = "False", NoOfCoupons = "1";
    //TextView used in buy coupon page
    TextView priceText, couponText, validTillText, validFromText;
    /**
     * Both hold HTML terms text from the coupon detail response. The two terms dialogs show empty
     * text while these are still null, before getBuyCoupon or getBuyCouponregister has answered.
     */
    String buyTerms, regTerms;
    private EditText email, password;
    /**
     * Price of a single coupon as read with getInt from CouponPrice; it multiplies with the coupon
     * count in Mytotalamount.
     */
    int couponPrice;
    //Today's date, sent as the creation date of the order
    String createdDate;
    EditText emailInput;
    EditText firstNameInput, lastNameInput, mobileInput;
    TextView couponCountText;
    RadioButton radioMale, radioFemale;
    TextView clearFieldsLink, forgetPasswordLink;
    /**
     * Value of the FROM_LOGIN_Buy intent extra; it stays null when the screen is opened without
     * it, and jsonParsing hands off to Buy_Coupons_With_Login only when it equals "True".
     */
    String fromLoginBuy;
    /**
     * Set to "M" or "F" by the register button from the checked radio button, then passed to
     * checkmobile, which forwards it to getOrderId and on to the payment screen.
     */
    String gender;
    /**
     * btnLogin shows the registration panel and btnlogin2 shows the login panel; btnlogin1 submits
     * a login and btnlogin3 submits a registration.
     */
    private Button btnLogin, btnlogin2, btnlogin1, btnlogin3;
    RelativeLayout nameLayout, mobileLayout, emailLayout, notifyLayout,name2Layout;
    LinearLayout notifyOnNumberLayout,newLayout,bottomLayout;
    /**
     * Filled with "1" through "10" in onCreate. The plus and minus buttons enforce the same bounds
     * on NoOfCoupons themselves and never read this list.
     */
    private ArrayList<String> noOfCoupons;
    private EditText mobile_no, edt_firstName1, edt_lastName1, email_id;
    ImageView plusButton, minusButton;
    /**
     * Static handle to the most recently created instance, assigned in onCreate, so other classes
     * can reach this activity.
     */
    public static Activity activity;
    private CheckBox CheckBox_accept;
    private CheckBox check_notifyOnNumber;
    TextView termsLink,regTermsLink;

    /**
     * Created in onCreate and fed every activity result in onActivityResult, which is how the
     * Facebook LoginButton's registered callback gets the login outcome.
     */
    CallbackManager fbCallbackManager;
    com.facebook.login.widget.LoginButton fbButton;
    ImageButton fb_Btn, gb_Btn;
    private SignInButton btnSignIn;
    private android.widget.Button btnSignOut, btnRevokeAccess;
    /**
     * Built in onCreate with enableAutoManage, so it connects and disconnects with this activity's
     * lifecycle; signIn, signOut and revokeAccess all run against it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Shared by both terms dialogs and checkmobile; each click replaces it with a fresh builder
     * before wrapping it in a DialogFragment.
     */
    Dialog.Builder dialogBuilder = null;
    private GeneralHelper genralHelper;

    /**
     * True when ThemeManager reports theme index 0; it is read once when the activity object is
     * constructed and does not follow later theme changes.
     */
    boolean lightTheme = ThemeManager.getInstance().getCurrentTheme() == 0;
    public Toolbar sToolbar;


    public void track(String name, JSONObject properties){

    }


    //Funnction to register user on backend
    private void userRegistration(JSONObject userJson) {
        // The message is set before showing because pDialog is shared; both listeners below call
        // hideDialog first so the dialog never stays up after a reply.
        pDialog.setMessage("Registering new user...");
        showDialog();

        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/Registrationapi/MobileRegisterAndroid";
        // Posts userJson, built by the five-argument jsonFormat, as the JSON body. The reply must
        // carry status and errorMessage, and on success a userModel object that jsonParsing reads.
        JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.POST, url, userJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObj) {
                        hideDialog();
                        try {
                            // getString throws JSONException when either key is missing; the catch
                            // then only prints the trace, leaving the form as it was with the
                            // dialog already hidden.
                            String msg = jsonObj.getString("errorMessage");
                            String status = jsonObj.getString("status");

                            // Only "SUCCESS" and "FAIL" lead to any action; any other status value
                            // produces no toast and no navigation.
                            if (status.equals("SUCCESS")) {


                                Toast.makeText(myContext, msg + "", Toast.LENGTH_SHORT).show();
                                // Tracking Registration Event
                                AppController t = (AppController) getApplication();
                                t.getGoogleAnalyticsTracker();
                                Toast.makeText(Buy_Coupons_Guest.this, "Event is recorded. Check Google Analytics!",
                                        Toast.LENGTH_LONG).show();

                                // jsonParsing saves the userModel fields to preferences and picks
                                // the next screen, so the UserId check below reads the value just
                                // saved from this response.
                                jsonParsing(jsonObj);

                                // The Firebase token can be null before it has been generated; in
                                // that case no push registration is sent for this login.
                                String uuid = FirebaseInstanceId.getInstance().getToken();

                                // The token is sent only when a non-empty UserId is stored and
                                // uuid is non-null.
                                if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("") && uuid != null) {
                                    System.out.println("Registration--->");
                                    sendtoken(genralHelper.loadPreferences("UserId"), uuid);
                                }

                            } else if (status.equals("FAIL")) {
                                Toast.makeText(myContext, msg + "", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                        // Any network, timeout or server error closes the dialog and shows
                        // Volley's own error message.
                        Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
        // A 20-second timeout with zero retries means a slow registration POST is sent once and
        // never repeated by Volley.
        jsonObject.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObject);
    }
    //function to get user being registered, access other details using checkNull
    private void jsonParsing(JSONObject jsonobj) {
        try {
            // GeneralHelper.data is a shared static flag; it is set to FROM_LOGIN before any
            // parsing, so it is set even if the userModel turns out to be missing.
            GeneralHelper.data = "FROM_LOGIN";
            // Login and registration replies both nest the user under userModel. A missing key
            // throws, which skips every save below that key and the navigation step.
            JSONObject jsonObject = jsonobj.getJSONObject("userModel");

            genralHelper.savePreferences("UserId", jsonObject.getString("UserId").toString());
            genralHelper.savePreferences("UserName", jsonObject.getString("UserName").toString());
            genralHelper.savePreferences("Password", jsonObject.getString("Password").toString());
            genralHelper.savePreferences("Gender", jsonObject.getString("Gender").toString());
            genralHelper.savePreferences("FirstName", jsonObject.getString("FirstName").toString());
            genralHelper.savePreferences("LastName", jsonObject.getString("LastName").toString());
            genralHelper.savePreferences("Phone1", jsonObject.getString("Phone1").toString());
            genralHelper.savePreferences("Email", jsonObject.getString("Email").toString());
            // Address, State, City and Zip are passed through genralHelper.checkNull before
            // saving, unlike the fields above, which are saved as received.
            genralHelper.savePreferences("UserAddress", genralHelper.checkNull(jsonObject.getString("Address").toString()));
            genralHelper.savePreferences("UserState", genralHelper.checkNull(jsonObject.getString("State").toString()));
            genralHelper.savePreferences("UserCity", genralHelper.checkNull(jsonObject.getString("City").toString()));
            genralHelper.savePreferences("UserPin", genralHelper.checkNull(jsonObject.getString("Zip").toString()));
            // Three outcomes: a LastLoginTime equal to the text null (any case) opens the mobile
            // confirmation dialog; otherwise a non-null FROM_LOGIN_Buy leads to
            // Buy_Coupons_With_Login when it is "True" and to nothing when it is anything else;
            // otherwise a profile photo is stored and the order id is requested.
            if (jsonObject.getString("LastLoginTime").toString().equalsIgnoreCase("null")) {
                // checkmobile receives the gender field, which only the register button assigns,
                // so after a plain login it still holds whatever the last registration attempt
                // left, or null.
                checkmobile(gender);
            } else if (fromLoginBuy != null) {
                if (fromLoginBuy.equals("True")) {
                    // Forwards with FROM_LOGIN_Buy set to "true" and finishes this screen so
                    // pressing back from the next one does not return here.
                    Intent intent = new Intent(myContext, Buy_Coupons_With_Login.class);
                    intent.putExtra("FROM_LOGIN_Buy", "true");
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                }
            } else {
                Bitmap bitmap;

                // A ProfilePic that is neither empty nor the text null is saved as is, together
                // with a non-empty Profile_remove marker.
                if (!jsonObject.getString("ProfilePic").toString().equals("") && !jsonObject.getString("ProfilePic").toString().equals("null")) {

                    genralHelper.savePreferences("ProfilePhoto", jsonObject.getString("ProfilePic").toString());
                    genralHelper.savePreferences("Profile_remove", "qweqw12323");


                } else {


                    // Without a server picture, a bundled drawable chosen by the saved Gender ("F"
                    // picks the woman image, anything else the other one) is passed through
                    // genralHelper.encodeTobase64 and stored as ProfilePhoto, with Profile_remove
                    // cleared.
                    if (genralHelper.loadPreferences("Gender").equals("F")) {
                        bitmap = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.woman);

                    } else {
                        bitmap = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.mannnnn);
                    }
                    String phto = genralHelper.encodeTobase64(bitmap);
                    genralHelper.savePreferences("Profile_remove", "");
                    genralHelper.savePreferences("ProfilePhoto", phto.toString());
                }

                // The no-argument jsonFormat reads the UserId saved a few lines above, so this
                // call must stay after the preference saves.
                getOrderId(jsonFormat(), jsonObject.getString("Gender").toString());
            }

            if (!genralHelper.loadPreferences("UserId").equals(null)) {
                genralHelper.loadPreferences("UserId").equals("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // function to perform login of registered user
    private void checkLogin(final String users, final String pwds) {
        // Tag used to cancel the request
        String tag_string_req = "req_login";
        pDialog.setMessage("Logging in ...");
        showDialog();
        // URL_LOGIN stays null only if encoding throws; Java requires every platform to support
        // UTF-8, so that catch is not expected to run.
        String URL_LOGIN = null;

        try {

            // The user name goes into the query string URL-encoded, and getParams also sends it as
            // a form field together with the password and isAutoLogin.
            URL_LOGIN = com.velratec.url.VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Loginapi/Login?userName=" + URLEncoder.encode(users, "utf-8") + "&isAutoLogin=true";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        System.out.println("great" + com.velratec.url.VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Loginapi/Login");
        // A StringRequest is used, so the body is parsed by hand below; a body that is not JSON
        // lands in the catch and is shown as a "Json error" toast.
        StringRequest strReq = new StringRequest(Request.Method.POST, URL_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                System.out.println("great");
                try {
                    //Getting user data from Json
                    JSONObject jsonobj = new JSONObject(response);
                    Log.e("response TAG", "Login Response received");
                    String status = jsonobj.getString("status");
                    String msg = jsonobj.getString("errorMessage");
                    String status1 = jsonobj.getString("status");

                    // On SUCCESS the same jsonParsing path used after registration saves the user
                    // and chooses the next screen, and then the push token is registered.
                    if (status1.equals("SUCCESS")) {
                        Log.e("user2", "user2" + users);
                        Toast.makeText(myContext, "Logged-In successfully", Toast.LENGTH_SHORT).show();
                        //Function to check and write data to shared prefrences
                        jsonParsing(jsonobj);
                        String uuid = FirebaseInstanceId.getInstance().getToken();

                        if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("") && uuid != null) {
                            System.out.println("Registration--->");
                            sendtoken(genralHelper.loadPreferences("UserId"), uuid);
                        }
                    } else if (status1.equals("FAIL")) {
                        // On FAIL the server's errorMessage is shown as the reason; other status
                        // values are ignored.
                        Toast.makeText(myContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                // Errors are handed to genralHelper.Vollyerror instead of a toast written here.
                genralHelper.Vollyerror(error);
            }
        }) {

            // Volley sends these as the form-encoded body of the POST.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("userName", users);
                Log.e("user1", "user1" + users);
                params.put("password", pwds);
                params.put("isAutoLogin", "true");
                return params;
            }
        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    //Function on pressing implemented back button of toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Option selected and its associated action is handled her
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like back. onBackPressed already finishes and sets the
            // slide-out animation, and this line sets the same animation again.
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //Initiallizng and setting all views which are used in later part of the code
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK has to be initialised before the layout containing the Facebook
        // LoginButton is inflated by setContentView.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.buy_coupons_guest);
        myContext = this;

        activity=this;

        // Null when the screen is started without this extra; jsonParsing then skips the hand-off
        // branch and goes to the order path.
        fromLoginBuy = getIntent().getStringExtra("FROM_LOGIN_Buy");
        AppController.getInstance().trackScreenView("home Activity");
        priceText = (TextView) findViewById(R.id.textView13);
        couponText = (TextView) findViewById(R.id.textView155);
        validTillText = (TextView) findViewById(R.id.txt_valid_date);
        validFromText = (TextView) findViewById(R.id.txt_valid_Fromdate);
        firstNameInput = (EditText) findViewById(R.id.edt_firstName);
        lastNameInput = (EditText) findViewById(R.id.edt_lastName);
        mobileInput = (EditText) findViewById(R.id.edt_mobile);
        clearFieldsLink = (TextView) findViewById(R.id.txt_email1);
        forgetPasswordLink = (TextView) findViewById(R.id.forget_password);
        termsLink = (TextView) findViewById(R.id.txt_checkbox3);
        regTermsLink=(TextView)findViewById(R.id.txt_checkbox4);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        emailInput = (EditText) findViewById(R.id.edt_email);
        radioMale = (RadioButton) findViewById(R.id.radiomale);
        radioFemale = (RadioButton) findViewById(R.id.radioFemale);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnlogin2 = (Button) findViewById(R.id.btnLogin2);
        btnlogin1 = (Button) findViewById(R.id.btnLogin1);
        btnlogin3 = (Button) findViewById(R.id.btnLogin3);
        plusButton = (ImageView) findViewById(R.id.plus);
        minusButton = (ImageView) findViewById(R.id.minus);
        couponCountText = (TextView) findViewById(R.id.noofcoupns);
        nameLayout = (RelativeLayout) findViewById(R.id.rl_name);
        mobileLayout = (RelativeLayout) findViewById(R.id.rl_mobile);
        emailLayout = (RelativeLayout) findViewById(R.id.rl_email);
        notifyLayout = (RelativeLayout) findViewById(R.id.rl_notifyOnNumber3);
        notifyOnNumberLayout = (LinearLayout) findViewById(R.id.rl_notifyOnNumber);
        name2Layout = (RelativeLayout) findViewById(R.id.rl_name2);
        newLayout=(LinearLayout)findViewById(R.id.newlayout);
        bottomLayout=(LinearLayout)findViewById(R.id.linearLayout2);
        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar installed on the line before, so it is non-null
        // here; the title is hidden in favour of the layout's own content.
        actionBar.setDisplayShowTitleEnabled(false);

        // genralHelper and pDialog must exist before getBuyCoupon and getBuyCouponregister run,
        // because both call showDialog and use genralHelper in their responses.
        genralHelper = new GeneralHelper(myContext);
        //To show progress dialog box throughout the code where it is required
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);
        //To get all details of coupon to buy into the application
        getBuyCoupon();
        getBuyCouponregister();
        fbCallbackManager = CallbackManager.Factory.create();
        fbButton = (com.facebook.login.widget.LoginButton) findViewById(R.id.login_button);
        fb_Btn = (ImageButton) findViewById(R.id.fb1);
        gb_Btn = (ImageButton) findViewById(R.id.gb1);
        btnSignIn = (SignInButton) findViewById(R.id.btn_sign_in);
        btnSignOut = (android.widget.Button) findViewById(R.id.btn_sign_out);
        btnRevokeAccess = (android.widget.Button) findViewById(R.id.btn_revoke_access);
        // clear runs on a freshly created list, so after these adds it holds exactly ten entries.
        noOfCoupons = new ArrayList<>();
        noOfCoupons.clear();
        noOfCoupons.add("1");
        noOfCoupons.add("2");
        noOfCoupons.add("3");
        noOfCoupons.add("4");
        noOfCoupons.add("5");
        noOfCoupons.add("6");
        noOfCoupons.add("7");
        noOfCoupons.add("8");
        noOfCoupons.add("9");
        noOfCoupons.add("10");
        CheckBox_accept = (CheckBox) findViewById(R.id.check_accept);
        //Checking the credentials from the saved shared prefrencees and set them to fro the user that is currently logged in

        if (!genralHelper.loadPreferences("UserId").equals(null)) {
            if (!genralHelper.loadPreferences("UserId").equals("")) {
                firstNameInput.setVisibility(View.VISIBLE);
                lastNameInput.setVisibility(View.VISIBLE);
                emailInput.setVisibility(View.VISIBLE);
                mobileInput.setVisibility(View.VISIBLE);
                radioMale.setVisibility(View.VISIBLE);
                radioFemale.setVisibility(View.VISIBLE);
            }
        }
        // Prefill rule: when the saved Email is the text null, only the email box is cleared.
        // Otherwise names, phone and email are restored from preferences, and the two link labels
        // get their string resources.
        if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")) {
            emailInput.setText("");

        } else {

            firstNameInput.setText(genralHelper.loadPreferences("FirstName").toString());
            lastNameInput.setText(genralHelper.loadPreferences("LastName").toString());
            mobileInput.setText(genralHelper.loadPreferences("Phone1").toString());
            emailInput.setText(genralHelper.loadPreferences("Email").toString());
            clearFieldsLink.setText(R.string.label_testinghtmltags);
            termsLink.setText(R.string.label_terms);
        }
        //Finding the exact date of the day when user is buying coupons

        Date date = Calendar.getInstance().getTime();
        // createdDate comes from calendar.getTime() formatted with this pattern. If the parse
        // below throws, calendar still holds the current time from getInstance, so createdDate is
        // today's date as a four-digit year, two-digit month and two-digit day joined by dashes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        //Getting system date to the dateformat defined earlier
        try {
            calendar.setTime(simpleDateFormat.parse(String.valueOf(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        createdDate = simpleDateFormat.format(calendar.getTime());
        //Keeps only one of the gender radio buttons checked
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking one button sets it to true and the other to false. The other
                    // button's resulting event arrives with isChecked false and is ignored, so the
                    // listener does not loop.
                    radioMale.setChecked(radioMale == buttonView);
                    radioFemale.setChecked(radioFemale == buttonView);
                }
            }
        };

        radioMale.setOnCheckedChangeListener(onCheckedChangeListener);
        radioFemale.setOnCheckedChangeListener(onCheckedChangeListener);


        // Button click listeners
        gb_Btn.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
        btnSignOut.setOnClickListener(this);
        btnRevokeAccess.setOnClickListener(this);


        // Email is requested so handleSignInResult can fill the email input. The client below is
        // auto-managed by this activity and reports connection failures to onConnectionFailed.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        //  ... Build a GoogleApiClient with access to the Google Sign-In API and the
        //       options specified by gso.

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // Customize sign-in button size and scopes.
        btnSignIn.setSize(SignInButton.SIZE_STANDARD);
        // The sign-in button is given the same scopes as the options object above.
        btnSignIn.setScopes(gso.getScopeArray());

        // The permissions string asks for public_profile and email; RequestData reads the email
        // field from the Graph response.
        fbButton.setReadPermissions("public_profile email");
        fbButton.setLoginBehavior(LoginBehavior.NATIVE_ONLY);
        // This call replaces the NATIVE_ONLY behaviour set just before, so native login with web
        // fallback is what takes effect.
        fbButton.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);

        // The image button triggers the Facebook LoginButton only when no Facebook profile is
        // cached; with a cached profile the click does nothing.
        fb_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Profile.getCurrentProfile();

                if (Profile.getCurrentProfile() == null) {
                    fbButton.performClick();
                }

            }
        });

        // On a successful Facebook login with a current token, RequestData fills the form from the
        // Graph API. Cancel and error are ignored, leaving the form unchanged.
        fbButton.registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    RequestData();
                }

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });






        //Shows the buy terms; agreeing leaves the accept checkbox checked

        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button is labelled Disagree and unchecks the accept box; the
                // negative one is labelled Agree, so the negative handler is the one that leaves
                // it checked.
                dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {

                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        // Both handlers call super after changing the box, which closes the
                        // dialog.
                        CheckBox_accept.setChecked(false);
                        super.onPositiveActionClicked(fragment);

                    }


                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {

                        CheckBox_accept.setChecked(false);
                        CheckBox_accept.setChecked(true);
                        super.onNegativeActionClicked(fragment);


                    }
                };
                ((SimpleDialog.Builder) dialogBuilder).message(Html.fromHtml(buyTerms != null ? buyTerms : ""))
                        .title("")
                        .positiveAction("Disagree")
                        .negativeAction("Agree");
                DialogFragment fragment = DialogFragment.newInstance(dialogBuilder);
                fragment.show(getSupportFragmentManager(), null);


            }
        });
        // If a Facebook token is already present when the screen opens, the form is prefilled at
        // once without any click.
        if (AccessToken.getCurrentAccessToken() != null) {
            RequestData();
        }

        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();

            }
        });






        regTermsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registration terms dialog has the same Disagree and Agree labels, but both
                // buttons only close it; no checkbox changes either way.
                dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {

                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        super.onPositiveActionClicked(fragment);

                    }


                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        super.onNegativeActionClicked(fragment);
                    }
                };
                ((SimpleDialog.Builder) dialogBuilder).message(Html.fromHtml(regTerms != null ? regTerms : ""))
                        .title("")
                        .positiveAction("Disagree")
                        .negativeAction("Agree");
                DialogFragment fragment1 = DialogFragment.newInstance(dialogBuilder);
                fragment1.show(getSupportFragmentManager(), null);
            }
        });

        // Clears the four registration fields and restores their hints, so a user can replace the
        // details prefilled from preferences or a social sign-in.
        clearFieldsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstNameInput.setText("");
                lastNameInput.setText("");
                mobileInput.setText("");
                emailInput.setText("");
                firstNameInput.setHint("Enter First Name");
                lastNameInput.setHint("Enter Last Name");
                mobileInput.setHint("Enter Mobile No.");
                emailInput.setHint("Enter Email Id");
            }
        });
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isTrue = mobileInput.getText().toString().trim().equalsIgnoreCase(genralHelper.loadPreferences("Phone1").toString().trim());
            }
        });
        //Text view listener for forget password to intract with  Forget_Password.java class
        forgetPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forget_password = new Intent(myContext, Forget_password.class);
                startActivity(forget_password);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        // Shows the registration panel and hides the login panel. If the terms box is unchecked it
        // focuses the box and shows a toast; nothing else is blocked.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameLayout.setVisibility(View.VISIBLE);
                mobileLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.VISIBLE);
                notifyLayout.setVisibility(View.VISIBLE);
                name2Layout.setVisibility(View.INVISIBLE);
                forgetPasswordLink.setVisibility(View.INVISIBLE);
                notifyOnNumberLayout.setVisibility(View.VISIBLE);
               bottomLayout.setVisibility(View.VISIBLE);
                if(!CheckBox_accept.isChecked()){
                    CheckBox_accept.requestFocus();
                    Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // The reverse of btnLogin: shows the login panel and the forgot-password link, and hides
        // the registration inputs and the notify and bottom sections.
        btnlogin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name2Layout.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.INVISIBLE);
                mobileLayout.setVisibility(View.INVISIBLE);
                emailLayout.setVisibility(View.INVISIBLE);
                notifyLayout.setVisibility(View.INVISIBLE);
                notifyOnNumberLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                forgetPasswordLink.setVisibility(View.VISIBLE );

            }
        });



/////////////--------LOGIN1------------/////////
        btnlogin1.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Both values are trimmed, and the only check before sending is that neither is
                // empty.
                String user = email.getText().toString().trim();
                String pwd = password.getText().toString().trim();

                if (!user.isEmpty() && !pwd.isEmpty()) {
                    checkLogin(user, pwd);
                } else {

                    Toast.makeText(myContext, "Please enter the credentials!", Toast.LENGTH_LONG).show();
                }
            }
        });

/////////////--------Register1------------/////////

        btnlogin3.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // All four inputs are trimmed before validation, so leading or trailing spaces
                // never count toward the length rules.
                String firstName = firstNameInput.getText().toString().trim();
                String lastName = lastNameInput.getText().toString().trim();
                String mobile = mobileInput.getText().toString().trim();
                String email = emailInput.getText().toString().trim();
                AppController t = (AppController) getApplication();
                t.getGoogleAnalyticsTracker();

                // gender becomes "M" or "F" from the checked radio button. The checks below refuse
                // to submit when neither is checked, so a registration is only sent with "M" or
                // "F".
                gender = "male";
                if (radioMale.isChecked()) {
                    gender = "M";
                } else if (radioFemale.isChecked()) {
                    gender = "F";
                }

                if (!firstName.isEmpty()) {
                    if (firstName.length() >= 2) {
                        if (!lastName.isEmpty()) {
                            if (lastName.length() >= 2) {
                                if (!mobile.isEmpty()) {
                                    if (mobile.length() == 10) {
                                        if (!email.isEmpty()) {
                                            if (email.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
                                                if (radioMale.isChecked() || radioFemale.isChecked()) {
                                                    // Only the registration is sent here; the order
                                                    // request follows from jsonParsing once the server
                                                    // replies with the new user.
                                                    userRegistration(jsonFormat(gender, firstName, lastName, mobile, email));
                                                } else {
                                                    Toast.makeText(myContext, "Please accept Terms of Use and the Privacy Policy!", Toast.LENGTH_LONG).show();
                                                }

                                            } else {
                                                Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(myContext, "Please enter email id", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(myContext, "Please enter valid mobile number", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(myContext, "Please Enter Mobile number", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(myContext, "The combination of First Name and Last Name must have atleast 5 characters.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(myContext, "Please Enter Last Name", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(myContext, "First Name must contain atleast two characters", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(myContext, "Please Enter First Name", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The coupon count buttons are wired last; until a button is pressed NoOfCoupons stays at
        // its initial "1".
        setCouponCountListeners();
    }
    //Fetches the coupon price, text, validity dates and buy terms from the server
    private void getBuyCoupon() {
        // Tag used to cancel the request
        String tag_string_req = "req_login";
        pDialog.setMessage("Getting...");
        showDialog();
        // A plain GET with no parameters; getBuyCouponregister calls the same URL.
        String URL_LOGIN = com.velratec.url.VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetBuyCouponDetailMobile";
        Log.e("getCouponDetail", "URL_LOGIN" + URL_LOGIN);
        StringRequest strReq = new StringRequest(Request.Method.GET, URL_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    Log.e("buy response", "buy response====" + response);
                    JSONObject jsonobj = new JSONObject(response);
                    // getInt throws when CouponPrice is missing or not a number; the catch then
                    // leaves couponPrice at its previous value and all the labels unset.
                    couponPrice = jsonobj.getInt("CouponPrice");
                    String couponText1 = jsonobj.getString("CouponText");
                    String coupno_vaildfrom=jsonobj.getString("CouponValidFrom");
                    // Both validity dates pass through genralHelper.dateParser before being shown
                    // in the labels.
                    String CouponValidfrom=genralHelper.dateParser(coupno_vaildfrom);
                    String couponValidTill = jsonobj.getString("CouponValidTill");
                    String CouponValidtill = genralHelper.dateParser(couponValidTill);
                    buyTerms = jsonobj.getString("BuyCouponTerms");

                    // The price is formatted with the en-IN number format and followed by "/-", so
                    // a price of 500 is shown as "500/-".
                    Format format = NumberFormat.getNumberInstance(new Locale("en", "in"));
                    BigDecimal bigNumber = new BigDecimal(couponPrice);
                    bigNumber = new BigDecimal(couponPrice);

                    priceText.setText(format.format(bigNumber) + "/-");

                    couponText.setText(couponText1);
                    validTillText.setText("Valid Till " + CouponValidtill);
                    validFromText.setText("Valid From "+ CouponValidfrom);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including timeouts and server errors, is reported as a
                // missing internet connection.
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Calls the same endpoint as getBuyCoupon but keeps only RegTerms; the other values are read
     * and left unused. Any missing key before RegTerms throws, leaving regTerms null.
     */
    private void getBuyCouponregister() {
        // Tag used to cancel the request
        String tag_string_req = "req_login";
        pDialog.setMessage("Getting...");
        showDialog();
        String URL_LOGIN = com.velratec.url.VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetBuyCouponDetailMobile";
        Log.e("getCouponDetail", "URL_LOGIN" + URL_LOGIN);
        StringRequest strReq = new StringRequest(Request.Method.GET, URL_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject jsonobj = new JSONObject(response);
                    jsonobj.getInt("CouponPrice");
                    String couponText1 = jsonobj.getString("CouponText");
                    String coupno_vaildfrom=jsonobj.getString("CouponValidFrom");
                    String CouponValidfrom=genralHelper.dateParser(coupno_vaildfrom);
                    String couponValidTill = jsonobj.getString("CouponValidTill");
                    String CouponValidtill = genralHelper.dateParser(couponValidTill);
                    regTerms= jsonobj.getString("RegTerms");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Asks the Graph API for the current Facebook user's id, name, link, email, picture and
     * gender, then fills the gender buttons, the name fields and the email field in the callback.
     */
    public void RequestData() {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        // The raw response JSON is read rather than the callback's object
                        // argument; it is null on a failed request, in which case nothing is
                        // filled.
                        JSONObject json = response.getJSONObject();
                        try {
                            if (json != null) {

                                String text = json.getString("name");
                                String mail = json.getString("email");
                                // If name, email or gender is missing from the reply, getString
                                // throws and the catch skips the whole prefill, including the
                                // radio button.
                                String gender = json.getString("gender");
                                RadioButton radio = null;
                                // Any gender other than "Male" in any letter case checks the
                                // female button.
                                if (gender.equalsIgnoreCase("Male"))
                                    radio = radioMale;
                                else
                                    radio = radioFemale;

                                radio.setChecked(true);

                                String firstName = "";
                                String lastname = "";

                                // The last space splits the name: "Mary Ann Lee" gives first name
                                // "Mary Ann" and last name "Lee", while a single word such as
                                // "Ann" becomes the whole first name with an empty last name.
                                if (text.split("\\w+").length > 1 && text.lastIndexOf(' ') >= 0) {

                                    lastname = text.substring(text.lastIndexOf(" ") + 1);
                                    firstName = text.substring(0, text.lastIndexOf(' '));
                                } else {
                                    firstName = text;
                                }


                                firstNameInput.setText(firstName);
                                lastNameInput.setText(lastname);
                                emailInput.setText(mail);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,email,picture,gender");
        request.setParameters(parameters);
        request.executeAsync();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, so Facebook login results
        // reach the callback registered on the LoginButton.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);


        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            String usersss = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Registrationapi/MobileRegisterAndroid";

        }
    }
    /**
     * Revokes the app's Google access and then hides the Google sign-in buttons through
     * updateUI(false).
     */
    private void revokeAccess() {
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        updateUI(false);
                    }
                });
    }

    /**
     * Tries a silent Google sign-in first. With a cached result, the form is filled at once and
     * the interactive picker still opens. Without one, the picker opens and the silent result
     * fills the form when it arrives.
     */
    private void signIn() {
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);

        } else {
            // Otherwise the sign-in screen is started and the silent sign-in result is handled when it arrives.


            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);


            // pDialog stays up until the silent sign-in result arrives; the callback hides it
            // before filling the form.
            showDialog();
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    hideDialog();
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    /**
     * Signs out of Google and then hides the same buttons as revokeAccess.
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        updateUI(false);
                    }
                });
    }

    /**
     * On success the display name is split at its last space exactly as in RequestData, so "Mary
     * Ann Lee" fills "Mary Ann" and "Lee", and the email fills the email input. Success or failure
     * then goes to updateUI.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e(TAG, "display name: " + acct.getDisplayName());

            String name = acct.getDisplayName();
            String email = acct.getEmail();
            String f = name;
            String l = "";
            if (name.split("\\w+").length > 1 && name.lastIndexOf(' ') >= 0) {

                l = name.substring(name.lastIndexOf(" ") + 1);
                f = name.substring(0, name.lastIndexOf(' '));
            }

            Log.e(TAG, "Name: " + name + ", email: " + email
                    + ", Image: ");

            firstNameInput.setText(name);
            // The split first name overwrites the full display name set on the line above.
            firstNameInput.setText(f);
            lastNameInput.setText(l);
            emailInput.setText(email);

            updateUI(true);
        } else {

            updateUI(false);
        }
    }

    /**
     * Both branches hide the sign-in button; the false branch also hides sign-out and revoke, so
     * after any sign-in outcome those three buttons are gone.
     */
    private void updateUI(boolean signedIn) {
        if (signedIn) {
            btnSignIn.setVisibility(View.GONE);
        } else {
            btnSignIn.setVisibility(View.GONE);
            btnSignOut.setVisibility(View.GONE);
            btnRevokeAccess.setVisibility(View.GONE);
        }
    }

    /**
     * Routes clicks from the Google buttons that registered this activity as their listener: gb1
     * starts sign-in, and the sign-out and revoke buttons call their methods. btnSignIn's id has
     * no case here, so its clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gb1:
                signIn();
                break;
            case R.id.btn_sign_out:
                signOut();
                break;
            case R.id.btn_revoke_access:
                revokeAccess();
                break;
        }
    }

    /**
     * A failed Google Play services connection is only logged; the screen carries on without
     * Google sign-in.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }


    /**
     * Asks the user to re-enter the mobile number for the voucher recipient and starts the order
     * only when it matches the registration mobile field exactly.
     */
    public void checkmobile(final String gender) {
        dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {




            @Override
            protected void onBuildDone(Dialog dialog) {
                // The dialog is stretched to full width and only as tall as its content.
                dialog.layoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // The custom layout's input is looked up through the fragment's dialog each time
                // Confirm is pressed.
                EditText mobile_number_e = (EditText) fragment.getDialog().findViewById(R.id.custom_edt_mobile);
                String mobile_registed = mobileInput.getText().toString();
                String mobile_before = mobile_number_e.getText().toString();
                // super is never called in this handler, so an empty entry or a mismatch keeps the
                // dialog open; only a match dismisses it. The comparison is exact and untrimmed
                // against the registration field's text.
                if (mobile_before.length() == 0){
                    Toast.makeText(getApplicationContext(), "Please enter confirm mobile number.", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (mobile_before.equals(mobile_registed)) {
                        fragment.dismiss();
                        getOrderId(jsonFormat(), gender);


                    } else {
                        mobile_number_e.requestFocus();
                        Toast.makeText(getApplicationContext(), "Please enter same mobile number.", Toast.LENGTH_SHORT).show();
                    }
                }
            }



            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {

                // Cancel just closes the dialog, so no order is requested.
                super.onNegativeActionClicked(fragment);
            }
        };
        ((SimpleDialog.Builder) dialogBuilder).title("Confirm Mobile Number of the Voucher(s) Recipient")
                .positiveAction("Confirm")
                .negativeAction("Cancle")
                .contentView(R.layout.layoutdialog_custom);
        DialogFragment fragment = DialogFragment.newInstance(dialogBuilder);
        fragment.show(getSupportFragmentManager(), null);

    }

    /**
     * Posts the order body and, on SUCCESS, opens the payment screen with the order id, the count,
     * the amount and the buyer's details taken from the form.
     */
    private void getOrderId(JSONObject jsonObject, final String gender) {
        pDialog.setMessage("Fetching Order Id...");
        showDialog();

        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/BuyCoupens/GetOrderIDMobile";

        Log.e("buy url===", "buy url===" + URL_LOGIN);
        Log.e("buy json", "buy json====" + jsonObject.toString());

        Log.d("Maya1", jsonObject.toString());
        // On SUCCESS the errorMessage field carries the order id, which is forwarded as ORDER_ID.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL_LOGIN, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideDialog();

                try {
                    String msg = response.getString("errorMessage");
                    String status = response.getString("status");

                    if (status.equals("SUCCESS")) {
                        Intent i = new Intent(Buy_Coupons_Guest.this.myContext, BuyCouponPaymentViewneew.class);
                        Log.d("Maya2", NoOfCoupons);

                        i.putExtra("ORDER_ID", msg);
                        i.putExtra("NO_OF_COUPONS", NoOfCoupons);
                        // totalAmount was set by Mytotalamount while jsonFormat() built this
                        // request body, so AMOUNT matches TotalAmount; for example, 3 coupons at
                        // 500 send "1500".
                        i.putExtra("AMOUNT", Integer.toString(totalAmount));
                        i.putExtra("FIRST_NAME", firstNameInput.getText().toString().trim());
                        i.putExtra("LAST_NAME", lastNameInput.getText().toString().trim());
                        i.putExtra("MOBILE_NUMBER", mobileInput.getText().toString().trim());
                        i.putExtra("IS_NOTIFY_ON_REGISTERED_NUMBER", isNotifyOnRegisteredNumber);
                        i.putExtra("Gender", gender);
                        i.putExtra("Gift_Buy", "False");
                        i.putExtra("gift_value", false);


                        // Email fallback order: the typed email, otherwise an empty string when
                        // the saved Email is the text null, otherwise the saved Email.
                        String email = emailInput.getText().toString().trim();
                        if (!email.isEmpty()) {
                            i.putExtra("EMAIL_ID", email);
                        } else if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")) {
                            i.putExtra("EMAIL_ID", "");
                        } else {
                            i.putExtra("EMAIL_ID", genralHelper.loadPreferences("Email").toString());
                        }

                        startActivity(i);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    } else if (status.equals("FAIL")) {
                        // On FAIL the server's message is shown and the user stays on this screen.
                        Toast.makeText(myContext, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // One attempt with a 20-second timeout, so one tap requests one order id.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }



    /**
     * Guarded by isShowing, so calling it while the dialog is already visible does nothing.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded by isShowing, so the error and success paths can both call it without checking
     * first.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    //Builds the registration request body from the entered user details
    private JSONObject jsonFormat(String Gender, String FirstName, String LastName, String mobile, String EmailId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Gender", Gender);
            jsonObject.put("FirstName", FirstName);
            jsonObject.put("LastName", LastName);
            jsonObject.put("Phone1", mobile);
            jsonObject.put("Email", EmailId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;

    }

    /**
     * Order body. Integer.parseInt needs a numeric UserId in preferences; an empty or non-numeric
     * value throws NumberFormatException, which the JSONException catch below does not handle.
     */
    private JSONObject jsonFormat() {
        JSONObject jsonObject = null;
        jsonObject = new JSONObject();
        Log.e("planet", "planet" + jsonObject);
        try {
            jsonObject.put("OrderID", 0);
            jsonObject.put("UserID", Integer.parseInt(genralHelper.loadPreferences("UserId").toString()));
            // TotalCoupons goes as the string count; TotalAmount and NetAmount are both count
            // times couponPrice, so "3" at 500 sends 1500 for each. OrderID is 0, and Status and
            // EntityKey are empty.
            jsonObject.put("TotalCoupons", NoOfCoupons);
            jsonObject.put("TotalAmount", Mytotalamount(Integer.parseInt(NoOfCoupons), couponPrice));
            jsonObject.put("NetAmount", Mytotalamount(Integer.parseInt(NoOfCoupons), couponPrice));
            jsonObject.put("CreatedDate", createdDate);
            jsonObject.put("Status", "");
            jsonObject.put("EntityKey", "");
            Log.e("No of coupons", "No of coupons====" + NoOfCoupons);
            Log.e("coupon price", "Coupon price===" + couponPrice);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;

    }

    /**
     * Written by Mytotalamount while the order body is built and read by getOrderId's response
     * handler for the AMOUNT extra.
     */
    int totalAmount = 0;

    /**
     * Stores the product in totalAmount as well as returning it; jsonFormat() calls it twice with
     * the same arguments, so the stored value matches both amounts.
     */
    public int Mytotalamount(int noofcuops, int coupon_price) {


        totalAmount = noofcuops * coupon_price;
        return totalAmount;
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; finish is called again and the
        // slide-out animation is applied.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }




    /**
     * Plus raises NoOfCoupons by one up to 10 and minus lowers it by one down to 1, updating the
     * label each time; at "10" plus does nothing, and at "1" minus does nothing.
     */
    void setCouponCountListeners() {
        //Small plus button to increase number of coupon by clicking on and decrease number of coupons of by clicking on minus button
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(NoOfCoupons) < 10) {
                    NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) + 1);
                    couponCountText.setText(NoOfCoupons);
                }
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(NoOfCoupons) > 1) {
                    NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) - 1);
                    couponCountText.setText(NoOfCoupons);
                }
            }
        });
    }

    /**
     * Registers the Firebase token for the user with a GET whose UserId and UUID go into the query
     * string without URL encoding. The reply is only logged and parsed, and errors are ignored.
     */
    public void sendtoken(String UserId, String UUID) {
        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/AppPush/PushInsertUUID?UserId=" + UserId + "&UUID=" + UUID;
        Log.e("RefundRequest", "URL_RefundRequest " + URL_LOGIN);
        StringRequest strReq = new StringRequest(Request.Method.GET, URL_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("Sam Carter", "response " + response);
                try {
                    JSONObject jsonobj_o = new JSONObject(response);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One attempt with a 20-second timeout under its own tag, separate from the "req_login"
        // requests.
        AppController.getInstance().addToRequestQueue(strReq, "register_uuui_id");


    }
}
