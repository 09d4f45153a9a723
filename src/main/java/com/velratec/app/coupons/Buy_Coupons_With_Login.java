/*
 * Screen where a user buys vouchers, applies a promo, icanCash or gift-voucher code, and pays
 * through a gateway screen or a pay-later OTP flow. onCreate prefills the form from preferences
 * and starts a chain of GET requests, each started by the previous listener: the offer check,
 * get_Cash_Detail, getBuyCoupon, saleOffer, getPromoCode, then getepaylatercheck_isregister.
 * Amounts live both in int fields and in the text of totalText, discountText and the button
 * captions, and handlers parse them back after stripping "₹", "- ₹" and commas. Pay Now posts
 * jsonFormat() for an order id, and paymentMode then picks the payment screen.
 */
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
import android.animation.ArgbEvaluator;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.analytics.HitBuilders;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.velratec.util.WebServiceUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;

public class Buy_Coupons_With_Login extends AppCompatActivity {

    /**
     * Applied gift-voucher entry held in items and shown by MyAdapter. name holds the voucher
     * number as typed, image a drawable resource id for the row's remove icon, and value the
     * voucher amount as a digit string. grandTotal and grandTotalminus parse value with
     * Integer.parseInt, so it must hold whole rupees with no decimal part.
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

        /**
         * Returns the voucher number. containsItemName compares it with equals to refuse the same
         * code twice, and MyAdapter cuts characters 0-3 and 12-15 out of it for the row label.
         */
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
    /**
     * Coupon count as a decimal string, mirrored by couponCountText. The plus and minus handlers
     * keep it between "1" and "10", and OnOrder promos and onResume force it back to "1". Most
     * totals are Integer.parseInt(NoOfCoupons) times a per-coupon amount, so it must always hold
     * plain digits.
     */
    private String NoOfCoupons = "1";
    private GeneralHelper genralHelper;
    /**
     * Scratch map for getdata2, which assigns a new HashMap for every city before filling it and
     * adding it to cityList, so rows already in the list are not overwritten.
     */
    HashMap<String,String> params;
    /**
     * Single progress dialog shared by every request on this screen. onCreate creates it as
     * non-cancelable before the first request. showDialog and hideDialog check isShowing, so
     * requests that overlap neither show it twice nor dismiss a hidden one.
     */
    private ProgressDialog pDialog;
    TextView appliedLabel; String promoText;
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
    /**
     * promoListView is bound by Avalablepromo's onCreate and gets a new Adapter_Sub_promo whenever
     * the search text changes. couponList shows the applied gift vouchers through adapter, a
     * MyAdapter over items.
     */
    Adapter_Sub_promo promoAdapter; ListView promoListView; MyAdapter adapter; MyListView couponList;
    WebView descriptionWebView;
    ObjectAnimator arrowAnimator;
    LinearLayout couponLayout; LinearLayout listLayout; LinearLayout epayLayout; LinearLayout giftCodeLayout;
    /**
     * Gateway name written by saleOffer, which keeps the PayMode of the last array element. The
     * order-id listeners compare it with "Paytm", "PointPay", "CCAvanue" or "Both" to pick the
     * next screen, and payment_option overwrites it with the gateway the user taps.
     */
    private String paymentMode;
    private String paymentByGuest = "";
    private String popupOfferText;
    /**
     * Set to true in onCreate, so the first onResume only clears it. Every later onResume resets
     * the count and reloads the promo chain.
     */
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
    /**
     * PromoId of the promo last applied from the list. The values "4" and "0" make
     * loadToRemoveVoucherRecord and the gift-voucher remove icon restore a one-coupon discount
     * from couponDiscount.
     */
    String paymentType="1";
    String firstName; String lastName; String mobile; String email;
    /**
     * termsContentHtml feeds ContentDescriptionDialog. epayId is the id returned by the
     * eligibility check; it is reused for the OTP SMS request and for the OTP verification.
     */
    String termsContentHtml; String epayId; String defaultPrice = "0"; String quantityText = "1";
    /**
     * epayTermsContentHtml is filled by getBuyCoupon for the pay-later terms dialog.
     * isEpayLaterEnabled holds isRegistered from getepaylatercheck_isregister, and only "true" in
     * any case sends the pay-later button to the EpayLater dialog. descriptionTemplate is the HTML
     * wrapper with a single %s, set in onCreate.
     */
    String epayTermsContentHtml; String isEpayLaterEnabled; String descriptionTemplate;
    /**
     * Log tag taken from the simple name of HttpService; it labels the raw OTP verification
     * response in the log.
     */
    private static String TAG = HttpService.class.getSimpleName();
    /**
     * Resident_cityID is the residence city id. Pay Now reloads it from preferences on every
     * press, and the city dialog or payment_option is used to obtain one when it is null or empty.
     */
    String cityName; String cashPoints; String defaultCity = "Kota"; private String Resident_cityID;
    TextView howDoWeText; String createdDate; TextView epayTermsText;

    /**
     * cancashPoints is the icanCash amount from getPromoCode, placed in the description text.
     * sbiFlag is "1" while checksbi is ticked, "" after unticking and null before any tick; it
     * travels as the sbivalue extra to the payment screens.
     */
    String cancashPoints; String sbiFlag;
    /**
     * Rupee amount of the applied promo or icanCash as a digit string. It is subtracted from
     * grossAmount to get netAmount, so it must stay parseable, which is why it starts at "0".
     */
    String cancashBalance; String appliedAmount = "0";
    /**
     * Last Pay Now total as digits without commas, written by the count handlers and by the promo
     * adapter's click handler.
     */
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

    /**
     * Flags read by get_Cash_Detail. isePaylaterVisible "1" shows the pay-later button.
     * isePayOffer "1" together with countUserVoucher "0" adds the "(1 + 1 Offer)" caption and
     * selects the VerifyOTPtoOffer endpoint; if either flag is null the plain caption and
     * VerifyOTP are used.
     */
    private String isePaylaterVisible,isePayOffer,countUserVoucher;
    /**
     * Set by the first request of the chain. getBuyCoupon lowers basePrice by mVoucherOfferPrice
     * when mCheckUser is "1" and the price is nonzero, and Adapter_Sub_promo hides several promo
     * rows when mCheckUser is "1".
     */
    private String mVoucherOfferPrice,mCheckUser;
    String city="Kota";
    /**
     * Discount of the applied promo or gift voucher, already multiplied by the coupons it covers.
     * It is sent as setpromocount to the payment screens and as the cancash parameter of the OTP
     * verification; it stays 0 when nothing was applied.
     */
    private int mICSAmount=0;
    Dialog.Builder dialogBuilder = null;



    /**
     * Code sent as the Availcode extra. The plus and minus handlers, loadToRemoveVoucherRecord and
     * the remove icon clear it to "".
     */
    String appliedPromoCode;
    /**
     * Code of the promo last chosen. "ICSMOVIE" hides the discount row and switches appliedLabel
     * to the cashback wording at text size 14.
     */
    private String paytmPromocode = "";
    private String mEPayAddres;
    /**
     * Gift vouchers applied through get_Voucher_gram_promo_Detail. The same list object backs
     * MyAdapter, and grandTotal sums its values into couponPrice.
     */
    ArrayList<Item> items;
    /**
     * Promo rows rebuilt by get_Cash_Detail, each a map with the keys PromoCode, PromoPrice,
     * descriptions, PromoId, logoPic, VoucherType and ShowButtonDetails; Adapter_Sub_promo and the
     * search filter read them by these keys.
     */
    ArrayList<HashMap<String, String>> promoItems = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> subPromoItems = new ArrayList<HashMap<String, String>>();
    /**
     * Shared by two flows: get_Cash_Detail and get_Checkpromo_Detail append promo codes, while
     * getdata2 clears it and refills it with city names before building the autocomplete adapter
     * from it.
     */
    List<String> cityNames = new ArrayList<String>();
    /**
     * Bound by Avalablepromo's onCreate and toggled by the promo click handler. It must not be
     * touched before the chooser has been shown once.
     */
    LinearLayout promoAppLayout;
    /**
     * Shows count × 1000 after each of the can_Cash calculation methods; for 3 coupons it reads
     * "₹3000".
     */
    TextView cashbackView;
    boolean lightTheme = ThemeManager.getInstance().getCurrentTheme() == 0;
    String cashbackLimit = "200";
    /**
     * Parsed with Integer.parseInt in the total calculations. getPromoCode subtracts it once from
     * netAmount to fill effectivePriceEarn.
     */
    String maxCashbackPerCoupon = "1000";
    /**
     * Per-coupon price in whole rupees. It is 2999 until getBuyCoupon replaces it with
     * CouponPrice, which may be lowered by the offer price.
     */
    int basePrice = 2999;



    /**
     * Static reference set in onCreate to the most recently created instance of this screen.
     */
    public static Activity activity;

