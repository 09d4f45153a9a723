/*
 * Loads the user's cash entries from the server and lists them in this activity's ListView.
 * onCreate binds the views, stores a new progress dialog in the static field and calls
 * get_Cash_Detail. Its Volley callbacks dismiss that dialog and, on success, turn each array
 * element into a string map that feeds Adapter_Sub_Cancash. Because show and hide read the same
 * static field from any instance, onDestroy clears it only when this instance owns the dialog.
 */
package com.velratec.app.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.adapter.Adapter_Sub_Cancash;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Available_Promo_Activity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView logo;
    ListView listView;
    /**
     * Static and shared by the static show/hide methods. Each onCreate replaces it and onDestroy
     * clears it; calling show while it is null fails.
     */
    public static ProgressDialog pDialog;
    TextView buyVoucher,viewDetails,bookLuxuryHotel;
    LinearLayout btnView;
    GeneralHelper generalHelper;
    List<String> items = new ArrayList<String>();
    ArrayList<HashMap<String,String>> cashDetails=new ArrayList<>();
    private Context myContext;
    String referUrl="https://www.hotels.example/refer-and-earn";


    @SuppressWarnings("ResourceType")
    public static void hideDialog() {
        if(pDialog!=null && pDialog.isShowing()){
            pDialog.dismiss();
        }
    }
    public static void showDialog() {
        if(!pDialog.isShowing()){
            pDialog.show();
        }
    }
    public void get_Cash_Detail(){

        // Copying the dialog to a local makes the callbacks dismiss the dialog shown for this
        // request. This holds even if another instance replaces the static field, or onDestroy
        // nulls it, before the response arrives.
        final ProgressDialog dialog = pDialog;
        pDialog.setMessage("Fetching user info...");
        showDialog();
        // The user id comes from stored preferences and is appended to the query string as it is.
        String url=VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/FAQApi/GetAllNotificationSettings?userId="+ generalHelper.loadPreferences("UserId").toString();
        Log.i("the 2222222", "" + url);
        StringRequest jsonObjReqPersonal = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("the 3333", "" + response);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // The whole body must parse as a JSON array. Otherwise the outer catch prints
                    // the trace, no adapter is set, and the list stays blank.
                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i< jsonArray.length();i++){
                        try {
                            // Each element needs all seven keys, because a missing one makes
                            // getString throw before the map is added. That element is skipped and
                            // the rest still load: three elements with the second lacking
                            // "balance" yield two rows.
                            HashMap<String,String> map=new HashMap<>();

                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            String cash=jsonObject.getString("cancash");
                            String validity=jsonObject.getString("validity");
                            String trantype=jsonObject.getString("trantype");
                            String created=jsonObject.getString("created");
                            String comments=jsonObject.getString("comments");
                            String balance=jsonObject.getString("balance");
                            String payid=jsonObject.getString("S_NO");
                            try {
                                map.put("cancash",cash);
                                map.put("created",created);
                                map.put("validity",validity);
                                map.put("trantype",trantype);
                                map.put("comments", comments);
                                map.put("balance", balance);
                                map.put("S_NO", payid);

                                cashDetails.add(map);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                        catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    // Built once after the loop with every parsed row, even when none parsed.
                    // cashDetails is an instance list that only grows, so each call appends its
                    // rows to those already held.
                    Adapter_Sub_Cancash adapter_sub_promo=new Adapter_Sub_Cancash(Available_Promo_Activity.this, cashDetails);
                    listView.setAdapter(adapter_sub_promo);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the code only logs and dismisses the dialog. The user sees no message
                // and the list gets no adapter.
                Log.e("error TAG", "Login Error: " + error.getMessage());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // A 20000 ms timeout with 0 retries means a single attempt before the error listener runs.
        jsonObjReqPersonal.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqPersonal,
                "tag_string_req");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available__promo_);
        myContext=this;

        generalHelper=new GeneralHelper(myContext);

        toolbar=(Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(toolbar);

        logo=(ImageView)findViewById(R.id.logo2);
        buyVoucher=(TextView)findViewById(R.id.Buy_voucher);
        viewDetails=(TextView)findViewById(R.id.text_viewDetails);
        bookLuxuryHotel=(TextView)findViewById(R.id.Book_Luxury_Hotel);
        btnView=(LinearLayout)findViewById(R.id.btn_View);
        // Each onCreate overwrites the static field. setOwnerActivity records this instance so
        // onDestroy can tell whether the field still holds its own dialog.
        pDialog= new ProgressDialog(myContext);
        pDialog.setOwnerActivity(this);

        // Non-cancelable so the back key cannot close it, which leaves the callbacks or onDestroy
        // as the only ways to dismiss it.
        pDialog.setCancelable(false);

        listView = (ListView)findViewById(R.id.currentStayList);

        // Called last because it uses pDialog, generalHelper and listView, all set above.
        get_Cash_Detail();

    }

    @Override
    protected void onDestroy() {
        // If another instance has since replaced the field, this one leaves it untouched so that
        // dialog stays reachable. A dialog still showing is dismissed before the activity goes
        // away so its window is not leaked.
        if (pDialog != null && pDialog.getOwnerActivity() == this) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            pDialog = null;
        }
        super.onDestroy();
    }
}
