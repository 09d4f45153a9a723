/*
 * Shows the signed-in user's vouchers. One GET request fetches three JSON arrays: purchased,
 * redeemed and gifted coupons. Purchased coupons go into a ListView with active ones first and a
 * count of refund status "N" coupons. Redeemed and gifted coupons are published through static
 * fields and shown in two tabs of a ViewPager, which is attached only after a response parses. The
 * progress dialog, context and helper are static and are set in onCreate, so the static
 * ResendCredential relies on onCreate having run. The helper's data string carries signals between
 * screens: "push" opens notifications, "Share" triggers a reload on resume.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.adapter.ContactAdatper;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Notification_Activity;
import com.velratec.app.news.NewsLetter;
import com.velratec.appcontroller.AppController;
import com.velratec.fragment.GiftedCouponsFragment;
import com.velratec.fragment.RedeemedCouponsFragment;
import com.velratec.fragment.recyclerview_adapter.SimpleGiftedadapter;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Contacts;
import com.velratec.model.GiftedCoupon;
import com.velratec.model.Re_Coupons;
import com.velratec.url.VelraTecUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static fields below are reassigned on every onCreate, so the most recently created instance
 * of this screen owns the shared dialog, context and helper.
 */
public class My_Coupons extends AppCompatActivity {
    /**
     * Set first to the application context and then to this activity later in onCreate; used for
     * Toasts in the Volley callbacks and in the static ResendCredential.
     */
    public static Context myContext;
    String couponName;
    /**
     * Scratch holder reused for each array element while parsing; couponDetails is replaced by a
     * new list on every successful response.
     */
    DataHolder couponDetail;
    ArrayList<DataHolder> couponDetails;
    DataHolder_Redeem redeemedDetail;
    ArrayList<DataHolder_Redeem> redeemedCouponDetails;
    /**
     * Static so the static ResendCredential can show and hide it; it is created only in onCreate.
     */
    public static ProgressDialog pDialog;
    ArrayList<Contacts> couponItems;
    ArrayList<Contacts> inactiveCoupons;
    ArrayList<Contacts> activeCoupons;
    ContactAdatper couponAdapter;
    ListView couponListView;
    Button wishListButton, redeemButton, buyButton, printButton;
    RelativeLayout relativeLayout, leftLayout, rightLayout, centerLayout;
    LinearLayout topButtonView;
    /**
     * Its data field serves as a signal between screens; this class reads "push" and "Share" and
     * writes "" and "FootertoSearch".
     */
    public static GeneralHelper genralHelper;
    /**
     * Reset to zero in showCoupons and incremented once per coupon whose refund status is "N"
     * (case-insensitive).
     */
    int validCouponCount = 0;
    /**
     * Rebuilt from redeemedCouponDetails in showRedeemCoupons on every successful response.
     */
    public static ArrayList<Re_Coupons> couponsList;
    private TextView mtitele;
    public Toolbar mToolbar;
    ImageView homeImage;
    ImageView logoImage;
    /**
     * Replaced with a new list on each response and handed to the adapter of
     * GiftedCouponsFragment.
     */
    public static ArrayList<GiftedCoupon> GiftedCouponList;

    /**
     * Both are set to this activity in onCreate; dialogActivty is passed to the gifted-coupon
     * adapter.
     */
    public static Activity dialogActivty;
    public static Activity activity;
    private ViewPagerAdapter pagerAdapter;
    private TabLayout mNavigBar;
    private ScrollView mViewPager;

    private int mHeaderHeight;
    private int mTabHeight;
    private Interpolator mInterpolator = new DecelerateInterpolator();
    private int mTouchSlop;
    /**
     * Assigned from getSupportFragmentManager in onCreate.
     */
    private static FragmentManager fragmentManager;
    Fragment currentFragment = null;

    private TextView txt_couponTittle;

