/*
 * Collects guest details for a hotel deal, shows the price after subtracting the user's usable
 * icanCash credit, and on Pay Now hands the order to the BuyCouponPaymentViewdeal screen. onCreate
 * reads the deal from the launching intent, pre-fills the form from stored preferences and fires
 * three independent Volley requests (coupon details, usable credit, current balance) whose replies
 * arrive in any order and write shared fields such as couponPrice, terms, totalAmount,
 * cancashPoints and cancashBalance. A valid Pay Now tap runs a strict chain: getOrderId posts the
 * order, its SUCCESS reply calls userRegistration, and that SUCCESS reply saves the profile
 * through jsonParsing, registers the push token and starts the payment screen. Values captured at
 * the tap (names, mobile, email, gender) are read later by those asynchronous callbacks, so they
 * live in fields rather than locals.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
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
import com.google.firebase.iid.FirebaseInstanceId;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.adapter.Couponsdemo1;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Couponslist;
import com.velratec.url.VelraTecUrls;
import com.velratec.utils.ToggleSwitch;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the guest form; inner classes below reuse its fields directly, including the
 * shared progress dialog, adapter and spinner references.
 */
public class Buy_Couponslastdeal extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; used as the context for toasts, dialogs and intents,
     * including inside Volley callbacks.
     */
    private Context myContext;

    private CheckBox CheckBox_accept;
    private CheckBox check_notifyOnNumber;
    private CheckBox promopoint;
    /**
     * Unit price from the CouponPrice key of the coupon-detail reply; it stays 0 until that reply
     * arrives, so a Pay Now tap before then sends 1 × 0 = 0 as both amounts in jsonFormat.
     */
    int couponPrice;
    private Button btnLogin,btnLogin1;
    Couponsdemo1 couponsAdapter;
    ImageView plusImage, minusImage;
    TextView couponCountText;
    ToggleSwitch couponToggle;
    String terms;
    CouponsPopup popup;
    private ArrayList<String> noOfCoupons;
    ListView couponListView;
    Spinner roomSpinner;
    HashMap<String,String> valueMap = new HashMap<String,String>();
    ArrayList<HashMap<String,String>> entryList = new ArrayList<HashMap<String,String>>();
    /**
     * Holds the last product computed by Mytotalamount, overwritten on every call.
     */
    int totalAmountResult = 0;
    /**
     * Room count read from roomSpinner when CouponsPopup opens with toggle position 0 or 1, and
     * copied into GeneralHelper.getRoomCount.
     */
    int roomCount = 1;
    /**
     * Starts as the "Total" intent extra (0 when absent), is reduced by the usable credit in
     * getPromoCode and floored at 0, then forwarded as the AMOUNT extra.
     */
    int totalAmount;
    /**
     * Coupon count used by jsonFormat; nothing in this class assigns it after initialisation, so
     * the posted amounts equal one coupon price.
     */
    private String NoOfCoupons="1";
    TextView titleText;

    public Toolbar sToolbar;
    RadioButton maleRadio, femaleRadio;
    TextView infoLabelOne,infoLabelTwo;
    TextView priceText,validTillText,validFromText;
    EditText roomEdit,firstNameEdit,lastNameEdit,mobileEdit,emailEdit;
    EditText checkInEdit,checkOutEdit;
    TextView totalPriceText,clearEmailText,termsText,cancashAmountText,totalAmountText;
    /**
     * Captured when Pay Now is tapped and read afterwards by the order and registration callbacks;
     * errorMessage holds the order reply's errorMessage value, later sent on as ORDER_ID.
     */
    String firstName, lastName,mobileNumber, emailId,gender,checkIn,checkOut,errorMessage;

    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static Activity activity;

    /**
     * roomNumber comes from the "roomno" extra, fills the room field and is forwarded as
     * NO_OF_COUPONS.
     */
    String hotelBulletContent,hotelId, cityName,roomNumber,cityId;
    private ProgressDialog pDialog;
    String icsPrice,offerPrice;

    /**
     * cancashPoints is the usable credit from GetCancashAmountForBookNow with commas removed; it
     * stays null until that reply, which getPromoCode_main checks before redrawing the label.
     */
    String hotelName,currentDate,cancashPoints;
    /**
     * Current credit balance from GetCancashAmount; null until that reply, shown as an empty
     * string meanwhile.
     */
    String cancashBalance;

    private String isNotifyOnRegisteredNumber = "False";

    private GeneralHelper genralHelper;

    String loginSource;

    /**
     * Shared builder reassigned by the terms dialog and by checkmobile; each assignment replaces
     * the previous one.
     */
    Dialog.Builder dialogBuilder = null;
    boolean isDefaultTheme = ThemeManager.getInstance().getCurrentTheme() == 0;

    /**
     * Credit deducted from the total, forwarded as setpromocount; remains "0" when the
     * usable-credit request fails or has not replied.
     */
    String promoPoints="0";

    final List<String> selectedList = new ArrayList<String>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy__coupons2deal);

        myContext = Buy_Couponslastdeal.this;
        activity = this;

        Intent intent = getIntent();
        getIntent().getData();

        roomEdit =(EditText)findViewById(R.id.room2_new);
        priceText=(TextView)findViewById(R.id.price1);
        checkInEdit =(EditText)findViewById(R.id.check_in);
        checkOutEdit =(EditText)findViewById(R.id.chech_out);
        totalPriceText=(TextView)findViewById(R.id.pricetotal);
        promopoint=(CheckBox)findViewById(R.id.Promopoint);
        cancashAmountText=(TextView)findViewById(R.id.CancashAmount);
        totalAmountText=(TextView)findViewById(R.id.Total_Amount_to);

        AppController.getInstance().trackScreenView("home Activity");

        // Extras supplied by the launching screen; any missing string extra leaves its field null,
        // and a null checkIn/checkOut just shows empty fields.
        loginSource =intent.getStringExtra("FROM_LOGIN_Buy");
        hotelId =intent.getStringExtra("Hotel_Id");
        hotelName=intent.getStringExtra("HotelName");
       hotelBulletContent=intent.getStringExtra("HotelBulletContent");
       icsPrice=intent.getStringExtra("ICS_Price");
        offerPrice=intent.getStringExtra("ICS_offer_Price");
        checkIn =intent.getStringExtra("icschekin");
        checkOut =intent.getStringExtra("icscheckout");
        roomNumber =intent.getStringExtra("roomno");
        cityId=intent.getStringExtra("cityid");
        // Missing "Total" yields 0, which makes later deductions clamp to 0 in getPromoCode.
        totalAmount = intent.getIntExtra("Total", 0);


        // US grouping inserts thousands separators, e.g. 12500 becomes "12,500" and is shown as
        // "₹12,500".
        String amountText = NumberFormat.getNumberInstance(Locale.US).format(totalAmount);
        totalPriceText.setText("₹" + amountText);

        cityName =intent.getStringExtra("cityname");

        roomEdit.setText(roomNumber);

        checkInEdit.setText(checkIn);
        checkOutEdit.setText(checkOut);

        infoLabelOne=(TextView)findViewById(R.id.textView13);
        infoLabelTwo=(TextView)findViewById(R.id.textView155);
        validTillText=(TextView)findViewById(R.id.txt_valid_date);
        validFromText=(TextView)findViewById(R.id.txt_valid_Fromdate);
        firstNameEdit=(EditText)findViewById(R.id.edt_firstName);
        lastNameEdit =(EditText)findViewById(R.id.edt_lastName);
        mobileEdit =(EditText)findViewById(R.id.edt_mobile);
        clearEmailText=(TextView)findViewById(R.id.txt_email1);
        emailEdit=(EditText)findViewById(R.id.edt_email);
        maleRadio =(RadioButton)findViewById(R.id.radiomale);
        femaleRadio=(RadioButton)findViewById(R.id.radioFemale);
        check_notifyOnNumber=(CheckBox)findViewById(R.id.check_notifyOnNumber);

        btnLogin=(Button)findViewById(R.id.btnLogin);

        btnLogin1=(Button)findViewById(R.id.btnLogin1);

        plusImage=(ImageView)findViewById(R.id.plus);
        minusImage=(ImageView)findViewById(R.id.minus);
        couponCountText=(TextView)findViewById(R.id.noofcoupns);
        couponToggle=(ToggleSwitch)findViewById(R.id.toggleButton);

        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("Guest Detail");
        // The progress dialog is shared by getBuyCoupon and getOrderId; making it non-cancelable
        // keeps the user from dismissing it while a request is pending.
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        // The three requests run concurrently; only getBuyCoupon shows the progress dialog, and
        // the two credit requests put the stored UserId into their query strings.
        getBuyCoupon();
        getPromoCode();
        getPromoCode_main();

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


        CheckBox_accept = (CheckBox) findViewById(R.id.check_accept);
        termsText=(TextView)findViewById(R.id.txt_checkbox3);
        if (!genralHelper.loadPreferences("UserId").equals(null)) {

            if (genralHelper.loadPreferences("UserId").equals("")) {
            }
        }

        // A stored Email of the literal string "null" marks no saved profile: the email field is
        // cleared and the other fields and labels are left as laid out; otherwise every field and
        // both labels are filled from preferences.
        if ((genralHelper.loadPreferences("Email")).toString().equalsIgnoreCase("null")){

            emailEdit.setText("");

        }else {

            firstNameEdit.setText(genralHelper.loadPreferences("FirstName").toString());
            lastNameEdit.setText(genralHelper.loadPreferences("LastName").toString());
            mobileEdit.setText(genralHelper.loadPreferences("Phone1").toString());
            emailEdit.setText(genralHelper.loadPreferences("Email").toString());

            String genderString = genralHelper.loadPreferences("Gender").toString();
            // Stored gender "M" or "F" (any case) checks the matching radio; any other value
            // leaves both unchecked.
            if (genderString.equalsIgnoreCase("M")) {
                maleRadio.setChecked(true);
            } else if (genderString.equalsIgnoreCase("F")) {

                femaleRadio.setChecked(true);

            }
            clearEmailText.setText(R.string.label_testinghtmltags);

            termsText.setText(R.string.label_terms);
        }


        Calendar calendar = Calendar.getInstance();
        Date dt = calendar.getTime();

        // currentDate is formatted as yyyy-MM-dd; if parsing throws, c keeps the time from
        // Calendar.getInstance(), so the current moment is formatted.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final Calendar c = Calendar.getInstance();

        try {
            c.setTime(dateFormat.parse(String.valueOf(dt)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        currentDate = dateFormat.format(c.getTime());

        // Keeps the two gender radio buttons mutually exclusive
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton,boolean isChecked) {
                // Only a check event acts; the two setChecked calls uncheck the other button, and
                // those uncheck events fall outside this branch, so the listener does not recurse.
                if(isChecked){
                    maleRadio.setChecked(maleRadio == compoundButton);
                    femaleRadio.setChecked(femaleRadio == compoundButton);
                }
            }
        };
        maleRadio.setOnCheckedChangeListener(listener);
        femaleRadio.setOnCheckedChangeListener(listener);
        // Shows the server terms as HTML in a dialog whose buttons drive the accept checkbox.
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // terms stays null until the coupon-detail reply; an empty message is shown in
                // that case.
                final String termsHtml = terms != null ? terms : "";
                // The button roles are reversed: the positive action is labelled Disagree and
                // unchecks the box, the negative action is labelled Agree and checks it.
                dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {
                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        // Setting false then true ends with the box checked whatever its earlier
                        // state.
                        CheckBox_accept.setChecked(false);
                        CheckBox_accept.setChecked(true);
                        super.onNegativeActionClicked(fragment);
                    }

                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        CheckBox_accept.setChecked(false);
                        super.onPositiveActionClicked(fragment);
                    }
                };

                ((SimpleDialog.Builder) dialogBuilder).message(Html.fromHtml(termsHtml))
                        .title("")
                        .positiveAction("Disagree")
                        .negativeAction("Agree");
                // Each tap builds and shows a new fragment from the current builder.
                DialogFragment fragment = DialogFragment.newInstance(dialogBuilder);
                fragment.show(getSupportFragmentManager(), null);

            }
        });
        // Clears all four guest fields and restores their hints so details for another person can
        // be typed.
        clearEmailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                firstNameEdit.setText("");
                lastNameEdit.setText("");
                mobileEdit.setText("");
                emailEdit.setText("");

                firstNameEdit.setHint("Enter First Name");
                lastNameEdit.setHint("Enter Last Name");
                mobileEdit.setHint("Enter Mobile No.");
                emailEdit.setHint("Enter Email Id");

            }
        });

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = mobileEdit.getText().toString().trim();
                String num1 = genralHelper.loadPreferences("Phone1").toString().trim();
                num.equalsIgnoreCase(num1);
            }
        });

        // Pay Now handler: trims the inputs, records analytics, validates in a fixed order and
        // only then starts the order chain.
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                firstName = firstNameEdit.getText().toString().trim();
                lastName = lastNameEdit.getText().toString().trim();
                mobileNumber = mobileEdit.getText().toString().trim();
                emailId = emailEdit.getText().toString().trim();

                // The analytics hit and the MoEHelper event below are sent before validation, so
                // every tap is recorded even when the form is rejected.
                Tracker tracker = ((AppController) getApplication()).getGoogleAnalyticsTracker();tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Click Pay Now")
                        .setAction(firstName +""+ lastName +" - "+ mobileNumber+" "+ hotelName+" "+ cityName)
                        .setLabel(mobileNumber)
                        .build());
                // Default is "male" when neither radio is checked; otherwise the one-letter code
                // "M" or "F" matching the stored profile format.
                gender = "male";
                if (maleRadio.isChecked()) {
                    gender = "M";
                } else if (femaleRadio.isChecked()) {
                    gender = "F";
                }



                PayloadBuilder payloadBuilder = new PayloadBuilder();

                Log.e("quality", "quality" + dialogBuilder);

                payloadBuilder
                        .putAttrString("Mobile No.",mobileNumber)
                        .putAttrString("User name",firstName+lastName)
                        .putAttrString("Email",emailId)
                        .putAttrString("Hotelname",hotelName)
                        .putAttrString("Cityname",cityName)
                        .putAttrString("Gender",gender);

                MoEHelper.getInstance(getApplicationContext()).trackEvent("Click Pay Now", payloadBuilder.build());

                // Checks run in order and stop at the first failure, which focuses that field and
                // shows one toast.
                if (firstName.length() == 0) {

                    firstNameEdit.requestFocus();
                    Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT).show();

                } else if (lastName.length() == 0) {
                    lastNameEdit.requestFocus();
                    Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT).show();

                } else if (mobileNumber.length() == 0) {

                    mobileEdit.requestFocus();
                    Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();

                } else if (!(mobileNumber.matches("[0-9]{10}"))) {
                    // Exactly ten ASCII digits are required after trimming: "9876543210" passes,
                    // while "+919876543210" or "98765 43210" fail.
                    mobileEdit.requestFocus();
                    Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();

                } else if (!emailId.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {

                    emailEdit.requestFocus();
                    Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();


                } else if (CheckBox_accept.isChecked()) {
                    // Runs only when every field is valid and the terms box is checked; the order
                    // body comes from jsonFormat, not from the form fields.
                    getOrderId(jsonFormat(), mobileNumber);

                } else {
                    CheckBox_accept.requestFocus();
                    Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();

                }

            }
        });


    }

    /**
     * Confirmation dialog for the recipient number; the Confirm button is wired as the negative
     * action and the Cancel button as the positive one.
     */
    public void checkmobile(final String mobileNumber){

        dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                // Stretches the dialog to the full window width with height wrapping its content.
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {


                String strConfirmpass =
                        ((com.rey.material.widget.EditText) fragment.getDialog().findViewById(R.id.custom_edt_mobile)).getText().toString();
                com.rey.material.widget.EditText mr = (com.rey.material.widget.EditText) fragment.getDialog().findViewById(R.id.custom_edt_mobile);
                String strPass2 = mobileEdit.getText().toString();

                // An empty confirmation shows a toast and keeps the dialog open; so does a
                // mismatch, compared exactly against the untrimmed text of the mobile field.
                if (mr.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter confirm mobile number.",
                            Toast.LENGTH_SHORT).show();
                } else if (!strConfirmpass.equals(strPass2)) {

                    mr.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please enter same mobile number.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Only when both numbers match is the dialog dismissed and the same order
                    // chain as Pay Now started.
                    fragment.dismiss();

                            getOrderId(jsonFormat(), mobileNumber);
                }

            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);

            }
        };

        dialogBuilder
                .title("Confirm Mobile Number of the Voucher(s) Recipient")
                .negativeAction("Confirm")
                .positiveAction("CANCEL")
                .contentView(R.layout.layoutdialog_custom);
        DialogFragment fragment = DialogFragment.newInstance(dialogBuilder);
        fragment.show(getSupportFragmentManager(), null);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar home arrow behaves like the back key, including the slide animation.
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Posts the guest profile to the registration endpoint; on SUCCESS it tracks the event, stores
     * the returned profile, registers the push token and opens the payment screen with the order
     * data.
     */
    private void userRegistration(JSONObject jsonObject) {

        String URL_REGISTRATION = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/Registrationapi/MobileRegisterAndroid";

        JsonObjectRequest registrationRequest = new JsonObjectRequest(Request.Method.POST, URL_REGISTRATION,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The progress dialog is hidden on every reply, before the status is examined.
                hideDialog();
                String status = null;
                try {
                    String msg = response.getString("errorMessage");


                    status = response.getString("status");
                    if (status.equals("SUCCESS")) {

                        PayloadBuilder payloadBuilder = new PayloadBuilder();

                        Log.e("quality", "quality" + dialogBuilder);

                        payloadBuilder
                                .putAttrString("Mobile No.",mobileNumber)
                                .putAttrString("User name",firstName+lastName)
                                .putAttrString("Email",emailId)
                                .putAttrString("Gender",gender);

                        MoEHelper.getInstance(getApplicationContext()).trackEvent("App Register", payloadBuilder.build());

                        jsonParsing(response);

                        String sendToken=FirebaseInstanceId.getInstance().getToken();
                        // The token is sent only when a UserId has been stored, which jsonParsing
                        // has just done, and when Firebase has produced a token.
                        if (!genralHelper.loadPreferences("UserId").equals(null)) {

                            if (!genralHelper.loadPreferences("UserId").equals("")) {

                                if (sendToken != null){
                                    System.out.println("Registration--->");
                                    sendtoken(genralHelper.loadPreferences("UserId"), sendToken);
                                }
                            }
                        }
                    }
                    else if (status.equals("FAIL")) {
                        // A FAIL status shows the server's errorMessage text; other statuses
                        // produce no message.
                        Toast.makeText(myContext, msg, Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }




                // Any status other than SUCCESS, including null after a JSONException, stops here;
                // calling equals on the literal keeps a null status from throwing.
                if (!"SUCCESS".equals(status)) {
                    return;
                }
                // Payment extras combine the form values captured at the tap, the intent data and
                // totalAmount after the credit deduction.
                Intent intent = new Intent(myContext, BuyCouponPaymentViewdeal.class);
                Log.d("no of coupans", NoOfCoupons);
                // ORDER_ID carries the errorMessage value stored from the order reply in
                // getOrderId.
                intent.putExtra("ORDER_ID",errorMessage);
                intent.putExtra("NO_OF_COUPONS", roomNumber);
                intent.putExtra("AMOUNT", totalAmount);
                intent.putExtra("cityid", cityId);
                intent.putExtra("Hotelid", hotelId);
                intent.putExtra("HotelName", hotelName);
                intent.putExtra("FIRST_NAME",firstName);
                intent.putExtra("LAST_NAME", lastName);
                intent.putExtra("MOBILE_NUMBER", mobileNumber);
                intent.putExtra("Gender", gender);
                intent.putExtra("checkin", checkIn);
                intent.putExtra("checkout", checkOut);
                intent.putExtra("Email", emailId);
                intent.putExtra("setpromocount", promoPoints);
                intent.putExtra("gift_value",true);

                // EMAIL_ID falls back to the stored Email when the field is empty, and to an empty
                // string when that stored value is "null".
                String emailMobileNumber=emailEdit.getText().toString().trim();
                if (emailMobileNumber.isEmpty()){
                    if ((genralHelper.loadPreferences("Email")).toString().equalsIgnoreCase("null")) {

                        intent.putExtra("EMAIL_ID", "");
                    } else {
                        emailMobileNumber = (genralHelper.loadPreferences("Email")).toString();

                        intent.putExtra("EMAIL_ID", emailMobileNumber);
                    }
                }else {
                    intent.putExtra("EMAIL_ID", emailMobileNumber);
                }

                // jsonParsing has already started MainActivity and called finish before these
                // lines run; this start and finish follow it.
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Adding request to request queue
        registrationRequest.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Twenty-second timeout with zero retries, so a slow reply does not lead Volley to send
        // the POST a second time.
        AppController.getInstance().addToRequestQueue(registrationRequest);

    }

    /**
     * Builds the registration body from the values passed in; a JSONException leaves the fields
     * put so far and still returns the object.
     */
    private JSONObject jsonFormat2(String gender, String firstName, String lastName,
                               String mobileNumber, String emailId) {

        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("Gender", gender);
            jsonBody.put("FirstName", firstName);
            jsonBody.put("LastName", lastName);
            jsonBody.put("Phone1",mobileNumber);
            jsonBody.put("Email", emailId);
       } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    /**
     * Copies the userModel fields of the registration reply into preferences, then opens
     * MainActivity and closes this screen.
     */
    private void jsonParsing(JSONObject response) {

        try {
            // A missing userModel or key throws at that point, keeping the keys saved so far and
            // skipping the MainActivity start.
            JSONObject userModelObject = response.getJSONObject("userModel");

            genralHelper.savePreferences("UserId",userModelObject.getString("UserId").toString());
            genralHelper.savePreferences("UserName",userModelObject.getString("UserName").toString());
            genralHelper.savePreferences("Password",userModelObject.getString("Password").toString());

            genralHelper.savePreferences("Gender",userModelObject.getString("Gender").toString());
            genralHelper.savePreferences("FirstName",userModelObject.getString("FirstName").toString());
            genralHelper.savePreferences("LastName",userModelObject.getString("LastName").toString());
            genralHelper.savePreferences("Phone1",userModelObject.getString("Phone1").toString());
            genralHelper.savePreferences("Email",userModelObject.getString("Email").toString());

            genralHelper.savePreferences("ProfilePhoto",userModelObject.getString("ProfilePic").toString());

            // A ProfilePic of "" or "null" clears both photo preferences; any other value stores
            // the picture and sets Profile_remove to a non-empty marker.
            if ((userModelObject.getString("ProfilePic").toString().equals(""))||(userModelObject.getString("ProfilePic").toString().equals("null"))){
                genralHelper.savePreferences("Profile_remove","");
                genralHelper.savePreferences("ProfilePhoto", "");
            } else {

                genralHelper.savePreferences("ProfilePhoto",userModelObject.getString("ProfilePic").toString());
                genralHelper.savePreferences("Profile_remove","qweqw12323");

            }
            // CLEAR_TOP brings an existing MainActivity instance to the top, removing activities
            // above it, and FROM_LOGIN tells it the user just signed in.
            Intent i = new Intent(myContext, MainActivity.class);
            i.putExtra("FROM_LOGIN","true");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the order body and, on SUCCESS, continues with userRegistration using the guest values
     * captured at the Pay Now tap.
     */
    private void getOrderId(JSONObject jsonObject, String recipientNumber) {

        pDialog.setMessage("Fetching Order Id...");
        showDialog();
        String URL_COUPON;

            URL_COUPON = VelraTecUrls.VELRATEC_DOMAIN_STRING
                    + "/api/BuyCoupens/GetOrderIDMobile";
        Log.e("buy url===","buy url==="+URL_COUPON);
        Log.e("buy json","buy json===="+ jsonObject.toString());
        Log.d("maribel", jsonObject.toString());
        JsonObjectRequest jsonOrderRequest = new JsonObjectRequest(Request.Method.POST, URL_COUPON, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String status;
                hideDialog();
                try {
                    // errorMessage is read before the status check because its value is forwarded
                    // later as the order id.
                    errorMessage =response.getString("errorMessage");
                    status = response.getString("status");
                    if (status.equals("SUCCESS")) {
                        userRegistration(jsonFormat2(gender,firstName,lastName,mobileNumber,emailId));
                    } else if (status.equals("FAIL")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext,error.getMessage() ,Toast.LENGTH_LONG).show();
            }
        });

        // Same policy as registration: twenty-second timeout and no automatic resend of the POST.
        jsonOrderRequest.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonOrderRequest);
    }
    /**
     * Order body with fixed OrderID, UserID and TotalCoupons and both amounts equal to NoOfCoupons
     * × couponPrice; with a price of 499 both become 1 × 499 = 499.
     */
    private JSONObject jsonFormat() {

        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("OrderID", 0);
            jsonBody.put("UserID", 0);
            jsonBody.put("TotalCoupons", 1);
            // Integer.parseInt expects NoOfCoupons to be a plain digit string, which its initial
            // "1" is.
            jsonBody.put("TotalAmount", Mytotalamount(Integer.parseInt(NoOfCoupons),couponPrice));
            jsonBody.put("NetAmount", Mytotalamount(Integer.parseInt(NoOfCoupons),couponPrice));
            jsonBody.put("CreatedDate","2016-02-18");
            jsonBody.put("Status","");
            jsonBody.put("EntityKey","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    /**
     * Plain int product also stored in totalAmountResult; e.g. 3 coupons at 250 give 750.
     */
    public int Mytotalamount(int NoOfCoupons, int couponPrice){

        totalAmountResult = NoOfCoupons * couponPrice;
        return totalAmountResult;

    }

    /**
     * Loads coupon details; only CouponPrice and BuyCouponTerms are kept, in couponPrice and
     * terms.
     */
    private void getBuyCoupon() {

        pDialog.setMessage("Getting...");
        showDialog();
        String URL_COUPON;
        URL_COUPON = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetBuyCouponDetailMobile";
        Log.e("getCouponDetail", "URL_LOGIN" + URL_COUPON);

        StringRequest strReq = new StringRequest(Request.Method.GET, URL_COUPON, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                hideDialog();
                try {
                    Log.e("buy response","buy response===="+ response);
                    JSONObject obj = new JSONObject(response);

                    // getInt throws when CouponPrice is missing or not numeric, and the catch then
                    // also skips storing terms.
                    couponPrice = obj.getInt("CouponPrice");
                    obj.getString("CouponText");
                    genralHelper.dateParser(obj.getString("CouponValidFrom"));
                    genralHelper.dateParser(obj.getString("CouponValidTill"));
                    terms = obj.getString("BuyCouponTerms");

                    NumberFormat.getNumberInstance(
                            new Locale("en", "in")).format(new BigDecimal(couponPrice));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error here, timeouts and server errors included, is reported as no
                // internet connection.
                Toast.makeText(myContext,  "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Fetches the credit usable on this booking and applies it to the displayed total and the Pay
     * Now label.
     */
    private void getPromoCode() {

        String URL_PROMOCODE = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetCancashAmountForBookNow?userId="+genralHelper.loadPreferences("UserId").toString();

        Log.i("the 2222222", "" + URL_PROMOCODE);
        JsonObjectRequest getPromoCodeReq = new JsonObjectRequest(Request.Method.GET, URL_PROMOCODE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.e("the 3333", "" + response);
                try {

                    cancashPoints = response.getString("cancashpoint");
                    // Commas are stripped so parseInt can read grouped values, e.g. "1,250"
                    // becomes "1250".
                    cancashPoints=cancashPoints.replace(",", "");
                    // At this point cancashBalance may still be null, so the label shows an empty
                    // balance until getPromoCode_main replies.
                    showCancashLabel();
                    cancashAmountText.setVisibility(View.VISIBLE);
                    promoPoints=cancashPoints;
                   // Subtracts the usable credit, e.g. total 5000 minus 1250 leaves 3750, shown as
                   // "₹3,750".
                   totalAmount=totalAmount - Integer.parseInt(promoPoints);
                    String amountText = NumberFormat.getNumberInstance(Locale.US).format(totalAmount);
                    cancashAmountText.setText("- ₹" + promoPoints);
                   if (totalAmount>0){
                        totalAmountText.setText("₹" + amountText);
                        btnLogin.setText("Pay Now | ₹" + amountText);
                    }else if (totalAmount<0){
                       // A negative result is clamped, e.g. 1000 minus 1250 gives -250 and is
                       // shown and forwarded as 0.
                       totalAmount=0;
                       totalAmountText.setText("₹" + totalAmount);
                       btnLogin.setText("Pay Now | ₹" + totalAmount);
                    }else {

                       // An exact zero is assigned again and displayed without grouping, the same
                       // as the clamped case.
                       totalAmount=0;
                       totalAmountText.setText("₹"+ totalAmount);
                       btnLogin.setText("Pay Now | ₹" + totalAmount);
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
        getPromoCodeReq.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(getPromoCodeReq);
    }

    /**
     * Builds the HTML credit label from cancashPoints and cancashBalance; both credit replies call
     * it, so whichever arrives last leaves both numbers filled.
     */
    private void showCancashLabel() {
        String balance = cancashBalance != null ? cancashBalance : "";
        String text = "<font color=#bd9854>You can use max  "+cancashPoints+"  icanCash </font>"+  " <font size=25 font color=#001d3d>" + "(Current icanCash="+balance+")"+"</font>";
        promopoint.setText(Html.fromHtml(text));
    }

    private void hideDialog() {
        // Dismiss and show are guarded so overlapping requests never dismiss an already hidden
        // dialog or show it twice.
        if (pDialog.isShowing()){
            pDialog.dismiss();}
    }


    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Fetches the user's current credit balance for the label.
     */
    private void getPromoCode_main() {

        String URL_PROMOCODE = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetCancashAmount?userId="+genralHelper.loadPreferences("UserId").toString();

        Log.i("the 2222222", "" + URL_PROMOCODE);
        JsonObjectRequest getPromoCodeReq = new JsonObjectRequest(Request.Method.GET, URL_PROMOCODE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.e("the 3333", "" + response);
                try {
                    cancashBalance = response.getString("cancashpoint");
                    // Redraws only when the usable credit is already known; otherwise getPromoCode
                    // draws the label with this balance when it replies.
                    if (cancashPoints != null) {
                        showCancashLabel();
                    }
                    response.getString("ValidForRef");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
        getPromoCodeReq.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(getPromoCodeReq);
    }

    /**
     * Registers the push token for the user with a GET whose query carries both values; the reply
     * is parsed but not used and errors are only logged.
     */
    public void sendtoken(String UUIDId, String UUID) {

        String URL_REGISTER_UUID = null;

        URL_REGISTER_UUID = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/AppPush/PushInsertUUID?UserId="
                + UUIDId + "&UUID=" + UUID;

        Log.e("RefundRequest", "URL_RefundRequest " + URL_REGISTER_UUID);
        final StringRequest strreq = new StringRequest(Request.Method.GET,
                URL_REGISTER_UUID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("Jordan Reyes",
                        "response " + response);


                try {
                    JSONObject obj = new JSONObject(response);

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
        // Twenty-second timeout and no retry, matching the other requests.
        strreq.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strreq,
                "register_uuui_id");
    }


    /**
     * Dialog listing coupons through the shared couponsAdapter and checking that the selected
     * count matches the chosen room count.
     */
    public class CouponsPopup extends android.app.Dialog {
        private Context myCityDialogContext;
        boolean hasFlag = false;
        private int myFlagForCityOther;
        ImageView closeImage;
        Button addWishlistButton;
        String checkedState="N";

        public CouponsPopup(Context context, boolean hasFlag, int cityOtherClickFlag) {
            super(context);
            myCityDialogContext = context;
            this.hasFlag = hasFlag;
            myFlagForCityOther = cityOtherClickFlag;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_couponlist2223_new);
            RelativeLayout layout = (RelativeLayout)findViewById(R.id.dialog_main);
            couponListView =(ListView)findViewById(R.id.lv_family_couponList);
            closeImage=(ImageView)findViewById(R.id.imageClose);

            addWishlistButton=(Button)findViewById(R.id.btn_addWishlist);
            // Toggle positions 0 and 1 take the count from roomSpinner and publish it in
            // GeneralHelper.getRoomCount; other positions keep the previous roomCount.
            int toggleValue=couponToggle.getCheckedTogglePosition();
            if (toggleValue == 0 || toggleValue == 1) {
                roomCount = Integer.parseInt(roomSpinner.getSelectedItem().toString());
                GeneralHelper.getRoomCount =roomCount;
            }


            couponListView.setAdapter(couponsAdapter);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses through the outer popup field rather than this dialog reference.
                    popup.dismiss();
                }
            });
            addWishlistButton.setOnClickListener(new View.OnClickListener() {
                // Kept on the listener, so it starts at 0 and keeps the last spinner value across
                // clicks.
                int selectedCount=0;
                @Override
                public void onClick(View v) {
                    // An empty string means nothing is flagged, which triggers the first toast
                    // below.
                    String couponIds =showselectedCoupons(v);
                    showFamilyList(v);

                    int toggleValue=couponToggle.getCheckedTogglePosition();
                    if (toggleValue == 0 || toggleValue == 1) {
                        selectedCount= Integer.parseInt(roomSpinner.getSelectedItem().toString());
                    }
                    // This check is separate from the count checks that follow, so an empty
                    // selection can show two toasts.
                    if (couponIds.length() == 0) {
                        couponListView.requestFocus();
                        Toast.makeText(myContext, "Please select At least one Voucher", Toast.LENGTH_LONG).show();
                    }
                    // Compares the size of the adapter's getBox list with selectedCount, e.g. 2
                    // required and 1 returned shows "Please select 2 Voucher(s)".
                    if (couponsAdapter.getBox().size() < selectedCount){
                        couponListView.requestFocus();
                        Toast.makeText(myContext, "Please select "+selectedCount +" Voucher(s)", Toast.LENGTH_SHORT).show();

                    }
                    else if (couponsAdapter.getBox().size() >selectedCount){
                        couponListView.requestFocus();
                        Toast.makeText(myContext, "Total number of selected Voucher cannot be more than "+selectedCount, Toast.LENGTH_SHORT).show();

                    }
                }
            });

        }

    }


    /**
     * Spinner adapter over a list of strings, drawing each row as a centred grey TextView.
     */
    public class CustomSpinnerAdapterroom extends BaseAdapter implements SpinnerAdapter {
        private final Context activity;

        private List<String> couponList;

        public CustomSpinnerAdapterroom(Context context, List<String> asr) {
            this.couponList = asr;
            activity = context;
        }

        public int getCount() {
            // The list is held, not copied, so changes to the caller's list show up here.
            return couponList.size();
        }

        public Object getItem(int i) {
            return couponList.get(i);
        }

        public long getItemId(int i) {
            // Item ids are simply the positions.
            return i;
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for every row, ignoring convertView, using the activity's
            // context.
            TextView txt = new TextView(myContext);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setGravity(Gravity.CENTER);


            txt.setText(couponList.get(position));
            txt.setTextColor(Color.parseColor("#6b6b6b"));
            return txt;

        }

        public View getView(int i, View view, ViewGroup viewgroup) {

            TextView txt = new TextView(myContext);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 5, 5, 5);
            txt.setTextSize(16);
            txt.setText(couponList.get(i));
            // Only the closed spinner view gets the picker icon on its right; drop-down rows have
            // none.
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.newpiker, 0);
            txt.setTextColor(Color.parseColor("#6b6b6b"));
            return txt;
        }
    }

    /**
     * Appends "0," once per flagged entry, e.g. two flagged entries give "0,0,".
     */
    public String showFamilyList(View v) {

        String list = "";
        for (Couponslist box : couponsAdapter.getBox()) {
            if (box.box)
                list +=0+",";

        }
        return list;
    }
    public String showselectedCoupons(View v) {

        // Joins the ids of flagged entries with a trailing comma, e.g. ids 12 and 15 give
        // "12,15,"; no flagged entries give "".
        String list = "";
        for (Couponslist box : couponsAdapter.getBox()) {
            if (box.box)
                list += box.getc_$id()+",";
        }
        return list;
    }

    public class User {
        public String name, hometown;

        public User(String name, String hometown) {
            this.name = name;
            this.hometown = hometown;
        }
    }
}
