package com.velratec.app.coupons;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.common.MyListView;
import com.velratec.helper.GeneralHelper;
import com.velratec.services.HttpService;
import com.velratec.url.VelraTecUrls;
import com.rey.material.app.Dialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class Buy_Coupons_With_Login extends AppCompatActivity {

    /**
     * Holds a display name, an image resource id and a value for one list entry.
     */
    public class Item {
        int image;
        String name;
        String value;

        public Item(String name, int image, String value) {
            this.image = image;
            this.name = name;
            this.value = value;
        }

        public int getAnimalImage() {
            return image;
        }

        public String getAnimalName() {
            return name;
        }

        public String getvalue() {
            return value;
        }
    }

    private ProgressDialog progressDialog;
    public Toolbar sToolbar;
    private TextView titele;
    private Context myContext;
    private String NoOfCoupons = "1";
    private GeneralHelper genralHelper;
    HashMap<String,String> params;
    private ProgressDialog pDialog;
    String appliedLabel; String promoText;
    TextView breakfastText;
    TextView priceInfoText; TextView effectivePriceEarn; TextView discountText; TextView discountLabel;
    TextView offerText; TextView termsText; TextView epayTermsLink; TextView howDoWeLink;
    TextView someoneElseText; TextView promoTitleText; TextView savingsText;
    ImageView appliedIcon; ImageView increaseCouponsButton; ImageView decreaseCouponsButton; TextView couponCountText;
    EditText firstName2; EditText lastName2; EditText mobileInput; EditText emailEdit2;
    RadioButton maleRadio; RadioButton femaleRadio;
    EditText epayFirstName; EditText epayLastName; EditText epayMobile; EditText epayEmail;
    EditText firstNameInput; EditText lastNameInput; EditText mobileNumberInput; EditText promoCodeInput;
    Termsregister1 termsDialog; ContentDescriptionDialog contentDescriptionDialog; EpayLater epayLaterDialog;
    ContentDescriptionDialogepay contentDescriptionEpayDialog;
    Avalablepromo promoDialog; Someoneelse_popup someoneElseDialog; Check_How_do_we howDoWeDialog;
    Adapter_Sub_promo promoAdapter; ListView promoListView; MyAdapter adapter; MyListView couponList;
    WebView descriptionWebView;
    ObjectAnimator arrowAnimator;
    LinearLayout couponLayout; LinearLayout listLayout; LinearLayout epayLayout; LinearLayout giftCodeLayout;
    private String paymentMode;
    private String paymentByGuest = "";
    private String popupOfferText;
    private boolean saleOfferFlag;
    private ArrayList<String> noOfCoupons;
    EditText addressInput;
    EditText cityInput;
    private CheckBox CheckBox_accept; private CheckBox checkBoxepaylater;
    private Button btnPayNow; private Button btnEpayleter;
    String discountTextmarquee;
    String epayLaterHtml;
    EditText emailEdit;
    TextView validDate;
    TextView totalText;

    TextView validFromDate;
    String paymentType;
    String firstName; String lastName; String mobile; String email;
    String termsContentHtml; String epayId; String defaultPrice = "0"; String quantityText = "1";
    String epayTermsContentHtml; String isEpayLaterEnabled; String descriptionTemplate;
    private static String TAG = HttpService.class.getSimpleName();
    String cityName; String cashPoints; String defaultCity = "Kota"; private String Resident_cityID;
    String howDoWeText; String createdDate; String epayTermsText;

    String cancashPoints; String sbiFlag;
    String cancashBalance; String appliedAmount = "0";
    String payableAmount = "0";
    int selectedIndex;
    int promoCount = 0;
    int totalAmount = 0;
    int discountAmount = 0;
    private String isNotifyOnRegisteredNumber = "False";
    AutoCompleteTextView cityAutoComplete;
    private CheckBox check_notifyOnNumber;
    private CheckBox checksbi;
    private Button codbutton;

    private String isePaylaterVisible,isePayOffer,countUserVoucher;
    private String mVoucherOfferPrice,mCheckUser;
    String city;
    private int mICSAmount=0;
    Dialog.Builder dialogBuilder = null;



    String appliedPromoCode;
    private String paytmPromocode = "";
    private String mEPayAddres;
    ArrayList<Item> items;
    ArrayList<HashMap<String, String>> promoItems = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> subPromoItems = new ArrayList<HashMap<String, String>>();
    List<String> cityNames = new ArrayList<String>();
    LinearLayout promoAppLayout;
    TextView cashbackView;
    /**
     * The theme is read once when the activity is constructed. Later theme changes are not seen
     * here.
     */
    boolean lightTheme = ThemeManager.getInstance().getCurrentTheme() == 0;
    /**
     * These defaults are used until other code replaces them.
     */
    String cashbackLimit = "200";
    String maxCashbackPerCoupon = "1000";
    /**
     * basePrice is shown only until getBuyCoupon replaces it with the server's CouponPrice.
     */
    int basePrice = 2999;



    public static Activity activity;

    // Shows the ePayLater explanation dialog centred on a transparent background.
    private void check_How_do_we() {
        howDoWeDialog = new Check_How_do_we(myContext, true, 1);
        howDoWeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        howDoWeDialog.getWindow().setGravity(Gravity.CENTER);
        howDoWeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        howDoWeDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        howDoWeDialog.show();
        // Clearing these flags after show lets the dialog take focus and receive keyboard input.
        howDoWeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * The user id is read from preferences and sent as a query parameter.
     */
    private void getFiveHundredOffIfUserBuyCouponWithinTwoDays() {
        String URL = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/FAQAPI/Get500Cansash?User_id="
                + genralHelper.loadPreferences("UserId").toString();

        Log.d("OfferCheck", URL);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // getBuyCoupon reads these two values to lower the coupon price. They matter
                    // only if this response has arrived before the coupon details are parsed.
                    mVoucherOfferPrice = genralHelper.checkNull(jsonObject.getString("Price"));
                    mCheckUser = genralHelper.checkNull(jsonObject.getString("CheckUser"));

                    Log.d("OfferCheck", "abc");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try/catch, so get_Cash_Detail is still called when the body
                // fails to parse. In that case mVoucherOfferPrice and mCheckUser keep whatever
                // they held before, which is null on the first call.
                get_Cash_Detail();
            }


        }, new Response.ErrorListener() {

            // Only a successful response goes on to get_Cash_Detail. An error response stops here.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });



        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,"req_login");

    }

    /**
     * Shows a progress dialog that is hidden on both success and error before any further
     * handling.
     */
    private void getBuyCoupon(){

        pDialog.setMessage("Fetching user info...");
        showDialog();

        String URL_LOGIN= VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetBuyCouponDetailMobile";

        Log.e("getCouponDetail","URL_LOGIN"+URL_LOGIN);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_LOGIN, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is hidden before parsing, so it closes even if the body is not valid
                // JSON.
                hideDialog();

                try {
                    Log.e("buy response", "buy response====" + response);


                            JSONObject jsonObject = new JSONObject(response);

                            // The server price replaces the default basePrice. If parsing fails
                            // before this line, the previous value stays on screen.
                            basePrice = jsonObject.getInt("CouponPrice");
                    try {
// The offer applies only when CheckUser is 1 and Price is non-zero, for example CouponPrice 3000
// with Price 250 gives 2750. If either field is null or not numeric, parseInt throws
// NumberFormatException, the catch leaves basePrice at the server price, and parsing carries on.
if(Integer.parseInt(mCheckUser)==1 && Integer.parseInt(mVoucherOfferPrice)!=0){
    basePrice=basePrice-Integer.parseInt(mVoucherOfferPrice);

}
                        else
                    Log.d("a","a");
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }

                            String couponText = jsonObject.getString("CouponText");
                            String validFrom = genralHelper.dateParser(jsonObject.getString("CouponValidFrom"));
                            String validTill = genralHelper.dateParser(jsonObject.getString("CouponValidTill"));

                            termsContentHtml = jsonObject.getString("BuyCouponTerms");



                            epayTermsContentHtml = jsonObject.getString("BuyCouponEpayTerms");

                            howDoWeText = jsonObject.getString("AboutEpay");

                            String amount = NumberFormat.getNumberInstance(new Locale("en","in")).format(new BigDecimal(basePrice));

                            // US grouping puts a comma every three digits, for example 123456
                            // becomes "123,456". Indian grouping would give "1,23,456". The commas
                            // are removed again when the amount is read back from the button.
                            String amountUs = NumberFormat.getNumberInstance(Locale.US).format(basePrice);
                            totalText.setText("\u20B9" + amountUs);
                            // The label format here is parsed back into a number in getOrderId, so
                            // keep the prefix, the separator and the US grouping unchanged.
                            btnPayNow.setText("Pay Now | \u20B9" + amountUs);

                    // The "(1 + 1 Offer)" suffix is shown only when isePayOffer is "1" and
                    // countUserVoucher is "0". A null in either field falls through to the plain
                    // ePayLater label.
                    if(isePayOffer!=null && countUserVoucher!=null) {
                        if (isePayOffer.equals("1") && countUserVoucher.equals("0")) {
                            epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | \u20B9" + amountUs + " - ePayLater(1 + 1 Offer)</font></font></body></Html>";
                            btnEpayleter.setText(Html.fromHtml(epayLaterHtml));

                        } else {
                            epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | \u20B9" + amountUs + " - ePayLater</font></font></body></Html>";
                            btnEpayleter.setText(Html.fromHtml(epayLaterHtml));

                        }
                    }else {
                        epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | \u20B9" + amountUs + " - ePayLater</font></font></body></Html>";
                        btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                    }






                            priceInfoText.setText(couponText);

                            validDate.setText("Valid till " + validTill);
                            validFromDate.setText("Valid from " + validFrom);

                        } catch(JSONException e){
                            e.printStackTrace();
                        }

                // saleOffer runs after every successful response, including one whose JSON could
                // not be parsed. It does not run on a network error.
                saleOffer();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,"req_login");


    }

    /**
     * Posts the order JSON as given. gender is used only as an extra for the payment screen.
     */
    private void getOrderId(JSONObject jo, final String gender) {

        pDialog.setMessage("Fetching Order Id...");
        showDialog();
        String URL= VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/BuyCoupens/GetOrderIDMobile";

        Log.e("buy url===", "buy url===" + URL);
        Log.e("buy json", "buy json====" + jo.toString());
        Log.d("OrderJson",jo.toString());

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                URL, jo, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                hideDialog();

                try {
                    // On SUCCESS this field holds the order id, which is passed on as ORDER_ID.
                    String errorMessage = response.getString("errorMessage");
                    String status = response.getString("status");

                    // Gets the amount back from the Pay Now label by stripping the "Pay Now | ₹"
                    // prefix and the grouping commas. For example, "Pay Now | ₹12,345" becomes
                    // "12345". The label format set in getBuyCoupon must stay exactly in step with
                    // this prefix, or AMOUNT will carry leftover text.
                    String amount = btnPayNow.getText().toString().replace("Pay Now | ₹","").replace(",","");

                    if (status.equals("SUCCESS")) {
                        // Mode names are matched ignoring case. paymentMode must already be set
                        // when this response arrives.
                        if (paymentMode.equalsIgnoreCase("Paytm")) {
                            Intent objNextScreen = new Intent(myContext, PaytemPaymentView.class);
                            Log.d("no of coupans",NoOfCoupons);
                            objNextScreen.putExtra("ORDER_ID", errorMessage);
                            // The coupon count comes from the on-screen counter. NoOfCoupons is
                            // only logged.
                            objNextScreen.putExtra("NO_OF_COUPONS", couponCountText.getText().toString());
                            objNextScreen.putExtra("AMOUNT",amount);
                            objNextScreen.putExtra("City", Resident_cityID);
                            objNextScreen.putExtra("FIRST_NAME", firstName2.getText().toString().trim());
                            objNextScreen.putExtra("LAST_NAME", lastName2.getText().toString().trim());
                            objNextScreen.putExtra("MOBILE_NUMBER",  mobileInput.getText().toString().trim());
                            objNextScreen.putExtra( "IS_NOTIFY_ON_REGISTERED_NUMBER", isNotifyOnRegisteredNumber);
                            objNextScreen.putExtra("Gender",gender);
                            objNextScreen.putExtra("Gift_Buy","False");
                            objNextScreen.putExtra("sbivalue", sbiFlag);

                            objNextScreen.putExtra("Availcode",appliedPromoCode);
                            objNextScreen.putExtra("setpromocount", String.valueOf(mICSAmount));
                            objNextScreen.putExtra("gift_value", false);

                            String userEmail = emailEdit2.getText().toString().trim();

                            // If the email field is empty, the saved email is used instead. A
                            // saved value of the literal text "null" becomes an empty string.
                            if(userEmail.isEmpty()){
                                    if(genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null"))
                                        userEmail = "";
                                    else
                                        userEmail = genralHelper.loadPreferences("Email").toString();
                            }
                            objNextScreen.putExtra("EMAIL_ID",userEmail);
                            startActivity(objNextScreen);
                            overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        } else if (paymentMode.equalsIgnoreCase("CCAvanue")) {
                            Intent objNextScreen = new Intent(myContext, BuyCouponPaymentView.class);
                            Log.d("no of coupans",NoOfCoupons);
                            objNextScreen.putExtra("ORDER_ID", errorMessage);
                            objNextScreen.putExtra("NO_OF_COUPONS", couponCountText.getText().toString());
                            objNextScreen.putExtra("AMOUNT",amount);
                            objNextScreen.putExtra("City", Resident_cityID);
                            objNextScreen.putExtra("FIRST_NAME", firstName2.getText().toString().trim());
                            objNextScreen.putExtra("LAST_NAME", lastName2.getText().toString().trim());
                            objNextScreen.putExtra("MOBILE_NUMBER",  mobileInput.getText().toString().trim());
                            objNextScreen.putExtra( "IS_NOTIFY_ON_REGISTERED_NUMBER", isNotifyOnRegisteredNumber);
                            objNextScreen.putExtra("Gender",gender);
                            objNextScreen.putExtra("Gift_Buy","False");
                            objNextScreen.putExtra("sbivalue", sbiFlag);
                            objNextScreen.putExtra("Availcode",appliedPromoCode);
                            objNextScreen.putExtra("setpromocount", String.valueOf(mICSAmount));
                            objNextScreen.putExtra("gift_value", false);

                            String userEmail = emailEdit2.getText().toString().trim();

                            if(userEmail.isEmpty()){
                                if(genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null"))
                                    userEmail = "";
                                else
                                    userEmail = genralHelper.loadPreferences("Email").toString();
                            }
                            objNextScreen.putExtra("EMAIL_ID",userEmail);
                            startActivity(objNextScreen);
                            overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        } else if (paymentMode.equalsIgnoreCase("Both")) {

                            payment_option();
                        }
                    } else if (status.equals("FAIL")) {
                        Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors can have a null message, which would give a blank toast.
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // The timeout is 20 seconds with zero retries, so a timed-out order request is never sent
        // again. With no retries, the backoff multiplier has no effect.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq);


    }

}