    /**
     * Holds one element of the CouponDetails array, with every value kept as the string returned
     * by getString.
     */
    class DataHolder {

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        String price;

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        String couponCode;
        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        String createdDate;
        String expiryDate;
        /**
         * showCoupons compares refundStatus against "N" and "R", and refundStatusDesc against "Y",
         * all case-insensitively.
         */
        String refundStatus;
        String refundStatusDesc;
        String couponType;

        public String getRefund_Status() {
            return refundStatus;
        }

        public void setRefund_Status(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getRefund_Status_Desc() {
            return refundStatusDesc;
        }

        public void setRefund_Status_Desc(String refundStatusDesc) {
            this.refundStatusDesc = refundStatusDesc;
        }

        String id;

        public String getCOUPON_TYPE() {
            return couponType;
        }

        public void setCOUPON_TYPE(String couponType) {
            this.couponType = couponType;
        }
    }

    /**
     * Holds one element of the RedeemedCouponDetails array; feedBackStatus and pin are ints
     * because they are read with getInt.
     */
    class DataHolder_Redeem {

        String state;
        String hotelName;
        int feedBackStatus;
        String cityName;
        String bookedOn;
        String bookedOnDate;
        int pin;
        public String getADDRESS() {
            return address;
        }

        public void setADDRESS(String address) {
            this.address = address;
        }

        String address;
        String stayDate;


        String id;

        public String getBookedOnDate() {
            return bookedOnDate;
        }

        public void setBookedOnDate(String bookedOnDate) {
            this.bookedOnDate = bookedOnDate;
        }

        public String getBookedOn() {
            return bookedOn;
        }

