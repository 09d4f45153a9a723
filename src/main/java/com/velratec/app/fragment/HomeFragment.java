/*
 * Runs the app's home screen. It fetches a sale flag, a video address and promotional slides, then
 * the deal city list, and shows them as a call-to-action button, an embedded video and an image
 * pager that a Timer advances every 6 seconds. A floating button opens an enquiry dialog; its
 * fields are validated on submit and sent as a POST whose data sit in the query string. The user's
 * upcoming wish-list entries are fetched while the view is built, and shown in a popup when
 * preferences record a first login, a gap of 24 hours or more, or a changed user. Network
 * callbacks, dialogs and adapters share the fragment's fields and lists. onResume starts the slide
 * timer and onPause cancels it.
 */
package com.velratec.app.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.SliderLayout;
import com.velratec.R;
import com.velratec.activities.BuyVoucheroffer1;
import com.velratec.activities.MainActivity;
import com.velratec.activities.Package_activity;
import com.velratec.activities.Rafer_Earn_Without_register;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Rafer_Earn;
import com.velratec.app.activities.Register;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.app.coupons.Buy_Coupons_Without_Login;
import com.velratec.app.wishlist.Create_WishList;
import com.velratec.activities.BuyVoucheroffer;
import com.velratec.app.wishlist.FAOs_Fragment;
import com.velratec.app.wishlist.LastMinuteDealSearch;
import com.velratec.app.wishlist.SearchYourStay;
import com.velratec.app.wishlist.SearchYourStayHotel;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.location.AppLocationService;
import com.velratec.location.GPSTracker;
import com.velratec.modal.WishListTwentyFour;
import com.velratec.url.VelraTecUrls;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getLocation registers the fragment with LocationManager, so provider updates arrive through the
 * four LocationListener callbacks below. The swipe-refresh callback has an empty body, so a
 * pull-to-refresh reloads nothing.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,LocationListener{
    /**
     * Preference store behind every login check here: a user counts as logged in when the saved
     * UserId is not the empty string. It is created in onCreateView, before the first request that
     * reads it, and is created again inside the wish-list popup handlers.
     */
    private GeneralHelper genralHelper;
    /**
     * Minimum movement between location updates, in metres, passed to requestLocationUpdates
     * together with the interval below.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * 1000 * 60 * 1 = 60000 ms, a one-minute minimum interval requested from each provider.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
    private WishListTwentyFour mWishListTwentyFour;
    ImageView packageImage;
    StringBuilder dateBuilder;
    WebView videoWebView;
    DatePickerDialog datePickerDialog;
    TextView latitudeText,longitudeText;
    AppLocationService locationService;
    String locality;
    Location lastLocation;
    private int mHour;
    private int mMinute;
    /**
     * Bound to the rooms spinner of the most recently created enquiry dialog; enquiry_data_send
     * reads the selected room count from it.
     */
    Spinner roomsSpinner;
    /**
     * cityId and cityName are the values enquiry_data_send sends. Both are overwritten from
     * cityList whenever a typed or picked name matches an entry; cityName also takes the saved
     * "city" preference each time the dialog opens.
     */
    String cityId, cityName, selectedCity;
    GPSTracker gpsTracker;
    /**
     * Bound by EpayLater.onCreate to the views of the dialog created last, so they stay null until
     * the enquiry dialog has been shown once. enquiry_data_send reads the dates straight from
     * startDateEdit and endDateEdit.
     */
    EditText firstNameEdit, lastNameEdit, mobileEdit, emailEdit, cityEdit, commentEdit, addressEdit, startDateEdit,endDateEdit;
    /**
     * Filled from the dialog on submit. startDate and endDate are display strings in "dd MMM yyyy"
     * form, written by onCreateView's defaults and by the pickers, and copied into the date fields
     * when a dialog is created.
     */
    String firstName, lastName, mobileNumber, inquiryText, emailId, startDate,endDate;
    FloatingActionButton enquiryButton;
    /**
     * The enquiry dialog created last by openEpayleterpopup; the close icon and a successful send
     * both dismiss through this field.
     */
    EpayLater enquiryDialog;
    String comment;
    ArrayAdapter<String> cityAdapter;
    String cityIdFromList;
    String cityTitle;
    Button loginNewButton;
    private Context myContext;
    String videoHtml;
    protected LocationManager locationManager;
    Calendar calendar;
    /**
     * Today's day, month and year, captured in onCreateView; both date pickers open on this day.
     */
    int currentDay, currentMonth, currentYear;
    String dateMode;
    WebView descriptionWebView;
    Button loginButton;
    Button buyCouponsButton;

    private ProgressDialog pDialog;
    String videoUrl;

    String packagesUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/packages?inapp=1";

    /**
     * Static, so every instance of the fragment shares it; each onCreateView rebinds it to the
     * pager just inflated, and both getdata and the timer task act on whichever pager it holds.
     */
    private static ViewPager mPager;
    private SliderLayout mDemoSlider;
    String saleFlag;
    /**
     * Page index last reported by onPageScrolled. The slide click handler chooses its link by this
     * index instead of by the tapped page's own position.
     */
    int currentSlide;


    com.rey.material.widget.TextView pageChangeText,pageChange1Text,pageChange2Text,pageChange3Text,pageChange4Text,
            pageChange5Text,slideCaptionText,faqText,getStarted3Text;
    LinearLayout searchButtonLayout,planButtonLayout;
    ImageView cityImage,getStartedImage,sliderImage,buyNowImage,redeemImage;
    AutoCompleteTextView searchInput;
    Button getStartedButton;
    HashMap<String, String> cityMap;
    int defaultIndex=1;
    /**
     * Filled by getcity with one map per city under the keys CITY_NAME (display name), CITY_NAME1
     * (the Cityseo value), CityImage, CITY_ID and CityCotent. The enquiry dialog looks cities up
     * here by display name.
     */
    List<HashMap<String, String>> cityList = new ArrayList<>();
    /**
     * Display names in the same order as cityList; the city suggestion adapters are built over
     * this list.
     */
    List<String> cityNames = new ArrayList<>();

    /**
     * Created by pageSwitcher from onResume and cancelled in onPause. A cancelled java.util.Timer
     * cannot take new tasks, so each resume builds a fresh one.
     */
    Timer slideTimer;
    /**
     * Room counts offered by the enquiry spinner; refilled with "1" to "4" each time a dialog is
     * created.
     */
    final ArrayList<String> roomOptions = new ArrayList<>();
    CustomSpinnerAdapter1 spinnerAdapter;

    /**
     * Start date chosen in pickDate, with the month 0-based as Calendar uses it; pickDate1 builds
     * the earliest selectable end date from these. onCreateView seeds them with today's date.
     */
    private int mYear=0,mMonth=0,mDay=0;
    int screenHeight;
    /**
     * Next page index for the timer task, cycling through 0 to 3.
     */
    int sliderIndex=0;
    LinearLayout firstSectionLayout,secondSectionLayout;
    String defaultCity="Kota";

    private long interval = 1;
    private double autoScrollFactor = 1d;
    private double swipeScrollFactor = 1d;

    /**
     * Slider lists filled by getdata: imageUrls is ordered by each slide's Sequence, while links,
     * captions and button texts keep the order of the response. SlidingImage_Adapter holds
     * imageUrls and linkUrls by reference.
     */
    ArrayList<String> imageUrls=new ArrayList<>();
    ArrayList<String> linkUrls=new ArrayList<>();
    ArrayList<String> buttonTexts=new ArrayList<>();
    ArrayList<String> htmlTexts=new ArrayList<>();

    private boolean isAutoScroll = false;
    ArrayList<String> sliderTitles =new ArrayList<>();
    private ArrayList<Integer> ImagesArray = new ArrayList<>();

    /**
     * Upcoming wish-list entries for the current user, refilled by
     * openFirstLoginOrTwentyFourHoursGap. The popup adapter receives this same list, and its book
     * buttons read entries back from it by position.
     */
    private List<WishListTwentyFour> mWishList = new ArrayList<>();

    private WishListPopupTwentyFourHours mWishListPopupTwentyFourHours;

    /**
     * Reloads the saved video page, starts the slide timer and shows the toolbar's second child
     * only for a logged-in user. Because onResume runs after onCreateView, this visibility
     * replaces the opposite one that onCreateView sets.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (videoWebView != null) {
            videoWebView.loadData(videoHtml, "text/html", "UTF-8");
        }

        // pageSwitcher always schedules at 6000 ms, whatever number is passed here.
        pageSwitcher(10);

        RelativeLayout toolbarChild;
        if(!genralHelper.loadPreferences("UserId").equals(null)&&
                !genralHelper.loadPreferences("UserId").equals(""))
        {
            toolbarChild= (RelativeLayout) ((MainActivity)getActivity()).mToolbar.getChildAt(1);
            toolbarChild.setVisibility(View.VISIBLE);

        }
        else
        {
            toolbarChild= (RelativeLayout) ((MainActivity)getActivity()).mToolbar.getChildAt(1);
            toolbarChild.setVisibility(View.GONE);

        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the timer thread while the fragment is off screen, so RemindTask is not left
        // calling getActivity() on a detached fragment; onResume then starts a fresh timer.
        slideTimer.cancel();
    }

    static View rootView;
    private static int NUM_PAGES ;
    private static int currentPage;

    @Override
    public void onRefresh() {

    }

    /**
     * Asks the network provider for updates whenever it is enabled, and the GPS provider only
     * while lastLocation is still null, then returns lastLocation at once. Updates, if any, come
     * later through onLocationChanged. With both providers off nothing is registered. Any
     * exception, such as the SecurityException requestLocationUpdates throws without location
     * permission, is printed and swallowed, and the field is returned as it was.
     */
    public Location getLocation() {
        try {
            locationManager = (LocationManager) getActivity()
                    .getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            boolean isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            boolean isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPSEnabled && !isNetworkEnabled) {
                // no provider is enabled
            } else {
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                    Log.d("Network", "Network");

                }
                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled) {
                    if (lastLocation == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        Log.d("GPS Enabled", "GPS Enabled");

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return lastLocation;
    }

    public void getSystemService(String s) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(final String s,final int i,final Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(final String s) {

    }

    @Override
    public void onProviderDisabled(final String s) {

    }


    /**
     * Enquiry dialog. Its onCreate stores its views in the fragment's fields, so the fragment's
     * send method always works on the dialog created last. The constructor only keeps its three
     * arguments.
     */
    private class EpayLater extends Dialog {
        private Context myCityDialogContext;
        AutoCompleteTextView cityInput;
        Boolean flagOther;

        private int myFlagForCityOther;

        public EpayLater(Context context, boolean FlagOther, int FlagForCityOther) {
            super(context);

            myCityDialogContext = context;
            flagOther = FlagOther;
            myFlagForCityOther = FlagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.enqury_dialog);

            try {
                firstNameEdit = (EditText) findViewById(R.id.epay_firstName);
                lastNameEdit = (EditText) findViewById(R.id.epay_lastName);
                mobileEdit = (EditText) findViewById(R.id.epay_mobile);
                emailEdit = (EditText) findViewById(R.id.epay_email);
                addressEdit = (EditText) findViewById(R.id.epay_address);
                commentEdit = (EditText) findViewById(R.id.edtxt_comment);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Captures the comment text at creation only; the submit handler rereads commentEdit
            // into inquiryText.
            comment = commentEdit.getText().toString();
            startDateEdit = (EditText) findViewById(R.id.start_date_enquiry);
            endDateEdit = (EditText) findViewById(R.id.end_date_enquiry);
            cityEdit = (EditText) findViewById(R.id.epay_city);

            Button add_epayBtn = (Button) findViewById(R.id.btn_Add_epayment);
            ImageView cancelstyle = (ImageView) findViewById(R.id.cross_close);

            // Prefilled from the saved profile. The address field is filled from the saved "City"
            // value, not from an address key.
            firstNameEdit.setText(genralHelper.loadPreferences("FirstName").toString());
            lastNameEdit.setText(genralHelper.loadPreferences("LastName").toString());
            mobileEdit.setText(genralHelper.loadPreferences("Phone1").toString());
            emailEdit.setText(genralHelper.loadPreferences("Email").toString());
            addressEdit.setText(genralHelper.loadPreferences("City").toString());
            Log.d("Resident_cityID", genralHelper.loadPreferences("Resident_cityID").toString());
            // startDate and endDate hold the defaults from onCreateView or the last picked dates,
            // so a reopened dialog shows the earlier choice.
            startDateEdit.setText(startDate);
            endDateEdit.setText(endDate);


            roomsSpinner = (Spinner) findViewById(R.id.spinnernew);
            cityInput = (AutoCompleteTextView) findViewById(R.id.city_destination);

            // The lower-case "city" key is read here, separate from the "City" key used for the
            // address field above.
            cityName = genralHelper.loadPreferences("city").toString();
            cityInput.setText(cityName);

            // Suggestions come from cityNames as getcity filled it; with a threshold of 1 they
            // appear from the first typed character.
            cityAdapter = new ArrayAdapter<String>(myContext, R.layout.autocomplet, cityNames);
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cityInput.setThreshold(1);
            cityInput.setAdapter(cityAdapter);
            // Clearing first keeps the spinner at exactly four entries, because roomOptions is a
            // fragment field reused by every dialog opened.
            roomOptions.clear();
            roomOptions.add(String.valueOf(1));
            roomOptions.add(String.valueOf(2));
            roomOptions.add(String.valueOf(3));
            roomOptions.add(String.valueOf(4));


            spinnerAdapter = new CustomSpinnerAdapter1(myContext, roomOptions);
            roomsSpinner.setAdapter(spinnerAdapter);


            cityInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable, the array being
                    // left, top, right, bottom. With no right drawable that element is null, the
                    // call throws inside the try, and the touch falls through as unhandled.
                    final int DRAWABLE_RIGHT = 2;
                    String doubleQuat = cityInput.getText().toString();


                    try {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // a tap on the right-hand drawable clears the field
                            if (event.getRawX() >= (cityInput.getRight() - cityInput.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                                cityInput.setText("");

                                return true;
                            }
                        }

                    } catch (Exception e) {

                    }
                    // Returning false lets the text view handle every other touch, so typing and
                    // selecting behave normally.
                    return false;
                }


            });



            startDateEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both date fields set dateMode to "2" before opening a picker. The pickers
                    // test it against that same literal before setting their bounds and writing
                    // the chosen text into the fields.
                    dateMode = "2";
                    pickDate();
                }
            });

            endDateEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateMode = "2";
                    pickDate1();
                }
            });



            cityInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }


            });

            // Matches the chosen suggestion against cityList by display name, ignoring case, and
            // stops at the first match. cityName becomes the Cityseo value rather than the display
            // name, and that is what the enquiry sends as CityNameNew.
            cityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                        long id) {


                    String cardcity = cityInput.getText().toString();

                    for (int m = 0; m < cityList.size(); m++) {

                        if (cityList.get(m).get("CITY_NAME").equalsIgnoreCase(cardcity)) {

                            cityName = cityList.get(m).get("CITY_NAME1");

                            cityId = cityList.get(m).get("CITY_ID");
                            break;
                        }


                    }


                    // Records the chosen text even when no cityList entry matched it.
                    selectedCity = cardcity;

                }
            });


            cancelstyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enquiryDialog.dismiss();
                }
            });

            // Reads every field, resolves the typed city again in case it was typed instead of
            // picked, then validates in a fixed order: first name, last name, mobile present,
            // mobile format, email pattern, city present. Only the first failing check shows a
            // message and takes focus; the request goes out only when all pass.
            add_epayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    firstName = firstNameEdit.getText().toString().trim();
                    lastName = lastNameEdit.getText().toString().trim();
                    mobileNumber = mobileEdit.getText().toString().trim();
                    mobileNumber = mobileEdit.getText().toString().trim();
                    String city = cityInput.getText().toString();
                    inquiryText = commentEdit.getText().toString();
                    emailId = emailEdit.getText().toString().trim();
                    try {
                        // The typed city is matched against the display names. If nothing matches,
                        // cityId and cityName keep their earlier values.
                        for (int m = 0; m < cityList.size(); m++) {

                            if (cityList.get(m).get("CITY_NAME").equalsIgnoreCase(city)) {

                                cityName = cityList.get(m).get("CITY_NAME1");

                                cityId = cityList.get(m).get("CITY_ID");
                                break;
                            }

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    // Names are trimmed first, so a name made only of spaces counts as empty.
                    if (firstName.length() == 0) {
                        firstNameEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT).show();
                    } else if (lastName.length() == 0) {
                        lastNameEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT).show();
                    } else if (mobileNumber.length() == 0) {
                        mobileEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
                    } else if (!mobileNumber.matches("[0-9]{10}")) {
                        // Reached for any trimmed number that is not exactly ten ASCII digits:
                        // "9876543210" passes, while "+919876543210" and "98765 43210" both land
                        // here.
                        mobileEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                    }else if (!emailId.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
                        // Reached when the email fails the pattern. The local part allows word
                        // characters and the listed symbols in dot-separated runs; the domain
                        // needs at least one dot and must end in a label of 2 to 6 letters, so an
                        // address with no dot after the at sign, or ending in a one-letter label,
                        // lands here.
                        emailEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();
                    }



                    else if (city.equalsIgnoreCase("")) {
                        // Only emptiness is checked here; a city name that matches no entry still
                        // reaches the send, carrying the earlier cityId and cityName.
                        Toast.makeText(myContext.getApplicationContext(), "Please select city", Toast.LENGTH_SHORT).show();
                    } else if (!emailId.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
                        emailEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();
                    } else {
                        enquiry_data_send();
                    }


                }
            });
        }

    }

    /**
     * Sends the enquiry as a POST whose data are all in the query string. Dates and rooms are read
     * straight from the dialog's views, names from the fields set on submit. rooms and City_id go
     * in unencoded; rooms is one of "1" to "4". If no city has ever matched, cityId is null and
     * the query carries the text "null". Any exception while building, such as no dialog having
     * been created, is swallowed and nothing is sent.
     */
    public void enquiry_data_send() {

        try{

        // The typed text values are percent-encoded. The dates look like "dd MMM yyyy", so each
        // space becomes "%20".
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/faqapi/CallInquiry" + "?firstname=" + Uri.encode(firstName) + "&lastname=" + Uri.encode(lastName) + "&emailid=" + Uri.encode(emailId) + "&mobileno=" + Uri.encode(mobileNumber) + "&checkingDate=" + Uri.encode(startDateEdit.getText().toString().trim()) + "&checkoutDate=" + Uri.encode(endDateEdit.getText().toString().trim()) + "&rooms=" + roomsSpinner.getSelectedItem().toString() + "&inquertext=" + Uri.encode(inquiryText) + "&City_id=" + cityId + "&CityNameNew=" + Uri.encode(cityName) +"&source=Android&subject=AndroidHome&hotelid=";

        Log.e("the value of the url is like this ",url);
        Log.e("cities desc", "url===" + url);

        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jObj = new JSONObject(response);
                    String message = jObj.getString("message");
                    // Only a message equal to "Success" in any case shows the toast and closes the
                    // dialog. Any other message leaves the dialog open with no feedback, and a
                    // reply without "message" ends in the printed JSONException.
                    if (message.equalsIgnoreCase("Success")) {

                        Toast.makeText(getActivity(), "Enquiry sent Sucessfully", Toast.LENGTH_SHORT).show();
                        enquiryDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are only logged; the dialog stays open, so the user
                // can submit again.
                Log.e("error TAG", "Login Error: " + error.getMessage());

            }
        });
        // One attempt with a 20000 ms timeout and 0 retries, so a stalled request gives up after
        // about 20 seconds.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
    }catch(Exception e){e.getMessage();}
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Start-date picker. It opens on today and allows today up to 89 days ahead. On a choice it
     * stores the start date, sets the end date to the next day, formats both as "dd MMM yyyy", and
     * keeps the raw day, month and year for pickDate1's lower bound.
     */
    private void pickDate() {
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, hence the +1, and nothing is zero-padded: month
                // index 4, day 7 gives "yyyy-5-7", which the "yyyy-MM-dd" parser below still reads
                // as month 5, day 7.
                StringBuilder dateBuilder = new StringBuilder().append(year).append("-").append(month + 1).append("-").append(dayOfMonth);
                mDay=dayOfMonth;
                mMonth=month;
                mYear=year;
                startDate = String.valueOf(dateBuilder);


                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date mDate = null;
                try {
                    mDate = simpleDateFormat.parse(startDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Uses the default locale, so the month abbreviation follows the device language;
                // the example above displays as "07 May" followed by the year in English.
                SimpleDateFormat spr3 = new SimpleDateFormat("dd MMM yyyy");

                // If the parse above failed, mDate is null, format throws into the empty catch,
                // and startDate keeps the unpadded "yyyy-M-d" text.
                try {
                    String d4 = spr3.format(mDate);
                    startDate= d4;

                } catch (Exception e) {


                }

                final Date dateObj = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(mDate);
                // Calendar.add moves to the next calendar day, so a start on the last day of a
                // month gives an end on the 1st of the next month.
                cal.add(Calendar.DATE, 1);
                Date date1 = cal.getTime();
                SimpleDateFormat spr1 = new SimpleDateFormat("dd MMM yyyy");
                endDate = spr1.format(date1);

                if (dateMode == "2") {
                    endDateEdit.setText(endDate);
                    startDateEdit.setText(startDate);
                }


            }
        }, currentYear, currentMonth, currentDay);
        if (dateMode == "2") {
            try {
                long offset = 1000;
                // The minimum is the current instant less one second, which leaves today as the
                // first selectable day.
                long now = System.currentTimeMillis() - offset;
                datePickerDialog.getDatePicker().setMinDate(now);
                Calendar c = Calendar.getInstance();

                // Integer.parseInt("89") is 89, so the latest selectable start is 89 days after
                // today.
                int noOfDays = Integer.parseInt("89");
                c.add(Calendar.DATE, noOfDays);
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            } catch (Exception e) {
                e.getMessage();
            }
        }


        datePickerDialog.show();
    }



    /**
     * End-date picker. Its earliest day is the day after the stored start (mYear, mMonth, mDay),
     * and its latest is 90 days after today, one past the start picker's limit, so even the latest
     * start has a next day left. A choice only replaces endDate; the start date is left as it is.
     */
    private void pickDate1() {


        // c keeps the current time of day; only its year, month and day are replaced below.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH, mMonth);
        // mDay + 1 relies on Calendar's lenient rollover. Day 31 of a 31-day month becomes the 1st
        // of the next month. mYear, mMonth and mDay hold the picked start date, or today's
        // default start until one is picked.
        c.set(Calendar.DAY_OF_MONTH, mDay + 1);
        c.set(Calendar.YEAR, mYear);

        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Same build, parse and format steps as in pickDate. If parsing fails, endDate
                // keeps the unpadded "yyyy-M-d" text.
                dateBuilder = new StringBuilder().append(year).append("-").append(month + 1).append("-").append(dayOfMonth);
                endDate = String.valueOf(dateBuilder);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date mDate = null;
                try {
                    mDate = simpleDateFormat.parse(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SimpleDateFormat spr3 = new SimpleDateFormat("dd MMM yyyy");

                try {
                    String d4 = spr3.format(mDate);
                    endDate = d4;

                } catch (Exception e) {


                }


                if (dateMode == "2") {
                    endDateEdit.setText(endDate);
                }


            }
        }, currentYear, currentMonth, currentDay);

        if (dateMode == "2") {
            try {
                long now = System.currentTimeMillis();


                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                Calendar c1 = Calendar.getInstance();

                // 89 + 1 = 90 days after today.
                int noOfDays = Integer.parseInt("89") + 1;
                c1.add(Calendar.DATE, noOfDays);
                datePickerDialog.getDatePicker().setMaxDate(c1.getTimeInMillis());
            } catch (Exception e) {
                e.getMessage();
            }
        }
        datePickerDialog.show();
    }






    /**
     * Fetches the home configuration. The sale flag is applied at once through Saleoffer, the
     * video address is wrapped in an iframe page for videoWebView, and the slider entries feed a
     * new SlidingImage_Adapter on the shared static pager. Both the success and the error path end
     * in a call to getcity.
     */
    public void getdata() {
        String url= VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/AppApi/GetSliderFlagandVidioApiURL";
        Log.d("tag",url);
        Log.e("tag",url);
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jObj = new JSONObject(response);
                    // Count is only logged, but a reply without Count, VideoURL or flag throws
                    // here and skips everything below, including the slider and getcity.
                    final String sessid = jObj.getString("Count");
                     videoUrl = jObj.getString("VideoURL");
                    saleFlag=jObj.getString("flag");
                    Saleoffer(saleFlag);

                    // The iframe is 700 px high on API levels above 19 (KitKat), and 500 px on 19
                    // and below.
                    if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT)
                    {
                      // TextUtils.htmlEncode escapes &, <, >, ' and ", so no quote in the address
                      // can end the single-quoted src attribute.
                      videoHtml = "<html><body style=\"margin: 0px;\"><iframe width=\"100%\" height=\"700\" src='" + TextUtils.htmlEncode(videoUrl) + "' frameborder=\"0\"></iframe></body></html>";
                        videoWebView.loadData(videoHtml, "text/html", "UTF-8");
                        Log.d("tag",videoUrl);

                    }

                    else
                    {
                       videoHtml = "<html><body style=\"margin: 0px;\"><iframe width=\"100%\" height=\"500\" src='" + TextUtils.htmlEncode(videoUrl) + "' frameborder=\"0\"></iframe></body></html>";
                        videoWebView.loadData(videoHtml, "text/html", "UTF-8");
                        Log.d("tag",videoUrl);

                    }

                    Log.d("sessid obj", sessid);
                    JSONArray jsonArray= jObj.getJSONArray("Slider");
                    Log.d("sessid obj", ""+jsonArray);

                    // Cleared first, so a repeated call rebuilds the slider instead of appending
                    // to it.
                    imageUrls.clear(); htmlTexts.clear(); linkUrls.clear(); buttonTexts.clear();
                    // a malformed slide stops the parsing and skips the adapter and city loading
                    for(int j=0;j<jsonArray.length();j++){
                        JSONObject jobj=new JSONObject(jsonArray.getString(j));

                        // The image is inserted at position Sequence - 1, so Sequence 1 goes to
                        // index 0. A position past the current size is clamped to the end of the
                        // list, since ArrayList.add(index, ...) accepts at most the current size.
                        imageUrls.add(Math.min(Integer.parseInt(jobj.getString("Sequence"))-1, imageUrls.size()),jobj.getString("Image_URL_1242X690"));
                        // Captions and links are appended in response order while each image goes
                        // to its Sequence slot; the pager and the caption listener pair them by
                        // index.
                        htmlTexts.add(jobj.getString("HtmlText"));
                        linkUrls.add(jobj.getString("Image_Link"));
                        try
                        {
                            // A slide without btntext adds nothing here, so buttonTexts can be
                            // shorter than the other three lists.
                            buttonTexts.add(jobj.getString("btntext"));
                        }
                        catch(Exception e){e.getMessage();}


                        Log.i("the value of the image is like this",jobj.getString("Image_URL_874X456"));
                    }
                    Log.e("the value of the imagename array list is like this ",""+imageUrls);

                    // The reply can arrive after the fragment has detached. The adapter needs an
                    // Activity context, so it is built only while one is attached.
                    if(getActivity()!=null)
                    {
                        PagerAdapter adapter=new SlidingImage_Adapter(getActivity(), imageUrls, linkUrls);
                        mPager.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                    // The city list is requested after the slider response parsed without a
                    // JSON error, or after the slider request fails.
                    getcity();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Slider Error: " + error.getMessage());
                getcity();
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");

    }
    /**
     * Shows one call-to-action for the server's sale flag. "0" shows the coupon button, "1" shows
     * the get-started button leading to registration, and "2" shows that button relabelled "Buy
     * Now", leading to the voucher offer, plus the extra caption. Any other value leaves the
     * buttons as the layout set them. Each listener checks the login state when tapped, not when
     * set.
     */
    public void Saleoffer(final String flagvalue) {
        if (flagvalue.equalsIgnoreCase("0")) {
            buyCouponsButton.setVisibility(View.VISIBLE);
            getStartedButton.setVisibility(View.GONE);
            getStarted3Text.setVisibility(View.GONE);
            buyCouponsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // Logged-in users go to the purchase screen for signed-in users; others get
                    // the guest screen, with the extra "Buy_Coupons_With_Login" set to "True".
                    if (!genralHelper.loadPreferences("UserId").equals(null)
                            && !genralHelper.loadPreferences("UserId").equals("")) {
                        intent = new Intent(myContext, Buy_Coupons_With_Login.class);
                    } else {
                        intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                        intent.putExtra("Buy_Coupons_With_Login", "True");
                    }
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            });
        }
        else if(flagvalue.equalsIgnoreCase("1")){

            getStartedButton.setVisibility(View.VISIBLE);
            buyCouponsButton.setVisibility(View.GONE);
            getStarted3Text.setVisibility(View.GONE);

            getStartedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getActivity(),Register.class);
                    // IsPreReg carries the flag itself, here always "1".
                    intent.putExtra("IsPreReg",flagvalue);
                    startActivity(intent);
                }
            });
        }
        else if(flagvalue.equalsIgnoreCase("2")){


            getStartedButton.setText("Buy Now");
            getStartedButton.setVisibility(View.VISIBLE);
            buyCouponsButton.setVisibility(View.GONE);
            getStarted3Text.setVisibility(View.VISIBLE);

            getStartedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getActivity(),BuyVoucheroffer1.class);
                    // IsPreReg carries the flag itself, here always "2".
                    intent.putExtra("IsPreReg",flagvalue);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Fetches only the video address, from a fixed host, and builds videoHtml the same way getdata
     * does, except that the iframe is 300 px high on API 19 and below.
     */
    public void getdata2()
    {

        Log.d("tag","http://www.hoteldeals.example/api/AppApi/GetVideoURL");
        Log.e("tag","http://www.hoteldeals.example/api/AppApi/GetVideoURL");
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET,
                "http://www.hoteldeals.example/api/AppApi/GetVideoURL", new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jObj = new JSONObject(response);



                    videoUrl = jObj.getString("VideoURL");

                    if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT)
                    {
                        videoHtml = "<html><body style=\"margin: 0px;\"><iframe width=\"100%\" height=\"700\" src='" + TextUtils.htmlEncode(videoUrl) + "' frameborder=\"0\"></iframe></body></html>";
                        videoWebView.loadData(videoHtml, "text/html", "UTF-8");
                        Log.d("tag",videoUrl);

                    }

                    else
                    {
                        videoHtml = "<html><body style=\"margin: 0px;\"><iframe width=\"100%\" height=\"300\" src='" + TextUtils.htmlEncode(videoUrl) + "' frameborder=\"0\"></iframe></body></html>";
                        videoWebView.loadData(videoHtml, "text/html", "UTF-8");
                        Log.d("tag",videoUrl);

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());

            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");

    }
    /**
     * Loads the last-minute-deal cities into cityList and cityNames, replacing their contents. A
     * JSON error partway through leaves the cities read so far. The adapter is rebuilt on each
     * pass of the loop, so the last one covers the whole cityNames list.
     */
    public void getcity() {

        String cityUrl= VelraTecUrls.VELRATEC_DOMAIN_STRING+"/Api/FAQApi/GetLastMinuteDealCityApi";
        Log.i("know", "know" + cityUrl);
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET,
                cityUrl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {

                    cityList.clear();
                    cityNames.clear();

                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        // A new map for each city, because each map is added to cityList;
                        // refilling one shared map would make every entry show the last city.
                        cityMap = new HashMap<>();
                        cityMap.clear();

                        final JSONObject jsonCityList = jsonArray.getJSONObject(i);

                        // City, Cityseo, cityImages, CityId and citycontent must all be present; a
                        // missing key throws and ends the loop, keeping the cities before it.
                        cityTitle = jsonCityList.getString("City");
                        final String citySeoUrl = jsonCityList.getString("Cityseo");
                        String cityImageUrl = jsonCityList.getString("cityImages");
                        Log.i("CityImage","CityImage"+cityImageUrl);

                        cityIdFromList = jsonCityList.getString("CityId");
                        String rota = jsonCityList.getString("citycontent");


                        Log.i("city", "city"+cityName);
                        Log.i("cityid","cityid"+cityIdFromList);
                        Log.i("content","content"+rota);
                        Log.d("city image","city image url==="+cityImageUrl);
                        cityNames.add(cityTitle); // add cityName to display in dropdown
                        cityMap.put("CITY_NAME", cityTitle);
                        cityMap.put("CITY_NAME1", citySeoUrl);
                        cityMap.put("CityImage", cityImageUrl);
                        cityMap.put("CITY_ID", cityIdFromList);
                        cityMap.put("CityCotent", rota);
                        cityList.add(cityMap);


                          cityAdapter = new ArrayAdapter<String>(myContext, R.layout.autocomplet, cityNames);
                        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());

            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the home layout into the static rootView, binds the views, starts the wish-list and
     * slider requests, seeds the default enquiry dates and wires every button. The outer try
     * catches only InflateException, so other exceptions outside the inner try blocks leave the
     * method. The host must be MainActivity, because its toolbar is read through a cast.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Detaches the view left by an earlier instance from its old parent before the static
        // field is pointed at a fresh inflation.
        if(rootView != null)
        {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if(parent != null)
                parent.removeView(rootView);
        }
        try {
            rootView = inflater.inflate(R.layout.newhow, container, false);
            // myContext and genralHelper must be set before openFirstLoginOrTwentyFourHoursGap,
            // which reads preferences through the helper, and before any listener below can run.
            myContext = getActivity();
            gpsTracker = new GPSTracker(myContext);
            genralHelper = new GeneralHelper(myContext);
            pDialog = new ProgressDialog(getActivity());
            pDialog.setCancelable(false);


            // Asynchronous; the wish-list popup may open after this view has been returned and
            // shown.
            openFirstLoginOrTwentyFourHoursGap();

            final String source = "All Hotels offer hidden deals for unsold rooms. We procure such rooms from luxury hotels and offer them to you at the lowest price.Enjoy Luxury Stay in 3 steps:";
            descriptionWebView = (WebView) rootView.findViewById(R.id.btn_text);
            // The text fills the %s slot. It holds no % sign of its own, so String.format leaves
            // it intact.
            descriptionWebView.loadData(String.format("<html><body style=\"" + "text-align:justify;padding-left: 10px;padding-right: 10px;" + "\"><font color='Black'><font size='2'> %s </font></font></body></Html>", source), "text/html", "utf-8");

            float scale = getResources().getDisplayMetrics().density;

            secondSectionLayout=(LinearLayout)rootView.findViewById(R.id.first2);
            enquiryButton=(FloatingActionButton)rootView.findViewById(R.id.enquiry);

            firstSectionLayout=(LinearLayout)rootView.findViewById(R.id.first1);
            searchInput=(AutoCompleteTextView) rootView.findViewById(R.id.search);
            slideCaptionText=(com.rey.material.widget.TextView)rootView.findViewById(R.id.pagechange7);
            pageChange5Text=(com.rey.material.widget.TextView)rootView.findViewById(R.id.pagechange5);
            pageChange1Text=(com.rey.material.widget.TextView)rootView.findViewById(R.id.pagechange1);
            pageChange2Text=(com.rey.material.widget.TextView)rootView.findViewById(R.id.pagechange2);
            pageChange4Text=(com.rey.material.widget.TextView)rootView.findViewById(R.id.pagechange4);
            pageChangeText=(com.rey.material.widget.TextView)rootView.findViewById(R.id.pagechange);
            pageChange3Text=(com.rey.material.widget.TextView)rootView.findViewById(R.id.pagechange3);
            faqText=(com.rey.material.widget.TextView)rootView.findViewById(R.id.faq);
            buyNowImage=(ImageView)rootView.findViewById(R.id.buy_now_button);
            mPager = (ViewPager)rootView.findViewById(R.id.pager);
            mDemoSlider=(SliderLayout)rootView.findViewById(R.id.slider);
            redeemImage=(ImageView)rootView.findViewById(R.id.redem_button);
            cityImage=(ImageView)rootView.findViewById(R.id.city);
            packageImage=(ImageView)rootView.findViewById(R.id.package1);
            videoWebView=(WebView)rootView.findViewById(R.id.mWebView1);
            searchButtonLayout=(LinearLayout)rootView.findViewById(R.id.search_btn_innerr);
            planButtonLayout=(LinearLayout)rootView.findViewById(R.id.plan_btn_inner11);
            getStartedButton=(Button)rootView.findViewById(R.id.txt_getStarted2);
            loginButton =(Button)rootView.findViewById(R.id.btnLogin);
            loginNewButton =(Button)rootView.findViewById(R.id.btnLoginnew);
            getStartedImage=(ImageView)rootView.findViewById(R.id.txt_getStarted3new);
            getStarted3Text=(com.rey.material.widget.TextView)rootView.findViewById(R.id.txt_getStarted3);
            buyCouponsButton =(Button)rootView.findViewById(R.id.txt_getStarted);
            // The toolbar's second child is read here; its visibility is set further down and set
            // the other way round again in onResume.
            RelativeLayout toolbarChild= (RelativeLayout) ((MainActivity)getActivity()).mToolbar.getChildAt(1);
            // Display height in pixels, read through the deprecated call that the annotation
            // covers.
            screenHeight=getActivity().getWindowManager().getDefaultDisplay().getHeight();



        videoWebView.setWebChromeClient(new WebChromeClient());
        videoWebView.getSettings().setAllowFileAccess(true);
        videoWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Of the two plugin states set, ON_DEMAND is the one left in effect; likewise the second
        // WebViewClient below replaces the first. Having a WebViewClient keeps link navigation
        // inside the WebView.
        videoWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        videoWebView.setWebViewClient(new WebViewClient());
        videoWebView.getSettings().setJavaScriptEnabled(true);
        videoWebView.getSettings().setLoadWithOverviewMode(true);
        videoWebView.getSettings().setUseWideViewPort(true);
        videoWebView.setBackgroundColor(Color.parseColor("#202337"));
        videoWebView.setWebViewClient(new WebViewClient());
        try {
            // Only the enqueueing can throw here; the reply is handled later on the main thread.
            getdata();
        }
        catch (Exception e){e.getMessage();}

            try {
                Calendar mcurrentDate = Calendar.getInstance();
                mcurrentDate.add(Calendar.DATE, 1);


                // The default start is today, one day before mcurrentDate; a day of 0 rolls back
                // leniently in pickDate1.
                mYear = mcurrentDate.get(Calendar.YEAR);
                mMonth = mcurrentDate.get(Calendar.MONTH);
                mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH) - 1;
                SimpleDateFormat spr = new SimpleDateFormat("dd MMM yyyy");
                spr.format(mcurrentDate.getTime());

                Date dateObj = new Date();
                long curntTime = dateObj.getTime();
                // 86400000 ms is 24 hours, so startDate is today and endDate is tomorrow, both in
                // "dd MMM yyyy".
                long aftr24Hr = curntTime + (Long.parseLong("86400000"));
                Date dat = new Date(aftr24Hr);
                startDate = spr.format(dateObj);
                long aftrr24Hr = dat.getTime();
                long hr = aftrr24Hr + (Long.parseLong("86400000"));
                Date dt1=new Date(hr);
                endDate = spr.format(dat);


                // These fields exist only once the enquiry dialog has been created. Until then the
                // write fails into the catch, and the dialog copies startDate and endDate in
                // itself when it opens.
                startDateEdit.setText(startDate);
                endDateEdit.setText(endDate);
            }
            catch (Exception e){e.getMessage();}

            enquiryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openEpayleterpopup();

                }
            });

            // Captured once per view creation; the pickers keep opening on this day even if the
            // fragment stays up past midnight.
            calendar = Calendar.getInstance();
            currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            currentMonth = calendar.get(Calendar.MONTH);
            currentYear = calendar.get(Calendar.YEAR);


        faqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fragmentManagerstatic = ((AppCompatActivity) myContext).getSupportFragmentManager();
                FragmentTransaction fragmentTransactionstatic = fragmentManagerstatic.beginTransaction();
                Fragment staticfragment = new FAOs_Fragment();
                // Pops the top back-stack entry first, so the FAQ entry takes its place instead of
                // stacking on top of it.
                fragmentManagerstatic.popBackStackImmediate();
                fragmentTransactionstatic.replace(R.id.container_body, staticfragment);
                fragmentTransactionstatic.addToBackStack(null);
                fragmentTransactionstatic.commit();

            }
        });

        packageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (!genralHelper.loadPreferences("UserId").equals(null)
                        && !genralHelper.loadPreferences("UserId").equals("")) {
                    // Logged-in users get the referral screen; others get its variant without
                    // registration.
                    intent = new Intent(myContext, com.velratec.app.activities.Rafer_Earn.class);
                } else {
                    intent = new Intent(myContext, Rafer_Earn_Without_register.class);
                }
                startActivity(intent);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (!genralHelper.loadPreferences("UserId").equals(null)
                        && !genralHelper.loadPreferences("UserId").equals("")) {
                    // Same login-dependent purchase routing as the coupon button and buyNowImage.
                    intent = new Intent(myContext, Buy_Coupons_With_Login.class);
                } else {
                    intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                    intent.putExtra("Buy_Coupons_With_Login", "True");
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        loginNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (!genralHelper.loadPreferences("UserId").equals(null)
                        && !genralHelper.loadPreferences("UserId").equals("")) {
                    intent = new Intent(myContext, Buy_Coupons_With_Login.class);
                } else {
                    intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                    intent.putExtra("Buy_Coupons_With_Login", "True");
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        cityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),Package_activity.class);
                // Passes the packages page address, the domain plus the in-app packages path,
                // under "Rafer_data".
                intent.putExtra("Rafer_data",packagesUrl);
                startActivity(intent);
            }
        });

        getStartedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if(!genralHelper.loadPreferences("UserId").equals(null)&&
                        !genralHelper.loadPreferences("UserId").equals("")){
                    intent=new Intent(myContext, com.velratec.app.activities.Rafer_Earn.class);
                }
                else{
                    intent=new Intent(myContext, Rafer_Earn_Without_register.class);
                }
                startActivity(intent);
            }
        });

            try {
                // Best-effort lookup of the network position and its town. Any failure, such as no
                // location, no geocoder result or a null locality, is printed or ignored, and the
                // screen carries on without it.
                locationService = new AppLocationService(
                        getActivity());
                LocationManager locationManager = (LocationManager) getActivity()
                        .getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                String bestProvider = locationManager.getBestProvider(criteria, true);
                Location location = locationService
                        .getLocation(LocationManager.NETWORK_PROVIDER);
                Geocoder gcd = new Geocoder(getContext(), Locale.getDefault());
                Log.d("Tag","1");
                if (location != null) {


                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();


                    latitudeText.setText(String.valueOf(latitude));
                    longitudeText.setText(String.valueOf(longitude));

                    try {
                        // At most one address is requested, and the locality is taken from the
                        // first.
                        List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
                        if (addresses.size() > 0){
                            locality = addresses.get(0).getLocality().toString();
                        }

                    }
                    catch(Exception e){
                        e.getMessage();
                    }

                }
            }catch (Exception e){e.printStackTrace();}


                redeemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        // Adds the entry under the back-stack name "drawer", unlike the unnamed
                        // entry the search button adds for the same screen.
                        fragmentTransaction.replace(com.velratec.R.id.container_body, new SearchYourStay());
                        fragmentTransaction.addToBackStack("drawer");
                        fragmentTransaction.commit();
                    }
                });

            if(!genralHelper.loadPreferences("UserId").equals(null)&&
                    !genralHelper.loadPreferences("UserId").equals(""))
            {
                toolbarChild.setVisibility(View.GONE);

            }

            else
            {
                toolbarChild.setVisibility(View.VISIBLE);

            }

            buyNowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent;
                    if (!genralHelper.loadPreferences("UserId").equals(null)
                            && !genralHelper.loadPreferences("UserId").equals("")) {
                        intent = new Intent(myContext, Buy_Coupons_With_Login.class);
                    } else {
                        intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                        intent.putExtra("Buy_Coupons_With_Login", "True");
                    }
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            });


            searchButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment fragment = new SearchYourStay();
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.replace(R.id.container_body, fragment);
                    fragmentTransaction.commit();
                }
            });
            planButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Logged-in users open the wish-list creator in the main container; others
                        // are sent to Login.
                        if (!genralHelper.loadPreferences("UserId").equals(null)
                                && !genralHelper.loadPreferences("UserId").equals("")) {

                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            fragmentTransaction.replace(com.velratec.R.id.container_body, new Create_WishList());
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        } else {

                            Intent intent = new Intent(getActivity(), Login.class);
                            startActivity(intent);

                            getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });


        // onPageScrolled fires repeatedly while a page is dragged or settles, with position the
        // left-most visible page, so currentSlide follows the page being shown. Captions exist for
        // pages 0 to 3 only; an index with no caption is caught and the previous text stays.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentSlide=position;
                switch(position){
                    case 0:
                        try {
                            slideCaptionText.setText(Html.fromHtml(htmlTexts.get(position)));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        break;
                    case 1:
                        try {
                            slideCaptionText.setText(Html.fromHtml(htmlTexts.get(position)));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        break;
                    case 2:
                        try {
                            slideCaptionText.setText(Html.fromHtml(htmlTexts.get(position)));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        break;
                    case 3:
                        try {
                            slideCaptionText.setText(Html.fromHtml(htmlTexts.get(position)));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The provider states are only read and printed here; nothing else in this method depends
        // on them.
        final LocationManager locationManager = (LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE);

        boolean isGPSEnabled = false;
        try {
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // getting network status
            boolean isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isGPSEnabled)
        {
            System.out.println(isGPSEnabled);


        }
    } catch (InflateException e) {

    }
        return rootView;
    }

    /**
     * Fetches the user's upcoming wish-list entries and decides whether to show the popup. It
     * opens only when there is at least one entry and one trigger holds: first_popup is "1", 24 or
     * more hours have passed since time_twenty_four, or the current UserId differs from a
     * non-empty OldUserId. When it opens, first_popup becomes "0" and time_twenty_four is set to
     * now.
     */
    private void openFirstLoginOrTwentyFourHoursGap() {

        String inquiryUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/wishlistapi/Upcomingwishlist?User_Id=";

        String userId = genralHelper.loadPreferences("UserId").toString();

        String addedUserId = userId;

        // The saved UserId is appended as stored, without encoding; an empty id still sends the
        // request.
        inquiryUrl = inquiryUrl + addedUserId;

        Log.d("WishListDebug", inquiryUrl);

        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET,
                inquiryUrl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                int hours = 0;

                try {


                    JSONObject jObj = new JSONObject(response);


                    // Countwishlist and wishlistmodel are read before the clear, so a reply
                    // missing either one leaves mWishList holding the entries of an earlier reply.
                    String Countwishlist = jObj.getString("Countwishlist");


                    JSONArray wishListArray = jObj.getJSONArray("wishlistmodel");
                    mWishList.clear();

                    for (int i = 0; i < wishListArray.length(); i++) {


                        JSONObject wishListObject = wishListArray.getJSONObject(i);


                        // A new object for each entry, since the list keeps references; the field
                        // itself only ends up holding the last one.
                        mWishListTwentyFour = new WishListTwentyFour();


                        mWishListTwentyFour.setCityName(wishListObject.getString("City_Name"));


                        mWishListTwentyFour.setCityId(wishListObject.getString("City_Id"));


                        mWishListTwentyFour.setFromDate(wishListObject.getString("WishListDate"));


                        mWishListTwentyFour.setToDate(wishListObject.getString("wishlisttoDate"));

                        mWishListTwentyFour.setHotelAvailable(wishListObject.getString("AvailableHotel"));

                        mWishListTwentyFour.setRooms(wishListObject.getString("Room"));
                        // Every entry gets the same "Book Now" label.
                        mWishListTwentyFour.setBookNow("Book Now");
                        mWishList.add(mWishListTwentyFour);
                        Log.d("WishListDebug", "abc");

                    }


                } catch (Exception e) {

                    e.printStackTrace();
                }

                // A separate try, so entries parsed before a bad array element still count toward
                // the popup decision.
                try {

                    if (mWishList.size() != 0) {

                        String checkLastLoginStatus = genralHelper.loadPreferences("first_popup");
                        String d1 = genralHelper.loadPreferences("time_twenty_four");
                        // The current time uses the same "yyyy-MM-dd HH:mm:ss" pattern that is
                        // saved below, so a stored value parses back. A stored value that fails to
                        // parse leaves hours at 0, and then only the other two triggers can open
                        // the popup.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String d2 = df.format(new Date());
                        Date date1;
                        Date date2;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            date1 = format.parse(d1);
                            date2 = format.parse(d2);
                            long difference = date2.getTime() - date1.getTime();
                            // the stored time is later than now, which only a clock set back
                            // can cause
                            if (difference < 0) {
                                // "24:00:00" has no date, so it does not match the dated pattern:
                                // this parse throws and hours stays 0.
                                Date dateMax = format.parse("24:00:00");
                                Date dateMin = format.parse("00:00:00");
                                difference = (dateMax.getTime() - date1.getTime()) + (date2.getTime() - dateMin.getTime());
                            }

                            // Both times carry their date, so the gap counts whole days. Worked
                            // example: a stored "2024-05-01 23:00:00" and a current
                            // "2024-05-03 01:30:00" give days = 1, min = 30 and hours = 26, the
                            // whole hours of the gap.
                            int days = (int) (difference / (1000 * 60 * 60 * 24));
                            hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
                            int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
                            hours += 24 * days;
                            Log.i("log_tag", "Hours: " + hours + ", Mins: " + min);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        String currentUserId = genralHelper.loadPreferences("UserId");
                        // OldUserId is written when the popup is closed or a booking is chosen
                        // from it, so after a different user logs in on the device the third
                        // trigger becomes true.
                        String existUserId = genralHelper.loadPreferences("OldUserId");



                        if (!currentUserId.equals(existUserId) && existUserId != null && !existUserId.isEmpty()) {


                        }


                        if (checkLastLoginStatus.equals("1") || hours >= 24 || (!currentUserId.equals(existUserId) && existUserId != null && !existUserId.isEmpty())) {

                            // Reset before the popup opens, so the first-login trigger fires once,
                            // until first_popup is set back to "1".
                            genralHelper.savePreferences("first_popup", "0");

                            try {

                                String currentTime = String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                                genralHelper.savePreferences("time_twenty_four", currentTime);

                                openWishListWithin24Hours();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
            }

        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");

    }

    /**
     * requestWindowFeature has to come before show, which creates the dialog's content. The other
     * settings give a centred, untitled dialog on a transparent background that a tap outside does
     * not close.
     */
    private void openWishListWithin24Hours() {

        mWishListPopupTwentyFourHours = new WishListPopupTwentyFourHours(myContext, true, 1);
        mWishListPopupTwentyFourHours.setCanceledOnTouchOutside(false);
        mWishListPopupTwentyFourHours.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWishListPopupTwentyFourHours.getWindow().setGravity(Gravity.CENTER);
        mWishListPopupTwentyFourHours.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWishListPopupTwentyFourHours.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        mWishListPopupTwentyFourHours.show();
        mWishListPopupTwentyFourHours.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Popup listing mWishList. Closing it with the icon or booking from it stamps time_twenty_four
     * and stores the current UserId as OldUserId, which resets both the 24-hour and the
     * user-change trigger.
     */
    private class WishListPopupTwentyFourHours extends Dialog {

        private Context myCityDialogContext;

        private Boolean isMyOther;

        private int myFlagForCityOther;

        private RecyclerView recyclerView;

        private WishListTwentyFourAdapter adapter;

        public WishListPopupTwentyFourHours(Context context, boolean isOther, int flagForCityOther) {

            super(context);

            myCityDialogContext = context;

            isMyOther = isOther;

            myFlagForCityOther = flagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(com.velratec.R.layout.wish_list_twenty_four_main);

            recyclerView = (RecyclerView) findViewById(com.velratec.R.id.recyclerView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(myCityDialogContext);

            recyclerView.setLayoutManager(layoutManager);

            adapter = new WishListTwentyFourAdapter(myCityDialogContext, mWishList);

            // This second layout manager, built on the Activity context, replaces the one set a
            // few lines above.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            ImageView cancelText = (ImageView) findViewById(com.velratec.R.id.cross_close);

            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing with Back skips this handler and leaves OldUserId unchanged;
                    // time_twenty_four was already stamped when the popup opened.
                    mWishListPopupTwentyFourHours.dismiss();

                    genralHelper = new GeneralHelper(getActivity());

                    String currentTime= String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));


                    genralHelper.savePreferences("time_twenty_four",currentTime);

                    String currentUserId=genralHelper.loadPreferences("UserId");

                    String existUserId = genralHelper.loadPreferences("OldUserId");

                    genralHelper.savePreferences("OldUserId",currentUserId);



                }
            });

        }

    }

    /**
     * One row per wish-list entry: city, start date, available hotel count and a book button. The
     * button opens the hotel search for that entry's city, dates and rooms, closes the popup and
     * resets both popup triggers.
     */
    public class WishListTwentyFourAdapter extends RecyclerView.Adapter<WishListTwentyFourAdapter.WishListViewHolder> {
        private Context mCtx;
        private List<WishListTwentyFour> wishListTwentyFours;

        public WishListTwentyFourAdapter(Context mCtx, List<WishListTwentyFour> wishListTwentyFours) {
            this.wishListTwentyFours = wishListTwentyFours;
            this.mCtx = mCtx;

        }

        @Override
        public int getItemCount() {
            return wishListTwentyFours.size();
        }


        @Override
        public void onBindViewHolder(WishListViewHolder holder, final int position) {
            final WishListTwentyFour wishListTwentyFour = wishListTwentyFours.get(position);

            holder.cityText.setText(wishListTwentyFour.getCityName());
            holder.dateText.setText(wishListTwentyFour.getFromDate());
            holder.hotelText.setText("Hotel Available: " + wishListTwentyFour.getHotelAvailable());
            holder.bookButton.setText(wishListTwentyFour.getBookNow());

            holder.bookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    Bundle bundle = new Bundle();

                    // Reads from the fragment's mWishList, the same list this adapter was given,
                    // at the bound position. "Cityseo" is filled with the city name, since an
                    // entry holds no separate value for it.
                    bundle.putString("CITY_ID", mWishList.get(position).getCityId());
                    bundle.putString("CITY_NAME", mWishList.get(position).getCityName());
                    bundle.putString("Cityseo", mWishList.get(position).getCityName());
                    bundle.putBoolean("mBoolean", true);
                    bundle.putString("PRF_FROM_DATE", mWishList.get(position).getFromDate());
                    bundle.putString("PRF_TO_DATE", mWishList.get(position).getToDate());
                    bundle.putString("ROOM_COUNT", mWishList.get(position).getRooms());

                    // mCtx must be a MainActivity; the popup passes the fragment's Activity as its
                    // context.
                    FragmentManager fragmentManager = ((MainActivity) mCtx).getSupportFragmentManager();

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    Fragment fragment = new SearchYourStayHotel();

                    fragment.setArguments(bundle);

                    fragmentTransaction.replace(R.id.container_body, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    mWishListPopupTwentyFourHours.dismiss();

                    genralHelper = new GeneralHelper(getActivity());

                    String currentTime= String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));


                    genralHelper.savePreferences("time_twenty_four",currentTime);

                    String currentUserId=genralHelper.loadPreferences("UserId");

                    String existUserId = genralHelper.loadPreferences("OldUserId");

                    genralHelper.savePreferences("OldUserId",currentUserId);

                }
            });

        }

        @Override
        public HomeFragment.WishListTwentyFourAdapter.WishListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mCtx);

            // With a null parent, the row root's layout_ attributes are not turned into
            // LayoutParams, so RecyclerView gives the row its default ones.
            View view = inflater.inflate(com.velratec.R.layout.wish_list_twent_four_hours, null);

            return new HomeFragment.WishListTwentyFourAdapter.WishListViewHolder(view);
        }


        public class WishListViewHolder extends RecyclerView.ViewHolder {
            TextView cityText;
            TextView dateText;
            TextView hotelText;
            android.widget.Button bookButton;

            public WishListViewHolder(View itemView) {
                super(itemView);

                cityText = (TextView) itemView.findViewById(com.velratec.R.id.tv_city);
                dateText = (TextView) itemView.findViewById(com.velratec.R.id.tv_date);
                hotelText = (TextView) itemView.findViewById(com.velratec.R.id.tv_hotel);
                bookButton = (android.widget.Button) itemView.findViewById(com.velratec.R.id.btn_book_hotel);


            }
        }
    }

    /**
     * Pager over drawable resource ids: one centre-cropped ImageView per page, inserted at child
     * index 0. getCount reads sliderImagesId, so the array and the context must be set before a
     * pager uses this adapter.
     */
    public class SlidingImage_Adapter23 extends PagerAdapter{


        Context context;
        private int[] sliderImagesId;

        @Override
        public int getCount() {
            return sliderImagesId.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager)container).removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==((ImageView)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position){
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(sliderImagesId[position]);
            ((ViewPager)container).addView(imageView,0);
            return imageView;
        }

    }

    /**
     * Pager over slider image addresses. Each page inflates slidingimages_layout, loads its
     * picture with Picasso and, when tapped, opens a screen chosen from link_data. Both lists are
     * the fragment's slider lists, held by reference.
     */
    public class SlidingImage_Adapter extends PagerAdapter {


        private LayoutInflater inflater;
        Context context;
        private ArrayList<String> IMAGES;
        private ArrayList<String> link_data;
        String currentUrl = null;

        public SlidingImage_Adapter(Context context,ArrayList<String> IMAGES, ArrayList<String> link_data) {
            this.context = context;
            this.IMAGES=IMAGES;
            this.link_data=link_data;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return IMAGES.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View myImageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

            // sliderImage is a fragment field overwritten by each page built; the listener and the
            // Picasso load below bind to it before the next page replaces it.
            sliderImage = (ImageView) myImageLayout.findViewById(R.id.image);
            sliderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The link is taken at currentSlide, the page last reported by
                        // onPageScrolled, not at this page's position. "#" means no action; "buy",
                        // "last" and "Refer", in any case, open fixed screens; any other value is
                        // passed to BuyVoucheroffer as a hotel id.
                        if(!link_data.get(currentSlide).equalsIgnoreCase("#")){
                            if (link_data.get(currentSlide).equalsIgnoreCase("buy")) {
                                Intent intent;
                                if (!genralHelper.loadPreferences("UserId").equals(null)
                                        && !genralHelper.loadPreferences("UserId").equals("")) {
                                    intent = new Intent(myContext, Buy_Coupons_With_Login.class);

                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                } else {
                                    intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                                    intent.putExtra("Buy_Coupons_With_Login", "True");
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                }

                            }
                             else if (link_data.get(currentSlide).equalsIgnoreCase("last")) {

                                 FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                fragmentTransaction.replace(com.velratec.R.id.container_body, new LastMinuteDealSearch());
                                fragmentTransaction.addToBackStack("drawer");
                                fragmentTransaction.commit();
                            } else if (link_data.get(currentSlide).equalsIgnoreCase("Refer")) {
                                Intent intent;
                                if(!genralHelper.loadPreferences("UserId").equals(null)&&
                                        !genralHelper.loadPreferences("UserId").equals("")){
                                    intent=new Intent(myContext, Rafer_Earn.class);
                                }
                                else{
                                    intent=new Intent(myContext, Rafer_Earn_Without_register.class);
                                }
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(myContext, BuyVoucheroffer.class);
                                intent.putExtra("Hotel_Id", link_data.get(currentSlide));
                                startActivity(intent);
                            }
                        }
                    }catch(Exception e){e.getMessage();}
                }
            });


            // Only spaces are percent-encoded; other characters reach Picasso as given. For
            // example "a b.jpg" becomes "a%20b.jpg".
            if (IMAGES.get(position).trim().contains(" ")) {
                currentUrl = IMAGES.get(position).trim();
                currentUrl = currentUrl.replace(" ", "%20");
            }
            else {
                currentUrl = IMAGES.get(position).trim();
            }
            String addingUrl = currentUrl;

            Picasso.with(getActivity()).load(addingUrl).into(sliderImage);

            view.addView(myImageLayout, 0);

            return myImageLayout;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across recreation, and
            // restoreState has nothing to restore.
            return null;
        }


    }

    private void openEpayleterpopup() {

        // A new dialog on every tap, replacing enquiryDialog. requestWindowFeature must run before
        // show, which builds the content.
        enquiryDialog = new EpayLater(myContext, true, 1);
        enquiryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        enquiryDialog.getWindow().setGravity(Gravity.CENTER);
        enquiryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        enquiryDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        enquiryDialog.show();
        // lets the dialog take focus and show the soft keyboard
        enquiryDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    /**
     * Rooms adapter for the enquiry spinner. Every call builds a new TextView instead of reusing
     * convertView, and each item id equals its position.
     */
    public class CustomSpinnerAdapter1 extends BaseAdapter implements SpinnerAdapter {
        private final Context activity;
        private ArrayList<String> couponList;

        public CustomSpinnerAdapter1(Context context, ArrayList<String> couponList) {
            this.couponList = couponList;
            activity = context;
        }

        @Override
        public int getCount() {
            return couponList.size();
        }

        @Override
        public Object getItem(int position) {
            return couponList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView txt = new TextView(myContext);
            // Padding is in pixels, while setTextSize(16) is in scaled pixels (sp).
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            txt.setText(couponList.get(position));
            txt.setTextColor(Color.parseColor("#000000"));

            return txt;
        }

        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(myContext);
            txt.setGravity(Gravity.LEFT);
            txt.setPadding(16, 8, 10, 5);
            txt.setTextSize(16);
            txt.setText(couponList.get(i));

            txt.setTextColor(Color.parseColor("#000000"));

            return txt;
        }
    }

    /**
     * Starts a new Timer whose task first runs after 6000 ms and then every 6000 ms; the seconds
     * argument does not change this. The previous timer has to be cancelled first, as onPause
     * does, or both keep advancing the pager.
     */
    public void pageSwitcher(int seconds) {
        slideTimer = new Timer(); // At this line a new Thread will be created
        slideTimer.schedule(new RemindTask(), 6000, 6000); // delay
        // in
        // milliseconds
    }

    public void startAutoScroll() {
        isAutoScroll = true;
    }

    // this is an inner class...
    class RemindTask extends TimerTask {

        /**
         * Runs on the timer's own thread and hands the page change to the UI thread. getActivity()
         * is non-null only while the fragment is attached, which holds between onResume and
         * onPause, when the timer is live.
         */
        @Override
        public void run() {

            // As the TimerTask run on a separate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {

                    // Reset at 4 and then post-incremented, so the pager shows pages 0, 1, 2, 3, 0
                    // and so on. A pager with fewer pages is moved to its last page instead, since
                    // ViewPager clamps the index to its adapter's count.
                    if (sliderIndex == 4) {

                        sliderIndex = 0;

                    }
                    mPager.setCurrentItem(sliderIndex++, true);

                }
            });
        }
    }

}
