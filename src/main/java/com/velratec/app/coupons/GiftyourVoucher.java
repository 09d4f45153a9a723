/*
 * Lets a logged-in user gift one of their existing vouchers to another person. onCreate loads the
 * voucher's display details and the user's transferable codes into the spinner, fills in today's
 * date and the current time, and wires every listener. The transfer button checks the form in a
 * fixed order, refuses a recipient number equal to the registered one, and then Tranferapi posts
 * everything as query parameters; on success openPopUp3 shows a dialog that leads back to
 * MainActivity. All requests share one progress dialog through showDialog and hideDialog.
 * couponCode comes from the spinner, and giftTerms is null until the details response arrives.
 */
package com.velratec.app.coupons;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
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
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are assigned in onCreate and then read later by Volley callbacks and click
 * listeners, so onCreate must finish its lookups before any of those can run.
 */
public class GiftyourVoucher extends AppCompatActivity {

    public Toolbar sToolbar;
    LinearLayout scheduleLayout;
    /**
     * getOrderId passes these string values unchanged as extras; no shown code changes them after
     * they are set here.
     */
    private String NoOfCoupons = "1", isNotifyOnRegisteredNumber = "False";
    TextView titleText, priceText, couponText, validTillText, validFromText, termsText;
    /**
     * Evaluated once when the activity object is built, before onCreate, so a later theme switch
     * is not reflected in it.
     */
    boolean isLightTheme = ThemeManager.getInstance().getCurrentTheme() == 0;
    MaterialEditText dateEdit, timeEdit;
    TextView noOfCouponsView;
    /**
     * The startcurrent*, startmin* and startmax* ints are day, month and year triples for the date
     * picker's initial date and allowed range. Months are zero-based, as Calendar.MONTH returns
     * them.
     */
    private int startmaxYear;
    private int startmaxMonth;
    private GoogleApiClient client;

    private String selected_startdate;
    private int startcurrentYear;
    private int startcurrentMonth;
    private int startcurrentDay;
    private int startminYear;
    private int startminMonth;
    ImageView plusButton, minusButton;
    /**
     * The transfer click handler fills firstName, lastName, recipientMobile, recipientEmail and
     * gender just before calling Tranferapi. registeredMobile is loaded once in onCreate, and
     * timeValue is written only by getOrderId, in 24-hour form.
     */
    String firstName, lastName, recipientMobile, recipientEmail, registeredMobile, timeValue, gender,fromLoginBuy,currentDateString;
    Cancledialog cancelDialog;
    private ArrayList<String> noOfCoupons;
    /**
     * Shared by checkmobile and the terms click handler; each one assigns a fresh builder before
     * showing it.
     */
    Dialog.Builder dialogBuilder = null;
    EditText firstNameEdit, lastNameEdit, mobileEdit, emailEdit;
    GregorianCalendar dateCalendar, minDateCalendar, maxDateCalendar;
    TextView emailHintView,termsCheckText;
    RadioButton maleRadio, femaleRadio;
    private Context myContext;
    /**
     * couponCode is the part of the selected spinner text before the first '-'. giftTerms holds
     * HTML from the details response and stays null until that response is parsed.
     */
    String couponCode,giftTerms;
    CustomSpinnerAdapter couponAdapter;
    private Spinner spn_label;
    private Spinner spin_noOfCoupon;
    private GeneralHelper genralHelper;
    private ProgressDialog pDialog;
    /**
     * Replaced with a new list on each successful getCouponList response; the spinner adapter
     * holds a reference to that same list.
     */
    private ArrayList<String> couponList;
    private CheckBox check_notifyOnNumber, check_box,CheckBox_accept;
    private int startminDay;
    private int startmaxDay;
    private Button TranferButton;
    RelativeLayout leftLayout;

