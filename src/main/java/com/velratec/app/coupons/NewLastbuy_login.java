/*
 * Checkout screen for a last-minute hotel deal. It collects guest details and lets a logged-in
 * user apply prepaid vouchers, a cashback balance and an optional breakfast offer against the stay
 * total passed in the launching Intent. When the payable amount reaches zero it books directly;
 * otherwise it hands off to the payment screen. onCreate reads the Intent, starts Volley requests
 * for coupon terms, the breakfast offer, the cashback balance and the user's valid vouchers, and
 * wires every listener. Running totals live in TextViews rather than fields: finalAmountText holds
 * the payable amount and minusAmountText holds the voucher deduction, and each checkbox handler
 * strips the rupee sign and spaces, recomputes using 2999 per voucher and 800 per room-night of
 * breakfast, and writes the text back. The pay button validates the form and then calls
 * Brecfast_offer, Book_offer or the payment screen, using the roomMap, bookingList and
 * breakfastTotal that the breakfast popup's adapter rebuilds.
 */
package com.velratec.app.coupons;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.velratec.model.Couponslistlast;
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

public class NewLastbuy_login extends AppCompatActivity {

    /**
     * Starts at 1 and grows by one for each voucher pre-selected in getRefundCouponDetailMobile
     * and each voucher row the user checks. The row listener multiplies it by the 2999 voucher
     * value into selectedSum.
     */
    int roomIndex = 1;
    /**
     * Cashback value currently deducted from the payable amount, kept as the server's text, so it
     * may contain commas that are stripped before parsing. It is "0" while none is applied, and
     * Book_offer sends it as cancashAmount.
     */
    String appliedCancash="0";
    private Button btnLogin,btnLogin1;
    private CheckBox check_notifyOnNumber;
    RadioButton maleRadio,femaleRadio;
    String checkinDate,checkoutDate,breakfastDateFrom,breakfastDateTo;
    TextView roomText;
    TextView minusAmountText,titleText, dateTitleText, promoCountText,validDateText,validFromText,finalAmountText;
    TextView breakfastNewText;
    TextView termsCheckText, breakfastAmountText;
    EditText firstNameEdit,lastNameEdit,mobileEdit,emailEdit,roomEdit,checkInEdit,checkOutEdit;
    private CheckBox CheckBox_accept;
    private CheckBox promopoint;
    CheckBox breakfastCheckBox;
    TextView emailLinkText;
    String firstName,lastName,mobileNumber,email,gender;
    Cancledialog cancelDialog;
    Greateramount greatAmountDialog;
    private GeneralHelper genralHelper;
    private ProgressDialog pDialog;
    private Context myContext;
    private ArrayList<String> noOfCoupons;
    private ArrayList<Couponslistlast> itemList;
    String errorMessage;
    ImageView plusButton,minusButton;
    TextView couponCountText,breakfastLabel;
    ToggleSwitch cancashToggle;
    TextView cancashValueText;
    CouponsPopup couponsPopup;
    int unusedCounterA=0,unusedCounterB=0;
    TextView priceText,breakfastTotalText,totalPriceText,voucherAmountText;
    /**
     * cancashPoints holds the cashback balance text from getPromoCode and stays "0" until that
     * response arrives or if the request fails. The remaining strings are copied from Intent
     * extras in onCreate.
     */
    String cancashPoints = "0",hotelId,hotelBulletContent, icsPrice, icsOfferPrice, hotelName,cityId,cityName,roomNumber;
    /**
     * Filled by getoffer's response. offerId and tempBookingRef go into every breakfast row and
     * tempBookingRef is also sent as bookingref; each stays null until that response arrives.
     */
    String discountedPrice,originalPrice,savePrice,offerId,discountPercent,tempBookingRef,offerCount,fromLoginBuy;
    /**
     * totalAmount is the stay total from the Intent extra "Total", 0 when absent, and most
     * recalculations start from it rather than from the shown label. breakfastTotal is 800 times
     * the rooms picked across all nights in the breakfast popup.
     */
    int totalAmount,breakfastTotal;
    ListView couponListView,familyCouponListView,checkListView;
    ArrayList<Couponslistlast>couponList;
    Couponslistlast currentCoupon;
    int couponPrice;
    int totalCoupons = 0;
    ObjectAnimator priceAnimator;
    String voucherIdList;
    Couponsdemonew couponAdapter;
    Adapter_Crates_WhatsInside breakfastAdapter;
    public Toolbar sToolbar;
    String todayDate;
    LinearLayout couponsSection,couponsLayout,offerLayout,cancashContainer,layoutNew2,breakfastValueLayout;
    String termsHtml;
    String roomCountText;
    String selectedVoucherIds;
    String nightCount;
    Spinner roomSpinner;
    int selectedRoomCount=1;
    private String NoOfCoupons = "1";
    private  String isNotifyOnRegisteredNumber="False";
    Dialog.Builder dialogBuilder = null;
    boolean defaultTheme = ThemeManager.getInstance().getCurrentTheme() == 0;
    /**
     * bookingList is null until the pay button or a breakfast spinner selection builds it. The
     * breakfast checkbox listener clears it inside a NullPointerException catch because of that
     * null start.
     */
    ArrayList<HashMap<String, String>> roomMapList=new ArrayList<HashMap<String, String>>(),bookingList;
    HashMap< String, String> priceMap = new HashMap<String, String>();
    /**
     * Intermediate values of the voucher arithmetic. Later handlers read the amounts back from the
     * labels, not from these fields.
     */
    int selectedSum =0;
    int remainingAmount = 0;
    ArrayList<Boolean> checkedFlags = new ArrayList<>();
    public static Activity activity;
    /**
     * Breakfast rows keyed by list row position as text ("0", "1", "2"). Picking a new room count
     * for a night replaces that night's row instead of adding another, and bookingList is rebuilt
     * from the map's values.
     */
    HashMap<String, HashMap<String, String>> roomMap = new HashMap<String, HashMap<String, String>>();
    int breakfastCounter = 0;
    int roomSum = 0;
    /**
     * Replaced by a new empty list each time the Cancledialog or Greateramount dialog is created.
     */
    ArrayList<Couponslistlast> selectedCoupons;

    /**
     * Plain name and hometown pair. As a non-static inner class, each instance also holds a
     * reference to the enclosing activity.
     */
    public class User
    {
        public String name;
        public String hometown;
        public User(String givenName,String givenHometown)
        {
            name = givenName;
            hometown = givenHometown;
        }
    }
    final List<String> roomOptions = new ArrayList<String>();