        public void setBookedOn(String bookedOn) {
            this.bookedOn = bookedOn;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getFeedBackStatus() {
            return feedBackStatus;
        }

        public void setFeedBackStatus(int feedBackStatus) {
            this.feedBackStatus = feedBackStatus;
        }

        public String getHOTEL_NAME() {
            return hotelName;
        }

        public void setHOTEL_NAME(String hOTEL_NAME) {
            this.hotelName = hOTEL_NAME;
        }

        public String getSTATE() {
            return state;
        }

        public void setSTATE(String sTATE) {
            this.state = sTATE;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public int getPIN() {
            return pin;
        }

        public void setPIN(int pIN) {
            this.pin = pIN;
        }

        public String getStayDate() {
            return stayDate;
        }

        public void setStayDate(String stayDate) {
            this.stayDate = stayDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        String couponCode;
        String createdDate;
        String expiryDate;
    }

    /**
     * Finishes without calling super and plays the right-slide transition; the home image and the
     * right footer item also close the screen through this method.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_coupons_demo);
        myContext = getApplicationContext();

        fragmentManager = getSupportFragmentManager();
        logoImage = (ImageView) findViewById(R.id.logo1);
        homeImage = (ImageView) findViewById(R.id.homebutton);

        if (currentFragment != null) {

            FragmentManager FM = getSupportFragmentManager();
            FragmentTransaction transaction = FM.beginTransaction();
            FM.popBackStackImmediate();

            transaction.replace(R.id.container_body, currentFragment);
            transaction.commit();
        }

        // A "push" value opens the notification screen on top of this one; clearing the value
        // afterwards makes the redirect happen once.
        if (genralHelper.data.equals("push")) {

            System.out.println("its calls yes");
            Intent intent = new Intent(this, Notification_Activity.class);
            startActivity(intent);
        }
        // Clearing the value also keeps onResume from reloading on a stale "Share" left by another
        // screen.
        genralHelper.data = "";
        mtitele = (TextView) findViewById(R.id.txt_title);
        txt_couponTittle = (TextView) findViewById(R.id.t1);


        mtitele.setText("My Voucher(s)");
        topButtonView = (LinearLayout) findViewById(R.id.top_btn_view);

        dialogActivty = this;
        activity = this;
        myContext = this;
        // Replaces the static helper with one bound to this activity; the callbacks and
        // ResendCredential use this instance.
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        // Not cancelable, so it stays until hideDialog runs in the success or error callback of a
        // request.
        pDialog.setCancelable(false);


        couponListView = (ListView) findViewById(R.id.app_gridview);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
        wishListButton = (Button) findViewById(R.id.btn_make_wish_list);
        redeemButton = (Button) findViewById(R.id.btn_redeem_coupons);
        printButton = (Button) findViewById(R.id.btn_print_couupons);
        buyButton = (Button) findViewById(R.id.btn_buy_coupons);

        // Coupons are fetched only when a UserId is stored; otherwise a Toast appears and the
        // pager never gets its adapter, because that is set in the response handler.
        if (genralHelper.loadPreferences("UserId").equals(null)
                || genralHelper.loadPreferences("UserId").equals("")) {
            Toast.makeText(getApplicationContext() , "Please login first then try" , Toast.LENGTH_SHORT).show();
        }else {
            getCouponDetail();
        }




        // The order of addFragment calls fixes the tab order: index 0 is Redeemed and index 1 is
        // Gifted.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(RedeemedCouponsFragment.newInstance(), "Redeemed Voucher(s)");
        pagerAdapter.addFragment(GiftedCouponsFragment.newInstance(), "Gifted Voucher(s)");


        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = null;

                // The logo leads to Login when no UserId is stored, and to the notification screen
                // otherwise.
                if (genralHelper.loadPreferences("UserId").equals(null)
                        || genralHelper.loadPreferences("UserId").equals("")) {
                    intent = new Intent(myContext, Login.class);

                } else {

                    intent = new Intent(myContext, Notification_Activity.class);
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
        // Wish list and redeem both open MainActivity; only the extra key set to "true" differs
        // ("Create_WishList" or "Map_Activity").
        wishListButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                Intent intent = new Intent(My_Coupons.this, MainActivity.class);
                intent.putExtra("Create_WishList", "true");
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        redeemButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                Intent intent = new Intent(My_Coupons.this, MainActivity.class);
                intent.putExtra("Map_Activity", "true");
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                Intent intent = new Intent(My_Coupons.this, Buy_Coupons_With_Login.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });


        // custom bottom bar
        leftLayout = (RelativeLayout) findViewById(R.id.left);
        // The left footer item is hidden here; its listener opens the gift-a-stay purchase screen
        // with a "My_Coupons" flag.
        leftLayout.setVisibility(View.GONE);
        centerLayout = (RelativeLayout) findViewById(R.id.center);
        rightLayout = (RelativeLayout) findViewById(R.id.right);

        leftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(myContext, Buy_Gift_a_Stay_Coupons.class);
                intent.putExtra("My_Coupons", "true");
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        centerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(myContext, NewsLetter.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // finish() inside onBackPressed does not stop this handler, so the
                // "FootertoSearch" value is still written to the static helper after the screen
                // starts closing.
                onBackPressed();
                genralHelper.data = "FootertoSearch";


                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });


    } // onCreate ends

    /**
     * POSTs six form fields to the ResendCredential endpoint. The JSON reply must contain both
     * "status" and "errorMessage". "SUCCESS" shows the message briefly, "FAIL" shows it longer,
     * and any other status shows nothing. The method needs pDialog, myContext and genralHelper
     * from an earlier onCreate.
     */
    public static void ResendCredential( final String FIRST_NAME, final String LAST_NAME, final String USER_NAME, final String PASSWORD, final String PHONE1, final String EMAIL) {


        final String Url = "" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/ResendCredential";



        pDialog.setMessage("loading...");
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("", "Login Response: " + response.toString());
                hideDialog();

                try {

                    JSONObject jObj = new JSONObject(response);

                    // getString throws JSONException if either key is absent; the catch below
                    // reports it as a "Json error" Toast.
                    String  message = jObj.getString("errorMessage");
                    String status = jObj.getString("status");


                    if (status.equals("SUCCESS")) {

                        Toast.makeText(myContext, ""+message,
                               Toast.LENGTH_SHORT).show();


                    } else if (status.equals("FAIL")) {

                        Toast.makeText(myContext, message,
                                Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext,
                            "Json error: " + e.getMessage(), Toast.LENGTH_LONG)
                            .show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                // Network and HTTP failures are passed to the helper's Vollyerror for reporting.
                genralHelper.Vollyerror(error);
                System.out.println("volley Error .................");
            }
        }) {

            // Volley sends this map as the form-encoded body of the POST.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("FirstName", FIRST_NAME);
                params.put("LastName", LAST_NAME);
                params.put("UserName", USER_NAME);
                params.put("Password", PASSWORD);
                params.put("Phone1", PHONE1);
                params.put("Email", EMAIL);


                return params;
            }
        };


        // Queued under the tag "req_login", which getCouponDetail also uses.
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }


