package com.velratec.app.wishlist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.app.coupons.Buy_Gift_a_Stay_Coupons;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.velratec.utils.MaterialListView;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.ImageButton;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateWish extends AppCompatActivity {
    /**
     * One progress dialog is shared by every request. showDialog and hideDialog test isShowing, so
     * overlapping requests never stack dialogs; the first response to arrive hides it even if
     * other requests are still pending.
     */
    private ProgressDialog pDialog;

    TextView titleView;

    private TextView txt_citySurcharge;

    private RelativeLayout rl_date, rl_week, rl_room;
    private MaterialSpinner spin_cityArea,
            spin_coupon, spin_wishType, spin_destination, spin_specialDay, spin_year, spin_week, spin_month, spin_date, spin_familyStay;

    private LinearLayout ll_inner;

    private ArrayList<DataHolder_CityArea> arrayList_cityArea;
    private DataHolder_CityArea dataHolder_cityArea;

    private ArrayList<DataHolder> arrayList_cityName;
    private DataHolder dataHolder;

    private ArrayList<DataHolder_PrefDest> arrayList_prefcityName;
    private DataHolder_PrefDest dataHolder_prefDest;

    private ArrayList<DataHolder_Coupon> arrayList_coupon;
    private DataHolder_Coupon dataHolder_coupon;

    private ArrayList<DataHolder_Family_Coupon> arrayList_family_coupon;
    private DataHolder_Family_Coupon dataHolder_family_coupon;

    private ArrayList<DataHolder_Special_Day> arrayList_special_day;
    private DataHolder_Special_Day dataHolder_special_day;

    private ArrayList<DataHolder_Modified> arrayList_modified_wishlist;
    private DataHolder_Modified dataHolder_modified;

    private ArrayList<DataHolder_Modified> arrayList_destination_based_wishlist;
    private LinearLayout ll_destination_based_inner;
    private ArrayList<String> wishList;
    private CheckBox check_familyStay;
    private Button btnLogin, btn_saveCity;

    RelativeLayout leftLayout, rightLayout, centerLayout;

    private ArrayList<String> yearList;
    private ArrayList<String> dateList;
    private ArrayList<String> monthList;
    private ArrayList<String> weekList;

    private ArrayList<String> couponList;
    private ArrayList<String> cityNameList;
    private ArrayList<String> cityAreaList;

    private ArrayList<String> specialDayList;

    /**
     * "-All-" is the sentinel for "no voucher chosen". The coupon spinner writes it back on
     * position 0, both buttons refuse to continue while it is set, and getModified_Wishlist picks
     * its endpoint by it.
     */
    private String CouponCode = "-All-";
    /**
     * "0" means no destination. showCityList defaults it to the first city, the destination
     * spinner and the preferred-destination lookups overwrite it, and the submit and save-city
     * buttons reject "0". jsonFormat parses it with Integer.parseInt, so it must stay a decimal
     * string.
     */
    private String CityID = "0";
    /**
     * Zone of the chosen city area; "0" stands for the "All" entry at spinner position 0 and is
     * also the value after a city's areas load.
     */
    private String ZoneID = "0";
    /**
     * Today as zero-padded yyyy-MM-dd, set once in onCreate. The fixed width is what lets
     * selectCoupon compare dates with String.compareTo.
     */
    private String currentDate = "";
    /**
     * Latest wish count returned by returnCountOfWishList for the selected voucher. The submit
     * button refuses when it is 5 or more and modifyCheck is 0.
     */
    int wishlistCount = 0;
    Intent intent;
    /**
     * Year, month and day parts of the voucher's usable window, filled by selectCoupon. They stay
     * null until a real voucher is chosen; the year and month listeners read them only when
     * check_couponAllStatus is not 1.
     */
    private String[] splited_startDate, splited_endDate;

    /**
     * Taken from the PRF_DEST_ID extra in setupCouponSpinner and sent unchanged by jsonFormat; 0
     * when the extra is absent.
     */
    private int Prf_Dest_id = 0;
    /**
     * Taken from the WISHLIST_ID extra in setupCouponSpinner and sent by jsonFormat; 0 when the
     * extra is absent.
     */
    private int Wishlist_ID = 0;
    /**
     * Copied from the chosen voucher by selectCoupon and reset to "0" when position 0 is chosen.
     * jsonFormat parses each with Integer.parseInt, so they must hold decimal strings.
     */
    String couponYear = "0", couponMonth = "0", couponDay = "0", couponStatus = "0";

    /**
     * The date parts the wish is stored against, as strings. "0" means not chosen; the submit
     * button checks each one only while its row is visible.
     */
    String selectedYear = "0", selectedMonth = "0", selectedWeek = "0", selectedDay = "0";

    /**
     * Sent as FamilyStay in the wish payload.
     */
    String familyStayFlag = "N";

    /**
     * Number of coupons the family dialog must collect. Because family_couponList always starts
     * with the current voucher, the default 1 is already met before anything is ticked.
     */
    String roomCount = "1";

    /**
     * Sent as SelectedWishType in every wish payload.
     */
    private int SelectedWishType = 3;


    private Context myContext;
    private GeneralHelper genralHelper;

    private ArrayList<String> roomList;
    private ArrayList<String> stayTypeList;

    /**
     * Decides two things in getAllCity: the query flag in the URL and, when the response arrives,
     * whether it fills the destination spinner (true) or the preferred-destination autocomplete
     * (false). The value is read at response time, not at request time.
     */
    private Boolean IsHotelMappedCity = true;
    /**
     * Year, month and day currently shown in the spinners, used to compute day counts and week
     * labels. They differ from the selected* fields, which are what gets sent.
     */
    private String dropDown_selectedYear = "", dropDown_selectedMonth = "", dropDown_selectedDay = "";
    private RelativeLayout rl_familyStay, rl_prefDest;
    /**
     * Comma-joined codes of the family coupons, rebuilt in CityListDialog just before the wish is
     * posted.
     */
    private String SelectedCouponList = "";
    /**
     * State of the rooms-availability checkbox in the family dialog, sent as
     * NotifyForEntireFamily.
     */
    private Boolean NotifyForEntireFamily = false;

    private AutoCompleteTextView autoComptxt_prefDest;
    private ArrayList<String> prefDestList;
    /**
     * 1 while no real voucher is chosen (coupon spinner at position 0 or -1); each setup method
     * then replaces its list with one blank entry and disables its spinner. Choosing a real
     * voucher sets it back to 0 and re-enables the spinners.
     */
    private int check_couponAllStatus = 0;
    /**
     * Coupon codes ticked in the family dialog. MyBaseAdapter's constructor recreates it with
     * CouponCode as the first entry, so the current voucher always counts toward roomCount.
     */
    private ArrayList<String> family_couponList;
    private RelativeLayout rl_cityArea, rl_wishType, rl_specialDay, rl_month, rl_year;
    /**
     * Replaced by every openPopUp call; the dialog's own click handlers dismiss whatever instance
     * this field holds.
     */
    CityListDialog cityListDialog;


    /**
     * Fetches every city and routes the JSON array by IsHotelMappedCity: true fills the
     * destination spinner through showCityList, false fills the preferred-destination autocomplete
     * through showPrefCityList. Callers set the flag right before calling. A JSON parse failure or
     * a network error only shows a toast.
     */
    private void getAllCity() {
        pDialog.setMessage("Loading...");
        showDialog();
        String urldisplay = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/SearchHotelApi/GetAllCity?IsHotelMappedCity="
                + IsHotelMappedCity;

        Request request = new StringRequest(Request.Method.GET, urldisplay,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // The dialog is hidden before parsing, so a parse failure does not leave
                        // it on screen.
                        hideDialog();

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            // The flag is read here, when the response arrives, so changing it
                            // while the request is in flight sends the data to the other list.
                            if (IsHotelMappedCity) {

                                showCityList(jsonArray);
                            } else {
                                showPrefCityList(jsonArray);
                            }


                        } catch (JSONException e) {
                            // JSON error
                            hideDialog();
                            e.printStackTrace();
                            Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext,
                        "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        // Adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The policy set above gives a 20-second timeout with zero retries, so the request is sent
        // exactly once. The "req_login" tag is shared by most requests here.
        AppController.getInstance().addToRequestQueue(request, "req_login");
    }

    /**
     * Loads the areas of one city and hands them to parse_cityArea_list. setupDestinationSpinner
     * calls it on every setup and on every destination pick, so the area spinner always follows
     * the latest CityID.
     */
    private void getAreaByCity(String cityID) {
        pDialog.setMessage("Loading...");
        showDialog();
        String urldisplay = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/SearchHotelApi/GetAreaByCity?Cityid="
                + cityID;

        Request request = new StringRequest(Request.Method.GET, urldisplay,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        hideDialog();

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            parse_cityArea_list(jsonArray);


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
                Toast.makeText(myContext,
                        "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        // Adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request, "req_login");
    }

    /**
     * Requests the user's vouchers using the UserId stored in preferences; showCouponList builds
     * the coupon spinner from the reply. onCreate starts this chain, and getModified_Wishlist
     * repeats it after drawing the history.
     */
    private void getCouponList() {
        pDialog.setMessage("Loading...");
        showDialog();
        String urldisplay = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/Wishlist/GetUserCouponsListApp?userid="
                + genralHelper.loadPreferences("UserId").toString();
        Log.e("My Coupon list Url--", urldisplay);
        Request request = new StringRequest(Request.Method.GET, urldisplay,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        hideDialog();

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            showCouponList(jsonArray);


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
                Toast.makeText(myContext,
                        "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        // Adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request, "req_login");
    }

    /**
     * Asks which of the user's coupons are valid on the selected date, then shows them through
     * showFamily_CouponList. The searchDate is built from raw selected* strings: day values come
     * from dateList entries made with i + "", so day 5 is sent as "5", not "05".
     */
    private void getFamily_CouponList() {
        pDialog.setMessage("Loading...");
        showDialog();
        String urldisplay = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/SearchHotelApi/GetAppUserValidCouponList?userid="
                + genralHelper.loadPreferences("UserId").toString()
                + "&searchDate=" + selectedYear + "-" + selectedMonth + "-" + selectedDay;

        Request request = new StringRequest(Request.Method.GET, urldisplay,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        hideDialog();

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            showFamily_CouponList(jsonArray);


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
                Toast.makeText(myContext,
                        "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        // Adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request, "req_login");
    }

    /**
     * Returns the number of days in the given month as a string, such as "29" for month 2 of a
     * leap year or "30" for month 4.
     */
    private String getMaxDate(int month, int year) {
        String maxDate = "0";

        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 first so that changing the month cannot overflow: on the 31st,
        // switching to a 30-day month would otherwise roll into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so the 1-based month is lowered by one here.
        calendar.set(Calendar.MONTH, month - 1);
        // getActualMaximum respects leap years, so February gives 28 or 29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        Date m = calendar.getTime();
        String monthString = new SimpleDateFormat("yyyy-MM-dd").format(m);

        // Index 2 of the yyyy-MM-dd split is the day, which for the last day of a month is always
        // two digits.
        maxDate = monthString.split("-")[2];

        return maxDate;
    }

    /**
     * Loads wish history: with a voucher chosen, for that code; with "-All-", everything for the
     * stored user. The rows are drawn by showModified_WishList, and only after successful parsing
     * is the voucher list fetched again.
     */
    private void getModified_Wishlist() {
        pDialog.setMessage("Loading...");
        showDialog();

        String urldisplay = "";
        if (!CouponCode.equalsIgnoreCase("-All-")) {
            urldisplay = VelraTecUrls.VELRATEC_DOMAIN_STRING
                    + "/api/Wishlist/GetWishlistHistory?CouponCode="
                    + CouponCode;
        } else {
            urldisplay = VelraTecUrls.VELRATEC_DOMAIN_STRING
                    + "/api/Wishlist/GetAllWishPrefListByUserHistory?UserId="
                    + genralHelper.loadPreferences("UserId").toString();
        }

        Request request = new StringRequest(Request.Method.GET, urldisplay,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        hideDialog();

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            showModified_WishList(jsonArray);

                            getCouponList();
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
                Toast.makeText(myContext,
                        "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        // Adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request, "req_login");
    }

    /**
     * Converts a three-letter month abbreviation, in any letter case, to a two-digit string, so
     * "mar" gives "03". Anything it does not recognise, including "DEC", falls through to "12". It
     * parses the middle token of special-day dates.
     */
    private String getMonthFormat(String month) {
        String monthInteger = "0";

        if (month.equalsIgnoreCase("JAN")) {
            monthInteger = "01";
        } else if (month.equalsIgnoreCase("FEB")) {
            monthInteger = "02";
        } else if (month.equalsIgnoreCase("MAR")) {
            monthInteger = "03";
        } else if (month.equalsIgnoreCase("APR")) {
            monthInteger = "04";
        } else if (month.equalsIgnoreCase("MAY")) {
            monthInteger = "05";
        } else if (month.equalsIgnoreCase("JUN")) {
            monthInteger = "06";
        } else if (month.equalsIgnoreCase("JUL")) {
            monthInteger = "07";
        } else if (month.equalsIgnoreCase("AUG")) {
            monthInteger = "08";
        } else if (month.equalsIgnoreCase("SEP")) {
            monthInteger = "09";
        } else if (month.equalsIgnoreCase("OCT")) {
            monthInteger = "10";
        } else if (month.equalsIgnoreCase("NOV")) {
            monthInteger = "11";
        } else {
            monthInteger = "12";
        }

        return monthInteger;
    }

    /**
     * Converts a full English month name, in any letter case, to a two-digit string, so "October"
     * gives "10". Any other text yields "12". Its inputs are monthList entries, which come from
     * getMonth.
     */
    private String getMonthFrom_StringToInt(String month) {
        String monthInteger = "0";

        if (month.equalsIgnoreCase("January")) {
            monthInteger = "01";
        } else if (month.equalsIgnoreCase("February")) {
            monthInteger = "02";
        } else if (month.equalsIgnoreCase("March")) {
            monthInteger = "03";
        } else if (month.equalsIgnoreCase("April")) {
            monthInteger = "04";
        } else if (month.equalsIgnoreCase("May")) {
            monthInteger = "05";
        } else if (month.equalsIgnoreCase("June")) {
            monthInteger = "06";
        } else if (month.equalsIgnoreCase("July")) {
            monthInteger = "07";
        } else if (month.equalsIgnoreCase("August")) {
            monthInteger = "08";
        } else if (month.equalsIgnoreCase("September")) {
            monthInteger = "09";
        } else if (month.equalsIgnoreCase("October")) {
            monthInteger = "10";
        } else if (month.equalsIgnoreCase("November")) {
            monthInteger = "11";
        } else {
            monthInteger = "12";
        }

        return monthInteger;
    }

    /**
     * Posts the preferred-destination payload. On status SUCCESS it shows the server message and
     * clears the autocomplete field; on FAIL it only shows the message; any other status does
     * nothing.
     */
    private void getSaveCity(JSONObject jsonObject) {


        pDialog.setMessage("Loading...");
        showDialog();
        String urldisplay = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/Wishlist/SaveCityRequest";

        Request request = new JsonObjectRequest(Request.Method.POST,
                urldisplay, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        hideDialog();

                        try {
                            // getString throws when a key is missing; the catch below only prints
                            // the stack trace, so the user sees no toast in that case.
                            String errorMessage = response.getString("errorMessage");
                            String status = response.getString("status");
                            if (status.equals("SUCCESS")) {
                                Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
                                autoComptxt_prefDest.setText("");
                            } else if (status.equals("FAIL")) {
                                Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Requests the user's special dates for the current CouponCode and passes them to
     * showSpecialDay. No retry policy is set here, so Volley's default policy applies.
     */
    private void getSpecialDay() {
        pDialog.setMessage("Loading...");
        showDialog();
        String urldisplay = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/Wishlist/GetAllSpecialDate?userID="
                + genralHelper.loadPreferences("UserId").toString()
                + "&couponCode=" + CouponCode;

        StringRequest request = new StringRequest(Request.Method.GET, urldisplay,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        hideDialog();

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            showSpecialDay(jsonArray);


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
                Toast.makeText(myContext,
                        "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        // Adding request to request queue

        AppController.getInstance().addToRequestQueue(request, "req_login");
    }

    /**
     * Binds specialDayList to its spinner and, on each pick, splits that event's date on spaces
     * into day, month abbreviation and year. For example, tokens 5, MAR and a year give
     * selectedDay "5", selectedMonth "03" and that year.
     */
    private void getSpecialDaySpinner() {

        ArrayAdapter<String> aa = new ArrayAdapter<String>(myContext,
                R.layout.row_spn, specialDayList);
        aa.setDropDownViewResource(R.layout.row_spn_dropdown);
        spin_specialDay.setAdapter(aa);

        spin_specialDay.setSelection(0);
        spin_specialDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {

                // -1 is treated as no selection, and the selected* values are then left as they
                // were.
                if (position != -1) {
                    String[] splited = arrayList_special_day.get(position).getEventDate().split(" ");
                    selectedDay = splited[0];
                    selectedMonth = getMonthFormat(splited[1]);
                    selectedYear = splited[2];

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Posts the finished wish. On SUCCESS it shows the server message and finishes the activity;
     * on FAIL it only shows the message and keeps the screen open for another try.
     */
    private void getWishList(JSONObject jsonObject) {


        pDialog.setMessage("Loading...");
        showDialog();
        String urldisplay = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/Wishlist/CreateWishlistMobile";

        Request request = new JsonObjectRequest(Request.Method.POST,
                urldisplay, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        hideDialog();

                        try {
                            String errorMessage = response.getString("errorMessage");
                            String status = response.getString("status");
                            if (status.equals("SUCCESS")) {
                                Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (status.equals("FAIL")) {
                                Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Dismisses only if showing, so repeated calls from several callbacks are harmless.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Builds the create-wish payload from the current field values. Prf_Seq and SelectedSpecialDay
     * are always 0, CityID and RoomCount are sent as numbers, while ZoneID and the selected* parts
     * are sent as strings.
     */
    private JSONObject jsonFormat() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("Prf_Dest_id", Prf_Dest_id);
            jsonObject.put("Wishlist_ID", Wishlist_ID);
            jsonObject.put("Prf_Seq", 0);
            jsonObject.put("CouponCode", CouponCode);
            // These parseInt calls throw NumberFormatException, which the JSONException handler
            // does not catch, so each parsed field must hold a decimal integer string when the
            // wish is posted.
            jsonObject.put("CouponYear", Integer.parseInt(couponYear));
            jsonObject.put("CouponMonth", Integer.parseInt(couponMonth));
            jsonObject.put("CouponDay", Integer.parseInt(couponDay));
            jsonObject.put("CityID", Integer.parseInt(CityID));
            jsonObject.put("SelectedYear", selectedYear);
            jsonObject.put("SelectedMonth", selectedMonth);
            jsonObject.put("SelectedWeek", selectedWeek);
            jsonObject.put("SelectedDay", selectedDay);
            jsonObject.put("SelectedWishType", SelectedWishType);
            jsonObject.put("SelectedSpecialDay", 0);
            jsonObject.put("FamilyStay", familyStayFlag);
            jsonObject.put("RoomCount", Integer.parseInt(roomCount));
            jsonObject.put("NotifyForEntireFamily", NotifyForEntireFamily);
            jsonObject.put("SelectedCouponList", SelectedCouponList);
            jsonObject.put("ZoneID", ZoneID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds the save-city payload: the city chosen in the autocomplete, the stored UserId parsed
     * as an int, and today's date in yyyy-MM-dd.
     */
    private JSONObject jsonFormat_saveCity() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("CityID", Integer.parseInt(CityID));
            jsonObject.put("UserId", Integer.parseInt(genralHelper.loadPreferences("UserId")));
            jsonObject.put("CreatedDate", currentDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Creates a new family-coupon dialog each time and shows it centred on a transparent
     * background. The title feature is requested before show(), because the dialog sets its
     * content view in its own onCreate, which runs during show().
     */
    private void openPopUp() {
        cityListDialog = new CityListDialog(myContext, true, 1);
        cityListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        cityListDialog.getWindow().setGravity(Gravity.CENTER);
        cityListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = cityListDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.SimpleDialogLight;

        // The focus flags are cleared only after show(), so the dialog's fields can take focus and
        // bring up the soft keyboard.
        cityListDialog.show();
        // let the dialog take focus and bring up the keyboard
        cityListDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Rebuilds the area lists from the reply. arrayList_cityArea holds the areas themselves, and
     * cityAreaList holds their labels with "All" inserted at index 0, so spinner position p maps
     * to arrayList_cityArea index p - 1. With no areas the row is hidden and ZoneID keeps its
     * previous value.
     */
    private void parse_cityArea_list(JSONArray jsonArray) {
        arrayList_cityArea = new ArrayList<DataHolder_CityArea>();
        arrayList_cityArea.clear();

        cityAreaList = new ArrayList<String>();
        cityAreaList.clear();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                dataHolder_cityArea = new DataHolder_CityArea();
                dataHolder_cityArea.setValue(jsonArray.getJSONObject(i).getString("Value"));
                dataHolder_cityArea.setSelected(jsonArray.getJSONObject(i).getString("Selected"));
                dataHolder_cityArea.setText(jsonArray.getJSONObject(i).getString("Text"));

                arrayList_cityArea.add(dataHolder_cityArea);
                cityAreaList.add(jsonArray.getJSONObject(i).getString("Text"));
            }

            if (arrayList_cityArea.size() > 0) {
                // Each new area list starts at "All", matching spinner position 0.
                ZoneID = "0";
                cityAreaList.add(0, "All");
                rl_cityArea.setVisibility(View.VISIBLE);
                setupCityAreaSpinner();
            } else {
                rl_cityArea.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
        }
    }

    /**
     * Left-pads a one-character number with a zero: "5" becomes "05" and "12" stays "12". onCreate
     * uses it to build currentDate.
     */
    private String setDateFormat(String date) {
        String formatedValue = "";
        if (date.length() < 2) {
            formatedValue = "0" + date;
        } else {
            formatedValue = date;
        }

        return formatedValue;
    }

    /**
     * Fills the city list and its labels in the same order, then adds the label "Preferred
     * Destination not Available" after the N cities, so it sits at index N. The destination
     * listener uses that index to switch to preferred-destination mode.
     */
    private void showCityList(JSONArray jsonArray) {
        arrayList_cityName = new ArrayList<DataHolder>();
        arrayList_cityName.clear();

        cityNameList = new ArrayList<String>();
        cityNameList.clear();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                dataHolder = new DataHolder();
                dataHolder.setCityId(jsonArray.getJSONObject(i).getString("CITY_ID"));
                dataHolder.setCityName(jsonArray.getJSONObject(i).getString("CITY_NAME"));
                dataHolder.setActiveStatus(jsonArray.getJSONObject(i).getString("ACTIVE_STATUS"));
                dataHolder.setIsHotelExists(jsonArray.getJSONObject(i).getString("IsHotelExists"));

                arrayList_cityName.add(dataHolder);
                cityNameList.add(jsonArray.getJSONObject(i).getString("CITY_NAME"));
            }

            if (arrayList_cityName.size() > 0) {
                // Defaults CityID to the first city, so a wish can be submitted without touching
                // the destination spinner.
                CityID = arrayList_cityName.get(0).getCityId().toString();
            }
            cityNameList.add("Preferred Destination not Available");
            setupDestinationSpinner();
        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
        }
    }

    /**
     * Builds the voucher list and its labels in the same order and counts the entries whose label
     * is not "-All-". With one or none, the family-stay row is hidden. Each entry has its own try
     * block, so a malformed entry is left out and the rest still load.
     */
    private void showCouponList(JSONArray jsonArray) {
        arrayList_coupon = new ArrayList<DataHolder_Coupon>();
        arrayList_coupon.clear();

        couponList = new ArrayList<String>();
        couponList.clear();

        int count = 0;

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Entries labelled "-All-" are shown but not counted, so the family-stay row needs
                // at least two real vouchers.
                if (!jsonObject.getString("CouponCodeDate").toString().equalsIgnoreCase("-All-")) {
                    count++;
                }

                dataHolder_coupon = new DataHolder_Coupon();
                dataHolder_coupon.setCouponId(jsonArray.getJSONObject(i).getString("CouponId").toString());
                dataHolder_coupon.setCouponCode(jsonArray.getJSONObject(i).getString("CouponCode").toString());
                dataHolder_coupon.setCouponCodeDate(jsonArray.getJSONObject(i).getString("CouponCodeDate").toString());
                dataHolder_coupon.setCouponName(jsonArray.getJSONObject(i).getString("CouponName").toString());
                dataHolder_coupon.setCouponYear(jsonArray.getJSONObject(i).getString("CouponYear").toString());
                dataHolder_coupon.setCouponMonth(jsonArray.getJSONObject(i).getString("CouponMonth").toString());
                dataHolder_coupon.setCouponDay(jsonArray.getJSONObject(i).getString("CouponDay").toString());
                dataHolder_coupon.setCouponValidFromDate(jsonArray.getJSONObject(i).getString("CouponValidFromDate").toString());
                dataHolder_coupon.setExpiryDate(jsonArray.getJSONObject(i).getString("ExpiryDate").toString());

                arrayList_coupon.add(dataHolder_coupon);
                couponList.add(jsonObject.getString("CouponCodeDate").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (count <= 1) {
            rl_familyStay.setVisibility(View.GONE);
        }

        setupCouponSpinner();

    }

    /**
     * Parses the same wish fields as showModified_WishList and draws one row per wish into
     * ll_destination_based_inner. Each row shows the sequence, voucher, city, stay dates and
     * Family or Single; its delete button is tagged with its row index.
     */
    private void showDestinationBased_WishList(JSONArray jsonArray) {
        arrayList_destination_based_wishlist = new ArrayList<DataHolder_Modified>();
        arrayList_destination_based_wishlist.clear();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                dataHolder_modified = new DataHolder_Modified();
                dataHolder_modified.setPrf_Dest_id(jsonArray.getJSONObject(i).getString("Prf_Dest_id").toString());
                dataHolder_modified.setWishlist_ID(jsonArray.getJSONObject(i).getString("Wishlist_ID").toString());
                dataHolder_modified.setCouponCode(jsonArray.getJSONObject(i).getString("CouponCode").toString());
                dataHolder_modified.setCity_Id(jsonArray.getJSONObject(i).getString("City_Id").toString());
                dataHolder_modified.setCity_Name(jsonArray.getJSONObject(i).getString("City_Name").toString());
                dataHolder_modified.setPrf_Year(jsonArray.getJSONObject(i).getString("Prf_Year").toString());
                dataHolder_modified.setPrf_Month(jsonArray.getJSONObject(i).getString("Prf_Month").toString());
                dataHolder_modified.setPrf_From_date(jsonArray.getJSONObject(i).getString("Prf_From_date").toString());
                dataHolder_modified.setPrf_To_date(jsonArray.getJSONObject(i).getString("Prf_To_date").toString());
                dataHolder_modified.setPrf_Week(jsonArray.getJSONObject(i).getString("Prf_Week").toString());
                dataHolder_modified.setPrf_Day(jsonArray.getJSONObject(i).getString("Prf_Day").toString());
                dataHolder_modified.setPrf_Seq(jsonArray.getJSONObject(i).getString("Prf_Seq").toString());
                dataHolder_modified.setStatus(jsonArray.getJSONObject(i).getString("Status").toString());
                dataHolder_modified.setRoomCount(jsonArray.getJSONObject(i).getString("RoomCount").toString());
                dataHolder_modified.setNotifyForEntireFamily(jsonArray.getJSONObject(i).getString("NotifyForEntireFamily").toString());
                dataHolder_modified.setWishlistType(jsonArray.getJSONObject(i).getString("WishlistType").toString());
                dataHolder_modified.setModified_Date(jsonArray.getJSONObject(i).getString("Modified_Date").toString());
                dataHolder_modified.setFamilyStay(jsonArray.getJSONObject(i).getString("FamilyStay").toString());
                dataHolder_modified.setCouponStatus(jsonArray.getJSONObject(i).getString("CouponStatus").toString());

                arrayList_destination_based_wishlist.add(dataHolder_modified);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Old rows are removed first so that calling this again replaces the list instead of
        // appending to it.
        ll_destination_based_inner.removeAllViews();

        for (int i = 0; i < arrayList_destination_based_wishlist.size(); i++) {
            View view = LayoutInflater.from(myContext).inflate(R.layout.list_item_destination_based_wishlist, null);


            TextView txt_wish = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_wish);
            TextView txt_couponCode = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_couponCode);
            TextView txt_destination = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_destination);
            TextView txt_whenToStay = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_whenToStay);
            TextView txt_stayType = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_stayType);
            ImageButton ib_modify = (ImageButton) view.findViewById(R.id.ib_modify);
            ImageButton ib_delete = (ImageButton) view.findViewById(R.id.ib_delete);

            txt_wish.setText("Wish " + arrayList_destination_based_wishlist.get(i).getPrf_Seq());
            txt_couponCode.setText(arrayList_destination_based_wishlist.get(i).getCouponCode());
            txt_destination.setText(arrayList_destination_based_wishlist.get(i).getCity_Name());


            String from_date = arrayList_destination_based_wishlist.get(i).getPrf_From_date();
            String to_date = arrayList_destination_based_wishlist.get(i).getPrf_To_date();

            from_date = from_date.substring(0, from_date.indexOf("T") - 1);
            to_date = to_date.substring(0, to_date.indexOf("T") - 1);

            String whentoStay = from_date;

            // A wish with no day but a non-zero week shows a from-to range; every other case shows
            // only the from part.
            if (arrayList_destination_based_wishlist.get(i).getPrf_Day().equalsIgnoreCase("0")
                    && !arrayList_destination_based_wishlist.get(i).getPrf_Week().equalsIgnoreCase("0")) {
                whentoStay = from_date + " - " + to_date;
            } else if (arrayList_destination_based_wishlist.get(i).getPrf_Day().equalsIgnoreCase("0")
                    && arrayList_destination_based_wishlist.get(i).getPrf_Week().equalsIgnoreCase("0")) {
                whentoStay = whentoStay;
            }
            txt_whenToStay.setText(whentoStay);

            // FamilyStay "Y" (any letter case) is shown as Family; any other value as Single.
            String stayType = arrayList_destination_based_wishlist.get(i).getFamilyStay().equalsIgnoreCase("Y") ? "Family" : "Single";
            txt_stayType.setText(stayType);

            ll_destination_based_inner.addView(view);

            // The tag is the row index, so the shared onClickListener can tell which row was
            // clicked.
            ib_delete.setTag(i);
            ib_delete.setOnClickListener(onClickListener);


        }
    }

    /**
     * Shows only if not already showing, so several requests in a row share one visible dialog.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Collects the coupons valid on the chosen date, keeping for each the code and the date part
     * before "T" of CreatedDate and ExpiryDate. The family dialog opens only when at least one
     * coupon came back; otherwise nothing follows the "Please wait..." toast.
     */
    private void showFamily_CouponList(JSONArray jsonArray) {
        arrayList_family_coupon = new ArrayList<DataHolder_Family_Coupon>();
        arrayList_family_coupon.clear();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {

                dataHolder_family_coupon = new DataHolder_Family_Coupon();

                String couponCreateDate = jsonArray.getJSONObject(i).getString("CreatedDate").toString();
                String expiryDate = jsonArray.getJSONObject(i).getString("ExpiryDate").toString();

                // Both timestamps must contain a "T"; without one, indexOf returns -1 and
                // substring throws an unchecked exception that the JSONException handler does not
                // catch.
                couponCreateDate = couponCreateDate.substring(0, couponCreateDate.indexOf("T"));
                expiryDate = expiryDate.substring(0, expiryDate.indexOf("T"));

                dataHolder_family_coupon.setCouponCode(jsonArray.getJSONObject(i).getString("CouponCode").toString());
                dataHolder_family_coupon.setCreatedDate(couponCreateDate);
                dataHolder_family_coupon.setExpiryDate(expiryDate);

                arrayList_family_coupon.add(dataHolder_family_coupon);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (arrayList_family_coupon.size() > 0) {
            openPopUp();
        }


    }

    /**
     * Parses the history reply into wish rows and draws each one into ll_inner with its voucher,
     * city, stay dates, stay type, action and modification time. A malformed entry is skipped and
     * the rest are still drawn.
     */
    private void showModified_WishList(JSONArray jsonArray) {
        arrayList_modified_wishlist = new ArrayList<DataHolder_Modified>();
        arrayList_modified_wishlist.clear();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                dataHolder_modified = new DataHolder_Modified();
                dataHolder_modified.setPrf_Dest_id(jsonArray.getJSONObject(i).getString("Prf_Dest_id").toString());
                dataHolder_modified.setWishlist_ID(jsonArray.getJSONObject(i).getString("Wishlist_ID").toString());
                dataHolder_modified.setCouponCode(jsonArray.getJSONObject(i).getString("CouponCode").toString());
                dataHolder_modified.setCity_Id(jsonArray.getJSONObject(i).getString("City_Id").toString());
                dataHolder_modified.setCity_Name(jsonArray.getJSONObject(i).getString("City_Name").toString());
                dataHolder_modified.setPrf_Year(jsonArray.getJSONObject(i).getString("Prf_Year").toString());
                dataHolder_modified.setPrf_Month(jsonArray.getJSONObject(i).getString("Prf_Month").toString());
                dataHolder_modified.setPrf_From_date(jsonArray.getJSONObject(i).getString("Prf_From_date").toString());
                dataHolder_modified.setPrf_To_date(jsonArray.getJSONObject(i).getString("Prf_To_date").toString());
                dataHolder_modified.setPrf_Week(jsonArray.getJSONObject(i).getString("Prf_Week").toString());
                dataHolder_modified.setPrf_Day(jsonArray.getJSONObject(i).getString("Prf_Day").toString());
                dataHolder_modified.setPrf_Seq(jsonArray.getJSONObject(i).getString("Prf_Seq").toString());
                dataHolder_modified.setStatus(jsonArray.getJSONObject(i).getString("Status").toString());
                dataHolder_modified.setRoomCount(jsonArray.getJSONObject(i).getString("RoomCount").toString());
                dataHolder_modified.setNotifyForEntireFamily(jsonArray.getJSONObject(i).getString("NotifyForEntireFamily").toString());
                dataHolder_modified.setWishlistType(jsonArray.getJSONObject(i).getString("WishlistType").toString());
                dataHolder_modified.setModified_Date(jsonArray.getJSONObject(i).getString("Modified_Date").toString());
                dataHolder_modified.setFamilyStay(jsonArray.getJSONObject(i).getString("FamilyStay").toString());
                dataHolder_modified.setCouponStatus(jsonArray.getJSONObject(i).getString("CouponStatus").toString());

                arrayList_modified_wishlist.add(dataHolder_modified);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Old rows are removed first so that repeated history loads replace the list instead of
        // appending to it.
        ll_inner.removeAllViews();

        for (int i = 0; i < arrayList_modified_wishlist.size(); i++) {
            View view = LayoutInflater.from(myContext).inflate(R.layout.list_item_modified_wishlist, null);


            TextView txt_wish = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_wish);
            TextView txt_couponCode = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_couponCode);
            TextView txt_destination = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_destination);
            TextView txt_whenToStay = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_whenToStay);
            TextView txt_stayType = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_stayType);
            TextView txt_recordAction = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_recordAction);
            TextView txt_dateTime = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_dateTime);

            txt_wish.setText("Wish " + arrayList_modified_wishlist.get(i).getPrf_Seq());
            txt_couponCode.setText(arrayList_modified_wishlist.get(i).getCouponCode());
            txt_destination.setText(arrayList_modified_wishlist.get(i).getCity_Name());

            String from_date = arrayList_modified_wishlist.get(i).getPrf_From_date();
            String to_date = arrayList_modified_wishlist.get(i).getPrf_To_date();

            from_date = from_date.substring(0, from_date.indexOf("T") - 1);
            to_date = to_date.substring(0, to_date.indexOf("T") - 1);

            String whentoStay = from_date;

            // A wish with no day but a non-zero week shows a from-to range; every other case shows
            // only the from part.
            if (arrayList_modified_wishlist.get(i).getPrf_Day().equalsIgnoreCase("0")
                    && !arrayList_modified_wishlist.get(i).getPrf_Week().equalsIgnoreCase("0")) {
                whentoStay = from_date + " - " + to_date;
            } else if (arrayList_modified_wishlist.get(i).getPrf_Day().equalsIgnoreCase("0")
                    && arrayList_modified_wishlist.get(i).getPrf_Week().equalsIgnoreCase("0")) {
                whentoStay = whentoStay;
            }
            txt_whenToStay.setText(whentoStay);

            String stayType = arrayList_modified_wishlist.get(i).getFamilyStay().equalsIgnoreCase("Y") ? "Family" : "Single";
            txt_stayType.setText(stayType);

            // Status "0" is shown as Deleted; any other status as Modified.
            txt_recordAction.setText(arrayList_modified_wishlist.get(i).getStatus().equalsIgnoreCase("0") ? "Deleted" : "Modified");
            txt_dateTime.setText(arrayList_modified_wishlist.get(i).getModified_Date());

            ll_inner.addView(view);
        }
    }

    /**
     * Fills the preferred-destination autocomplete with every city name; suggestions appear after
     * two typed characters. Picking a suggestion sets CityID to the first city whose name matches
     * the field text, ignoring letter case; if none matches, CityID keeps its value.
     */
    private void showPrefCityList(JSONArray jsonArray) {
        arrayList_prefcityName = new ArrayList<DataHolder_PrefDest>();
        arrayList_prefcityName.clear();

        prefDestList = new ArrayList<String>();
        prefDestList.clear();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                dataHolder_prefDest = new DataHolder_PrefDest();
                dataHolder_prefDest.setCityId(jsonArray.getJSONObject(i).getString("CITY_ID"));
                dataHolder_prefDest.setCityName(jsonArray.getJSONObject(i).getString("CITY_NAME"));
                dataHolder_prefDest.setActiveStatus(jsonArray.getJSONObject(i).getString("ACTIVE_STATUS"));
                dataHolder_prefDest.setIsHotelExists(jsonArray.getJSONObject(i).getString("IsHotelExists"));

                arrayList_prefcityName.add(dataHolder_prefDest);
                prefDestList.add(jsonArray.getJSONObject(i).getString("CITY_NAME"));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(myContext, R.layout.auto_city_item, R.id.text1, prefDestList);
            autoComptxt_prefDest.setAdapter(adapter);
            autoComptxt_prefDest.setThreshold(2);

            autoComptxt_prefDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                    for (int i = 0; i < arrayList_prefcityName.size(); i++) {
                        if (autoComptxt_prefDest.getText().toString().equalsIgnoreCase(arrayList_prefcityName.get(i).getCityName())) {
                            CityID = arrayList_prefcityName.get(i).getCityId().toString();
                            break;
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
        }
    }

    /**
     * Builds special-day labels in the form "EventDate (EventName)" and preselects the first event
     * by splitting its date on spaces into day, month abbreviation and year. With no events the
     * row is hidden and a toast says so.
     */
    private void showSpecialDay(JSONArray jsonArray) {
        arrayList_special_day = new ArrayList<DataHolder_Special_Day>();
        arrayList_special_day.clear();

        specialDayList = new ArrayList<String>();
        specialDayList.clear();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {

                dataHolder_special_day = new DataHolder_Special_Day();
                dataHolder_special_day.setEventName(jsonArray.getJSONObject(i).getString("EventName").toString());
                dataHolder_special_day.setEventDate(jsonArray.getJSONObject(i).getString("EventDate").toString());

                arrayList_special_day.add(dataHolder_special_day);
                specialDayList.add(jsonArray.getJSONObject(i).getString("EventDate").toString() + " ("
                        + jsonArray.getJSONObject(i).getString("EventName").toString() + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (arrayList_special_day.size() > 0) {
            // The date must have at least three space-separated tokens, or the index reads throw.
            String[] splited = arrayList_special_day.get(0).getEventDate().split(" ");
            selectedDay = splited[0];
            selectedMonth = getMonthFormat(splited[1]);
            selectedYear = splited[2];
            rl_specialDay.setVisibility(View.VISIBLE);
            getSpecialDaySpinner();
        } else {
            rl_specialDay.setVisibility(View.GONE);
            Toast.makeText(myContext, "No Special day(s) is available.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds cityAreaList to the area spinner, or in all-voucher mode replaces it with one blank
     * entry and disables the spinner; it is re-enabled only by choosing a real voucher. The
     * listener turns a position into ZoneID.
     */
    void setupCityAreaSpinner() {

        if (check_couponAllStatus == 1) {
            cityAreaList.clear();
            cityAreaList.add("");
            spin_cityArea.setEnabled(false);
        }

        ArrayAdapter<String> aa = new ArrayAdapter<String>(myContext,
                android.R.layout.simple_spinner_item, cityAreaList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spin_cityArea.setAdapter(aa);

        spin_cityArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {

                // "All" sits at position 0, so areas are offset by one. With areas A and B the
                // list reads All, A, B, and position 2 reads arrayList_cityArea index 1, which is
                // B.
                if (position != 0 && position != -1) {
                    ZoneID = arrayList_cityArea.get(position - 1).getValue().toString();
                    Log.d("zoneId", "zone id===" + ZoneID);
                } else {
                    Log.d("zoneId", "zone id===" + ZoneID);
                    ZoneID = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Applies the voucher at position: this index must be valid in both couponList and
     * arrayList_coupon, which showCouponList fills in the same order. The code is the label text
     * up to one character before the first "-", so "X1 - rest" gives "X1". The method then derives
     * the date window and rebuilds the year, month, day and week lists from it.
     */
    void selectCoupon(int position) {
        CouponCode = couponList.get(position).substring(0, couponList.get(position).indexOf("-") - 1);
        couponYear = arrayList_coupon.get(position).getCouponYear();
        couponMonth = arrayList_coupon.get(position).getCouponMonth();
        couponDay = arrayList_coupon.get(position).getCouponDay();

        String couponValidDate = arrayList_coupon.get(position).getCouponValidFromDate().toString();
        String couponExpiryDate = arrayList_coupon.get(position).getExpiryDate().toString();

        Log.e("currentDate = ", currentDate);

        Log.e("couponValidDate = =", couponValidDate);
        Log.e("couponExpiryDate = =", couponExpiryDate);
        // Both dates must come back as numeric year-month-day text, because they are later split
        // on "-" and each part is parsed as an int.
        String couDate = genralHelper.dateChanger(couponValidDate);
        String couExpDate = genralHelper.dateChanger(couponExpiryDate);

        // a coupon already valid starts from today
        if (currentDate.compareTo(couDate) >= 0) {
            couDate = currentDate;
        }
        Log.e("currentDate = ", currentDate);

        Log.e("couponValidDate = =", couDate);
        Log.e("couponExpiryDate = =", couExpDate);

        splited_startDate = couDate.split("-");
        splited_endDate = couExpDate.split("-");

        // The lists are cleared in place rather than replaced, because the spinner adapters built
        // from them hold these same list objects.
        yearList.clear();
        monthList.clear();
        dateList.clear();
        weekList.clear();
        // One entry per year from start to expiry, both included.
        for (int i = Integer.parseInt(splited_startDate[0]); i <= Integer.parseInt(splited_endDate[0]); i++) {
            yearList.add(i + "");
        }

        // Months run from the start month to December of the first year; other years get their
        // months from the year spinner listener.
        for (int i = Integer.parseInt(splited_startDate[1]); i <= 12; i++) {
            monthList.add(getMonth(i) + "");
        }

        //Date Code
        dropDown_selectedYear = yearList.get(0);
        // The first year and month shown become the dropdown state that the day and week lists
        // below are computed for.
        dropDown_selectedMonth = getMonthFrom_StringToInt(monthList.get(0));

        String temp_maxDate = getMaxDate(Integer.parseInt(dropDown_selectedMonth),
                Integer.parseInt(dropDown_selectedYear));

        // Days run from the start day to the end of the first month, so a window starting on the
        // 10th of a 30-day month lists 10 to 30.
        for (int i = Integer.parseInt(splited_startDate[2]); i <= Integer.parseInt(temp_maxDate); i++) {
            dateList.add(i + "");
            System.out.println("punnuid->" + splited_startDate[2]);
        }

        //WeekCode
        Boolean first = true;
        // Weeks end on day numbers divisible by 7 or on the last day. Starting on the 10th of a
        // 30-day month gives Week 1 (10-14), Week 2 (15-21), Week 3 (22-28) and Week 4 (29-30),
        // each label followed by the month name and year.
        int startNumber = Integer.parseInt(splited_startDate[2]);
        int endNumber = Integer.parseInt(temp_maxDate);
        int k = 0;
        int l = 1;
        for (int i = startNumber; i <= endNumber; i++) {
            if (first) {
                first = false;
                k = i;
            }

            int m = endNumber;

            if (i % 7 == 0 || i == endNumber) {
                weekList.add("Week " + l + " (" + k + "-" + i + " " + getMonth(Integer.parseInt(dropDown_selectedMonth))
                        + " " + dropDown_selectedYear + ")");
                // The next week starts the day after the one that closed this one.
                k = i + 1;
                l++;
            }
        }


    }

    /**
     * Binds monthList to the month spinner, or in all-voucher mode to one blank disabled entry. A
     * PRF_MONTH extra preselects that month when it is in the list, otherwise the first; either
     * way the date spinner is rebuilt. The listener recomputes the day and week lists for the
     * picked month within the voucher window.
     */
    void setupMonthSpinner(final String[] splited_startDate,
                           final String[] splited_endDate) {

        //month spinner Code
        if (check_couponAllStatus == 1) {
            monthList.clear();
            monthList.add("");
            spin_month.setEnabled(false);
        } else {
            spin_month.setSelection(0);
        }

        ArrayAdapter<String> adapter_month = new ArrayAdapter<String>(myContext, R.layout.row_spn, monthList);
        adapter_month.setDropDownViewResource(R.layout.row_spn_dropdown);
        spin_month.setAdapter(adapter_month);

        if (intent.hasExtra("PRF_MONTH")) {
            Boolean flag = false;
            // The extra holds a month number, which genralHelper turns into the name used for
            // matching against monthList.
            String PRF_MONTH = genralHelper.getMonth_intToString(Integer.parseInt(intent.getStringExtra("PRF_MONTH")));
            for (int i = 0; i < monthList.size(); i++) {
                if (monthList.get(i).toString().equalsIgnoreCase(PRF_MONTH)) {
                    spin_month.setSelection(i);
                    selectedMonth = genralHelper.getMonth_StringToInt(PRF_MONTH) + "";
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                spin_month.setSelection(0);
                selectedMonth = genralHelper.getMonth_StringToInt(monthList.get(0)) + "";
            }

            setupDateSpinner();
        }

        spin_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {

                if (position != -1) {

                    // In all-voucher mode the split date arrays may be null, so nothing is
                    // recomputed.
                    if (check_couponAllStatus != 1) {
                        dropDown_selectedMonth = getMonthFrom_StringToInt(monthList.get(position));
                        selectedMonth = getMonthFrom_StringToInt(monthList.get(position));

                        // Month length for the newly picked month in the currently shown year.
                        String temp_maxDate = getMaxDate(
                                Integer.parseInt(dropDown_selectedMonth),
                                Integer.parseInt(dropDown_selectedYear));

                        weekList.clear();
                        dateList.clear();

                        // Both sides must be zero-padded the same way; getMonthFrom_StringToInt
                        // always returns two digits, such as "03".
                        if (dropDown_selectedYear.equalsIgnoreCase(splited_startDate[0])
                                && dropDown_selectedMonth
                                .equalsIgnoreCase(splited_startDate[1])) {

                            // In the window's first month, days start at the window's start day.
                            for (int i = Integer.parseInt(splited_startDate[2]); i <= Integer
                                    .parseInt(temp_maxDate); i++) {

                                System.out.println("its call-------->");
                                dateList.add(i + "");
                            }
                        } else if (dropDown_selectedYear.equalsIgnoreCase(splited_endDate[0])
                                && dropDown_selectedMonth.equalsIgnoreCase(splited_endDate[1])) {

                            // In the window's last month, days stop at the expiry day.
                            for (int i = 1; i <= Integer.parseInt(splited_endDate[2]); i++) {
                                dateList.add(i + "");
                            }
                        } else {
                            // Any other month lists every day from 1 to its last day.
                            for (int i = 1; i <= Integer.parseInt(temp_maxDate); i++) {
                                dateList.add(i + "");
                            }
                        }

                        //WeekCode
                        Boolean first = true;
                        int startNumber = 0;
                        int endNumber = Integer.parseInt(temp_maxDate);
                        int k = 0;
                        int l = 1;

                        // Week labels follow the same three cases as the day list, with weeks
                        // ending on multiples of 7 or on the last listed day.
                        if (dropDown_selectedYear.equalsIgnoreCase(splited_startDate[0])
                                && dropDown_selectedMonth.equalsIgnoreCase(splited_startDate[1])) {

                            startNumber = Integer.parseInt(splited_startDate[2]);

                            for (int i = startNumber; i <= endNumber; i++) {
                                if (first) {
                                    first = false;
                                    k = i;
                                }

                                int m = endNumber;

                                if (i % 7 == 0 || i == endNumber) {
                                    weekList.add("Week " + l + " (" + k + "-" + i
                                            + " "
                                            + getMonth(Integer.parseInt(dropDown_selectedMonth))
                                            + " " + dropDown_selectedYear + ")");
                                    k = i + 1;
                                    l++;
                                }
                            }
                        } else if (dropDown_selectedYear.equalsIgnoreCase(splited_endDate[0])
                                && dropDown_selectedMonth.equalsIgnoreCase(splited_endDate[1])) {
                            startNumber = 1;

                            // In the expiry month, weeks stop at the expiry day; with an expiry
                            // day of 10 the labels are Week 1 (1-7) and Week 2 (8-10).
                            for (int i = startNumber; i <= Integer.parseInt(splited_endDate[2]); i++) {
                                if (first) {
                                    first = false;
                                    k = i;
                                }

                                int m = Integer.parseInt(splited_endDate[2]);

                                if (i % 7 == 0 || i == Integer.parseInt(splited_endDate[2])) {
                                    weekList.add("Week " + l + " (" + k + "-" + i
                                            + " "
                                            + getMonth(Integer.parseInt(dropDown_selectedMonth))
                                            + " " + dropDown_selectedYear + ")");
                                    k = i + 1;
                                    l++;
                                }
                            }
                        } else {
                            startNumber = 1;

                            for (int i = startNumber; i <= endNumber; i++) {
                                if (first) {
                                    first = false;
                                    k = i;
                                }

                                int m = endNumber;

                                if (i % 7 == 0 || i == endNumber) {
                                    weekList.add("Week " + l + " (" + k + "-" + i
                                            + " "
                                            + getMonth(Integer.parseInt(dropDown_selectedMonth))
                                            + " " + dropDown_selectedYear + ")");
                                    k = i + 1;
                                    l++;
                                }
                            }
                        }

                        // Both spinners get new adapters built from the recomputed lists, so an
                        // earlier day or week choice is not carried over.
                        setupDateSpinner();
                        setupWeekSpinner();

                        Log.d("In year date1", "In year date1");
                    }
                } else {
                    // -1 means nothing chosen; the submit button then asks for a month while that
                    // row is visible.
                    selectedMonth = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

    }

    /**
     * Binds couponList to the voucher spinner with the hint "VOUCHER CODE". With a COUPON_CODE
     * extra it selects the first entry from index 1 onwards whose label contains that code, and
     * then loads cities when city extras exist and a UserId is stored. The PRF_DEST_ID and
     * WISHLIST_ID extras are read only when COUPON_CODE is present.
     */
    void setupCouponSpinner() {
        ArrayAdapter<String> aa = null;
        aa = new ArrayAdapter<String>(myContext,
                android.R.layout.simple_spinner_item, couponList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spin_coupon.setAdapter(aa);
        spin_coupon.setHint("VOUCHER CODE");
        if (intent.hasExtra("COUPON_CODE")) {

            String couponCode = intent.getStringExtra("COUPON_CODE");
            Boolean flag = false;
            // The search starts at 1, so the first entry is never matched by the extra.
            for (int i = 1; i < couponList.size(); i++) {
                if (couponList.get(i).contains(couponCode)) {
                    // selectCoupon runs before setSelection so the date lists are ready when the
                    // selection reaches the listener.
                    selectCoupon(i);
                    spin_coupon.setSelection(i);
                    flag = true;
                    break;
                }
            }

            if (flag) {
                if (intent.hasExtra("CITY_NAME") && intent.hasExtra("CITY_ID")) {
                    if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {
                        IsHotelMappedCity = true;
                        getAllCity();
                    } else {
                        Toast.makeText(myContext, "Please login first then try", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            if (intent.hasExtra("PRF_DEST_ID")) {
                Prf_Dest_id = Integer.parseInt(intent.getStringExtra("PRF_DEST_ID"));
            }

            if (intent.hasExtra("WISHLIST_ID")) {
                Wishlist_ID = Integer.parseInt(intent.getStringExtra("WISHLIST_ID"));
            }
        }

        spin_coupon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {

                // Splitting a label like "X1 - rest" on "-" leaves "X1 " with a trailing space;
                // returnCountOfWishList trims it before building its URL.
                String couponCode_text = spin_coupon.getSelectedItem().toString();
                String[] c_array = couponCode_text.split("-");
                Log.i("the value of cupon code", c_array[0] + " " + couponCode_text);
                couponCode_text = c_array[0];
                Log.i("the value of cupon code", " " + couponCode_text);


                // The hint text is skipped, so no count request is made for it.
                if (!couponCode_text.equals("VOUCHER CODE")) {
                    returnCountOfWishList(couponCode_text);
                }


                // No real voucher: the voucher fields are reset and every dependent spinner is
                // rebuilt into its single-blank, disabled form.
                if (position == 0 || position == -1) {
                    check_couponAllStatus = 1;
                    CouponCode = "-All-";
                    ZoneID = "0";
                    couponYear = "0";
                    couponMonth = "0";
                    couponDay = "0";

                    setupFamilyStaySpinner();
                    setupDestinationSpinner();
                    setupCityAreaSpinner();
                    setupWishTypes();
                    setupYearSpinner(splited_startDate, splited_endDate);
                    setupMonthSpinner(splited_startDate, splited_endDate);
                    setupDateSpinner();
                    setupWeekSpinner();
                }

                // A real voucher re-enables the spinners, reloads cities and sets the date lists
                // up for it.
                if (position != -1 && !couponList.get(position).equalsIgnoreCase("-All-")
                        ) {

                    check_couponAllStatus = 0;
                    rl_room.setVisibility(View.VISIBLE);

                    spin_destination.setEnabled(true);
                    spin_cityArea.setEnabled(true);
                    spin_date.setEnabled(true);
                    spin_month.setEnabled(true);
                    spin_week.setEnabled(true);
                    spin_year.setEnabled(true);

                    // Cities are loaded only when a UserId is stored; otherwise a login toast is
                    // shown.
                    if (!genralHelper.loadPreferences("UserId").equals(null)
                            && !genralHelper.loadPreferences("UserId").equals("")) {
                        IsHotelMappedCity = true;
                        getAllCity();
                    } else {
                        Toast.makeText(myContext, "Please login first then try", Toast.LENGTH_SHORT).show();
                    }

                    setupFamilyStaySpinner();
                    setupWishTypes();

                    // Must run before the block below, which reads yearList, monthList and
                    // dateList, the lists this call fills.
                    selectCoupon(position);

                    // The default selection depends on the visible row: the date row takes the
                    // first listed day; the week row takes week 1 and no day; with neither
                    // visible, only year and month are kept.
                    if (rl_date.getVisibility() == View.VISIBLE) {
                        selectedYear = yearList.get(0);
                        selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
                        selectedDay = dateList.get(0);
                        selectedWeek = "0";
                    } else if (rl_week.getVisibility() == View.VISIBLE) {
                        selectedYear = yearList.get(0);
                        selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
                        selectedDay = "0";
                        selectedWeek = "1";
                    } else if (rl_date.getVisibility() == View.GONE
                            && rl_week.getVisibility() == View.GONE) {
                        selectedYear = yearList.get(0);
                        selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
                        selectedDay = "0";
                        selectedWeek = "0";
                    }

                    // Order matters: year first, then month, then date, then week.
                    // setupYearSpinner itself calls setupMonthSpinner when a PRF_YEAR extra is
                    // present.
                    setupYearSpinner(splited_startDate, splited_endDate);
                    setupMonthSpinner(splited_startDate, splited_endDate);
                    setupDateSpinner();
                    setupWeekSpinner();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Binds yearList to the year spinner, or in all-voucher mode to one blank disabled entry. A
     * PRF_YEAR extra preselects that year if it is listed, otherwise the first, and rebuilds the
     * month spinner. The listener rebuilds the month, day and week lists for the picked year.
     */
    void setupYearSpinner(final String[] splited_startDate,
                          final String[] splited_endDate) {

        //Year Code
        if (check_couponAllStatus == 1) {
            yearList.clear();
            yearList.add("");
            spin_year.setEnabled(false);
        } else {
            spin_year.setSelection(0);
        }

        ArrayAdapter<String> aa_year = new ArrayAdapter<String>(myContext, R.layout.row_spn, yearList);
        aa_year.setDropDownViewResource(R.layout.row_spn_dropdown);
        spin_year.setAdapter(aa_year);

        if (intent.hasExtra("PRF_YEAR")) {
            Boolean flag = false;
            String PRF_YEAR = intent.getStringExtra("PRF_YEAR");
            for (int i = 0; i < yearList.size(); i++) {
                if (yearList.get(i).toString().equalsIgnoreCase(PRF_YEAR)) {
                    spin_year.setSelection(i);
                    selectedYear = yearList.get(i).toString();
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                spin_year.setSelection(0);
                selectedYear = yearList.get(0).toString();
            }
            setupMonthSpinner(splited_startDate, splited_endDate);
        }

        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {

                if (position != -1) {
                    if (check_couponAllStatus != 1) {
                        dropDown_selectedYear = yearList.get(position);

                        monthList.clear();
                        dateList.clear();
                        weekList.clear();

                        // The start year lists months from the start month to December; any other
                        // year lists months 1 up to the expiry month. With a window from month 10
                        // to month 3 of the next year, the first year shows months 10 to 12 and
                        // the next shows months 1 to 3.
                        if (yearList.get(position).equalsIgnoreCase(splited_startDate[0])) {
                            for (int i = Integer.parseInt(splited_startDate[1]); i <= 12; i++) {
                                monthList.add(getMonth(i) + "");
                            }
                        } else {
                            for (int i = 1; i <= Integer.parseInt(splited_endDate[1]); i++) {
                                monthList.add(getMonth(i) + "");
                            }

                        }

                        //Date Code
                        dropDown_selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
                        // The day and week lists are built for the first month of the new month
                        // list.
                        String temp_maxDate = getMaxDate(
                                Integer.parseInt(dropDown_selectedMonth),
                                Integer.parseInt(dropDown_selectedYear));

                        // Same three cases as the month listener: the start month begins at the
                        // start day, the expiry month ends at the expiry day, and other months
                        // list every day.
                        if (dropDown_selectedYear.equalsIgnoreCase(splited_startDate[0])
                                && dropDown_selectedMonth.equalsIgnoreCase(splited_startDate[1])) {

                            for (int i = Integer.parseInt(splited_startDate[2]); i <= Integer
                                    .parseInt(temp_maxDate); i++) {
                                dateList.add(i + "");
                            }
                        } else if (dropDown_selectedYear.equalsIgnoreCase(splited_endDate[0])
                                && dropDown_selectedMonth.equalsIgnoreCase(splited_endDate[1])) {

                            for (int i = 1; i <= Integer.parseInt(splited_endDate[2]); i++) {
                                dateList.add(i + "");
                            }
                        } else {
                            for (int i = 1; i <= Integer.parseInt(temp_maxDate); i++) {
                                dateList.add(i + "");
                            }
                        }

                        //WeekCode
                        Boolean first = true;
                        int startNumber = 0;
                        int endNumber = Integer.parseInt(temp_maxDate);
                        int k = 0;
                        int l = 1;

                        // Week labels follow the same three cases as the day list.
                        if (dropDown_selectedYear.equalsIgnoreCase(splited_startDate[0])
                                && dropDown_selectedMonth.equalsIgnoreCase(splited_startDate[1])) {

                            startNumber = Integer.parseInt(splited_startDate[2]);

                            for (int i = startNumber; i <= endNumber; i++) {
                                if (first) {
                                    first = false;
                                    k = i;
                                }

                                int m = endNumber;

                                if (i % 7 == 0 || i == endNumber) {
                                    weekList.add("Week " + l + " (" + k + "-" + i
                                            + " "
                                            + getMonth(Integer.parseInt(dropDown_selectedMonth))
                                            + " " + dropDown_selectedYear + ")");
                                    k = i + 1;
                                    l++;
                                }
                            }
                        } else if (dropDown_selectedYear.equalsIgnoreCase(splited_endDate[0])
                                && dropDown_selectedMonth.equalsIgnoreCase(splited_endDate[1])) {
                            startNumber = 1;

                            for (int i = startNumber; i <= Integer.parseInt(splited_endDate[2]); i++) {
                                if (first) {
                                    first = false;
                                    k = i;
                                }

                                int m = Integer.parseInt(splited_endDate[2]);

                                if (i % 7 == 0 || i == Integer.parseInt(splited_endDate[2])) {
                                    weekList.add("Week " + l + " (" + k + "-" + i
                                            + " "
                                            + getMonth(Integer.parseInt(dropDown_selectedMonth))
                                            + " " + dropDown_selectedYear + ")");
                                    k = i + 1;
                                    l++;
                                }
                            }
                        } else {
                            startNumber = 1;

                            for (int i = startNumber; i <= endNumber; i++) {
                                if (first) {
                                    first = false;
                                    k = i;
                                }

                                int m = endNumber;

                                if (i % 7 == 0 || i == endNumber) {
                                    weekList.add("Week " + l + " (" + k + "-" + i
                                            + " "
                                            + getMonth(Integer.parseInt(dropDown_selectedMonth))
                                            + " " + dropDown_selectedYear + ")");
                                    k = i + 1;
                                    l++;
                                }
                            }
                        }

                        // Seeds the sent values for the new year in the same way as the coupon
                        // listener, depending on which row is visible.
                        if (rl_date.getVisibility() == View.VISIBLE) {
                            selectedYear = yearList.get(position);
                            selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
                            selectedDay = dateList.get(0);
                            selectedWeek = "0";
                        } else if (rl_week.getVisibility() == View.VISIBLE) {
                            selectedYear = yearList.get(position);
                            selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
                            selectedDay = "0";
                            selectedWeek = "1";
                        } else if (rl_date.getVisibility() == View.GONE
                                && rl_week.getVisibility() == View.GONE) {
                            selectedYear = yearList.get(position);
                            selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
                            selectedDay = "0";
                            selectedWeek = "0";
                        }

                        Log.d("In selected if year", "In selected if year");

                        // The month spinner is rebuilt so that its adapter shows the new month
                        // list.
                        setupMonthSpinner(splited_startDate, splited_endDate);
                    }
                } else {
                    // -1 means nothing chosen; the submit button then asks for a year while that
                    // row is visible.
                    selectedYear = "0";
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Binds dateList to the day spinner, or in all-voucher mode to one blank disabled entry. A
     * PRF_DAY extra preselects that day if it is listed, otherwise the first entry. The listener
     * keeps selectedDay and dropDown_selectedDay equal to the picked entry.
     */
    void setupDateSpinner() {
        if (check_couponAllStatus == 1) {
            dateList.clear();
            dateList.add("");
            spin_date.setEnabled(false);
        } else {
            spin_date.setSelection(0);
        }

        ArrayAdapter<String> adapter_date = new ArrayAdapter<String>(myContext, R.layout.row_spn, dateList);
        adapter_date.setDropDownViewResource(R.layout.row_spn_dropdown);
        spin_date.setAdapter(adapter_date);

        if (intent.hasExtra("PRF_DAY")) {
            Boolean flag = false;
            String PRF_DAY = intent.getStringExtra("PRF_DAY");
            for (int i = 0; i < dateList.size(); i++) {
                if (dateList.get(i).toString().equalsIgnoreCase(PRF_DAY)) {
                    spin_date.setSelection(i);
                    selectedDay = dateList.get(i).toString();
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                spin_date.setSelection(0);
                selectedDay = dateList.get(0).toString();
            }
        }

        spin_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {

                if (position != -1) {
                    // Values are unpadded strings such as "5", taken as they are from dateList.
                    selectedDay = dateList.get(position);
                    dropDown_selectedDay = dateList.get(position);
                } else {
                    selectedDay = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Binds the city labels to the destination spinner, or in all-voucher mode to one blank
     * disabled entry. CITY_NAME and CITY_ID extras override CityID and select the matching name.
     * Areas are then always requested for the resulting CityID. The listener switches between
     * normal city mode and preferred-destination mode.
     */
    void setupDestinationSpinner() {

        if (check_couponAllStatus == 1) {
            cityNameList.clear();
            cityNameList.add("");
            spin_destination.setEnabled(false);
        }

        ArrayAdapter<String> aa_destination = new ArrayAdapter<String>(myContext,
                android.R.layout.simple_spinner_item, cityNameList);
        aa_destination.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spin_destination.setAdapter(aa_destination);

        if (intent.hasExtra("CITY_NAME") && intent.hasExtra("CITY_ID")) {
            String CITY_NAME = intent.getStringExtra("CITY_NAME");
            // CityID is taken from the extra even when no name in the list matches.
            CityID = intent.getStringExtra("CITY_ID");
            Boolean flag = false;
            for (int i = 0; i < cityNameList.size(); i++) {
                if (cityNameList.get(i).toString().equalsIgnoreCase(CITY_NAME)) {
                    spin_destination.setSelection(i);
                    flag = true;
                    break;
                }
            }
            setupFamilyStaySpinner();

        }

        // Runs on every setup, including all-voucher mode, so the area list always reflects the
        // current CityID.
        getAreaByCity(CityID);

        spin_destination.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {

                // the last entry is "Preferred Destination not Available"
                if (arrayList_cityName.size() == position) {
                    CityID = "0";
                    rl_prefDest.setVisibility(View.VISIBLE);
                    btnLogin.setVisibility(View.GONE);
                    rl_cityArea.setVisibility(View.GONE);
                    rl_familyStay.setVisibility(View.GONE);
                    rl_wishType.setVisibility(View.GONE);
                    rl_year.setVisibility(View.GONE);
                    rl_month.setVisibility(View.GONE);
                    rl_date.setVisibility(View.GONE);
                    // The flag stays false until a voucher is chosen again, so the next getAllCity
                    // reply fills the autocomplete rather than this spinner.
                    IsHotelMappedCity = false;
                    getAllCity();
                } else if (position != -1) {
                    CityID = arrayList_cityName.get(position).getCityId().toString();

                    rl_wishType.setVisibility(View.VISIBLE);
                    rl_year.setVisibility(View.VISIBLE);
                    rl_month.setVisibility(View.VISIBLE);
                    rl_date.setVisibility(View.VISIBLE);
                    rl_prefDest.setVisibility(View.GONE);
                    btnLogin.setVisibility(View.VISIBLE);
                    // Showing the rows and reloading areas undoes the hiding done in
                    // preferred-destination mode.
                    getAreaByCity(CityID);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Builds the stay-type choices No and Yes, or in all-voucher mode one blank entry with the
     * room row hidden. With a FAMILY_STAY extra, any value other than "N" (any letter case) counts
     * as Yes; when that choice is found in the list, the wish types are rebuilt.
     */
    void setupFamilyStaySpinner() {

        stayTypeList = new ArrayList<String>();
        stayTypeList.clear();
        stayTypeList.add("No");
        stayTypeList.add("Yes");


        if (check_couponAllStatus == 1) {
            stayTypeList.clear();
            stayTypeList.add("");
            rl_room.setVisibility(View.GONE);
        }

        if (intent.hasExtra("FAMILY_STAY")) {
            Boolean flag = false;
            String FAMILY_STAY = "No";

            if (!intent.getStringExtra("FAMILY_STAY").equalsIgnoreCase("N")) {
                FAMILY_STAY = "Yes";
            }

            for (int i = 0; i < stayTypeList.size(); i++) {
                if (stayTypeList.get(i).toString().equalsIgnoreCase(FAMILY_STAY)) {
                    // The selection is applied only when the spinner field is set.
                    if (spin_familyStay != null) {
                        spin_familyStay.setSelection(i);
                    }
                    flag = true;
                    break;
                }
            }
            if (flag) {
                setupWishTypes();
            }
        }
    }

    /**
     * Binds weekList to the week spinner, or in all-voucher mode to one blank disabled entry.
     * PRF_WEEK is matched against the full label text. The week number is the 1-based position, so
     * the first label gives "1"; when no label matches, week 1 is used.
     */
    void setupWeekSpinner() {
        if (check_couponAllStatus == 1) {
            weekList.clear();
            weekList.add("");
            spin_week.setEnabled(false);
        } else {
            spin_week.setSelection(0);
        }

        ArrayAdapter<String> adapter_week = new ArrayAdapter<String>(myContext, R.layout.row_spn, weekList);
        adapter_week.setDropDownViewResource(R.layout.row_spn_dropdown);
        spin_week.setAdapter(adapter_week);

        if (intent.hasExtra("PRF_WEEK")) {
            Boolean flag = false;
            String PRF_WEEK = intent.getStringExtra("PRF_WEEK");
            for (int i = 0; i < weekList.size(); i++) {
                if (weekList.get(i).toString().equalsIgnoreCase(PRF_WEEK)) {
                    spin_week.setSelection(i);
                    selectedWeek = (i + 1) + "";
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                spin_week.setSelection(0);
                selectedWeek = 1 + "";
            }
        }

        spin_week.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                Log.d("week position==", "week position===" + position);

                if (position != -1) {
                    // Week numbers are 1-based, so position 0 is week 1.
                    selectedWeek = (position + 1) + "";
                } else {
                    // -1 stores "0", which the submit button rejects while the week row is
                    // visible.
                    selectedWeek = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Rebuilds the four wish-type labels Date, Week, Month and Special Day(s), or in all-voucher
     * mode a single blank entry.
     */
    void setupWishTypes() {
        wishList = new ArrayList<String>();
        wishList.clear();
        wishList.add("Date");
        wishList.add("Week");
        wishList.add("Month");
        wishList.add("Special Day(s)");

        if (check_couponAllStatus == 1) {
            wishList.clear();
            wishList.add("");
        }
    }

    /**
     * Turns a 1-based month (1 to 12) into its name from the default-locale DateFormatSymbols; 1
     * reads index 0. The result goes into monthList and into week labels.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    /**
     * Creates the shared lists that the spinner setup methods and selectCoupon clear and refill.
     * onCreate calls it before any request is made, so those clear() calls never see a null list.
     */
    void init() {

        yearList = new ArrayList<String>();
        yearList.clear();

        dateList = new ArrayList<String>();
        dateList.clear();

        monthList = new ArrayList<String>();
        monthList.clear();

        weekList = new ArrayList<String>();
        weekList.clear();

        cityNameList = new ArrayList<String>();
        cityNameList.clear();

        cityAreaList = new ArrayList<String>();
        cityAreaList.clear();

        arrayList_cityName = new ArrayList<DataHolder>();
    }

    /**
     * One city row from the all-cities reply, kept as strings; the destination spinner's label
     * list is built in the same order.
     */
    class DataHolder {
        String CityId, CityName, ActiveStatus, IsHotelExists;

        public String getActiveStatus() {
            return ActiveStatus;
        }

        public void setActiveStatus(String activeStatus) {
            ActiveStatus = activeStatus;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String cityId) {
            CityId = cityId;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getIsHotelExists() {
            return IsHotelExists;
        }

        public void setIsHotelExists(String isHotelExists) {
            IsHotelExists = isHotelExists;
        }
    }

    /**
     * Same shape as DataHolder but kept in its own list, which backs the preferred-destination
     * autocomplete and the save-city lookups.
     */
    class DataHolder_PrefDest {
        String CityId, CityName, ActiveStatus, IsHotelExists;

        public String getActiveStatus() {
            return ActiveStatus;
        }

        public void setActiveStatus(String activeStatus) {
            ActiveStatus = activeStatus;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String cityId) {
            CityId = cityId;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getIsHotelExists() {
            return IsHotelExists;
        }

        public void setIsHotelExists(String isHotelExists) {
            IsHotelExists = isHotelExists;
        }
    }

    /**
     * One area row: Value becomes ZoneID when picked, and Text is the spinner label.
     */
    class DataHolder_CityArea {
        String Value, Selected, Text;

        public String getSelected() {
            return Selected;
        }

        public void setSelected(String selected) {
            Selected = selected;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
    }

    /**
     * One voucher row. CouponCodeDate is the spinner label that selectCoupon cuts the code from;
     * CouponValidFromDate and ExpiryDate bound the date window.
     */
    class DataHolder_Coupon {
        String CouponId, CouponCode, CouponName, CouponYear, CouponMonth, CouponDay,
                CouponValidFromDate, CouponCodeDate, ExpiryDate;

        public String getCouponCode() {
            return CouponCode;
        }

        public void setCouponCode(String couponCode) {
            CouponCode = couponCode;
        }

        public String getCouponCodeDate() {
            return CouponCodeDate;
        }

        public void setCouponCodeDate(String couponCodeDate) {
            CouponCodeDate = couponCodeDate;
        }

        public String getCouponDay() {
            return CouponDay;
        }

        public void setCouponDay(String couponDay) {
            CouponDay = couponDay;
        }

        public String getCouponId() {
            return CouponId;
        }

        public void setCouponId(String couponId) {
            CouponId = couponId;
        }

        public String getCouponMonth() {
            return CouponMonth;
        }

        public void setCouponMonth(String couponMonth) {
            CouponMonth = couponMonth;
        }

        public String getCouponName() {
            return CouponName;
        }

        public void setCouponName(String couponName) {
            CouponName = couponName;
        }

        public String getCouponValidFromDate() {
            return CouponValidFromDate;
        }

        public void setCouponValidFromDate(String couponValidFromDate) {
            CouponValidFromDate = couponValidFromDate;
        }

        public String getCouponYear() {
            return CouponYear;
        }

        public void setCouponYear(String couponYear) {
            CouponYear = couponYear;
        }

        public String getExpiryDate() {
            return ExpiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            ExpiryDate = expiryDate;
        }
    }

    /**
     * One coupon from the valid-on-date reply. Its dates are stored as the part before "T" of the
     * server timestamps.
     */
    class DataHolder_Family_Coupon {
        String CouponCode, CreatedDate, ExpiryDate;

        public String getCouponCode() {
            return CouponCode;
        }

        public void setCouponCode(String couponCode) {
            CouponCode = couponCode;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        public String getExpiryDate() {
            return ExpiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            ExpiryDate = expiryDate;
        }
    }

    /**
     * One wish as returned by the history and destination replies, all fields kept as strings.
     * Status "0" is shown as Deleted, and FamilyStay "Y" is shown as Family.
     */
    class DataHolder_Modified {
        String Prf_Dest_id, Wishlist_ID, CouponCode, City_Id, City_Name, Prf_Year, Prf_Month,
                Prf_From_date, Prf_To_date, Prf_Week, Prf_Day, Prf_Seq, Status, RoomCount, NotifyForEntireFamily,
                WishlistType, Modified_Date, FamilyStay, CouponStatus;

        public String getCity_Id() {
            return City_Id;
        }

        public void setCity_Id(String city_Id) {
            City_Id = city_Id;
        }

        public String getCity_Name() {
            return City_Name;
        }

        public void setCity_Name(String city_Name) {
            City_Name = city_Name;
        }

        public String getCouponCode() {
            return CouponCode;
        }

        public void setCouponCode(String couponCode) {
            CouponCode = couponCode;
        }

        public String getCouponStatus() {
            return CouponStatus;
        }

        public void setCouponStatus(String couponStatus) {
            CouponStatus = couponStatus;
        }

        public String getFamilyStay() {
            return FamilyStay;
        }

        public void setFamilyStay(String familyStay) {
            FamilyStay = familyStay;
        }

        public String getModified_Date() {
            return Modified_Date;
        }

        public void setModified_Date(String modified_Date) {
            Modified_Date = modified_Date;
        }

        public String getNotifyForEntireFamily() {
            return NotifyForEntireFamily;
        }

        public void setNotifyForEntireFamily(String notifyForEntireFamily) {
            NotifyForEntireFamily = notifyForEntireFamily;
        }

        public String getPrf_Day() {
            return Prf_Day;
        }

        public void setPrf_Day(String prf_Day) {
            Prf_Day = prf_Day;
        }

        public String getPrf_Dest_id() {
            return Prf_Dest_id;
        }

        public void setPrf_Dest_id(String Prf_Dest_id) {
            this.Prf_Dest_id = Prf_Dest_id;
        }

        public String getPrf_From_date() {
            return Prf_From_date;
        }

        public void setPrf_From_date(String prf_From_date) {
            Prf_From_date = prf_From_date;
        }

        public String getPrf_Month() {
            return Prf_Month;
        }

        public void setPrf_Month(String prf_Month) {
            Prf_Month = prf_Month;
        }

        public String getPrf_Seq() {
            return Prf_Seq;
        }

        public void setPrf_Seq(String prf_Seq) {
            Prf_Seq = prf_Seq;
        }

        public String getPrf_To_date() {
            return Prf_To_date;
        }

        public void setPrf_To_date(String prf_To_date) {
            Prf_To_date = prf_To_date;
        }

        public String getPrf_Week() {
            return Prf_Week;
        }

        public void setPrf_Week(String prf_Week) {
            Prf_Week = prf_Week;
        }

        public String getPrf_Year() {
            return Prf_Year;
        }

        public void setPrf_Year(String prf_Year) {
            Prf_Year = prf_Year;
        }

        public String getRoomCount() {
            return RoomCount;
        }

        public void setRoomCount(String roomCount) {
            RoomCount = roomCount;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getWishlistType() {
            return WishlistType;
        }

        public void setWishlistType(String wishlistType) {
            WishlistType = wishlistType;
        }

        public String getWishlist_ID() {
            return Wishlist_ID;
        }

        public void setWishlist_ID(String wishlist_ID) {
            Wishlist_ID = wishlist_ID;
        }
    }

    /**
     * One special day; eventDate is expected as space-separated day, three-letter month and year,
     * which the special-day code splits.
     */
    class DataHolder_Special_Day {
        String eventName, eventDate;

        public String getEventDate() {
            return eventDate;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventDate(String eventDate) {
            this.eventDate = eventDate;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }
    }

    /**
     * Holds a family-coupon row's views, stored in the row's tag so that recycled rows skip the
     * findViewById lookups.
     */
    static class ViewHolder {
        com.rey.material.widget.TextView couponCodeView;
        com.rey.material.widget.TextView validFromView;
        com.rey.material.widget.TextView validTillView;
        CheckBox couponCheckBox;
    }

    /**
     * Lists the family coupons with a checkbox each and keeps family_couponList in step with the
     * ticks, up to roomCount entries.
     */
    public class MyBaseAdapter extends BaseAdapter {

        ArrayList<DataHolder_Family_Coupon> coupons = new ArrayList<DataHolder_Family_Coupon>();
        Context context;
        LayoutInflater inflater;

        public MyBaseAdapter(Context context, ArrayList<DataHolder_Family_Coupon> coupons) {
            this.coupons = coupons;
            this.context = context;

            inflater = LayoutInflater.from(this.context);

            // Creating the adapter resets the selection to just the current voucher, so every
            // opening of the dialog starts over.
            family_couponList = new ArrayList<String>();
            family_couponList.clear();
            family_couponList.add(CouponCode);
        }

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the coupon object; getItemId always returns
            // 0.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;

            final ViewHolder currentHolder;

            // A recycled row keeps its holder in the tag; only a new row is inflated and looked
            // up.
            if (view == null) {
                view = inflater.inflate(R.layout.list_item_family_couponlist, null);

                currentHolder = new ViewHolder();
                currentHolder.couponCodeView = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_couponCode);
                currentHolder.validFromView = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_validFrom);
                currentHolder.validTillView = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_validTill);
                currentHolder.couponCheckBox = (CheckBox) view.findViewById(R.id.check_coupon);

                view.setTag(currentHolder);
            } else {
                currentHolder = (ViewHolder) view.getTag();
            }

            currentHolder.couponCodeView.setText(coupons.get(position).getCouponCode());
            currentHolder.validFromView.setText("From - " + coupons.get(position).getCreatedDate());
            currentHolder.validTillView.setText("To - " + coupons.get(position).getExpiryDate());

            // the currently selected coupon is always part of the family stay
            if (coupons.get(position).getCouponCode().equalsIgnoreCase(CouponCode)) {

                // The current voucher's box is locked on because that code is already in
                // family_couponList.
                currentHolder.couponCheckBox.setChecked(true);
                currentHolder.couponCheckBox.setClickable(false);
            } else {

                currentHolder.couponCheckBox.setChecked(false);
                currentHolder.couponCheckBox.setClickable(true);
            }


            // The listener is created on every bind so that it captures this row's position and
            // holder, not those of the row the view was recycled from.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    if (!coupons.get(position).getCouponCode().equalsIgnoreCase(CouponCode)) {

                        // The compound button has already toggled when the click listener runs, so
                        // isChecked is the new state.
                        if (currentHolder.couponCheckBox.isChecked()) {

                            family_couponList.add(coupons.get(position).getCouponCode());

                            // Going over the cap removes the code just added and unticks the box.
                            // With roomCount 1 the list already holds the current voucher, so
                            // ticking any other coupon makes the size 2 and is undone at once.
                            if (family_couponList.size() > Integer.parseInt(roomCount)) {
                                Toast.makeText(getApplicationContext(), "Total number of selected coupons cannot be more than "
                                        + roomCount, Toast.LENGTH_SHORT).show();
                                int removeValueSize = family_couponList.size() - 1;
                                family_couponList.remove(removeValueSize);
                                currentHolder.couponCheckBox.setChecked(false);
                            }
                        } else {
                            // Unticking removes this coupon's code from the selection.
                            for (int j = 0; j < family_couponList.size(); j++) {
                                if (coupons.get(position).getCouponCode().equalsIgnoreCase(family_couponList.get(j))) {
                                    int removedValue = j;
                                    family_couponList.remove(removedValue);
                                }
                            }


                        }
                    } else {
                        // The current voucher cannot be unticked; its box is forced back on.
                        currentHolder.couponCheckBox.setChecked(true);
                        currentHolder.couponCheckBox.setClickable(false);
                    }


                }
            };
            currentHolder.couponCheckBox.setOnClickListener(onClickListener);

            return view;
        }
    }

    /**
     * Shared click handler for the delete buttons in showDestinationBased_WishList; the clicked
     * button's tag is its row index.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            Toast.makeText(myContext, "  === " + view.getTag(), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onBackPressed() {

        // finish() is followed by the slide-out transition override.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Static, so the value is shared by every instance for the life of the process. Any non-zero
     * value lets the submit button skip the five-wish limit, and each submit click that passes the
     * limit check sets it back to 0.
     */
    public static int modifyCheck = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public Toolbar sToolbar;

    String wishListCount;

    /**
     * Order matters: views are bound first, currentDate is computed before any voucher can be
     * applied, init creates the shared lists, and myContext, genralHelper, pDialog and intent are
     * set before the first request. Every later spinner setup reads these fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_wish);


        rl_date = (RelativeLayout) findViewById(R.id.rl_date);
        rl_week = (RelativeLayout) findViewById(R.id.rl_week);
        rl_month = (RelativeLayout) findViewById(R.id.rl_month);
        rl_year = (RelativeLayout) findViewById(R.id.rl_year);
        rl_specialDay = (RelativeLayout) findViewById(R.id.rl_specialDay);
        sToolbar = (Toolbar) findViewById(R.id.main_toolbar);

        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        ll_inner = (LinearLayout) findViewById(R.id.ll_inner);
        ll_destination_based_inner = (LinearLayout) findViewById(R.id.ll_destination_based_inner);


        spin_coupon = (MaterialSpinner) findViewById(R.id.spin_coupon);
        spin_destination = (MaterialSpinner) findViewById(R.id.spin_destination);
        spin_cityArea = (MaterialSpinner) findViewById(R.id.spin_cityArea);

        spin_specialDay = (MaterialSpinner) findViewById(R.id.spin_specialDay);
        spin_year = (MaterialSpinner) findViewById(R.id.spin_year);
        spin_month = (MaterialSpinner) findViewById(R.id.spin_month);
        spin_week = (MaterialSpinner) findViewById(R.id.spin_week);
        spin_date = (MaterialSpinner) findViewById(R.id.spin_date);

        check_familyStay = (CheckBox) findViewById(R.id.check_familyStay);

        btnLogin = (Button) findViewById(R.id.btnLogin);

        rl_room = (RelativeLayout) findViewById(R.id.rl_room);
        rl_familyStay = (RelativeLayout) findViewById(R.id.rl_familyStay);
        rl_cityArea = (RelativeLayout) findViewById(R.id.rl_cityArea);
        rl_prefDest = (RelativeLayout) findViewById(R.id.rl_prefDest);
        rl_wishType = (RelativeLayout) findViewById(R.id.rl_wishType);

        btn_saveCity = (Button) findViewById(R.id.btn_saveCity);
        autoComptxt_prefDest = (AutoCompleteTextView) findViewById(R.id.autoComptxt_prefDest);
        txt_citySurcharge = (TextView) findViewById(R.id.txt_citySurcharge);

        //Date Code
        Calendar c = Calendar.getInstance();

        // Calendar months are zero-based, hence the +1 below; the month index 2 becomes "03".
        int current_year = c.get(Calendar.YEAR);
        int current_month = c.get(Calendar.MONTH);
        int current_day = c.get(Calendar.DAY_OF_MONTH);

        currentDate = "" + current_year + "-" + setDateFormat(current_month + 1 + "") + "-"
                + setDateFormat(current_day + "");
        System.out.println("current_date--" + currentDate);

        String inputDateStr = "2011-10-08";
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(inputFormat.parse(inputDateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.DATE, 1);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MMM-dd");
        outputFormat.format(cal.getTime());

        titleView = (TextView) findViewById(R.id.txt_title);

        init();

        myContext = CreateWish.this;
        genralHelper = new GeneralHelper(myContext);

        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        intent = getIntent();

        // Without a stored UserId no voucher list is requested and the toolbar is hidden, so the
        // spinners stay empty.
        if (!genralHelper.loadPreferences("UserId").equals(null)
                && !genralHelper.loadPreferences("UserId").equals("")) {
            getCouponList();

            sToolbar.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
            sToolbar.setVisibility(View.GONE);
        }


        // The screen starts with the date row visible, which decides how the coupon and year
        // listeners seed the selected* fields.
        rl_date.setVisibility(View.VISIBLE);
        rl_week.setVisibility(View.GONE);
        rl_month.setVisibility(View.VISIBLE);
        rl_year.setVisibility(View.VISIBLE);
        rl_specialDay.setVisibility(View.GONE);


        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.i("the value of the count11111111", "" + wishlistCount);

                // Refuses once the server count for the chosen voucher is 5 or more, unless
                // modifyCheck is non-zero.
                if (wishlistCount >= 5 && modifyCheck == 0) {
                    Toast.makeText(getApplicationContext(), "You can create Only five whishlist ", Toast.LENGTH_SHORT).show();
                } else {


                    // The checks run in order and the first failure shows its toast; the date-part
                    // checks apply only to rows currently visible.
                    if (CouponCode.equals("-All-")) {
                        Toast.makeText(getApplicationContext(),
                                "Please select coupon code", Toast.LENGTH_SHORT)
                                .show();
                    } else if (CityID.equals("0")) {
                        Toast.makeText(getApplicationContext(),
                                "Please select destination", Toast.LENGTH_SHORT)
                                .show();
                    } else if (rl_cityArea.getVisibility() == View.VISIBLE &&
                            ZoneID.equals("-1")) {
                        Toast.makeText(getApplicationContext(),
                                "Please select area", Toast.LENGTH_SHORT)
                                .show();
                    } else if (rl_year.getVisibility() == View.VISIBLE &&
                            selectedYear.equals("0")) {
                        Toast.makeText(getApplicationContext(),
                                "Please select year", Toast.LENGTH_SHORT)
                                .show();
                    } else if (rl_month.getVisibility() == View.VISIBLE &&
                            selectedMonth.equals("0")) {
                        Toast.makeText(getApplicationContext(),
                                "Please select month", Toast.LENGTH_SHORT)
                                .show();
                    } else if (rl_date.getVisibility() == View.VISIBLE &&
                            selectedDay.equals("0")) {
                        Toast.makeText(getApplicationContext(),
                                "Please select date", Toast.LENGTH_SHORT)
                                .show();
                    } else if (rl_week.getVisibility() == View.VISIBLE &&
                            selectedWeek.equals("0")) {
                        Toast.makeText(getApplicationContext(),
                                "Please select week", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // Submission always passes through the family-coupon request and the
                        // dialog, which posts the wish itself; without the checkbox ticked nothing
                        // is sent.
                        if (check_familyStay.isChecked()) {
                            Toast.makeText(myContext, "Please wait...", Toast.LENGTH_SHORT).show();
                            getFamily_CouponList();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "Please accept terms of family booking!", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    modifyCheck = 0;
                }


            }
        });

        // Saves the text of the preferred-destination field as a city request for the user.
        btn_saveCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A preferred destination is saved only with a real coupon chosen and text in the
                // field. CityID comes from the last autocomplete pick or a city name matching the
                // typed text.
                if (CouponCode.equals("-All-")) {
                    Toast.makeText(getApplicationContext(),
                            "Please select coupon code", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (autoComptxt_prefDest != null && arrayList_prefcityName != null) {
                        for (int i = 0; i < arrayList_prefcityName.size(); i++) {
                            if (autoComptxt_prefDest.getText().toString().equalsIgnoreCase(arrayList_prefcityName.get(i).getCityName())) {
                                CityID = arrayList_prefcityName.get(i).getCityId().toString();
                                break;
                            }
                        }
                    }
                    if (autoComptxt_prefDest != null && !autoComptxt_prefDest.getText().toString().equalsIgnoreCase("")
                            && !CityID.equals("0")) {
                        // The field must be non-empty and CityID must be non-zero.
                        getSaveCity(jsonFormat_saveCity());
                    } else {
                        Toast.makeText(getApplicationContext(),
                                " City is not valid.", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });


        // Footer: the left item opens the voucher purchase screen; the centre and right items
        // close this screen after setting the static GeneralHelper.data value.
        leftLayout = (RelativeLayout) findViewById(R.id.left);
        centerLayout = (RelativeLayout) findViewById(R.id.center);
        rightLayout = (RelativeLayout) findViewById(R.id.right);

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent homepage = new Intent(myContext, Buy_Gift_a_Stay_Coupons.class);
                startActivity(homepage);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
                // finish() only schedules the close, so this assignment still runs after
                // onBackPressed returns.
                GeneralHelper.data = "news_letter";
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
                GeneralHelper.data = "FootertoSearch";
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });


    }

    /**
     * Asks how many wishes exist for a voucher and stores the result in wishlistCount. The code is
     * trimmed before it goes into the URL. Every element's WishListCount is parsed and the last
     * one wins; with an empty array, an unparsable value or a network error, wishlistCount keeps
     * its previous value.
     */
    public void returnCountOfWishList(String couponCode_text) {
        pDialog.setMessage("Logging in ...");
        showDialog();


        String urldisplay = null;
        try {
            urldisplay = VelraTecUrls.VELRATEC_DOMAIN_STRING
                    + "/api/Wishlist/CheckWishlistMobile?couponCode=" + couponCode_text.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("great" + urldisplay);

        StringRequest strReq = new StringRequest(StringRequest.Method.GET,
                urldisplay, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println("great" + response);
                try {


                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray(response);

                    jsonObject.put("WishListCount", jsonArray);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);


                        wishListCount = object.getString("WishListCount");
                        Log.e("response TAG", "Login Response: " + wishListCount);
                        System.out.println("great" + wishListCount);
                        // A non-numeric count throws here and is caught by the general handler
                        // below, so the old count is kept.
                        wishlistCount = Integer.parseInt(wishListCount);
                        Log.i("the value of the count is 666666666", "" + wishlistCount);
                    }

                } catch (Exception e) {
                    Log.e("Json Error", "Error: " + e.toString());
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }


        });

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Dialog listing the coupons valid on the chosen date. The user must tick exactly roomCount of
     * them, including the locked current voucher, before the wish is posted. Tapping the outer
     * layout closes it.
     */
    private class CityListDialog extends Dialog {
        RelativeLayout dialogMainLayout;
        ScrollView scrollView;
        boolean cancelable = false;
        private Context myCityDialogContext;
        private int myFlagForCityOther;


        public CityListDialog(Context context, boolean cancelable, int flagForCityOther) {
            super(context);
            myCityDialogContext = context;
            this.cancelable = cancelable;
            myFlagForCityOther = flagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_family_couponlist);
            dialogMainLayout = (RelativeLayout) findViewById(R.id.dialog_main);
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            MaterialListView lv_family_couponList = (MaterialListView) findViewById(R.id.lv_family_couponList);
            final CompoundButton check_roomsAvailability = (CheckBox) findViewById(R.id.check_roomsAvailability);
            com.rey.material.widget.Button addWishlistButton = (com.rey.material.widget.Button) findViewById(R.id.btn_addWishlist);
            TextView textView11 = (TextView) findViewById(R.id.textView11);

            // Building the adapter resets family_couponList to the current voucher, which the
            // count checks below rely on.
            lv_family_couponList.setAdapter(new MyBaseAdapter(myContext, arrayList_family_coupon));
            lv_family_couponList.setExpanded(true);

            dialogMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts on the cityListDialog field, which openPopUp sets to this instance just
                    // before showing it.
                    cityListDialog.dismiss();
                    cityListDialog.cancel();

                }
            });

            // The heading shows how many coupons are required, taken from roomCount.
            textView11.setText("Select Family stay coupons (" + roomCount + ")");

            // The checkbox's initial state is stored now and read again on submit, so a change
            // made in the dialog is what gets sent.
            NotifyForEntireFamily = check_roomsAvailability.isChecked();


            addWishlistButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The wish is sent only when exactly roomCount coupons are selected; fewer or
                    // more each give their own toast.
                    if (family_couponList.size() < Integer.parseInt(roomCount)) {
                        Toast.makeText(getApplicationContext(), "Please select " + roomCount + " coupon(s)",
                                Toast.LENGTH_SHORT).show();
                    } else if (family_couponList.size() > Integer.parseInt(roomCount)) {
                        Toast.makeText(getApplicationContext(), "Total number of selected coupons cannot be more than "
                                + roomCount, Toast.LENGTH_SHORT).show();
                    } else {
                        NotifyForEntireFamily = check_roomsAvailability.isChecked();
                        SelectedCouponList = "";
                        for (int i = 0; i < family_couponList.size(); i++) {
                            // Codes are joined with a trailing comma, so A1 and B2 give "A1,B2,".
                            // SelectedCouponList is emptied before each submit.
                            SelectedCouponList = SelectedCouponList + family_couponList.get(i) + ",";
                        }

                        // SelectedCouponList and NotifyForEntireFamily are set before jsonFormat
                        // reads them; the dialog closes while the request is still in flight.
                        getWishList(jsonFormat());
                        cityListDialog.dismiss();
                    }
                }
            });

        }

    }


}
