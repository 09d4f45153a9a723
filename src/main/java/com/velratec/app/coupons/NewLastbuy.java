/*
 * Checkout screen for a hotel booking. The stay details (hotel, dates, rooms, prices and the
 * Total) arrive as Intent extras. Volley loads the user's coupons, cancash balance, breakfast
 * offer and coupon terms, and a running price is kept on screen. The coupon checkboxes, the
 * cancash checkbox, the breakfast checkbox and the two breakfast dialogs each recompute the final
 * amount and write it to the same text views; discountText doubles as shared state that
 * couponDiscount parses back into a number. Pay Now validates the guest fields, registers the user
 * on the server and then opens the payment screen. Network responses arrive after onCreate
 * returns, so fields they fill (couponPrice, cancashPoint, the offer prices, buyCouponTerms) hold
 * their defaults until then.
 */
package com.velratec.app.coupons;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Couponslistlast;
import com.velratec.model.RefundReason;
import com.velratec.url.VelraTecUrls;
import com.velratec.utils.ToggleSwitch;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most price state lives in text views and in the fields totalAmount, breakfastPrice,
 * breakfastDiscount and selectionCount. The listeners built in onCreate, the inner adapters and
 * the dialogs all share these fields, so a change to one formula can alter what the others read
 * back.
 */
public class NewLastbuy extends AppCompatActivity
{

    /**
     * Static handle assigned in onCreate. It holds the most recently created instance, which keeps
     * that Activity reachable after it finishes until another instance replaces it.
     */
    public static Activity activity;

    /**
     * Shows the user's refund coupons once getRefundCouponDetailMobile has loaded them. Its height
     * is forced to fit every row by setListViewHeightBasedOnChildren.
     */
    ListView couponsListView;

    /**
     * List inside the breakfast dialogs. Each dialog's onCreate reassigns it, so it refers to
     * whichever dialog was created last.
     */
    ListView breakfastListView;


    /**
     * Calls finish explicitly and sets the right-slide transition, so leaving by the back key
     * animates the same way as leaving by the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Only the toolbar home arrow is handled here, and it goes through onBackPressed so the screen
     * is finished. Every other item falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        return true;
    }

    /**
     * Spinner adapter over plain strings. It builds a fresh centred grey TextView on every call
     * instead of reusing convertView, and the closed view adds a picker icon on the right. Views
     * are created with the outer myContext, which onCreate assigns, so the adapter must not draw
     * before onCreate has run.
     */
    public class CustomSpinnerAdapterroom extends BaseAdapter implements SpinnerAdapter
    {
        private final Context activity;
        private List<String> couponList;

        public CustomSpinnerAdapterroom(Context context, List<String> couponList)
        {
            this.couponList = couponList;
            activity = context;
        }

        public int getCount() {
            return couponList.size();
        }

        public Object getItem(int i) {
            return couponList.get(i);
        }

        /**
         * The position doubles as the id, so ids follow list order rather than the strings
         * themselves.
         */
        public long getItemId(int i) {
            return i;
        }

        /**
         * Drop-down rows get 16 padding on every side. The closed view in getView below uses
         * smaller vertical padding plus a trailing drawable.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView txt = new TextView(myContext);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setGravity(Gravity.CENTER);
            txt.setText(couponList.get(position));
            txt.setTextColor(Color.parseColor("#6b6b6b"));
            return txt;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(myContext);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 5, 5, 5);
            txt.setTextSize(16);
            txt.setText(couponList.get(i));
            txt.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.newpiker, 0);
            txt.setTextColor(Color.parseColor("#6b6b6b"));
            return txt;
        }

    }

    /**
     * Check-in date from the icschekin extra. The nights count, addDayToDate, getoffer and the
     * breakfast rows all parse or compare it as dd MMM yyyy, so the sender must use that pattern.
     */
    String checkInDate;
    RadioButton maleRadio, femaleRadio;
    EditText firstNameInput, lastNameInput, mobileInput, emailInput;
    TextView emailLabel,termsLabel;
    private CheckBox CheckBox_accept;
    EditText checkInInput;
    EditText checkOutInput;
    EditText roomInput;
    LinearLayout secondLayout,firstLayout;
      public Toolbar sToolbar;
    TextView roomText;
    ObjectAnimator blinkAnimator;
    private CheckBox promopoint;
    private Context myContext;

    /**
     * Check-out date from the icscheckout extra. The breakfast dialog compares it as text with
     * addDayToDate output, so its spelling must match dd MMM yyyy exactly, apart from case.
     */
    String checkOutDate;

    Spinner roomSpinner;
    TextView cancashValueText,promoLabel,validToText,validFromText,finalAmountText,breakfastLabel;
    TextView breakfastAmountText,discountText;

    String cityName;
    ImageView plusImage,minusImage;
    String cityId;
    TextView priceText;
    TextView totalPriceText;
    TextView breakfastText;
    TextView cancashValueText2;
    LinearLayout offerLayout,cancashLayout;

    String hotelId;
    String hotelName;
    String hotelBulletContent;
    String icsPrice;
    String icsOfferPrice;
    /**
     * Room count kept as a string. roomText parses it as an integer, and each breakfast row
     * matches it against 1 to 4 to size that row's room spinner.
     */
    String roomNumber;
    private Button btnLogin,btnLogin1;
    private GeneralHelper genralHelper;
    private ProgressDialog pDialog;
    /**
     * Set from errorMessage when the order-id request reports SUCCESS, and sent to the payment
     * screen as ORDER_ID. It stays null when no order id was fetched first.
     */
    String orderMessage;
    String gender;
    private CheckBox check_notifyOnNumber;
    String firstName;
    String lastName;
    Couponsdemonew couponsAdapter;
    String mobile, email, fromLoginBuy;
    /**
     * Filled by getBuyCoupon and 0 until that response arrives, so jsonFormat produces zero totals
     * if it runs earlier.
     */
    int couponPrice;
    String buyCouponTerms;
    ArrayList<HashMap<String, String>> roomBookings;
    ListView popupListView;
    /**
     * Activity-level counter that Couponsdemonew.checkMaxLimit adds to.
     */
    int checkedCount = 0;
    /**
     * Starts at 1. It is incremented once per coupon preselected by getRefundCouponDetailMobile
     * and again each time a coupon checkbox is checked.
     */
    int selectionCount = 1;
    HashMap<String, String> roomDetail = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> roomDetails = new ArrayList<HashMap<String, String>>();
    /**
     * Last product stored by Mytotalamount.
     */
    int computedTotal = 0;
    /**
     * Stay total from the Total extra, or 0 when the extra is absent. Every final-amount formula
     * starts from it, and this class assigns it only in onCreate, so the listeners never
     * accumulate into it.
     */
    int totalAmount;
    TextView couponCountText,titleText;
    String offerCount;
    int roomCount = 1;
    String tempBookingRef;
    /**
     * These four offer fields come from getoffer and end up holding the last Offerlist entry. The
     * breakfast dialog prints them, and string concatenation renders them as null if the response
     * has not arrived yet.
     */
    String originalPrice;
    String discountedPrice;
    String savePrice;
    String discountPercent;

    TextView breakfastTotalText;
    String breakfastCheckIn;
    String breakfastCheckOut;

    String selectedRoom;
    /**
     * Fixed at 1. jsonFormat parses it and multiplies couponPrice by it.
     */
    private String NoOfCoupons = "1";
    private String isNotifyOnRegisteredNumber = "False";
    String selectedCouponCodes;
    String today;
    Dialog.Builder dialogBuilder = null;
    /**
     * Read once, when the instance is constructed, so a later theme switch is not reflected in
     * this field.
     */
    boolean isLightTheme = ThemeManager.getInstance().getCurrentTheme() == 0;
    private ArrayList<String> noOfCoupons;
    final List<String> spinnerItems = new ArrayList<String>();
    /**
     * Holds 2999 times a count. The coupon checkbox listener, the preselection loop and the
     * Greateramount back button set it, and the Greateramount Add button displays it.
     */
    int breakfastDiscount = 0;
    int finalAmount = 0;

    CouponsPopup couponsPopup;
    ToggleSwitch toggleSwitch;

    Cancledialog breakfastDialog;

    ArrayList<Couponslistlast> selectedCoupons;
     ArrayList<Couponslistlast> coupons;
    Couponslistlast selectedCoupon;
    ArrayList<RefundReason> refundReasons;
      private void countCheck(int counter) {
    }
    /**
     * List adapter over Couponslistlast items, showing each coupon's code and validity dates with
     * a checkbox. Checking or unchecking a row changes discountText and finalAmountText directly.
     * Items carry two separate flags: getisChecked drives the price, while the public box field is
     * what getBox filters on for the voucher popup.
     */
    public class Couponsdemonew extends ArrayAdapter<Couponslistlast> {
        private ArrayList<Couponslistlast> itemList = new ArrayList<>();
        /**
         * Replaces the list that getCount, getItem and getView read. It does not touch the
         * ArrayAdapter copy handed to super, does not resize checkedStates, and does not trigger a
         * redraw.
         */
        public void setItemList(ArrayList<Couponslistlast> itemList) {
            this.itemList = itemList;
        }

        int layoutResId;
        Context context;
        /**
         * Sized once, in the constructor, to the initial list.
         */
        boolean[] checkedStates;
        /**
         * Moved up or down by countCheck(boolean). It can go negative if unchecks outnumber
         * checks.
         */
        int checkCounter;

        GeneralHelper helper;
        /**
         * A value of 1 or 2 makes getBox return the boxed items; any other value makes getBox
         * return null.
         */
        int boxMode = 0;

