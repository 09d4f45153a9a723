package com.velratec.app.wishlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that searches last-minute hotel deals for one city. It lets the user pick a stay
 * starting today, tomorrow or the day after, for one to three nights, along with room count,
 * adults and sort order. It recomputes the total whenever any of these change.
 */
public class LastMinuteDealSearchHotel extends Fragment {
    List<HashMap<String, String>> cityRecords = new ArrayList<HashMap<String, String>>();
    private ProgressDialog pDialog;
    RecyclerView recyclerView;
    private GeneralHelper genralHelper;
    private boolean dateFlag;
    AutoCompleteTextView inputField;
    EditText inputEdit;
    TextView choiceOneView, choiceTwoView, dateTextView, firstNightView, thirdNightView, cityView,cityAltView,cityNameView;
    LinearLayout headerLayout = null,cityAllowLayout;
    FloatingActionButton enquiryButton;
    Button searchButton,bookButton,enquiryButton2;
    View firstView, footerView, emptyView;
    private Context myContext;
    int currentDay ;
    int currentMonth ;
    int currentYear;
    CustomSpinnerAdapter1 customSpinnerAdapter;
    CustomSpinnerAdapterrating ratingAdapter;
    final ArrayList<String> cityIds = new ArrayList<String>();
    final ArrayList<String> adultOptions = new ArrayList<String>();
    final ArrayList<String> hotelIds = new ArrayList<String>();
    int roomSelection;
    /**
     * The three flags select the date mode. Today sets isSearchEnabled, Tomorrow sets isFirstLoad
     * and Day After sets dayAfterSelected, each clearing the other two. The night handlers test
     * them in that order, so the defaults here start the screen in today mode.
     */
    boolean isSearching,isSearchEnabled = true,isFirstLoad = false,dayAfterSelected = false;

    Spinner firstSpinner,roomSpinner,checkInSpinner,checkOutSpinner,childSpinner,adultSpinner,priceSpinner;
    /**
     * roomCount starts as the label "1 Room" and only becomes a plain digit string after the room
     * spinner reports a selection.
     */
    String categoryId = "1",roomCount = "1 Room", adultCount = "1 Adults",mobileNo,email,userName;
    EditText checkInEdit,checkOutEdit;
    Calendar calendar;
    String cityName,cityName2,icsOfferPrice;

    String bookingMessage;
    String pickerType;
    final List<String> cityItems = new ArrayList<String>();

