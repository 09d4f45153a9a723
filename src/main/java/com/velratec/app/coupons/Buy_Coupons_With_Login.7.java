package com.velratec.app.coupons;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.analytics.HitBuilders;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.common.MyListView;
import com.velratec.helper.GeneralHelper;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.rey.material.app.Dialog;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Voucher purchase screen for a logged-in user. It prefills details from stored preferences,
 * checks the form, and then starts either a direct order or an EpayLater payment.
 */
public class Buy_Coupons_With_Login extends AppCompatActivity {

    LinearLayout couponLayout, listLayout, epayLayout;
    TextView infoText, validFromDate, validDate,effectivePriceEarn,cashbackView;
    private Button btnPayNow, btnEpayleter, codbutton;
    TextView totalText, someoneAvailText, emailText, termsText, breakfastText;
    String createdDate,mobile;
    String cityName2;
    String fromLogin;
    private Context myContext;
    private String isePayOffer, countUserVoucher;
    TextView appliedLabel;
    private TextView titele;
    private boolean saleOfferFlag;
    EditText emailEdit2;
    EditText editText;
    MyListView couponList;
    ArrayList<Item> items;
    MyAdapter adapter;
    private CheckBox CheckBox_accept,checksbi;
    private GeneralHelper genralHelper;
    public Toolbar sToolbar;
    TextView discountText, discountLabel;
    Dialog.Builder dialogBuilder = null;
    WebView descriptionWebView;
    String gender;
    String firstName, lastName, email, sbiFlag;
    EditText firstName2, lastName2;
    RadioButton maleRadio, femaleRadio;
    TextView priceInfoText, howDoWeText;
    ImageView appliedIcon,increaseCouponsButton,decreaseCouponsButton;
    String cancashPoints;
    String isEpayLaterEnabled;
    private CheckBox check_notifyOnNumber;
    HashMap<String, String> params;
    private ProgressDialog pDialog;
    String descriptionTemplate;
    private ArrayList<String> noOfCoupons;
    /**
     * netAmount starts at 0, and basePrice is the price shown in the description below.
     */
    int netAmount = 0, couponPrice, basePrice =2999;
    String appliedAmount = "0";
    TextView couponCountText;
    ObjectAnimator colorAnimator;
    EditText mobileInput2;
    private String Resident_cityID;

