/*
 * Drives a last-minute hotel deal search: onCreateView takes the city from the fragment arguments,
 * getdate fetches that city's bookable dates, and getdataHotellist POSTs city, dates, rooms,
 * adults and sort order, then binds the returned available and sold-out hotels through
 * MoviesAdapter. Spinners, date pickers, day buttons and night views write shared fields such as
 * checkInDate, checkOutDate, roomCount, adultCount and cityId, then reload or call Total, which
 * leaves the night count and total for the row clicks to pass on. Every Volley reply refills the
 * same hotelItems and hotelIdList, so the last reply to arrive decides the list. Adapters and
 * dialogs draw with myContext, which onCreateView sets.
 */
package com.velratec.app.wishlist;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.AveragePrice;
import com.velratec.url.VelraTecUrls;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Typeface;
import org.json.JSONArray;
import android.os.Bundle;
import java.util.Arrays;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import com.google.android.gms.analytics.HitBuilders;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import android.app.Dialog;
import android.widget.ImageView;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.app.coupons.Buy_Coupons_Without_Login;
import com.velratec.app.coupons.NewLastbuy_login;
import com.velratec.app.coupons.demo;
import android.os.Build;
import android.webkit.WebSettings;
import com.codesgood.views.JustifiedTextView;
import android.support.v4.app.FragmentManager;

/**
 * Fragment that loads last-minute deal cities and hotels over Volley and keeps the parsed results
 * in its own fields for the views.
 *
 * Fragment that searches last-minute hotel deals for one city. It lets the user pick a stay
 * starting today, tomorrow or the day after, for one to three nights, along with room count,
 * adults and sort order. It recomputes the total whenever any of these change.
 *
 * Adapter rows are built with this fragment's myContext rather than each adapter's own context, so
 * myContext must be set before any spinner or list using these adapters draws.
 *
 * Fragment listing last-minute deal hotels. Its fields hold the search state that every row click
 * passes on.
 */
public class LastMinuteDealSearchHotel extends Fragment {
    /**
     * Reassigned by each spinner setup and by the enquiry dialog, so it holds whichever
     * CustomSpinnerAdapter1 was built last; each spinner keeps its own reference to the adapter it
     * was given.
     */
    CustomSpinnerAdapter1 customSpinnerAdapter;
    MoviesAdaptercity cityAdapter;
    CustomSpinnerAdapterrating ratingAdapter;
    FloatingActionButton enquiryButton;
    Spinner checkInSpinner;
    TextView firstNightView;
    Spinner checkOutSpinner;
    TextView thirdNightView;
    Spinner adultSpinner;
    TextView cityNameView;
    Spinner roomSpinner;
    TextView cityAltView;
    Spinner childSpinner;
    TextView cityView;
    String hotelCategory;
    TextView cityNameView2;
    boolean isSelected;
    TextView choiceOneView;
    TextView choiceTwoView;
    Spinner priceSpinner;
    Spinner firstSpinner;
    String mandatoryText;
    Button searchButton;
    private String MandatoryBfast;
    /**
     * Filled from NoOfDays by get_Max_Value. pickDate parses it as the number of days ahead a
     * check-in may be, and pickDate1 adds extendDays to it for check-out. It stays null until that
     * reply arrives, and the parse failure that follows is caught inside the pickers.
     */
    String maxDays;
    Button enquiryButton2;
    /**
     * ExtendDays from get_Max_Value, added to maxDays when pickDate1 sets the latest check-out
     * day.
     */
    String extendDays;
    Button submitButton;
    ArrayAdapter<String> cityListAdapter;
    Calendar calendar;
    LinearLayout checkOutLayout;
    /**
     * City id sent to the date, search and enquiry endpoints. It comes from the CITY_ID argument,
     * or from the CITY_ID of a cityRecords entry when a suggestion is picked in the search field
     * or in the enquiry dialog.
     */
    String cityId;
    int selectedIndex;
    String userName;
    LinearLayout cityAllowLayout;
    String countryCode;
    EditText checkInEdit;
    /**
     * Check-in in "dd MMM yyyy" form, written by getdate, the pickers and the day and night
     * buttons. getdate's copy ends with a trailing space. It is sent in place of the check-in
     * field text while that field shows its Check In placeholder.
     */
    String checkInDate;
    EditText checkOutEdit;
    /**
     * Check-out counterpart of checkInDate, written by the same code paths; pickDate sets it to
     * the day after the picked check-in.
     */
    String checkOutDate;
    /**
     * Status from the closed-booking endpoint. onCreate sets it to the empty string, and
     * MoviesAdapter compares it with True, ignoring case, to choose the sold-out message.
     */
    String bookingStatus;
    /**
     * Result of the last Total call, nights × rooms × price. Row clicks put this value into the
     * Total extra, and Book Now recomputes it first with the clicked row's price.
     */
    int total;
    String bookingMessage;
    /**
     * Overwritten by each parsed search row and each bound MoviesAdapter row, so it holds the list
     * price of whichever of those ran last.
     */
    String icsPrice;
    View emptyView;
    private AveragePrice averagePrice;
    RecyclerView recyclerView;
    View footerView;
    View rootView;
    /**
     * Shared slot for the map being built. Every parse loop assigns a new HashMap before filling
     * it, so the maps already added to a list stay distinct.
     */
    HashMap<String, String> hotelDetails;
    String dateLabel;
    private boolean dateFlag;
    AutoCompleteTextView cityInput;
    int currentDay;
    String hotelTitle;
    DatePickerDialog datePickerDialog;
    /**
     * "1" routes picked dates into the main check-in and check-out fields with the server limits;
     * "2" routes them into the enquiry dialog's fields with fixed 89- and 90-day limits.
     */
    String dateMode;
    StringBuilder dateBuilder;
    private GeneralHelper genralHelper;
    String emailId;
    int currentMonth;
    String selectedHotelId;
    int currentYear;
    /**
     * The three dialog fields each hold the most recently built instance; the dialogs' own click
     * and cancel listeners close themselves through these fields.
     */
    Confermation confermationDialog;
    String mobileNo2;
    EpayLater enquiryDialog;
    Cancledialog cancelDialog;
    EditText firstNameField;
    /**
     * Check-in field text captured by displayHotelDetailsWithAvgPrice, compared with the Check In
     * placeholder.
     */
    private String mDateValueCheck;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int mHour;
    private int mMinute;
    /**
     * Set to the host activity in onCreateView. Every spinner adapter, the enquiry dialog and the
     * room prompt create their views from it.
     */
    private Context myContext;
    EditText lastNameField;
    EditText emailField;
    EditText mobileField;
    private ProgressDialog pDialog;
    EditText addressField;
    EditText cityField;
    String userId;
    String cityLabel;
    String cityName;
    String mobileNumber;
    MoviesAdapter hotelAdapter;
    String email2;
    String newCity;
    int counter = 0;
    /**
     * Appended to the image value only in a log line; Glide loads img1 without it.
     */
    String imageBaseUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/DataImages/";
    /**
     * Date labels for a date list: getdate appends Select Date and its three dates on each reply;
     * the city suggestion click clears it.
     */
    final List<String> cityItems = new ArrayList<String>();
    /**
     * These default values go with every booking launched from this list.
     *
     * This must stay a parseable integer string. The default "1" yields "per night".
     */
    String dayDifference = "1";
    LinearLayout headerLayout = null;
    boolean isAvailable = false;
    int childCount = 0;
    ArrayList<String> selectedRooms = new ArrayList<String>();
    /**
     * Room count for the search URL, Total and the booking extras. The room spinner handler and
     * getdate reduce a label to its digits, and a roomno argument stores its raw text here until
     * the handler runs.
     */
    String roomCount = "1 Room";
    /**
     * Adult count. The adult spinner handler reduces it to a digit; the search URL and the intents
     * also remove " Adults", which turns this default into "1".
     */
    String adultCount = "1 Adults";
    /**
     * Sort category for the search: "1" for By Price, "2" for By Category, set by the sort spinner
     * handler.
     */
    String categoryId = "1";
    /**
     * City names backing both city suggestion lists and the no-match checks. getcity clears and
     * refills it, while getdata2() only appends, so its content depends on which reply arrives
     * last.
     */
    List<String> cityNames = new ArrayList<String>();
    /**
     * Text and Value pairs from the general city endpoint, stored as CITY_NAME and CITY_ID;
     * getdata2() only appends.
     */
    List<HashMap<String, String>> allHotels = new ArrayList<HashMap<String, String>>();
    /**
     * Deal cities from getcity with keys CITY_NAME, CITY_NAME1 (the Cityseo value), CityImage,
     * CITY_ID and CityCotent. The suggestion handlers search it by CITY_NAME, ignoring case.
     */
    List<HashMap<String, String>> cityRecords = new ArrayList<HashMap<String, String>>();
    final List<HashMap<String, String>> hotelResults = new ArrayList<HashMap<String, String>>();
    /**
     * Check-in day, month (0-based) and year saved by pickDate's listener. pickDate1 builds the
     * earliest check-out from them; until a check-in has been picked they are all 0.
     */
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;
    /**
     * Rows of the current search. Adapters receive this same object, so clearing it at the start
     * of a search empties the attached adapter's data too.
     */
    List<HashMap<String, String>> hotelItems = new ArrayList<HashMap<String, String>>();
    String roomsCount = "1";
    /**
     * Holds the room spinner labels, starting with the Room(s) hint. Being final, it keeps them
     * when the view is rebuilt, which is what the size check in onCreateView relies on.
     */
    final ArrayList<String> cityIds = new ArrayList<String>();
    final ArrayList<String> adultOptions = new ArrayList<String>();
    /**
     * Holds the sort spinner labels, By Price and By Category.
     */
    final ArrayList<String> hotelIds = new ArrayList<String>();
    /**
     * $id of each row, read by the adapters at the same position as hotelItems. getdataHotellist
     * rebuilds it after sorting so the two lists line up.
     */
    List<String> hotelIdList = new ArrayList<String>();
    boolean dateState = false;
    /**
     * Day-mode flags set by the today, tomorrow and day-after buttons, exactly one true after any
     * press; the night views read them to pick the stay. At start only isSearchEnabled is true, so
     * the stay starts today.
     */
    boolean isSearchEnabled = true;
    boolean isFirstLoad = false;
    boolean dayAfterSelected = false;
    boolean isSearching = false;
    /**
     * Average prices appended by loadAveragePriceList in reply order and passed to MoviesAdapter;
     * getdataHotellist clears it before each search.
     */
    private ArrayList<AveragePrice> averagePriceArrayList = new ArrayList<>();
	ArrayAdapter<String> cityAdapter2;
	/**
	 * Starts as the Cityseo argument and then takes the typed text of the last suggestion pick; it
	 * names the city for the destinations endpoint and the click-tracking calls.
	 */
	String cityName2, icsOfferPrice;
	String searchId;
    String date3Text;
    /**
     * Inventories for the three server dates, read from RoomInventroy1 to RoomInventroy3 by
     * getdate.
     */
    String roomInventory1, roomInventory2, roomInventory3;
    EditText inputEdit;
    TextView dateTextView;
    Button bookButton;
    View firstView;
    int roomSelection;
    /**
     * Profile values read from preferences in onCreateView and sent with the analytics events;
     * they stay null when their preference keys are absent.
     */
    String mobileNo, email;
    Spinner spinnernew;
    /**
     * Date fields of the enquiry dialog, assigned in its onCreate; pickDate and pickDate1 write
     * them in dateMode 2, and enquiry_data_send reads them.
     */
    EditText checkInEdt;
    EditText checkOutEdt;
    String searchValue;
    EditText firstNameEdit;
    EditText lastNameEdit;
    EditText mobile;
    EditText emailEdit;
    EditText epay_city;
    EditText address;
    EditText input;
    String comment;
    String firstName;
    String enteredComment;
    String lastName;
String resultText;
    /**
     * Display name of the most recently bound MoviesAdapter row; the Book Now handlers send it as
     * Hotel Name in the analytics payloads.
     */
    String couponCode;
    HashMap<String, String> user;

    /**
     * Shows the room-count prompt that the day buttons and night views open while the room spinner
     * still reads Room(s). requestWindowFeature must come before show, because show runs the
     * dialog's onCreate and its setContentView, after which a feature can no longer be requested.
     * The field is assigned first because the dialog's own listeners dismiss through it, and
     * outside touches do not close it.
     */
    private void Confermation() {
        confermationDialog = new Confermation(myContext, true, 1);
        confermationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confermationDialog.getWindow().setGravity(Gravity.CENTER);
        confermationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confermationDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        confermationDialog.show();
        confermationDialog.setCanceledOnTouchOutside(false);
        confermationDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Re-sorts hotelItems by HotelName and, only while the main check-in field still shows its
     * Check In placeholder, binds a new MoviesAdapter with the average prices gathered so far.
     * loadAveragePriceList calls it once per reply. compareTo is case-sensitive, so every
     * upper-case initial sorts before any lower-case one: "Zen" comes before "alpha".
     */
    private void displayHotelDetailsWithAvgPrice() {
        Collections.sort(hotelItems, new Comparator<Map<String, String>>() {
            public int compare(Map<String, String> one, Map<String, String> two) {
                return one.get("HotelName").compareTo(two.get("HotelName"));
            }
        });
        mDateValueCheck = checkInEdit.getText().toString().trim();
        if (mDateValueCheck.equals("Check In")) {
            hotelAdapter = new MoviesAdapter(hotelItems, hotelIdList, mDateValueCheck, averagePriceArrayList);
            recyclerView.setAdapter(hotelAdapter);
            hotelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The isShowing guard lets both the success and the error listener of getdate call this.
     * pDialog is created in onCreateView, so it must not run before that.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * True only when endDate is strictly later than startDate, both in "dd MMM yyyy" form with the
     * month abbreviation in the default locale. Equal dates give false, and so does a null or
     * unparseable argument, because every exception is swallowed.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            if (dateFormat.parse(endDate).after(dateFormat.parse(startDate))) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Asks the availability endpoint for one hotel's average price over checkInDate and
     * checkOutDate and appends it to averagePriceArrayList, then redisplays the list. The adult
     * count is fixed at 1 and usefor at 3, whatever the spinners hold. Replies may come back in
     * any order, so the price list follows reply order, not hotel order.
     */
    private void loadAveragePriceList(final String hotelId) {
        String sDate = checkInDate;
        String endDate = checkOutDate;
        String noOfRooms = roomCount;
        String source = "3";
        String count = "1";

        // The dates contain spaces and go through the one-argument URLEncoder.encode, which turns
        // each space into "+". The room count is appended as held, so it should already be reduced
        // to digits by the room spinner handler.
        String avgPriceUrl = "https://www.lodging.example/api/FAQApi/CheckHotelAvailbilityNew?hotelId=" + hotelId + "&sdate=" + URLEncoder.encode(sDate) + "&edate=" + URLEncoder.encode(endDate) + "&noOfRooms=" + noOfRooms + "&noOfAdults=" + count + "&usefor=" + source;

        Log.e("cities desc", "url===" + avgPriceUrl);
        StringRequest req2 = new StringRequest(Request.Method.GET, avgPriceUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jObj = new JSONObject(response);
                            // This getString throws JSONException when avgPrice is absent, so that
                            // reply appends nothing; the redisplay after the catch still runs.
                            jObj.getString("avgPrice");
                            AveragePrice avgP = new AveragePrice();
                            avgP.setAvgPrice(jObj.getString("avgPrice"));
                            averagePriceArrayList.add(avgP);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                        displayHotelDetailsWithAvgPrice();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
            }
        });
        // Queued on the app-wide Volley queue under the shared tag. No retry policy is set here,
        // so Volley's default policy applies.
        AppController.getInstance().addToRequestQueue(req2, "tag_string_req");
    }

    /**
     * Builds and shows the enquiry dialog. Its onCreate, run by show, is what assigns checkInEdt,
     * checkOutEdt and the other enquiry fields, so they stay null until this has run once.
     */
    private void openEpayleterpopup() {
        enquiryDialog = new EpayLater(myContext, true, 1);
        enquiryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        enquiryDialog.getWindow().setGravity(Gravity.CENTER);
        enquiryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        enquiryDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        enquiryDialog.show();
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM after show lets the dialog's
        // EditTexts take focus and bring up the soft keyboard.
        enquiryDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shows the invalid-city popup for the two city watchers. They call it on each change that
     * matches no name, so each such keystroke builds and shows a new Cancledialog and reassigns
     * cancelDialog, which the popup's listeners act on.
     */
    private void openPopUp3() {
        cancelDialog = new Cancledialog(getActivity(), true, 1);
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelDialog.getWindow().setGravity(Gravity.CENTER);
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancelDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        cancelDialog.show();
        cancelDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Opens the check-in picker on the day captured in onCreateView. A pick stores day, month and
     * year for pickDate1, reformats check-in as "dd MMM yyyy", sets check-out to the next day,
     * writes both into the main fields (dateMode 1) or the enquiry fields (dateMode 2), then
     * reloads hotels and recomputes total.
     */
    private void pickDate() {
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDatePickerTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are 0-based, hence the +1. Nothing is zero-padded:
                        // monthOfYear 0 and dayOfMonth 5 give "-1-5", which the yyyy-MM-dd parser
                        // below still accepts because numeric fields may have fewer digits than
                        // the pattern.
                        StringBuilder selected = new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth);
                        mDay = dayOfMonth;
                        mMonth = monthOfYear;
                        mYear = year;
                        checkInDate = String.valueOf(selected);
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date;
                        try {
                            date = inputFormat.parse(checkInDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            date = null;
                        }
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                        try {
                            checkInDate = outputFormat.format(date);
                        } catch (Exception e) {
                        }
                        new Date();
                        // check-out defaults to the day after check-in
                        Calendar nextDay = Calendar.getInstance();
                        nextDay.setTime(date);
                        // Calendar.add carries over month and year ends, so a check-in on the last
                        // day of a month gives a check-out on the first of the next.
                        nextDay.add(Calendar.DATE, 1);
                        Date nextDate = nextDay.getTime();
                        SimpleDateFormat nextFormat = new SimpleDateFormat("dd MMM yyyy");
                        checkOutDate = nextFormat.format(nextDate);
                        if (dateMode == "1") {
                            checkOutEdit.setText(checkOutDate);
                            checkInEdit.setText(checkInDate);
                        }
                        if (dateMode == "2") {
                            checkOutEdt.setText(checkOutDate);
                            checkInEdt.setText(checkInDate);
                        }
                        // getdataHotellist reads the main fields, so it must follow the setText
                        // calls above. In dateMode 2 the main fields are untouched, and the search
                        // falls back to checkInDate and checkOutDate only while they still show
                        // placeholders.
                        getdataHotellist();
                        // icsOfferPrice is the fragment field holding the offer price of the last
                        // hotel parsed or bound, so total is computed with that hotel's price.
                        Total(checkInDate, checkOutDate, roomCount, icsOfferPrice);
                    }
                }, currentYear, currentMonth, currentDay);
        // For the main fields, the latest check-in is maxDays days from now. setMinDate runs
        // before maxDays is parsed, so when get_Max_Value has not answered yet or the value is not
        // a number, the exception skips only the maximum and the picker has no upper limit.
        if (dateMode == "1") {
            try {
                long minDate = System.currentTimeMillis() - 1000L;
                datePickerDialog.getDatePicker().setMinDate(minDate);
                Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.DATE, Integer.parseInt(maxDays));
                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // The enquiry fields use a fixed 89-day window instead of the server value.
        if (dateMode == "2") {
            try {
                long minDate = System.currentTimeMillis() - 1000L;
                datePickerDialog.getDatePicker().setMinDate(minDate);
                Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.DATE, Integer.parseInt("89"));
                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            } catch (Exception e) {
                e.getMessage();
            }
        }
        datePickerDialog.show();
    }

