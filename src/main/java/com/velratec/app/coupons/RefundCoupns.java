/*
 * Lists the signed-in user's refundable vouchers and sends a refund request for the ones the user
 * ticks. onCreate wires the views and listeners, then calls getRefundCouponDetailMobile. That
 * method fetches vouchers and refund reasons in one GET and builds the list and spinner adapters
 * from them. The refund button collects ticked codes through showselectedCoupons, requires a
 * comment, and calls RefundRequest; a SUCCESS status there triggers a fresh load. Both requests
 * share one progress dialog, shown by showDialog and dismissed by hideDialog in each response and
 * error path. The fields couponsAdapter, reasonList and selectedReasonId are filled by callbacks
 * and read later by the listeners.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.adapter.CouponsAdapter;
import com.velratec.adapter.RefundReasonAdapter;
import com.velratec.app.news.NewsLetter;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Couponslist;
import com.velratec.model.RefundReason;
import com.velratec.url.VelraTecUrls;
import com.velratec.utils.MaterialListView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundCoupns extends AppCompatActivity {

    MaterialListView listView;
    TextView countView,emptyMessage;
    CouponsAdapter couponsAdapter;
    RefundReasonAdapter reasonAdapter;
    private ProgressDialog pDialog;
    private GeneralHelper genralHelper;
    ArrayList<Couponslist> couponList;
    /**
     * Stays null until the first detail response is parsed, which is why the spinner listener
     * checks it before indexing by position.
     */
    ArrayList<RefundReason>reasonList;
    Spinner reasonSpinner;
    MaterialEditText commentsInput;
    Button refundButton;
    /**
     * Reason_Id of the last spinner selection; it stays null until a selection event fires and is
     * placed into the refund URL as is.
     */
    String selectedReasonId;
    /**
     * Static reference set to the most recently created instance in onCreate.
     */
    public static Activity activity;
    private Context myContext;
    public Toolbar sToolbar;
    RelativeLayout couponsLayout,rightLayout,centerLayout,leftLayout;
    private TextView mtitele;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_coupons);
        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mtitele=(TextView)findViewById(R.id.txt_title);
        mtitele.setText("Refund Voucher(s)");
        myContext = this;
        activity = this;
        genralHelper = new GeneralHelper(myContext);
        //initiate progress dialog
        pDialog = new ProgressDialog(myContext);
        // Not cancelable, so back cannot dismiss it while a request is in flight; only hideDialog
        // closes it.
        pDialog.setCancelable(false);
        countView=(TextView)findViewById(R.id.count);
        emptyMessage=(TextView)findViewById(R.id.textView3);
        couponsLayout=(RelativeLayout)findViewById(R.id.relativeLayout);
        reasonSpinner=(Spinner)findViewById(R.id.spin_resson);
        listView = (MaterialListView)findViewById(R.id.listView2);
        refundButton=(Button)findViewById(R.id.btn_request_refund);
        commentsInput=(MaterialEditText)findViewById(R.id.edtxt_username);
        // With no stored user id the screen only shows a toast and still goes on to request
        // vouchers with that value.
        if(genralHelper.loadPreferences("UserId").equals(null)||genralHelper.loadPreferences("UserId").equals(""))
        {
            Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
        }
        // Row clicks do nothing here; selection is read from each item's box flag instead.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        reasonSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                // Guards against selection events that arrive before any reasons have been loaded.
                if(reasonList !=null)
                {
                    RefundReason  refundReason = reasonList.get(position);
                    selectedReasonId = refundReason.getReason_Id();
                }

            }
        });
        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: at least one ticked voucher first, then a non-empty
                // comment; the reason id itself is not checked.
                String selectedIds = showselectedCoupons(v);
                String Cmnt=commentsInput.getText().toString();
                if(selectedIds.length()==0)
                {
                    listView.requestFocus();
                    Toast.makeText(RefundCoupns.this, "Please select atleast one Voucher", Toast.LENGTH_LONG).show();

                }else if(Cmnt.length()==0) {
                    commentsInput.requestFocus();
                    Toast.makeText(RefundCoupns.this, "Please enter comments for selected reason", Toast.LENGTH_LONG).show();
                }else
                {
                    // selectedIds still ends with a comma here, for example "A1,B2,".
                    RefundRequest(selectedIds,selectedReasonId,Cmnt);
                }

            }
        });
        // Keeps the keyboard closed on entry even though the screen contains a text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getRefundCouponDetailMobile();
        leftLayout = (RelativeLayout) findViewById(R.id.left);
        centerLayout = (RelativeLayout) findViewById(R.id.center);
        rightLayout = (RelativeLayout) findViewById(R.id.right);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2=new Intent(myContext,Buy_Gift_a_Stay_Coupons.class);
                intent2.putExtra("Refund_Coupns","true");
                startActivity(intent2);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        // Footer tabs: left and center start new screens on top of this one, while right closes
        // this one.
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2=new Intent(myContext,NewsLetter.class);
                startActivity(intent2);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // This runs after finish has been requested, since finish does not stop the
                // current method.
                genralHelper.data="FootertoSearch";
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
    }
    /**
     * Walks the adapter's getBox list and appends each ticked item's code followed by a comma;
     * ticking A1 and B2 gives "A1,B2,". It returns an empty string before the first load (adapter
     * still null) or when nothing is ticked, and the refund button treats both cases as no
     * selection.
     */
    public String showselectedCoupons(View v) {
        String selectedgds = "";
        if (couponsAdapter == null) {
            return selectedgds;
        }
        ArrayList<Couponslist> boxes = couponsAdapter.getBox();
        for (int i = 0; i < boxes.size(); i++) {
            Couponslist p = boxes.get(i);
            if (p.box) {
                selectedgds += p.getC_code()+",";
            }
        }

        return selectedgds;

    }

    private void getRefundCouponDetailMobile() {
        Log.e("lets comming000","getRefundCouponDetailMobile");
        pDialog.setMessage("Getting...");
        showDialog();
        // The stored user id is appended to the query string without encoding.
        String VOLLEY_URL = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/CouponApi/GetRefundCouponDetailMobile?userID="+genralHelper.loadPreferences("UserId").toString();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                VOLLEY_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Both arrays are required; a missing key throws JSONException, which is
                    // caught below and leaves the previous list, count and adapters unchanged.
                    JSONArray jsonArray=jObj.getJSONArray("CouponDetails");
                    JSONArray jsonArray1=jObj.getJSONArray("RefundReasonList");
                    couponList=new ArrayList<Couponslist>();
                    // An empty voucher array swaps the layout for the empty message, but the
                    // reasons and adapters are still built below.
                    if(jsonArray.length()==0){
                        emptyMessage.setVisibility(View.VISIBLE);
                        couponsLayout.setVisibility(View.GONE);

                    }else {
                        emptyMessage.setVisibility(View.GONE);
                        couponsLayout.setVisibility(View.VISIBLE);
                        for(int i=0;i<jsonArray.length();i++) {
                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            String $id=jsonobject.getString("$id");
                            String couponCode = jsonobject.getString("CouponCode");
                            String createddate = jsonobject.getString("CreatedDate");
                            String expiryDate = jsonobject.getString("ExpiryDate");
                            // Each item starts with box false, so every reload clears the previous
                            // ticks.
                            Couponslist couponslist = new Couponslist($id,couponCode, createddate,expiryDate ,false);
                            couponslist.setc_$id($id);
                            couponslist.setC_code(couponCode);
                            couponslist.setvaildFromdate(createddate);
                            couponslist.setvaildtilldate(expiryDate);
                            couponList.add(couponslist);
                        }
                    }
                    // A new list is assigned before the spinner adapter is replaced, so the
                    // listener indexes into the same data the spinner shows.
                    reasonList=new ArrayList<RefundReason>();
                    for(int i=0;i<jsonArray1.length();i++)
                    {
                        JSONObject jsonobject = jsonArray1.getJSONObject(i);
                        String $id = jsonobject.getString("$id");
                        String Reason_Id = jsonobject.getString("Reason_Id");
                        String Refund_Reason = jsonobject.getString("Refund_Reason");
                        RefundReason refundReason = new RefundReason($id,Reason_Id,Refund_Reason);
                        refundReason.setR$id($id);
                        refundReason.setReason_Id(Reason_Id);
                        refundReason.setRefund_Reason(Refund_Reason);
                        reasonList.add(refundReason);
                    }
                    couponsAdapter=new CouponsAdapter(RefundCoupns.this,R.layout.couponslist_item,couponList,1);
                    listView.setAdapter(couponsAdapter);
                    listView.setExpanded(true);
                    // Shows the number of vouchers parsed, which is 0 when the array was empty.
                    countView.setText(Integer.toString(couponList.size()));//size of the list of Vouchers

                    Resources res = getResources();
                    reasonAdapter=new  RefundReasonAdapter(RefundCoupns.this, R.layout.row_spn,reasonList,res);
                    reasonSpinner.setAdapter(reasonAdapter);

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();

                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                // After the shared helper handles the error, the dialog is hidden so the screen
                // becomes usable again.
                genralHelper.Vollyerror(error);
                hideDialog();
            }
        });
        // Uses a 20000 ms timeout with zero retries, so a timed-out GET is not resent; the backoff
        // multiplier has no effect with no retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Sends the comma-separated codes, the reason id and the comments as query parameters, plus a
     * Basic Authorization header. On status SUCCESS the list is reloaded, and on FAIL the server's
     * errorMessage is shown. Any other status gives no visible result, and unparseable JSON gives
     * a generic toast.
     */
    public void RefundRequest(String CouponCode, String RefundReasonId, String RefundComments)
    {
        pDialog.setMessage("loading...");
        showDialog();
        // comments are free text, so they are encoded for the query string
        String URL_RefundRequest=VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/CouponApi/RefundRequest?CouponCode="+CouponCode+"&RefundReasonId="+RefundReasonId+"&RefundComments="+Uri.encode(RefundComments);
        Log.e("RefundRequest", "URL_RefundRequest " + URL_RefundRequest);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_RefundRequest, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();
                Log.e("remove response", "response " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // errorMessage is read before status is checked, so a response without that
                    // key throws even on success and ends in the catch toast.
                    String errorMessage = jsonObject.getString("errorMessage");
                    String  status = jsonObject.getString("status");
                    if(status.equals("SUCCESS")) {
                        // The reload repopulates the list and count from the server, and the new
                        // adapter drops all ticks.
                        getRefundCouponDetailMobile();
                    }else if(status.equals("FAIL"))
                    {
                        Toast.makeText(RefundCoupns.this, errorMessage, Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException exc) {
                    exc.printStackTrace();
                    Toast.makeText(RefundCoupns.this, "Unable to process refund request, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                genralHelper.Vollyerror(error);
                hideDialog();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String auth = "Basic "
                        + Base64.encodeToString(String
                        .format("%s:%s",
                                genralHelper.loadPreferences("UserName"),
                                genralHelper.loadPreferences("Password"))
                        .getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                return headers;
            }
        };
        // No retries here either, so Volley never sends the same refund request a second time
        // after a timeout.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }






    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * The isShowing check makes repeated calls harmless when a response and an error path both
     * reach it.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Avoids calling show on a dialog that is already visible when a reload starts from within a
     * response.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // onBackPressed has already applied this same transition, so this call sets it a
                // second time.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
