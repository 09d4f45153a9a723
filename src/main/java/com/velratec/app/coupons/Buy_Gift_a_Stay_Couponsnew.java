/*
 * Runs the gift-a-stay voucher purchase screen. On creation it wires the form, then fetches the
 * voucher price and terms. Once those arrive it fetches the user's cancash amount, and the two
 * results set the totals shown on the quantity controls and the pay button. The fetch callbacks
 * and the plus/minus handlers rewrite the shared fields totalPrice, amountPayable, appliedCancash
 * and NoOfCoupons, while the cancash checkbox only redraws the pay button from them. Pressing pay
 * validates the form, asks for the mobile number again, posts an order request and, on SUCCESS,
 * opens BuyCouponPaymentViewnew with the order id, amount and recipient details as extras. Other
 * paths register a user, copy a user response into preferences or send a push token through the
 * same Volley queue.
 */
package com.velratec.app.coupons;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velratec.R;
import com.velratec.app.news.NewsLetter;
import com.velratec.app.profile.Account_details;
import com.velratec.app.profile.MyProfile;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity holds the whole purchase flow, and its fields are not saved across recreation. If
 * the activity is rebuilt, onCreate runs again, refetches the price and cancash, and the count
 * restarts at "1".
 */
public class Buy_Gift_a_Stay_Couponsnew extends AppCompatActivity {
    // Volley Tag
    private static final String REQUEST_TAG_GET_COUPON = "req_login";
    public Toolbar sToolbar;
    TextView titleText;
    private String selected_startdate;
    private int startmaxDay;
    private int startminDay;
    private int startmaxMonth;
    private int startminMonth;
    private int startmaxYear;
    private int startcurrentMonth;
    private int startcurrentDay;
    private int startcurrentYear;
    private int startminYear;
    /**
     * CheckBox_accept is the terms box set by the terms popup. check_box switches the date and
     * time fields on or off. check_acceptcancash decides whether cancash is taken off the pay
     * button.
     */
    private CheckBox CheckBox_accept;
    private CheckBox check_box;
    private CheckBox check_notifyOnNumber;
    private CheckBox check_acceptcancash;
    private GoogleApiClient client;
    private Button btnLogin;
    private ProgressDialog pDialog;
    private int mHour;
    private int mMinute;
    /**
     * Holds "1" to "10", the same range the plus and minus handlers keep NoOfCoupons in.
     */
    private ArrayList<String> noOfCoupons;
    private Spinner spin_noOfCoupon;
    private GeneralHelper genralHelper;
    private Context myContext;

    /**
     * Layout object declaration
     */
    LinearLayout container;
    RadioButton radioMale;
    RadioButton radioFemale;
    RadioButton radioMale2;
    RadioButton radioFemale2;

    /**
     * TextView object declaration
     */
    TextView firstNameLabel, lastNameLabel, mobileLabel, emailLabel, cancashCheckLabel;
    TextView couponCountText, promoPointsText, effectivePriceText, earnPriceText;
    TextView termsCheckLabel, clearFieldsLink;
    TextView priceText, couponText, validTillText, termsText, totalAmountText, validFromText;

    /**
     * EditText object declaration
     */
    EditText firstNameField;
    EditText lastNameField;
    EditText mobileField;
    EditText emailField;

    /**
     * Relative Layout
     */
    RelativeLayout cancashLayout;

    /**
     * ImageView object declaration
     */
    ImageView plusButton;
    ImageView minusButton;

    /**
     * DatePickerDialog Layout
     */
    String selectedDate;
    String nextDayDate;
    MaterialEditText dateField;
    MaterialEditText timeField;

    int pickerYear, pickerMonth, pickerDay;
    String selectedTime;
    /**
     * GregorianCalendar Widget
     */
    GregorianCalendar maxCalendar;
    GregorianCalendar minCalendar;
    GregorianCalendar currentCalendar;
    WebView termsWebView;

    RelativeLayout centerLayout, rightLayout, leftLayout;

    /**
     * Dialog Box
     */
    DatePickerDialog datePickerDialog;
    /**
     * Holds the open terms popup. The popup's own button handlers dismiss it through this field,
     * so it must be set before the popup shows.
     */
    ContentDescriptionDialog contentDialog;
    Dialog.Builder dialogBuilder = null;
    /**
     * Evaluated once, when the activity instance is constructed, from ThemeManager's current theme
     * index; index 0 counts as the default theme.
     */
    boolean isDefaultTheme = ThemeManager.getInstance().getCurrentTheme() == 0;

    /**
     * amountPayable is the total after cancash. couponPrice comes from the CouponPrice field of
     * the coupon-detail response and stays 0 until that arrives, so a total computed before then
     * comes out as 0.
     */
    int amountPayable = 0, couponPrice;
    /**
     * getPromoCode subtracts fixedDeduction once for the earn label, while the quantity handlers
     * use 1000 per coupon instead. cancashAmount holds the server's cancashpoint text with its
     * commas stripped after display, and it stays null until getPromoCode succeeds.
     */
    String fixedDeduction = "1000", cancashAmount;
    /**
     * user details
     */

    String firstName, lastName, mobileNumber, email;
    private int mYear = 0, mMonth = 0, mDay = 0;
    /**
     * NoOfCoupons is the chosen count kept as a string and parsed wherever it is used.
     * isNotifyOnRegisteredNumber is passed unchanged to the payment screen.
     */
    private String NoOfCoupons = "1", isNotifyOnRegisteredNumber = "False";
    /**
     * appliedCancash starts as "0" so the cancash subtraction parses before getPromoCode replaces
     * it. orderId is taken from the errorMessage field of the order response.
     */
    String giftCouponTerms, appliedCancash = "0", bookingDateTime, fromLoginFlag, gender, htmlFormat, recipientGender, orderId;
    /**
     * totalPrice is the count times couponPrice, before any cancash is taken off.
     */
    int totalPrice = 0, cancashTotal = 0;


    /**
     * Builds the screen in one pass: it binds the views, seeds the date and time with now, starts
     * the coupon-detail fetch and attaches every listener. Volley delivers the fetch results on
     * the main thread after this method returns, so by then every view they write is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.velratec.R.layout.buy_gift_a_stay_coupons);
        myContext = this;
        genralHelper = new GeneralHelper(myContext);


        Calendar rightNow = Calendar.getInstance();

        System.out.println("Current time => " + rightNow.getTime());

        // Writes the day, a three-letter English month and a four-digit year. pickDate writes the
        // same pattern, and the pay handler appends the time and parses the result with "dd MMM
        // yyyy hh:mm aaa", so all three must keep this shape.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        selectedDate = df.format(rightNow.getTime());


        /**
         * Get Current year, month and day
         */
        currentCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
        startcurrentYear = currentCalendar.get(Calendar.YEAR);
        startcurrentMonth = currentCalendar.get(Calendar.MONTH);
        startcurrentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        cancashLayout = findViewById(com.velratec.R.id.cancash);
        /**
         * Minimum date: fixed start date plus one day
         */
        minCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
        minCalendar.setTime(genralHelper.getdate("2016-02-25T13:02:38.31"));

        minCalendar.add(Calendar.DAY_OF_MONTH, 1);