    /**
     * Opens the check-out picker. A pick changes only checkOutDate, so total and the search use it
     * with the check-in already stored. The earliest selectable day comes from the mDay, mMonth
     * and mYear saved by pickDate.
     */
    private void pickDate1() {
        // earliest check-out is the day after the chosen check-in
        Calendar minCheckOut = Calendar.getInstance();
        minCheckOut.set(Calendar.MONTH, mMonth);
        // Calendar is lenient, so mDay + 1 past the month's end carries over: a check-in on day 31
        // of a 31-day month gives day 1 of the next month as the earliest check-out. The time of
        // day stays at the current time.
        minCheckOut.set(Calendar.DATE, mDay + 1);
        minCheckOut.set(Calendar.YEAR, mYear);
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDatePickerTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        dateBuilder = new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-")
                                .append(dayOfMonth);
                        checkOutDate = String.valueOf(dateBuilder);
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date;
                        try {
                            date = inputFormat.parse(checkOutDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            date = null;
                        }
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                        try {
                            checkOutDate = outputFormat.format(date);
                        } catch (Exception e) {
                        }
                        if (dateMode == "1") {
                            checkOutEdit.setText(checkOutDate);
                        }
                        if (dateMode == "2") {
                            checkOutEdt.setText(checkOutDate);
                        }
                        // As in pickDate, the search reads the main fields, so in dateMode 1 it
                        // uses the new check-out text.
                        getdataHotellist();
                        Total(checkInDate, checkOutDate, roomCount, icsOfferPrice);
                    }
                }, currentYear, currentMonth, currentDay);
        // This block applies in every mode, and the mode blocks below set the limits again, so
        // dateMode 2 ends with a 90-day maximum. When maxDays or extendDays is missing or not
        // numeric, only the maximum is skipped; the minimum set just before it stays.
        try {
            System.currentTimeMillis();
            datePickerDialog.getDatePicker().setMinDate(minCheckOut.getTimeInMillis());
            Calendar maxDate = Calendar.getInstance();
            // Check-out may reach extendDays past the check-in limit: with NoOfDays 30 and
            // ExtendDays 2, the last selectable check-out is 32 days from now.
            maxDate.add(Calendar.DATE, Integer.parseInt(maxDays) + Integer.parseInt(extendDays));
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        } catch (Exception e) {
            e.getMessage();
        }
        if (dateMode == "1") {
            try {
                System.currentTimeMillis();
                datePickerDialog.getDatePicker().setMinDate(minCheckOut.getTimeInMillis());
                Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.DATE, Integer.parseInt(maxDays) + Integer.parseInt(extendDays));
                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            } catch (Exception e) {
                e.getMessage();
            }
        }
        if (dateMode == "2") {
            try {
                System.currentTimeMillis();
                datePickerDialog.getDatePicker().setMinDate(minCheckOut.getTimeInMillis());
                Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.DATE, Integer.parseInt("89") + 1);
                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            } catch (Exception e) {
                e.getMessage();
            }
        }
        datePickerDialog.show();
    }

    /**
     * Shows the progress dialog unless it is already up, so overlapping getdate calls do not show
     * it twice.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Sets total to nights × rooms × the fourth argument; every caller passes an offer price
     * there. It also leaves the night count in dayDifference, which row holders read for their
     * label and the booking intents carry. Example: check-in and check-out two days apart, rooms
     * "2" and price "3000" give dayDifference "2" and total 2 × 2 × 3000 = 12000.
     */
    public void Total(String startDate, String endDate, String rooms, String guests) {
        try {
            // Reset first, so any failure below, such as a null or non-numeric rooms or price or
            // an unparseable date, leaves total at 0. dayDifference keeps its old value if a date
            // fails to parse, but takes the new count when only the multiplication fails.
            total = 0;
            String start = startDate.trim();
            // Trimming matters because getdate formats its dates with a trailing space.
            String end = endDate.trim();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            Date first = dateFormat.parse(start);
            Date second = dateFormat.parse(end);
            // number of nights between the two dates
            dayDifference = Long.toString(Math.abs(first.getTime() - second.getTime()) / 86400000L);
            // The night count above uses Math.abs, so either date may come first, and the integer
            // division by 86,400,000 ms per day drops any part day. This product is int
            // arithmetic, so a result above Integer.MAX_VALUE wraps silently.
            total = Integer.parseInt(dayDifference) * Integer.parseInt(rooms) * Integer.parseInt(guests);
            Log.e("HERE1", "HERE1: " + total);
            Log.e("HERE", "HERE: " + dayDifference);
        } catch (Exception e) {
            Log.e("DIDN'T WORK", "exception " + e);
        }
    }

    /**
     * Attaches the watcher that keeps the search icon on the city field and opens the invalid-city
     * popup when the typed text, trimmed and compared ignoring case, is not the start of any name
     * in cityNames. It runs on every change, including programmatic setText calls such as the one
     * in onCreateView.
     */
    public void addTextListener() {
        cityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = cityInput.getText().length();
                int i = 0;
                // Both branches set the same icon; the length only decides whether the match check
                // runs, so an empty field never opens the popup.
                if (length == 0) {
                    cityInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search1, 0);
                } else {
                    cityInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search1, 0);
                    // no city starts with the typed text: show the popup
                    for (; i < cityNames.size() && !cityNames.get(i).toLowerCase()
                            .startsWith(cityInput.getText().toString().trim().toLowerCase()); i++) {
                        // The popup opens only when the loop reaches the last index still without
                        // a match. With cityNames [Goa, Pune] and text "x": index 0 fails and is
                        // not last, index 1 fails and is last, so the popup opens. With text "p",
                        // the condition stops at index 1 before the body, and nothing opens.
                        if (i == cityNames.size() - 1) {
                            openPopUp3();
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Percent-encodes a value as UTF-8 and turns URLEncoder's "+" for spaces into %20, so "New
     * Delhi" becomes "New%20Delhi". A literal "+" in the input is already %2B by then, so the
     * replace touches only encoded spaces.
     */
    private static String encodeParam(String value) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }

    /**
     * Sends the enquiry dialog's contents as query parameters of a POST, then reloads the hotel
     * list whenever a JSON reply arrives. The list and adapter are cleared before sending, so the
     * RecyclerView stays empty while the request is pending and after a network error, which is
     * only logged. Rooms come from the fragment's roomCount, not the dialog's spinner, and the
     * city from cityName and cityId, not the dialog's typed text.
     */
    public void enquiry_data_send() {
        hotelIdList.clear();
        hotelItems.clear();
        recyclerView.setAdapter(null);
        try {

            // The user-entered values are percent-encoded. In the dates only spaces are replaced
            // with %20.
            String enquiryUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/faqapi/CallInquiry?firstname=" + encodeParam(firstName) + "&lastname=" + encodeParam(lastName) + "&emailid=" + encodeParam(email2)
                    + "&mobileno=" + encodeParam(mobileNumber) + "&checkingDate=" + checkInEdt.getText().toString().trim().replace(" ", "%20") + "&checkoutDate=" + checkOutEdt.getText().toString().trim().replace(" ", "%20") + "&rooms=" + roomCount +
                    "&inquertext=" + encodeParam(enteredComment)
                    + "&City_id=" + cityId + "&CityNameNew=" + encodeParam(cityName)
                    + "&source=" + "Android" + "&subject=" + "androidApp_LMD" + "&hotelid=" + "";
            Log.e("cities desc", "url===" + enquiryUrl);
            StringRequest req2 = new StringRequest(Request.Method.POST, enquiryUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                JSONObject jObj = new JSONObject(response);

                                String message = jObj.getString("message");
                                // Only a Success message, in any case, closes the dialog; any
                                // other message leaves it open with its entries, while the reload
                                // below still runs.
                                if (message.equalsIgnoreCase("Success")) {
                                    Toast.makeText(getActivity(), "Enquiry sent Sucessfully", Toast.LENGTH_SHORT).show();
                                    enquiryDialog.dismiss();
                                }

                                getdataHotellist();

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error TAG", "Login Error: " + error.getMessage());
                }
            });
            // Zero retries with a 20-second timeout means the enquiry is sent once; a timeout goes
            // to the error listener rather than resending it.
            int socketTimeout = 20000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            req2.setRetryPolicy(policy);
            AppController.getInstance().addToRequestQueue(req2, "tag_string_req");

        } catch (Exception e) {
            e.getMessage();
        }
    }

	/**
	 * Fetches the picker limits: NoOfDays into maxDays and ExtendDays into extendDays. getdate
	 * calls it only after its own reply, so the pickers lack these limits until this second reply
	 * arrives. searchId is appended as the field holds it.
	 */
	public void get_Max_Value() {

		String url = VelraTecUrls.VELRATEC_DOMAIN_STRING

				+ "/api/faqapi/GetCalendarMaxDateApi?searchId=" + searchId+"&calltype=0";

		Log.e("cities desc", "url===" + url);

		StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				try {

					JSONObject jObj = new JSONObject(response);

					// MaxDate is read but not stored; getString throws when it is absent, which
					// skips both assignments below and keeps the earlier limits.
					String MaxDate = jObj.getString("MaxDate");

					maxDays = jObj.getString("NoOfDays");
					extendDays = jObj.getString("ExtendDays");


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				Log.e("error TAG", "Login Error: " + error.getMessage());

			}
		});

		// Adding request to request queue

		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
	}

	/**
	 * Fetches the booking-closed switch: Status into bookingStatus and bookingmsg into
	 * bookingMessage. Sold-out rows show bookingMessage only when Status equals True, ignoring
	 * case; until the reply arrives they use the fixed sold-out text.
	 */
	public void get_soldouttext() {

		String url = VelraTecUrls.VELRATEC_DOMAIN_STRING

				+ "/api/faqapi/getClosebooking";

		Log.e("cities desc", "url===" + url);

		StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				try {

					JSONObject jObj = new JSONObject(response);

					// Read before bookingmsg, so a reply without Status leaves both fields as they
					// were.
					bookingStatus = jObj.getString("Status");

					bookingMessage = jObj.getString("bookingmsg");


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				Log.e("error TAG", "Login Error: " + error.getMessage());

			}
		});

		// Adding request to request queue

		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
	}

	/**
	 * Loads the deal cities into cityRecords and cityNames and attaches the names to the city
	 * field's suggestions. Both lists are cleared first, while getdata2() also appends to
	 * cityNames, so the final names depend on which reply arrives last. When parsing fails midway,
	 * the entries read so far stay.
	 */
	public void getcity() {

		String answer_url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetLastMinuteDealCityApi";
		Log.i("know", "know" + answer_url);

		StringRequest strReq = new StringRequest(Request.Method.GET, answer_url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					cityRecords.clear();
					cityNames.clear();
					JSONArray ja = new JSONArray(response);
					for (int i = 0; i < ja.length(); i++) {

						hotelDetails = new HashMap<String, String>();
						hotelDetails.clear();
						JSONObject jObj = ja.getJSONObject(i);
						cityLabel = jObj.getString("City");
						String Cityseo = jObj.getString("Cityseo");

						String  cityimage = jObj.getString("cityImages");
						Log.i("CityImage", "CityImage" + cityimage);
						String cityId = jObj.getString("CityId");
						String CityCotent = jObj.getString("citycontent");
						Log.i("city", "city" + cityName);
						Log.i("cityid", "cityid" + cityId);
						Log.i("content", "content" + CityCotent);
						Log.d("city image", "city image url===" + cityimage);

						cityNames.add(cityLabel);
						hotelDetails.put("CITY_NAME", cityLabel);
						hotelDetails.put("CITY_NAME1", Cityseo);
						hotelDetails.put("CityImage", cityimage);
						hotelDetails.put("CITY_ID", cityId);
						hotelDetails.put("CityCotent", CityCotent);
						cityRecords.add(hotelDetails);

						// ArrayAdapter keeps the cityNames list itself, not a copy. The adapter is
						// rebuilt and reattached on every loop pass, and the last one stays
						// attached; an empty array leaves the previous adapter in place.
						cityAdapter2 = new ArrayAdapter<String>(myContext, R.layout.autocomplet, cityNames);
						cityAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

						// Suggestions start after one typed character.
						cityInput.setThreshold(1);

						cityInput.setAdapter(cityAdapter2);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error TAG", "Login Error: " + error.getMessage());
			}
		});

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");

	}

	int dealCount = 0;

	/**
	 * Loads hotels for cityName2 from the destinations endpoint into hotelItems and hotelIdList
	 * without attaching an adapter. Rows whose HotelName or HotelBulletContent is the text "null",
	 * which is what Android's org.json getString returns for a JSON null, stay out of hotelItems.
	 * The second loop adds every row's $id, so hotelIdList can be longer than hotelItems.
	 * icsOfferPrice ends with the last row's offer price.
	 */
	public void getdata() {
		hotelIdList.clear();
		hotelItems.clear();

		String question_url = VelraTecUrls.VELRATEC_DOMAIN_STRING
				+ "/Api/FAQApi/ShortContentofDestinationsApi?cityName="
				+ cityName2;

		Log.e("cities desc", "url===" + question_url);

		StringRequest strReq = new StringRequest(Request.Method.GET, question_url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				try {

					JSONObject jObj = new JSONObject(response);

					JSONArray ja = jObj.getJSONArray("StagingLastSoldMinute");

					for (int i = 0; i < ja.length(); i++) {

						hotelDetails = new HashMap<String, String>();
						hotelDetails.clear();

						JSONObject jObj2 = ja.getJSONObject(i);

						String id = jObj2.getString("$id");
						String HotelId = jObj2.getString("HOTEL_ID");
						String placeName = jObj2.getString("HotelName");
						String desc = jObj2.getString("HotelBulletContent");
						String image = jObj2.getString("img1");
						String mapurl = jObj2.getString("img2");
						String CityId = jObj2.getString("CITY_ID");
						String cityName = jObj2.getString("city_name");
						String altname = jObj2.getString("City_alt_Name");
						icsOfferPrice = jObj2.getString("ICS_offer_Price");
						String inventory = jObj2.getString("inventory");
						String ICS_Price = jObj2.getString("ICS_Price");

						Typeface ralewaytf = null;

						try {

							ralewaytf = Typeface.createFromAsset(getActivity().getAssets(),
									"font/JosefinSans-Regular.ttf");

						} catch (Exception match) {

							match.getMessage();

						}

						if (placeName.equals("null") || desc.equals("null")
								|| desc.equals("null")) {

						} else {

							hotelDetails.put("HotelName", placeName);
							hotelDetails.put("HotelBulletContent", desc);
							hotelDetails.put("img1", image);
							// The keys match what the row adapters read: MapUrl holds the city
							// name and LATITUDE holds the img2 value.
							hotelDetails.put("MapUrl", cityName);
							hotelDetails.put("Hotel_Id", HotelId);
							hotelDetails.put("inventory", inventory);

							hotelDetails.put("LATITUDE", mapurl);
							hotelDetails.put("ICS_Price", ICS_Price);
							hotelDetails.put("ICS_offer_Price", icsOfferPrice);
							hotelItems.add(hotelDetails);
						}

					}

					JSONArray ja1 = jObj.getJSONArray("StagingLastSoldMinute");
					for (int i = 0; i < ja1.length(); i++) {

						JSONObject jObj3 = ja1.getJSONObject(i);

						String Id = jObj3.getString("$id").trim();

						System.out.println("dfffffffff-------" + Id);

						hotelIdList.add(Id);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error TAG", "Login Error: " + error.getMessage());
			}
		});

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");

	}

	/**
	 * Appends every city from the general city endpoint to cityNames and allHotels, with Text as
	 * the name and Value as the id. Nothing is cleared, so each onCreateView adds the whole list
	 * again; a getcity reply arriving later clears these names from cityNames but not from
	 * allHotels.
	 */
	public void getdata2() {


		String answer_url = VelraTecUrls.VELRATEC_DOMAIN_STRING
				+ "/Home/GetCityAPI";
		Log.i("know", "know" + answer_url);

		StringRequest strReq = new StringRequest(Request.Method.GET, answer_url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONArray ja = new JSONArray(response);
					for (int i = 0; i < ja.length(); i++) {

						hotelDetails = new HashMap<String, String>();
						hotelDetails.clear();
						JSONObject jObj = ja.getJSONObject(i);
						String cityName = jObj.getString("Text");
						String cityId = jObj.getString("Value");

						cityNames.add(cityName);
						hotelDetails.put("CITY_NAME", cityName);
						hotelDetails.put("CITY_ID", cityId);
						allHotels.add(hotelDetails);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error TAG", "Login Error: " + error.getMessage());
			}
		});

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");

	}

	/**
	 * Parses the destinations reply for the given city the same way as getdata, then attaches a
	 * MoviesAdaptercity. The suggestion click calls it while the room spinner still shows Room(s).
	 * The icsOfferPrice inside the loop is a local, so unlike getdata this leaves the fragment's
	 * field unchanged.
	 */
	public void getdata2(String cityName) {
		hotelIdList.clear();
		hotelItems.clear();
		String question_url = VelraTecUrls.VELRATEC_DOMAIN_STRING
				+ "/Api/FAQApi/ShortContentofDestinationsApi?cityName="
				+ cityName;

		Log.e("cities desc", "url===" + question_url);

		StringRequest strReq = new StringRequest(Request.Method.GET,
				question_url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				try {

					JSONObject jObj = new JSONObject(response);

					JSONArray ja = jObj.getJSONArray("StagingLastSoldMinute");

					for (int i = 0; i < ja.length(); i++) {

						hotelDetails = new HashMap<String, String>();
						hotelDetails.clear();

						JSONObject jObj2 = ja.getJSONObject(i);

						String id = jObj2.getString("$id");
						String HotelId = jObj2.getString("HOTEL_ID");
						String placeName = jObj2.getString("HotelName");
						String desc = jObj2.getString("HotelBulletContent");
						String image = jObj2.getString("img1");
						String mapurl = jObj2.getString("img2");
						String CityId = jObj2.getString("CITY_ID");
						String cityName = jObj2.getString("city_name");
						String altname = jObj2.getString("City_alt_Name");
						String icsOfferPrice = jObj2.getString("ICS_offer_Price");
						String inventory = jObj2.getString("inventory");
						String ICS_Price = jObj2.getString("ICS_Price");
						Typeface ralewaytf = null;
						try {

							ralewaytf = Typeface.createFromAsset(getActivity()
									.getAssets(), "font/JosefinSans-Regular.ttf");

						} catch (Exception match) {

							match.getMessage();
						}

						{

							if (placeName.equals("null")
									|| desc.equals("null") || desc.equals("null")) {

							} else {

								hotelDetails.put("HotelName", placeName);
								hotelDetails.put("HotelBulletContent", desc);
								hotelDetails.put("img1", image);
								hotelDetails.put("MapUrl", cityName);
								hotelDetails.put("Hotel_Id", HotelId);
								hotelDetails.put("inventory", inventory);

								hotelDetails.put("LATITUDE", mapurl);
								hotelDetails.put("ICS_Price", ICS_Price);
								hotelDetails.put("ICS_offer_Price", icsOfferPrice);
								hotelItems.add(hotelDetails);
							}
						}

					}

					JSONArray ja1 = jObj.getJSONArray("StagingLastSoldMinute");
					for (int i = 0; i < ja1.length(); i++) {

						JSONObject jObj3 = ja1.getJSONObject(i);

						String Id = jObj3.getString("$id").trim();

						System.out.println("dfffffffff-------" + Id);

						hotelIdList.add(Id);

					}

					// hotelIdList holds an id for every row, skipped rows included, so it is at
					// least as long as hotelItems and the adapter's data.get(position) stays in
					// range.
					cityAdapter = new MoviesAdaptercity(hotelItems,
							hotelIdList);

					recyclerView.setAdapter(cityAdapter);

					cityAdapter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error TAG", "Login Error: " + error.getMessage());
			}
		});

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");

	}



    /**
     * Fetches the city's three bookable dates and room inventories behind a progress dialog. It
     * stores Date1 as checkInDate, Date2 as checkOutDate and Date3 as date3Text, reduces the room
     * spinner label into roomCount, reloads hotels, recomputes total and only then asks for the
     * picker limits. Both listeners hide the dialog first.
     */
    public void getdate() {
        pDialog.setMessage("Please wait ...");
        showDialog();
        String city_Desc_url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/LastMinuteCalenderRoomAvaibilityJsonResult?cityId=" + cityId;
        Log.e("cities desc", "url===" + city_Desc_url);
        StringRequest strReq = new StringRequest(Request.Method.GET, city_Desc_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                hideDialog();
                try {
                    JSONObject JO = new JSONObject(response);
                    String fromDate = JO.getString("Date1");
                    String endDate = JO.getString("Date3");
                    String date2 = JO.getString("Date2");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                    Date date = null;
                    try {
                        date = format.parse(fromDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The pattern ends with a space, so the stored dates carry a trailing space.
                    // Total trims it, and getdataHotellist URL-encodes it as "+" when it sends
                    // these dates in place of the placeholders.
                    SimpleDateFormat format1 = new SimpleDateFormat("dd MMM yyyy ");
                    checkInDate = format1.format(date);
                    try {
                        System.out.println(checkInDate);
                    }catch (Exception e) {
                        e.getMessage();
                    }
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date3 = null;
                    try {
                        date3= format2.parse(endDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat format4 = new SimpleDateFormat("dd MMM yyyy ");
                    date3Text= format4.format(date3);
                    try {
                        System.out.println(date3Text);
                    }catch (Exception e) {
                        e.getMessage();
                    }

                    SimpleDateFormat format5 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date5 = null;
                    try {
                        date5 = format5.parse(date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat format6 = new SimpleDateFormat("dd MMM yyyy ");
                    checkOutDate= format6.format(date5);
                    try {
                        System.out.println(checkOutDate);
                    }catch (Exception e) {
                        e.getMessage();
                    }

                    roomInventory1 = JO.getString("RoomInventroy1");
                    roomInventory2 = JO.getString("RoomInventroy2");
                    roomInventory3 = JO.getString("RoomInventroy3");
                    // Appended on every call; only the city suggestion click clears this list, so
                    // two replies without a pick in between leave two sets of labels.
                    cityItems.add("Select Date");
                    cityItems.add(checkInDate);
                    cityItems.add(checkOutDate);
                    cityItems.add(date3Text);

                    List<String> selectedMembers = new ArrayList<>();
                    selectedMembers.add("0");
                    selectedMembers.add(roomInventory1);
                    selectedMembers.add(roomInventory2);
                    selectedMembers.add(roomInventory3);

                    // Same reduction as the room spinner handler: "3 Rooms" becomes "3Rooms", then
                    // "3s", then "3". It reads the current selection, which is index 0 unless a
                    // roomno argument moved it, and the Room(s) hint reduces to "()".
                    String k = roomSpinner.getSelectedItem().toString();
                    ArrayList<String> listOfSelectedValues = new ArrayList<String>(Arrays.asList(k));
                    List<String> listOfPre = new ArrayList<String>();
                    for (int i = 0; i < listOfSelectedValues.size(); i++) {
                        roomCount = listOfSelectedValues.get(i);
                        roomCount =  roomCount.replace(" ", "");
                        roomCount =  roomCount.replace("Room", "");
                        roomCount =  roomCount.replace("s", "");
                        Log.i("Room value", roomCount);
                    }

                    // The search and the total follow the date assignments above, since both read
                    // checkInDate and checkOutDate.
                    getdataHotellist();

                    Total(checkInDate, checkOutDate, roomCount, icsOfferPrice);
                    // Requested last, so maxDays and extendDays stay unset until this later reply
                    // returns.
                    get_Max_Value();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("error TAG", "Login Error: " + error.getMessage());
                hideDialog();

            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
    }


    /**
     * Not a Fragment callback; it acts only where the host calls it. It closes the header panel
     * when visible and otherwise finishes the activity. headerLayout is null until onCreateView
     * has run.
     */
    public void onBackPressed() {
        if (headerLayout.getVisibility() == View.VISIBLE) {
            headerLayout.setVisibility(View.GONE);
        } else {
            getActivity().finish();
        }

    }

    /**
     * Runs the main search: POSTs city, dates, rooms, adults and sort category, fills hotelItems
     * from the available and sold-out arrays, sorts by HotelName and attaches a new MoviesAdapter.
     * Many handlers call it, often several times in a row, and each reply clears and refills the
     * same shared lists, so the last reply to arrive decides what is shown.
     */
    public void getdataHotellist() {
        averagePriceArrayList.clear();
        hotelIdList.clear();
        hotelItems.clear();
        // Detaching the adapter right after clearing keeps the RecyclerView from binding rows
        // against the emptied lists while the request is pending.
        recyclerView.setAdapter(null);
        String checkin = null, checkout = null;
        try {
            checkin = checkInEdit.getText().toString().trim();
            checkout = checkOutEdit.getText().toString().trim();

            // The fields keep the Check In and Check Out placeholders until a date is picked;
            // until then the dates stored by getdate or a day button are sent instead.
            if (checkin.equalsIgnoreCase("Check In")) {
                checkin = checkInDate;
            }
            if (checkout.equalsIgnoreCase("Check Out")) {
                checkout = checkOutDate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // " Adults" is removed from the adult label, so the default "1 Adults" becomes "1";
            // after the adult handler has run the value is already a digit. Only the two dates are
            // URL-encoded, the other values go in as held.
            String hotellist_url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/HotelsByCityPartial?cityId=" + cityId + "&searchDate=" +
                    URLEncoder.encode(checkin) + "&endDate=" + URLEncoder.encode(checkout) + "&noOfRooms=" + roomCount + "&noOfAdults=" + adultCount.replace(" Adults", "") + "&categoryBy=" + categoryId;
            Log.e("cities desc", "url===" + hotellist_url);
            StringRequest strReq = new StringRequest(Request.Method.POST, hotellist_url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        // Cleared again in the reply, because another search may have filled the
                        // same lists since this request started.
                        hotelIdList.clear();
                        hotelItems.clear();
                        JSONObject JO = new JSONObject(response);
                        JSONArray JA = JO.getJSONArray("StaginLastminutebindNew");
                        for (int i = 0; i < JA.length(); i++) {
                            hotelDetails = new HashMap<>();
                            hotelDetails.clear();
                            JSONObject LO = JA.getJSONObject(i);
                            // $id goes into the map before the null check so the rebuild after
                            // sorting can read it back. Ids of rows dropped by that check still
                            // enter hotelIdList here, but the rebuild discards them.
                            String itemId = LO.getString("$id");
                            hotelDetails.put("$id", itemId);
                            String hotel_id_list = LO.getString("HOTEL_ID");
                            String hotelName = LO.getString("HotelName");
                            String hotelBulletContent = LO.getString("HotelBulletContent");
                            String Image = LO.getString("img1");
                            String Latitude = LO.getString("img2");
                            LO.getString("CITY_ID");
                            String cityName = LO.getString("city_name");
                            LO.getString("City_alt_Name");
                            // icsOfferPrice and icsPrice are fragment fields, so after both loops
                            // they hold the last sold-out row's prices, or the last available
                            // row's if none is sold out; later Total calls use that offer price.
                            icsOfferPrice = LO.getString("ICS_offer_Price");
                            String inventory = LO.getString("inventory");
                            icsPrice = LO.getString("ICS_Price");
                            hotelIdList.add(itemId);

                            try {
                                Typeface.createFromAsset(getActivity().getAssets(), "font/JosefinSans-Regular.ttf");

                            } catch (Exception ex) {
                                // a missing font is ignored
                            }

                            if (!hotelName.equals("null") && !hotelBulletContent.equals("null") && !hotelBulletContent.equals("null")) {
                                hotelDetails.put("HotelName", hotelName);
                                hotelDetails.put("HotelBulletContent", hotelBulletContent);
                                hotelDetails.put("img1",Image);
                                hotelDetails.put("MapUrl", cityName);
                                hotelDetails.put("Hotel_Id", hotel_id_list);
                                hotelDetails.put("inventory", inventory);
                                hotelDetails.put("LATITUDE", Latitude);
                                hotelDetails.put("ICS_Price", icsPrice);
                                hotelDetails.put("ICS_offer_Price", icsOfferPrice);
                                hotelItems.add(hotelDetails);
                            }

                        }
                        // Sold-out rows join the same list and are sorted together with the
                        // available ones; the adapter tells them apart only by comparing inventory
                        // with "0".
                        JSONArray jsonArray = JO.getJSONArray("StaginLastSoldMinute");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            hotelDetails = new HashMap<>();
                            hotelDetails.clear();
                            JSONObject LO = jsonArray.getJSONObject(i);

                            String hotel_id_list = LO.getString("HOTEL_ID");
                            String hotelName = LO.getString("HotelName");
                            String hotelBulletContent = LO.getString("HotelBulletContent");
                            String Image = LO.getString("img1");
                            String Latitude = LO.getString("img2");
                            LO.getString("CITY_ID");
                            String cityName = LO.getString("city_name");
                            LO.getString("City_alt_Name");
                            icsOfferPrice = LO.getString("ICS_offer_Price");
                            String inventory = LO.getString("inventory");
                            icsPrice = LO.getString("ICS_Price");
                            String itemIds = LO.getString("$id").trim();
                            hotelDetails.put("$id", itemIds);
                            hotelIdList.add(itemIds);
                            Log.i("the value is like this ", itemIds);

                            try {
                                Typeface.createFromAsset(getActivity().getAssets(), "font/JosefinSans-Regular.ttf");

                            } catch (Exception ex) {
                                // a missing font is ignored
                            }

                            if (!hotelName.equals("null") && !hotelBulletContent.equals("null") && !hotelBulletContent.equals("null")) {
                                hotelDetails.put("HotelName", hotelName);
                                hotelDetails.put("HotelBulletContent", hotelBulletContent);
                                hotelDetails.put("img1",Image);
                                hotelDetails.put("MapUrl", cityName);
                                hotelDetails.put("Hotel_Id", hotel_id_list);
                                hotelDetails.put("inventory", inventory);
                                hotelDetails.put("LATITUDE", Latitude);
                                hotelDetails.put("ICS_Price", icsPrice);
                                hotelDetails.put("ICS_offer_Price", icsOfferPrice);
                                hotelItems.add(hotelDetails);
                            }

                        }
                        // Adds each sold-out id a second time; hotelIdList is rebuilt after the
                        // sort below.
                        for (int n = 0; n < jsonArray.length(); n++) {
                            String hotel_id_list1 = jsonArray.getJSONObject(n).getString("$id").trim();
                            System.out.println("dfffffffff111-------" + hotel_id_list1);
                            hotelIdList.add(hotel_id_list1);

                        }
                        // Maps are added only inside the check that puts HotelName, so no entry
                        // reaches the comparator without a name.
                        Collections.sort(hotelItems, new Comparator<Map<String, String>>() {
                            @Override
                            public int compare(Map<String, String> o1, Map<String, String> o2) {
                                return o1.get("HotelName").compareTo(o2.get("HotelName"));
                            }
                        });
                        // hotelIdList is rebuilt in the sorted order so each row's id lines up
                        // with its hotel.
                        hotelIdList.clear();
                        for (Map<String, String> item : hotelItems) {
                            hotelIdList.add(item.get("$id"));
                        }
                        // The adapter compares this text with the Check In placeholder; while it
                        // matches, every row is shown as bookable regardless of inventory.
                        String checkInText = checkInEdit.getText().toString().trim();
                        hotelAdapter = new MoviesAdapter(hotelItems, hotelIdList, checkInText,averagePriceArrayList);
                        recyclerView.setAdapter(hotelAdapter);
                        hotelAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.e("error TAG", "Login Error: " + error.getMessage());
                }
            });
            // No retries: the search goes out once with a 20-second timeout, and on timeout the
            // list stays empty because it was cleared above.
            strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * bookingStatus gets a value before the closed-booking request starts, so the row adapter can
     * compare it even if the reply never arrives. The request starts before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookingStatus="";
        get_soldouttext();
    }
    /**
     * Finds the views, reads the city from the arguments, starts the date and city requests, sets
     * up the spinners and the day and night controls, records an analytics event and loads the
     * deal cities last. When a detail screen replaces this fragment on the back stack, the
     * instance survives and this runs again on return, with its fields, including the final lists,
     * still holding earlier values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.last_deal_hotelsnew, container, false);
        cityNameView = (TextView) rootView.findViewById(R.id.city_name);
        dateFlag = true;
        enquiryButton = (FloatingActionButton) rootView.findViewById(R.id.enquiry);
        choiceOneView = (TextView) rootView.findViewById(R.id.ch1);
        choiceTwoView = (TextView) rootView.findViewById(R.id.ch2);
        cityView = (TextView) rootView.findViewById(R.id.city);
        cityAltView = (TextView) rootView.findViewById(R.id.city1);
        firstNightView = (TextView) rootView.findViewById(R.id.fnight);
        dateTextView = (TextView) rootView.findViewById(R.id.snight);
        thirdNightView = (TextView) rootView.findViewById(R.id.tnight);
        // Set before any adapter or dialog is built below; all of them create their views from it.
        myContext = getActivity();
        genralHelper = new GeneralHelper(myContext);
        cityInput = (AutoCompleteTextView) rootView.findViewById(R.id.search);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.header);
        cityAllowLayout = (LinearLayout) rootView.findViewById(R.id.cityallow);
        cityAllowLayout.setVisibility(View.GONE);
        checkInSpinner = (Spinner) rootView.findViewById(R.id.check_in);
        checkOutSpinner = (Spinner) rootView.findViewById(R.id.chech_out);
        searchButton = (Button) rootView.findViewById(R.id.today);
        enquiryButton2 = (Button) rootView.findViewById(R.id.tommorrow);
        firstView = (View) rootView.findViewById(R.id.fview);
        footerView = (View) rootView.findViewById(R.id.sview);
        emptyView = (View) rootView.findViewById(R.id.tview);
        checkInEdit = (EditText) rootView.findViewById(R.id.start_date);
        checkOutEdit = (EditText) rootView.findViewById(R.id.end_date);
        bookButton = (Button) rootView.findViewById(R.id.dayafter);
        firstSpinner = (Spinner) rootView.findViewById(R.id.spinner);
        roomSpinner = (Spinner) rootView.findViewById(R.id.spinnernew);
        childSpinner = (Spinner) rootView.findViewById(R.id.spinnernew_room);
        adultSpinner = (Spinner) rootView.findViewById(R.id.adult_new);
        priceSpinner = (Spinner) rootView.findViewById(R.id.rating);
        checkOutLayout=(LinearLayout)rootView.findViewById(R.id.chech_out1);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Lets the RecyclerView skip relayout of itself when the adapter's contents change, since
        // its size does not depend on them.
        recyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);


        // Attached before the arguments are applied, so the setText of the city name below already
        // runs the watcher. cityNames is usually still empty at that point, because getcity is
        // called at the end, so no popup opens.
        addTextListener();
        // Must exist before getdate below, which shows it.
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
        // Today's date, captured once here, is the day both date pickers open on.
        calendar = Calendar.getInstance();
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(myContext);

        // Tapping the right-hand drawable of the search field clears it
        cityInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, in the order left,
                // top, right, bottom. A release within that drawable's width from the field's
                // right edge clears the text; with no right drawable the null access throws, is
                // swallowed, and the touch passes on.
                final int DRAWABLE_RIGHT = 2;
                String sStr = cityInput.getText().toString();

                try {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (cityInput.getRight() - ((cityInput.getCompoundDrawables())[DRAWABLE_RIGHT].getBounds().width()))) {
                            cityInput.setText("");
                            return true;
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });

        enquiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEpayleterpopup();

            }
        });
        String cityValue = cityInput.getText().toString();
        Bundle bundle = null;

        try {

            // The arguments carry CITY_ID, CITY_NAME and Cityseo; cityName2 takes the Cityseo
            // value, which the destinations endpoint and the click-tracking calls use.
            bundle = this.getArguments();
            if (bundle != null) {
                cityId = bundle.getString("CITY_ID");
                cityName = bundle.getString("CITY_NAME");
                cityName2 = bundle.getString("Cityseo");
                cityInput.setText(cityName);


                java.util.Calendar tomoro = Calendar.getInstance();
                tomoro.add(java.util.Calendar.DATE, 1);
                int year = tomoro.get(Calendar.YEAR);
                int month = tomoro.get(Calendar.MONTH);
                int day = tomoro.get(Calendar.DATE);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                String strDate = dateFormat.format(tomoro.getTime());
                // Today and tomorrow

                Date date = new Date();
                // 24 * 60 * 60 * 1000 is 86,400,000, which fits in an int before being added to
                // the long millisecond time.
                long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                Date dayAfter = new Date(tommoro);
                long dayAfterTommoro = dayAfter.getTime() + (24 * 60 * 60 * 1000);
                Date dayAfterAfter = new Date(dayAfterTommoro);
                final String checkInDate1 = dateFormat.format(date);
                // Today and tomorrow serve as defaults until getdate's reply brings the server's
                // dates. The fields show placeholders, which is how getdataHotellist and the row
                // adapter know no date has been picked.
                this.checkInDate = checkInDate1;
                final String checkOutDate1 = dateFormat.format(dayAfter);
                checkInEdit.setText("Check In");
                checkOutEdit.setText("Check Out");
                this.checkOutDate = checkOutDate1;
                getdate();

            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        // newCity is set only by a suggestion pick, so this runs when the view is rebuilt after
        // one. It searches cityRecords under CITY_NAME while newCity came from CITY_NAME1, so
        // cityId changes only when a record holds equal values, ignoring case, in both; otherwise
        // cityId keeps its value.
        if(newCity!=null && !newCity.equalsIgnoreCase("")) {
            for (int j = 0; j < cityRecords.size(); j++) {
                if (cityRecords.get(j).get("CITY_NAME").equalsIgnoreCase(newCity)) {
                    cityId = cityRecords.get(j).get("CITY_ID");
                }
            }
            if (cityId!=null && !cityId.equalsIgnoreCase("")) {

                getdataHotellist();
            }


        }

        getdata2();

        cityValue = cityInput.getText().toString();
        Bundle bundle1 = this.getArguments();
        // Re-reads CITY_NAME every time the view is built, replacing any value the enquiry
        // dialog's suggestion pick stored in cityName.
        cityName = bundle1.getString("CITY_NAME");



        firstNightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                firstView.setBackgroundColor(getResources().getColor(R.color.blue));
                footerView.setBackgroundColor(getResources().getColor(R.color.gray));
                emptyView.setBackgroundColor(getResources().getColor(R.color.gray));
            }
        });


        // A city picked from the suggestions reloads the hotel list for that city
        cityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


                String cityValue = cityInput.getText().toString();


                // The soft keyboard is hidden using the window token of the clicked suggestion
                // row.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(arg1.getWindowToken(), 0);

                // The text must equal a CITY_NAME in cityRecords, ignoring case, and only the
                // first match is used. cityName2 takes the typed text either way, even when
                // nothing matches and no reload happens.
                for (int j = 0; j < cityRecords.size(); j++) {
                    if (cityRecords.get(j).get("CITY_NAME").equalsIgnoreCase(cityValue)) {
                        newCity = cityRecords.get(j).get("CITY_NAME1");
                        cityId = cityRecords.get(j).get("CITY_ID");
                        recyclerView.setAdapter(null);
                        // Starts overlapping hotel searches: this one, another from getdate's
                        // reply, and either a third or getdata2 below. Whichever reply lands last
                        // fills the RecyclerView, with MoviesAdapter or MoviesAdaptercity.
                        getdataHotellist();
                        getdate();
                        if (roomSpinner.getSelectedItemPosition() == 0) {
                            getdata2(newCity);
                        } else {
                            getdataHotellist();
                        }

                        // Cleared after getdate is requested but before its reply, so the reply's
                        // four labels are the only ones left.
                        cityItems.clear();

                        break;
                    }
                }

                cityName2 = cityValue;
            }
        });

        checkInEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dateMode 1 routes the picked dates into the main fields and uses the maxDays
                // limit.
                dateMode = "1";
                pickDate();
                // Enabled on tap, before any date is picked; the check-out picker takes its
                // minimum from the check-in day saved by the last pick.
                checkOutEdit.setEnabled(true);
            }
        });

        checkOutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateMode = "1";
                pickDate1();

            }
        });


        // Creating adapter for spinner


        adultOptions.clear();
        // Labels are text; the adult handler reduces them to the number.
        adultOptions.add("1 Adult");
        adultOptions.add("2 Adults");
        customSpinnerAdapter = new CustomSpinnerAdapter1(myContext, adultOptions);
        adultSpinner.setAdapter(customSpinnerAdapter);


        // Creating adapter for spinner
        hotelIds.clear();
        // The sort handler maps By Price to "1" and By Category to "2" for the search URL.
        hotelIds.add("By Price");
        hotelIds.add("By Category");
        ratingAdapter = new CustomSpinnerAdapterrating(myContext, hotelIds);
        priceSpinner.setAdapter(ratingAdapter);

        // On a fresh instance the first branch fills the room labels; on a rebuilt view the final
        // list still holds them and the else branch reuses it. Only the first branch gives
        // childSpinner an adapter.
        if (cityIds == null || cityIds.size() == 0) {

            cityIds.add("Room(s)");
            cityIds.add("1 Room");
            cityIds.add("2 Rooms");
            cityIds.add("3 Rooms");
            cityIds.add("4 Rooms");
            customSpinnerAdapter = new CustomSpinnerAdapter1(myContext, cityIds);
            roomSpinner.setAdapter(customSpinnerAdapter);
            childSpinner.setAdapter(customSpinnerAdapter);
            Bundle bundle12 = getArguments();
            if (bundle12 != null) {
                // A roomno argument preselects the label equal to it, ignoring case: "2 rooms"
                // selects index 2. With no match roomSelection keeps its value, 0 on a new
                // instance, which is Room(s).
                if (bundle12.containsKey("roomno")) {
                    if (!isSearching) {
                        isSearching = false;
                        roomCount = getArguments().getString("roomno");

                        for (int j = 0; j < cityIds.size(); j++) {
                            if (cityIds.get(j).toString().equalsIgnoreCase(roomCount)) {
                                roomSelection = j;
                                break;
                            }
                        }

                        roomSpinner.setSelection(roomSelection);
                    }
                }
            }
        } else {

            customSpinnerAdapter = new CustomSpinnerAdapter1(myContext, cityIds);
            roomSpinner.setAdapter(customSpinnerAdapter);
            Bundle bundle13 = getArguments();
            if (bundle13 != null) {
                if (bundle13.containsKey("roomno")) {
                    if (!isSearching) {
                        isSearching = false;
                        roomCount = getArguments().getString("roomno");

                        for (int j = 0; j < cityIds.size(); j++) {
                            if (cityIds.get(j).toString().equalsIgnoreCase(roomCount)) {
                                roomSelection = j;
                                break;
                            }
                        }

                        roomSpinner.setSelection(roomSelection);
                    }
                }
            }
        }

        adultSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                try {
                    // Reduces the label to its number: "2 Adults" becomes "2Adults", then "2"; "1
                    // Adult" becomes "1Adult", is left alone by the "Adults" replace, then becomes
                    // "1". "Adults" must go before "Adult", or "2Adults" would end as "2s".
                    String item = adultSpinner.getSelectedItem().toString();
                    List<String> adultss = new ArrayList<String>(
                            Arrays.asList(item));

                    List<String> adults1 = new ArrayList<String>();

                    for (int j = 0; j < adultss.size(); j++) {
                        adultCount = adultss.get(j);
                        adultCount = adultCount.replace(" ", "");
                        adultCount = adultCount.replace("Adults", "");
                        adultCount = adultCount.replace("Adult", "");
                        Log.i("Room value", adultCount + "");

                    }

                    // Every selection reloads the list and recomputes total; a non-numeric
                    // roomCount leaves total at 0.
                    getdataHotellist();
                    Total(checkInDate,checkOutDate,roomCount,icsOfferPrice);

                } catch (Exception ex) {
                    ex.getMessage();
                }
            }

        });
        priceSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                try {
                    String item = priceSpinner.getSelectedItem().toString();
                    List<String> categoryss = new ArrayList<String>(
                            Arrays.asList(item));

                    List<String> categories1 = new ArrayList<String>();

                    for (int j = 0; j < categoryss.size(); j++) {
                        categoryId = categoryss.get(j);
                        // Any other label would stay in categoryId as its own text.
                        if (categoryId.equalsIgnoreCase("By Price")) {
                            categoryId = "1";
                        } else if (categoryId.equalsIgnoreCase("By Category")) {
                            categoryId = "2";
                        }
                        Log.i("Room value", categoryId + "");

                    }

                    getdataHotellist();
                    Total(checkInDate,checkOutDate,roomCount,icsOfferPrice);




                } catch (Exception ex) {
                    ex.getMessage();
                }
            }

        });
        roomSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                try {
                    String item = roomSpinner.getSelectedItem().toString();
                    List<String> rooms = new ArrayList<String>(
                            Arrays.asList(item));

                    List<String> rooms1 = new ArrayList<String>();

                    for (int j = 0; j < rooms.size(); j++) {
                        // "2 Rooms" becomes "2Rooms", then "2s", then "2"; "1 Room" becomes
                        // "1Room", then "1". The Room(s) hint becomes "(s)" and then "()", which
                        // is sent as noOfRooms and leaves total at 0.
                        roomCount = rooms.get(j);
                        roomCount = roomCount.replace(" ", "");
                        roomCount = roomCount.replace("Room", "");
                        roomCount = roomCount.replace("s", "");
                        Log.i("Room value", roomCount + "");

                    }

                    getdataHotellist();
                    Total(checkInDate,checkOutDate,roomCount,icsOfferPrice);




                } catch (Exception ex) {
                    ex.getMessage();

                }
            }

        });

        // The today button. It sets the mode flags before the room check, so the night views use
        // today even when the room prompt opens instead. With rooms chosen it highlights itself,
        // shows all three night options and sets today to tomorrow as the stay, then recomputes
        // total; the date fields and the hotel list are left as they are.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isSearchEnabled = true;
                isFirstLoad = false;
                dayAfterSelected = false;
                if (roomSpinner.getSelectedItem().toString().trim().equals("Room(s)")) {
                    Confermation();
                } else {
                    searchButton.setBackgroundResource(R.drawable.backgroundbutton);
                    enquiryButton2.setBackgroundResource(R.drawable.button_pressed);
                    bookButton.setBackgroundResource(R.drawable.button_pressed);
                    isSearchEnabled = true;


                    firstNightView.setVisibility(View.VISIBLE);
                    dateTextView.setVisibility(View.VISIBLE);
                    thirdNightView.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);

                    java.util.Calendar tomoro = Calendar.getInstance();
                    tomoro.add(java.util.Calendar.DATE, 1);
                    int year = tomoro.get(Calendar.YEAR);
                    int month = tomoro.get(Calendar.MONTH);
                    int day = tomoro.get(Calendar.DATE);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                    String strDate = dateFormat.format(tomoro.getTime());
                    // Today and tomorrow

                    Date date = new Date();
                    long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                    Date dayAfter = new Date(tommoro);
                    long dayAfterTommoro = dayAfter.getTime() + (24 * 60 * 60 * 1000);
                    Date dayAfterAfter = new Date(dayAfterTommoro);
                    String checkInDate1 = dateFormat.format(date);
                    checkInDate = dateFormat.format(date);
                    String checkOutDate1 = dateFormat.format(dayAfter);
                    checkOutDate = dateFormat.format(dayAfter);
                    String checkOutDate2 = dateFormat.format(new Date(dayAfterAfter.getTime() + (24 * 60 * 60 * 1000)));
                    Total(checkInDate,checkOutDate,roomCount,icsOfferPrice);






                }
            }
        });


        // One-night stay starting on the selected day
        firstNightView.setOnClickListener(new View.OnClickListener() {
            // One night starting on the flagged day: today to tomorrow, tomorrow to the day after,
            // or the day after tomorrow to the following day. Each date is now plus whole 24-hour
            // steps, formatted in the default time zone; with no flag set the dates stay and only
            // total is recomputed.
            @Override
            public void onClick(View arg0) {


                footerView.setBackgroundColor(getResources().getColor(R.color.gray));
                emptyView.setBackgroundColor(getResources().getColor(R.color.gray));
                firstView.setBackgroundColor(getResources().getColor(R.color.blue));
                if (roomSpinner.getSelectedItem().toString().trim().equals("Room(s)")) {
                    Confermation();
                } else {
                    // isSearchEnabled is tested first. The buttons leave exactly one flag true,
                    // and at start only this one is, so before any button press the stay begins
                    // today.
                    if (isSearchEnabled) {
                        String checkOutDate2;
                        java.util.Calendar tomoro = Calendar.getInstance();
                        tomoro.add(java.util.Calendar.DATE, 1);
                        int year = tomoro.get(Calendar.YEAR);
                        int month = tomoro.get(Calendar.MONTH);
                        int day = tomoro.get(Calendar.DATE);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                        String strDate = dateFormat.format(tomoro.getTime());

                        Date date = new Date();
                        long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfter = new Date(tommoro);
                        long dayAfterTommoro = dayAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfter = new Date(dayAfterTommoro);
                        final String checkInDate1 = dateFormat.format(date);
                        checkInDate = dateFormat.format(date);
                        final String checkOutDate1 = dateFormat.format(dayAfter);
                        checkOutDate = dateFormat.format(dayAfter);
                        checkOutDate2 = dateFormat.format(dayAfterAfter);
                    }else if (isFirstLoad) {
                        String checkOutDate2;
                        java.util.Calendar tomoro = Calendar.getInstance();
                        tomoro.add(java.util.Calendar.DATE, 1);
                        int year = tomoro.get(Calendar.YEAR);
                        int month = tomoro.get(Calendar.MONTH);
                        int day = tomoro.get(Calendar.DATE);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                        String strDate = dateFormat.format(tomoro.getTime());


                        Date date = new Date();
                        long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfter = new Date(tommoro);
                        long dayAfterTommoro = dayAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfter = new Date(dayAfterTommoro);
                        final String checkInDate1 = dateFormat.format(dayAfter);


                        checkInDate = dateFormat.format(dayAfter);

                        final String checkOutDate1 = dateFormat.format(dayAfterAfter);

                        checkOutDate = dateFormat.format(dayAfterAfter);
                        checkOutDate2 = dateFormat.format(dayAfterAfter);
                    }

                    else if (dayAfterSelected) {
                        String checkOutDate2;
                        java.util.Calendar tomoro = Calendar.getInstance();
                        tomoro.add(java.util.Calendar.DATE, 1);
                        int year = tomoro.get(Calendar.YEAR);
                        int month = tomoro.get(Calendar.MONTH);
                        int day = tomoro.get(Calendar.DATE);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                        String strDate = dateFormat.format(tomoro.getTime());
                        // Today and tomorrow

                        Date date = new Date();
                        long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfter = new Date(tommoro);
                        long dayAfterTommoro = dayAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfter = new Date(dayAfterTommoro);
                        long dayAfterAfterTommoro = dayAfterAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfterAfter = new Date(dayAfterAfterTommoro);
                        final String checkInDate1 = dateFormat.format(dayAfterAfter);
                        checkInDate = dateFormat.format(dayAfterAfter);
                        final String checkOutDate1 = dateFormat.format(dayAfterAfterAfter);
                        checkOutDate = dateFormat.format(dayAfterAfterAfter);
                        checkOutDate2 = dateFormat.format(dayAfterAfterAfter);
                    }
                        Total(checkInDate,checkOutDate,roomCount,icsOfferPrice);


                }
            }
        });

        // Two nights from the flagged start: today to today+2, tomorrow to today+3, or today+2 to
        // today+4, each day being a 24-hour step from now.
        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                footerView.setBackgroundColor(getResources().getColor(R.color.blue));
                emptyView.setBackgroundColor(getResources().getColor(R.color.gray));
                firstView.setBackgroundColor(getResources().getColor(R.color.gray));
                if (roomSpinner.getSelectedItem().toString().trim().equals("Room(s)")) {
                    Confermation();
                } else {
                    if (isSearchEnabled) {
                        String checkOutDate2;
                        java.util.Calendar tomoro = Calendar.getInstance();
                        tomoro.add(java.util.Calendar.DATE, 1);
                        int year = tomoro.get(Calendar.YEAR);
                        int month = tomoro.get(Calendar.MONTH);
                        int day = tomoro.get(Calendar.DATE);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                        String strDate = dateFormat.format(tomoro.getTime());

                        Date date = new Date();
                        long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfter = new Date(tommoro);
                        long dayAfterTommoro = dayAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfter = new Date(dayAfterTommoro);
                        final String checkInDate1 = dateFormat.format(date);
                        checkInDate = dateFormat.format(date);
                        final String checkOutDate1 = dateFormat.format(dayAfter);
                        checkOutDate = dateFormat.format(dayAfterAfter);
                        checkOutDate2 = dateFormat.format(dayAfterAfter);
                    } else if (isFirstLoad) {
                        String checkOutDate2;
                        java.util.Calendar tomoro = Calendar.getInstance();
                        tomoro.add(java.util.Calendar.DATE, 1);
                        int year = tomoro.get(Calendar.YEAR);
                        int month = tomoro.get(Calendar.MONTH);
                        int day = tomoro.get(Calendar.DATE);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                        String strDate = dateFormat.format(tomoro.getTime());


                        Date date = new Date();
                        long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfter = new Date(tommoro);
                        long dayAfterTommoro = dayAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfter = new Date(dayAfterTommoro);
                        long dayAfterAfterTommoro = dayAfterAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfterAfter = new Date(dayAfterAfterTommoro);
                        final String checkInDate1 = dateFormat.format(dayAfter);


                        checkInDate = dateFormat.format(dayAfter);

                        final String checkOutDate1 = dateFormat.format(dayAfterAfterAfter);

                        checkOutDate = dateFormat.format(dayAfterAfterAfter);
                        checkOutDate2 = dateFormat.format(dayAfterAfterAfter);
                    } else if (dayAfterSelected) {
                        String checkOutDate2;
                        java.util.Calendar tomoro = Calendar.getInstance();
                        tomoro.add(java.util.Calendar.DATE, 1);
                        int year = tomoro.get(Calendar.YEAR);
                        int month = tomoro.get(Calendar.MONTH);
                        int day = tomoro.get(Calendar.DATE);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                        String strDate = dateFormat.format(tomoro.getTime());
                        // Today and tomorrow

                        Date date = new Date();
                        long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfter = new Date(tommoro);
                        long dayAfterTommoro = dayAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfter = new Date(dayAfterTommoro);
                        long dayAfterAfterTommoro = dayAfterAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfterAfter = new Date(dayAfterAfterTommoro);
                        final String checkInDate1 = dateFormat.format(date);
                        checkInDate = dateFormat.format(dayAfterAfter);
                        final String checkOutDate1 = dateFormat.format(dayAfter);
                        // dayAfterAfterAfter is today+3, so one more step gives today+4: two
                        // nights from today+2.
                        checkOutDate = dateFormat.format(new Date(dayAfterAfterAfter.getTime() + (24 * 60 * 60 * 1000)));
                        checkOutDate2 = dateFormat.format(dayAfterAfterAfter);
                    }
                    Total(checkInDate,checkOutDate,roomCount,icsOfferPrice);


                }
            }
        });

        // In today mode the stay runs from today to today+3, three nights. The tomorrow and
        // day-after buttons set this view to GONE; the branches for those modes give a one-night
        // stay.
        thirdNightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                footerView.setBackgroundColor(getResources().getColor(R.color.gray));
                emptyView.setBackgroundColor(getResources().getColor(R.color.blue));
                firstView.setBackgroundColor(getResources().getColor(R.color.gray));
                if (roomSpinner.getSelectedItem().toString().trim().equals("Room(s)")) {
                    Confermation();
                } else {
                    if (isSearchEnabled) {
                        String checkOutDate2;
                        java.util.Calendar tomoro = Calendar.getInstance();
                        tomoro.add(java.util.Calendar.DATE, 1);
                        int year = tomoro.get(Calendar.YEAR);
                        int month = tomoro.get(Calendar.MONTH);
                        int day = tomoro.get(Calendar.DATE);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                        String strDate = dateFormat.format(tomoro.getTime());
                        // Today and tomorrow

                        Date date = new Date();
                        long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfter = new Date(tommoro);
                        long dayAfterTommoro = dayAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfter = new Date(dayAfterTommoro);
                        long dayAfterAfterTommoro = dayAfterAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfterAfter = new Date(dayAfterAfterTommoro);
                        String checkInDate1 = dateFormat.format(date);
                        checkInDate = dateFormat.format(date);
                        String checkOutDate1 = dateFormat.format(dayAfter);
                        checkOutDate = dateFormat.format(dayAfterAfterAfter);
                        checkOutDate2 = dateFormat.format(dayAfterAfterAfter);


                    } else if (isFirstLoad) {
                        String checkOutDate2;
                        java.util.Calendar tomoro = Calendar.getInstance();
                        tomoro.add(java.util.Calendar.DATE, 1);
                        int year = tomoro.get(Calendar.YEAR);
                        int month = tomoro.get(Calendar.MONTH);
                        int day = tomoro.get(Calendar.DATE);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                        String strDate = dateFormat.format(tomoro.getTime());


                        Date date = new Date();
                        long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfter = new Date(tommoro);
                        long dayAfterTommoro = dayAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfter = new Date(dayAfterTommoro);
                        final String checkInDate1 = dateFormat.format(date);


                        checkInDate = dateFormat.format(dayAfter);

                        final String checkOutDate1 = dateFormat.format(dayAfterAfter);

                        checkOutDate = dateFormat.format(dayAfterAfter);
                        checkOutDate2 = dateFormat.format(dayAfterAfter);
                    } else if (dayAfterSelected) {
                        String checkOutDate2;
                        java.util.Calendar tomoro = Calendar.getInstance();
                        tomoro.add(java.util.Calendar.DATE, 1);
                        int year = tomoro.get(Calendar.YEAR);
                        int month = tomoro.get(Calendar.MONTH);
                        int day = tomoro.get(Calendar.DATE);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                        String strDate = dateFormat.format(tomoro.getTime());
                        // Today and tomorrow

                        Date date = new Date();
                        long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfter = new Date(tommoro);
                        long dayAfterTommoro = dayAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfter = new Date(dayAfterTommoro);
                        long dayAfterAfterTommoro = dayAfterAfter.getTime() + (24 * 60 * 60 * 1000);
                        Date dayAfterAfterAfter = new Date(dayAfterAfterTommoro);
                        final String checkInDate1 = dateFormat.format(dayAfterAfter);
                        checkInDate = dateFormat.format(dayAfterAfter);
                        final String checkOutDate1 = dateFormat.format(dayAfterAfterAfter);
                        checkOutDate = dateFormat.format(dayAfterAfterAfter);
                        checkOutDate2 = dateFormat.format(dayAfterAfterAfter);
                    }
                    Total(checkInDate,checkOutDate,roomCount,icsOfferPrice);


                }
            }
        });

        // The tomorrow button: sets that mode, hides the three-night option and sets tomorrow to
        // the day after as the stay. The two-night option stays visible; the date fields and the
        // hotel list are not touched.
        enquiryButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                isSearchEnabled = false;
                isFirstLoad = true;
                dayAfterSelected = false;
                if (roomSpinner.getSelectedItem().toString().trim().equals("Room(s)")) {
                    Confermation();
                } else {
                    searchButton.setBackgroundResource(R.drawable.button_pressed);
                    enquiryButton2.setBackgroundResource(R.drawable.backgroundbutton);
                    bookButton.setBackgroundResource(R.drawable.button_pressed);

                    thirdNightView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    dateTextView.setVisibility(View.VISIBLE);

                    java.util.Calendar tomoro = Calendar.getInstance();
                    tomoro.add(java.util.Calendar.DATE, 1);
                    int year = tomoro.get(Calendar.YEAR);
                    int month = tomoro.get(Calendar.MONTH);
                    int day = tomoro.get(Calendar.DATE);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                    String strDate = dateFormat.format(tomoro.getTime());
                    // Today and tomorrow

                    Date date = new Date();
                    long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                    Date tomorrow = new Date(tommoro);

                    long tommoro1 = tomorrow.getTime() + (24 * 60 * 60 * 1000);
                    Date dayAfterTomorrow = new Date(tommoro1);

                    // Now tomorrow contains the Date which points to the next day


                    String checkInDate1 = dateFormat.format(tomorrow);

                    checkInDate = dateFormat.format(tomorrow);

                    String checkOutDate1 = dateFormat.format(dayAfterTomorrow);
                    checkOutDate = dateFormat.format(dayAfterTomorrow);

                    Total(checkInDate, checkOutDate, roomCount, icsOfferPrice);

                }
            }
        });

        // The day-after-tomorrow button: sets that mode, hides the two- and three-night options so
        // only one night remains, and sets the stay to today+2 through today+3.
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                isSearchEnabled = false;
                isFirstLoad = false;
                dayAfterSelected = true;
                if (roomSpinner.getSelectedItem().toString().trim().equals("Room(s)")) {
                    Confermation();
                } else {
                    searchButton.setBackgroundResource(R.drawable.button_pressed);
                    bookButton.setBackgroundResource(R.drawable.backgroundbutton);
                    enquiryButton2.setBackgroundResource(R.drawable.button_pressed);

                    dateTextView.setVisibility(View.GONE);
                    thirdNightView.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);


                    java.util.Calendar tomoro = Calendar.getInstance();
                    tomoro.add(java.util.Calendar.DATE, 1);
                    int year = tomoro.get(Calendar.YEAR);
                    int month = tomoro.get(Calendar.MONTH);
                    int day = tomoro.get(Calendar.DATE);


                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                    String strDate = dateFormat.format(tomoro.getTime());
                    // Today and tomorrow

                    Date date = new Date();

                    long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                    Date tomorrow = new Date(tommoro);
                    String strDate1 = dateFormat.format(tomorrow);

                    long dayAfter = tomorrow.getTime() + (24 * 60 * 60 * 1000);
                    Date day_after_tomorrow = new Date(dayAfter);


                    String checkInDate1 = dateFormat.format(day_after_tomorrow);
                    checkInDate = dateFormat.format(day_after_tomorrow);

                    long dayAfter1 = day_after_tomorrow.getTime() + (24 * 60 * 60 * 1000);
                    Date next = new Date(dayAfter1);


                    String checkOutDate1 = dateFormat.format(next);
                    checkOutDate = dateFormat.format(next);

                    Total(checkInDate, checkOutDate, roomCount, icsOfferPrice);


                }
            }
        });
        // Mode 0 is Context.MODE_PRIVATE. A missing or empty UserName becomes N/A; Email and
        // Phone1 get N/A only when the key exists with an empty value, and stay null when the key
        // is absent.
        SharedPreferences pref;
        pref = getActivity().getSharedPreferences("VelraTec_Pref", 0);
        if (pref.contains("UserName")) {
            userName = pref.getString("UserName", "");
            if (userName.equalsIgnoreCase("")) {
                userName = "N/A";
            }
            Log.e("username", "username" + userName);
        } else {
            userName = "N/A";
            Log.e("username", "username" + userName);
        }


        if (pref.contains("Email")) {
            email = pref.getString("Email", "");
            if (email.equalsIgnoreCase("")) {
                email = "N/A";
            }
            Log.e("Email", "Email" + email);
        }

        if (pref.contains("Phone1")) {
            mobileNo = pref.getString("Phone1", "");
            if (mobileNo.equalsIgnoreCase("")) {
                mobileNo = "N/A";
            }
            Log.e("mobile", "mobile" + mobileNo);
        }

        PayloadBuilder quality = new PayloadBuilder();
        Log.e("quality", "quality" + quality);
        // The MoE payload and the analytics event carry the profile values read above and the city
        // name from the arguments; the event action reads "userName mobileNo - cityName".
        quality.putAttrString("Mobile No.", mobileNo)
                .putAttrString("User name", userName)
                .putAttrString("Email", email)
                .putAttrString("City Name", cityName);
        // Send the city-checked event
        ((AppController) getActivity().getApplication()).getGoogleAnalyticsTracker()
                .send(new HitBuilders.EventBuilder()
                .setCategory("App Last Minute Deal City Checked")
                .setAction(userName + " " + mobileNo + " - " + cityName)
                .setLabel(mobileNo)
                .build());
        MoEHelper.getInstance(getContext()).trackEvent("App Last Minute Deal City Checked", quality.build());
        // Called last, after the watcher and the city text are in place, so the suggestion list
        // fills in only when this reply arrives.
        getcity();
        return rootView;
    }

    /**
     * Writes the stored dates into the main fields only when dateFlag is false; onCreateView sets
     * it true, which keeps the placeholders showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!dateFlag) {
            checkInEdit.setText(checkInDate);
            checkOutEdit.setText(checkOutDate);
        }
    }

    /**
     * Reports a hotel view click to the review-details endpoint as a fire-and-forget POST: the
     * reply is ignored and errors are only logged. The second argument fills HotelName, and the
     * row clicks pass the hotel id there. Both values go into the URL as given.
     */
    public void showhotel_detail(String city, String hotelName) {
        try {

            String urlWish = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/faqapi/ICSUserReviewDetailsApi?City="+city+"&HotelName="+hotelName+"&noOfclickHotel=1&revealHotel=0&noOfClickRevealHotel=0&noOfClickSeeMore=1&noOfClickBookNow=0&clickedonPayNow=0&totalOfferClick=0&offerBooked=0&source=Android&modelType=0";
            Log.e("cities desc", "url===" + urlWish);

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    urlWish, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error TAG", "Login Error: " + error.getMessage());
                }
            });
            // no retries
            strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(strReq,
                    "tag_string_req");
        } catch (Exception e) {

            e.getMessage();
        }

    }

    /**
     * Reports a book-now click: only noOfClickBookNow carries the given count, and every other
     * counter is sent as 0, with the same fire-and-forget handling as showhotel_detail.
     */
    public void showhotel_detailbooknow(String city, String bookNowClicks) {
        try {

            String urlWish = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/faqapi/ICSUserReviewDetailsApi?City="+city+"&HotelName=0&noOfclickHotel=0&revealHotel=0&noOfClickRevealHotel=0&noOfClickSeeMore=0&noOfClickBookNow="+bookNowClicks+"&clickedonPayNow=0&totalOfferClick=0&offerBooked=0&source=Android&modelType=0";
            Log.e("cities desc", "url===" + urlWish);

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    urlWish, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error TAG", "Login Error: " + error.getMessage());
                }
            });
            // no retries
            strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(strReq,
                    "tag_string_req");
        } catch (Exception e) {

            e.getMessage();
        }

    }

    /**
     * Enquiry dialog. Its onCreate stores its views in fragment fields such as firstNameEdit and
     * checkInEdt, so that pickDate, pickDate1 and enquiry_data_send can reach them; those fields
     * are set only once the dialog has been shown.
     */
    private class EpayLater extends Dialog {
        AutoCompleteTextView cityTextView;
        private Context myCityDialogContext;
        Boolean other;
        private int myFlagForCityOther;

        public EpayLater(Context context, boolean city, int flag) {
            super(context);
            this.myCityDialogContext = context;
            this.other = city;
            this.myFlagForCityOther = flag;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.enqury_dialog);

            firstNameEdit = (EditText) findViewById(R.id.epay_firstName);
            lastNameEdit = (EditText) findViewById(R.id.epay_lastName);
            mobile = (EditText) findViewById(R.id.epay_mobile);
            emailEdit = (EditText) findViewById(R.id.epay_email);
            address = (EditText) findViewById(R.id.epay_address);
            input = (EditText) findViewById(R.id.edtxt_comment);
            // Read once while the dialog is built, so it holds the layout's initial text;
            // submitting reads the field again for the value sent.
            comment = input.getText().toString();
            checkInEdt = (EditText) findViewById(R.id.start_date_enquiry);
            checkOutEdt = (EditText) findViewById(R.id.end_date_enquiry);
            epay_city = (EditText) findViewById(R.id.epay_city);


            Button btn_Adde_epayment = (Button) findViewById(R.id.btn_Add_epayment);

            ImageView cross_close = (ImageView) findViewById(R.id.cross_close);

            // Profile fields are prefilled from stored preferences and can be edited before
            // submitting.
            firstNameEdit.setText(genralHelper.loadPreferences("FirstName")
                    .toString());
            lastNameEdit.setText(genralHelper.loadPreferences("LastName")
                    .toString());
            mobile.setText(genralHelper.loadPreferences("Phone1").toString());
            emailEdit.setText(genralHelper.loadPreferences("Email").toString());
            address.setText(genralHelper.loadPreferences("address").toString());
            // Copied from the fragment when the dialog is built; the dialog's own pickers
            // (dateMode 2) then update both these fields and checkInDate and checkOutDate.
            checkInEdt.setText(checkInDate);
            checkOutEdt.setText(checkOutDate);


            spinnernew = (Spinner) findViewById(R.id.spinnernew);
            cityTextView = (AutoCompleteTextView) findViewById(R.id.city_destination);
            cityTextView.setText(cityName);

            cityAdapter2 = new ArrayAdapter<String>(myContext, R.layout.autocomplet, cityNames);
            cityAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cityTextView.setThreshold(1); //1 is the number of chars before suggestions should start

            cityTextView.setAdapter(cityAdapter2);

            // The dialog's room choices live in their own list, so the fragment's room spinner
            // keeps its labels.
            ArrayList<String> enquiryRooms = new ArrayList<String>();
            enquiryRooms.add("1");
            enquiryRooms.add("2");
            enquiryRooms.add("3");
            enquiryRooms.add("4");

            customSpinnerAdapter = new CustomSpinnerAdapter1(myContext, enquiryRooms);
            spinnernew.setAdapter(customSpinnerAdapter);
            // The same numeric list also goes onto the fragment's firstSpinner, leaving the main
            // room spinner's labels alone.
            firstSpinner.setAdapter(customSpinnerAdapter);

            cityTextView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    cityTextView.getText().toString();

                    try {

                        // a tap on the right-hand drawable clears the text
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (event.getRawX() >= (cityTextView.getRight() - cityTextView.getCompoundDrawables()[2].getBounds().width())) {
                                cityTextView.setText("");

                                return true;
                            }
                        }
                    } catch (Exception e) {
                    }
                    return false;
                }
            });


            checkInEdt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dateMode 2 sends picks to checkInEdt and checkOutEdt with the fixed limits.
                    // The enable call targets the fragment's main check-out field, not this
                    // dialog's.
                    dateMode = "2";

                    pickDate();
                    checkOutEdit.setEnabled(true);
                }
            });
            checkOutEdt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateMode = "2";
                    pickDate1();
                }
            });


            cityTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    int length = cityTextView.getText().length();

                    if (length == 0) {
                        cityTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross4, 0);
                    } else {
                        //display clear button
                        cityTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross4, 0);
                        // The popup opens only when the loop reaches the last index without any
                        // city name starting with this field's text. With an empty cityNames the
                        // loop never runs and no popup is shown.
                        for (int i = 0; i < cityNames.size(); i++) {

                            if (cityNames.get(i).toLowerCase().startsWith(cityTextView.getText().toString().trim().toLowerCase())) {
                                break;

                            } else if (i == cityNames.size() - 1) {
                                openPopUp3();
                            }

                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }
            });

            cityTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A match ignoring case sets cityName to the Cityseo value and cityId, both of
                    // which enquiry_data_send uses, and detaches the main list's adapter without
                    // starting a search; closing the dialog reloads it.
                    String enter_val = cityTextView.getText().toString();
                    for (int i = 0; i < cityRecords.size(); i++) {

                        if (cityRecords.get(i).get("CITY_NAME").equalsIgnoreCase(enter_val)) {
                            cityName = cityRecords.get(i).get("CITY_NAME1");
                            cityId = cityRecords.get(i).get("CITY_ID");
                            recyclerView.setAdapter(null);
                            break;
                        }

                    }
                    cityName2 = enter_val;
                }
            });


            cross_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Closing reloads the hotel list, which a city pick in this dialog may have
                    // detached.
                    enquiryDialog.dismiss();
                    getdataHotellist();
                }
            });

            btn_Adde_epayment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The checks run in order: first name, last name, mobile present, mobile
                    // exactly ten digits, email format, city text present. Only the first failure
                    // shows its message and, except for the city, moves focus to its field.
                    firstName = firstNameEdit.getText().toString().trim();
                    lastName = lastNameEdit.getText().toString().trim();
                    mobileNumber = mobile.getText().toString().trim();
                    mobileNumber = mobile.getText().toString().trim();
                    String selectedCity = cityTextView.getText().toString();
                    enteredComment = input.getText().toString();
                    email2 = emailEdit.getText().toString().trim();

                    if (firstName.length() == 0) {
                        firstNameEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter First Name.",
                                Toast.LENGTH_SHORT).show();

                    } else if (lastName.length() == 0) {
                        lastNameEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter Last Name.",
                                Toast.LENGTH_SHORT).show();

                    } else if (mobileNumber.length() == 0) {
                        mobile.requestFocus();
                        Toast.makeText(myContext, "Please enter Mobile number.",
                                Toast.LENGTH_SHORT).show();

                    } else if (!mobileNumber.matches("[0-9]{10}")) {
                        // matches needs the whole string to be ten digits, so a nine-digit value,
                        // a leading + or an inner space fails.
                        mobile.requestFocus();
                        Toast.makeText(myContext,
                                "Please enter valid mobile no.", Toast.LENGTH_SHORT)
                                .show();
                    } else if (!(email2
                            .matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$"))) {
                        emailEdit.requestFocus();
                        Toast.makeText(myContext,
                                "Please enter valid email id", Toast.LENGTH_SHORT)
                                .show();
                    }     else if (selectedCity.equalsIgnoreCase("")) {
                        // Only emptiness is checked here; what is sent is cityName and cityId from
                        // the arguments or the last suggestion pick.
                        Toast.makeText(myContext.getApplicationContext(),
                                "Please select city", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!(email2
                                .matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$"))) {
                            emailEdit.requestFocus();
                            Toast.makeText(myContext,
                                    "Please enter valid email id", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            enquiry_data_send();
                        }
                    }
                }
            });
        }

    }