    /**
     * Replaces whatever is in container_body with the given fragment without adding a back-stack
     * entry.
     */
    private void beginTransction(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = manager.beginTransaction();
        beginTransaction.replace(R.id.container_body, fragment);
        beginTransaction.commit();
    }

    /**
     * Sends a GET with the stored UserId as the userID query parameter and parses the three arrays
     * into lists. The order matters: showCoupons, then showRedeemCoupons, then the pager and tabs
     * are set up. If parsing fails, a Toast is shown and the screen is not refreshed.
     */
    private void getCouponDetail() {
        pDialog.setMessage("Getting Voucher...");
        showDialog();

        final String URL_LOGIN = "" + VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetMyCouponDetailMobile?userID=" + genralHelper.loadPreferences("UserId").toString();
        Log.e("getCouponDetail", "URL_LOGIN" + URL_LOGIN);

        StringRequest strReq = new StringRequest(Request.Method.GET, URL_LOGIN, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", "response length " + response.length());
                hideDialog();

                try {

                    JSONObject jObj = new JSONObject(response);
                    // All three arrays are read before any field is reassigned, so a missing array
                    // key aborts the parse while the previous lists are still in place.
                    JSONArray couponDetailsArray = jObj.getJSONArray("CouponDetails");
                    JSONArray User_Details = jObj.getJSONArray("RedeemedCouponDetails");
                    JSONArray User_Gifted = jObj.getJSONArray("GiftedCouponList");


                    couponDetails = new ArrayList();
                    couponDetails.clear();
                    // A missing field inside any element throws midway, leaving couponDetails
                    // partly filled and skipping the display steps below.
                    for (int i = 0; i < couponDetailsArray.length(); i++) {
                        couponDetail = new DataHolder();
                        // "$id" is stored as the holder's id.
                        couponDetail.setId(couponDetailsArray.getJSONObject(i).getString("$id"));
                        couponDetail.setName(couponDetailsArray.getJSONObject(i).getString("Name"));
                        couponDetail.setCouponCode(couponDetailsArray.getJSONObject(i).getString("CouponCode"));
                        couponDetail.setCreatedDate(couponDetailsArray.getJSONObject(i).getString("CreatedDate"));
                        couponDetail.setExpiryDate(couponDetailsArray.getJSONObject(i).getString("ExpiryDate"));
                        couponDetail.setPrice(couponDetailsArray.getJSONObject(i).getString("Price"));
                        couponDetail.setRefund_Status(couponDetailsArray.getJSONObject(i).getString("Refund_Status"));
                        couponDetail.setRefund_Status_Desc(couponDetailsArray.getJSONObject(i).getString("Refund_Status_Desc"));
                        couponDetail.setCOUPON_TYPE(couponDetailsArray.getJSONObject(i).getString("COUPON_TYPE"));
                        couponDetails.add(couponDetail);

                    }


                    redeemedCouponDetails = new ArrayList();
                    redeemedCouponDetails.clear();
                    for (int j = 0; j < User_Details.length(); j++) {
                        redeemedDetail = new DataHolder_Redeem();
                        redeemedDetail.setId(User_Details.getJSONObject(j).getString("$id"));
                        redeemedDetail.setCouponCode(User_Details.getJSONObject(j).getString("CouponCode"));
                        redeemedDetail.setCreatedDate(User_Details.getJSONObject(j).getString("CreatedDate"));
                        redeemedDetail.setExpiryDate(User_Details.getJSONObject(j).getString("ExpiryDate"));
                        redeemedDetail.setBookedOnDate(User_Details.getJSONObject(j).getString("BookedOnDate"));
                        redeemedDetail.setBookedOn(User_Details.getJSONObject(j).getString("BookedOn"));
                        redeemedDetail.setCityName(User_Details.getJSONObject(j).getString("CITY_NAME"));
                        // getInt accepts a number or a numeric string; any other value throws
                        // JSONException and ends the parse.
                        redeemedDetail.setFeedBackStatus(User_Details.getJSONObject(j).getInt("FeedBackStatus"));
                        redeemedDetail.setHOTEL_NAME(User_Details.getJSONObject(j).getString("HOTEL_NAME"));
                        redeemedDetail.setADDRESS(User_Details.getJSONObject(j).getString("ADDRESS"));
                        redeemedDetail.setSTATE(User_Details.getJSONObject(j).getString("STATE"));
                        redeemedDetail.setPIN(User_Details.getJSONObject(j).getInt("PIN"));
                        redeemedDetail.setStayDate(User_Details.getJSONObject(j).getString("StayDate"));


                        redeemedCouponDetails.add(redeemedDetail);

                    }


                    //// gifted coupon code start

                    GiftedCouponList = new ArrayList<GiftedCoupon>();
                    for (int i = 0; i < User_Gifted.length(); i++) {
                        JSONObject gift = User_Gifted.getJSONObject(i);


                        String id = gift.getString("$id");
                        // Each gifted field except GiftDate goes through checkNull; GiftDate is
                        // reformatted by dateParser instead.
                        id = genralHelper.checkNull(id);

                        String couponCode = gift.getString("CouponCode");
                        couponCode = genralHelper.checkNull(couponCode);

                        String GiftDate = gift.getString("GiftDate").toString();
                        GiftDate = genralHelper.dateParser(GiftDate);

                        String Fname = gift.getString("FIRST_NAME");
                        Fname = genralHelper.checkNull(Fname);

                        String Lname = gift.getString("LAST_NAME");
                        Lname = genralHelper.checkNull(Lname);

                        String username = gift.getString("USER_NAME");
                        username = genralHelper.checkNull(username);

                        String password = gift.getString("PASSWORD");
                        password = genralHelper.checkNull(password);

                        String phone = gift.getString("PHONE1");
                        phone = genralHelper.checkNull(phone);

                        String email = gift.getString("EMAIL");
                        email = genralHelper.checkNull(email);

                        // The constructor receives the same values that the setters below assign
                        // again.
                        GiftedCoupon giftedCoupon = new GiftedCoupon(id, couponCode, GiftDate, Fname, Lname, username, password,phone, email);

                        giftedCoupon.setid(id);
                        giftedCoupon.setCouponCode(couponCode);
                        giftedCoupon.setGiftDate(GiftDate);
                        giftedCoupon.setFIRST_NAME(Fname);
                        giftedCoupon.setLAST_NAME(Lname);
                        giftedCoupon.setUSER_NAME(username);
                        giftedCoupon.setPASSWORD(password);
                        giftedCoupon.setPHONE1(phone);
                        giftedCoupon.setEMAIL(email);

                        GiftedCouponList.add(giftedCoupon);

                    }

                    // The new adapter is assigned to a static field of GiftedCouponsFragment and
                    // receives both the stored activity and this instance.
                    GiftedCouponsFragment.mAdapter = new SimpleGiftedadapter(dialogActivty, My_Coupons.this, GiftedCouponList);

                    GiftedCouponsFragment.mAdapter.notifyDataSetChanged();
                    // Any gifted coupon sets the buy button to "Buy more", but showCoupons runs
                    // later and sets the text again. For example, 0 purchased, 1 gifted and 0
                    // redeemed ends as "Buy Voucher(s)".
                    if (GiftedCouponList.size() == 0) {

                    } else {

                        buyButton.setText("Buy more Voucher(s)");

                    }

                    ////gifted coupon code end

                    showCoupons();
                    // showRedeemCoupons must follow showCoupons because it displays
                    // validCouponCount and may override the buy button text. For example, 0
                    // purchased and 2 redeemed ends as "Buy more Voucher(s)".
                    showRedeemCoupons();
                    ViewPager pager = (ViewPager) findViewById(R.id.pager);
                    // The adapter is reattached on every successful response, and
                    // setupWithViewPager rebuilds the tabs from the adapter's page titles.
                    pager.setAdapter(pagerAdapter);
                    mNavigBar = (TabLayout) findViewById(R.id.tabs);
                    mNavigBar.setupWithViewPager(pager);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext,
                            "Json error: " + e.getMessage(), Toast.LENGTH_LONG)
                            .show();
                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley error, whatever its cause, produces the same "No Internet
                        // Connection.." Toast before the dialog is hidden.
                        Log.e("error TAG", "Login Error: " + error.getMessage());
                        Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                        hideDialog();

                    }
                }){
            // Declares JSON as the body content type of this GET request.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        AppController.getInstance().addToRequestQueue(strReq, "req_login");

    }

