/*
 * Runs the coupon purchase screen for a visitor who has not signed in, letting them either log in
 * with an existing account or fill a registration form before buying. On creation it loads the
 * coupon price, text, validity dates and the two terms texts from the server, and wires the views,
 * the 1-to-10 coupon counter and the Facebook and Google sign-in helpers. Social sign-in only
 * prefills the name, email and gender fields. A successful login saves the returned user model
 * into preferences and then posts an order built from the counter and price. A completed
 * registration form instead goes through an OTP request that hands the entered details to the SMS
 * screen. The network callbacks share this activity's fields: couponPrice, NoOfCoupons, the terms
 * strings and the form values.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.analytics.HitBuilders;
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
import com.velratec.activities.SmsActivity;
import com.velratec.app.activities.Login;
import com.velratec.app.profile.Forget_password;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.helper.PrefManager;
import com.velratec.url.VelraTecUrls;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.rey.material.app.Dialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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

/**
 * Activity that is also the click listener for the Google sign-in, sign-out and revoke buttons,
 * and the connection-failure listener for the auto-managed GoogleApiClient built in onCreate.
 */
public class Buy_Coupons_Without_Login extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {


    /**
     * Log tag used by the Google sign-in and OTP code paths; its text comes from MainActivity's
     * simple name, not from this class.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Static handle to the most recently created instance, assigned in onCreate so that other
     * screens can reach this activity.
     */
    public static Activity activity;

    /**
     * Request code for the Google sign-in intent; onActivityResult only treats a result carrying
     * this code as a Google sign-in result.
     */
    private static final int RC_SIGN_IN = 7;

    private Context myContext;
    private PrefManager pref;

    /**
     * Raw "userModel" value as text, set by userRegistration before it calls jsonParsing, which
     * compares it with "null" to tell a new account from an existing one.
     */
    String userModel;

    private GeneralHelper genralHelper;

    private ProgressDialog pDialog;
    /**
     * Unit coupon price in whole rupees, filled by the getBuyCoupon response. It stays 0 until
     * that response arrives, so an order built earlier would carry a total of 0.
     */
    int couponPrice;

    public Toolbar sToolbar;
    TextView couponText, validTillText, validFromText;


    EditText firstNameInput;
    /**
     * Intent extra "FROM_LOGIN_Buy", or null when absent; the login and registration parsers
     * compare it with "True" to decide whether to relaunch this screen.
     */
    String fromLoginBuy;
    EditText lastNameInput;
    EditText mobileInput;
    EditText emailInput;

    TextView priceText;

    // Email, password edittext
    private EditText email, password;
    RadioButton maleRadio, femaleRadio;

    // login button
    private Button btnLogin;
    private Button btnlogin1;
    private Button btnlogin2;
    private Button btnlogin3;

    private SignInButton btnSignIn;

    LinearLayout nameLayout, mobileLayout, emailLayout, notifyLayout, newLayout, bottomLayout;
    private Button btnSignOut, btnRevokeAccess;

    private TextView forgetPasswordText;

    private CheckBox CheckBox_accept;
    RelativeLayout loginLayout, notifyNumberLayout;
    String firstName;
    String lastName;
    String mobile;
    String emailAddress;
    String gender;
    /**
     * HTML terms shown by the policy dialog; it is null until getBuyCoupon succeeds.
     */
    String buyCouponTerms;
    /**
     * HTML registration terms shown by the terms dialog; it is null until getBuyCouponregister
     * succeeds.
     */
    String regTerms;
    TextView emailLabel;
    TextView couponCountText;
    ImageView plusImage, minusImage;
    /**
     * Order date in yyyy-MM-dd form, computed once in onCreate and sent as CreatedDate by
     * jsonFormat().
     */
    String createdDate;
    ContentDescriptionDialog contentDialog;
    Termsregister termsDialog;

    CallbackManager callbackManager;
    LoginButton facebookLoginButton;
    ImageView facebookImage, googleImage;
    LoginManager loginManager;

    private GoogleApiClient mGoogleApiClient;
    private CheckBox checksbi;
    private CheckBox promopoint;
    TextView policyText;
    TextView termsText;
    String defaultCount = "0";
    /**
     * Last total computed by Mytotalamount; it is overwritten on each call.
     */
    int totalAmount = 0;

    /**
     * Selected coupon count, kept as a decimal string and parsed wherever arithmetic is needed.
     * The count buttons keep it between "1" and "10".
     */
    private String NoOfCoupons = "1", isNotifyOnRegisteredNumber = "False";
    private ArrayList<String> noOfCoupons;

    private CheckBox check_notifyOnNumber;
    Dialog.Builder dialogBuilder = null;
    /**
     * Set to "1" while the checksbi box is checked and to an empty string otherwise.
     */
    String sbiFlag = "";

    boolean lightTheme = ThemeManager.getInstance().getCurrentTheme() == 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The Facebook SDK is initialized before setContentView because the layout inflates a
        // Facebook LoginButton, which needs an initialized SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.test_layout);
        myContext = this;
        activity = this;
        pref = new PrefManager(this);
        // Read once here, so later parsing sees the value the activity was started with.
        fromLoginBuy = getIntent().getStringExtra("FROM_LOGIN_Buy");

        AppController.getInstance().trackScreenView("home Activity");


        priceText = (TextView) findViewById(R.id.textView13);
        couponText = (TextView) findViewById(R.id.textView155);
        validTillText = (TextView) findViewById(R.id.txt_valid_date);
        validFromText=(TextView)findViewById(R.id.txt_valid_Fromdate);