//---------------------------roomavalable------------------

private class Confermation extends Dialog {
    /**
     * Room-count prompt. The constructor stores its flag and call id; the content is built in
     * onCreate when show first runs. The listeners dismiss through the fragment's
     * confermationDialog field, which Confermation() assigns before show, so it refers to this
     * instance.
     */
    private Context myCityDialogContext;
    boolean showFlag = false;
    private int myFlagForCityOther;
    RelativeLayout dialogMain;
    ScrollView scrollView;

    public Confermation(Context context,
                        boolean flag, int callid) {
        super(context);
        this.myCityDialogContext = context;
        showFlag = flag;
        myFlagForCityOther = callid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roomsavalable);
        dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        ImageView closeBtn=(ImageView)findViewById(R.id.cross_close);
        Button btnaddwishlist=(Button)findViewById(R.id.btn_addWishlist);
        TextView text=(TextView)findViewById(R.id.text);
        Button btnagree = (Button)findViewById(R.id.btn_agree);
        Button btnaddwish=(Button)findViewById(R.id.btn_addWishlist2222);


        // The root layout is clickable, so a tap anywhere on it that a child view does not take
        // closes the prompt.
        dialogMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confermationDialog.dismiss();
                confermationDialog.cancel();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confermationDialog.dismiss();
            }
        });

        btnaddwishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                confermationDialog.dismiss();

            }
        });

    }
 }