    /**
     * The isShowing check means extra calls do nothing when the dialog is already closed.
     */
    private static void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Converts each purchased coupon into a Contacts item with a fixed "LUXURY STAY VOUCHER" label
     * and the expiry date prefixed with "VALID TILL ". Active coupons are listed first and
     * inactive ones after, each group in server order. For example, statuses [R, N, N] with
     * descriptions all "N" give the list [2nd, 3rd, 1st] and a count of 2.
     */
    private void showCoupons() {
        couponItems = new ArrayList<Contacts>();
        inactiveCoupons = new ArrayList<Contacts>();
        activeCoupons = new ArrayList<Contacts>();
        validCouponCount = 0;
        for (int i = 0; i < couponDetails.size(); i++) {

            String price = couponDetails.get(i).getPrice();
            String couponCode = couponDetails.get(i).getCouponCode();
            couponName = couponDetails.get(i).getName();
            String createdDate = couponDetails.get(i).getCreatedDate();
            String expDate = "VALID TILL " + couponDetails.get(i).getExpiryDate();


            String refund_Status = couponDetails.get(i).getRefund_Status();
            String refundStatusDesc = couponDetails.get(i).getRefund_Status_Desc();
            String couponType = couponDetails.get(i).getCOUPON_TYPE();
            Contacts couponContact = new Contacts(price, "LUXURY STAY VOUCHER", expDate, couponCode, couponName, createdDate, refund_Status, refundStatusDesc,couponType);
            // The count uses refund status alone, so a coupon with status "N" and description "Y"
            // is counted yet placed in the inactive group.
            if (refund_Status.equalsIgnoreCase("N")) {
                validCouponCount++;
            }

            couponContact.setprice(price);
            couponContact.sethoteltype("LUXURY STAY VOUCHER");
            couponContact.setvaiddate(expDate);
            couponContact.setcoupon_code(couponCode);
            couponContact.setname(couponName);
            couponContact.setcreate_date(createdDate);

            couponContact.setrefundstatus(refund_Status);
            couponContact.setrefund_desc(refundStatusDesc);

            couponContact.setcoupontype(couponType);

            // A coupon is inactive when its status is "R" or its description is "Y"; every other
            // combination counts as active.
            if (refund_Status.equalsIgnoreCase("R") || refundStatusDesc.equalsIgnoreCase("Y")) {
                inactiveCoupons.add(couponContact);
            } else {
                activeCoupons.add(couponContact);
            }


        }
        couponItems.addAll(activeCoupons);
        couponItems.addAll(inactiveCoupons);
        couponAdapter = new ContactAdatper(this, R.layout.coupons_item,
                couponItems);

        couponListView.setAdapter(couponAdapter);

        // With no purchased coupons, both the list and the top button row are hidden and the
        // button offers a first purchase.
        if (couponDetails.size() == 0) {
            couponListView.setVisibility(View.GONE);
            topButtonView.setVisibility(View.GONE);
            buyButton.setText("Buy Voucher(s)");
        } else {
            topButtonView.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.VISIBLE);
            buyButton.setText("Buy more Voucher(s)");
        }
    }

