package com.velratec.app.wishlist;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for building a wish-list stay: choosing check-in and checkout dates, city and area, and
 * loading the hotel inventory for that search.
 */
public class Create_WishList extends Fragment {
    /**
     * Static, so its value is shared by every instance of this fragment.
     */
    public static int statusFlag = 1;
    HashMap<String, String> cityCodeMap;
    HashMap<String, String> areaCodeMap;
    CityListDialog cityListDialog;
    BuyVoucherDialog buyVoucherDialog;
    BuyVoucherDialog2 buyVoucherDialog2;
    Calendar calendar;
    EditText edtVoucherCode;
    EditText edtCouponName;
    String checkInDate;
    private ArrayList<DataHolder_CityArea> arrayList_cityArea;
    private ArrayList<DataHolder> arrayList_cityName;
    String checkOutDate;
    private ArrayList<String> cityAreaList;
    private ArrayList<String> cityNameList;
    String cityCode;
    private DataHolder dataHolder;
    private DataHolder_CityArea dataHolder_cityArea;
    String areaCode;
    private GeneralHelper genralHelper;
    String textValue;
    DatePickerDialog datePicker;
    int dayOfMonth;
    private Context myContext;
    int monthOfYear;
    int currentYear;
    private ProgressDialog pDialog;
    Cancledialog cancelDialog;
    private RelativeLayout rl_cityArea;
    ContentDescriptionDialog contentDescriptionDialog;
    StringBuilder dateBuilder;
    /**
     * Default of one room, sent as noOfRooms and passed to Total.
     */
    String roomCount = "1";
    private String CityID = "0";
    private String ZoneID = "0";
    /**
     * These stay 0 until a check-in date is picked. pickDate1 tests the day, not the month,
     * because month 0 is a real value (January).
     */
    int selectedDay_ = 0;
    int selectedMonth_ = 0;
    int selectedYear_ = 0;
    List<String> selectedIds = new ArrayList<>();
    List<String> inventoryList = new ArrayList<>();

    /**
     * One area entry, holding Value, Selected and Text as strings exactly as received.
     */
    class DataHolder_CityArea {
        public String getSelected() {
            return selected;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }


        String value;
        String selected;
        String text;

    }