//----------------------------roomavalable---------------
//-------------------date--------------------------------
public class CustomSpinnerAdapter extends BaseAdapter implements android.widget.SpinnerAdapter {
    /**
     * Colours each label by the inventory entry at the same position, so inventory must be at
     * least as long as couponList. Inventory "0" draws red, except position 0, which is grey as
     * the hint; other inventory draws green. Each call builds a new TextView and ignores the
     * recycled one.
     */
    private List<String> couponList,inventory;
    private final Context activity;

    public CustomSpinnerAdapter(Context context, List<String> couponList, List<String> list) {
        this.couponList = couponList;
        this.inventory = list;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int pos) {
        return couponList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(16);
        txt.setGravity(Gravity.CENTER);
        txt.setText(couponList.get(position));
        if (inventory.get(position).equalsIgnoreCase("0")) {
            txt.setTextColor(Color.parseColor("#ff0000"));
            // the first entry is the hint row and is shown in grey
            if (position == 0) {
                txt.setTextColor(Color.parseColor("#6b6b6b"));
            }
        } else if (position != 0) {
            txt.setTextColor(Color.parseColor("#008000"));
        }
        return txt;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(18, 5, 5, 5);
        txt.setTextSize(16);
        txt.setText(couponList.get(pos));
        txt.setCompoundDrawablesWithIntrinsicBounds(0,
                0, R.drawable.newpiker, 0);

        if (inventory.get(pos).equalsIgnoreCase("0")) {
            txt.setTextColor(Color.parseColor("#ff0000"));
            if (pos == 0) {
                txt.setTextColor(Color.parseColor("#6b6b6b"));
            }
        } else {
            txt.setTextColor(Color.parseColor("#008000"));
        }
        return txt;
    }

}
/**
 * Same structure without inventory: every label is grey, and the closed view adds the picker arrow
 * drawable.
 */
