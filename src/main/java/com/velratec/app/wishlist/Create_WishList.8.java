package com.velratec.app.wishlist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.velratec.R;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.WishChild;
import com.rey.material.widget.CheckBox;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for creating or editing a wishlist. Any fragment arguments switch it to edit mode, and
 * the ROOM_COUNT, PRF_WEEK and WISHLIST_TYPE arguments are each applied once to prefill the
 * controls.
 */
public class Create_WishList extends Fragment {

    private Button btnLogin;
    private TextView txtHeaderTitle, txtMaxVoucher, txtRoom;

    private ImageView imgMinus, imgPlus;

    private RelativeLayout rl_date, rl_week, rl_month, rl_year, rl_specialDay;

    private MaterialSpinner spin_date, spin_month, spin_week;
    private RadioGroup rgPreferedDate;
    private String[] splited_startDate, splited_endDate;

    private ArrayList<String> yearList, dateList, monthList, cityNameList, cityAreaList, weekList;
    private GeneralHelper genralHelper;
    private ArrayList<DataHolder> arrayList_cityName;

    private CheckBox check_familyStay;

    private Context myContext;
    String cityCode, areaCode;
    String selectedValue;
    String[] couponCodes;
    String selectedWeek = "0";
    String roomCount = "1";

    /**
     * "-All-" means no specific coupon is chosen. The special-day option refuses to open while
     * this value is set.
     */
    private String CouponCode = "-All-";

    private int SelectedWishType = 3;

    boolean isCityFetched;

    /**
     * When this is 1, the room count is fixed at 1 and the week, year and preferred-date controls
     * are locked.
     */
    private int check_couponAllStatus = 0;

    int selectedPosition = 0;

    public static int screenMode = 1;
    RadioButton dateRadio, weekRadio, monthRadio, radioWeek;

    BuyVoucherDialog buyVoucherDialog;
    ContentDescriptionDialog contentDescriptionDialog;
    EditText edtVoucherCode, edtCouponName;
    boolean isCouponLoaded;

    boolean isValid;

