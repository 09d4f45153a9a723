package com.velratec.app.coupons;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.velratec.common.MyListView;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout screen where a logged-in user applies vouchers, picks a resident city and confirms a
 * mobile number. Totals are read back from on-screen labels, so label formats must match what the
 * parse code strips.
 */
public class Buy_Coupons_With_Login extends AppCompatActivity
{

    // JSON Node names
    private static final String TAG_MESSAGE = "Message";
    private static final String TAG_VALUE_STATUS = "Status";
    private static final String TAG_VOUCHER_NUMBER = "VoucherNumber";
    private static final String TAG_RESULT_PRODUCT_NAME = "ProductName";
    private static final String TAG_RESULT_VALUE = "Value";
    private static final String TAG_RESULT_TYPE = "ResultType";
    private static final String TAG_VOUCHER_TYPE = "VoucherType";
    private ProgressDialog pDialog;
    private Button btnEpayleter, btnPayNow;
    private GeneralHelper genralHelper;
    private Context myContext;
    HashMap<String, String> params;
    ArrayList<HashMap<String, String>> cityList = new ArrayList<>();
    private String Resident_cityID;
    List<String> cityNames = new ArrayList<>();
    AutoCompleteTextView cityAutoComplete;
    /**
     * Kept as text and parsed with Integer.parseInt wherever a discount is multiplied, so it must
     * stay a plain integer string.
     */
    private String NoOfCoupons = "1";
    private int mICSAmount = 0;
    Avalablepromo promoDialog;
    LinearLayout epayLayout, listLayout, couponLayout;
    MyListView couponList;
    ArrayList<Item> items;
    MyAdapter adapter;
    ImageView appliedIcon;
    String epayLaterHtml;
    TextView appliedLabel, couponCountText, discountText, totalText;
    int couponPrice;
    String responseValue;
    EditText mobileInput;
    String appliedPromoCode, cityName;
    /**
     * Voucher value with ".00" removed; stays "0" until a voucher response sets it.
     */
    String defaultValue = "0";
    private String paytmPromocode = "";

    /**
     * One row of the applied-voucher list. Here the name is the voucher number, the image is the
     * remove icon and the value is the voucher amount.
     */
    public class Item {
        String animalName;
        int animalImage;
        String value;

        public Item(String animalName, int animalImage, String value) {
            this.animalImage = animalImage;
            this.animalName = animalName;
            this.value = value;
        }

        public int getAnimalImage() {
            return animalImage;
        }

        public String getAnimalName() {
            return animalName;
        }

        public  String getvalue() {
            return value;
        }
    }


