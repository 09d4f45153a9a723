package com.velratec.app.coupons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class Buy_Coupons_With_Login extends AppCompatActivity {
    private Context myContext;
    private String NoOfCoupons = "1";
    private String paymentMode;
    private int mICSAmount=0;
    private GeneralHelper genralHelper;
    MyAdapter adapter;
    private Button btnPayNow;
    TextView couponCountText;
    EditText mobileInput,cityInput,addressInput;
    LinearLayout couponLayout;
    String city="Kota";
    int netAmount=0;
    int grossAmount=0;
    String createdDate, sbiFlag,appliedPromoCode,cancashPoints,maxCashbackPerCoupon="1000",appliedAmount="0";
    TextView discountText,totalText,effectivePriceEarn;
    WebView descriptionWebView;
    private ProgressDialog pDialog;
    String descriptionTemplate;
    int basePrice=2999;
    private String Resident_cityID;
    private String isNotifyOnRegisteredNumber = "False";

    //ePayLater
    EditText epayFirstName, epayLastName, epayEmail, epayMobile;
    String isEpayLaterEnabled,epayId,deviceKey;

    int couponPrice;
    String cancashBalance;

    EditText firstName2,lastName2,emailEdit2;

    HashMap<String, String> paramMap;

    public static Activity activity;

    // One coupon row: image resource, title and price value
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


    /**
     * POSTs the order body to get an order id, then opens the payment screen that matches
     * paymentMode. paymentMode must be non-null, or equals() throws inside the callback. gender is
     * only forwarded as an extra.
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
                    // The order id comes from the "errorMessage" field. On "FAIL" the same field
                    // holds the text shown in the toast.
                    final String orderid = response.getString("errorMessage");
                    String status = response.getString("status");

                    // The amount handed to the payment screen is read back from the button label,
                    // not from netAmount. The code strips the "Pay Now | ₹" prefix and the commas,
                    // so "Pay Now | ₹5,998" becomes "5998". If the label format changes, this
                    // value changes with it.
                    final String newamt = btnPayNow.getText().toString().replace("Pay Now | ₹","").replace(",","");

                    Toast toast;

                    if ( status.equals("SUCCESS")) {
                        if (paymentMode.equals("Paytm")) {

                            // All three payment branches send the same set of extras. Only the
                            // target activity differs.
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
                            // An empty email field falls back to the stored "Email" preference. If
                            // that preference holds the text "null" in any case, an empty string
                            // is sent instead.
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
                            // No payment screen starts for "Both". Control passes to
                            // payment_option().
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

        // 20-second timeout and zero retries, so Volley never resends the order request on its
        // own.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsObjRequest);



    }





    /**
     * Fetches the cash balance for the user id stored in preferences. Only "cancashpoint" is kept,
     * in cancashBalance. Both fields must be present, or the balance is left unchanged.
     */
    private void getPromoCode_main() {
        pDialog.setMessage("Please wait...");
        showDialog();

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
     * Sums the item values as ints and also overwrites the couponPrice field. An empty list gives
     * 0. A value with commas or letters throws NumberFormatException.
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
     * Returns the negated sum and stores it in couponPrice. Values "2999" and "2999" give -5998.
     */
    private int grandTotalminus(ArrayList<Item> list){
        couponPrice=0;
        for (int j = 0; j < list.size(); j++) {

            couponPrice = couponPrice-(Integer.parseInt(list.get(j).getvalue()));

        }
        return couponPrice;

    }

    /**
     * Any exception raised while dismissing is swallowed, so the response callbacks never throw
     * from here.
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
     * Builds the order body. TotalAmount and NetAmount both carry netAmount, the price after the
     * cash deduction. TotalCoupons goes as the string NoOfCoupons.
     */
    private JSONObject jsonFormat() {
        JSONObject buyCoupons = new JSONObject();
        try {
            buyCoupons.put("OrderID", 0);
            // A non-numeric "UserId" preference throws NumberFormatException. The catch below
            // handles only JSONException, so that exception escapes.
            buyCoupons.put("UserID", Integer.parseInt(genralHelper.loadPreferences("UserId").toString()));
            buyCoupons.put("TotalCoupons", NoOfCoupons);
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
     * Checks registration against the stored "Phone1" number. isEpayLaterEnabled keeps the
     * server's raw string. It stays null if the request fails, because errors here are ignored
     * without a message.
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
     * removed; every other value goes into the query as typed. Any error response is reported to
     * the user as not eligible.
     */
    private void getepaygetid() {
        String userID = mobileInput.getText().toString().trim();
        pDialog.setMessage("Please wait...");
        showDialog();

        String request = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Epaylater/CheckEligible?firstname=" + epayFirstName.getText().toString().trim() + "&lastname=" + epayLastName.getText().toString().trim() + "&mobileNo=" + epayMobile.getText().toString().trim() + "&email=" + epayEmail.getText().toString().trim() + "&city=" + cityInput.getText().toString().trim().replace(" ", "") + "&address=" + addressInput.getText().toString().trim() + "&price=" + Integer.toString(netAmount) + "&soruce=Andriod-App&deviceType&deviceNumber=jk455";
        Log.i("the 2222222", "" + request);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                request, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                hideDialog();
                Log.e("the 3333", "" + response);

                try {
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
     * Takes the voucher cash amount and reprices the order. Example: NoOfCoupons "2", basePrice
     * 2999 and cancashpoint "1,000" give a gross of 5998, a net of 4998 and an effective price of
     * 3998.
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

                    // The discount text and the description use the server string as received,
                    // commas included. The commas are removed only after these two steps, for the
                    // arithmetic.
                    discountText.setText("- \u20b9" + cancashPoints);

                    // descriptionTemplate must take exactly this one string argument. A bad format
                    // throws an unchecked exception that the handler here does not catch.
                    String newString=String.format(descriptionTemplate
                            , "In addition to the superb price of \u20b9"+ NumberFormat.getNumberInstance(Locale.US).format(basePrice)+" to stay in Luxury hotels all over India. You can use \u20b9" + cancashPoints+" icanCash as part payment");

                    descriptionWebView.loadData(newString, "text/html", "utf-8");


                    // Integer.parseInt fails on "1,000", so the commas go first. The
                    // NumberFormatException from a non-numeric value is not caught by the
                    // JSONException handler.
                    cancashPoints=cancashPoints.replace(",","");
                    appliedAmount=cancashPoints;
                    // NoOfCoupons is stored as a string and must hold a plain integer here.
                    grossAmount=Integer.parseInt(NoOfCoupons)*basePrice;
                    netAmount = grossAmount-Integer.parseInt(appliedAmount);

                    NumberFormat numberFormat=NumberFormat.getNumberInstance(Locale.US);
                    String value1=numberFormat.format(grossAmount);

                    totalText.setText("\u20b9" + value1);

                    NumberFormat numberFormat2=NumberFormat.getNumberInstance(Locale.US);
                    numberFormat2.format(netAmount);

                    // price left after the maximum cashback per coupon
                    int effectivePrice = netAmount-Integer.parseInt(maxCashbackPerCoupon);
                    // maxCashbackPerCoupon is subtracted once, whatever the coupon count.
                    String eprice=numberFormat2.format(effectivePrice);
                    effectivePriceEarn.setText("\u20b9" + eprice);

                    Mytotalamount(Integer.parseInt(NoOfCoupons),netAmount);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This runs after the try block, so the registration check still starts when
                // parsing failed. It does not start on a network error.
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


}