public class CustomSpinnerAdapterroom extends BaseAdapter implements android.widget.SpinnerAdapter {
    private List<String> couponList;
    private final Context activity;

    public CustomSpinnerAdapterroom(Context context, List<String> couponList) {
        this.couponList = couponList;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int pos) {
        return couponList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(16);
        txt.setGravity(Gravity.CENTER);
        txt.setText(couponList.get(position));
        txt.setTextColor(Color.parseColor("#6b6b6b"));
        return txt;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(16, 5, 5, 5);
        txt.setTextSize(16);
        txt.setText(couponList.get(pos));
        txt.setCompoundDrawablesWithIntrinsicBounds(0,
                0, R.drawable.newpiker, 0);
        txt.setTextColor(Color.parseColor("#6b6b6b"));
        return txt;
    }
}
/**
 * Black labels for the room, adult and enquiry room spinners. getItem returns the label String,
 * which the selection handlers read through toString. The closed view is left-aligned, the
 * drop-down centred.
 */
public class CustomSpinnerAdapter1 extends BaseAdapter implements android.widget.SpinnerAdapter {
    private ArrayList<String> couponList;
    private final Context activity;

    public CustomSpinnerAdapter1(Context context, ArrayList<String> strings) {
        this.couponList = strings;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int pos) {
        return couponList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(16);
        txt.setGravity(Gravity.CENTER);
        txt.setText(couponList.get(position));
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setGravity(Gravity.LEFT);
        txt.setPadding(16, 8, 10, 5);
        txt.setTextSize(16);
        txt.setText(couponList.get(pos));
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }
}

