/*
 * Runs a guest-details and checkout screen for a hotel stay deal. It takes the stay (hotel, dates,
 * rooms, adults, total) from the launching Intent and loads offer, breakfast, bonus-cash and
 * voucher data over Volley. The user can then lower or raise the payable with vouchers, bonus cash
 * and breakfast. The running payable, discount and breakfast amounts live only as TextView text
 * such as " ₹1500" and "(-)₹2999"; the listeners, dialogs and voucher adapter parse that text,
 * adjust it and write it back, so the order of ticks and unticks decides the total shown. The Pay
 * button validates the form, then posts a breakfast booking and asks for an OTP, books a zero
 * payable directly, or hands the details to the payment screen. The OTP path runs requestForSMS,
 * open_OTP_popup and verifyOtp in turn, ending in Book_offer for a zero total or the payment
 * screen otherwise.
 */
package com.velratec.app.coupons;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import com.google.firebase.iid.FirebaseInstanceId;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.adapter.ListData;
import com.velratec.app.stay.CurrentStayActivity;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.helper.PrefManager;
import com.velratec.model.Couponslistlast;
import com.velratec.services.HttpService;
import com.velratec.url.VelraTecUrls;
import com.velratec.utils.ToggleSwitch;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose checkout state is held in fields shared with its inner adapters and dialogs.
 * Those inner classes are non-static, so they read and write these fields and the views directly
 * instead of reporting back through callbacks.
 */
public class demo extends AppCompatActivity {
    /**
     * Static reference that onCreate sets to the current instance.
     */
    public static Activity activity;
    /**
     * Log tag taken from HttpService's simple class name; the OTP request and OTP verification
     * code log under it.
     */
    private static String TAG = HttpService.class.getSimpleName();
    CheckBox checkBreakfast;
    private CheckBox CheckBox_accept;
    private CheckBox check_notifyOnNumber;
    private CheckBox promopoint;
    LinearLayout layoutNew2,layoutNew1,layoutBreakfast,layoutOffer,layoutCoupons,layoutCash;
    TextView textVoucherAmount,textBreakfast,labelCouponsTitle,labelCouponCount,textValidTo,textBreakfastTotal,textValidFrom,textFinalAmount,textBreakfastLabel,textBreakfastAmount,textDiscount,textTotal,textTitle,textPrice,textRooms,textCashValue,textCouponCount;
    EditText editFirstName,editLastName,editMobile,editEmail,editCheckIn,editCheckOut,editOtp,editRooms,editAdults;
    TextView textTerms,textEmailHint;
    ImageView imagePlus,imageMinus;
    RadioButton radioMale,radioFemale;
    private Button btnLogin;
    private Button btnLogin1;

    ObjectAnimator blinkAnimator;
    /**
     * Evaluated once when the instance is built, by comparing the ThemeManager's current theme
     * index with 0.
     */
    boolean isLightTheme = ThemeManager.getInstance().getCurrentTheme() == 0;
    private ArrayList<Couponslistlast> itemList;
    public Toolbar sToolbar;
    Couponsdemonew couponAdapter;
    Adapter_Crates_WhatsInside breakfastAdapter;
    Dialog.Builder dialogBuilder = null;
    /**
     * Coupon quantity kept as text. jsonFormat parses it to price the order, and it is logged
     * before each launch of the payment screen.
     */
    private String NoOfCoupons ="1";
    String todayDate;
    CouponsPopup couponsDialog;
    Cancledialog breakfastDialog;
    Greateramount amountDialog;
    Spinner roomSpinner;

    ArrayList<Couponslistlast> couponList;
    ArrayList<Couponslistlast> selectedCoupons;
    Couponslistlast currentCoupon;
    private ArrayList<String> noOfCoupons;
    private String isNotifyOnRegisteredNumber="False";
    private Context myContext;

    private GeneralHelper genralHelper;
    private ProgressDialog pDialog;
    /**
     * cashUsed starts as "0" and takes the bonus-cash value from cashPoints when that box is
     * ticked. It is later parsed for arithmetic, with commas removed in most places, and
     * Book_offer sends it as cancashAmount. tempBookingRef comes from the getoffer response, and
     * voucherList is built by the Pay button.
     */
    String firstName,lastName,mobile,email,gender,cashUsed = "0",voucherList,tempBookingRef;
    int couponCounter = 0, roomCounter = 0;
    /**
     * selectedCount starts at 1. It rises once per voucher pre-checked in
     * getRefundCouponDetailMobile and once per voucher the user checks. usedAmount and
     * remainingAmount keep the last intermediate values of those calculations.
     */
    int usedAmount=0, selectedCount=1;
    HashMap<String, String> paramsMap = new HashMap<String, String>();
    String offerId, dateFrom,dateTo,roomCount,discountPercent;
    ArrayList<HashMap<String, String>> roomsList = new ArrayList<HashMap<String, String>>();
    /**
     * nights is the whole number of days between check-in and check-out, filled in by onCreate; it
     * stays null if either date fails to parse. cashPoints is the bonus-cash balance text from
     * getPromoCode.
     */
    String savePrice,adults,adultsText,nights,cashPoints;
    /**
     * Stay total from the int extra "Total" (0 when the extra is absent). The voucher adapter
     * rebuilds the payable from this base instead of from the displayed text.
     */
    int totalAmount;

    String originalPrice,discountedPrice,originalBreakfastPrice,breakfastOfferPrice,breakfastDiscount,breakfastCostDate,avgPrice;
    int totalResult = 0;
    String offerPriceText,errorMessage,buyCouponTerms;
    int defaultRooms = 1;
    String icsPrice;
    /**
     * roomNo and the two dates come from the Intent and choose the breakfast branches. expectedOtp
     * holds the code returned by requestForSMS and is compared with what the user types.
     */
    String roomNo,checkInDate,checkOutDate,fromLoginBuy,hotelId,hotelName,hotelBulletContent,cityId,cityName,searchStay,expectedOtp;
    String otpMessage,offerCount,selectedVouchers;
    /**
     * breakfastTotal is the sum of rooms times per-night breakfast price, computed by the
     * breakfast row adapter; that adapter and the breakfast dialog both reset it to 0 when built.
     * couponPrice comes from getBuyCoupon.
     */
    int breakfastTotal,couponPrice;
    ToggleSwitch toggleSwitch;
    /**
     * Stays null until a breakfast row selection or the Pay button builds it. For that reason the
     * breakfast listener wraps clear() in a NullPointerException catch.
     */
    ArrayList<HashMap<String,String>>breakfastRooms;
    /**
     * One offerPrice per BfastList entry from getoffer, appended in response order. Pricing code
     * reads it by index next to breakfastRooms.
     */
    ArrayList<String>breakfastPrices = new ArrayList<>();
    final List<String> couponNumbers = new ArrayList<>();
    ListView listCoupons,popupCouponListView,breakfastListView;
    /**
     * Breakfast room choice for each dialog row, keyed by the row position as a string ("0", "1",
     * ...). The Pay button falls back to a single entry under "0".
     */
    HashMap<String, HashMap<String, String>> breakfastMap = new HashMap<>();
    int totalRooms =0;
    int remainingAmount = 0;
    ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();

