package com.velratec.app.wishlist;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.WishChild;
import com.velratec.url.VelraTecUrls;
import com.rey.material.app.Dialog;
import com.rey.material.widget.CheckBox;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Create_WishList extends Fragment {

    class DataHolder_Special_Day {
        String eventName;
        String eventDate;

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

    class DataHolder_Family_Coupon {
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

    class DataHolder_CityArea {
        String value;
        String selected;
        String text;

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
    }

    /**
     * City row as parsed from the city-list response; all values are kept as strings.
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
     * Same fields as DataHolder but a separate type, so arrayList_prefcityName and
     * arrayList_cityName cannot be mixed up.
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

    private Button btnLogin,btn_saveCity;
    private android.widget.CheckBox chkFamilyStay;
    private AutoCompleteTextView autoComptxt_prefDest;
    String cityCode, areaCode;
    private ArrayList<String> wishList, cityNameList, cityAreaList, prefDestList, couponList, family_couponList, couponListnew;
    private ArrayList<String> roomList, stayTypeList;
    String[] couponCodes;
    private MaterialSpinner spin_destination, spin_cityArea, spin_date, spin_month, spin_year, spin_week,
            spin_specialDay, spin_coupon;
    private ArrayList<String> dateList, monthList, yearList, weekList, specialDayList;

    private ArrayList<DataHolder> arrayList_cityName;
    private ArrayList<DataHolder_PrefDest> arrayList_prefcityName;
    private ArrayList<DataHolder_CityArea> arrayList_cityArea;
    private ArrayList<DataHolder_Modified> arrayList_modified_wishlist;

    private ArrayList<DataHolder_Coupon> arrayList_coupon;
    private ArrayList<DataHolder_Family_Coupon> arrayList_family_coupon;

    private ArrayList<DataHolder_Special_Day> arrayList_special_day;
    private ArrayList<DataHolder_Modified> arrayList_destination_based_wishlist;
    private RelativeLayout rl_wishType, rl_prefDest, rl_cityArea, rl_date, rl_month, rl_year, rl_week,
            rl_specialDay,rl_familyStay, rl_room;
    private LinearLayout ll_inner;


    private DataHolder dataHolder;
    private DataHolder_CityArea dataHolder_cityArea;
    private DataHolder_PrefDest dataHolder_prefDest;
    private DataHolder_Modified dataHolder_modified;
    private DataHolder_Special_Day dataHolder_special_day;

    private DataHolder_Coupon dataHolder_coupon;
    private DataHolder_Family_Coupon dataHolder_family_coupon;

    private GeneralHelper genralHelper;

    private String mCityName,new_city;

    private ProgressDialog pDialog;
    private String city_id;
    private Context myContext;
    private WishListBookHotel mWishListBookHotel;
    private boolean mBoolean;
    private String mHotelInventory,toDate,fromDate;
    private String mRoom, emp, hotel_id, icscheckout, icschekin;
    private String[] splited_endDate, splited_startDate;

    private CheckBox checkbox, check_familyStay,check_familyStay1;
    private RadioGroup rgPreferedDate;

    private LinearLayout ll_destination_based_inner, ll_family_stay_coupon_list;
    private LinearLayout w1, w2;

    private ImageView imgMinus, imgPlus;
    private TextView txtRoom,txtMaxVoucher;
    private String roomno;
    /**
     * Static, so the value is shared by every instance of this fragment and outlives any single
     * one.
     */
    public static int modifyCheck;

    /**
     * Static and shared across instances like modifyCheck, starting at 1.
     */
    public static int contentMode = 1;
    private TextView txtHeaderTitle;

    private TextView txt_citySurcharge;

    HashMap<String, String> selectionMap;
    HashMap<String, String> extraSelectionMap;
    int selectedPosition;
    TextView txtInfo;
    TextView txtTitle;
    TextView txtMessage;
    TextView txtStatus;
    CityListDialog cityListDialog;
    BuyVoucherDialog buyVoucherDialog;
    BuyVoucherDialog2 buyVoucherDialog2;
    Calendar calendar;
    Intent intent;
    EditText edtInput;
    EditText edtSecondInput;
    RelativeLayout rl_panel;
    RelativeLayout rl_header;
    RelativeLayout rl_footer;
    String selectedText;
    String selectedValue;
    RadioButton rbDate;
    RadioButton rbWeek;
    RadioButton rbMonth;
    RadioButton rbYear;
    String wishType;
    String selectedDate;
    String selectedMonthName;
    String startDate;
    String endDate;
    TextView txtCity;
    TextView txtArea;
    TextView txtDate;
    TextView txtMonthValue;
    TextView txtYearValue;
    DatePickerDialog datePickerDialog;
    View rootView;
    int year;
    int month;
    int day;
    boolean isCitySelected;
    boolean isAreaSelected;
    boolean isDateSelected;
    boolean isMonthSelected;
    boolean isYearSelected;
    boolean isWeekSelected;
    boolean isSpecialDaySelected;
    boolean isCouponSelected;
    Cancledialog cancelDialog;
    String contentHtml;
    ContentDescriptionDialog contentDescriptionDialog;
    LinearLayout ll_coupon_container;
    LinearLayout ll_city_container;
    StringBuilder builder;
    TextView txtSelectedCoupons;
    int selectedIndex = 0;
    ArrayList<ArrayList<WishChild>> wishChildGroups = new ArrayList<>();
    ArrayList<WishChild> wishChildren = new ArrayList<>();
    ArrayList<String> itemList = new ArrayList<>();
    ArrayList<String> selectedList = new ArrayList<>();
    Dialog.Builder dialogBuilder = null;
    String couponYear = "0";
    String couponMonth = "0";
    String couponDay = "0";
    String couponWeek = "0";
    String selectedYear = "0";
    String selectedMonth = "0";
    String selectedWeek = "0";
    String selectedDate2 = "0";
    String selectedSpecialDay = "0";
    String familyStayFlag = "N";
    String noOfRooms = "1";
    private String CouponCode = "-All-";
    private String CityID = "0";
    private String ZoneID = "0";
    private String currentDate = "";
    private int Prf_Dest_id = 0;
    private int Wishlist_ID = 0;
    private int SelectedWishType = 3;
    private Boolean IsHotelMappedCity = true;
    private String dropDown_selectedYear = "";
    private String dropDown_selectedMonth = "";
    private String dropDown_selectedDay = "";
    private String SelectedCouponList = "";
    private String dropDownSelectedMonth = "";
    private Boolean NotifyForEntireFamily = false;
    private int check_couponAllStatus = 0;
    /**
     * Both calendars start at the moment the fragment object is created.
     */
    Calendar startCalendar = new GregorianCalendar();
    Calendar endCalendar = new GregorianCalendar();
    int pickedYear = 0;
    int pickedMonth = 0;
    int pickedDay = 0;
    List<String> availableIds = new ArrayList<>();
    List<String> selectedIds = new ArrayList<>();
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shows the clicked view's tag in a toast.
            Toast.makeText(myContext, "  === " + view.getTag(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds and shows the book-hotel dialog; it cannot be dismissed by tapping outside.
     */
    private void create_book_hotel_if_available() {
        mWishListBookHotel = new WishListBookHotel(myContext, true, 1);
        mWishListBookHotel.setCanceledOnTouchOutside(false);
        // Window features must be requested before the dialog's content is set up, so this stays
        // ahead of show().
        mWishListBookHotel.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWishListBookHotel.getWindow().setGravity(Gravity.CENTER);
        mWishListBookHotel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWishListBookHotel.getWindow().getAttributes().windowAnimations = com.velratec.R.style.SimpleDialogLight;
        mWishListBookHotel.show();
        // Cleared after show() so the dialog window can take focus and let the soft keyboard
        // appear for its text fields.
        mWishListBookHotel.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Schedules the availability check. Each call posts its own delayed run and each run builds a
     * new dialog, so repeated calls can show the dialog more than once.
     */
    private void displayBookHotelPopup() {
        // After a delay, show the book-hotel dialog if any id "1".."50" is present or inventory is not "0"
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean hasId = false;
                    // Ids are compared as decimal strings, so only entries spelled exactly "1" to
                    // "50" count; "07" or " 7" would not match.
                    for (int id = 1; id <= 50; id++) {
                        if (availableIds.contains(String.valueOf(id))) {
                            hasId = true;
                            break;
                        }
                    }
                    // When an id matched, mHotelInventory is never read. Otherwise a null
                    // mHotelInventory throws here, the catch below logs it, and no dialog is
                    // shown.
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
     * Loads the user's coupons, then chains into getAllCity, which in turn sets up the room
     * controls.
     */
    private void getCouponList() {

        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        showDialog();

        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Wishlist/GetUserCouponsListApp" +
                "?userid=" + genralHelper.loadPreferences("UserId").toString();
        Log.e("My Coupon list Url--", url);

        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("New response", "new response" + response);
                hideDialog();

                try {

                    JSONArray array = new JSONArray(response);
                    showCouponList(array);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

                // getAllCity runs after every successful response, even when the body fails to
                // parse, so the city lists still load. A network error ends the chain here and the
                // city request is never sent.
                getAllCity();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                // Every Volley failure, including timeouts and server errors, reaches the user as
                // this same message.
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        // 20000 ms timeout with 0 retries: a slow reply fails once after 20 s and goes straight to
        // the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request,
                "req_login");
    }

    /**
     * Fetches coupons for the current year, month, week and day selection, as held in the coupon
     * and selected fields.
     */
    private void getFamily_CouponList() {
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        showDialog();

        Log.i("the value is like this009404040040404004",selectedYear+" "+selectedMonth+" "+selectedDate2);

        // Every parameter is always sent. Fields not yet chosen go out as their "0" defaults, as
        // set on couponYear through selectedDate2.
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
                    // The same endpoint serves both lists. The IsHotelMappedCity flag sent in the
                    // query also picks which parser fills the result.
                    if (IsHotelMappedCity) {
                        showCityList(array);
                    } else {
                        showPrefCityList(array);
                    }
                } catch (JSONException e) {
                    // On a parse error hideDialog runs twice, once above and once here.
                    hideDialog();
                    e.printStackTrace();
                    Toast.makeText(myContext, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

                // Room count controls are set up after each successful response, whether it parsed
                // or not, but not after a network error.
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
     * Fetches the areas of one city and hands the array to parse_cityArea_list.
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
     * Fetches the content block and opens it in a popup once it arrives.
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
                    // The style header is prepended to the received description before the popup
                    // opens.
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
        // This runs right after the request is queued, before any response, so the progress dialog
        // is dismissed at once rather than when the content arrives.
        hideDialog();
    }

}
