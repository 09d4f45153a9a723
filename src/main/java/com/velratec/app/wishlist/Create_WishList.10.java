package com.velratec.app.wishlist;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.velratec.R;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.model.WishChild;
import com.rey.material.app.Dialog;
import com.rey.material.widget.CheckBox;
import java.util.ArrayList;

public class Create_WishList extends Fragment {

    /**
     * This is static, so every instance of this fragment shares one value. A change made by one
     * instance is seen by all.
     */
    public static int selectionMode = 1;
    TextView selectedDaysText;
    int selectedIndex = 0;
    String couponMonth2;
    ArrayList<ArrayList<WishChild>> wishChildGroups = new ArrayList<>();
    ArrayList<WishChild> wishChildren = new ArrayList<WishChild>();
    ArrayList<String> hotelIds = new ArrayList<>();
    ArrayList<String> prefCityIds = new ArrayList<>();
    String roomCount = "1";
    String cityCode, areaCode;
    private String mCityName;
    /**
     * "-All-" is the default before a coupon is chosen. The adapter seeds the selection list with
     * this value and treats a matching row as the locked current coupon.
     */
    private String CouponCode = "-All-";
    private WishListBookHotel mWishListBookHotel;
    BuyVoucherDialog buyVoucherDialog;
    String currentSelection;
    String[] couponCodes;
    int dayOfMonth;
    int monthOfYear;
    int currentYear;
    int requiredCouponCount;
    String contentHtml;
    String gspTable;
    DatePickerDialog datePicker;
    private String CityID = "0";
    private String fromDate;
    private String toDate;
    private Context myContext;
    Cancledialog cancelDialog;
    ContentDescriptionDialog contentDescriptionDialog;
    BuyVoucherDialog2 buyVoucherDialog2;
    private String hotel_id;
    private String city_id;
    private String new_city;
    private String roomno;
    private boolean mBoolean;
    private ArrayList<String> family_couponList;
    String cachedCoupon;


    /**
     * Holds city data as plain strings with no parsing. It has the same four fields as DataHolder,
     * but the two are separate types, so values must be copied to pass between them.
     */
    class DataHolder_PrefDest {
        String cityId;
        String cityName;
        String isHotelExists;
        String activeStatus;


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

    class DataHolder {
        String cityId;
        String cityName;
        String isHotelExists;
        String activeStatus;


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
     * Holds one wish list record, with every field kept as a string. Any numeric or date handling
     * is left to the caller.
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
     * One row of the family coupon list. couponCode is compared ignoring case against CouponCode
     * and family_couponList.
     */
    class DataHolder_Family_Coupon {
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

        String couponCode;
        String createdDate;
        String expiryDate;

    }

    /**
     * Caches one row's child views so getView can rebind a recycled row without searching its
     * views again.
     */
    static class ViewHolder {
        com.rey.material.widget.TextView couponCodeText;
        com.rey.material.widget.TextView validFromText;
        com.rey.material.widget.TextView validTillText;
        CheckBox checkBox;
    }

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
            TextView textHeader = (TextView) findViewById(R.id.textView112);
            TextView infoText = (TextView) findViewById(R.id.textView112);


            // getActivity() must be non-null here, so the fragment has to be attached when the
            // dialog is first shown. The font is loaded again on each new dialog instance.
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "font/JosefinSans-Regular.ttf");
            infoText.setTypeface(font1);
            textHeader.setTypeface(font1);



            ImageView cross_close = (ImageView) findViewById(R.id.cross_close);


            dialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handlers here close whatever buyVoucherDialog holds, so that field must
                    // point to this dialog while it is shown. A tap on the background closes it as
                    // well as the cross.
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


            // The room count is read once, when the dialog is first created, so later changes to
            // roomCount aren't shown on this instance.
            textHeader.setText("Buy Voucher(s) (" + roomCount + ")");


            btn_addWishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // myContext must be set before this button is pressed, because it builds the
                    // intent. The dialog is closed only after the activity start has been
                    // requested.
                    Intent i_coupon = new Intent(myContext, Buy_Coupons_With_Login.class);
                    startActivity(i_coupon);