    /**
     * Books the deal with a POST whose parameters all travel in the query string, so nothing goes
     * in a body. Every caller in this class reaches it only after checking that finalAmountText
     * reads 0: the pay button, Brecfast_offer's success path and userRegistration. The progress
     * dialog opened here is closed by whichever callback fires.
     */
    private void Book_offer() {
        pDialog.setMessage("Please wait...");
        showDialog();

        String tag_string_req = "tag_string_req";
        // The amount is the payable label with the rupee sign and spaces removed, so " ₹0" becomes
        // "0". Dates, names and email go through URLEncoder because they can hold spaces or
        // symbols; mobile, gender, room count, cashback, voucher ids and the booking reference are
        // appended as they are.
        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/PaymentProcess/PaymentRequestProcessLastMinuteDealZero?userid="
                + genralHelper.loadPreferences("UserId").toString()
                + "&amount=" +finalAmountText.getText().toString().replace("₹", "").replace(" ", "")
                + "&cityid=" + cityId
                + "&startdate=" + URLEncoder.encode(checkinDate)
                + "&enddate=" + URLEncoder.encode(checkoutDate)
                + "&hotelid=" + hotelId
                + "&firstName=" +URLEncoder.encode(firstName)
                + "&lastName=" + URLEncoder.encode(lastName)
                + "&email="+ URLEncoder.encode(email)
                + "&mobile="+ mobileNumber
                + "&gender="+gender
                + "&noOfRooms="+roomNumber
                + "&cancashAmount="+appliedCancash
                + "&VoucherList="+voucherIdList
                + "&bookingref="+tempBookingRef;

        Log.e("quality", "quality" + URL_LOGIN);

        StringRequest strReq = new StringRequest(Request.Method.POST, URL_LOGIN, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);

                    // The outcome depends on the exact, case-sensitive value "SUCCESS" or "Fail".
                    // Any other value leaves the screen as it is, with the progress dialog already
                    // hidden.
                    String status = jObj.getString("StatusOfPaymentGetWay");
                    if (status.equals("SUCCESS")) {
                        // errorMessage was stored by an earlier Brecfast_offer or getOrderId
                        // response, since this callback never sets it, and it is null if neither
                        // ran. finish() removes this checkout from the back stack once the stay
                        // screen starts.
                        Intent intent = new Intent(myContext, CurrentStayActivity.class);
                        intent.putExtra("LastDealcancle", "True");
                        intent.putExtra("errormsg", errorMessage);
                        intent.putExtra("status",status);
                        intent.putExtra("HotelName",hotelName);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        finish();
                    } else if (status.equals("Fail")) {
                        // The toast shows errorMessage left by an earlier response, not text taken
                        // from this one.
                        Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // A 20-second timeout with zero retries, so Volley sends the booking request once and
        // reports a timeout instead of repeating it.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * Posts the lstOffers body that ConvertToJsonString builds from bookingList. On SUCCESS it
     * either completes a zero-amount booking through Book_offer or opens the payment screen. The
     * response's errorMessage is kept in the field and later passed on as ORDER_ID.
     */
    private void Brecfast_offer(JSONObject jsonObj) {
        pDialog.setMessage("Please wait...");
        showDialog();
        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/Offer/BookingOfferApiforAppPost";
        Log.e("quality", "quality" + URL_LOGIN);
        JsonObjectRequest dataRequest = new JsonObjectRequest(Request.Method.POST, URL_LOGIN, jsonObj,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("quality", "quality" + response);
                        hideDialog();
                        try {
                            errorMessage = response.getString("errorMessage");
                            // getString throws JSONException when a key is missing. A response
                            // without OfferBookId therefore ends in the catch below, which only
                            // logs, so neither booking nor payment starts.
                            response.getString("OfferBookId");
                            String status = response.getString("status");
                            if (status.equals("SUCCESS")) {
                                // The payable label is checked again here because the user may
                                // have changed vouchers or cashback while the request was in
                                // flight. Zero goes to Book_offer, anything else goes to payment.
                                if(finalAmountText.getText().toString().replace("₹","").replace(" ","").equalsIgnoreCase("0")) {
                                    Book_offer();
                                }else {
                                    // Payment hand-off: NO_OF_COUPONS carries roomNumber, AMOUNT
                                    // carries the payable label with its rupee sign, setpromocount
                                    // carries the cashback label text, and result carries the
                                    // comma-joined voucher ids. usefor and adult are passed
                                    // through unchanged from this screen's own Intent.
                                    Intent intent = new Intent(NewLastbuy_login.this, Buy_payment_with_voucher_deal.class);
                                    Log.d("no of coupans", NoOfCoupons);
                                    intent.putExtra("ORDER_ID", errorMessage);
                                    intent.putExtra("NO_OF_COUPONS", roomNumber);
                                    intent.putExtra("AMOUNT", finalAmountText.getText().toString());
                                    intent.putExtra("cityid", cityId);
                                    intent.putExtra("Hotelid", hotelId);
                                    intent.putExtra("HotelName", hotelName);
                                    intent.putExtra("FIRST_NAME", firstName);
                                    intent.putExtra("LAST_NAME", lastName);
                                    intent.putExtra("MOBILE_NUMBER", mobileNumber);
                                    intent.putExtra("Gender", gender);
                                    intent.putExtra("checkin", checkinDate);
                                    intent.putExtra("checkout", checkoutDate);
                                    intent.putExtra("Email", email);
                                    intent.putExtra("setpromocount", cancashValueText.getText().toString());
                                    intent.putExtra("result", voucherIdList);
                                    intent.putExtra("TempBookingRef", tempBookingRef);
                                    intent.putExtra("gift_value", true);
                                    intent.putExtra("usefor", getIntent().getStringExtra("usefor"));
                                    intent.putExtra("adult", getIntent().getStringExtra("adult"));
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                }

                            } else if (status.equals("Fail")) {
                                Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        dataRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(dataRequest);
    }

    /*
     * Builds the "lstOffers" request body from the selected breakfast rows
     * */
    public JSONObject ConvertToJsonString(ArrayList<HashMap<String, String>> dataList) {
        // Each row's Room value feeds both TotalRooms and TotalPrice at 800 per room, so Room "2"
        // gives TotalPrice "1600". Rows whose spinner stayed at "Select" carry "0" and price "0".
        // A missing or non-numeric Room makes Integer.parseInt throw NumberFormatException, which
        // the JSONException catch does not handle. An empty list yields {"lstOffers":[]}.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonValue = new JSONObject();
        for (int i = 0; i < dataList.size(); i++) {

            JSONObject jsonvalue1 = new JSONObject();
            try {
                jsonvalue1.put("CheckInDate", dataList.get(i).get("CheckInDate"));
                jsonvalue1.put("CheckOutDate", dataList.get(i).get("CheckOutDate"));
                jsonvalue1.put("TotalRooms", dataList.get(i).get("Room"));
                jsonvalue1.put("CityId", dataList.get(i).get("CityId"));
                jsonvalue1.put("HotelId", dataList.get(i).get("HotelId"));
                jsonvalue1.put("BookingReference", dataList.get(i).get("BookingReference"));
                jsonvalue1.put("OfferId", dataList.get(i).get("OfferId"));
                jsonvalue1.put("TotalPrice", "" + Integer.parseInt(dataList.get(i).get("Room")) * 800);

                Log.i("contact", "" + jsonvalue1);
                jsonArray.put(jsonvalue1);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        try {
            // The object is re-created right before the single put. If that put failed, the empty
            // object would be returned.
            jsonValue = new JSONObject();
            jsonValue.put("lstOffers", jsonArray);
            System.out.println("jsonString: " + jsonValue.toString());

        } catch (Exception e) {
            e.getMessage();
        }

        return jsonValue;

    }
    /**
     * Order body for getOrderId. TotalAmount and NetAmount are both NoOfCoupons (initialised to
     * "1") times couponPrice, so with a price of 500 both are 500. couponPrice stays 0 until
     * getBuyCoupon's response sets it.
     */
    private JSONObject jsonFormat() {
        JSONObject jsonValue = new JSONObject();
        try {
            jsonValue.put("OrderID", 0);
            jsonValue.put("UserID", 0);
            jsonValue.put("TotalCoupons", 1);
            // Mytotalamount also stores its product in totalCoupons, so each call here overwrites
            // that field.
            jsonValue.put("TotalAmount", Mytotalamount(Integer.parseInt(NoOfCoupons), couponPrice));
            jsonValue.put("NetAmount", Mytotalamount(Integer.parseInt(NoOfCoupons), couponPrice));
            jsonValue.put("CreatedDate", "2016-02-18");
            jsonValue.put("Status", "");
            jsonValue.put("EntityKey", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonValue;
    }
    /**
     * Registration body sent by userRegistration. The mobile number travels under the Phone1 key,
     * which is the same key jsonParsing later reads back from the server's userModel.
     */
    private JSONObject jsonFormat2(String gender, String firstName, String lastName, String mobile, String email) {
        JSONObject jsonValue = new JSONObject();
        try {
            jsonValue.put("Gender", gender);
            jsonValue.put("FirstName", firstName);
            jsonValue.put("LastName", lastName);
            jsonValue.put("Phone1", mobile);
            jsonValue.put("Email", email);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonValue;
    }

    /*
    * Get NextDate
    * */
    private String addDayToDate(String strDate, int days) {
        // Parses and formats with the same "dd MMM yyyy" pattern, so the output matches the input
        // style, and the month name follows the default locale. Calendar.add rolls the month and
        // year, so the last day of a month plus one gives the 1st of the next. A null input or
        // text in any other pattern returns "".
        String output = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
            Date date = format.parse(strDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, days);
            output = format.format(cal.getTime());
        } catch (Exception ex) {
            ex.getMessage();
            output = "";
        }
        return output;

    }

    private void countCheck(int count) {

    }

    private void cancash_Breackfast_check(boolean isChecked) {
        if (isChecked) {
            appliedCancash = cancashPoints;
            cancashContainer.setVisibility(View.VISIBLE);
            cancashValueText.setVisibility(View.VISIBLE);
            breakfastValueLayout.setVisibility(View.GONE);
            int minus = -roomIndex * Integer.parseInt("2999");
            int finalAmount = totalAmount + Integer.parseInt("800") - Integer.parseInt(appliedCancash);
            minusAmountText.setText(" ₹" + minus);
            finalAmountText.setText(" ₹" + (finalAmount - minus));
            cancashValueText.setText("(-)₹" + appliedCancash);
        }
    }

    /**
     * Runs after checkmobile confirms the number. It posts the jsonFormat order body and, only on
     * status SUCCESS, continues to userRegistration with the guest fields; any other status stops
     * without a message. errorMessage from the response is kept for the later ORDER_ID extra.
     */
    private void getOrderId(JSONObject jsonObject, final String voucherIdList) {
        pDialog.setMessage("Fetching Order Id...");
        showDialog();
        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/BuyCoupens/GetOrderIDMobile";
        Log.e("buy url===", "buy url===" + URL_LOGIN);
        Log.e("buy json", "buy json====" + jsonObject.toString());
        Log.d("tester", jsonObject.toString());
        JsonObjectRequest dataRequest = new JsonObjectRequest(Request.Method.POST, URL_LOGIN, jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideDialog();
                        try {
                            errorMessage = response.getString("errorMessage");
                            String status = response.getString("status");
                            if (status.equals("SUCCESS")) {

                                // Registration is started from inside this callback, so it begins
                                // only after the order request succeeded and errorMessage holds
                                // its value.
                                JSONObject jsonObject1 = jsonFormat2(gender, firstName, lastName, mobileNumber, email);
                                userRegistration(jsonObject1);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        dataRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(dataRequest);
    }

    /**
     * Registers the guest, saves the returned profile, uploads the push token, and then proceeds
     * to booking or payment. It does not open the progress dialog itself; getOrderId has already
     * hidden its dialog, so the hideDialog calls here are guarded no-ops unless something else
     * showed it.
     */
    private void userRegistration(JSONObject jsonObject1) {
        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/Registrationapi/MobileRegisterAndroid";
        JsonObjectRequest dataRequest = new JsonObjectRequest(Request.Method.POST, URL_LOGIN, jsonObject1,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideDialog();
                        try {
                            response.getString("errorMessage");
                            String status = response.getString("status");
                            if (status.equals("SUCCESS")) {
                                PayloadBuilder builder = new PayloadBuilder();
                                Log.e("quality", "quality" + dialogBuilder);
                                builder.putAttrString("Mobile No.", mobileNumber);
                                builder.putAttrString("User name", firstName + lastName);
                                builder.putAttrString("Email", email);
                                builder.putAttrString("Gender",gender);
                                // Analytics event sent through MoEHelper with the guest's contact
                                // attributes, once registration succeeded.
                                MoEHelper.getInstance(getApplicationContext()).trackEvent("App Register", builder.build());
                                // jsonParsing runs before UserId is read below, so the token
                                // upload uses the id just saved from this response.
                                jsonParsing(response);
                                String token = FirebaseInstanceId.getInstance().getToken();
                                // Both conditions must hold before sendtoken: a non-empty stored
                                // UserId and a non-null token. FirebaseInstanceId.getToken()
                                // returns null until a token has been issued.
                                if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals(""))
                                    if (token != null) {
                                        System.out.println("Registration--->");
                                        sendtoken(genralHelper.loadPreferences("UserId"),token);
                                    }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This block sits after the try, so it runs whatever the status or JSON
                        // outcome. A failed registration still proceeds to Book_offer or the
                        // payment screen.
                        if(finalAmountText.getText().toString().replace("₹","").replace(" ","").equalsIgnoreCase("0")) {
                            Book_offer();
                        }else{
                            // This payment hand-off differs from the pay button's: setpromocount
                            // carries appliedCancash instead of the label text, result carries a
                            // fixed literal instead of voucherIdList, usefor and adult are not
                            // forwarded, and this activity is not finished here.
                            Intent intent = new Intent(NewLastbuy_login.this, Buy_payment_with_voucher_deal.class);
                            Log.d("no of coupans", NoOfCoupons);
                            intent.putExtra("ORDER_ID", errorMessage);
                            intent.putExtra("NO_OF_COUPONS", roomNumber);
                            intent.putExtra("AMOUNT", finalAmountText.getText().toString());
                            intent.putExtra("cityid", cityId);
                            intent.putExtra("Hotelid", hotelId);
                            intent.putExtra("HotelName", hotelName);
                            intent.putExtra("FIRST_NAME", firstName);
                            intent.putExtra("LAST_NAME", lastName);
                            intent.putExtra("MOBILE_NUMBER", mobileNumber);
                            intent.putExtra("Gender",gender);
                            intent.putExtra("checkin", checkinDate);
                            intent.putExtra("checkout", checkoutDate);
                            intent.putExtra("Email", email);
                            intent.putExtra("setpromocount",appliedCancash );
                            intent.putExtra("result", "IC81374");
                            intent.putExtra("TempBookingRef", tempBookingRef);
                            intent.putExtra("gift_value", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        });
        dataRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(dataRequest);
    }

    /**
     * Copies the "userModel" fields into preferences one at a time, so a missing key throws
     * partway through. Earlier keys stay saved, later ones are not, and no navigation happens. On
     * success it opens MainActivity with FROM_LOGIN "true" and CLEAR_TOP, and finishes this
     * screen.
     */
    private void jsonParsing(JSONObject jsonValues) {
        try {
            JSONObject jsonObject = jsonValues.getJSONObject("userModel");
            genralHelper.savePreferences("UserId", jsonObject.getString("UserId").toString());
            genralHelper.savePreferences("UserName", jsonObject.getString("UserName").toString());
            genralHelper.savePreferences("Password", jsonObject.getString("Password").toString());
            genralHelper.savePreferences("Gender", jsonObject.getString("Gender").toString());
            genralHelper.savePreferences("FirstName", jsonObject.getString("FirstName").toString());
            genralHelper.savePreferences("LastName", jsonObject.getString("LastName").toString());
            genralHelper.savePreferences("Phone1", jsonObject.getString("Phone1").toString());
            genralHelper.savePreferences("Email", jsonObject.getString("Email").toString());
            genralHelper.savePreferences("ProfilePhoto", jsonObject.getString("ProfilePic").toString());
            // ProfilePhoto is saved unconditionally above and then decided here. An empty value or
            // the text "null" clears both ProfilePhoto and Profile_remove; any other value keeps
            // the photo and gives Profile_remove a non-empty marker.
            if (!jsonObject.getString("ProfilePic").toString().equals("") && !jsonObject.getString("ProfilePic").toString().equals("null") ) {
                genralHelper.savePreferences("ProfilePhoto", jsonObject.getString("ProfilePic").toString());
                genralHelper.savePreferences("Profile_remove","qweqw12323");
            } else {
                genralHelper.savePreferences("Profile_remove","");
                genralHelper.savePreferences("ProfilePhoto","");
            }
            // CLEAR_TOP removes activities stacked above an existing MainActivity in the task, and
            // finish() closes this checkout as well.
            Intent signInIntent = new Intent(myContext, MainActivity.class);
            signInIntent.putExtra("FROM_LOGIN", "true");
            signInIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(signInIntent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the vouchers that are valid for this hotel and check-in date, and pre-selects as many
     * as the stay total covers. onCreate calls it only for a logged-in user. The progress dialog
     * is hidden in both callbacks.
     */
    private void getRefundCouponDetailMobile() {
        Log.e("lets comming000", "getRefundCouponDetailMobile");
        pDialog.setMessage("Getting...");
        showDialog();
        String tag_string_req = "req_login";
        String URL_LOGIN = ("http://staging.hotelbooking.example/Api/FAQApi/GetValidVoucherOffers?userid="
                + genralHelper.loadPreferences("UserId")+"&hotelId="+hotelId+"&stratDate="+checkinDate.trim()) ;
        // Only spaces are escaped, so a "dd MMM yyyy" check-in date becomes usable in the query
        // string; no other character is encoded.
        URL_LOGIN = URL_LOGIN.replaceAll(" ", "%20");
        Log.e("URL_LOGIN", "URL_LOGIN: " + URL_LOGIN);
        StringRequest strReq = new StringRequest(Request.Method.GET, URL_LOGIN, new com.android.volley.Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A response without CouponList throws JSONException, and the catch at the end
                    // hides the whole voucher section.
                    JSONArray jsonArray=jObj.getJSONArray("CouponList");
                    couponList = new ArrayList<Couponslistlast>();
                    int templength;
                    // An empty array hides the voucher section. Otherwise the inner list layout,
                    // which onCreate hid while the request was pending, is made visible.
                    if (jsonArray.length()==0){
                        couponsSection.setVisibility(View.GONE);
                    } else{
                        couponsLayout.setVisibility(View.VISIBLE);
                        templength=totalAmount;
                        for (int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject jsonObjectRoot = jsonArray.getJSONObject(i);
                            String couponId = jsonObjectRoot.getString("CouponDetailId");
                            String couponCode= jsonObjectRoot.getString("CouponCode");
                            String date= jsonObjectRoot.getString("CreatedDate1");
                            String finaldate= jsonObjectRoot.getString("ExpiryDate1");
                            // pre-select vouchers while the total still covers a full voucher value
                            boolean check= true;
                            // Trace with a total of 7000 and three vouchers: 7000 becomes 4001
                            // (checked), 4001 becomes 1002 (checked), and 1002 is below 2999
                            // (unchecked). Once one voucher is left unchecked, templength no
                            // longer changes, so every later voucher stays unchecked too.
                            if(templength>= 2999){
                                templength=templength-2999;
                            }else {
                                check=false;
                            }

                            currentCoupon = new Couponslistlast(couponId,couponCode,date,finaldate,check);
                            couponList.add(currentCoupon);
                        }
                    // Mode 1 makes getBox collect rows by their box flag. The adapter keeps a
                    // reference to couponList itself, so checking a row changes the same objects
                    // the pay button later reads.
                    couponAdapter = new Couponsdemonew(myContext, R.layout.couponslist_item, couponList,1);
                    couponListView.setAdapter(couponAdapter);
                    // Sized after setAdapter because the helper measures the rows through the
                    // adapter; without an adapter it returns without changing anything.
                    setListViewHeightBasedOnChildren(couponListView);
                    couponListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                        // This second pass shows the pre-selection on screen. For the example
                        // above, the payable label goes 7000, then 4001, then 1002, roomIndex ends
                        // at 3, and the deduction label reads (-)₹5998. The button switches to
                        // Book Now only when a step lands exactly on 0, for example a total of
                        // 5998 with two vouchers.
                        int count = totalAmount;
                        ArrayList<User> userList = new ArrayList<User>();
                        int roomCount = 0;
                        for (int i = 0; i <couponList.size(); i++) {
                            if (couponList.get(i).getisChecked())
                            {
                                roomCount++;
                                Log.e("devuser111111", "getView: " + couponList.get(i).getisChecked()
                                        +" selected"+roomIndex);
                                selectedSum = Integer.parseInt("2999");
                                remainingAmount = count - selectedSum;
                                count = count - selectedSum;
                                finalAmountText.setText(" ₹"+remainingAmount);
                                roomIndex++;
                                if(remainingAmount == 0)
                                {
                                    btnLogin.setText("Book Now");
                                }
                            }
                        }
                        // The deduction label is written only when at least one voucher was
                        // pre-selected. Otherwise it keeps its layout text, which later handlers
                        // strip of "(-)₹" and parse.
                        if (roomCount>0)
                        {
                            minusAmountText.setText("(-)₹"+roomCount*2999);
                        }
                    }
                }
                catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                   couponsSection.setVisibility(View.GONE);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                genralHelper.Vollyerror(error);
                hideDialog();
            }
        });
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /*
    * Breakfast popup
    * */
    private void openPopUp3()
    {
        // requestWindowFeature must come before show(), because show() runs the dialog's onCreate,
        // which sets its content, and Android rejects window features once content has been added.
        cancelDialog = new Cancledialog (myContext, true , 1);
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelDialog.getWindow().setGravity(Gravity.CENTER);
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancelDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        cancelDialog.show();
        // Clearing these flags after show() lets views inside the dialog take focus and raise the
        // soft keyboard.
        cancelDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void openPopUp4()
    {
        // Same window set-up as openPopUp3, applied to the Greateramount dialog.
        greatAmountDialog = new Greateramount (myContext, true , 1);
        greatAmountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        greatAmountDialog.getWindow().setGravity(Gravity.CENTER);
        greatAmountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        greatAmountDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        greatAmountDialog.show();
        greatAmountDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Fetches coupon purchase details but keeps only couponPrice, which jsonFormat uses, and
     * termsHtml, which the terms dialog shows. Keys are read in order, so a missing CouponText or
     * validity date throws before termsHtml is set. No retry policy is set, so Volley's default
     * applies.
     */
    private void getBuyCoupon() {
        pDialog.setMessage("Getting...");
        showDialog();
        String tag_string_req = "req_login";
        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/CouponApi/GetBuyCouponDetailMobile";
        Log.e("getCouponDetail", "URL_LOGIN" + URL_LOGIN);
        StringRequest strReq = new StringRequest(Request.Method.GET, URL_LOGIN, new com.android.volley.Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    Log.e("buy response", "buy response" + "====" + response);
                    JSONObject jObj = new JSONObject(response);
                    // getInt throws if CouponPrice is absent or not numeric. In that case
                    // couponPrice keeps its previous value, 0 on first load.
                    couponPrice = jObj.getInt("CouponPrice");
                    jObj.getString("CouponText");
                    genralHelper.dateParser(jObj.getString("CouponValidFrom"));
                    genralHelper.dateParser(jObj.getString("CouponValidTill"));
                    termsHtml = jObj.getString("BuyCouponTerms");
                    NumberFormat currencyFormat = NumberFormat.getNumberInstance(new Locale("en", "in"));
                    currencyFormat.format(new BigDecimal(couponPrice));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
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

    /*
    *
    *  Total amount
    * */
    public int Mytotalamount(int noOfCoupons, int couponPrice) {
        // Plain int product that is also stored in totalCoupons; for example 1 × 500 gives 500.
        // Int arithmetic wraps past Integer.MAX_VALUE.
        totalCoupons = noOfCoupons * couponPrice;
        return totalCoupons;
    }

    /*
    * Asks to confirm the recipient's mobile number before fetching the order id
    * */
    public void checkmobile(final String voucherIds) {
        // The action roles are swapped relative to their labels. The negative action is labelled
        // "Confirm" and runs the check; the positive action is labelled "CANCEL" and delegates to
        // the base negative handler. Only a match between the two entries dismisses the dialog and
        // starts the getOrderId and userRegistration chain.
        dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                // The confirmation field lives in the dialog's custom content view, so it is
                // looked up through the fragment each time the action fires.
                com.rey.material.widget.EditText confirmEdit = (com.rey.material.widget.EditText) fragment.getDialog()
                        .findViewById(R.id.custom_edt_mobile);
                String mobile = mobileEdit.getText().toString();
                String confirmMobile = confirmEdit.getText().toString();
                // The comparison is exact and untrimmed, so a trailing space in either field
                // counts as a mismatch.
                if (confirmMobile.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter confirm mobile number.", Toast.LENGTH_SHORT).show();
                } else if (confirmMobile.equals(mobile)) {
                    fragment.dismiss();
                    getOrderId(jsonFormat(), voucherIds);
                } else {
                    confirmEdit.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please enter same mobile number.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        dialogBuilder.title("Confirm Mobile Number of the Voucher(s) Recipient").negativeAction("Confirm").positiveAction("CANCEL")
                .contentView(R.layout.layoutdialog_custom);
        DialogFragment.newInstance(dialogBuilder).show(getSupportFragmentManager(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls that follow, which return null
        // otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlast);
        myContext = this;
        activity = this;
        getIntent().getData();
        couponListView = (ListView) findViewById(R.id.listView2);
        layoutNew2 = (LinearLayout) findViewById(R.id.new2);
        couponsSection = (LinearLayout) findViewById(R.id.new1);
        couponsLayout = (LinearLayout) findViewById(R.id.view1);
        breakfastValueLayout = (LinearLayout) findViewById(R.id.breakfastvalue);
        offerLayout = (LinearLayout) findViewById(R.id.fast);
        roomText = (TextView) findViewById(R.id.room);
        promopoint = (CheckBox) findViewById(R.id.Promopoint);
        priceText = (TextView) findViewById(R.id.price1);
        checkInEdit = (EditText) findViewById(R.id.check_in);
        breakfastCheckBox = (CheckBox) findViewById(R.id.breaknew);
        checkOutEdit = (EditText) findViewById(R.id.chech_out);
        totalPriceText = (TextView) findViewById(R.id.pricetotal);
        voucherAmountText = (TextView) findViewById(R.id.VoucherAmount);
        cancashContainer = (LinearLayout) findViewById(R.id.Cancash);
        breakfastLabel = (TextView) findViewById(R.id.breakfast);

        AppController.getInstance().trackScreenView("home Activity");

        Intent intent = getIntent();
        fromLoginBuy = intent.getStringExtra("FROM_LOGIN_Buy");
        hotelId = intent.getStringExtra("Hotel_Id");
        hotelName = intent.getStringExtra("HotelName");
        hotelBulletContent = intent.getStringExtra("HotelBulletContent");
        icsPrice = intent.getStringExtra("ICS_Price");
        icsOfferPrice = intent.getStringExtra("ICS_offer_Price");
        checkinDate = intent.getStringExtra("icschekin");
        checkoutDate = intent.getStringExtra("icscheckout");
        roomNumber = intent.getStringExtra("roomno");
        cityId = intent.getStringExtra("cityid");
        // getIntExtra returns 0 when "Total" is absent, so both total labels start at ₹0 in that
        // case.
        totalAmount = intent.getIntExtra("Total",0);
        totalPriceText.setText("₹ "+totalAmount);
        cityName = intent.getStringExtra("cityname");
        // The room label shows offer price times rooms; extras "1500" and "2" give
        // "Room(s)(1500*2)". Integer.parseInt throws if either extra is missing or not numeric.
        roomText.setText("Room(s)"+"("+Integer.parseInt(icsOfferPrice)+"*"+Integer.parseInt(roomNumber)+")");
        checkInEdit.setText(checkinDate);
        checkOutEdit.setText(checkoutDate);

        dateTitleText = (TextView) findViewById(R.id.textView13);
        promoCountText = (TextView) findViewById(R.id.textView155);
        validDateText = (TextView) findViewById(R.id.txt_valid_date);
        validFromText = (TextView) findViewById(R.id.txt_valid_Fromdate);
        finalAmountText = (TextView) findViewById(R.id.finalamt);
        breakfastNewText =(TextView)findViewById(R.id.breknewtext);
        breakfastAmountText = (TextView) findViewById(R.id.brekamount);
        minusAmountText = (TextView)findViewById(R.id.minusamt);

        firstNameEdit = (EditText) findViewById(R.id.edt_firstName);
        lastNameEdit = (EditText) findViewById(R.id.edt_lastName);
        mobileEdit = (EditText) findViewById(R.id.edt_mobile);

        emailLinkText = (TextView) findViewById(R.id.txt_email1);
        emailEdit = (EditText) findViewById(R.id.edt_email);
        maleRadio = (RadioButton) findViewById(R.id.radiomale);
        femaleRadio = (RadioButton) findViewById(R.id.radioFemale);
        check_notifyOnNumber = (CheckBox) findViewById(R.id.check_notifyOnNumber);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        cancashValueText = (TextView) findViewById(R.id.Cancashvalue);
        btnLogin1 = (Button)findViewById(R.id.btnLogin1);
        plusButton = (ImageView) findViewById(R.id.plus);
        minusButton = (ImageView) findViewById(R.id.minus);
        couponCountText = (TextView) findViewById(R.id.noofcoupns);
        cancashToggle = (ToggleSwitch)
        findViewById(R.id.toggleButton);
        roomEdit = (EditText)findViewById(R.id.room2_new);

        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("Guest Detail");
        // genralHelper and pDialog must exist before getBuyCoupon and getoffer run. getBuyCoupon
        // opens the progress dialog, and getoffer reads UserId from preferences along with hotelId
        // and checkinDate, which are set above.
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);
        getBuyCoupon();
        getoffer();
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
        termsCheckText = (TextView) findViewById(R.id.txt_checkbox3);

        // Placeholder text until getPromoCode's response replaces it with the real balance.
        promopoint.setText(Html.fromHtml("Available icanCash amount <font color=#008000>Rs.300</font>"));
        roomEdit.setText(roomNumber);

        // equals(null) is false for any non-null string, so login is decided by a non-empty
        // UserId. For a logged-in user the voucher section is shown, but its inner list stays
        // hidden until getRefundCouponDetailMobile fills it.
        if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {

            couponsSection.setVisibility(View.VISIBLE);
            getPromoCode();
            finalAmountText.setText("₹ "+totalAmount);
            couponsLayout.setVisibility(View.GONE);
            getRefundCouponDetailMobile();
        } else {
            Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();

            // Guest path: the voucher, voucher-amount and breakfast rows are hidden. getPromoCode
            // is still called, with an empty user id.
            couponsSection.setVisibility(View.GONE);
            voucherAmountText.setVisibility(View.GONE);
            couponsLayout.setVisibility(View.GONE);
            finalAmountText.setText("₹ "+totalAmount);
            breakfastValueLayout.setVisibility(View.GONE);
            getPromoCode();
        }

        // nightCount is the absolute millisecond gap divided by one day, so swapped dates still
        // give a positive count; dates two days apart give "2". If either date fails to parse,
        // nightCount stays null.
        try {
            String date_before = checkinDate.trim();
            String date_after = checkoutDate.trim();
            SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy");
            Date date1 = myFormat.parse(date_before);
            Date date2 = myFormat.parse(date_after);
            long diff_nights = date1.getTime() - date2.getTime();
            nightCount = Long.toString(Math.abs(diff_nights) / (24 * 60 * 60 * 1000));
        } catch (Exception e) {
            Log.e("DIDN'T WORK", "exception " + e);
        }

        // Recomputes the payable amount when breakfast is toggled. A single room for one night is
        // priced at a fixed 800 here; every other stay opens the night-by-night popup.
        breakfastCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Boolean isCheckedFlag = isChecked;
                try {
                    // Both collections are reset on every toggle, so night selections from an
                    // earlier popup are not sent.
                    bookingList.clear();
                    roomMap.clear();
                }catch (NullPointerException e){
                    Log.e("Error", "onCheckedChanged: "+e );
                }
                if (buttonView.isChecked()) {

                    String totalAmt = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");

                    // Case with nothing payable and a single room for one night: the breakfast row
                    // appears without changing the amount, and the shared tail of the listener
                    // rewrites the label as " ₹0".
                    if(totalAmt.equalsIgnoreCase("0") && roomNumber.equalsIgnoreCase("1") && nightCount.equalsIgnoreCase("1")){
                        breakfastValueLayout.setVisibility(View.VISIBLE);
                    }

                    else {
                        // the breakfast popup handles anything other than one room for one night
                        if(!roomNumber.equalsIgnoreCase("1") || !nightCount.equalsIgnoreCase("1")){
                            openPopUp3();
                            return;
                        }

                        totalAmt = totalAmt.replace(" ","");
                        // Guest case: the total plus 800, so 5000 becomes 5800. Vouchers and
                        // cashback are not considered because their sections are hidden for
                        // guests.
                        if(genralHelper.loadPreferences("UserId").equals(null)||
                                genralHelper.loadPreferences("UserId").equals("")) {
                            breakfastValueLayout.setVisibility(View.VISIBLE);
                            totalAmt = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
                            int finalAmount = totalAmount+ Integer.parseInt("800");
                            finalAmountText.setText(" ₹"+finalAmount);
                            return;
                        }
                        // Logged in with something payable: totalAmount + 800 minus the voucher
                        // deduction minus the cashback label value. With 5000, one voucher of 2999
                        // and 300 cashback, the result is 5000 + 800 − 2999 − 300 = 2501. Starting
                        // from totalAmount instead of the shown label keeps repeated toggles from
                        // stacking the 800.
                        if(!finalAmountText.getText().toString().replace("₹", "").replace(" ", "").equalsIgnoreCase("0")){
                            breakfastValueLayout.setVisibility(View.VISIBLE);
                            String minusAmt = minusAmountText.getText().toString().replace("(-)₹","");
                            if(minusAmt.equalsIgnoreCase("")){
                                minusAmt = "0";
                            }
                            totalAmt = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
                            int finalAmount = totalAmount+
                                    Integer.parseInt("800")  -Integer.parseInt(minusAmt);
                            if(promopoint.isChecked()){
                                String appliedpromoCode = cancashValueText.getText().toString().replace("(-)₹", "").replace(",","");
                                finalAmount = finalAmount -Integer.parseInt(appliedpromoCode) ;
                            }
                            finalAmountText.setText(" ₹"+finalAmount);
                            return;
                        }
                        breakfastValueLayout.setVisibility(View.VISIBLE);
                        String minusAmt = minusAmountText.getText().toString().replace("(-)₹","");
                        totalAmt = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
                        Integer.parseInt("0");
                        Integer.parseInt(minusAmt);
                    }

                } else {
                    try {
                        bookingList.clear();
                    }catch (NullPointerException e){}

                    // Unchecking with nothing payable hides the row, and the shared tail writes "
                    // ₹0". Otherwise the result is totalAmount minus the deduction, floored at 0,
                    // then minus cashback; the example above gives 5000 − 2999 − 300 = 1701.
                    String totalAmt = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
                    if(totalAmt.equalsIgnoreCase("0")){
                        breakfastValueLayout.setVisibility(View.GONE);
                    }else {
                        breakfastValueLayout.setVisibility(View.GONE);
                        String minusAmt = minusAmountText.getText().toString().replace("(-)₹","");
                        finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
                        if(minusAmt.equalsIgnoreCase("")){
                            minusAmt = "0";
                        }
                        int finalAmount = 0;
                        int amountWithoutBreakfast = totalAmount - Integer.parseInt("0") -Integer.parseInt(minusAmt) ;
                        if(amountWithoutBreakfast>=0){
                            finalAmount = amountWithoutBreakfast;
                        }
                        if(promopoint.isChecked()){
                            String appliedpromoCode = cancashValueText.getText().toString().replace("(-)₹", "").replace(",","");
                            finalAmount = finalAmount -Integer.parseInt(appliedpromoCode) ;
                        }
                        finalAmountText.setText(" ₹"+finalAmount);
                        // totalAmt is the payable amount from before this toggle. A positive
                        // previous amount keeps the recomputed figure and returns; otherwise
                        // control reaches the shared tail.
                        if(Integer.parseInt(totalAmt)>0){
                            breakfastValueLayout.setVisibility(View.GONE);
                            String shownAmt = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
                            finalAmountText.setText(" ₹"+shownAmt);
                            return;
                        }
                        breakfastValueLayout.setVisibility(View.GONE);
                        finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
                    }
                }
                // Every branch of the listener that does not return ends here and leaves the
                // payable amount at zero.
                finalAmountText.setText(" ₹0");
            }
        });

        if (!genralHelper.loadPreferences("UserId").equals(null)) {
            genralHelper.loadPreferences("UserId").equals("");
        }
        // The form is pre-filled from the saved profile unless the stored Email is the text
        // "null". A stored Gender of "F" selects the female radio; any other value clears it.
        if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")) {
            emailEdit.setText("");
        } else {
            firstNameEdit.setText(genralHelper.loadPreferences("FirstName").toString());
            lastNameEdit.setText(genralHelper.loadPreferences("LastName").toString());
            mobileEdit.setText(genralHelper.loadPreferences("Phone1").toString());
            emailEdit.setText(genralHelper.loadPreferences("Email").toString());

            if (genralHelper.loadPreferences("Gender").toString().equalsIgnoreCase("F")) {
                femaleRadio.setChecked(true);
            } else {
                femaleRadio.setChecked(false);
            }
            emailLinkText.setText(R.string.label_testinghtmltags);
            termsCheckText.setText(R.string.label_terms);
        }
        // String.valueOf(c) gives Date.toString() text, which does not match "yyyy-MM-dd". parse
        // throws, the catch leaves cal at the current time, and todayDate becomes today in
        // yyyy-MM-dd.
        Date c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(df.parse(String.valueOf(c)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        todayDate = df.format(cal.getTime());
        // Keeps the two radios mutually exclusive: when either one becomes checked, each radio is
        // set checked only if it is the one that fired.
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

        /*
        * Terms Condition
        * */
        termsCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Terms dialog. "Agree" is the negative action and leaves the accept box checked,
                // setting it false and then true so a change event fires either way. "Disagree" is
                // the positive action and unchecks it. termsHtml comes from getBuyCoupon's
                // response.
                dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {
                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment)
                    {
                        CheckBox_accept.setChecked(false);
                        CheckBox_accept.setChecked(true);
                        super.onNegativeActionClicked(fragment);
                    }
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment)
                    {
                        CheckBox_accept.setChecked(false);
                        super.onPositiveActionClicked(fragment);
                    }
                };
                ((SimpleDialog.Builder) dialogBuilder).message(Html.fromHtml(termsHtml)).title("").positiveAction("Disagree").negativeAction("Agree");
                DialogFragment fragment1 = DialogFragment.newInstance(dialogBuilder);
                fragment1.show(getSupportFragmentManager(), null);
            }
        });
        emailLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the four guest fields and shows entry hints in their place, so the
                // booking can be entered under different details.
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

        new AlphaAnimation(0.0f, 1.0f);
        breakfastLabel.setText(R.string.line);
        // Blinks the breakfast label's text between green and transparent, one second each way,
        // reversing forever. ArgbEvaluator makes the animator blend the two ints as colours rather
        // than counting between them. onDestroy cancels it.
        priceAnimator = ObjectAnimator.ofInt(breakfastLabel, "textColor", Color.GREEN, Color.TRANSPARENT);
        priceAnimator.setDuration(1000);
        priceAnimator.setEvaluator(new ArgbEvaluator());
        priceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        priceAnimator.setRepeatMode(ValueAnimator.REVERSE);
        priceAnimator.start();

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String check = mobileEdit.getText().toString().trim();
                String login_no = genralHelper.loadPreferences("Phone1").toString().trim();
                boolean check1 = check.equalsIgnoreCase(login_no);
            }
        });

        promopoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Cashback toggle. It works from the payable label, so any voucher or breakfast
                // change made before it is already included in the figure it adjusts.
                Boolean isCheckedFlag = isChecked;
                String finalAmount = finalAmountText.getText().toString().replace(
                        "₹", "").replace(" ", "");
                if (promopoint.isChecked()) {
                    // With nothing payable, a dialog explains that cashback cannot apply. Its Ok
                    // button unchecks the box, which re-enters this listener through the unchecked
                    // branch below.
                    if(finalAmount.equalsIgnoreCase("0")){
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(myContext);
                        builder1.setMessage("Your paid amount is 0 so cann't add available icanCash amount.");
                        builder1.setCancelable(true);
                        builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                promopoint.setChecked(false);
                                cancashContainer.setVisibility(View.GONE);
                                cancashValueText.setVisibility(View.GONE);
                            }
                        });

                        builder1.setNegativeButton("", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }else{
                         // Guest case: the full balance is deducted from totalAmount after commas
                         // are stripped, so a balance of "1,200" turns 5000 into 3800.
                         if (genralHelper.loadPreferences("UserId").equals(null)||
                                genralHelper.loadPreferences("UserId").equals("")) {
                            cancashContainer.setVisibility(View.VISIBLE);
                            cancashValueText.setVisibility(View.VISIBLE);
                            appliedCancash = cancashPoints;
                            int newAmount = totalAmount- Integer.parseInt(appliedCancash.replace(",",""));
                            finalAmountText.setText(" ₹"+newAmount);
                            cancashValueText.setText("(-)₹"+appliedCancash);
                        }else{
                            cancashContainer.setVisibility(View.VISIBLE);
                            cancashValueText.setVisibility(View.VISIBLE);
                            appliedCancash =cancashPoints;
                            String totalAmt = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
                            String cancash =appliedCancash.replace(",","");
                            int newAmount = Integer.parseInt(totalAmt) - Integer.parseInt(cancash);
                            if(newAmount>=0){
                                finalAmountText.setText(" ₹"+newAmount);
                                cancashValueText.setText("(-)₹"+appliedCancash);
                            }else{
                                finalAmountText.setText(" ₹0");
                                cancashValueText.setText("(-)₹"+appliedCancash);
                                btnLogin.setText("Book Now");
                            }
                         }

                    }
                }else{
                    // Unchecking reads the voucher deduction label, which must hold a number for
                    // Integer.parseInt. When the payable amount is 0 and the total exceeds the
                    // deduction, the amount is rebuilt as totalAmount minus the deduction; 5000 −
                    // 2999 gives 2001, and the button returns to Pay Now.
                    String minusAmt = minusAmountText.getText().toString().replace("(-)₹","");
                    if(finalAmount.equalsIgnoreCase("0") && totalAmount>Integer.parseInt(minusAmt)){
                        cancashContainer.setVisibility(View.GONE);
                        cancashValueText.setVisibility(View.GONE);
                        appliedCancash = "0";
                        int deletedAmtminus = totalAmount - Integer.parseInt(minusAmt);
                        finalAmountText.setText(" ₹"+deletedAmtminus);
                        btnLogin.setText("Pay Now");
                    }else {
                        // The payable amount is still 0 and the total does not exceed the
                        // deduction, so the amount stays 0. setChecked(false) raises no new event
                        // here because the box is already unchecked.
                        if(finalAmount.equalsIgnoreCase("0")){
                            cancashContainer.setVisibility(View.GONE);
                            cancashValueText.setVisibility(View.GONE);
                            promopoint.setChecked(false);
                            appliedCancash = "0";
                            String totalAmt = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
                            int finalAmount1 = Integer.parseInt(totalAmt) - Integer.parseInt(appliedCancash);
                            finalAmountText.setText(" ₹"+finalAmount1);
                        }else{
                            cancashContainer.setVisibility(View.GONE);
                            cancashValueText.setVisibility(View.GONE);
                            appliedCancash = cancashValueText.getText().toString().replace("(-)₹", "");
                            String totalAmt = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
                            String cancash = appliedCancash.replace(",","");
                            int finalAmount1 = Integer.parseInt(totalAmt) + Integer.parseInt(cancash);
                            finalAmountText.setText(" ₹"+finalAmount1);
                            appliedCancash = "0";
                        }

                    }
                }
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // toast is assigned only in the validation-failure branches. Every success path
                // returns before toast.show(), which is what lets the compiler accept that final
                // call.
                Toast toast;
                if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {

                    couponListView.getCheckedItemPositions();
                    final ArrayList<String> selectedCoupons = new ArrayList<String>();
                    try {
                        Log.e("devuser", "onClick: " + couponList.size());
                        // Checked voucher ids are joined through List.toString: ids 11 and 12 give
                        // "[11, 12]", which becomes "11,12", and an empty selection gives "".
                        // couponList is null when the voucher list never loaded, and the catch
                        // then sets "".
                        for (int i = 0; i < couponList.size(); i++) {
                            if (couponList.get(i).getisChecked()) {
                                selectedCoupons.add(couponList.get(i).getc_$id());
                            }
                        }

                        // this list contains the checked items
                        String result = selectedCoupons.toString();
                        voucherIdList = result.substring(1, result.length() - 1).replace(", ", ",");
                    } catch (NullPointerException e) {
                        voucherIdList = "";
                    }

                    firstName = firstNameEdit.getText().toString().trim();
                    lastName = lastNameEdit.getText().toString().trim();
                    mobileNumber = mobileEdit.getText().toString().trim();
                    cityName = "Delhi";
                    email = emailEdit.getText().toString().trim();
                    ((AppController) getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("Click Pay Now")
                            .setAction(firstName+lastName + " - " + mobileNumber+" "+hotelName+" "+cityName)
                            .setLabel(mobileNumber).build());
                    // Analytics event through MoEHelper. Its gender attribute is derived from the
                    // radios the same way gender is set just below.
                    PayloadBuilder builder = new PayloadBuilder();
                    Log.e("quality", "quality" + dialogBuilder);
                    builder.putAttrString("Mobile No.", mobileNumber);
                    builder.putAttrString("User name", firstName + lastName);
                    builder.putAttrString("Email", email);
                    builder.putAttrString("Hotelname", hotelName);
                    builder.putAttrString("Gender", maleRadio.isChecked() ? "M" : (femaleRadio.isChecked() ? "F" : "male"));
                    MoEHelper.getInstance(getApplicationContext()).trackEvent("Click Pay Now", builder.build());

                    // "male" is the default when neither radio is checked; otherwise gender is "M"
                    // or "F". The same value goes into the Book_offer URL and the payment extras.
                    gender = "male";
                    if (maleRadio.isChecked()) {
                        gender = "M";
                    } else if (femaleRadio.isChecked()) {
                        gender = "F";
                    }
                    // The first failing check wins and focuses its field. The mobile number must
                    // be exactly 10 ASCII digits, and the email must have a dotted domain ending
                    // in 2 to 6 letters.
                    if (firstName.length() == 0) {
                        firstNameEdit.requestFocus();
                        toast = Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT);

                    } else if (lastName.length() == 0) {
                        lastNameEdit.requestFocus();
                        toast = Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT);

                    } else if (mobileNumber.length() == 0) {
                        mobileEdit.requestFocus();
                        toast = Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT);

                    } else if (!mobileNumber.matches("[0-9]{10}")) {
                        mobileEdit.requestFocus();
                        toast = Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT);

                    } else if (!email.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
                        emailEdit.requestFocus();
                        toast = Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT);

                    } else if (!CheckBox_accept.isChecked()) {
                        CheckBox_accept.requestFocus();

                        toast = Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT);
                    }
                    else {

                        if (breakfastCheckBox.isChecked()) {
                            // A null bookingList means the breakfast popup produced no rows, as
                            // with a single room for one night, which never opens it. One row
                            // covering all roomNumber rooms is then built and stored under key
                            // "0", the same key as the popup's first night.
                            if (bookingList == null) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("Room", roomNumber);
                                map.put("CheckInDate", checkinDate);
                                map.put("CheckOutDate", checkoutDate);
                                map.put("CityId", cityId);
                                map.put("HotelId", hotelId);
                                map.put("BookingReference", tempBookingRef);
                                map.put("OfferId", offerId);

                                roomMap.put("0", map);

                                bookingList = new ArrayList<HashMap<String, String>>();
                                roomSum = 0;
                                for (Map.Entry<String, HashMap<String, String>> entry : roomMap.entrySet()) {
                                    HashMap<String, String> getbreakfastlist = entry.getValue();
                                    bookingList.add(getbreakfastlist);
                                    int finalSum = Integer.parseInt(getbreakfastlist.get("Room"));
                                    roomSum = roomSum + finalSum;
                                }
                            }
                            try {
                                // Nothing payable: a confirmation dialog comes before
                                // Brecfast_offer, whose success handler then calls Book_offer.
                                // Cancel only closes the dialog.
                                if(finalAmountText.getText().toString().replace("₹","").replace(" ","").equalsIgnoreCase("0")){
                                    if(breakfastCheckBox.isChecked()) {
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(myContext);
                                        builder1.setMessage("\nClicking OK button will Redeem your voucher and create the Booking in the hotel. Once voucher is redeemed, it can't be reverted.");
                                        builder1.setCancelable(true);
                                        builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Brecfast_offer(ConvertToJsonString(bookingList));
                                            }
                                        });
                                        builder1.setNegativeButton("Cancle",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        AlertDialog alert11 = builder1.create();

                                        alert11.show();
                                    }
                                    else {
                                        Book_offer();
                                    }
                                }else{
                                    // Something is payable: the breakfast booking is posted
                                    // straight away, and its success handler opens payment. Any
                                    // exception thrown on this path, including one from
                                    // ConvertToJsonString, is swallowed by the catch below.
                                    Brecfast_offer(ConvertToJsonString(bookingList));
                                }
                            }catch(Exception e){
                                e.getMessage();
                            }
                        }else{
                            // Without breakfast, nothing payable means confirm and then
                            // Book_offer. Otherwise the payment screen opens directly, with
                            // ORDER_ID taking whatever errorMessage an earlier response left,
                            // which is null if none has.
                            if(finalAmountText.getText().toString().replace("₹","").replace(" ","").equalsIgnoreCase("0")){
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(myContext);
                                builder1.setMessage("\nClicking OK button will Redeem your voucher and create the Booking in the hotel. Once voucher is redeemed, it can't be reverted.");
                                builder1.setCancelable(true);
                                builder1.setPositiveButton(
                                        "Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Book_offer();
                                            }
                                        });

                                builder1.setNegativeButton("Cancle",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert11 = builder1.create();

                                alert11.show();
                            }else{
                                Intent intent = new Intent(NewLastbuy_login.this, Buy_payment_with_voucher_deal.class);

                                Log.d("no of coupans", NoOfCoupons);

                                intent.putExtra("ORDER_ID", errorMessage);
                                intent.putExtra("NO_OF_COUPONS", roomNumber);
                                intent.putExtra("AMOUNT", finalAmountText.getText().toString());
                                intent.putExtra("cityid", cityId);
                                intent.putExtra("Hotelid", hotelId);
                                intent.putExtra("HotelName", hotelName);
                                intent.putExtra("FIRST_NAME", firstName);
                                intent.putExtra("LAST_NAME", lastName);
                                intent.putExtra("MOBILE_NUMBER", mobileNumber);
                                intent.putExtra("Gender", gender);
                                intent.putExtra("checkin", checkinDate);
                                intent.putExtra("checkout", checkoutDate);
                                intent.putExtra("Email", email);
                                intent.putExtra("setpromocount", cancashValueText.getText().toString());
                                intent.putExtra("result", voucherIdList);
                                intent.putExtra("TempBookingRef", tempBookingRef);
                                intent.putExtra("gift_value", true);
                                intent.putExtra("usefor", getIntent().getStringExtra("usefor"));
                                intent.putExtra("adult", getIntent().getStringExtra("adult"));
                                startActivity(intent);
                                overridePendingTransition(R.anim.left_in, R.anim.left_out);

                            }

                        }
                        // Returning here skips the toast.show() below, since no toast was assigned
                        // on this path.
                        return;
                    }

                } else {
                    // Guest path: the same validation runs, and valid input returns without
                    // sending a request or navigating anywhere.
                    firstName = firstNameEdit.getText().toString().trim();
                    lastName = lastNameEdit.getText().toString().trim();
                    mobileNumber = mobileEdit.getText().toString().trim();
                    email = emailEdit.getText().toString().trim();
                    gender = "male";
                    if (maleRadio.isChecked()) {
                        gender = "M";
                    } else if (femaleRadio.isChecked()) {
                        gender = "F";
                    }
                    if (firstName.length() == 0) {
                        firstNameEdit.requestFocus();
                        toast = Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT);

                    } else if (lastName.length() == 0) {
                        lastNameEdit.requestFocus();
                        toast = Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT);

                    } else if (mobileNumber.length() == 0) {
                        mobileEdit.requestFocus();
                        toast = Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT);

                    } else if (!mobileNumber.matches("[0-9]{10}")) {
                        mobileEdit.requestFocus();
                        toast = Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT);

                    } else if (!email.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
                        emailEdit.requestFocus();
                        toast = Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT);

                    } else if (!CheckBox_accept.isChecked()) {
                        CheckBox_accept.requestFocus();
                        toast = Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT);

                    } else {
                        return;
                    }
                }
                toast.show();
            }
        });

    }

    /**
     * Fetches the cashback balance. The value may contain commas, which every consumer strips
     * before parsing. Errors are ignored, so cancashPoints stays "0" and the placeholder label
     * remains.
     */
    private void getPromoCode() {
        String Url =  VelraTecUrls.VELRATEC_DOMAIN_STRING+"/Api/FAQApi/GetCancashAmountForBookNow?userId="
                +genralHelper.loadPreferences("UserId").toString();
        Log.i("the 2222222",""+Url);
        JsonObjectRequest strReq = new JsonObjectRequest(Request.Method.GET, Url, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("the 3333", "" + response);
                        try {
                                // Stored as text because the server may format it with thousands
                                // separators.
                                cancashPoints = response.getString("cancashpoint");
                                promopoint.setText("Available icanCash amount "+cancashPoints);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Spinner adapter that builds a new centred TextView for every position without reusing views.
     * The closed view adds the picker icon on its right, and dropdown rows get more vertical
     * padding. Views are created with the activity's myContext, not the stored constructor
     * context.
     */
    public class CustomSpinnerAdapterroom extends BaseAdapter implements SpinnerAdapter {
        private final Context activity;
        private List<String> couponList;
        public CustomSpinnerAdapterroom(Context context, List<String> couponList) {
            this.couponList = couponList;
            activity = context;
        }
        public int getCount() {
            return couponList.size();
        }
        public Object getItem(int i) {
            return couponList.get(i);
        }
        public long getItemId(int i) {
            // The position doubles as the item id.
            return (long) i;
        }
        @Override
        public View getDropDownView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(myContext);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setGravity(Gravity.CENTER);
            txt.setText(couponList.get(i));
            txt.setTextColor(Color.parseColor("#6b6b6b"));
            return txt;
        }
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(myContext);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 5, 5, 5);
            txt.setTextSize(16);
            txt.setText(couponList.get(i));
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.newpiker, 0);
            txt.setTextColor(Color.parseColor("#6b6b6b"));
            return txt;
        }
    }
    /* Voucher selection popup */
    public class CouponsPopup extends android.app.Dialog {

        ImageView closeImage;
        android.widget.Button doneButton;
        private Context myCityDialogContext;
        private int myFlagForCityOther;
        boolean isCancelable = false;
        String defaultLabel = "N";

        /**
         * The context and flag are stored on the dialog. The cancelable argument is kept in a
         * field but not passed to setCancelable.
         */
        public CouponsPopup(Context context, boolean cancleable,
                            int flagForCityOther) {
            super(context);
            this.myCityDialogContext = context;
            this.isCancelable = cancleable;
            this.myFlagForCityOther = flagForCityOther;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_couponlist2223_new);
            RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.dialog_main);
            familyCouponListView = (ListView) findViewById(R.id.lv_family_couponList);
            closeImage = (ImageView) findViewById(R.id.imageClose);
            doneButton = (android.widget.Button) findViewById(R.id.btn_addWishlist);
            // Both toggle positions read the room spinner in the same way. The chosen count is
            // also copied into the static GeneralHelper.getRoomCount.
            int iToggleBtnValue = cancashToggle.getCheckedTogglePosition();
            switch (iToggleBtnValue)
            {
                case 0:
                    selectedRoomCount = Integer.parseInt(roomSpinner.getSelectedItem().toString());
                    GeneralHelper.getRoomCount = selectedRoomCount;
                    break;
                case 1:
                    selectedRoomCount = Integer.parseInt(roomSpinner.getSelectedItem().toString());
                    GeneralHelper.getRoomCount = selectedRoomCount;
                    break;
                default:
                    break;
            }
            /** Cancel the dialog box */
            closeImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismisses through the couponsPopup field, so that field must reference this
                    // same dialog instance.
                    couponsPopup.dismiss();
                }
            });

            // Done requires the number of selected vouchers from couponAdapter.getBox to equal the
            // spinner's room count, and shows a toast when there are fewer or more. A match shows
            // nothing and leaves the dialog open.
            doneButton.setOnClickListener(new View.OnClickListener() {
                int requiredCount = 0;
                @Override
                public void onClick(View v) {

                    showFamilyList(v);
                    int iToggleBtnValue = cancashToggle.getCheckedTogglePosition();
                    switch (iToggleBtnValue) {
                        case 0:
                            requiredCount = Integer.parseInt(roomSpinner.getSelectedItem().toString());
                            break;
                        case 1:
                            requiredCount = Integer.parseInt(roomSpinner.getSelectedItem().toString());
                            break;
                        default:
                            break;
                    }

                    // This check is separate from the count checks below, so an empty selection
                    // can produce two toasts in a row.
                    if (selectedVoucherIds.length() == 0) {
                        familyCouponListView.requestFocus();
                        Toast.makeText(myContext, "Please select At least one Voucher", Toast.LENGTH_LONG).show();
                    }
                    if (couponAdapter.getBox().size() < requiredCount) {
                        familyCouponListView.requestFocus();
                        Toast.makeText(myContext, "Please select " + requiredCount + " Voucher(s)", Toast.LENGTH_SHORT).show();
                    }  else if (couponAdapter.getBox().size() > requiredCount) {
                        familyCouponListView.requestFocus();
                        Toast.makeText(myContext, "Total number of selected Voucher cannot be more than " + requiredCount, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the infinite colour animator so it no longer drives breakfastLabel once the
        // activity is destroyed.
        priceAnimator.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The right-side animations mirror the left_in and left_out pair used when moving forward
        // to the next screen.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The toolbar's Up button behaves like Back.
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the codes of selected vouchers, each followed by a comma: codes A1 and B2 give
     * "A1,B2,", and no selection gives "".
     */
    public String showselectedCoupons(View v) {
        String selectedCoupon = "";
        ArrayList<Couponslistlast> selectedVoucherList = couponAdapter.getBox();
        for (Couponslistlast p : selectedVoucherList) {
            if (p.box) {
                selectedCoupon += p.getC_code() + ",";
            }    }
        return selectedCoupon;
    }

    /**
     * Produces "0," once per selected voucher, so two selections give "0,0,"; only the count of
     * selections affects the result. getBox has already filtered on box, so every returned item
     * appends.
     */
    public String showFamilyList(View v) {
        String VoucherIdNo = "";
        String value="0,";
        ArrayList<Couponslistlast> selectedfamilyVoucherList = couponAdapter.getBox();
        for (Couponslistlast p : selectedfamilyVoucherList) {
            if (p.box) {
                VoucherIdNo += value;
            }
        }
        return VoucherIdNo;
    }

    /**
     * List adapter over the shared couponList. Each row's checkbox listener adds or removes one
     * voucher of 2999 from the deduction label and recomputes the payable label, taking breakfast
     * and cashback into account.
     */
    public class Couponsdemonew extends ArrayAdapter<Couponslistlast> {

        int currentPosition;
        Couponslistlast currentCoupon;
        public ArrayList<Couponslistlast> itemList = new ArrayList<Couponslistlast>();
        private Context context;
        int layoutResourceId;
        int boxMode = 0;
        int selectedCount = 0;
        GeneralHelper generalHelper;
        int checkedCount = 0;

        /**
         * Adds 1 to checkedCount on check and subtracts 1 on uncheck.
         */
        private void countCheck(boolean isChecked) {
            checkedCount += (isChecked) ? 1 : -1;
        }

        public Couponsdemonew(Context context, int resource, ArrayList<Couponslistlast> list, int mode) {
            super(context, resource, list);
            this.layoutResourceId = resource;
            this.itemList = list;
            this.context = context;
            this.boxMode = mode;
            generalHelper = new GeneralHelper(this.context);
        }

        /**
         * Returns a new list of the items whose box flag is set. Modes 1 and 2 behave the same,
         * and any other mode returns null.
         */
        public ArrayList<Couponslistlast> getBox() {
            ArrayList<Couponslistlast> box = null;
            if (boxMode == 1) {
                box = new ArrayList<Couponslistlast>();
                for (Couponslistlast p : itemList) {
                    if (p.box) {
                        box.add(p);
                    }

                }
            } else if (boxMode == 2) {
                box = new ArrayList<Couponslistlast>();
                for (Couponslistlast p : itemList) {
                    if (p.box) {
                        box.add(p);
                    }
                }
            }
            return box;
        }

        @Override
        public int getCount() {
            if (itemList != null)
                return itemList.size();
            return 0;
        }

        @Override
        public Couponslistlast getItem(int position) {
            if (itemList != null)
                return itemList.get(position);
            return null;
        }

        public ArrayList<Couponslistlast> getItemList() {
            return itemList;
        }

        /**
         * The id comes from the item's hashCode, so it is stable only as long as that hashCode is.
         */
        @Override
        public long getItemId(int position) {
            if (itemList != null)
                return itemList.get(position).hashCode();
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            currentPosition = position;
            UserHolder holder = null;
            // Standard holder pattern: a new row is inflated and its views cached in the tag, and
            // a recycled row reuses the cached views.
            if (convertView == null) {

                currentCoupon = (Couponslistlast) itemList.get(position);
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                holder = new UserHolder();
                convertView = inflater.inflate(R.layout.demo1, null);
                holder.codeText = (TextView) convertView.findViewById(R.id.item_textvalue2);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                holder.fromDateText = (TextView) convertView.findViewById(R.id.checkin);
                holder.tillDateText = (TextView) convertView.findViewById(R.id.checkout);
                convertView.setTag(holder);
            } else {
                holder = (UserHolder) convertView.getTag();
            }
            currentCoupon = (Couponslistlast) itemList.get(position);
            final UserHolder holderRef = (UserHolder) convertView.getTag();
            holder.codeText.setText(itemList.get(position).getC_code());
            holder.fromDateText.setText(itemList.get(position).getvaildFromdate());
            holder.tillDateText.setText(itemList.get(position).getvaildtilldate());
            // Only a checked item sets the box here, and this happens before this position's
            // listener is attached, so restoring the state runs none of the amount logic below.
            if (NewLastbuy_login.this.couponList.get(position).getisChecked()) {
                holder.checkBox.setChecked(itemList.get(position).getisChecked());
            }

            // Reads the current payable and deduction labels each time, so the outcome depends on
            // every adjustment made so far, including breakfast and cashback.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton item, boolean isChecked) {
                    String totalAmt = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
                    String minusAmt = minusAmountText.getText().toString().replace("(-)₹", "");
                    // The checked case has three outcomes depending on the payable amount: zero
                    // blocks the check, at least one voucher's worth deducts a full voucher, and
                    // anything between asks whether to continue.
                    if (isChecked) {

                        roomIndex ++;
                    Log.e("value onCheckedChanged: ", totalAmt+minusAmt );
                        selectedSum = roomIndex * Integer.parseInt("2999");
                        remainingAmount = Integer.parseInt(totalAmt) - selectedSum;
                        // Nothing payable: the box is unchecked again. That setChecked(false)
                        // fires this listener with isChecked false, so the unchecked branch runs
                        // first, subtracting 2999 from the deduction and recomputing, before the
                        // explanatory dialog appears.
                        if(Integer.parseInt(totalAmt) == 0){
                            holderRef.checkBox.setChecked(false);
                            totalAmt = finalAmountText.getText().toString().replace(" ₹","").replace("₹","");
                            if(Integer.parseInt(totalAmt) != 0){
                                holderRef.checkBox.setChecked(false);
                            }else{
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                builder1.setMessage("You have already use voucher(s) value greater or equal to Checkout Total. Please uncheck any selected voucher and try again.");
                                builder1.setCancelable(true);
                                builder1.setPositiveButton(
                                        "Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                holderRef.checkBox.setChecked(false);
                                            }
                                        });

                                builder1.setNegativeButton("",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                            }

                            return;
                        }else if(2999 <= Integer.parseInt(totalAmt)){
                            minusAmt = minusAmountText.getText().toString().replace("(-)₹", "");
                            minusAmt = ""+((2999+ Integer.parseInt(minusAmt)));
                            int finalAmount = totalAmount -
                                    Integer.parseInt(minusAmt);
                            if(breakfastCheckBox.isChecked()){
                                finalAmount = finalAmount + ((roomNumber.equalsIgnoreCase("1")&&nightCount.equalsIgnoreCase("1")) ? 800
                                        : Integer.parseInt(breakfastAmountText.getText().toString().replace("₹","").replace(" ","")));
                            }
                            if(promopoint.isChecked()){
                                finalAmount = finalAmount - Integer.parseInt(appliedCancash.replace(",",""));
                            }


                            if(finalAmount>0){
                                finalAmountText.setText("₹"+finalAmount);
                            }else{
                                finalAmountText.setText("₹0");
                            }
                            minusAmountText.setText("(-)₹"+minusAmt);
                        }
                        else{
                            // The payable amount is between 0 and 2999. Ok adds 2999 to the
                            // deduction, shows "0" and switches the button to Book Now. Cancel
                            // makes the same change but then unchecks the box, which runs the
                            // unchecked branch and takes the 2999 back out while recomputing the
                            // payable amount.
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                            builder1.setMessage("Payable Amount is less than the voucher(s) Redeemed Amount and the excess amount is non-refundable, do you still want to Continue?");
                            builder1.setCancelable(true);
                            builder1.setPositiveButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            btnLogin.setText("Book Now");
                                            finalAmountText.getText().toString().replace("₹", "");
                                            String minusAmtAfter = minusAmountText.getText().toString().replace("(-)₹", "");
                                            minusAmtAfter = ""+((2999+ Integer.parseInt(minusAmtAfter)));
                                            minusAmountText.setText("(-)₹"+minusAmtAfter);
                                            finalAmountText.setText("0");
                                            dialog.cancel();
                                        }
                                    });

                            builder1.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                    finalAmountText.getText().toString().replace("₹", "");
                                    String minusAmtAfter = minusAmountText.getText().toString().replace("(-)₹", "");
                                    minusAmtAfter = ""+((2999+ Integer.parseInt(minusAmtAfter)));
                                    minusAmountText.setText("(-)₹"+minusAmtAfter);
                                    finalAmountText.setText("0");
                                    dialog.cancel();
                                    holderRef.checkBox.setChecked(false);

                                }
                            });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();

                        }

                        // Runs as soon as the dialog is shown, before the user answers; a later
                        // Cancel flips the item back through the unchecked branch.
                        itemList.get(position).setisChecked(true);
                    } else {

                        // Unchecking removes one voucher: a deduction of 5998 becomes 2999, and
                        // with a total of 7000 the payable amount becomes 4001 before breakfast
                        // and cashback are applied.
                        btnLogin.setText("Pay Now");
                        minusAmt = ""+((1* Integer.parseInt(minusAmt) - 2999));
                        int finalAmount = totalAmount -
                                Integer.parseInt(minusAmt);
                        // Breakfast adds 800 for a single room on one night; otherwise it adds the
                        // amount shown on the breakfast label, which the popup set.
                        if(breakfastCheckBox.isChecked()&&roomNumber.equalsIgnoreCase("1")&&nightCount.equalsIgnoreCase("1")){
                            finalAmount = finalAmount + 800;
                        }else{
                            String Demobreakfastamt="0";
                            if(breakfastCheckBox.isChecked()){

                               Demobreakfastamt = breakfastAmountText.getText().toString().replace("₹","").replace(" ","");

                            }
                            finalAmount = finalAmount +Integer.parseInt(Demobreakfastamt);
                        }
                        if(promopoint.isChecked()){
                            finalAmount = finalAmount - Integer.parseInt(appliedCancash.replace(",",""));
                        }
                        finalAmountText.setText("₹"+finalAmount);
                        minusAmountText.setText("(-)₹"+minusAmt);
                        itemList.get(position).setisChecked(false);
                    }
                }
            });

            return convertView;
        }

        public void setItemList(ArrayList<Couponslistlast> itemList) {
            this.itemList = itemList;
        }

        public class UserHolder {
            TextView codeText, fromDateText, tillDateText;
            CheckBox checkBox;
        }
    }

    public void methodForManageTheCheckbox(String voucherId, ArrayList<ListData> mylist) {
    }

    /**
     * Loads the breakfast offer from the same URL that getRefundCouponDetailMobile uses, but reads
     * different keys. Errors show Volley's message in a toast.
     */
    public void getoffer() {

        String url = "http://staging.hotelbooking.example/Api/FAQApi/GetValidVoucherOffers?userid="
                + genralHelper.loadPreferences("UserId")+"&hotelId="+hotelId+"&stratDate="+checkinDate.trim();
        String urlJsonObj = url.replaceAll(" ", "%20");
        Log.e("cities desc", "url===" + urlJsonObj);
        // The constructor form without a method sends GET because the body is null.
        JsonObjectRequest strReq = new JsonObjectRequest(urlJsonObj, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("the 3333", "" + response);
                        try {
                            offerCount = response.getString("OfferCount");
                            tempBookingRef = response.getString("TempBookingRef");

                            JSONArray listArray = response.getJSONArray("Offerlist");
                            // Each entry overwrites the price and id fields, so the last offer in
                            // the list wins, and an empty list leaves them as they were.
                            for (int i = 0; i < listArray.length(); i++) {

                                JSONObject jsonObjectRoot = listArray.getJSONObject(i);
                                originalPrice = jsonObjectRoot.getString("originalPrice");
                                discountedPrice = jsonObjectRoot.getString("DiscountedPrice");
                                savePrice = jsonObjectRoot.getString("SavePrice");
                                discountPercent = jsonObjectRoot.getString("DiscountPercent");
                                offerId = jsonObjectRoot.getString("OfferId");

                            }
                            // The offer row is shown only when OfferCount is exactly "1".
                            if (offerCount.equalsIgnoreCase("1")) {
                                offerLayout.setVisibility(View.VISIBLE);
                            } else {
                                offerLayout.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);

    }
    /**
     * Night-by-night breakfast popup. Its list adapter sets breakfastTotal from the spinner
     * choices, and its add button applies that total to the payable amount.
     */
    private class Cancledialog extends android.app.Dialog {

        boolean isCancelable = false;
        RelativeLayout dialogLayout;
        TextView breakfastPriceText,saveText,checkinText;
        TextView offerPriceText;
        public WebView web1;
        Button addBreakfastButton;
        private Context myCityDialogContext;
        Button backButton;
        private int myFlagForCityOther;

        /**
         * Zeroes breakfastTotal so an earlier popup's total is not carried into this one.
         */
        public Cancledialog(Context context, boolean cancleable,
                            int flagForCityOther) {
            super(context);
            this.myCityDialogContext = context;
            this.isCancelable = cancleable;
            this.myFlagForCityOther = flagForCityOther;
            breakfastTotal = 0;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.breakfastdialog);
            dialogLayout = (RelativeLayout) findViewById(R.id.dialog_main);
            web1 = (WebView) findViewById(R.id.webView);
            android.widget.Button btnCancelYes = (android.widget.Button) findViewById(R.id.btn_addWishlist);
            TextView txtTitle = (TextView) findViewById(R.id.textView1122);
            breakfastPriceText = (TextView) findViewById(R.id.breanew1);
            offerPriceText = (TextView) findViewById(R.id.offerprice);
            saveText = (TextView) findViewById(R.id.Save);
            checkinText =(TextView) findViewById(R.id.checkin);
            breakfastTotalText =(TextView) findViewById(R.id.breakfastTotal);
            Typeface.createFromAsset(myContext.getAssets(), "font/JosefinSans-Regular.ttf");
            // Labels come from getoffer's fields; if that response has not arrived, string
            // concatenation prints them as "null".
            breakfastPriceText.setText("Breakfast Price Rs. " + originalPrice);
            offerPriceText.setText("Offer Price Rs. "+discountedPrice);
            saveText.setText("Your Save "+discountPercent+"%");
            ImageView closeImage = (ImageView) findViewById(R.id.cross_close);
            checkListView = (ListView) findViewById(R.id.checklist);
            addBreakfastButton = (Button) findViewById(R.id.btn_Add_Breakfast);
            backButton = (Button) findViewById(R.id.back);
            selectedCoupons = new ArrayList<Couponslistlast>();

            /** Cancel the dialog box */
            closeImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Close and back both uncheck the breakfast box, which runs that box's
                    // listener and restores the payable amount without breakfast.
                    cancelDialog.dismiss();
                    cancelDialog.cancel();
                    breakfastCheckBox.setChecked(false);
                }
            });
            /** Cancel the dialog box */
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    breakfastCheckBox.setChecked(false);
                    cancelDialog.cancel();
                }
            });
            addBreakfastButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String totalAmt = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
                    String minusamt = minusAmountText.getText().toString().replace("(-)₹", "");
                    // Nothing payable yet: the amount is rebuilt as totalAmount + breakfastTotal −
                    // deduction when that sum exceeds the deduction. For example, 2500 + 1600 −
                    // 2999 gives 1101 and the button returns to Pay Now; otherwise the breakfast
                    // row shows and the payable amount stays 0.
                    if(totalAmt.equalsIgnoreCase("0")){
                        if(totalAmount + breakfastTotal >Integer.parseInt(minusamt)){
                            breakfastValueLayout.setVisibility(View.VISIBLE);
                            breakfastAmountText.setText("₹"+breakfastTotal+" ");
                            int finalamt =totalAmount + breakfastTotal-
                                    Integer.parseInt(minusamt);
                            finalAmountText.setText(" ₹"+finalamt);
                            btnLogin.setText("Pay Now");
                        }else{
                            breakfastValueLayout.setVisibility(View.VISIBLE);
                            breakfastAmountText.setText("₹"+breakfastTotal+" ");
                            finalAmountText.setText(" ₹0");
                        }
                    }else{
                        // Something payable: breakfastTotal is added to the shown amount, so 2001
                        // + 1600 gives 3601. setChecked(true) raises no event here because the box
                        // is already checked.
                        breakfastValueLayout.setVisibility(View.VISIBLE);
                        breakfastCheckBox.setChecked(true);
                        int totalamount = Integer.parseInt(finalAmountText.getText().toString().replace("₹", "").replace(" ", ""));
                        int finalamt =totalamount + breakfastTotal;
                        finalAmountText.setText(" ₹"+finalamt);
                        breakfastAmountText.setText("₹"+breakfastTotal+" ");
                    }
                    cancelDialog.dismiss();
                }
            });

            // one row per night, up to three nights
            ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String, String>>();

            try {
                // Row dates are added one day at a time and compared as text with checkoutDate,
                // which must use the same "dd MMM yyyy" form. A one-night stay gives one row, two
                // nights give two, and three or more nights stop at three rows.
                String startDate = addDayToDate(checkinDate, 1);
                HashMap<String, String> form1 = new HashMap<String, String>();
                form1.put("date1", checkinDate);
                form1.put("date2", startDate.trim());
                formList.add(form1);
                String secondDate = addDayToDate(startDate, 1);

                if(!startDate.equalsIgnoreCase(checkoutDate)) {
                    HashMap<String, String> form2 = new HashMap<String, String>();
                    form2.put("date1", startDate);
                    form2.put("date2", secondDate);
                    formList.add(form2);
                    String thirdDate = addDayToDate(secondDate, 1);

                    if(!secondDate.equalsIgnoreCase(checkoutDate)) {
                        HashMap<String, String> form3 = new HashMap<String, String>();
                        form3.put("date1", secondDate);
                        form3.put("date2", thirdDate);
                        formList.add(form3);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // Adds the activity's currentCoupon, which may be null. breakfastTotal is reset before
            // the adapter is built, and the adapter's constructor resets it again.
            selectedCoupons.add(currentCoupon);
            breakfastTotal = 0;
            breakfastAdapter = new Adapter_Crates_WhatsInside(NewLastbuy_login.this.myContext, formList);
            checkListView.setAdapter(breakfastAdapter);
        }
    }

    /**
     * Both helpers act only when the dialog's state differs, so back-to-back calls from chained
     * requests are harmless.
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
     * Gives a ListView the full height of its rows so it can sit inside a scrolling parent without
     * scrolling itself. Three rows of 100 px with a 2 px divider give 3 × 100 + 2 × 2 = 304.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // An UNSPECIFIED measure spec means the list's width is not imposed on the rows.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed back as convertView, so a single view is rebound and
            // measured for each position. The first row receives layout params because a row
            // inflated without a parent carries none.
            listItem = listAdapter.getView(i, listItem, listView);
            if(i == 0)
            {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        params.height += 0;

        listView.setLayoutParams(params);
    }
    /**
     * Dialog shown when voucher value exceeds the amount due. Its add button puts one more voucher
     * of 2999 on the deduction label and sets the payable amount to "0"; back only dismisses it.
     */
    private class Greateramount extends android.app.Dialog {
        boolean isCancelable = false;
        RelativeLayout dialogLayout;
        TextView breakfastText,saveText;
        TextView offerPriceText;
        public WebView web1;
        android.widget.Button addWishlistButton;
        android.widget.Button backButton;
        private Context myCityDialogContext;
        private int myFlagForCityOther;

        public Greateramount(Context context, boolean cancleable,
                          int flagForCityOther) {
            super(context);
            this.myCityDialogContext = context;
            this.isCancelable = cancleable;
            this.myFlagForCityOther = flagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.canceldialog);
            dialogLayout = (RelativeLayout) findViewById(R.id.dialog_main);
            web1 = (WebView) findViewById(R.id.webView);
            TextView txtTitle = (TextView) findViewById(R.id.textView1122);
            breakfastText = (TextView) findViewById(R.id.breanew1);
            offerPriceText = (TextView) findViewById(R.id.offerprice);
            saveText = (TextView) findViewById(R.id.Save);
            backButton = (Button) findViewById(R.id.back);
            Typeface.createFromAsset(myContext.getAssets(), "font/JosefinSans-Regular.ttf");
            ImageView closeImage = (ImageView) findViewById(R.id.cross_close);
            checkListView = (ListView) findViewById(R.id.checklist);
            addWishlistButton = (android.widget.Button) findViewById(R.id.btn_addWishlist);
            selectedCoupons = new ArrayList<Couponslistlast>();
            addWishlistButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalAmountText.getText().toString().replace("₹","");
                    String minusAmt = minusAmountText.getText().toString().replace("(-)₹","");
                    minusAmt = ""+((2999+ Integer.parseInt(minusAmt)));
                    minusAmountText.setText("(-)₹"+minusAmt);
                    finalAmountText.setText("0");
                    greatAmountDialog.dismiss();
                }
            });
            /** Cancel the dialog box */
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    greatAmountDialog.dismiss();
                    greatAmountDialog.cancel();
                }
            });

            ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String, String>>();
        }
    }

    /**
     * One row per night in the breakfast popup, each with a room spinner. Every selection rebuilds
     * roomMap, bookingList, roomSum and breakfastTotal and updates the popup's total label.
     */
    public class Adapter_Crates_WhatsInside extends BaseAdapter  {

        class Holder {
            TextView checkInText,checkOutText;
            Spinner roomSpinner;

        }
        Context context;
        List<HashMap<String, String>> dateList;
        int selectionCount=1,roomSelection=0;
        public Adapter_Crates_WhatsInside(Context context, List<HashMap<String, String>> dateList) {

            this.context = context;
            this.dateList = dateList;
            // Resets the shared totals so a new popup starts from zero.
            roomSum = 0;
            breakfastTotal = 0;

        }

        @Override
        public int getCount() {
            return dateList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            dateList.get(position);
            final String positionText = ""+position;
            // The row's dates are written into the activity fields breakfastDateFrom and
            // breakfastDateTo before binding, so those fields end up holding the last bound row's
            // dates.
            breakfastDateFrom = dateList.get(position).get("date1");
            breakfastDateTo = dateList.get(position).get("date2");
            final Holder holder;

            if (view== null) {
                holder = new Holder();
                LayoutInflater minflater = LayoutInflater.from(context);
                view = minflater.inflate(R.layout.breakfast_item, null);
                holder.checkInText =  (TextView) view.findViewById(R.id.checkin);
                holder.checkOutText =  (TextView) view.findViewById(R.id.chech_out);
                holder.roomSpinner = (Spinner) view.findViewById(R.id.txt_date);
                // The spinner offers "Select" plus 1 up to roomNumber, for 1 to 4 rooms; any other
                // room count leaves the spinner without an adapter.
                if(roomNumber.equalsIgnoreCase("1")) {
                    List<String> list = new ArrayList<String>();
                    list.add("Select");
                    list.add("1");
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.roomSpinner.setAdapter(dataAdapter);
                }else if(roomNumber.equalsIgnoreCase("2")) {
                    List<String> list = new ArrayList<String>();
                    list.add("Select");
                    list.add("1");
                    list.add("2");
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.roomSpinner.setAdapter(dataAdapter);
                }else if(roomNumber.equalsIgnoreCase("3")) {
                    List<String> list = new ArrayList<String>();
                    list.add("Select");
                    list.add("1");
                    list.add("2");
                    list.add("3");
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.roomSpinner.setAdapter(dataAdapter);
                }else if(roomNumber.equalsIgnoreCase("4")) {
                    List<String> list = new ArrayList<String>();
                    list.add("Select");
                    list.add("1");
                    list.add("2");
                    list.add("3");
                    list.add("4");
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.roomSpinner.setAdapter(dataAdapter);
                }
                // The listener reads this row's dates from its TextViews at the moment of
                // selection, and getView fills those TextViews below.
                holder.roomSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Spinner parent, View view, int position, long id) {

                        roomCountText =holder.roomSpinner.getSelectedItem().toString();
                        String checkinDate = holder.checkInText.getText().toString();
                        String checkOutDate = holder.checkOutText.getText().toString();
                        // "Select" is stored as "0" so the parse below succeeds and that night
                        // adds nothing to the total.
                        if(roomCountText.equalsIgnoreCase("Select")){
                            roomCountText ="0";
                        }else{
                            roomSelection += Integer.parseInt(getOuterActivity().roomCountText);
                        }

                        HashMap<String, String> roommap = new HashMap<String, String>();
                        roommap.put("Room",roomCountText);
                        roommap.put("CheckInDate",checkinDate);
                        roommap.put("CheckOutDate",checkOutDate.trim());
                        roommap.put("CityId",cityId);
                        roommap.put("HotelId",hotelId);
                        roommap.put("BookingReference",tempBookingRef);
                        roommap.put("OfferId",offerId);
                        // Keying by row position makes a changed choice for a night replace that
                        // night's entry.
                        roomMap.put(positionText,roommap);


                        // rebuild the booking rows and the breakfast total from every night's selection
                        bookingList = new ArrayList<HashMap<String, String>>();
                        roomSum = 0;
                        breakfastTotal = 0;
                        for (Map.Entry<String, HashMap<String, String>> entry : roomMap.entrySet())
                        {
                            HashMap<String, String> getbreakfastlist = entry.getValue();
                            bookingList.add(getbreakfastlist);
                            int finalSum = Integer.parseInt(getbreakfastlist.get("Room"));
                            roomSum=roomSum + finalSum;
                        }
                        // Two rooms on the first night and one on the second give a roomSum of 3
                        // and a breakfastTotal of 2400, shown as "Total Price Rs 2400".
                        breakfastTotal = roomSum * 800;
                            breakfastCounter++;
                            breakfastTotalText.setText("Total Price Rs "+breakfastTotal);

                    }
                });

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            holder.checkInText.setText(breakfastDateFrom);
            holder.checkOutText.setText(breakfastDateTo);
            return view;
        }

        /**
         * Gives the anonymous listener an explicit path to the enclosing activity, the same object
         * as NewLastbuy_login.this.
         */
        final NewLastbuy_login getOuterActivity() {
            return NewLastbuy_login.this;
        }
    }

    /**
     * Uploads the push token for the user as a GET with both values appended raw to the query
     * string. The response is only logged and parsed, and errors are only logged.
     */
    public void sendtoken(String UserId, String UUID) {
        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/AppPush/PushInsertUUID?UserId="
                + UserId+"&UUID="+UUID;

        Log.e("RefundRequest", "URL_RefundRequest " + URL_LOGIN);

        StringRequest strReq = new StringRequest(Request.Method.GET, URL_LOGIN, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Demo Person", "response "+ response);
                try {
                    new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "register_uuui_id");

    }

}