        earnPriceText = findViewById(com.velratec.R.id.Effectiveprice_earn);

        startminYear = minCalendar.get(Calendar.YEAR);
        startminMonth = minCalendar.get(Calendar.MONTH);
        startminDay = minCalendar.get(Calendar.DAY_OF_MONTH);
        effectivePriceText = findViewById(com.velratec.R.id.Effectiveprice);

        /**
         * Get maximum year, month and day
         */
        maxCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
        maxCalendar.setTime(new Date());
        startmaxYear = 2017;
        startmaxMonth = maxCalendar.get(Calendar.MONTH);
        startmaxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);

        //  Flag for come from login
        fromLoginFlag = getIntent().getStringExtra("FROM_LOGIN_Buy");

        container = findViewById(com.velratec.R.id.l);


        priceText = findViewById(com.velratec.R.id.textView13);
        couponText = findViewById(com.velratec.R.id.textView155);
        validTillText = findViewById(com.velratec.R.id.txt_valid_date);

        validFromText = findViewById(com.velratec.R.id.txt_valid_Fromdate);
        termsText = findViewById(com.velratec.R.id.txt_tearms1);
        promoPointsText = findViewById(com.velratec.R.id.Promopoint);
        termsWebView = findViewById(com.velratec.R.id.textonly);


        WebView YourWebViewName = new WebView(this);
        WebSettings settings = YourWebViewName.getSettings();

        // The inline WebView shows the coupon summary built from htmlFormat. Its cache is cleared
        // and zoom and DOM storage are turned on before getPromoCode and the quantity handlers
        // load HTML into it.
        termsWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        termsWebView.clearCache(true);
        termsWebView.getSettings().setBuiltInZoomControls(true);
        termsWebView.getSettings().setBuiltInZoomControls(true);
        termsWebView.getSettings().setDomStorageEnabled(true);

        totalAmountText = findViewById(com.velratec.R.id.Total_amount);
        firstNameField = findViewById(com.velratec.R.id.edt_firstName);
        lastNameField = findViewById(com.velratec.R.id.edt_lastName);
        mobileField = findViewById(com.velratec.R.id.edt_mobile);
        emailField = findViewById(com.velratec.R.id.edt_email);
        plusButton = findViewById(com.velratec.R.id.plus);
        minusButton = findViewById(com.velratec.R.id.minus);
        couponCountText = findViewById(com.velratec.R.id.noofcoupns);
        dateField = (MaterialEditText) findViewById(com.velratec.R.id.singledate);
        timeField = (MaterialEditText) findViewById(com.velratec.R.id.time);

        firstNameLabel = findViewById(com.velratec.R.id.edt_firstName1);
        lastNameLabel = findViewById(com.velratec.R.id.edt_lastName1);
        mobileLabel = findViewById(com.velratec.R.id.edt_mobile1);
        emailLabel = findViewById(com.velratec.R.id.edt_email1);
        clearFieldsLink = findViewById(com.velratec.R.id.txt_email1);

        radioMale = findViewById(com.velratec.R.id.radiomale);
        radioFemale = findViewById(com.velratec.R.id.radioFemale);
        radioMale2 = findViewById(com.velratec.R.id.radiomale1);
        radioFemale2 = findViewById(com.velratec.R.id.radioFemale1);

        check_notifyOnNumber = findViewById(com.velratec.R.id.check_notifyOnNumber);
        check_box = findViewById(com.velratec.R.id.check_notifyOnNumbe1);
        btnLogin = findViewById(com.velratec.R.id.btnLogin);


        /**
         * Toolbar Implementation
         */

        sToolbar = (Toolbar) findViewById(com.velratec.R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        // The action bar's own title is hidden because titleText in the toolbar layout shows the
        // screen title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleText = findViewById(com.velratec.R.id.txt_title);

        titleText.setText("Gift a Stay");
        dateField.setText(selectedDate);


        /**
         * Implementing helper class
         */
        genralHelper = new GeneralHelper(myContext);

        // One non-cancelable progress dialog is shared by every request here. showDialog and
        // hideDialog only act when its state actually changes.
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        /**
         * Get Buy Coupopn Json
         */
        getBuyCoupon();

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
        check_notifyOnNumber.setVisibility(View.GONE);

        CheckBox_accept = findViewById(com.velratec.R.id.check_accept);
        termsCheckLabel = findViewById(com.velratec.R.id.txt_checkbox3);

        check_acceptcancash = findViewById(com.velratec.R.id.check_acceptcancash);
        cancashCheckLabel = findViewById(com.velratec.R.id.txt_checkboxcancash);

        ImageView imgView11 = (ImageView) findViewById(com.velratec.R.id.dot);
        // The single %s slot takes the coupon summary through String.format, so a literal percent
        // sign inside the summary would be read as a format directive.
        htmlFormat = "<html><body style=\"text-align:justify\">" + "<font color='Black'>" + "<font size='3'>" + " %s "
                + "</font>" + "</font>" + "</body></Html>";
        // Both dot images load from a fixed path under the domain constant and are scaled to 20 by
        // 20 pixels.
        Picasso.with(myContext)
                .load(VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Content/Home/images/rev-slider/dot.png")
                .resize(20, 20)
                .into(imgView11);

        ImageView imgView12 = (ImageView) findViewById(com.velratec.R.id.dot2);
        Picasso.with(myContext)
                .load(VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Content/Home/images/rev-slider/dot.png")
                .resize(20, 20)
                .into(imgView12);

        /**
         * Get Current Time
         */

        Date date1 = null;

        Calendar cal1 = Calendar.getInstance();
        // Hour and minute are joined without zero padding, so 9 and 5 give "9:5". The lenient
        // "HH:mm" parser below still reads that as 09:05, and the log line prints it in both
        // 24-hour and 12-hour form.
        String getTime = cal1.get(Calendar.HOUR_OF_DAY) + ":" + cal1.get(Calendar.MINUTE);


        SimpleDateFormat sdfs12 = new SimpleDateFormat("hh:mm aaa", Locale.US);
        SimpleDateFormat sdfs24 = new SimpleDateFormat("HH:mm");


        try {
            date1 = sdfs24.parse(getTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.e("Got", sdfs24.format(date1) + " = " + sdfs12.format(date1));


        /**
         * Implementing simple date formate
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "hh:mm:ss aaa");
        Calendar calendar1 = Calendar.getInstance();
        // The initial time uses "hh:mm aaa" in the US locale, such as "09:05 AM". This is the same
        // shape the time picker writes and the pay handler parses.
        selectedTime = sdfs12.format(calendar1.getTime());
        timeField.setText(selectedTime);

        /**
         * Change Total Amount according to offers
         */
        check_acceptcancash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {

                    String cash=btnLogin.getText().toString().replace("Pay Now | ₹","");
                    cash=cash.replace(",","");
                    int Amount = totalPrice - Integer.parseInt(appliedCancash);
                    String kk12 = NumberFormat.getNumberInstance(Locale.US).format(Amount);

                    btnLogin.setText("Pay Now | ₹" + kk12);
                    cancashLayout.setVisibility(View.VISIBLE);
                } else {
                    String cash=btnLogin.getText().toString().replace("Pay Now | ₹","");
                    int Amount = totalPrice - Integer.parseInt("0");
                    String kk12 = NumberFormat.getNumberInstance(Locale.US).format(Amount);

                    btnLogin.setText("Pay Now | ₹"+kk12);
                    cancashLayout.setVisibility(View.GONE);
                }
            }
        });

        // While checked, the date and time fields can be used. The pay handler's past-time check
        // and the date_value and time_value extras sent to the payment screen apply only in that
        // state.
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    dateField.setEnabled(true);
                    dateField.setClickable(true);
                    timeField.setClickable(true);
                    timeField.setEnabled(true);
                } else {
                    dateField.setClickable(false);
                    timeField.setClickable(false);
                    dateField.setEnabled(false);
                    timeField.setEnabled(false);

                }
            }
        });

        setQuantityListeners();

        /**
         * Time Picker
         */
        timeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                int AM_PM = cal.get(Calendar.AM_PM);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(Buy_Gift_a_Stay_Couponsnew.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        ViewGroup vg2 = (ViewGroup) timePicker.getChildAt(0);


                        cal.set(Calendar.MINUTE, selectedMinute);
                        cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                        // Calendar.HOUR is 0 at midnight and at noon, and 0 is shown as 12;
                        // updateTime picks the suffix from the 24-hour value. For example, 13:05
                        // gives "01:05 PM" and 0:30 gives "12:30 AM".
                        selectedTime = pad(cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR)) + ":" + pad(cal.get(Calendar.MINUTE)) + " "
                                + updateTime(selectedHour, selectedMinute);
                        Date cd = Calendar.getInstance().getTime();

                        Log.e("time", selectedTime);

                        timeField.setText(selectedTime);
                        bookingDateTime = selectedDate + " " + selectedTime;
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Time");

                mTimePicker.show();

            }
        });

        /**
         * DatePicker Dialog
         */
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate();
            }
        });

        // A stored Email equal to the text "null" only clears the email field. Any other value
        // fills the four labels with the saved name, phone and email and gives the two link labels
        // their string resources.
        if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")) {
            emailField.setText("");
        } else {
            firstNameLabel.setText(genralHelper.loadPreferences("FirstName").toString());
            lastNameLabel.setText(genralHelper.loadPreferences("LastName").toString());
            mobileLabel.setText(genralHelper.loadPreferences("Phone1").toString());
            emailLabel.setText(genralHelper.loadPreferences("Email").toString());
            clearFieldsLink.setText(R.string.label_testinghtmltags);
            termsCheckLabel.setText(com.velratec.R.string.label_terms);
        }

        // Keeps the buyer's two gender buttons exclusive. When one becomes checked the other is
        // unchecked, and unchecking a button triggers nothing.
        CompoundButton.OnCheckedChangeListener radioListener = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    radioMale.setChecked(radioMale == button);
                    radioFemale.setChecked(radioFemale == button);
                }
            }
        };

        radioMale.setOnCheckedChangeListener(radioListener);
        radioFemale.setOnCheckedChangeListener(radioListener);


        // Same exclusion for the second pair, whose choice becomes recipientGender.
        CompoundButton.OnCheckedChangeListener radioListener1 = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    radioMale2.setChecked(radioMale2 == button);
                    radioFemale2.setChecked(radioFemale2 == button);
                }
            }
        };

        radioMale2.setOnCheckedChangeListener(radioListener1);
        radioFemale2.setOnCheckedChangeListener(radioListener1);

        /**
         * Implementing listeners
         */
        termsCheckLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPopUpContentDescription();
            }
        });

        // Empties the four name, phone and email inputs and restores their hints. The
        // saved-profile labels filled above are not touched.
        clearFieldsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstNameField.setText("");
                lastNameField.setText("");
                mobileField.setText("");
                emailField.setText("");
                firstNameField.setHint("Enter First Name");
                lastNameField.setHint("Enter Last Name");
                mobileField.setHint("Enter Mobile No.");
                emailField.setHint("Enter Email Id");

            }
        });


        // Every edit keeps check_notifyOnNumber hidden, whatever number is typed.
        mobileField.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                mobileField.getText().toString().trim().equalsIgnoreCase(genralHelper.loadPreferences("Phone1").toString().trim());
                check_notifyOnNumber.setVisibility(View.GONE);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        // Checks run in a fixed order and stop at the first failure with a toast: login, first
        // name, last name, mobile present, ten digits, email pattern, terms box, buyer gender,
        // recipient gender. Only after all pass is the booking time compared with now.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A missing login means the stored UserId is empty, and in that case nothing else
                // on the form is read.
                if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
                    Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
                } else {
                    firstName = firstNameField.getText().toString().trim();
                    lastName = lastNameField.getText().toString().trim();
                    mobileNumber = mobileField.getText().toString().trim();
                    email = emailField.getText().toString().trim();
                    // gender and recipientGender default to "male" and become "M" or "F" from
                    // their radio pairs. The checks below stop the flow when neither button of a
                    // pair is checked, so checkmobile only receives "M" or "F" from here.
                    gender = "male";
                    if (radioMale.isChecked()) {
                        gender = "M";
                    } else if (radioFemale.isChecked()) {
                        gender = "F";
                    }

                    recipientGender = "male";
                    if (radioMale2.isChecked()) {
                        recipientGender = "M";
                    } else if (radioFemale2.isChecked()) {
                        recipientGender = "F";
                    }

                    compareDate(dateField.getText().toString().trim() + " " + timeField.getText().toString().trim());


                    if (firstName.length() == 0) {
                        firstNameField.requestFocus();
                        Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT).show();
                    }

                    else if (lastName.length() == 0) {
                        lastNameField.requestFocus();
                        Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT).show();
                    } else if (mobileNumber.length() == 0) {
                        mobileField.requestFocus();
                        Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
                    } else if (!mobileNumber.matches("[0-9]{10}")) {
                        mobileField.requestFocus();
                        Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                    } else if (!email.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
                        emailField.requestFocus();
                        Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();
                    } else if (CheckBox_accept.isChecked()) {
                        // Both gender pairs must have a checked button. The buyer pair is tested
                        // first, so its message appears even when the recipient choice is missing
                        // too.
                        if (radioMale.isChecked() || radioFemale.isChecked()) {
                            if (radioMale2.isChecked() || radioFemale2.isChecked()) {

                            } else {
                                Toast.makeText(myContext, "Please select gender", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            CheckBox_accept.requestFocus();
                            Toast.makeText(myContext, "Please select gender", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        if (!radioMale.isChecked() && !radioFemale.isChecked()) {
                            CheckBox_accept.requestFocus();
                            Toast.makeText(myContext, "Please select Your gender", Toast.LENGTH_SHORT).show();
                        } else if (CheckBox_accept.isChecked()) {

                            // Joins selectedDate and selectedTime, such as a date followed by
                            // "01:05 PM", and parses them with the US-locale pattern that both
                            // onCreate and the pickers produce.
                            SimpleDateFormat dateFormat_new = new SimpleDateFormat("dd MMM yyyy hh:mm aaa", Locale.US);

                            SimpleDateFormat dateFormat;
                            dateFormat = new SimpleDateFormat("HH:mm:ss");
                            Date date =null;

                            try {
                                bookingDateTime=selectedDate + " " + selectedTime;
                                date = dateFormat_new.parse(bookingDateTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Date cd = Calendar.getInstance().getTime();


                            Date date1 = null;
                            try {
                                date1 = dateFormat_new.parse(selectedTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            Date date2 = null;
                            try {
                                // Formatting now and parsing it back drops the seconds and
                                // milliseconds. A time chosen for the current minute therefore
                                // does not count as past.
                                date2 = dateFormat_new.parse(dateFormat_new.format(new Date()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                            // If check_box is on and the chosen minute has already passed, a
                            // notification dialog with only a close control appears and the
                            // purchase stops. Otherwise the mobile confirmation dialog takes over.
                            if (check_box.isChecked() && date2.after(date)) {

                                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(myContext);
                                LayoutInflater inflater = getLayoutInflater();
                                View promptView = inflater.inflate(R.layout.layoutdialog_notification, null);
                                builder.setView(promptView);
                                TextView cross = promptView.findViewById(R.id.cross);
                                builder.setCancelable(false);
                                final android.app.AlertDialog dialog = builder.show();

                                cross.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                            } else {
                                /**
                                 * Check Mobile Number
                                 */
                                checkmobile(gender);
                            }
                        } else {
                            CheckBox_accept.requestFocus();
                            Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        CheckBox_accept.requestFocus();
                        Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        /**
         *  Footer
         */

        leftLayout = (RelativeLayout) findViewById(com.velratec.R.id.left);
        centerLayout = (RelativeLayout) findViewById(com.velratec.R.id.center);
        rightLayout = (RelativeLayout) findViewById(com.velratec.R.id.right);

        // Opens NewsLetter with the left-slide animation and keeps this screen on the back stack.
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(myContext, NewsLetter.class);
                startActivity(i);
                overridePendingTransition(com.velratec.R.anim.left_in, com.velratec.R.anim.left_out);
            }
        });

        // Looks for the first of five origin extras, removes it, finishes that screen through its
        // static activity reference and goes back. If none is present it returns before touching
        // GeneralHelper.data or the transition.
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().hasExtra("My_Coupons")) {
                    getIntent().removeExtra("My_Coupons");
                    My_Coupons.activity.finish();
                    onBackPressed();
                } else if (getIntent().hasExtra("Buy_Coupons_Without_Login")) {
                    getIntent().removeExtra("Buy_Coupons_Without_Login");
                    Buy_Coupons_Without_Login.activity.finish();
                    onBackPressed();
                } else if (getIntent().hasExtra("Refund_Coupns")) {
                    getIntent().removeExtra("Refund_Coupns");
                    RefundCoupns.activity.finish();
                    onBackPressed();
                } else if (getIntent().hasExtra("My_profile")) {
                    getIntent().removeExtra("My_profile");
                    MyProfile.activity.finish();
                    onBackPressed();
                } else if (getIntent().hasExtra("Account_details")) {
                    getIntent().removeExtra("Account_details");
                    Account_details.activity.finish();
                    onBackPressed();
                } else {
                    return;
                }
                // data is the same static field that jsonParsing writes as GeneralHelper.data. It
                // is set only after one of the origin screens has been finished.
                genralHelper.data = "FootertoSearch";
                overridePendingTransition(com.velratec.R.anim.left_in, com.velratec.R.anim.left_out);
            }
        });

    }

    /**
     * Attaches the plus and minus handlers. Each recomputes the totals from NoOfCoupons and
     * couponPrice, then redraws the total, the pay button, the earn and effective labels and the
     * summary HTML.
     */
    void setQuantityListeners() {

        /**
         * Implementing  Click Listener over plus button
         */

        plusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Caps the count at 10. Checking the cancash box first can fire its listener with
                // the old totalPrice, but the pay button text is rewritten further down with the
                // new count.
                if ((Integer.parseInt(NoOfCoupons) < 10)) {
                    check_acceptcancash.setChecked(true);
                    cancashLayout.setVisibility(View.VISIBLE);
                    NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) + 1);
                    couponCountText.setText(NoOfCoupons);

                    totalPrice = Integer.parseInt(NoOfCoupons) * couponPrice;

                    try {
                        // cancashAmount is null until getPromoCode succeeds. Until then the parse
                        // failure is swallowed and cancashTotal keeps its previous value.
                        cancashTotal = Integer.parseInt(NoOfCoupons) * Integer.parseInt(cancashAmount);
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    // Cancash is subtracted once, not once per coupon. With couponPrice 10000,
                    // appliedCancash "1500" and the count going from 1 to 2: totalPrice 20000,
                    // amountPayable 18500, amt 2000, at 16500. The button shows ₹18,500, the earn
                    // label ₹16,500 and the effective label ₹2000 without grouping.
                    amountPayable = totalPrice - Integer.parseInt(appliedCancash);

                    String kk = NumberFormat.getNumberInstance(Locale.US).format(totalPrice);
                    totalAmountText.setText("₹" + kk);

                    int amt = Integer.parseInt(NoOfCoupons) * 1000;
                    int at = amountPayable - amt;

                    String kk1 = NumberFormat.getNumberInstance(Locale.US).format(amountPayable);
                    btnLogin.setText("Pay Now | ₹" + kk1);

                    String kk2 = NumberFormat.getNumberInstance(Locale.US).format(at);
                    kk1 = NumberFormat.getNumberInstance(Locale.US).format(cancashTotal);
                    earnPriceText.setText("₹" + kk2);
                    effectivePriceText.setText("₹" + amt);
                    String couponLabel = "In addition to the superb price of ₹" + kk + " to stay in Luxury hotels all over India. You can use ₹" + cancashAmount + " icanCash as part payment";
                    termsWebView.loadData(String.format(htmlFormat, couponLabel), "text/html", "utf-8");

                }
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Keeps the count at 1 or more. Unlike the plus path, it leaves the cancash box
                // alone and subtracts appliedCancash only while the box is checked.
                if (Integer.parseInt(NoOfCoupons) > 1) {

                    NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) - 1);
                    couponCountText.setText(NoOfCoupons);

                    totalPrice = Integer.parseInt(NoOfCoupons) * couponPrice;

                    try {
                        cancashTotal = Integer.parseInt(NoOfCoupons) * Integer.parseInt(cancashAmount);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // For the count going from 2 to 1 with couponPrice 10000 and appliedCancash
                    // "1500": checked gives amountPayable 8500 and earn 7500, and unchecked gives
                    // 10000 and 9000.
                    amountPayable = totalPrice - (check_acceptcancash.isChecked() ? Integer.parseInt(appliedCancash) : 0);

                    String kk = NumberFormat.getNumberInstance(Locale.US).format(totalPrice);
                    totalAmountText.setText("₹" + kk);

                    int amt = Integer.parseInt(NoOfCoupons) * 1000;
                    int at = amountPayable - amt;

                    String kk1 = NumberFormat.getNumberInstance(Locale.US).format(amountPayable);
                    btnLogin.setText("Pay Now | ₹" + kk1);

                    String kk2 = NumberFormat.getNumberInstance(Locale.US).format(at);
                    kk1 = NumberFormat.getNumberInstance(Locale.US).format(cancashTotal);
                    earnPriceText.setText("₹" + kk2);
                    effectivePriceText.setText("₹" + amt);
                    String couponLabel = "In addition to the superb price of ₹" + kk + " to stay in Luxury hotels all over India. You can use ₹" + cancashAmount + " icanCash as part payment";
                    termsWebView.loadData(String.format(htmlFormat, couponLabel), "text/html", "utf-8");
                }
            }
        });

    }


    /**
     * Method for showing progress dialog
     */
    private void showDialog() {
        // Showing only when hidden lets chained requests, such as the coupon fetch followed by the
        // cancash fetch, call this back to back without stacking the shared dialog.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Method for hiding progress dialog
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Asks for the mobile number again in a non-cancelable dialog that shows the name read-only.
     * Only a ten-digit entry equal to the number validated on the form posts the order through
     * getOrderId, and the cross closes the dialog without ordering.
     */
    public void checkmobile(String gender) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        LayoutInflater inflater;
        inflater = getLayoutInflater();
        View promptView;
        promptView = inflater.inflate(R.layout.layoutdialog_mobile, null);
        builder.setView(promptView);

        EditText edt_firstName = (EditText) promptView.findViewById(R.id.edt_firstName);
        EditText edt_lastName = (EditText) promptView.findViewById(R.id.edt_lastName);
        edt_firstName.setEnabled(false);
        edt_lastName.setEnabled(false);
        // This local shadows the mobileNumber field, which is why the comparison below reaches the
        // field through Buy_Gift_a_Stay_Couponsnew.this.
        final EditText mobileNumber = (EditText) promptView.findViewById(R.id.edt_Mobile);

        edt_firstName.setText(firstName);
        edt_lastName.setText(lastName);
        final AlertDialog dialog = builder.show();
        TextView cross = (TextView) promptView.findViewById(R.id.cross);
        builder.setCancelable(true);
        cross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        Button submit = (Button) promptView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mNumber = mobileNumber.getText().toString().trim();
                if (mNumber.length() == 0) {
                    mobileField.requestFocus();
                    Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
                } else if (!mNumber.matches("[0-9]{10}")) {
                    mobileField.requestFocus();
                    Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                } else if (mNumber.equalsIgnoreCase(Buy_Gift_a_Stay_Couponsnew.this.mobileNumber)) {
                    getOrderId(jsonFormat(), gender);

                } else {
                    mobileField.requestFocus();
                    Toast.makeText(myContext, "Please enter same mobile no.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void checkmobile1(String number) {
        // Builds a rey material SimpleDialog. The button labelled "Confirm" is wired as the
        // negative action and closes the dialog only when the typed number exactly equals
        // mobileField. The positive action, labelled "Cancle", hands off to the base negative
        // handler.
        dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {

            @Override
            protected void onBuildDone(Dialog dialog) {
                // Stretches the dialog to the full window width and wraps it to its content
                // height.
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {

                EditText edt_mobile = fragment.getDialog().findViewById(R.id.custom_edt_mobile);
                String mobile_number = mobileField.getText().toString();
                String confirm = edt_mobile.getText().toString();

                if (confirm.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter confirm mobile number.", Toast.LENGTH_SHORT).show();
                } else if (confirm.equals(mobile_number)) {
                    fragment.dismiss();

                } else {
                    edt_mobile.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please enter same mobile number.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        ((SimpleDialog.Builder) dialogBuilder).title("Confirm Mobile Number of the Voucher(s) Recipient");
        dialogBuilder.negativeAction("Confirm");
        dialogBuilder.positiveAction("Cancle");
        dialogBuilder.contentView(R.layout.layoutdialog_custom);

        DialogFragment fragment = DialogFragment.newInstance(dialogBuilder);
        fragment.show(getSupportFragmentManager(), null);


    }

    /**
     * Drops the last space-separated part and checks whether the remaining
     * "dd MMM yyyy HH:mm" date lies in the future
     */
    public boolean compareDate(String date) {
        boolean after = false;
        String getString2 = "";
        // Given "dd MMM yyyy hh:mm AM", cutting at the last space drops the AM/PM marker, and the
        // rest is read as 24-hour, so "01:05 PM" counts as 01:05. The input must contain a space,
        // because the substring runs outside the try. A parse failure leaves the result false.
        int code_space = date.lastIndexOf(" ");
        getString2 = date.substring(0, code_space);
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        Date date1;
        try {
            date1 = sdf.parse(getString2);
            Date cd = Calendar.getInstance().getTime();
            after = cd.before(date1);

        } catch (Exception e) {
        }
        return after;
    }

    /**
     * Get month by # of month
     *
     * @param month
     * @return String
     */
    public String getMonthName(int month) {
        // month is zero-based like Calendar.MONTH, so 0 gives "Jan" and 11 gives "Dec". Anything
        // outside 0 to 11 gives an empty string.
        switch (month + 1) {
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
            default:
                return "";
        }
    }


    /**
     * Terms popup that loads giftCouponTerms into its WebView; agree checks CheckBox_accept and
     * decline unchecks it. Its handlers close the outer contentDialog field rather than this
     * instance, so they rely on openPopUpContentDescription having stored it there.
     */
    private class ContentDescriptionDialog extends android.app.Dialog {
        RelativeLayout dialogMain;
        ScrollView scrollView;
        boolean showFlag = false;
        private Context myCityDialogContext;
        private int myFlagForCityOther;

        public ContentDescriptionDialog(Context context, boolean show, int flagForCityOther) {
            super(context);
            myCityDialogContext = context;
            this.showFlag = show;
            this.myFlagForCityOther = flagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.registrationpopup);
            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            ImageView crossClose = (ImageView) findViewById(R.id.cross_close);
            WebView terms_conditions = (WebView) findViewById(R.id.webView_new);
            terms_conditions.getSettings().setDefaultTextEncodingName("utf-8");

            Button btn_aggreecancash = (Button) findViewById(R.id.btn_agree);
            Button btn_Declinecancash = (Button) findViewById(R.id.btn_addWishlist2222);
            // giftCouponTerms comes from the coupon-detail response. The charset is given in the
            // MIME type so non-ASCII text in the terms renders as UTF-8.
            terms_conditions.loadData(giftCouponTerms, "text/html; charset=utf-8", null);
            btn_Declinecancash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox_accept.setChecked(false);
                    contentDialog.dismiss();
                }
            });

            btn_aggreecancash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CheckBox_accept.setChecked(true);
                    contentDialog.dismiss();
                }
            });
            // A tap on the outer layout or on the cross closes the popup without changing the
            // terms checkbox.
            dialogMain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    contentDialog.dismiss();
                    contentDialog.cancel();
                }
            });
            crossClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    contentDialog.dismiss();
                }
            });
        }
    }


    private void openPopUpContentDescription() {
        contentDialog = new ContentDescriptionDialog(myContext, true, 1);
        // requestWindowFeature must run before the dialog sets its content view, which happens in
        // onCreate during show, so it comes first here.
        contentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentDialog.getWindow().setGravity(Gravity.CENTER);
        contentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The animation style is assigned before show so the opening animation already uses it.
        contentDialog.getWindow().getAttributes().windowAnimations = com.velratec.R.style.SimpleDialogLight;
        contentDialog.show();
        // The not-focusable and alt-focusable input flags are cleared after show, so the popup
        // window can take focus and input.
        contentDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shows a date picker whose handler rewrites selectedDate in "dd MMM yyyy" form and
     * nextDayDate as the following day. The selectable range is set before the dialog shows.
     */
    private void pickDate() {
        datePickerDialog = new DatePickerDialog(myContext, com.velratec.R.style.MyDatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Builds year-month-day with a one-based month and no padding, so month index 2
                // and day 5 give "year-3-5". The lenient "yyyy-MM-dd" parser accepts the single
                // digits, and the US formatter then produces "05 Mar" with the year.
                StringBuilder selectedFullDate = new StringBuilder().append(year)
                        .append("-").append((monthOfYear + 1)).append("-")
                        .append(dayOfMonth);
                mDay = dayOfMonth;
                mMonth = monthOfYear;
                mYear = year;
                selectedDate = selectedFullDate.toString();
                SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = parseFormat.parse(selectedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat dateFormat;
                dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                try {
                    selectedDate = dateFormat.format(date);
                } catch (Exception e) {
                }


                Date cd = Calendar.getInstance().getTime();

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, 1); //same with c.add(Calendar.DAY_OF_MONTH, 1);

                Date tomorrow = cal.getTime();

                SimpleDateFormat dateFormat1;
                dateFormat1 = new SimpleDateFormat("dd MMM yyyy");

                // nextDayDate is formatted in the default locale, so its month name can differ
                // from the US form in selectedDate.
                nextDayDate = dateFormat1.format(tomorrow);

                dateField.setText(selectedDate);
            }
        }, pickerYear, pickerMonth, pickerDay);
        // Selectable range: from now up to 180 days ahead
        try {
            // The minimum is one second before now, so today stays selectable. Both bounds are
            // epoch milliseconds, and any failure while setting them is swallowed so the dialog
            // still shows.
            long oneDayBefore = System.currentTimeMillis() - 1000;
            datePickerDialog.getDatePicker().setMinDate(oneDayBefore);

            String noOfDays = "180";
            Calendar max = Calendar.getInstance();
            // Adding 180 days goes through Calendar, which handles month ends and year changes.
            max.add(Calendar.DAY_OF_MONTH, Integer.parseInt(noOfDays));
            datePickerDialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        } catch (Exception e) {
            String exception = e.getMessage();
        }
        datePickerDialog.show();
    }

    /**
     * Gives the suffix for a 24-hour value: 0 to 11 give "AM" and 12 to 23 give "PM". For example,
     * 0 gives "AM", 12 gives "PM" and 15 gives "PM".
     */
    private String updateTime(int hours, int mins) {

        String timeSet = "";
        if (hours > 12) {
            timeSet = "PM";
        } else if (hours == 0) {
            timeSet = "AM";
        } else if (hours == 12)
            timeSet = "PM";
        else
            timeSet = "AM";

        return timeSet;
    }

    /**
     * Adds a leading zero below 10, so 7 gives "07"; 10 and above are returned as they are.
     */
    public String pad(int c) {
        if (c >= 10)
            return Integer.toString(c);
        else
            return "0" + Integer.toString(c);
    }


    /**
     * Left-pads a one-character string with a zero, so "5" becomes "05"; an empty string becomes
     * "0".
     */
    private String setDateFormat(String date) {
        if (date.length() < 2) {
            date = "0" + date;
        }
        return date;
    }



    /**
     * Registers the push token for the user
     */
    public void sendtoken(String UserId, String uuid) {
        // UserId and the token are concatenated into the query string as given. The response is
        // only logged and parsed as JSON, and a failure to parse is printed.
        String pushToken = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/AppPush/PushInsertUUID?UserId=" + UserId + "&UUID=" + uuid;
        Log.e("RefundRequest", "URL_RefundRequest " + pushToken);

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                pushToken, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Sam Carter", "response " + response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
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
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));
        // The retry policy set above gives a 20 second timeout with no retries, so a slow server
        // produces one error callback rather than repeated requests. The tag lets the queue cancel
        // the request by name.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "register_uuui_id");
    }
    /**
     * Loads the gift coupon price, validity and terms
     */
    private void getBuyCoupon() {
        // Uses the shared progress dialog, which both callbacks hide; getPromoCode shows it again
        // right after a successful parse.
        pDialog.setMessage("Getting...");
        showDialog();
        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetBuyCouponDetailMobile";
        Log.e("getCouponDetail", "URL_LOGIN" + URL_LOGIN);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // getInt fails on a missing or non-numeric CouponPrice. The catch below then
                    // skips the labels and the cancash fetch, leaving couponPrice at 0.
                    couponPrice = jsonObj.getInt("CouponPrice");
                    String couponText1 = jsonObj.getString("CouponText");
                    String couponValidFrom = genralHelper.dateParser(jsonObj.getString("CouponValidFrom"));
                    String couponValidTill = genralHelper.dateParser(jsonObj.getString("CouponValidTill"));
                    giftCouponTerms = jsonObj.getString("GiftCouponTerms");
                    String giftCouponFooterTerms = jsonObj.getString("GiftCouponFooterTerms");

                    // The price label uses en-IN grouping, unlike the US grouping used for the
                    // totals elsewhere in this class.
                    Format formatterSortServicePrice = NumberFormat.getNumberInstance(new Locale("en", "in"));

                    formatterSortServicePrice.format(new BigDecimal(couponPrice));


                    priceText.setText(formatterSortServicePrice.format(new BigDecimal(couponPrice)) + "/-");
                    couponText.setText(couponText1);
                    validTillText.setText("Valid Till " + couponValidTill);
                    validFromText.setText("Valid From " + couponValidFrom);
                    termsText.setText("Voucher valid for 11 months across India at all our Partner Hotel(s) and not for any specific Hotel.\n");
                    // The icanCash total is worked out from couponPrice, so it is asked for once the price is in.
                    getPromoCode();

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("error TAG", "Login Error: " + error.getMessage());
                // Any Volley error is reported as a connection problem. getPromoCode is not
                // started, so the totals and the pay button keep their initial state.
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();

                hideDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,
                REQUEST_TAG_GET_COUPON);
    }


    /**
     * Fetches the icanCash amount the user can apply to this voucher
     */
    private void getPromoCode() {

        pDialog.setMessage("Please wait...");
        showDialog();
        // The stored UserId goes into the query string exactly as loadPreferences returns it.
        String URL_VERIFY_PROMOCODE = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetCancashAmountForVoucher?userId=" + genralHelper.loadPreferences("UserId").toString();
        Log.i("the 2222222", "" + URL_VERIFY_PROMOCODE);

        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                URL_VERIFY_PROMOCODE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideDialog();
                Log.e("the 3333", "" + response);


                try {
                    // cancashpoint arrives as text that may contain grouping commas. It is shown
                    // raw in the labels and the summary, then stripped, so "1,500" becomes "1500"
                    // before any parsing.
                    cancashAmount = response.getString("cancashpoint");

                    cancashCheckLabel.setText("₹" + cancashAmount);
                    promoPointsText.setText("- ₹" + cancashAmount);


                    String k = NumberFormat.getNumberInstance(Locale.US).format(couponPrice);
                    String cashLabel = "In addition to the superb price of ₹" + k + " to stay in Luxury hotels all over India. You can use ₹" + cancashAmount + " icanCash as part payment";
                    termsWebView.loadData(String.format(htmlFormat, cashLabel), "text/html", "utf-8");
                    cancashAmount = cancashAmount.replace(",", "");
                    appliedCancash = cancashAmount;

                    // For couponPrice 10000, one coupon and "1,500": totalPrice 10000,
                    // amountPayable 8500, the earn label shows ₹7,500 and the button shows "Pay
                    // Now | ₹8,500".
                    totalPrice = Integer.parseInt(NoOfCoupons) * couponPrice;
                    amountPayable = totalPrice - Integer.parseInt(appliedCancash);
                    String kk = NumberFormat.getNumberInstance(Locale.US).format(totalPrice);
                    totalAmountText.setText("₹" + kk);
                    String kk1 = NumberFormat.getNumberInstance(Locale.US).format(amountPayable);
                    btnLogin.setText("Pay Now | ₹" + kk1);

                    int amt = amountPayable - Integer.parseInt(fixedDeduction);
                    kk1 = NumberFormat.getNumberInstance(Locale.US).format(amt);
                    earnPriceText.setText("₹" + kk1);
                    // With the initial count of 1, Mytotalamount(1, 8500) leaves amountPayable at
                    // 8500.
                    Mytotalamount(Integer.parseInt(NoOfCoupons), amountPayable);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }
        });

        // Same 20 second, no-retry policy as the token and POST requests.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**
     * Overwrites the shared amountPayable with Quantity times Price and returns it. getOrderId
     * later sends that field as the AMOUNT extra.
     */
    public int Mytotalamount(int Quantity, int Price) {
        amountPayable = Quantity * Price;
        return amountPayable;
    }


    /**
     * Builds a body with the Gender, FirstName, LastName, Phone1 and Email keys. A JSONException
     * is printed, and the object is returned as built so far.
     */
    private JSONObject jsonFormat2(String Gender, String FirstName, String LastName, String Phone, String Email) {

        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("Gender", Gender);
            orderJson.put("FirstName", FirstName);
            orderJson.put("LastName", LastName);
            orderJson.put("Phone1", Phone);
            orderJson.put("Email", Email);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return orderJson;

    }

    /**
     * Posts a registration body and then opens the payment screen on any response, whatever its
     * status. A SUCCESS status also shows the server message and, when a UserId is stored and a
     * push token exists, sends it through sendtoken.
     */
    private void userRegistration(JSONObject json) {


        pDialog.setMessage("Registering new user...");
        showDialog();

        String URL_USER_REGISTRATION = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Registrationapi/MobileRegisterAndroid";
        Request<JSONObject> jsonObjReq = new JsonObjectRequest(
                Request.Method.POST, URL_USER_REGISTRATION, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideDialog();
                String message = null;
                String Status = null;
                try {
                    message = response.getString("errorMessage");
                    Status = response.getString("status");
                    // Any server message containing "already" is replaced by a fixed login prompt,
                    // but messages are only shown on SUCCESS.
                    if (message.contains("already")) {
                        message = "This Mobile No. and name is already registered, Kindly Click to Login & Continue";
                    }

                    if (Status.equals("SUCCESS")) {

                        Toast.makeText(myContext, "" + message, Toast.LENGTH_SHORT).show();
                        String token = FirebaseInstanceId.getInstance().getToken();
                        if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {

                        } else {
                            if (token != null) {
                                System.out.println("Registration--->");
                                sendtoken(genralHelper.loadPreferences("UserId"), token);
                            }
                        }

                    } else if (Status.equals("FAIL")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // AMOUNT here is the pay button text without its prefix, so it keeps grouping
                // commas, such as "18,500", while getOrderId sends a plain integer.
                String finalAmountPayable = btnLogin.getText().toString().replace("Pay Now | ₹", "");
                Intent intent = new Intent(myContext, BuyCouponPaymentViewnew.class);
                intent.putExtra("ORDER_ID", orderId);
                intent.putExtra("NO_OF_COUPONS", NoOfCoupons);
                intent.putExtra("AMOUNT", finalAmountPayable);
                intent.putExtra("FIRST_NAME", firstName);
                intent.putExtra("LAST_NAME", lastName);
                intent.putExtra("MOBILE_NUMBER", mobileNumber);
                intent.putExtra("IS_NOTIFY_ON_REGISTERED_NUMBER", isNotifyOnRegisteredNumber);
                intent.putExtra("Gender", gender);
                intent.putExtra("Gift_Buy", "True");


                intent.putExtra("gift_value", false);
                if (check_box.isChecked()) {
                    intent.putExtra("check_value", true);
                    intent.putExtra("date_value", dateField.getText().toString());
                    // Converts the time field's "hh:mm a" text to 24-hour, so "01:05 PM" becomes
                    // "13:05" in time_value.
                    SimpleDateFormat dateFormat_new = new SimpleDateFormat("HH:mm");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");

                    Date date = null;
                    try {
                        date = dateFormat.parse(timeField.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    intent.putExtra("time_value", dateFormat_new.format(date));

                } else {
                    intent.putExtra("check_value", false);
                }

                if (!email.isEmpty()) {
                    intent.putExtra("EMAIL_ID", email);
                } else {
                    if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")) {
                        intent.putExtra("EMAIL_ID", "");
                    } else {
                        intent.putExtra("EMAIL_ID", genralHelper.loadPreferences("Email").toString());
                    }
                }
                startActivity(intent);
                overridePendingTransition(com.velratec.R.anim.left_in, com.velratec.R.anim.left_out);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**
     * Builds the order body for GetOrderIDMobile: OrderID 0, the stored UserId as a number, and
     * TotalAmount and NetAmount both equal to count times couponPrice. For example, 2 coupons at
     * 10000 give 20000, so this body takes no cancash off.
     */
    private JSONObject jsonFormat() {

        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("OrderID", 0);
            // The stored UserId must be numeric. A parseInt failure is not a JSONException, so the
            // catch below does not handle it and it leaves the method.
            orderJson.put("UserID", Integer.parseInt(genralHelper.loadPreferences("UserId").toString()));
            orderJson.put("TotalCoupons", Integer.parseInt(NoOfCoupons));
            orderJson.put("TotalAmount", Integer.parseInt(NoOfCoupons) * couponPrice);
            orderJson.put("NetAmount", Integer.parseInt(NoOfCoupons) * couponPrice);
            orderJson.put("CreatedDate", "2016-02-18");
            orderJson.put("Status", "");
            orderJson.put("EntityKey", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return orderJson;

    }


    /**
     * Json Parsing
     *
     * @param json
     */
    private void jsonParsing(JSONObject json) {
        // Copies the userModel fields of the given response into preferences, then branches. A
        // LastLoginTime of "null" stops there. Otherwise a fromLoginFlag of "True" reopens
        // Buy_Coupons_Without_Login and finishes this screen, a null flag stores a profile picture
        // and requests an order id, and any other flag value does nothing further.
        try {
            Log.e("the value of the jsonobj4747474", "received");
            GeneralHelper.data = "FROM_LOGIN";
            JSONObject jsonObjuser = json.getJSONObject("userModel");

            genralHelper.savePreferences("UserId", jsonObjuser.getString("UserId").toString());
            genralHelper.savePreferences("UserName", jsonObjuser.getString("UserName").toString());
            genralHelper.savePreferences("Password", jsonObjuser.getString("Password").toString());

            genralHelper.savePreferences("Gender", jsonObjuser.getString("Gender").toString());
            genralHelper.savePreferences("FirstName", jsonObjuser.getString("FirstName").toString());
            genralHelper.savePreferences("LastName", jsonObjuser.getString("LastName").toString());
            genralHelper.savePreferences("Phone1", jsonObjuser.getString("Phone1").toString());
            genralHelper.savePreferences("Email", jsonObjuser.getString("Email").toString());
            // Address, State, City and Zip pass through GeneralHelper.checkNull before they are
            // stored; the other fields are stored as returned.
            genralHelper.savePreferences("UserAddress", genralHelper.checkNull(jsonObjuser.getString("Address").toString()));
            genralHelper.savePreferences("UserState", genralHelper.checkNull(jsonObjuser.getString("State").toString()));
            genralHelper.savePreferences("UserCity", genralHelper.checkNull(jsonObjuser.getString("City").toString()));
            genralHelper.savePreferences("UserPin", genralHelper.checkNull(jsonObjuser.getString("Zip").toString()));

            if (jsonObjuser.getString("LastLoginTime").toString().equalsIgnoreCase("null")) {

            } else {
                if (fromLoginFlag != null) {
                    if (fromLoginFlag.equals("True")) {

                        Intent intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                        intent.putExtra("FROM_LOGIN_Buy", "true");
                        startActivity(intent);
                        overridePendingTransition(com.velratec.R.anim.left_in, com.velratec.R.anim.left_out);
                        finish();
                    }
                } else {
                    // An empty or "null" ProfilePic is replaced by a bundled drawable chosen by
                    // the stored Gender, "F" or anything else, and stored through encodeTobase64.
                    // Profile_remove is cleared for a bundled image and set to a fixed non-empty
                    // value when the server's picture is stored.
                    if (jsonObjuser.getString("ProfilePic").toString().equals("") || jsonObjuser.getString("ProfilePic").toString().equals("null")) {
                        Bitmap imageEncodedMale = null;
                        Bitmap imageEncodedFemale = null;
                        if (genralHelper.loadPreferences("Gender").equals("F")) {
                            imageEncodedFemale = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.woman);
                            String sConvert = genralHelper.encodeTobase64(imageEncodedFemale);
                            genralHelper.savePreferences("Profile_remove", "");
                            genralHelper.savePreferences("ProfilePhoto", sConvert.toString());
                        } else {
                            imageEncodedMale = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.mannnnn);
                            String sConvert = genralHelper.encodeTobase64(imageEncodedMale);
                            genralHelper.savePreferences("Profile_remove", "");
                            genralHelper.savePreferences("ProfilePhoto", sConvert.toString());

                        }
                    } else {
                        genralHelper.savePreferences("ProfilePhoto", jsonObjuser.getString("ProfilePic").toString());
                        genralHelper.savePreferences("Profile_remove", "qweqw12323");
                    }
                    // The order request here passes the response's Gender, while getOrderId fills
                    // its Gender extra from the activity's gender field.
                    getOrderId(jsonFormat(), jsonObjuser.getString("Gender").toString());
                }
            }
            if ((genralHelper.loadPreferences("UserId").equals(null)) || (genralHelper.loadPreferences("UserId").equals(""))) {
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Posts the order body. On SUCCESS the response's errorMessage field holds the order id and
     * the payment screen opens with the order and buyer details; on FAIL the same field is shown
     * as a toast.
     */
    private void getOrderId(final JSONObject json, final String gender) {
        pDialog.setMessage("Fetching Order Id...");
        showDialog();

        String URL_GET_ORDER_ID = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/BuyCoupens/GetOrderIDMobile";
        Log.e("Jordan", URL_GET_ORDER_ID);
        Request<JSONObject> jsonObjReq = new JsonObjectRequest(
                Request.Method.POST, URL_GET_ORDER_ID, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideDialog();


                String Status = null;
                try {
                    orderId = response.getString("errorMessage");
                    Status = response.getString("status");
                    if (Status.equals("SUCCESS")) {
                        Intent intent = new Intent(myContext, BuyCouponPaymentViewnew.class);
                        intent.putExtra("ORDER_ID", orderId);
                        intent.putExtra("NO_OF_COUPONS", NoOfCoupons);
                        // AMOUNT is amountPayable as a plain integer string, so 8500 is sent as
                        // "8500" with no grouping and no currency sign.
                        intent.putExtra("AMOUNT", Integer.toString(amountPayable));
                        intent.putExtra("FIRST_NAME", firstName);
                        intent.putExtra("LAST_NAME", lastName);
                        intent.putExtra("MOBILE_NUMBER", mobileNumber);
                        intent.putExtra("IS_NOTIFY_ON_REGISTERED_NUMBER", isNotifyOnRegisteredNumber);
                        intent.putExtra("Gender", Buy_Gift_a_Stay_Couponsnew.this.gender);
                        intent.putExtra("user_gendergest", recipientGender);

                        intent.putExtra("Gift_Buy", "True");
                        intent.putExtra("gift_value", false);

                        if (check_box.isChecked()) {
                            intent.putExtra("check_value", true);
                            intent.putExtra("date_value", dateField.getText().toString());

                            // Parsing and formatting use the same US "hh:mm aaa" pattern, so a
                            // time such as "01:05 PM" is sent unchanged as time_value.
                            SimpleDateFormat dateFormat_new = new SimpleDateFormat("hh:mm aaa", Locale.US);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aaa", Locale.US);
                            Date date = null;
                            try {
                                date = dateFormat.parse(timeField.getText().toString());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String timeValue = dateFormat_new.format(date);
                            intent.putExtra("time_value", timeValue);
                            SimpleDateFormat dateFormat_new_1 = new SimpleDateFormat("HH:mm");
                            dateFormat_new_1.parse(timeValue);
                            dateFormat_new_1.parse(dateFormat_new_1.format(new Date()));
                        } else {
                            intent.putExtra("check_value", false);
                        }
                        // The email falls back to the stored profile email, and to an empty string
                        // when that is stored as the text "null".
                        String email = emailField.getText().toString().trim();
                        if (!email.isEmpty()) {
                            intent.putExtra("EMAIL_ID", email);
                        } else {
                            if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")) {
                                intent.putExtra("EMAIL_ID", "");
                            } else {
                                intent.putExtra("EMAIL_ID", genralHelper.loadPreferences("Email").toString());
                            }
                        }
                        startActivity(intent);
                        overridePendingTransition(com.velratec.R.anim.left_in, com.velratec.R.anim.left_out);
                    } else if (Status.equals("FAIL")) {
                        Toast.makeText(myContext, "" + orderId, Toast.LENGTH_SHORT).show();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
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

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * The toolbar's home item goes back with the right-slide animation; every other item goes to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                overridePendingTransition(com.velratec.R.anim.right_in, com.velratec.R.anim.right_out);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * finish and the right-slide transition follow the default back handling, so the toolbar home
     * item and the footer handler both leave the screen through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);

    }


}