    // Shows the ePayLater explanation dialog centred on a transparent background.
    private void check_How_do_we() {
        howDoWeDialog = new Check_How_do_we(myContext, true, 1);
        // requestWindowFeature has to run before show(), because show() triggers the dialog's
        // onCreate and its setContentView.
        howDoWeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        howDoWeDialog.getWindow().setGravity(Gravity.CENTER);
        howDoWeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        howDoWeDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        howDoWeDialog.show();
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM after show lets the dialog window
        // take focus and work with the soft keyboard. Every popup opener below repeats this
        // sequence.
        howDoWeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * First request of the load chain, started from onCreate. It reads Price and CheckUser for the
     * saved user id and then always continues to get_Cash_Detail, from both the success and the
     * error listener. As a result the offer fields are set, or left null, before getBuyCoupon
     * reads them.
     */
    private void getFiveHundredOffIfUserBuyCouponWithinTwoDays() {
        // The UserId preference is appended to the query as it is, without URL encoding.
        String URL = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/FAQAPI/Get500Cansash?User_id="
                + genralHelper.loadPreferences("UserId").toString();

        Log.d("OfferCheck", URL);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Both values pass through checkNull before they are stored. getBuyCoupon
                    // later parses them with Integer.parseInt and leaves basePrice unchanged when
                    // the parse fails.
                    mVoucherOfferPrice = genralHelper.checkNull(jsonObject.getString("Price"));
                    mCheckUser = genralHelper.checkNull(jsonObject.getString("CheckUser"));

                    Log.d("OfferCheck", "abc");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The call sits after the try, so a malformed body still moves the chain on to the
                // promo list.
                get_Cash_Detail();
            }


        }, new Response.ErrorListener() {

            // An error response also goes on to get_Cash_Detail, with the offer values left unset.
            @Override
            public void onErrorResponse(VolleyError error) {
                get_Cash_Detail();

            }
        });



        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,"req_login");

    }

    /**
     * Third request of the chain. It loads the coupon price, text, validity dates, both terms HTML
     * strings and the pay-later explanation, writes the price into totalText and both button
     * captions, and then calls saleOffer. An error response shows a toast and ends the chain
     * there.
     */
    private void getBuyCoupon(){

        // The message is set before showDialog. hideDialog runs first in both listeners, so the
        // spinner closes on success and on error.
        pDialog.setMessage("Fetching user info...");
        showDialog();

        String URL_LOGIN= VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetBuyCouponDetailMobile";

        Log.e("getCouponDetail","URL_LOGIN"+URL_LOGIN);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_LOGIN, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();

                try {
                    Log.e("buy response", "buy response====" + response);


                            JSONObject jsonObject = new JSONObject(response);

                            // getInt throws JSONException when CouponPrice is missing, which skips
                            // every UI update below; saleOffer still runs because it follows the
                            // catch.
                            basePrice = jsonObject.getInt("CouponPrice");
                    try {
// Offer example: CouponPrice 2999, CheckUser "1" and Price "500" give basePrice 2499. A null or
// non-numeric mCheckUser makes parseInt throw NumberFormatException, which is caught, and the
// price stays as served.
if(Integer.parseInt(mCheckUser)==1 && Integer.parseInt(mVoucherOfferPrice)!=0){
    basePrice=basePrice-Integer.parseInt(mVoucherOfferPrice);

}
                        else
                    Log.d("a","a");
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }

                            String couponText = jsonObject.getString("CouponText");
                            // Both validity dates pass through dateParser before they are shown
                            // with the "Valid from" and "Valid till" prefixes below.
                            String validFrom = genralHelper.dateParser(jsonObject.getString("CouponValidFrom"));
                            String validTill = genralHelper.dateParser(jsonObject.getString("CouponValidTill"));

                            termsContentHtml = jsonObject.getString("BuyCouponTerms");



                            epayTermsContentHtml = jsonObject.getString("BuyCouponEpayTerms");

                            // howDoWeText2 is the text Check_How_do_we shows when opened. It is
                            // null until this response has arrived.
                            howDoWeText2 = jsonObject.getString("AboutEpay");

                            String amount = NumberFormat.getNumberInstance(new Locale("en","in")).format(new BigDecimal(basePrice));

                            // US grouping puts a comma every three digits, so 2999 becomes
                            // "2,999". The order-id listeners later strip "Pay Now | ₹" and the
                            // commas from this caption to recover the amount.
                            String amountUs = NumberFormat.getNumberInstance(Locale.US).format(basePrice);
                            // totalText starts at one coupon's price. The plus and minus handlers
                            // later rewrite it as count × basePrice.
                            totalText.setText("\u20B9" + amountUs);
                            btnPayNow.setText("Pay Now | \u20B9" + amountUs);

                    // The "(1 + 1 Offer)" caption is used only when both flags are present,
                    // IsePayOffer is "1" and CountUserVoucher is "0"; every other case gets the
                    // plain pay-later caption with the same amount.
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

                // saleOffer follows the catch, so the chain continues even when this body could
                // not be parsed.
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
     * Posts the order body from jsonFormat to the order-id endpoint; used by Pay Now when a
     * residence city id is already saved. On status SUCCESS the errorMessage field carries the
     * order id, and paymentMode, matched ignoring case, picks the "Paytm" or "CCAvanue" screen or
     * opens payment_option for "Both".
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
                    String errorMessage = response.getString("errorMessage");
                    String status = response.getString("status");

                    // The amount extra is parsed back from the Pay Now caption, so "Pay Now |
                    // ₹5,998" becomes "5998". The caption must keep exactly that prefix for this
                    // to yield digits.
                    String amount = btnPayNow.getText().toString().replace("Pay Now | ₹","").replace(",","");

                    if (status.equals("SUCCESS")) {
                        // A paymentMode other than the three handled here starts no screen and
                        // shows no message.
                        if (paymentMode.equalsIgnoreCase("Paytm")) {
                            Intent objNextScreen = new Intent(myContext, PaytemPaymentView.class);
                            Log.d("no of coupans",NoOfCoupons);
                            objNextScreen.putExtra("ORDER_ID", errorMessage);
                            // The count is read from the on-screen counter, which can differ from
                            // NoOfCoupons after an OnOrder promo has set NoOfCoupons to "1".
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
                            // mICSAmount is passed as a string, for example "900" for a 300 rupee
                            // PerVoucher promo on 3 coupons.
                            objNextScreen.putExtra("setpromocount", String.valueOf(mICSAmount));
                            objNextScreen.putExtra("gift_value", false);

                            String userEmail = emailEdit2.getText().toString().trim();

                            // A blank email field falls back to the saved Email preference; a
                            // saved literal "null" is sent as an empty string.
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

                            // "Both" opens the gateway chooser. Its buttons request a fresh order
                            // id through getOrderId_new after setting paymentMode to the chosen
                            // gateway.
                            payment_option();
                        }
                    } else if (status.equals("FAIL")) {
                        // FAIL shows errorMessage as the toast text. Any other status neither
                        // navigates nor shows anything.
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

        // 20 s timeout and zero retries, so each call posts the order once; a timeout reaches the
        // error listener, which shows the Volley message.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq);


    }

    /**
     * Payable total in whole rupees, rewritten by getPromoCode, the plus and minus handlers, the
     * can_Cash methods and Mytotalamount. jsonFormat sends it as both TotalAmount and NetAmount,
     * and the pay-later requests send it as price.
     */
    int netAmount=0;
    /**
     * Coupon count times basePrice before any deduction, for example 3 × 2999 = 8997.
     */
    int grossAmount=0;

    //ePayLater
    String deviceKey;

    /**
     * Running total written by grandTotal and grandTotalminus. The gift-voucher handlers read it
     * right after calling grandTotal to size the discount.
     */
    int couponPrice;


    HashMap<String, String> paramMap;




    /**
     * Same order request as getOrderId, used by the city dialog and the gateway chooser.
     * paymentMode is matched case-sensitively here, and "PointPay" is handled as well. The second
     * parameter is passed through unchanged as the Gender extra.
     */
    private void getOrderId_new(JSONObject buyCoupons,final String gender) {

        // Post params to be sent to the server

        pDialog.setMessage("Fetching Order Id...");
        showDialog();

        String URL = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/BuyCoupens/GetOrderIDMobile";
        Log.e("buy url===", "buy url===" + URL);

        Log.e("buy json", "buy json====" + buyCoupons.toString());

        Log.d("Tara",buyCoupons.toString());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.POST, URL, buyCoupons, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideDialog();
                try {
                    final String orderid = response.getString("errorMessage");
                    String status = response.getString("status");

                    // Recovers the amount from the Pay Now caption the same way as getOrderId, for
                    // example "Pay Now | ₹8,997" gives "8997".
                    final String newamt = btnPayNow.getText().toString().replace("Pay Now | ₹","").replace(",","");

                    Toast toast;

                    if ( status.equals("SUCCESS")) {
                        if (paymentMode.equals("Paytm")) {

                            Intent paytymIntent = new Intent(myContext, PaytemPaymentView.class);
                            Log.d("no of coupans",NoOfCoupons);
                            paytymIntent.putExtra("ORDER_ID", orderid);
                            paytymIntent.putExtra("NO_OF_COUPONS", couponCountText.getText().toString());
                            paytymIntent.putExtra("AMOUNT", newamt);
                            paytymIntent.putExtra("City", Resident_cityID);
                            paytymIntent.putExtra("FIRST_NAME", firstName2.getText().toString().trim());
                            paytymIntent.putExtra("LAST_NAME", lastName2.getText().toString().trim());
                            paytymIntent.putExtra("MOBILE_NUMBER", mobileInput.getText().toString().trim());
                            paytymIntent.putExtra("IS_NOTIFY_ON_REGISTERED_NUMBER", isNotifyOnRegisteredNumber);
                            paytymIntent.putExtra("Gender",gender);
                            paytymIntent.putExtra("Gift_Buy","False");
                            paytymIntent.putExtra("sbivalue", sbiFlag);
                            paytymIntent.putExtra("Availcode", appliedPromoCode);
                            paytymIntent.putExtra("setpromocount", String.valueOf(mICSAmount));
                            paytymIntent.putExtra("gift_value", false);
                            String Email=emailEdit2.getText().toString().trim();
                            if(Email.isEmpty())
                            {
                                if(genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null"))
                                {
                                    Email="";
                                }
                                else {
                                    Email = genralHelper.loadPreferences("Email").toString();
                                }
                            }
                            paytymIntent.putExtra("EMAIL_ID", Email);

                            startActivity(paytymIntent);

                            overridePendingTransition(com.velratec.R.anim.left_in, com.velratec.R.anim.left_out);
                        } else if (paymentMode.equals("PointPay")) {
                            Intent ppIntent = new Intent(myContext, PointPayPaymentView.class);

                            Log.d("no of coupans",NoOfCoupons);
                            ppIntent.putExtra("ORDER_ID", orderid);
                            ppIntent.putExtra("NO_OF_COUPONS", couponCountText.getText().toString());
                            ppIntent.putExtra("AMOUNT", newamt);
                            ppIntent.putExtra("City", Resident_cityID);
                            ppIntent.putExtra("FIRST_NAME", firstName2.getText().toString().trim());
                            ppIntent.putExtra("LAST_NAME", lastName2.getText().toString().trim());
                            ppIntent.putExtra("MOBILE_NUMBER", mobileInput.getText().toString().trim());
                            ppIntent.putExtra("IS_NOTIFY_ON_REGISTERED_NUMBER", isNotifyOnRegisteredNumber);
                            ppIntent.putExtra("Gender",gender);
                            ppIntent.putExtra("Gift_Buy","False");
                            String Email=emailEdit2.getText().toString().trim();

                            ppIntent.putExtra("sbivalue", sbiFlag);
                            ppIntent.putExtra("Availcode", appliedPromoCode);
                            ppIntent.putExtra("setpromocount", String.valueOf(mICSAmount));
                            ppIntent.putExtra("gift_value", false);

                            if(Email.isEmpty())
                            {
                                if(genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null"))
                                {
                                    Email="";
                                }
                                else {
                                    Email = genralHelper.loadPreferences("Email").toString();
                                }
                            }
                            ppIntent.putExtra("EMAIL_ID", Email);
                            startActivity(ppIntent);

                            overridePendingTransition(com.velratec.R.anim.left_in, com.velratec.R.anim.left_out);
                        }
                        else if (paymentMode.equals("CCAvanue")) {
                            Intent ccIntent = new Intent(myContext, BuyCouponPaymentView.class);

                            Log.d("no of coupans",NoOfCoupons);
                            ccIntent.putExtra("ORDER_ID", orderid);
                            ccIntent.putExtra("NO_OF_COUPONS", couponCountText.getText().toString());
                            ccIntent.putExtra("AMOUNT", newamt);
                            ccIntent.putExtra("City", Resident_cityID);
                            ccIntent.putExtra("FIRST_NAME", firstName2.getText().toString().trim());
                            ccIntent.putExtra("LAST_NAME", lastName2.getText().toString().trim());
                            ccIntent.putExtra("MOBILE_NUMBER", mobileInput.getText().toString().trim());
                            ccIntent.putExtra("IS_NOTIFY_ON_REGISTERED_NUMBER", isNotifyOnRegisteredNumber);
                            ccIntent.putExtra("Gender",gender);
                            ccIntent.putExtra("Gift_Buy","False");
                            ccIntent.putExtra("sbivalue", sbiFlag);
                            ccIntent.putExtra("Availcode", appliedPromoCode);
                            ccIntent.putExtra("setpromocount", String.valueOf(mICSAmount));
                            ccIntent.putExtra("gift_value", false);

                            String Email=emailEdit2.getText().toString().trim();
                            if(Email.isEmpty())
                            {
                                if(genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null"))
                                {
                                    Email="";
                                }
                                else {
                                    Email = genralHelper.loadPreferences("Email").toString();
                                }
                            }

                            ccIntent.putExtra("EMAIL_ID", Email);

                            startActivity(ccIntent);
                            overridePendingTransition(com.velratec.R.anim.left_in, com.velratec.R.anim.left_out);

                        }
                        else if (paymentMode.equals("Both"))
                        {
                            payment_option();

                        }
                        else if (status.equals("FAIL"))
                        {
                            toast = Toast.makeText(myContext, ""+orderid, Toast.LENGTH_SHORT);
                            toast.show();
                        }

                    } else if (status.equals("FAIL")) {
                        toast = Toast.makeText(myContext, ""+orderid, Toast.LENGTH_SHORT);
                        toast.show();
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

        // 20 s timeout with no retry, so the order body is posted once per call.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsObjRequest);



    }





    /**
     * Reads the user's icanCash balance into cancashBalance while the shared progress dialog is
     * showing. The dialog closes on success and on error, and an error shows the Volley message.
     */
    private void getPromoCode_main() {
        pDialog.setMessage("Please wait...");
        showDialog();

        // The UserId preference goes into the query without URL encoding.
        String request = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetCancashAmount?userId=" + genralHelper.loadPreferences("UserId").toString();
        Log.d("Nikhil",request);
        Log.i("the 2222222", "" + request);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                request, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                hideDialog();
                Log.e("the 3333", "" + response);

                try {

                    // cancashpoint is read before ValidForRef, so a response missing it leaves
                    // cancashBalance unchanged.
                    cancashBalance = response.getString("cancashpoint");
                    String isRef = response.getString("ValidForRef");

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
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }
    /**
     * Sums the value of every applied gift voucher into couponPrice and returns it. couponPrice is
     * reset to 0 first, so calling it after a removal gives the sum of what remains; items valued
     * "500" and "250" give 750. A non-numeric value throws NumberFormatException to the caller.
     */
    private int grandTotal(ArrayList<Item> list){
        couponPrice=0;
        for (int i = 0; i < list.size(); i++) {

            couponPrice = couponPrice+(Integer.parseInt(list.get(i).getvalue()));

            Log.d("newtotal",String.valueOf(couponPrice));

        }

        return couponPrice;

    }

    /**
     * Same walk as grandTotal but subtracting each value from 0, which leaves couponPrice as the
     * negated sum: "500" and "250" give -750.
     */
    private int grandTotalminus(ArrayList<Item> list){
        couponPrice=0;
        for (int j = 0; j < list.size(); j++) {

            couponPrice = couponPrice-(Integer.parseInt(list.get(j).getvalue()));

        }
        return couponPrice;

    }

    /**
     * Dismisses the shared progress dialog only while it is showing. Any exception from isShowing
     * or dismiss is printed and ignored, so a listener that runs late cannot crash here.
     */
    private void hideDialog() {
        try {
            if (pDialog.isShowing())
                pDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the order body: OrderID 0, UserID parsed from the saved preference, the coupon count,
     * netAmount for both amount fields and today's date from onCreate. UserId must be numeric,
     * since Integer.parseInt is applied to it.
     */
    private JSONObject jsonFormat() {
        JSONObject buyCoupons = new JSONObject();
        try {
            buyCoupons.put("OrderID", 0);
            buyCoupons.put("UserID", Integer.parseInt(genralHelper.loadPreferences("UserId").toString()));
            // TotalCoupons goes in as the string NoOfCoupons, not as a number.
            buyCoupons.put("TotalCoupons", NoOfCoupons);
            // netAmount has to reflect the current count and discount already; the plus and minus
            // handlers and getPromoCode are what keep it current.
            buyCoupons.put("TotalAmount", netAmount);
            buyCoupons.put("NetAmount", netAmount);
            buyCoupons.put("CreatedDate", createdDate);
            buyCoupons.put("Status", "");
            buyCoupons.put("EntityKey", "");
            Log.e("No of coupons", "No of coupons====" + buyCoupons);
            Log.e("coupon price", "Coupon price===" + basePrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buyCoupons;
    }




    /**
     * Last request of the load chain. It asks whether the saved phone number is registered for
     * pay-later and stores isRegistered in isEpayLaterEnabled. Errors are ignored and leave the
     * flag as it was; a null flag sends the pay-later button down its unregistered path.
     */
    private void getepaylatercheck_isregister() {
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Epaylater/IsRegister?Mobile=" + genralHelper.loadPreferences("Phone1").toString();

        Log.i("the 2222222", "" + url);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Log.e("the 3333", "" + response);

                try {
                    // phoneNumber is read first, so a response without it throws before
                    // isEpayLaterEnabled is assigned.
                    String mobileno = response.getString("phoneNumber");
                    isEpayLaterEnabled = response.getString("isRegistered");
                    String signupUrl  = response.getString("signupUrl");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }

    /**
     * Eligibility check built from the form fields and netAmount. Only the city has its spaces
     * removed; every value is encoded before it goes into the query. Any error response is reported to
     * the user as not eligible.
     */
    private void getepaygetid() {
        String userID = mobileInput.getText().toString().trim();
        // The progress dialog stays up until the eligibility response or error arrives; hideDialog
        // runs first in both listeners.
        pDialog.setMessage("Please wait...");
        showDialog();

        // Values come from the EpayLater dialog's fields, which exist only after that dialog was
        // created. The query ends with fixed soruce, deviceType and deviceNumber parameters.
        String request = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Epaylater/CheckEligible?firstname=" + Uri.encode(epayFirstName.getText().toString().trim()) + "&lastname=" + Uri.encode(epayLastName.getText().toString().trim()) + "&mobileNo=" + Uri.encode(epayMobile.getText().toString().trim()) + "&email=" + Uri.encode(epayEmail.getText().toString().trim()) + "&city=" + Uri.encode(cityInput.getText().toString().trim().replace(" ", "")) + "&address=" + Uri.encode(addressInput.getText().toString().trim()) + "&price=" + Integer.toString(netAmount) + "&soruce=Andriod-App&deviceType&deviceNumber=jk455";
        Log.i("the 2222222", "" + request);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                request, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                hideDialog();
                Log.e("the 3333", "" + response);

                try {
                    // The id is compared with itself, so any id string in the response leads
                    // straight to requestForSMS_cheked; a response without "id" throws
                    // JSONException and nothing further happens.
                    epayId = response.getString("id");
                    if(epayId.equalsIgnoreCase(epayId) )
                    {
                        requestForSMS_cheked(epayId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, "Sorry you are currently not eligible for ePayLater. Please contact support@epaylater.in for further details.", Toast.LENGTH_LONG).show();

            }
        });
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }




    /**
     * Fifth request of the chain, started by saleOffer. It reads the icanCash amount usable on a
     * voucher, shows it as the discount, and recomputes gross, net and effective price for the
     * current count. On success it always continues to getepaylatercheck_isregister; an error only
     * shows a toast and ends the chain.
     */
    private void getPromoCode() {

        String request = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetCancashAmountForVoucher?userId=" + genralHelper.loadPreferences("UserId").toString();

        Log.i("the 2222222", "" + request);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                request, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("the 3333", "" + response);

                try {
                    cancashPoints = response.getString("cancashpoint");

                    // Shown with its grouping commas; they are stripped just below before the
                    // amount is parsed.
                    discountText.setText("- \u20b9" + cancashPoints);

                    // The description is rebuilt from descriptionTemplate with the formatted
                    // basePrice and the icanCash amount, then loaded into the WebView as HTML.
                    String newString=String.format(descriptionTemplate
                            , "In addition to the superb price of \u20b9"+ NumberFormat.getNumberInstance(Locale.US).format(basePrice)+" to stay in Luxury hotels all over India. You can use \u20b9" + cancashPoints+" icanCash as part payment");

                    descriptionWebView.loadData(newString, "text/html", "utf-8");


                    // Example: cancashpoint "1,000", one coupon and basePrice 2999 give
                    // appliedAmount "1000", grossAmount 2999 and netAmount 1999.
                    cancashPoints=cancashPoints.replace(",","");
                    appliedAmount=cancashPoints;
                    grossAmount=Integer.parseInt(NoOfCoupons)*basePrice;
                    netAmount = grossAmount-Integer.parseInt(appliedAmount);

                    NumberFormat numberFormat=NumberFormat.getNumberInstance(Locale.US);
                    String value1=numberFormat.format(grossAmount);

                    // totalText shows the gross amount, before the icanCash deduction.
                    totalText.setText("\u20b9" + value1);

                    NumberFormat numberFormat2=NumberFormat.getNumberInstance(Locale.US);
                    numberFormat2.format(netAmount);

                    // price left after the maximum cashback per coupon
                    int effectivePrice = netAmount-Integer.parseInt(maxCashbackPerCoupon);
                    // With the example above, 1999 - 1000 = 999 is shown in effectivePriceEarn.
                    String eprice=numberFormat2.format(effectivePrice);
                    effectivePriceEarn.setText("\u20b9" + eprice);

                    // Mytotalamount multiplies once more by the count: with one coupon netAmount
                    // stays 1999, while with 2 coupons and 1000 icanCash it becomes 2 × (5998 -
                    // 1000) = 9996.
                    Mytotalamount(Integer.parseInt(NoOfCoupons),netAmount);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Called after the try, so a malformed balance response still checks pay-later
                // registration.
                getepaylatercheck_isregister();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }



    String selectedValue;
    String firstPrice = "0";
    /**
     * PromoPrice of the promo applied from the list as the server sent it, for example "300.0".
     * Every use strips ".0" before parseInt, so a value with other decimals would throw.
     */
    String couponDiscount= "0";
    HashMap<String,String> coupon_params;
    /**
     * Message field of the OTP verification response; "true" in any case means the vouchers were
     * created.
     */
    String responseMessage;
    /**
     * City rows from getdata2, each a map with CITY_NAME and CITY_ID; addTextListener and the city
     * dropdown read them.
     */
    ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();
    /**
     * promotxt from get_Cash_Detail. The promo label is reset to it whenever a promo is removed or
     * the coupon count changes.
     */
    String couponLabel;


    private  void openEpayleterpopup() {
        // Its onCreate binds epayFirstName, epayLastName, epayMobile, epayEmail, addressInput and
        // cityInput, which getepaygetid later reads, so eligibility can only be checked from
        // inside this dialog.
        epayLaterDialog = new EpayLater(myContext, true, 1);
        epayLaterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        epayLaterDialog.getWindow().setGravity(Gravity.CENTER);
        epayLaterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epayLaterDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        epayLaterDialog.show();
        epayLaterDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private  void openPopUpContentDescription() {
        // Shows termsContentHtml from getBuyCoupon; opened by tapping termsText.
        contentDescriptionDialog = new ContentDescriptionDialog(myContext, true, 1);
        contentDescriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentDescriptionDialog.getWindow().setGravity(Gravity.CENTER);
        contentDescriptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentDescriptionDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        contentDescriptionDialog.show();
        contentDescriptionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
    private  void openPopUpContentDescriptionepay() {
        // Shows epayTermsContentHtml, opened from the terms link inside the EpayLater dialog.
        contentDescriptionEpayDialog = new ContentDescriptionDialogepay(myContext, true, 1);
        contentDescriptionEpayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentDescriptionEpayDialog.getWindow().setGravity(Gravity.CENTER);
        contentDescriptionEpayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentDescriptionEpayDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        contentDescriptionEpayDialog.show();
        contentDescriptionEpayDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private  void termsregister1() {
        // Creating this dialog ticks check_notifyOnNumber on the main screen during its onCreate.
        termsDialog = new Termsregister1(myContext, true, 1);
        termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        termsDialog.getWindow().setGravity(Gravity.CENTER);
        termsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        termsDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        termsDialog.show();
        termsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private  void open_Avail_promor_popup() {
        // Its onCreate binds promoListView, promoAppLayout, giftCodeLayout and codeInput, which
        // the promo adapter's click handler uses, so a promo row can only be applied after this
        // chooser has been shown.
        promoDialog = new Avalablepromo(myContext, true, 1);
        promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        promoDialog.getWindow().setGravity(Gravity.CENTER);
        promoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        promoDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        promoDialog.show();
        promoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private  void open_OTP_popup_checked() {

        // OTP dialog for pay-later: Submit hands the entered code to verifyOtp_checked, Resend
        // calls requestForSMS_cheked, which opens a new dialog on success, and the cross closes
        // both this dialog and the progress dialog.
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(Buy_Coupons_With_Login.this);
        final View mView = getLayoutInflater().inflate(R.layout.layoutdialog_custom, null);
        mBuilder.setView(mView);
        final EditText otptxt_edt = (EditText) mView.findViewById(R.id.custom_edt_mobile);
        TextView otpCancel = (TextView) mView.findViewById(R.id.cross);
        final TextView otpgo_to_epay = (TextView) mView.findViewById(R.id.otptext);
        // The link to the pay-later site stays hidden; the green line below tells the user where
        // the OTP was sent.
        otpgo_to_epay.setVisibility(View.GONE);
        Button otpbtn_checked = (Button) mView.findViewById(R.id.btn_Add_Breakfast);
        Button otpbtn_resend = (Button) mView.findViewById(R.id.back);
        final TextView otptxt_checkd = (TextView) mView.findViewById(R.id.txt_otp_info);
        otptxt_checkd.setVisibility(View.VISIBLE);
        otptxt_checkd.setText("OTP sent to your registered Mobile.");
        otptxt_checkd.setTextSize(16);
        otptxt_checkd.setTextColor(Color.GREEN);
        final AlertDialog alertDialog = mBuilder.create();
        // Touching outside does not close it, so the user has to submit, resend or use the cross.
        alertDialog.setCanceledOnTouchOutside(false);
        otpCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDialog.hide();
                alertDialog.dismiss();
                alertDialog.cancel();
            }
        });

        otpbtn_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String empMobile=mobileInput.getText().toString();
                String otpmobile = otptxt_edt.getText().toString();
                otptxt_edt.requestFocus();
                // Only an empty code is refused here; whether the code is right is decided by the
                // server in verifyOtp_checked.
                if(otpmobile.length()==0){
                    otptxt_edt.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please enter OTP number.", Toast.LENGTH_SHORT).show();
                }else if(!otpmobile.equals(otpmobile)){
                    otptxt_edt.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please enter correct OTP number.", Toast.LENGTH_SHORT).show();
                }else{
                    otptxt_edt.requestFocus();
                    // The dialog is dismissed before verifying; on a wrong code verifyOtp_checked
                    // opens a fresh one.
                    alertDialog.dismiss();
                    verifyOtp_checked(otpmobile);
                }
            }
        });



        otpbtn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "OTP sent to mobile number.", Toast.LENGTH_LONG).show();
                requestForSMS_cheked(epayId);
                // Closed at once, since a successful resend opens a new OTP dialog of its own.
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    //Someone else popup
    private  void open_Someoneelse_popup() {
        // Form prefilled from preferences for buying on someone else's behalf; its only button
        // closes it.
        someoneElseDialog = new Someoneelse_popup(myContext, true, 1);
        someoneElseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        someoneElseDialog.getWindow().setGravity(Gravity.CENTER);
        someoneElseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        someoneElseDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        someoneElseDialog.show();
        someoneElseDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Clears an applied promo: resets the discount text, rebuilds the Pay Now and pay-later
     * captions from totalText, hides the applied row and makes the promo label clickable again.
     * Called from the cross icon and from onResume after the first resume.
     */
    private void loadToRemoveVoucherRecord() {
        appliedLabel.setClickable(true);
        try{
            appliedLabel.setTextSize(16);
            discountText.setText("- \u20B9" + 0);

            // PromoId "4", and "0" below, restore a single-coupon discount from couponDiscount:
            // "300.0" becomes 300 and is shown as "- ₹300". Only "4" also resets the visible
            // counter to 1.
            if(paymentType.equalsIgnoreCase("4")){
                NoOfCoupons = "1";
                couponCountText.setText(NoOfCoupons);
                int deductedTotalValue=Integer.parseInt(couponDiscount.replace(".0",""))
                        *Integer.parseInt(NoOfCoupons);
                discountText.setText("- \u20B9"+deductedTotalValue);
            }if(paymentType.equalsIgnoreCase("0")){
                //payment 0
                NoOfCoupons = "1";
                int deductedTotalValue=Integer.parseInt(couponDiscount.replace(".0",""))
                        *Integer.parseInt(NoOfCoupons);
                discountText.setText("- \u20B9"+deductedTotalValue);
            }

            // The second term always parses to 0, so the caption equals the gross amount in
            // totalText: "₹5,998" gives 5998 and "Pay Now | ₹5,998".
            int totalVal = Integer.parseInt(totalText.getText().toString().trim()
                    .replace("\u20B9", "").replace(",", "")) +
                    Integer.parseInt(("- \u20B9" + 0)
                            .replace("- \u20B9", ""));
            String integer = NumberFormat.getNumberInstance(Locale.US).format(totalVal);
            btnPayNow.setText("Pay Now | \u20B9" + integer);
            // The pay-later caption here never carries the "(1 + 1 Offer)" suffix, whatever the
            // offer flags say.
            epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\">" +
                    "<font color='Black'><font size='3'>PAY LATER | \u20B9" + integer
                    + " - ePayLater</font></font></body></Html>";
            btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
            appliedLabel.setText(couponLabel);
            appliedIcon.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            btnPayNow.setVisibility(View.VISIBLE);
            btnEpayleter.setVisibility(View.VISIBLE);
            epayLayout.setVisibility(View.VISIBLE);
            // Cleared so the next order carries an empty Availcode.
            appliedPromoCode="";
        }catch (Exception e){
            // A parse failure in couponDiscount or totalText jumps here, leaving the later view
            // updates of this method undone.
            e.printStackTrace();
        }

    }

    /**
     * Asks the server to send an OTP for the given id through WebServiceUtils. A successful call
     * with a body that parses as JSON opens the OTP dialog; a failed call or an empty body shows
     * the not-eligible toast.
     */
    private void requestForSMS_cheked(String epayId) {
        pDialog.setMessage("Please wait...");
        showDialog();
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+ "/api/Epaylater/SendOTP?EpayId=" + Uri.encode(epayId);
        Log.i("the 2222222",""+url);
        // The listener gets the response, a success flag and any Volley error in one callback.
        new WebServiceUtils().excuteRequestInQueue(Buy_Coupons_With_Login.this,
                false, url, new WebServiceUtils.WebServiceUtilsListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object response, boolean status,
                                                            com.android.volley.VolleyError error) {
                        if(status){
                            hideDialog();
                            if(response!=null){
                                 // The dialog opens only when the body parses as JSON; a
                                 // JSONException is printed and the method returns without a
                                 // toast.
                                 try{ JSONObject jsonObject_otp  = new JSONObject(String.valueOf(response));
                                        open_OTP_popup_checked();
                                 }catch(JSONException e){

                                     e.printStackTrace();
                                }
                                 // Returning here keeps the not-eligible toast below for failed
                                 // calls and empty bodies only.
                                 return;
                            }
                        }
                        // The progress dialog is closed after the toast, since the success path
                        // above has not run.
                        Toast.makeText(getApplicationContext(), "Sorry you are currently not eligible for " +
                                 "ePayLater. Please contact support@epaylater.in for further details.", Toast.LENGTH_LONG).show();
                        hideDialog();
                    }
                });


    }


    //Check OTP ePayLater
    private void verifyOtp_checked(String otpmobile) {
        // Verifies the OTP together with the order details. A response whose Message is "true"
        // closes the pay-later dialog, opens My_Coupons and finishes this screen; any other answer
        // shows a toast and reopens the OTP dialog.
        pDialog.setMessage("Please wait...");
        showDialog();
        String url = null;
        // The offer endpoint is chosen only when IsePayOffer is "1" and CountUserVoucher is "0"; a
        // missing flag falls back to VerifyOTP.
        if(isePayOffer!=null && countUserVoucher!=null){
            if(isePayOffer.equals("1") && countUserVoucher.equals("0")){
                url = VelraTecUrls.VELRATEC_DOMAIN_STRING
                        + "/api/Epaylater/VerifyOTPtoOffer?EpayId=";
            }else{
                url = VelraTecUrls.VELRATEC_DOMAIN_STRING
                        + "/api/Epaylater/VerifyOTP?EpayId=";
            }
        }else{
            url = VelraTecUrls.VELRATEC_DOMAIN_STRING+ "/api/Epaylater/VerifyOTP?EpayId=";
        }


        // Every user- or server-supplied value goes through Uri.encode. price is netAmount,
        // so Mytotalamount must have run for the current coupon count, or the default 0 is sent.
        // cancash is mICSAmount, which defaults to 0.
        url = url+ Uri.encode(epayId) +"&mobile="+ Uri.encode(epayMobile.getText().toString())
                +"&noofcoupons="+ Uri.encode(NoOfCoupons)
                +"&OTP="+ Uri.encode(otpmobile)+"&price="+Integer.toString(netAmount) +"&source=Andriod-App&isNewOffer=False&cancash="+mICSAmount;
        Log.i("the 2222222",""+url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();

                Log.d(TAG, response.toString());
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    // If parsing fails, responseMessage keeps whatever the previous verification
                    // stored, and the check below uses that value.
                    responseMessage = jsonobject.getString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("the responce", "" + response);
                if ("true".equalsIgnoreCase(responseMessage)) {
                    // epayLaterDialog exists on this path, since the OTP flow only starts from the
                    // dialog that openEpayleterpopup created.
                    epayLaterDialog.dismiss();
                    Intent u=new Intent(myContext, My_Coupons.class);
                    startActivity(u);
                    overridePendingTransition(R.anim.left_in,
                            R.anim.left_out);
                    // finish() follows startActivity, so Back from My_Coupons does not return to
                    // this purchase screen.
                    finish();
                    Toast.makeText(myContext, "Vouchers(s) created successfully.", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(myContext, "Please enter correct OTP.", Toast.LENGTH_LONG).show();
                    open_OTP_popup_checked();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, "Sorry you are currently not eligible for ePayLater. " +
                        "Please contact support@epaylater.in for further details.", Toast.LENGTH_LONG).show();
            }
        });

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);
    }


    /**
     * Shows the shared progress dialog unless it is already showing. Exceptions are printed and
     * ignored, so a request started while the screen is closing cannot crash here.
     */
    private void showDialog() {
        try {
            if (!pDialog.isShowing())
                pDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Sets netAmount to count × per-coupon amount and returns it: 3 and 1999 give 5997.
     */
    public int Mytotalamount(int pointer,int discountdealprice)
    {
        netAmount=pointer*discountdealprice;
        return netAmount;
    }
    /**
     * Linear scan for an item whose name equals the given voucher number exactly, with case
     * counting; get_Voucher_gram_promo_Detail uses it to refuse applying the same gift code twice.
     */
    boolean containsItemName(ArrayList<Item> list, String name) {
        for (Item item : list) {
            if (item.getAnimalName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * On each change of the city text it collects the cityList rows whose CITY_NAME contains the
     * typed text, ignoring case, and warns with a toast when none match. Any exception, such as a
     * row without CITY_NAME, is swallowed.
     */
    public void addTextListener(){

        cityAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence,
                                          int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence query, int arg1, int arg2,
                                      int arg3) {

                try{
                    // Lowercasing the query and each name makes "ko" match "Kota".
                    query = query.toString().toLowerCase();
                    final List<HashMap<String, String>> cityFilteredList = new ArrayList<>();
                    cityFilteredList.clear();
                    for (int i = 0; i < cityList.size(); i++) {
                        final String text = cityList.get(i).get("CITY_NAME").toLowerCase();
                        if (text.contains(query)) {
                            cityFilteredList.add(cityList.get(i));
                        }
                    }

                    // No match: the list is refilled with every city and the user is told the name
                    // looks wrong.
                    if(cityFilteredList.size()<1){
                        cityFilteredList.addAll(cityList);
                        Toast.makeText(Buy_Coupons_With_Login.this,
                                "Please enter correct city name!", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){

                    e.getMessage();

                }

            }
        });

    }

    /**
     * Discount for all coupons, kept by the plus and minus handlers and by the can_Cash
     * calculation methods.
     */
    int discountTotal = 0;

    /**
     * Wires the plus and minus buttons; called at the end of onCreate after the views exist. Each
     * press moves the count by one within 1 to 10, scales the discount label proportionally, sets
     * totalText to count × basePrice and makes both payment captions show that gross total. Any
     * applied promo code is cleared.
     */
    void bindClickListeners() {

        increaseCouponsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift-voucher list is hidden on every press, even when the count is already
                // at its limit.
                couponList.setVisibility(View.GONE);
                // Capped at 10; a press at 10 only hides the list.
                if (Integer.parseInt(NoOfCoupons) < 10) {
                    NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) + 1);
                    couponCountText.setText(NoOfCoupons);
                    grossAmount = Integer.parseInt(NoOfCoupons) * basePrice;
                    try {
                        String state = discountText.getText().toString().trim();
                        // The per-coupon figure is read back from the discount label (the total
                        // for the previous count) after stripping "- ₹". If the label does not
                        // parse, the exception is swallowed and both discountTotal and the label
                        // keep their old values.
                        discountTotal = Integer.parseInt(NoOfCoupons) * (Integer.parseInt(state.replace("- ₹", "")) / (Integer.parseInt(NoOfCoupons) - 1));
                        // Example: the label "- ₹600" with the count going from 2 to 3 gives 3 ×
                        // (600 / 2) = 900. Integer division drops remainders, so "- ₹601" also
                        // gives 900.
                        discountText.setText("- ₹" + discountTotal);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // netAmount gets gross minus appliedAmount here but is replaced below by the
                    // total parsed from the caption.
                    netAmount = grossAmount - Integer.parseInt(appliedAmount);

                    NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
                    String grossAmountString2 = NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
                    totalText.setText("₹" + grossAmountString2);
                    int ap, tp;
                    String totalTextString = totalText.getText().toString().trim();
                    // totalText is read back right after being written, so tp equals grossAmount:
                    // 3 coupons at 2999 give 8997.
                    tp = Integer.parseInt(totalTextString.replace("₹", "").replace(",", ""));
                    // No promo discount is added to the payable total here
                    String appliedPromoDiscount;
                    appliedPromoDiscount = "- ₹0".replace("- ₹", "");
                    ap = Integer.parseInt(appliedPromoDiscount);
                    String totalPayable;
                    int totalPayable2;
                    totalPayable2 = tp + ap;
                    totalPayable = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
                    // netAmount ends equal to the gross total, so after a press jsonFormat and the
                    // pay-later price carry the undiscounted amount, for example 8997 for 3
                    // coupons.
                    netAmount = Integer.parseInt(totalPayable.replace(",", ""));
                    btnPayNow.setText("Pay Now | ₹" + totalPayable);
                    // The pay-later caption only carries "(1 + 1 Offer)" when both flags are
                    // present with IsePayOffer "1" and CountUserVoucher "0".
                    try {
                        if (isePayOffer != null && countUserVoucher != null) {
                            if (isePayOffer.equals("1") && countUserVoucher.equals("0")) {
                                epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "(1 + 1 Offer)" + "</font></font></body></Html>";

                                btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                            } else {
                                epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";

                                btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                            }
                        } else {
                            epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";

                            btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The promo label and applied row are reset, since any promo applied for the
                    // old count is dropped.
                    appliedLabel.setText(couponLabel);
                    appliedIcon.setVisibility(View.GONE);
                    couponLayout.setVisibility(View.GONE);
                    btnEpayleter.setVisibility(View.VISIBLE);
                    epayLayout.setVisibility(View.VISIBLE);
                    btnPayNow.setVisibility(View.VISIBLE);

                    // payableAmount keeps the same total without commas, for example "8997".
                    payableAmount = totalPayable.replace(",", "");
                    appliedPromoCode = "";
                }
            }
        });

        decreaseCouponsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponList.setVisibility(View.GONE);
                // The count is re-read from the on-screen counter first, which can differ from
                // NoOfCoupons after an OnOrder promo set it to "1".
                NoOfCoupons = couponCountText.getText().toString();
                // The floor is 1; a press at 1 only hides the list.
                if (Integer.parseInt(NoOfCoupons) > 1) {
                    NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) - 1);
                    couponCountText.setText(NoOfCoupons);
                    grossAmount = Integer.parseInt(NoOfCoupons) * basePrice;
                    try {
                        String state2 = discountText.getText().toString().trim();
                        // Example: "- ₹900" going from 3 to 2 gives 2 × (900 / 3) = 600.
                        discountTotal = Integer.parseInt(NoOfCoupons) * (Integer.parseInt(state2.replace("- ₹", "")) / (Integer.parseInt(NoOfCoupons) + 1));
                        discountText.setText("- ₹" + discountTotal);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    netAmount = grossAmount - Integer.parseInt(appliedAmount);

                    NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
                    String grossAmountString2 = NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
                    totalText.setText("₹" + grossAmountString2);
                    int ap, tp;
                    String totalTextString = totalText.getText().toString().trim();
                    tp = Integer.parseInt(totalTextString.replace("₹", "").replace(",", ""));
                    // No promo discount is added to the payable total here
                    String appliedPromoDiscount;
                    appliedPromoDiscount = "- ₹0".replace("- ₹", "");
                    ap = Integer.parseInt(appliedPromoDiscount);
                    String totalPayable;
                    int totalPayable2;
                    totalPayable2 = tp + ap;
                    totalPayable = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
                    // As with the plus button, netAmount ends equal to the gross total: 2 coupons
                    // at 2999 give 5998.
                    netAmount = Integer.parseInt(totalPayable.replace(",", ""));
                    btnPayNow.setText("Pay Now | ₹" + totalPayable);
                    // Unlike the plus handler, these caption updates are not inside a try block.
                    if (isePayOffer != null && countUserVoucher != null) {
                        if (isePayOffer.equals("1") && countUserVoucher.equals("0")) {
                            epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "(1 + 1 Offer)" + "</font></font></body></Html>";
                            btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                        } else {
                            epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";
                            btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                        }
                    } else {
                        epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";
                        btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                    }
                    appliedLabel.setText(couponLabel);
                    appliedIcon.setVisibility(View.GONE);
                    couponLayout.setVisibility(View.GONE);
                    btnEpayleter.setVisibility(View.VISIBLE);
                    epayLayout.setVisibility(View.VISIBLE);
                    btnPayNow.setVisibility(View.VISIBLE);

                    payableAmount = totalPayable.replace(",", "");
                    appliedPromoCode = "";
                }
            }
        });
    }

    /**
     * Adds one coupon, with no upper cap here, and recomputes: the one-coupon discount from
     * couponDiscount applies only when the new count is 1, cashbackView shows count × 1000 and
     * effectivePriceEarn the payable total. From 1 to 2 coupons at 2999 with appliedAmount "0":
     * total ₹5,998, payable ₹5,998, cashback ₹2000.
     */
    public void can_Cash_calculation() {
        NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) + 1);
        couponCountText.setText(NoOfCoupons);
        grossAmount = Integer.parseInt(NoOfCoupons) * basePrice;
        try {
            if (Integer.parseInt(NoOfCoupons) == 1) {
                discountTotal = Integer.parseInt(couponDiscount.replace(".0", ""));

            } else {
                discountTotal = 0;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        netAmount = grossAmount - Integer.parseInt(appliedAmount);
        NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        String grossAmountString2 = NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        totalText.setText("₹" + grossAmountString2);
        String totalPayable;
        int totalPayable2;
        String value = cashbackView.getText().toString().replace("₹", "");
        int cashback = Integer.parseInt(NoOfCoupons) * 1000;
        if (Integer.parseInt(NoOfCoupons) == 1) {
            // couponDiscount "300.0" with netAmount 2999 gives 2699.
            totalPayable2 = netAmount - Integer.parseInt(couponDiscount.replace(".0", ""));
        } else {
            totalPayable2 = netAmount + 0;
        }
        totalPayable = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        btnPayNow.setText("Pay Now | ₹" + totalPayable);
        epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";
        btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
        int effectivePrice = netAmount;
        int maxCashback = Integer.parseInt(maxCashbackPerCoupon);
        int finalEffectiveprice = effectivePrice - maxCashback;

        String grossAmountAfterDescount = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        String sasa = NumberFormat.getNumberInstance(java.util.Locale.US).format(discountTotal);
        effectivePriceEarn.setText("₹" + grossAmountAfterDescount);
        cashbackView.setText("₹" + cashback);

        String descString = "In addition to the superb price of ₹" + grossAmountString2 + " to stay in Luxury hotels all over India. You can use ₹" + cancashPoints + " icanCash as part payment";
        // descriptionTemplate has to be set already, since String.format is applied to it.
        descriptionWebView.loadData(String.format(descriptionTemplate, descString), "text/html",
                "utf-8");
    }

    /**
     * Recomputes for the current count without changing it. discountTotal becomes count ×
     * couponDiscount, but couponDiscount is taken off netAmount only once: 2 coupons at 2999,
     * appliedAmount "0" and couponDiscount "300.0" give payable 5998 - 300 = 5698, discountTotal
     * 600 and cashback ₹2000.
     */
    public void can_Cash_calculationfiftin() {

        grossAmount = Integer.parseInt(NoOfCoupons) * basePrice;
        try {
            discountTotal = Integer.parseInt(NoOfCoupons) * Integer.parseInt(couponDiscount.replace(".0", ""));
        } catch (Exception e) {
            e.getMessage();
        }
        netAmount = grossAmount - Integer.parseInt(appliedAmount);
        NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        String grossAmountString2 = NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        totalText.setText("₹" + grossAmountString2);
        String totalPayable;
        int totalPayable2;
        String value = cashbackView.getText().toString().replace("₹", "");
        int cashback = Integer.parseInt(NoOfCoupons) * 1000;
        totalPayable2 = netAmount - Integer.parseInt(couponDiscount.replace(".0", ""));
        totalPayable = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        btnPayNow.setText("Pay Now | ₹" + totalPayable);
        epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";
        btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
        int effectivePrice = netAmount;
        int maxCashback = Integer.parseInt(maxCashbackPerCoupon);
        int finalEffectiveprice = effectivePrice - maxCashback;

        String grossAmountAfterDescount = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        String sasa = NumberFormat.getNumberInstance(java.util.Locale.US).format(discountTotal);
        effectivePriceEarn.setText("₹" + grossAmountAfterDescount);
        cashbackView.setText("₹" + cashback);

        String descString = "In addition to the superb price of ₹" + grossAmountString2 + " to stay in Luxury hotels all over India. You can use ₹" + cancashPoints + " icanCash as part payment";
        descriptionWebView.loadData(String.format(descriptionTemplate, descString), "text/html",
                "utf-8");
    }

    /**
     * Recomputes for the current count with no promo deduction from the payable amount: both
     * branches leave payable equal to netAmount. discountTotal is the one-coupon discount when the
     * count is 1, else 0.
     */
    public void can_Cash_minus_calculation() {

        grossAmount = Integer.parseInt(NoOfCoupons) * basePrice;
        try {
            if (Integer.parseInt(NoOfCoupons) == 1) {
                discountTotal = Integer.parseInt(couponDiscount.replace(".0", ""));

            } else {
                discountTotal = 0;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        netAmount = grossAmount - Integer.parseInt(appliedAmount);
        NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        String grossAmountString2 = NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        totalText.setText("₹" + grossAmountString2);
        String totalPayable;
        int totalPayable2;
        String value = cashbackView.getText().toString().replace("₹", "");
        int cashback = Integer.parseInt(NoOfCoupons) * 1000;
        if (Integer.parseInt(NoOfCoupons) == 1) {
            totalPayable2 = netAmount;
        } else {
            totalPayable2 = netAmount - 0;
        }
        totalPayable = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        btnPayNow.setText("Pay Now | ₹" + totalPayable);
        epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";
        btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
        int effectivePrice = netAmount;
        int maxCashback = Integer.parseInt(maxCashbackPerCoupon);
        int finalEffectiveprice = effectivePrice - maxCashback;

        String grossAmountAfterDescount = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        String sasa = NumberFormat.getNumberInstance(java.util.Locale.US).format(discountTotal);
        effectivePriceEarn.setText("₹" + grossAmountAfterDescount);
        cashbackView.setText("₹" + cashback);

        String descString = "In addition to the superb price of ₹" + grossAmountString2 + " to stay in Luxury hotels all over India. You can use ₹" + cancashPoints + " icanCash as part payment";
        descriptionWebView.loadData(String.format(descriptionTemplate, descString), "text/html",
                "utf-8");
    }

    /**
     * Removes one coupon, without a lower bound check here, and recomputes. discountTotal is count
     * × couponDiscount, but the payable shown is netAmount with no deduction: going from 3 to 2 at
     * 2999 with appliedAmount "0" shows ₹5,998.
     */
    public void can_Cash_minus_calculationfiftin() {

        NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) - 1);
        couponCountText.setText(NoOfCoupons);
        grossAmount = Integer.parseInt(NoOfCoupons) * basePrice;
        try {
            discountTotal = Integer.parseInt(NoOfCoupons) * Integer.parseInt(couponDiscount.replace(".0", ""));
        } catch (Exception e) {
            e.getMessage();
        }
        netAmount = grossAmount - Integer.parseInt(appliedAmount);
        NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        String grossAmountString2 = NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        totalText.setText("₹" + grossAmountString2);
        String totalPayable;
        int totalPayable2;
        String value = cashbackView.getText().toString().replace("₹", "");
        int cashback = Integer.parseInt(NoOfCoupons) * 1000;

        totalPayable2 = netAmount ;
        totalPayable = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        btnPayNow.setText("Pay Now | ₹" + totalPayable);
        epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";
        btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
        int effectivePrice = netAmount;
        int maxCashback = Integer.parseInt(maxCashbackPerCoupon);
        int finalEffectiveprice = effectivePrice - maxCashback;

        String grossAmountAfterDescount = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        String sasa = NumberFormat.getNumberInstance(java.util.Locale.US).format(discountTotal);
        effectivePriceEarn.setText("₹" + grossAmountAfterDescount);
        cashbackView.setText("₹" + cashback);

        String descString = "In addition to the superb price of ₹" + grossAmountString2 + " to stay in Luxury hotels all over India. You can use ₹" + cancashPoints + " icanCash as part payment";
        descriptionWebView.loadData(String.format(descriptionTemplate, descString), "text/html",
                "utf-8");
    }

	/**
	 * Written by the promo responses: status from get_Cash_Detail and get_Checkpromo_Detail,
	 * cityName2 from get_Cash_Detail, which the EpayLater dialog uses to prefill the city.
	 */
	String status;
	String cityName2;

	/**
	 * Second request of the chain, and the reload called by onResume. It loads the promo list, the
	 * promo label text, the city name and the pay-later flags, shows or hides the pay-later button
	 * from IsePaylaterVisible, then calls getBuyCoupon. An error response closes the spinner and
	 * ends the chain with no toast.
	 */
	public void get_Cash_Detail() {
		pDialog.setMessage("Fetching user info...");
		showDialog();



		String urlCouponss = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/faqapi/GetPromoList1?userid=" + genralHelper.loadPreferences("UserId").toString();
		Log.i("the 2222222", "" +urlCouponss);

		// Request a string response from the provided URL.
		StringRequest myStringCoupon = new StringRequest(Request.Method.GET,
				urlCouponss,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("the 3333", "" + response);

						hideDialog();
						try {
							// Both lists are emptied first, so a reload from onResume does not
							// duplicate rows.
							if (promoItems.size() > 0) {
								promoItems.clear();
							}
							if (cityNames.size() > 0) {
								cityNames.clear();
							}


							JSONObject jsonRootObject = new JSONObject(response);


							// The flags are read in their own try, so a missing one does not stop
							// the promo list from loading; flags after the missing one stay unset.
							try {
								countUserVoucher = jsonRootObject.getString("CountUserVoucher");
								isePayOffer = jsonRootObject.getString("IsePayOffer");
								isePaylaterVisible = jsonRootObject.getString("IsePaylaterVisible");
								popupOfferText = jsonRootObject.getString("PopupOfferText");
							} catch (JSONException res) {
								res.printStackTrace();
							}


							try {
								// Only "1" shows the pay-later button and its info row; any other
								// value or a missing flag hides both.
								if (isePaylaterVisible != null) {
									if (isePaylaterVisible.equals("1")) {

										btnEpayleter.setVisibility(View.VISIBLE);
										epayLayout.setVisibility(View.VISIBLE);

									} else {


										btnEpayleter.setVisibility(View.GONE);
										epayLayout.setVisibility(View.GONE);


									}
								} else {
									btnEpayleter.setVisibility(View.GONE);
									epayLayout.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}


							// promolist is required: without it a JSONException skips the label,
							// status and city, though getBuyCoupon still runs.
							JSONArray jsonArray = jsonRootObject.getJSONArray("promolist");
							couponLabel = jsonRootObject.getString("promotxt");
							status = jsonRootObject.getString("status");
							cityName2 = jsonRootObject.getString("cityName");
							appliedLabel.setText(couponLabel);

							for (int i = 0; i < jsonArray.length(); i++) {
								// Each row is parsed in its own try, so a malformed entry is
								// skipped and the remaining rows still load.
								try{
									HashMap<String, String> coupon = new HashMap<>();

									JSONObject jsonObject = jsonArray.getJSONObject(i);

									String id = jsonObject.getString("promocode");
									String price = jsonObject.getString("price");
									String descriptions = jsonObject.getString("Description");
									String couponId = jsonObject.getString("PromoId");
									String logoPic = jsonObject.getString("logoPic");
									String voucherType = jsonObject.getString("VoucherType");
									String ShowButtonDetails = jsonObject.getString("ShowButtonDetails");
									cityNames.add(id);

									coupon.put("PromoCode", id);
									coupon.put("PromoPrice", price);
									coupon.put("descriptions", descriptions);
									coupon.put("PromoId", couponId);
									coupon.put("logoPic", logoPic);
									coupon.put("VoucherType", voucherType);
									coupon.put("ShowButtonDetails", ShowButtonDetails);
									promoItems.add(coupon);
								}catch (Exception e){
									e.getMessage();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Called after the try, so the price request runs even when this body
						// could not be parsed.
						getBuyCoupon();
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error TAG", "Login Error: " + error.getMessage());
				hideDialog();
			}
		});

		// 20 s timeout, no retries.
		myStringCoupon.setRetryPolicy(new DefaultRetryPolicy(20000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Add the request to the RequestQueue.
		AppController.getInstance().addToRequestQueue(myStringCoupon, "tag_string_req");
	}







	/**
	 * Validates a typed promo code with the server, sending the code URL-encoded. For each entry
	 * in the returned promolist it marks the code applied, turns a percentage into rupees, updates
	 * the discount and totals by VoucherType and shows the payment buttons named in
	 * ShowButtonDetails. The toast shows promosuccess whatever the status.
	 */
	public void get_Checkpromo_Detail(final String promocode) {
		pDialog.setMessage("Fetching user info...");
		showDialog();



		String urlCouponss = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/faqapi/CheckPromoValidate?promocode=" + Uri.encode(promocode) + "&userid=" + genralHelper.loadPreferences("UserId").toString();
		Log.i("the 2222222", "" +urlCouponss);

		// Request a string response from the provided URL.
		StringRequest myStringCoupon = new StringRequest(Request.Method.GET,
				urlCouponss,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("the 3333", "" + response);

						hideDialog();
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONArray jsonArray = jsonRootObject.getJSONArray("promolist");
							String message = jsonRootObject.getString("promosuccess");
							// status is stored in the shared field, replacing the value
							// get_Cash_Detail left there.
							status = jsonRootObject.getString("status");

							Toast toast=null;

							if(status.equalsIgnoreCase("true"))
								toast =Toast.makeText(myContext, message, Toast.LENGTH_SHORT);
							else
								toast =Toast.makeText(myContext, message, Toast.LENGTH_SHORT);

							toast.show();

							for (int i = 0; i < jsonArray.length(); i++) {
								try{
									HashMap<String, String> coupon = new HashMap<>();

									JSONObject jsonObject = jsonArray.getJSONObject(i);

									String id = jsonObject.getString("promocode");
									String price = jsonObject.getString("price");
									String descriptions = jsonObject.getString("Description");
									String couponId = jsonObject.getString("PromoId");
									String logoPic = jsonObject.getString("logoPic");
									String voucherType = jsonObject.getString("VoucherType");
									String ShowButtonDetails = jsonObject.getString("ShowButtonDetails");
									String DeductionType = jsonObject.getString("DeductionType");
									cityNames.add(id);

									coupon.put("PromoCode", id);
									coupon.put("PromoPrice", price);
									coupon.put("descriptions", descriptions);
									coupon.put("PromoId", couponId);
									coupon.put("logoPic", logoPic);
									coupon.put("VoucherType", voucherType);
									coupon.put("ShowButtonDetails", ShowButtonDetails);

									// The promo label stops opening the chooser while a promo is
									// applied; loadToRemoveVoucherRecord makes it clickable again.
									appliedLabel.setClickable(false);

									// paytmPromocode is set before the checks below, which switch
									// the label and discount row for "ICSMOVIE".
									paytmPromocode = id;
								if(paytmPromocode.equalsIgnoreCase("ICSMOVIE"))
								{

									appliedLabel.setTextSize(14);
									appliedLabel.setText(id + " Applied: Rs 200 Paytm cashback");
								}else {
									appliedLabel.setTextSize(16);
									appliedLabel.setText(id + " Applied");
								}
									// The promo code is taken from the response, so the label's
									// cashback suffix is not part of it.
									appliedPromoCode= id;
									appliedIcon.setVisibility(View.VISIBLE);
									couponList.setVisibility(View.GONE);

									if(paytmPromocode.equalsIgnoreCase("ICSMOVIE"))
									{
										discountLabel.setVisibility(View.GONE);
										discountText.setVisibility(View.GONE);

									}else{
										discountText.setVisibility(View.VISIBLE);
										discountLabel.setVisibility(View.VISIBLE);
										discountLabel.setText("Promo Discount");
									}

									couponLayout.setVisibility(View.VISIBLE);

									// Percentage deductions are applied to the voucher's basePrice.
									if(!DeductionType.equalsIgnoreCase("Flat")){
										// Percentage values are scaled to rupees with integer
										// division, so "10.0" on 2999 becomes 10 * 2999 / 100 = 299. Any
										// decimal part other than ".0" makes parseInt throw, and
										// the outer catch then skips the rest of this item.
										price = String.valueOf(Integer.parseInt(price.replace(".0",""))*basePrice / 100);
									}


									// PerVoucher scales by the on-screen count: price 300 with 3
									// coupons shows "- ₹900" and sets mICSAmount to 900, and Pay
									// Now becomes totalText minus that, 8997 - 900 = 8097.
									if(voucherType.equalsIgnoreCase("PerVoucher")) {
										NoOfCoupons =couponCountText.getText().toString().trim();
										if(paytmPromocode.equalsIgnoreCase("ICSMOVIE"))
										{  discountText.setVisibility(View.GONE);
											discountText.setText("0");
										}else{
											discountText.setVisibility(View.VISIBLE);
											discountText.setText("- \u20B9" + Integer.parseInt(price.replace(".0", "")) * Integer.parseInt(NoOfCoupons));
										}
										mICSAmount = Integer.parseInt(price.replace(".0", "")) * Integer.parseInt(NoOfCoupons);
										String totalAmount = totalText.getText().toString().trim().replace("\u20B9","");
										// For "ICSMOVIE" the label was set to "0", so the replace
										// leaves "0" and Pay Now shows the full total.
										String couponAmount = discountText.getText().toString().trim().replace("- \u20B9","");
										int finalAmount = Integer.parseInt(totalAmount.replace(",","")) - Integer.parseInt(couponAmount);
										String priceWithComma = NumberFormat.getNumberInstance(Locale.US).format(finalAmount);
										btnPayNow.setText("Pay Now | \u20B9" + priceWithComma);
										epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\">" + "<font color='Black'><font size='3'>" + "PAY LATER | \u20B9" + priceWithComma + " - ePayLater" + "</font></font>" + "</body></Html>";
										btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
										// appliedAmount keeps the per-coupon figure, 300 in the
										// example, not the multiplied 900.
										appliedAmount = price.replace(".0","");
									}else if (voucherType.equalsIgnoreCase("OnOrder")){

										// A price of "0.0" is still applied after the toast,
										// giving a zero discount.
										if(price.equalsIgnoreCase("0.0"))
										{
											Toast toast1 =Toast.makeText(myContext, "Sorry, You have \u20B90 icanCash in your account.", Toast.LENGTH_SHORT);
											toast1.show();
										}

										// OnOrder applies once per order: NoOfCoupons is forced to
										// "1" while the on-screen counter is left as it is, so
										// price 300 shows "- ₹300" and Pay Now is totalText minus
										// 300.
										NoOfCoupons = "1";
										mICSAmount = Integer.parseInt(price.replace(".0", "")) * Integer.parseInt(NoOfCoupons);
										discountText.setText("- \u20B9"+Integer.parseInt(price.replace(".0", "")) * Integer.parseInt(NoOfCoupons));



										String totalAmount = totalText.getText().toString().trim().replace("\u20B9","");
										String couponAmount = discountText.getText().toString().trim();
										int finalAmount = Integer.parseInt(totalAmount.replace(",",""))-Integer.parseInt(price.replace(".0",""));
										String priceWithComma = NumberFormat.getNumberInstance(Locale.US).format(finalAmount);
										btnPayNow.setText("Pay Now | \u20B9" + priceWithComma);
										epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\">" + "<font color='Black'><font size='3'>" + "PAY LATER | \u20B9" + priceWithComma + " - ePayLater" + "</font></font>" + "</body></Html>";
										btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
										appliedAmount = price.replace(".0","");
									}

									try{
										// The chooser has to exist here; an exception skips the
										// button layout below but keeps the totals already set.
										promoDialog.dismiss();
										promoDialog.cancel();

										// 1 = Pay Now only, 2 = ePayLater only, 3 = both.
										if(ShowButtonDetails!=null){
											// Each comma-separated id overrides the one before, so
											// "1,2" leaves only the pay-later button visible. A
											// non-numeric id throws, is caught below, and stops
											// the loop.
											String[] ids = ShowButtonDetails.split(",");

											for(int j=0;j<ids.length;j++){

												if(Integer.parseInt(ids[j])==1){

													btnPayNow.setVisibility(View.VISIBLE);
													btnEpayleter.setVisibility(View.GONE);
													epayLayout.setVisibility(View.GONE);

												}
												if(Integer.parseInt(ids[j])==2){

													btnPayNow.setVisibility(View.GONE);
													btnEpayleter.setVisibility(View.VISIBLE);
													epayLayout.setVisibility(View.VISIBLE);
												}
												if(Integer.parseInt(ids[j])==3){

													btnPayNow.setVisibility(View.VISIBLE);
													btnEpayleter.setVisibility(View.VISIBLE);
													epayLayout.setVisibility(View.VISIBLE);

												}


											}

										}



									}catch (Exception e){
										e.getMessage();
									}


								}catch (Exception e){
									e.getMessage();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error TAG", "Login Error: " + error.getMessage());
				hideDialog();
			}
		});

		// 20 s timeout, no retries.
		myStringCoupon.setRetryPolicy(new DefaultRetryPolicy(20000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Add the request to the RequestQueue.
		AppController.getInstance().addToRequestQueue(myStringCoupon, "tag_string_req");
	}


    // JSON Node names
    private static final String TAG_MESSAGE = "Message";
    /**
     * Keys read from each vQueryVoucherResult entry; the same strings serve as keys of the
     * per-entry result map.
     */
    private static final String TAG_VALUE_STATUS = "Status";
    private static final String TAG_VOUCHER_NUMBER = "VoucherNumber";
    private static final String TAG_RESULT_PRODUCT_NAME = "ProductName";
    private static final String TAG_RESULT_VALUE = "Value";
    private static final String TAG_RESULT_TYPE = "ResultType";
    private static final String TAG_VOUCHER_TYPE = "VoucherType";
    String responseValue;
    /**
     * Value of the last gift-voucher entry read, with ".00" removed; starts as "0".
     */
    String defaultValue = "0";



    /**
     * Checks a gift-voucher number, which is appended to the query without encoding. For each
     * result that is not FAILED it adds the voucher to items unless already there, refreshes the
     * list and recomputes discount and totals by voucherType; a FAILED result shows the server's
     * Message and moves to the next entry.
     */
    public void get_Voucher_gram_promo_Detail(final String ma) {
        pDialog.setMessage("Fetching user info...");
        showDialog();
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/vouchagram/QueryConsumeCode?VoucherNumber=" + ma;
        Log.i("the 2222222",""+url);
        Request<String> request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.e("the 3333",""+response);
                hideDialog();
                String voucherType = "", voucherNumber = "", message = "", productName = "", ResultType = "",
                        status = "";

                try {
                    //creating object from result
                    JSONObject jsonObj = new JSONObject(response);

                    // Getting JSON Array node
                    JSONArray array = jsonObj.getJSONArray("vQueryVoucherResult");
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            HashMap<String, String> res = new HashMap<>();
                            JSONObject resObject = array.getJSONObject(i);

                            message = resObject.getString(TAG_MESSAGE);
                            voucherType = resObject.getString(TAG_VOUCHER_TYPE);
                            productName = resObject.getString(TAG_RESULT_PRODUCT_NAME);
                            ResultType = resObject.getString(TAG_RESULT_TYPE);
                            status = resObject.getString(TAG_VALUE_STATUS);
                            defaultValue = resObject.getString(TAG_RESULT_VALUE);
                            // "500.00" becomes "500". A value with other decimals later fails
                            // parseInt, and the catch below skips the rest of that entry.
                            defaultValue = defaultValue.replace(".00", "");
                            voucherNumber = resObject.getString(TAG_VOUCHER_NUMBER);

                            res.put(TAG_MESSAGE, message);
                            res.put(TAG_VOUCHER_TYPE, voucherType);
                            res.put(TAG_RESULT_PRODUCT_NAME, productName);
                            res.put(TAG_RESULT_TYPE, ResultType);
                            res.put(TAG_VALUE_STATUS, status);
                            res.put(TAG_RESULT_VALUE, defaultValue);
                            res.put(TAG_VOUCHER_NUMBER, voucherNumber);
                            appliedLabel.setClickable(false);
                            // The chooser is closed for every entry, failed or not, before the
                            // result type is checked.
                            promoDialog.dismiss();
                            promoDialog.cancel();
                            if(!ResultType.equalsIgnoreCase("FAILED")){
                                couponList.setVisibility(View.VISIBLE);
                                // The duplicate check uses the exact voucher number. A repeat only
                                // shows a toast; the list and totals below are still refreshed.
                                if (containsItemName(items, ma)) {
                                    Toast.makeText(myContext, "Voucher number is already applied" ,Toast.LENGTH_SHORT).show();
                                } else {
                                    items.add(new Item(ma,R.drawable.close_orange,defaultValue));
                                   // grandTotal sums every applied voucher into couponPrice, so
                                   // vouchers of 500 and 250 give 750.
                                   grandTotal(items);
                                    System.out.println("Not Exist(s)");
                                }
                                adapter = new MyAdapter(myContext, R.layout.list_itemvouchegram,items);
                                couponList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                listLayout.setVisibility(View.VISIBLE);
                                // appliedPromoCode is taken from the promo label with " Applied"
                                // removed.
                                appliedPromoCode = appliedLabel.getText().toString().trim().replace(" Applied", "");
                                appliedIcon.setVisibility(View.GONE);
                                couponLayout.setVisibility(View.VISIBLE);
                                NoOfCoupons= "1" ;
                                NoOfCoupons = couponCountText.getText().toString().trim();
                                // The discount shown is couponPrice times the on-screen count: 750
                                // with 2 coupons gives "- ₹1500", and Pay Now is totalText minus
                                // that.
                                discountText.setText("- ₹"+(couponPrice * Integer.parseInt(NoOfCoupons)));
                                String total =  totalText.getText().toString().trim().replace("₹", "");
                                String discount = discountText.getText().toString().trim();
                                int totalVal = Integer.parseInt(total.replace(",", ""));
                                int discountVal = Integer.parseInt(discount.replace("- ₹", ""));
                                int grandTotal = totalVal - discountVal;
                                String RR = NumberFormat.getNumberInstance(Locale.US).format(grandTotal);
                                btnPayNow.setText("Pay Now | ₹"+RR);
                                epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>"
                                        + "PAY LATER | ₹" + RR + " - ePayLater"
                                        + "</font></font></body></Html>";
                                btnEpayleter.setVisibility(View.VISIBLE);
                                epayLayout.setVisibility(View.VISIBLE);
                                btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                                promoDialog.dismiss();
                                promoDialog.cancel();
                            } else {
                                Toast.makeText(myContext,message,Toast.LENGTH_SHORT).show();
                                continue;
                            }

                            // The voucherType branches then recompute from this entry's own value,
                            // replacing the summed discount above: PerVoucher shows value × count,
                            // OnOrder shows the value once.
                            if (voucherType.equalsIgnoreCase("PerVoucher")) {
                                NoOfCoupons = couponCountText.getText().toString().trim();
                                if(paytmPromocode.equalsIgnoreCase("ICSMOVIE")){
                                    discountText.setVisibility(View.GONE);
                                }
                                else{
                                    discountText.setText("- ₹"+((Integer.parseInt(defaultValue.replace(".0", ""))) * (Integer.parseInt(NoOfCoupons))));
                                }

                                mICSAmount = ((Integer.parseInt(defaultValue.replace(".0", ""))) * (Integer.parseInt(NoOfCoupons)));
                                String total =  totalText.getText().toString().trim().replace("₹", "");
                                String discount = discountText.getText().toString().trim();
                                int totalVal;
                                int discountVal;
                                totalVal = Integer.parseInt(total.replace(",", ""));
                                discountVal = Integer.parseInt(discount.replace("- ₹", ""));
                                int grandTotal = totalVal - discountVal;
                                String RR = NumberFormat.getNumberInstance(Locale.US).format(grandTotal);
                                btnPayNow.setText("Pay Now | ₹"+RR);
                                epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>"
                                        + "PAY LATER | ₹" + RR + " - ePayLater"
                                        + "</font></font></body></Html>";
                                btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                            } else if (voucherType.equalsIgnoreCase("OnOrder")) {
                                if(defaultValue.equalsIgnoreCase("0.0")){
                                }
                                // OnOrder forces NoOfCoupons to "1" without touching the counter;
                                // a value of 500 with a total of ₹5,998 gives Pay Now ₹5,498.
                                NoOfCoupons= "1" ;
                                discountText.setText("- ₹"+((Integer.parseInt(defaultValue.replace(".0", ""))) * (Integer.parseInt(NoOfCoupons))));
                                mICSAmount = ((Integer.parseInt(defaultValue.replace(".0", ""))) * (Integer.parseInt(NoOfCoupons)));
                                String total =  totalText.getText().toString().trim().replace("₹", "");
                                String discount = discountText.getText().toString().trim();
                                int totalVal;
                                int discountVal;
                                totalVal = Integer.parseInt(total.replace(",", ""));
                                discountVal = Integer.parseInt(defaultValue.replace(".0",""));
                                int grandTotal = totalVal - discountVal;
                                String RR = NumberFormat.getNumberInstance(Locale.US).format(grandTotal);
                                btnPayNow.setText("Pay Now | ₹"+RR);
                                epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>"
                                        + "PAY LATER | ₹" + RR + " - ePayLater"
                                        + "</font></font></body></Html>";
                                btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                            }
                        } catch (Exception ignored){
                            ignored.getMessage();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                hideDialog();
            }
        }) ;
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request, "tag_string_req");

    }

    //======================Get CItyname ==========================
    public void getdata2() {

        // Loads every city as Text and Value pairs into cityList and cityNames, attaches an
        // autocomplete adapter and preselects the entry equal to cityName, ignoring case.
        // loadCityDialog calls it after binding cityAutoComplete, which the listener needs.
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Home/GetCityAPI";
        Log.i("know","know"+url);
        Request<String> request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    // Both lists are cleared first, so promo codes put into cityNames by the promo
                    // requests do not show up as city suggestions.
                    cityList.clear();
                    cityNames.clear();
                    //creating object from result
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        params = new HashMap<>();

                        params.clear();
                        JSONObject object = jsonArray.getJSONObject(i);
                        String city = object.getString("Text");
                        String city_id = object.getString("Value");
                        cityNames.add(city);
                        params.put("CITY_NAME", city);
                        params.put("CITY_ID", city_id);
                        cityList.add(params);
                    }

                    if (cityNames.size() > 0) {
                        // The adapter is attached only when at least one city arrived; with a
                        // threshold of 1, suggestions start after one typed character.
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(myContext, R.layout.autocomplet, cityNames);
                        cityAutoComplete.setAdapter(adapter);
                        cityAutoComplete.setThreshold(1);
                    }
                    for(int k=0; k<cityList.size(); k++){
                        String cityString = cityList.get(k).get("CITY_NAME");
                        if(cityString.equalsIgnoreCase(cityName)){
                            cityAutoComplete.setText(cityString);
                            Log.e("error TAG", "Login Error: " + cityString);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());

            }
        }) ;
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request, "tag_string_req");
    }
//=====================Show Alterdialog=====================================//

    public void loadCityDialog(final String cityName )
    {
        // Asks for the residence city and a repeated mobile number before ordering. Picking a city
        // from the dropdown saves its id to preferences, and Submit calls getOrderId_new with
        // jsonFormat once the city is filled and the number matches. The parameter is passed on
        // unchanged as the second argument of getOrderId_new.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layoutdialog_mobile, null);
        alertDialog.setView(dialogView);

        EditText confirmMobile = (EditText) dialogView.findViewById(R.id.edt_Mobile);
        EditText firstName = (EditText) dialogView.findViewById(R.id.edt_firstName);
        EditText lastName = (EditText) dialogView.findViewById(R.id.edt_lastName);
        firstName.setText(genralHelper.loadPreferences("FirstName").toString());
        lastName.setText(genralHelper.loadPreferences("LastName").toString());
        Button submit = (Button) dialogView.findViewById(R.id.submit);
        TextView cross = (TextView) dialogView.findViewById(R.id.cross);
        // cityAutoComplete is rebound to this dialog's view on each opening, before
        // addTextListener and getdata2 use it.
        cityAutoComplete = (AutoCompleteTextView) dialogView.findViewById(R.id.spin_destination);
        addTextListener();
        getdata2();
        final AlertDialog dialog = alertDialog.create();
        cityAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The id is found by comparing the chosen text with every CITY_NAME ignoring case;
                // when several match, the last one wins.
                String cityTiTles = cityAutoComplete.getText().toString();
                for (int j = 0; j < cityList.size(); j++) {
                    String cityName = cityList.get(j).get("CITY_NAME");
                    if (cityName.equalsIgnoreCase(cityTiTles)) {
                        Resident_cityID = cityList.get(j).get("CITY_ID");
                        genralHelper.savePreferences("Resident_cityID",Resident_cityID);
                    }
                }
            }
        });


    cityAutoComplete.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch opens the dropdown. A release over the right compound drawable clears the
            // text; a view without a right drawable throws inside the try, the exception is
            // swallowed and the touch is passed on.
            cityAutoComplete.showDropDown();
            try{
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (cityAutoComplete.getRight() - cityAutoComplete.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        cityAutoComplete.setText("");
                        return true;
                    }
                }
            }catch (Exception e){}
            return false;
        }
    });



        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String mobile = mobileInput.getText().toString();
                String c_Mobile = confirmMobile.getText().toString();
                confirmMobile.requestFocus();

                // Checks run in order: city filled, confirm number not empty, then equal to
                // mobileInput's text exactly, without trimming either side.
                if (cityAutoComplete.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(myContext.getApplicationContext(),
                            "Please select city", Toast.LENGTH_SHORT).show();
                } else if (c_Mobile.length() == 0) {
                    confirmMobile.requestFocus();
                    Toast.makeText(getApplicationContext(),
                            "Please enter confirm mobile number.", Toast.LENGTH_SHORT).show();
                } else if (!c_Mobile.equals(mobile))
                {
                    confirmMobile.requestFocus();
                    Toast.makeText(getApplicationContext(),
                            "Please enter same mobile number.", Toast.LENGTH_SHORT).show();
                } else {

                    confirmMobile.requestFocus();
                    dialog.dismiss();
                    appliedLabel.getText().toString().trim().replace(" Applied", "");
                    // The Resident_cityID set by the dropdown is what getOrderId_new passes as the
                    // City extra.
                    getOrderId_new(jsonFormat(), cityName);
                }
            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
    //=================End Of Show Alert dilaog====================//
    @Override
    public void onBackPressed() {
        // Finishes the screen with the right-slide animation instead of calling
        // super.onBackPressed().
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }



    TextView infoText;
    TextView someoneAvailText, emailText;
    /**
     * FROM_LOGIN_Buy extra of the launching intent.
     */
    String fromLogin;
    EditText editText;
    /**
     * Gender code set by Pay Now: "M", "F", or "male" when neither radio is checked; it goes to
     * analytics and the Gender extra.
     */
    String gender;
    ObjectAnimator colorAnimator;


    /**
     * Binds the views, prefills the buyer form from saved preferences, builds today's date for the
     * order body, wires the click handlers and starts the request chain with
     * getFiveHundredOffIfUserBuyCouponWithinTwoDays. genralHelper and pDialog are created before
     * that call, since every request uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy__coupons2);
        // Makes the first onResume skip the reload, because the chain started here already loads
        // everything.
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
        mobileInput = (EditText) findViewById(R.id.edt_mobile);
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

        // Must be set before any request formats text with it; getPromoCode and the can_Cash
        // methods call String.format on it.
        descriptionTemplate = "<html><body style=\"text-align:justify\"><font color='Black'><font size='3'> %s </font></font></body></Html>";

        increaseCouponsButton = (ImageView) findViewById(R.id.plus);
        decreaseCouponsButton = (ImageView) findViewById(R.id.minus);
        couponCountText = (TextView) findViewById(R.id.noofcoupns);
        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // genralHelper has to exist before the first request, which reads UserId from it.
        genralHelper = new GeneralHelper(myContext);
        titele = (TextView) findViewById(R.id.txt_title);
        titele.setText("Buy Voucher");

        // pDialog is created before any request; showDialog and hideDialog use it without a null
        // check.
        pDialog = new ProgressDialog(myContext);

        pDialog.setCancelable(false);
        // Starts the load chain; Volley delivers responses on the main thread, so none can arrive
        // before onCreate returns and the views below are bound.
        getFiveHundredOffIfUserBuyCouponWithinTwoDays();
        // Holds "1" to "10", the same range the plus and minus handlers allow.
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
        // The saved Email preference decides the prefill: the literal "null" leaves the email
        // empty and nothing else filled, while any other value fills name, phone, email, gender
        // radio and the terms label.
        if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")) {
            emailEdit2.setText("");
        } else {
            firstName2.setText(genralHelper.loadPreferences("FirstName").toString());
            lastName2.setText(genralHelper.loadPreferences("LastName").toString());
            mobileInput.setText(genralHelper.loadPreferences("Phone1").toString());
            emailEdit2.setText(genralHelper.loadPreferences("Email").toString());
            String gender = genralHelper.loadPreferences("Gender").toString();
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
            // Date.toString output does not fit the yyyy-MM-dd pattern, so parse throws
            // ParseException, the calendar keeps the current time and createdDate still becomes
            // today in that pattern.
            calendar.setTime(sdf.parse(String.valueOf(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        createdDate = sdf.format(calendar.getTime());

        // When one radio is checked the other is unchecked, so at most one gender is selected.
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
                // Removing the applied promo restores the totals from totalText and shows both
                // payment buttons again.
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
        // items must exist before any gift voucher is applied; it is created here, before any
        // response can be delivered.
        items = new ArrayList<>();

        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        appliedLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label opens the promo chooser only while it is clickable; applying a promo
                // sets it non-clickable.
                open_Avail_promor_popup();
            }
        });
        String buyText = "In addition to the superb price of \u20B9" + NumberFormat.getNumberInstance(Locale.US).format(basePrice) + " to stay in Luxury hotels all over India. You can use \u20B9" + cancashPoints + " icanCash as part payment";
        descriptionWebView.loadData(String.format(descriptionTemplate, buyText), "text/html", "utf-8");
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopUpContentDescription();
            }
        });
        // Sends analytics events, then opens the EpayLater dialog when the phone is registered,
        // or, with terms accepted, starts EpayLater_Payment_breakfast with netAmount as price and
        // appliedAmount as cancash. firstName, lastName, mobile, email and gender hold the values
        // from the last Pay Now press.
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
                    // A null or non-"true" flag, as when the registration check failed, takes the
                    // unregistered path.
                    if ("true".equalsIgnoreCase(isEpayLaterEnabled)) {
                        openEpayleterpopup();
                    } else {
                        if (CheckBox_accept.isChecked()) {
                            Intent i = new Intent(myContext, EpayLater_Payment_breakfast.class);
                            i.putExtra("mobile", mobileInput.getText().toString().trim());
                            i.putExtra("source", "App");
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
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mobileInput.getText().toString().trim().equalsIgnoreCase(genralHelper.loadPreferences("Phone1").toString().trim())) {

                } else {

                }
            }
        });
        // Requires a saved UserId, then checks first name, last name, a ten-digit mobile and the
        // email pattern in that order, showing only the first problem. With terms accepted it
        // orders through getOrderId, or first asks for a city through loadCityDialog when no
        // residence city id is saved.
        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (genralHelper.loadPreferences("UserId").equals(null)) {
                    Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty UserId counts as not logged in.
                    if (genralHelper.loadPreferences("UserId").equals("")) {
                        Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
                    } else {
                        firstName = firstName2.getText().toString().trim();
                        lastName = lastName2.getText().toString().trim();
                        mobile = mobileInput.getText().toString().trim();
                        // Reloaded from preferences on each press, picking up a city saved by
                        // loadCityDialog.
                        Resident_cityID = genralHelper.loadPreferences("Resident_cityID").toString();
                        System.out.println("City" + cityName2);
                        email = emailEdit2.getText().toString().trim();
                        ((AppController) getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                                .setCategory("App Tried Voucher Purchase")
                                .setAction(firstName + lastName + " - " + mobile)
                                .setLabel(mobile).build());
                        // "male" is the default when neither radio is checked; otherwise "M" or
                        // "F".
                        gender = "male";
                        if (maleRadio.isChecked()) {
                            gender = "M";
                        } else if (femaleRadio.isChecked()) {
                            gender = "F";
                        }
                        PayloadBuilder payloadBuilder = new PayloadBuilder();
                        Log.e("quality", "quality" + dialogBuilder);
                        payloadBuilder.putAttrString("Mobile No.", mobile)
                                .putAttrString("User name", firstName + lastName)
                                .putAttrString("Email", email)
                                .putAttrString("Gender", gender);
                        MoEHelper.getInstance(getApplicationContext()).trackEvent("App Tried Voucher Purchase", payloadBuilder.build());

                        if (firstName.length() == 0) {
                            firstName2.requestFocus();
                            Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT).show();
                        } else if (lastName.length() == 0) {
                            lastName2.requestFocus();
                            Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT).show();
                        }else if (mobile.length() == 0) {
                            mobileInput.requestFocus();
                            Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
                        } else if (!mobile.matches("[0-9]{10}")) {
                            mobileInput.requestFocus();
                            Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                        } else if (!email.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
                            emailEdit2.requestFocus();
                            Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();
                        } else if (CheckBox_accept.isChecked()) {
                            appliedLabel.getText().toString().trim().replace(" Applied", "");
                            // Without a saved city id the gender code is handed to loadCityDialog,
                            // which passes it on to getOrderId_new.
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

        // Ticking sets sbiFlag "1" and shows the breakfast text blinking; unticking sets it to ""
        // and hides the text. sbiFlag travels as the sbivalue extra.
        checksbi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (checksbi.isChecked()) {
                    sbiFlag = "1";
                    breakfastText.setVisibility(View.VISIBLE);
                    new AlphaAnimation(0.0f, 1.0f);
                    breakfastText.setText(R.string.line2);
                    // blink the breakfast text between green and transparent
                    colorAnimator = ObjectAnimator.ofInt(breakfastText, "textColor", Color.GREEN, Color.TRANSPARENT);
                    // One-second fade between green and transparent, reversed and repeated without
                    // end while the text is visible.
                    colorAnimator.setDuration(1000);
                    colorAnimator.setEvaluator(new ArgbEvaluator());
                    colorAnimator.setRepeatCount(Animation.INFINITE);
                    colorAnimator.setRepeatMode(Animation.REVERSE);
                    colorAnimator.start();
                } else {
                    sbiFlag = "";
                    breakfastText.setVisibility(View.GONE);
                }

            }
        });
        // The plus and minus handlers are bound last, once couponCountText and the buttons exist.
        bindClickListeners();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home arrow behaves like Back.
        if (id == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onRestart() {
        super.onRestart();
    }
    /**
     * The first resume after onCreate only clears saleOfferFlag. Every later resume resets the
     * count to 1, reloads the promo chain from get_Cash_Detail and clears any applied promo.
     * loadToRemoveVoucherRecord runs before those responses arrive, so it works on the totals
     * still on screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        appliedLabel.setTextSize(16);
        appliedLabel.setText(couponLabel);

        if(saleOfferFlag){
            saleOfferFlag=false;
        }
        else{
            couponCountText.setText("1");
            NoOfCoupons = "1";
            get_Cash_Detail();
            loadToRemoveVoucherRecord();


        }


    }

    /**
     * Gateway chooser shown when paymentMode is "Both". PointPay, Paytm and CCAvanue each set
     * paymentMode and request a new order id through getOrderId_new when a residence city id is
     * known, or open the city dialog otherwise; every tap then closes the chooser. Without a city
     * id paymentMode stays "Both", so the order response after the city dialog opens this chooser
     * again.
     */
    public void payment_option() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(Buy_Coupons_With_Login.this);

        View modalbox = getLayoutInflater().inflate(R.layout.payment_option_item, null);
        builder.setView(modalbox);
        final ImageView canceldialog = (ImageView) modalbox.findViewById(R.id.cross_close);
        final Button payatm = (Button) modalbox.findViewById(R.id.btn_paytm);
        final TextView payccavanue = (TextView) modalbox.findViewById(R.id.btn_ccevanue);
        final Button paypoints = (Button) modalbox.findViewById(R.id.btn_pointspay);

        TextView txt_promoValuesingular = (TextView) modalbox.findViewById(R.id.txtvw_free_voucher_note);
        TextView txt_value = (TextView) modalbox.findViewById(R.id.txtvw_note);
        LinearLayout layout_note = (LinearLayout) modalbox.findViewById(R.id.layout_popup_note);

        //For Free Voucher Promotion
        try {
            // The offer note is shown only when IsePayOffer is "1" and CountUserVoucher is "0". A
            // null flag throws NullPointerException, caught below, and the note keeps its layout
            // setting.
            if ((isePayOffer.equals("1") && (countUserVoucher.equals("0")))) {
                layout_note.setVisibility(View.VISIBLE);
                String value=getResources().getString(R.string.note_bold);
                Spannable WordtoSpan = new SpannableString(value);
                // The first five characters of note_bold are enlarged 1.2 times and coloured
                // black; a shorter string makes setSpan throw, which the catch below absorbs.
                WordtoSpan.setSpan(new RelativeSizeSpan(1.2f),0,5, 0);
                WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 5, 0);
                txt_value.setText(WordtoSpan);
                txt_promoValuesingular.setText(" "+popupOfferText);
            }
            else {
                layout_note.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        final AlertDialog alertDialog = builder.create();
        paypoints.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (Resident_cityID != null && !Resident_cityID.isEmpty()) {
                    paymentMode = "PointPay";
                    getOrderId_new(jsonFormat(), orderId);
                } else {
                    loadCityDialog(orderId);
                }

                alertDialog.cancel();

            }
        });
        payatm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                if (Resident_cityID != null && !Resident_cityID.isEmpty()) {
                    paymentMode = "Paytm";
                    getOrderId_new(jsonFormat(), orderId);
                } else {
                    loadCityDialog(orderId);
                }

                alertDialog.cancel();

            }
        });
        payccavanue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (Resident_cityID != null && !Resident_cityID.isEmpty()) {
                    paymentMode = "CCAvanue";
                    getOrderId_new(jsonFormat(), orderId);
                } else {
                    loadCityDialog(orderId);
                }

                alertDialog.cancel();


            }

        });
        canceldialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();

            }
        });

        alertDialog.show();
    }
    String orderId;

    /**
     * Fourth request of the chain: empties paymentMode, then sets it to the PayMode of the
     * returned array, and calls getPromoCode. On error paymentMode stays "" and the chain stops
     * with a toast.
     */
    public void saleOffer() {
        paymentMode = "";
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentGatwayName";
        Log.e("cities desc", "url===" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                JSONArray array = null;

                try {
                    array = new JSONArray(response);

                    // Only the last element's PayMode survives the loop; an empty array leaves
                    // paymentMode as "".
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonObject = array.getJSONObject(i);
                        paymentMode = jsonObject.getString("PayMode");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                // Called after the catch, so the icanCash request runs even when the body could
                // not be parsed.
                getPromoCode();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Display error message here
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding the string request to the queue
        AppController.getInstance().addToRequestQueue(stringRequest, "tag_string_req");
    }
    /**
     * List adapter for applied gift vouchers, showing each number shortened with its value and a
     * remove icon. Removing an entry recalculates couponPrice and updates the discount and both
     * payment captions.
     */
    public class MyAdapter extends ArrayAdapter<Item> {
        ArrayList<Item> myList = new ArrayList<Item>();

        public MyAdapter(Context context, int textViewResourceId, ArrayList<Item> objects) {
            super(context, textViewResourceId, objects);
            // The adapter keeps the caller's list itself, which is items, so removing from myList
            // removes from items too, and retainAll afterwards leaves it unchanged.
            this.myList = objects;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {

            LayoutInflater inflateradapter = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new row is inflated on every call, without reusing convertView.
            convertView = inflateradapter.inflate(R.layout.list_itemvouchegram, null);
            TextView couponNo = (TextView) convertView.findViewById(R.id.promoavail);
            ImageView couponIcon = (ImageView) convertView.findViewById(R.id.cross_closenew);
            String value = myList.get(i).getAnimalName();
            // The label keeps characters 0-3 and 12-15 of the voucher number, so
            // "ABCD1234EFGH5678" reads "ABCD....5678"; a number shorter than 16 characters makes
            // substring throw.
            String result1 = value.substring(0, 4);
            String result2 = value.substring(12, 16);
            String singularVale = myList.get(i).getAnimalName().toString();
            Log.i("Result", TextUtils.join(",", myList));

            couponNo.setText(result1 + "...." + result2 + "-(Rs." + myList.get(i).getvalue() + ")Applied");
            couponIcon.setVisibility(View.VISIBLE);
            couponIcon.setImageResource(myList.get(i).getAnimalImage());
            couponIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removal uses the position captured when this row was built.
                    myList.remove(i);
                    grandTotal(myList);
                    items.retainAll(myList);
                    MyAdapter.this.notifyDataSetChanged();
                    discountText.setText("- \u20B90");
                    if (paymentType.equalsIgnoreCase("4")) {
                        NoOfCoupons = "1";
                        couponCountText.setText(NoOfCoupons);
                        discountText.setText("- \u20B9" + Integer.parseInt(couponDiscount.replace(".0", "")) * Integer.parseInt(NoOfCoupons));
                    }
                    if (paymentType.equalsIgnoreCase("0")) {
                        NoOfCoupons = "1";
                        discountText.setText("- \u20B9" + Integer.parseInt(couponDiscount.replace(".0", "")) * Integer.parseInt(NoOfCoupons));
                    }
                    String totalValue = totalText.getText().toString().trim();
                    String p = totalValue.replace("₹", "");
                    // The discount shown is couponPrice, the sum of what remains, times the count;
                    // Pay Now is totalText minus couponPrice once, so ₹5,998 with 250 left gives
                    // ₹5,748.
                    discountText.setText("- \u20B9" + couponPrice * Integer.parseInt(NoOfCoupons));
                    String discountVlaue = discountText.getText().toString().trim();
                    int z = Integer.parseInt(p.replace(",", "")) - couponPrice;
                    String total = NumberFormat.getNumberInstance(Locale.US).format(z);
                    btnPayNow.setText("Pay Now | \u20B9" + total);
                    epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color=\'Black\'><font size=\'3\'>PAY LATER | " + "\u20B9" + total + " - ePayLater</font></font></body></Html>";
                    btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                    appliedLabel.setText(couponLabel);
                    appliedIcon.setVisibility(View.GONE);
                    couponLayout.setVisibility(View.VISIBLE);
                    btnPayNow.setVisibility(View.VISIBLE);
                    btnEpayleter.setVisibility(View.VISIBLE);
                    epayLayout.setVisibility(View.VISIBLE);
                    appliedPromoCode = "";
                    // With nothing left the discount reads "- ₹0" and the applied row is hidden.
                    if (String.valueOf(discountVlaue).equalsIgnoreCase("- ₹0")) {
                        couponLayout.setVisibility(View.GONE);
                    }

                }
            });
            return convertView;
        }

    }



    EditText codeInput;
    String resultCode;
    HashMap<String, String> promoDetails;

    /**
     * Adapter for the promo chooser list. Each row shows code, description and logo, and hides or
     * labels its button by code and price; applying a row records the promo, sets the discount and
     * recomputes the captions.
     */
    public class Adapter_Sub_promo extends BaseAdapter {

        List<HashMap<String, String>> promoItems;
        Context context;

        public Adapter_Sub_promo(Context context, List<HashMap<String, String>> promoItems) {
            this.promoItems = promoItems;

            this.context = context;

        }

        @Override
        public int getCount() {
            return promoItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row's map.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String promoId = promoItems.get(position).get("PromoId");
            final String nameText = promoItems.get(position).get("PromoCode");
            String dateText = promoItems.get(position).get("descriptions");
            String logo = promoItems.get(position).get("logoPic");
            String promopriceCheck = promoItems.get(position).get("PromoPrice");
            String voucherType = promoItems.get(position).get("VoucherType");

            final Holder holder;
            // A new row is inflated on every call; the Holder is stored as the tag but not read
            // back.
            convertView = LayoutInflater.from(context).inflate(R.layout.promo_avail_item, null);
            holder = new Holder();
            holder.nameText = (TextView) convertView.findViewById(R.id.txtvw_name);
            holder.dateText = (TextView) convertView.findViewById(R.id.txtvw_date);
            holder.imageView = (ImageView) convertView.findViewById(R.id.txt_getStarted3new);

            convertView.setTag(holder);

            final Button btnaddcode = (Button) convertView.findViewById(R.id.btn_select);
            // The button's tag carries VoucherType, read back on click to choose the PerVoucher or
            // OnOrder calculation.
            btnaddcode.setTag(voucherType);

            try {
                // When mCheckUser is 1, the icanCash and AXIS300 rows hide their text and logo. A
                // null or non-numeric mCheckUser throws NumberFormatException, caught below, and
                // the row then gets neither text nor logo from this block.
                if ((Integer.parseInt(mCheckUser) == 1 && nameText.equalsIgnoreCase("icanCash"))
                        || (Integer.parseInt(mCheckUser) == 1 && nameText.equalsIgnoreCase("AXIS300"))) {
                    holder.nameText.setVisibility(View.GONE);
                    holder.dateText.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                } else {
                    holder.nameText.setText(nameText);
                    holder.dateText.setText(dateText);
                    // Glide loads the logo URL; on failure a toast is shown, and returning false
                    // leaves the target to Glide's usual handling.
                    Glide.with(context).load(logo).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Toast.makeText(context, "This file is not available. Press Back to cancel.", Toast.LENGTH_SHORT).show();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(holder.imageView);
                }

            }
            catch (NumberFormatException e) {

                e.printStackTrace();

            }
            // For ICSMOVIE, APPNEWDISP, icanCash and AXIS300, mCheckUser 1 hides the button and
            // name, a zero price hides them too, and otherwise the button reads "Apply" or
            // "Click". GYFTR depends on price alone, and other codes keep the layout's button. A
            // parse failure stops the remaining checks for this row.
            try {
                if ((Integer.parseInt(mCheckUser) == 1 && nameText.equalsIgnoreCase("ICSMOVIE"))) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if (nameText.equalsIgnoreCase("ICSMOVIE") && Integer.parseInt(promopriceCheck.replace(".0", "")) == 0) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if ((Integer.parseInt(mCheckUser) != 1 && nameText.equalsIgnoreCase("ICSMOVIE") && Integer.parseInt(promopriceCheck.replace(".0", "")) != 0)) {
                    btnaddcode.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    btnaddcode.setText("Apply");
                }

                if ((Integer.parseInt(mCheckUser) == 1 && nameText.equalsIgnoreCase("APPNEWDISP"))) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if (nameText.equalsIgnoreCase("APPNEWDISP") && Integer.parseInt(promopriceCheck.replace(".0", "")) == 0) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if ((Integer.parseInt(mCheckUser) != 1 && nameText.equalsIgnoreCase("APPNEWDISP") && Integer.parseInt(promopriceCheck.replace(".0", "")) != 0)) {
                    btnaddcode.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    btnaddcode.setText("Apply");
                }

                if ((Integer.parseInt(mCheckUser) == 1 && nameText.equalsIgnoreCase("icanCash"))) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if (nameText.equalsIgnoreCase("icanCash") && Integer.parseInt(promopriceCheck.replace(".0", "")) == 0) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if ((Integer.parseInt(mCheckUser) != 1 && nameText.equalsIgnoreCase("icanCash") && Integer.parseInt(promopriceCheck.replace(".0", "")) != 0)) {
                    btnaddcode.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    btnaddcode.setText("Apply");
                }
                if ((Integer.parseInt(mCheckUser) == 1 && nameText.equalsIgnoreCase("AXIS300"))) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if (nameText.equalsIgnoreCase("AXIS300") && Integer.parseInt(promopriceCheck.replace(".0", "")) == 0) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if ((Integer.parseInt(mCheckUser) != 1 && nameText.equalsIgnoreCase("AXIS300") && Integer.parseInt(promopriceCheck.replace(".0", "")) != 0)) {
                    btnaddcode.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    btnaddcode.setText("Click");
                }
                if (nameText.equalsIgnoreCase("GYFTR") && Integer.parseInt(promopriceCheck.replace(".0", "")) == 0) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                if (nameText.equalsIgnoreCase("GYFTR") && Integer.parseInt(promopriceCheck.replace(".0", "")) != 0) {
                    btnaddcode.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    btnaddcode.setText("Click");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            btnaddcode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    appliedLabel.setClickable(false);

                    // couponDiscount and paymentType come from this row and are read later by the
                    // count and removal handlers.
                    couponDiscount = promoItems.get(position).get("PromoPrice");
                    String clickType = btnaddcode.getTag().toString();
                    paymentType = promoItems.get(position).get("PromoId");
                    Log.e("PromoId", "" + paymentType);

                    // The code is read from the row's text, which the mCheckUser parse failure
                    // above can leave as the layout default.
                    appliedPromoCode = holder.nameText.getText().toString();
                    paytmPromocode = promoItems.get(position).get("PromoCode");
                    if (paytmPromocode.equalsIgnoreCase("ICSMOVIE")) {
                        appliedLabel.setTextSize(14);
                        appliedLabel.setText(appliedPromoCode + " Applied: Rs 200 Paytm cashback");
                    }
                    else {
                        appliedLabel.setTextSize(16);
                        appliedLabel.setText(appliedPromoCode + " Applied");
                    }
                    appliedIcon.setVisibility(View.VISIBLE);

                    if (paytmPromocode.equalsIgnoreCase("ICSMOVIE")) {
                        discountLabel.setVisibility(View.GONE);
                        discountText.setVisibility(View.GONE);
                    }
                    else {
                        discountText.setVisibility(View.VISIBLE);
                        discountLabel.setVisibility(View.VISIBLE);
                        discountLabel.setText("Promo Discount");
                    }

                    couponList.setVisibility(View.GONE);
                    couponLayout.setVisibility(View.VISIBLE);

                    String Parentpromo = promoItems.get(position).get("PromoCode");
                    // GYFTR switches the chooser to the gift-code input, resets the label and
                    // keeps the chooser open; any other code clears the applied gift vouchers and
                    // closes the chooser.
                    if (Parentpromo.equalsIgnoreCase("GYFTR")) {
                        promoAppLayout.setVisibility(View.GONE);
                        giftCodeLayout.setVisibility(View.VISIBLE);
                        // codeInput, promoAppLayout and giftCodeLayout are bound by
                        // Avalablepromo's onCreate, which has run because this row lives in that
                        // dialog.
                        codeInput.setHint("Enter GyFTR Code");
                        appliedLabel.setText("Have a Promocode/icanCash?");
                        couponLayout.setVisibility(View.GONE);
                        appliedIcon.setVisibility(View.GONE);
                        btnEpayleter.setVisibility(View.VISIBLE);
                        epayLayout.setVisibility(View.VISIBLE);
                    } else {
                        items.clear();
                        promoAppLayout.setVisibility(View.VISIBLE);
                        promoDialog.dismiss();
                        promoDialog.cancel();
                        btnEpayleter.setVisibility(View.GONE);
                        epayLayout.setVisibility(View.GONE);
                    }

                    // Same rule as in get_Checkpromo_Detail: later ids override earlier ones, and
                    // here id 1 also shows the pay-later button.
                    String s = promoItems.get(position).get("ShowButtonDetails");
                    if (s != null) {
                        String[] split = s.split(",");

                        int count = split.length;

                        for (int i = 0; i < count; i++) {

                            if (Integer.parseInt(split[i]) == 1) {
                                btnPayNow.setVisibility(View.VISIBLE);
                                if (Parentpromo.equalsIgnoreCase("GYFTR")) {
                                    btnEpayleter.setVisibility(View.VISIBLE);
                                    epayLayout.setVisibility(View.VISIBLE);
                                } else {
                                    btnEpayleter.setVisibility(View.VISIBLE);
                                    epayLayout.setVisibility(View.VISIBLE);
                                }
                            } if (Integer.parseInt(split[i]) == 2) {
                                btnPayNow.setVisibility(View.GONE);
                                btnEpayleter.setVisibility(View.VISIBLE);
                                epayLayout.setVisibility(View.VISIBLE);
                            } if (Integer.parseInt(split[i]) == 3) {
                                btnPayNow.setVisibility(View.VISIBLE);
                                btnEpayleter.setVisibility(View.VISIBLE);
                                epayLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }


                    // PerVoucher uses the on-screen count: a discount of 300 with 2 coupons shows
                    // "- ₹600", Pay Now becomes ₹5,998 - 600 = ₹5,398 and payableAmount "5398".
                    if (clickType.equalsIgnoreCase("PerVoucher")) {
                        NoOfCoupons = couponCountText.getText().toString().trim();
                        if (paytmPromocode.equalsIgnoreCase("ICSMOVIE")) {
                            discountText.setVisibility(View.GONE);
                            // For "ICSMOVIE" the label is "0", so the replace below leaves "0" and
                            // Pay Now equals the total.
                            discountText.setText("0");
                        }
                        else {
                            discountText.setVisibility(View.VISIBLE);
                            discountText.setText("- \u20B9" +
                                    Integer.parseInt(couponDiscount.replace(".0", "")) * Integer.parseInt(NoOfCoupons));
                        }
                        mICSAmount = Integer.parseInt(couponDiscount.replace(".0", "")) * Integer.parseInt(NoOfCoupons);

                        try {
                            String txtTotal = totalText.getText().toString().trim().replace("\u20B9", "");
                            String txtDiscount = discountText.getText().toString().trim();
                            int totalAmount = Integer.parseInt(txtTotal.replace(",", "")) - Integer.parseInt(txtDiscount.replace("- \u20B9", ""));
                            String formattedValue = NumberFormat.getNumberInstance(Locale.US).format(totalAmount);
                            btnPayNow.setText("Pay Now | \u20B9" + formattedValue);
                            epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>" +
                                    "PAY LATER | \u20B9" + formattedValue + " - ePayLater</font></font></body></Html>";
                            btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                            appliedAmount = couponDiscount.replace(".0", "");
                            payableAmount = formattedValue.replace(",", "");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    } else if (clickType.equalsIgnoreCase("OnOrder")) {
                        if (couponDiscount.equalsIgnoreCase("0.0")) {
                            NoOfCoupons = "1";
                        }
                        NoOfCoupons = "1";
                        discountText.setText("- \u20B9" +
                                Integer.parseInt(couponDiscount.replace(".0", "")) * Integer.parseInt(NoOfCoupons));
                        mICSAmount = Integer.parseInt(couponDiscount.replace(".0", "")) * Integer.parseInt(NoOfCoupons);

                        String txtTotal = totalText.getText().toString().trim().replace("\u20B9", "");
                        String txtDiscount = discountText.getText().toString().trim();

                        if (txtDiscount.equals("- \u20B91")) {
                            couponDiscount = "0.0";
                        }

                        int totalAmount = Integer.parseInt(txtTotal.replace(",", "")) - Integer.parseInt(couponDiscount.replace(".0", ""));
                        String formattedValue = NumberFormat.getNumberInstance(Locale.US).format(totalAmount);
                        btnPayNow.setText("Pay Now | \u20B9" + formattedValue);

                        // The "(1 + 1 Offer)" caption needs both flags present with IsePayOffer
                        // "1" and CountUserVoucher "0".
                        if (isePayOffer != null && countUserVoucher != null) {
                            if (isePayOffer.equals("1") && countUserVoucher.equals("0")) {
                                epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>" +
                                        "PAY LATER | \u20B9" + formattedValue + " - ePayLater(1 + 1 Offer)</font></font></body></Html>";
                                btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                            } else {
                                epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>" +
                                        "PAY LATER | \u20B9" + formattedValue + " - ePayLater</font></font></body></Html>";
                                btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                            }
                        }
                        else {
                            epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>" +
                                    "PAY LATER | \u20B9" + formattedValue + " - ePayLater</font></font></body></Html>";
                            btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                        }
                        appliedAmount = couponDiscount.replace(".0", "");
                        payableAmount = formattedValue.replace(",", "");
                    }

                }

            });

            return convertView;
        }

        class Holder {
            TextView nameText;
            TextView dateText;
            ImageView imageView;
        }
    }

    EditText firstNameEdit, lastNameEdit, mobileEdit;
    String selectedCode, howDoWeText2;

    /**
     * Promo chooser dialog: lists promoItems through Adapter_Sub_promo, narrows them by the search
     * text, validates a typed code with get_Checkpromo_Detail and sends a gift code to
     * get_Voucher_gram_promo_Detail. Its onCreate binds activity fields that the adapter's click
     * handler relies on.
     */
    private class Avalablepromo extends android.app.Dialog{

        ImageView closeButton;
        EditText searchEdit;
        Button applyButton, applyGramButton;
        public WebView web1;
        private int myFlagForCityOther;
        private Context myCityDialogContext;
        boolean enabled=false;

        public Avalablepromo(Context context, boolean c, int myTag) {
            super(context);
            myCityDialogContext=context;
            enabled=c;
            myFlagForCityOther=myTag;
        }

        private void filter(String text) {

            // Builds a new adapter from the promoItems rows whose lowercased CITY_NAME occurs
            // within the given text.
            List<HashMap<String,String>> temp = new ArrayList<HashMap<String,String>>();
            temp.clear();
            for( int d = 0; d < promoItems.size(); d++ ){

                if(text.contains( promoItems.get(d).get("CITY_NAME").toLowerCase())){

                    temp.add(promoItems.get(d));
                }
            }
            //update listview
            promoAdapter = new Adapter_Sub_promo(Buy_Coupons_With_Login.this, temp);
            promoListView.setAdapter(promoAdapter);
        }

        public void addTextListener() {


            // A non-empty query shows only codes that contain it, ignoring case; clearing the box
            // removes the drawable but leaves the last filtered list in place.
            searchEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {

                    if (searchEdit.getText().length() == 0) {

                        searchEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                0, 0);

                    }

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {

                    String text = cs.toString().toLowerCase();
                    if(!text.equals("")){

                        List<HashMap<String,String>> temp = new ArrayList<HashMap<String,String>>();
                        temp.clear();
                        for( int d = 0; d < promoItems.size(); d++ ){

                            if(promoItems.get(d).get("PromoCode").toLowerCase().contains(text)){
                                temp.add(promoItems.get(d));
                            }
                        }
                        //update listview
                        promoAdapter = new Adapter_Sub_promo(Buy_Coupons_With_Login.this, temp);
                        promoListView.setAdapter(promoAdapter);
                    }
                }

            });

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_available__promo_);

            promoListView = (ListView) findViewById(R.id.currentStayList);

            closeButton = (ImageView) findViewById(R.id.cross_close);
            applyButton = (Button) findViewById(R.id.btn_apply);
            promoAppLayout = (LinearLayout) findViewById(R.id.promo_app);
            giftCodeLayout = (LinearLayout) findViewById(R.id.vouchergram_app);
            applyGramButton = (Button) findViewById(R.id.btn_applygram);
            searchEdit = (EditText) findViewById(R.id.search);

            codeInput = (EditText) findViewById(R.id.searchgram);


            // Initially shows the full promoItems list that get_Cash_Detail loaded.
            promoAdapter = new Adapter_Sub_promo(Buy_Coupons_With_Login.this, promoItems);
            promoListView.setAdapter(promoAdapter);


            applyGramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The keyboard is hidden using the search box's window token before the code
                    // is checked.
                    InputMethodManager imm = (InputMethodManager) Buy_Coupons_With_Login.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    try {
                        // An empty gift-code box only shows a toast.
                        if (codeInput.length() == 0) {
                            Toast.makeText(myContext, "Please enter  VoucherGram Code.", Toast.LENGTH_SHORT).show();
                        } else {
                            String mobileNum = codeInput.getText().toString().trim();
                            Pattern pattern = Pattern.compile("[0-9]{10}");
                            Matcher matcher = pattern.matcher(mobileNum);

                            // a ten-digit number is not treated as a VoucherGram code
                            if(!matcher.matches()) {
                                get_Voucher_gram_promo_Detail(mobileNum);
                            }
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }
                }
            });

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) Buy_Coupons_With_Login.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    try {
                        // An empty promo box only shows a toast; otherwise the trimmed text goes
                        // to the server check, which closes this chooser when a promo comes back.
                        if (searchEdit.length() == 0) {
                            Toast.makeText(myContext, "Please enter promocode.", Toast.LENGTH_SHORT).show();
                        } else {
                            String Phnum = searchEdit.getText().toString().trim();
                            get_Checkpromo_Detail(Phnum);
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promoDialog.dismiss();
                    promoDialog.cancel();
                }
            });


        }
    }

    /**
     * Prefills another buyer's name, phone, email and gender from preferences into firstNameEdit,
     * lastNameEdit, mobileEdit and emailEdit. Its own radio pair hides the activity's maleRadio
     * and femaleRadio inside this class.
     */
    private class Someoneelse_popup extends android.app.Dialog{

        ImageView closeButton;
        RadioButton maleRadio,femaleRadio;
        public WebView web1;
        private int myFlagForCityOther;
        private Context myCityDialogContext;
        boolean enabled=false;

        public Someoneelse_popup(Context context, boolean c, int myTag) {
            super(context);
            myCityDialogContext=context;
            enabled=c;
            myFlagForCityOther=myTag;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.buyvouchersomeoneelsedialog);

            firstNameEdit = (EditText)findViewById(R.id.epay_firstName);
            lastNameEdit = (EditText)findViewById(R.id.epay_lastName);
            mobileEdit = (EditText)findViewById(R.id.epay_mobile);
            emailEdit = (EditText)findViewById(R.id.epay_email);
            checkBoxepaylater = (CheckBox)findViewById(R.id.check_acceptepaylater);
            epayTermsText = (TextView) findViewById(R.id.txt_checkbox3epaylater);

            firstNameEdit.setText(genralHelper.loadPreferences("FirstName").toString());
            lastNameEdit.setText(genralHelper.loadPreferences("LastName").toString());
            mobileEdit.setText(genralHelper.loadPreferences("Phone1").toString());
            emailEdit.setText(genralHelper.loadPreferences("Email").toString());

            maleRadio = (RadioButton)findViewById(R.id.radiomale);
            femaleRadio = (RadioButton)findViewById(R.id.radioFemale);

            if(maleRadio.isChecked()){

            }else if(femaleRadio.isChecked()){

            }

            String cd=genralHelper.loadPreferences("Gender").toString();

            // Gender "M" or "F" from preferences checks the matching radio; any other value leaves
            // both unchecked.
            if (cd.equalsIgnoreCase("M"))
                maleRadio.setChecked(true);
            else if (cd.equalsIgnoreCase("F"))
                femaleRadio.setChecked(true);

            // Checking one radio unchecks the other, so at most one is selected.
            CompoundButton.OnCheckedChangeListener changeChecker = new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        maleRadio.setChecked (maleRadio == buttonView);
                        femaleRadio.setChecked (femaleRadio == buttonView);
                    }
                }
            };

            maleRadio.setOnCheckedChangeListener(changeChecker);
            femaleRadio.setOnCheckedChangeListener(changeChecker);

            closeButton =  (ImageView) findViewById(R.id.cross_close);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    someoneElseDialog.dismiss();
                    someoneElseDialog.cancel();
                }
            });

        }

    }



    /**
     * Explanation dialog showing howDoWeText2 from getBuyCoupon; tapping the close text or the
     * background dismisses it.
     */
    private class Check_How_do_we extends android.app.Dialog {
        RelativeLayout dialogMain;
        ScrollView scrollView;
        boolean enabled = false;
        private Context myCityDialogContext;
        private int myFlagForCityOther;

        public Check_How_do_we(Context context, boolean c, int myTag) {
            super(context);
            myCityDialogContext = context;
            enabled = c;
            myFlagForCityOther = myTag;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.how_do_we);

            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
            scrollView = (ScrollView) findViewById(R.id.scrollView);

            TextView skip = (TextView) findViewById(R.id.cross);
            skip.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    howDoWeDialog.dismiss();
                    howDoWeDialog.cancel();
                }
            });


            TextView termstext = (TextView) findViewById(R.id.text);

            // Shows nothing until getBuyCoupon has stored AboutEpay.
            termstext.setText(howDoWeText2);

            Button termsbtn = (Button) findViewById(R.id.btn_agree);
            Button cancelbtn = (Button) findViewById(R.id.btn_addWishlist2222);


            dialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    howDoWeDialog.dismiss();
                    howDoWeDialog.cancel();
                }
            });


        }

    }


    /**
     * Terms dialog whose creation ticks check_notifyOnNumber on the main screen; tapping the
     * background closes it.
     */
    private class Termsregister1 extends android.app.Dialog {
        RelativeLayout dialogMain;
        ScrollView scrollView;
        boolean enabled = false;
        private Context myCityDialogContext;
        private int myFlagForCityOther;

        public Termsregister1(Context context, boolean c, int myTag) {
            super(context);
            myCityDialogContext = context;
            enabled = c;
            myFlagForCityOther = myTag;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.lastdealguest);

            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
            scrollView = (ScrollView) findViewById(R.id.scrollView);

            ImageView skip = (ImageView) findViewById(R.id.cross_close);
            TextView termstext = (TextView) findViewById(R.id.text);
            Button termsbtn = (Button) findViewById(R.id.btn_agree);
            Button cancelbtn = (Button) findViewById(R.id.btn_addWishlist2222);

            check_notifyOnNumber.setChecked(true);

            dialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    termsDialog.dismiss();
                    termsDialog.cancel();
                }
            });

        }

    }


    String resultText;
    String ePayLaterHTML;
    LinearLayout containerLayout;
    Adapter_Sub_promo subPromoAdapter;
    MyAdapter myAdapter;

        /**
         * Pay-later sign-up dialog: shows the saved name, phone and email read-only, prefills
         * address and city, and on Pay checks terms, address and city before getepaygetid starts
         * the eligibility, SMS and OTP steps. It binds the activity fields that getepaygetid
         * reads.
         */
        private class EpayLater extends android.app.Dialog
        {
            public  WebView web1;
            RadioButton radiomale;
            RadioButton radioFemale;

            public EpayLater(Context context, boolean cancel, int position) {
                super(context);
                myCityDialogContext = context;
                enabledFlag = cancel;
                myFlagForCityOther = position;
            }
            boolean enabledFlag = false;
            private Context myCityDialogContext;
            private int myFlagForCityOther;
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.epaylaterdialog);
                epayFirstName = (EditText)findViewById(R.id.epay_firstName);
                epayLastName = (EditText)findViewById(R.id.epay_lastName);
                epayMobile = (EditText)findViewById(R.id.epay_mobile);
                epayEmail = (EditText)findViewById(R.id.epay_email);
                addressInput = (EditText) findViewById(R.id.epay_address);
                checkBoxepaylater=(CheckBox)findViewById(R.id.check_acceptepaylater);
                epayTermsText = (TextView) findViewById(R.id.txt_checkbox3epaylater);

                //disabling fields
                epayFirstName.setEnabled(false);
                epayLastName.setEnabled(false);
                epayMobile.setEnabled(false);
                epayEmail.setEnabled(false);

                cityInput = (EditText) findViewById(R.id.epay_city);
                Button payButton = (Button)findViewById(R.id.btn_Add_epayment);

                ImageView mCloseDialog=(ImageView)findViewById(R.id.cross_close);

                epayFirstName.setText( genralHelper.loadPreferences("FirstName").toString());
                epayLastName.setText( genralHelper.loadPreferences("LastName").toString());
                epayMobile.setText( genralHelper.loadPreferences("Phone1").toString());
                epayEmail.setText( genralHelper.loadPreferences("Email").toString());

                // Falls back to the address saved from an earlier ePayLater dialog.
                mEPayAddres = genralHelper.loadPreferences("UserAddress").toString();
                addressInput.setText( genralHelper.loadPreferences("UserAddress").toString());
                // UserAddress wins when non-empty; otherwise a non-empty ePayAddress is used;
                // otherwise ePayAddress is saved as an empty string.
                if(mEPayAddres == null || mEPayAddres.isEmpty()){
                    if(genralHelper.loadPreferences("ePayAddress").toString() == null || genralHelper.loadPreferences("ePayAddress").toString().isEmpty()){
                        genralHelper.savePreferences("ePayAddress","");
                    }else{
                        addressInput.setText( genralHelper.loadPreferences("ePayAddress").toString());
                    }
                }else{
                    addressInput.setText( genralHelper.loadPreferences("UserAddress").toString());
                }

                // cityName2 comes from get_Cash_Detail, so this dialog needs that response first;
                // the literal "null" leaves the city empty.
                if(cityName2.equalsIgnoreCase("null")){
                    cityInput.setText("");

                }else {
                    cityInput.setText(cityName2);
                }
                //Gender radio buttons
                radiomale=(RadioButton)findViewById(R.id.radiomale);
                radioFemale=(RadioButton)findViewById(R.id.radioFemale);
                boolean mValue =radiomale.isChecked();
                boolean fValue = radioFemale.isChecked();
                String s = genralHelper.loadPreferences("Gender").toString();
                if(s.equalsIgnoreCase("M")){
                    radiomale.setChecked(true);
                }else if(s.equalsIgnoreCase("F")) {
                    radioFemale.setChecked(true);
                }
                CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            radiomale.setChecked(radiomale == buttonView);
                            radioFemale.setChecked(radioFemale == buttonView);
                        }
                    }
                };

                radiomale.setOnCheckedChangeListener(listener);
                radioFemale.setOnCheckedChangeListener(listener);
                mCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        epayLaterDialog.dismiss();
                    }
                });
                // Plain caption by default; the offer branch below replaces it.
                String htmlepay="<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>Buy Now, Pay Later-ePayLater</font></font></body></Html>";

                // The 1 + 1 offer label is shown when the ePay offer is on and the user has no vouchers yet.
                if(isePayOffer != null && countUserVoucher!=null){
                    if(isePayOffer.equals("1") && countUserVoucher.equals("0")){
                        htmlepay = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>Buy Now, Pay Later-ePayLater(1 + 1 Offer)</font></font></body></Html>";
                    }
                }

                ePayLaterHTML = htmlepay;

                payButton.setText(Html.fromHtml(ePayLaterHTML));


                // Checks run in order: terms, address, city. When no UserAddress was found, the
                // typed address is saved as ePayAddress before the city is checked, so it is kept
                // even if the city is missing.
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkBoxepaylater.isChecked()){
                            checkBoxepaylater.requestFocus();
                            Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();

                        }else if(addressInput.getText().toString().trim().isEmpty()){
                            Toast.makeText(myContext, "Please enter Address", Toast.LENGTH_LONG).show();
                        }else{
                            //Remember the entered address
                            if(mEPayAddres == null || mEPayAddres.isEmpty()){
                                genralHelper.savePreferences("ePayAddress", addressInput.getText().toString().trim());
                            }

                            if(cityInput.getText().toString().trim().isEmpty()){
                                Toast.makeText(myContext, "Please enter City", Toast.LENGTH_LONG).show();
                            }else{
                                getepaygetid();
                            }
                        }
                    }
                });
                checkBoxepaylater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }});
                epayTermsText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        openPopUpContentDescriptionepay();
                    }
                });
            }
        }
        /**
         * Shows epayTermsContentHtml in a WebView with both buttons hidden; the close icon or a
         * tap on the background dismisses it.
         */
        private class ContentDescriptionDialogepay extends android.app.Dialog
        {
            RelativeLayout dialogMain;
            ScrollView scrollContainer;
            public ContentDescriptionDialogepay(Context context, boolean cancel, int position) {
                super(context);
                myCityDialogContext = context;
                enabledFlag = cancel;
                myFlagForCityOther = position;
            }
            boolean enabledFlag = false;
            private Context myCityDialogContext;
            private int myFlagForCityOther;
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_buy_coupon4444);
                dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
                scrollContainer = (ScrollView)findViewById(R.id.scrollView);
                ImageView mCloseDialog=(ImageView)findViewById(R.id.cross_close);
                WebView content_text= (WebView) findViewById(R.id.webView_new);
                Button globe_icon_new = (AppCompatButton) findViewById(R.id.btn_agree);
                Button ivAgree = (AppCompatButton) findViewById(R.id.btn_addWishlist2222);
                globe_icon_new.setVisibility(View.GONE);
                ivAgree.setVisibility(View.GONE);

                // Loaded with a null base URL as UTF-8 HTML taken from the getBuyCoupon response.
                content_text.loadDataWithBaseURL(null,epayTermsContentHtml, "text/html", "utf-8", null);

                ivAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionEpayDialog.dismiss();
                    }
                });

                dialogMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionEpayDialog.dismiss();
                        contentDescriptionEpayDialog.cancel();
                    }
                });

                mCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionEpayDialog.dismiss();
                    }
                });
                globe_icon_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionEpayDialog.dismiss();
                    }
                });
            }
        }
        /**
         * Same layout showing termsContentHtml with both buttons visible; either button, the close
         * icon or the background dismisses it.
         */
        private class ContentDescriptionDialog extends android.app.Dialog
        {
            RelativeLayout dialogMain;
            ScrollView scrollContainer;
            public ContentDescriptionDialog(Context context, boolean cancel, int position) {
                super(context);
                myCityDialogContext = context;
                enabledFlag = cancel;
                myFlagForCityOther = position;
            }
            boolean enabledFlag = false;
            private Context myCityDialogContext;
            private int myFlagForCityOther;
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_buy_coupon4444);
                dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
                scrollContainer = (ScrollView)findViewById(R.id.scrollView);
                ImageView mCloseDialog=(ImageView)findViewById(R.id.cross_close);
                WebView content_text= (WebView) findViewById(R.id.webView_new);
                Button globe_icon_new = (AppCompatButton) findViewById(R.id.btn_agree);
                Button ivAgree = (AppCompatButton) findViewById(R.id.btn_addWishlist2222);

                content_text.loadDataWithBaseURL(null,termsContentHtml, "text/html", "utf-8", null);
                ivAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionDialog.dismiss();
                    }
                });

                dialogMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionDialog.dismiss();
                        contentDescriptionDialog.cancel();
                    }
                });

                mCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionDialog.dismiss();
                    }
                });
                globe_icon_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionDialog.dismiss();
                    }
                });
            }
        }


}
