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

public class LastMinuteDealSearchHotel extends Fragment {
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
    String guestCount;
    Spinner firstSpinner;
    String mandatoryText;
    Button searchButton;
    private String MandatoryBfast;
    String maxDays;
    Button enquiryButton2;
    String extendDays;
    Button submitButton;
    ArrayAdapter<String> cityListAdapter;
    Calendar calendar;
    LinearLayout checkOutLayout;
    String cityId;
    int selectedIndex;
    String userName;
    LinearLayout cityAllowLayout;
    String countryCode;
    String address;
    EditText checkInEdit;
    String checkInDate;
    EditText checkOutEdit;
    String checkOutDate;
    String bookingStatus;
    int total;
    String bookingMessage;
    String icsPrice;
    EditText enquiryCheckInEdit;
    View emptyView;
    EditText endDateEnquiry;
    private AveragePrice averagePrice;
    RecyclerView recyclerView;
    View footerView;
    View rootView;
    HashMap<String, String> hotelDetails;
    String dateLabel;
    private boolean dateFlag;
    AutoCompleteTextView cityInput;
    int currentDay;
    String hotelTitle;
    DatePickerDialog datePickerDialog;
    String dateMode;
    StringBuilder dateBuilder;
    private GeneralHelper genralHelper;
    String emailId;
    int currentMonth;
    String selectedHotelId;
    int currentYear;
    Confermation confermationDialog;
    String mobileNo2;
    EpayLater enquiryDialog;
    Cancledialog cancelDialog;
    EditText firstNameField;
    private String mDateValueCheck;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int mHour;
    private int mMinute;
    private Context myContext;
    EditText lastNameField;
    EditText emailField;
    EditText mobileField;
    private ProgressDialog pDialog;
    EditText addressField;
    EditText cityField;
    EditText inputField;
    String userId;
    String cityLabel;
    String firstName2;
    String cityName;
    String enquiryText;
    String cityLabel2;
    String lastName2;
    String mobileNumber;
    MoviesAdapter hotelAdapter;
    String email2;
    String newCity;
    int counter = 0;
    String imageBaseUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/DataImages/";
    final List<String> cityItems = new ArrayList<String>();
    String dayDifference = "1";
    LinearLayout headerLayout = null;
    boolean isAvailable = false;
    int childCount = 0;
    ArrayList<String> selectedRooms = new ArrayList<String>();
    String roomCount = "1 Room";
    String adultCount = "1 Adults";
    String categoryId = "1";
    List<String> cityNames = new ArrayList<String>();
    List<HashMap<String, String>> allHotels = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> cityRecords = new ArrayList<HashMap<String, String>>();
    final List<HashMap<String, String>> hotelResults = new ArrayList<HashMap<String, String>>();
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;
    List<HashMap<String, String>> hotelItems = new ArrayList<HashMap<String, String>>();
    String roomsCount = "1";
    final ArrayList<String> cityIds = new ArrayList<String>();
    final ArrayList<String> adultOptions = new ArrayList<String>();
    final ArrayList<String> hotelIds = new ArrayList<String>();
    List<String> hotelIdList = new ArrayList<String>();
    boolean dateState = false;
    boolean isSearchEnabled = true;
    boolean isFirstLoad = false;
    boolean isSearching = false;
    private ArrayList<AveragePrice> averagePriceArrayList = new ArrayList<>();