        private void countCheck(boolean checked) {
            this.checkCounter += checked ? 1 : -1;
        }

        public Couponsdemonew(Context context, int layoutResourceId, ArrayList<Couponslistlast> itemList, int boxMode) {
            super(context, layoutResourceId, itemList);
            this.layoutResId = layoutResourceId;
            this.itemList = itemList;
            this.context = context;
            this.boxMode = boxMode;
            this.checkedStates = new boolean[itemList.size()];
            helper = new GeneralHelper(this.context);
        }

          /**
           * Counts the items whose getisChecked flag is set, adding onto the outer checkedCount
           * field, and returns true once that field is at 2 or more.
           */
          public boolean checkMaxLimit() {
            for (Couponslistlast couponslist : this.itemList) {
                if (couponslist.getisChecked()) {
                    checkedCount++;
                }
            }
            if (checkedCount < 2) {
                return false;
            }
            return true;
        }

        public ArrayList<Couponslistlast> getItemList() {
            return itemList;
        }

        /**
         * Overwritten on every getView call, so it reflects the row bound last, not a user
         * selection.
         */
        int currentPosition,lastIndex = 0;

        Couponslistlast currentCoupon;

        /**
         * Modes 1 and 2 both collect the items whose box field is true, in list order. For
         * example, if items 0 and 2 are boxed, the result holds those two in that order.
         */
        public ArrayList<Couponslistlast> getBox() {
            ArrayList<Couponslistlast> box = null;
            if (boxMode == 1) {
                box = new ArrayList<>();

                for (Couponslistlast p : itemList) {
                    if (p.box)
                        box.add(p);
                }

            } else if (boxMode == 2) {
                box = new ArrayList<>();

                for (Couponslistlast p : itemList) {
                    if (p.box)
                        box.add(p);
                }
            }

            return box;
        }

        public ArrayList<Couponslistlast> getAllData() {

            return this.itemList;
        }

        /**
         * The id is the item's hashCode. A null list yields 0.
         */
        @Override
        public long getItemId(int position) {
            if (this.itemList != null)
                return this.itemList.get(position).hashCode();
            return 0;
        }

        @Override
        public int getCount() {
            if (this.itemList != null)
                return this.itemList.size();
            return 0;
        }

        @Override
        public Couponslistlast getItem(int position) {
            if (this.itemList != null)
                return this.itemList.get(position);
            return null;
        }

        /**
         * When convertView is recycled, the row's holder is reused. The texts come from itemList
         * at this position. The checkbox is only ever set to checked here, from the item's
         * getisChecked flag. A new change listener is installed on every bind and captures this
         * position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            currentPosition=position;
            final UserHolder holder;
            if (convertView == null) {
                currentCoupon= this.itemList.get(position);
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                holder = new UserHolder();
                convertView = inflater.inflate(R.layout.demo1, null);
                holder.codeText = (TextView) convertView.findViewById(R.id.item_textvalue2);
                holder.checkBox =(CheckBox) convertView.findViewById(R.id.checkBox);
                holder.validFromText=(TextView) convertView.findViewById(R.id.checkin);
                holder.validTillText=(TextView) convertView.findViewById(R.id.checkout);
                convertView.setTag(holder);
            } else {
                holder = (UserHolder) convertView.getTag();
            }
            currentCoupon = this.itemList.get(position);
            UserHolder couponHolder = (UserHolder) convertView.getTag();

            holder.codeText.setText(this.itemList.get(position).getC_code());
            holder.validFromText.setText(this.itemList.get(position).getvaildFromdate());
            holder.validTillText.setText(this.itemList.get(position).getvaildtilldate());
            if (coupons.get(position).getisChecked()) {
                holder.checkBox.setChecked(this.itemList.get(position).getisChecked());
            }
            // The listener reads the current total from totalPriceText, with ₹ and spaces
            // stripped, and the current discount from discountText, with (-)₹ stripped. Both must
            // then be plain digits, or parseInt throws. A check first bumps selectionCount, then
            // stores selectionCount × 2999 in breakfastDiscount and the total minus that in the
            // finalAmount field. For example, selectionCount 1 becomes 2, giving 5998.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            UserHolder checkedHolder = holder;

                            String value = totalPriceText.getText().toString().replace("₹", "").replace(" ","");
                            String discountadd = discountText.getText().toString().replace("(-)₹","");
                            int discountValue = 0;
                                    if (isChecked)
                                    {
                                        selectionCount ++;

                                        Log.e("value onCheckedChanged: ",value+discountadd );
                                        breakfastDiscount = selectionCount * Integer.parseInt("2999");
                                     finalAmount = Integer.parseInt(value) - breakfastDiscount;

                                        // A zero total unchecks the box again. That re-enters this
                                        // listener with isChecked false, and the unchecked branch
                                        // acts only if the item is flagged.
                                        if (Integer.parseInt(value) ==0)
                                        {	Toast.makeText(context, "hjhjhjh", Toast.LENGTH_SHORT);
                                            checkedHolder.checkBox.setChecked(false);

                                        }
                                        else if (Integer.parseInt("2999") > Integer.parseInt(value))
                                        {
                                            // When the total is below 2999, the Greateramount
                                            // dialog takes over the amounts. The item flag and
                                            // discountText are left as they were.
                                            openPopUp4();
                                        }
                                        else
                                            {
                                                    // Otherwise the item is flagged and 2999 is added to
                                                    // the shown discount. The final amount is recomputed
                                                    // from totalAmount, not from the previously shown
                                                    // figure. For example, totalAmount 8000 with
                                                    // (-)₹2999 shown becomes (-)₹5998 and ₹2002.
                                                    discountValue = (Integer.parseInt(discountadd) +2999);
                                                    itemList.get(position).setisChecked(true);
                                                    int finalAmount = totalAmount - discountValue;
                                                    finalAmountText.setText("₹"+finalAmount);
                                                    discountText.setText("(-)₹"+discountValue);
                                                }
                                        }
                                      else if (itemList.get(position).getisChecked())
                                        {
                                               // Unchecking a flagged item removes 2999 from the
                                               // shown discount and recomputes the final amount
                                               // from totalAmount. For example, (-)₹5998 on 8000
                                               // becomes (-)₹2999 and ₹5001. Unchecking an
                                               // unflagged item changes nothing.
                                               itemList.get(position).setisChecked(false);
                                               discountValue = (Integer.parseInt(discountadd) -2999);
                                        int finalAmount = totalAmount - discountValue;
                                        finalAmountText.setText("₹"+finalAmount);
                                        discountText.setText("(-)₹"+discountValue);
                                   }


                        }
                    });
            return convertView;
        }



        /**
         * Caches the row's views in the view tag, so recycled rows skip findViewById.
         */
        public class UserHolder {
            TextView codeText,validFromText,validTillText;
            CheckBox checkBox;
        }
    }


    public class User {
        public String name, hometown;

        public User(String name, String hometown) {
            this.name = name;
            this.hometown = hometown;


        }
    }

     /**
      * Multiplier for 2999 in the Greateramount back button and in cancash_Breackfast_check. It
      * starts at 0 and this class never assigns it.
      */
     int breakfastCount = 0;
     /**
      * Set to 800 times the rooms chosen across all breakfast rows by the row spinners. It is
      * added to totalAmount when the breakfast dialog's Add button is pressed.
      */
     int breakfastPrice;





     /**
      * Breakfast rows, one per night range supplied by the dialog. Each row shows check-in,
      * check-out and a room spinner. Choosing a room count updates roomSelections, rebuilds
      * roomBookings and recomputes breakfastPrice.
      */
     public class Adapter_Crates_WhatsInside extends BaseAdapter {

          Context context;
          int defaultCount = 1;
          List<HashMap<String, String>> dateRanges;


          public Adapter_Crates_WhatsInside(Context context, List<HashMap<String, String>> dateRanges) {
               this.context = context;
               this.dateRanges = dateRanges;
          }

          @Override
          public int getCount() {
               return this.dateRanges.size();
          }

          /**
           * Returns the position itself, not the row's date map.
           */
          @Override
          public Object getItem(int position) {
               return position;
          }

          @Override
          public long getItemId(int position) {
               return position;
          }

          @Override
          public View getView(final int position, View convertView, ViewGroup parent) {

               HashMap<String, String> entry = this.dateRanges.get(position);
              // The position as a string key, so each row overwrites only its own entry in
              // roomSelections.
              final String rowKey = "" + position;
               // Each bind also writes this row's dates into the activity's breakfastCheckIn and
               // breakfastCheckOut fields, so those fields hold whichever row was bound last.
               NewLastbuy.this.breakfastCheckIn = this.dateRanges.get(position).get("date1");
               NewLastbuy.this.breakfastCheckOut = this.dateRanges.get(position).get("date2");

               final Holder holder;
               if (convertView == null) {
                    holder = new Holder();

                    LayoutInflater inflater = LayoutInflater.from(this.context);

                    convertView = inflater.inflate(R.layout.breakfast_item, null);

                    holder.checkInView = (TextView) convertView.findViewById(R.id.checkin);

                    holder.checkOutView = (TextView) convertView.findViewById(R.id.chech_out);


                    holder.roomSpinnerView = (Spinner) convertView.findViewById(R.id.txt_date);

                    ArrayAdapter<String> roomAdapter;

                    // The spinner offers Select followed by 1 up to roomNumber, for 1 to 4 rooms;
                    // for example, roomNumber 3 gives Select, 1, 2, 3. Any other roomNumber leaves
                    // the spinner without an adapter.
                    if (roomNumber.equalsIgnoreCase("1")) {
                         List<String> list = new ArrayList<String>();
                         list.add("Select");
                         list.add("1");

                         roomAdapter = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, list);
                         roomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                         holder.roomSpinnerView.setAdapter(roomAdapter);

                    } else if (roomNumber.equalsIgnoreCase("2")) {
                         List<String> list = new ArrayList<String>();
                         list.add("Select");
                         list.add("1");
                         list.add("2");

                         roomAdapter = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, list);
                         roomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                         holder.roomSpinnerView.setAdapter(roomAdapter);


                    } else if (roomNumber.equalsIgnoreCase("3")) {
                         List<String> list = new ArrayList<String>();
                         list.add("Select");
                         list.add("1");
                         list.add("2");
                         list.add("3");

                         roomAdapter = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, list);
                         roomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                         holder.roomSpinnerView.setAdapter(roomAdapter);
                    } else if (roomNumber.equalsIgnoreCase("4")) {
                         List<String> list = new ArrayList<String>();
                         list.add("Select");
                         list.add("1");
                         list.add("2");
                         list.add("3");
                         list.add("4");

                         roomAdapter = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, list);
                         roomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                         holder.roomSpinnerView.setAdapter(roomAdapter);
                    }

