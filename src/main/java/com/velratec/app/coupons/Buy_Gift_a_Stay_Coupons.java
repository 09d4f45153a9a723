/*
 * Sells gift-stay coupons. On creation the activity fetches the coupon's price, validity and
 * terms, and separately the user's cancash deduction; each successful response recomputes the
 * shared pricing fields (NoOfCoupons, couponPrice, cancashAmountValue, totalAmount, netAmount) and
 * the Pay button label. The plus and minus images move the count between 1 and 10 and repeat the
 * same calculation. Pressing Pay validates two sets of name, mobile, email and gender fields plus
 * terms acceptance, rejects a date and time already past, then asks for the first mobile number
 * again. Only a matching number leads to getOrderId, which posts the cart and, on SUCCESS, opens
 * Giftpayment with the collected values as extras.
 */
package com.velratec.app.coupons;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;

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
 * View references bound in onCreate sit beside plain fields that carry prices and form input
 * between the click listeners, the network callbacks and the payment intent.
 */
public class Buy_Gift_a_Stay_Coupons extends AppCompatActivity {

    RadioButton maleRadioSecond;
    RadioButton femaleRadioSecond;
    RadioButton maleRadio;
    RadioButton femaleRadio;
    ImageView plusButton;
    ImageView minusButton;
    TextView couponCountText;
    EditText firstNameEdit;
    EditText lastNameEdit;
    EditText mobileEdit;
    EditText firstName1Edit;
    EditText lastName1Edit;
    EditText mobile1Edit;
    EditText email1Edit;
    EditText emailEdit;
    TextView effectivePriceText;
    TextView promoPointValue;
    MaterialEditText dateEdit;
    MaterialEditText timeEdit;
    DatePickerDialog datePickerDialog;
    WebView infoWebView;
    RelativeLayout rightLayout;
    RelativeLayout leftLayout;
    RelativeLayout centerLayout;
    String htmlTemplate;
    TextView couponPriceText;
    TextView promoPointNewText;
    TextView promoPointLabel;
    TextView validFromText;
    TextView validTillText;
    TextView couponTextView;
    TextView totalAmountText;
    TextView emailText;
    TextView effectivePriceEarnText;
    TextView termsText;
    TextView termsLink;
    TextView titleText;
    private GeneralHelper genralHelper;
    private ProgressDialog pDialog;
    public Toolbar sToolbar;
    private Button btnLogin;
    private CheckBox CheckBox_accept;
    TextView cancashCheckboxText;
    ContentDescriptionDialog termsDialog;
    /**
     * Cancash deduction as integer text. Every recompute parses it, so it must hold digits only,
     * which is why getPromoCode strips commas before storing it. While it is "0", net equals
     * total.
     */
    String cancashAmountValue = "0";
    /**
     * Coupon count times cancashPoints, refreshed by the counters. If cancashPoints is still null
     * or not a number, the parse error is caught and the previous value stays.
     */
    int cancashTotal = 0;
    /**
     * Unit price used until getBuyCoupon replaces it with the server's CouponPrice. With this
     * default, 3 coupons total 8997.
     */
    int couponPrice = 2999;
    /**
     * HTML terms from the coupon-details response, shown by ContentDescriptionDialog. It is null
     * until that response has been parsed.
     */
    String giftCouponTerms;
    /**
     * Per-coupon amount that getPromoCode subtracts from the net to fill the earn field. The
     * counter listeners compute their own figure from a literal 1000 instead of reading this.
     */
    String cancashPerCoupon = "1000";

    LinearLayout rootLayout;

    private String selected_startdate;

    String dateTime;

    int netAmount = 0;

    String gender, secondGender;

    int totalAmount = 0;

    /**
     * Coupon count kept as text. The counter listeners hold it within 1 to 10, and every total,
     * cart payload and intent extra reads it from here.
     */
    private String NoOfCoupons = "1";

    String firstName, firstName1;
    String lastName, lastName1;
    String mobileNumber, mobileNumber1;
    String emailAddress, emailAddress1;

    String orderId;

    String selectedDate;

    /**
     * Sent to the payment screen as text. Nothing in this class changes it after this
     * initialisation.
     */
    private String isNotifyOnRegisteredNumber = "False";

    String currentTime;
    String nextDayDate;

    /**
     * Filled in onCreate with the choices "1" through "10", matching the counter's range.
     */
    private ArrayList<String> noOfCoupons;
    /**
     * These five lists get one entry from each field set, first set then the "1" set, on every Pay
     * press. That includes presses that fail validation, so the lists grow with repeated presses.
     */
    private ArrayList<String> firstname;
    private ArrayList<String> lastname;
    private ArrayList<String> mobileno;
    private ArrayList<String> gender111;
    private ArrayList<String> email;

    private CheckBox check_notifyOnNumber;

    private CheckBox check_box;

    private Spinner spin_noOfCoupon;

    Dialog.Builder dialogBuilder = null;
    /**
     * Evaluated once when the activity object is built, from ThemeManager's current theme index.
     */
    boolean isLightTheme = ThemeManager.getInstance().getCurrentTheme() == 0;

    private CheckBox check_acceptcancash;

    private Context myContext;

    /**
     * Server value from getPromoCode. It keeps its thousands separators only until it has been
     * displayed, then the commas are removed. It is null until that response arrives.
     */
    String cancashPoints;

    /**
     * Extra "FROM_LOGIN_Buy" from the launching intent, null when absent. jsonParsing branches on
     * null versus "True".
     */
    String fromLoginFlag;

    /**
     * Stores the product in netAmount as well as returning it. getPromoCode passes the already
     * reduced net as min_amount: for 2 coupons at 2999 with a 500 deduction, the net of 5498
     * becomes 10996. That is what getOrderId later sends as AMOUNT, unless a counter press
     * recomputes it first.
     */
    public int Mytotalamount(int no_of_coupons, int min_amount) {
        netAmount = no_of_coupons * min_amount;
        return netAmount;
    }

    /**
     * Wires both counters. It must run after the count, price, button and WebView fields are
     * bound. A click reads htmlTemplate, which onCreate assigns before any click can be delivered.
     */
    void setupCounterListeners() {
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps the count at 10 coupons; presses at 10 are ignored.
                if (Integer.parseInt(NoOfCoupons) < 10) {
                    NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) + 1);
                    couponCountText.setText(NoOfCoupons);

                    // Total ignores cancash; it is count times unit price, e.g. 3 × 2999 = 8997.
                    totalAmount = Integer.parseInt(NoOfCoupons) * couponPrice;