                    buyVoucherDialog.dismiss();
                }
            });
        }
    }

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

            // Runs before the WebView load. Any exception, including a null or empty couponCodes,
            // is swallowed, and the page is still loaded from whatever gspTable holds at that
            // point.
            try {
                getOptTerm(couponCodes[0]);
            } catch (Exception e) {
                e.getMessage();
            }
            // A null base URL is passed, so the HTML is loaded from a string and has no page
            // origin.
            web1.loadDataWithBaseURL(null, gspTable, "text/html", "utf-8", null);

            dialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These handlers act on the buyVoucherDialog2 field, not on this instance, so
                    // that field must point to the dialog being shown.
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
            // fromDate is read once, when the dialog is first created, so a reused instance keeps
            // the date it showed first.
            description.setText("Congratulations your wish list created. Your desired hotel is available on "+fromDate);

            Button btnBookNow = (Button)findViewById(R.id.btn_book_now);
            btnBookNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        FragmentTransaction transaction;
                        // mBoolean chooses the target. When true, it opens the deal screen for one
                        // hotel, with hotel, city and room values. Otherwise it opens the city
                        // search screen, keyed by city ID and name. Each branch uses its own set
                        // of key names.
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
                            // Added to the back stack so Back returns to this screen after the
                            // replace.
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
                        transaction.commit();
                        // The dialog is dismissed only after commit. If anything in the try
                        // throws, the dialog stays open and the error is only printed.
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
                        // These handlers close whatever mWishListBookHotel holds, so that field
                        // must point to the dialog being shown.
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
     * Lists family coupons with a checkbox each. Ticks and unticks are recorded in the outer
     * family_couponList, capped at requiredCouponCount.
     */
    public class MyBaseAdapter extends BaseAdapter {

        ArrayList<DataHolder_Family_Coupon> coupons = new ArrayList<DataHolder_Family_Coupon>();

        Context context;

        LayoutInflater inflater;

        public MyBaseAdapter(Context context, ArrayList<DataHolder_Family_Coupon> coupons) {

            this.coupons = coupons;
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            // Each new adapter replaces the shared family_couponList and seeds it with CouponCode,
            // so picks from an earlier adapter are dropped. The seeded code always holds one slot,
            // even when it is still the "-All-" default.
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

            // Returns the position, not the coupon, so callers read the coupon from coupons
            // themselves.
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
            // The holder is stored in the view's tag on first inflate. Recycled rows read it back
            // instead of looking the child views up again.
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

            // Rows are recycled, so both branches set checked and clickable every time. Otherwise
            // a reused row would keep the state of the coupon it showed before. The current code
            // is matched ignoring case and shown ticked and locked.
            if (coupons.get(position).getCouponCode().equalsIgnoreCase(CouponCode)) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setClickable(false);

            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.setClickable(true);
            }
            // A new listener is set on every bind, so it always acts on this bind's position and
            // holder, not those of the row's earlier use.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row for the current code can't be unticked. A click on it sets it back
                    // to checked and locked instead of touching the list.
                    if (!(coupons.get(position).getCouponCode().equalsIgnoreCase(CouponCode))) {
                        // This is read after the click has toggled the box, so true means the user
                        // has just ticked it.
                        if (holder.checkBox.isChecked()) {
                            family_couponList.add(coupons.get(position).getCouponCode());

                            // The size includes the seeded current code, so the user can add only
                            // requiredCouponCount minus one others. Example: with
                            // requiredCouponCount 2 the list starts as [current], adding A gives 2
                            // and is kept, and adding B gives 3, so B is taken out again and its
                            // box unticked.
                            if (family_couponList.size() > requiredCouponCount) {
                                Toast.makeText(myContext.getApplicationContext(),"Total number of selected coupons cannot be more than "+requiredCouponCount,Toast.LENGTH_SHORT).show();
                               // The entry just added is always the last one, so removing the last
                               // index undoes exactly this tick.
                               int a= (family_couponList.size()-1);
                                family_couponList.remove(a);
                                holder.checkBox.setChecked(false);
                            }

                        } else {
                            // Matching ignores case, the same as the check that marks the current
                            // code.
                            for (int i = 0; i < family_couponList.size(); i++) {
                                if (coupons.get(position).getCouponCode().equalsIgnoreCase(family_couponList.get(i))) {
                                    family_couponList.remove(i);
                                }
                            }

                        }
                    } else {
                        holder.checkBox.setChecked(true);
                        holder.checkBox.setClickable(false);
                    }


                }
            });

            return view;
        }
    }

}