                    final Holder holderRef = holder;
                    // The listener is attached only when the row is first inflated. It reads the
                    // row's date text views when a selection is made, not when the row is bound.
                    holder.roomSpinnerView.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                         @Override
                         public void onItemSelected(Spinner parent, View view, int pos, long id) {

                              selectedRoom = holderRef.roomSpinnerView.getSelectedItem().toString();
                              String checkIn = holderRef.checkInView.getText().toString();
                              String checkOut = holderRef.checkOutView.getText().toString();

                              // Select maps to 0 rooms, so every stored entry parses as an integer
                              // in the sum below.
                              if (selectedRoom.equalsIgnoreCase("Select")) {
                                   selectedRoom = "0";
                              }

                              HashMap<String, String> bookingDetails = new HashMap<String, String>();
                              bookingDetails.put("Room", selectedRoom);
                              bookingDetails.put("CheckInDate", checkIn);
                              bookingDetails.put("CheckOutDate", checkOut.trim());

                              roomSelections.put(rowKey, bookingDetails);

                              // roomBookings is rebuilt from scratch on every selection. Its
                              // entries follow HashMap iteration order, not row order.
                              NewLastbuy.this.roomBookings = new ArrayList<HashMap<String, String>>();
                              totalRooms = 0;
                              // Sum the rooms chosen on every date row
                              for (Map.Entry<String, HashMap<String, String>> entry : roomSelections.entrySet()) {
                                   String key = entry.getKey();
                                   HashMap<String, String> roomDetails = entry.getValue();
                                   NewLastbuy.this.roomBookings.add(roomDetails);
                                   int room = Integer.parseInt(roomDetails.get("Room"));
                                   totalRooms += room;
                              }

                              // For example, rows choosing 2 and 1 rooms give totalRooms 3 and
                              // breakfastPrice 2400.
                              breakfastPrice = totalRooms * 800;

                              breakfastTotalText.setText("Total Price Rs "+breakfastPrice);

                         }
                    });

                    convertView.setTag(holder);
               } else {
                    holder = (Holder) convertView.getTag();
               }

               holder.checkInView.setText(NewLastbuy.this.breakfastCheckIn);

               holder.checkOutView.setText(NewLastbuy.this.breakfastCheckOut);


               return convertView;
          }

          class Holder {

               TextView checkInView;
               TextView checkOutView;
               Spinner roomSpinnerView;

          }
     }


     /**
      * Holds the latest booking map per row key. It persists across selections, so the sum covers
      * every row that has fired, not just the current one.
      */
     HashMap<String, HashMap<String, String>> roomSelections = new HashMap<String, HashMap<String, String>>();
     int totalRooms = 0;
    /**
     * Binds the views, reads the booking extras, queues the three background loads and wires every
     * listener. The coupon list is fetched only when a non-empty UserId is stored; otherwise a
     * login prompt is toasted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlast);
        myContext = this;
        activity = this;


        getIntent().getData();
        couponsListView = (ListView) findViewById(R.id.listView2);
        secondLayout=(LinearLayout)findViewById(R.id.new2);
        firstLayout=(LinearLayout)findViewById(R.id.new1);
        breakfastLayout = (LinearLayout) findViewById(R.id.breakfastvalue);
        offerLayout = (LinearLayout) findViewById(R.id.fast);
        roomText = (TextView)findViewById(R.id.room);
        promopoint = (CheckBox) findViewById(R.id.Promopoint);
        priceText = (TextView)findViewById(R.id.price1);

        checkInInput=(EditText)findViewById(R.id.check_in);
        roomInput = (EditText) findViewById(R.id.room2_new);
        breakfastCheckBox = (com.rey.material.widget.CheckBox) findViewById(R.id.breaknew);
        checkOutInput=(EditText)findViewById(R.id.chech_out);
        totalPriceText = (TextView)findViewById(R.id.pricetotal);
        breakfastText = (TextView)findViewById(R.id.breakfast);

        AppController.getInstance().trackScreenView("home Activity");

        Intent intent  =getIntent();
        fromLoginBuy = intent.getStringExtra("FROM_LOGIN_Buy");
        hotelId = intent.getStringExtra("Hotel_Id");
        hotelName = intent.getStringExtra("HotelName");
        hotelBulletContent = intent.getStringExtra("HotelBulletContent");
        icsPrice = intent.getStringExtra("ICS_Price");
        icsOfferPrice = intent.getStringExtra("ICS_offer_Price");
        checkInDate = intent.getStringExtra("icschekin");
        checkOutDate = intent.getStringExtra("icscheckout");
        roomNumber = intent.getStringExtra("roomno");
        cityId = intent.getStringExtra("cityid");
        totalAmount = intent.getIntExtra("Total",0);

        totalPriceText.setText("₹ "+totalAmount);
        cityName = intent.getStringExtra("cityname");

        // ICS_offer_Price and roomno must be integer strings, or parseInt throws and the rest of
        // onCreate does not run. For example, 3500 and 2 give Room(s)(3500*2).
        roomText.setText("Room(s)(" + Integer.parseInt(icsOfferPrice)+"*"+Integer.parseInt(roomNumber)+")");
        checkInInput.setText(checkInDate);
        checkOutInput.setText(checkOutDate);
        cancashValueText= (TextView)findViewById(R.id.textView13);
        promoLabel = (TextView)findViewById(R.id.textView155);
        validToText  = (TextView)findViewById(R.id.txt_valid_date);
        validFromText = (TextView)findViewById(R.id.txt_valid_Fromdate);
        finalAmountText =(TextView)findViewById(R.id.finalamt);
        breakfastLabel = (TextView)findViewById(R.id.breknewtext);
        breakfastAmountText = (TextView)findViewById(R.id.brekamount);
        discountText=(TextView)findViewById(R.id.minusamt);
        firstNameInput = (EditText) findViewById(R.id.edt_firstName);
        lastNameInput = (EditText) findViewById(R.id.edt_lastName);
        mobileInput = (EditText) findViewById(R.id.edt_mobile);
        emailLabel = (TextView) findViewById(R.id.txt_email1);
        emailInput = (EditText) findViewById(R.id.edt_email);
        maleRadio = (RadioButton) findViewById(R.id.radiomale);
        femaleRadio = (RadioButton) findViewById(R.id.radioFemale);
        check_notifyOnNumber = (CheckBox) findViewById(R.id.check_notifyOnNumber);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        cancashLayout = (LinearLayout)findViewById(R.id.Cancash);
        cancashValueText2 = (TextView)findViewById(R.id.Cancashvalue);
        btnLogin1 = (Button) findViewById(R.id.btnLogin1);
        plusImage = (ImageView)findViewById(R.id.plus);
        minusImage = (ImageView)findViewById(R.id.minus);
        couponCountText = (TextView)findViewById(R.id.noofcoupns);
        toggleSwitch = (ToggleSwitch)findViewById(R.id.toggleButton);
        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleText = (TextView)findViewById(R.id.txt_title);
        titleText.setText("Guest Detail");
        genralHelper = new GeneralHelper(myContext);
        // Progress dialog
        pDialog = new ProgressDialog(myContext);
        // Not cancelable, so the user cannot dismiss it while a covered request is running; only
        // hideDialog closes it.
        pDialog.setCancelable(false);
        // These calls only queue requests. Their responses are delivered after onCreate finishes,
        // so nothing later in this method can read the values they fill.
        getBuyCoupon();
        getPromoCode();
        getoffer();

        // Fixed coupon-count choices, 1 through 10 in order.
        noOfCoupons = new ArrayList<>();
        noOfCoupons.clear();
        noOfCoupons.add("1");
        noOfCoupons.add("2");
        noOfCoupons.add("3");
        noOfCoupons.add("4");
        noOfCoupons.add("5");
        noOfCoupons.add("6");
        noOfCoupons.add("7");
        noOfCoupons.add("8");
        noOfCoupons.add("9");
        noOfCoupons.add("10");
        CheckBox_accept = (CheckBox) findViewById(R.id.check_accept);
        termsLabel = (TextView)findViewById(R.id.txt_checkbox3);
        // Placeholder text. The getPromoCode response replaces it with the server balance, and
        // that response is delivered after this line runs even though the request was queued
        // earlier.
        promopoint.setText(Html.fromHtml("Available icanCash amount <font color=#008000>Rs.300</font>"));

        roomInput.setText(roomNumber);
        if (!genralHelper.loadPreferences("UserId").equals(null)
                && !genralHelper.loadPreferences("UserId").equals("")) {
            firstLayout.setVisibility(View.VISIBLE);
            getRefundCouponDetailMobile();
        }
        else
            {
                 Toast.makeText(getApplicationContext(), "Please login first then try",Toast.LENGTH_SHORT).show();
             }

        // nights is the whole-day gap between the two dates; Math.abs makes a reversed pair count
        // the same. For example, check-out two days after check-in gives 2. On a parse failure the
        // exception is logged and nights stays unset.
        try {
            String dateStart = checkInDate.trim();
            String dateStop = checkOutDate.trim();

            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
            Date d1 = null;
            Date d2 = null;

            d1 = format.parse(dateStart);
            d2 = format.parse(dateStop);

            long diff = Math.abs(d1.getTime() - d2.getTime());

            long diffDays = diff / (24 * 60 * 60 * 1000);
            nights = Long.toString(diffDays);

        } catch (Exception e) {
            Log.e("DIDN'T WORK", "exception " + e);
        }

         // Checking the box takes the inline path only for one room and one night. Breakfast then
         // adds a flat 800 and the coupon discount still applies, so total 3500 with no discount
         // shows ₹4300. Any other stay opens the per-night breakfast dialog instead. Unchecking
         // hides the breakfast line and shows total minus coupon discount, which also drops any
         // cancash deduction shown before.
         breakfastCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                   Boolean isConnected = isChecked;

                   if (compoundButton.isChecked())
                   {
                        if (roomNumber.equalsIgnoreCase("1") && nights.equalsIgnoreCase("1"))
                        {
                             breakfastLayout.setVisibility(View.VISIBLE);
                             int discountValue = couponDiscount();
                             int finalAmount = (totalAmount + Integer.parseInt("800")) ;
                             discountText.setText("(-)₹"+discountValue);
                             finalAmountText.setText(" ₹"+(finalAmount-discountValue));
                        }
                        else {
                             openPopUp3();
                        }
                   }
                   else {
                        breakfastLayout.setVisibility(View.GONE);
                        int finalAmount =  totalAmount - couponDiscount();
                        finalAmountText.setText(" ₹"+finalAmount);
                   }
              }
         });

        if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {

        } else {

        }

        // prefilling the user details
        if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null"))
        {
            emailInput.setText("");
        }
        else
        {
            firstNameInput.setText(genralHelper.loadPreferences("FirstName").toString());
            lastNameInput.setText(genralHelper.loadPreferences("LastName").toString());
            mobileInput.setText(genralHelper.loadPreferences("Phone1").toString());
            emailInput.setText(genralHelper.loadPreferences("Email").toString());
            CompoundButton genderRadio;
            boolean genderChecked = false;
            // A stored gender of F checks the female radio. Any other stored value sets the female
            // radio unchecked and leaves the male radio as it was.
            if (genralHelper.loadPreferences("Gender").toString().equalsIgnoreCase("F")) {
                genderRadio = femaleRadio;
                genderChecked = true;
            } else {
                genderRadio = femaleRadio;
            }
            genderRadio.setChecked(genderChecked);

            emailLabel.setText(R.string.label_testinghtmltags);
            termsLabel.setText(R.string.label_terms);
        }

        // today ends up as the current date in yyyy-MM-dd form. now starts at the current time,
        // and the catch keeps it there when the parse fails.
        final Calendar c = Calendar.getInstance();
        Date date = c.getTime();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        Calendar now = Calendar.getInstance();
        try {
            now.setTime(df.parse(String.valueOf(date)));
        } catch (ParseException e2) {
            e2.printStackTrace();
        }

        today = df.format(now.getTime());
        // Makes the two radios exclusive: when one becomes checked, the other is set unchecked.
        // Setting the clicked one to true again is a no-op.
        final CompoundButton.OnCheckedChangeListener onChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    maleRadio.setChecked(maleRadio == buttonView);
                    femaleRadio.setChecked(femaleRadio == buttonView);
                }
            }
        };
        promopoint.setOnClickListener(clickListener);
        breakfastCheckBox.setOnClickListener(clickListener);
        maleRadio.setOnCheckedChangeListener(onChangeListener);
        femaleRadio.setOnCheckedChangeListener(onChangeListener);
        // The terms text comes from getBuyCoupon as HTML. The builder's positive button is
        // labelled Disagree and unchecks acceptance; the negative button is labelled Agree and
        // leaves acceptance checked.
        termsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        CheckBox_accept.setChecked(false);
                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        CheckBox_accept.setChecked(false);
                        CheckBox_accept.setChecked(true);
                        super.onNegativeActionClicked(fragment);
                    }
                };

                ((SimpleDialog.Builder) dialogBuilder).message(Html.fromHtml(buyCouponTerms)).title("")
                        .positiveAction("Disagree").negativeAction("Agree");
                DialogFragment fragment = DialogFragment.newInstance(dialogBuilder);

                fragment.show(getSupportFragmentManager(), null);
            }
        });
        // clear the guest fields on label click
        emailLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears all four guest fields and restores their hints, so the empty fields still
                // say what they expect.
                firstNameInput.setText("");
                lastNameInput.setText("");
                mobileInput.setText("");
                emailInput.setText("");
                firstNameInput.setHint("Enter First Name");
                lastNameInput.setHint("Enter Last Name");
                mobileInput.setHint("Enter Mobile No.");
                emailInput.setHint("Enter Email Id");

            }
        });
        new AlphaAnimation(0.0f, 1.0f);

breakfastText.setText(R.string.line);
        // Animates the text colour from the given opaque colour to transparent over one second,
        // reversing forever. ArgbEvaluator is needed so the two int colours are blended per
        // channel instead of interpolated as plain integers.
        blinkAnimator = ObjectAnimator.ofInt(breakfastText, "textColor", 0xFF00FF00, Color.TRANSPARENT);
        blinkAnimator.setDuration(1000);
        blinkAnimator.setEvaluator(new ArgbEvaluator());
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        blinkAnimator.
                setRepeatMode(ValueAnimator.REVERSE);
        blinkAnimator.start();
        mobileInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String mobile = mobileInput.getText().toString().trim();
                mobile.equalsIgnoreCase(genralHelper.loadPreferences("Phone1").toString().trim());
            }
        });
        // Checking copies cancashPoint into cancashUsed, strips commas and subtracts both the
        // cancash and the coupon discount from totalAmount. For example, total 8000, cancash 1,200
        // and discount 2999 show ₹3801. Unchecking hides the cancash and breakfast lines and shows
        // totalAmount minus the coupon discount, so any breakfast amount added earlier is dropped
        // too.
        promopoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                Boolean isConnected = isChecked;
                if(promopoint.isChecked())
                {
                    cancashLayout.setVisibility(View.VISIBLE);
                    cancashValueText2.setVisibility(View.VISIBLE);
                    cancashUsed = cancashPoint;
                    int discountValue = couponDiscount();
                    int finalAmount =  totalAmount - Integer.parseInt(cancashUsed.replace(",",""));
                    discountText.setText("(-)₹"+discountValue);
                    finalAmountText.setText(" ₹"+(finalAmount-discountValue));
                    cancashValueText2.setText("₹"+ cancashUsed);
                }
                else
                {
                    cancashLayout.setVisibility(View.GONE);
                    cancashValueText2.setVisibility(View.GONE);
                    breakfastLayout.setVisibility(View.GONE);
                    int finalAmount =  totalAmount - couponDiscount();
                    finalAmountText.setText(" ₹"+finalAmount);
                }
            }
        });

        // validate the guest details and register the user
        btnLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // The selected coupon codes are only logged here; the registration payload built
                // below carries the guest fields alone.
                String result = showselectedCoupons(view);
                Log.e("result","result "+result);
                // The analytics event and the push-library event below are both sent before
                // validation, so they fire even when the form is rejected.
                firstName = firstNameInput.getText().toString().trim();
                lastName = lastNameInput.getText().toString().trim();
                mobile = mobileInput.getText().toString().trim();
                email = emailInput.getText().toString().trim();

                ((AppController) NewLastbuy.this
                        .getApplication())
                        .getGoogleAnalyticsTracker()
                        .send(new HitBuilders.EventBuilder()
                                .setCategory("Click Pay Now")
                                .setAction(
                                        firstName
                                                + lastName
                                                + " - "
                                                + mobile
                                                + " " + hotelName + " " + cityName)
                                .setLabel(mobile)

                                .build());

                com.moe.pushlibrary.PayloadBuilder builder = new com.moe.pushlibrary.PayloadBuilder();
                Log.e("quality", "quality" + dialogBuilder);

                builder.putAttrString("Mobile No.", mobile);
                builder.putAttrString("User name", firstName + lastName);
                builder.putAttrString("Email",email);
                builder.putAttrString("Hotelname",hotelName);
                builder.putAttrString("Gender",gender);

                MoEHelper.getInstance(NewLastbuy.this.
                                getApplicationContext())
                        .trackEvent("Click Pay Now",
                        builder.build());
                // Defaults to male when neither radio is checked, and becomes M or F when one is.
                gender = "male";
                if (maleRadio.isChecked()) {
                    gender = "M";
                } else if (femaleRadio.isChecked()) {
                    gender = "F";
                }

                // The checks run in this order and stop at the first failure, focusing the
                // offending field: first name present, last name present, mobile present, mobile
                // exactly ten digits, email matching the pattern, terms accepted.
                if (firstName.length() == 0) {
                    firstNameInput.requestFocus();
                    Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT).show();
                } else if (lastName.length() == 0) {
                    lastNameInput.requestFocus();
                    Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT).show();
                } else if (mobile.length() == 0) {
                    mobileInput.requestFocus();
                    Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
                } else if (!mobile.matches("[0-9]{10}")) {
                    mobileInput.requestFocus();
                    Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                } else if (!email.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
                    // The pattern accepts a local part made of word characters and the listed
                    // symbols in dot-separated runs. The domain is one or more letter, digit or
                    // hyphen labels, each followed by a dot, then a final run of two to six
                    // letters.
                    emailInput.requestFocus();
                    Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();
                } else if (!CheckBox_accept.isChecked()) {
                    CheckBox_accept.requestFocus();
                    Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Passing validation goes straight to registration; checkmobile and getOrderId
                    // are not called on this path.
                    userRegistration(jsonFormat2(gender, firstName, lastName, mobile, email));

                }

            }
        });


    }


    /**
     * Builds the order request body. The ids start at 0 and the coupon count is 1, and both totals
     * are NoOfCoupons × couponPrice; for example, 1 × 3000 gives 3000. CreatedDate is a fixed
     * literal rather than today's date.
     */
    private JSONObject jsonFormat() {
        JSONObject jGroup = new JSONObject();
        try {
            jGroup.put("OrderID", 0);
            jGroup.put("UserID", 0);
            jGroup.put("TotalCoupons", 1);
            jGroup.put("TotalAmount", Mytotalamount(Integer.parseInt(NoOfCoupons), couponPrice));
            jGroup.put("NetAmount", Mytotalamount(Integer.parseInt(NoOfCoupons), couponPrice));
            jGroup.put("CreatedDate", "2016-02-18");
            jGroup.put("Status", "");
            jGroup.put("EntityKey", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jGroup;

    }

    /**
     * Parses and formats with dd MMM yyyy in the device's default locale, so month names must
     * match that locale. Calendar.add carries past month and year ends. Any failure returns an
     * empty string, which never matches a non-empty checkOutDate in the breakfast-row comparisons.
     */
    private String addDayToDate(String startDate, int dayToAdd) {
        String vactionDate = "";
        SimpleDateFormat UniformDateFormat = new SimpleDateFormat("dd MMM yyyy");
        try {
            Date startDatetemp = UniformDateFormat.parse(startDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDatetemp);
            calendar.add(Calendar.DAY_OF_MONTH, dayToAdd);
            vactionDate = UniformDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.getMessage();
            vactionDate = "";
        }
        return vactionDate;


    }

    /**
     * Guest payload for the registration request: gender, both names, the phone as Phone1 and the
     * email.
     */
    private JSONObject jsonFormat2(String gender, String firstName, String lastName, String mobile, String email)
    {
        JSONObject jGroup = new JSONObject();
        try {
            jGroup.put("Gender", gender);
            jGroup.put("FirstName", firstName);
            jGroup.put("LastName", lastName);
            jGroup.put("Phone1", mobile);
            jGroup.put("Email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jGroup;
    }

    /**
     * Also stores the product in computedTotal. Because this is int multiplication, very large
     * inputs wrap around instead of failing.
     */
    public int Mytotalamount(int displayCount, int rowTotal) {
        computedTotal = displayCount * rowTotal;
        return computedTotal;
    }


    // check mobile confirm alert
    public void checkmobile(final String tag) {
        // layoutParams(-1, -2) requests MATCH_PARENT width and WRAP_CONTENT height for the dialog.
        dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                dialog.layoutParams(-1, -2);
            }

            @Override
            public void onNegativeActionClicked(final DialogFragment fragment) {

                // Confirm is wired as the negative action. The retyped number must equal
                // mobileInput's raw text exactly, spaces included. Only on a match does the dialog
                // close and the order id get requested with jsonFormat; an empty entry or a
                // mismatch shows a toast and keeps the dialog open.
                com.rey.material.widget.EditText editMobile = (com.rey.material.widget.EditText) fragment.getDialog().findViewById(R.id.custom_edt_mobile);
                String mobila = mobileInput.getText().toString();
                String mobile = editMobile.getText().toString();
                if (mobile.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter confirm mobile number.", Toast.LENGTH_SHORT).show();
                } else {
                    if (mobile.equals(mobila)) {
                        fragment.dismiss();
                        getOrderId(jsonFormat(),tag);
                    } else {
                        editMobile.requestFocus();

                        Toast.makeText(getApplicationContext(), "Please enter same mobile number.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // The CANCEL button, wired as positive, delegates to the base negative-action
                // handling instead of the positive one.
                super.onNegativeActionClicked(fragment);
            }

        };


        ((SimpleDialog.Builder) dialogBuilder).title("Confirm Mobile Number of the Voucher(s) Recipient").
                negativeAction("Confirm").
                positiveAction("CANCEL")
                .contentView(R.layout.layoutdialog_custom);

        DialogFragment fragment = DialogFragment.newInstance(dialogBuilder);
        fragment.show(getSupportFragmentManager(), null);

    }

    /**
     * POSTs jGroup under the progress dialog. On SUCCESS, errorMessage is kept as the order
     * reference for the payment screen, and the flow continues with userRegistration using the
     * guest fields read at the last Pay Now click. FAIL and any other status only close the
     * dialog.
     */
    private void getOrderId(JSONObject jGroup,String tag) {

        pDialog.setMessage("Fetching Order Id...");
        showDialog();
              String  URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/BuyCoupens/GetOrderIDMobile";


         Log.e("buy url===", "buy url===" + URL_LOGIN);
        Log.e("buy json", "buy json====" + jGroup.toString());
        Log.d("tester_one", jGroup.toString());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.POST, URL_LOGIN, jGroup,
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        hideDialog();
                        try {

                            orderMessage = response.getString("errorMessage");
                            String status = response.getString("status");

                            if (status.equals("SUCCESS")) {

                                userRegistration(jsonFormat2(gender, firstName, lastName, mobile, email));

                            } else if (status.equals("FAIL")) {

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, error.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
        // A 20000 ms timeout with 0 retries, so the POST is never resent automatically. The same
        // policy is reused by the other requests in this class, except getBuyCoupon.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }

    /*get user registration*/
    private void userRegistration(JSONObject jGroup) {

        // Registration POST. This method only hides the progress dialog and never shows one
        // itself.
        String  URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Registrationapi/MobileRegisterAndroid";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.POST, URL_LOGIN, jGroup,
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        hideDialog();
                        String status;
                        try {
                            response.getString("errorMessage");
                            status = response.getString("status");

                            // On SUCCESS, the registration event is sent and jsonParsing saves the
                            // returned profile and starts MainActivity. The FCM token is then
                            // posted once a UserId is stored and a token is available.
                            if (status.equals("SUCCESS")) {
                                com.moe.pushlibrary.PayloadBuilder builder = new com.moe.pushlibrary.PayloadBuilder();
                                Log.e("quality", "quality" + dialogBuilder);
                                builder.putAttrString("Mobile No.", mobile);
                                builder.putAttrString("User name", firstName+lastName);
                                builder.putAttrString("Email",email);
                                builder.putAttrString("Gender",gender);


                                MoEHelper.getInstance(NewLastbuy.this.
                                                getApplicationContext())
                                        .trackEvent("App Register",
                                        builder.build());
                                jsonParsing(response);
                                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                                if (!genralHelper.loadPreferences("UserId").equals(null)
                                        && !genralHelper.loadPreferences("UserId").equals("")) {
                                    if (refreshedToken != null) {


                                        System.out.println("Registration--->");
                                        sendtoken(genralHelper.loadPreferences("UserId"), refreshedToken);
                                    }
                                }

                            } else if (status.equals("FAIL")) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs for every response that reaches onResponse, whatever the
                        // status and even after a JSONException, and starts the payment screen.
                        // AMOUNT is totalAmount, not the discounted figure on screen.
                        // NO_OF_COUPONS carries roomNumber. On SUCCESS this start comes after the
                        // MainActivity start made in jsonParsing.
                        Intent i = new Intent(myContext,Buy_payment_with_voucher_deal.class);
                        Log.d("no of coupans",NoOfCoupons);
                        i.putExtra("ORDER_ID",orderMessage);
                        i.putExtra("NO_OF_COUPONS",roomNumber);
                        i.putExtra("AMOUNT",totalAmount);

                        i.putExtra("cityid",cityId);
                        i.putExtra("Hotelid",hotelId);
                        i.putExtra("HotelName",hotelName);
                        i.putExtra("FIRST_NAME",firstName);
                        i.putExtra("LAST_NAME",lastName);
                        i.putExtra("MOBILE_NUMBER",mobile);
                        i.putExtra("Gender",gender);
                        i.putExtra("checkin",checkInDate);
                        i.putExtra("checkout", checkOutDate);
                        i.putExtra("Email",email);
                        String email_textTtemp;
                        i.putExtra("gift_value",true);

                        // EMAIL_ID is the typed email when present. Otherwise it is the stored
                        // Email, or empty when the stored value is the text null.
                        email_textTtemp = emailInput.getText().toString().trim();
                        if (email_textTtemp.isEmpty()) {
                            if (genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null")) {
                                i.putExtra("EMAIL_ID","");
                            } else {
                                email_textTtemp = genralHelper.loadPreferences("Email").toString();
                                i.putExtra("EMAIL_ID", email_textTtemp);
                            }
                        } else {
                            i.putExtra("EMAIL_ID",email_textTtemp);
                        }


                        startActivity(i);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);


                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A network error only hides the dialog; the user stays on this screen with no
                // message.
                hideDialog();
            }
        });
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }
    /**
     * Copies each userModel field into preferences in turn. A missing field throws JSONException,
     * which is logged and skips both the remaining fields and the navigation at the end.
     */
    private void jsonParsing(JSONObject response) {
        JSONObject o = null;
        try {
            o = response.getJSONObject("userModel");

            genralHelper.savePreferences("UserId",
                    o.getString("UserId").toString());
            genralHelper.savePreferences("UserName",
                    o.getString("UserName").toString());
            genralHelper.savePreferences("Password",
                    o.getString("Password").toString());
            genralHelper.savePreferences("Gender",
                    o.getString("Gender").toString());

            genralHelper.savePreferences("FirstName",
                    o.getString("FirstName").toString());
            genralHelper.savePreferences("LastName",
                    o.getString("LastName").toString());
            genralHelper.savePreferences("Phone1",
                    o.getString("Phone1").toString());
            genralHelper.savePreferences("Email",
                    o.getString("Email").toString());
            // ProfilePhoto is written here and then rewritten by the branch below. It is kept for
            // a value that is non-empty and not the text null, and cleared otherwise;
            // Profile_remove is set to a fixed marker or to empty to match.
            genralHelper.savePreferences("ProfilePhoto",
                    o.getString("ProfilePic").toString());
            if (!o.getString("ProfilePic").toString().equals("")&&!o.getString("ProfilePic").toString().equals("null")) {
                genralHelper.savePreferences("ProfilePhoto",
                        o.getString("ProfilePic").toString());
                genralHelper.savePreferences("Profile_remove","qweqw12323");
            } else {
                genralHelper.savePreferences("Profile_remove","");
                genralHelper.savePreferences("ProfilePhoto",
                        "");
            }

            // CLEAR_TOP returns to an existing MainActivity in the task instead of stacking a new
            // one, and finish removes this screen.
            Intent intent = new Intent(myContext, MainActivity.class);
            intent.putExtra("FROM_LOGIN", "true");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The isShowing guard makes repeated calls harmless; hideDialog runs from every response and
     * error path.
     */
    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    // coupon list dialog
    public class CouponsPopup extends android.app.Dialog {

        /**
         * Voucher-picking dialog. It reads the room count from roomSpinner when the toggle is at
         * position 0 or 1 and publishes it in GeneralHelper.getRoomCount. Its confirm button
         * compares the number of boxed vouchers with that count.
         */
        private Context myCityDialogContext;
        boolean isCancelable = false;
        private int myFlagForCityOther;
        ImageView closeImage;
        String statusFlag = "N";



        android.widget.Button confirmButton;

        public CouponsPopup(Context context, boolean isCancelable, int i) {
            super(context);
            this.myCityDialogContext = context;
            this.isCancelable = isCancelable;
            this.myFlagForCityOther = i;
        }

        @Override
        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            setContentView(R.layout.dialog_couponlist2223_new);
            RelativeLayout dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
            popupListView = (ListView) findViewById(R.id.lv_family_couponList);
            closeImage = (ImageView) findViewById(R.id.imageClose);
            confirmButton = (android.widget.Button) findViewById(R.id.btn_addWishlist);


           // Both toggle positions read the same spinner. Any other position leaves roomCount and
           // GeneralHelper.getRoomCount at their previous values.
           int rooms = toggleSwitch.getCheckedTogglePosition();
           if (rooms == 0)
           {
               roomCount = Integer.parseInt(roomSpinner.getSelectedItem().toString());
               GeneralHelper.getRoomCount = roomCount;


           }
            if (rooms == 1) {
                    roomCount = Integer.parseInt(roomSpinner.getSelectedItem().toString());
                GeneralHelper.getRoomCount = roomCount;
            }


            // Dismisses through the activity's couponsPopup field, so this dialog must be the
            // instance stored there.
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponsPopup.dismiss();
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {

                // Kept in the listener object, so a toggle position other than 0 or 1 reuses the
                // count from the previous click, or 0 on the first click.
                int requiredCount = 0;

                @Override
                public void onClick(View v) {


                    showFamilyList(v);
                    int rooms3 = toggleSwitch.getCheckedTogglePosition();


                    if (rooms3 == 0 || rooms3 == 1) {
                         requiredCount = Integer.parseInt(roomSpinner.getSelectedItem().toString());

                    }

                    if (selectedCouponCodes.length() == 0) {

                        popupListView.requestFocus();
                        Toast.makeText(myContext, "Please select At least one Voucher", Toast.LENGTH_LONG).show();

                    }
                    // Fewer or more boxed vouchers than required each produce a toast. An exact
                    // match produces no message and the dialog stays open.
                    if (couponsAdapter.getBox().size() < requiredCount)
                    {
                        popupListView.requestFocus();
                        Toast.makeText(myContext, "Please select " + requiredCount +
                                " Voucher(s)", Toast.LENGTH_SHORT).show();
                    }
                   else if (couponsAdapter.getBox().size() > requiredCount) {
                        popupListView.requestFocus();
                        Toast.makeText(myContext, "Total number of selected Voucher cannot be more than " +
                                requiredCount, Toast.LENGTH_SHORT).show();
                    }


                }

            });
        }
    }

    /**
     * Returns one 0 followed by a comma for each boxed coupon, without the codes. For example, two
     * boxed coupons give 0,0, with a trailing comma.
     */
    public String showFamilyList(View v) {
        String selected = "";
        for (Couponslistlast bln : couponsAdapter.getBox()) {
            if (bln.box == true) {

                selected += "0" +",";
            }

        }
        return selected;
    }

    /**
     * Joins the codes of boxed coupons, each followed by a comma. For example, codes X and Y give
     * X,Y, with a trailing comma.
     */
    public String showselectedCoupons(View v) {
        String selected = "";
        if (couponsAdapter == null)
            return selected;    // no coupons loaded yet: none selected
        for (Couponslistlast bln : couponsAdapter.getBox()) {
            if (bln.box == true) {
                selected += bln.getC_code() + ",";
            }
        }
        return selected;
    }

    public void getoffer() {

        String url = "http://staging.stayapp.example"+
                "/Api/FAQApi/GetValidVoucherOffers?userid="+genralHelper.loadPreferences("UserId")+"&hotelId="+hotelId+"&stratDate="+checkInDate.trim();

        // The check-in value contains spaces in dd MMM yyyy form, and they become %20 here. Only
        // spaces are escaped; every other character is sent as it is.
        String url1 = url.replaceAll(" ","%20");
        Log.e("cities desc", "url===" + url1);

        Request<JSONObject> request = new JsonObjectRequest(url1, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("the 3333", "" + response);
                        try {
                            offerCount = response.getString("OfferCount");
                            tempBookingRef = response.getString("TempBookingRef");
                            JSONArray jsonObjMain = response.getJSONArray("Offerlist");
                            // Each entry overwrites the same four fields, so the last offer wins.
                            // An empty list leaves the fields unchanged.
                            for (int i = 0; i < jsonObjMain.length(); i++) {
                                JSONObject jsonObj = jsonObjMain.getJSONObject(i);

                                originalPrice = jsonObj.getString("originalPrice");
                                discountedPrice = jsonObj.getString("DiscountedPrice");
                                savePrice = jsonObj.getString("SavePrice");
                                discountPercent = jsonObj.getString("DiscountPercent");

                            }
                            // The offer block is shown only when OfferCount is exactly 1
                            // (case-insensitive text match); any other count hides it.
                            if (offerCount.equalsIgnoreCase("1")) {
                                offerLayout.setVisibility(View.VISIBLE);
                            } else {
                                offerLayout.setVisibility(View.GONE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(myContext, error.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);

    }

    private void getBuyCoupon()
    {
        pDialog.setMessage("Getting...");
        showDialog();
        // GET whose response sets couponPrice and buyCouponTerms. Unlike the other requests, this
        // one keeps Volley's default retry policy.
        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetBuyCouponDetailMobile";

        Log.e("getCouponDetail", "URL_LOGIN" + URL_LOGIN);

        StringRequest loginReq = new StringRequest(Request.Method.GET, URL_LOGIN,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        try {

                            Log.e("buy response", "buy response====" + response);
                            JSONObject jUserObject = new JSONObject(response);
                            // getInt throws if CouponPrice is missing or not numeric. The catch
                            // then also skips BuyCouponTerms, which stays null.
                            couponPrice = jUserObject.getInt("CouponPrice");

                            jUserObject.getString("CouponText");
                            genralHelper.dateParser(jUserObject.getString("CouponValidFrom"));
                            genralHelper.dateParser(jUserObject.getString("CouponValidTill"));
                            buyCouponTerms = jUserObject.getString("BuyCouponTerms");

                            NumberFormat format = NumberFormat.getNumberInstance(new Locale("en", "in"));
                            format.format(new BigDecimal(couponPrice));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error is reported to the user as a missing connection, whatever its cause.
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(loginReq,
                "req_login");
    }


    /**
     * Errors are ignored, so cancashPoint keeps its initial 0 and the placeholder label set in
     * onCreate stays.
     */
    private void getPromoCode() {

        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+
                "/Api/FAQApi/GetCancashAmountForBookNow?userId="+
        genralHelper.loadPreferences("UserId").toString();

        Log.i("the 2222222", "" + url);

        Request<JSONObject> request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("the 3333", "" + response);
                        try {
                            // The balance is kept as text. The cancash checkbox listener strips
                            // commas before parsing, so 1,200 becomes 1200.
                            cancashPoint = response.getString("cancashpoint");
                            promopoint.setText("Available Cancash amount "+cancashPoint);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);

    }

    /*request refund code*/
    private void getRefundCouponDetailMobile()
    {
        // Loads the user's coupons and refund reasons. Coupons are preselected greedily in server
        // order, and the list, discount line and final amount are then set to match the
        // preselection.
        Log.e("lets comming000", "getRefundCouponDetailMobile");
        pDialog.setMessage("Getting...");
        showDialog();
        String URL_LOGIN = "http://dev.stayapp.example/api/CouponApi/GetRefundCouponDetailMobile?userID="+ genralHelper.loadPreferences("UserId").toString();

        Log.e("URL_LOGIN", "URL_LOGIN: " + URL_LOGIN);

        StringRequest loginReq = new StringRequest(Request.Method.GET, URL_LOGIN,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response)
                    {
                        hideDialog();
                        try
                        {
                            JSONObject jUserObject = new JSONObject(response);
                            JSONArray couponDetails = jUserObject.getJSONArray("CouponDetails");
                            JSONArray refundReasondetails = jUserObject.getJSONArray("RefundReasonList");

                            // Replaced on every response, so the adapter's checkbox listener reads
                            // the new list.
                            coupons = new ArrayList<>();

                            if(couponDetails.length() != 0)
                            {
                                // coupons are preselected while the total still covers their price
                                int remainingAmount = totalAmount;

                                // A coupon is flagged while the remaining total is at least 2999,
                                // and each flag subtracts 2999. With totalAmount 7000, the first
                                // two are flagged (7000 → 4001 → 1002) and the third is not.
                                for (int i = 0; i < couponDetails.length(); i++)
                                {
                                    JSONObject couponObject = couponDetails.getJSONObject(i);
                                    String c_$id = couponObject.getString("$id");
                                     String c_code = couponObject.getString("CouponCode");
                                    String couponFrom = couponObject.getString("CreatedDate");
                                    String couponTill = couponObject.getString("ExpiryDate");
                                    boolean nowselected = false;
                                    if (remainingAmount >= Integer.parseInt("2999")) {
                                         nowselected = true;
                                         remainingAmount = remainingAmount - Integer.parseInt("2999");

                                    }
                                    selectedCoupon = new Couponslistlast(c_$id, c_code, couponFrom, couponTill,nowselected);


                                    selectedCoupon.setc_$id(c_$id);
                                    selectedCoupon.setC_code(c_code);
                                    selectedCoupon.setvaildFromdate(couponFrom);
                                    selectedCoupon.setvaildtilldate(couponTill);
                                    coupons.add(selectedCoupon);
                                }
                                // The adapter is created only when at least one coupon came back,
                                // which is why showselectedCoupons checks it for null.
                                couponsAdapter = new Couponsdemonew(myContext, R.layout.couponslist_item, coupons, 1);
                                couponsListView.setAdapter(couponsAdapter);
                                // Measuring here calls the adapter's getView for every row, which
                                // also installs the row checkbox listeners.
                                setListViewHeightBasedOnChildren(couponsListView);
                                int selectedCounter = 0;
                                int ValueCash = totalAmount;
                                // Each flagged coupon lowers the shown final amount by 2999 and
                                // bumps selectionCount. With totalAmount 7000 and two flagged
                                // coupons, the screen shows ₹1002 and selectionCount ends at 3.
                                for (int select = 0; select < coupons.size(); select++) {
                                     if (coupons.get(select).getisChecked()) {
                                          selectedCounter++;
                                          Log.e("tester111111", "getView: " + coupons.get(select).getisChecked() + " selected" + selectionCount);
                                          breakfastDiscount = (Integer.parseInt("2999"));
                                          finalAmount = ValueCash - breakfastDiscount;
                                          ValueCash = ValueCash - breakfastDiscount;
                                          finalAmountText.setText("₹" + finalAmount);
                                           selectionCount ++;
                                     }
                                }
                                if (selectedCounter > 0)
                                {
                                     // For example, two flagged coupons give (-)₹5998. With none
                                     // flagged, discountText keeps whatever it held, which
                                     // couponDiscount reads as 0 if that text is empty.
                                     discountText.setText("(-)₹" + (selectedCounter * 2999));
                                }
                            }

                            // Parsed whether or not any coupons came back. A missing key or
                            // malformed entry ends the parse through the JSONException handler.
                            refundReasons = new ArrayList<>();
                            for (int j = 0; j < refundReasondetails.length(); j++)
                            {
                                JSONObject reasonDetails = refundReasondetails.getJSONObject(j);

                                String ref$id = reasonDetails.getString("$id");

                                String reasonId = reasonDetails.getString("Reason_Id");

                                String reasonDesc = reasonDetails.getString("Refund_Reason");

                                RefundReason selectedRefundReason = new RefundReason(ref$id, reasonId, reasonDesc);

                                selectedRefundReason.setR$id(ref$id);
                                selectedRefundReason.setReason_Id(reasonId);

                                selectedRefundReason.setRefund_Reason(reasonDesc);
                                refundReasons.add(selectedRefundReason);

                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                genralHelper.Vollyerror(error);
                hideDialog();
            }
        });
        // Adding request to request queue
        loginReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(loginReq,
                "req_login");
    }
    private void showDialog () {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /*breakfast dialog*/
    private class Cancledialog extends android.app.Dialog {

        /**
         * Breakfast dialog. It shows the offer prices, lists one row per night (up to three) for
         * room choices, and its Add button applies breakfastPrice to the final amount.
         */
        private Context myCityDialogContext;
        boolean isCancelable = false;
        private int myFlagForCityOther;
        RelativeLayout dialogMain;
        Button addBreakfastButton;
        public WebView web1;
          TextView breakfastPriceText, offerPriceText, saveText;
          TextView checkInText;


          public Cancledialog(Context context, boolean isCancelable, int i) {
            super(context);
            this.myCityDialogContext = context;
            this.isCancelable = isCancelable;
            this.myFlagForCityOther = i;

        }

        @Override
        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            setContentView(R.layout.breakfastdialog);
            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);

            web1 = (WebView) findViewById(R.id.webView);
            android.widget.Button confirmButton = (android.widget.Button) findViewById(R.id.btn_addWishlist);
            TextView bulletContent = (TextView) findViewById(R.id.textView1122);
            breakfastPriceText = (TextView) findViewById(R.id.breanew1);
            offerPriceText = (TextView) findViewById(R.id.offerprice);
            saveText = (TextView) findViewById(R.id.Save);
            checkInText = (TextView) findViewById(R.id.checkin);
            breakfastTotalText = (TextView) findViewById(R.id.breakfastTotal);

            Typeface.createFromAsset(myContext.getAssets(), "font/JosefinSans-Regular.ttf");
            breakfastPriceText.setText("Breakfast Price Rs. " +originalPrice);
            offerPriceText.setText("Offer Price Rs. " +discountedPrice);
            saveText.setText("Your Save "+discountPercent+"%");
              ImageView imageClose = (ImageView) findViewById(R.id.cross_close);
              breakfastListView = (ListView)findViewById(R.id.checklist);
            addBreakfastButton = (Button) findViewById(R.id.btn_Add_Breakfast);
            selectedCoupons = new ArrayList<>();

              // Dismisses through the breakfastDialog field that openPopUp3 set.
              imageClose.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      breakfastDialog.dismiss();
                      breakfastDialog.cancel();
                  }
              });

              List<HashMap<String, String>> dateRanges = new ArrayList<HashMap<String, String>>();

              // one row per night, for up to three nights
              try
              {
                   // The first row always runs from check-in to the next day; further rows are
                   // added only while the previous row's end date is not checkOutDate.
                   String checkIn = checkInDate;
                   String nextDate = addDayToDate(checkIn, 1);

                   HashMap<String, String> mapFirst = new HashMap<String, String>();
                   mapFirst.put("date1", checkInDate);
                   mapFirst.put("date2", nextDate.trim());
                   dateRanges.add(mapFirst);

              String newNextDate =  addDayToDate(nextDate, 1);

                   // Rows stop once a row's end date equals checkOutDate as text. One night gives
                   // one row, two nights two, and three or more nights three. Because this is a
                   // string comparison, checkOutDate must match addDayToDate's dd MMM yyyy output
                   // exactly, apart from case.
                   if (!nextDate.equalsIgnoreCase(checkOutDate))
                   {

                        HashMap<String, String> mapSecond = new HashMap<String, String>();
                        mapSecond.put("date1", nextDate);
                        mapSecond.put("date2", newNextDate);
                        dateRanges.add(mapSecond);



                        String thirdDate =  addDayToDate(newNextDate, 1);

                        if (!newNextDate.equalsIgnoreCase(checkOutDate))
                        {
                        HashMap<String, String> mapThird = new HashMap<String, String>();
                        mapThird.put("date1", newNextDate);
                        mapThird.put("date2", thirdDate);
                        dateRanges.add(mapThird);
                        }

                   }

              } catch (Exception exception)
              {
                   // Any failure keeps the rows added before it.
                   exception.getMessage();
              }



            // The final amount becomes totalAmount plus breakfastPrice minus the coupon discount;
            // for example, 7000 + 2400 − 2999 shows ₹6401. Cancash is not subtracted on this path.
            addBreakfastButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    breakfastCheckBox.setChecked(true);


                    int discountValue = couponDiscount();
                    int finalAmountValue = (totalAmount + breakfastPrice);
                    discountText.setText("(-)₹"+discountValue);
                    finalAmountText.setText(" ₹"+(finalAmountValue-discountValue));
                    breakfastAmountText.setText("₹" +breakfastPrice+" ");

                    try {
                         // ConvertToJsonString throws on a null roomBookings, which is the state
                         // before any row spinner has fired. The catch absorbs that, so the dialog
                         // still closes.
                         ConvertToJsonString(roomBookings);
                    } catch (Exception exception) {
                         exception.getMessage();
                    }

                    breakfastDialog.dismiss();
                }
            });

            selectedCoupons.add(selectedCoupon);
            breakfastAdapter = new Adapter_Crates_WhatsInside(myContext,dateRanges);
            breakfastListView.setAdapter(breakfastAdapter);

        }
    }

    /**
     * Dialog opened when a coupon is checked against a total below 2999. Add shows
     * breakfastDiscount as the discount and 0 as the final amount. Back unchecks breakfast and
     * recomputes the final amount from breakfastCount.
     */
    private class Greateramount extends android.app.Dialog {

        private Context myCityDialogContext;
        boolean isCancelable = false;
        private int myFlagForCityOther;
        RelativeLayout dialogMain;
        android.widget.Button addWishlistButton;
        android.widget.Button backButton;
        public WebView web1;
        TextView breakfastNewText,offerPriceText,saveText;



        public Greateramount(Context context, boolean isCancelable, int i) {
            super(context);
            this.myCityDialogContext = context;
            this.isCancelable = isCancelable;
            this.myFlagForCityOther = i;

        }

        @Override
        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            setContentView(R.layout.canceldialog);
            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);

            web1 = (WebView) findViewById(R.id.webView);

            TextView bulletContent = (TextView) findViewById(R.id.textView1122);
            breakfastNewText = (TextView) findViewById(R.id.breanew1);
            offerPriceText = (TextView) findViewById(R.id.offerprice);
            saveText = (TextView) findViewById(R.id.Save);
            backButton = (Button) findViewById(R.id.back);
            breakfastTotalText = (TextView) findViewById(R.id.breakfastTotal);

            Typeface.createFromAsset(myContext.getAssets(), "font/JosefinSans-Regular.ttf");


            ImageView imageClose = (ImageView) findViewById(R.id.cross_close);
            breakfastListView = (ListView)findViewById(R.id.checklist);
            addWishlistButton = (android.widget.Button) findViewById(R.id.btn_addWishlist);
            selectedCoupons = new ArrayList<>();





            addWishlistButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shows the breakfastDiscount the coupon listener stored just before opening
                    // this dialog. For example, selectionCount 2 gives (-)₹5998.
                    discountText.setText("(-)₹"+breakfastDiscount);
                    finalAmountText.setText("0");
                    amountDialog.dismiss();
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If the box was checked, unchecking fires the breakfast checkbox listener,
                    // which writes its own final amount first. The lines below then overwrite both
                    // the discount and the final amount.
                    breakfastCheckBox.setChecked(false);


                    // breakfastCount is 0 in this class, so the final amount shown equals
                    // totalAmount.
                    breakfastDiscount = (breakfastCount * Integer.parseInt("2999"));
                    discountText.setText("(-)₹"+"2999");

                    int finalAmount1 = totalAmount - breakfastDiscount;
                    finalAmountText.setText(" ₹"+finalAmount1);
                    amountDialog.dismiss();
                    amountDialog.cancel();
                }
            });



            List<HashMap<String, String>> dateRanges = new ArrayList<HashMap<String, String>>();

        }
    }


    CheckBox breakfastCheckBox;
    LinearLayout breakfastLayout;


    /**
     * cancashPoint starts as 0, so the cancash listener can parse it before getPromoCode answers.
     * nights stays null if the stay dates fail to parse in onCreate.
     */
    String cancashPoint = "0",cancashUsed,nights;
    Greateramount amountDialog;

    /** The coupons' discount that discountText shows as "(-)₹N", 0 before any is applied. */
    private int couponDiscount() {
        // Parses the number after the (-)₹ prefix; for example, (-)₹5998 gives 5998. Text in any
        // other form makes parseInt throw.
        String discount = discountText.getText().toString().replace("(-)₹", "");
        return discount.isEmpty() ? 0 : Integer.parseInt(discount);
    }



    /**
     * With temp true, the final amount is totalAmount + 800 − cancash, and then the negated
     * breakfast discount is subtracted. For example, total 5000, cancash 300 and breakfastCount 1
     * give 5500 − (−2999) = ₹8499. The discount text is written without the (-) prefix.
     * cancashUsed must be plain digits, because commas are not stripped here. A false argument
     * does nothing.
     */
    private void cancash_Breackfast_check(boolean temp) {
        if(temp)
        {
            cancashUsed = cancashPoint;
            cancashLayout.setVisibility(View.VISIBLE);
            cancashValueText2.setVisibility(View.VISIBLE);
            breakfastLayout.setVisibility(View.GONE);
            int discountAmount = (-breakfastCount * Integer.parseInt("2999"));
            int finalAmount1 = (totalAmount + Integer.parseInt("800"))- Integer.parseInt(cancashUsed);
            discountText.setText(" ₹"+discountAmount);
            finalAmountText.setText(" ₹"+(finalAmount1-discountAmount));
            cancashValueText2.setText("₹"+ cancashUsed);


        }


    }

    private void openPopUp3() {
        // requestWindowFeature must come before the dialog's content is set, which happens in
        // onCreate during show, so the window is configured first. The focus flags are cleared
        // after show so views inside can take focus and raise the soft keyboard.
        breakfastDialog = new Cancledialog(myContext, true, 1);
        breakfastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        breakfastDialog.getWindow().setGravity(Gravity.CENTER);
        breakfastDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        breakfastDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        breakfastDialog.show();
        breakfastDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }
    private void openPopUp4() {
        // Same window setup as openPopUp3, for Greateramount. It replaces amountDialog, which that
        // dialog's buttons dismiss.
        amountDialog = new Greateramount(myContext, true, 1);
        amountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        amountDialog.getWindow().setGravity(Gravity.CENTER);
        amountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        amountDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
        amountDialog.show();
        amountDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }


    /**
     * Each row is measured at the list's width with an unspecified height, and the heights are
     * summed along with the dividers between rows. For example, three rows of 120 px with 2 px
     * dividers give 364.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passes the previous row back as convertView, so a single view is rebound for every
            // position.
            view = listAdapter.getView(i, view, listView);
            // Layout params are set only on the first view, since that same view is reused for
            // every later position.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        params.height += 0;


        listView.setLayoutParams(params);
    }


    View.OnClickListener clickListener;

    public void sendtoken(final String regId, final String regid) {
        String tag_string_req = "register_uuui_id";
        // GET that registers the push token for the user; both values go unescaped into the query
        // string. The response is only checked to be JSON, and errors are logged.
        String URL_RefundRequest = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/AppPush/PushInsertUUID?UserId="+regId+"&UUID="+regid;
        Log.e("RefundRequest", "URL_RefundRequest " + URL_RefundRequest);
        StringRequest loginReq = new StringRequest(Request.Method.GET, URL_RefundRequest,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("Tester Two", "response " + response);
                        try
                        {
                            new JSONObject(response);
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("error TAG", "Login Error: " + error.getMessage());
            }
        })
        {


        };

        // Adding request to request queue
        loginReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(loginReq,
                tag_string_req);
    }

     Adapter_Crates_WhatsInside breakfastAdapter;

    /**
     * Builds the breakfast order body. lstOffers gets one object per room booking, with TotalPrice
     * set to rooms × 800 as text; for example, Room 2 gives 1600. Apart from userid, every other
     * field is a fixed literal, not a value from the screen.
     */
    public JSONObject ConvertToJsonString(ArrayList<HashMap<String, String>> arrayList)
    {

        JSONArray array = new JSONArray();
        JSONObject jGroup2 = new JSONObject();

        for (int i = 0; i < arrayList.size(); i++)
        {
             JSONObject jGroup = new JSONObject();
            try {
                 jGroup.put("CheckInDate", arrayList.get(i).get("CheckInDate"));
                 jGroup.put("CheckOutDate", arrayList.get(i).get("CheckOutDate"));
                 jGroup.put("TotalRooms", arrayList.get(i).get("Room"));
                 // Room is always numeric here because the row spinner maps Select to 0. A
                 // JSONException skips only this row, while a null list makes the loop throw to
                 // the caller.
                 jGroup.put("TotalPrice", ""+(Integer.parseInt(arrayList.get(i).get("Room"))*800));
                 array.put(jGroup);
            } catch (JSONException e) {
                 e.printStackTrace();
            }

        }


        try {
            jGroup2 = new JSONObject();
            jGroup2.put("userid",genralHelper.loadPreferences("UserId").toString());
            jGroup2.put("RoomAmount","3500");
            jGroup2.put("CouponAmount","5988");
            jGroup2.put("bfastAmount","800");
            jGroup2.put("TotalAmount","0");
            jGroup2.put("startdate","2017-10-25");
            jGroup2.put("cityid", "1");
            jGroup2.put("enddate", "2017-10-26");
            jGroup2.put("hotelid", "60583");
            jGroup2.put("firstName", "rs");
            jGroup2.put("lastName", "sss");
            jGroup2.put("email", "guest@mail.example");
            jGroup2.put("mobile", "9000000000");
            jGroup2.put("gender", "Male");

            jGroup2.put("noOfRooms", "2");
            jGroup2.put("VoucherList", "51305,51306");
            jGroup2.put("promoPoint", "200");

            jGroup2.put("lstOffers", array);
            String jsonString = jGroup2.toString();
            System.out.println("jsonString: " + jsonString);

        } catch (Exception exception)
        {
            exception.getMessage();
        }
        return jGroup2;

    }


}