    /**
     * One city entry, with fields kept as the strings the city list returns.
     */
    class DataHolder {
        public String getActiveStatus() {
            return activeStatus;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getIsHotelExists() {
            return isHotelExists;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setIsHotelExists(String isHotelExists) {
            this.isHotelExists = isHotelExists;
        }


        String cityId;
        String cityName;
        String activeStatus;
        String isHotelExists;

    }

    /**
     * Shows the progress dialog, POSTs the search, collects the "inventory" values, then calls
     * getWishList. The dialog is hidden on success and on error.
     */
    private void loadInventoryOfHotelCitywise(String strCity_ID, String strFromDate, String strToDate, String strNoOfRooms) {
        pDialog.setMessage("Please wait ...");
        showDialog();

        // Both lists are emptied before the request, so an earlier search's inventory never mixes
        // into this one.
        selectedIds.clear();
        inventoryList.clear();
        String VELRATEC_DOMAIN_BOOKING = com.velratec.url.VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/SearchStayHotelsByCityPartial";
        try {
            // The dates are in "dd MMM yyyy" form and contain spaces, so they are encoded: "05 Mar
            // 2025" becomes "05+Mar+2025". cityId, room count and UserId are appended raw and must
            // already be URL-safe.
            String urlss = VELRATEC_DOMAIN_BOOKING + "?cityId=" + strCity_ID + "&searchDate=" + URLEncoder.encode(strFromDate) + "&endDate=" + URLEncoder.encode(strToDate) + "&noOfRooms=" + strNoOfRooms + "&userid=" + genralHelper.loadPreferences("UserId").toString();
            Log.e("the value of the url is like this ", urlss);
            Log.e("cities desc", "url===" + urlss);
            StringRequest strReq = new StringRequest(Request.Method.POST, urlss,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            hideDialog();
                            try {
                                selectedIds.clear();
                                // Parsing json
                                JSONObject object = new JSONObject(response);
                                Log.e("the value of the jsonobject is like this ", "" + response);
                                JSONArray jsonArrayLastSoldMinuteSearch = object.getJSONArray("LastSoldMinuteSearch");
                                Log.e("the value of length is like this", jsonArrayLastSoldMinuteSearch.length() + "");
                                for (int i = 0; i < jsonArrayLastSoldMinuteSearch.length(); i++) {
                                    cityCodeMap = new HashMap<String, String>();
                                    JSONObject jo_inside = jsonArrayLastSoldMinuteSearch.getJSONObject(i);
                                    String strInventory = jo_inside.getString("inventory");
                                }
                                JSONArray jsonArrayLastmiBinNewSearch = object.getJSONArray("LastminutebindNewSearch");
                                Log.e("the value of length is like this", jsonArrayLastmiBinNewSearch.length() + "");
                                for (int i = 0; i < jsonArrayLastmiBinNewSearch.length(); i++) {
                                    areaCodeMap = new HashMap<String, String>();
                                    JSONObject jo_inside = jsonArrayLastmiBinNewSearch.getJSONObject(i);
                                    // Only LastminutebindNewSearch entries reach inventoryList. A
                                    // missing "inventory" key throws and ends both loops.
                                    String strInventory = jo_inside.getString("inventory");
                                    inventoryList.add(strInventory);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs even after a JSONException, so getWishList gets whatever
                            // inventory was parsed before the failure, possibly none.
                            selectedIds.addAll(inventoryList);
                            getWishList(jsonFormat());
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error TAG", "Login Error: " + error.getMessage());
                    hideDialog();

                }
            });
            // 20 s timeout with zero retries, so the POST is sent at most once. The backoff
            // multiplier has no effect with no retries.
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            );
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * POSTs jsonFormat as the request body. The progress dialog is hidden on both success and
     * error.
     */
    private void methoPopUrl(JSONObject jsonFormat) {
        pDialog.setMessage("Registering new user...");
        showDialog();
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/ManageWishlist/AgreeDeclineGuarenteedStay?";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonFormat, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideDialog();
                String errorCode;
                try {
                    // getString throws if "errorMessage" is absent, so even a SUCCESS reply
                    // without that key ends in the catch block.
                    errorCode = response.getString("errorMessage");
                    String result = response.getString("status");
                    if (result.equals("SUCCESS")) {
                        Log.e("the vlaue of the post deta", result.toString());

                        String token = FirebaseInstanceId.getInstance().getToken();
                        // The token can be null before Firebase has finished registering, so it is
                        // checked along with a non-empty UserId.
                        if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("") && token != null) {
                            System.out.println("Registration--->");

                        }
                    } else if (result.equals("FAIL")) {
                    } else {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    private void openPopUp() {
        cityListDialog = new CityListDialog(myContext, true, 1);
        // requestWindowFeature must come before show(), which sets the content; calling it later
        // throws.
        cityListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        cityListDialog.getWindow().setGravity(Gravity.CENTER);
        // The transparent window background lets the dialog layout's own shape show without the
        // default frame.
        cityListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cityListDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;

        cityListDialog.show();
        // Cleared after show() so text fields inside the dialog can take focus and bring up the
        // soft keyboard.
        cityListDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void openPopUp1() {
        buyVoucherDialog = new BuyVoucherDialog(myContext, true, 1);
        buyVoucherDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        buyVoucherDialog.getWindow().setGravity(Gravity.CENTER);
        buyVoucherDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buyVoucherDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;

        buyVoucherDialog.show();
        buyVoucherDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void openPopUp2() {
        buyVoucherDialog2 = new BuyVoucherDialog2(myContext, true, 1);
        buyVoucherDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);

        buyVoucherDialog2.getWindow().setGravity(Gravity.CENTER);
        buyVoucherDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buyVoucherDialog2.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;

        buyVoucherDialog2.show();
        buyVoucherDialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void openPopUp3() {
        cancelDialog = new Cancledialog(myContext, true, 1);
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        cancelDialog.getWindow().setGravity(Gravity.CENTER);
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancelDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;

        cancelDialog.show();
        cancelDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void openPopUpContentDescription() {
        contentDescriptionDialog = new ContentDescriptionDialog(myContext, true, 1);
        contentDescriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentDescriptionDialog.getWindow().setGravity(Gravity.CENTER);
        contentDescriptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentDescriptionDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        contentDescriptionDialog.show();
        contentDescriptionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    private void parse_cityArea_list(JSONArray jsonArrayCityArea_list) {
        arrayList_cityArea = new ArrayList<>();
        arrayList_cityArea.clear();
        cityAreaList = new ArrayList<>();
        cityAreaList.clear();
        try {
            if (jsonArrayCityArea_list.length() > 0) {
                // "All" is added only when areas exist, so cityAreaList index i + 1 matches
                // arrayList_cityArea index i.
                cityAreaList.add("All");

                for (int i = 0; i < jsonArrayCityArea_list.length(); i++) {
                    dataHolder_cityArea = new DataHolder_CityArea();
                    dataHolder_cityArea.setValue(jsonArrayCityArea_list.getJSONObject(i).getString("Value"));
                    dataHolder_cityArea.setSelected(jsonArrayCityArea_list.getJSONObject(i).getString("Selected"));
                    dataHolder_cityArea.setText(jsonArrayCityArea_list.getJSONObject(i).getString("Text"));
                    arrayList_cityArea.add(dataHolder_cityArea);
                    cityAreaList.add(jsonArrayCityArea_list.getJSONObject(i).getString("Text"));
                }
            }
            if (arrayList_cityArea.size() > 0) {
                // Each new area list resets ZoneID to "0" before the spinner is rebuilt.
                ZoneID = "0";
                rl_cityArea.setVisibility(View.VISIBLE);
                setupCityAreaSpinner();
            } else {
                // An empty area list hides the area row. A JSONException partway through leaves
                // the lists partly filled and the visibility unchanged.
                rl_cityArea.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Check-in picker. Choosing a date sets both check-in and a next-day checkout, fills both
     * fields, and calls Total.
     */
    private void pickDate() {

        datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // DatePicker months are 0-based, hence +1. The result is unpadded, e.g.
                // "2025-3-5", which the lenient yyyy-MM-dd parser still accepts.
                StringBuilder dateBuilder = new StringBuilder()
                        .append(year)
                        .append("-").append(monthOfYear + 1).append("-")
                        .append(dayOfMonth);
                // The raw picker values are kept for pickDate1 and pickDatefordemo, which compare
                // against them.
                selectedDay_ = dayOfMonth;
                selectedMonth_ = monthOfYear;
                selectedYear_ = year;
                checkInDate = String.valueOf(dateBuilder);

                SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date parsed = null;
                try {
                    parsed = sourceFormat.parse(checkInDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // MMM uses the default locale, so month names in checkInDate/checkOutDate follow
                // the device language.
                SimpleDateFormat destFormat = new SimpleDateFormat("dd MMM yyyy");
                try {
                    checkInDate = destFormat.format(parsed);
                } catch (Exception ignored) {
                }

                ///CheckOutdate calculation
                Date date = parsed;
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Checkout defaults to the next day and rolls over month and year ends: 31 Dec
                // 2025 becomes 01 Jan 2026.
                c.add(Calendar.DAY_OF_MONTH, 1);

                date = c.getTime();
                checkOutDate = new SimpleDateFormat("dd MMM yyyy").format(date);

                edtVoucherCode.setText(checkOutDate);
                edtCouponName.setText(checkInDate);
                Total(checkInDate, checkOutDate, roomCount);
            }
        }, currentYear, monthOfYear, dayOfMonth);

        // One second before now, so today stays selectable.
        long now = System.currentTimeMillis() - 1000;
        datePicker.getDatePicker().setMinDate(now);
        Calendar c = Calendar.getInstance();
        // 7 * 14 = 98 days ahead is the latest check-in.
        c.add(Calendar.DATE, 7 * 14);
        datePicker.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePicker.show();
    }

    /**
     * Checkout picker, opened at the chosen check-in date. It only replaces checkOutDate; check-in
     * is untouched.
     */
    private void pickDate1() {
        Calendar cal = Calendar.getInstance();
        dayOfMonth = selectedDay_;
        monthOfYear = selectedMonth_;
        currentYear = selectedYear_;

        // Day 0 is the "no check-in yet" marker, because month 0 is January. Without a check-in,
        // the bounds are counted from today.
        if (dayOfMonth != 0) {
            cal.set(Calendar.MONTH, selectedMonth_);
            cal.set(Calendar.DAY_OF_MONTH, selectedDay_);
            cal.set(Calendar.YEAR, selectedYear_);

        }
        datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                dateBuilder = new StringBuilder()
                        .append(year)
                        .append("-").append(monthOfYear + 1).append("-")
                        .append(dayOfMonth);
                checkOutDate = String.valueOf(dateBuilder);

                SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date parsed = null;
                try {
                    parsed = sourceFormat.parse(checkOutDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat destFormat = new SimpleDateFormat("dd MMM yyyy");
                try {
                    checkOutDate = destFormat.format(parsed);
                } catch (Exception ignored) {
                }
                edtVoucherCode.setText(checkOutDate);
                Total(checkInDate, checkOutDate, roomCount);
            }
        }, currentYear, monthOfYear, dayOfMonth);
        int noOfDays_ = 2;
        // Checkout is limited to one to three nights after check-in: the maximum is set at base +
        // 3 days, then the same calendar is stepped back by noOfDays_ to base + 1. For a check-in
        // on the 10th, only the 11th to the 13th can be picked. The max must be set before the
        // calendar is moved back.
        cal.add(Calendar.DAY_OF_MONTH, 3);
        datePicker.getDatePicker().setMaxDate(cal.getTimeInMillis());
        cal.add(Calendar.DAY_OF_MONTH, -(noOfDays_));
        datePicker.getDatePicker().setMinDate(cal.getTimeInMillis());
        datePicker.show();

    }

    ///Scroll down demo for date
    private void pickDatefordemo() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog= new DatePickerDialog(getActivity(), R.style.MyDatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // keep the picked date from going before the selected check-in date
                if (year< selectedYear_)
                    view.updateDate(selectedYear_, selectedMonth_, selectedDay_);
                if (month< selectedMonth_ && year == selectedYear_)
                    view.updateDate(selectedYear_, selectedMonth_, selectedDay_);
                if (dayOfMonth < selectedDay_ && year == selectedYear_ && month == selectedMonth_)
                    view.updateDate(selectedYear_, selectedMonth_, selectedDay_);

                // month < 9 means month + 1 is a single digit and needs a leading zero. For
                // example, month 8, day 5 gives "2025-09-05".
                if (month < 9) {
                    if (dayOfMonth >= 10)
                        edtCouponName.setText(year + "-0" + (month + 1) + "-" + dayOfMonth + "");
                    else
                        edtCouponName.setText(year + "-0" + (month + 1) + "-0" + dayOfMonth + "");
                } else {
                    if (dayOfMonth >= 10)
                        edtCouponName.setText(year + "-" + (month + 1) + "-" + dayOfMonth + "");
                    else
                        edtCouponName.setText(year + "-" + (month + 1) + "-0" + dayOfMonth + "");
                }
            }
        }, year, month, day);
        System.out.println(calendar.getTime());
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        Calendar newCalendar = Calendar.getInstance();
        // The latest selectable date is three months from today.
        newCalendar.add(Calendar.MONTH, 3);
        long millis = newCalendar.getTimeInMillis();

        //maximum
        datePickerDialog.getDatePicker().setMaxDate(millis);

        datePickerDialog.show();
    }

    private String setDateFormat(String date) {
        String result_date = "";
        // Pads a one-character value with a leading zero, e.g. "7" to "07". Longer values are
        // returned unchanged.
        if (date.length() < 2) {
            result_date = "0" + date;
        } else {
            result_date = date;
        }
        return result_date;
    }


    private void showCityList(JSONArray jsonCityInformationList) {
        arrayList_cityName = new ArrayList<>();
        arrayList_cityName.clear();
        cityNameList = new ArrayList<>();
        cityNameList.clear();

        try {
            for (int i = 0; i < jsonCityInformationList.length(); i++) {
                dataHolder = new DataHolder();
                dataHolder.setCityId(jsonCityInformationList.getJSONObject(i).getString("CITY_ID"));
                dataHolder.setCityName(jsonCityInformationList.getJSONObject(i).getString("CITY_NAME"));
                dataHolder.setActiveStatus(jsonCityInformationList.getJSONObject(i).getString("ACTIVE_STATUS"));
                dataHolder.setIsHotelExists(jsonCityInformationList.getJSONObject(i).getString("IsHotelExists"));
                arrayList_cityName.add(dataHolder);
                cityNameList.add(jsonCityInformationList.getJSONObject(i).getString("CITY_NAME"));
            }
            if (arrayList_cityName.size() > 0) {
                // CityID defaults to the first city returned, and stays "0" when the list is
                // empty.
                CityID = arrayList_cityName.get(0).getCityId().toString();
            }
            // The placeholder is always added last, even with no cities. So cityNameList has one
            // more entry than arrayList_cityName, and its last index has no DataHolder.
            cityNameList.add("Preferred Destination not Available");
            // Not reached if any city entry fails to parse, so the spinner is then left as it was.
            setupDestinationSpinner();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