    /**
     * Keeps the room count between 1 and 4. The count is stored as a string and parsed on every
     * click, so it must always hold digits.
     */
    void setupRoomCountControls() {
        if (check_couponAllStatus == 1) {
            imgMinus.setEnabled(false);
            imgPlus.setEnabled(false);
            txtRoom.setEnabled(false);
            roomCount = "1";
            txtRoom.setText("1");
        } else {
            imgMinus.setEnabled(true);
            imgPlus.setEnabled(true);
            txtRoom.setEnabled(true);
        }

        Bundle bundle = getArguments();
        // isCityFetched lets the saved count overwrite the field only on the first call, so later
        // calls keep what the user picked.
        if (bundle != null && bundle.containsKey("ROOM_COUNT") && !isCityFetched) {
            roomCount = bundle.getString("ROOM_COUNT");
            txtRoom.setText(roomCount);
            isCityFetched = true;
        }

        imgPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(roomCount) < 4) {
                    roomCount = String.valueOf(Integer.parseInt(roomCount) + 1);
                    txtRoom.setText(roomCount);
                    Total(edtCouponName.getText().toString().trim(), edtVoucherCode.getText().toString().trim(), roomCount);
                }
            }
        });
        imgMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Integer.parseInt(roomCount) > 1) {
                    roomCount = String.valueOf(Integer.parseInt(roomCount) - 1);
                    Total(edtCouponName.getText().toString().trim(), edtVoucherCode.getText().toString().trim(), roomCount);
                    txtRoom.setText(roomCount);
                }
            }
        });
    }

    /**
     * In coupon-all mode the week list is replaced by a single empty entry and the spinner is
     * disabled.
     */
    void setupWeekSpinner() {
        if (check_couponAllStatus == 1) {
            weekList.clear();
            weekList.add("");
            spin_week.setEnabled(false);
        } else {
            spin_week.setSelection(0);
        }
        ArrayAdapter<String> aa_week = new ArrayAdapter<>(myContext,
                android.R.layout.simple_spinner_item, weekList);
        aa_week.setDropDownViewResource(android.R.layout.simple_spinner_item);

        spin_week.setAdapter(aa_week);

        spin_week.setHint("WEEK");

        spin_week.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Log.d("week position==", "week position===" + position);
                // Stores the week as a 1-based string, so position 0 becomes "1". A position of -1
                // stores "0".
                selectedWeek = (position != -1) ? (position + 1) + "" : "0";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Bundle bundle = getArguments();
        // isValid limits the saved-week restore to one run.
        if (bundle != null && bundle.containsKey("PRF_WEEK") && !isValid) {
            Boolean flag = false;

            String Week1 = bundle.getString("PRF_WEEK");
            Log.d("Week1", "week1=" + Week1);
            for (int i = 0; i < weekList.size(); i++) {
                final int index = i;
                String weekName = weekList.get(i).toString();

                Log.d("week name", "week name=" + weekName);


                // The saved week is 1-based and the spinner position is one past the list index.
                // For example, PRF_WEEK "2" matches i = 1, selects spinner position 2 and sets
                // selectedWeek to "2".
                if (Week1.equals(String.valueOf(i + 1))) {
                    // Select after layout, otherwise the spinner ignores it
                    spin_week.post(new Runnable() {
                        @Override
                        public void run() {
                            spin_week.setSelection((index + 1));
                        }
                    });
                    isValid = true;
                    selectedWeek = "" + (i + 1);
                    flag = true;
                    break;
                }



            }

            // If no entry matches the saved week, the selection falls back to position 0 and week
            // "1".
            if (!flag) {

                spin_week.setSelection(0);

                selectedWeek = "1";
            }
        }
    }

    /**
     * The month is 1-based, so 1 gives the first month name in the default locale. A month of 0
     * throws ArrayIndexOutOfBoundsException.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    void setupPreferredDateGroup() {
        if(check_couponAllStatus == 1){
            dateRadio.setEnabled(false);
            weekRadio.setEnabled(false);
            monthRadio.setEnabled(false);
            radioWeek.setEnabled(false);
            // Date is the default choice in both modes.
            rgPreferedDate.check(R.id.date);
            Log.d("rgdate","rgdate");

        }
    else{
            rgPreferedDate.check(R.id.date);
        }
        Bundle bundle = getArguments();
        // isCouponLoaded makes the saved wish type override the default only once.
        if (bundle != null && bundle.containsKey("WISHLIST_TYPE") && !isCouponLoaded) {

            String wishType = genralHelper.getWishType(Integer.parseInt(bundle.getString("WISHLIST_TYPE")));
            if (wishType.equals("Month")) {
                rgPreferedDate.check(R.id.month);
            } else if (wishType.equals("Week")) {
                rgPreferedDate.check(R.id.week);
            } else if (wishType.equals("Date")) {
                rgPreferedDate.check(R.id.date);
            } else if (wishType.equals("Special Day(s)")) {
                rgPreferedDate.check(R.id.special);
            }
            isCouponLoaded = true;
        }

        // The listener is attached after the initial check() calls, so those calls don't trigger
        // the visibility changes or the year spinner rebuild below.
        rgPreferedDate
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        Log.e("group id", "group id=" + checkedId);
                        // Wish type codes used here are 1 for month, 2 for week, 3 for date and 4
                        // for special day.
                        switch (checkedId) {
                            case R.id.date:

                                SelectedWishType = 3;
                                rl_date.setVisibility(View.VISIBLE);
                                rl_week.setVisibility(View.GONE);
                                rl_month.setVisibility(View.VISIBLE);
                                check_familyStay.setVisibility(View.VISIBLE);
                                rl_year.setVisibility(View.VISIBLE);
                                rl_specialDay.setVisibility(View.GONE);
                                spin_month.setSelection(0);
                                spin_date.setSelection(0);
                                // In coupon-all mode the year spinner is not rebuilt, so it stays
                                // locked.
                                if (check_couponAllStatus != 1)
                                { Log.d("In year2", "In year");
                                    setupYearSpinner(splited_startDate,splited_endDate);
                                }
                                break;

                            case R.id.month:
                                SelectedWishType = 1;
                                rl_date.setVisibility(View.GONE);
                                rl_week.setVisibility(View.GONE);
                                rl_month.setVisibility(View.VISIBLE);
                                rl_year.setVisibility(View.VISIBLE);
                                rl_specialDay.setVisibility(View.GONE);
                                spin_month.setSelection(0);
                                if (check_couponAllStatus != 1)
                                    setupYearSpinner(splited_startDate,splited_endDate);
                                break;

                            case R.id.week:
                                Log.d("week3", "week3");
                                SelectedWishType = 2;
                                rl_date.setVisibility(View.GONE);
                                rl_week.setVisibility(View.VISIBLE);
                                rl_month.setVisibility(View.VISIBLE);
                                rl_year.setVisibility(View.VISIBLE);
                                rl_specialDay.setVisibility(View.GONE);
                                spin_month.setSelection(0);
                                spin_week.setSelection(0);
                                if (check_couponAllStatus != 1)
                                    setupYearSpinner(splited_startDate,splited_endDate);
                                break;

                            case R.id.special:
                                // With no coupon chosen, only a toast is shown. SelectedWishType
                                // and the visible rows stay as they were.
                                if (!CouponCode.equalsIgnoreCase("-All-")) {
                                    SelectedWishType = 4;
                                    rl_year.setVisibility(View.GONE);
                                    rl_date.setVisibility(View.GONE);
                                    rl_week.setVisibility(View.GONE);
                                    rl_month.setVisibility(View.GONE);
                                    getSpecialDay();
                                } else {
                                    Toast.makeText(getActivity().getApplicationContext(), "Please select coupon.", Toast.LENGTH_SHORT).show();
                                }
                                break;

                            default:
                                break;
                        }

                    }
                });
    }

    ArrayList<ArrayList<WishChild>> wishChildGroups = new ArrayList<>();
    ArrayList<WishChild> wishChildren = new ArrayList<>();
    ArrayList<String> hotelIds = new ArrayList<>();

    /**
     * Creates new, empty lists on every call, so any entries from an earlier call are dropped.
     */
    void initLists() {
        check_familyStay.setVisibility(View.VISIBLE);
        yearList = new ArrayList<>();
        yearList.clear();

        dateList = new ArrayList<>();
        dateList.clear();

        monthList = new ArrayList<>();
        monthList.clear();

        weekList = new ArrayList<>();
        weekList.clear();

        cityNameList = new ArrayList<>();
        cityNameList.clear();

        cityAreaList = new ArrayList<>();
        cityAreaList.clear();

        arrayList_cityName = new ArrayList<>();

        // In edit mode, every date-related row starts hidden. The rows become visible again only
        // when the preferred-date listener fires.
        if (getArguments() != null) {
            txtHeaderTitle.setText("Edit Wishlist");

            txtMaxVoucher.setVisibility(View.GONE);

            rl_date.setVisibility(View.GONE);
            rl_week.setVisibility(View.GONE);
            rl_month.setVisibility(View.GONE);
            check_familyStay.setVisibility(View.GONE);
            rl_year.setVisibility(View.GONE);
            rl_specialDay.setVisibility(View.GONE);
            btnLogin.setText("Update Wishlist");


        } else {
            rl_date.setVisibility(View.VISIBLE);
            rl_week.setVisibility(View.GONE);
            check_familyStay.setVisibility(View.VISIBLE);
            rl_month.setVisibility(View.VISIBLE);
            rl_year.setVisibility(View.VISIBLE);
            rl_specialDay.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first coupon code is sent. couponCodes must be non-null and non-empty, and isAgree
     * must be non-null. A failed put is logged, and whatever was added so far is still returned.
     */
    public JSONObject jsonFormate_forIagree(String isAgree) {
        JSONObject json = new JSONObject();
        try {

            json.put("couponCode",
                    couponCodes[0].trim());
            json.put("isAgree",
                    isAgree.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void onBackPressed() {
        getActivity().finish();
        // This must follow finish() directly so that the slide-out animation replaces the default
        // one.
        getActivity().overridePendingTransition(R.anim.right_in,
                R.anim.right_out);
    }


}
