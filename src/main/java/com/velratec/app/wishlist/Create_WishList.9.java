package com.velratec.app.wishlist;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.app.coupons.Buy_Gift_a_Stay_Coupons;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.rey.material.widget.CheckBox;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Create_WishList extends Fragment {

    private TextView txtHeaderTitle, txtMaxVoucher;

    View rootView;

    int selectedIndex = 0;
    EditText edtVoucherCode;
    TextView statusView;

    EditText edtCouponName;
    String cachedCoupon;

    BuyVoucherDialog buyVoucherDialog;

    TextView newTextView2;

    private CheckBox checkbox;

    TextView selectedDaysText;

    String[] couponCodes;

    /**
     * The room count is kept as a string because it is passed as text to the city-wide inventory
     * request.
     */
    String roomCount = "1";

    TextView lblCityArea;
    private TextView txt_citySurcharge;

    private RelativeLayout rl_room, rl_familyStay, rl_cityArea, rl_prefDest, rl_wishType;
    RelativeLayout leftLayout, centerLayout, rightLayout;

    private Button btn_saveCity;

    String checkInDate, checkOutDate;

    private LinearLayout ll_destination_based_inner, ll_inner;

    TextView familyStayText, checkInDateText, checkOutText;

    private CheckBox check_familyStay;
    private RadioGroup rgPreferedDate;
    private RelativeLayout rl_date,rl_week, rl_month, rl_year, rl_specialDay;

    private MaterialSpinner spin_coupon,spin_destination,spin_cityArea,spin_specialDay,spin_year,spin_month,spin_week,spin_date;

    RadioButton dateRadio, weekRadio, monthRadio,radioWeek;
    private android.widget.CheckBox chkFamilyStay;
    private AutoCompleteTextView  autoComptxt_prefDest;

    private ProgressDialog pDialog;
    private GeneralHelper genralHelper;
    /**
     * The defaults act as "nothing chosen" markers: "-All-" means no coupon, which btn_saveCity
     * rejects, and "0" means no destination, which btnLogin rejects.
     */
    private String CouponCode = "-All-", CityID = "0", ZoneID = "0";
    private ImageView imgPlus, imgMinus;
    Calendar calendar;
    int dayOfMonth, currentYear, monthOfYear;

    Intent intent;

    private Context myContext;

    private String fromDate, toDate, hotel_id, mCityName, currentDate = "";
    String areaCode, currentSelection;
    private boolean mBoolean;
    TextView lblCheckIn;
    private Button btnLogin;
    private LinearLayout w2;
    LinearLayout guaranteeContainer;

    TextView guaranteeNote;
    TextView guaranteeLabel;
    /**
     * These fields are static, so every instance of this fragment shares them and a value set on
     * one screen carries over to the next.
     */
    public static int contentMode = 1, modifyCheck = 0;
    LinearLayout llWishTwo;
    private TextView txtRoom;

    ContentDescriptionDialog contentDescriptionDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.create_wishlist_for_start, container, false);

        rl_date = (RelativeLayout) rootView.findViewById(R.id.rl_date);
        rl_week = (RelativeLayout) rootView.findViewById(R.id.rl_week);
        rl_month = (RelativeLayout) rootView.findViewById(R.id.rl_month);
        rl_year = (RelativeLayout) rootView.findViewById(R.id.rl_year);
        rl_specialDay = (RelativeLayout) rootView.findViewById(R.id.rl_specialDay);

        statusView = (TextView) rootView.findViewById(R.id.status);
        // guaranteeLabel and statusView point to the same view, so the click listener set on
        // statusView also fires for guaranteeLabel.
        guaranteeLabel = (TextView) rootView.findViewById(R.id.status);
        guaranteeNote = (TextView) rootView.findViewById(R.id.t1);
        newTextView2 = (TextView) rootView.findViewById(R.id.newtext2);
        guaranteeContainer = (LinearLayout) rootView.findViewById(R.id.linear_status);
        ll_inner = (LinearLayout) rootView.findViewById(R.id.ll_inner);
        ll_destination_based_inner = (LinearLayout) rootView.findViewById(R.id.ll_destination_based_inner);
        checkbox = (CheckBox) rootView.findViewById(R.id.opt);
        txtHeaderTitle = (TextView) rootView.findViewById(R.id.header_title);
        txtMaxVoucher = (TextView) rootView.findViewById(R.id.max_voucher);
        // edtCouponName holds the check-in date text and edtVoucherCode the check-out date text.
        // btnLogin reads both back as fromDate and toDate.
        edtCouponName = (EditText) rootView.findViewById(R.id.start_date);
        edtVoucherCode = (EditText) rootView.findViewById(R.id.end_date);
        selectedDaysText = (TextView) rootView.findViewById(R.id.text);
        llWishTwo = (LinearLayout) rootView.findViewById(R.id.w2);
        spin_coupon = (MaterialSpinner) rootView.findViewById(R.id.spin_coupon);
        spin_destination = (MaterialSpinner) rootView.findViewById(R.id.spin_destination);
        spin_cityArea = (MaterialSpinner) rootView.findViewById(R.id.spin_cityArea);
        chkFamilyStay = (android.widget.CheckBox) rootView.findViewById(R.id.familyStay);
        imgPlus = (ImageView) rootView.findViewById(R.id.plus);
        imgMinus = (ImageView) rootView.findViewById(R.id.minus);
        txtRoom = (TextView) rootView.findViewById(R.id.noofrooms);

        Date date = new Date();
        calendar = Calendar.getInstance();
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        monthOfYear = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        Date d = calendar.getTime();
        // The date is shown as a two-digit day, a short month name and a four-digit year. The
        // month name depends on the default locale.
        checkInDate = new SimpleDateFormat("dd MMM yyyy").format(d).toString();
        edtCouponName.setText(checkInDate);


        Date date1 = new Date();
        Calendar calendar1 = Calendar.getInstance();
        dayOfMonth = calendar1.get(Calendar.DAY_OF_MONTH);
        monthOfYear = calendar1.get(Calendar.MONTH);
        currentYear = calendar1.get(Calendar.YEAR);
        calendar1.setTime(date1);

        // Check-out defaults to one day after check-in. Calendar.add rolls the month and year
        // over, so the last day of a month moves to the first of the next.
        calendar1.add(Calendar.DATE, Integer.parseInt("1"));
        Date d1 = calendar1.getTime();
        checkOutDate = new SimpleDateFormat("dd MMM yyyy").format(d1).toString();
        edtVoucherCode.setText(checkOutDate);



        // Both branches set contentMode to 2 and request the terms for the first coupon. Only a
        // checked box shows the guarantee panel. If couponCodes is still null or empty, the
        // exception is caught before the panel is shown.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isChecked()) {
                    contentMode = 2;
                    try {
                        getOptTerm(couponCodes[0]);
                        guaranteeContainer.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    System.out.println("Checked");
                } else {
                    contentMode = 2;
                    try {
                        getOptTerm(couponCodes[0]);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }

        });

        rgPreferedDate = (RadioGroup) rootView.findViewById(R.id.rg_wishtype);
        dateRadio = (RadioButton) rootView.findViewById(R.id.date);
        weekRadio = (RadioButton) rootView.findViewById(R.id.week);
        monthRadio = (RadioButton) rootView.findViewById(R.id.month);
        radioWeek = (RadioButton) rootView.findViewById(R.id.special);

        spin_specialDay = (MaterialSpinner) rootView.findViewById(R.id.spin_specialDay);
        spin_year = (MaterialSpinner) rootView.findViewById(R.id.spin_year);
        spin_month = (MaterialSpinner) rootView.findViewById(R.id.spin_month);
        spin_week = (MaterialSpinner) rootView.findViewById(R.id.spin_week);
        spin_date = (MaterialSpinner) rootView.findViewById(R.id.spin_date);

        check_familyStay = (CheckBox) rootView.findViewById(R.id.check_familyStay);

        btnLogin = (Button) rootView.findViewById(R.id.btnLogin);

        rl_room = (RelativeLayout) rootView.findViewById(R.id.rl_room);
        rl_familyStay = (RelativeLayout) rootView.findViewById(R.id.rl_familyStay);
        rl_cityArea = (RelativeLayout) rootView.findViewById(R.id.rl_cityArea);
        rl_prefDest = (RelativeLayout) rootView.findViewById(R.id.rl_prefDest);
        rl_wishType = (RelativeLayout) rootView.findViewById(R.id.rl_wishType);

        familyStayText = (TextView) rootView.findViewById(R.id.txt_familyStay);
        lblCityArea = (TextView) rootView.findViewById(R.id.txt_wishType);
        lblCheckIn = (TextView) rootView.findViewById(R.id.txt_room);
        checkInDateText = (TextView) rootView.findViewById(R.id.checkdatetext);
        checkOutText = (TextView) rootView.findViewById(R.id.checkouttext);

        btn_saveCity = (Button) rootView.findViewById(R.id.btn_saveCity);
        autoComptxt_prefDest  = (AutoCompleteTextView) rootView.findViewById(R.id.autoComptxt_prefDest);

        txt_citySurcharge = (TextView) rootView.findViewById(R.id.txt_citySurcharge);


        Calendar mcurrentDate = Calendar.getInstance();

        // The toolbar is assumed to belong to MainActivity and to have a RelativeLayout at child
        // index 1. That child is hidden for users who are not logged in.
        RelativeLayout childAt = (RelativeLayout) ((MainActivity) getActivity()).mToolbar.getChildAt(1);

        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH counts from 0, so one is added before formatting. For example, the third
        // month is read as 2 and written as 3.
        currentDate = mYear + "-" + setDateFormat((mMonth + 1) + "") + "-" + setDateFormat(mDay + "");


        System.out.println("current_date--" + currentDate);


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date sourceDate = null;

        Calendar c = Calendar.getInstance();
        try {
            sourceDate = sdf.parse("2011-10-08");
            c.setTime(sourceDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        c.add(Calendar.DATE, 1);
        sdf = new SimpleDateFormat("yyyy-MMM-dd");
        String newDateStr = sdf.format(c.getTime());

        initLists();

        check_familyStay.setVisibility(View.VISIBLE);

        myContext = this.getActivity();
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);
        intent = getActivity().getIntent();

        // An empty stored UserId counts as not logged in. In that case the coupon list is never
        // requested, so couponCodes stays unset.
        if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {

            Toast.makeText(getActivity().getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
            childAt.setVisibility(View.GONE);
        } else {
            childAt.setVisibility(View.VISIBLE);
            getCouponList();
        }

        Calendar c1 = Calendar.getInstance();
        currentYear = c1.get(Calendar.YEAR);
        monthOfYear = c1.get(Calendar.MONTH);
        dayOfMonth = c1.get(Calendar.DAY_OF_MONTH);


        edtCouponName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });


        edtVoucherCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate1();
            }
        });

        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopUp2();
            }
        });

        guaranteeNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopUp2();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fromDate = edtCouponName.getText().toString().trim();
                toDate = edtVoucherCode.getText().toString().trim();

                mCityName = spin_destination.getSelectedItem().toString().trim();

                Log.i("the value of the count11111111", "" + selectedIndex);

                // A booking is blocked once the server's wishlist count for the voucher reaches
                // 20, unless modifyCheck is nonzero. The count is whatever returnCountOfWishList
                // last stored, so it stays at 0 until that response arrives.
                if (selectedIndex >= 20 && modifyCheck == 0) {
                    Toast.makeText(myContext, "Wishes for one Voucher are limited to Five Only, Please either Buy More Voucher or select another voucher. ", Toast.LENGTH_SHORT).show();

                } else {
                    // The checks run in a fixed order: destination chosen, then area (only when
                    // the area row is shown), then family-stay terms. The first failure shows its
                    // toast and nothing is sent.
                    if(CityID.equals("0")){
                        Toast.makeText(getActivity().getApplicationContext(), "Please select Destination", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        if(rl_cityArea.getVisibility()==View.VISIBLE&&ZoneID.equals("-1")){
                            Toast.makeText(getActivity().getApplicationContext(), "Please select area", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            if (check_familyStay.isChecked()) {
                                Toast.makeText(myContext, "Please wait...", Toast.LENGTH_SHORT).show();
                                    // mBoolean chooses between one hotel's inventory, keyed by
                                    // hotel_id and the check-in date only, and the city-wide
                                    // search, which also takes the check-out date and room count.
                                    if (mBoolean) {
                                        loadInventoryOfHotel(hotel_id, fromDate);
                                    } else {
                                        loadInventoryOfHotelCitywise(CityID, fromDate, toDate, roomCount);
                                    }

                            } else
                                Toast.makeText(getActivity().getApplicationContext(), "Please accept terms of family booking!", Toast.LENGTH_SHORT).show();
                        }
                    }


                    // modifyCheck is cleared after every attempt that passes the count limit, even
                    // when a later check failed. The next tap is then subject to the limit again.
                    modifyCheck = 0;
                }


            }
        });


        btn_saveCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving a city needs a coupon chosen first, then non-empty text in the
                // destination field. Whitespace-only text counts as non-empty.
                if (CouponCode.equals("-All-")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please select coupon code", Toast.LENGTH_SHORT).show();
                } else if (autoComptxt_prefDest != null && !autoComptxt_prefDest.getText().toString().equalsIgnoreCase(""))
                    getSaveCity(jsonFormat_saveCity());
                else {
                    check_familyStay.setVisibility(View.VISIBLE);

                    Toast.makeText(getActivity().getApplicationContext(), " City is not valid.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Footer Menu
        leftLayout = (RelativeLayout) rootView.findViewById(R.id.left);
        centerLayout = (RelativeLayout) rootView.findViewById(R.id.center);
        rightLayout = (RelativeLayout) rootView.findViewById(R.id.right);

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myContext, Buy_Gift_a_Stay_Coupons.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                GeneralHelper.data = "news_letter";
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                GeneralHelper.data = "FootertoSearch";
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true marks the home button as handled, so the menu event goes no further.
            case android.R.id.home: {
                onBackPressed();
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void returnCountOfWishList(final String couponName) {
        String rat = null;
        try {

            // The coupon name is trimmed but not URL-encoded before being appended to the query
            // string.
            rat = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Wishlist/CheckWishlistMobile" + "?couponCode=" + couponName.trim();

        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("great" + rat);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, rat, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println("great" + response);
                try {
                    JSONObject jsonObj = new JSONObject();


                    JSONArray jsonArray = new JSONArray(response);



                    jsonObj.put("WishListCount", jsonArray);

                    // The response is a JSON array, and each element overwrites selectedIndex, so
                    // the last element's WishListCount wins. A missing key or a non-numeric value
                    // stops the loop and leaves the earlier value in place.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        cachedCoupon = c
                                .getString("WishListCount");


                        Log.e("response TAG", "Login Response: " + cachedCoupon);


                        System.out.println("great" + cachedCoupon);
                        selectedIndex = Integer.parseInt(cachedCoupon);
                        Log.i("the value of the count is 666666666", "" + selectedIndex);
                    }
                } catch (final Exception e) {
                    Log.e("Json Error", "Error: " + e.toString());
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // There is a 20-second timeout with zero retries: a slow request fails once and is not
        // sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued under the tag "req_login", which is the handle used to cancel it
        // from the shared queue.
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");
    }

    /**
     * This is a plain holder for one coupon's code and its two dates, all kept as strings.
     */
    class DataHolder_Family_Coupon {
        String couponCode, createdDate, expiryDate;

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


    }

    /**
     * This is a plain holder for a special day's name and its date string.
     */
    class DataHolder_Special_Day {
        String eventName, eventDate;

        public String getEventName() {
            return eventName;
        }

        public String getEventDate() {
            return eventDate;
        }


        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setEventDate(String eventDate) {
            this.eventDate = eventDate;
        }


    }

}
