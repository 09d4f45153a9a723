package com.velratec.app.wishlist;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.velratec.R;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.WishChild;
import com.rey.material.widget.CheckBox;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Create_WishList extends Fragment {
    /**
     * Static, so the value is shared by every instance of this fragment; each coupon selection
     * sets it back to 1.
     */
    public static int contentMode = 1;
    private MaterialSpinner spin_cityArea;
    private MaterialSpinner spin_destination,spin_specialDay;
    private MaterialSpinner spin_date, spin_month, spin_year, spin_week, spin_coupon;
    private ArrayList<String> monthList, yearList,couponList,dateList,couponListnew;
    String cityCode,areaCode;
    ArrayList<String> hotelIds = new ArrayList<>();
    /**
     * "0" in these fields means no year, month or day has been chosen.
     */
    String couponYear = "0", couponMonth = "0", couponDay = "0",couponMonth2;
    String selectedYear = "0", selectedMonth = "0", selectedWeek = "0", selectedDate2 = "0", roomCount = "1",currentSelection;
    String selectedValue;
    String selectedHotelName;
    boolean isCityFetched;
    int selectedIndex = 0;
    private String CouponCode = "-All-",ZoneID = "0";
    String[] couponCodes;

    EditText edtCouponName, edtVoucherCode;
    ArrayList<ArrayList<WishChild>> wishChildGroups = new ArrayList<>();
    ArrayList<WishChild> wishChildren = new ArrayList<>();
    BuyVoucherDialog buyVoucherDialog;
    ContentDescriptionDialog contentDescriptionDialog;
    private ImageView imgMinus, imgPlus;
    private TextView txtRoom;
    TextView familyStayText, checkInDateText, checkOutText,lblCityArea,lblCheckIn;
    private RelativeLayout rl_date, rl_week,rl_specialDay,rl_cityArea;
    private boolean mBoolean;
    private CheckBox check_familyStay;
    private String icschekin, icscheckout, roomno, city_id, hotel_id, new_city;
    RadioButton weekRadio, monthRadio, dateRadio,radioWeek;
    private GeneralHelper genralHelper;
    private Context myContext;
    private android.widget.CheckBox chkFamilyStay;
    private int Prf_Dest_id = 0, Wishlist_ID = 0;
    private Boolean IsHotelMappedCity = true;
    private int check_couponAllStatus = 0;
    private String []splited_startDate,splited_endDate;

    /**
     * Binds couponList to spin_coupon, pre-fills the date fields and ids from the fragment
     * arguments, then installs the selection listener that switches the form between the "-All-"
     * state and a specific voucher.
     */
    void setupCouponSpinner() {
        // An empty list gets a single blank entry so the adapter has something to show; selecting
        // that blank entry only clears the floating label.
        if(couponList.size()==0){
            couponList.add("");
        }
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, couponList);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spin_coupon.setAdapter(adp1);
        if(getArguments()==null){
            spin_coupon.setHint("VOUCHER CODE");
        }

        Bundle bundleData = getArguments();
        if (bundleData != null) {
            // Any exception here skips the rest of the mBoolean block but still lets the
            // COUPON_CODE handling below run.
            try {
                mBoolean = bundleData.getBoolean("mBoolean");
                if (mBoolean) {
                    hotel_id = bundleData.getString("hotel_id");
                    city_id = bundleData.getString("city_id");
                    roomno = bundleData.getString("roomno");
                    new_city = bundleData.getString("new_city");

                    if (bundleData.containsKey("icschekin")) {

                        selectedHotelName = bundleData.getString("icschekin");
                        // Incoming dates carry a time suffix, so "yyyy-MM-ddT00:00:00" becomes
                        // "yyyy-MM-dd" before it is parsed with the pattern below.
                        selectedHotelName = selectedHotelName.replace("T00:00:00", "");

                        // The field briefly shows the unformatted yyyy-MM-dd text.
                        edtCouponName.setText(selectedHotelName);


                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                        try {
                            // If parsing fails, icschekin keeps its previous value and only the
                            // stack trace is printed.
                            Date date = inputFormat.parse(selectedHotelName);

                            icschekin = outputFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    }
                    if (bundleData.containsKey("icscheckout")) {

                        String checkOutDate = bundleData.getString("icscheckout");
                        checkOutDate = checkOutDate.replace("T00:00:00", "");


                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                        try {
                            Date date = inputFormat.parse(checkOutDate);

                            icscheckout = outputFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    }

                }
            } catch (Exception e) {
                e.printStackTrace();

            }


            if (bundleData.containsKey("COUPON_CODE")) {
                if (bundleData.containsKey("PRF_FROM_DATE")) {

                    selectedHotelName = bundleData.getString("PRF_FROM_DATE");
                    selectedHotelName = selectedHotelName.replace("T00:00:00", "");

                    // The raw text is shown first and replaced by the "dd MMM yyyy" form only if
                    // parsing succeeds, so a bad date stays visible as typed.
                    edtCouponName.setText(selectedHotelName);


                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                    try {
                        Date date = inputFormat.parse(selectedHotelName);
                        String outputDateStr = outputFormat.format(date);
                        edtCouponName.setText(outputDateStr);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }
                if (bundleData.containsKey("PRF_TO_DATE")) {

                    String chfselectedHotelNew = bundleData.getString("PRF_TO_DATE");
                    chfselectedHotelNew = chfselectedHotelNew.replace("T00:00:00", "");

                    Date date = null;


                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                    try {
                        date = inputFormat.parse(chfselectedHotelNew);
                        chfselectedHotelNew = outputFormat.format(date);
                        // Unlike the from-date, the voucher field is filled only when parsing
                        // succeeds.
                        edtVoucherCode.setText(chfselectedHotelNew);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The room count is read only when PRF_TO_DATE is also present and cities have
                    // not been fetched yet. Total then receives the trimmed texts of both date
                    // fields.
                    if (bundleData.containsKey("ROOM_COUNT") && !isCityFetched) {
                        roomCount = bundleData.getString("ROOM_COUNT");
                        Total(edtCouponName.getText().toString().trim(), edtVoucherCode.getText().toString().trim(), roomCount);
                    }


                }


                if (bundleData.containsKey("PRF_DEST_ID")) {
                    // parseInt throws NumberFormatException for a non-numeric value. This line is
                    // outside the try block above, so such a value leaves the method before the
                    // listener is installed.
                    Prf_Dest_id = Integer.parseInt(bundleData.getString("PRF_DEST_ID"));
                }
                if (bundleData.containsKey("WISHLIST_ID")) {
                    Wishlist_ID = Integer.parseInt(bundleData.getString("WISHLIST_ID"));
                }

            }

        }


        spin_coupon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @TargetApi(21)
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // areaCode and cityCode both start as the full text of the selected entry.
                areaCode = (String) spin_coupon.getSelectedItem().toString();
                cityCode = (String) spin_coupon.getSelectedItem().toString();

                // The selected entry reads "<code>-<details>"
                String[] codeParts = cityCode.split("-");
                couponCodes = cityCode.split("-");
                String chepi = null;
                try{
                     // If the entry has no "-", the index is out of range and chepi stays null.
                     // The month is the fifth space-separated token of the part after the first
                     // "-"; a leading space counts as an empty first token. Example: "X1-a b c d
                     // MAY" gives couponMonth2 "MAY".
                     chepi=codeParts[1];

                    String[] monthYear=chepi.split(" ");
                    couponMonth2=monthYear[4];
                    Log.e("the value of the month is like this93939",couponMonth2);

                }catch(ArrayIndexOutOfBoundsException e){
                }

                contentMode=1;

                // split always returns at least one element, so codeParts[0] exists even for the
                // blank entry.
                getOptTerm(codeParts[0]);

                String cityType = null;
                try {
                    // couponListnew is read at the same position as couponList. If it is shorter,
                    // cityType stays null and CouponCode becomes null.
                    cityType = couponListnew.get(position);

                } catch (Exception e) {
                    e.getMessage();
                }

                Log.i("the value of cupon code", codeParts[0] + " " + cityCode);
                // Rebuilds the code as "<code>-<details>", dropping any text after a second "-".
                // If chepi is null, the result ends in "-null".
                cityCode = codeParts[0] + "-" + chepi;
                CouponCode = cityType;
                Log.i("the value of cupon code", " " + cityCode);

                if (!cityCode.equals("VOUCHER CODE")) {
                    returnCountOfWishList(CouponCode);
                    // Both date fields are locked here; the specific-coupon branch below unlocks
                    // them again.
                    edtCouponName.setEnabled(false);
                    edtVoucherCode.setEnabled(false);
                }

                // Resets the form to the "-All-" state: the zone and the date parts go back to
                // "0", controls are greyed out, and the dependent spinners are rebuilt from
                // splited_startDate and splited_endDate.
                if (position == -1) {
                    check_couponAllStatus = 1;
                    CouponCode = "-All- ";
                    ZoneID = "0";
                    couponYear = "0";
                    couponMonth = "0";
                    couponDay = "0";
                    check_familyStay.setVisibility(View.VISIBLE);
                    spin_specialDay.setEnabled(false);
                    rl_specialDay.setVisibility(View.INVISIBLE);
                    familyStayText.setTextColor(ContextCompat.getColor(myContext, R.color.disable_color));
                    lblCityArea.setTextColor(ContextCompat.getColor(myContext,     R.color.disable_color));
                    check_familyStay.setVisibility(View.VISIBLE);
                    dateRadio.setTextColor(ContextCompat.getColor(myContext, R.color.disable_color));
                    weekRadio.setTextColor(ContextCompat.getColor(myContext, R.color.disable_color));
                    monthRadio.setTextColor(ContextCompat.getColor(myContext, R.color.disable_color));
                    radioWeek.setTextColor(ContextCompat.getColor(myContext, R.color.disable_color));
                    lblCheckIn.setTextColor(ContextCompat.getColor(myContext,R.color.disable_color));
                    checkOutText.setTextColor(ContextCompat.getColor(myContext,R.color.disable_color));
                    checkInDateText.setTextColor(ContextCompat.getColor(myContext,R.color.disable_color));
                    txtRoom.setTextColor(ContextCompat.getColor(myContext, R.color.disable_color));
                    imgPlus.setAlpha(0.2f);
                    imgMinus.setAlpha(0.2f);

                    setupFamilyStayListener();
                    rl_cityArea.setVisibility(View.GONE);
                    setupDestinationSpinner();
                    setupPreferredDateGroup();
                    setupYearSpinner(splited_startDate, splited_endDate);
                    Log.d("In selected counpon if", "In selected counpon if");
                    setupMonthSpinner(splited_startDate, splited_endDate);
                    setupDateSpinner();
                    setupWeekSpinner();
                    setupRoomCountControls();
                }

                // Skips the blank placeholder and the "-All-" entry, compared ignoring case; every
                // other entry enables the full form.
                if (position != -1 && !couponList.get(position).equals("")) {
                    if (!couponList.get(position).equalsIgnoreCase("-All-")) {
                        check_couponAllStatus = 0;
                        chkFamilyStay.setEnabled(true);
                        rl_cityArea.setVisibility(View.GONE);
                        imgMinus.setEnabled(true);
                        imgPlus.setEnabled(true);
                        txtRoom.setEnabled(true);
                        edtCouponName.setEnabled(true);
                        edtVoucherCode.setEnabled(true);
                        imgPlus.setAlpha(1.0f);
                        imgMinus.setAlpha(1.0f);
                        familyStayText.setTextColor(ContextCompat.getColor(myContext, R.color.red));
                        lblCityArea.setTextColor(ContextCompat.getColor(myContext,     R.color.red));
                        dateRadio.setTextColor(ContextCompat.getColor(myContext, R.color.red));
                        weekRadio.setTextColor(ContextCompat.getColor(myContext, R.color.red));
                        monthRadio.setTextColor(ContextCompat.getColor(myContext, R.color.red));
                        radioWeek.setTextColor(ContextCompat.getColor(myContext, R.color.red));
                        lblCheckIn.setTextColor(ContextCompat.getColor(myContext,R.color.red));
                        checkOutText.setTextColor(ContextCompat.getColor(myContext,R.color.red));
                        checkInDateText.setTextColor(ContextCompat.getColor(myContext,R.color.red));
                        txtRoom.setTextColor(ContextCompat.getColor(myContext, R.color.blue));
                        spin_destination.setEnabled(true);
                        spin_cityArea.setEnabled(true);
                        spin_specialDay.setEnabled(true);
                        edtCouponName.setEnabled(true);
                        edtVoucherCode.setEnabled(true);
                        dateRadio.setEnabled(true);
                        weekRadio.setEnabled(true);
                        monthRadio.setEnabled(true);
                        radioWeek.setEnabled(true);
                        spin_date.setEnabled(true);
                        spin_month.setEnabled(true);
                        spin_week.setEnabled(true);
                        spin_year.setEnabled(true);

                        // Cities are fetched only when a user id is stored; otherwise the user
                        // just gets a toast.
                        if (genralHelper.loadPreferences("UserId").equals(null)||genralHelper.loadPreferences("UserId").equals("")) {

                            Toast.makeText(myContext,"Please login first then try",Toast.LENGTH_SHORT).show();
                        }else{
                            IsHotelMappedCity = true;
                            getAllCity();

                        }


                        setupRoomCountControls();
                        setupFamilyStayListener();
                        setupPreferredDateGroup();
                        loadCoupon(position);
                        // Defaults follow whichever date layout is visible at this point. In every
                        // branch, yearList and monthList must be non-empty, and so must dateList
                        // for the date layout, or get(0) throws IndexOutOfBoundsException.
                        if (rl_date.getVisibility() == View.VISIBLE) {

                            selectedYear = yearList.get(0);
                            selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
                            selectedDate2 = dateList.get(0);
                            selectedWeek = "0";
                        } else if (rl_week.getVisibility() == View.VISIBLE) {
                            selectedYear = yearList.get(0);
                            selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
                            selectedDate2 = "0";
                            // A week value of "1" marks week mode, and a date value of "0" means
                            // no specific day.
                            selectedWeek = "1";

                        }else if(rl_date.getVisibility()==View.GONE && rl_week.getVisibility() == View.GONE){
                            selectedYear = yearList.get(0);
                            selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
                            selectedDate2 = "0";
                            selectedWeek = "0";

                        }
                        setupYearSpinner(splited_startDate, splited_endDate);
                        // The month, date and week spinners are rebuilt only when the fragment has
                        // no arguments, so a pre-filled form keeps its values.
                        if (getArguments() == null) {
                            Log.d("in get", "in get");

                            setupMonthSpinner(splited_startDate, splited_endDate);
                            setupDateSpinner();
                            setupWeekSpinner();
                        }
                    }
                } else {
                    spin_coupon.setFloatingLabelText("");
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}