                    // Parsing cancashPoints fails while it is null or non-numeric. The exception
                    // is swallowed so the rest of the update still runs.
                    try {
                        cancashTotal = Integer.parseInt(NoOfCoupons) * Integer.parseInt(cancashPoints);

                    } catch (Exception e1) {


                        e1.getMessage();
                    }

                    // The deduction applies per order, not per coupon: 3 coupons at 2999 with
                    // cancash "500" give a net of 8997 − 500 = 8497.
                    netAmount = totalAmount - Integer.parseInt(cancashAmountValue);

                    NumberFormat.getNumberInstance(Locale.US).format(totalAmount);


                    // US grouping turns 8997 into "8,997".
                    String totalAmountCalculated = NumberFormat.getNumberInstance(Locale.US).format(totalAmount);


                    totalAmountText.setText("₹" + totalAmountCalculated);

                    effectivePriceText.getText().toString().replace("₹", "");


                    int b = Integer.parseInt(NoOfCoupons);

                    // The figure shown in effectivePriceText uses a literal 1000 per coupon: 3
                    // coupons give 3000, shown unformatted as "₹3000".
                    int c = b * 1000;

                    // The earn value is net minus that figure. With net 8497 and 3 coupons, d =
                    // 5497, shown as "₹5,497".
                    int d = netAmount - c;

                    String finalAmount = NumberFormat.getNumberInstance(Locale.US).format(netAmount);

                    // The button label shows the formatted net, the same value getOrderId later
                    // sends as AMOUNT.
                    btnLogin.setText("Pay Now | ₹" + finalAmount);


                    int f1 = netAmount;

                    int f = Integer.parseInt(cancashPerCoupon);

                    String totalEarnValue = NumberFormat.getNumberInstance(Locale.US).format(d);


                    String totalCashValue = NumberFormat.getNumberInstance(Locale.US).format(cancashTotal);
                    effectivePriceEarnText.setText("₹" + totalEarnValue);
                    effectivePriceText.setText("₹" + c);