    /**
     * Looks up voucher code ma and, if it is accepted, adds it to the list and rewrites the pay
     * buttons with the reduced total.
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
                    // Every element overwrites the same locals, so with several elements only the
                    // last one's fields remain when the loop ends.
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            HashMap<String, String> res = new HashMap<>();
                            JSONObject resObject = array.getJSONObject(i);

                            message = resObject.getString(TAG_MESSAGE);
                            voucherType = resObject.getString(TAG_VOUCHER_TYPE);
                            productName = resObject.getString(TAG_RESULT_PRODUCT_NAME);
                            ResultType = resObject.getString(TAG_RESULT_TYPE);
                            status = resObject.getString(TAG_VALUE_STATUS);
                            // Example: "500.00" becomes "500", which parseInt accepts; a value
                            // such as "500.50" is left unparseable.
                            defaultValue = resObject.getString(TAG_RESULT_VALUE);
                            defaultValue = defaultValue.replace(".00", "");
                            voucherNumber = resObject.getString(TAG_VOUCHER_NUMBER);

                            res.put(TAG_MESSAGE, message);
                            res.put(TAG_VOUCHER_TYPE, voucherType);
                            res.put(TAG_RESULT_PRODUCT_NAME, productName);
                            res.put(TAG_RESULT_TYPE, ResultType);
                            res.put(TAG_VALUE_STATUS, status);
                            res.put(TAG_RESULT_VALUE, defaultValue);
                            res.put(TAG_VOUCHER_NUMBER, voucherNumber);
                            // This runs before ResultType is checked, so the promo dialog closes
                            // and the label stops responding to clicks even for a FAILED result.
                            appliedLabel.setClickable(false);
                            promoDialog.dismiss();
                            promoDialog.cancel();
                            if(!ResultType.equalsIgnoreCase("FAILED")){
                                couponList.setVisibility(View.VISIBLE);
                                // A voucher number already in items is not added again and
                                // grandTotal is not rerun for it.
                                if (containsItemName(items, ma)) {
                                    Toast.makeText(myContext, "Voucher number is already applied" ,0).show();
                                } else {
                                    items.add(new Item(ma,R.drawable.close_orange,defaultValue));
                                   grandTotal(items);
                                    System.out.println("Not Exist(s)");
                                }
                                // A new adapter is built on every response, so the list always
                                // reflects the whole items list.
                                adapter = new MyAdapter(myContext, R.layout.list_itemvouchegram,items);
                                couponList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                listLayout.setVisibility(View.VISIBLE);
                                appliedPromoCode = appliedLabel.getText().toString().trim().replace(" Applied", "");
                                appliedIcon.setVisibility(View.GONE);
                                couponLayout.setVisibility(View.VISIBLE);
                                NoOfCoupons= "1" ;
                                NoOfCoupons = couponCountText.getText().toString().trim();
                                // Example: couponPrice 250 and count "2" give "- ₹500". The parse
                                // below relies on exactly this "- ₹" prefix.
                                discountText.setText("- ₹"+(couponPrice * Integer.parseInt(NoOfCoupons)));
                                String total =  totalText.getText().toString().trim().replace("₹", "");
                                String discount = discountText.getText().toString().trim();
                                // Example: "₹12,500" becomes "12500". Commas must go because
                                // parseInt rejects grouping.
                                int totalVal = Integer.parseInt(total.replace(",", ""));
                                int discountVal = Integer.parseInt(discount.replace("- ₹", ""));
                                int grandTotal = totalVal - discountVal;
                                // Locale.US grouping puts the commas back, e.g. 12000 becomes
                                // "12,000", matching the format stripped above.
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
                                Toast.makeText(myContext,message,0).show();
                            }

                            // PerVoucher multiplies the voucher value by the coupon count. OnOrder
                            // applies it once with the count forced to 1.
                            if (voucherType.equalsIgnoreCase("PerVoucher")) {
                                NoOfCoupons = couponCountText.getText().toString().trim();
                                // With ICSMOVIE the label is only hidden. The subtraction below
                                // still reads whatever text it already holds.
                                if(paytmPromocode.equalsIgnoreCase("ICSMOVIE")){
                                    discountText.setVisibility(View.GONE);
                                }
                                else{
                                    discountText.setText("- ₹"+((Integer.parseInt(defaultValue.replace(".0", ""))) * (Integer.parseInt(NoOfCoupons))));
                                }

                                // Example: value "300" and count "3" give 900.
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
                                NoOfCoupons= "1" ;
                                discountText.setText("- ₹"+((Integer.parseInt(defaultValue.replace(".0", ""))) * (Integer.parseInt(NoOfCoupons))));
                                mICSAmount = ((Integer.parseInt(defaultValue.replace(".0", ""))) * (Integer.parseInt(NoOfCoupons)));
                                String total =  totalText.getText().toString().trim().replace("₹", "");
                                String discount = discountText.getText().toString().trim();
                                int totalVal;
                                int discountVal;
                                totalVal = Integer.parseInt(total.replace(",", ""));
                                // Unlike the PerVoucher branch, the discount comes straight from
                                // the voucher value, not from the label text.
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
        // 20 second timeout and zero retries, so a slow or failed lookup is reported once and
        // never resent.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request, "tag_string_req");

    }

    //======================Get CItyname ==========================
    public void getdata2() {

        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Home/GetCityAPI";
        Log.i("know","know"+url);
        Request<String> request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    // Both lists are cleared first so repeated loads do not duplicate cities. They
                    // stay index-aligned: entry i of each is the same city.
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
                        // Suggestions appear after one typed character. An empty response leaves
                        // any earlier adapter in place.
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(myContext, R.layout.autocomplet, cityNames);
                        cityAutoComplete.setAdapter(adapter);
                        cityAutoComplete.setThreshold(1);
                    }
                    // Preselects the city whose name matches the cityName field, ignoring case.
                    // With several matches, the last one is kept.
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
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layoutdialog_mobile, null);
        alertDialog.setView(dialogView);

        com.rey.material.widget.EditText confirmMobile = (com.rey.material.widget.EditText) dialogView.findViewById(R.id.edt_Mobile);
        com.rey.material.widget.EditText firstName = (com.rey.material.widget.EditText) dialogView.findViewById(R.id.edt_firstName);
        com.rey.material.widget.EditText lastName = (com.rey.material.widget.EditText) dialogView.findViewById(R.id.edt_lastName);
        firstName.setText(genralHelper.loadPreferences("FirstName").toString());
        lastName.setText(genralHelper.loadPreferences("LastName").toString());
        Button submit = (Button) dialogView.findViewById(R.id.submit);
        TextView cross = (TextView) dialogView.findViewById(R.id.cross);
        // Must be assigned before getdata2 runs so the asynchronous result fills this dialog's
        // field and not an older one.
        cityAutoComplete = (AutoCompleteTextView) dialogView.findViewById(R.id.spin_destination);
        addTextListener();
        getdata2();
        final AlertDialog dialog = alertDialog.create();
        cityAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String cityTiTles = cityAutoComplete.getText().toString();
                // Maps the chosen name back to its ID by case-insensitive name. With duplicate
                // names the last match wins, and its ID is saved to preferences.
                for (int j = 0; j < cityList.size(); j++) {
                    String cityName = cityList.get(j).get("CITY_NAME");
                    if (cityName.equalsIgnoreCase(cityTiTles)) {
                        Resident_cityID = cityList.get(j).get("CITY_ID");
                        genralHelper.savePreferences("Resident_cityID",Resident_cityID);
                    }
                }
            }
        });


    // Any touch opens the suggestion list. A touch released over the right compound drawable
    // clears the text instead.
    cityAutoComplete.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            cityAutoComplete.showDropDown();
            try{
                // Compound drawables are ordered left, top, right, bottom, so index 2 is the right
                // one.
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (cityAutoComplete.getRight() - cityAutoComplete.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        cityAutoComplete.setText("");
                        return true;
                    }
                }
            }catch (Exception e){}
            // Returning false lets the view keep its own touch handling, such as focus and cursor
            // placement.
            return false;
        }
    });



        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String mobile = mobileInput.getText().toString();
                String c_Mobile = confirmMobile.getText().toString();
                confirmMobile.requestFocus();

                // Checks run in order: city chosen, confirmation not empty, then confirmation
                // equal to mobileInput. Only the first failing check shows a message.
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
                    // Reached only after all three checks pass, with the dialog already closed.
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
        // Finishes without calling super and plays the right-slide transition.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }


}