    /**
     * Shows the dialog only if it is not already visible, so a second request does not show it
     * twice.
     */
    private static void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Copies each redeemed holder into a Re_Coupons item. bookedOn goes into setC_date and the
     * city name into setDestination.
     */
    private void showRedeemCoupons() {
        couponsList = new ArrayList<Re_Coupons>();
        for (int i = 0; i < redeemedCouponDetails.size(); i++) {

            String id = redeemedCouponDetails.get(i).getId();
            String couponCode = redeemedCouponDetails.get(i).getCouponCode();
            String bookedOn = redeemedCouponDetails.get(i).getBookedOn();
            String cityName = redeemedCouponDetails.get(i).getCityName();
            int feedBackStatus = redeemedCouponDetails.get(i).getFeedBackStatus();
            String createdDate = redeemedCouponDetails.get(i).getCreatedDate();
            String expDate = redeemedCouponDetails.get(i).getExpiryDate();
            String bookedOnDate = redeemedCouponDetails.get(i).getBookedOnDate();

            String hotelName = redeemedCouponDetails.get(i).getHOTEL_NAME();
            String address = redeemedCouponDetails.get(i).getADDRESS();
            String state = redeemedCouponDetails.get(i).getSTATE();
            int postalCode = redeemedCouponDetails.get(i).getPIN();
            String stayDate = redeemedCouponDetails.get(i).getStayDate();

            Re_Coupons couponContact = new Re_Coupons(id , couponCode, bookedOn, cityName, feedBackStatus, createdDate, expDate,bookedOnDate,hotelName,address,state,postalCode,stayDate);
            couponContact.setc_id(id);
            couponContact.setC_code(couponCode);
            couponContact.setC_date(bookedOn);
            couponContact.setDestination(cityName);
            couponContact.setFeedBackStatus(feedBackStatus);
            couponContact.setCreate_date(createdDate);
            couponContact.setExpirydate(expDate);
            couponContact.setBookondate(bookedOnDate);

            couponContact.setHotelname(hotelName);
            couponContact.setAddress(address);
            couponContact.setState(state);
            couponContact.setPin(postalCode);
            couponContact.setStaydate(stayDate);

            couponsList.add(couponContact);
        }
        couponDetails.size();

        // Concatenation turns the int into a String; TextView.setText(int) would treat the number
        // as a resource id.
        txt_couponTittle.setText("" + validCouponCount);
        // An empty redeemed list leaves the button text as earlier steps set it; any redeemed
        // coupon sets it to "Buy more".
        if (redeemedCouponDetails.size() == 0) {

        } else {
            buyButton.setText("Buy more Voucher(s)");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // onBackPressed already plays the right-slide transition, and it is applied again here
            // before the item is reported as handled.
            case android.R.id.home: {
                onBackPressed();

                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reloads all coupon data whenever the helper's data equals "Share". The value is not cleared
     * here, so each resume while it stays "Share" sends another request.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("Maninc" , "fragment");
        String data = genralHelper.data;
        if (data != null ){
            if(data.equals("Share")){
                getCouponDetail();
            }
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i of one matches index i of the
     * other; addFragment is the only place they grow, which keeps them the same length.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList != null ? mFragmentList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // The position is used directly as a list index; positions run from 0 to getCount() -
            // 1.
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
