/*
 * Shows a user's cash balance and transaction history, and links to the voucher buying, hotel
 * booking, profile and referral screens. onCreate builds the shared progress dialog, then starts
 * three GET requests keyed by the stored UserId. One request fills the history list, one shows or
 * hides the referral button area, and one sets the total balance text. Volley delivers each
 * response later on the main thread, so every view a callback touches is already looked up by the
 * time it runs, even where the lookup comes after the request call. Both balance requests write
 * cashPoint and validForRef, so the last response to arrive leaves its values there.
 */
package com.velratec.app.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.velratec.activities.MainActivity;
import com.velratec.adapter.Adapter_Sub_Rafer;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.app.coupons.Buy_Coupons_Without_Login;
import com.velratec.app.profile.MyProfile;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyIcanCash extends AppCompatActivity {

    Button referButton;
    /**
     * Raw strings from the two balance endpoints. They are null until the first response arrives,
     * and after that they hold whatever getPromoCode or getPromo_Code wrote last.
     */
    String cashPoint, validForRef;
    LinearLayout viewButtonLayout;

    ImageView logoView, logo2View;
    TextView buyVoucherView, bookHotelView, viewDetailsView, totalCashView;

    ListView cartListView;
    String referUrl = "https://www.hotelapp.example/refer-and-earn";

    /**
     * History rows for Adapter_Sub_Rafer, one map per JSON entry with the keys cancash, created,
     * validity, trantype, comments, balance and S_NO; get_Cash_Detail only appends to it and never
     * clears it.
     */
    ArrayList<HashMap<String, String>> cashEntries = new ArrayList<HashMap<String, String>>();
    GeneralHelper helper;
    Toolbar toolbar;
    private Context myContext;

    List<String> names = new ArrayList<>();
    /**
     * Static so the static hideDialog/showDialog can reach it. It holds the dialog built by the
     * most recent onCreate, which must run before either helper is called, and is null after
     * onDestroy.
     */
    public static ProgressDialog pDialog;

    /**
     * Asks the server whether the user may refer others and shows or hides viewButtonLayout from
     * the ValidForRef answer. A response missing either key throws before the visibility changes,
     * so the layout keeps its current state. A network failure only shows the error message as a
     * toast.
     */
    private void getPromoCode() {
        String URL_PromoCode = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/faqapi/UserValidForCancashReferal?userid=" + helper.loadPreferences("UserId").toString();
        Log.i("the 2222222", "" + URL_PromoCode);
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.GET,
                URL_PromoCode,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("the 3333", "" + response);

                        try {
                            cashPoint = response.getString("cancashpoint");
                            validForRef = response.getString("ValidForRef");

                            // The match ignores case and also accepts the literal text null: yes,
                            // YES and null show the layout, while no or an empty string hide it.
                            if (validForRef.equalsIgnoreCase("yes") || validForRef.equalsIgnoreCase("null")) {

                                viewButtonLayout.setVisibility(View.VISIBLE);
                            } else {
                                viewButtonLayout.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }
        );

        // Uses a 20 second timeout and zero retries, so a slow server fails after a single attempt
        // rather than receiving the call twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().

                addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the balance and shows it as the rupee sign followed by the server's string
     * unchanged, commas included. A comma-stripped copy is parsed only to decide whether to warn
     * the user.
     */
    private void getPromo_Code() {
        String URL_PromoCode = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetCancashAmount?userId=" + helper.loadPreferences("UserId").toString();
        Log.i("the 2222222", "" + URL_PromoCode);
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.GET,
                URL_PromoCode,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("the 3333", "" + response);

                        try {
                            cashPoint = response.getString("cancashpoint");
                            validForRef = response.getString("ValidForRef");
                            // For example, "1,250.50" parses to 1250.5 and passes, while "0" or
                            // "-5" shows the no-cash toast and is still displayed. A non-numeric
                            // value throws NumberFormatException, which is caught below and skips
                            // the setText, so the total keeps its previous text.
                            double checkCash = Double.parseDouble(cashPoint.replace(",",""));
                            if (checkCash <= 0) {
                                Toast.makeText(myContext,"Sorry , You do not have icanCash.",Toast.LENGTH_LONG).show();
                            }
                            totalCashView.setText("₹" + cashPoint);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The null check lets this run after onDestroy has cleared the dialog, for example when a
     * response arrives after the screen has closed.
     */
    public static void hideDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * The isShowing check makes repeated calls show the dialog only once.
     */
    public static void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Shows the progress dialog, then loads the transaction history as a JSON array and binds it
     * to cartListView through Adapter_Sub_Rafer. The dialog is hidden first on both the success
     * and the error path. Each call appends to cashEntries, so rows from earlier calls stay ahead
     * of the new ones.
     */
    public void get_Cash_Detail() {
        pDialog.setMessage("Fetching user info...");
        showDialog();
        String URL_GetUserDetails = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/FAQApi/GetAllNotificationSettings?userId=" + helper.loadPreferences("UserId").toString();
        Log.i("the 2222222", "" + URL_GetUserDetails);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                URL_GetUserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("the 3333", "" + response);
                        hideDialog();
                        try {
                            // A body that is not a JSON array throws here and skips the adapter
                            // assignment, so the list stays as it was.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // This try covers one item. An object lacking any of the seven
                                // keys makes getString throw and only that entry is dropped; for
                                // example, three objects with one missing balance give two rows.
                                try {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    JSONObject c = jsonArray.getJSONObject(i);
                                    String cancash = c.getString("cancash");
                                    String validity = c.getString("validity");
                                    String trantype = c.getString("trantype");
                                    String created = c.getString("created");
                                    String comments = c.getString("comments");
                                    String balance = c.getString("balance");
                                    String SNo = c.getString("S_NO");
                                    map.put("cancash", cancash);
                                    map.put("created", created);
                                    map.put("validity", validity);
                                    map.put("trantype", trantype);
                                    map.put("comments", comments);
                                    map.put("balance", balance);
                                    map.put("S_NO", SNo);
                                    cashEntries.add(map);
                                } catch (Exception e) {
                                    e.getMessage();
                                }

                            }

                            // The adapter is set even when the array is empty, giving an empty
                            // list rather than no adapter.
                            Adapter_Sub_Rafer adapter = new Adapter_Sub_Rafer(MyIcanCash.this, cashEntries);
                            cartListView.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.e("error TAG", "Login Error: " + error.getMessage());
                        hideDialog();
                    }
                }
        );

        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest, "tag_string_req");
    }

    /**
     * Dismisses and clears the static dialog so it no longer refers to this finished activity's
     * window; hideDialog checks for this null.
     */
    @Override
    protected void onDestroy() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ican_cash);
        myContext = this;
        helper = new GeneralHelper(myContext);
        toolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(toolbar);
        logo2View = (ImageView) findViewById(R.id.logo2);
        buyVoucherView = (TextView) findViewById(R.id.Buy_voucher);
        viewDetailsView = (TextView) findViewById(R.id.text_viewDetails);
        bookHotelView = (TextView) findViewById(R.id.Book_Luxury_Hotel);
        viewButtonLayout = (LinearLayout) findViewById(R.id.btn_View);

        // Must come before get_Cash_Detail, which sets the dialog's message and shows it at once.
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        // The requests start before totalCashView and cartListView are looked up below. This works
        // because their callbacks cannot run until onCreate returns on the main thread.
        get_Cash_Detail();
        getPromoCode();
        getPromo_Code();
        totalCashView = (TextView) findViewById(R.id.txt_total_IcanCash);
        referButton = (Button) findViewById(R.id.btn_refer);
        LinearLayout shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyIcanCash.this, MyProfile.class);
                startActivity(intent);


            }
        });
        // This layout and buyVoucherView choose the coupon screen by login state. An empty stored
        // UserId opens the logged-out coupon screen with the Buy_Coupons_With_Login extra set to
        // True; any other value opens the logged-in one.
        LinearLayout coupons = (LinearLayout) findViewById(R.id.Buy_Voucher);
        coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent;
                if (helper.loadPreferences("UserId").equals(null) || helper.loadPreferences("UserId").equals("")) {
                    intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                    intent.putExtra("Buy_Coupons_With_Login", "True");

                } else {
                    intent = new Intent(myContext, Buy_Coupons_With_Login.class);

                }
                startActivity(intent);
                // Only this entry point plays the left_in/left_out transition; the buyVoucherView
                // path uses the default.
                overridePendingTransition(R.anim.left_in, R.anim.left_out);

            }
        });
        logoView = (ImageView) findViewById(R.id.logo);
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Finishes this screen after opening the main activity, so going back from there
                // does not return here.
                Intent intent = new Intent(MyIcanCash.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });


        logo2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        bookHotelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent1 = new Intent(MyIcanCash.this, MainActivity.class);
                // Opens the main screen with LastDealnew set to False; unlike the logo, this
                // leaves this activity on the back stack.
                intent1.putExtra("LastDealnew", "False");
                startActivity(intent1);
            }
        });

        buyVoucherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (helper.loadPreferences("UserId").equals(null) || helper.loadPreferences("UserId").equals("")) {
                    intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                    intent.putExtra("Buy_Coupons_With_Login", "True");

                } else {
                    intent = new Intent(myContext, Buy_Coupons_With_Login.class);

                }
                startActivity(intent);

            }
        });

        referButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myContext, Rafer_Earn.class);
                startActivity(intent);
            }
        });
        cartListView = (ListView) findViewById(R.id.cart_listview);

        ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
        // Type 1
        // Creating an HashMap and insert Mapping
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("bonus_promo", "Bonus");
        map.put("Name", "Vikram Rao");
        map.put("Date", "21 sep 2017");
        map.put("Amount", "300");
        map.put("Action", "Added");
        map.put("DateExpiry", "Expires on 10 Dec 2018");
        mylist.add(map);
        // Type 2
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("bonus_promo", "Promo");
        map1.put("Name", "hotel");
        map1.put("Date", "21 sep 2017");
        map1.put("Amount", "300");
        map1.put("Action", "Added");
        map1.put("DateExpiry", "Expires on 10 Dec 2018");
        mylist.add(map1);

        // Type 3
        HashMap<String, String> map3 = new HashMap<String, String>();
        map3.put("bonus_promo", "You Booked Hotel_Radisson");
        map3.put("Name", "Hotel_Radisson");
        map3.put("Date", "8587RXVCZ\n2 sep 2017");
        map3.put("Amount", "400");
        map3.put("Action", "Used");
        map3.put("DateExpiry", "");
        mylist.add(map3);

        // Type 4
        HashMap<String, String> map4 = new HashMap<String, String>();
        map4.put("bonus_promo", "EXPIRY MANAGER");
        map4.put("Name", "expired");
        map4.put("Date", "12 sep 2017");
        map4.put("Amount", "40");
        map4.put("Action", "expired");
        map4.put("DateExpiry", "Expired on 12 Sep 2017");
        mylist.add(map4);

        // Type 5
        HashMap<String, String> map5 = new HashMap<String, String>();
        map5.put("bonus_promo", "Bonus");
        map5.put("Name", "Anil Mehra");
        map5.put("Date", "18 Aug 2017");
        map5.put("Amount", "50");
        map5.put("Action", "Added");
        map5.put("DateExpiry", "Expires on 20 Nov 2018");
        mylist.add(map5);

        // Opens the main activity without finishing this one, so back returns to the cash screen.
        viewDetailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(myContext, MainActivity.class);
                startActivity(intent);
            }
        });
    }
}