    // Receives the SMS text broadcast with action "otp" and keeps only the code part.
    BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("otp")) {
                otpMessage = intent.getStringExtra("message");
                Log.e("my otp is", "OTP message received");
                // Keeps the message extra with the fixed leading sentence removed, which leaves
                // just the code when the SMS has that wording.
                otpMessage = otpMessage.replace("Your OTP for Hotel Booking is ", "");
                Log.e("my otp is1111", "OTP message parsed");
            }
        }
    };

    /**
     * Binds the views, copies the stay details from the Intent, starts the coupon-terms and offer
     * requests, and wires the checkboxes and buttons. Which sections are shown depends on whether
     * a UserId is stored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlast);
        myContext=this;
        activity = this;
        getIntent().getData();
        listCoupons = (ListView) findViewById(R.id.listView2);
        layoutNew2 = (LinearLayout) findViewById(R.id.new2);
        layoutNew1 = (LinearLayout) findViewById(R.id.new1);
        layoutCoupons = (LinearLayout) findViewById(R.id.view1);
        layoutBreakfast = (LinearLayout) findViewById(R.id.breakfastvalue);
        layoutOffer = (LinearLayout) findViewById(R.id.fast);
        textRooms = (TextView) findViewById(R.id.room);
        promopoint = (CheckBox) findViewById(R.id.Promopoint);
        textPrice = (TextView) findViewById(R.id.price1);
        editCheckIn = (EditText) findViewById(R.id.check_in);
        checkBreakfast = (CheckBox) findViewById(R.id.breaknew);
        editCheckOut = (EditText) findViewById(R.id.chech_out);
        textTotal = (TextView) findViewById(R.id.pricetotal);
        textVoucherAmount = (TextView) findViewById(R.id.VoucherAmount);
        layoutCash = (LinearLayout) findViewById(R.id.Cancash);
        textBreakfast = (TextView) findViewById(R.id.breakfast);

        // Reports a screen view to the app's analytics under a fixed screen name.
        AppController.getInstance().trackScreenView("home Activity");
        Intent intent = getIntent();
        fromLoginBuy = intent.getStringExtra("FROM_LOGIN_Buy");
        hotelId = intent.getStringExtra("Hotel_Id");
        hotelName = intent.getStringExtra("HotelName");
        hotelBulletContent = intent.getStringExtra("HotelBulletContent");
        icsPrice = intent.getStringExtra("ICS_Price");
        offerPriceText = intent.getStringExtra("ICS_offer_Price");
        adults = intent.getStringExtra("adult");
        checkInDate = intent.getStringExtra("icschekin");
        checkOutDate = intent.getStringExtra("icscheckout");
        roomNo = intent.getStringExtra("roomno");
        cityId = intent.getStringExtra("cityid");
        searchStay = intent.getStringExtra("searchstay");
        // Callers that read the payable back strip both the ₹ sign and the spaces, so the space
        // written after the sign here does no harm.
        totalAmount = intent.getIntExtra("Total", 0);
        textTotal.setText("₹ " + totalAmount);
        cityName = intent.getStringExtra("cityname");
        // Both extras are parsed as integers and must therefore be numeric. An offer price of 2500
        // with 2 rooms shows "Room(s)(2500*2)".
        textRooms.setText("Room(s)("+Integer.parseInt(offerPriceText) + "*" + Integer.parseInt(roomNo)+")");
        editCheckIn.setText(checkInDate);
        editCheckOut.setText(checkOutDate);
        labelCouponsTitle = (TextView)findViewById(R.id.textView13);
        labelCouponCount = (TextView)findViewById(R.id.textView155);
        textValidTo = (TextView) findViewById(R.id.txt_valid_date);
        textValidFrom = (TextView) findViewById(R.id.txt_valid_Fromdate);
        textFinalAmount = (TextView) findViewById(R.id.finalamt);
        textBreakfastLabel = (TextView) findViewById(R.id.breknewtext);
        textBreakfastAmount = (TextView) findViewById(R.id.brekamount);
        textDiscount = (TextView) findViewById(R.id.minusamt);
        editFirstName = (EditText) findViewById(R.id.edt_firstName);
        editLastName = (EditText) findViewById(R.id.edt_lastName);
        editMobile = (EditText) findViewById(R.id.edt_mobile);
        textEmailHint = (TextView) findViewById(R.id.txt_email1);
        editEmail = (EditText) findViewById(R.id.edt_email);
        radioMale = (RadioButton) findViewById(R.id.radiomale);
        radioFemale = (RadioButton) findViewById(R.id.radioFemale);
        check_notifyOnNumber = (CheckBox) findViewById(R.id.check_notifyOnNumber);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        textCashValue = (TextView) findViewById(R.id.Cancashvalue);
        btnLogin1 = (Button) findViewById(R.id.btnLogin1);
        imagePlus = (ImageView) findViewById(R.id.plus);
        imageMinus = (ImageView) findViewById(R.id.minus);
        textCouponCount = (TextView) findViewById(R.id.noofcoupns);
        toggleSwitch = (ToggleSwitch) findViewById(R.id.toggleButton);
        editRooms = (EditText) findViewById(R.id.room2_new);
        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        // The toolbar replaces the action bar with its own title hidden; the title text goes in
        // txt_title instead.
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        textTitle = (TextView) findViewById(R.id.txt_title);
        textTitle.setText("Guest Detail");
        genralHelper = new GeneralHelper(myContext);
        // Every request shares this one non-cancelable progress dialog. showDialog and hideDialog
        // check isShowing, so overlapping calls do not show or dismiss it twice.
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);
        // Both requests run asynchronously and may finish in either order. getBuyCoupon supplies
        // the terms text and the coupon price. getoffer supplies offerId, tempBookingRef, the
        // breakfast prices and the breakfast text, which the breakfast flow and the Pay button
        // need later.
        getBuyCoupon();
        getoffer();

        // Fixed choices "1" to "10" for a coupon count.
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

        CheckBox_accept = (CheckBox) (findViewById(R.id.check_accept));
        textTerms = (TextView) (findViewById(R.id.txt_checkbox3));
        // Placeholder text for the bonus-cash box. getPromoCode replaces it with the real balance
        // or hides the box.
        promopoint.setText(Html.fromHtml("Use bonusCash amount <font color=#008000>Rs.300</font>"));
        editRooms.setText(roomNo);
        editAdults = (EditText) findViewById(R.id.edtadult);
        // adults arrives as text such as "2 Adults". Removing " Adults" leaves "2" in adultsText,
        // and the value shown also has every lowercase "s" removed.
        adultsText = adults.replace(" Adults","");
        editAdults.setText((adultsText.replace("s","")));

        // A non-empty stored UserId marks a logged-in user, who gets the voucher list request and
        // keeps the voucher and breakfast sections. A guest gets a login prompt with those
        // sections hidden. In both cases getPromoCode runs here and runs again once the offer
        // response arrives.
        if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {

            getPromoCode();

            textFinalAmount.setText("₹ " + totalAmount);
            // The voucher block starts hidden; getRefundCouponDetailMobile shows it only when
            // vouchers come back.
            layoutCoupons.setVisibility(View.GONE);

            getRefundCouponDetailMobile();
        } else {

            Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();

            layoutNew1.setVisibility(View.GONE);
            textVoucherAmount.setVisibility(View.GONE);
            layoutCoupons.setVisibility(View.GONE);
            textFinalAmount.setText("₹ " + totalAmount);
            layoutBreakfast.setVisibility(View.GONE);

            getPromoCode();
        }

        // Counts nights in whole days. Two dates in "dd MMM yyyy" form that are two days apart
        // differ by 172800000 ms, and dividing by 86400000 gives "2". Math.abs makes the order of
        // the dates irrelevant. Any failure is logged and leaves nights unset.
        try {
            String dateStart = checkInDate.trim();
            String dateStop = checkOutDate.trim();

            // No Locale is given, so month names are parsed in the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");

            Date d1 = null;
            Date d2 = null;

            d1 = format.parse(dateStart);
            d2 = format.parse(dateStop);

            //in milliseconds
            long diff = Math.abs(d1.getTime() - d2.getTime());


            long diffDays = diff / (24 * 60 * 60 * 1000);
            nights = Long.toString(diffDays);

        } catch (Exception e) {
            Log.e("DIDN'T WORK", "exception " + e);
        }

        // Adds breakfast to, or removes it from, the payable text. Ticking for one room and one
        // night adds the price at once; any other stay opens the per-night breakfast dialog
        // through openPopUp3, and that dialog's Add button does the addition. Unticking subtracts
        // whatever textBreakfastAmount currently shows. When the payable is 0, ticking only shows
        // the breakfast row and the total stays 0.
        checkBreakfast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Drops earlier per-night choices so each tick starts from an empty selection. The
                // catch covers the case where breakfastRooms was never built.
                try {
                    breakfastRooms.clear();
                    breakfastMap.clear();
                }catch (NullPointerException e){
                    Log.e("Error", "onCheckedChanged: "+ e);
                }

                if (buttonView.isChecked()) {

                    // Reads the payable back from its text: " ₹1500" becomes "1500" and " ₹0"
                    // becomes "0".
                    String amount2 = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");
                    if (amount2.equalsIgnoreCase("0")) {

                        if (roomNo.equalsIgnoreCase("1") && nights.equalsIgnoreCase("1")) {
                            layoutBreakfast.setVisibility(View.VISIBLE);
                            textFinalAmount.setText(" ₹0");

                        } else {
                            openPopUp3();
                        }


                    } else {

                        if (roomNo.equalsIgnoreCase("1") && nights.equalsIgnoreCase("1")) {
                            layoutBreakfast.setVisibility(View.VISIBLE);
                            amount2 = amount2.replace(" ","");
                            // For a guest the new payable ignores the displayed value. It is
                            // totalAmount plus breakfastOfferPrice, the last price in BfastList,
                            // so 3000 and "400" give " ₹3400".
                            if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {

                                layoutBreakfast.setVisibility(View.VISIBLE);
                                String breakfastAmount = breakfastOfferPrice;
                                String PayAmount = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");
                                int payable = totalAmount + Integer.parseInt(breakfastAmount);
                                textFinalAmount.setText(" ₹" + payable);

                            } else {
                                // For a logged-in user the price is added to the displayed
                                // payable, so earlier voucher and bonus-cash deductions are kept:
                                // " ₹1500" plus "400" becomes " ₹1900".
                                if (!textFinalAmount.getText().toString().replace("₹", "").replace(" ","").equalsIgnoreCase("0")) {

                                    layoutBreakfast.setVisibility(View.VISIBLE);
                                    String breakfastAmount = breakfastOfferPrice;
                                    String discount = textDiscount.getText().toString().replace("(-)₹", "");
                                    String PayAmount = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");
                                    String cashusedValue = cashUsed.replace(",","");

                                    if (discount.equalsIgnoreCase("")) {
                                        discount = "0";

                                    }
                                    int payable = Integer.parseInt(textFinalAmount.getText().toString().replace("₹", "").replace(" ","")) + Integer.parseInt(breakfastAmount);
                                    // A negative sum is shown as its absolute value, so -200 is
                                    // displayed as " ₹200".
                                    if(payable<0){
                                        payable = payable*-1;
                                    }
                                    textFinalAmount.setText(" ₹" + payable);

                                } else {

                                    layoutBreakfast.setVisibility(View.VISIBLE);
                                    String discount = textDiscount.getText().toString().replace("(-)₹", "");
                                    String PayAmount = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");
                                    int totalvalue = totalAmount;
                                    int cahsvalue = Integer.parseInt("0");
                                    int pamount = Integer.parseInt(discount);
                                    textFinalAmount.setText(" ₹0");
                                }


                            }


                        } else {
                            openPopUp3();
                        }

                    }
                } else {

                    try {
                        breakfastRooms.clear();
                    }catch (NullPointerException e){
                        // list not created yet
                    }

                    // amount2 is the payable before breakfast is taken off. A payable of 0 stays
                    // 0, because nothing was added while it was 0.
                    String amount2 = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");
                    if (amount2.equalsIgnoreCase("0")) {

                        layoutBreakfast.setVisibility(View.GONE);
                        textFinalAmount.setText(" ₹0");


                    } else {

                        layoutBreakfast.setVisibility(View.GONE);
                        // textBreakfastAmount holds either "₹" plus avgPrice from getoffer, or "₹"
                        // plus breakfastTotal plus a space from the dialog's Add button; stripping
                        // the sign and the spaces turns both into a plain number. " ₹1900" minus
                        // "₹400" gives " ₹1500".
                        String breakfastAmount = textBreakfastAmount.getText().toString().replace("₹", "").replace(" ","");
                        String discount = textDiscount.getText().toString().replace("(-)₹", "");
                        String PayAmount = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");
                        String cashusedValue = cashUsed.replace(",","");
                        if (discount.equalsIgnoreCase("")) {
                            discount = "0";

                        }
                        int payable = Integer.parseInt(PayAmount) - Integer.parseInt(breakfastAmount);
                        textFinalAmount.setText(" ₹" + payable);

                        // Both branches only rewrite the payable in the same format. The test uses
                        // the amount from before the subtraction.
                        if (Integer.parseInt(amount2) > 0) {
                            layoutBreakfast.setVisibility(View.GONE);
                            String payable2= textFinalAmount.getText().toString().replace("₹", "").replace(" ","");
                            textFinalAmount.setText(" ₹" + payable2);
                        } else {
                            layoutBreakfast.setVisibility(View.GONE);
                            String finalamount = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");
                            textFinalAmount.setText(" ₹0");
                        }

                    }
                }
            }
        });

        if (!genralHelper.loadPreferences("UserId").equals(null)) {
            genralHelper.loadPreferences("UserId").equals("");
        }

        // A stored Email equal to the literal text "null" means no saved profile, so only the
        // email field is cleared. Otherwise names, phone and email are prefilled from preferences,
        // and the female radio follows a stored Gender of "F".
        if(genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")){
            editEmail.setText("");
        } else {
            editFirstName.setText(genralHelper.loadPreferences("FirstName").toString());
            editLastName.setText(genralHelper.loadPreferences("LastName").toString());
            editMobile.setText(genralHelper.loadPreferences("Phone1").toString());
            editEmail.setText(genralHelper.loadPreferences("Email").toString());

            if(genralHelper.loadPreferences("Gender").toString().equalsIgnoreCase("F")){
                radioFemale.setChecked(true);
            } else {
                radioFemale.setChecked(false);
            }

            textEmailHint.setText(R.string.label_testinghtmltags);
            textTerms.setText(R.string.label_terms);
        }


        // If parsing the Date.toString text with this pattern fails, the catch leaves c at the
        // current time, so todayDate still ends up as today's date in yyyy-MM-dd form.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(String.valueOf(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String tDate = sdf.format(c.getTime());
        todayDate = tDate;

        // When either radio button becomes checked, its listener sets both buttons according to
        // which one fired, so tapping one clears the other.
        radioMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // keep the two radio buttons mutually exclusive
                if (isChecked) {
                    radioMale.setChecked(radioMale == buttonView);
                    radioFemale.setChecked(radioFemale == buttonView);

                }
            }
        });
        radioFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioMale.setChecked(radioMale == buttonView);
                    radioFemale.setChecked(radioFemale == buttonView);

                }
            }
        });

        // Shows buyCouponTerms, the HTML from getBuyCoupon, in a dialog whose positive button is
        // labelled "Disagree" and whose negative button is labelled "Agree". Agree leaves the
        // terms box checked and Disagree unchecks it. Pay will not go on while the box is
        // unchecked.
        textTerms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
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
                ((SimpleDialog.Builder) dialogBuilder).message(Html.fromHtml(buyCouponTerms)).title("").positiveAction("Disagree")
                        .negativeAction("Agree");

                DialogFragment fragment = DialogFragment.newInstance(dialogBuilder);
                fragment.show(getSupportFragmentManager(), null);
            }
        });

        // Tapping the email hint empties the four contact fields and puts prompts in them.
        textEmailHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editFirstName.setText("");
                editLastName.setText("");
                editMobile.setText("");
                editEmail.setText("");

                editFirstName.setHint("Enter First Name");
                editLastName.setHint("Enter Last Name");
                editMobile.setHint("Enter Mobile No.");
                editEmail.setHint("Enter Email Id");
            }
        });

        new AlphaAnimation(0F, 1F);
        textBreakfast.setText(R.string.line);
        // Blinks the breakfast text by animating its textColor property between green and
        // transparent over one second, reversing forever. ArgbEvaluator blends each colour channel
        // separately; plain int interpolation would pass through unrelated colours.
        blinkAnimator = ObjectAnimator.ofInt(textBreakfast, "textColor", Color.GREEN, Color.TRANSPARENT);
        blinkAnimator.setDuration(1000);
        blinkAnimator.setEvaluator(new ArgbEvaluator());
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
        blinkAnimator.start();

        editMobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editMobile.getText().toString().trim().equalsIgnoreCase(genralHelper.loadPreferences("Phone1").toString().trim());
            }
        });
        // Applies or removes bonus cash on the displayed payable. Ticking subtracts cashPoints,
        // with commas removed for logged-in users, so " ₹3400" with "300" gives " ₹3100".
        // Unticking adds it back, except when the payable is 0: then cashUsed is reset to "0" and
        // nothing is added.
        promopoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                String amount2 = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");

                if (promopoint.isChecked()) {

                    if (amount2.equalsIgnoreCase("0")) {
                        // With nothing left to pay, the cash cannot be used. The dialog's Ok
                        // unticks the box, which re-enters this listener's untick branch with a
                        // payable of 0 and resets cashUsed.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(demo.this.myContext);
                        builder.setMessage("Your paid amount is 0 so cann't add available bonusCash amount.");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                promopoint.setChecked(false);
                                layoutCash.setVisibility(View.GONE);
                                textCashValue.setVisibility(View.GONE);
                            }
                        });
                        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        android.app.AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {

                        if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {

                            layoutCash.setVisibility(View.VISIBLE);
                            textCashValue.setVisibility(View.VISIBLE);

                            // Depends on cashPoints already holding the balance from getPromoCode,
                            // which shows this box only for a balance above 0 and hides it
                            // otherwise.
                            cashUsed = cashPoints;
                            amount2 = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");
                            String pcashValue = cashUsed.replace(",","");

                            int total = Integer.parseInt(amount2);
                            int pvalue = Integer.parseInt(pcashValue);

                            int amount28 = total - pvalue;

                            textFinalAmount.setText(" ₹" + amount28);

                            textCashValue.setText("(-)₹" + cashUsed);
                        } else {
                            layoutCash.setVisibility(View.VISIBLE);
                            textCashValue.setVisibility(View.VISIBLE);

                            cashUsed = cashPoints;
                            String amountfinalnew = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");

                            int total = Integer.parseInt(amountfinalnew);
                            int pvalue = Integer.parseInt(cashUsed);

                            int amount28 = total - pvalue;

                            textFinalAmount.setText(" ₹" + amount28);

                            textCashValue.setText("(-)₹" + cashUsed);
                        }
                    }
                } else {

                    if (amount2.equalsIgnoreCase("0")) {

                        layoutCash.setVisibility(View.GONE);
                        textCashValue.setVisibility(View.GONE);
                        promopoint.setChecked(false);
                        cashUsed ="0";
                        String amountfinalnew = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");

                        int total = Integer.parseInt(amountfinalnew);
                        int pvalue  = Integer.parseInt(cashUsed);
                        int amount28 = total-pvalue;

                        textFinalAmount.setText(" ₹"+amount28);

                    } else {

                        layoutCash.setVisibility(View.GONE);
                        textCashValue.setVisibility(View.GONE);
                        // Unticking reads cashPoints again rather than the amount that was
                        // deducted, and cashUsed keeps that value.
                        cashUsed = cashPoints;
                        String amountfinalnew = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");
                        String pcashValue  = cashUsed.replace(",","");

                        int total = Integer.parseInt(amountfinalnew);
                        int pvalue  = Integer.parseInt(pcashValue);
                        int amount28 = total+pvalue;

                        textFinalAmount.setText(" ₹"+amount28);
                    }
                }
            }
        });

        // Pay button. Logged-in users are validated and tracked, then breakfast is booked, a zero
        // total is booked, or the payment screen opens. Guests get the same validation, then
        // either the breakfast booking or an OTP request.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {
                    listCoupons.getCheckedItemPositions();

                    // Joins the ids of checked vouchers into a comma list. Ids a and b give "[a,
                    // b]" from toString, which the substring and replace turn into "a,b"; with
                    // nothing checked the result is "". If couponList was never loaded, the
                    // NullPointerException is caught and the list is left empty.
                    ArrayList<String> checkedCoupons = new ArrayList<>();
                    try {
                        Log.e("rohan", "onClick: "+couponList.size());
                        for (int i=0;i<couponList.size();i++){
                           if(couponList.get(i).getisChecked()){
                            checkedCoupons.add(couponList.get(i).getc_$id());
                           }

                        }
                        String VoucherList = checkedCoupons.toString();
                        voucherList = VoucherList.substring(1, VoucherList.length() - 1).replace(", ", ",");

                    }catch (NullPointerException e){
                      voucherList = "";
                    }

                    firstName = editFirstName.getText().toString().trim();
                    lastName = editLastName.getText().toString().trim();
                    mobile = editMobile.getText().toString().trim();
                    email = editEmail.getText().toString().trim();

                    // gender stays "male" only when neither radio button is checked; otherwise it
                    // is "M" or "F".
                    gender = "male";
                    if (radioMale.isChecked()) {
                        gender = "M";
                    } else if (radioFemale.isChecked()) {
                        gender = "F";
                    }

                    ((AppController) getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("Click Pay Now")
                            .setAction(firstName + lastName + " - " + mobile + " " + hotelName + " " + cityName)
                            .setLabel(mobile)
                            .build());

                    // Besides the two analytics hits, MoEHelper records "Click Pay Now" and
                    // "TriedPayment" events. All four are sent on every logged-in tap, before
                    // validation, and carry the typed name, mobile, email, hotel, city and gender.
                    PayloadBuilder mtracker = new PayloadBuilder();
                    Log.e("quality", "quality"+dialogBuilder);
                    mtracker.putAttrString("Mobile No.",mobile)
                            .putAttrString("User name", firstName+lastName)
                            .putAttrString("Email",email)
                            .putAttrString("Hotelname", hotelName)
                            .putAttrString("Cityname", cityName)
                            .putAttrString("Gender", gender);
                    MoEHelper.getInstance(getApplicationContext()).trackEvent("Click Pay Now", mtracker.build());

                    ((AppController) getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("TriedPayment")
                            .setAction(firstName + lastName + " - " + mobile + " " + hotelName + " " + cityName)
                            .setLabel(mobile)
                            .build());

                    PayloadBuilder mtracker2 = new PayloadBuilder();
                    Log.e("quality", "quality"+dialogBuilder);
                    mtracker2.putAttrString("Mobile No.",mobile)
                            .putAttrString("User name", firstName+lastName)
                            .putAttrString("Email",email)
                            .putAttrString("Hotelname", hotelName)
                            .putAttrString("Cityname", cityName)
                            .putAttrString("Gender", gender);
                    MoEHelper.getInstance(getApplicationContext()).trackEvent("TriedPayment", mtracker2.build());

                    // Validation stops at the first failure and focuses that field. Both names
                    // must be non-empty and the mobile must be exactly ten digits. The email must
                    // match dot-separated local parts, an @, one or more domain labels and an
                    // ending of 2 to 6 letters.
                    if (firstName.length() == 0) {

                        editFirstName.requestFocus();
                        Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT).show();
                    } else if (lastName.length() == 0) {

                        editLastName.requestFocus();
                        Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT).show();
                    } else if (mobile.length() == 0) {

                        editMobile.requestFocus();
                        Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
                    } else if (!mobile.matches("[0-9]{10}")) {
                        editMobile.requestFocus();
                        Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                    } else if (!email.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {

                        editEmail.requestFocus();
                        Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();

                    }  else {
                        if (CheckBox_accept.isChecked()) {
                            if(checkBreakfast.isChecked()){
                                // breakfastRooms is still null when breakfast was ticked on the
                                // one-room, one-night path, which skips the dialog. A single entry
                                // is then built from the stay itself under key "0", and totalRooms
                                // becomes roomNo.
                                if(breakfastRooms==null){

                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("Room",roomNo);
                                    map.put("CheckInDate", checkInDate);
                                    map.put("CheckOutDate", checkOutDate);
                                    map.put("CityId", cityId);
                                    map.put("HotelId", hotelId);
                                    map.put("BookingReference", tempBookingRef);
                                    map.put("OfferId", offerId);
                                    breakfastMap.put("0", map);
                                    breakfastRooms = new ArrayList<>();
                                    totalRooms = 0;
                                    for (Map.Entry<String, HashMap<String, String>> entry : breakfastMap.entrySet()) {
                                        String key = entry.getKey();
                                        HashMap<String,String> value = entry.getValue();
                                        breakfastRooms.add(value);
                                        int i = Integer.parseInt(value.get("Room"));
                                        totalRooms = totalRooms + i;
                                    }


                                }
                                try {

                                    // This block runs only with breakfast ticked, so both branches
                                    // post the breakfast booking through Brecfast_offer; the
                                    // booking continues after the OTP step.
                                    if (textFinalAmount.getText().toString().replace("₹", "").replace(" ","").equalsIgnoreCase("0")) {
                                        if (checkBreakfast.isChecked()) {

                                            Brecfast_offer(ConvertToJsonString(breakfastRooms));
                                        }
                                        else {
                                            Book_offer();
                                        }

                                    } else {
                                         Brecfast_offer(ConvertToJsonString(breakfastRooms));

                                    }

                                }catch(Exception e){
                                    // Any exception while building the request ends the tap with
                                    // no request and no message. Examples are a non-numeric room
                                    // count or fewer breakfast prices than room entries.
                                    String error = e.getMessage();
                                }


                            }else {

                                // Without breakfast, a zero payable asks for confirmation and then
                                // books through Book_offer. Any other payable goes straight to the
                                // payment screen and closes this one.
                                if (textFinalAmount.getText().toString().replace("₹", "").replace(" ","").equalsIgnoreCase("0")) {

                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(demo.this.myContext);
                                    builder.setMessage("\nClicking OK button will Redeem your voucher and create the Booking in the hotel. Once voucher is redeemed, it can't be reverted.");
                                    builder.setCancelable(true);

                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {


                                            Book_offer();

                                        }
                                    });

                                    builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    android.app.AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                } else {
                                    String cashvalue = textCashValue.getText().toString();

                                    // The payment screen receives the displayed amount text with
                                    // its ₹ sign, roomNo as the coupon count, errorMessage as
                                    // ORDER_ID, the bonus-cash text and the joined voucher ids.
                                    Intent myIntent = new Intent(demo.this, Buy_payment_with_voucher_deal.class);
                                    Log.d("no of coupans", NoOfCoupons);
                                    myIntent.putExtra("ORDER_ID", errorMessage);
                                    myIntent.putExtra("NO_OF_COUPONS", roomNo);
                                    myIntent.putExtra("AMOUNT", textFinalAmount.getText().toString());
                                    myIntent.putExtra("cityid", cityId);
                                    myIntent.putExtra("Hotelid", hotelId);
                                    myIntent.putExtra("HotelName", hotelName);
                                    myIntent.putExtra("FIRST_NAME", firstName);
                                    myIntent.putExtra("LAST_NAME", lastName);
                                    myIntent.putExtra("MOBILE_NUMBER", mobile);
                                    myIntent.putExtra("Gender", gender);
                                    myIntent.putExtra("checkin", checkInDate);
                                    myIntent.putExtra("checkout", checkOutDate);
                                    myIntent.putExtra("Email", email);
                                    myIntent.putExtra("setpromocount", textCashValue.getText().toString());
                                    myIntent.putExtra("result", voucherList);
                                    myIntent.putExtra("TempBookingRef", tempBookingRef);
                                    myIntent.putExtra("gift_value", true);
                                    myIntent.putExtra("usefor", getIntent().getStringExtra("usefor"));
                                    myIntent.putExtra("adult", adults);
                                    startActivity(myIntent);
                                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                    finish();


                                }
                            }


                        } else {

                            CheckBox_accept.requestFocus();
                            Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();

                        }

                    }


                } else {

                    // Guest path: the same field checks run without analytics. A breakfast entry
                    // built here has an empty BookingReference, and without breakfast the OTP
                    // request starts at once.
                    firstName = editFirstName.getText().toString().trim();
                    lastName = editLastName.getText().toString().trim();
                    mobile = editMobile.getText().toString().trim();
                    email = editEmail.getText().toString().trim();

                    gender = "male";
                    if (radioMale.isChecked()) {
                        gender = "M";
                    } else if (radioFemale.isChecked()) {
                        gender = "F";
                    }

                    if (firstName.length() == 0) {

                        editFirstName.requestFocus();
                        Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT).show();
                    } else if (lastName.length() == 0) {

                        editLastName.requestFocus();
                        Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT).show();
                    } else if (mobile.length() == 0) {

                        editMobile.requestFocus();
                        Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
                    } else if (!mobile.matches("[0-9]{10}")) {
                        editMobile.requestFocus();
                        Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                    } else if (!email.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {

                        editEmail.requestFocus();
                        Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();

                    } else {
                        if (CheckBox_accept.isChecked()) {
                            if(checkBreakfast.isChecked()){

                                if(breakfastRooms==null){

                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("Room",roomNo);
                                    map.put("CheckInDate", checkInDate);
                                    map.put("CheckOutDate", checkOutDate);
                                    map.put("CityId", cityId);
                                    map.put("HotelId", hotelId);
                                    map.put("BookingReference", "");
                                    map.put("OfferId", offerId);
                                    breakfastMap.put("0", map);
                                    breakfastRooms = new ArrayList<>();
                                    totalRooms = 0;
                                    for (Map.Entry<String, HashMap<String, String>> entry : breakfastMap.entrySet()) {
                                        String key = entry.getKey();
                                        HashMap<String,String> value = entry.getValue();
                                        breakfastRooms.add(value);
                                        int i = Integer.parseInt(value.get("Room"));
                                        totalRooms = totalRooms + i;
                                    }


                                }

                                try {
                                    if (textFinalAmount.getText().toString().replace("₹", "").replace(" ","").equalsIgnoreCase("0")) {

                                        if (checkBreakfast.isChecked()) {
                                            Brecfast_offer(ConvertToJsonString(breakfastRooms));
                                        } else {
                                            Book_offer();
                                        }

                                    } else {

                                        Brecfast_offer(ConvertToJsonString(breakfastRooms));

                                    }
                                }catch(Exception e){
                                    String error = e.getMessage();


                                }
                            }else {

                                // The OTP flow ends in verifyOtp, which books the stay or opens
                                // the payment screen.
                                requestForSMS(mobile);

                            }



                        } else {

                            CheckBox_accept.requestFocus();
                            Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();

                        }


                    }

                }
            }
        });

    }

    /**
     * Handles only the toolbar's home button, going back with a slide animation; any other item
     * goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The OTP receiver listens only while the screen is resumed: onResume registers it and
        // this call removes it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
    }

    @Override
    public void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("otp"));
        super.onResume();
    }

    /**
     * Books the stay when the payable is zero. All fields travel in the POST query string; dates,
     * names and email are URL-encoded and the rest are appended as they are. A
     * StatusOfPaymentGetWay of "SUCCESS" opens the current-stay screen and closes this one. "Fail"
     * shows errorMessage as last set by a breakfast or order response, and any other value does
     * nothing.
     */
    private void Book_offer() {
        pDialog.setMessage("Please wait...");
        showDialog();

        // amount is the displayed payable without sign or spaces, which is "0" on every path that
        // calls this.
        String amount = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcessLastMinuteDealZero?userid=" + genralHelper.loadPreferences("UserId").toString() + "&amount=" + amount + "&cityid=" + cityId + "&startdate=" + URLEncoder.encode(checkInDate) + "&enddate=" + URLEncoder.encode(checkOutDate) + "&hotelid=" + hotelId + "&firstName=" + URLEncoder.encode(firstName) + "&lastName=" + URLEncoder.encode(lastName) + "&email=" + URLEncoder.encode(email) + "&mobile=" + mobile + "&gender=" + gender + "&noOfRooms=" + roomNo + "&cancashAmount=" + cashUsed+"&VoucherList=" + voucherList+"&bookingref=" + tempBookingRef;
        Log.e("quality", "quality"+url);
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();

                try {
                    JSONObject jObj = new JSONObject(response);

                    // A reply that is not JSON or lacks StatusOfPaymentGetWay raises
                    // JSONException, which is only printed.
                    String message = jObj.getString("StatusOfPaymentGetWay");
                    if (message.equals("SUCCESS")) {

                        Intent myIntent = new Intent(myContext, CurrentStayActivity.class);
                        myIntent.putExtra("LastDealcancle", "True");
                        myIntent.putExtra("errormsg", errorMessage);
                        myIntent.putExtra("status", message);
                        myIntent.putExtra("HotelName", hotelName);
                        startActivity(myIntent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        finish();

                    } else if (message.equals("Fail")) {

                        Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();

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
        // 20 s timeout with no retries, so the POST is sent once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
    }

    /**
     * Posts the breakfast rooms built by ConvertToJsonString. A status of "SUCCESS" moves on to
     * the OTP request for the typed mobile, and "Fail" shows this response's errorMessage. A reply
     * missing errorMessage, OfferBookId or status raises JSONException, which is only printed.
     */
    private void Brecfast_offer(JSONObject jsonobject) {
        pDialog.setMessage("Please wait...");
        showDialog();
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Offer/BookingOfferApiforAppPost";
        Log.e("quality", "quality"+url);
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, jsonobject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("quality", "quality"+response);

                hideDialog();

                try {

                    errorMessage  =  response.getString("errorMessage");
                    response.getString("OfferBookId");
                    String message  =  response.getString("status");
                    if (message.equals("SUCCESS")) {
                        requestForSMS(mobile);

                    } else if (message.equals("Fail")) {

                        Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {

                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Recomputes the payable with bonus cash applied. The discount is -selectedCount*2999, and the
     * payable shown is totalAmount + 800 - cashUsed - discount. With totalAmount 5000, cashUsed
     * "300" and selectedCount 2, the discount is -5998 and the payable shows 11498. cashUsed must
     * be plain digits here.
     */
    private void cancash_Breackfast_check(boolean isChecked) {
        if (isChecked) {
            cashUsed = cashPoints;
            layoutCash.setVisibility(View.VISIBLE);
            textCashValue.setVisibility(View.VISIBLE);
            layoutBreakfast.setVisibility(View.GONE);
            int discount = -selectedCount * Integer.parseInt("2999");
            int payable = totalAmount + Integer.parseInt("800") - Integer.parseInt(cashUsed);
            textDiscount.setText(" ₹" + discount);
            textFinalAmount.setText(" ₹" + (payable - discount));
            textCashValue.setText("(-)₹" + cashUsed);
        }
    }

    private void countCheck(int count) {
    }

    /**
     * Registers the user from jsonFormat2's details. On "SUCCESS" it logs an "App Register" event,
     * saves the returned profile through jsonParsing, which starts MainActivity and finishes this
     * screen, and sends the push token when there is one. Whatever the status, it then books a
     * zero payable or opens the payment screen.
     */
    private void userRegistration (JSONObject jsonobject) {

        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Registrationapi/MobileRegisterAndroid";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonobject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                hideDialog();

                try {

                    response.getString("errorMessage");
                    String message  =  response.getString("status");
                    if(message.equals("SUCCESS")){
                        PayloadBuilder mtracker = new PayloadBuilder();
                        Log.e("quality", "quality"+dialogBuilder);
                        mtracker.putAttrString("Mobile No.",mobile)
                                .putAttrString("User name", firstName+lastName)
                                .putAttrString("Email",email)
                                .putAttrString("Gender", gender);
                        MoEHelper.getInstance(getApplicationContext()).trackEvent("App Register", mtracker.build());

                        jsonParsing(response);

                        // The token comes from FirebaseInstanceId and is sent only when both a
                        // UserId and a token exist.
                        String token = FirebaseInstanceId.getInstance().getToken();
                        if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("") && token != null) {

                            System.out.println("Registration--->");
                            sendtoken(genralHelper.loadPreferences("UserId"), token);

                        }


                    }else if(message.equals("FAIL")){



                    }

                } catch(JSONException e){
                    e.printStackTrace();
                }

                // Runs after the status handling, even when jsonParsing has already finished the
                // activity.
                if (textFinalAmount.getText().toString().replace("₹", "").replace(" ","").equalsIgnoreCase("0")) {
                    Book_offer();
                } else {
                    Intent myIntent = new Intent(demo.this, Buy_payment_with_voucher_deal.class);
                    Log.d("no of coupans", NoOfCoupons);
                    myIntent.putExtra("ORDER_ID", errorMessage);
                    myIntent.putExtra("NO_OF_COUPONS", roomNo);
                    myIntent.putExtra("AMOUNT", textFinalAmount.getText().toString());
                    myIntent.putExtra("cityid", cityId);
                    myIntent.putExtra("Hotelid", hotelId);
                    myIntent.putExtra("HotelName", hotelName);
                    myIntent.putExtra("FIRST_NAME", firstName);
                    myIntent.putExtra("LAST_NAME", lastName);
                    myIntent.putExtra("MOBILE_NUMBER", mobile);
                    myIntent.putExtra("Gender", gender);
                    myIntent.putExtra("checkin", checkInDate);
                    myIntent.putExtra("checkout", checkOutDate);
                    myIntent.putExtra("Email", email);
                    myIntent.putExtra("setpromocount", cashUsed);
                    myIntent.putExtra("result", "IC81374");
                    myIntent.putExtra("TempBookingRef", tempBookingRef);
                    myIntent.putExtra("gift_value", true);
                    startActivity(myIntent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);


                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the progress dialog closes; no booking or navigation
                // follows.
                hideDialog();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Order body for getOrderId. Total and net amount are both NoOfCoupons times couponPrice, so
     * "1" and 1500 give 1500; couponPrice is 0 until getBuyCoupon has answered. The ids are 0 and
     * CreatedDate is a fixed literal.
     */
    private JSONObject jsonFormat() {
        JSONObject json = new JSONObject();
        try {

            json.put("OrderID", 0);
            json.put("UserID", 0);
            json.put("TotalCoupons", 1);
            json.put("TotalAmount", Mytotalamount(Integer.parseInt(NoOfCoupons), couponPrice));
            json.put("NetAmount", Mytotalamount(Integer.parseInt(NoOfCoupons), couponPrice));
            json.put("CreatedDate", "2016-02-18");
            json.put("Status", "");
            json.put("EntityKey", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Registration body carrying gender, names, phone and email under the keys the registration
     * call reads.
     */
    private JSONObject jsonFormat2 (String gender, String firstname, String lastname, String mobile, String email)
    {
        JSONObject json = new JSONObject ();
        try {

            json.put ("Gender", gender);
            json.put ("FirstName", firstname);
            json.put ("LastName", lastname);
            json.put ("Phone1", mobile);
            json.put ("Email", email);

        } catch (JSONException e){
            e. printStackTrace();
        }

        return json;
    }


    /**
     * Copies the userModel fields into preferences, records whether a profile picture exists, then
     * restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes. A missing field throws
     * JSONException part way through, leaving the earlier fields saved and no navigation.
     */
    private void jsonParsing(JSONObject jsonObject){

        try{

            JSONObject value1 = jsonObject.getJSONObject("userModel");

            genralHelper.savePreferences("UserId" ,value1.getString("UserId").toString());
            genralHelper.savePreferences("UserName" ,value1.getString("UserName").toString());
            genralHelper.savePreferences("Password" ,value1.getString("Password").toString());
            genralHelper.savePreferences("Gender" ,value1.getString("Gender").toString());
            genralHelper.savePreferences("FirstName" ,value1.getString("FirstName").toString());
            genralHelper.savePreferences("LastName" ,value1.getString("LastName").toString());
            genralHelper.savePreferences("Phone1" ,value1.getString("Phone1").toString());
            genralHelper.savePreferences("Email" ,value1.getString("Email").toString());
            genralHelper.savePreferences("ProfilePhoto" ,value1.getString("ProfilePic").toString());

            // An empty or "null" ProfilePic clears both picture keys. Otherwise the picture is
            // kept and Profile_remove gets a non-empty marker.
            if(value1.getString("ProfilePic").toString().equals("") || value1.getString("ProfilePic").toString().equals("null")) {
                genralHelper.savePreferences("Profile_remove", "");
                genralHelper.savePreferences("ProfilePhoto", "");
            }else{
                genralHelper.savePreferences("ProfilePhoto" ,value1.getString("ProfilePic").toString());
                genralHelper.savePreferences("Profile_remove" ,"qweqw12323");

            }

            Intent intent = new Intent(myContext,MainActivity.class);
            intent.putExtra("FROM_LOGIN", "true");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the per-night breakfast dialog. The no-title feature must be requested before show()
     * builds the dialog's content. Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM
     * afterwards lets its widgets take focus and bring up the soft keyboard.
     */
    private void openPopUp3() {
        breakfastDialog = new Cancledialog(myContext, true, 1);
        breakfastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        breakfastDialog.getWindow().setGravity(Gravity.CENTER);
        breakfastDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        breakfastDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        breakfastDialog.show();
        breakfastDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Same window setup for the Greateramount dialog, whose button adds another 2999 to the
     * discount and zeroes the payable.
     */
    private void openPopUp4() {
        amountDialog = new Greateramount(myContext, true, 1);
        amountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        amountDialog.getWindow().setGravity(Gravity.CENTER);
        amountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        amountDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        amountDialog.show();
        amountDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Multiplies count by price and also stores the product in totalResult.
     */
    public int Mytotalamount(int couponNumber, int couponPrice){
        totalResult = couponNumber*couponPrice;
        return totalResult;
    }

    /**
     * Asks the user to retype the mobile number in a custom dialog. "Confirm" is wired as the
     * negative action. An empty entry or a mismatch with the main mobile field shows a toast; a
     * match closes the dialog and requests an order id for jsonFormat's order.
     */
    public void checkmobile(final String mobile1) {

        dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {

                com.rey.material.widget.EditText mobile = (com.rey.material.widget.EditText)fragment.getDialog().findViewById(R.id.custom_edt_mobile);

                String enteredMobile = editMobile.getText().toString();
                String mobile2 = mobile.getText().toString();

                if (mobile2.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter confirm mobile number.", Toast.LENGTH_SHORT).show();
                } else if (mobile2.equals(enteredMobile)) {
                    fragment.dismiss();
                    getOrderId(jsonFormat(),mobile1);
                } else {
                    mobile.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please enter same mobile number.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // The "CANCEL" button runs the base negative handler.
                super.onNegativeActionClicked(fragment);
            }

        };
        dialogBuilder.title("Confirm Mobile Number of the Voucher(s) Recipient").negativeAction("Confirm").positiveAction("CANCEL")
                .contentView(R.layout.layoutdialog_custom);
        DialogFragment fragment = DialogFragment.newInstance(dialogBuilder);
        fragment.show(getSupportFragmentManager(), null);
    }



    /**
     * Requests an order id. On "SUCCESS", errorMessage keeps the returned errorMessage text, later
     * sent as ORDER_ID, and user registration follows. "FAIL" and any other status stop here.
     */
    private void getOrderId(JSONObject jsonobject, final String mobileNumber) {
        pDialog.setMessage("Fetching Order Id...");
        showDialog();

        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/BuyCoupens/GetOrderIDMobile";

        Log.e("buy url===", "buy url===" + url);
        Log.e("buy json", "buy json====" + jsonobject.toString());
        Log.d("nisha", jsonobject.toString());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonobject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                hideDialog();

                try {

                    errorMessage  =  response.getString("errorMessage");
                    String message  =  response.getString("status");
                    if(message.equals("SUCCESS")){

                        userRegistration(jsonFormat2(gender, firstName, lastName, mobile, email));

                    }else if(message.equals("FAIL")){


                    }

                } catch(JSONException e){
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);


    }

    /**
     * Checking isShowing lets overlapping requests call both helpers without showing or dismissing
     * twice.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Sizes a ListView so every row shows without scrolling. Each row is built from the adapter,
     * measured with an unspecified spec made from the list's width, and the heights are summed
     * with the dividers between rows. Three rows of 120 px with 2 px dividers give 360 + 4 = 364
     * px. The same row view is passed back as convertView, so the adapter may reuse it.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Loads the user's vouchers that are valid for this hotel from check-in on; spaces in the URL
     * become %20 and nothing else is encoded. With no vouchers the voucher sections are hidden.
     * Otherwise the vouchers are listed and pre-checked while the total can absorb 2999 each, and
     * the payable and discount texts are rewritten.
     */
    private void getRefundCouponDetailMobile() {
        Log.e("lets comming000", "getRefundCouponDetailMobile");

        String tag_string_req = "req_login";

        pDialog.setMessage("Getting...");
        showDialog();

        String url = ("https://www.bookingsite.example/Api/FAQApi/GetValidVoucherOffers?userid=" + genralHelper.loadPreferences("UserId") + "&hotelId=" + hotelId + "&stratDate=" + checkInDate.trim()).replaceAll(" ", "%20");



        Log.e("URL_LOGIN", "URL_LOGIN: " + url);

        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray jsonArray = jsonObject.getJSONArray("CouponList");

                    couponList = new ArrayList<>();
                    if (jsonArray.length() == 0) {
                        layoutNew1.setVisibility(View.GONE);
                        layoutCoupons.setVisibility(View.GONE);
                    } else {
                        layoutNew1.setVisibility(View.VISIBLE);
                        layoutCoupons.setVisibility(View.VISIBLE);
                        // Pre-check trace: a totalAmount of 7000 checks the first voucher (4001
                        // left) and the second (1002 left), and leaves the third unchecked.
                        int checkVal = totalAmount;
                        // pre-select as many vouchers (2999 each) as the total can absorb
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject r = jsonArray.getJSONObject(i);
                            String c_$id = r.getString("CouponDetailId");
                            String c_code = r.getString("CouponCode");
                            String created_at = r.getString("CreatedDate1");
                            String edit_at = r.getString("ExpiryDate1");

                            final boolean isChecked;
                            if(checkVal >= 2999){
                                isChecked = true;
                                checkVal = checkVal-2999;
                            } else {
                                isChecked = false;
                            }
                            currentCoupon = new Couponslistlast(c_$id, c_code, created_at, edit_at, isChecked);
                            couponList.add(currentCoupon);
                        }

                        // Mode 1 makes getBox return the items whose box flag is set.
                        couponAdapter = new Couponsdemonew(myContext, R.layout.couponslist_item, couponList, 1);
                        listCoupons.setAdapter(couponAdapter);
                        setListViewHeightBasedOnChildren(listCoupons);
                        listCoupons.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                        // Second pass over the checked vouchers: 7000 goes to 4001 and then to
                        // 1002, shown as "₹1002". selectedCount rises from 1 to 3 and the discount
                        // becomes "(-)₹5998". With none checked, the payable and discount texts
                        // are left as they were.
                        int chckdnt = totalAmount;
                        int ckdnt = 0;
                        for(int k=0;k<couponList.size();k++){
                            if(couponList.get(k).getisChecked()){
                                ckdnt += 1;
                                Log.e("rohan111111", "getView: " + couponList.get(k).getisChecked() + " selected"+ (selectedCount));

                                usedAmount = Integer.parseInt("2999");
                                remainingAmount = chckdnt - usedAmount;
                                chckdnt -= usedAmount;

                                textFinalAmount.setText("₹" + remainingAmount);
                                selectedCount++;
                            }
                        }
                        if(ckdnt>0){
                            textDiscount.setText("(-)₹"+ckdnt*2999);
                        }
                    }

                }catch(JSONException e){
                    e.printStackTrace();
                    // A missing or malformed CouponList hides the voucher header section.
                    layoutNew1.setVisibility(View.GONE);
                }
            }
    },new Response.ErrorListener(){
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e("error TAG", "Login Error: " + error.getMessage());
            genralHelper.Vollyerror(error);
            hideDialog();
        }
    });
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

   /**
    * String adapter for a Spinner that builds a new centred TextView on every call, for the closed
    * view (with the picker drawable on the right) and for the dropdown rows. It uses the
    * activity's context, not the one passed in.
    */
   public class CustomSpinnerAdapterroom extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private List<String> couponList;

        public CustomSpinnerAdapterroom(Context context, List<String> data) {
            couponList = data;
            activity = context;
        }

        @Override
        public int getCount() {
            return couponList.size();
        }

        @Override
        public Object getItem(int position) {
            return couponList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView txt = new TextView(myContext);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setGravity(Gravity.CENTER);


            txt.setText(couponList.get(position));
            txt.setTextColor(Color.parseColor("#6b6b6b"));

            return txt;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            TextView txt = new TextView(myContext);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 5, 5, 5);
            txt.setTextSize(16);
            txt.setText(couponList.get(position));
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.newpiker, 0);

            txt.setTextColor(Color.parseColor("#6b6b6b"));


            return txt;
        }

    }

    /**
     * Fetches the offer and breakfast prices for the stay. It sets offerCount and tempBookingRef,
     * hides the offer section when the count is "0", and keeps the values of the last Offerlist
     * entry. It then reads the average, original and discount breakfast figures, appends each
     * BfastList offerPrice to breakfastPrices, writes the breakfast texts and runs getPromoCode.
     */
    public void getoffer() {
        // Spaces, such as those in the "dd MMM yyyy" dates and the adults text, become %20; no
        // other character is encoded.
        String url = (searchStay.equalsIgnoreCase("1") ? "https://www.bookingsite.example/Api/FAQApi/GetValidVoucherOffers?userid="+genralHelper.loadPreferences("UserId")+"&hotelId="+hotelId+"&stratDate="+checkInDate.trim()+"&searchstay=1&endDate="+checkOutDate+"&noOfAdults="+adults : "https://www.bookingsite.example/Api/FAQApi/GetValidVoucherOffers?userid="+genralHelper.loadPreferences("UserId")+"&hotelId="+hotelId+"&stratDate="+checkInDate.trim()+"&searchstay=1&endDate="+checkOutDate+"&noOfAdults="+adults).replaceAll(" ", "%20");

        Log.e("cities desc", "url===" + url);
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("the 3333", "" + response);

                try {

                    JSONObject object = new JSONObject(response);
                    offerCount = object.getString("OfferCount");
                    tempBookingRef = object.getString("TempBookingRef");
                    if(offerCount.equalsIgnoreCase("0")) {
                        layoutOffer.setVisibility(View.GONE);
                    }
                    else {
                        layoutOffer.setVisibility(View.VISIBLE);
                    }
                    JSONArray array = object.getJSONArray("Offerlist");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);

                        originalPrice = object1.getString("originalPrice");
                        discountedPrice = object1.getString("DiscountedPrice");
                        savePrice = object1.getString("SavePrice");
                        discountPercent = object1.getString("DiscountPercent");
                        offerId = object1.getString("OfferId");
                    }

                    JSONObject obj_breakfast = object.getJSONObject("GetNewPriceModel");
                    avgPrice = obj_breakfast.getString("AvgPrice");
                    originalBreakfastPrice = obj_breakfast.getString("OrginalPrice");
                    breakfastDiscount = obj_breakfast.getString("Discount");

                    JSONArray array1 = obj_breakfast.getJSONArray("BfastList");
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject object2 = array1.getJSONObject(i);
                        // breakfastOfferPrice ends up as the last entry's price, which is the
                        // value the one-room, one-night path adds.
                        breakfastOfferPrice = object2.getString("offerPrice");
                        breakfastCostDate = object2.getString("CostDate");
                        breakfastPrices.add(breakfastOfferPrice);

                    }

                    textBreakfastAmount.setText("₹" + avgPrice);
                    // This is the text the blink animator fades in and out.
                    textBreakfast.setText("Yes, add breakfast for "+adultsText.replace("s","")+" for ₹"+avgPrice+" (Incl. Taxes) per night. ");

                    array.length();
                    getPromoCode();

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

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        AppController.getInstance().addToRequestQueue(strReq);


    }

    /**
     * Reads the coupon settings: couponPrice for jsonFormat and buyCouponTerms for the terms
     * dialog. The other fields are read only as a check that they exist. No retry policy is set,
     * so the queue's default applies, and a network error shows a no-connection toast.
     */
    private void getBuyCoupon() {
        String tag_string_req = "req_login";

        pDialog.setMessage("Getting...");
        showDialog();

        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetBuyCouponDetailMobile";

        Log.e("getCouponDetail", "URL_LOGIN" + url);

        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();

                try {
                    Log.e("buy response", "buy response====" + response);
                    JSONObject r = new JSONObject(response);
                    couponPrice = r.getInt("CouponPrice");
                    r.getString("CouponText");
                    genralHelper.dateParser(r.getString("CouponValidFrom"));
                    genralHelper.dateParser(r.getString("CouponValidTill"));

                    buyCouponTerms = r.getString("BuyCouponTerms");


                    NumberFormat numFormat = NumberFormat.getNumberInstance(new Locale("en", "in"));
                    BigDecimal bDecimal = new BigDecimal(couponPrice);
                    numFormat.format(bDecimal);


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

        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    /**
     * Lists one row per night in the breakfast dialog, each with a room-count spinner. Choosing a
     * count records the row in breakfastMap, rebuilds breakfastRooms and writes the new
     * breakfastTotal into the dialog's total text. Building the adapter resets totalRooms and
     * breakfastTotal.
     */
    public class Adapter_Crates_WhatsInside extends BaseAdapter {
        Context context;
        List<HashMap<String, String>> items;
        int itemCount =1, selectedTotal = 0;

        public Adapter_Crates_WhatsInside(Context context, List<HashMap<String, String>> items) {
            this.context = context;
            this.items = items;
            totalRooms = 0;
            breakfastTotal = 0;
        }

        class Holder {
            TextView textCheckIn, textCheckOut;
            Spinner spinnerRooms;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the row's map.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            Holder holder;
            this.items.get(position);
            String.valueOf(position);
            // The row position as text is this row's key in breakfastMap.
            final String key = ""+position;
            // dateFrom and dateTo are activity fields, overwritten each time a row is bound.
            dateFrom = this.items.get(position).get("date1");
            dateTo = this.items.get(position).get("date2");
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.breakfast_item, null);
                holder.textCheckIn = (TextView) convertView.findViewById(R.id.checkin);
                holder.textCheckOut = (TextView) convertView.findViewById(R.id.chech_out);
                holder.spinnerRooms = (Spinner) convertView.findViewById(R.id.txt_date);
                // The spinner options are "Select" plus 1 up to roomNo, for roomNo "1" to "4"; any
                // other value leaves the spinner without an adapter.
                if (roomNo.equalsIgnoreCase("1")){
                    List<String> spinnerArray =  new ArrayList<String>();
                    spinnerArray.add("Select");
                    spinnerArray.add("1");

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            myContext, android.R.layout.simple_spinner_item, spinnerArray);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.spinnerRooms.setAdapter(adapter);
                }
                else if (roomNo.equalsIgnoreCase("2")){
                    List<String> spinnerArray =  new ArrayList<String>();
                    spinnerArray.add("Select");
                    spinnerArray.add("1");
                    spinnerArray.add("2");

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            myContext, android.R.layout.simple_spinner_item, spinnerArray);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.spinnerRooms.setAdapter(adapter);
                }
                else if (roomNo.equalsIgnoreCase("3")){
                    List<String> spinnerArray =  new ArrayList<String>();
                    spinnerArray.add("Select");
                    spinnerArray.add("1");
                    spinnerArray.add("2");
                    spinnerArray.add("3");

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            myContext, android.R.layout.simple_spinner_item, spinnerArray);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.spinnerRooms.setAdapter(adapter);
                }
                else if (roomNo.equalsIgnoreCase("4")){
                    List<String> spinnerArray =  new ArrayList<String>();
                    spinnerArray.add("Select");
                    spinnerArray.add("1");
                    spinnerArray.add("2");
                    spinnerArray.add("3");
                    spinnerArray.add("4");

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            myContext, android.R.layout.simple_spinner_item, spinnerArray);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.spinnerRooms.setAdapter(adapter);
                }

               final Holder finalHolder1 = holder;
                // The listener is attached once per inflated view and captures that view's holder
                // and the key from this call.
                holder.spinnerRooms.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Spinner parent, View view, int position, long id) {

                        roomCount = finalHolder1.spinnerRooms.getSelectedItem().toString();
                        String checkIn = finalHolder1.textCheckIn.getText().toString();
                        String checkOut = finalHolder1.textCheckOut.getText().toString();
                        // Choosing "Select" records 0 rooms for the row.
                        if (roomCount.equalsIgnoreCase("Select")) {
                            roomCount = "0";
                        } else {
                            selectedTotal = selectedTotal + Integer.parseInt(outerDemo().roomCount);
                        }

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("Room",roomCount);
                        map.put("CheckInDate", checkIn);
                        map.put("CheckOutDate", checkOut.trim());
                        map.put("CityId", cityId);
                        map.put("HotelId", hotelId);
                        map.put("BookingReference", tempBookingRef);
                        map.put("OfferId", offerId);
                        breakfastMap.put(key, map);

                        // breakfastRooms is rebuilt from every row's entry in the map's iteration
                        // order, and entry i is priced with breakfastPrices.get(i).
                        breakfastRooms = new ArrayList<>();
                        totalRooms = 0;
                        breakfastTotal = 0;
                        for (Map.Entry<String, HashMap<String, String>> entry : breakfastMap.entrySet()) {
                            String entryKey = entry.getKey();
                            HashMap<String,String> value = entry.getValue();
                            breakfastRooms.add(value);
                        }
                        // rooms per night multiplied by that night's breakfast price
                        breakfastTotal = 0;
                        for (int i = 0; i< breakfastRooms.size();i++ ) {

                            String rooms = breakfastRooms.get(i).get("Room");
                            // Rows of 2 and 1 rooms with prices "400" and "450" give 800 + 450 =
                            // 1250, shown as "Total Price Rs 1250".
                            int j = Integer.parseInt(rooms) * Integer.parseInt(breakfastPrices.get(i));
                            breakfastTotal = breakfastTotal + j;

                        }

                        // textBreakfastTotal is bound in the breakfast dialog's onCreate, before
                        // any row exists.
                        textBreakfastTotal.setText("Total Price Rs "+breakfastTotal);

                    }
                });


                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.textCheckIn.setText(dateFrom);
            holder.textCheckOut.setText(dateTo);

            return convertView;
        }

        /**
         * Gives the spinner listener the enclosing activity so it can read roomCount.
         */
        final demo outerDemo() {
            return demo.this;
        }

    }

    /**
     * Adds i days to a "dd MMM yyyy" date and formats the result the same way. Calendar rolls over
     * months and years, so the last day of a month plus 1 is the first of the next. An unparseable
     * date returns "".
     */
    private String addDayToDate(String dateString, int i) {
        String nextDateString = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            Date previousDate = sdf.parse(dateString);
            Calendar c = Calendar.getInstance();
            c.setTime(previousDate);
            c.add(Calendar.DATE, i);
            Date previousDatePlusOne = c.getTime();
            nextDateString = sdf.format(previousDatePlusOne);
        } catch (Exception ex) {
            String ss = ex.getMessage();
            nextDateString = "";
        }
        return nextDateString;
    }

    /**
     * Checks the typed OTP with the server, sending it both in the URL and as a form parameter. A
     * Response equal to the expired-or-wrong message is stored through PrefManager.createLogin and
     * nothing else happens. Any other Response books a zero payable via Book_offer or opens the
     * payment screen, without finishing this one.
     */
    private void verifyOtp(final String otp) {
        String url = "https://www.bookingsite.example/api/faqapi/OtpVerificationApi?MobileNo="+mobile+"&OTPCode=" + otp;

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "OTP verification response received");

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getString("UserOTP");
                    String msg = jsonObject.getString("Response");

                    if (msg.equalsIgnoreCase("Your OTP expired or wrong")) {

                        new PrefManager(getApplicationContext()).createLogin(msg);

                    } else {

                        new PrefManager(getApplicationContext());

                        String amount = textFinalAmount.getText().toString().replace("₹", "").replace(" ", "");
                        if (amount.equalsIgnoreCase("0")) {
                            Book_offer();
                        } else {
                            Intent myIntent = new Intent(demo.this, Buy_payment_with_voucher_deal.class);
                            Log.d("no of coupans", NoOfCoupons);
                            myIntent.putExtra("ORDER_ID", errorMessage);
                            myIntent.putExtra("NO_OF_COUPONS", roomNo);
                            myIntent.putExtra("AMOUNT", textFinalAmount.getText().toString());
                            myIntent.putExtra("cityid", cityId);
                            myIntent.putExtra("Hotelid", hotelId);
                            myIntent.putExtra("HotelName", hotelName);
                            myIntent.putExtra("FIRST_NAME", firstName);
                            myIntent.putExtra("LAST_NAME", lastName);
                            myIntent.putExtra("MOBILE_NUMBER", mobile);
                            myIntent.putExtra("Gender", gender);
                            myIntent.putExtra("checkin", checkInDate);
                            myIntent.putExtra("checkout", checkOutDate);
                            myIntent.putExtra("Email", email);
                            myIntent.putExtra("setpromocount", textCashValue.getText().toString());
                            myIntent.putExtra("result", voucherList);
                            myIntent.putExtra("TempBookingRef", tempBookingRef);
                            myIntent.putExtra("gift_value", true);
                            myIntent.putExtra("usefor", getIntent().getStringExtra("usefor"));
                            myIntent.putExtra("adult", adults);
                            startActivity(myIntent);
                            overridePendingTransition(R.anim.left_in, R.anim.left_out);

                        }


                    }



                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {

            // Volley sends these pairs as form fields in the POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("otp", otp);


                Log.e(TAG, "Posting params: " + params.keySet());

                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * OTP entry dialog that reuses the confirm-mobile layout. Ok compares the input with
     * expectedOtp on the device and only then calls verifyOtp. The back button requests a new SMS
     * and closes the dialog; the cross just closes it.
     */
    private void open_OTP_popup() {

        AlertDialog.Builder builder = new AlertDialog.Builder(demo.this);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = (View) inflater.inflate(R.layout.layoutdialog_custom, null);
        builder.setView(convertView);

        // editOtp is the layout's mobile field, used here to hold the OTP.
        editOtp = (EditText) convertView.findViewById(R.id.custom_edt_mobile);
        Button ok = (Button) convertView.findViewById(R.id.btn_Add_Breakfast);
        Button cancelotp = (Button) convertView.findViewById(R.id.back);
        TextView cross = (TextView) convertView.findViewById(R.id.cross);

        final AlertDialog alertDialog = builder.create();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View esdOtp) {
                editMobile.getText().toString();
                String otp1 = editOtp.getText().toString();
                editOtp.requestFocus();
                if (otp1.length() == 0) {
                    editOtp.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please enter OTP number.", Toast.LENGTH_SHORT).show();

                }  else if(otp1.equals(expectedOtp)) {
                    editOtp.requestFocus();
                    alertDialog.dismiss();
                    verifyOtp(otp1);
                } else {
                    editOtp.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please enter same OTP number.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View dialog) {
                alertDialog.dismiss();
                alertDialog.cancel();

            }
        });
        cancelotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View oCancel) {
                // The toast appears as the new OTP request is queued, before any reply.
                Toast.makeText(getApplicationContext(), "OTP sent to mobile number.", Toast.LENGTH_LONG).show();

                requestForSMS(mobile);
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }



    /**
     * Per-night breakfast dialog. It shows the price texts from getoffer, lists one row per night
     * through Adapter_Crates_WhatsInside, and on Add folds breakfastTotal into the payable. The
     * constructor and onCreate both reset breakfastTotal, so each opening starts at 0.
     */
    private class Cancledialog extends android.app.Dialog {

        boolean cancelable = false;


        private Context myCityDialogContext;

        private int myFlagForCityOther;
        Button btnBack, btnAddBreakfast;
        TextView textBreakfastPrice,textBreakfastDesc, textOfferPrice, textCheckin,textSave;
        public WebView web1;
        RelativeLayout layoutMain;

        public Cancledialog(Context context, boolean cancelable, int flagForCityOther) {
            super(context);
            this.myCityDialogContext = context;
            this.cancelable = cancelable;
            this.myFlagForCityOther = flagForCityOther;
            breakfastTotal = 0;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.breakfastdialog);
            layoutMain = (RelativeLayout) findViewById(R.id.dialog_main);
            web1 = (WebView) findViewById(R.id.webView);
            android.widget.Button btnAddWishlist = (android.widget.Button) findViewById(R.id.btn_addWishlist);
            TextView textDesc = (TextView) findViewById(R.id.textView1122);
            textBreakfastPrice = (TextView)findViewById(R.id.breanew1);
            textOfferPrice = (TextView)findViewById(R.id.offerprice);
            textBreakfastDesc = (TextView)findViewById(R.id.breanew);
            textSave = (TextView)findViewById(R.id.Save);
            textCheckin = (TextView)findViewById(R.id.checkin);
            textBreakfastTotal = (TextView)findViewById(R.id.breakfastTotal);

            Typeface myFont = Typeface.createFromAsset(myContext.getAssets(),"font/JosefinSans-Regular.ttf");

            // These texts use the getoffer fields, so they show null if that response has not yet
            // arrived.
            textBreakfastPrice.setText("Breakfast Price Rs. "+originalBreakfastPrice);
            textOfferPrice.setText("Offer Price Rs. "+avgPrice);
            textSave.setText("You Save "+breakfastDiscount+"%");
            textBreakfastDesc.setText("Avail breakfast for  "+adultsText.replace("s","")+" @ INR ₹"+avgPrice+" /- all inclusive of taxes.");

            ImageView imageClose = (ImageView) findViewById(R.id.cross_close);
            breakfastListView = (ListView) findViewById(R.id.checklist);
            btnAddBreakfast = (Button) findViewById(R.id.btn_Add_Breakfast);
            btnBack= (Button)findViewById(R.id.back);
            selectedCoupons = new ArrayList<Couponslistlast>();
            // Closing or going back unticks the breakfast box. That runs the box's untick branch,
            // which subtracts the amount shown in textBreakfastAmount from the payable.
            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    breakfastDialog.dismiss();
                    breakfastDialog.cancel();
                    checkBreakfast.setChecked(false);
                }
            });
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    breakfastDialog.dismiss();
                    checkBreakfast.setChecked(false);
                    breakfastDialog.cancel();

                }
            });

            btnAddBreakfast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                      // With a payable of 0, the breakfast row shows breakfastTotal but the
                      // payable stays " ₹0". Otherwise breakfastTotal is added, so " ₹1500" plus
                      // 1250 gives " ₹2750".
                      String amount2 = textFinalAmount.getText().toString().replace("₹", "").replace(" ","");

                    if (amount2.equalsIgnoreCase("0")) {

                        layoutBreakfast.setVisibility(View.VISIBLE);
                        textBreakfastAmount.setText("₹" + breakfastTotal+" ");
                        textFinalAmount.setText(" ₹0");

                    } else {

                        layoutBreakfast.setVisibility(View.VISIBLE);
                        // The box is already ticked while this dialog is open, so setChecked(true)
                        // changes nothing and fires no listener.
                        checkBreakfast.setChecked(true);

                        int total = Integer.parseInt(textFinalAmount.getText().toString().replace("₹", "").replace(" ",""));
                        int amount28 = total + breakfastTotal;
                        textFinalAmount.setText(" ₹" + amount28);

                        textBreakfastAmount.setText("₹" + breakfastTotal+" ");

                    }


                    breakfastDialog.dismiss();
                }
            });
            ArrayList<HashMap<String, String>> coupansIdlist = new ArrayList<>();
            String date1 = null;
            try {
                // getDayDifference gives the night count. A null from a bad date makes parseInt
                // throw, and the catch leaves the list empty.
                String dateStart = getDayDifference(checkInDate,checkOutDate);
                // Three nights from day d give the rows (d, d+1), (d+1, d+2) and (d+2, d+3).
                date1 = checkInDate;

                // one row per night: check-in date and the following day
                for(int i=0; i<Integer.parseInt(dateStart.trim());i++){
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("date1", date1);
                    date1 = addDayToDate(date1,1);
                    map.put("date2", date1);
                    coupansIdlist.add(map);
                }

            }catch(Exception e){
                String error = e.getMessage();
            }

            // currentCoupon is the last voucher built by getRefundCouponDetailMobile, or null when
            // none was built.
            selectedCoupons.add(currentCoupon);
            breakfastTotal = 0;
            breakfastAdapter = new Adapter_Crates_WhatsInside(myContext, coupansIdlist);
            breakfastListView.setAdapter(breakfastAdapter);
        }

    }



    /**
     * Dialog whose add button raises the discount by 2999 and sets the payable text to "0" without
     * a ₹ sign, which still parses because readers strip the sign; its back button closes it.
     */
    private class Greateramount extends android.app.Dialog {

        boolean cancelable = false;


        private Context myCityDialogContext;

        private int myFlagForCityOther;
        android.widget.Button btnBack,btnAddWishlist;
        TextView textBreakfastPrice, textOfferPrice, textSave;
        public WebView web1;
        RelativeLayout layoutMain;

        public Greateramount(Context context, boolean cancelable, int flagForCityOther) {
            super(context);
            this.myCityDialogContext = context;
            this.cancelable = cancelable;
            this.myFlagForCityOther = flagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.canceldialog);
            layoutMain = (RelativeLayout) findViewById(R.id.dialog_main);
            web1 = (WebView) findViewById(R.id.webView);
            TextView textDesc = (TextView) findViewById(R.id.textView1122);
            textBreakfastPrice = (TextView) findViewById(R.id.breanew1);
            textOfferPrice = (TextView) findViewById(R.id.offerprice);
            textSave = (TextView) findViewById(R.id.Save);
            btnBack= (Button)findViewById(R.id.back);
            Typeface myFont = Typeface.createFromAsset(myContext.getAssets(), "font/JosefinSans-Regular.ttf");

            ImageView imageClose = (ImageView) findViewById(R.id.cross_close);
            breakfastListView = (ListView) findViewById(R.id.checklist);
            btnAddWishlist= (android.widget.Button)findViewById(R.id.btn_addWishlist);
            selectedCoupons = new ArrayList<Couponslistlast>();
            btnAddWishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String totaleamount = textFinalAmount.getText().toString().replace("₹","");
                    // A discount of "(-)₹2999" becomes "(-)₹5998".
                    int total = Integer.parseInt(textDiscount.getText().toString().replace("(-)₹","")) + 2999;
                    textDiscount.setText("(-)₹"+total) ;
                    textFinalAmount.setText("0");
                    amountDialog.dismiss();
                }
            });
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    amountDialog.dismiss();
                    amountDialog.cancel();
                }
            });

            ArrayList<String> coupansIdlist = new ArrayList<>();
        }

    }

    /**
     * Returns, as text, the whole days between two "dd MMM yyyy" dates in either order; dates 3
     * days apart give "3". Returns null when either date fails to parse.
     */
    public String getDayDifference(String start,String end) {

        String dateStart = start.trim();
        String dateStop = end.trim();
        String dateDifference1 = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd MMM yyyy");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = dateFormat.parse(dateStart);
            d2 = dateFormat.parse(dateStop);

            //in milliseconds
            long diff = Math.abs(d1.getTime() - d2.getTime());

            long diffDays = diff / (24 * 60 * 60 * 1000);
            dateDifference1 = Long.toString(diffDays);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateDifference1;


    }

    /**
     * Voucher list adapter over couponList. Each row's checkbox adds or removes 2999 of discount
     * and rewrites the payable from totalAmount, breakfast and bonus cash. getBox collects the
     * items whose box flag is set.
     */
    public class Couponsdemonew extends ArrayAdapter<Couponslistlast> {
        public ArrayList<Couponslistlast> itemList = new ArrayList<Couponslistlast>();
        int layoutResId;
        int mode = 0;
        Context context;
        GeneralHelper helper;
        Couponslistlast lastItem;
        int position;
        int extraCount = 0;
        int checkedCount = 0;
        public Couponsdemonew(Context context, int layoutResId, ArrayList<Couponslistlast> itemList, int mode) {
            super(context, layoutResId, itemList);
            this.layoutResId = layoutResId;
            this.itemList = itemList;
            this.context = context;
            this.mode = mode;
            helper = new GeneralHelper(this.context);
        }

      /**
       * Keeps checkedCount in step with the checkbox changes passed to it.
       */
      private void countCheck(boolean checked) {
          if(checked)
              checkedCount += 1;
          else checkedCount -= 1;
      }

        public ArrayList<Couponslistlast> getItemList() {
            return itemList;
        }

        public void setItemList(ArrayList<Couponslistlast> itemList) {
            this.itemList = itemList;
        }

        /**
         * These overrides read the adapter's own itemList; when it is null they return null, 0 and
         * 0.
         */
        @Override
        public Couponslistlast getItem(int position) {
            if(this.itemList != null)
                return this.itemList.get(position);
            else return  null;
        }

        @Override
        public int getCount() {
            if(this.itemList != null)
                return this.itemList.size();
            else
                return 0;
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the item's hashCode, so they follow Couponslistlast's hashCode.
            if(this.itemList != null)
                return this.itemList.get(position).hashCode();
            else return  0;
        }
        /**
         * Modes 1 and 2 both return the items with box set; any other mode returns null.
         */
        public ArrayList<Couponslistlast> getBox() {
            ArrayList<Couponslistlast> box = null;
            if (mode == 1) {
                box = new ArrayList<Couponslistlast>();
                for (Couponslistlast p : itemList) {
                    if (p.box)
                        box.add(p);
                }
            }else
            if (mode == 2) {
                box = new ArrayList<Couponslistlast>();
                for (Couponslistlast p : itemList) {
                    if (p.box)
                        box.add(p);
                }
            }
            return box;
        }

        /**
         * Binds a voucher row through a recycled holder: it sets the code and validity dates,
         * ticks the box for a checked item, and installs a new change listener that captures this
         * position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            UserHolder holder;
            this.position = position;
            if (convertView == null) {
                lastItem = itemList.get(position);
                LayoutInflater layoutInflater = ((Activity) this.context).getLayoutInflater();
                holder = new UserHolder();
                convertView = layoutInflater.inflate(R.layout.demo1, null);
                holder.textCode = (TextView) convertView.findViewById(R.id.item_textvalue2);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                holder.textFromDate = (TextView) convertView.findViewById(R.id.checkin);
                holder.textTillDate = (TextView) convertView.findViewById(R.id.checkout);
                convertView.setTag(holder);
            } else {
                holder = (UserHolder) convertView.getTag();
            }
            lastItem = itemList.get(position);
            holder.textCode.setText(itemList.get(position).getC_code());
            holder.textFromDate.setText(itemList.get(position).getvaildFromdate());
            holder.textTillDate.setText(itemList.get(position).getvaildtilldate());


            if(couponList.get(position).getisChecked()) {
                holder.checkBox.setChecked(itemList.get(position).getisChecked());
            }
            final UserHolder finalHolder1 = holder;
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Both values are read from their texts: " ₹4001" gives "4001" and "(-)₹2999"
                    // gives "2999".
                    String checkedCoupansValue = textFinalAmount.getText().toString().replace("₹","").replace(" ","");
                    String discountAmountValue = textDiscount.getText().toString().replace("(-)₹","");
                    // Checking a voucher: the current payable decides what happens. At 0 the box
                    // is unticked again. At 2999 or more a full 2999 is applied. Between 1 and
                    // 2998 the user must confirm that the excess is lost.
                    if(isChecked){
                        selectedCount +=1;
                        Log.e("value onCheckedChanged: ",checkedCoupansValue+discountAmountValue );
                        usedAmount = selectedCount*Integer.parseInt("2999");
                        remainingAmount = Integer.parseInt(checkedCoupansValue) - usedAmount;

                               // setChecked(false) re-enters this listener's untick branch at
                               // once; that branch takes 2999 off the discount and recomputes the
                               // payable. The payable is then read again, and the alert appears
                               // only if it is still 0.
                               if(Integer.parseInt(checkedCoupansValue) == 0) {
                                   finalHolder1.checkBox.setChecked(false);

                                   if(Integer.parseInt(textFinalAmount.getText().toString().replace("₹","").replace(" ","")) != 0) {
                                       finalHolder1.checkBox.setChecked(false);
                                   } else {
                                       android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Couponsdemonew.this.context);
                                       builder.setMessage("You have already use voucher(s) value greater or equal to Checkout Total. Please uncheck any selected voucher and try again.");
                                       builder.setCancelable(true);
                                       builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int id) {
                                               finalHolder1.checkBox.setChecked(false);
                                           }
                                       });
                                       builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int id) {
                                               dialog.cancel();
                                           }
                                       });

                                       android.app.AlertDialog alertDialog = builder.create();
                                       alertDialog.show();
                                   }
                                   return;

                               } else {
                                   // Full voucher: the discount grows by 2999 and the payable is
                                   // rebuilt as totalAmount minus the new discount, plus breakfast
                                   // if ticked, minus bonus cash if ticked, floored at 0. From
                                   // totalAmount 7000, a payable of "₹4001" and a discount of
                                   // "(-)₹2999", checking gives a discount of 5998 and "₹1002".
                                   if(2999 <= Integer.parseInt(checkedCoupansValue)) {

                                       String minamount = discountAmountValue;

                                       int totalAmount12 = Integer.parseInt(minamount) +2999;


                                       int total43 = totalAmount - totalAmount12;
                                       if (checkBreakfast.isChecked()) {
                                           total43 = total43 + Integer.parseInt(textBreakfastAmount.getText().toString().replace("₹","").replace(" ",""));
                                       }
                                       if (promopoint.isChecked()) {
                                           total43 = total43 - Integer.parseInt(cashUsed.replace(",",""));
                                       }
                                       if (total43 > 0) {
                                           textFinalAmount.setText("₹" + total43);
                                       } else {
                                           textFinalAmount.setText("₹0");
                                       }
                                       textDiscount.setText("(-)₹" + totalAmount12);


                                   } else {


                                       // Partial voucher: Ok adds 2999 to the discount, sets the
                                       // payable to "0" and relabels the button "Book Now". Cancel
                                       // does the same and then unticks the box; the untick branch
                                       // takes the 2999 back and recomputes the payable, so the
                                       // net change is undone.
                                       android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Couponsdemonew.this.context);
                                       builder.setMessage("Payable Amount is less than the voucher(s) Redeemed Amount and the excess amount is non-refundable, do you still want to Continue?");
                                       builder.setCancelable(true);
                                       builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int id) {
                                               btnLogin.setText("Book Now");
                                               String coupansAmount2 =  textFinalAmount.getText().toString().replace("₹","");
                                               String minamount = textDiscount.getText().toString().replace("(-)₹","");
                                               int totalAmount12 = Integer.parseInt(minamount) + 2999;
                                               textDiscount.setText("(-)₹"+totalAmount12) ;
                                               textFinalAmount.setText("0");
                                               dialog.cancel();
                                           }
                                       });
                                       builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int id) {
                                               dialog.cancel();
                                               String coupansAmount =  textFinalAmount.getText().toString().replace("₹","");
                                               String minamount = (textDiscount.getText().toString().replace("(-)₹",""));
                                               int totalAmount12 = Integer.parseInt(minamount) + 2999;
                                               textDiscount.setText("(-)₹"+totalAmount12) ;
                                               textFinalAmount.setText("0");
                                               dialog.cancel();
                                               finalHolder1.checkBox.setChecked(false);
                                           }


                                       });

                                       android.app.AlertDialog alertDialog = builder.create();
                                       alertDialog.show();

                                   }

                               }

                        // Runs as soon as the dialog is shown, before the user answers it.
                        itemList.get(position).setisChecked(true);

                    }else {
                        // Unchecking relabels the button and takes 2999 off the discount. The
                        // payable is recomputed as totalAmount minus the reduced discount, plus a
                        // fixed 800 for ticked breakfast on a one-room, one-night stay or else the
                        // shown breakfast amount, minus bonus cash when ticked. With totalAmount
                        // 7000 and discount 5998 this gives a discount of 2999 and "₹4001". The
                        // result is not floored at 0.
                        btnLogin.setText("Pay Now");
                        String minamount1 =  textDiscount.getText().toString().replace("(-)₹","");
                        int minamount  = Integer.parseInt(minamount1) - 2999;
                        int total1 = totalAmount-minamount;
                        if(checkBreakfast.isChecked() && roomNo.equalsIgnoreCase("1") && nights.equalsIgnoreCase("1")) {
                            total1 = total1+800;
                        } else
                        {
                            String breakfastAmount ;
                            if(checkBreakfast.isChecked()) {
                                breakfastAmount = textBreakfastAmount.getText().toString().replace("₹","").replace(" ","");
                                breakfastAmount.trim();
                            } else  breakfastAmount = "0";

                            total1 = total1 + Integer.parseInt(breakfastAmount);
                        }
                        if(promopoint.isChecked()){
                            total1 = total1-Integer.parseInt(cashUsed.replace(",",""));
                        }

                        textFinalAmount.setText("₹"+total1);
                        textDiscount.setText("(-)₹"+minamount);
                        itemList.get(position).setisChecked(false);
                    }
                }
            });
            return convertView;
        }

        public class UserHolder {
            TextView textCode;
            TextView textFromDate;
            TextView textTillDate;
            CheckBox checkBox;
        }


    }

    /**
     * Fetches the user's bonus-cash balance. A value above 0 shows the box with that amount; 0, a
     * negative value or a network error hides it. Integer.parseInt requires the balance to be
     * plain digits.
     */
    private void getPromoCode(){
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetCancashAmountForBookNow?userId="+genralHelper.loadPreferences("UserId").toString();

        Log.i("the 2222222", "" + url);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url ,null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("the 3333",""+response);

                        try {

                            cashPoints = response.getString("cancashpoint");
                            if(Integer.parseInt(cashPoints)>0){
                                promopoint.setVisibility(View.VISIBLE);
                                promopoint.setText("Use bonusCash amount "+cashPoints);

                            }else {
                                promopoint.setVisibility(View.GONE);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Cash Error: " + error.getMessage());
                promopoint.setVisibility(View.GONE);
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        AppController.getInstance().addToRequestQueue(req);

    }


    public void methodForManageTheCheckbox(String flag, ArrayList<ListData> mainValue){

    }
    /**
     * Runs the default back handling, then finishes with the reverse slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Joins the codes of vouchers with box set, each followed by a comma, so codes A and B give
     * "A,B,". Requires couponAdapter, which is set once vouchers have loaded.
     */
    public String showselectedCoupons(View view) {
        String showText = "";

        for (Couponslistlast c : couponAdapter.getBox()) {
            if (c.box) {
                showText += c.getC_code() + ",";
            }
        }
        return showText;
    }

    /**
     * Returns "0," once per voucher with box set, for example "0,0," for two.
     */
    public String showFamilyList(View view) {
        String familyList = "";

        for (Couponslistlast f : couponAdapter.getBox()) {
            if (f.box == true) {
                familyList = familyList + "0" + ",";
            }
        }
        return familyList;
    }

    /**
     * Voucher selection dialog. When the toggle is at position 0 or 1, the room count from
     * roomSpinner becomes the required voucher count and is also stored in
     * GeneralHelper.getRoomCount. The Add button checks the selection against that count.
     */
    public class CouponsPopup extends android.app.Dialog {
        boolean cancelable = false;
        private Context myCityDialogContext;
        private int myFlagForCityOther;

        ImageView imageClose;
        android.widget.Button btnAdd;
        String mode = "N";
        public CouponsPopup(Context context, boolean cancelable, int flagForCityOther) {
            super(context);
            this.myCityDialogContext = context;
            this.cancelable = cancelable;
            this.myFlagForCityOther = flagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_couponlist2223_new);
            RelativeLayout layoutMain = (RelativeLayout) findViewById(R.id.dialog_main);
            popupCouponListView = (ListView) findViewById(R.id.lv_family_couponList);
            imageClose = (ImageView) findViewById(R.id.imageClose);
            btnAdd = (android.widget.Button) findViewById(R.id.btn_addWishlist);
            int toggleValueHere=toggleSwitch.getCheckedTogglePosition();
            if (toggleValueHere == 0 || toggleValueHere == 1) {
                defaultRooms = Integer.parseInt(roomSpinner.getSelectedItem().toString());
                GeneralHelper.getRoomCount = defaultRooms;
            }

            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    couponsDialog.dismiss();
                }
            });


            btnAdd.setOnClickListener(new View.OnClickListener() {

                // Kept on the listener object, so it starts at 0 and keeps its last value between
                // taps.
                int requiredCount = 0;

                @Override
                public void onClick(View view) {
                    showFamilyList(view);

                    int toggleValue=toggleSwitch.getCheckedTogglePosition();
                    if (toggleValue == 0 || toggleValue == 1) {
                        requiredCount = Integer.parseInt(roomSpinner.getSelectedItem().toString());
                    }

                    // The empty-selection toast does not stop the count checks below, so two
                    // messages can appear together.
                    if (selectedVouchers.length() == 0) {
                        popupCouponListView.requestFocus();
                        Toast.makeText(demo.this.myContext, "Please select At least one Voucher", Toast.LENGTH_LONG).show();
                    }
                    // Counts come from couponAdapter.getBox(), meaning the vouchers with box set.
                    if ((couponAdapter.getBox().size()) < requiredCount ) {
                        popupCouponListView.requestFocus();
                        Toast.makeText(demo.this.myContext, "Please select " + requiredCount + " Voucher(s)", Toast.LENGTH_SHORT).show();
                    } else if ((couponAdapter.getBox().size()) > requiredCount) {
                        popupCouponListView.requestFocus();
                        Toast.makeText(demo.this.myContext, "Total number of selected Voucher cannot be more than " + requiredCount, Toast.LENGTH_SHORT).show();
                    }

                }
            });


        }
    }

    public  class User {
        public String name;
        public String hometown;

        public User(String name, String hometown) {
            this.name = name;
            this.hometown = hometown;
        }
    }

    /**
     * Registers the push token for the user id with a GET that carries both in the query; the
     * response is only logged and parsed.
     */
    public void sendtoken(String uid, String token) {
        String tag_string_req = "register_uuui_id";

        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/AppPush/PushInsertUUID?UserId="+uid+"&UUID="+token;

        Log.e("RefundRequest", "URL_RefundRequest " + url);

        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("Kiran Mehta","response "+response);

                try {
                    new JSONObject(response);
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


        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * Asks the server to send an OTP to the number, and the returned UserOTP becomes expectedOtp.
     * The literal "null" means the number was not accepted, so a toast appears and the keyboard is
     * hidden; otherwise the OTP entry dialog opens. The request uses a 60 s timeout with one
     * retry.
     */
    private void requestForSMS(String mobile) {

        String url = "https://www.bookingsite.example/api/faqapi/OtpGenerateApi?MobileNo=" + mobile;
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "OTP request response received");

                try {
                    JSONObject jObj = new JSONObject(response);
                    expectedOtp = jObj.getString("UserOTP");
                    jObj.getString("Response");
                    if (expectedOtp.equalsIgnoreCase("null")) {
                        Toast.makeText(getApplicationContext(), "Please enter valid mobile no.", Toast.LENGTH_LONG).show();

                        if (getCurrentFocus() != null) {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }


                    } else {

                        open_OTP_popup();

                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

        AppController.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Builds the breakfast booking body {"lstOffers": [...]} with one object per room entry,
     * holding its dates, ids and a TotalPrice of rooms times breakfastPrices.get(i) as text: "2"
     * rooms at "400" give "800". A JSONException skips only that entry. An index past
     * breakfastPrices or a non-numeric value throws to the caller.
     */
    public JSONObject ConvertToJsonString(ArrayList<HashMap<String, String>> breakfastRooms) {
        JSONObject jsonObj = new JSONObject();
        JSONArray contact = new JSONArray();
        for (int i = 0; i < breakfastRooms.size(); i++) {

            JSONObject bookOfferUpdate = new JSONObject();

            try {
                bookOfferUpdate.put("CheckInDate", breakfastRooms.get(i).get("CheckInDate"));
                bookOfferUpdate.put("CheckOutDate", breakfastRooms.get(i).get("CheckOutDate"));
                bookOfferUpdate.put("TotalRooms", breakfastRooms.get(i).get("Room"));
                bookOfferUpdate.put("CityId", breakfastRooms.get(i).get("CityId"));
                bookOfferUpdate.put("HotelId", breakfastRooms.get(i).get("HotelId"));
                bookOfferUpdate.put("BookingReference", breakfastRooms.get(i).get("BookingReference"));
                bookOfferUpdate.put("OfferId", breakfastRooms.get(i).get("OfferId"));
                bookOfferUpdate.put("TotalPrice", ""+(Integer.parseInt(breakfastRooms.get(i).get("Room"))*Integer.parseInt(breakfastPrices.get(i))));

                Log.i("contact", "" + bookOfferUpdate);
                contact.put(bookOfferUpdate);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        try {

            jsonObj = new JSONObject();
            jsonObj.put("lstOffers",contact);
            System.out.println("jsonString: " + jsonObj.toString());


        } catch (Exception e) {
            String ee = e.getMessage();
        }

        return jsonObj;
    }


}