    /**
     * Shows the confirmation dialog centered, without a title and on a transparent background.
     */
    private void Confermation() {
        confermationDialog = new Confermation(myContext, true, 1);
        confermationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confermationDialog.getWindow().setGravity(Gravity.CENTER);
        confermationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confermationDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        confermationDialog.show();
        // Set after show(). Touching outside the dialog does not close it.
        confermationDialog.setCanceledOnTouchOutside(false);
        // Clearing these flags after show() lets the dialog's fields take focus and bring up the
        // soft keyboard.
        confermationDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void displayHotelDetailsWithAvgPrice() {
        // Sorts case-sensitively by HotelName, so every entry needs that key or compare throws a
        // NullPointerException.
        Collections.sort(hotelItems, new Comparator<Map<String, String>>() {
            public int compare(Map<String, String> one, Map<String, String> two) {
                return one.get("HotelName").compareTo(two.get("HotelName"));
            }
        });
        mDateValueCheck = checkInEdit.getText().toString().trim();
        // The adapter is rebuilt only while the check-in field still shows its "Check In"
        // placeholder.
        if (mDateValueCheck.equals("Check In")) {
            hotelAdapter = new MoviesAdapter(hotelItems, hotelIdList, mDateValueCheck, averagePriceArrayList);
            recyclerView.setAdapter(hotelAdapter);
            hotelAdapter.notifyDataSetChanged();
        }
    }

    private void hideDialog() {
        // Guarded so that calling it twice does nothing. pDialog must already exist.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Returns true only when endDate is strictly later than startDate. The same day, an
     * unparseable string or null all give false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            // Month names are parsed in the device's default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            if (dateFormat.parse(endDate).after(dateFormat.parse(startDate))) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Sends one request per hotel. Each successful response appends to averagePriceArrayList in
     * arrival order, not request order. A failed or malformed response adds nothing, so the price
     * list can be shorter than hotelItems.
     */
    private void loadAveragePriceList(final String hotelId) {
        String sDate = checkInDate;
        String endDate = checkOutDate;
        String noOfRooms = roomCount;
        String source = "3";
        String count = "1";

        // The dates contain spaces and are URL-encoded. noOfAdults is always sent as "1", whatever
        // guest count is selected.
        String avgPriceUrl = "https://www.lodging.example/api/FAQApi/CheckHotelAvailbilityNew?hotelId=" + hotelId + "&sdate=" + URLEncoder.encode(sDate) + "&edate=" + URLEncoder.encode(endDate) + "&noOfRooms=" + noOfRooms + "&noOfAdults=" + count + "&usefor=" + source;

        Log.e("cities desc", "url===" + avgPriceUrl);
        StringRequest req2 = new StringRequest(Request.Method.GET, avgPriceUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jObj = new JSONObject(response);
                            // The result is discarded. It throws early when avgPrice is missing,
                            // so no AveragePrice is added for that hotel.
                            jObj.getString("avgPrice");
                            AveragePrice avgP = new AveragePrice();
                            avgP.setAvgPrice(jObj.getString("avgPrice"));
                            averagePriceArrayList.add(avgP);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a parse failure, so the list is re-sorted on every
                        // response.
                        displayHotelDetailsWithAvgPrice();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(req2, "tag_string_req");
    }

    private void openEpayleterpopup() {
        enquiryDialog = new EpayLater(myContext, true, 1);
        enquiryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        enquiryDialog.getWindow().setGravity(Gravity.CENTER);
        enquiryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        enquiryDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        enquiryDialog.show();
        enquiryDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void openPopUp3() {
        cancelDialog = new Cancledialog(getActivity(), true, 1);
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelDialog.getWindow().setGravity(Gravity.CENTER);
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancelDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        cancelDialog.show();
        cancelDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void pickDate() {
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDatePickerTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, hence the +1. Month and day are not
                        // zero-padded, which the "yyyy-MM-dd" parse below still accepts.
                        StringBuilder selected = new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth);
                        // Saved so that pickDate1 can set the earliest check-out from the chosen
                        // check-in.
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
                        // If formatting fails, checkInDate keeps the "yyyy-M-d" form built above.
                        try {
                            checkInDate = outputFormat.format(date);
                        } catch (Exception e) {
                        }
                        new Date();
                        // check-out defaults to the day after check-in
                        Calendar nextDay = Calendar.getInstance();
                        nextDay.setTime(date);
                        // Adding to DATE rolls over month and year ends, e.g. the last day of a
                        // month goes to the first of the next.
                        nextDay.add(Calendar.DATE, 1);
                        Date nextDate = nextDay.getTime();
                        SimpleDateFormat nextFormat = new SimpleDateFormat("dd MMM yyyy");
                        checkOutDate = nextFormat.format(nextDate);
                        if (dateMode == "1") {
                            checkOutEdit.setText(checkOutDate);
                            checkInEdit.setText(checkInDate);
                        }
                        if (dateMode == "2") {
                            endDateEnquiry.setText(checkOutDate);
                            enquiryCheckInEdit.setText(checkInDate);
                        }
                        // Every date pick reloads the hotel list and recomputes the total.
                        getdataHotellist();
                        Total(checkInDate, checkOutDate, roomCount, guestCount);
                    }
                }, currentYear, currentMonth, currentDay);
        if (dateMode == "1") {
            try {
                // One second before now, so today stays selectable.
                long minDate = System.currentTimeMillis() - 1000L;
                datePickerDialog.getDatePicker().setMinDate(minDate);
                Calendar maxDate = Calendar.getInstance();
                // Check-in is limited to maxDays from today. maxDays must be an integer string;
                // otherwise the catch leaves the minimum set and no maximum.
                maxDate.add(Calendar.DATE, Integer.parseInt(maxDays));
                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            } catch (Exception e) {
                e.getMessage();
            }
        }
        if (dateMode == "2") {
            try {
                long minDate = System.currentTimeMillis() - 1000L;
                datePickerDialog.getDatePicker().setMinDate(minDate);
                Calendar maxDate = Calendar.getInstance();
                // Enquiry check-in may be at most 89 days ahead.
                maxDate.add(Calendar.DATE, Integer.parseInt("89"));
                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            } catch (Exception e) {
                e.getMessage();
            }
        }
        datePickerDialog.show();
    }

    private void pickDate1() {
        // earliest check-out is the day after the chosen check-in
        Calendar minCheckOut = Calendar.getInstance();
        // Calendar is lenient, so mDay + 1 past the month's end becomes the first of the next
        // month.
        minCheckOut.set(Calendar.MONTH, mMonth);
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
                            endDateEnquiry.setText(checkOutDate);
                        }
                        getdataHotellist();
                        Total(checkInDate, checkOutDate, roomCount, guestCount);
                    }
                }, currentYear, currentMonth, currentDay);
        // Applied in every mode. The mode blocks below then replace these bounds. The latest
        // check-out is today plus maxDays plus extendDays.
        try {
            System.currentTimeMillis();
            datePickerDialog.getDatePicker().setMinDate(minCheckOut.getTimeInMillis());
            Calendar maxDate = Calendar.getInstance();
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
                // 90 days, one more than the enquiry check-in limit of 89, so the latest check-in
                // still has a following night.
                maxDate.add(Calendar.DATE, Integer.parseInt("89") + 1);
                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            } catch (Exception e) {
                e.getMessage();
            }
        }
        datePickerDialog.show();
    }

    private void showDialog() {
        // Guarded so that a dialog already on screen is not shown again.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Computes total as nights × rooms × guests and also stores the night count in dayDifference.
     * Both dates must be in "dd MMM yyyy" form, and rooms and guests must be plain digit strings.
     */
    public void Total(String startDate, String endDate, String rooms, String guests) {
        try {
            // Reset first so that any exception below leaves total at 0 rather than at the
            // previous result.
            total = 0;
            String start = startDate.trim();
            String end = endDate.trim();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            Date first = dateFormat.parse(start);
            Date second = dateFormat.parse(end);
            // number of nights between the two dates
            dayDifference = Long.toString(Math.abs(first.getTime() - second.getTime()) / 86400000L);
            // Example: 3 nights × 2 rooms × 2 guests = 12. A value such as "1 Room" makes parseInt
            // throw, so total stays 0 while dayDifference keeps the new night count.
            total = Integer.parseInt(dayDifference) * Integer.parseInt(rooms) * Integer.parseInt(guests);
            Log.e("HERE1", "HERE1: " + total);
            Log.e("HERE", "HERE: " + dayDifference);
        } catch (Exception e) {
            Log.e("DIDN'T WORK", "exception " + e);
        }
    }

    /**
     * Opens the cancel popup when the typed text is not a prefix of any city name.
     */
    public void addTextListener() {
        cityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = cityInput.getText().length();
                int i = 0;
                if (length == 0) {
                    cityInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search1, 0);
                } else {
                    cityInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search1, 0);
                    // no city starts with the typed text: show the popup
                    for (; i < cityNames.size() && !cityNames.get(i).toLowerCase()
                            .startsWith(cityInput.getText().toString().trim().toLowerCase()); i++) {
                        // Reached only when the last city also fails to match. With an empty city
                        // list the popup never opens.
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
     * Clears the hotel list and detaches the adapter before sending. The list is reloaded once a
     * parseable response arrives.
     */
    public void enquiry_data_send() {
        hotelIdList.clear();
        hotelItems.clear();
        recyclerView.setAdapter(null);
        try {

            // Only spaces are replaced with %20. First name, last name, email and mobile are
            // inserted as they are.
            String enquiryUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/faqapi/CallInquiry?firstname=" + firstName2 + "&lastname=" + lastName2 + "&emailid=" + email2
                    + "&mobileno=" + mobileNumber + "&checkingDate=" + enquiryCheckInEdit.getText().toString().trim().replace(" ", "%20") + "&checkoutDate=" + endDateEnquiry.getText().toString().trim().replace(" ", "%20") + "&rooms=" + roomCount +
                    "&inquertext=" + enquiryText.replace(" ", "%20")
                    + "&City_id=" + cityId + "&CityNameNew=" + cityName.replace(" ", "%20")
                    + "&source=" + "Android" + "&subject=" + "androidApp_LMD" + "&hotelid=" + "";
            Log.e("cities desc", "url===" + enquiryUrl);
            StringRequest req2 = new StringRequest(Request.Method.POST, enquiryUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                JSONObject jObj = new JSONObject(response);

                                String message = jObj.getString("message");
                                // The enquiry dialog closes only on a "Success" message, in any
                                // case. The hotel list is reloaded either way.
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
            // 20-second timeout with zero retries, so a slow POST is not sent a second time.
            int socketTimeout = 20000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            req2.setRetryPolicy(policy);
            AppController.getInstance().addToRequestQueue(req2, "tag_string_req");

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
