/*
 * Shows the signed-in user's refundable vouchers, lets them tick some, confirms in a dialog, and
 * hands the selection to the refund-reason screen. onCreate loads the list with a GET request
 * keyed by the stored UserId. The response fills the coupon and reason lists and the adapter. The
 * refund button reads the adapter's tick flags into comma-terminated strings that the dialog's OK
 * button later forwards as intent extras, so the button must run before the dialog. RefundRequest
 * posts a single refund with basic-auth headers and reloads the list on success.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.activities.RefundReason1;
import com.velratec.adapter.CouponsAdapter;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Notification_Activity;
import com.velratec.app.news.NewsLetter;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Couponslist;
import com.velratec.model.RefundReason;
import com.velratec.url.VelraTecUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundCoupnsnew extends AppCompatActivity {
    /**
     * Replaced by each openPopUp3 call; the dialog's own listeners dismiss through this field, so
     * it always refers to the most recently created dialog.
     */
    Cancledialog cancelDialog;
    ImageView logoView,homeButton;
    Button requestRefundButton;
    LinearLayout relativeLayout;
    private GeneralHelper genralHelper;
    private Context myContext;
    private ProgressDialog pDialog;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
     * still points at this instance, so an older instance's teardown cannot null out a newer one.
     */
    public static Activity activity;
    ListView couponListView;
    ArrayList<Couponslist> coupons;
    CouponsAdapter couponsAdapter;
    TextView couponCountView;
    ArrayList<RefundReason> refundReasons;
    /**
     * selectedCouponCodes and selectedCreatedDates are written by the refund button and read later
     * by the dialog's OK button.
     */
    String selectedName, selectedCouponCodes,selectedCreatedDates,phone;
    private TextView mtitele;
    /**
     * createdDate and expiryDate are overwritten for every parsed coupon, so after a load they
     * hold the last coupon's values; expiryDate is the till-date fallback in the dialog.
     * couponCountText is the list size as text from the last load.
     */
    String createdDate, expiryDate,couponCountText;
    RelativeLayout leftLayout, centerLayout, rightLayout;
    public Toolbar sToolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_coupons1);
        mtitele=(TextView)findViewById(R.id.txt_title);


        myContext = this;

        activity = this;


        genralHelper = new GeneralHelper(myContext);


        // One progress dialog is shared by both requests through showDialog and hideDialog; it is
        // not cancelable, so the user cannot close it while a request is pending.
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);


        couponCountView = (TextView) findViewById(R.id.count);
        logoView=(ImageView)findViewById(R.id.logo1);
        homeButton=(ImageView)findViewById(R.id.homebutton);

        relativeLayout = (LinearLayout) findViewById(R.id.relativeLayout);


        Intent i = getIntent();
        selectedName = i.getStringExtra("name");

        // A static flag equal to "push" also opens Notification_Activity on top of this screen; it
        // is reset to "" so later creations do not repeat that jump.
        if(GeneralHelper.data.equals("push")){
            System.out.println("its calls yes");
            startActivity(new Intent(RefundCoupnsnew.this, Notification_Activity.class));
        }
        GeneralHelper.data="";

        couponListView = (ListView) findViewById(R.id.listView2);
        requestRefundButton = (Button) findViewById(R.id.btn_request_refund);

        // The list is fetched only when a non-empty UserId is stored; otherwise a toast is shown
        // and the ListView never gets an adapter.
        if (!genralHelper.loadPreferences("UserId").equals(null)&& !genralHelper.loadPreferences("UserId").equals(""))
        {

            getRefundCouponDetailMobile();
        } else {
            Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
        }

        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=null;
                // The logo opens notifications for a signed-in user and the login screen
                // otherwise.
                if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {
                    in = new Intent(myContext, Notification_Activity.class);
                }
                else {
                    in = new Intent(myContext, Login.class);
                }
                startActivity(in);



            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the home button lands on My_Couponsnew rather
                // than on whatever was below this screen.
                onBackPressed();
            }
        });

        couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


            }
        });