//-------------------date end--------------------------------

public class CustomSpinnerAdapterrating extends BaseAdapter implements android.widget.SpinnerAdapter {
    /**
     * Same as CustomSpinnerAdapter1 except that the closed view is centred; it backs the sort
     * spinner.
     */
    private ArrayList<String> couponList;
    private final Context activity;

    public CustomSpinnerAdapterrating(Context context, ArrayList<String> strings) {
        this.couponList = strings;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int pos) {
        return couponList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(16);
        txt.setGravity(Gravity.CENTER);
        txt.setText(couponList.get(position));
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(16, 8, 10, 5);
        txt.setTextSize(16);
        txt.setText(couponList.get(pos));
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }
}

//-------------cityinvalid------------------------

private class Cancledialog extends Dialog{
    /**
     * Invalid-city popup. Its listeners, including the cancel listener set in onCreate, act
     * through the fragment's cancelDialog field, which openPopUp3 sets before show, so they reach
     * the newest popup.
     */
    private Context myCityDialogContext;
    boolean showFlag = false;
    private int myFlagForCityOther;
    public WebView web1;
    RelativeLayout dialogLayout;

    public Cancledialog(Context context,
                        boolean flag, int callid) {
        super(context);
        this.myCityDialogContext = context;
        showFlag = flag;
        myFlagForCityOther = callid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cityinvalid);
        dialogLayout=(RelativeLayout)findViewById(R.id.dialog_main);
        web1 = (WebView) findViewById(R.id.webView);
        android.widget.Button addWishlist = (android.widget.Button) findViewById(R.id.btn_addWishlist);
        TextView textlable =(TextView)findViewById(R.id.textView1122);
        // The label font is loaded from the fragment's activity assets each time a popup is built.
        textlable.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/JosefinSans-Regular.ttf"));
        ImageView closeBtn=(ImageView)findViewById(R.id.cross_close);

        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cancelDialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();

            }
        });

        // Cancelling, by the back key for instance, clears the city field, which runs the watcher
        // with length 0, so no new popup follows. The close button and the layout tap call
        // dismiss, which does not fire cancel listeners, so the text stays and the next
        // non-matching change opens another popup.
        cancelDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                cityInput.setText("");
            }
        });
    }
}

//-------------cityinvalid------------------------

    /**
     * Binds one hotel row per position. moviesList and data are read at the same position, so data
     * must hold at least as many entries as moviesList.
     *
     * Inner (non-static) so each holder can read the fragment's date fields, dayDifference and
     * myContext. Each adapter keeps a reference to the fragment.
     */
