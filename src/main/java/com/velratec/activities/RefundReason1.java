/*
 * Shows a refund form for one coupon. The user picks a reason from a spinner loaded from the
 * server, types a comment and, when the bank section is shown, enters or corrects account details.
 * At start-up the activity computes how many days have passed since the coupon's creation date. It
 * then chains get_extent_date, Accountdetail and textdetail to decide whether bank details are
 * needed, prefill them and fetch the heading text. On submit it either sends RefundRequest
 * directly or first saves the account through Send_Account_detail and refunds only when that save
 * answers "true". All Volley callbacks share the activity's fields, such as refundType,
 * refundReasonId, comment, dayDifference and isBankRequired.
 */
package com.velratec.activities;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.adapter.CouponsAdapter;
import com.velratec.adapter.Myspinner;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Notification_Activity;
import com.velratec.app.coupons.My_Coupons;
import com.velratec.app.coupons.My_Couponsnew;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Couponslist;
import com.velratec.model.RefundReason;
import com.velratec.url.VelraTecUrls;
import com.rey.material.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundReason1 extends AppCompatActivity {
    private Context myContext;
    private GeneralHelper genralHelper;
    public Toolbar sToolbar;
    private com.rey.material.widget.Spinner spn_resson;
    /**
     * Average month length in milliseconds, a year of 365.24 days split into 12: 365.24 ×
     * 86,400,000 / 12 ≈ 2,629,728,000 ms.
     */
    private static final double AVERAGE_MILLIS_PER_MONTH = 365.24 * 24 * 60 * 60 * 1000 / 12;
    int monthsDiff;
    Button refundButton;
    TextView count, headingText;
    String cartCount;
    ImageView logoImage, homeImage;
    String lastTime;
    String couponCode, couponCount;
    /**
     * createdDate and expiryDate start from the intent extras, but the coupon-detail response
     * overwrites them with the last coupon it parses. dayDifference is the whole number of days
     * since creation, kept as a string and read by Accountdetail.
     */
    String createdDate, expiryDate, dayDifference;
    private ProgressDialog pDialog;
    CouponsAdapter couponsAdapter;
    ArrayList<Couponslist> couponList;
    ArrayList<RefundReason> refundReasonList;
    ArrayList<Myspinner> spinnerItems;
    String comment, refundReasonId;
    EditText usernameEdit, beneficiaryEdit, accountNumberEdit, ifscEdit;
    LinearLayout accountDetailLayout;
    String ePayVoucherMessage, oldVoucherMessage;
    /**
     * refundType is sent as the Refundtype query value. It stays "0" unless Accountdetail switches
     * to the bank-account route ("1"), and an EPAY coupon code sets it back to "0".
     */
    String beneficiaryName, accountNumber, ifscCode, refundType = "0";
    Cancledialog dialog;
    /**
     * Set from the CheckBankDetailforCCavune response. It forces the bank section open even when
     * the coupon is three days old or less.
     */
    boolean isBankRequired;
    /**
     * True only while a save started by the refund button is pending. Send_Account_detail clears
     * it on every response or error, so a later save does not start a refund by itself.
     */
    boolean refundAfterAccountSaved;
    public static Activity activity;

    /**
     * Binds the views and reads the coupon extras, then starts two requests: coupon details with
     * reasons, and the bank-requirement check. After that it computes the day difference. Volley
     * delivers responses on the main thread, so no callback can run before onCreate returns, and
     * dayDifference is therefore already set (or still null) when Accountdetail reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_reasonnew);

        myContext = getApplicationContext();
        genralHelper = new GeneralHelper(myContext);
        cartCount = GeneralHelper.getCount(myContext);
        logoImage = (ImageView) findViewById(R.id.logo1);
        homeImage = (ImageView) findViewById(R.id.homebutton);

        couponList = new ArrayList<>();

        // The coupon code comes from the "StartTime" extra, and the creation date comes from
        // "vaildFromdate". The date parsing below depends on that date.
        Intent i = getIntent();
        couponCode = i.getStringExtra("StartTime");
        couponCount = i.getStringExtra("couponcount");
        lastTime = i.getStringExtra("LastTime");
        createdDate = i.getStringExtra("vaildFromdate");
        expiryDate = i.getStringExtra("vaildtilldate");

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        usernameEdit = (EditText) findViewById(R.id.edtxt_username);
        beneficiaryEdit = (EditText) findViewById(R.id.epay_Beneficiary_name);
        accountNumberEdit = (EditText) findViewById(R.id.Account_Number);
        ifscEdit = (EditText) findViewById(R.id.IFSC_Code);
        accountDetailLayout = (LinearLayout) findViewById(R.id.account_detail);
        // The bank section starts hidden. Only Accountdetail or a failure while parsing the date
        // can make it visible.
        accountDetailLayout.setVisibility(View.GONE);
        refundButton = (Button) findViewById(R.id.refund);
        count = (TextView) findViewById(R.id.count);
        headingText = (TextView) findViewById(R.id.textheading);
        spn_resson = (com.rey.material.widget.Spinner) findViewById(R.id.refundreson);


        count.setText(cartCount);


        // A pending "push" marker opens the notification screen on top of this one. Clearing the
        // marker right after stops the next screen created from reopening notifications.
        if (GeneralHelper.data.equals("push")) {
            System.out.println("its calls yes");
            startActivity(new Intent(RefundReason1.this, Notification_Activity.class));
        }
        GeneralHelper.data = "";


        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A non-empty stored UserId is treated as logged in and leads to notifications.
                // Otherwise the user is sent to the login screen.
                if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {
                    intent = new Intent(myContext, Notification_Activity.class);
                } else {
                    intent = new Intent(myContext, Login.class);
                }
                startActivity(intent);
            }
        });

        homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter is built over the list that exists now. getRefundCouponDetailMobile later
        // assigns a new list to couponList, and the adapter keeps the list it was given here.
        couponsAdapter = new CouponsAdapter(this, R.layout.couponslist_item, couponList, 1);

        // Checks run in a fixed order and stop at the first problem: reason, then comment, then
        // (only with the bank section visible) beneficiary, account number and IFSC. Each failure
        // shows one toast and sends nothing.
        refundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                comment = usernameEdit.getText().toString();
                beneficiaryName = beneficiaryEdit.getText().toString().trim();
                ifscCode = ifscEdit.getText().toString();
                accountNumber = accountNumberEdit.getText().toString();
                String errorMSg = "";
                // A null selection or an item whose string form is "Select One" counts as no
                // reason chosen.
                if (spn_resson.getSelectedItem() == null || spn_resson.getSelectedItem().toString().trim().equals("Select One")) {
                    errorMSg = "Please Select Reason";
                    usernameEdit.requestFocus();
                    Toast.makeText(RefundReason1.this, errorMSg, Toast.LENGTH_LONG).show();
                } else if (comment.length() == 0) {
                    errorMSg = "Please enter comment.";
                    Toast.makeText(myContext, errorMSg, Toast.LENGTH_SHORT).show();
                } else {
                    if (accountDetailLayout.getVisibility() == View.VISIBLE) {
                        // These checks use the raw field lengths. A name of only spaces passes
                        // here, although beneficiaryName above is trimmed before it is sent.
                        if (beneficiaryEdit.length() == 0) {
                            errorMSg = "Please enter beneficiary name.";
                            Toast.makeText(myContext, errorMSg, Toast.LENGTH_SHORT).show();
                        } else if (accountNumberEdit.length() == 0) {
                            errorMSg = "Please enter account number.";
                            Toast.makeText(myContext, errorMSg, Toast.LENGTH_SHORT).show();
                        } else if (ifscEdit.length() == 0) {
                            errorMSg = "Please enter IFSC Code.";
                            Toast.makeText(myContext, errorMSg, Toast.LENGTH_SHORT).show();
                        } else {
                            // The refund waits for the account save. Send_Account_detail calls
                            // RefundRequest only when the server answers "true" and this flag is
                            // still set.
                            refundAfterAccountSaved = true;
                            Send_Account_detail(accountNumber, beneficiaryName, ifscCode);
                        }
                    } else {
                        // With no bank section, the refund goes out at once with whatever
                        // refundType Accountdetail left, which is "0" by default.
                        RefundRequest(couponCode, refundReasonId, comment);
                    }
                }
            }
        });
        getRefundCouponDetailMobile();
        get_extent_date();
        // Months and days elapsed since the coupon was created
        try {
            // The current date is formatted as "dd MMM yyyy" in English and then parsed back with
            // Date(String), which drops the time of day.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            Date currenttime = Calendar.getInstance().getTime();
            System.out.println("Current time => " + currenttime);

            String startDate = dateFormat.format(currenttime);
            // Only the text before the first comma of createdDate is parsed. If createdDate is
            // null or cannot be parsed, the exception jumps to the catch below.
            Date date1 = new Date(createdDate.split(",")[0]);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);
            int year1 = cal1.get(Calendar.YEAR);
            int month1 = cal1.get(Calendar.MONTH);
            int day1 = cal1.get(Calendar.DAY_OF_MONTH);
            Date date2 = new Date(startDate);
            Calendar cal2 = Calendar.getInstance();
            // year2, month2 and day2 are read from cal2, which holds the current time from
            // Calendar.getInstance().
            cal1.setTime(date2);
            int year2 = cal2.get(Calendar.YEAR);
            int month2 = cal2.get(Calendar.MONTH);
            int day2 = cal2.get(Calendar.DAY_OF_MONTH);
            // Both dates are rebuilt from year, month and day alone, so the difference counts
            // whole calendar days, not hours.
            Date fromcreated = new Date(year1, month1, day1);
            Date curret = new Date(year2, month2, day2);
            long diffInMillisec = curret.getTime() - fromcreated.getTime();
            // Whole months, rounded down. For example, 90 days = 7,776,000,000 ms ÷ 2,629,728,000
            // ≈ 2.96, which gives 2.
            monthsDiff = (int) (diffInMillisec / AVERAGE_MILLIS_PER_MONTH);

            long diff = curret.getTime() - fromcreated.getTime();

            float dayCount = (float) diff / (24 * 60 * 60 * 1000);

            Log.e("Days", "Login Error: " + (int) dayCount);

            long days = curret.getTime() - fromcreated.getTime();
            System.out.println("Days: " + TimeUnit.DAYS.convert(days, TimeUnit.MILLISECONDS));
            // Absolute day count as text. For example, created on the 1st of a month and opened on
            // the 5th gives "4". Accountdetail opens the bank section for values above 3.
            dayDifference = Long.toString((Math.abs(curret.getTime() - fromcreated.getTime()) / (1000 * 60 * 60 * 24)));
            Log.e("dayDifference", "Login Error: " + dayDifference);
        } catch (Exception ex) {
            // Any failure while parsing the date shows the bank section. dayDifference then stays
            // null, and Accountdetail falls back to isBankRequired.
            accountDetailLayout.setVisibility(View.VISIBLE);
            ex.getMessage();
        }

        spn_resson.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(com.rey.material.widget.Spinner parent, View view, int position, long id) {

                // The spinner holds Myspinner items built from the reason list. Only the reason id
                // is kept, and it is later sent as RefundReasonId.
                Myspinner spinnerText = (Myspinner) spn_resson.getSelectedItem();

                try {
                    refundReasonId = spinnerText.getReasonId();
                    spinnerText.getid();
                    spinnerText.getspinnerText();
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Loads the user's coupons and the refund-reason list with one GET, rebuilds couponList and
     * the spinner adapter, and sends the bank details again if they are on screen. A missing array
     * or field ends in a JSON-error toast, and the spinner stays as it was.
     */
    private void getRefundCouponDetailMobile() {

        Log.e("lets comming000", "getRefundCouponDetailMobile");

        String fetchsubcategory_url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetRefundCouponDetailMobile?userID=" + genralHelper.loadPreferences("UserId").toString();
        StringRequest strReq = new StringRequest(Request.Method.GET, fetchsubcategory_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONArray couponDetail = jObj.getJSONArray("CouponDetails");
                    JSONArray reasonDetails = jObj.getJSONArray("RefundReasonList");
                    // coupon list
                    couponList = new ArrayList<>();
                    // Each coupon entry becomes a Couponslist, unselected at first. The shared
                    // createdDate and expiryDate fields end up holding the last entry's values.
                    if (couponDetail.length() != 0) {
                        for (int i = 0; i < couponDetail.length(); i++) {

                            JSONObject m = couponDetail.getJSONObject(i);
                            String couponId = m.getString("$id");
                            String couponcode = m.getString("CouponCode");
                            createdDate = m.getString("CreatedDate");
                            expiryDate = m.getString("ExpiryDate");
                            Couponslist box = new Couponslist(couponId, couponcode, createdDate, expiryDate, false);
                            box.setc_$id(couponId);
                            box.setC_code(couponcode);
                            box.setvaildFromdate(createdDate);
                            box.setvaildtilldate(expiryDate);
                            couponList.add(box);
                        }
                    }

                    // refund reasons list
                    refundReasonList = new ArrayList<>();
                    // The reason list and the spinner items are rebuilt from scratch on every
                    // response, so reloading after a refund replaces the old entries instead of
                    // appending to them.
                    spinnerItems = new ArrayList<Myspinner>();
                    RefundReason refundReason;
                    for (int i = 0; i < reasonDetails.length(); i++) {

                        JSONObject dataObject = reasonDetails.getJSONObject(i);
                        String $id = dataObject.getString("$id");
                        String Reason_Id = dataObject.getString("Reason_Id");
                        String Refund_Reason = dataObject.getString("Refund_Reason");
                        refundReason = new RefundReason($id, Reason_Id, Refund_Reason);

                        refundReason.setR$id($id);
                        refundReason.setReason_Id(Reason_Id);
                        refundReason.setRefund_Reason(Refund_Reason);
                        refundReasonList.add(refundReason);
                        Myspinner item = null;
                        item = new Myspinner(Refund_Reason, $id, Reason_Id);
                        spinnerItems.add(item);
                    }

                    getResources();
                    ArrayAdapter<Myspinner> spinAdapter = new ArrayAdapter<Myspinner>(myContext, R.layout.spinner_item, spinnerItems);
                    // Replacing the adapter resets the spinner's choices. refundReasonId keeps its
                    // old value until a new item is selected.
                    spn_resson.setAdapter(spinAdapter);
                    // beneficiaryName is set only after a refund-button click, so this resend
                    // happens only after a submit with the bank section shown. It does not set
                    // refundAfterAccountSaved itself.
                    if (accountDetailLayout.getVisibility() == View.VISIBLE && beneficiaryName != null) {
                        try {
                            Send_Account_detail(accountNumber, beneficiaryName, ifscCode);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                genralHelper.Vollyerror(error);
            }
        });
        // A 20-second timeout with zero retries: each request is tried once. The same policy is
        // used for every request in this activity.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }


    @Override
    public void onBackPressed() {
        // The activity is finished first, and the slide-out transition is then applied to that
        // closing.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * The progress dialog cannot be cancelled by the user, so every path that calls showDialog has
     * to reach hideDialog. RefundRequest and Accountdetail do this in both their success and error
     * callbacks.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();

    }

    /**
     * Builds the yes/no dialog without a title, centred, on a fully transparent background (color
     * 0). The focus flags are cleared after show() so the dialog window can take focus and use the
     * soft keyboard.
     */
    private void openPopUp3() {
        dialog = new Cancledialog(this, true, 1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Confirmation dialog over layout refundyesno1. It reads the activity's current couponCode,
     * refundReasonId and comment when OK is pressed. It closes through the outer dialog field,
     * which openPopUp3 assigns.
     */
    private class Cancledialog extends Dialog {
        private Context myCityDialogContext;
        private int myFlagForCityOther;
        RelativeLayout dialogMain;
        boolean cancelable = false;
        public WebView web1;

        public Cancledialog(Context context, boolean cancelable, int myFlagForCityOther) {
            super(context);
            myCityDialogContext = context;
            // This stores the value in the class's own field, and the value is not passed on to
            // Dialog.setCancelable.
            this.cancelable = cancelable;
            this.myFlagForCityOther = myFlagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.refundyesno1);
            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
            web1 = (WebView) findViewById(R.id.webView);

            Button dialogWishList = (Button) findViewById(R.id.btn_addWishlist);
            Button my = (Button) findViewById(R.id.OK);
            Button no = (Button) findViewById(R.id.No);

            TextView textView = (TextView) findViewById(R.id.textView1122);
            Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/JosefinSans-Regular.ttf");

            textView.setTypeface(font);
            ImageView cross_close = (ImageView) findViewById(R.id.cross_close);

            // OK sends the refund with the values from the last submit. It does not repeat the
            // form checks.
            my.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RefundRequest(couponCode, refundReasonId, comment);
                }
            });
            // No opens the coupons screen, and the dialog is not dismissed first.
            no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RefundReason1.this, My_Coupons.class);
                    startActivity(intent);
                    RefundReason1.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            });

            // Tapping the dialog's outer layout closes it. The cross button below closes it the
            // same way.
            dialogMain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });

            cross_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends the refund as a GET with Basic authentication. SUCCESS opens the new coupons screen,
     * shows the server's message and reloads coupon details. FAIL shows the message only. Any
     * other status just hides the progress dialog.
     */
    public void RefundRequest(String CouponCode, String Reason_Id, String Refund_Comments) {
        pDialog.setMessage("Loading...");
        showDialog();

        // Only the comment is URL-encoded. For example, "late delivery" becomes "late%20delivery".
        // The coupon code and reason id go into the URL as they are.
        String URL_RefundRequest = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/RefundRequest?CouponCode=" + CouponCode + "&RefundReasonId=" + Reason_Id + "&RefundComments=" + Uri.encode(Refund_Comments) + "&Refundtype=" + refundType;
        Log.e("RefundRequest", "URL_RefundRequest " + URL_RefundRequest);
        StringRequest strReq = new StringRequest(Request.Method.GET, URL_RefundRequest, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();
                Log.e("remove response", "response " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String errorMessage = jObj.getString("errorMessage");
                    String status = jObj.getString("status");
                    if (status.equals("SUCCESS")) {
                        Intent intent = new Intent(RefundReason1.this, My_Couponsnew.class);
                        startActivity(intent);
                        RefundReason1.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
                        // The reload runs after the next screen has been started and updates this
                        // activity's lists in the background.
                        getRefundCouponDetailMobile();
                    } else if (status.equals("FAIL")) {
                        Toast.makeText(myContext, errorMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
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

                // Basic auth built from the stored UserName and Password. For example, "a:b"
                // encodes to "YTpi", which gives the header "Basic YTpi". NO_WRAP keeps line
                // breaks out of the header value.
                String credentials = genralHelper.loadPreferences("UserName") + ":" + genralHelper.loadPreferences("Password");
                String auth = "Basic "
                        + Base64.encodeToString(credentials.getBytes(),
                        Base64.NO_WRAP);
                headers.put("Authorization", auth);

                return headers;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Fetches the user's saved account and decides the refund route. Bank route (refundType "1",
     * fields filled, section shown) when the coupon is more than three days old or the bank check
     * said so. An EPAY coupon always ends on refundType "0" with the section hidden. textdetail
     * then loads the heading text.
     */
    public void Accountdetail() {

        pDialog.setMessage("Loading...");
        showDialog();

        String URL_RefundRequest = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/faqapi/GetUserAccountDetailsApp?UserId=" + genralHelper.loadPreferences("UserId").toString();
        Log.e("RefundRequest", "URL_RefundRequest " + URL_RefundRequest);
        StringRequest strReq = new StringRequest(Request.Method.GET, URL_RefundRequest, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    String AccountHolderName = jObj.getString("AccountHolderName");
                    String accountnumber = jObj.getString("AccountNo");
                    String IFSCCode = jObj.getString("IfscCode");
                    // The day rule wins first. For example, dayDifference "5" selects the bank
                    // route whatever isBankRequired holds. With "2" or null, the route depends
                    // only on isBankRequired.
                    if (dayDifference != null && Integer.parseInt(dayDifference) > 3) {
                        refundType = "1";
                        beneficiaryEdit.setText(AccountHolderName);
                        accountNumberEdit.setText(accountnumber);
                        ifscEdit.setText(IFSCCode);
                        accountDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (isBankRequired) {
                            refundType = "1";
                            beneficiaryEdit.setText(AccountHolderName);
                            accountNumberEdit.setText(accountnumber);
                            ifscEdit.setText(IFSCCode);
                            accountDetailLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // This runs after the branches above and overrides them. For example,
                    // "EPAY123" that is 5 days old first gets refundType "1", then is set back to
                    // "0" with the section hidden. The fields still hold the fetched values.
                    if (couponCode != null && couponCode.indexOf("EPAY") >= 0) {
                        refundType = "0";
                        beneficiaryEdit.setText(AccountHolderName);
                        accountNumberEdit.setText(accountnumber);
                        ifscEdit.setText(IFSCCode);
                        accountDetailLayout.setVisibility(View.GONE);
                    }
                    // The heading is fetched only after a parsed account response. On a network or
                    // JSON error here, textdetail is never called.
                    textdetail();
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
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

                String credentials = genralHelper.loadPreferences("UserName") + ":" + genralHelper.loadPreferences("Password");
                String auth = "Basic "
                        + Base64.encodeToString(credentials.getBytes(),
                        Base64.NO_WRAP);
                headers.put("Authorization", auth);

                return headers;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Saves the account with all three values URL-encoded. Only a body equal to "true" (any case)
     * counts as saved, and only then can a pending refund continue. No progress dialog is shown
     * during the save.
     */
    public void Send_Account_detail(String accountNumber, String beneficiaryName, String ifscCode) {
        String URL_RefundRequest = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/faqapi/AddUserAccountDetailsByApp?UserId=" + genralHelper.loadPreferences("UserId").toString() + "&accountno=" + Uri.encode(accountNumber) + "&accountName=" + Uri.encode(beneficiaryName) + "&IfscCode=" + Uri.encode(ifscCode);
        StringRequest strReq = new StringRequest(Request.Method.GET, URL_RefundRequest, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("remove response", "response " + response);
                if (!response.equalsIgnoreCase("true")) {
                    Toast.makeText(myContext, "Your bank details could not be saved, please try again.", Toast.LENGTH_LONG).show();
                } else if (refundAfterAccountSaved) {
                    RefundRequest(couponCode, refundReasonId, comment);
                }
                // The flag is cleared on every outcome, so a failed save needs a fresh button
                // press before any refund is sent.
                refundAfterAccountSaved = false;
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                genralHelper.Vollyerror(error);
                refundAfterAccountSaved = false;
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                String credentials = genralHelper.loadPreferences("UserName") + ":" + genralHelper.loadPreferences("Password");
                String auth = "Basic "
                        + Base64.encodeToString(credentials.getBytes(),
                        Base64.NO_WRAP);
                headers.put("Authorization", auth);

                return headers;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }
    /**
     * Asks whether this coupon needs bank details and then starts Accountdetail. new
     * Boolean(String) gives true only for "true" in any case, so a body such as "1" or a quoted
     * "\"true\"" counts as false.
     */
    public void get_extent_date() {
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/CouponDetails/CheckBankDetailforCCavune?couponcode="+couponCode;

        Log.e("cities desc", "url===" + url);
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Boolean checkbank=new Boolean(response.toString());
                isBankRequired=checkbank;

                Log.e("cities desc", "url===" + isBankRequired);
            Accountdetail();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only a log line is written. Accountdetail is never called, so no fields
                // are prefilled and refundType stays "0".
                Log.e("error TAG", "Login Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
    }

    /**
     * Spinner adapter over RefundReason objects. Each row is a new TextView showing the reason
     * text, and views passed in for reuse are ignored. The item id is simply the position.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Context activity;
        private ArrayList<RefundReason> couponList;

        public CustomSpinnerAdapter(Context context, ArrayList<RefundReason> couponList) {
            this.couponList = couponList;
            activity = context;
        }


        @Override
        public int getCount() {
            return couponList.size();
        }

        @Override
        public Object getItem(int i) {
            return couponList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getDropDownView(int i, View view, ViewGroup viewgroup) {
            RefundReason couponslist = couponList.get(i);
            // Drop-down rows are vertically centred and have no arrow. The closed view below is
            // left-aligned and carries the arrow drawable on its right.
            TextView txt = new TextView(myContext);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(couponslist.getRefund_Reason());
            txt.setTextColor(Color.parseColor("#bd9854"));
            return txt;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(myContext);
            txt.setGravity(Gravity.LEFT);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(18);
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arro, 0);
            txt.setText(couponList.get(i).getRefund_Reason());
            txt.setTextColor(Color.parseColor("#bd9854"));
            return txt;
        }


    }

    /**
     * The toolbar's home button acts like Back. onBackPressed already finishes the activity and
     * applies the same transition.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Joins the codes of the ticked coupons, each followed by a comma. For example, ticked "A1"
     * and "B2" give "A1,B2,", and no ticks give "".
     */
    public String showselectedCoupons(View v) {
        String selectedId = "";
        for (Couponslist method :
                couponsAdapter.getBox()) {
            if (method.box) {
                selectedId += method.getC_code() + ",";
            }
        }
        return selectedId;
    }
    /**
     * Loads the two voucher messages and puts the ePay one in the heading for every coupon. The
     * old-voucher text is only stored. This request sends no Authorization header.
     */
    public void textdetail() {
        String URL_RefundRequest = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/faqapi/EpayMessage";
        Log.e("RefundRequest", "URL_RefundRequest " + URL_RefundRequest);
        StringRequest strReq = new StringRequest(Request.Method.GET, URL_RefundRequest, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("remove response", "response " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String Oldvouchersms = jObj.getString("Oldvouchersms");
                    String ePayVouchersms = jObj.getString("ePayVouchersms");
                    oldVoucherMessage = Oldvouchersms;
                    ePayVoucherMessage = ePayVouchersms;
                    headingText.setText(ePayVoucherMessage);

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                genralHelper.Vollyerror(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }
}