// If no adapter was ever set, couponsAdapter.getBox() throws inside showselectedCoupons, which
// returns an empty string, so the user sees the "select at least one" toast instead of a crash.
this.requestRefundButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    RefundCoupnsnew.this.selectedCouponCodes = RefundCoupnsnew.this.showselectedCoupons(v);
                    RefundCoupnsnew.this.selectedCreatedDates = RefundCoupnsnew.this.showscreatdate(v);

                    // An empty code string means no coupon's tick flag is set; at least one tick
                    // produces a string ending in a comma, such as "A1,".
                    if (RefundCoupnsnew.this.selectedCouponCodes.length() == 0) {
                        View view = RefundCoupnsnew.this.couponListView;
                        view.requestFocus();
                        Toast.makeText(RefundCoupnsnew.this, "Please select atleast one Voucher", Toast.LENGTH_LONG).show();
                    } else {
                        RefundCoupnsnew.this.openPopUp3();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.leftLayout = this.findViewById(R.id.left);
        // The left tab is hidden, but its listener is still wired to open the gift-a-stay screen
        // with the "Refund_Coupns" extra set to "true".
        this.leftLayout.setVisibility(View.GONE);

        this.centerLayout = this.findViewById(R.id.center);
        this.rightLayout = this.findViewById(R.id.right);
        this.leftLayout.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                Intent in = new Intent(myContext, Buy_Gift_a_Stay_Coupons.class);
                in.putExtra("Refund_Coupns","true");
                startActivity(in);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        this.centerLayout.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                Intent in = new Intent(RefundCoupnsnew.this.myContext, NewsLetter.class);
                RefundCoupnsnew.this.startActivity(in);
                RefundCoupnsnew.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

    }
    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Back always starts My_Couponsnew and finishes this screen, so this screen does not stay
        // on the stack beneath it.
        Intent intent=new Intent(myContext,My_Couponsnew.class);
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // The toolbar's up arrow uses the same route as back, with right-side animations.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Expects a JSON object holding the arrays CouponDetails and RefundReasonList. Both arrays are
     * read before any list is rebuilt, so if either key is missing a JSONException skips the whole
     * update and the previous list and adapter stay on screen.
     */
    private void getRefundCouponDetailMobile() {
        Log.e("lets comming000", "getRefundCouponDetailMobile");
        pDialog.setMessage("Getting...");
        showDialog();
        String URL_Refund = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetRefundCouponDetailMobile?userID=" + genralHelper.loadPreferences("UserId").toString();

        StringRequest strReq = new StringRequest(Request.Method.GET, URL_Refund, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject object1 = new JSONObject(response);
                    JSONArray jsonArray = object1.getJSONArray("CouponDetails");
                    JSONArray RefundResionArray = object1.getJSONArray("RefundReasonList");

                    coupons = new ArrayList<Couponslist>();

                    // An empty coupon array hides the list layout and shows a toast; the code
                    // still falls through, sets an adapter over the empty list and shows a count
                    // of "0".
                    if (jsonArray.length() == 0) {
                        relativeLayout.setVisibility(View.GONE);
                        Toast.makeText(myContext, "There is no Voucher to Refund.", Toast.LENGTH_SHORT).show();
                    } else {
                        relativeLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject msgObj = jsonArray.getJSONObject(i);
                            String id = msgObj.getString("$id");
                            String couponCode = msgObj.getString("CouponCode");

                            createdDate = msgObj.getString("CreatedDate");
                            expiryDate = msgObj.getString("ExpiryDate");
                            boolean isChecked = false;
                            // The constructor already receives these values; the setters below
                            // write the same values again. Every coupon starts unticked.
                            Couponslist couponslist = new Couponslist(id, couponCode, createdDate, expiryDate, isChecked);


                            couponslist.setc_$id(id);
                            couponslist.setC_code(couponCode);
                            couponslist.setvaildFromdate(createdDate);
                            couponslist.setvaildtilldate(expiryDate);
                            coupons.add(couponslist);


                        }
                    }

                    refundReasons = new ArrayList<RefundReason>();
                    // Refund reasons are parsed into refundReasons with their checked state set to
                    // false; this screen itself does not display them.
                    for (int i = 0; i < RefundResionArray.length(); i++) {
                        JSONObject msgObject = RefundResionArray.getJSONObject(i);
                        String id = msgObject.getString("$id");
                        String Reason_Id = msgObject.getString("Reason_Id");

                        String Refund_Reason = msgObject.getString("Refund_Reason");
                        boolean isChecked = false;
                        RefundReason refundReason=new RefundReason(id, Reason_Id, Refund_Reason);
                        refundReason.setR$id(id);
                        refundReason.setReason_Id(Reason_Id);
                        refundReason.setRefund_Reason(Refund_Reason);
                        refundReason.setIschecked(isChecked);
                        refundReasons.add(refundReason);

                    }


                    // The adapter is built with flag 1 and a single-choice row layout. The
                    // selection is read back through the adapter's getBox tick flags, not through
                    // the ListView's checked position.
                    couponsAdapter = new CouponsAdapter(RefundCoupnsnew.this, android.R.layout.simple_list_item_single_choice, coupons, 1);
                    couponListView.setAdapter(couponsAdapter);
                    couponListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    // The count view and couponCountText get the same value; for three coupons,
                    // both are "3", and couponCountText is later passed on to the reason screen.
                    couponCountView.setText(Integer.toString(coupons.size()));
                    couponCountText = Integer.toString(coupons.size());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                genralHelper.Vollyerror(error);
                hideDialog();
            }
        });

        // Each request gets a 20000 ms timeout and 0 retries, so there is one attempt and the
        // backoff multiplier never comes into play.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * couponCode and reasonId go into the query as given; only comments is encoded. The reply must
     * carry status and errorMessage. SUCCESS opens RefundReason1, shows the message and reloads
     * the list. FAIL shows the message as a long toast, and any other status does nothing visible.
     */
    public void RefundRequest(String couponCode, String reasonId, String comments) {
        pDialog.setMessage("loading...");
        showDialog();
        // the free-text comment is encoded so characters like '&' or spaces keep the query intact
        String URL_RefundRequest = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/RefundRequest?CouponCode=" + couponCode + "&RefundReasonId=" + reasonId + "&RefundComments=" + Uri.encode(comments);
        Log.e("RefundRequest", "URL_RefundRequest " + URL_RefundRequest);
        StringRequest strReq = new StringRequest(Request.Method.GET, URL_RefundRequest, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                Log.e("remove response", "response " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errorMessage = object.getString("errorMessage");
                    String status = object.getString("status");
                    if (status.equals("SUCCESS")) {
                        Intent intent = new Intent(RefundCoupnsnew.this, RefundReason1.class);
                        startActivity(intent);
                        Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
                        getRefundCouponDetailMobile();
                    } else if (status.equals("FAIL")) {
                        Toast.makeText(myContext, errorMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
            // Volley calls this when it builds the request. The stored user name and password are
            // joined as "name:password" and Base64-encoded without line wrapping, so the header
            // stays on one line; "u:p", for example, becomes "Basic dTpw".
            @Override
            public Map<String, String> getHeaders() {
                // basic auth built from the stored user name and password
                HashMap<String, String> headers = new HashMap<>();
                String credentials = String.format("%s:%s",
                        genralHelper.loadPreferences("UserName"),
                        genralHelper.loadPreferences("Password"));
                headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
                return headers;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }


    /**
     * Walks the adapter's items in list order and appends the code of each ticked one followed by
     * a comma; with A1 and B2 ticked, it returns "A1,B2,". Any exception ends the walk and returns
     * what was built so far. The View argument is not read.
     */
    public String showselectedCoupons(View v) {
        String msg = "";
        try {
            for (Couponslist p : couponsAdapter.getBox()) {
                if (p.box)
                    msg += p.getC_code() + ",";
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return msg;
    }
    /**
     * Builds the created dates the same way and in the same order, so the nth date belongs to the
     * nth code from showselectedCoupons.
     */
    public String showscreatdate(View v) {
        String msgss = "";
        try {
            for (Couponslist p : couponsAdapter.getBox()) {
                if (p.box)
                    msgss += p.getvaildFromdate() + ",";
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return msgss;
    }

    /**
     * The isShowing guards make hide and show idempotent; because both requests share one dialog,
     * the first response to arrive hides it even if another request is still pending.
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
     * A new dialog is built on each call. The no-title feature is requested before show, because a
     * window feature must be set before the dialog's content is installed. The transparent
     * background lets the layout's own shape show through.
     */
    private void openPopUp3() {
        cancelDialog = new Cancledialog(this, true, 1);
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelDialog.getWindow().setGravity(Gravity.CENTER);
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = cancelDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.SimpleDialogLight;


        cancelDialog.show();
        // Clearing these flags after show lets views inside the dialog take focus and bring up the
        // soft keyboard.
        cancelDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private class Cancledialog extends Dialog {

        public WebView web1;
        Button b1, btn2, btn1;
        ImageView crossButton;
        RelativeLayout dialogMain;
        int myFlagForCityOther;
        boolean cancelable = false;
        private Context myCityDialogContext;

        public Cancledialog(Context context, boolean cancelable,
                            int resCallFlag) {

            super(context);
            this.myCityDialogContext = context;
            this.cancelable = cancelable;
            this.myFlagForCityOther = resCallFlag;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.refundyesno1);

            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);


            web1 = (WebView) findViewById(R.id.webView);

            b1 = (Button) findViewById(R.id.btn_addWishlist);

            btn2 = (Button) findViewById(R.id.OK);

            btn1 = (Button) findViewById(R.id.No);

            TextView text_topheading1 = (TextView) findViewById(R.id.textView1122);
            // The font is loaded from assets each time a dialog is created and applies only to the
            // heading text.
            Typeface myFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/JosefinSans-Regular.ttf");
            text_topheading1.setTypeface(myFont);

            crossButton = (ImageView) findViewById(R.id.cross_close);

            // The OK button forwards the count, the selected codes (under both StartTime and
            // LastTime) and the created dates. The till date is that of the first ticked coupon in
            // adapter order; with the second and third ticked, the second's date is sent. If none
            // is found, it falls back to expiryDate from the last parsed coupon.
            btn2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(RefundCoupnsnew.this, RefundReason1.class);
                    i.putExtra("couponcount",couponCountText);
                    i.putExtra("StartTime", selectedCouponCodes);

                    i.putExtra("LastTime", selectedCouponCodes);
                    i.putExtra("vaildFromdate",selectedCreatedDates);
                    String tillDate = expiryDate;
                    for (Couponslist p : couponsAdapter.getBox()) {
                        if (p.box) {
                            tillDate = p.getvaildtilldate();
                            break;
                        }
                    }
                    i.putExtra("vaildtilldate",tillDate);
                    // The dialog is dismissed before the next screen starts, so it does not stay
                    // attached to this activity's window.
                    cancelDialog.dismiss();
                    startActivity(i);

                    // After the launch, the stored phone number is copied into the activity's
                    // phone field, and the first and last names are read from preferences.
                    phone = genralHelper.loadPreferences("Phone1").toString();

                    genralHelper.loadPreferences("FirstName").toString();
                    genralHelper.loadPreferences("LastName").toString();
                }
            });
            btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The No button and a tap on the dialog's backdrop both dismiss and cancel the
                    // dialog; the cross button below only dismisses it.
                    cancelDialog.dismiss();
                    cancelDialog.cancel();

                }
            });
            dialogMain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    cancelDialog.cancel();
                }
            });
            crossButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });
        }

    }
}