    /**
     * Fetches the voucher's price, text, validity dates and gift terms with a GET and writes them
     * into the header views. Volley delivers the callback on the main thread, so the views can be
     * updated directly.
     */
    private void getBuyCoupon() {
        pDialog.setMessage("Getting...");
        showDialog();

        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetBuyCouponDetailMobile";

        Log.e("getCouponDetail", "URL_LOGIN" + URL_LOGIN);


        StringRequest getCoupenListRequest = new StringRequest(Request.Method.GET,
                URL_LOGIN, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                hideDialog();

                try {

                    // Every key is read before any view is set, so one missing or mistyped key
                    // throws JSONException and leaves all four views unchanged.
                    JSONObject jObj = new JSONObject(response);

                    int couponPrice = jObj.getInt("CouponPrice");
                    String coupenText = jObj.getString("CouponText");
                    String validFrom = genralHelper.dateParser(jObj.getString("CouponValidFrom"));
                    String validTill = genralHelper.dateParser(jObj.getString("CouponValidTill"));
                    // Stored for the terms dialog, which refuses to open while this is still null.
                    giftTerms = jObj.getString("GiftCouponTerms");
                    // The value is discarded, but the key must still be present, because getString
                    // throws when it is missing and that would skip the setText calls below.
                    jObj.getString("GiftCouponFooterTerms");

                    // A price of 500 shows as "500/-".
                    priceText.setText(couponPrice + "/-");
                    couponText.setText(coupenText);
                    validTillText.setText("Valid Till " + validTill);
                    validFromText.setText("Valid From " + validFrom);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Any Volley failure, including a server error status, ends in the same connection
                // toast.
                Log.e("error TAG", "Login Error: " + error.getMessage());

                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(getCoupenListRequest,
                "req_login");
    }

    /**
     * Loads the codes the stored user can transfer and hands the JSON array to showCouponList for
     * the spinner.
     */
    private void getCouponList() {
        pDialog.setMessage("Fetching coupons...");
        showDialog();

        // The stored UserId is appended to the query as it is, without URI encoding.
        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Wishlist/GetUserCouponsListForTransfer?UserID=" + genralHelper.loadPreferences("UserId").toString();
        StringRequest getCoupenListRequest = new StringRequest(Request.Method.GET,
                URL_LOGIN, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                hideDialog();

                try {

                    JSONArray jsonArray = new JSONArray(response);
                    // A fresh list is made for each response, so calling this again replaces the
                    // spinner contents instead of appending to them.
                    couponList = new ArrayList<String>();
                    couponList.clear();
                    showCouponList(jsonArray);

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

        // A 20 s timeout with zero retries means a slow server produces one error callback rather
        // than a repeated request.
        getCoupenListRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000, //20 seconds
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(getCoupenListRequest,
                "req_login");
    }

    /**
     * Collects each element's CouponCodeDate string, then binds a new adapter and selection
     * listener to spn_label.
     */
    private void showCouponList(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            // The try sits inside the loop, so one bad element is skipped while the rest are still
            // added.
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                couponList.add(jsonObject.getString("CouponCodeDate").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        couponAdapter = new CustomSpinnerAdapter(myContext,
                couponList);

        spn_label.setAdapter(couponAdapter);
        spn_label.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

            }

            @Override
            public void onItemSelected(Spinner view, View selectedItemView,
                                       int position, long id) {
                // Splitting on '-' keeps the leading code; for "ABC12-xyz", couponCode becomes
                // "ABC12". Text with no '-' is kept whole.
                String couponCode = spn_label.getSelectedItem().toString();
                String arrCoupenCodeValue[] = couponCode.split("-");
                GiftyourVoucher.this.couponCode = arrCoupenCodeValue[0];

                if (!couponList.get(position).equalsIgnoreCase(
                        "Select a Voucher Code")) {
                }


            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }


    /**
     * Sends the transfer as a POST with no body, carrying every value in the query string. Sender
     * values come from preferences, recipient values from the fields captured by the click
     * handler, and the code from the spinner selection. It always returns null.
     */
    public Void Tranferapi(){

        String UserId = genralHelper.loadPreferences("UserId").toString();
        String FirstName = genralHelper.loadPreferences("FirstName").toString();
        String LastName = genralHelper.loadPreferences("LastName").toString();
        String Email = genralHelper.loadPreferences("Email").toString();
        String Gender = genralHelper.loadPreferences("Gender");

        // Each variable value goes through Uri.encode, so spaces and reserved characters inside
        // names, emails or the date text are percent-encoded before being joined.
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/MobileTransferVoucher?OrderID=0&CouponId=0&" +
                "UserId=" + Uri.encode(UserId) + "&FirstName=" + Uri.encode(FirstName) + "&LastName=" + Uri.encode(LastName) + "&" +
                "MobileNo=" + Uri.encode(recipientMobile) + "&RegisteredMobileNo=" + Uri.encode(registeredMobile) + "&" +
                "RegisteredEmail=" + Uri.encode(Email) + "&Email=" + Uri.encode(recipientEmail) + "&NoOfCoupons=1&" +
                "&ReedemPoints=0&&NetAmount=2999&Status=false&IsAuthenticated=true&Gender=" + Uri.encode(Gender) + "&" +
                "NotificationOnRegisteredMobile=false&IsGiftStay=true&" +
                "PersonFirstName=" + Uri.encode(firstName) + "&PersonLastName=" + Uri.encode(lastName) + "&PersonGender=" + Uri.encode(gender) + "&" +
                "GiftTo_User_Id=0&ForFamilyStay=false&ForBusiness=false&ForGift=false&" +
                "GiftNotificationSent=true&" +
                "GiftNotifyDate=" + Uri.encode(dateEdit.getText().toString()) + "&GiftNotifyTime=" + Uri.encode(timeEdit.getText().toString()) + "&" +
                "TotalCouponAmount=0&RedeemCouponAmount=0&RedeemCouponCount=0&wishListId=0&" +
                "Prf_Dest_id=0&HotelSelected=0&CouponCode=" + Uri.encode(couponCode) + "&Source=App&CorporateId=0&ForOffer=false";
        // After encoding, any literal space left in the fixed parts of the string is turned into
        // %20.
        String mainUrl = url.replaceAll(Pattern.quote(" ") , "%20");

        Log.e("Tester222222",mainUrl);

        JsonObjectRequest signupDRequest = new JsonObjectRequest(Request.Method.POST,
                mainUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideDialog();

                        try {
                            // Both keys must be present; if either is missing, the catch below
                            // shows the generic failure toast. A status other than SUCCESS or FAIL
                            // gives no feedback.
                            String errorMessage = response.getString("errorMessage");
                            String status = response.getString("status");
                            if (status.equals("SUCCESS")) {
                                Log.e("Tester11111", status);
                                // A successful transfer opens the confirmation dialog instead of
                                // leaving the screen.
                                openPopUp3();
                            } else if (status.equals("FAIL")) {
                                Toast.makeText(myContext, "Transfer failed. " + errorMessage, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(myContext, "Transfer failed. Please try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Same single-attempt, 20 s policy as the coupon-list request.
        signupDRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000, //20 seconds
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(signupDRequest);
        return null;
    }

    /**
     * Builds the request body for getOrderId from the stored UserId plus fixed order values.
     */
    private JSONObject jsonFormat(){

        JSONObject jObj = new JSONObject();

        try {

            jObj.put("OrderID",0);
            // parseInt throws NumberFormatException on a non-numeric UserId, and the JSONException
            // catch below does not handle that exception.
            jObj.put("UserID",Integer.parseInt(genralHelper.loadPreferences("UserId").toString()));
            jObj.put("TotalCoupons",1);
            jObj.put("TotalAmount",1);
            jObj.put("NetAmount",1);
            jObj.put("CreatedDate","2016-02-18");
            jObj.put("Status","");
            jObj.put("EntityKey","");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObj;

    }

    /**
     * Posts the order body and, on SUCCESS, starts the payment screen with the recipient form data
     * as extras. gender is final so the anonymous listener can read it.
     */
    private void getOrderId(JSONObject jObj, final String gender){

        pDialog.setMessage("Fetching Order Id...");
        showDialog();


        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/BuyCoupens/GetOrderIDMobile";
        Log.e("Tester", URL_LOGIN);

        JsonObjectRequest signupDRequest = new JsonObjectRequest(Request.Method.POST,
                URL_LOGIN, jObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideDialog();

                        try {
                            // The order id is read from the errorMessage key of the response.
                            String orderId = response.getString("errorMessage");
                            String status = response.getString("status");
                            String emailId = "";
                            if (status.equals("SUCCESS")) {

                                Intent buyCouponPayment = new Intent(
                                        myContext,
                                        BuyCouponPaymentViewnew.class);

                                buyCouponPayment.putExtra("ORDER_ID", orderId);
                                buyCouponPayment.putExtra("NO_OF_COUPONS", NoOfCoupons);
                                buyCouponPayment.putExtra("FIRST_NAME", firstNameEdit.getText().toString().trim());
                                buyCouponPayment.putExtra("LAST_NAME", lastNameEdit.getText().toString().trim());
                                buyCouponPayment.putExtra("MOBILE_NUMBER", mobileEdit.getText().toString().trim());
                                buyCouponPayment.putExtra("IS_NOTIFY_ON_REGISTERED_NUMBER", isNotifyOnRegisteredNumber);
                                buyCouponPayment.putExtra("Gender",gender);
                                buyCouponPayment.putExtra("Gift_Buy","True");
                                buyCouponPayment.putExtra("gift_value",true);
                                // Only when scheduling is checked does it send a date and time.
                                // The picker's 12-hour text is converted to 24-hour form, so
                                // "05:30 PM" becomes "17:30".
                                if (check_box.isChecked()){
                                    buyCouponPayment.putExtra("check_value",true);
                                    buyCouponPayment.putExtra("date_value", dateEdit.getText().toString());
                                    SimpleDateFormat f12 = new SimpleDateFormat("hh:mm a");
                                    SimpleDateFormat f24 = new SimpleDateFormat("HH:mm");
                                    Date d = null;
                                    try {
                                        d = f12.parse(timeEdit.getText().toString());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    Log.e("Got", f12.format(d) + " = " + f24.format(d));

                                    String time24 = f24.format(d);
                                    timeValue = time24;
                                    buyCouponPayment.putExtra("time_value",timeValue);
                                } else {
                                    buyCouponPayment.putExtra("check_value",false);

                                }
                                // A typed email wins. Otherwise the stored email is used, and the
                                // literal string "null" in preferences counts as no email, which
                                // sends an empty extra.
                                emailId = emailEdit.getText().toString().trim();
                                if (!emailId.isEmpty()) {
                                    buyCouponPayment.putExtra("EMAIL_ID", emailId);
                                } else {
                                    String email = genralHelper.loadPreferences("Email").toString();
                                    if (email.equalsIgnoreCase("null")) {
                                        emailId = "";
                                        buyCouponPayment.putExtra("EMAIL_ID", emailId);
                                    } else {
                                        emailId = genralHelper.loadPreferences("Email").toString();
                                        buyCouponPayment.putExtra("EMAIL_ID", emailId);
                                    }
                                }
                                startActivity(buyCouponPayment);
                                overridePendingTransition(R.anim.left_in,
                                        R.anim.left_out);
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
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        signupDRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000, //20 seconds
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(signupDRequest);

    }

    /**
     * Asks the user to retype the recipient mobile in a dialog; only when it matches the field
     * does it build the order body and request an order id.
     */
    public void checkmobile(String gender) {

        final String gender1 = gender;

        dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                // Stretches the dialog to full width and lets its height follow the custom layout.
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {

                com.rey.material.widget.EditText editText = ((com.rey.material.widget.EditText) fragment.getDialog().findViewById(R.id.custom_edt_mobile));
                String confirmNumber = mobileEdit.getText().toString();
                String enterNumber = editText.getText().toString();

                // Returning without dismiss keeps the dialog open so the user can correct the
                // entry.
                if (enterNumber.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter confirm mobile number.", Toast.LENGTH_SHORT).show();
                } else if (enterNumber.equals(confirmNumber)) {
                    fragment.dismiss();
                    JSONObject jsonObject = jsonFormat();
                    getOrderId(jsonObject,gender1);
                } else {
                    editText.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please enter same mobile number.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }

        };
        dialogBuilder.title("Confirm Mobile Number")
                .positiveAction("Confirm")
                .negativeAction("CANCEL")
                .contentView(R.layout.layoutdialog_custom);
        DialogFragment.newInstance(dialogBuilder).show(getSupportFragmentManager(), null);
    }

    /**
     * Shows the transfer-success dialog centered with a transparent background.
     */
    private void openPopUp3() {
        cancelDialog = new Cancledialog(myContext, true, 1);
        // requestWindowFeature must run before the dialog's content view is set, and that happens
        // in Cancledialog.onCreate during show(), so this call has to come before show.
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelDialog.getWindow().setGravity(Gravity.CENTER);
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancelDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        cancelDialog.show();
        // Clearing these flags after show lets the dialog window take focus and keyboard input.
        cancelDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Success dialog. Its layout, font and click handlers are set up in onCreate, which runs the
     * first time show() is called.
     */
    private class Cancledialog extends android.app.Dialog {
        boolean cancelable = false;
        private Context myCityDialogContext;
        private int myFlagForCityOther;
        public WebView web1;
        RelativeLayout dialogMain;

        public Cancledialog(Context myCityDialogContext, boolean cancelable,
                            int myFlagForCityOther) {
            super(myCityDialogContext);
            this.myCityDialogContext = myCityDialogContext;
            this.cancelable = cancelable;
            this.myFlagForCityOther = myFlagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.giftcancle);
            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
            web1 = (WebView) findViewById(R.id.webView);
            Button add = (Button) findViewById(R.id.btn_addWishlist);
            Button remove = (Button) findViewById(R.id.OK);
            TextView noHotlesFound = (TextView) findViewById(R.id.textView1122);
            // The font is loaded from assets each time the dialog is created; createFromAsset
            // throws if the file is not found.
            Typeface typefacenoHotels = Typeface.createFromAsset(
                    getApplicationContext().getAssets(),
                    "font/JosefinSans-Regular.ttf");
            noHotlesFound.setTypeface(typefacenoHotels);
            ImageView cross_close = (ImageView) findViewById(R.id.cross_close);

            // The OK button opens MainActivity with the Buy_Coupons_Without_Login extra set to
            // "True".
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mainIntent = new Intent(myContext,
                            MainActivity.class);
                    mainIntent.putExtra("Buy_Coupons_Without_Login","True");
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.left_in,
                            R.anim.left_out);
                }
            });

            // A tap on the root layout closes the dialog through the outer cancelDialog field.
            // openPopUp3 assigns that field before show, so it refers to this same instance.
            dialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    cancelDialog.cancel();
                }
            });

            cross_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });


        }

    }

    /**
     * Spinner adapter over the coupon strings. Positions map straight to list indexes, and item
     * ids are just those positions.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private ArrayList<String> couponList;

        public CustomSpinnerAdapter(Context context, ArrayList<String> couponList) {

            this.couponList = couponList;
            activity = context;
        }


        // This is for the "passive" state of the spinner
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new TextView is built for each call instead of reusing convertView. It uses the
            // outer myContext, not the activity field passed in.
            TextView chooseSlot = new TextView(myContext);
            chooseSlot.setGravity(Gravity.LEFT);
            chooseSlot.setPadding(14, 14, 14, 14);
            chooseSlot.setTextSize(16);
            // The arrow drawable appears on the right of the closed spinner only; the drop-down
            // rows below have no icon.
            chooseSlot.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsz_arro , 0);

            chooseSlot.setText(couponList.get(position));
            chooseSlot.setTextColor(Color.parseColor("#000000"));
            return chooseSlot;

        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            TextView chooseSlot = new TextView(myContext);
            chooseSlot.setPadding(14, 14, 14, 14);
            chooseSlot.setTextSize(16);
            chooseSlot.setGravity(Gravity.CENTER_VERTICAL);
            chooseSlot.setText(couponList.get(position));
            chooseSlot.setTextColor(Color.parseColor("#000000"));
            return chooseSlot;

        }

        public final int getCount() {
            return couponList.size();
        }

        public final Object getItem(int i) {
            return couponList.get(i);
        }

        public final long getItemId(int i) {
            return (long) i;
        }
    }

    /**
     * The slide-out animation is applied after the activity finishes so it plays on the way back
     * to the previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_in,
                R.anim.right_out);
    }

    /**
     * The order of setup matters here. myContext and genralHelper must exist before any preference
     * read, and pDialog must exist before getBuyCoupon calls showDialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftyour_voucher);

        myContext = GiftyourVoucher.this;

        spn_label = (Spinner) findViewById(R.id.spn_label);
        genralHelper = new GeneralHelper(myContext);

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Pattern "dd MMM yyyy" gives a two-digit day, a short month name and a four-digit year.
        // The date click handler parses the same pattern back.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        currentDateString = df.format(c.getTime());

        //calendar to get start day, start month and start year
        dateCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
        startcurrentYear = dateCalendar.get(Calendar.YEAR);
        startcurrentMonth = dateCalendar.get(Calendar.MONTH);
        startcurrentDay = dateCalendar.get(Calendar.DATE);

        //calendar to get min start day, min start month and min start year
        minDateCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
        String minimumDate = "2016-02-25T13:02:38.31";
        minDateCalendar.setTime(genralHelper.getdate(minimumDate));
        minDateCalendar.add(Calendar.DATE, 1);
        startminYear = minDateCalendar.get(Calendar.YEAR);
        startminMonth = minDateCalendar.get(Calendar.MONTH);
        startminDay = minDateCalendar.get(Calendar.DATE);

        //calendar to get max start day, max start month and max start year
        maxDateCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
        maxDateCalendar.setTime(new Date());
        startmaxYear = maxDateCalendar.get(Calendar.YEAR) + 1;
        startmaxMonth = maxDateCalendar.get(Calendar.MONTH);
        startmaxDay = maxDateCalendar.get(Calendar.DATE);


        fromLoginBuy = getIntent().getStringExtra("FROM_LOGIN_Buy");


        scheduleLayout = (LinearLayout) findViewById(R.id.l);
        priceText = (TextView) findViewById(R.id.textView13);
        couponText = (TextView) findViewById(R.id.textView155);
        validTillText = (TextView) findViewById(R.id.txt_valid_date);
        validFromText = (TextView) findViewById(R.id.txt_valid_Fromdate);
        termsText = (TextView) findViewById(R.id.txt_tearms1);
        firstNameEdit = (EditText) findViewById(R.id.edt_firstName);
        lastNameEdit = (EditText) findViewById(R.id.edt_lastName);
        mobileEdit = (EditText) findViewById(R.id.edt_mobile);
        emailEdit = (EditText) findViewById(R.id.edt_email);
        plusButton = (ImageView) findViewById(R.id.plus);
        minusButton = (ImageView) findViewById(R.id.minus);
        noOfCouponsView = (TextView) findViewById(R.id.noofcoupns);
        dateEdit = (MaterialEditText) findViewById(R.id.singledate);
        timeEdit = (MaterialEditText) findViewById(R.id.time);
        emailHintView = (TextView) findViewById(R.id.txt_email1);
        maleRadio = (RadioButton) findViewById(R.id.radiomale);
        femaleRadio = (RadioButton) findViewById(R.id.radioFemale);
        check_box = (CheckBox)findViewById(R.id.check_notifyOnNumbe1);
        TranferButton = (Button) findViewById(R.id.TranferButton);

        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleText = (TextView)findViewById(R.id.txt_title);
        titleText.setText("Gift Your Voucher");

        // The field is prefilled so the date click handler always has text in the expected pattern
        // to parse.
        dateEdit.setText(currentDateString);

        genralHelper = new GeneralHelper(myContext);

        // A non-cancelable progress dialog keeps the user from working with the form while a
        // request runs.
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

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

        CheckBox_accept = (CheckBox) findViewById(R.id.check_accept);
        termsCheckText = (TextView) findViewById(R.id.txt_checkbox3);
        // Used both in the transfer URL and in the same-number check before a transfer.
        registeredMobile = genralHelper.loadPreferences("Phone1").toString();



        Calendar datetime = Calendar.getInstance();
        // Hour and minute are joined without padding, so 9:05 becomes "9:5". The "HH:mm" parser
        // still accepts it, and f12 then formats it as "09:05 AM". Despite its name, time24 holds
        // that 12-hour text.
        String currentTime = datetime.get(Calendar.HOUR_OF_DAY) + ":" + datetime.get(Calendar.MINUTE);

        SimpleDateFormat f12 = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat f24 = new SimpleDateFormat("HH:mm");
        Date d = null;
        try {
            d = f24.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e("Got", f12.format(d) + " = " + f24.format(d));

        String time24 = f12.format(d);

        timeEdit.setText(time24);


        // The transferable list is requested only when a UserId is stored; otherwise the spinner
        // gets no adapter and the user sees a login toast.
        if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")){
            getCouponList();
        } else {
            Toast.makeText(myContext,"Please login first then try",Toast.LENGTH_SHORT).show();
        }
        // Scheduling fields are shown and editable only while this box is checked; their starting
        // state comes from the layout.
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    scheduleLayout.setVisibility(View.VISIBLE);
                    dateEdit.setEnabled(true);
                    timeEdit.setEnabled(true);
                } else {
                    scheduleLayout.setVisibility(View.GONE);
                    dateEdit.setEnabled(false);
                    timeEdit.setEnabled(false);
                }
            }
        });

        // The picker opens at the current time in 12-hour mode, because the last argument is
        // false.
        timeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar calendar = Calendar.getInstance();


                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int am_pm = calendar.get(Calendar.AM_PM);


                TimePickerDialog tpd = new TimePickerDialog(GiftyourVoucher.this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {


                        final ViewGroup minutePicker = (ViewGroup) view.getChildAt(0);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);

                        // Calendar.HOUR reports 12 o'clock as 0, so it is shown as 12. updateTime
                        // only adds the AM or PM suffix. For example, hour 17 and minute 5 gives
                        // "05:05 PM", and hour 0 and minute 30 gives "12:30 AM".
                        String time = pad(calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":"
                                + pad(calendar.get(Calendar.MINUTE)) + " "+updateTime(hourOfDay,minute);
                        Log.e("time", time);

                        timeEdit.setText(time.trim());

                    }
                }, hour, minute, false);

                tpd.setTitle("Select Time");
                tpd.show();


            }
        });




        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Seeds the picker from the text already in the field. If parsing fails, the
                // previous startcurrent* values are kept.
                String str_date = dateEdit.getText().toString();

                DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");

                try {

                    Date date_1 = (Date) formatter.parse(str_date);
                    dateCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
                    dateCalendar.setTime(date_1);
                    startcurrentYear = dateCalendar.get(Calendar.YEAR);
                    startcurrentMonth = dateCalendar.get(Calendar.MONTH);
                    startcurrentDay = dateCalendar.get(Calendar.DATE);

                } catch (ParseException ex) {
                    ex.printStackTrace();
                }

                DatePickerDialog.Builder dateDialogBuild = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light) {
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                        // The displayed text uses the unpadded day and getMonthName's three-letter
                        // month, so day 5 in month index 2 shows as "5 Mar" followed by the year.
                        // selected_startdate zero-pads the one-based month and the day, giving
                        // "-03-05" after the year.
                        String selectedDate = dialog.getDay() + " " + getMonthName(dialog.getMonth()) + " " + dialog.getYear();

                        selected_startdate = dialog.getYear() + "-"
                                + setDateFormat("" + (dialog.getMonth() + 1)) + "-"
                                + setDateFormat("" + dialog.getDay());

                        dateEdit.setText(selectedDate);
                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        super.onNegativeActionClicked(fragment);
                    }
                };
                // Both date and dateRange take day, month and year in that order, with the month
                // zero-based.
                dateDialogBuild.date(startcurrentDay, startcurrentMonth, startcurrentYear).dateRange(startminDay, startminMonth, startminYear, startmaxDay, startmaxMonth, startmaxYear);
                dateDialogBuild.positiveAction("OK")
                        .negativeAction("CANCEL");

                DialogFragment fragment = DialogFragment.newInstance(dateDialogBuild);
                fragment.show(getSupportFragmentManager(), null);
            }
        });

        // Preferences keep the literal string "null" when no email is stored; in that case the
        // email field is cleared and termsCheckText keeps its layout text.
        if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")){
            emailEdit.setText("");
        } else {

            emailHintView.setText(R.string.label_testinghtmltags);
            termsCheckText.setText(R.string.label_terms);
        }

        // Makes the two buttons mutually exclusive. When one becomes checked, each button's state
        // is set to whether it is the one that fired. The resulting callback for the other button
        // has isChecked false and does nothing.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    maleRadio.setChecked(maleRadio == buttonView);
                    femaleRadio.setChecked(femaleRadio == buttonView);
                }
            }
        };

        maleRadio.setOnCheckedChangeListener(listener);
        femaleRadio.setOnCheckedChangeListener(listener);

        // The terms dialog needs giftTerms from getBuyCoupon, so it is refused until that response
        // has been parsed.
        termsCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftTerms == null) {
                    Toast.makeText(myContext, "Terms are not available yet. Please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {

                    // The button roles are swapped: the positive action is labelled Disagree and
                    // unchecks acceptance, while the negative one, labelled Agree, checks it.
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        CheckBox_accept.setChecked(false);

                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        CheckBox_accept.setChecked(true);
                        super.onNegativeActionClicked(fragment);
                    }

                };
                ((SimpleDialog.Builder) dialogBuilder).message(Html.fromHtml(giftTerms)).title("")
                        .positiveAction("Disagree")
                        .negativeAction("Agree");
                DialogFragment fragment = DialogFragment.newInstance(dialogBuilder);
                fragment.show(getSupportFragmentManager(), null);
            }
        });
        // Clears all recipient fields and restores their hints so the user can start the recipient
        // form over.
        emailHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                String number = mobileEdit.getText().toString().trim();
                number.equalsIgnoreCase(genralHelper.loadPreferences("Phone1").toString().trim());
            }
        });




        // Validation runs in a fixed order, and the first failing check focuses its field and
        // shows its toast. Only when every check passes is the number comparison made and the
        // transfer sent.
        TranferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {
                    firstName = firstNameEdit.getText().toString().trim();
                    lastName = lastNameEdit.getText().toString().trim();
                    recipientMobile = mobileEdit.getText().toString().trim();
                    recipientEmail = emailEdit.getText().toString().trim();
                    // "male" stays only when neither radio button is checked; otherwise "M" or "F"
                    // is sent.
                    gender = "male";
                    if (maleRadio.isChecked()) {
                        gender = "M";
                    } else if (femaleRadio.isChecked()) {

                        gender = "F";
                    }
                    if (firstName.length() == 0) {
                        firstNameEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT).show();
                    } else if (lastName.length() == 0) {
                        lastNameEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT).show();
                    } else if (recipientMobile.length() == 0) {
                        mobileEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
                    } else if (!recipientMobile.matches("[0-9]{10}")) {
                        mobileEdit.requestFocus();
                        // An empty email fails this pattern, so an email is required. The domain
                        // must end in a 2 to 6 letter suffix.
                        Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                    } else if (!recipientEmail.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
                        emailEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();
                    } else if (!CheckBox_accept.isChecked()) {
                        CheckBox_accept.requestFocus();
                        Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();
                    } else if (spn_label.getSelectedItem() == null || spn_label.getSelectedItem().toString().trim().equals("--Select Voucher--")){
                        Toast.makeText(myContext,"Please Select Voucher",Toast.LENGTH_SHORT).show();
                    } else {

                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                        // libphonenumber compares the two numbers. A 10-digit entry and a stored
                        // number with a country-code prefix over the same digits give NSN_MATCH.
                        // Any other result, including NOT_A_NUMBER for an empty registered number,
                        // lets the transfer go ahead.
                        PhoneNumberUtil.MatchType number = phoneUtil.isNumberMatch(recipientMobile,registeredMobile);

                        if (number == PhoneNumberUtil.MatchType.NSN_MATCH || number == PhoneNumberUtil.MatchType.EXACT_MATCH){

                            Toast toast = Toast.makeText(myContext, "Gift Recipient and Sender Mobile Number should not be same.", Toast.LENGTH_LONG);
                            toast.show();
                        } else {

                            // Relies on the fields assigned just above and on couponCode from the
                            // spinner listener.
                            Tranferapi();

                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
                }

            }
        });

        leftLayout = (RelativeLayout) findViewById(R.id.left);

    }
    /**
     * Zero-pads values below 10, so 5 becomes "05" and 12 stays "12".
     */
    public String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }


    /**
     * Returns only the AM or PM suffix for a 24-hour value: 0 to 11 give AM and 12 to 23 give PM.
     * The adjusted hours are local to this method and are not returned.
     */
    private String updateTime(int hours, int mins) {

        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12){
            timeSet = "PM";
        }else{
            timeSet = "AM";
        }



        return timeSet;

    }



    /**
     * Both guards let several requests share one dialog. The first request to finish hides it,
     * even if another request started in onCreate is still running.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Pads a one-character date part, so "3" becomes "03"; longer strings are returned unchanged.
     */
    private String setDateFormat(String day) {
        if (day.length() < 2) {
            return "0" + day;
        } else {
            return day;
        }
    }

    /**
     * Takes the zero-based month that Calendar and the picker use, so 0 gives "Jan". Anything
     * outside 0 to 11 gives an empty string.
     */
    public String getMonthName(int monthNo) {
        switch (monthNo + 1) {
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
    /**
     * The toolbar home arrow goes through onBackPressed, which finishes the screen, and then the
     * slide animation is set again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in,
                        R.anim.right_out);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }


}