        firstNameInput = (EditText) findViewById(R.id.edt_firstName);
        lastNameInput = (EditText) findViewById(R.id.edt_lastName);
        mobileInput = (EditText) findViewById(R.id.edt_mobile);
        emailLabel = (TextView) findViewById(R.id.txt_email1);
        forgetPasswordText = (TextView) findViewById(R.id.forget_password);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        emailInput = (EditText) findViewById(R.id.edt_email);
        maleRadio = (RadioButton) findViewById(R.id.radiomale);
        femaleRadio = (RadioButton) findViewById(R.id.radioFemale);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnlogin2 = (Button) findViewById(R.id.btnLogin2);
        btnlogin1 = (Button) findViewById(R.id.btnLogin1);
        btnlogin3 = (Button) findViewById(R.id.btnLogin3);
        plusImage = (ImageView) findViewById(R.id.plus);
        minusImage = (ImageView) findViewById(R.id.minus);
        couponCountText = (TextView) findViewById(R.id.noofcoupns);
        nameLayout = (LinearLayout) findViewById(R.id.rl_name);
        mobileLayout = (LinearLayout) findViewById(R.id.rl_mobile);
        emailLayout = (LinearLayout) findViewById(R.id.rl_email);
        notifyNumberLayout=(RelativeLayout)findViewById(R.id.rl_notifyOnNumber3);
        notifyLayout = (LinearLayout) findViewById(R.id.rl_notifyOnNumber);
        loginLayout = (RelativeLayout) findViewById(R.id.rl_name2);
        newLayout = (LinearLayout) findViewById(R.id.newlayout);
        bottomLayout = (LinearLayout) findViewById(R.id.linearLayout2);
        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);
        // Both requests call the same coupon-detail endpoint and share the single progress dialog.
        // Whichever response or error arrives first hides it, and each response fills a different
        // field.
        getBuyCoupon();
        getBuyCouponregister();
        noOfCoupons = new ArrayList<String>();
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
        // The terms checkbox gates both the login and the registration buttons; the two terms
        // dialogs set it from their agree and revert buttons.
        CheckBox_accept = (CheckBox) findViewById(R.id.check_accept);
        checksbi = (CheckBox) findViewById(R.id.checksbi);
        promopoint = (CheckBox) findViewById(R.id.Promopoint);
        policyText = (TextView) findViewById(R.id.txt_checkbox3);
        termsText = (TextView) findViewById(R.id.txt_checkbox4);
        callbackManager = CallbackManager.Factory.create();
        facebookLoginButton = (LoginButton) findViewById(R.id.login_button);
        facebookImage = (ImageView) findViewById(R.id.fb1);
        googleImage = (ImageView) findViewById(R.id.gb1);
        btnSignIn = (SignInButton) findViewById(R.id.btn_sign_in);
        btnSignOut = (Button) findViewById(R.id.btn_sign_out);
        btnRevokeAccess = (Button) findViewById(R.id.btn_revoke_access);
        googleImage.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
        btnSignOut.setOnClickListener(this);
        btnRevokeAccess.setOnClickListener(this);

        // Asks for the email scope in addition to the default sign-in, so that handleSignInResult
        // can read the account email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Logs the app's signing-certificate digests; the try block below repeats this for a fixed
        // package name and writes to the debug log instead.
        printKeyHash();

        // For each signing certificate of that package, logs the Base64 SHA digest of its bytes. A
        // missing package or a missing algorithm is caught and nothing is logged.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.velratec",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        } catch (NoSuchAlgorithmException e) {
        }


        // Set the dimensions of the sign-in button.
        btnSignIn.setSize(SignInButton.SIZE_STANDARD);
        // Gives the Google button the same scopes as gso, so the button and the client request the
        // same access.
        btnSignIn.setScopes(gso.getScopeArray());


        // The read permissions requested are the public profile and the email, which RequestData
        // reads as "name", "email" and "gender". The second behavior call replaces the first, so
        // native login with fallback is the behavior in effect.
        facebookLoginButton.setReadPermissions("public_profile email");
        facebookLoginButton.setLoginBehavior(LoginBehavior.NATIVE_ONLY);
        facebookLoginButton.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // If a Facebook token already exists from an earlier session, the form is prefilled right
        // away without any click.
        if (AccessToken.getCurrentAccessToken() != null) {
            RequestData();
        }

        facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AccessToken.getCurrentAccessToken();

            }
        });

        // The Facebook image acts as a toggle: with a current profile it logs out, and otherwise
        // it clicks the hidden LoginButton, whose result arrives through callbackManager in
        // onActivityResult.
        facebookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Profile.getCurrentProfile();

                Profile profile = Profile.getCurrentProfile();

                if (profile != null) {

                    LoginManager.getInstance().logOut();

                } else {


                    facebookLoginButton.performClick();
                }


            }
        });

        // On a successful login, RequestData fills the form once a token is present. Cancel and
        // error leave the form unchanged.
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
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
            public void onError(FacebookException e) {

            }
        });


        // Updates sbiFlag on each click of the checkbox, based on its new checked state.
        checksbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checksbi.isChecked()) {
                    sbiFlag = "1";
                } else {
                    sbiFlag = "";
                }
            }
        });


        // A non-empty stored UserId makes every personal-detail field visible. The equals(null)
        // test is false for any non-null string, so the empty-string test decides the result.
        if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {
            firstNameInput.setVisibility(View.VISIBLE);
            lastNameInput.setVisibility(View.VISIBLE);
            emailInput.setVisibility(View.VISIBLE);
            mobileInput.setVisibility(View.VISIBLE);
            maleRadio.setVisibility(View.VISIBLE);
            femaleRadio.setVisibility(View.VISIBLE);
        }

        // Prefills the form from the stored profile unless the stored email is the literal text
        // "null", in which case only the email field is cleared.
        if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")) {
            emailInput.setText("");
        } else {
            firstNameInput.setText(genralHelper.loadPreferences("FirstName").toString());
            lastNameInput.setText(genralHelper.loadPreferences("LastName").toString());
            mobileInput.setText(genralHelper.loadPreferences("Phone1").toString());
            emailInput.setText(genralHelper.loadPreferences("Email").toString());
        }


        // String.valueOf(date) is not in yyyy-MM-dd form, so the parse throws and the calendar
        // keeps the current time. Either way, createdDate becomes today's date, for example
        // "2024-03-05" style output.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calender = Calendar.getInstance();
        try {

            calender.setTime(dateFormate.parse(String.valueOf(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        createdDate = dateFormate.format(calender.getTime());

        // Keeps the two radio buttons mutually exclusive
        CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            // Only checked events act: the checked button stays checked and the other is
            // unchecked, so at most one gender is selected.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    maleRadio.setChecked(maleRadio == buttonView);
                    femaleRadio.setChecked(femaleRadio == buttonView);
                }
            }
        };

        maleRadio.setOnCheckedChangeListener(checkedListener);
        femaleRadio.setOnCheckedChangeListener(checkedListener);

        // The policy link opens the dialog that shows buyCouponTerms.
        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openPopUpContentDescription();
            }
        });

        // The terms link opens the dialog that shows regTerms.
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                termsregister();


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

                mobileInput.getText().toString().trim().equalsIgnoreCase(genralHelper.loadPreferences("Phone1").toString().trim());


            }
        });


        // The extra "Activity"="BuyCoupon" tells the password screen which flow opened it.
        forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myContext, Forget_password.class);
                intent.putExtra("Activity", "BuyCoupon");
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        // Switches to the registration form by showing the name, mobile, email, notify and bottom
        // sections, and hiding the login section and the forgot-password link.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                nameLayout.setVisibility(View.VISIBLE);
                mobileLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.VISIBLE);
                notifyNumberLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                forgetPasswordText.setVisibility(View.GONE);
                notifyLayout.setVisibility(View.VISIBLE);

                bottomLayout.setVisibility(View.VISIBLE);


            }
        });
        // Switches to the login form. The registration sections become INVISIBLE rather than GONE,
        // so they keep their space in the layout.
        btnlogin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loginLayout.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.INVISIBLE);
                mobileLayout.setVisibility(View.INVISIBLE);
                emailLayout.setVisibility(View.INVISIBLE);
                notifyNumberLayout.setVisibility(View.INVISIBLE);
                notifyLayout.setVisibility(View.INVISIBLE);

                bottomLayout.setVisibility(View.INVISIBLE);
                forgetPasswordText.setVisibility(View.VISIBLE);

            }
        });
        // Login submit. The checks run in order: terms accepted, then a non-empty email/mobile
        // field, then a non-empty password. Only when all pass is checkLogin called.
        btnlogin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get email, password from EditText
                String Email = email.getText().toString().trim();
                String Pwd = password.getText().toString().trim();
                // The first failing check shows its toast and stops. For example, a blank password
                // with the terms accepted shows "Please enter valid password".
                if (CheckBox_accept.isChecked()) {
                    if (!Email.isEmpty()) {
                        email.requestFocus();
                        if (!Pwd.isEmpty()) {
                            password.requestFocus();
                            checkLogin(Email, Pwd);
                        } else {
                            password.requestFocus();
                            Toast.makeText(myContext, "Please enter valid password", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        email.requestFocus();
                        Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    CheckBox_accept.requestFocus();
                    Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Registration submit. It copies the form into fields that requestForSMS later puts into
        // the SMS screen's intent, tracks an attempt event, and then runs the validation chain.
        btnlogin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                firstName = firstNameInput.getText().toString().trim();
                lastName = lastNameInput.getText().toString().trim();
                mobile = mobileInput.getText().toString().trim();
                emailAddress = emailInput.getText().toString().trim();

                // "male" is only the value tracked when neither radio is checked; a checked radio
                // gives "M" or "F". The validation below stops any form with no radio checked.
                gender = "male";
                if (maleRadio.isChecked()) {
                    gender = "M";
                } else if (femaleRadio.isChecked()) {
                    gender = "F";
                }

                // The attempt is tracked with MoEngage and Google Analytics before validation, so
                // invalid submissions are counted too.
                PayloadBuilder payloadBuilder = new PayloadBuilder();
                Log.e("quality", "quality" + dialogBuilder);
                payloadBuilder
                        .putAttrString("Mobile No.", mobile)
                        .putAttrString("User name", firstName + lastName)
                        .putAttrString("Email", emailAddress)
                        .putAttrString("Gender", gender);
                MoEHelper.getInstance(getApplicationContext()).trackEvent("App Tried Register", payloadBuilder.build());
                ((AppController) getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("App Tried Register")
                        .setAction(firstName + lastName + " = " + mobile + " - " + emailAddress)
                        .setLabel(mobile)
                        .build());

                // The nested checks run in this order: terms, first name present and at least 2
                // characters, last name present and at least 2 characters, mobile present and
                // exactly 10 characters, email present and matching the pattern, a gender
                // selected, and terms again. The first failure shows a toast and stops.
                if (CheckBox_accept.isChecked()) {
                    if (firstName.isEmpty()) {
                        firstNameInput.requestFocus();
                        Toast.makeText(myContext, "Please Enter First Name", Toast.LENGTH_LONG).show();
                    } else {
                        firstNameInput.requestFocus();
                        // For example, "A" is rejected while "Al" passes; the length is counted
                        // after trimming.
                        if (firstName.length() < 2) {
                            Toast.makeText(myContext, "First Name must contain atleast two characters", Toast.LENGTH_LONG).show();
                        } else {
                            firstNameInput.requestFocus();
                            if (lastName.isEmpty()) {
                                lastNameInput.requestFocus();
                                Toast.makeText(myContext, "Please Enter Last Name", Toast.LENGTH_LONG).show();
                            } else {
                                lastNameInput.requestFocus();
                                // Only a last name shorter than two characters is rejected here,
                                // whatever the toast text says.
                                if (lastName.length() < 2) {
                                    Toast.makeText(myContext, "The combination of First Name and Last Name must have atleast 5 characters.", Toast.LENGTH_LONG).show();
                                } else {
                                    lastNameInput.requestFocus();
                                    if (mobile.isEmpty()) {

                                        mobileInput.requestFocus();
                                        Toast.makeText(myContext, "Please Enter Mobile number", Toast.LENGTH_LONG).show();
                                    } else {
                                        mobileInput.requestFocus();
                                        // This counts characters only; validateForm later requires
                                        // all ten to be digits.
                                        if (mobile.length() != 10) {
                                            mobileInput.requestFocus();
                                            Toast.makeText(myContext, "Please enter valid mobile number", Toast.LENGTH_LONG).show();
                                        } else {
                                            mobileInput.requestFocus();
                                            if (emailAddress.isEmpty()) {
                                                emailInput.requestFocus();
                                                Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_LONG).show();
                                            } else {
                                                emailInput.requestFocus();
                                                String emailPattern = "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$";
                                                if (!emailAddress.matches(emailPattern)) {
                                                    emailInput.requestFocus();
                                                    Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    emailInput.requestFocus();
                                                    if (maleRadio.isChecked() || femaleRadio.isChecked()) {
                                                        if (CheckBox_accept.isChecked()) {

                                                            // Every check has passed; validateForm rechecks the
                                                            // mobile number and starts the OTP request.
                                                            validateForm();

                                                        } else {
                                                            CheckBox_accept.requestFocus();
                                                            Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(myContext, "Please accept Terms of Use and the Privacy Policy!", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(myContext, "Please accept Terms of Use and the Privacy Policy!", Toast.LENGTH_LONG).show();


                }


            }
        });
        // The count buttons are wired last, after couponCountText has been looked up above.
        setupCountButtons();

    }

    public void track(String eventName, JSONObject properties) {
    }

    /**
     * Handles a successful login response. It marks GeneralHelper.data as coming from login,
     * copies the returned userModel into preferences, and then decides whether to place an order
     * or relaunch this screen. A missing key throws JSONException, which is printed, and the
     * remaining steps are skipped.
     */
    private void jsonParsingLogin(JSONObject jObj) {
        try {

            // This static flag is set before any parsing, so it is set even if a later key is
            // missing.
            GeneralHelper.data = "FROM_LOGIN";

            JSONObject jsonModel = jObj.getJSONObject("userModel");

            genralHelper.savePreferences("UserId", jsonModel.getString("UserId").toString());
            genralHelper.savePreferences("UserName", jsonModel.getString("UserName").toString());
            genralHelper.savePreferences("Password", jsonModel.getString("Password").toString());
            genralHelper.savePreferences("Gender", jsonModel.getString("Gender").toString());
            genralHelper.savePreferences("FirstName", jsonModel.getString("FirstName").toString());
            genralHelper.savePreferences("LastName", jsonModel.getString("LastName").toString());
            genralHelper.savePreferences("Phone1", jsonModel.getString("Phone1").toString());
            genralHelper.savePreferences("Email", jsonModel.getString("Email").toString());
            // The address, state, city, pin and resident-city values pass through checkNull before
            // being stored.
            genralHelper.savePreferences("UserAddress", (genralHelper.checkNull(jsonModel.getString("Address").toString())));
            genralHelper.savePreferences("UserState", genralHelper.checkNull(jsonModel.getString("State").toString()));
            genralHelper.savePreferences("UserCity", genralHelper.checkNull(jsonModel.getString("City").toString()));
            genralHelper.savePreferences("UserPin", genralHelper.checkNull(jsonModel.getString("Zip").toString()));
            genralHelper.savePreferences("Resident_cityID", genralHelper.checkNull(jsonModel.getString("Resident_cityID").toString()));


            // A literal "null" LastLoginTime goes straight to the order request, using the
            // activity's gender field rather than the stored one.
            if (jsonModel.getString("LastLoginTime").toString().equalsIgnoreCase("null")) {
                getOrderId(jsonFormat(), gender);
            } else if (fromLoginBuy != null) {
                if (fromLoginBuy.equals("True")) {

                    Intent intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                    intent.putExtra("FROM_LOGIN_Buy", "true");
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                } else {
                    getOrderId(jsonFormat(), jsonModel.getString("Gender").toString());
                }
            } else {

                // With no extra, a profile photo is stored first. An empty or "null" ProfilePic is
                // replaced by a Base64 default picture chosen by the stored gender ("F" gives the
                // woman drawable), and Profile_remove is set to an empty string. A real picture is
                // stored as given, with a fixed non-empty Profile_remove value.
                if (jsonModel.getString("ProfilePic").toString().equals("") || jsonModel.getString("ProfilePic").toString().equals("null")) {

                    Bitmap bm ;

                    if(genralHelper.loadPreferences("Gender").equals("F"))
                    {
                        bm  = BitmapFactory.decodeResource(myContext.getResources(),R.drawable.woman);
                    }
                    else
                    {
                        bm  = BitmapFactory.decodeResource(myContext.getResources(),R.drawable.mannnnn);
                    }

                    String base64OfBitmap1 = genralHelper.encodeTobase64(bm);

                    genralHelper.savePreferences("Profile_remove", "");
                    genralHelper.savePreferences("ProfilePhoto", base64OfBitmap1.toString());

                } else {
                    genralHelper.savePreferences("ProfilePhoto", jsonModel.getString("ProfilePic").toString());
                    genralHelper.savePreferences("Profile_remove", "qweqw12323");

                }

                // The order request follows the photo step, so the preferences hold the photo
                // before the next screen opens.
                getOrderId(jsonFormat(), jsonModel.getString("Gender").toString());

            }

            if (!genralHelper.loadPreferences("UserId").equals(null)) {
                genralHelper.loadPreferences("UserId").equals("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Multiplies the count by the unit price, stores the result in totalAmount, and returns it.
     * For example, 3 coupons at 250 give 750. There is no overflow check, but the count is at most
     * 10.
     */
    public int Mytotalamount(int CouponsToBuy, int CouponPrice) {

        totalAmount = CouponsToBuy * CouponPrice;


        return totalAmount;
    }

    /**
     * Requests the Facebook user's id, name, link, email, picture and gender with the current
     * token. When the response arrives, it fills the gender radio, the name fields and the email
     * field. A null response body leaves the form unchanged; a missing field throws JSONException,
     * which is printed.
     */
    public void RequestData() {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {

                        // The response body is read instead of the callback's jsonObject
                        // parameter; when it is null, nothing is filled.
                        JSONObject json = response.getJSONObject();
                        if (json != null) {
                            try {

                                String fullName = json.getString("name");
                                String emailId = json.getString("email");
                                String gender = json.getString("gender");

                                // Any gender other than "Male" (case-insensitive), including an
                                // empty one, checks the female radio.
                                if (gender.equalsIgnoreCase("Male")) {
                                    maleRadio.setChecked(true);
                                } else {
                                    femaleRadio.setChecked(true);
                                }


                                String lastName = "", firstName = fullName;
                                // Splitting on word runs gives a length above 1 only for two or
                                // more words. For example, "Ann Lee Roy" gives last name "Roy" and
                                // first name "Ann Lee". A single word stays whole in the
                                // first-name field with an empty last name.
                                if (fullName.split("\\w+").length > 1 && fullName.lastIndexOf(' ') >= 0) {

                                    lastName = fullName.substring(fullName.lastIndexOf(" ") + 1);
                                    firstName = fullName.substring(0, fullName.lastIndexOf(' '));
                                }

                                //facebook data
                                firstNameInput.setText(firstName);
                                lastNameInput.setText(lastName);
                                emailInput.setText(emailId);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // These fields ask for more data than the callback uses; only name, email and gender are
        // read.
        parameters.putString("fields", "id,name,link,email,picture,gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Handles a successful registration response, which depends on userModel having been set by
     * userRegistration first. A non-"null" model is stored in preferences like a login. A "null"
     * model means the account already exists, and the user is sent to the Login screen.
     */
    private void jsonParsing(JSONObject jObj) {
        try {


            GeneralHelper.data = "FROM_LOGIN";

            // userModel must be non-null here, or this call throws; userRegistration assigns it
            // before calling.
            if (!userModel.equalsIgnoreCase("null")) {

                JSONObject jsonModel = jObj.getJSONObject("userModel");

                genralHelper.savePreferences("UserId", jsonModel.getString("UserId").toString());
                genralHelper.savePreferences("UserName", jsonModel.getString("UserName").toString());
                genralHelper.savePreferences("Password", jsonModel.getString("Password").toString());
                genralHelper.savePreferences("Gender", jsonModel.getString("Gender").toString());
                genralHelper.savePreferences("FirstName", jsonModel.getString("FirstName").toString());
                genralHelper.savePreferences("LastName", jsonModel.getString("LastName").toString());
                genralHelper.savePreferences("Phone1", jsonModel.getString("Phone1").toString());
                genralHelper.savePreferences("Email", jsonModel.getString("Email").toString());
                genralHelper.savePreferences("UserAddress", (genralHelper.checkNull(jsonModel.getString("Address").toString())));
                genralHelper.savePreferences("UserState", genralHelper.checkNull(jsonModel.getString("State").toString()));
                genralHelper.savePreferences("UserCity", genralHelper.checkNull(jsonModel.getString("City").toString()));
                genralHelper.savePreferences("UserPin", genralHelper.checkNull(jsonModel.getString("Zip").toString()));


                if (jsonModel.getString("LastLoginTime").toString().equalsIgnoreCase("null")) {
                    getOrderId(jsonFormat(), gender);
                } else if (fromLoginBuy != null) {
                    if (fromLoginBuy.equals("True")) {

                        Intent intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                        intent.putExtra("FROM_LOGIN_Buy", "true");
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        finish();
                    }
                } else {

                    if (jsonModel.getString("ProfilePic").toString().equals("") || jsonModel.getString("ProfilePic").toString().equals("null")) {

                        Bitmap bm ;

                        if(genralHelper.loadPreferences("Gender").equals("F"))
                        {
                            bm  = BitmapFactory.decodeResource(myContext.getResources(),R.drawable.woman);
                        }
                        else
                        {
                            bm  = BitmapFactory.decodeResource(myContext.getResources(),R.drawable.mannnnn);
                        }

                        String base64OfBitmap = genralHelper.encodeTobase64(bm);

                        genralHelper.savePreferences("Profile_remove", "");
                        genralHelper.savePreferences("ProfilePhoto", base64OfBitmap.toString());
                    } else {
                        genralHelper.savePreferences("ProfilePhoto", jsonModel.getString("ProfilePic").toString());
                        genralHelper.savePreferences("Profile_remove", "qweqw12323");
                    }

                    getOrderId(jsonFormat(), jsonModel.getString("Gender").toString());
                }

                if (!genralHelper.loadPreferences("UserId").equals(null)) {
                    genralHelper.loadPreferences("UserId").equals("");
                }
            } else {
                // In the existing-account path, nothing is saved and this screen stays open under
                // the Login screen.
                Toast.makeText(myContext, "This Mobile No. and name is already registered, Kindly Click to Login & Continue", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(myContext, Login.class);
                startActivity(intent);

                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a registration body with gender, names, phone and email. A put failure is printed,
     * and the object is returned with whatever keys were added.
     */
    private JSONObject jsonFormat(String gender, String firstName, String lastName, String phone, String email) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("Gender", gender);
            obj.put("FirstName", firstName);
            obj.put("LastName", lastName);
            obj.put("Phone1", phone);
            obj.put("Email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Builds the order body from the stored UserId, the current count and couponPrice, with
     * OrderID 0 and empty Status and EntityKey. The stored UserId must be an integer string, or
     * parseInt throws a NumberFormatException, which is not caught here.
     */
    private JSONObject jsonFormat() {
        JSONObject obj = new JSONObject();

        Log.e("planet","planet"+obj);

        try {

            // For example, with 2 coupons at 300, TotalAmount and NetAmount are both 600.
            // TotalCoupons is sent as the string "2", not as a number.
            obj.put("OrderID", 0);
            obj.put("UserID", Integer.parseInt(genralHelper.loadPreferences("UserId").toString()));
            obj.put("TotalCoupons", NoOfCoupons);
            obj.put("TotalAmount", Mytotalamount(Integer.parseInt(NoOfCoupons), couponPrice));
            obj.put("NetAmount", Mytotalamount(Integer.parseInt(NoOfCoupons), couponPrice));
            obj.put("CreatedDate", createdDate);
            obj.put("Status", "");
            obj.put("EntityKey", "");

            Log.e("No of coupons","No of coupons===="+NoOfCoupons);
            Log.e("coupon price","Coupon price==="+couponPrice);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Shows the shared progress dialog only when it is hidden, so nested requests do not call show
     * twice.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses the dialog only when it is showing, so late or repeated callbacks are harmless.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Posts the login. The user name is URL-encoded into the query string, and both credentials
     * also go in the form parameters. On "SUCCESS" the response goes to jsonParsingLogin and the
     * push token is registered; on "FAIL" the server's errorMessage is toasted.
     */
    private void checkLogin(final String user, final String password) {
        pDialog.setMessage("Logging in ...");
        showDialog();
        String doamin =VelraTecUrls.VELRATEC_DOMAIN_STRING;
        String uname = null;

        try {
            // Encoding spaces and symbols keeps the query valid; for example, "a b" becomes "a+b".
            uname = URLEncoder.encode(user, "utf-8");
            String table_name = "/api/Loginapi/Login";
            String url = "?userName=" + uname + "&isAutoLogin=true";
            doamin = doamin + table_name + url;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            doamin = null;
        }


        System.out.println("great" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Loginapi/Login");

        // The progress dialog is hidden first in both listeners, so a malformed body still clears
        // it before the JSON error toast.
        Request<String> strReq = new StringRequest(Request.Method.POST, doamin, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                System.out.println("great");
                try {
                    JSONObject jObj = new JSONObject(response);
                    Log.e("response TAG", "Login Response received");
                    String status = jObj.getString("status");
                    String errorMessage = jObj.getString("errorMessage");
                    status = jObj.getString("status");

                    // Only "SUCCESS" and "FAIL" are handled; any other status leaves the screen
                    // unchanged without a message.
                    if (status.equals("SUCCESS")) {
                        Log.e("user2",""+"user2"+user);

                        Toast.makeText(myContext, "Logged-In successfully", Toast.LENGTH_SHORT).show();
                        jsonParsingLogin(jObj);
                        // The Firebase token is read after jsonParsingLogin has stored UserId, so
                        // sendtoken gets the new account's id.
                        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                        if (!genralHelper.loadPreferences("UserId").equals(null)
                                && !genralHelper.loadPreferences("UserId").equals("")
                                && refreshedToken != null) {

                            System.out.println("Registration--->");
                            sendtoken(genralHelper.loadPreferences("UserId"), refreshedToken);
                        }
                    } else if (status.equals("FAIL")) {
                        Toast.makeText(myContext, errorMessage, Toast.LENGTH_LONG).show();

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
                genralHelper.Vollyerror(error);
            }
        }) {

            // The form body carries userName, password and isAutoLogin=true; Volley uses it for
            // this POST request.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();

                params.put("userName", user);
                Log.e("user1",""+"user1"+user);
                params.put("password", password);
                params.put("isAutoLogin", "true");

                return params;
            }

        };

        // A 20 s timeout with zero retries, so a slow login is not posted twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Posts the order JSON. On "SUCCESS" it opens Buy_Coupons_With_Login and finishes this screen.
     * On "FAIL" it toasts the error message, and on a network error it toasts Volley's message.
     */
    private void getOrderId(JSONObject jsonObject, final String gender) {
        pDialog.setMessage("Fetching Order Id...");
        showDialog();


        String table_name = "/api/BuyCoupens/GetOrderIDMobile";
        String doamin = VelraTecUrls.VELRATEC_DOMAIN_STRING;
        doamin = doamin + table_name;
        Log.e("buy url===","buy url==="+doamin);
        Log.e("buy json","buy json===="+jsonObject.toString());
        Log.d("Jane1", jsonObject.toString());
        Request<JSONObject> jsonObReq = new JsonObjectRequest(Request.Method.POST, doamin, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jObj) {
                hideDialog();
                try {
                    String errorMessage = jObj.getString("errorMessage");
                    String status = jObj.getString("status");

                    // Finishing here takes this screen off the back stack, so Back from the
                    // purchase screen does not return to the login form.
                    if (status.equals("SUCCESS")) {
                        Intent intent = new Intent(myContext, Buy_Coupons_With_Login.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        finish();
                    } else if (status.equals("FAIL")) {
                        Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideDialog();
                Toast.makeText(myContext, volleyError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        jsonObReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObReq);
    }

    /**
     * Registers the Firebase token for the user with a GET that carries the id and the token in
     * the query string. The response is parsed only to log a JSON error; network errors are
     * ignored.
     */
    public void sendtoken(final String userID, final String refreshedToken) {

        String doamin = VelraTecUrls.VELRATEC_DOMAIN_STRING;
        String table_name = "/api/AppPush/PushInsertUUID";
        String dom = "?UserId=" + userID + "&UUID=" + refreshedToken;
        String url = doamin + table_name + dom;
        Log.e("RefundRequest", "URL_RefundRequest " + url);
        Request<String> strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("John Doe", "response " + response);
                try {
                    // The parsed object is not kept, so a success response has no effect on this
                    // screen.
                    new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "register_uuui_id");
    }

    /**
     * Fetches the coupon details and fills the price, coupon text and validity dates. It also
     * stores couponPrice and buyCouponTerms for the order and the policy dialog. A missing key
     * stops the rest of the filling, and the exception is printed.
     */
    private void getBuyCoupon() {
        pDialog.setMessage("Getting...");
        showDialog();
        String table_name = "/api/CouponApi/GetBuyCouponDetailMobile";
        String doamin = VelraTecUrls.VELRATEC_DOMAIN_STRING;
        doamin = doamin + table_name;
        Log.e("getCouponDetail", "URL_LOGIN" + doamin);
        StringRequest strReq = new StringRequest(Request.Method.GET, doamin, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    Log.e("buy response", "buy response====" + response);
                    JSONObject jObj = new JSONObject(response);
                    // getInt requires a numeric CouponPrice; a fractional value is truncated by
                    // org.json, for example 249.5 becomes 249.
                    couponPrice = jObj.getInt("CouponPrice");
                    String couponTextValue = jObj.getString("CouponText");
                    // Both dates go through GeneralHelper.dateParser before display.
                    String validFrom = genralHelper.dateParser(jObj.getString("CouponValidFrom"));
                    String validTill = genralHelper.dateParser(jObj.getString("CouponValidTill"));
                    buyCouponTerms = jObj.getString("BuyCouponTerms");

                    NumberFormat formatter = NumberFormat.getNumberInstance(new Locale("en", "in"));
                    formatter.format(new BigDecimal(couponPrice));
                    // Shows the rupee sign and the plain integer, for example "₹ 250/-"; no
                    // grouping separators are applied.
                    priceText.setText("\u20B9" + " " + couponPrice + "/-");
                    couponText.setText(couponTextValue);
                    validTillText.setText("Valid Till" + " " + validTill);
                    validFromText.setText("Valid From" + " " + validFrom);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Repeats the coupon-detail request only for its RegTerms field. The other reads are checks
     * whose values are dropped, but a missing key among them throws and leaves regTerms unset.
     */
    private void getBuyCouponregister() {
        pDialog.setMessage("Getting...");
        showDialog();
        String table_name = "/api/CouponApi/GetBuyCouponDetailMobile";
        String doamin = VelraTecUrls.VELRATEC_DOMAIN_STRING;
        doamin = doamin + table_name;
        Log.e("getCouponDetail", "URL_LOGIN" + doamin);
        StringRequest strReq = new StringRequest(Request.Method.GET, doamin, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    jObj.getInt("CouponPrice");
                    jObj.getString("CouponText");
                    genralHelper.dateParser(jObj.getString("CouponValidFrom"));
                    genralHelper.dateParser(jObj.getString("CouponValidTill"));
                    // regTerms is read last, so it is stored only if every earlier key is present.
                    regTerms = jObj.getString("RegTerms");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Wires the plus and minus images to move NoOfCoupons one step within 1 to 10 and show the new
     * count. For example, plus at "10" and minus at "1" do nothing.
     */
    void setupCountButtons() {
        plusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is parsed from its string form on each click; the string only ever
                // holds values written by these two listeners.
                if (Integer.parseInt(NoOfCoupons) < 10) {
                    NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) + 1);
                    couponCountText.setText(NoOfCoupons);
                }

            }
        });
        minusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Integer.parseInt(NoOfCoupons) > 1) {
                    NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) - 1);
                    couponCountText.setText(NoOfCoupons);
                }
            }
        });
    }

    /**
     * The toolbar home arrow behaves like Back, with the right-slide transition.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Shows a dialog that asks the user to retype the mobile number. When the retyped value equals
     * the current mobile field exactly, it places the order; an empty or different value shows a
     * toast and keeps the dialog open.
     */
    public void checkmobile(final String gender) {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Buy_Coupons_Without_Login.this);
        View mView = getLayoutInflater().inflate(R.layout.layoutdialog_custom, null);
        mBuilder.setView(mView);
        final com.rey.material.widget.EditText confirmMobile = (com.rey.material.widget.EditText) mView.findViewById(R.id.custom_edt_mobile);


        Button btnAdofBreakfast = (Button) mView.findViewById(R.id.btn_Add_Breakfast);

        Button back = (Button) mView.findViewById(R.id.back);

        final AlertDialog dialog = mBuilder.create();
        btnAdofBreakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobile = mobileInput.getText().toString();
                String confirm = confirmMobile.getText().toString();
                // The two values are compared untrimmed, so "9876543210 " does not equal
                // "9876543210".
                if (confirm.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter confirm mobile number.", Toast.LENGTH_SHORT).show();
                } else if (!confirm.equals(mobile)) {
                    confirmMobile.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please enter same mobile number.", Toast.LENGTH_SHORT).show();
                } else {

                    dialog.dismiss();
                    getOrderId(jsonFormat(), gender);

                }


            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.cancel();


            }
        });


        dialog.show();
    }

    /**
     * Finishes the screen and clears the name and login-email fields. It then tries a silent
     * Google sign-in; if cached credentials give an immediate result, it handles the result and
     * also launches the interactive sign-in intent.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
        firstNameInput.setText("");
        lastNameInput.setText("");

        email.setText("");

        // A silent sign-in that is not yet done is left pending, and nothing else happens.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
            Intent mainIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);


            startActivityForResult(mainIntent, RC_SIGN_IN);
        }
    }

    /**
     * Dispatches the Google buttons by view id: sign-out, revoke, and the Google image starting
     * sign-in. Other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_sign_out) {
            signOut();
        } else if (i == R.id.btn_revoke_access) {
            revokeAccess();
        } else if (i == R.id.gb1) {
            signIn();
            return;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is first passed to the Facebook callbackManager, which is what delivers the
        // Facebook FacebookCallback. Only results with RC_SIGN_IN are then read as Google sign-in
        // results.
        super.onActivityResult(requestCode, resultCode, data);

        // Pass the activity result back to the Facebook SDK
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            String url = VelraTecUrls.VELRATEC_DOMAIN_STRING +"/api/Registrationapi/MobileRegisterAndroid";
            handleSignInResult(result);

        }

    }

    /**
     * On success, fills the name fields and the email from the Google account and updates the
     * buttons; on failure, only the buttons change. The account's display name must be non-null,
     * because it is split without a null check.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e(TAG, "display name: " + acct.getDisplayName());
            String userName = acct.getDisplayName();
            String personEmail = acct.getEmail();
            String lastName = "", firstName = userName;
            Log.e(TAG, "Name: " + userName + ", email: " + email + ", Image: ");


            firstNameInput.setText(userName);


            // Uses the same split rule as RequestData: two or more words put the last word in the
            // last-name field and the rest in the first-name field.
            if (userName.split("\\w+").length > 1 && userName.lastIndexOf(' ') >= 0) {

                lastName = userName.substring(userName.lastIndexOf(" ") + 1);
                firstName = userName.substring(0, userName.lastIndexOf(' '));


            }
            firstNameInput.setText(firstName);
            lastNameInput.setText(lastName);
            emailInput.setText(personEmail);

            updateUI(true);
        } else {
            // Signed out, show unauthenticated UI.
            updateUI(false);
        }
    }

    /**
     * Starts Google sign-in. With a cached result, it fills the form immediately and still opens
     * the account picker. Otherwise it opens the picker, shows the progress dialog, and handles
     * the silent result when it arrives.
     */
    private void signIn() {
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        // Both branches launch the sign-in intent, so the picker result can reach
        // handleSignInResult twice: once from here and once from onActivityResult.
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
            Intent mainIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);


            startActivityForResult(mainIntent, RC_SIGN_IN);

        } else {
            Intent mainIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);


            startActivityForResult(mainIntent, RC_SIGN_IN);

            // Otherwise wait for the asynchronous silent sign-in to complete.
            showDialog();


            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    hideDialog();
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    /**
     * After Google sign-out completes, the buttons are updated; the form fields keep their values.
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        updateUI(false);
                    }
                });
    }

    /**
     * Revoking access also disconnects the app's grant; the same button update follows.
     */
    private void revokeAccess() {
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        updateUI(false);
                    }
                });
    }

    /**
     * Signed in hides only the sign-in button; signed out hides the sign-in, sign-out and revoke
     * buttons.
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
     * Logs the failure; enableAutoManage reports unresolvable connection errors here, and sign-in
     * calls fail after that.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * Shows buyCouponTerms in a centered, title-less dialog with a transparent background. Flags
     * are cleared after show so that its window can take focus and the soft keyboard.
     */
    private void openPopUpContentDescription() {
        contentDialog = new ContentDescriptionDialog(myContext, true, 1);
        contentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentDialog.getWindow().setGravity(Gravity.CENTER);
        contentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        contentDialog.show();
        // Clearing these two flags lets the dialog's window receive focus and keyboard input.
        contentDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void termsregister() {
        termsDialog = new Termsregister(myContext, true, 1);
        termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        termsDialog.getWindow().setGravity(Gravity.CENTER);
        termsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        termsDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        termsDialog.show();
        termsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Dialog that shows the buy-coupon terms in a WebView. Agree checks the terms box, revert
     * unchecks it, and tapping the background or the cross closes the dialog without changing it.
     */
    private class ContentDescriptionDialog extends android.app.Dialog {

        boolean cancelable = false;
        private Context myCityDialogContext;
        private int myFlagForCityOther;
        RelativeLayout mainLayout;
        ScrollView scrollView;

        public ContentDescriptionDialog(Context myCityDialogContext, boolean cancelable, int flag) {
            super(myCityDialogContext);
            this.myCityDialogContext = myCityDialogContext;
            this.cancelable = cancelable;
            myFlagForCityOther = flag;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.registrationpopup); // XML layout dilog

            mainLayout = (RelativeLayout) findViewById(R.id.dialog_main);
            scrollView = (ScrollView) findViewById(R.id.scrollView);

            ImageView cross = (ImageView) findViewById(R.id.cross_close);

            WebView webView = (WebView) findViewById(R.id.webView_new);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            AppCompatButton agree = (AppCompatButton) findViewById(R.id.btn_agree);
            AppCompatButton revert_changes = (AppCompatButton) findViewById(R.id.btn_addWishlist2222);

            // buyCouponTerms must be loaded before this opens; otherwise the WebView gets null
            // data.
            webView.loadData(buyCouponTerms, "text/html; charset=utf-8",  null);

            revert_changes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox_accept.setChecked(false);
                    contentDialog.dismiss();

                }
            });

            // The box is set to unchecked and then checked, so it always ends checked and fires a
            // change even if it was already checked.
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox_accept.setChecked(false);
                    CheckBox_accept.setChecked(true);
                    contentDialog.dismiss();

                }
            });

            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentDialog.dismiss();
                    contentDialog.cancel();
                }
            });

            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentDialog.dismiss();
                    contentDialog.cancel();
                }
            });
        }
    }

    /**
     * Dialog for the registration terms, laid out like the policy dialog. Agree checks the terms
     * box, and the background or the cross closes the dialog; there is no revert action here.
     */
    private class Termsregister extends android.app.Dialog {

        boolean cancelable = false;
        private Context myCityDialogContext;
        private int myFlagForCityOther;
        RelativeLayout mainLayout;
        ScrollView scrollView;

        public Termsregister(Context myCityDialogContext, boolean cancelable, int flag) {
            super(myCityDialogContext);
            this.myCityDialogContext = myCityDialogContext;
            this.cancelable = cancelable;
            myFlagForCityOther = flag;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.registerterm); // XML layout dilog

            mainLayout = (RelativeLayout) findViewById(R.id.dialog_main);
            scrollView = (ScrollView) findViewById(R.id.scrollView);

            ImageView cross = (ImageView) findViewById(R.id.cross_close);

            WebView webView = (WebView) findViewById(R.id.webView_new);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            com.rey.material.widget.Button agree = (com.rey.material.widget.Button) findViewById(R.id.btn_agree);
            com.rey.material.widget.Button revert_changes = (com.rey.material.widget.Button) findViewById(R.id.btn_addWishlist2222);

            // Shows regTerms, which is set by getBuyCouponregister.
            webView.loadData(regTerms, "text/html; charset=utf-8",  null);

            // Agreeing is the only action in this dialog that changes the checkbox.
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox_accept.setChecked(true);
                    termsDialog.dismiss();
                }
            });

            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    termsDialog.dismiss();
                    termsDialog.cancel();
                }
            });

             cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    termsDialog.dismiss();
                    termsDialog.cancel();
                }
            });
        }
    }

    /**
     * Asks the OTP endpoint to send a registration code to the number. On a "Fail" status it
     * toasts the response and hides the keyboard. Otherwise it opens SmsActivity with the stored
     * form fields and the returned OTP, and finishes this screen.
     */
    private void requestForSMS(final String mobileNo) {

        String url = "https://www.bookingvendor.example/api/faqapi/OtpGenerateApi?MobileNo=" + mobileNo + "&Type=reg";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "OTP response received");

                try {
                    JSONObject jObj = new JSONObject(response);
                    String userOtp = jObj.getString("UserOTP");
                    String User_Response = jObj.getString("Response");
                    String Status = jObj.getString("Status");

                    System.out.println("Mobile" + mobileNo);
                    // The status match ignores case, so "FAIL" and "fail" both take this branch;
                    // any other value counts as success.
                    if (Status.equalsIgnoreCase("Fail")) {
                        Toast.makeText(getApplicationContext(),
                                "User " + User_Response, Toast.LENGTH_LONG).show();
                        if (getCurrentFocus() != null) {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    0);
                        }
                    } else {
                        // The extras come from the fields set by the registration submit, so that
                        // submit must run first, as it does through validateForm.
                        Intent intent = new Intent(Buy_Coupons_Without_Login.this, SmsActivity.class);
                        intent.putExtra("user_firstName", firstName);
                        intent.putExtra("user_lastName", lastName);
                        intent.putExtra("user_mobile", mobile);
                        intent.putExtra("user_email", emailAddress);
                        intent.putExtra("user_gender", gender);
                        // The OTP is passed under the "error" key together with the two flags the
                        // SMS screen reads.
                        intent.putExtra("error", userOtp);
                        intent.putExtra("FROM_LOGIN1", "true");
                        intent.putExtra("FROM_Buy_Coupons", true);
                        startActivity(intent);
                        finish();
                    }

                    // The dialog is hidden, not dismissed, after either branch; this also happens
                    // on a JSON error.
                    pDialog.hide();

                } catch (JSONException e) {
                    // JSON error
                    Toast.makeText(getApplicationContext(),
                            "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    pDialog.hide();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                pDialog.hide();

            }
        }){

            // The number is sent both in the URL query and as the "mobile" form parameter.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobileNo);

                Log.e(TAG, "Posting params: " + params.toString());
                return params;
            }

        };

        // A 60 s timeout with one retry, so a timed-out OTP request can be sent twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
        // Adding String request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
        Log.e(TAG, "Error: " + strReq);
    }

    /**
     * Returns true only for exactly ten ASCII digits. For example, "9876543210" passes, while
     * "98765 43210" and "+919876543210" fail.
     */
    private static boolean isValidPhoneNumber(String mobile) {
        if(!mobile.matches("^[0-9]{10}$")) {
            return false;
        }
        return true;
    }

    /**
     * Rechecks the trimmed mobile number, saves it in PrefManager, and starts the OTP request; an
     * invalid number shows a toast and sends nothing.
     */
    private void validateForm() {
        String mobile = mobileInput.getText().toString().trim();

        if (isValidPhoneNumber(mobile)) {
            pref.setMobileNumber(mobile);
            requestForSMS(mobile);
        } else {
            Toast.makeText(getApplicationContext(), "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Posts a registration JSON body. It stores the raw userModel text, rewrites any "already"
     * error into the fixed login prompt, and on "SUCCESS" parses the model and registers the push
     * token.
     */
    private void userRegistration(JSONObject jsonObject) {
        pDialog.setMessage("Registering new user...");
        showDialog();
        String table_name = "/api/Registrationapi/MobileRegisterAndroid";
        String doamin = VelraTecUrls.VELRATEC_DOMAIN_STRING;
        doamin = doamin + table_name;
        Request<JSONObject> jsonObReq = new JsonObjectRequest(Request.Method.POST, doamin, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jObj) {
                hideDialog();
                try {
                    String errorMessage = jObj.getString("errorMessage");
                    String status = jObj.getString("status");

                    // userModel is set before the status check, so jsonParsing can read it in the
                    // success branch.
                    userModel = jObj.getString("userModel");

                    // A server error message containing "already" is replaced by the fixed prompt
                    // that the "FAIL" branch shows.
                    if(errorMessage.contains("already")){
                        errorMessage="This Mobile No. and name is already registered, Kindly Click to Login & Continue";
                    }

                    // The token is registered after jsonParsing, which stores UserId only for a
                    // new account; if the account already exists, the stored id is whatever was
                    // saved before.
                    if (status.equals("SUCCESS")) {

                        jsonParsing(jObj);
                        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                        if(!genralHelper.loadPreferences("UserId").equals(null)
                                && !genralHelper.loadPreferences("UserId").equals("")
                                && refreshedToken != null){

                            System.out.println("Registration--->");
                            sendtoken(genralHelper.loadPreferences("UserId"),refreshedToken);
                        }
                    } else if (status.equals("FAIL")) {
                        Toast.makeText(myContext, "This Mobile No. and name is already registered, Kindly Click to Login & Continue" +
                                "This Mobile No. and name is already registered, Kindly Click to Login & Continue", Toast.LENGTH_SHORT).show();
                        Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideDialog();
                Toast.makeText(myContext, volleyError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        jsonObReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObReq);
    }

    /**
     * Logs each Base64 SHA digest of this app's own signing certificates, using the runtime
     * package name. Any failure is logged instead of thrown.
     */
    private void printKeyHash() {
        try {
            // getting application package name, as defined in manifest
            String packageName = myContext.getApplicationContext().getPackageName();

            // Retrieving package info
            PackageInfo packageInfo = myContext.getPackageManager().getPackageInfo(packageName,PackageManager.GET_SIGNATURES);

            Log.e("com.velratec=", myContext.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("Key Hash=", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }

        } catch (PackageManager.NameNotFoundException e) {

            Log.e("Name not found", e.toString());
        }


        catch (NoSuchAlgorithmException e) {

            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }
}