    String newCity,cityId,checkInDate,checkOutDate;
    LinearLayout checkOutLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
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
        myContext = getActivity();
        genralHelper = new GeneralHelper(myContext);
        inputField = (AutoCompleteTextView) rootView.findViewById(R.id.search);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.header);
        cityAllowLayout = (LinearLayout) rootView.findViewById(R.id.cityallow);
        // The city-allow row starts hidden; nothing in this method shows it again.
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
        // Adapter content changes are declared not to change the list's own size, which lets
        // RecyclerView skip relayout of its parent.
        recyclerView.setHasFixedSize(true);
        // A grid with one span lays the hotels out as a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);


        addTextListener();
        pDialog = new ProgressDialog(myContext);
        // Not cancelable, so the back key cannot dismiss the progress dialog while it is shown.
        pDialog.setCancelable(false);

        Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
        // The current day, month and year are captured once when the view is created and are not
        // refreshed afterwards.
        calendar = Calendar.getInstance();
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(myContext);

        // Tapping the right-hand drawable of the search field clears it
        inputField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                String sStr = inputField.getText().toString();

                try {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Index 2 of getCompoundDrawables() is the right-hand drawable. If the
                        // field has none, the lookup throws; the catch then lets the touch fall
                        // through as an ordinary tap.
                        if (event.getRawX() >= (inputField.getRight() - ((inputField.getCompoundDrawables())[DRAWABLE_RIGHT].getBounds().width()))) {
                            inputField.setText("");
                            // Returning true consumes the release, so the clearing tap is not also
                            // handled as a normal touch on the field.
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
                // The floating button opens the enquiry popup regardless of the room or date
                // selection.
                openEpayleterpopup();

            }
        });
        String cityValue = inputField.getText().toString();
        Bundle bundle = null;

        try {

            // Expected arguments are "CITY_ID", "CITY_NAME" and "Cityseo"; "roomno" is read
            // further down. Any exception in this block is swallowed, leaving the fields at their
            // previous values.
            bundle = this.getArguments();
            if (bundle != null) {
                cityId = bundle.getString("CITY_ID");
                cityName = bundle.getString("CITY_NAME");
                cityName2 = bundle.getString("Cityseo");
                inputField.setText(cityName);


                java.util.Calendar tomoro = Calendar.getInstance();
                tomoro.add(java.util.Calendar.DATE, 1);
                int year = tomoro.get(Calendar.YEAR);
                int month = tomoro.get(Calendar.MONTH);
                int day = tomoro.get(Calendar.DATE);
                // "dd MMM yyyy" gives a two-digit day, a short month name in the device's default
                // locale, and a four-digit year. Every handler formats with the same pattern, so
                // the date strings stay comparable.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                String strDate = dateFormat.format(tomoro.getTime());
                // Today and tomorrow

                Date date = new Date();
                // 24 * 60 * 60 * 1000 = 86,400,000 ms. This fits in an int before it is widened to
                // long in the addition. It is a fixed length of time, not a calendar day.
                long tommoro = date.getTime() + (24 * 60 * 60 * 1000);
                Date dayAfter = new Date(tommoro);
                long dayAfterTommoro = dayAfter.getTime() + (24 * 60 * 60 * 1000);
                Date dayAfterAfter = new Date(dayAfterTommoro);
                final String checkInDate1 = dateFormat.format(date);
                this.checkInDate = checkInDate1;
                final String checkOutDate1 = dateFormat.format(dayAfter);
                // The fields show labels, but checkInDate and checkOutDate already hold today and
                // tomorrow. The totals therefore use those dates until the user picks others.
                checkInEdit.setText("Check In");
                checkOutEdit.setText("Check Out");
                this.checkOutDate = checkOutDate1;
                getdate();

            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        // newCity is set only when a suggestion is picked. This block therefore runs only when the
        // view is created again on an instance that already had a city chosen. The loop does not
        // break, so the last record with a matching name supplies the id.
        if(newCity!=null && !newCity.equalsIgnoreCase("")) {
            for (int j = 0; j < cityRecords.size(); j++) {
                // Every record must contain a "CITY_NAME" entry; a missing one throws here.
                if (cityRecords.get(j).get("CITY_NAME").equalsIgnoreCase(newCity)) {
                    cityId = cityRecords.get(j).get("CITY_ID");
                }
            }
            if (cityId!=null && !cityId.equalsIgnoreCase("")) {

                getdataHotellist();
            }


        }

        getdata2();

        cityValue = inputField.getText().toString();
        Bundle bundle1 = this.getArguments();
        // getArguments() is not null-checked at this point. The fragment must be created with an
        // arguments bundle, otherwise this line throws even though the block above tolerates a
        // missing bundle.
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
        inputField.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


                String cityValue = inputField.getText().toString();


                // The soft keyboard is dismissed once a suggestion is chosen, so the results below
                // are not covered.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(arg1.getWindowToken(), 0);

                // The first record whose name matches the typed text case-insensitively wins. Its
                // "CITY_NAME1" value, not "CITY_NAME", becomes newCity.
                for (int j = 0; j < cityRecords.size(); j++) {
                    if (cityRecords.get(j).get("CITY_NAME").equalsIgnoreCase(cityValue)) {
                        newCity = cityRecords.get(j).get("CITY_NAME1");
                        cityId = cityRecords.get(j).get("CITY_ID");
                        recyclerView.setAdapter(null);
                        getdataHotellist();
                        getdate();
                        // With the placeholder still selected, the list is loaded by city name
                        // through getdata2(newCity). Otherwise the hotel list is requested with
                        // the current room count.
                        if (roomSpinner.getSelectedItemPosition() == 0) {
                            getdata2(newCity);
                        } else {
                            getdataHotellist();
                        }

                        // The suggestion items are cleared only after a successful match. A pick
                        // with no matching record leaves them as they were.
                        cityItems.clear();

                        break;
                    }
                }

                // cityName2 takes the typed text even when no record matched. In that case cityId
                // and newCity keep their previous values.
                cityName2 = cityValue;
            }
        });

        checkInEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerType = "1";
                pickDate();
                // The check-out field becomes usable only after the check-in picker has been
                // opened once.
                checkOutEdit.setEnabled(true);
            }
        });

        checkOutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerType = "1";
                pickDate1();

            }
        });


        // Creating adapter for spinner


        adultOptions.clear();
        adultOptions.add("1 Adult");
        adultOptions.add("2 Adults");
        customSpinnerAdapter = new CustomSpinnerAdapter1(myContext, adultOptions);
        adultSpinner.setAdapter(customSpinnerAdapter);


        // Creating adapter for spinner
        hotelIds.clear();
        // Display labels map to category ids: "By Price" gives "1" and "By Category" gives "2".
        // The field default of "1" matches the first entry.
        hotelIds.add("By Price");
        hotelIds.add("By Category");
        ratingAdapter = new CustomSpinnerAdapterrating(myContext, hotelIds);
        priceSpinner.setAdapter(ratingAdapter);

        // cityIds is final and created with the instance, so it is never null. It is empty only on
        // the first view creation. If the view is built again on the same instance, the filled
        // list is reused and not appended to twice.
        if (cityIds == null || cityIds.size() == 0) {

            // The placeholder sits at index 0, so each real option's index equals its room count:
            // "2 Rooms" is at index 2.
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
                // A "roomno" argument preselects the room spinner by case-insensitive label match,
                // for example "2 Rooms". If no label matches, roomSelection keeps its previous
                // value, which is 0 (the placeholder) on a fresh instance.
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
                    String item = adultSpinner.getSelectedItem().toString();
                    List<String> adultss = new ArrayList<String>(
                            Arrays.asList(item));

                    List<String> adults1 = new ArrayList<String>();

                    for (int j = 0; j < adultss.size(); j++) {
                        adultCount = adultss.get(j);
                        adultCount = adultCount.replace(" ", "");
                        adultCount = adultCount.replace("Adult", "");
                        adultCount = adultCount.replace("Adults", "");
                        Log.i("Room value", adultCount + "");

                    }

                    getdataHotellist();
                    // Every spinner change reloads the hotel list and then recomputes the total
                    // with the current dates, room count and offer price.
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

                    // The label becomes a digit string. "2 Rooms" loses the space to give
                    // "2Rooms", then "Room" to give "2s", then "s" to give "2". "1 Room" gives
                    // "1". The placeholder "Room(s)" gives "()", which is why every date button
                    // refuses to continue while the placeholder is selected.
                    for (int j = 0; j < rooms.size(); j++) {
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

        // Today mode: check-in today, check-out tomorrow, and all three night options shown again.
        // The night options are the ones the other two modes hide.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isSearchEnabled = true;
                isFirstLoad = false;
                dayAfterSelected = false;
                // Index 0 of the room spinner is the "Room(s)" placeholder. No dates or totals are
                // computed until a real room count is chosen; Confermation() is shown instead.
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
                    // Only the check-in and check-out fields feed Total; the other locals here are
                    // not used afterwards.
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
            @Override
            public void onClick(View arg0) {


                footerView.setBackgroundColor(getResources().getColor(R.color.gray));
                emptyView.setBackgroundColor(getResources().getColor(R.color.gray));
                firstView.setBackgroundColor(getResources().getColor(R.color.blue));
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

        // Two-night stay. With today as the 10th: today mode books 10th to 12th and tomorrow mode
        // 11th to 13th. Day-after mode hides this view, so its branch is reached only if the view
        // is shown again by another button.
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
                        checkInDate = dateFormat.format(date);
                        final String checkOutDate1 = dateFormat.format(dayAfter);
                        checkOutDate = dateFormat.format(dayAfterAfterAfter);
                        checkOutDate2 = dateFormat.format(dayAfterAfterAfter);
                    }
                    Total(checkInDate,checkOutDate,roomCount,icsOfferPrice);


                }
            }
        });

        // Three-night stay, 10th to 13th in today mode. Tomorrow mode and day-after mode both hide
        // this view, so only the first branch is normally reachable.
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

        // Tomorrow mode: check-in tomorrow and check-out the day after. The three-night option is
        // hidden and the two-night option shown.
        enquiryButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                isSearchEnabled = false;
                isFirstLoad = true;
                dayAfterSelected = false;
                // Flags are switched before the placeholder check. Even a refused tap changes
                // which branch the night options take next.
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

        // Day-after mode: check-in two days from today and check-out three days from today. The
        // two- and three-night options are hidden, leaving only the one-night choice.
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
        SharedPreferences pref;
        // Mode 0 is Context.MODE_PRIVATE. The same preference file name must be used wherever
        // these keys are written.
        pref = getActivity().getSharedPreferences("VelraTec_Pref", 0);
        // A missing or empty user name becomes "N/A", so the analytics payload never carries an
        // empty name.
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


        // Unlike the user name, email and phone get "N/A" only when the key exists with an empty
        // value. If the key is absent, they keep their previous field value, which is null on a
        // fresh instance.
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
        // These attributes go to the MoE event sent below under the same event name as the Google
        // Analytics hit. Keep the two names in step if either changes.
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
        getcity();
        return rootView;
    }

}
