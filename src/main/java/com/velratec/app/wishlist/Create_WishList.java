package com.velratec.app.wishlist;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.WishChild;
import com.velratec.url.VelraTecUrls;
import com.rey.material.app.Dialog;
import com.rey.material.widget.CheckBox;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.rey.material.widget.ImageButton;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.app.coupons.Buy_Gift_a_Stay_Coupons;
import com.velratec.utils.MaterialListView;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Create_WishList extends Fragment {


    /**
     * Holds one special day from the GetAllSpecialDate response. eventDate is later split on
     * single spaces into day, month abbreviation and year, so it must keep that three-part layout
     * for showSpecialDay and the special-day spinner listener to work.
     */
    class DataHolder_Special_Day {

        /**
         * Expected as a space-separated day, three-letter month and year. The middle part goes
         * through getMonthFormat, which turns any unrecognised text into "12".
         */
        String eventDate;
        String eventName;

        public String getEventDate() {
            return eventDate;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventDate(String eventDate_val) {
            eventDate = eventDate_val;
        }

        public void setEventName(String eventName_val) {
            eventName = eventName_val;
        }

    }

	/**
	 * One voucher row for the family voucher dialog. showFamily_CouponList stores only the date
	 * part of each server timestamp, so the adapter can print these values as they are.
	 */
	class DataHolder_Family_Coupon
	{
		String couponCode;
		String createdDate;
		String expiryDate;

		public String getCouponCode() {
			return couponCode;
		}
		public String getCreatedDate() {
			return createdDate;
		}
		public String getExpiryDate() {
			return expiryDate;
		}
		public void setCouponCode(String couponCode) {
			this.couponCode = couponCode;
		}
		public void setCreatedDate(String createdDate) {
			this.createdDate = createdDate;
		}
		public void setExpiryDate(String expiryDate) {
			this.expiryDate = expiryDate;
		}
	}

    /**
     * One area of the chosen city from GetAreaByCity. text fills the area spinner after a leading
     * "All" entry, and value becomes ZoneID when that area is picked.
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


        /**
         * Sent to the server as ZoneID. The area spinner listener reads it at list index position
         * - 1 because "All" sits in front of the areas.
         */
        String value;
        String selected;
        String text;

    }

    /**
     * One city from GetAllCity when hotel-mapped cities are requested. arrayList_cityName keeps
     * these in the same order as the labels in cityNameList, so one spinner position indexes both
     * lists.
     */
    class DataHolder {
        String cityId;
        String cityName;
        String activeStatus;
        String isHotelExists;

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
    }

    /**
     * Same shape as DataHolder, but filled when IsHotelMappedCity is false. It is only used to
     * turn the name picked in the preferred-destination box back into a CityID.
     */
    class DataHolder_PrefDest {
        String cityId;
        String cityName;
        String activeStatus;
        String isHotelExists;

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
    }

    /**
     * btnLogin submits the wish and is relabelled "Update Wishlist" when the fragment has
     * arguments. btn_saveCity sends the typed preferred destination to SaveCityRequest.
     */
    private Button btnLogin,btn_saveCity;
    /**
     * Family-stay toggle. Its listener switches familyStay between "N" and "Y" and resets
     * roomCount to 1 or 2.
     */
    private android.widget.CheckBox chkFamilyStay;
    /**
     * Free-text destination box, shown when the last destination entry is chosen. Its suggestions
     * come from showPrefCityList.
     */
    private AutoCompleteTextView autoComptxt_prefDest;
    /**
     * Label lists fed to spinners. cityAreaList starts with "All" before the areas, and
     * cityNameList ends with one extra entry after the cities, so neither lines up one-to-one with
     * its holder list. couponList and couponListnew both skip JSON entry 0, but couponListnew
     * takes every code while couponList can be filtered by the arguments. family_couponList holds
     * the codes ticked in the family voucher dialog.
     */
    private ArrayList<String> wishList, cityNameList, cityAreaList, prefDestList, couponList, family_couponList, couponListnew;
    private ArrayList<String> roomList, stayTypeList;
    /**
     * The selected voucher label split on "-". Element 0 is the code that getOptTerm,
     * BuyVoucherDialog2 and jsonFormate_forIagree send. The field stays null until a voucher is
     * selected.
     */
    String[] couponCodes;
    /**
     * spin_date, spin_month, spin_year and spin_week show the lists built from the voucher's
     * validity window; spin_specialDay lists the user's special days.
     */
    private MaterialSpinner spin_destination, spin_cityArea, spin_date, spin_month, spin_year, spin_week,
            spin_specialDay, spin_coupon;
    /**
     * Backing lists for the date, month, year, week and special-day spinners. The year and month
     * listeners clear and refill them, and the setup methods then wrap them in new adapters.
     */
    private ArrayList<String> dateList, monthList, yearList, weekList, specialDayList;

    /**
     * Cities from the last hotel-mapped GetAllCity call, in spinner order. Its size equals the
     * position of the trailing "Preferred Destination not Available" entry.
     */
    private ArrayList<DataHolder> arrayList_cityName;
    /**
     * Cities from the last GetAllCity call made with IsHotelMappedCity false. Searched by name
     * when a suggestion is picked.
     */
    private ArrayList<DataHolder_PrefDest> arrayList_prefcityName;
    /**
     * Areas of the current city. Index k here is spinner entry k + 1 because "All" comes first.
     */
    private ArrayList<DataHolder_CityArea> arrayList_cityArea;
    /**
     * Rows parsed by showModified_WishList for the history list.
     */
    private ArrayList<DataHolder_Modified> arrayList_modified_wishlist;

    /**
     * Vouchers parsed by showCouponList. loadCoupon reads an entry by the spinner position, so
     * this list has to stay in step with couponList.
     */
    private ArrayList<DataHolder_Coupon> arrayList_coupon;
    /**
     * Vouchers offered by the family voucher dialog. Set by showFamily_CouponList and passed to
     * MyBaseAdapter.
     */
    private ArrayList<DataHolder_Family_Coupon> arrayList_family_coupon;

    private ArrayList<DataHolder_Special_Day> arrayList_special_day;
    /**
     * Rows parsed by showDestinationBased_WishList.
     */
    private ArrayList<DataHolder_Modified> arrayList_destination_based_wishlist;
    /**
     * Section containers whose visibility carries state. Which of rl_date and rl_week is visible
     * decides the default selectedDate2 and selectedWeek, and the submit handler only insists on
     * an area while rl_cityArea is visible.
     */
    private RelativeLayout rl_wishType, rl_prefDest, rl_cityArea, rl_date, rl_month, rl_year, rl_week,
            rl_specialDay,rl_familyStay, rl_room;
    /**
     * Container that showModified_WishList empties and refills with one inflated row per history
     * entry.
     */
    private LinearLayout ll_inner;


    /**
     * Scratch holders reassigned for every parsed row. Each list keeps its own reference to the
     * new object, so reassigning these fields does not change entries already stored.
     */
    private DataHolder dataHolder;
    private DataHolder_CityArea dataHolder_cityArea;
    private DataHolder_PrefDest dataHolder_prefDest;
    private DataHolder_Modified dataHolder_modified;
    private DataHolder_Special_Day dataHolder_special_day;

    private DataHolder_Coupon dataHolder_coupon;
    private DataHolder_Family_Coupon dataHolder_family_coupon;

    /**
     * Reads stored preferences such as UserId and formats dates. It is created in onCreateView, so
     * no request method may run before that.
     */
    private GeneralHelper genralHelper;

    /**
     * mCityName is the destination label captured at submit and forwarded to the city search
     * screen. new_city comes from the arguments and goes to the hotel deal screen.
     */
    private String mCityName,new_city;

    /**
     * Shared progress dialog, created non-cancelable in onCreateView. showDialog and hideDialog
     * check isShowing, so overlapping requests reuse one dialog and the first hideDialog closes it
     * for all of them.
     */
    private ProgressDialog pDialog;
    /**
     * Read from the "city_id" argument when mBoolean is true and forwarded by the book-now button.
     */
    private String city_id;
    /**
     * The host activity, assigned in onCreateView and used as the Context for adapters, toasts and
     * dialogs.
     */
    private Context myContext;
    /**
     * Book-now dialog. Created by create_book_hotel_if_available and dismissed from its own
     * buttons.
     */
    private WishListBookHotel mWishListBookHotel;
    /**
     * Read from the "mBoolean" argument in setupCouponSpinner. When true, submit checks one
     * hotel's inventory with hotel_id and the book-now button opens the hotel deal screen;
     * otherwise the city-wide search path is used.
     */
    private boolean mBoolean;
    /**
     * mHotelInventory is assigned only by loadInventoryOfHotel, from the "Inventory" field.
     * fromDate and toDate are the two date field texts captured at submit, shown and forwarded by
     * the book-now dialog.
     */
    private String mHotelInventory,toDate,fromDate;
    /**
     * icschekin and icscheckout hold argument dates reformatted to "dd MMM yyyy". hotel_id and
     * roomno are argument values forwarded by the book-now button.
     */
    private String mRoom, emp, hotel_id, icscheckout, icschekin;

    /**
     * checkbox is the guaranteed-stay opt-in, set from the voucher details. check_familyStay must
     * be ticked before the submit button does anything beyond a toast.
     */
    private CheckBox checkbox, check_familyStay,check_familyStay1;
    /**
     * Wish type radio group. Its listener sets SelectedWishType and which date sections are
     * visible.
     */
    private RadioGroup rgPreferedDate;

    /**
     * ll_destination_based_inner receives the rows built by showDestinationBased_WishList.
     */
    private LinearLayout ll_destination_based_inner, ll_family_stay_coupon_list;
    private LinearLayout w1, w2;

    /**
     * Room buttons. Their listeners keep roomCount between 1 and 4 and recompute
     * requiredCouponCount through Total.
     */
    private ImageView imgMinus, imgPlus;
    /**
     * txtRoom shows roomCount. txtMaxVoucher is hidden when the fragment has arguments.
     */
    private TextView txtRoom,txtMaxVoucher;
    private String roomno;
    /**
     * Static, so it is shared across instances. The wish-limit check in the submit handler applies
     * only while it is 0, and the handler sets it back to 0 after every attempt that passes that
     * check.
     */
    public static int modifyCheck;
    /**
     * Header text, changed to "Edit Wishlist" when arguments are present.
     */
    private TextView txtHeaderTitle;

    private TextView txt_citySurcharge;
    int selectedPosition;
    /**
     * Despite its name, this dialog shows the family voucher picker; openPopUp creates it.
     */
    CityListDialog cityListDialog;
    BuyVoucherDialog buyVoucherDialog;
    BuyVoucherDialog2 buyVoucherDialog2;
    Calendar calendar;
    Intent intent;
    String selectedValue;
    View rootView;
    String contentHtml;
    ContentDescriptionDialog contentDescriptionDialog;
    /**
     * Wish count for the selected voucher, taken from WishListCount in CheckWishlistMobile. The
     * submit handler refuses when it is 20 or more and modifyCheck is 0.
     */
    int selectedIndex = 0;
    ArrayList<ArrayList<WishChild>> wishChildGroups = new ArrayList<>();
    ArrayList<WishChild> wishChildren = new ArrayList<>();
    Dialog.Builder dialogBuilder = null;
    String couponWeek = "0";
    String selectedSpecialDay = "0";
    /**
     * "0" means no destination and blocks submit. It is set by the destination spinner, the
     * preferred-destination suggestions and the CITY_ID argument, and by showCityList, which
     * defaults it to the first city's id.
     */
    private String CityID = "0";
    /**
     * Today as zero-padded "yyyy-MM-dd", built in onCreateView. loadCoupon compares it with the
     * voucher dates as plain strings.
     */
    private String currentDate = "";
    /**
     * Prf_Dest_id and Wishlist_ID stay 0 for a new wish. The PRF_DEST_ID and WISHLIST_ID arguments
     * set them when editing, and jsonFormat sends both.
     */
    private int Prf_Dest_id = 0;
    private int Wishlist_ID = 0;
    /**
     * Wish type code sent as SelectedWishType: 3 date, 1 month, 2 week, 4 special day, as set by
     * the radio group listener. The default 3 matches the date radio checked during setup.
     */
    private int SelectedWishType = 3;
    /**
     * Chooses which parser handles the GetAllCity response and is sent as its query value. true
     * fills the destination spinner; false fills the preferred-destination suggestions.
     */
    private Boolean IsHotelMappedCity = true;
    /**
     * Year, month and day currently shown in the spinners. dropDown_selectedMonth is kept as
     * "01".."12" after conversion from a month name, and year and month are both parsed as
     * integers when the day and week lists are built.
     */
    private String dropDown_selectedYear = "";
    private String dropDown_selectedMonth = "";
    private String dropDown_selectedDay = "";
    /**
     * Family voucher codes chosen in the dialog, each followed by a comma; two codes A and B give
     * "A,B,". The family-stay toggle resets it to an empty string either way.
     */
    private String SelectedCouponList = "";
    /**
     * Month name last chosen in the month spinner.
     */
    private String dropDownSelectedMonth = "";
    /**
     * Sent as NotifyForEntireFamily by jsonFormat.
     */
    private Boolean NotifyForEntireFamily = false;
    Calendar startCalendar = new GregorianCalendar();
    Calendar endCalendar = new GregorianCalendar();
    /**
     * "-All-" marks that no voucher is selected. getModified_Wishlist, btn_saveCity and the
     * special-day radio test for it, and the voucher listener resets to it on position -1.
     */
    private String CouponCode = "-All-";
    /**
     * Check-in and check-out as "dd MMM yyyy", the layout Total parses. They default to today and
     * tomorrow in onCreateView and are sent as Pfr_CheckIn_Date and Prf_CheckOut_Date.
     */
    String checkInDate;
    String checkOutDate;
    /**
     * guaranteeLabel and statusView are bound to the same view, so showing one shows the other.
     */
    TextView guaranteeNote,guaranteeLabel;
    /**
     * HTML from the GSPTable field of the voucher details, loaded into BuyVoucherDialog2's
     * WebView.
     */
    String gspTable;
    /**
     * Raw GuaranteedStayOpt text. Only "true" after trimming ticks the opt-in checkbox.
     */
    String currentSelection;
    TextView statusView;
    public static int statusFlag = 1;
    HashMap<String, String> cityCodeMap;
    HashMap<String, String> areaCodeMap;
    /**
     * Bound to the end_date view, so this is the check-out field, which both pickers write.
     */
    EditText edtVoucherCode;
    /**
     * Bound to the start_date view, so this is the check-in field.
     */
    EditText edtCouponName;
    String textValue;
    /**
     * The picker most recently opened by pickDate or pickDate1.
     */
    DatePickerDialog datePicker;
    /**
     * Initial picker date. monthOfYear is 0-based like Calendar.MONTH. pickDate1 overwrites these
     * with the last chosen check-in, so a later pickDate opens on that day rather than today.
     */
    int dayOfMonth;
    int monthOfYear;
    int currentYear;
    /**
     * Text built by pickDate1 as "year-month-day" before it is reformatted.
     */
    StringBuilder dateBuilder;
    /**
     * Last check-in chosen in pickDate, with a 0-based month. A day of 0 means none has been
     * picked, and pickDate1 then keeps today as the base for its range.
     */
    int selectedDay_ = 0;
    int selectedMonth_ = 0;
    int selectedYear_ = 0;
    /**
     * Inventory strings copied from inventoryList after the city-wide search.
     * displayBookHotelPopup looks for any of "1" to "50" here.
     */
    List<String> selectedIds = new ArrayList<>();
    /**
     * Collects the inventory value of each LastminutebindNewSearch row.
     */
    List<String> inventoryList = new ArrayList<>();


	/**
	 * Shows the view's tag in a toast. showDestinationBased_WishList tags each delete button with
	 * its row index, so a tap shows that index.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Toast.makeText(myContext, "  === "+ v.getTag(),Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Shows the night count that Total works out.
	 */
	TextView selectedDaysText;

	// Set once the preselected city area / month from the arguments has been applied
	boolean isAreaLoaded;
	/**
	 * Set once the PRF_MONTH argument has been matched in setupMonthSpinner, so later rebuilds do
	 * not reselect it.
	 */
	boolean isNotifyEnabled;

	/**
	 * "0" means all areas, "-1" means the area spinner reported no position, and anything else is
	 * an area value. Sent as ZoneID.
	 */
	private String ZoneID = "0";

	/**
	 * Voucher window as [year, month, day] strings. start is the later of today and the valid-from
	 * date, end is the expiry. Set by loadCoupon and null until then; the year and month listeners
	 * compare the spinner choices against them.
	 */
	private String[] splited_startDate, splited_endDate;

	/**
	 * Last WishListCount text read by returnCountOfWishList.
	 */
	String cachedCoupon;

	/**
	 * Nights times rooms, from Total; 3 nights and 2 rooms give 6. The family voucher dialog
	 * requires exactly this many codes in family_couponList, counting the current voucher.
	 */
	int requiredCouponCount;
    /**
     * 2 makes the next getOptTerm response open the terms popup. The opt-in checkbox sets 2;
     * voucher selection and both popup buttons set it back to 1.
     */
    public static int contentMode = 1;
    ArrayList<String> hotelIds = new ArrayList<>();
    /**
     * couponYear, couponMonth and couponDay come from the selected voucher and stay "0" until
     * then; jsonFormat parses them as integers. couponMonth2 is the fifth space-separated token
     * after the first "-" of the voucher label and is read by the year listener as a month
     * abbreviation.
     */
    String couponYear = "0", couponMonth = "0", couponDay = "0",couponMonth2;
    /**
     * Holds the raw argument date text (icschekin or PRF_FROM_DATE) while it is reformatted.
     */
    String selectedHotelName;
    /**
     * Set once the ROOM_COUNT argument has been applied by setupRoomCountControls;
     * setupCouponSpinner checks it as well.
     */
    boolean isCityFetched;
    /**
     * Labels recoloured grey or red when the voucher selection is cleared or made.
     */
    TextView familyStayText, checkInDateText, checkOutText,lblCityArea,lblCheckIn;
    /**
     * radioWeek is bound to the special-day radio (R.id.special), not to the week radio.
     */
    RadioButton weekRadio, monthRadio, dateRadio,radioWeek;

	/**
	 * cityCode and areaCode both receive the selected voucher label, and familyStay is "Y" or "N".
	 * selectedYear, selectedMonth, selectedDate2 and selectedWeek are what getFamily_CouponList
	 * sends, with "0" meaning not chosen.
	 */
	String daysOfWeek, cityCode, areaCode, familyStay = "N",
			selectedYear = "0", selectedMonth = "0", selectedDate2 = "0",
			selectedWeek = "0";

	/**
	 * Guard flags so argument prefill of the city and the day runs once, even though the setup
	 * methods are called again.
	 */
	boolean cityPrefilled = false;
	boolean datePrefilled = false;

	/**
	 * Set once PRF_YEAR has matched a year entry.
	 */
	boolean isDialogShown;

    /**
     * 1 while no voucher is selected: the setup methods then replace their lists with one blank
     * entry and disable the matching controls. The voucher listener sets it to 0 when a real
     * voucher is picked and to 1 on position -1.
     */
    private int check_couponAllStatus = 0;

    public static int screenMode = 1;
    /**
     * Set once WISHLIST_TYPE has been applied by setupPreferredDateGroup.
     */
    boolean isCouponLoaded;

    /**
     * Set once PRF_WEEK has been applied by setupWeekSpinner.
     */
    boolean isValid;

    TextView newTextView2;

    /**
     * Room count as text, "1" to "4" through the buttons. The family-stay toggle resets it to "1"
     * or "2", and jsonFormat and Total parse it.
     */
    String roomCount = "1";
    /**
     * Footer buttons, wired at the end of onCreateView.
     */
    RelativeLayout leftLayout, centerLayout, rightLayout;
    /**
     * Guarantee section, hidden when the voucher is the hint text or when the user cancels after
     * declining.
     */
    LinearLayout guaranteeContainer;
    LinearLayout llWishTwo;

    public static int selectionMode = 1;
    ArrayList<String> prefCityIds = new ArrayList<>();
	// region family coupon dialog

	Cancledialog cancelDialog;

    /**
     * Builds and shows the book-now dialog. Window setup has to happen before show(), and clearing
     * FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM after show() lets views in the dialog take
     * focus and the soft keyboard.
     */
    private void create_book_hotel_if_available() {
        mWishListBookHotel = new WishListBookHotel(myContext, true, 1);
        mWishListBookHotel.setCanceledOnTouchOutside(false);
        mWishListBookHotel.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWishListBookHotel.getWindow().setGravity(Gravity.CENTER);
        mWishListBookHotel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWishListBookHotel.getWindow().getAttributes().windowAnimations = com.velratec.R.style.SimpleDialogLight;
        mWishListBookHotel.show();
        mWishListBookHotel.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Scheduled after each create-wishlist response that carries errorMessage and status, whatever
     * the status. The Handler posts to the looper of the calling thread; Volley delivers responses
     * on the main thread, so the dialog is built there five seconds later.
     */
    private void displayBookHotelPopup() {
        // After a delay, show the book-hotel dialog if any id "1".."50" is present or inventory is not "0"
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean hasId = false;
                    // Only the exact strings "1" through "50" count, so an inventory of "0" or
                    // "51" does not trigger the popup.
                    for (int id = 1; id <= 50; id++) {
                        if (selectedIds.contains(String.valueOf(id))) {
                            hasId = true;
                            break;
                        }
                    }
                    // No matching id together with an inventory of "0" means there is nothing to
                    // book. When mHotelInventory was never set, this equals call throws and the
                    // catch below skips the popup.
                    if (!hasId && mHotelInventory.equals("0")) {
                        Log.e("cities desc", "url===123");
                        return;
                    }
                    create_book_hotel_if_available();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000L);
    }

    /**
     * Loads the user's vouchers, fills the voucher spinner through showCouponList and then starts
     * getAllCity. Because that call sits outside the try, cities are loaded even when the voucher
     * JSON fails to parse; a network error stops the chain.
     */
    private void getCouponList() {

        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        showDialog();

        // The user id is read from preferences on each call; an empty value still sends the
        // request.
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Wishlist/GetUserCouponsListApp" +
                "?userid=" + genralHelper.loadPreferences("UserId").toString();
        Log.e("My Coupon list Url--", url);

        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("New response", "new response" + response);
                hideDialog();

                try {

                    // The body must be a JSON array; anything else lands in the catch, which shows
                    // the parser message.
                    JSONArray array = new JSONArray(response);
                    showCouponList(array);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

                getAllCity();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        // A 20 second timeout with no retries, so a slow server produces one error callback
        // instead of a repeated GET.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request,
                "req_login");
    }

    /**
     * Fetches the user's vouchers that are valid for the selected voucher date and the chosen
     * year, month, week and day. showFamily_CouponList opens the family voucher dialog only when
     * at least one comes back.
     */
    private void getFamily_CouponList() {
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        showDialog();

        Log.i("the value is like this009404040040404004",selectedYear+" "+selectedMonth+" "+selectedDate2);

        // Each value goes in as its current field text; unset fields travel as "0".
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/SearchHotelApi/GetAppUserValidCouponList" +
                "?userid=" + genralHelper.loadPreferences("UserId").toString() +
                "&CouponYear=" + couponYear +
                "&CouponMonth=" + couponMonth +
                "&CouponDay=" + couponDay +
                "&SelectedYear=" + selectedYear +
                "&SelectedMonth=" + selectedMonth +
                "&SelectedWeek=" + selectedWeek +
                "&SelectedDay=" + selectedDate2;

        Log.i("the Url is like this 00884884848844884",url);


        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                hideDialog();

                try {

                    JSONArray array = new JSONArray(response);
                    showFamily_CouponList(array);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request,
                "req_login");
    }

    /**
     * Loads the city list. IsHotelMappedCity both goes into the query and decides which parser
     * gets the array, so callers set it first: the voucher listener sets true and the last
     * destination entry sets false.
     */
    private void getAllCity() {

        pDialog.setMessage("Loading...");
        showDialog();

        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/SearchHotelApi/GetAllCity" +
                "?IsHotelMappedCity=" + IsHotelMappedCity;
        Log.d("GET_CITYLIST_API", "GET_CITYLIST_API" + url);

        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();

                try {

                    JSONArray array = new JSONArray(response);
                    if (IsHotelMappedCity) {
                        showCityList(array);
                    } else {
                        showPrefCityList(array);
                    }
                } catch (JSONException e) {
                    hideDialog();
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

                // Runs after every successful response, even when parsing failed, so the room
                // buttons are enabled or disabled to match check_couponAllStatus.
                setupRoomCountControls();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request,
                "req_login");
    }

    /**
     * Loads the areas of the chosen city. parse_cityArea_list shows the area section only when at
     * least one area comes back.
     */
    private void getAreaByCity(String city_id) {

        pDialog.setMessage("Loading...");
        showDialog();

        String url =
                VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/SearchHotelApi/GetAreaByCity" + "?Cityid=" + city_id;
        Log.d("area url", "area url==" + url);

        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();

                try {
                    JSONArray array = new JSONArray(response);
                    parse_cityArea_list(array);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request,
                "req_login");
    }

    /**
     * Fetches the terms text and opens ContentDescriptionDialog with it. hideDialog runs right
     * after the request is queued rather than in the callbacks, so the progress dialog closes
     * before the response arrives.
     */
    private void getContentDetailsios() {
        // Showing progress dialog before making http request

        try {
            pDialog.setMessage("Loading...");
            showDialog();
        } catch (Exception e) {
            e.getMessage();
        }

        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/DynamicContentapi/GetContentDetailsios" + "?contentID=26";

        Log.e("getCouponDetail", "URL_LOGIN" + url);

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("the value is response", "the value is response" + response);

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String ContentDescription = jsonObject.getString("ContentDescription");
                    // The description is appended after a minimal HTML head that imports a web
                    // font; the WebView in ContentDescriptionDialog renders the combined string.
                    contentHtml = "<html><head><style>@import url('https://fonts.googleapis.com/css?family=Josefin+Sans');</style></head></html>" + ContentDescription;
                    openPopUpContentDescription();
                    Log.e("the value of the  ContentDescription ", contentHtml);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");
        hideDialog();
    }

    // This method is used to get the maximum days of the month
    private String getMaxDate(int month, int year) {
        // Returns the last day of a 1-based month as a two-digit string: month 2 of a leap year
        // gives "29" and month 4 gives "30".
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set first so that changing year and month cannot roll over; on the 31st,
        // setting the month to February would otherwise move the date into March.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, year);
        // Calendar months are 0-based, hence month - 1.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        Date lastDayOfMonth = calendar.getTime();
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String DateOfMonth = sdf.format(lastDayOfMonth);
        // Element 2 of "yyyy-MM-dd" is the zero-padded day.
        final String[] splitedDate = DateOfMonth.split("-");
        return splitedDate[2];
    }

    /**
     * Loads the wish history, shows it with showModified_WishList and then starts getCouponList.
     * The endpoint depends on the voucher: with CouponCode still "-All-" it calls
     * GetWishlistHistory, otherwise GetAllWishPrefListByUserHistory.
     */
    private void getModified_Wishlist() {

        // Tag used to cancel the request
        String tag_string_req = "req_login";
        pDialog.setMessage("Loading...");
        showDialog();
        String URL_LOGIN = "";
        if (!CouponCode.equalsIgnoreCase("-All-")) {
            URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Wishlist/GetAllWishPrefListByUserHistory?UserId=" + CouponCode;
        } else {
            URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Wishlist/GetWishlistHistory?CouponCode=" + genralHelper.loadPreferences("UserId").toString();
        }
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_LOGIN, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    showModified_WishList(jsonArray);


                    // Only reached after a parsed response; a JSON error or network failure leaves
                    // the vouchers unloaded.
                    getCouponList();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Maps a three-letter month abbreviation, ignoring case, to 1..12. Every unrecognised text,
     * full names included, falls through to 12, so "Aug" gives 8 but "August" gives 12; null
     * throws inside the try and 0 is returned.
     */
    private int getMonth(String month) {
        int mon = 0;
        try {
            if (month.equalsIgnoreCase("JAN")) {
                mon = 1;
            } else if (month.equalsIgnoreCase("FEB")) {
                mon = 2;
            } else if (month.equalsIgnoreCase("MAR")) {
                mon = 3;
            } else if (month.equalsIgnoreCase("APR")) {
                mon = 4;
            } else if (month.equalsIgnoreCase("MAY")) {
                mon = 5;
            } else if (month.equalsIgnoreCase("JUN")) {
                mon = 6;
            } else if (month.equalsIgnoreCase("JUL")) {
                mon = 7;
            } else if (month.equalsIgnoreCase("AUG")) {
                mon = 8;
            } else if (month.equalsIgnoreCase("SEP")) {
                mon = 9;
            } else if (month.equalsIgnoreCase("OCT")) {
                mon = 10;
            } else if (month.equalsIgnoreCase("NOV")) {
                mon = 11;
            } else {
                mon = 12;
            }

        } catch (NullPointerException e) {

        }
        return mon;
    }

    /**
     * Same abbreviation mapping as getMonth(String), but returns "01".."12". Unrecognised text
     * gives "12", and null is not caught here.
     */
    private String getMonthFormat(String month) {

        String mon = "";

        if (month.equalsIgnoreCase("JAN")) {
            mon = "01";
        } else if (month.equalsIgnoreCase("FEB")) {
            mon = "02";
        } else if (month.equalsIgnoreCase("MAR")) {
            mon = "03";
        } else if (month.equalsIgnoreCase("APR")) {
            mon = "04";
        } else if (month.equalsIgnoreCase("MAY")) {
            mon = "05";
        } else if (month.equalsIgnoreCase("JUN")) {
            mon = "06";
        } else if (month.equalsIgnoreCase("JUL")) {
            mon = "07";
        } else if (month.equalsIgnoreCase("AUG")) {
            mon = "08";
        } else if (month.equalsIgnoreCase("SEP")) {
            mon = "09";
        } else if (month.equalsIgnoreCase("OCT")) {
            mon = "10";
        } else if (month.equalsIgnoreCase("NOV")) {
            mon = "11";
        } else {
            mon = "12";
        }

        return mon;
    }

    /**
     * Turns a full English month name, ignoring case, into "01".."12". Any other text comes back
     * unchanged, so "05" passes through as "05"; setupMonthSpinner relies on that when it converts
     * a value that is already a number.
     */
    private String getMonthFrom_StringToInt(String month) {

        if (month.equalsIgnoreCase("January")) {
            month = "01";
        } else if (month.equalsIgnoreCase("February")) {
            month = "02";
        } else if (month.equalsIgnoreCase("March")) {
            month = "03";
        } else if (month.equalsIgnoreCase("April")) {
            month = "04";
        } else if (month.equalsIgnoreCase("May")) {
            month = "05";
        } else if (month.equalsIgnoreCase("June")) {
            month = "06";
        } else if (month.equalsIgnoreCase("July")) {
            month = "07";
        } else if (month.equalsIgnoreCase("August")) {
            month = "08";
        } else if (month.equalsIgnoreCase("September")) {
            month = "09";
        } else if (month.equalsIgnoreCase("October")) {
            month = "10";
        } else if (month.equalsIgnoreCase("November")) {
            month = "11";
        } else if (month.equalsIgnoreCase("December")) {
            month = "12";
        }


        return month;
    }

    /**
     * Shows or hides the guaranteed-stay controls for one voucher code. The hint text hides them;
     * any other code loads the voucher details, copies GuaranteedStayOpt and GSPTable into fields,
     * ticks the opt-in to match, and with contentMode 2 chains getContentDetailsios to show the
     * terms.
     */
    private void getOptTerm(String couponCode) {
        try {
            pDialog.setMessage("Loading...");
            showDialog();
        } catch (Exception e) {
            String error = e.getMessage();
        }


        // Matches the hint text given to spin_coupon when no arguments are present.
        if (couponCode.equals("VOUCHER CODE")) {
            guaranteeContainer.setVisibility(View.GONE);
            checkbox.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.INVISIBLE);
            guaranteeNote.setVisibility(View.INVISIBLE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
            // The code is trimmed but not URL-encoded before it goes into the query.
            String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/ManageWishlist/GetCouponDetailapi?CouponCode=" + couponCode.trim();
            Log.e("getCouponDetail", "URL_LOGIN" + URL_LOGIN);
            // Tag used to cancel the request
            String tag_string_req = "req_login";
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    URL_LOGIN, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.e("the value is response", "the value is response" + response);
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // currentSelection and GuranteeOpt both read the same GuaranteedStayOpt
                        // field.
                        currentSelection = jsonObj.getString("GuaranteedStayOpt");
                        String GSPStatus = jsonObj.getString("GSPStatus");
                        gspTable = jsonObj.getString("GSPTable");
                        String GuranteeOpt = jsonObj.getString("GuaranteedStayOpt");
                        Log.e("the value of the coupnext gspstatus guranteedstay opt",currentSelection+" "+GSPStatus+" "+GuranteeOpt+" "+gspTable);
                        try {
                            // Only the exact text "true" ticks the box; any other value, "True"
                            // included, clears it and hides the labels.
                            if (currentSelection.trim().equals("true")) {
                                checkbox.setChecked(true);
                                guaranteeLabel.setVisibility(View.VISIBLE);
                                guaranteeNote.setVisibility(View.VISIBLE);
                                guaranteeLabel.setText("Status:  " + GSPStatus);
                                // contentMode is 2 only after a tap on the opt-in checkbox, so
                                // picking a voucher by itself does not open the terms popup.
                                if (contentMode == 2)
                                    getContentDetailsios();
                            } else {
                                checkbox.setChecked(false);
                                guaranteeLabel.setVisibility(View.GONE);
                                guaranteeNote.setVisibility(View.GONE);
                                if (contentMode == 2)
                                    getContentDetailsios();
                            }
                        } catch (NullPointerException e){
                            Log.i("the value exception is like this",""+e);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error TAG", "Login Error: " + error.getMessage());
                    Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                }
            });
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
        }
            // Runs right after the request is queued, so the progress dialog does not cover the
            // wait for the details.
            hideDialog();
    }

    /**
     * Posts a preferred-destination request. SUCCESS shows the server message and clears the text
     * box; FAIL shows the message and keeps the text.
     */
    private void getSaveCity(JSONObject json) {
        pDialog.setMessage("Loading...");
        showDialog();
        String URL_WISHLIST = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Wishlist/SaveCityRequest";

        JsonObjectRequest wishlistreq = new JsonObjectRequest(Request.Method.POST, URL_WISHLIST, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideDialog();

                        try {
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

        wishlistreq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(wishlistreq);
    }

    /**
     * Builds the SaveCityRequest body from CityID, the stored user id and currentDate. parseInt
     * failures raise NumberFormatException, which the JSONException catch does not cover, so a
     * non-numeric id throws out of this method.
     */
    private JSONObject jsonFormat_saveCity() {

        JSONObject json = new JSONObject();
        try {
            // CityID comes from the suggestion list; typed text that matched no suggestion leaves
            // it at the "0" set when the free-text mode was entered.
            json.put("CityID", Integer.parseInt(CityID));
            json.put("UserId", Integer.parseInt(genralHelper.loadPreferences("UserId")));
            json.put("CreatedDate", currentDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Loads the user's special days for the current voucher. showSpecialDay fills the spinner or
     * hides the section when the list is empty.
     */
    private void getSpecialDay() {

        // Tag used to cancel the request
        String tag_string_req = "req_login";
        pDialog.setMessage("Loading...");
        showDialog();
        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Wishlist/GetAllSpecialDate?userID=" + genralHelper.loadPreferences("UserId").toString() + "&couponCode=" + CouponCode;

        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_LOGIN, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {

                    JSONArray jsonArray = new JSONArray(response);

                    showSpecialDay(jsonArray);


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Attaches specialDayList to the special-day spinner. With no voucher selected the list
     * collapses to one blank entry; otherwise a selection copies the entry's day, month and year
     * into the selected fields.
     */
    private void getSpecialDaySpinner() {
        if (check_couponAllStatus == 1) {
            specialDayList.clear();
            specialDayList.add("");
            Log.d("hiii", "hiii");
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, specialDayList);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);

        // attaching data adapter to spinner
        spin_specialDay.setAdapter(dataAdapter);

        spin_specialDay.setHint("SPECIAL DAY(S)");

        spin_specialDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position != -1) {
                    // Indexes arrayList_special_day by position, relying on showSpecialDay having
                    // built specialDayList in the same order.
                    DataHolder_Special_Day dataModel = arrayList_special_day.get(position);
                    // A value such as "14 Feb" followed by a year gives selectedDate2 "14",
                    // selectedMonth "02", and selectedYear as the third part.
                    String[] splitedSpecialDate = dataModel.getEventDate().split(" ");
                    selectedDate2 = splitedSpecialDate[0];
                    selectedMonth = getMonthFormat(splitedSpecialDate[1]);
                    selectedYear = splitedSpecialDate[2];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Posts the wish to CreateWishlistMobile. On SUCCESS it sends a push-library event and an
     * Analytics event with the user's name, phone, email and voucher label, then replaces this
     * fragment with MyWishlist; FAIL is only logged. In both cases displayBookHotelPopup is
     * scheduled afterwards.
     */
    private void getWishList(JSONObject jsonRequest) {

        genralHelper.loadPreferences("Phone1").toString();
        final String loginName = genralHelper.loadPreferences("FirstName").toString();
        final String userPhone = genralHelper.loadPreferences("Phone1").toString();
        final String lastName = genralHelper.loadPreferences("LastName").toString();
        final String Email = genralHelper.loadPreferences("Email").toString();

        pDialog.setMessage("Loading...");
        showDialog();
        String URL_WISHLIST = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Wishlist/CreateWishlistMobile";
        Log.d("robin", URL_WISHLIST);
        JsonObjectRequest wishlistreq = new JsonObjectRequest(Request.Method.POST, URL_WISHLIST, jsonRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response1111", "response1111" + response);
                        hideDialog();

                        try {
                            String errorMessage = response.getString("errorMessage");
                            Log.e("erro1", "erro1" + errorMessage);
                            String status = response.getString("status");
                            Log.i("erro2", "erro2" + status);
                            if (status.equals("SUCCESS")) {
                                Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
                                PayloadBuilder builder = new PayloadBuilder();
                                Log.e("quality", "quality" + dialogBuilder);
                                // cityCode holds the selected voucher label at this point,
                                // recorded as the voucher number.
                                builder.putAttrString("Mobile No.", userPhone)
                                        .putAttrString("User name", loginName + lastName)
                                        .putAttrString("Email", Email)
                                        .putAttrString("cuponNumber", cityCode);

                                MoEHelper.getInstance(getActivity()).trackEvent("Wishlist Created", builder.build());
                                // Get tracker.
                                Tracker t = ((AppController) getActivity().getApplication()).getGoogleAnalyticsTracker();
                                // Build and send an Event.
                                t.send(new HitBuilders.EventBuilder()
                                        .setCategory("Wishlist Created")
                                        .setAction(loginName + " " + lastName + " - " + userPhone + " " + cityCode)
                                        .setLabel(userPhone)
                                        .build());
                                // getActivity() must still be attached here. The replacement goes
                                // on the back stack, so back returns to this form.
                                FragmentTransaction mFragMgr1 = getActivity().getSupportFragmentManager().beginTransaction();
                                Bundle bundle = new Bundle();
                                Fragment mLogin = new MyWishlist();
                                // areaCode also holds the voucher label; MyWishlist receives it
                                // under "your_key".
                                bundle.putSerializable("your_key", areaCode);
                                mLogin.setArguments(bundle);
                                mFragMgr1.replace(com.velratec.R.id.container_body, mLogin);
                                mFragMgr1.addToBackStack(null);
                                mFragMgr1.commit();
                            } else if (status.equals("FAIL")) {
                                Log.e("errormsg", "errorrmsg" + errorMessage);
                            }
                            // Runs after both SUCCESS and FAIL, using the inventory collected
                            // before the post.
                            displayBookHotelPopup();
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

        wishlistreq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(wishlistreq);
    }


    /**
     * Dismisses only when showing, so extra calls from overlapping callbacks do nothing.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Builds the CreateWishlistMobile body from the form fields. Integer.parseInt throws
     * NumberFormatException, not JSONException, so a non-numeric couponYear, couponMonth,
     * couponDay, CityID or roomCount throws out of this method instead of being caught.
     */
    private JSONObject jsonFormat() {
        JSONObject json = new JSONObject();
        try {
            json.put("Prf_Dest_id", Prf_Dest_id);
            json.put("Wishlist_ID", Wishlist_ID);
            json.put("Prf_Seq", 0);
            json.put("CouponCode", CouponCode);
            // These stay "0" until a voucher is picked, which parses to 0.
            json.put("CouponYear", Integer.parseInt(couponYear));
            json.put("CouponMonth", Integer.parseInt(couponMonth));
            json.put("CouponDay", Integer.parseInt(couponDay));
            json.put("CityID", Integer.parseInt(CityID));
            // Dates go as "dd MMM yyyy" text, the layout that the pickers and the argument prefill
            // produce.
            json.put("Pfr_CheckIn_Date", checkInDate);
            json.put("Prf_CheckOut_Date", checkOutDate);
            json.put("SelectedWishType", SelectedWishType);
            // SelectedSpecialDay is sent as the literal 0; this body does not include
            // selectedYear, selectedMonth or selectedDate2.
            json.put("SelectedSpecialDay", 0);
            json.put("FamilyStay", familyStay);
            json.put("RoomCount", Integer.parseInt(roomCount));
            json.put("NotifyForEntireFamily", NotifyForEntireFamily);
            // Comma-terminated family voucher codes, empty unless the family dialog filled it.
            json.put("SelectedCouponList", SelectedCouponList);
            json.put("ZoneID", ZoneID);
            json.put("UserId", genralHelper.loadPreferences("UserId").toString());
            json.put("HotelId", "");
            json.put("WishlistPage", "1");
            Log.e("json","json"+json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("json object","json object"+json.toString());
        return json;
    }

    /**
     * Checks one hotel's inventory for the check-in date and then posts the wish. The date is
     * converted from "dd MMM yyyy" to "yyyy-MM-dd", and a parse failure sends an empty FromDate.
     * The wish is posted after any response, even an unparseable one, but not after a network
     * error.
     */
    private void loadInventoryOfHotel(String hotelId, String formatedDate) {
        pDialog.setMessage("Please wait ...");
        showDialog();

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate;
        try {
            Date d = sdf.parse(formatedDate);
            formattedDate = output.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            formattedDate = "";
        }

        try {

            // Tag used to cancel the request
            String tag_string_req = "tag_string_req";
            String strURL = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQAPI/GetwishListHotelDetails?HotelId=" + hotelId + "&FromDate=" + formattedDate;
            Log.e("the value of the url is like this ", strURL);
            Log.e("cities desc", "url===" + strURL);
            StringRequest strReq = new StringRequest(Request.Method.GET, strURL, new Response.Listener<String>() {

                @Override
                public void onResponse(String StringResponse) {
                    hideDialog();
                    try {
                        JSONObject resultSet = new JSONObject(StringResponse);
                        Log.e("the value of the jsonobject is like this ", "" + StringResponse);
                        // Stored as text; displayBookHotelPopup compares it with "0".
                        mHotelInventory = resultSet.getString("Inventory");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Outside the try, so the post happens even when Inventory is missing.
                    getWishList(jsonFormat());

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error TAG", "Login Error: " + error.getMessage());
                    hideDialog();
                }
            });

            strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
        } catch (Exception ex) {
            String er = ex.getMessage();
        }
    }

    /**
     * Searches hotels in a city for the date range and room count, collects inventories into
     * selectedIds, then posts the wish. Both lists are cleared first so inventories from an
     * earlier submit cannot trigger the book-now popup.
     */
    private void loadInventoryOfHotelCitywise(String strCity_ID, String strFromDate, String strToDate, String strNoOfRooms) {
        pDialog.setMessage("Please wait ...");
        showDialog();

        selectedIds.clear();
        inventoryList.clear();
        String VELRATEC_DOMAIN_BOOKING = com.velratec.url.VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/SearchStayHotelsByCityPartial";
        try {
            // Dates are URL-encoded because "dd MMM yyyy" contains spaces; the one-argument encode
            // uses the platform default charset.
            String urlss = VELRATEC_DOMAIN_BOOKING + "?cityId=" + strCity_ID + "&searchDate=" + URLEncoder.encode(strFromDate) + "&endDate=" + URLEncoder.encode(strToDate) + "&noOfRooms=" + strNoOfRooms + "&userid=" + genralHelper.loadPreferences("UserId").toString();
            Log.e("the value of the url is like this ", urlss);
            Log.e("cities desc", "url===" + urlss);
            // Sent as a POST with every value in the query string.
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
                                // Only rows of this array add to inventoryList. A missing array or
                                // field ends parsing in the catch, keeping whatever was collected
                                // so far.
                                JSONArray jsonArrayLastmiBinNewSearch = object.getJSONArray("LastminutebindNewSearch");
                                Log.e("the value of length is like this", jsonArrayLastmiBinNewSearch.length() + "");
                                for (int i = 0; i < jsonArrayLastmiBinNewSearch.length(); i++) {
                                    areaCodeMap = new HashMap<String, String>();
                                    JSONObject jo_inside = jsonArrayLastmiBinNewSearch.getJSONObject(i);
                                    String strInventory = jo_inside.getString("inventory");
                                    inventoryList.add(strInventory);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Outside the try, so a partial parse still feeds selectedIds before
                            // the post.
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
     * Posts the guaranteed-stay agree or decline body. The response is only read for its status;
     * nothing on screen changes here, because the calling dialog has already updated the checkbox
     * and labels.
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
                    errorCode = response.getString("errorMessage");
                    String result = response.getString("status");
                    if (result.equals("SUCCESS")) {
                        Log.e("the vlaue of the post deta", result.toString());

                        String token = FirebaseInstanceId.getInstance().getToken();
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

    /**
     * Shows the family voucher picker (CityListDialog) with the same window setup as the other
     * popups: no title, centred, transparent background, and the focus flags cleared after show().
     */
    private void openPopUp() {
        cityListDialog = new CityListDialog(myContext, true, 1);
        cityListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        cityListDialog.getWindow().setGravity(Gravity.CENTER);
        cityListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cityListDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;

        cityListDialog.show();
        cityListDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shows the buy-voucher prompt with the same window setup.
     */
    private void openPopUp1() {
        buyVoucherDialog = new BuyVoucherDialog(myContext, true, 1);
        buyVoucherDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        buyVoucherDialog.getWindow().setGravity(Gravity.CENTER);
        buyVoucherDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buyVoucherDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;

        buyVoucherDialog.show();
        buyVoucherDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shows the guaranteed-stay table; opened by tapping the status view or the note.
     */
    private void openPopUp2() {
        buyVoucherDialog2 = new BuyVoucherDialog2(myContext, true, 1);
        buyVoucherDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);

        buyVoucherDialog2.getWindow().setGravity(Gravity.CENTER);
        buyVoucherDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buyVoucherDialog2.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;

        buyVoucherDialog2.show();
        buyVoucherDialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shows the cancel dialog with the same window setup.
     */
    private void openPopUp3() {
        cancelDialog = new Cancledialog(myContext, true, 1);
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        cancelDialog.getWindow().setGravity(Gravity.CENTER);
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancelDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;

        cancelDialog.show();
        cancelDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shows the terms text held in contentHtml; called from the getContentDetailsios response.
     */
    private void openPopUpContentDescription() {
        contentDescriptionDialog = new ContentDescriptionDialog(myContext, true, 1);
        contentDescriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentDescriptionDialog.getWindow().setGravity(Gravity.CENTER);
        contentDescriptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentDescriptionDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        contentDescriptionDialog.show();
        contentDescriptionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    /**
     * Rebuilds the area lists from GetAreaByCity. cityAreaList gets "All" ahead of the areas, so
     * spinner index 0 means all and index k means arrayList_cityArea[k - 1]. An empty response
     * leaves both lists empty and hides the section.
     */
    private void parse_cityArea_list(JSONArray jsonArrayCityArea_list) {
        arrayList_cityArea = new ArrayList<>();
        arrayList_cityArea.clear();
        cityAreaList = new ArrayList<>();
        cityAreaList.clear();
        try {
            if (jsonArrayCityArea_list.length() > 0) {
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
                // A new city starts at all areas, dropping any area chosen for the previous city.
                ZoneID = "0";
                rl_cityArea.setVisibility(View.VISIBLE);
                setupCityAreaSpinner();
            } else {
                rl_cityArea.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Check-in picker. The chosen day becomes check-in, check-out is set to the next day, both
     * fields are updated and Total recomputes the nights. Selectable days run from today to 98
     * days ahead.
     */
    private void pickDate() {

        datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Month and day are not zero-padded here; SimpleDateFormat still parses one-digit
                // parts against "yyyy-MM-dd".
                StringBuilder dateBuilder = new StringBuilder()
                        .append(year)
                        .append("-").append(monthOfYear + 1).append("-")
                        .append(dayOfMonth);
                // Kept with a 0-based month so that pickDate1 can bound check-out around this day.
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
                SimpleDateFormat destFormat = new SimpleDateFormat("dd MMM yyyy");
                try {
                    checkInDate = destFormat.format(parsed);
                } catch (Exception ignored) {
                }

                ///CheckOutdate calculation
                Date date = parsed;
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Check-out defaults to one night after check-in, and Calendar carries month and
                // year ends over.
                c.add(Calendar.DAY_OF_MONTH, 1);

                date = c.getTime();
                checkOutDate = new SimpleDateFormat("dd MMM yyyy").format(date);

                edtVoucherCode.setText(checkOutDate);
                edtCouponName.setText(checkInDate);
                Total(checkInDate, checkOutDate, roomCount);
            }
        }, currentYear, monthOfYear, dayOfMonth);

        // One second back so that the current moment is not before the minimum and today stays
        // selectable.
        long now = System.currentTimeMillis() - 1000;
        datePicker.getDatePicker().setMinDate(now);
        Calendar c = Calendar.getInstance();
        // 7 * 14 days is 14 weeks, i.e. 98 days ahead.
        c.add(Calendar.DATE, 7 * 14);
        datePicker.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePicker.show();
    }

    /**
     * Check-out picker bounded relative to the chosen check-in: the earliest day is check-in + 1
     * and the latest is check-in + 3, so a check-in on the 10th allows the 11th to the 13th. With
     * no check-in picked yet the bounds are taken from today.
     */
    private void pickDate1() {
        Calendar cal = Calendar.getInstance();
        dayOfMonth = selectedDay_;
        monthOfYear = selectedMonth_;
        currentYear = selectedYear_;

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
        // Max is set first at base + 3; the same Calendar then moves back 2 to base + 1 for the
        // minimum.
        cal.add(Calendar.DAY_OF_MONTH, 3);
        datePicker.getDatePicker().setMaxDate(cal.getTimeInMillis());
        cal.add(Calendar.DAY_OF_MONTH, -(noOfDays_));
        datePicker.getDatePicker().setMinDate(cal.getTimeInMillis());
        datePicker.show();

    }

    ///Scroll down demo for date
    private void pickDatefordemo() {
        // Date picker that writes a zero-padded "yyyy-MM-dd" into the check-in field, starting at
        // today and reaching three months ahead.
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

                // month is 0-based, so values below 9 (January to September) need a leading zero:
                // index 8 gives "-09-" and index 9 gives "-10-". Days below 10 get a zero as well.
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
        // calendar is assigned in onCreateView, so this picker can only open after the view
        // exists.
        System.out.println(calendar.getTime());
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.add(Calendar.MONTH, 3);
        long millis = newCalendar.getTimeInMillis();

        //maximum
        datePickerDialog.getDatePicker().setMaxDate(millis);

        datePickerDialog.show();
    }

    /**
     * Pads a one-character number with a leading zero: "7" becomes "07", "12" stays, and an empty
     * string becomes "0".
     */
    private String setDateFormat(String date) {
        String result_date = "";
        if (date.length() < 2) {
            result_date = "0" + date;
        } else {
            result_date = date;
        }
        return result_date;
    }


    /**
     * Rebuilds the destination lists from GetAllCity, defaults CityID to the first city, appends
     * the extra "Preferred Destination not Available" label and reattaches the spinner. That
     * label's index equals arrayList_cityName.size(), which the destination listener reads as the
     * switch to the free-text destination.
     */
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
            // With an empty response CityID keeps its previous value.
            if (arrayList_cityName.size() > 0) {
                CityID = arrayList_cityName.get(0).getCityId().toString();
            }
            cityNameList.add("Preferred Destination not Available");
            setupDestinationSpinner();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Fills the voucher lists from the user's vouchers and attaches the spinner. selectedCoupon
	 * ends as the JSON index of the last voucher whose code contains the COUPON_CODE argument, or
	 * 0 when none does or the argument is absent.
	 */
	private void showCouponList(JSONArray jsonArray2) {

		arrayList_coupon=new ArrayList<DataHolder_Coupon>();
		arrayList_coupon.clear();
		couponList = new ArrayList<String>();
		couponList.clear();
		couponListnew=new ArrayList<String>();
		couponListnew.clear();

		int selectedCoupon=0;

		// the first entry of the array is skipped
		for (int i = 1; i < jsonArray2.length(); i++) {
			try {


				JSONObject coupon_objList = jsonArray2.getJSONObject(i);

				// Added for every entry, filtered or not, so with arguments that lack COUPON_CODE
				// couponListnew can hold codes that couponList does not.
				couponListnew.add(coupon_objList.getString("CouponCode")
						.toString());

				if(getArguments() != null)
				{
					final Bundle bundle = getArguments();

					// with arguments, coupons are only listed when a COUPON_CODE was passed
					if (bundle.containsKey("COUPON_CODE")) {

						// contains, not equals: an argument that is part of a longer code matches
						// too, and the last match wins.
						if (jsonArray2.getJSONObject(i).getString("CouponCode").toString().contains(bundle.getString("COUPON_CODE"))) {
							selectedCoupon=i;

						}

						// Listed whether or not the code matched; the match only decides the
						// preselected position.
						dataHolder_coupon = new DataHolder_Coupon();
						dataHolder_coupon.setCouponId(jsonArray2.getJSONObject(i).getString("CouponId")
								.toString());
						dataHolder_coupon.setCouponCode(jsonArray2.getJSONObject(i).getString("CouponCode")
								.toString());
						dataHolder_coupon.setCouponCodeDate(jsonArray2.getJSONObject(i).getString("CouponCodeDate")
								.toString());
						dataHolder_coupon.setCouponName(jsonArray2.getJSONObject(i).getString("CouponName")
								.toString());
						dataHolder_coupon.setCouponYear(jsonArray2.getJSONObject(i).getString("CouponYear")
								.toString());
						dataHolder_coupon.setCouponMonth(jsonArray2.getJSONObject(i).getString("CouponMonth")
								.toString());
						dataHolder_coupon.setCouponDay(jsonArray2.getJSONObject(i).getString("CouponDay")
								.toString());
						dataHolder_coupon.setCouponValidFromDate(jsonArray2.getJSONObject(i).getString("CouponValidFromDate")
								.toString());
						dataHolder_coupon.setExpiryDate(jsonArray2.getJSONObject(i).getString("ExpiryDate")
								.toString());

						arrayList_coupon.add(dataHolder_coupon);
						couponList.add(coupon_objList.getString("CouponCodeDate")
								.toString());

					}

				}

				else
				{
					dataHolder_coupon = new DataHolder_Coupon();
					dataHolder_coupon.setCouponId(jsonArray2.getJSONObject(i).getString("CouponId")
							.toString());
					dataHolder_coupon.setCouponCode(jsonArray2.getJSONObject(i).getString("CouponCode")
							.toString());
					dataHolder_coupon.setCouponCodeDate(jsonArray2.getJSONObject(i).getString("CouponCodeDate")
							.toString());
					dataHolder_coupon.setCouponName(jsonArray2.getJSONObject(i).getString("CouponName")
							.toString());
					dataHolder_coupon.setCouponYear(jsonArray2.getJSONObject(i).getString("CouponYear")
							.toString());
					dataHolder_coupon.setCouponMonth(jsonArray2.getJSONObject(i).getString("CouponMonth")
							.toString());
					dataHolder_coupon.setCouponDay(jsonArray2.getJSONObject(i).getString("CouponDay")
							.toString());
					dataHolder_coupon.setCouponValidFromDate(jsonArray2.getJSONObject(i).getString("CouponValidFromDate")
							.toString());
					dataHolder_coupon.setExpiryDate(jsonArray2.getJSONObject(i).getString("ExpiryDate")
							.toString());

					arrayList_coupon.add(dataHolder_coupon);
					couponList.add(coupon_objList.getString("CouponCodeDate")
							.toString());
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// JSON entry 0 is not listed, so JSON index i is list index i - 1; with no match this
		// passes -1.
		spin_coupon.setSelection(selectedCoupon-1);
		setupCouponSpinner();


	}

	/**
	 * Rebuilds the rows in ll_destination_based_inner from a wish array. Each row shows the wish
	 * number from Prf_Seq, the voucher, city, dates and stay type, and its delete button is tagged
	 * with the row index.
	 */
	private void showDestinationBased_WishList(JSONArray jsonArray2) {

		arrayList_destination_based_wishlist = new ArrayList<DataHolder_Modified>();
		arrayList_destination_based_wishlist.clear();
		for (int i = 0; i < jsonArray2.length(); i++) {
			try {

				dataHolder_modified = new DataHolder_Modified();
				dataHolder_modified.setPrf_Dest_id(jsonArray2.getJSONObject(i)
						.getString("Prf_Dest_id").toString());
				dataHolder_modified.setWishlist_ID(jsonArray2.getJSONObject(i)
						.getString("Wishlist_ID").toString());
				dataHolder_modified.setCouponCode(jsonArray2.getJSONObject(i)
						.getString("CouponCode").toString());
				dataHolder_modified.setCity_Id(jsonArray2.getJSONObject(i)
						.getString("City_Id").toString());
				dataHolder_modified.setCity_Name(jsonArray2.getJSONObject(i)
						.getString("City_Name").toString());
				dataHolder_modified.setPrf_Year(jsonArray2.getJSONObject(i)
						.getString("Prf_Year").toString());
				dataHolder_modified.setPrf_Month(jsonArray2.getJSONObject(i)
						.getString("Prf_Month").toString());
				dataHolder_modified.setPrf_From_date(jsonArray2
						.getJSONObject(i).getString("Prf_From_date").toString());
				dataHolder_modified.setPrf_To_date(jsonArray2.getJSONObject(i)
						.getString("Prf_To_date").toString());
				dataHolder_modified.setPrf_Week(jsonArray2.getJSONObject(i)
						.getString("Prf_Week").toString());
				dataHolder_modified.setPrf_Day(jsonArray2.getJSONObject(i)
						.getString("Prf_Day").toString());
				dataHolder_modified.setPrf_Seq(jsonArray2.getJSONObject(i)
						.getString("Prf_Seq").toString());
				dataHolder_modified.setStatus(jsonArray2.getJSONObject(i)
						.getString("Status").toString());
				dataHolder_modified.setRoomCount(jsonArray2.getJSONObject(i)
						.getString("RoomCount").toString());
				dataHolder_modified.setNotifyForEntireFamily(jsonArray2
						.getJSONObject(i).getString("NotifyForEntireFamily")
						.toString());
				dataHolder_modified.setWishlistType(jsonArray2.getJSONObject(i)
						.getString("WishlistType").toString());
				dataHolder_modified.setModified_Date(jsonArray2
						.getJSONObject(i).getString("Modified_Date").toString());
				dataHolder_modified.setFamilyStay(jsonArray2.getJSONObject(i)
						.getString("FamilyStay").toString());
				dataHolder_modified.setCouponStatus(jsonArray2.getJSONObject(i)
						.getString("CouponStatus").toString());

				arrayList_destination_based_wishlist.add(dataHolder_modified);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Old rows are removed first so repeated calls do not stack duplicates.
		ll_destination_based_inner.removeAllViews();
		for (int i = 0; i < arrayList_destination_based_wishlist.size(); i++) {
			LayoutInflater inflater = LayoutInflater.from(myContext);
			View fl = inflater.inflate(
					R.layout.list_item_destination_based_wishlist, null);
			com.rey.material.widget.TextView txtWishNo = (com.rey.material.widget.TextView)fl.findViewById(R.id.txt_wish);
			com.rey.material.widget.TextView txtCouponCode = (com.rey.material.widget.TextView)fl.findViewById(R.id.txt_couponCode);
			com.rey.material.widget.TextView txt_destination = (com.rey.material.widget.TextView)fl.findViewById(R.id.txt_destination);
			com.rey.material.widget.TextView txt_whenToStay = (com.rey.material.widget.TextView)fl.findViewById(R.id.txt_whenToStay);
			com.rey.material.widget.TextView txt_stayType = (com.rey.material.widget.TextView)fl.findViewById(R.id.txt_stayType);
			ImageButton ibtnModify = (ImageButton)fl.findViewById(R.id.ib_modify);
			ImageButton ibtnDelete = (ImageButton) fl.findViewById(R.id.ib_delete);


			txtWishNo.setText("Wish "+arrayList_destination_based_wishlist.get(i).getPrf_Seq());
			txtCouponCode.setText(arrayList_destination_based_wishlist.get(i).getCouponCode());
			txt_destination.setText(arrayList_destination_based_wishlist.get(i).getCity_Name());

			// A date lacking a 'T' makes indexOf return -1 and the substring below throw; this
			// loop has no catch, so the exception leaves the method.
			String fromDate = arrayList_destination_based_wishlist.get(i).getPrf_From_date();
			Log.e("fromdate","fromdate"+fromDate);
			String toDate = arrayList_destination_based_wishlist.get(i).getPrf_To_date();
			Log.e("todate","todate"+toDate);

			// keep only the date part before the 'T'
			fromDate = fromDate.substring(0, fromDate.indexOf("T"));
			toDate = toDate.substring(0, toDate.indexOf("T"));

			if (arrayList_destination_based_wishlist.get(i).getPrf_Day().equalsIgnoreCase("0")
					&& !arrayList_destination_based_wishlist.get(i).getPrf_Week().equalsIgnoreCase("0")) {
				fromDate = fromDate + " - "+ toDate;
			}
			txt_whenToStay.setText(fromDate);

			String stayType = arrayList_destination_based_wishlist.get(i).getFamilyStay();
			// "Y" shows Family; any other value, an empty one included, shows Single.
			if (stayType.equalsIgnoreCase("Y")) {
				txt_stayType.setText("Family");
			}
			else
			{
				txt_stayType.setText("Single");
			}

			ll_destination_based_inner.addView(fl);

			// The tag is the row index that onClickListener reports.
			ibtnDelete.setTag(i);
			ibtnDelete.setOnClickListener(onClickListener);

		}

	}


	/**
	 * Shows only when hidden, so nested requests keep a single dialog.
	 */
	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();

	}

	/**
	 * Turns the valid-voucher array into arrayList_family_coupon. A row missing a field is skipped
	 * by the catch, but a date without a 'T' throws StringIndexOutOfBoundsException, which that
	 * catch does not handle. The picker opens only when at least one voucher remains.
	 */
	private void showFamily_CouponList(JSONArray jsonArray2) {

		arrayList_family_coupon=new ArrayList<DataHolder_Family_Coupon>();
		arrayList_family_coupon.clear();

		for (int i = 0; i < jsonArray2.length(); i++) {
			try {

				dataHolder_family_coupon = new DataHolder_Family_Coupon();

				// keep only the date part before the 'T'
				String createdDate =  jsonArray2.getJSONObject(i).getString("CreatedDate").toString();
				String expiryDate=  jsonArray2.getJSONObject(i).getString("ExpiryDate").toString();
				createdDate = createdDate.substring(0, createdDate.indexOf("T") );
				expiryDate = expiryDate.substring(0, expiryDate.indexOf("T") );

				dataHolder_family_coupon.setCouponCode(jsonArray2.getJSONObject(i).getString("CouponCode")
						.toString());

				dataHolder_family_coupon.setCreatedDate(createdDate);
				dataHolder_family_coupon.setExpiryDate(expiryDate);

				arrayList_family_coupon.add(dataHolder_family_coupon);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (arrayList_family_coupon.size()>0) {

			openPopUp();
		}

	}

	/**
	 * Rebuilds the history rows: each shows the wish number, voucher, city, dates, stay type,
	 * whether the record was deleted or modified, and the modification time.
	 */
	private void showModified_WishList(JSONArray jsonArray3) {

		arrayList_modified_wishlist = new ArrayList<DataHolder_Modified>();
		arrayList_modified_wishlist.clear();
		for (int i = 0; i < jsonArray3.length(); i++) {
			try {

				dataHolder_modified = new DataHolder_Modified();
				dataHolder_modified.setPrf_Dest_id(jsonArray3.getJSONObject(i)
						.getString("Prf_Dest_id").toString());
				dataHolder_modified.setWishlist_ID(jsonArray3.getJSONObject(i)
						.getString("Wishlist_ID").toString());
				dataHolder_modified.setCouponCode(jsonArray3.getJSONObject(i)
						.getString("CouponCode").toString());
				dataHolder_modified.setCity_Id(jsonArray3.getJSONObject(i)
						.getString("City_Id").toString());
				dataHolder_modified.setCity_Name(jsonArray3.getJSONObject(i)
						.getString("City_Name").toString());
				dataHolder_modified.setPrf_Year(jsonArray3.getJSONObject(i)
						.getString("Prf_Year").toString());
				dataHolder_modified.setPrf_Month(jsonArray3.getJSONObject(i)
						.getString("Prf_Month").toString());
				dataHolder_modified.setPrf_From_date(jsonArray3
						.getJSONObject(i).getString("Prf_From_date").toString());
				dataHolder_modified.setPrf_To_date(jsonArray3.getJSONObject(i)
						.getString("Prf_To_date").toString());
				dataHolder_modified.setPrf_Week(jsonArray3.getJSONObject(i)
						.getString("Prf_Week").toString());
				dataHolder_modified.setPrf_Day(jsonArray3.getJSONObject(i)
						.getString("Prf_Day").toString());
				dataHolder_modified.setPrf_Seq(jsonArray3.getJSONObject(i)
						.getString("Prf_Seq").toString());
				dataHolder_modified.setStatus(jsonArray3.getJSONObject(i)
						.getString("Status").toString());
				dataHolder_modified.setRoomCount(jsonArray3.getJSONObject(i)
						.getString("RoomCount").toString());
				dataHolder_modified.setNotifyForEntireFamily(jsonArray3
						.getJSONObject(i).getString("NotifyForEntireFamily")
						.toString());
				dataHolder_modified.setWishlistType(jsonArray3.getJSONObject(i)
						.getString("WishlistType").toString());
				dataHolder_modified.setModified_Date(jsonArray3
						.getJSONObject(i).getString("Modified_Date").toString());
				dataHolder_modified.setFamilyStay(jsonArray3.getJSONObject(i)
						.getString("FamilyStay").toString());
				dataHolder_modified.setCouponStatus(jsonArray3.getJSONObject(i)
						.getString("CouponStatus").toString());

				Log.e("Copanstatus","Coupanstatus"+dataHolder_modified);
				arrayList_modified_wishlist.add(dataHolder_modified);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		ll_inner.removeAllViews();
		for (int i = 0; i < arrayList_modified_wishlist.size(); i++) {
			LayoutInflater inflater = LayoutInflater.from(myContext);
			View fl = inflater.inflate(R.layout.list_item_modified_wishlist,
					null);
			com.rey.material.widget.TextView txtWishNo = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_wish);
			com.rey.material.widget.TextView txtCouponCode = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_couponCode);
			com.rey.material.widget.TextView txt_destination = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_destination);
			com.rey.material.widget.TextView txt_whenToStay = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_whenToStay);
			com.rey.material.widget.TextView txt_stayType = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_stayType);
			com.rey.material.widget.TextView txt_recordAction = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_recordAction);
			com.rey.material.widget.TextView txt_dateTime = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_dateTime);




			txtWishNo.setText("Wish "
					+ arrayList_modified_wishlist.get(i).getPrf_Seq());
			txtCouponCode.setText(arrayList_modified_wishlist.get(i)
					.getCouponCode());
			txt_destination.setText(arrayList_modified_wishlist.get(i)
					.getCity_Name());

			String fromDate = arrayList_modified_wishlist.get(i)
					.getPrf_From_date();
			String toDate = arrayList_modified_wishlist.get(i)
					.getPrf_To_date();
			// keep only the date part before the 'T'
			fromDate = fromDate.substring(0, fromDate.indexOf("T"));
			Log.e("from date","from date"+fromDate);
			toDate = toDate.substring(0, toDate.indexOf("T"));
			if (arrayList_modified_wishlist.get(i).getPrf_Day()
					.equalsIgnoreCase("0")
					&& !arrayList_modified_wishlist.get(i).getPrf_Week()
					.equalsIgnoreCase("0")) {

				txt_whenToStay.setText(fromDate + " - "+ toDate);
				Log.e("from date","from date"+txt_whenToStay);

			} else {

				txt_whenToStay.setText(fromDate);
			}



			String stayType = arrayList_modified_wishlist.get(i)
					.getFamilyStay();
			if (stayType.equalsIgnoreCase("Y")) {
				txt_stayType.setText("Family");
			} else {
				txt_stayType.setText("Single");
			}

			String recordAction = arrayList_modified_wishlist.get(i).getStatus();
			// Status "0" means the wish was deleted; any other value is shown as modified.
			if (recordAction.equalsIgnoreCase("0")) {
				txt_recordAction.setText("Deleted");
			} else {
				txt_recordAction.setText("Modified");
			}

			txt_dateTime.setText(arrayList_modified_wishlist.get(i).getModified_Date());

			ll_inner.addView(fl);
		}

	}

	/**
	 * Fills the suggestion list for the free-text destination. A picked suggestion is looked up
	 * again by name, ignoring case, to set CityID, so when two cities share a name the first one
	 * wins.
	 */
	private void showPrefCityList(JSONArray jsonArray) {

		arrayList_prefcityName = new ArrayList<DataHolder_PrefDest>();
		arrayList_prefcityName.clear();
		prefDestList = new ArrayList<String>();
		prefDestList.clear();
		try {

			for (int i = 0; i < jsonArray.length(); i++) {

				dataHolder_prefDest = new DataHolder_PrefDest();
				dataHolder_prefDest.setCityId(jsonArray.getJSONObject(i)
						.getString("CITY_ID"));
				dataHolder_prefDest.setCityName(jsonArray.getJSONObject(i)
						.getString("CITY_NAME"));
				dataHolder_prefDest.setActiveStatus(jsonArray.getJSONObject(i)
						.getString("ACTIVE_STATUS"));
				dataHolder_prefDest.setIsHotelExists(jsonArray.getJSONObject(i)
						.getString("IsHotelExists"));

				arrayList_prefcityName.add(dataHolder_prefDest);
				prefDestList.add(jsonArray.getJSONObject(i).getString(
						"CITY_NAME"));

			}

			ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(myContext,
					R.layout.auto_city_item, R.id.text1,
					prefDestList);
			autoComptxt_prefDest.setAdapter(cityAdapter);
			// Suggestions appear after two typed characters.
			autoComptxt_prefDest.setThreshold(2);

			autoComptxt_prefDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					for (int i =0; i <arrayList_prefcityName.size(); i++)
					{
						if (autoComptxt_prefDest.getText().toString().equalsIgnoreCase(arrayList_prefcityName.get(i).getCityName()))
						{
							CityID= arrayList_prefcityName.get(i).getCityId().toString();
							break;
						}
					}



				}
			});



		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the special-day lists with labels of the form "date (name)". If any exist, the first
	 * one's day, month and year become the selection and the section is shown; with none the
	 * section is hidden and a toast says so.
	 */
	private void showSpecialDay(JSONArray array) {
		arrayList_special_day = new ArrayList<DataHolder_Special_Day>();
		arrayList_special_day.clear();
		specialDayList = new ArrayList<String>();
		specialDayList.clear();

		for (int i = 0; i < array.length(); i++) {
			try {
				dataHolder_special_day = new DataHolder_Special_Day();
				dataHolder_special_day.setEventName(array.getJSONObject(i)
						.getString("EventName").toString());
				dataHolder_special_day.setEventDate(array.getJSONObject(i)
						.getString("EventDate").toString());
				arrayList_special_day.add(dataHolder_special_day);
				specialDayList.add(array.getJSONObject(i)
						.getString("EventDate").toString()
						+ " ("
						+ array.getJSONObject(i).getString("EventName")
								.toString() + ")");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (arrayList_special_day.size() > 0) {
			// Preselect the first special day ("day month year")
			String[] name = arrayList_special_day.get(0).getEventDate()
					.split(" ");
			selectedDate2 = name[0];
			selectedMonth = getMonthFormat(name[1]);
			selectedYear = name[2];
			rl_specialDay.setVisibility(View.VISIBLE);
			getSpecialDaySpinner();
		} else {
			rl_specialDay.setVisibility(View.GONE);
			Toast.makeText(myContext, "No Special Day(s) available.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Counts the nights between two "dd MMM yyyy" dates and multiplies by rooms into
	 * requiredCouponCount: check-in on the 1st and check-out on the 4th with 2 rooms gives 3
	 * nights and 6. The difference is absolute, so argument order does not matter. Any parse
	 * failure is caught, leaving the count at 0 and the text unchanged.
	 */
	public void Total(String starting, String ending, String total_rooms) {
		try {
			// Reset first so that a failed parse leaves 0 rather than the previous count.
			requiredCouponCount = 0;

			String date_time = starting.trim();
			String date_time2 = ending.trim();

			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
			Date d1 = null;
			Date d2 = null;

			d1 = dateFormat.parse(date_time);
			d2 = dateFormat.parse(date_time2);

			// in milliseconds
			long diff = d1.getTime() - d2.getTime();

			// Integer division by the milliseconds in a day drops any remainder.
			String stay_time = Long.toString(Math.abs(diff
					/ (24 * 60 * 60 * 1000))); // return positive value all time

			requiredCouponCount = Integer.parseInt(stay_time)
					* Integer.parseInt(total_rooms);

			Log.e("HERE1", "HERE1: " + requiredCouponCount);

			Log.e("HERE", "HERE: " + stay_time);
			selectedDaysText.setText("You selected Rooms for " + stay_time
					+ " Day(s)");
		} catch (Exception e) {
			Log.e("DIDN'T WORK", "exception " + e);

		}

	}

	/**
	 * Attaches cityAreaList to the area spinner, applies the ZONE_ID and ZONE_NAME arguments once,
	 * and maps a selection back to ZoneID. With no voucher selected the list collapses to a blank
	 * entry and the spinner is disabled.
	 */
	void setupCityAreaSpinner() {
		// Add new Text to spinner

		if (check_couponAllStatus == 1) {
			cityAreaList.clear();
			cityAreaList.add("");
			spin_cityArea.setEnabled(false);
		}

		ArrayAdapter<String> adapter_cityArea = new ArrayAdapter<String>(
				myContext, android.R.layout.simple_spinner_item, cityAreaList);
		adapter_cityArea
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spin_cityArea.setAdapter(adapter_cityArea);

		Bundle bundle = this.getArguments();
		if (bundle != null && bundle.containsKey("ZONE_ID")
				&& bundle.containsKey("ZONE_NAME") && isAreaLoaded == false) {

			String zoneName = bundle.getString("ZONE_NAME");
			// ZoneID takes the argument even if no area name matches.
			ZoneID = bundle.getString("ZONE_ID");

			Log.d("zone name", "city name==" + zoneName);
			Log.d("zone code", "zone code==" + ZoneID);

			Boolean isLoadedArea = false;

			for (int i = 0; i < cityAreaList.size(); i++) {
				if (cityAreaList.get(i).toString()
						.equalsIgnoreCase(zoneName)) {
					Log.d("city name1", "city name1==" + cityAreaList.get(i).toString());
					final int position = i;
					// Posted so the selection is applied after the spinner has laid out its new
					// adapter; the offset of one matches the other prefills in this class.
					spin_cityArea.post(new Runnable() {
						@Override
						public void run() {
							spin_cityArea.setSelection(position + 1);
						}
					});
					isLoadedArea = true;
					isAreaLoaded = true;
					break;
				} else {
					// Runs for each non-matching entry before a match, so the spinner sits on
					// position 1 until the posted selection replaces it; with no match at all it
					// stays there.
					spin_cityArea.setSelection(1);
				}
			}
		}

		spin_cityArea
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// get your selected key from the 'position' index
						if (position == -1) {
							ZoneID = "-1";
						} else if (position == 0) {
							ZoneID = "0";
						}

						else {
							// "All" occupies position 0, so position p maps to
							// arrayList_cityArea[p - 1].
							ZoneID = arrayList_cityArea.get(position - 1)
									.getValue().toString();

						}
						Log.d("zoneId", "zone id===" + ZoneID);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * Sets the voucher window for the couponList entry at position and rebuilds the year, month,
	 * day and week lists for the first month of that window. A blank entry, used when there are no
	 * vouchers, changes nothing.
	 */
	void loadCoupon(int position) {

		if (!couponList.get(position).equals("")) {
			// Current year month day coupon
			couponYear = arrayList_coupon.get(position).getCouponYear();
			couponMonth = arrayList_coupon.get(position).getCouponMonth();
			couponDay = arrayList_coupon.get(position).getCouponDay();

			// Valid-from and expiry pass through dateChanger and are then split on "-" as year,
			// month and day.
			String couponValidDate = arrayList_coupon.get(position)
					.getCouponValidFromDate().toString();
			String couponExpiryDate = arrayList_coupon.get(position)
					.getExpiryDate().toString();

			Log.e("currentDate = ", currentDate);
			Log.e("couponValidDate = =", couponValidDate);
			Log.e("couponExpiryDate = =", couponExpiryDate);

			String validDateFormated = genralHelper
					.dateChanger(couponValidDate);
			String expiryDateFormated = genralHelper
					.dateChanger(couponExpiryDate);

			// Plain string comparison, which orders dates correctly only because both sides are
			// zero-padded, year-first text like currentDate. A start date already in the past is
			// replaced by today.
			if ((currentDate.compareTo(validDateFormated)) >= 0) {
				// current date bigger
				validDateFormated = currentDate;
			}

			Log.e("currentDate = ", currentDate);
			Log.e("couponValidDate = =", validDateFormated);
			Log.e("couponExpiryDate = =", expiryDateFormated);

			splited_startDate = validDateFormated.split("-");
			splited_endDate = expiryDateFormated.split("-");

			int day;

			int a, b;

			yearList.clear();
			monthList.clear();
			dateList.clear();
			weekList.clear();

			// One entry per calendar year from the start year to the expiry year, inclusive.
			for (a = Integer.parseInt(splited_startDate[0]); a <= Integer
					.parseInt(splited_endDate[0]); a++) {
				yearList.add((a + ""));
			}
			// month
			for (b = Integer.parseInt(splited_startDate[1]); b <= 12; b++) {
				// Months from the start month to December, as names from getMonth(int); the year
				// listener narrows this later.
				monthList.add((getMonth(b) + ""));
			}

			dropDown_selectedYear = yearList.get(0);
			// Converts the first month name back to "01".."12" for getMaxDate.
			dropDown_selectedMonth = getMonthFrom_StringToInt(monthList.get(0));

			String maxDate = getMaxDate(
					Integer.parseInt(dropDown_selectedMonth),
					Integer.parseInt(dropDown_selectedYear));

			// Lising days with date
			// Upcoming first selected date of starting dates
			int thirdDay = Integer.parseInt(splited_startDate[2]);
			// Days from the start day to the end of that month.
			for (int i = thirdDay; i <= Integer.parseInt(maxDate); i++) {

				dateList.add(i + "");
				System.out.println("punnuid->" + splited_startDate[2]);
			}

			int start = 0;
			int week = 1;
			int end = 0;

			Boolean firstTime = true;

			// Weeks end on multiples of 7 and on the last day of the month
			for (day = Integer.parseInt(splited_startDate[2]); day <= Integer
					.parseInt(maxDate); day++) {
				if (firstTime) {
					firstTime = false;
					start = day;
				}

				end = Integer.parseInt(maxDate);

				// A week closes on each multiple of 7 and on the month's last day. Starting on the
				// 10th of a 30-day month gives Week 1 (10-14), Week 2 (15-21), Week 3 (22-28) and
				// Week 4 (29-30).
				if (day % 7 == 0 || day == Integer.parseInt(maxDate)) {
					end = day;
					weekList.add("Week " + week + " (" + start + "-" + end
							+ " " + getMonth(Integer.parseInt(dropDown_selectedMonth)) + " " + dropDown_selectedYear + ")");
					start = day + 1;
					week++;
				}
			}
		}
	}

	/**
	 * Attaches monthList to the month spinner, applies the PRF_MONTH argument once, and on each
	 * month choice rebuilds dateList and weekList before recreating the date and week spinners.
	 * The listener does nothing while no voucher is selected.
	 */
	void setupMonthSpinner(final String[] splited_startDate,
			final String[] splited_endDate) {

		if (check_couponAllStatus == 1) {
			monthList.clear();
			monthList.add("");
			spin_month.setEnabled(false);
		} else {
			Log.d("In Month", "In Month3333333");
			spin_month.setSelection((0));
		}

		Log.i("the value of the startdate and end date is like this",
				splited_startDate + " " + splited_endDate);

		ArrayAdapter<String> adapter_month = new ArrayAdapter<String>(
				myContext, android.R.layout.simple_spinner_item, monthList);
		adapter_month
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spin_month.setAdapter(adapter_month);
		spin_month.setHint("MONTH");

		Bundle bundle = this.getArguments();
		if (bundle != null) {

			if (bundle.containsKey("PRF_MONTH") && isNotifyEnabled == false) {

				Boolean isSelected = false;
				String monthNotify = bundle.getString("PRF_MONTH");
				// PRF_MONTH is a number; the helper turns it into a name so it can be matched
				// against monthList.
				String monthName = genralHelper.getMonth_intToString(Integer
						.parseInt(monthNotify));

				Log.i("the value of the month month list size", monthName
						+ " " + monthList.size());

				for (int k = 0; k < monthList.size(); k++) {
					if (monthList.get(k).toString()
							.equalsIgnoreCase(monthName)) {

						Log.i("the value of the month", monthName);
						Log.i("the value of the monthlist.get(k)",
								monthList.get(k).toString()
										.equalsIgnoreCase(monthName)
										+ " "
										+ genralHelper
												.getMonth_StringToInt(monthName));

						selectedMonth = ""
								+ genralHelper.getMonth_StringToInt(monthName);

						spin_month.setSelection(k + 1);

						isSelected = true;
						isNotifyEnabled = true;
						Log.d("In Month", "In Month11111");
						break;
					}
				}

				// With no match the first listed month is used.
				if (!isSelected) {
					spin_month.setSelection(0);
					selectedMonth = "" + genralHelper.getMonth_StringToInt(monthList
							.get(0));
					Log.i("the value of the month is like this9494040",
							"" + selectedMonth);
				}
			} else {
				spin_month.setSelection(0);
			}
		}

		spin_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				if (position == AdapterView.INVALID_POSITION) {
					selectedMonth = "0";
				}

				else {

					if (check_couponAllStatus != 1) {
						// The chosen name is stored as is, and as "01".."12" for the comparisons
						// below.
						dropDownSelectedMonth = monthList.get(position);
						dropDown_selectedMonth = getMonthFrom_StringToInt(monthList
								.get(position));
						selectedMonth = getMonthFrom_StringToInt(monthList
								.get(position));

						Log.e("the value of the dropdown selectemonth selected month",
								dropDown_selectedMonth + " " + selectedMonth);

						// dropDown_selectedMonth is already numeric here, and the converter
						// returns non-name text unchanged.
						String maxDate = getMaxDate(
								Integer.parseInt(getMonthFrom_StringToInt(dropDown_selectedMonth)),
								Integer.parseInt(dropDown_selectedYear));

						// Both lists are emptied so the new month does not append to the old one.
						weekList.clear();
						dateList.clear();

						// Lising days with date
						// Upcoming first selected date of starting dates

						if (dropDown_selectedYear
								.equalsIgnoreCase(splited_startDate[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splited_startDate[1])) {

							// Start month of the window: days run from the start day to month end.
							for (int i = Integer
									.parseInt(splited_startDate[2]); i <= Integer
									.parseInt(maxDate); i++) {
								System.out.println("its call-------->");
								dateList.add(i + "");
								Log.i("the value of the i is like thismmmmmmmm111",
										i + "");
							}

						} else if (dropDown_selectedYear
								.equalsIgnoreCase(splited_endDate[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splited_endDate[1])) {
							// Expiry month: days run from 1 to the expiry day.
							for (int i = 1; i <= Integer
									.parseInt(splited_endDate[2]); i++) {
								dateList.add(i + "");
								Log.i("the value of the i is like thismmmmmmmm22222",
										i + "");
							}

						} else {

							Log.e("the value of the dropdown seleted month and seletctd year ",
									Integer.parseInt(dropDown_selectedMonth)
											+ " "
											+ Integer
													.parseInt(dropDown_selectedYear));

							// Any month in between: every day of the month.
							int day = dateReturn(Integer
									.parseInt(dropDown_selectedMonth), Integer
									.parseInt(dropDown_selectedYear));

							Log.i("the value of the day 444444444", day + "");

							for (int i = 1; i <= day; i++) {
								dateList.add(i + "");
								Log.i("the value of the i is like this mmmmmmmm333",
										i + " " + dropDown_selectedMonth + " "
												+ maxDate + " "
												+ dropDown_selectedYear + "");

							}
						}

						// Weeks follow the same rule as the day ranges above, closing on each
						// multiple of 7 and on the last allowed day. An expiry month ending on the
						// 10th gives Week 1 (1-7) and Week 2 (8-10).
						Boolean firstTime = true;

						if (dropDown_selectedYear
								.equalsIgnoreCase(splited_startDate[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splited_startDate[1])) {

							int lastDate = Integer
									.parseInt(splited_startDate[2]);

							int start = 0;
							int week = 1;
							int end = 0;

							for (int i = lastDate; i <= Integer
									.parseInt(maxDate); i++) {
								if (firstTime) {
									firstTime = false;
									start = i;
								}

								end = Integer.parseInt(maxDate);

								if (i % 7 == 0
										|| i == Integer
												.parseInt(maxDate)) {
									end = i;
									weekList.add("Week " + week + " (" + start
											+ "-" + end + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " " + dropDown_selectedYear + ")");
									start = i + 1;
									week++;
								}
							}
						} else if (dropDown_selectedYear
								.equalsIgnoreCase(splited_endDate[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splited_endDate[1])) {

							int lastDate = 1;

							int start = 0;
							int week = 1;
							int end = 0;

							for (int i = lastDate; i <= Integer
									.parseInt(splited_endDate[2]); i++) {
								if (firstTime) {
									firstTime = false;
									start = i;
								}

								String static_lastDate = splited_endDate[2];

								end = Integer.parseInt(static_lastDate);

								if (i % 7 == 0
										|| i == Integer
												.parseInt(splited_endDate[2])) {
									end = i;
									weekList.add("Week " + week + " (" + start
											+ "-" + end + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " " + dropDown_selectedYear + ")");
									start = i + 1;
									week++;
								}
							}
						} else {
							int start = 0;
							int week = 1;
							int end = 0;

							for (int i = 1; i <= Integer.parseInt(maxDate); i++) {
								if (firstTime) {
									firstTime = false;
									start = i;
								}

								end = Integer.parseInt(maxDate);

								if (i % 7 == 0
										|| i == Integer
												.parseInt(maxDate)) {
									end = i;
									weekList.add("Week " + week + " (" + start
											+ "-" + end + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " " + dropDown_selectedYear + ")");
									start = i + 1;
									week++;
								}
							}
						}

						// New adapters let the spinners pick up the rebuilt lists.
						setupDateSpinner();

						setupWeekSpinner();
						Log.d("In year date1", "In year date1");

					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

    /**
     * Attaches couponList to the voucher spinner, reads argument data for the book-now path and
     * for editing, and installs the listener that drives most of the form. With mBoolean true the
     * arguments supply hotel and city ids plus check-in and check-out dates; COUPON_CODE arguments
     * prefill the date fields, room count and the ids of the wish being edited.
     */
    void setupCouponSpinner() {
        // A blank entry keeps the adapter non-empty; loadCoupon skips blank entries.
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
            try {
                mBoolean = bundleData.getBoolean("mBoolean");
                if (mBoolean) {
                    hotel_id = bundleData.getString("hotel_id");
                    city_id = bundleData.getString("city_id");
                    roomno = bundleData.getString("roomno");
                    new_city = bundleData.getString("new_city");

                    if (bundleData.containsKey("icschekin")) {

                        selectedHotelName = bundleData.getString("icschekin");
                        // Strips a midnight time suffix, leaving "yyyy-MM-dd" for the parse below.
                        selectedHotelName = selectedHotelName.replace("T00:00:00", "");

                        edtCouponName.setText(selectedHotelName);


                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                        try {
                            Date date = inputFormat.parse(selectedHotelName);

                            // Kept in the "dd MMM yyyy" layout the rest of the form uses.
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

                    edtCouponName.setText(selectedHotelName);


                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                    try {
                        Date date = inputFormat.parse(selectedHotelName);
                        String outputDateStr = outputFormat.format(date);
                        // The field shows the reformatted date; if parsing fails it keeps the
                        // stripped text.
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
                        edtVoucherCode.setText(chfselectedHotelNew);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Only before setupRoomCountControls has applied ROOM_COUNT; Total then
                    // recomputes from the prefilled fields.
                    if (bundleData.containsKey("ROOM_COUNT") && !isCityFetched) {
                        roomCount = bundleData.getString("ROOM_COUNT");
                        Total(edtCouponName.getText().toString().trim(), edtVoucherCode.getText().toString().trim(), roomCount);
                    }


                }


                if (bundleData.containsKey("PRF_DEST_ID")) {
                    // PRF_DEST_ID and WISHLIST_ID must be numeric strings; anything else throws
                    // NumberFormatException here, outside the earlier try.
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
                // areaCode and cityCode both take the displayed label; cityCode is rebuilt below,
                // while areaCode keeps the label for MyWishlist.
                areaCode = spin_coupon.getSelectedItem().toString();
                cityCode = spin_coupon.getSelectedItem().toString();

                // The selected entry reads "<code>-<details>"
                String[] codeParts = cityCode.split("-");
                couponCodes = cityCode.split("-");
                String chepi = null;
                try{
                     // A label without a "-", or with fewer than five space-separated tokens after
                     // it, ends in the catch and leaves couponMonth2 at its previous value.
                     chepi=codeParts[1];

                    String[] monthYear=chepi.split(" ");
                    couponMonth2=monthYear[4];
                    Log.e("the value of the month is like this93939",couponMonth2);

                }catch(ArrayIndexOutOfBoundsException e){
                }

                // Reset before getOptTerm so that this details request does not open the terms
                // popup.
                contentMode=1;

                getOptTerm(codeParts[0]);

                String cityType = null;
                try {
                    // For a position outside couponListnew, such as -1, the catch leaves cityType
                    // null, so CouponCode is null until the -1 branch below sets "-All-".
                    cityType = couponListnew.get(position);

                } catch (Exception e) {
                    e.getMessage();
                }

                Log.i("the value of cupon code", codeParts[0] + " " + cityCode);
                // cityCode becomes "<code>-<details>", with "null" as the details when the label
                // had no "-".
                cityCode = codeParts[0] + "-" + chepi;
                CouponCode = cityType;
                Log.i("the value of cupon code", " " + cityCode);

                if (!cityCode.equals("VOUCHER CODE")) {
                    returnCountOfWishList(CouponCode);
                    // The real-voucher branch below enables these again, so they stay disabled
                    // only when that branch does not run.
                    edtCouponName.setEnabled(false);
                    edtVoucherCode.setEnabled(false);
                }

                // Position -1 means nothing is selected, and the form returns to its no-voucher
                // state. check_couponAllStatus is set first because every setup call below reads
                // it to blank and disable its control.
                if (position == -1) {
                    check_couponAllStatus = 1;
                    CouponCode = "-All-";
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
                    // splited_startDate and splited_endDate may still be null here; the year and
                    // month listeners only read them while check_couponAllStatus is not 1.
                    setupYearSpinner(splited_startDate, splited_endDate);
                    Log.d("In selected counpon if", "In selected counpon if");
                    setupMonthSpinner(splited_startDate, splited_endDate);
                    setupDateSpinner();
                    setupWeekSpinner();
                    setupRoomCountControls();
                }

                // A real voucher: enable the form, reload hotel-mapped cities, derive the voucher
                // window with loadCoupon and default the selection to its first year, month and
                // day.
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

                        if (genralHelper.loadPreferences("UserId").equals(null)||genralHelper.loadPreferences("UserId").equals("")) {

                            Toast.makeText(myContext,"Please login first then try",Toast.LENGTH_SHORT).show();
                        }else{
                            // Set before getAllCity so the response fills the destination spinner
                            // rather than the suggestions.
                            IsHotelMappedCity = true;
                            getAllCity();

                        }


                        setupRoomCountControls();
                        setupFamilyStayListener();
                        setupPreferredDateGroup();
                        // loadCoupon fills yearList, monthList and dateList, which the defaults
                        // below read at index 0.
                        loadCoupon(position);
                        // Index 0 of each fresh list is the earliest allowed year, month and day
                        // of the voucher window, so the defaults lie inside it.
                        if (rl_date.getVisibility() == View.VISIBLE) {

                            selectedYear = yearList.get(0);
                            selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
                            selectedDate2 = dateList.get(0);
                            selectedWeek = "0";
                        } else if (rl_week.getVisibility() == View.VISIBLE) {
                            selectedYear = yearList.get(0);
                            selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
                            selectedDate2 = "0";
                            selectedWeek = "1";

                        }else if(rl_date.getVisibility()==View.GONE && rl_week.getVisibility() == View.GONE){
                            selectedYear = yearList.get(0);
                            selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
                            selectedDate2 = "0";
                            selectedWeek = "0";

                        }
                        setupYearSpinner(splited_startDate, splited_endDate);
                        // With arguments present the month, date and week spinners are not rebuilt
                        // here; the year listener calls setupMonthSpinner when a year is chosen.
                        if (getArguments() == null) {
                            Log.d("in get", "in get");

                            setupMonthSpinner(splited_startDate, splited_endDate);
                            setupDateSpinner();
                            setupWeekSpinner();
                        }
                    }
                } else {
                    // A blank entry or no selection clears the floating label.
                    spin_coupon.setFloatingLabelText("");
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

	/**
	 * Returns the number of days in a 1-based month: (2, leap year) gives 29. A parse failure
	 * returns 0. The text is built without zero padding, which "MM-yyyy" still parses.
	 */
	public int dateReturn(int month, int year) { 
		String currentDate=" "+month+"-"+year;
		System.out.println(currentDate);
		SimpleDateFormat df1 = new SimpleDateFormat("MM-yyyy");
		

		Date date = null;
		int day=0;
		try {
			date = df1.parse(currentDate);
			System.out.println(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			
			day = calendar.getActualMaximum(Calendar.DATE);
			System.out.println(calendar.getActualMaximum(Calendar.DATE));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return day;
	}

	/**
	 * Attaches yearList, applies the PRF_YEAR argument once, and on each year choice rebuilds the
	 * month, day and week lists for that year before calling setupMonthSpinner. The arrays passed
	 * in are the voucher window from loadCoupon.
	 */
	void setupYearSpinner(String[] splitedstartList, String[] splitedendList) {

		if (check_couponAllStatus == 1) {
			yearList.clear();
			yearList.add("");
			spin_year.setEnabled(false);
		} else {
			spin_year.setSelection(0);
		}
		Log.d("in year 3", "in year 3" + yearList);

		ArrayAdapter<String> adapter_Year = new ArrayAdapter<String>(myContext,
				android.R.layout.simple_spinner_item, yearList);
		adapter_Year
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spin_year.setAdapter(adapter_Year);
		spin_year.setHint("YEAR");

		Bundle args = this.getArguments();
		// isDialogShown is set on the first match, so later rebuilds keep the user's year.
		if (args != null && args.containsKey("PRF_YEAR")
				&& !isDialogShown) {
			String year = args.getString("PRF_YEAR");
			Boolean isfound = false;
			for (int i = 0; i < yearList.size(); i++) {

				if (yearList.get(i).toString().equalsIgnoreCase(year)) {

					selectedYear = yearList.get(i).toString();
					spin_year.setSelection(i + 1);
					isfound = true;
					isDialogShown = true;
					Log.d("In year","In year");
					break;
				}
			}

			if (isfound == false) {
				spin_year.setSelection(0);
				selectedYear = yearList.get(0).toString();
			}
			
		} 

		spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				if (position != -1) {
					// Lists are only rebuilt while a voucher is selected; otherwise they stay as
					// blank placeholders.
					if (check_couponAllStatus != 1) {
						dropDown_selectedYear = yearList.get(position);
						weekList.clear();

				 Log.e("the value of the splited stardate and Splitedendate 9494949 ",splitedstartList[0]+" "+ splitedendList[1]); 			
			// In the start year, months begin at the voucher's start month; if the voucher also
			// expires that year they end at the month named by couponMonth2, otherwise at
			// December.
			if (yearList.get(position).equalsIgnoreCase(splitedstartList[0])) {
								
				// couponMonth2 is read as an abbreviation by getMonth(String), which maps unknown
				// text to 12.
				int m=splitedstartList[0].equals(splitedendList[0]) ? getMonth(couponMonth2) : 12;
				Log.e("the value of the value month ",couponMonth2);
				monthList.clear();
				for (int i = Integer.parseInt(splitedstartList[1]); i<=m; i++) {
					monthList.add(getMonth(i) + "");
					
					Log.e("the value of the value month ",String.valueOf(monthList)+ "");
					}				
	int count=spin_year.getCount();
	int month=Calendar.getInstance().get(Calendar.MONTH);
				Log.e("the value of position,count x ",count+" "+position+ " "+month);
					} else {
							 // Any later year lists January up to the expiry month.
							 monthList.clear();
							for (int i = 1; i <=Integer.parseInt(splitedendList[1]);i++) {
								monthList.add(getMonth(i)+ "");
								Log.e("the value of the value month ",String.valueOf(monthList)+ "");
						 }
					}

						// Day and week lists are built for the first listed month.
						dropDown_selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
						String maxDay = getMaxDate(Integer.parseInt(dropDown_selectedMonth),Integer.parseInt(dropDown_selectedYear));

						if (dropDown_selectedYear.equalsIgnoreCase(splitedstartList[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splitedstartList[1])){
							for (int i = Integer.parseInt(splitedstartList[2]); i <=Integer.parseInt(maxDay); i++) {       
								dateList.add(i + "");
							}
						} else if (dropDown_selectedYear
								.equalsIgnoreCase(splitedendList[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splitedendList[1])) {
							for (int i = 1; i <= Integer
									.parseInt(splitedendList[2]); i++) {
								dateList.add(i + "");
							}
						} else {
							for (int i = 1; i <= Integer.parseInt(maxDay); i++) {
								dateList.add(i + "");
							}
						}

						// counter numbers the weeks, and start marks the first day of the current
						// week.
						int counter = 1, start = 0;
						Boolean continueLoop = true;
						if (dropDown_selectedYear.equalsIgnoreCase(splitedstartList[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splitedstartList[1])) {
						
								for (int i = Integer.parseInt(splitedstartList[2]); i <=Integer.parseInt(maxDay); i++) {										
								if (continueLoop) {
									continueLoop = false;
									start = i;
								}
								if (i%7 == 0 ||i == Integer.parseInt(maxDay)) {
									weekList.add("Week " + counter + " ("
											+ start + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
									start = i + 1;
									counter++;
								}
							}
						} else if (dropDown_selectedYear
								.equalsIgnoreCase(splitedendList[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splitedendList[1])) {
							counter = 1;
							start = 0;
							for (int i = 1; i <= Integer
									.parseInt(splitedendList[2]); i++) {
								if (continueLoop) {
									continueLoop = false;
									start = i;
								}
								// In months that start on day 1 the first week is labelled 1-7,
								// and later weeks close on each multiple of 7 and on the last
								// allowed day, so a 31-day month gives 1-7, 8-14, 15-21, 22-28 and
								// 29-31.
								if (i == 7) {
									weekList.add("Week " + counter + " ("
											+ 1 + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
									start = i + 1;
									counter++;
								} else if ((i) % 7 == 0) {
									weekList.add("Week " + counter + " ("
											+ start + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
									start = i + 1;
									counter++;
								} else if (i == Integer.parseInt(splitedendList[2])) {
									weekList.add("Week " + counter + " ("
											+ start + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
								}
							}
						} else {
							counter = 1;
							start = 0;
							for (int i = 1; i <= Integer.parseInt(maxDay); i++) {
								if (continueLoop) {
									continueLoop = false;
									start = i;
								}
								if (i == 7) {
									weekList.add("Week " + counter + " ("
											+ 1 + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
									start = i + 1;
									counter++;
								} else if ((i) % 7 == 0) {
									weekList.add("Week " + counter + " ("
											+ start + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
									start = i + 1;
									counter++;
								} else if (i == Integer.parseInt(maxDay)) {
									weekList.add("Week " + counter + " ("
											+ start + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
								}
							}
						}

									
						// Date mode defaults to the first
						// date with week "0". Week mode defaults to week "1" with date "0". Month
						// mode leaves both at "0".
						if (rl_date.getVisibility() == View.VISIBLE) {	
							selectedYear = yearList.get(position);
							selectedMonth = getMonthFrom_StringToInt(monthList
									.get(0));
							selectedDate2 = dateList.get(0);
							selectedWeek = "0";
						} else if (rl_week.getVisibility() == View.VISIBLE) {
							selectedYear = yearList.get(position);
							selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
							selectedDate2 = "0";
							selectedWeek = "1";
						} else {
							if (rl_date.getVisibility() == View.GONE
									&& rl_week.getVisibility() == View.GONE) {
								selectedYear = yearList.get(position);
								selectedMonth = getMonthFrom_StringToInt(monthList.get(0));

								selectedDate2 = "0";
								selectedWeek = "0";

							}
						}
						Log.d("In selected if year","In selected if year");
						// setupMonthSpinner recreates the month adapter from the rebuilt
						// monthList.
						setupMonthSpinner(splitedstartList, splitedendList);
						}	
				} else {
					// With no year chosen, "0" is kept as selectedYear.
					selectedYear = "0";
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {		
			}
		});			
    }
	
	/**
	 * Attaches dateList to the date spinner, applies PRF_DAY once, and copies each chosen day into
	 * selectedDate2 and dropDown_selectedDay. Errors while setting up the adapter or prefill are
	 * swallowed, but the listener is still installed.
	 */
	void setupDateSpinner() {

		try {

			if (check_couponAllStatus == 1) {
				dateList.clear();
				dateList.add("");
				spin_date.setEnabled(false);
			} else {
				spin_date.setSelection(0);
			}
			Log.e("Datelist", "Datelist" + dateList);
			ArrayAdapter<String> adapter_Date = new ArrayAdapter<String>(myContext,
					android.R.layout.simple_spinner_item, dateList);
			adapter_Date
					.setDropDownViewResource(android.R.layout.simple_spinner_item);
			spin_date.setAdapter(adapter_Date);
			spin_date.setHint("DATE");

			Log.d("In date section","In date section");
			Bundle args = this.getArguments();	
			Boolean isfound=false;
			// datePrefilled makes this a one-time match, so later calls keep the user's choice.
			if (args != null && args.containsKey("PRF_DAY")
					&& !datePrefilled) {
				String PRF_DAY = args.getString("PRF_DAY");				
			 	for (int i = 0; i < dateList.size(); i++) {
					if (dateList.get(i).toString().equalsIgnoreCase(PRF_DAY)) {
						Log.d("In date section1","In date section1");		
						final int pos=i;
						spin_date.post(new Runnable() {
						    @Override
						    public void run() {
						    	spin_date.setSelection(pos+1);	
						    }
						});
						selectedDate2 = dateList.get(i).toString();
						datePrefilled = true;
						isfound=true;
						break;
					}
				}
	 			// With no matching day the first listed day is used.
	 			if (isfound == false) {	 			
					spin_date.setSelection(0);
					selectedDate2 = dateList.get(0).toString();
				}
			}						
		} catch (Exception e) {
			e.getMessage();
		}
		spin_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				if (position != -1) {
					selectedDate2 = dateList.get(position);
					dropDown_selectedDay = dateList.get(position);
				} else {
					selectedDate2 = "0";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	/**
	 * Attaches cityNameList to the destination spinner and handles its choices: the trailing extra
	 * entry switches to the free-text destination and reloads non-mapped cities, while a real city
	 * shows the sections for the checked wish type and loads its areas. CITY_NAME and CITY_ID
	 * arguments preselect a city once.
	 */
	void setupDestinationSpinner() {

		if (check_couponAllStatus == 1) {
			cityNameList.clear();
			cityNameList.add("");
			spin_destination.setEnabled(false);
		}

		ArrayAdapter<String> adapter_Destination = new ArrayAdapter<String>(
				myContext, android.R.layout.simple_spinner_item, cityNameList);
		adapter_Destination
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spin_destination.setAdapter(adapter_Destination);

		spin_destination
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						Log.d("position1===","position1==="+position);

						// the entry after the last city opens the preferred destination section
						if (arrayList_cityName.size() == position) {
							// Switching to the free-text destination hides the area, family-stay,
							// wish type, date and room sections and the submit button; the city
							// then has to come from the suggestion list and be saved with
							// btn_saveCity.
							CityID = "0";
							rl_prefDest.setVisibility(View.VISIBLE);
							btnLogin.setVisibility(View.GONE);
							rl_cityArea.setVisibility(View.GONE);
							rl_familyStay.setVisibility(View.GONE);
							rl_wishType.setVisibility(View.GONE);
							rl_year.setVisibility(View.GONE);
							rl_month.setVisibility(View.GONE);
							rl_date.setVisibility(View.GONE);
							rl_week.setVisibility(View.GONE);
							rl_room.setVisibility(View.GONE);
							// false makes the reload fill the suggestion list instead of this
							// spinner.
							IsHotelMappedCity = false;
							getAllCity();
						} else if (position != -1) {
							CityID = arrayList_cityName.get(position).getCityId()
									.toString();						
							rl_wishType.setVisibility(View.VISIBLE);					
							rl_room.setVisibility(View.VISIBLE);
							// Each wish type shows its own set of sections; the special-day type
							// hides year, month, date and week and loads special days instead.
							if (dateRadio.isChecked()) {
								rl_date.setVisibility(View.VISIBLE);
								rl_week.setVisibility(View.GONE);
								rl_month.setVisibility(View.VISIBLE);
								rl_year.setVisibility(View.VISIBLE);
								rl_specialDay.setVisibility(View.GONE);
							} else if (weekRadio.isChecked()) {
								rl_date.setVisibility(View.GONE);
								rl_week.setVisibility(View.VISIBLE);
								rl_month.setVisibility(View.VISIBLE);
								rl_year.setVisibility(View.VISIBLE);
								rl_specialDay.setVisibility(View.GONE);
							} else if (monthRadio.isChecked()) {
								rl_date.setVisibility(View.GONE);
								rl_week.setVisibility(View.GONE);
								rl_month.setVisibility(View.VISIBLE);
								rl_year.setVisibility(View.VISIBLE);
								rl_specialDay.setVisibility(View.GONE);
							} else if (radioWeek.isChecked()) {
								rl_year.setVisibility(View.GONE);
								rl_date.setVisibility(View.GONE);
								rl_week.setVisibility(View.GONE);
								rl_month.setVisibility(View.GONE);
								getSpecialDay();
							}
							rl_prefDest.setVisibility(View.GONE);
							btnLogin.setVisibility(View.VISIBLE);
							// A new city reloads its areas, which resets ZoneID to "0" when the
							// city has any.
							getAreaByCity(CityID);

						} else {
							// Position -1 clears the destination, so submit asks for one.
							CityID = "0";
						}
					}

					public void onNothingSelected(AdapterView<?> adapterView) {
						return;
					}

				});

		Bundle args = this.getArguments();
		if (args != null && args.containsKey("CITY_NAME")
				&& args.containsKey("CITY_ID")
				&& !cityPrefilled) {
					String argCnt = args.getString("CITY_NAME");
					// CityID takes the argument id even if the name is not found in the list.
					CityID = args.getString("CITY_ID");
					Boolean isfound=false;
					Log.d("city name","city name=="+argCnt);
					Log.d("city code","city code=="+CityID);
					for (int i = 0; i < cityNameList.size(); i++) { 
						if (cityNameList.get(i).toString().equalsIgnoreCase(argCnt)) {
							Log.d("city name1","city name1=="+cityNameList.get(i).toString());
							final int position=i;
							spin_destination.post(new Runnable() {
							    @Override
							    public void run() {
							    	Log.d("position===","position==="+position);
							        spin_destination.setSelection(position + 1);
							    }
							});
							isfound=true;
							cityPrefilled = true;
							break;
						}
				}
				// Only after a matching city; otherwise the family-stay listener is installed by
				// the voucher listener.
				if (isfound) {
					setupFamilyStayListener();
					
				}		


			}


	}

	/**
	 * Wires the family-stay toggle. Unchecked means a single stay with one room and the room
	 * section hidden; checked means a family stay starting at two rooms. Either way any earlier
	 * family voucher choice is dropped. With no voucher selected the toggle is disabled and
	 * cleared first.
	 */
	void setupFamilyStayListener() {

		if (check_couponAllStatus == 1) {
			chkFamilyStay.setEnabled(false);
			chkFamilyStay.setChecked(false);
		}

		chkFamilyStay
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (!isChecked) {
							rl_room.setVisibility(View.GONE);
							familyStay = "N";
							roomCount = "1";
							SelectedCouponList = "";
							check_familyStay.setVisibility(View.GONE);

						} else {
							rl_room.setVisibility(View.VISIBLE);
							familyStay = "Y";
							roomCount = "2";
							SelectedCouponList = "";
							check_familyStay.setVisibility(View.VISIBLE);
							// Reapplies the enabled state of the room buttons for the current
							// voucher state.
							setupRoomCountControls();

						}

					}

				});
	}

    /**
     * Enables or disables the room buttons by voucher state, applies ROOM_COUNT once, and installs
     * the button listeners. With no voucher the count is forced to one.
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
        if (bundle != null && bundle.containsKey("ROOM_COUNT") && !isCityFetched) {
            roomCount = bundle.getString("ROOM_COUNT");
            txtRoom.setText(roomCount);
            isCityFetched = true;
        }

        imgPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound of 4 rooms. Total reruns from the field texts so requiredCouponCount
                // follows; with 3 nights, going from 2 to 3 rooms raises it from 6 to 9.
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

                // Lower bound of 1 room.
                if (Integer.parseInt(roomCount) > 1) {
                    roomCount = String.valueOf(Integer.parseInt(roomCount) - 1);
                    Total(edtCouponName.getText().toString().trim(), edtVoucherCode.getText().toString().trim(), roomCount);
                    txtRoom.setText(roomCount);
                }
            }
        });
    }

    /**
     * Attaches weekList to the week spinner and stores the choice as a 1-based week number.
     * PRF_WEEK is matched by number, not by label, so "2" selects the second entry; without a
     * match the week defaults to "1".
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
                // Position 0 is week "1"; -1 gives "0".
                selectedWeek = (position != -1) ? (position + 1) + "" : "0";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("PRF_WEEK") && !isValid) {
            Boolean flag = false;

            String Week1 = bundle.getString("PRF_WEEK");
            Log.d("Week1", "week1=" + Week1);
            for (int i = 0; i < weekList.size(); i++) {
                final int index = i;
                String weekName = weekList.get(i).toString();

                Log.d("week name", "week name=" + weekName);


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

            if (!flag) {

                spin_week.setSelection(0);

                selectedWeek = "1";
            }
        }
    }

    /**
     * Full month name for 1..12 from DateFormatSymbols in the device's default locale, so 3 gives
     * "March" in English. getMonthFrom_StringToInt converts only English names back, and 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    /**
     * Checks the date radio, applies WISHLIST_TYPE once, and installs the wish type listener.
     * check() runs before the listener is attached, so on the first call it does not update any
     * sections; later calls fire the listener left by the previous call.
     */
    void setupPreferredDateGroup() {
        if(check_couponAllStatus == 1){
            dateRadio.setEnabled(false);
            weekRadio.setEnabled(false);
            monthRadio.setEnabled(false);
            radioWeek.setEnabled(false);
            rgPreferedDate.check(R.id.date);
            Log.d("rgdate","rgdate");

        }
    else{
            rgPreferedDate.check(R.id.date);
        }
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("WISHLIST_TYPE") && !isCouponLoaded) {

            // Only the names "Month", "Week", "Date" and "Special Day(s)" change the radio; any
            // other name returned by the helper leaves the date radio checked.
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

        rgPreferedDate
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        Log.e("group id", "group id=" + checkedId);
                        switch (checkedId) {
                            case R.id.date:

                                // These codes are what jsonFormat sends as SelectedWishType.
                                SelectedWishType = 3;
                                rl_date.setVisibility(View.VISIBLE);
                                rl_week.setVisibility(View.GONE);
                                rl_month.setVisibility(View.VISIBLE);
                                check_familyStay.setVisibility(View.VISIBLE);
                                rl_year.setVisibility(View.VISIBLE);
                                rl_specialDay.setVisibility(View.GONE);
                                spin_month.setSelection(0);
                                spin_date.setSelection(0);
                                // The year spinner is rebuilt only with a voucher, since it needs
                                // splited_startDate and splited_endDate.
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
                                // Special days need a voucher; without one the radio stays checked
                                // but SelectedWishType and the sections are left unchanged.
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

    /**
     * Creates empty backing lists and sets the section layout by mode. With arguments (editing)
     * the title and submit text change and the date sections start hidden; without arguments the
     * date-mode sections are shown.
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
     * Builds the agree or decline body for methoPopUrl. couponCodes is only set by the voucher
     * listener, so this must run after a voucher has been selected.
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

    /**
     * Finishes the host activity rather than popping this fragment, with a slide animation.
     */
    public void onBackPressed() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.right_in,
                R.anim.right_out);
    }

    /**
     * Inflates the form and wires it up. Order matters: views are bound before initLists and the
     * default dates use them, and myContext, genralHelper and pDialog must exist before
     * getCouponList starts the load chain.
     */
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
        // statusView and guaranteeLabel are the same view.
        guaranteeLabel = (TextView) rootView.findViewById(R.id.status);
        guaranteeNote = (TextView) rootView.findViewById(R.id.t1);
        newTextView2 = (TextView) rootView.findViewById(R.id.newtext2);
        guaranteeContainer = (LinearLayout) rootView.findViewById(R.id.linear_status);
        ll_inner = (LinearLayout) rootView.findViewById(R.id.ll_inner);
        ll_destination_based_inner = (LinearLayout) rootView.findViewById(R.id.ll_destination_based_inner);
        checkbox = (CheckBox) rootView.findViewById(R.id.opt);
        txtHeaderTitle = (TextView) rootView.findViewById(R.id.header_title);
        txtMaxVoucher = (TextView) rootView.findViewById(R.id.max_voucher);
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
        // Check-in defaults to today in "dd MMM yyyy", the layout Total and jsonFormat use.
        checkInDate = new SimpleDateFormat("dd MMM yyyy").format(d).toString();
        edtCouponName.setText(checkInDate);


        Date date1 = new Date();
        Calendar calendar1 = Calendar.getInstance();
        dayOfMonth = calendar1.get(Calendar.DAY_OF_MONTH);
        monthOfYear = calendar1.get(Calendar.MONTH);
        currentYear = calendar1.get(Calendar.YEAR);
        calendar1.setTime(date1);

        // Check-out defaults to tomorrow, giving one night.
        calendar1.add(Calendar.DATE, Integer.parseInt("1"));
        Date d1 = calendar1.getTime();
        checkOutDate = new SimpleDateFormat("dd MMM yyyy").format(d1).toString();
        edtVoucherCode.setText(checkOutDate);



        // Either state of the opt-in sets contentMode to 2 and reloads the voucher details, whose
        // response then opens the terms popup. Before a voucher is chosen couponCodes is null and
        // the catch swallows the error.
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
        // The special-day radio.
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

        // Requires the host to be MainActivity; child 1 of its toolbar is hidden for users without
        // a stored id.
        RelativeLayout childAt = (RelativeLayout) ((MainActivity) getActivity()).mToolbar.getChildAt(1);

        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        // Zero-padded so that string comparison with the voucher dates in loadCoupon orders
        // correctly; month index 2 gives "03".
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

        // Runs before myContext and pDialog exist, which works because it only touches views and
        // lists.
        initLists();

        check_familyStay.setVisibility(View.VISIBLE);

        myContext = this.getActivity();
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);
        intent = getActivity().getIntent();

        // Without a stored user id nothing is loaded and the spinners stay empty.
        if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {

            Toast.makeText(getActivity().getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
            childAt.setVisibility(View.GONE);
        } else {
            childAt.setVisibility(View.VISIBLE);
            getCouponList();
        }

        // Picker defaults are reset to today after the earlier blocks.
        Calendar c1 = Calendar.getInstance();
        currentYear = c1.get(Calendar.YEAR);
        monthOfYear = c1.get(Calendar.MONTH);
        dayOfMonth = c1.get(Calendar.DAY_OF_MONTH);


        // Tapping the check-in field opens pickDate; tapping the check-out field opens pickDate1.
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

        // Both the status view and the note open the guaranteed-stay table.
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

        // Submit checks, in order, the wish limit for the voucher, a destination, an area when
        // that section is visible, and the terms tick. Only then is inventory looked up, for one
        // hotel when mBoolean is set or for the whole city otherwise, and that response posts the
        // wish.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fromDate = edtCouponName.getText().toString().trim();
                toDate = edtVoucherCode.getText().toString().trim();

                // Text of the selected destination, forwarded later by the book-now dialog.
                mCityName = spin_destination.getSelectedItem().toString().trim();

                Log.i("the value of the count11111111", "" + selectedIndex);

                if (selectedIndex >= 20 && modifyCheck == 0) {
                    Toast.makeText(myContext, "Wishes for one Voucher are limited to Five Only, Please either Buy More Voucher or select another voucher. ", Toast.LENGTH_SHORT).show();

                } else {
                    if(CityID.equals("0")){
                        Toast.makeText(getActivity().getApplicationContext(), "Please select Destination", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // ZoneID "-1" means the area spinner has no position.
                        if(rl_cityArea.getVisibility()==View.VISIBLE&&ZoneID.equals("-1")){
                            Toast.makeText(getActivity().getApplicationContext(), "Please select area", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            if (check_familyStay.isChecked()) {
                                Toast.makeText(myContext, "Please wait...", Toast.LENGTH_SHORT).show();
                                    if (mBoolean) {
                                        loadInventoryOfHotel(hotel_id, fromDate);
                                    } else {
                                        loadInventoryOfHotelCitywise(CityID, fromDate, toDate, roomCount);
                                    }

                            } else
                                Toast.makeText(getActivity().getApplicationContext(), "Please accept terms of family booking!", Toast.LENGTH_SHORT).show();
                        }
                    }


                    // Reset after every attempt that got past the limit check.
                    modifyCheck = 0;
                }


            }
        });


        // Saving a free-text destination needs a voucher and non-empty text.
        btn_saveCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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

        // The left footer opens the voucher purchase screen.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myContext, Buy_Gift_a_Stay_Coupons.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        // The centre and right footers set GeneralHelper.data and finish the activity through
        // onBackPressed.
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


    /**
     * Home finishes the activity; onBackPressed already applies the same transition.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches how many wishes the voucher already has into selectedIndex. Each array element
     * overwrites the value, so the last one wins; a parse failure keeps the previous count, and a
     * network error is ignored, so the count for an earlier voucher can remain.
     */
    public void returnCountOfWishList(final String couponName) {
        String rat = null;
        try {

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


                    // The body must be a JSON array of objects carrying WishListCount.
                    JSONArray jsonArray = new JSONArray(response);



                    jsonObj.put("WishListCount", jsonArray);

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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");
    }

    /**
     * One wish from the history or destination-based lists, with every field kept as the server's
     * string.
     */
    class DataHolder_Modified {
        public String getCity_Id() {
            return cityId;
        }

        public String getCity_Name() {
            return cityName;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public String getFamilyStay() {
            return familyStay;
        }

        public String getModified_Date() {
            return modifiedDate;
        }

        public String getNotifyForEntireFamily() {
            return notifyForEntireFamily;
        }

        public String getPrf_Day() {
            return prfDay;
        }

        public String getPrf_Dest_id() {
            return prfDestId;
        }

        public String getPrf_From_date() {
            return prfFromDate;
        }

        public String getPrf_Month() {
            return prfMonth;
        }

        public String getPrf_Seq() {
            return prfSeq;
        }

        public String getPrf_To_date() {
            return prfToDate;
        }

        public String getPrf_Week() {
            return prfWeek;
        }

        public String getPrf_Year() {
            return prfYear;
        }

        public String getRoomCount() {
            return roomCount;
        }

        public String getStatus() {
            return status;
        }

        public String getWishlistType() {
            return wishlistType;
        }

        public String getWishlist_ID() {
            return wishlistId;
        }

        public void setCity_Id(String cityId) {
            this.cityId = cityId;
        }

        public void setCity_Name(String cityName) {
            this.cityName = cityName;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setCouponStatus(String couponStatus) {
            this.couponStatus = couponStatus;
        }

        public void setFamilyStay(String familyStay) {
            this.familyStay = familyStay;
        }

        public void setModified_Date(String modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public void setNotifyForEntireFamily(String notifyForEntireFamily) {
            this.notifyForEntireFamily = notifyForEntireFamily;
        }

        public void setPrf_Day(String prfDay) {
            this.prfDay = prfDay;
        }

        public void setPrf_Dest_id(String prfDestId) {
            this.prfDestId = prfDestId;
        }

        public void setPrf_From_date(String prfFromDate) {
            this.prfFromDate = prfFromDate;
        }

        public void setPrf_Month(String prfMonth) {
            this.prfMonth = prfMonth;
        }

        public void setPrf_Seq(String prfSeq) {
            this.prfSeq = prfSeq;
        }

        public void setPrf_To_date(String prfToDate) {
            this.prfToDate = prfToDate;
        }

        public void setPrf_Week(String prfWeek) {
            this.prfWeek = prfWeek;
        }

        public void setPrf_Year(String prfYear) {
            this.prfYear = prfYear;
        }

        public void setRoomCount(String roomCount) {
            this.roomCount = roomCount;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setWishlistType(String wishlistType) {
            this.wishlistType = wishlistType;
        }

        public void setWishlist_ID(String wishlistId) {
            this.wishlistId = wishlistId;
        }

        String wishlistId, prfDestId, cityId, cityName, prfYear, prfMonth, prfWeek, prfDay, prfFromDate, prfToDate, roomCount, familyStay, couponCode, status,
                modifiedDate, couponStatus, notifyForEntireFamily, wishlistType, prfSeq;
    }

    /**
     * One voucher from GetUserCouponsListApp. loadCoupon copies its year, month and day into the
     * fragment fields and builds the date window from the valid-from and expiry dates.
     */
    class DataHolder_Coupon {
        public String getCouponCode() {
            return couponCode;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponValidFromDate() {
            return couponValidFromDate;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponValidFromDate(String couponValidFromDate) {
            this.couponValidFromDate = couponValidFromDate;


        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getCouponCodeDate() {
            return couponCodeDate;
        }

        public String getCouponDay() {
            return couponDay;
        }

        public String getCouponMonth() {
            return couponMonth;
        }

        public String getCouponYear() {
            return couponYear;
        }

        public void setCouponCodeDate(String couponCodeDate) {
            this.couponCodeDate = couponCodeDate;
        }

        public void setCouponDay(String couponDay) {
            this.couponDay = couponDay;
        }

        public void setCouponMonth(String couponMonth) {
            this.couponMonth = couponMonth;
        }

        public void setCouponYear(String couponYear) {
            this.couponYear = couponYear;
        }

        String couponMonth, couponDay, couponYear, couponCodeDate, couponId, couponCode, couponName, couponValidFromDate, expiryDate;
    }

    /**
     * Views of one family voucher row, stored as the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        com.rey.material.widget.TextView couponCodeText;
        com.rey.material.widget.TextView validFromText;
        com.rey.material.widget.TextView validTillText;
        CheckBox checkBox;
    }

    /**
     * Buy-voucher prompt. Its header shows roomCount, and its button opens Buy_Coupons_With_Login.
     */
    private class BuyVoucherDialog extends android.app.Dialog {

        RelativeLayout dialogMain;


        private Context myCityDialogContext;
        private int myFlagForCityOther;
        boolean showFlag = false;

        public BuyVoucherDialog(Context context, boolean showFlag, int flagForCityOther) {
            super(context);
            myCityDialogContext = context;
            this.showFlag = showFlag;
            myFlagForCityOther = flagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


            setContentView(R.layout.dialog_buy_coupon);

            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);


            Button btn_addWishlist = (Button) findViewById(R.id.btn_addWishlist);
            // textHeader and infoText look up the same view, so both typeface calls hit it.
            TextView textHeader = (TextView) findViewById(R.id.textView112);
            TextView infoText = (TextView) findViewById(R.id.textView112);


            // The font comes from the activity's assets, so the fragment must still be attached.
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "font/JosefinSans-Regular.ttf");
            infoText.setTypeface(font1);
            textHeader.setTypeface(font1);



            ImageView cross_close = (ImageView) findViewById(R.id.cross_close);


            // A tap on the background or on the close icon dismisses the dialog.
            dialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyVoucherDialog.dismiss();
                    buyVoucherDialog.cancel();

                }
            });

            cross_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyVoucherDialog.dismiss();
                }
            });


            textHeader.setText("Buy Voucher(s) (" + roomCount + ")");


            btn_addWishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i_coupon = new Intent(myContext, Buy_Coupons_With_Login.class);
                    startActivity(i_coupon);

                    buyVoucherDialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows the guaranteed-stay table in a WebView.
     */
    private class BuyVoucherDialog2 extends android.app.Dialog {

        RelativeLayout dialogMain;
        public WebView web1;
        private Context myCityDialogContext;
        private int myFlagForCityOther;

        boolean showFlag = false;

        public BuyVoucherDialog2(Context context, boolean showFlag, int flagForCityOther) {
            super(context);
            myCityDialogContext = context;
            this.showFlag = showFlag;
            myFlagForCityOther = flagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


            setContentView(R.layout.dialog_buy_coupon2222);

            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);

            web1 = (WebView) findViewById(R.id.webView);


            Button btn_addWishlist = (Button) findViewById(R.id.btn_addWishlist);
            TextView textHeader = (TextView) findViewById(R.id.textView112);
            TextView infoText = (TextView) findViewById(R.id.textView112);


            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "font/JosefinSans-Regular.ttf");

            infoText.setTypeface(font1);
            textHeader.setTypeface(font1);

            ImageView cross_close = (ImageView) findViewById(R.id.cross_close);

            // getOptTerm is asynchronous, so the WebView below shows the gspTable stored by an
            // earlier response; the new response only updates the field.
            try {
                getOptTerm(couponCodes[0]);
            } catch (Exception e) {
                e.getMessage();
            }
            web1.loadDataWithBaseURL(null, gspTable, "text/html", "utf-8", null);

            dialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyVoucherDialog2.dismiss();
                    buyVoucherDialog2.cancel();

                }
            });

            cross_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyVoucherDialog2.dismiss();
                }
            });
        }
    }

    /**
     * Offers to book right after a wish is created. Book now opens the hotel deal screen for the
     * argument hotel when mBoolean is true, and otherwise the city search screen with the
     * submitted destination, dates and rooms.
     */
    private class WishListBookHotel extends android.app.Dialog {

        private Context myCityDialogContext;
        private Boolean isMyOther;
        private int myFlagForCityOther;

        public WishListBookHotel(Context context, boolean isMyOther, int flagForCityOther) {
            super(context);
            myCityDialogContext = context;
            this.isMyOther = isMyOther;
            myFlagForCityOther = flagForCityOther;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.wish_list_book_hotel);

            TextView description = (TextView)findViewById(R.id.txt_description);
            // fromDate is the check-in text captured at submit.
            description.setText("Congratulations your wish list created. Your desired hotel is available on "+fromDate);

            Button btnBookNow = (Button)findViewById(R.id.btn_book_now);
            btnBookNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        FragmentTransaction transaction;
                        if (mBoolean) {
                            Bundle bundle = new Bundle();
                            bundle.putString("newcity",new_city);
                            bundle.putBoolean("mBoolean", true);
                            bundle.putString("Hotel_Id", hotel_id);
                            bundle.putString("cityid", city_id);
                            bundle.putString("datevalue", "searchyoustay");
                            bundle.putString("searchstay", "1");
                            bundle.putString("forpop","0");
                            bundle.putString("icschekin",fromDate);
                            bundle.putString("icscheckout",toDate);
                            bundle.putString("roomno",roomno);
                            transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fragment = new SearchYourStayHotelDeal();
                            fragment.setArguments(bundle);
                            transaction.replace(R.id.container_body, fragment);
                            transaction.addToBackStack(null);
                        }
                        else {
                            Bundle bundle = new Bundle();
                            bundle.putString("CITY_ID", CityID);
                            bundle.putString("CITY_NAME", mCityName);
                            bundle.putString("Cityseo", mCityName);
                            bundle.putBoolean("mBoolean", true);
                            bundle.putString("PRF_FROM_DATE",fromDate);
                            bundle.putString("PRF_TO_DATE",toDate);
                            bundle.putString("ROOM_COUNT", roomCount);
                            transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fragment = new SearchYourStayHotel();
                            fragment.setArguments(bundle);
                            transaction.replace(R.id.container_body, fragment);
                            transaction.addToBackStack(null);
                        }
                        // Commits whichever transaction was built and closes the dialog; on an
                        // error it is printed and the dialog stays open.
                        transaction.commit();
                        mWishListBookHotel.dismiss();
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ImageView cross_close =(ImageView)findViewById(R.id.cross_close);
            cross_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        mWishListBookHotel.dismiss();
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    }

    /**
     * List adapter for the family voucher picker. It owns family_couponList: the constructor
     * resets it to the current voucher, and the row checkboxes add or remove codes while keeping
     * the total at or below requiredCouponCount.
     */
    public class MyBaseAdapter extends BaseAdapter {

        ArrayList<DataHolder_Family_Coupon> coupons = new ArrayList<DataHolder_Family_Coupon>();

        Context context;

        LayoutInflater inflater;

        public MyBaseAdapter(Context context, ArrayList<DataHolder_Family_Coupon> coupons) {

            this.coupons = coupons;
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            // The current voucher counts toward the required total from the start, so with 3
            // required the user ticks 2 more.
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

            return position;
        }

        @Override
        public long getItemId(int position) {

            return 0;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view;
            final ViewHolder holder;
            // Inflates only when no recycled row is offered; otherwise the stored holder is
            // reused.
            if (convertView == null) {
                view = this.inflater.inflate(R.layout.list_item_family_couponlist, null);
                holder = new ViewHolder();


                holder.couponCodeText = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_couponCode);
                holder.validFromText = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_validFrom);
                holder.validTillText = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_validTill);
                holder.checkBox = (CheckBox) view.findViewById(R.id.check_coupon);


                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.couponCodeText.setText(coupons.get(position).getCouponCode());
            holder.validFromText.setText("From - " + coupons.get(position).getCreatedDate());
            holder.validTillText.setText("To - " + coupons.get(position).getExpiryDate());

            // The current voucher's row is shown checked and locked; every other row is shown
            // unchecked.
            if (coupons.get(position).getCouponCode().equalsIgnoreCase(CouponCode)) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setClickable(false);

            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.setClickable(true);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(coupons.get(position).getCouponCode().equalsIgnoreCase(CouponCode))) {
                        // Ticking adds the code, and if that pushes the list past
                        // requiredCouponCount the code just added is removed and the box cleared.
                        // With 2 required, the current voucher plus one is accepted and a second
                        // extra is refused.
                        if (holder.checkBox.isChecked()) {
                            family_couponList.add(coupons.get(position).getCouponCode());

                            if (family_couponList.size() > requiredCouponCount) {
                                Toast.makeText(myContext.getApplicationContext(),"Total number of selected coupons cannot be more than "+requiredCouponCount,Toast.LENGTH_SHORT).show();
                               int a= (family_couponList.size()-1);
                                family_couponList.remove(a);
                                holder.checkBox.setChecked(false);
                            }

                        } else {
                            // Unticking removes the code from the list.
                            for (int i = 0; i < family_couponList.size(); i++) {
                                if (coupons.get(position).getCouponCode().equalsIgnoreCase(family_couponList.get(i))) {
                                    family_couponList.remove(i);
                                }
                            }

                        }
                    } else {
                        // Keeps the current voucher's box ticked if a tap got through.
                        holder.checkBox.setChecked(true);
                        holder.checkBox.setClickable(false);
                    }


                }
            });

            return view;
        }
    }


	/**
	 * Family voucher picker. Confirm requires exactly requiredCouponCount codes, joins them into
	 * SelectedCouponList and, if the booking terms box is ticked, posts the wish with getWishList.
	 */
	private class CityListDialog extends android.app.Dialog {


		private Context myCityDialogContext;
		boolean showFlag=false;
		private int myFlagForCityOther;
		RelativeLayout dialogMain;
		ScrollView scrollView;

		public CityListDialog(Context c, boolean flag, int myFlag) {
			super(c);
			myCityDialogContext = c;
			showFlag = flag;
			myFlagForCityOther = myFlag;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_family_couponlist);

			dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
			scrollView = (ScrollView) findViewById(R.id.scrollView);

			MaterialListView lvFamilyCoupon = (MaterialListView) findViewById(R.id.lv_family_couponList);
			final CheckBox agree_check = (CheckBox) findViewById(R.id.check_roomsAvailability);
			Button btn_addWishlist = (Button) findViewById(R.id.btn_addWishlist);
			TextView textView11 = (TextView) findViewById(R.id.textView11);
			ImageView imageView35 = (ImageView)findViewById(R.id.imageView10);

			// A new adapter resets family_couponList to the current voucher each time the dialog
			// is created.
			lvFamilyCoupon.setAdapter(new MyBaseAdapter(myContext,arrayList_family_coupon));
			lvFamilyCoupon.setExpanded(true);



		dialogMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					cityListDialog.dismiss();
					cityListDialog.cancel();
				}
			});


			imageView35.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					cityListDialog.dismiss();
				}
			});

			

			// The title shows how many vouchers to select.
			textView11.setText("Select Voucher(s) ("+requiredCouponCount+")");

			btn_addWishlist.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					if (family_couponList.size()<requiredCouponCount){

						Toast.makeText(myContext.getApplicationContext(), "Please select "+requiredCouponCount+" vouchers(s)", Toast.LENGTH_SHORT).show();


					}else if(family_couponList.size()>requiredCouponCount){

						Toast.makeText(myContext.getApplicationContext(), "Total number of selected vouchers cannot be more than "+roomCount, Toast.LENGTH_SHORT).show();


					}else if (family_couponList.size()<=requiredCouponCount){

						SelectedCouponList = "";
						// Each code is followed by a comma, the last one included.
						for (int i=0;i<family_couponList.size();i++){
							SelectedCouponList = SelectedCouponList + family_couponList.get(i)+",";
						}

						if (agree_check.isChecked()){
							// terms accepted: start the booking request

							Toast.makeText(myContext, "Please wait...", Toast.LENGTH_SHORT).show();
							// Posted directly, without the inventory lookup that the submit button
							// runs first.
							getWishList(jsonFormat());

							cityListDialog.dismiss();

						}else {

							Toast.makeText(getActivity().getApplicationContext(), "Please accept terms of booking!", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		}
	}

	// endregion


	private class Cancledialog extends android.app.Dialog {

		/**
		 * Cancel dialog shown by openPopUp3; the background and the close icon both dismiss it.
		 */
		public WebView web1;
		private Context myCityDialogContext;
		boolean showFlag=false;
		private int myFlagForCityOther;
		RelativeLayout dialogMain;

		public Cancledialog(Context c, boolean flag, int myFlag) {
			super(c);
			myCityDialogContext = c;
			showFlag = flag;
			myFlagForCityOther = myFlag;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_buy_coupon2222cancle);

			dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
			web1 = (WebView) findViewById(R.id.webView);
			Button btn_addWishlist = (Button) findViewById(R.id.btn_addWishlist);

			TextView signup_head_text = (TextView) findViewById(R.id.textView1122);
			Typeface type = Typeface.createFromAsset(getActivity().getAssets(),"font/JosefinSans-Regular.ttf");
			signup_head_text.setTypeface(type);
			ImageView cross_close = (ImageView)findViewById(R.id.cross_close);

			dialogMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelDialog.dismiss();
					cancelDialog.cancel();
				}
			});
			cross_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					cancelDialog.dismiss();
				}
			});

			
		}
	}

	/**
	 * Terms popup for the guaranteed stay. Agree and disagree each post to methoPopUrl, reset
	 * contentMode to 1, and set the opt-in checkbox and labels to match; disagree also shows an
	 * alert whose Cancel hides the guarantee section.
	 */
	private class ContentDescriptionDialog extends android.app.Dialog {


		private Context myCityDialogContext;
		boolean showFlag=false;
		private int myFlagForCityOther;
		RelativeLayout dialogMain;
		ScrollView scrollView;

		public ContentDescriptionDialog(Context c, boolean flag, int myFlag) {
			super(c);
			myCityDialogContext = c;
			showFlag = flag;
			myFlagForCityOther = myFlag;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_buy_coupon4444);

			dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
			scrollView = (ScrollView) findViewById(R.id.scrollView);
			ImageView cross_close = (ImageView) findViewById(R.id.cross_close);
			WebView webview_new = (WebView) findViewById(R.id.webView_new);
			Button btn_agree = (Button) findViewById(R.id.btn_agree);
			final Button btn_disagree = (Button) findViewById(R.id.btn_addWishlist2222);
			// contentHtml was set by the response that opened this dialog.
			webview_new.loadDataWithBaseURL(null, contentHtml, "text/html", "utf-8",null);

			btn_disagree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// couponCodes already holds the voucher, because this popup only opens after
					// that voucher's details were loaded.
					methoPopUrl(jsonFormate_forIagree("N"));
					contentMode = 1;
					guaranteeLabel.setVisibility(View.INVISIBLE);
					guaranteeNote.setVisibility(View.INVISIBLE);
					checkbox.setChecked(false);

					AlertDialog.Builder isVirgin = new AlertDialog.Builder(myContext);
					isVirgin.setMessage("You are no longer eligible for a guaranteed stay.");
					isVirgin.setCancelable(true).setPositiveButton("", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
					});

					// Only Cancel hides the whole guarantee section; the labels were already
					// hidden above.
					isVirgin.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									guaranteeContainer.setVisibility(View.GONE);

									dialog.cancel();
								}
							});

					AlertDialog alertDialog = isVirgin.create();
					alertDialog.show();

					contentDescriptionDialog.dismiss();
				}
			});

			dialogMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					contentDescriptionDialog.dismiss();
					contentDescriptionDialog.cancel();
				}
			});


			cross_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					contentDescriptionDialog.dismiss();
				}
			});

			

			btn_agree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Agreeing posts "Y" and shows the status label and the note.
					methoPopUrl(jsonFormate_forIagree("Y"));
					contentMode = 1;
					guaranteeLabel.setVisibility(View.VISIBLE);
					guaranteeNote.setVisibility(View.VISIBLE);

					checkbox.setChecked(true);

					contentDescriptionDialog.dismiss();
				}
			});
		}
	}
}
