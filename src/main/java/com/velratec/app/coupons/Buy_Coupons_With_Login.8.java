package com.velratec.app.coupons;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.velratec.url.VelraTecUrls;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Buy_Coupons_With_Login extends AppCompatActivity {
    ArrayList<Item> items;
    LinearLayout couponLayout;
    int couponPrice;
    MyAdapter adapter;
    private Button btnPayNow, btnEpayleter;
    private String   NoOfCoupons = "1";
    private Context myContext;
    String  cityName;
    private String Resident_cityID,countUserVoucher;
    HashMap<String, String> params;
    private boolean saleOfferFlag;
    TextView couponCountText;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            // Called after onBackPressed so the right-slide animation replaces the default exit
            // transition.
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        appliedLabel.setTextSize(16);
        appliedLabel.setText(couponLabel);

        // A true flag skips the reset exactly once and is cleared. Otherwise every resume resets
        // the count to 1 and reloads the cash details and voucher record.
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
            // The note shows only when isePayOffer is "1" and countUserVoucher is "0". If either
            // is null, equals throws, and the catch below leaves the note layout as inflated.
            if ((isePayOffer.equals("1") && (countUserVoucher.equals("0")))) {
                layout_note.setVisibility(View.VISIBLE);
                String value=getResources().getString(R.string.note_bold);
                Spannable WordtoSpan = new SpannableString(value);
                // The size and colour spans cover characters 0–4, so note_bold must be at least 5
                // characters long. A shorter string throws here and ends in the catch.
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

                // An order is placed only once a resident city is known. Without one, the city
                // dialog gets orderId instead, and the dialog closes either way.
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
    String paymentType = "1", orderId;
    String couponDiscount = "0";
    TextView discountText,totalText;
    String defaultValue = "0",epayLaterHtml;
    String appliedPromoCode,couponLabel;
    TextView appliedLabel;
    ImageView appliedIcon;
    private String paymentMode,popupOfferText,isePayOffer;
    LinearLayout epayLayout;

    public void saleOffer() {
        // Cleared first, so a failed or empty response leaves paymentMode as "", not the previous
        // choice.
        paymentMode = "";
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentGatwayName";
        Log.e("cities desc", "url===" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                JSONArray array = null;

                try {
                    array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonObject = array.getJSONObject(i);
                        // When the array holds several entries, the last PayMode wins.
                        paymentMode = jsonObject.getString("PayMode");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                // Runs even after a JSON parse failure. On a network error it is never called.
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
        // A 20-second timeout with 0 retries, so a slow response fails once instead of resending
        // the GET.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding the string request to the queue
        AppController.getInstance().addToRequestQueue(stringRequest, "tag_string_req");
    }
    /**
     * Shows each applied coupon as a masked code with its value and a remove icon.
     */
    public class MyAdapter extends ArrayAdapter<Item> {
        ArrayList<Item> myList = new ArrayList<Item>();

        public MyAdapter(Context context, int textViewResourceId, ArrayList<Item> objects) {
            super(context, textViewResourceId, objects);
            this.myList = objects;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {

            LayoutInflater inflateradapter = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new row is inflated on every call, and convertView is not reused.
            convertView = inflateradapter.inflate(R.layout.list_itemvouchegram, null);
            TextView couponNo = (TextView) convertView.findViewById(R.id.promoavail);
            ImageView couponIcon = (ImageView) convertView.findViewById(R.id.cross_closenew);
            String value = myList.get(i).getAnimalName();
            // Requires a name of at least 16 characters, or substring throws. The label shows
            // characters 0–3, "....", then characters 12–15, so a 16-character code keeps 8 of its
            // characters hidden.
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

                    // The position i is captured when the row is built, so it must still match
                    // myList when the icon is tapped.
                    myList.remove(i);
                    grandTotal(myList);
                    items.clear();
                    MyAdapter.this.notifyDataSetChanged();
                    discountText.setText("- \u20B90");
                    if (paymentType.equalsIgnoreCase("4")) {
                        NoOfCoupons = "1";
                        couponCountText.setText(NoOfCoupons);
                        // replace(".0", "") lets a value such as "500.0" parse as 500. Any other
                        // fractional form makes parseInt throw NumberFormatException.
                        discountText.setText("- \u20B9" + Integer.parseInt(couponDiscount.replace(".0", "")) * Integer.parseInt(NoOfCoupons));
                    }
                    if (paymentType.equalsIgnoreCase("0")) {
                        NoOfCoupons = "1";
                        discountText.setText("- \u20B9" + Integer.parseInt(couponDiscount.replace(".0", "")) * Integer.parseInt(NoOfCoupons));
                    }
                    String totalValue = totalText.getText().toString().trim();
                    String p = totalValue.replace("₹", "");
                    // This overwrites the discount text set above, so the discount shown is always
                    // couponPrice × NoOfCoupons.
                    discountText.setText("- \u20B9" + couponPrice * Integer.parseInt(NoOfCoupons));
                    String discountVlaue = discountText.getText().toString().trim();
                    // The total is read back from its own label. The "₹" and "," are stripped
                    // first, because parseInt rejects both. For example, "₹12,500" with
                    // couponPrice 1000 gives 11500.
                    int z = Integer.parseInt(p.replace(",", "")) - couponPrice;
                    // Locale.US grouping puts back the "," that the parse above strips: 11500
                    // becomes "11,500".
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
                    // discountVlaue was read after the discount text was last set, so the coupon
                    // layout is hidden only when couponPrice × NoOfCoupons is 0.
                    if (String.valueOf(discountVlaue).equalsIgnoreCase("- ₹0")) {
                        couponLayout.setVisibility(View.GONE);
                    }

                }
            });
            return convertView;
        }

    }

    /**
     * Holds an applied coupon: the code string, its icon resource and its value text.
     */
    public class Item {
        int animal_image;
        String animal_name,value;

        public Item(String animal_name, int animal_image,String value) {
            this.animal_image = animal_image;
            this.animal_name = animal_name;
            this.value = value;

        }

        public int getAnimalImage() {
            return animal_image;
        }

        public String getAnimalName() {
            return animal_name;
        }

        public String getvalue() {
            return value;
        }

    }

}
