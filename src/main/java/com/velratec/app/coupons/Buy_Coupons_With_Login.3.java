package com.velratec.app.coupons;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.services.HttpService;
import com.velratec.url.VelraTecUrls;
import com.velratec.util.WebServiceUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class Buy_Coupons_With_Login extends AppCompatActivity {

    /**
     * Logs from this screen appear under HttpService's simple class name.
     */
    private static String TAG = HttpService.class.getSimpleName();
    private ProgressDialog pDialog;
    private Context myContext;
    MyAdapter adapter;
    AutoCompleteTextView cityAutoComplete;
    EditText mobileInput;
    EpayLater epayLaterDialog;
    Someoneelse_popup someoneElseDialog;
    Termsregister1 termsDialog1;
    Adapter_Sub_promo promoAdapter;
    Avalablepromo promoDialog;
    String epayId;
    String selectedValue;
    /**
     * These defaults are parsed as integers later, so they must stay numeric strings.
     */
    String firstPrice = "0";
    String city="Kota";
    String couponDiscount= "0";
    String paymentType="1";
    TextView discountText;
    TextView couponCountText;
    TextView totalText;
    HashMap<String,String> coupon_params;
    ImageView appliedIcon;
    TextView appliedLabel;
    String responseMessage;
    ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();
    int netAmount=0;
    /**
     * The count is kept as a string because it is sent as the noofcoupons parameter and shown
     * directly in the count label.
     */
    private String NoOfCoupons = "1";
    private Button btnEpayleter,btnPayNow;
    private String countUserVoucher;
    private String isePayOffer;
    private int mICSAmount=0;
    /*epay controls*/
    EditText epayMobile,epayEmail;

    /*Layouts*/
    LinearLayout couponLayout,epayLayout;
    String couponLabel,epayLaterHtml;
    String appliedPromoCode;

    public class Item {
        int animalImage;
        String animalName;
        String value;
        public Item(String animalName, int animalImage,String value) {
            super();
            this.animalImage = animalImage;
            this.animalName=animalName;
            this.value=value;
        }

        public int getAnimalImage() {
            return animalImage;
        }
        public String getAnimalName() {
            return animalName;
        }
        public String getvalue() {
            return value;
        }
    }

    private  void openEpayleterpopup() {
        epayLaterDialog = new EpayLater(myContext, true, 1);
        epayLaterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        epayLaterDialog.getWindow().setGravity(Gravity.CENTER);
        epayLaterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epayLaterDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        epayLaterDialog.show();
        // Cleared after show() so that text fields inside the dialog can take focus and bring up
        // the soft keyboard. requestWindowFeature must stay before show().
        epayLaterDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private  void openPopUpContentDescription() {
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
        contentDescriptionEpayDialog = new ContentDescriptionDialogepay(myContext, true, 1);
        contentDescriptionEpayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentDescriptionEpayDialog.getWindow().setGravity(Gravity.CENTER);
        contentDescriptionEpayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentDescriptionEpayDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        contentDescriptionEpayDialog.show();
        contentDescriptionEpayDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
    ContentDescriptionDialog contentDescriptionDialog;
    ContentDescriptionDialogepay contentDescriptionEpayDialog;

    private  void termsregister1() {
        termsDialog1 = new Termsregister1(myContext, true, 1);
        termsDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        termsDialog1.getWindow().setGravity(Gravity.CENTER);
        termsDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        termsDialog1.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        termsDialog1.show();
        termsDialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private  void open_Avail_promor_popup() {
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

        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(Buy_Coupons_With_Login.this);
        final View mView = getLayoutInflater().inflate(R.layout.layoutdialog_custom, null);
        mBuilder.setView(mView);
        final EditText otptxt_edt = (EditText) mView.findViewById(R.id.custom_edt_mobile);
        TextView otpCancel = (TextView) mView.findViewById(R.id.cross);
        final TextView otpgo_to_epay = (TextView) mView.findViewById(R.id.otptext);
        otpgo_to_epay.setVisibility(View.GONE);
        Button otpbtn_checked = (Button) mView.findViewById(R.id.btn_Add_Breakfast);
        Button otpbtn_resend = (Button) mView.findViewById(R.id.back);
        final TextView otptxt_checkd = (TextView) mView.findViewById(R.id.txt_otp_info);
        otptxt_checkd.setVisibility(View.VISIBLE);
        otptxt_checkd.setText("OTP sent to your registered Mobile.");
        otptxt_checkd.setTextSize(16);
        otptxt_checkd.setTextColor(Color.GREEN);
        final AlertDialog alertDialog = mBuilder.create();
        // The popup closes only through its own buttons. Closing it also hides the progress
        // dialog.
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
                if(otpmobile.length()==0){
                    otptxt_edt.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please enter OTP number.", Toast.LENGTH_SHORT).show();
                }else if(!otpmobile.equals(otpmobile)){
                    otptxt_edt.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please enter correct OTP number.", Toast.LENGTH_SHORT).show();
                }else{
                    otptxt_edt.requestFocus();
                    // This popup is dismissed before verifying. A failed verification opens a new
                    // one rather than reusing it.
                    alertDialog.dismiss();
                    verifyOtp_checked(otpmobile);
                }
            }
        });



        otpbtn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "OTP sent to mobile number.", Toast.LENGTH_LONG).show();
                // Resending uses the epayId field, not a value from the popup, so epayId must
                // already be set.
                requestForSMS_cheked(epayId);
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    //Someone else popup
    private  void open_Someoneelse_popup() {
        someoneElseDialog = new Someoneelse_popup(myContext, true, 1);
        someoneElseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        someoneElseDialog.getWindow().setGravity(Gravity.CENTER);
        someoneElseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        someoneElseDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        someoneElseDialog.show();
        someoneElseDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void loadToRemoveVoucherRecord() {
        // Made clickable again so the user can pick a promo after removing one.
        appliedLabel.setClickable(true);
        try{
            appliedLabel.setTextSize(16);
            discountText.setText("- \u20B9" + 0);

            // Types "4" and "0" reset the count to one coupon, but only "4" updates the count
            // label. The default type "1" takes neither branch and leaves the discount at 0.
            if(paymentType.equalsIgnoreCase("4")){
                NoOfCoupons = "1";
                couponCountText.setText(NoOfCoupons);
                // Only ".0" is stripped before parsing. For example, "250.0" becomes 250, times
                // one coupon shows "- ₹250". A value the int parser rejects is caught below, and
                // the remaining UI resets are then skipped.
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

            // The second term always parses to 0, so the total is the displayed total without
            // separators. For example, "₹1,500" gives 1500, which Locale.US formats back as
            // "1,500" on both pay buttons.
            int totalVal = Integer.parseInt(totalText.getText().toString().trim()
                    .replace("\u20B9", "").replace(",", "")) +
                    Integer.parseInt(("- \u20B9" + 0)
                            .replace("- \u20B9", ""));
            String integer = NumberFormat.getNumberInstance(Locale.US).format(totalVal);
            btnPayNow.setText("Pay Now | \u20B9" + integer);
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
            // Cleared last, so the stored code changes only if every UI reset above succeeded.
            appliedPromoCode="";
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void requestForSMS_cheked(String epayId) {
        pDialog.setMessage("Please wait...");
        showDialog();
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+ "/api/Epaylater/SendOTP?EpayId=" + encodeQueryValue(epayId);
        Log.i("the 2222222",""+url);
        new WebServiceUtils().excuteRequestInQueue(Buy_Coupons_With_Login.this,
                false, url, new WebServiceUtils.WebServiceUtilsListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object response, boolean status,
                                                            com.android.volley.VolleyError error) {
                        // Success requires both a true status and a non-null response. A response
                        // that is not valid JSON returns silently with the progress dialog hidden.
                        // Only the failure paths fall through to the eligibility toast.
                        if(status){
                            hideDialog();
                            if(response!=null){
                                 try{ JSONObject jsonObject_otp  = new JSONObject(String.valueOf(response));
                                        open_OTP_popup_checked();
                                 }catch(JSONException e){

                                     e.printStackTrace();
                                }
                                 return;
                            }
                        }
                        Toast.makeText(getApplicationContext(), "Sorry you are currently not eligible for " +
                                 "ePayLater. Please contact support@epaylater.in for further details.", Toast.LENGTH_LONG).show();
                        hideDialog();
                    }
                });


    }


    //Check OTP ePayLater
    private void verifyOtp_checked(String otpmobile) {
        pDialog.setMessage("Please wait...");
        showDialog();
        String url = null;
        // The offer endpoint is used only when isePayOffer is "1" and countUserVoucher is "0". Any
        // other value, or either being null, uses the plain VerifyOTP endpoint.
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


        // Every user- or server-supplied value goes through encodeQueryValue. price is netAmount,
        // so Mytotalamount must have run for the current coupon count, or the default 0 is sent.
        // cancash is mICSAmount, which defaults to 0.
        url = url+ encodeQueryValue(epayId) +"&mobile="+ encodeQueryValue(epayMobile.getText().toString())
                +"&noofcoupons="+ encodeQueryValue(NoOfCoupons)
                +"&OTP="+ encodeQueryValue(otpmobile)+"&price="+Integer.toString(netAmount) +"&source=Andriod-App&isNewOffer=False&cancash="+mICSAmount;
        Log.i("the 2222222",""+url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();

                Log.d(TAG, response.toString());
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    responseMessage = jsonobject.getString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("the responce", "" + response);
                // Success is only a Message equal to "true", in any case. Any other value shows an
                // error and opens a fresh OTP popup, so the user can retry without leaving the
                // screen.
                if (responseMessage.equalsIgnoreCase("true")) {
                    // Assumes the ePayLater dialog was opened through openEpayleterpopup before
                    // verification started.
                    epayLaterDialog.dismiss();
                    Intent u=new Intent(myContext, My_Coupons.class);
                    startActivity(u);
                    overridePendingTransition(R.anim.left_in,
                            R.anim.left_out);
                    // Finishing after starting My_Coupons means Back does not return to this
                    // purchase screen.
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
        // With the 60-second, zero-retry policy set above, Volley sends this verification once and
        // does not resend it on timeout.
        AppController.getInstance().addToRequestQueue(strReq);
    }


    /**
     * Null becomes the text "null" before encoding, so a missing value is still sent as a
     * parameter. UTF-8 is always available on the platform, so the checked exception is only
     * rethrown unchecked.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Guarded so repeated calls do not show the dialog twice. Any exception from show() is logged,
     * not thrown.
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
     * Also stores the product in netAmount, which becomes the price sent to VerifyOTP. For
     * example, 3 coupons at 1999 give 5997.
     */
    public int Mytotalamount(int pointer,int discountdealprice)
    {
        netAmount=pointer*discountdealprice;
        return netAmount;
    }
    /**
     * Exact, case-sensitive match on the name. An empty list returns false.
     */
    boolean containsItemName(ArrayList<Item> list, String name) {
        for (Item item : list) {
            if (item.getAnimalName().equals(name)) {
                return true;
            }
        }
        return false;
    }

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
                    // Matching is a case-insensitive substring test, so an empty query matches
                    // every city.
                    query = query.toString().toLowerCase();
                    final List<HashMap<String, String>> cityFilteredList = new ArrayList<>();
                    cityFilteredList.clear();
                    for (int i = 0; i < cityList.size(); i++) {
                        final String text = cityList.get(i).get("CITY_NAME").toLowerCase();
                        if (text.contains(query)) {
                            cityFilteredList.add(cityList.get(i));
                        }
                    }

                    // If nothing matches, the full list is used and the user is warned.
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
}