    /**
     * Set in onCreate to the most recently created instance, so other classes can reach this
     * screen.
     */
    public static Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy__coupons2);
        saleOfferFlag = true;
        myContext = this;
        activity = this;
        getIntent().getData();

        fromLogin = getIntent().getStringExtra("FROM_LOGIN_Buy");
        AppController.getInstance().trackScreenView("home Activity");
        infoText = (TextView) findViewById(R.id.textView13);
        priceInfoText = (TextView) findViewById(R.id.textView155);
        validDate = (TextView) findViewById(R.id.txt_valid_date);
        validFromDate = (TextView) findViewById(R.id.txt_valid_Fromdate);
        effectivePriceEarn = (TextView) findViewById(R.id.Effectiveprice_earn);
        cashbackView = (TextView) findViewById(R.id.Effectiveprice);
        couponLayout = (LinearLayout)findViewById(R.id.cancashvisible);
        epayLayout = (LinearLayout) findViewById(R.id.whatisepaylater);
        listLayout = (LinearLayout) findViewById(R.id.newpromo);
        couponList = (MyListView) findViewById(R.id.listvouchergram);
        breakfastText = (TextView) findViewById(R.id.breakfast_new);
        firstName2 = (EditText) findViewById(R.id.edt_firstName);
        lastName2 = (EditText) findViewById(R.id.edt_lastName);
        mobileInput2 = (EditText) findViewById(R.id.edt_mobile);
        emailText = (TextView) findViewById(R.id.txt_email1);
        totalText = (TextView) findViewById(R.id.Total_amount);
        emailEdit2 = (EditText) findViewById(R.id.edt_email);
        maleRadio = (RadioButton) findViewById(R.id.radiomale);
        femaleRadio = (RadioButton) findViewById(R.id.radioFemale);
        howDoWeText = (TextView) findViewById(R.id.txt_How_do_we);
        appliedLabel = (TextView) findViewById(R.id.promoavail);
        appliedLabel.setClickable(true);
        someoneAvailText = (TextView) findViewById(R.id.someoneavail);
        check_notifyOnNumber = (CheckBox) findViewById(R.id.check_notifyOnNumber);
        btnPayNow = (Button) findViewById(R.id.btnPayNow);
        btnEpayleter = (Button) findViewById(R.id.btnEpayleter);
        codbutton = (Button) findViewById(R.id.codbutton);
        checksbi = (CheckBox) findViewById(R.id.checksbi);
        appliedIcon = (ImageView) findViewById(R.id.cross_closenew);
        discountLabel = (TextView) findViewById(R.id.Promopointnew);
        discountText = (TextView) findViewById(R.id.Promopoint);
        descriptionWebView = (WebView) findViewById(R.id.textonly);
        WebView webView = new WebView(this);

        webView.getSettings();

        descriptionWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        descriptionWebView.clearCache(true);
        descriptionWebView.getSettings().setBuiltInZoomControls(true);
        descriptionWebView.getSettings().setBuiltInZoomControls(true);
        descriptionWebView.getSettings().setDomStorageEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        // The %s is filled by String.format with the description text. The page justifies the text
        // and sets its colour and size.
        descriptionTemplate = "<html><body style=\"text-align:justify\"><font color='Black'><font size='3'> %s </font></font></body></Html>";

        increaseCouponsButton = (ImageView) findViewById(R.id.plus);
        decreaseCouponsButton = (ImageView) findViewById(R.id.minus);
        couponCountText = (TextView) findViewById(R.id.noofcoupns);
        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        genralHelper = new GeneralHelper(myContext);
        titele = (TextView) findViewById(R.id.txt_title);
        titele.setText("Buy Voucher");

        pDialog = new ProgressDialog(myContext);

        // The progress dialog cannot be closed with Back, so the user waits for the request to
        // finish.
        pDialog.setCancelable(false);
        getFiveHundredOffIfUserBuyCouponWithinTwoDays();
        // The choices for the number of vouchers, held as text from "1" to "10" in order.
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
        termsText = (TextView) findViewById(R.id.txt_checkbox3);
        if (!genralHelper.loadPreferences("UserId").equals(null)) {
            if (!genralHelper.loadPreferences("UserId").equals("")) {

            }
        }
        // A stored email equal to the text "null" (in any case) means there is no saved profile,
        // and the form is left blank. Otherwise the name, phone, email and gender are prefilled
        // from preferences and the terms label is set.
        if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")) {
            emailEdit2.setText("");
        } else {
            firstName2.setText(genralHelper.loadPreferences("FirstName").toString());
            lastName2.setText(genralHelper.loadPreferences("LastName").toString());
            mobileInput2.setText(genralHelper.loadPreferences("Phone1").toString());
            emailEdit2.setText(genralHelper.loadPreferences("Email").toString());
            String gender = genralHelper.loadPreferences("Gender").toString();
            // The stored gender must be "M" or "F", in any case. Any other value leaves both
            // radios unchecked.
            if (gender.equalsIgnoreCase("M")) {
                maleRadio.setChecked(true);
            } else if (gender.equalsIgnoreCase("F")) {
                femaleRadio.setChecked(true);
            }

            termsText.setText(R.string.label_terms);
        }
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(String.valueOf(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The parse in the try block above expects yyyy-MM-dd text. When it throws, the error is
        // only printed and calendar keeps the current time from getInstance, so createdDate is
        // today's date either way, for example "2024-03-07" with zero-padded month and day.
        createdDate = sdf.format(calendar.getTime());

        // Keeps the two radios mutually exclusive. Only a check event acts: it re-checks the
        // clicked radio and unchecks the other. The uncheck that this causes arrives with
        // isChecked false and does nothing, so the listener does not loop.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    maleRadio.setChecked(maleRadio == buttonView);
                    femaleRadio.setChecked(femaleRadio == buttonView);
                }
            }
        };
        maleRadio.setOnCheckedChangeListener(onCheckedChangeListener);
        femaleRadio.setOnCheckedChangeListener(onCheckedChangeListener);

        appliedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadToRemoveVoucherRecord();
            }
        });

        epayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              check_How_do_we();
            }
        });
        someoneAvailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_Someoneelse_popup();

            }
        });
        items = new ArrayList<>();

        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        appliedLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_Avail_promor_popup();
            }
        });
        // NumberFormat with Locale.US adds a comma for thousands, so basePrice 2999 is shown as
        // "2,999".
        String buyText = "In addition to the superb price of \u20B9" + NumberFormat.getNumberInstance(Locale.US).format(basePrice) + " to stay in Luxury hotels all over India. You can use \u20B9" + cancashPoints + " icanCash as part payment";
        descriptionWebView.loadData(String.format(descriptionTemplate, buyText), "text/html", "utf-8");
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopUpContentDescription();
            }
        });
        btnEpayleter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((AppController) getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Android Tried Epaylater Payment")
                        .setAction(firstName + lastName + " - " + mobile)
                        .setLabel(mobile).build());
                PayloadBuilder payloadBuilder = new PayloadBuilder();
                Log.e("quality", "quality" + dialogBuilder);
                payloadBuilder.putAttrString("Mobile No.", mobile)
                        .putAttrString("User name", firstName + lastName)
                        .putAttrString("Email", email)
                        .putAttrString("Gender", gender);
                MoEHelper.getInstance(getApplicationContext()).trackEvent("Android Tried Epaylater Payment", payloadBuilder.build());
                try {
                    // A flag of "true" (any case) shows the EpayLater popup instead of opening the
                    // payment screen directly. Any exception in this block is caught and dropped,
                    // so the click then does nothing further.
                    if (isEpayLaterEnabled.equalsIgnoreCase("true")) {
                        openEpayleterpopup();
                    } else {
                        // The payment screen opens only after the terms box is ticked. Otherwise
                        // focus moves to the box and a toast asks for acceptance.
                        if (CheckBox_accept.isChecked()) {
                            Intent i = new Intent(myContext, EpayLater_Payment_breakfast.class);
                            i.putExtra("mobile", mobileInput2.getText().toString().trim());
                            i.putExtra("source", "App");
                            // The price is netAmount as decimal text, which is "0" until something
                            // sets it. The cancash value is appliedAmount, which starts as "0".
                            i.putExtra("price", String.valueOf(netAmount));
                            i.putExtra("deviceNumber", firstName2.getText().toString().trim());
                            i.putExtra("deviceType", "App");
                            i.putExtra("isoffer", "7686");
                            i.putExtra("cancash", appliedAmount);
                            i.putExtra("byApp", "true");
                            i.putExtra("gift_value", false);
                            i.putExtra("isePayOffer", isePayOffer);
                            i.putExtra("countUserVoucher", countUserVoucher);

                            startActivity(i);
                        } else {
                            CheckBox_accept.requestFocus();
                            Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        mobileInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mobileInput2.getText().toString().trim().equalsIgnoreCase(genralHelper.loadPreferences("Phone1").toString().trim())) {

                } else {

                }
            }
        });
        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A UserId preference equal to the empty string blocks purchase with a login
                // prompt. Only a non-empty id reaches the form checks.
                if (genralHelper.loadPreferences("UserId").equals(null)) {
                    Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
                } else {
                    if (genralHelper.loadPreferences("UserId").equals("")) {
                        Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
                    } else {
                        // The fields are read from the inputs at click time, so tracking and
                        // validation below use what is on screen now, not the prefilled values.
                        firstName = firstName2.getText().toString().trim();
                        lastName = lastName2.getText().toString().trim();
                        mobile = mobileInput2.getText().toString().trim();
                        Resident_cityID = genralHelper.loadPreferences("Resident_cityID").toString();
                        System.out.println("City" + cityName2);
                        email = emailEdit2.getText().toString().trim();
                        ((AppController) getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                                .setCategory("App Tried Voucher Purchase")
                                .setAction(firstName + lastName + " - " + mobile)
                                .setLabel(mobile).build());
                        PayloadBuilder payloadBuilder = new PayloadBuilder();
                        Log.e("quality", "quality" + dialogBuilder);
                        payloadBuilder.putAttrString("Mobile No.", mobile)
                                .putAttrString("User name", firstName + lastName)
                                .putAttrString("Email", email)
                                .putAttrString("Gender", gender);
                        MoEHelper.getInstance(getApplicationContext()).trackEvent("App Tried Voucher Purchase", payloadBuilder.build());
                        // Falls back to "male" when neither radio is checked. Otherwise the value
                        // is "M" or "F", the same codes read from the stored Gender preference.
                        gender = "male";
                        if (maleRadio.isChecked()) {
                            gender = "M";
                        } else if (femaleRadio.isChecked()) {
                            gender = "F";
                        }

                        // Fields are checked in screen order. Only the first failing field gets
                        // focus and a toast, so each click shows at most one message.
                        if (firstName.length() == 0) {
                            firstName2.requestFocus();
                            Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT).show();
                        } else if (lastName.length() == 0) {
                            lastName2.requestFocus();
                            Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT).show();
                        }else if (mobile.length() == 0) {
                            mobileInput2.requestFocus();
                            Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
                        } else if (!mobile.matches("[0-9]{10}")) {
                            mobileInput2.requestFocus();
                            Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                        } else if (!email.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
                            emailEdit2.requestFocus();
                            Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();
                        } else if (CheckBox_accept.isChecked()) {
                            appliedLabel.getText().toString().trim().replace(" Applied", "");
                            // Without a stored resident city, the user picks a city through the
                            // dialog first. With one, the order id is requested straight away with
                            // the JSON body.
                            if (Resident_cityID == null || Resident_cityID.isEmpty()) {
                                loadCityDialog(gender);
                            } else {

                                getOrderId(jsonFormat(), gender);
                            }

                        } else {
                            CheckBox_accept.requestFocus();
                            Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();
                        }

                    }

                }
            }
        });

        checksbi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // sbiFlag is "1" while the box is checked and "" after it is unchecked. The text
                // is shown only while checked.
                if (checksbi.isChecked()) {
                    sbiFlag = "1";
                    breakfastText.setVisibility(View.VISIBLE);
                    new AlphaAnimation(0.0f, 1.0f);
                    breakfastText.setText(R.string.line2);
                    // blink the breakfast text between green and transparent
                    colorAnimator = ObjectAnimator.ofInt(breakfastText, "textColor", Color.GREEN, Color.TRANSPARENT);
                    colorAnimator.setDuration(1000);
                    // Without ArgbEvaluator, ofInt would step through the packed colour ints as
                    // plain numbers and show unrelated colours between green and transparent. The
                    // evaluator blends each channel separately.
                    colorAnimator.setEvaluator(new ArgbEvaluator());
                    // Each pass lasts 1000 ms. REVERSE with INFINITE repeats runs green to
                    // transparent to green without end, which makes the text blink.
                    colorAnimator.setRepeatCount(Animation.INFINITE);
                    colorAnimator.setRepeatMode(Animation.REVERSE);
                    colorAnimator.start();
                } else {
                    sbiFlag = "";
                    breakfastText.setVisibility(View.GONE);
                }

            }
        });
        // Runs after every view above has been looked up and given its listeners.
        bindClickListeners();

    }

}