                    // The info text combines the grouped total with cancashPoints as stored. If
                    // the promo response has not arrived, Java string concatenation inserts
                    // "null".
                    String text = "In addition to the superb price of ₹" + totalAmountCalculated + " to stay in Luxury hotels all over India. You can use ₹" + cancashPoints + " icanCash as part payment";
                    // htmlTemplate has a single %s, which receives the sentence; the WebView is
                    // reloaded on each press.
                    infoWebView.loadData(String.format(htmlTemplate, text), "text/html", "utf-8");

                }
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets a floor of 1 coupon; presses at 1 do nothing. The body mirrors the plus
                // listener step for step.
                if (Integer.parseInt(NoOfCoupons) > 1) {
                    NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) - 1);

                    couponCountText.setText(NoOfCoupons);
                    totalAmount = Integer.parseInt(NoOfCoupons) * couponPrice;

                    try {
                        cancashTotal = Integer.parseInt(NoOfCoupons) * Integer.parseInt(cancashPoints);

                    } catch (Exception e1) {

                        e1.getMessage();
                    }

                    netAmount = totalAmount - Integer.parseInt(cancashAmountValue);
                    String totalAmountCalculated = NumberFormat.getNumberInstance(Locale.US).format(totalAmount);

                    totalAmountText.setText("₹" + totalAmountCalculated);

                    effectivePriceText.getText().toString();


                    int b = Integer.parseInt(NoOfCoupons);

                    int c = b * 1000;

                    int d = netAmount - c;

                    String finalAmount = NumberFormat.getNumberInstance(Locale.US).format(netAmount);

                    btnLogin.setText("Pay Now | ₹" + finalAmount);


                    int f1 = netAmount;

                    int f = Integer.parseInt(cancashPerCoupon);

                    String totalEarnValue = NumberFormat.getNumberInstance(Locale.US).format(d);
                    String totalCashValue = NumberFormat.getNumberInstance(Locale.US).format(cancashTotal);
                    effectivePriceEarnText.setText("₹" + totalEarnValue);
                    effectivePriceText.setText("₹" + c);


                    String text = "In addition to the superb price of ₹" + totalAmountCalculated + " to stay in Luxury hotels all over India. You can use ₹" + cancashPoints + " icanCash as part payment";
                    infoWebView.loadData(String.format(htmlTemplate, text), "text/html", "utf-8");
                }
            }
        });
    }

    /**
     * Confirmation dialog that shows the first-set names read-only and asks for the first-set
     * mobile number again. Only an exact repeat of mobileNumber starts the order request, with the
     * given gender.
     */
    public void checkmobile(final String gender) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);

        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.layoutdialog_mobile, null);

        builder.setView(convertView);

        final EditText fname = (EditText) convertView.findViewById(R.id.edt_firstName);
        final EditText lname = (EditText) convertView.findViewById(R.id.edt_lastName);
        fname.setEnabled(false);
        lname.setEnabled(false);
        final EditText mobile = (EditText) convertView.findViewById(R.id.edt_Mobile);

        fname.setText(firstName);
        lname.setText(lastName);

        // show() builds and displays the dialog in one call. The returned instance is what the
        // close and submit handlers dismiss.
        final AlertDialog alertDialog=  builder.show();


        TextView textclose = (TextView) convertView.findViewById(R.id.cross);


        // Builder changes made after show() only affect dialogs it creates later. The one already
        // on screen keeps the non-cancelable setting, so only the cross or a matching number
        // closes it.
        builder.setCancelable(true);


        textclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


        Button sub = (Button) convertView.findViewById(R.id.submit);
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String dialogNumber = mobile.getText().toString().trim();


                // Checks run in order: empty, not exactly ten digits, different from the number on
                // the form. Each failure leaves the dialog open and moves focus to the form's
                // mobileEdit, not the dialog field.
                if (dialogNumber.length() == 0) {
                    mobileEdit.requestFocus();

                    Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
                } else if (!dialogNumber.matches("[0-9]{10}")) {
                    mobileEdit.requestFocus();

                    Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                } else if (dialogNumber.equalsIgnoreCase(mobileNumber)) {
                    alertDialog.dismiss();
                    // The cart JSON is built at this moment, so it reflects the count and price
                    // current when the user confirms.
                    getOrderId(jsonFormat(), gender);
                } else {
                    mobileEdit.requestFocus();
                    Toast.makeText(myContext, "Please enter same mobile no.", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private GoogleApiClient client;

    private int mHour;
    private int mMinute;


    /**
     * Takes a zero-based Calendar month: 0 gives "Jan" and 11 gives "Dec". Any value outside 0..11
     * falls through to the empty string.
     */
    public String getMonthName(int checkindate) {
        switch (checkindate + 1) {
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
        }
        return "";
    }

    // Start Date
    private int startcurrentYear;
    private int startcurrentMonth;
    private int startcurrentDay;

    private int startminYear;
    private int startminMonth;
    private int startminDay;
    private int startmaxYear;
    private int startmaxMonth;
    private int startmaxDay;
    GregorianCalendar maxCalendar;
    GregorianCalendar currentCalendar;

    /**
     * Last date chosen in pickDate, with a zero-based month. All three stay 0 until the user picks
     * a date.
     */
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;

    /**
     * Opens a date picker limited to today through 180 days ahead. A chosen date is stored in
     * mYear, mMonth and mDay and written as "dd MMM yyyy" text to selectedDate and the date field;
     * the following day goes to nextDayDate.
     */
    private void pickDate() {
        datePickerDialog = new DatePickerDialog(this, R.style.MyDatePickerTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // The month is made one-based and nothing is zero-padded, so single-digit
                        // months and days appear as one digit. The lenient "yyyy-MM-dd" parse
                        // below still reads them.
                        String selectedDate_one = year + "-" + ((monthOfYear + 1)) + "-" + dayOfMonth;

                        mDay = dayOfMonth;
                        mMonth = monthOfYear;
                        mYear = year;

                        selectedDate = String.valueOf(selectedDate_one);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            date = formatter.parse(selectedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Reformatting to "dd MMM yyyy" with US month names gives the form that
                        // compareDate and the Pay handler parse back.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                        try {
                            String formattedDate = dateFormat.format(date);
                            selectedDate = formattedDate;
                        } catch (Exception e) {
                        }

                        Date d = new Date();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        // Adds one calendar day, rolling over month and year ends as Calendar
                        // does.
                        cal.add(Calendar.DATE, 1);
                        Date sdt = cal.getTime();
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy");
                        nextDayDate = sdf1.format(sdt);
                        dateEdit.setText(selectedDate);
                    }
                }, initialYear, initialMonth, initialDay);
        try {
            // The minimum is one second before now, so today stays selectable.
            long myTimeInMillis = new Date().getTime() - 1000;
            datePickerDialog.getDatePicker().setMinDate(myTimeInMillis);
            Calendar maxsDate = Calendar.getInstance();
            // The maximum is 180 days after today.
            maxsDate.add(Calendar.DATE, Integer.parseInt("180"));

            datePickerDialog.getDatePicker().setMaxDate(maxsDate.getTimeInMillis());
        } catch (Exception e) {
            e.getMessage();
        }

        //displaying the dialog
        datePickerDialog.show();
    }


    /**
     * Returns true only when now is before the given moment. The input must contain a space:
     * everything after the last space, such as an AM or PM marker, is cut off before parsing, and
     * with no space substring gets -1 and throws outside the try. The rest is read as 24-hour
     * time, so "02:30 PM" counts as 02:30. An unparseable rest yields false.
     */
    public boolean compareDate(String dateForNotification) {
        boolean inside = false;

        int position = dateForNotification.lastIndexOf(" ");
        String justDate = dateForNotification.substring(0, position);

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        Date dateObject;
        try {
            dateObject = sdf.parse(justDate);
            Date currentDate = new Date();

            inside = currentDate.before(dateObject);
        } catch (Exception e) {
        }

        return inside;
    }

    int initialYear, initialMonth, initialDay;

    /**
     * Fetches the cancash amount for the stored UserId and displays it. It then recomputes total,
     * net, button label and earn figure from it; the counters later reuse the stored values.
     */
    private void getPromoCode() {
        String url;

        url = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/Api/FAQApi/GetCancashAmountForVoucher?userId="
                + genralHelper.loadPreferences("UserId").toString();
        pDialog.setMessage("Please wait...");
        showDialog();
        Log.i("the 2222222", "" + url);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        hideDialog();
                        Log.e("the 3333", "" + response);

                        try {
                            cancashPoints = response.getString("cancashpoint");

                            // Shown before the commas are stripped, so the server's grouping stays
                            // visible, e.g. "- ₹1,500". promoPointValue is bound to the same view
                            // that onCreate hides.
                            promoPointValue.setText("- " + "\u20B9" + cancashPoints);
                            String text = "In addition to the superb price of ₹" + NumberFormat.getNumberInstance(Locale.US).format(couponPrice) + " to stay in Luxury hotels all over India. You can use ₹" + cancashPoints + " icanCash as part payment";
                            infoWebView.loadData(String.format(htmlTemplate, text), "text/html", "utf-8");
                            // Integer.parseInt rejects commas, so "1,500" becomes "1500" before it
                            // is stored. A decimal or other non-integer value would throw
                            // NumberFormatException, which the JSONException catch here does not
                            // handle.
                            cancashPoints = cancashPoints.replace(",", "");

                            cancashAmountValue = cancashPoints;

                            totalAmount = Integer.parseInt(NoOfCoupons) * couponPrice;

                            // With 1 coupon at 2999 and "1500", total is 2999 and net is 1499.
                            netAmount = totalAmount - Integer
                                    .parseInt(cancashAmountValue);
                            String totalAmountCalculated = NumberFormat.getNumberInstance(Locale.US).format(totalAmount);

                            totalAmountText.setText("₹" + totalAmountCalculated);


                            String finalAmount = NumberFormat.getNumberInstance(Locale.US).format(netAmount);

                            btnLogin.setText("Pay Now | ₹" + finalAmount);

                            // The earn figure subtracts cancashPerCoupon once, whatever the count:
                            // a net of 1499 gives 499.
                            int f = netAmount - Integer
                                    .parseInt(cancashPerCoupon);

                            String totalEarnValue = NumberFormat.getNumberInstance(Locale.US).format(f);
                            effectivePriceEarnText.setText("₹" + totalEarnValue);

                            // Overwrites netAmount with count times net; see Mytotalamount.
                            Mytotalamount(
                                    Integer.parseInt(NoOfCoupons), netAmount);

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure hides the progress dialog and toasts Volley's error message.
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Uses a 20-second timeout with zero retries, so a slow server produces one error instead
        // of a repeated GET.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));



        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Fetches coupon details. It sets couponPrice and recomputes total, net and button from the
     * current count and cancashAmountValue, then fills price, description, validity and the terms
     * HTML used by the terms dialog. If this finishes before getPromoCode, net equals total here
     * and is corrected when the cancash response arrives.
     */
    private void getBuyCoupon() {
        String url;

        url = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/CouponApi/GetBuyCouponDetailMobile";
        pDialog.setMessage("Getting...");
        showDialog();
        Log.e("getCouponDetail",
                "URL_LOGIN" + url);


        StringRequest jsonObjReq = new StringRequest(url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        hideDialog();


                        try {



                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(response);
                            // getInt throws if CouponPrice is missing or non-numeric. The catch
                            // then skips every later field, leaving the default price and the
                            // earlier texts.
                            couponPrice = jsonObject.getInt("CouponPrice");
                            totalAmount = Integer.parseInt(NoOfCoupons) * couponPrice;
                            netAmount = totalAmount - Integer.parseInt(cancashAmountValue);
                            totalAmountText.setText("₹" + NumberFormat.getNumberInstance(Locale.US).format(totalAmount));
                            btnLogin.setText("Pay Now | ₹" + NumberFormat.getNumberInstance(Locale.US).format(netAmount));

                            String couponText = jsonObject.getString("CouponText");
                            String validFrom = jsonObject.getString("CouponValidFrom");

                            // Both validity strings go through the helper's dateParser before
                            // display.
                            validFrom = genralHelper.dateParser(validFrom);


                            String validTill = jsonObject.getString("CouponValidTill");
                            validTill = genralHelper.dateParser(validTill);


                            // Stored for ContentDescriptionDialog, which reads the field when it
                            // is created.
                            giftCouponTerms = jsonObject.getString("GiftCouponTerms");
                            String footerTerms = jsonObject.getString("GiftCouponFooterTerms");


                            // The price text uses the Indian English locale, unlike the US
                            // grouping used for totals.
                            Format format = NumberFormat.getNumberInstance(new Locale("en", "in"));

                            format.format(new BigDecimal(couponPrice));

                            couponPriceText.setText(format.format(new BigDecimal(couponPrice)) + "/-");
                            couponTextView.setText(couponText);
                            validTillText.setText("Valid Till " + validTill);

                            validFromText.setText("Valid From " + validFrom);

                            // The on-screen terms line is a fixed sentence, not one of the
                            // server's terms fields.
                            termsText.setText(
                                    "Voucher valid for 11 months across India at all our Partner Hotel(s) and not for any specific Hotel." +
                                            "\n");


                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                // Any failure, timeouts and server errors included, is reported as no connection.
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });



        AppController.getInstance().addToRequestQueue(jsonObjReq, "req_login");
    }

    /**
     * Builds the order payload from the current count and price. TotalAmount and NetAmount are
     * both count times price with no cancash deducted; OrderID and UserID are 0, and CreatedDate
     * is a fixed literal. On a JSONException the partly filled object is still returned.
     */
    private JSONObject jsonFormat() {
        JSONObject addToCart = new JSONObject();
        try {

            addToCart.put("OrderID", 0);
            addToCart.put("UserID", 0);
            addToCart.put("TotalCoupons", Integer.parseInt(NoOfCoupons));

            addToCart.put("TotalAmount", Integer.parseInt(NoOfCoupons) * couponPrice);
            addToCart.put("NetAmount", Integer.parseInt(NoOfCoupons) * couponPrice);
            addToCart.put("CreatedDate", "2016-02-18");
            addToCart.put("Status", "");
            addToCart.put("EntityKey", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return addToCart;
    }

    /**
     * Builds a registration payload from the given values under the server's keys. A null value
     * leaves its key out, because JSONObject.put removes a key when given null.
     */
    private JSONObject jsonFormat2(String gender, String firstname, String lastname, String mobile, String emailid) {
        JSONObject addToCart = new JSONObject();
        try {

            addToCart.put("Gender", gender);
            addToCart.put("FirstName", firstname);
            addToCart.put("LastName", lastname);
            addToCart.put("Phone1", mobile);
            addToCart.put("Email", emailid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return addToCart;
    }

    /**
     * Saves the userModel fields of a login response into preferences, then branches on
     * LastLoginTime and fromLoginFlag. A flag of "True" restarts Buy_Coupons_Without_Login and
     * finishes this screen; a null flag stores a profile photo and requests an order id; any other
     * flag does nothing more. A missing key throws JSONException, which stops the method at that
     * point.
     */
    private void jsonParsing(JSONObject response) {
        try {
            // Static marker shared through GeneralHelper. It is set before any parsing, so it
            // changes even if parsing later fails.
            GeneralHelper.data = "FROM_LOGIN";
            JSONObject userModel = response.getJSONObject("userModel");
            genralHelper.savePreferences("UserId", userModel.getString("UserId").toString());
            genralHelper.savePreferences("UserName", userModel.getString("UserName").toString());
            genralHelper.savePreferences("Password", userModel.getString("Password").toString());
            genralHelper.savePreferences("Gender", userModel.getString("Gender").toString());
            genralHelper.savePreferences("FirstName", userModel.getString("FirstName").toString());
            genralHelper.savePreferences("LastName", userModel.getString("LastName").toString());
            genralHelper.savePreferences("Phone1", userModel.getString("Phone1").toString());
            genralHelper.savePreferences("Email", userModel.getString("Email").toString());
            // Address, State, City and Zip pass through the helper's checkNull before being saved.
            genralHelper.savePreferences("UserAddress",
                    genralHelper.checkNull(userModel.getString("Address").toString()));
            genralHelper.savePreferences("UserState",
                    genralHelper.checkNull(userModel.getString("State").toString()));
            genralHelper.savePreferences("UserCity",
                    genralHelper.checkNull(userModel.getString("City").toString()));
            genralHelper.savePreferences("UserPin",
                    genralHelper.checkNull(userModel.getString("Zip").toString()));

            // Compared with the text "null" because a JSON null read with getString comes back as
            // that text. When it matches, nothing after the saves happens.
            if (!userModel.getString("LastLoginTime").toString().equalsIgnoreCase("null")) {
                if (fromLoginFlag != null) {
                    if (fromLoginFlag.equals("True")) {
                        Intent intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                        intent.putExtra("FROM_LOGIN_Buy", "true");
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        finish();
                    }
                } else {
                    // A server picture is stored as it is, with a non-empty Profile_remove marker.
                    // Otherwise a built-in avatar is chosen by the just-saved Gender, with "F"
                    // picking the woman image, then encoded and stored with an empty marker.
                    if (!userModel.getString("ProfilePic").toString().equals("")
                            && !userModel.getString("ProfilePic").toString().equals("null")) {
                        genralHelper.savePreferences("ProfilePhoto", userModel.getString("ProfilePic").toString());
                        genralHelper.savePreferences("Profile_remove", "qweqw12323");
                    } else {
                        // no profile picture on the server: store a default avatar by gender
                        Bitmap bitmap = genralHelper.loadPreferences("Gender").equals("F")
                                ? BitmapFactory.decodeResource(myContext.getResources(), R.drawable.woman)
                                : BitmapFactory.decodeResource(myContext.getResources(), R.drawable.mannnnn);
                        String encodedImage = genralHelper.encodeTobase64(bitmap);
                        genralHelper.savePreferences("Profile_remove", "");
                        genralHelper.savePreferences("ProfilePhoto", encodedImage.toString());
                    }
                    // Orders with the gender from the response, though the Gender extra built in
                    // getOrderId still comes from the activity's gender field.
                    getOrderId(jsonFormat(), userModel.getString("Gender").toString());
                }
            }

            if (!genralHelper.loadPreferences("UserId").equals(null)) {
                genralHelper.loadPreferences("UserId").equals("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the cart JSON. On status SUCCESS it starts Giftpayment with the order id and all form
     * values as extras; FAIL toasts the message, and any other status does nothing. The
     * errorMessage field carries the order id on success and the failure text otherwise.
     */
    private void getOrderId(JSONObject addToCartRequest, final String gender) {
        String url;

        url = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/BuyCoupens/GetOrderIDMobile";
        Log.e("Alex", "Alex" + url);
        pDialog.setMessage("Fetching Order Id...");
        showDialog();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,
                addToCartRequest, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                hideDialog();
                try {

                    orderId = response.getString("errorMessage");

                    final String status = response.getString("status");

                    if (status.equals("SUCCESS")) {

                        Intent help = new Intent(myContext,
                                Giftpayment.class);

                        help.putExtra("ORDER_ID", orderId);

                        help.putExtra("NO_OF_COUPONS", NoOfCoupons);


                        help.putExtra("FIRST_NAME", firstName);
                        help.putExtra("LAST_NAME", lastName);

                        // AMOUNT is netAmount as it stands when the response arrives, not the
                        // cart's NetAmount.
                        help.putExtra("AMOUNT", Integer.toString(netAmount));


                        help.putExtra("FIRST_NAME1", firstName1);
                        help.putExtra("LAST_NAME1", lastName1);
                        help.putExtra("MOBILE_NUMBER", mobileNumber);
                        help.putExtra("MOBILE_NUMBER1", mobileNumber1);
                        help.putExtra("IS_NOTIFY_ON_REGISTERED_NUMBER", isNotifyOnRegisteredNumber);

                        // Uses the activity's gender field rather than this method's gender
                        // parameter.
                        help.putExtra("Gender", Buy_Gift_a_Stay_Coupons.this.gender);
                        help.putExtra("Gender1", secondGender);
                        // "Email" carries the second set's address; the first set's address goes
                        // in EMAIL_ID below.
                        help.putExtra("Email", emailAddress1);

                        help.putExtra("Gift_Buy", "True");

                        help.putExtra("gift_value", true);


                        // With check_box ticked, the date and time texts are forwarded. The time
                        // is parsed and re-emitted with the same "hh:mm aaa" US pattern, which
                        // normalises it, e.g. "2:05 pm" becomes "02:05 PM". The text must be in
                        // that form, as both onCreate and the time picker write it.
                        if (check_box.isChecked() == true) {
                            help.putExtra("check_value", true);
                            help.putExtra("date_value", dateEdit.getText().toString());
                            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aaa", Locale.US);
                            SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm aaa", Locale.US);
                            Date date = null;
                            try {
                                date = inputFormat.parse(timeEdit.getText().toString());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String output = outputFormat.format(date);
                            help.putExtra("time_value", output);
                        } else {
                            help.putExtra("check_value", false);
                        }

                        // EMAIL_ID uses the typed first-set email, falls back to the stored Email
                        // preference, and is empty when the preference holds the text "null".
                        if (!emailAddress.isEmpty()) {
                            String emailid = emailAddress;
                            help.putExtra("EMAIL_ID", emailid);
                        } else if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")) {
                            String emailid = "";
                            help.putExtra("EMAIL_ID", emailid);
                        } else {
                            String emailid = genralHelper.loadPreferences("Email").toString();
                            help.putExtra("EMAIL_ID", emailid);
                        }

                        startActivity(help);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    } else if (status.equals("FAIL")) {

                        Toast.makeText(myContext, orderId + "", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
        // Same single-attempt, 20-second policy as the other requests, so Volley does not resend
        // an order request on its own.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }



    /**
     * Binds views, starts both startup requests, seeds the date and time fields with now, and
     * attaches all listeners. Volley by default delivers responses on this main thread, so they
     * run only after this method returns and every field they touch is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buy_gift_a_stay_coupons);
        myContext = Buy_Gift_a_Stay_Coupons.this;
        genralHelper = new GeneralHelper(myContext);


        Calendar newcal = Calendar.getInstance();
        System.out.println("Current time => " + newcal.getTime());

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // selectedDate starts as today in "dd MMM yyyy", the form the Pay handler parses, so
        // paying without opening the picker uses today.
        selectedDate = sdf.format(newcal.getTime());

        currentCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
        startcurrentYear = currentCalendar.get(Calendar.YEAR);
        startcurrentMonth = currentCalendar.get(Calendar.MONTH);
        startcurrentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

        maxCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
        maxCalendar.setTime(new Date());
        startmaxYear = 2025;
        startmaxMonth = maxCalendar.get(Calendar.MONTH);
        startmaxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);


        fromLoginFlag = getIntent().getStringExtra(
                "FROM_LOGIN_Buy");

        rootLayout = (LinearLayout) findViewById(R.id.l);
        couponPriceText = (TextView) findViewById(R.id.textView13);
        promoPointNewText = (TextView) findViewById(R.id.Promopointnew);
        promoPointLabel = (TextView) findViewById(R.id.Promopoint);
        couponTextView = (TextView) findViewById(R.id.textView155);
        validTillText = (TextView) findViewById(R.id.txt_valid_date);
        validFromText = (TextView) findViewById(R.id.txt_valid_Fromdate);
        termsText = (TextView) findViewById(R.id.txt_tearms1);
        infoWebView = (WebView) findViewById(R.id.textonly);
        new WebView(this).getSettings();


        check_acceptcancash = (CheckBox) findViewById(R.id.check_acceptcancash);
        cancashCheckboxText = (TextView) findViewById(R.id.txt_checkboxcancash);

        check_acceptcancash.setVisibility(View.GONE);
        cancashCheckboxText.setVisibility(View.GONE);

        infoWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Clears the WebView cache on each creation, then enables zoom controls and DOM storage
        // for the info text.
        infoWebView.clearCache(true);
        infoWebView.getSettings().setBuiltInZoomControls(true);
        infoWebView.getSettings().setBuiltInZoomControls(true);
        infoWebView.getSettings().setDomStorageEnabled(true);

        firstNameEdit = (EditText) findViewById(R.id.edt_firstName);
        lastNameEdit = (EditText) findViewById(R.id.edt_lastName);
        mobileEdit = (EditText) findViewById(R.id.edt_mobile);
        emailEdit = (EditText) findViewById(R.id.edt_email);
        effectivePriceText = (TextView) findViewById(R.id.Effectiveprice);

        dateEdit = (MaterialEditText) findViewById(R.id.singledate);
        timeEdit = (MaterialEditText) findViewById(R.id.time);
        // Bound to the same view id as promoPointLabel, so hiding that label below also hides the
        // deduction text getPromoCode writes here.
        promoPointValue = (TextView) findViewById(R.id.Promopoint);

        firstName1Edit = (EditText) findViewById(R.id.edt_firstName1);
        lastName1Edit = (EditText) findViewById(R.id.edt_lastName1);
        mobile1Edit = (EditText) findViewById(R.id.edt_mobile1);
        email1Edit = (EditText) findViewById(R.id.edt_email1);
        totalAmountText = (TextView) findViewById(R.id.Total_amount);
        effectivePriceEarnText = (TextView) findViewById(R.id.Effectiveprice_earn);
        emailText = (TextView) findViewById(R.id.txt_email1);

        maleRadio = (RadioButton) findViewById(R.id.radiomale);
        femaleRadio = (RadioButton) findViewById(R.id.radioFemale);

        maleRadioSecond = (RadioButton) findViewById(R.id.radiomale1);
        femaleRadioSecond = (RadioButton) findViewById(R.id.radioFemale1);

        check_notifyOnNumber = (CheckBox) findViewById(R.id.check_notifyOnNumber);
        check_box = (CheckBox) findViewById(R.id.check_notifyOnNumbe1);

        plusButton = (ImageView) findViewById(R.id.plus);
        minusButton = (ImageView) findViewById(R.id.minus);
        couponCountText = (TextView) findViewById(R.id.noofcoupns);
        btnLogin = (Button) findViewById(R.id.btnLogin);

        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("Gift a Stay");

        dateEdit.setText(selectedDate);

        genralHelper = new GeneralHelper(myContext);
        // progress dialog..
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        getBuyCoupon();
        promoPointNewText.setVisibility(View.GONE);
        promoPointLabel.setVisibility(View.GONE);

        noOfCoupons = new ArrayList<String>();
        firstname = new ArrayList<String>();
        lastname = new ArrayList<String>();
        mobileno = new ArrayList<String>();
        email = new ArrayList<String>();
        gender111 = new ArrayList<String>();

        // Runs alongside getBuyCoupon. Its response reads htmlTemplate, which is assigned later in
        // this method; that is fine because responses arrive only after onCreate returns.
        getPromoCode();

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
        setupCounterListeners();
        CheckBox_accept = (CheckBox) findViewById(R.id.check_accept);
        termsLink = (TextView) findViewById(R.id.txt_checkbox3);


        // Wraps the info sentence in justified black HTML; the single %s receives it.
        htmlTemplate = "<html><body style=\"text-align:justify\"><font color='Black'><font size='3'> %s </font></font></body></Html>";

        Calendar cal = Calendar.getInstance();
        String currentTimesas = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);

        SimpleDateFormat dfs1 = new SimpleDateFormat("hh:mm aaa", Locale.US);
        SimpleDateFormat dfsp = new SimpleDateFormat("HH:mm");

        try {
            Date date = dfsp.parse(currentTimesas);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal1 = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss aaa");
        // Current time in 12-hour US form, e.g. 14:05 becomes "02:05 PM". That is the form the
        // time field and the Pay handler's parse expect.
        String strDate = dfs1.format(cal1.getTime());

        currentTimesas = strDate;

        currentTime = currentTimesas;

        timeEdit.setText(currentTime);

        // Ticking check_box locks the date and time fields and unticking unlocks them. getOrderId
        // forwards those texts only while it is ticked.
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton checkboxView, boolean isChecked) {

                if (isChecked) {

                    dateEdit.setClickable(false);
                    timeEdit.setClickable(false);
                    dateEdit.setEnabled(false);
                    timeEdit.setEnabled(false);
                } else {
                    dateEdit.setEnabled(true);
                    dateEdit.setClickable(true);
                    timeEdit.setClickable(true);
                    timeEdit.setEnabled(true);
                }
            }
        });


        timeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker starts at the current hour and minute, in 12-hour mode because of the
                // false argument. The same Calendar instance is then updated with the choice.
                final Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                int seconds = cal.get(Calendar.AM_PM);

                TimePickerDialog dpd = new TimePickerDialog(Buy_Gift_a_Stay_Coupons.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        ViewGroup contentView = (ViewGroup) view.getChildAt(0);

                        final Calendar c = cal;
                        c.set(Calendar.MINUTE, minute);
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);

                        // Calendar.HOUR is 0 for both midnight and noon, so 0 is shown as 12.
                        // hourOfDay 0 gives "12:mm AM", 12 gives "12:mm PM", and 13 with minute 5
                        // gives "01:05 PM".
                        String output = pad(c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR)) + ":"
                                + pad(c.get(Calendar.MINUTE)) + " "
                                + updateTime(hourOfDay, minute);
                        Log.e("time", output);

                        // Combined with selectedDate here, though the Pay handler rebuilds
                        // dateTime itself before parsing.
                        dateTime = selectedDate + " " + output;

                        timeEdit.setText(output.trim());

                    }
                }, hour, minute, false);
                dpd.setTitle("Select Time");
                dpd.show();
            }
        });

        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate();
            }
        });


        // When the stored Email is the text "null", the email field is cleared. Otherwise the
        // email label and terms link get their resource texts.
        if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")) {
            emailEdit.setText("");

        } else {
            emailText.setText(R.string.label_testinghtmltags);
            termsLink.setText(R.string.label_terms);

        }

        // Keeps the second set's radios exclusive by hand: checking one unchecks the other. The
        // listener acts only on checks, so an uncheck on its own changes nothing.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    maleRadioSecond.setChecked(maleRadioSecond == buttonView);
                    femaleRadioSecond.setChecked(femaleRadioSecond == buttonView);
                }
            }
        };


        maleRadioSecond.setOnCheckedChangeListener(listener);
        femaleRadioSecond.setOnCheckedChangeListener(listener);


        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopUpContentDescription();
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
                // Whatever the comparison with the stored Phone1 gives, each edit ends with
                // check_notifyOnNumber hidden.
                if (mobileEdit.getText().toString().trim().equalsIgnoreCase(genralHelper.loadPreferences("Phone1").toString().trim())) {


                } else {

                }
                check_notifyOnNumber.setVisibility(View.GONE);
            }
        });

        // Reads both field sets into fields and validates them in a fixed order, with one toast
        // for the first failure. It then requires the terms box and a future moment before handing
        // over to checkmobile.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "1"-suffixed views feed firstName1, lastName1 and mobileNumber1, while
                // emailEdit feeds emailAddress. getOrderId forwards these under matching extra
                // names.
                firstName1 = firstName1Edit.getText().toString();
                Log.d("first name", firstName1);
                lastName1 = lastName1Edit.getText().toString();
                Log.d("user_mobile1", lastName1);
                mobileNumber1 = mobile1Edit.getText().toString();
                Log.d("user_mobile1", mobileNumber1);
                emailAddress = emailEdit.getText().toString();
                Log.d("user_email1 ", emailAddress);


                // "male" is only a placeholder. The second-set checks below replace it, and
                // validation rejects a press with neither radio checked.
                secondGender = "male";
                // gender keeps its previous value when neither first-set radio is checked;
                // validation stops such a press anyway.
                if (maleRadio.isChecked()) {
                    gender = "M";
                } else if (femaleRadio.isChecked()) {
                    gender = "F";
                }


                firstName = firstNameEdit.getText().toString();
                lastName = lastNameEdit.getText().toString();
                mobileNumber = mobileEdit.getText().toString();
                emailAddress1 = email1Edit.getText().toString();
                secondGender = "male";
                if (maleRadioSecond.isChecked()) {
                    secondGender = "M";
                } else if (femaleRadioSecond.isChecked()) {
                    secondGender = "F";
                }


                firstname.add(firstName);
                firstname.add(firstName1);
                lastname.add(lastName);
                lastname.add(lastName1);
                mobileno.add(mobileNumber);
                mobileno.add(mobileNumber1);
                email.add(emailAddress);
                email.add(emailAddress1);
                gender111.add(gender);
                gender111.add(secondGender);

                // The date and time texts joined by a space satisfy compareDate's need for a
                // space.
                String compareDate = dateEdit.getText().toString().trim() + " " + timeEdit.getText().toString().trim();
                boolean isAfterDate = compareDate(compareDate);
                // Checks run in order: first-set name, surname, mobile, email and gender, then the
                // same for the second set. A mobile number must be exactly ten digits, so "98765
                // 43210" or a number with a leading + code fails.
                if (firstName.length() == 0) {
                    firstNameEdit.requestFocus();
                    Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT).show();
                } else if (lastName.length() == 0) {
                    lastNameEdit.requestFocus();
                    Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT).show();
                } else if (mobileNumber.length() == 0) {
                    mobileEdit.requestFocus();
                    Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();

                } else if (!mobileNumber.matches("[0-9]{10}")) {
                    mobileEdit.requestFocus();

                    Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();

                } else if (!emailAddress.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
                    emailEdit.requestFocus();

                    Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();

                } else if (maleRadio.isChecked() == false && femaleRadio.isChecked() == false) {
                    Toast.makeText(myContext, "Please select gender", Toast.LENGTH_SHORT).show();
                } else if (firstName1.length() == 0) {
                    firstName1Edit.requestFocus();
                    Toast.makeText(myContext, "Please enter Your First Name.", Toast.LENGTH_SHORT).show();
                } else if (lastName1.length() == 0) {
                    lastName1Edit.requestFocus();
                    Toast.makeText(myContext, "Please enter Your Last Name.", Toast.LENGTH_SHORT).show();
                } else if (mobileNumber1.length() == 0) {
                    mobile1Edit.requestFocus();
                    Toast.makeText(myContext, "Please enter Your Mobile number.", Toast.LENGTH_SHORT).show();

                } else if (!mobileNumber1.matches("[0-9]{10}")) {
                    mobile1Edit.requestFocus();

                    Toast.makeText(myContext, "Please enter Your valid mobile no.", Toast.LENGTH_SHORT).show();

                } else if (!emailAddress1.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
                    email1Edit.requestFocus();

                    Toast.makeText(myContext, "Please enter Your valid email id", Toast.LENGTH_SHORT).show();

                } else if (maleRadioSecond.isChecked() == false && femaleRadioSecond.isChecked() == false) {
                    CheckBox_accept.requestFocus();
                    Toast.makeText(myContext, "Please select Your gender", Toast.LENGTH_SHORT).show();
                } else {

                    // Terms acceptance is checked only after every field passes; the terms
                    // dialog's agree button ticks this box.
                    if (CheckBox_accept.isChecked() == true) {

                        {

                            SimpleDateFormat dateFormat = new SimpleDateFormat(
                                    "dd MMM yyyy hh:mm aaa", Locale.US);


                            SimpleDateFormat timedateFormat = new SimpleDateFormat(
                                    "HH:mm:ss");

                            // dateTime joins the picked or default date with the time text, in the
                            // "dd MMM yyyy hh:mm aaa" US form parsed next.
                            dateTime = selectedDate + " " + timeEdit.getText().toString().trim();

                            Date correcTime = null;

                            Date timeNewString = null;

                            Date formatedDate = null;

                            try {
                                // A parse failure leaves correcTime null.
                                correcTime = dateFormat.parse(dateTime);


                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }

                            try {
                                // Now is formatted and parsed back with the same pattern, dropping
                                // seconds, so the comparison works to the minute.
                                String CurrentTime = dateFormat.format(new Date());
                                formatedDate = dateFormat.parse(CurrentTime);
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                            }


                            Date dateNew = Calendar.getInstance().getTime();
                            try {

                                timeNewString = dateFormat.parse(currentTime);
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            // Only a moment strictly before the current minute is rejected. With
                            // 10:30 AM chosen, a press at 10:30:45 still continues to checkmobile;
                            // a press at 10:31 shows the notification dialog and stops.
                            if (formatedDate.after(correcTime)) {
                                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(myContext);

                                // view setup
                                LayoutInflater inflater = getLayoutInflater();
                                View convertView = inflater.inflate(R.layout.layoutdialog_notification, null);
                                builder.setView(convertView);

                                TextView closeText = (TextView) convertView.findViewById(R.id.cross);

                                builder.setCancelable(false);

                                // The dialog is non-cancelable, so only the cross closes it. The
                                // user must then change the date or time and press Pay again.
                                final android.app.AlertDialog alertDialog =  builder.show();

                                closeText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            } else {

                                checkmobile(gender);
                            }

                        }

                    } else {
                        CheckBox_accept.requestFocus();
                        Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // centerLayout is bound to R.id.left and leftLayout to R.id.center. Only leftLayout gets a
        // listener here, and it opens NewsLetter.
        centerLayout = (RelativeLayout) findViewById(R.id.left);
        leftLayout = (RelativeLayout) findViewById(R.id.center);
        rightLayout = (RelativeLayout) findViewById(R.id.right);

        // Center layout ....


        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myContext, NewsLetter.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        // Finishes the one origin activity named by an extra in this intent, through that class's
        // static activity reference, then closes this screen. The extra is removed, so a second
        // tap, or an intent with none of these extras, returns without closing anything.
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getIntent().hasExtra("My_Coupons")) {
                    getIntent().removeExtra("My_Coupons");
                    My_Coupons.activity.finish();
                } else if (getIntent().hasExtra("Buy_Coupons_Without_Login")) {
                    getIntent().removeExtra("Buy_Coupons_Without_Login");
                    Buy_Coupons_Without_Login.activity.finish();
                } else if (getIntent().hasExtra("Refund_Coupns")) {
                    getIntent().removeExtra("Refund_Coupns");
                    RefundCoupns.activity.finish();
                } else if (getIntent().hasExtra("My_profile")) {
                    getIntent().removeExtra("My_profile");
                    MyProfile.activity.finish();
                } else if (getIntent().hasExtra("Account_details")) {
                    getIntent().removeExtra("Account_details");
                    Account_details.activity.finish();
                } else {
                    return;
                }
                onBackPressed();
                // Set after finish() has been requested; the activity closes only once this
                // handler returns, so the value is already in place then.
                GeneralHelper.data = "FootertoSearch";

                overridePendingTransition(R.anim.left_in, R.anim.left_out);

            }
        });
    }

    /**
     * Guarded so the two startup requests can share one dialog without showing it twice. The first
     * response to arrive hides it even while the other request is still pending.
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
     * Builds and shows the terms dialog. The no-title feature is requested before show, because
     * window features must be set before the content view, which the dialog's onCreate sets during
     * show. The focus flags are cleared afterwards so the window can take focus and keyboard
     * input.
     */
    private void openPopUpContentDescription() {
        termsDialog = new ContentDescriptionDialog(myContext, true, 1);
        termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        termsDialog.getWindow().setGravity(Gravity.CENTER);
        termsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        termsDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        termsDialog.show();
        termsDialog.getWindow().clearFlags
                (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    // DIALOG - OPEN POPUP FOR CONTENT DESCRIPTION
    private class ContentDescriptionDialog extends android.app.Dialog {
        ScrollView contentScroll;
        RelativeLayout dialogMainLayout;
        boolean showAgree = false;

        private Context myCityDialogContext;
        private int myFlagForCityOther;

        public ContentDescriptionDialog(Context context, boolean isAgreeShow,
                                        int flagForCity) {
            super(context);
            myCityDialogContext = context;
            showAgree = isAgreeShow;
            myFlagForCityOther = flagForCity;
        }

        /**
         * Loads giftCouponTerms into the WebView; it is still null if the coupon details have not
         * loaded yet. The agree button ticks the Pay screen's terms box and the second button
         * unticks it; tapping the main layout or the close icon just dismisses.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.registrationpopup);
            dialogMainLayout = (RelativeLayout) findViewById(R.id.dialog_main);
            contentScroll = (ScrollView) findViewById(R.id.scrollView);
            ImageView closeButton = (ImageView) findViewById(R.id.cross_close);
            WebView webView = (WebView) findViewById(R.id.webView_new);
            webView.getSettings().setDefaultTextEncodingName("utf-8");

            final com.rey.material.widget.Button acceptButton = (com.rey.material.widget.Button) findViewById(R.id.btn_agree);
            final com.rey.material.widget.Button btn_addwishlist2222 = (com.rey.material.widget.Button) findViewById(R.id.btn_addWishlist2222);

            webView.loadData(giftCouponTerms, "text/html; charset=utf-8", null);

            btn_addwishlist2222.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox_accept.setChecked(false);
                    termsDialog.dismiss();
                }
            });

            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox_accept.setChecked(true);
                    termsDialog.dismiss();
                }
            });

            // Action on dialog click..
            dialogMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    termsDialog.dismiss();
                    termsDialog.cancel();
                }
            });

            // Close button action
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    termsDialog.dismiss();
                }
            });
        }
    }

    /**
     * Left-pads a one-character string with "0": "7" gives "07" and "" gives "0". Anything two
     * characters or longer, such as "12", is returned unchanged.
     */
    private String setDateFormat(String data) {
        String formattedData = "";
        if (data.length() < 2)
            formattedData = formattedData + "0" + data;
        else
            formattedData = data;

        return formattedData;
    }

    /**
     * Finishes explicitly after the default back handling and plays the right-slide animation
     * pair, the reverse of the left pair used when opening screens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow behaves like back.
        if (id == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a 24-hour value to its marker: 0 to 11 give "AM" and 12 to 23 give "PM"; values above
     * 23 also give "PM".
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
     * Pads 0 to 9 to two digits, so 5 becomes "05". Negative numbers also get the prefix, so -5
     * gives "0-5".
     */
    public String pad(int c) {
        if (c >= 10) {
            return Integer.toString(c);
        } else {
            return "0" + Integer.toString(c);
        }
    }

    /**
     * Posts a registration payload. On SUCCESS, when a UserId is stored and Firebase has a token,
     * it registers the token with sendtoken. FAIL, other statuses and network errors only close
     * the progress dialog.
     */
    private void userRegistration(JSONObject addToCartRequest, final int index) {

        String url;

        url = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/Registrationapi/MobileRegisterAndroid";
        pDialog.setMessage("Registering new user...");
        showDialog();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, addToCartRequest, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                hideDialog();
                try {

                    final String errorObject = response.getString("errorMessage");
                    final String status = response.getString("status");

                    if (errorObject.contains("already")) {

                    }

                    if (status.equals("SUCCESS")) {


                        // getToken returns null while no token has been issued yet, and nothing is
                        // sent in that case.
                        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

                        if (!genralHelper.loadPreferences("UserId").equals(null)
                                && !genralHelper.loadPreferences("UserId").equals("")) {
                            if (refreshedToken != null) {
                                System.out.println("Registration--->");
                                sendtoken(genralHelper.loadPreferences("UserId"), refreshedToken);
                            }
                        }
                    } else if (status.equals("FAIL")) {


                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                hideDialog();

            }
        });


        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));



        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Registers the push token for a user with a GET, appending the id and token to the query
     * without URL encoding. The reply is only checked for being JSON, and failures are only
     * logged.
     */
    public void sendtoken(final String userId, String TokenId) {

        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/AppPush/PushInsertUUID?UserId="
                + userId + "&UUID=" + TokenId;

        Log.e("RefundRequest",
                "URL_RefundRequest " + url);
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("Jane Doe", "response " + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
            }

        }) {

        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "register_uuui_id");
    }


}