public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

    /**
     * Written on every bind, so it holds the position bound most recently, not the one clicked.
     */
    private int mPricePosition;
    private List<String> data;
    private ArrayList<AveragePrice> averagePriceArrayList;
    private String mMandatoryBfast;
    private String mDateValue;
    private List<HashMap<String, String>> moviesList;
    /**
     * Keeps the given lists by reference. getdataHotellist refills the same hotelItems and
     * hotelIdList objects, so its clearing changes what this adapter sees until a new adapter
     * replaces it.
     */
    public MoviesAdapter(List<HashMap<String, String>> searchresult, List<String> data, String mDateValue, ArrayList<AveragePrice> averagePriceArrayList) {
        this.mDateValue = mDateValue;
        this.moviesList = searchresult;
        this.averagePriceArrayList = averagePriceArrayList;
        this.data = data;
    }
        final LastMinuteDealSearchHotel getOuterInstance() {
            return LastMinuteDealSearchHotel.this;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView avrgtext;
            public Button b2;
            public TextView cityallow;
            public Button bi;
            public TextView hotel_name_text;
            public ImageView image;
            public ImageView soldoutimag;
            public TextView icsprice;
            public LinearLayout ll_container;
            public LinearLayout linearLayout;
            public LinearLayout Linear_soldout;
            public TextView tvManadatoryBreakfast;
            public LinearLayout layouManadatoryBreakfast;
            public TextView offerprice;
            public TextView soldouttext;
            public TextView text_viewDetails;
            public ImageView rating;
            JustifiedTextView justifiedText;

            public TextView p11;
            public TextView p21;
            public TextView p31;
            public TextView p41;
            public TextView p51;
            public TextView p61;
            public TextView p71;
            public TextView p81;
            public ImageView p1;
            public ImageView p2;
            public ImageView p3;
            public ImageView p4;

            public ImageView p5;
            public ImageView p6;
            public ImageView p7;
            public ImageView p8;
            public ImageView hotel_images;
            public TextView m;

            /**
             * Reads dayDifference when the holder is created; binding does not change the label,
             * so it reflects the last Total run before creation.
             */
            public MyViewHolder(View view) {
                super(view);
                this.m = (TextView) view.findViewById(com.velratec.R.id.soldout_message);

                this.hotel_images = (ImageView) view.findViewById(com.velratec.R.id.image);
                this.linearLayout = (LinearLayout) view.findViewById(com.velratec.R.id.payment);
                this.Linear_soldout = (LinearLayout) view.findViewById(com.velratec.R.id.Linear_soldout);
                this.ll_container = (LinearLayout) view.findViewById(com.velratec.R.id.ll_container);

                this.tvManadatoryBreakfast = (TextView) view.findViewById(com.velratec.R.id.tvManadatoryBreakfast);
                this.layouManadatoryBreakfast = (LinearLayout) view.findViewById(com.velratec.R.id.layouManadatoryBreakfast);

                this.bi = (Button) view.findViewById(com.velratec.R.id.button2);

                this.cityallow = (TextView) view.findViewById(com.velratec.R.id.cityallow);
                this.cityallow.setVisibility(View.GONE);

                final Typeface font3 = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");

                this.b2 = (Button) view.findViewById(com.velratec.R.id.button3);
                final Typeface font4 = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");

                this.icsprice = (TextView) view.findViewById(com.velratec.R.id.price);
                this.text_viewDetails = (TextView) view.findViewById(com.velratec.R.id.text_viewDetails);
                this.avrgtext = (TextView) view.findViewById(com.velratec.R.id.avrgtext);

                isDateAfter(checkInEdit.getText().toString().trim(), checkOutEdit.getText().toString().trim());
                // For example, dayDifference "2" gives avg/night, and "1" or "0" gives per night.
                if (Integer.parseInt(dayDifference) > 1) {
                    avrgtext.setText("avg/night");
                } else {
                    avrgtext.setText("per night");
                }
                this.soldoutimag = (ImageView) view.findViewById(com.velratec.R.id.soldoutimage);
                this.offerprice = (TextView) view.findViewById(com.velratec.R.id.price1);
                this.soldouttext = (TextView) view.findViewById(com.velratec.R.id.soldouttext);
                this.hotel_name_text = (TextView) view.findViewById(com.velratec.R.id.name);
                this.image = (ImageView) view.findViewById(com.velratec.R.id.image);
                Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");

                this.hotel_name_text.setTypeface(font1, Typeface.BOLD);

                this.hotel_name_text.setTypeface(font1);

                this.justifiedText = (JustifiedTextView) view.findViewById(com.velratec.R.id.textonly);

                WebView webtestimonial2 = new WebView(myContext);
                WebSettings settingstestimonial2 = webtestimonial2.getSettings();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webtestimonial2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    webtestimonial2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.velratec.R.layout.hotel_details_item, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Fills one hotel row and wires its four clicks. It also writes the fragment fields
         * couponCode, icsOfferPrice, icsPrice and dateLabel from this row, so after scrolling they
         * hold the last bound row's values, which later Total calls use.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            mPricePosition = position;

            String myNumber = data.get(position);
            Log.e("Number", "Number" + myNumber);
            myNumber.split(",");

            couponCode = moviesList.get(position).get("HotelName");
            // Removes "NCR Delhi" wherever it occurs and keeps the spaces around it: "Grand NCR
            // Delhi" becomes "Grand " with a trailing space.
            couponCode = couponCode.replace("NCR Delhi", "");

            // The raw bullet HTML wrapped in a styled page. The detail and booking screens receive
            // this wrapped form as HotelBulletContent, because it is put last under that key.
            final String hotelContent = "<html><head><style>@import url('https://fonts.googleapis.com/css?family=Josefin+Sans');ul{list-style:none;padding: 1px 0px 0px 0px; }ul li {background-image: url(http://www.travelsite.example/Content/Home/images/rev-slider/dot.png);  background-repeat: no-repeat; background-position: 0 0px; padding: 0px 10px 12px 18px; background-size: 13px;font-size: 18px; color:#555;  line-height: 20px; font-family:Josefin Sans, Verdana, Segoe, sans-serif;}</style></head><body>" + moviesList.get(position).get("HotelBulletContent") + "</body></html>";
            Log.e("hotel content", "Hotal content" + hotelContent);

            String img1 = moviesList.get(position).get("img1");
            // Hotel_Rating and inventory1 are not among the keys this class's loaders store, so
            // for their rows these values are null, and hotelRating is passed on as null.
            String hotelRating = moviesList.get(position).get("Hotel_Rating");
            final String mapUrl = moviesList.get(position).get("MapUrl");
            final String hotelId = moviesList.get(position).get("Hotel_Id");
            icsOfferPrice = moviesList.get(position).get("ICS_offer_Price");
            icsPrice = moviesList.get(position).get("ICS_Price");
            final String bulletContent = moviesList.get(position).get("HotelBulletContent");

            String inventory = moviesList.get(position).get("inventory1");
            dateLabel = moviesList.get(position).get("inventory");


            holder.offerprice.setText("₹ " + icsOfferPrice);
            // Applies only when the list price is below the offer. Example: ICS_Price 2800 and
            // offer 3000 give 3000 × 1.1 = 3300.0000000000005, and keeping the part before the dot
            // shows 3300. Otherwise the list price is shown. Both values must parse as int.
            if (Integer.parseInt(icsPrice) < Integer.parseInt(icsOfferPrice)) {
                // Strike price shown as the offer price plus 10%
                double priideks = 1.1;

                double showstrikeamoumt = Integer.parseInt(icsOfferPrice);
                String string = String.valueOf(showstrikeamoumt * priideks);
                final String[] strikeamoumt = string.split("\\.");
                string = string.replace(".", "");
                String strikeamount = "" + strikeamoumt[0];

                long priice = Long.parseLong(strikeamount);
                holder.icsprice.setText("₹ " + priice);
            } else {
                holder.icsprice.setText("₹ " + icsPrice);
            }


            // Three display states: while the check-in field shows its placeholder, every row is
            // bookable regardless of inventory. Otherwise inventory "0" shows the sold-out panel
            // without Book Now, with the server message when bookingStatus is True and fixed text
            // otherwise, and any other inventory shows Book Now.
            if (mDateValue.equals("Check In")) {

                holder.soldoutimag.setVisibility(View.GONE);
                holder.soldouttext.setVisibility(View.GONE);
                holder.b2.setVisibility(View.GONE);
                holder.Linear_soldout.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.VISIBLE);

            } else if (dateLabel.equalsIgnoreCase("0")) {

                if (bookingStatus.equalsIgnoreCase("True")) {
                    holder.m.setTypeface(holder.m.getTypeface(), Typeface.BOLD);
                    holder.m.setTextColor(Color.parseColor("#FFDC1F1F"));
                    holder.m.setText(bookingMessage);
                    holder.soldouttext.setVisibility(View.GONE);
                    holder.soldoutimag.setVisibility(View.GONE);

                } else {
                    holder.m.setText("Sold Out for the selected date! Buy Voucher ->\nCreate Wishlist giving preferred date(s) ->\nGet Notified -> Stay in Luxury. ");
                    holder.soldoutimag.setVisibility(View.GONE);
                    holder.soldouttext.setVisibility(View.GONE);
                }
                holder.b2.setVisibility(View.GONE);
                holder.Linear_soldout.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.GONE);

            } else {

                holder.soldoutimag.setVisibility(View.GONE);
                holder.Linear_soldout.setVisibility(View.GONE);
                holder.b2.setVisibility(View.VISIBLE);
                holder.soldouttext.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.VISIBLE);

            }

            final String number = myNumber;

            holder.text_viewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // A stored UserId other than the empty string leads to the logged-in screen;
                    // the guest screen gets a Buy_Coupons2 flag.
                    if (!(genralHelper.loadPreferences("UserId").equals(null)) && !(genralHelper.loadPreferences("UserId").equals(""))) {
                        intent = new Intent(myContext, Buy_Coupons_With_Login.class);
                    } else {
                        intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                        intent.putExtra("Buy_Coupons2", "True");
                    }
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            });

            String escapedImg1 = img1;
            Log.d("img1", "img1 value=" + escapedImg1);

            // escapedImg1 is only logged. Glide below loads the unchanged img1.
            if (escapedImg1.trim().contains(" ")) {
                escapedImg1 = escapedImg1.replace(" ", "%20");
            }

            String bulletHtml = moviesList.get(position).get("HotelBulletContent");
            try {
                String strSeparator = "\n";

                // one bullet per line; the first and last lines are the list's tags
                String[] bulletLines = bulletHtml.split(strSeparator);

                ArrayList<String> tempSection = new ArrayList<String>(Arrays.asList(bulletLines));

                if (tempSection.size() > 0) {

                    tempSection.remove(0);
                    // With single-line content the first remove already empties the list. A null
                    // bulletHtml throws at split, and the catch below skips removeAllViews, so a
                    // recycled holder keeps the previous row's bullets.
                    if (!tempSection.isEmpty()) tempSection.remove(tempSection.size() - 1);
                    ArrayList<String> listdata = new ArrayList<>();
                    for (int i = 0; i < tempSection.size(); i++) {
                        String txt = tempSection.get(i);
                        // Entities are deleted, not decoded. For example, "Spa &amp; Pool" becomes
                        // "Spa  Pool" with two spaces.
                        txt = txt.replace("<li>", "");
                        txt = txt.replace("</li>", "");
                        txt = txt.replace("&nbsp;", "");
                        txt = txt.replace("&ldquo;", "");
                        txt = txt.replace("&rsquo;", "");
                        txt = txt.replace("&ndash;", "");
                        txt = txt.replace("&amp;", "");
                        listdata.add(txt);
                    }

                    holder.ll_container.removeAllViews();

                    for (int i = 0; i < listdata.size(); i++) {

                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View addView = null;
                        addView = inflater.inflate(R.layout.child_row, null);
                        ((TextView) addView.findViewById(R.id.text)).setText(listdata.get(i));
                        Typeface douglasBold = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
                        ((TextView) addView.findViewById(R.id.text)).setTypeface(douglasBold);
                        ((TextView) addView.findViewById(R.id.text)).setTextColor(Color.parseColor("#000000"));
                        holder.ll_container.addView(addView);


                    }


                }

            } catch (Exception e) {
                String ex = e.getMessage();
            }

            Log.d("tester ", imageBaseUrl + escapedImg1);

            // Loads the raw img1 value, whatever the logged escapedImg1 shows.
            Glide.with(getActivity()).load(img1).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    // Returning false lets Glide go on with its own failure handling for the
                    // target; the toast appears for each row whose image fails.
                    Toast.makeText(getActivity(), "This file is not available. Press Back to cancel.", Toast.LENGTH_SHORT).show();

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }


            }).into(holder.image);
            holder.hotel_name_text.setText(couponCode);

            // Detail path: reports the click, then replaces this fragment with
            // LastMinuteDealSearchHotelDeal on the back stack. commitAllowingStateLoss lets the
            // commit go through even after the activity has saved its state, at the cost of that
            // change not being restored.
            holder.bi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showhotel_detail(cityName2, moviesList.get(position).get("Hotel_Id"));
                    FragmentTransaction trasection = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment dummyFragment = new LastMinuteDealSearchHotelDeal();

                    Bundle bundel = new Bundle();
                    bundel.putString("MapUrl", mapUrl);
                    bundel.putString("HotelName", moviesList.get(position).get("HotelName"));
                    bundel.putString("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                    bundel.putString("Hotel_Rating", hotelRating);
                    bundel.putString("HotelBulletContent", bulletContent);
                    // The same key is put twice, and a Bundle keeps the later value, so the
                    // wrapped HTML is what arrives.
                    bundel.putString("HotelBulletContent", hotelContent);
                    bundel.putString("searchstay", "1");
                    bundel.putString("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                    bundel.putString("ICS_Price", moviesList.get(position).get("ICS_Price"));
                    bundel.putString("newcity", mapUrl);
                    bundel.putString("inventory", moviesList.get(position).get("inventory"));
                    bundel.putString("roomno", roomCount);
                    bundel.putString("adult", adultCount.replace(" Adults", ""));
                    // While the placeholder shows, the stored dates from getdate or a day button
                    // are sent instead of the field text.
                    if (mDateValue.equals("Check In")) {
                        bundel.putString("icschekin", checkInDate);
                        bundel.putString("icscheckout", checkOutDate);
                    } else {
                        bundel.putString("icschekin", checkInEdit.getText().toString().trim());
                        bundel.putString("icscheckout", checkOutEdit.getText().toString().trim());
                    }
                    bundel.putString("cityid", cityId);
                    bundel.putBoolean("datesate", dateState);
                    bundel.putString("datevalue", "lastminutedeal");
                    // total is the last value Total computed, not one computed for this row.
                    bundel.putInt("Total", total);
                    bundel.putString("number", number);
                    dummyFragment.setArguments(bundel);

                    trasection.replace(R.id.container_body, dummyFragment).addToBackStack(null);
                    trasection.commitAllowingStateLoss();

                }
            });

            holder.b2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    Intent i;


                    // Both branches first recompute total with this row's offer price, so the
                    // intent carries nights × rooms × that price; a non-numeric roomCount sends 0.
                    showhotel_detailbooknow(cityName2, "1");
                    if (!(genralHelper.loadPreferences("UserId").equals(null)) && !(genralHelper.loadPreferences("UserId").equals(""))) {
                        //method to get total amount
                        Total(checkInDate, checkOutDate, roomCount, moviesList.get(position).get("ICS_offer_Price"));

                        // Unlike the guest branch, this one also passes newvalue, and
                        // sends mapUrl as newcity.
                        i = new Intent(getActivity(), NewLastbuy_login.class);
                        i.putExtra("MapUrl", mapUrl);
                        i.putExtra("HotelName", moviesList.get(position).get("HotelName"));
                        i.putExtra("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                        i.putExtra("Hotel_Rating", hotelRating);
                        i.putExtra("HotelBulletContent", bulletContent);
                        i.putExtra("HotelBulletContent", hotelContent);
                        i.putExtra("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                        // ICS_Price and ICS_offer_Price are both read from the clicked
                        // position.
                        i.putExtra("ICS_Price", moviesList.get(position).get("ICS_Price"));
                        i.putExtra("roomno", roomCount);
                        i.putExtra("adult", adultCount.replace(" Adults", ""));
                        i.putExtra("searchstay", "1");
                        i.putExtra("newvalue", "1");
                        i.putExtra("dayDifference", dayDifference);
                        i.putExtra("usefor", "3");
                        i.putExtra("inventory", moviesList.get(position).get("inventory"));
                        // Dates come straight from the main fields, so without a picked date the
                        // placeholder text is sent, unlike the detail button, which falls back to
                        // the stored dates.
                        i.putExtra("icschekin", checkInEdit.getText().toString().trim());
                        i.putExtra("icscheckout", checkOutEdit.getText().toString().trim());
                        i.putExtra("Total", total);
                        i.putExtra("newcity", mapUrl);
                        i.putExtra("cityid", cityId);
                        i.putExtra("number", number);


                        PayloadBuilder payloadquality = new PayloadBuilder();
                        Log.e("quality", "quality" + payloadquality);
                        payloadquality.putAttrString("Mobile No.", mobileNo)
                                .putAttrString("User name", userName)
                                .putAttrString("Email", email)
                                .putAttrString("City Name", cityName)
                                .putAttrString("Hotel Name", couponCode);

                        ((AppController) getActivity().getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder().setCategory("App Last Minute Deal Book Now Click").setAction(userName + " " + mobileNo + " - " + cityName + " " + couponCode).setLabel(mobileNo).build());

                        // Firebase gets an App_Booking event and user property carrying the stored
                        // mobile number.
                        Bundle params = new Bundle();
                        params.putString("App_Booking", mobileNo);
                        mFirebaseAnalytics.logEvent("App_Booking", params);
                        mFirebaseAnalytics.setUserProperty("App_Booking", mobileNo);


                        MoEHelper mMoEHelper = MoEHelper.getInstance(getContext());
                        //track event
                        mMoEHelper.trackEvent("App Last Minute Deal Book Now Click", payloadquality.build());


                    } else {
                        //method to get total amount
                        Total(checkInDate, checkOutDate, roomCount, moviesList.get(position).get("ICS_offer_Price"));
                        // Guests go to a separate screen with a Buy_Coupons2 flag; newCity, sent
                        // as newcity, is null until a suggestion has been picked.
                        i = new Intent(myContext, demo.class);
                        i.putExtra("Buy_Coupons2", "True");
                        i.putExtra("MapUrl", mapUrl);
                        i.putExtra("HotelName", moviesList.get(position).get("HotelName"));
                        i.putExtra("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                        i.putExtra("Hotel_Rating", hotelRating);
                        i.putExtra("HotelBulletContent", bulletContent);
                        i.putExtra("HotelBulletContent", hotelContent);
                        i.putExtra("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                        i.putExtra("ICS_Price", moviesList.get(position).get("ICS_Price"));
                        i.putExtra("searchstay", "1");
                        i.putExtra("adult", adultCount.replace(" Adults", ""));
                        i.putExtra("roomno", roomCount);
                        i.putExtra("usefor", "3");
                        i.putExtra("dayDifference", dayDifference);
                        i.putExtra("inventory", moviesList.get(position).get("inventory"));
                        i.putExtra("icschekin", checkInEdit.getText().toString().trim());
                        i.putExtra("icscheckout", checkOutEdit.getText().toString().trim());
                        i.putExtra("Total", total);
                        i.putExtra("cityid", cityId);
                        i.putExtra("newcity", newCity);
                        i.putExtra("number", number);


                        PayloadBuilder payloadquality = new PayloadBuilder();
                        Log.e("quality", "quality" + payloadquality);
                        payloadquality.putAttrString("Mobile No.", mobileNo)
                                .putAttrString("User name", userName)
                                .putAttrString("Email", email)
                                .putAttrString("City Name", cityName)
                                .putAttrString("Hotel Name", couponCode);

                        Bundle params = new Bundle();
                        params.putString("App_Booking", mobileNo);
                        mFirebaseAnalytics.logEvent("App_Booking", params);
                        mFirebaseAnalytics.setUserProperty("App_Booking", mobileNo);
                        ((AppController) getActivity().getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder().setCategory("App Last Minute Deal Book Now Click").setAction(userName + " " + mobileNo + " - " + cityName + " " + couponCode).setLabel(mobileNo).build());
                        MoEHelper mMoEHelper = MoEHelper.getInstance(getContext());
                        //track event
                        mMoEHelper.trackEvent("App Last Minute Deal Book Now Click", payloadquality.build());
                    }

                    // Both branches assign i, so the launch and the slide transition run either
                    // way.
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            });

            // The image opens the same detail fragment as the detail button, but always sends the
            // field text as dates and leaves out newcity.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showhotel_detail(cityName2, moviesList.get(position).get("Hotel_Id"));
                    FragmentTransaction trasection = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment dummyFragment = new LastMinuteDealSearchHotelDeal();

                    Bundle bundel = new Bundle();
                    bundel.putString("MapUrl", mapUrl);
                    bundel.putString("HotelName", moviesList.get(position).get("HotelName"));
                    bundel.putString("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                    bundel.putString("Hotel_Rating", hotelRating);
                    bundel.putString("HotelBulletContent", bulletContent);
                    bundel.putString("HotelBulletContent", hotelContent);
                    bundel.putString("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                    bundel.putString("ICS_Price", moviesList.get(position).get("ICS_Price"));
                    bundel.putString("inventory", moviesList.get(position).get("inventory"));
                    bundel.putString("roomno", roomCount);
                    bundel.putString("adult", adultCount.replace(" Adults", ""));
                    bundel.putString("searchstay", "1");
                    bundel.putString("cityid", cityId);
                    bundel.putString("icschekin", checkInEdit.getText().toString().trim());
                    bundel.putString("icscheckout", checkOutEdit.getText().toString().trim());
                    bundel.putString("datevalue", "lastminutedeal");
                    bundel.putInt("Total", total);
                    bundel.putBoolean("datesate", dateState);
                    bundel.putString("number", number);
                    dummyFragment.setArguments(bundel);

                    trasection.replace(R.id.container_body, dummyFragment).addToBackStack(null);
                    trasection.commitAllowingStateLoss();

                }
            });
        }

    /**
     * Counts hotelItems only; data must cover the same positions.
     */
    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}

    /**
     * Row adapter attached by getdata2 with a city, which the suggestion click uses while no room
     * count is chosen. It binds the same row layout with simpler rules: no strike-price
     * calculation, a zero inventory hides only Book Now, and detail clicks add the detail fragment
     * on top instead of replacing this one.
     */
    public class MoviesAdaptercity extends RecyclerView.Adapter<MoviesAdaptercity.MyViewHolder> {
        private List<HashMap<String, String>> moviesList;
        private List<String> data;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView p1, p2, p3, p4, p5, p6, p7, p8, rating, hotel_images,soldoutimag,image;
            public TextView p11, p21, p31, p41, p51, p61, p71, p81, offerprice,icsprice,hotel_name_text;
            public LinearLayout linearLayout,ll_container;
            public Button bi, b2;
            public MyViewHolder(View view) {
                super(view);
                hotel_images = (ImageView) view.findViewById(R.id.image);

                linearLayout = (LinearLayout) view.findViewById(R.id.payment);
                bi = (Button) view.findViewById(R.id.button2);
                final Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
                b2 = (Button) view.findViewById(R.id.button3);
                final Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
                icsprice = (TextView)view.findViewById(R.id.price);
                soldoutimag = (ImageView)view.findViewById(R.id.soldoutimage);
                offerprice= (TextView)view.findViewById(R.id.price1);
                hotel_name_text= (TextView)view.findViewById(R.id.name);
                ll_container = (LinearLayout)view.findViewById(R.id.ll_container);
                image= (ImageView)view.findViewById(R.id.image);







                // With each typeface set twice, the later call wins: plain for b2, bold for the
                // hotel name.
                final Typeface font3 = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
                b2.setTypeface(font3,Typeface.BOLD);
                b2.setTypeface(font3);
                hotel_name_text.setTypeface(font3);
                hotel_name_text.setTypeface(font3, Typeface.BOLD);

            }
        }


        public MoviesAdaptercity(List<HashMap<String, String>> moviesList, List<String> data) {
            this.moviesList = moviesList;
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
             View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hotel_details_item, parent, false);
              return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

          // data must be at least as long as moviesList; getdata2 fills it with the id of every
          // parsed row.
          final String actualnumber=data.get(position);
            Log.e("Number","Number"+actualnumber);
            actualnumber.split(",");

            String hotelName = moviesList.get(position).get("HotelName");
            String desc = "<html><head><style>@import url('https://fonts.googleapis.com/css?family=Josefin+Sans');" +

                    "ul{list-style:none;" +
                    "padding: 1px 0px 0px 0px;" +
                    " }" +
                    "ul li {background-image: url(http://www.hotelbooking.example/Content/Home/images/rev-slider/dot.png);  background-repeat: no-repeat; background-position: 0 0px; padding: 0px 10px 12px 18px; background-size: 13px;font-size: 18px; color:#555;  line-height: 20px; font-family:Josefin Sans, Verdana, Segoe, sans-serif;}" +


                    "</style></head><body>"
                    + moviesList.get(position).get("HotelBulletContent") + "</body></html>";

            Log.e("hotel content", "Hotal content" + desc);

            final String imageUrl = moviesList.get(position).get("img1");
            final String rating = moviesList.get(position).get("Hotel_Rating");
            final String MapUrl = moviesList.get(position).get("MapUrl");
            final String hotelid = moviesList.get(position).get("Hotel_Id");
            // Writes the fragment's icsOfferPrice, as MoviesAdapter does, so it ends with the last
            // bound row's price.
            icsOfferPrice= moviesList.get(position).get("ICS_offer_Price");
            final String icsPrice= moviesList.get(position).get("ICS_Price");

            final String HotelBulletContent= moviesList.get(position).get("HotelBulletContent");


            final String inventory1 = moviesList.get(position).get("inventory1");
            final String inventory = moviesList.get(position).get("inventory");

            // Splits the bullet HTML into lines and drops the first and last line. With one line
            // only that line is dropped, and a null value throws at split.
            String[] items = moviesList.get(position).get("HotelBulletContent").split("\n");
            List<String> list = new ArrayList<String>(Arrays.asList(items));
            list.remove(0);
            if (!list.isEmpty()) list.remove(list.size()-1);

            List<String> output = new ArrayList<String>();



            // Tags and entities are deleted, not decoded. For example "<li>Free&nbsp;Wi-Fi</li>"
            // becomes "FreeWi-Fi", and "A &amp; B" becomes "A  B" with two spaces.
            for(int i=0;i<list.size();i++){
                String s1=list.get(i).replace("<li>","");
                String s2=s1.replace("</li>","");
                String s3=s2.replace("&nbsp;","");
                String s4=s3.replace("&ldquo;","");
                String s5=s4.replace("&rsquo;","");
                String s6=s5.replace("&ndash;","");
                String s7=s6.replace("&amp;","");


                output.add(s7);

            }



            // Holders are recycled, so the container is emptied first; otherwise it would keep the
            // previous row's bullet lines.
            holder.ll_container.removeAllViews();
            for (int i = 0; i < output.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View addView = inflater.inflate(R.layout.child_row, null);
                TextView textOut = (TextView) addView.findViewById(R.id.text);
                textOut.setText(output.get(i));
                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
                textOut.setTypeface(tf, Typeface.BOLD);
                textOut.setTextColor(Color.parseColor("#555555"));
                holder.ll_container.addView(addView);

            }



           // A zero inventory hides only Book Now; linearLayout is made visible only in the other
           // branch, so a recycled holder keeps whatever visibility it had.
           if(inventory.equalsIgnoreCase("0"))
           {
               holder.b2.setVisibility(View.GONE);

           }
            else
           {
               holder.b2.setVisibility(View.VISIBLE);
               holder.linearLayout.setVisibility(View.VISIBLE);

           }




            Log.d("img1", "img1 value=" + imageUrl);
            String image = imageUrl;





            // checks at least one space present or not
            if (image.trim().contains(" ")) {
                image = image.replace(" ", "%20");
            }

            Log.d("punnu", imageBaseUrl + image);


            // Loads imageUrl unchanged; the space-escaped copy is only logged.
            Glide.with(LastMinuteDealSearchHotel.this.getActivity())
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            Toast.makeText(getActivity(), "This file is not available. Press Back to cancel.", Toast.LENGTH_SHORT).show();


                            return false;
                        }




                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {



                            return false;
                        }

                    }).into( holder.image);




            holder.hotel_name_text.setText(hotelName);
            // The list price gets the rupee sign, while the offer price is shown as the bare
            // number.
            holder.icsprice.setText("\u20B9 "+icsPrice);
            holder.offerprice.setText(icsOfferPrice);
            holder.icsprice.setText("\u20B9 "+icsPrice);
            holder.offerprice.setText(icsOfferPrice);


            // Adds the detail fragment over this one under the back-stack name
            // LastMinuteDealSearchHotelDeal, so this list stays in place beneath it. commit throws
            // IllegalStateException if the activity has already saved its state.
            holder.bi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment c = new LastMinuteDealSearchHotelDeal();
                    Bundle args = new Bundle();

                    args.putString("MapUrl", MapUrl);
                    args.putString("HotelName", moviesList.get(position).get("HotelName"));
                    args.putString("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                    args.putString("Hotel_Rating", rating);
                    args.putString("HotelBulletContent", HotelBulletContent);
                    // As in MoviesAdapter, the later HotelBulletContent value, the wrapped HTML,
                    // is the one kept.
                    args.putString("HotelBulletContent", desc);
                    args.putString("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                    args.putString("ICS_Price", moviesList.get(position).get("ICS_Price"));
                    args.putString("newcity", newCity);
                    args.putString("cityid",  cityId);
                    args.putString("searchstay", "1");
                    args.putString("roomno", roomCount);
                    args.putString("icschekin", checkInEdit.getText().toString().trim());
                    args.putString("icscheckout", checkOutEdit.getText().toString().trim());
                    args.putString("datevalue", "lastminutedeal");
                    args.putInt("Total", total);
                    args.putString("number",actualnumber);

                    c.setArguments(args);

                    fragmentTransaction.add(R.id.container_body, c);

                    fragmentTransaction.addToBackStack("LastMinuteDealSearchHotelDeal");
                    fragmentTransaction.commit();





                }
            });

            holder.b2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {







                    // An empty stored UserId means a guest, who goes to the demo screen; anyone
                    // else goes to NewLastbuy_login. Neither branch recomputes total first, so the
                    // last computed value is sent.
                    if (genralHelper.loadPreferences("UserId") .equals(null )||genralHelper.loadPreferences("UserId") .equals(""))
                    {



                        Intent i = new Intent(myContext, demo.class);
                        i.putExtra("Buy_Coupons2", "True");
                        i.putExtra("MapUrl", MapUrl);
                        i.putExtra("HotelName", moviesList.get(position).get("HotelName"));
                        i.putExtra("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                        i.putExtra("Hotel_Rating", rating);
                        i.putExtra("HotelBulletContent", HotelBulletContent);
                        i.putExtra("HotelBulletContent", desc);
                        i.putExtra("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                        i.putExtra("ICS_Price", moviesList.get(position).get("ICS_Price"));
                        i.putExtra("roomno", roomCount);
                        i.putExtra("searchstay", "1");
                        i.putExtra("dayDifference", dayDifference);
                        i.putExtra("adult", adultCount.replace(" Adults", ""));
                        i.putExtra("usefor", "3");
                        i.putExtra("icschekin", checkInEdit.getText().toString().trim());
                        i.putExtra("icscheckout", checkOutEdit.getText().toString().trim());
                        i.putExtra("Total", total);
                        i.putExtra("cityid", cityId);
                        i.putExtra("number",actualnumber);

                        i.putExtra("newcity", newCity);


                        PayloadBuilder quality = new PayloadBuilder();
                        Log.e("quality", "quality" + quality);
                        quality.putAttrString("Mobile No.", mobileNo)
                                .putAttrString("User name", userName)
                                .putAttrString("Email", email)
                                .putAttrString("City Name", cityName)
                                .putAttrString("Hotel Name", hotelName);

                        // The guest event uses the category "Book Now Clicked" and the logged-in
                        // one "Book Now Click", so reports show them as two categories.
                        AppController application = (AppController) getActivity().getApplication();
                        application.getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                                .setCategory("App Last Minute Deal Book Now Clicked")
                                .setAction(userName + " " + mobileNo + " - " + cityName + " " + hotelName)
                                .setLabel(mobileNo)
                                .build());

                        MoEHelper.getInstance(getContext()).trackEvent("App Last Minute Deal Book Now Clicked", quality.build());




                        startActivity(i);

                    }

                    else
                    {



                        // The logged-in intent carries no adult extra, while the guest intent
                        // does.
                        Intent i = new Intent(getActivity(),NewLastbuy_login.class);


                        i.putExtra("MapUrl", MapUrl);
                        i.putExtra("HotelName", moviesList.get(position).get("HotelName"));
                        i.putExtra("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                        i.putExtra("Hotel_Rating", rating);
                        i.putExtra("HotelBulletContent", HotelBulletContent);
                        i.putExtra("HotelBulletContent", desc);
                        i.putExtra("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                        i.putExtra("ICS_Price", moviesList.get(position).get("ICS_Price"));

                        i.putExtra("roomno", roomCount);
                        i.putExtra("searchstay", "1");
                        i.putExtra("newvalue","1");
                        i.putExtra("dayDifference", dayDifference);
                        i.putExtra("icschekin", checkInEdit.getText().toString().trim());
                        i.putExtra("icscheckout", checkOutEdit.getText().toString().trim());
                        i.putExtra("Total", total);
                        i.putExtra("cityid", cityId);
                        i.putExtra("usefor", "3");

                        i.putExtra("newcity", newCity);
                        i.putExtra("number",actualnumber);



                        PayloadBuilder quality = new PayloadBuilder();
                        Log.e("quality", "quality" + quality);
                        quality.putAttrString("Mobile No.", mobileNo)
                                .putAttrString("User name", userName)
                                .putAttrString("Email", email)
                                .putAttrString("City Name", cityName)
                                .putAttrString("Hotel Name", hotelName);

                        AppController application = (AppController) getActivity().getApplication();
                        application.getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                                .setCategory("App Last Minute Deal Book Now Click")
                                .setAction(userName + " " + mobileNo + " - " + cityName + " " + hotelName)
                                .setLabel(mobileNo)
                                .build());

                        MoEHelper.getInstance(getContext()).trackEvent("App Last Minute Deal Book Now Click", quality.build());




                        startActivity(i);



                    }
                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);


                }

            });


            // Same as the detail button, plus the adult count.
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment c = new LastMinuteDealSearchHotelDeal();
                    Bundle args = new Bundle();

                    args.putString("MapUrl", MapUrl);
                    args.putString("HotelName", moviesList.get(position).get("HotelName"));
                    args.putString("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                    args.putString("Hotel_Rating", rating);
                    args.putString("HotelBulletContent", HotelBulletContent);
                    args.putString("HotelBulletContent", desc);
                    args.putString("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                    args.putString("ICS_Price", moviesList.get(position).get("ICS_Price"));
                    args.putString("newcity", newCity);
                    args.putString("cityid",  cityId);
                    args.putString("searchstay", "1");
                    args.putString("roomno", roomCount);
                    args.putString("adult", adultCount.replace(" Adults", ""));
                    args.putString("icschekin", checkInEdit.getText().toString().trim());
                    args.putString("icscheckout", checkOutEdit.getText().toString().trim());
                    args.putString("datevalue", "lastminutedeal");
                    args.putInt("Total", total);
                    args.putString("number",actualnumber);

                    c.setArguments(args);

                    fragmentTransaction.add(R.id.container_body, c);

                    fragmentTransaction.addToBackStack("LastMinuteDealSearchHotelDeal");
                    fragmentTransaction.commit();
                }
            });











        }



      @Override
        public int getItemCount() {
            return moviesList.size();
       }
  }
}
