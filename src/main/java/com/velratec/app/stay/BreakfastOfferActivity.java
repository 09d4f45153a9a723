/*
 * Lets a guest add breakfast to an existing stay, with one list row per night, by choosing how
 * many rooms get breakfast each night and optionally paying part of it with icanCash. onCreate
 * reads the stay and price extras from the Intent, builds the night rows from check-in to checkout
 * and binds them to the inner adapter. The adapter's spinner listener records each row's choice in
 * selectionsByPosition and recomputes totalAmount and remainingBalance. The icanCash checkbox and
 * CheckCancash move cancashUsed between the balance and the discount. The add button turns the
 * selections into a JSON body with ConvertToJsonString and posts it in Brecfast_offer, which opens
 * the payment screen on success; totalAmount stays 0 until a row choice runs, and the button
 * refuses to post until it is above 0.
 */
package com.velratec.app.stay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velratec.R;
import com.velratec.app.coupons.Make_Payment_breakfast;
import com.velratec.appcontroller.AppController;
import com.velratec.url.VelraTecUrls;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreakfastOfferActivity extends AppCompatActivity {
    TextView offerSummaryText, savingText, breakfastPriceText;
    TextView offerPriceText;
    /**
     * Values from the launching Intent. Prices and cancashAmount are kept as strings and parsed
     * with Integer.parseInt at each use, so a non-numeric extra fails at that point. checkInDate
     * and checkOutDate are also overwritten by each spinner choice with that row's night.
     */
    String cityId, hotelId, originalPrice, discountedPrice, savePrice, discount, offerId,isOffer,checkInDate,checkOutDate,cancashAmount;
    String offerBooked;
    String offerPrice;
    ListView roomList;
    TextView totalPriceText, totalAfterCancashText;
    int selectionCounter = 0;
    /**
     * Sum over all rows of rooms times offerPrice, rebuilt on every spinner choice; the add button
     * only posts while it is above 0.
     */
    int totalAmount;
    TextView cancashAmountText;
    TextView titleText;
    LinearLayout cancashLayout;
    String errorMessage;
    int selectedPosition;
    Button backButton, addBreakfastButton;
    ArrayList<String> pendingItems = new ArrayList<>();
    /**
     * Number of other rows that still have rooms, recounted whenever a row goes back to Select.
     */
    int completedCount = 0;
    /**
     * One entry per row that has been chosen at least once, keyed by the row index as a string, so
     * a new choice in the same row replaces its earlier one.
     */
    HashMap<String, HashMap<String, String>> selectionsByPosition = new HashMap<>();
    /**
     * Values of selectionsByPosition, copied into a fresh list on every choice in the map's
     * iteration order rather than row order; null until the first choice.
     */
    ArrayList<HashMap<String, String>> roomSelections;
    String rowCheckIn, rowCheckOut;
    String hotelName, cityName;
    String selectedRooms;
    /**
     * Room count of the stay as a string; only "1" to "4" set the spinner range in each row.
     */
    String totalRooms;

    /*break fast date*/
    private TextView tvCheckInDate, tvRooms;

    private TextView tvChechOutDate;
    /**
     * Amount still to pay after icanCash. It is reset to totalAmount on every row choice and then
     * reduced again if the box is checked.
     */
    int remainingBalance;
    int selectedRoomCount = 0;
    final List<String> spinnerOptions = new ArrayList<>();
    CheckBox cancashCheckBox;
    Adapter_Crates_WhatsInside breakfastAdapter;
    /**
     * icanCash actually applied, as a string; "0" when none. This value is passed to the payment
     * screen.
     */
    String cancashUsed = "0";
    String bookingReference;
    String avgPrice, offerIdValue;

    private ProgressDialog pDialog;
    private Toolbar sToolbar;
    private Context myContext;

    /**
     * Adapts the list of night maps (keys date1 and date2) to rows showing check-in, checkout and
     * a room-count spinner; getItem and getItemId both return the position.
     */
    public class Adapter_Crates_WhatsInside extends BaseAdapter {
        int counter = 1;
        Context context;
        List<HashMap<String, String>> items;

        public Adapter_Crates_WhatsInside(final Context context, List<HashMap<String, String>> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            Holder holder = null;

            HashMap<String, String> contents = items.get(i);

            // The row index as a string is this row's key in selectionsByPosition, and the
            // listener below captures it.
            String key = String.valueOf(i);
            // rowCheckIn and rowCheckOut are shared fields, set here for whichever row is being
            // drawn and written to the labels at the end of this method.
            rowCheckIn = items.get(i).get("date1");
            rowCheckOut = items.get(i).get("date2");

            // Spinner options, layout and listener are set only when a row view is first inflated.
            // A recycled view takes its holder from the tag and only gets new date labels.
            if (view == null) {
                holder = new Holder();
                view = LayoutInflater.from(context).inflate(R.layout.breakfast_item, null);
                holder.checkInText = (TextView) view.findViewById(R.id.checkin);
                holder.checkOutText = (TextView) view.findViewById(R.id.chech_out);
                holder.daySpinner = (Spinner) view.findViewById(R.id.txt_date);
                // The spinner offers Select, then 1 up to the stay's room count, so "3" shows
                // Select, 1, 2, 3. A value outside "1" to "4" leaves the spinner without an
                // adapter.
                if (totalRooms.equalsIgnoreCase("1")) {
                    // This branch refills the activity's shared spinnerOptions field, while the
                    // other branches build a local list.
                    spinnerOptions.clear();
                    spinnerOptions.add("Select");
                    spinnerOptions.add("1");
                    LinearLayout.LayoutParams layoutParams = null;

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(myContext, android.R.layout.simple_spinner_item, spinnerOptions);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.daySpinner.setAdapter(adapter);
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 1.0f;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    holder.daySpinner.setLayoutParams(layoutParams);



                } else if (totalRooms.equalsIgnoreCase("2")) {
                    final List<String> spinnerOptions = new ArrayList<>();
                    spinnerOptions.clear();
                    spinnerOptions.add("Select");
                    spinnerOptions.add("1");
                    spinnerOptions.add("2");

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(myContext, android.R.layout.simple_spinner_item, spinnerOptions);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.daySpinner.setAdapter(adapter);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 1.0f;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    holder.daySpinner.setLayoutParams(layoutParams);
                } else if (totalRooms.equalsIgnoreCase("3")) {
                    final List<String> spinnerOptions = new ArrayList<>();
                    spinnerOptions.clear();
                    spinnerOptions.add("Select");
                    spinnerOptions.add("1");
                    spinnerOptions.add("2");
                    spinnerOptions.add("3");


                    ArrayAdapter<String> adapter = new ArrayAdapter<>(myContext, android.R.layout.simple_spinner_item, spinnerOptions);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.daySpinner.setAdapter(adapter);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 1.0f;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    holder.daySpinner.setLayoutParams(layoutParams);
                } else if (totalRooms.equalsIgnoreCase("4")) {
                    final List<String> spinnerOptions = new ArrayList<>();
                    spinnerOptions.clear();
                    spinnerOptions.add("Select");
                    spinnerOptions.add("1");
                    spinnerOptions.add("2");
                    spinnerOptions.add("3");
                    spinnerOptions.add("4");

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(myContext, android.R.layout.simple_spinner_item, spinnerOptions);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.daySpinner.setAdapter(adapter);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 1.0f;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    holder.daySpinner.setLayoutParams(layoutParams);
                }
            final Holder finalHolder1 = holder;
            holder.daySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Spinner parent, View itemView, int position, long id) {
                        selectedPosition = position;
                        // Position 0 is Select, which is stored below as "0" rooms so that the sum
                        // and the JSON builder can still parse it.
                        selectedRooms = finalHolder1.daySpinner.getSelectedItem().toString();
                        checkInDate = items.get(i).get("date1");
                        checkOutDate = items.get(i).get("date2");

                        if (selectedRooms.equalsIgnoreCase("Select")) {
                            selectedRooms = "0";
                            cancashLayout.setVisibility(View.GONE);
                            // This counts the other rows that still have rooms. When none do,
                            // the checkbox is cleared.
                            completedCount = 0;
                            for (Map.Entry<String, HashMap<String, String>> entry : selectionsByPosition.entrySet()) {
                                if (!entry.getKey().equals(key) && !"0".equals(entry.getValue().get("Room"))) {
                                    completedCount++;
                                }
                            }
                            // every row is back on "Select"
                            if (completedCount == 0) {
                                cancashCheckBox.setChecked(false);
                                cancashUsed = "0";
                                completedCount = 0;
                                addBreakfastButton.setBackgroundResource(R.drawable.button_press);
                            } else {
                                addBreakfastButton.setBackgroundResource(R.drawable.button_pressed);
                            }
                        } else {
                            addBreakfastButton.setBackgroundResource(R.drawable.button_pressed);
                            // Re-enables the icanCash box, which the box's own click handler
                            // disables when it is ticked with no balance.
                            cancashCheckBox.setEnabled(true);
                        }

                        // Create item selection object and store selections
                        HashMap<String, String> selectionMap = new HashMap<>();
                        selectionMap.put("Room", selectedRooms);
                        selectionMap.put("CheckInDate", checkInDate);
                        selectionMap.put("CheckOutDate", checkOutDate);
                        selectionMap.put("CityId", cityId);
                        selectionMap.put("HotelId", hotelId);
                        selectionMap.put("BookingReference", bookingReference);
                        selectionMap.put("offerid", offerId);
                        // Replaces any earlier choice for this row, so each row counts once in the
                        // total.
                        selectionsByPosition.put(key, selectionMap);

                        roomSelections = new ArrayList<>();
                        selectionCounter = 0;
                        for (Map.Entry<String, HashMap<String, String>> entry : selectionsByPosition.entrySet()) {
                            roomSelections.add(entry.getValue());
                        }

                        // Sum the price of all selected rooms
                        totalAmount = 0;
                        try {
                            // Example: offerPrice "300" with rows at 2 and 1 rooms gives 2*300 +
                            // 1*300 = 900. A non-numeric value stops the loop at that entry, and
                            // the total keeps what was added so far.
                            for (int j = 0; j < roomSelections.size(); j++) {
                                String room = roomSelections.get(j).get("Room");
                                totalAmount = totalAmount + Integer.parseInt(room) * Integer.parseInt(offerPrice);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        totalPriceText.setText("Rs " + totalAmount);
                        totalAfterCancashText.setText("Rs " + totalAmount);
                        // remainingBalance restarts from the new total, dropping any earlier
                        // icanCash deduction; the check below then deducts icanCash again from the
                        // new figure.
                        remainingBalance = totalAmount;
                        if (cancashCheckBox.isChecked()) {
                            CheckCancash();
                        }
                    }
                });
                // Starts each newly inflated row at the first number, one room.
                holder.daySpinner.setSelection(1);
                // Applies icanCash again when a new row is drawn while the box is ticked.
                if (cancashCheckBox.isChecked()) {
                    CheckCancash();
                }

                // Stores the holder so a recycled view can find its widgets without findViewById.
                view.setTag(holder);

            } else {
                holder = (Holder) view.getTag();

            }

            holder.checkInText.setText(rowCheckIn);
            holder.checkOutText.setText(rowCheckOut);



            return view;
        }

        /**
         * Caches a row's date labels and spinner so that recycled rows can reuse them.
         */
        class Holder {
            TextView checkInText, checkOutText;
            Spinner daySpinner;

            String indexNo;

            public String getindex_no() {
                return indexNo;
            }

            public void setindex_no(String indexno) {
                this.indexNo = indexno;
            }
        }
    }

    /**
     * Posts the JSON body built by ConvertToJsonString to the booking endpoint under
     * VelraTecUrls.VELRATEC_DOMAIN_STRING, showing a progress dialog until a response or error
     * arrives.
     */
    private void Brecfast_offer(JSONObject jsonobject) {
        pDialog.setMessage("Please wait...");
        showDialog();

        String HotelDetail = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Offer/BookingOfferApiforAppPost";

        Log.e("quality", "quality" + HotelDetail);

        // Creating volley request obj
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                HotelDetail, jsonobject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Log.e("quality", "quality" + response);

                hideDialog();

                try {

                    // All three keys are read before status is checked. A response missing any of
                    // them throws JSONException, which is only printed, with no toast and no
                    // navigation.
                    errorMessage = response.getString("errorMessage");

                    String offerBooksID = response.getString("OfferBookId");
                    String status = response.getString("status");

                    // Only SUCCESS opens the payment screen. It passes the server's booking id,
                    // the booking reference, totalAmount before icanCash and cancashUsed. "Fail"
                    // only shows the server message, and any other status does nothing visible.
                    if (status.equals("SUCCESS")) {
                        Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(BreakfastOfferActivity.this,Make_Payment_breakfast.class);
                        intent.putExtra("OfferBookIds",offerBooksID);
                        intent.putExtra("BookReference",bookingReference);
                        intent.putExtra("TotalAmount",totalAmount);
                        intent.putExtra("Cancash",cancashUsed);
                        startActivity(intent);

                    } else if (status.equals("Fail")) {
                        Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed on errors too, and Volley's error message is shown for
                // longer than the success toast.
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();

            }
        });

        // request timeout, no retries
        int socketTimeout = 20000;//20 seconds
        // With a retry count of 0, the POST is sent once and fails after 20 seconds without a
        // reply; the backoff multiplier has nothing to scale.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**
     * Every call shifts remainingBalance by the icanCash used, at most the balance: down when
     * checked, up when not.
     */
    private int CheckCancash() {

        if(cancashCheckBox.isChecked()){

            cancashLayout.setVisibility(View.VISIBLE);
            // Example: remainingBalance 500 and cancashAmount "200" leave 300. With a balance of
            // 150, only 150 is used and the balance becomes 0.
            cancashUsed = "" + Math.min(Integer.parseInt(cancashAmount), remainingBalance);
            remainingBalance = remainingBalance - Integer.parseInt(cancashUsed);

            // The label shows the full available icanCash, not the smaller cancashUsed.
            cancashAmountText.setText("Rs "+this.cancashAmount);

            totalAfterCancashText.setText("Rs "+remainingBalance+"");

        }else{
            cancashLayout.setVisibility(View.GONE);
            remainingBalance = remainingBalance + Integer.parseInt(cancashUsed);
            totalAfterCancashText.setText("Rs "+remainingBalance+"");
        }

        return remainingBalance;
    }

    /**
     * Parses date as "dd MMM yyyy" in the default locale and adds days through Calendar, so month
     * and year ends roll over. It formats the result back in the same pattern, and any parse
     * failure returns an empty string.
     */
    private String addDayToDate(String date, int days) {
        String currentDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            Date dt = sdf.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(dt);
            c.add(Calendar.DATE, days);
            currentDate = sdf.format(c.getTime());
        } catch (Exception e) {
            String message = e.getMessage();
        }
        return currentDate;
    }

    /**
     * Both dialog helpers check isShowing, so repeated show or hide calls leave the dialog as it
     * is.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Builds the request body {"lstOffers": [...]} with one object per selection, including rows
     * set back to Select, which carry TotalRooms "0" and TotalPrice "0". Prices here use
     * discountedPrice, not the offerPrice behind the on-screen total.
     */
    public JSONObject ConvertToJsonString(ArrayList<HashMap<String, String>> roomSelections) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonString = new JSONObject();
        // a records whether the icanCash deduction has been made, so at most one entry carries it.
        int a = 0;

        // Iterate over each selection in roomSelections
        for (int j = 0; j < roomSelections.size(); j++) {
            JSONObject jsonsObject = new JSONObject();

            try {
                // Add necessary fields from selection map
                jsonsObject.put("CheckInDate", roomSelections.get(j).get("CheckInDate"));
                jsonsObject.put("CheckOutDate", roomSelections.get(j).get("CheckOutDate"));
                jsonsObject.put("TotalRooms", roomSelections.get(j).get("Room"));
                jsonsObject.put("CityId", roomSelections.get(j).get("CityId"));
                jsonsObject.put("HotelId", roomSelections.get(j).get("HotelId"));
                jsonsObject.put("BookingReference", roomSelections.get(j).get("BookingReference"));
                jsonsObject.put("offerid", roomSelections.get(j).get("offerid"));

                // Calculate total price based on selected rooms
                String availableRoom = roomSelections.get(j).get("Room");
                // A non-numeric Room or discountedPrice throws NumberFormatException, which this
                // JSONException catch does not handle. The exception reaches the add button's
                // handler, and no request is sent.
                int roomPrice = Integer.parseInt(roomSelections.get(j).get("Room"));
                int discountPrice = Integer.parseInt(discountedPrice);
                int price = roomPrice * discountPrice; // Total price calculation
                int cancashPoint;

                // Apply cash discount if applicable
                if (!availableRoom.equals("0") && a == 0 && cancashCheckBox.isChecked()) {
                    price = (roomPrice * discountPrice) - Math.min(Integer.parseInt(cancashAmount), price); // Subtract cash discount, at most the price
                    a++; // Ensure cash discount is applied only once
                    cancashPoint = (roomPrice * discountPrice) - price; // Record the cash discount
                } else {
                    cancashPoint = 0;
                }

                // Add total price and cash discount to JSON object
                jsonsObject.put("TotalPrice", "" + price); // as string
                jsonsObject.put("CanCashPoint", "" + cancashPoint); // as string

                // Add the selection JSON object to the array
                jsonArray.put(jsonsObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // Put the JSON array into the main JSON object under "lstOffers"
            jsonString = new JSONObject();
            jsonString.put("lstOffers", jsonArray);

            // Print JSON string for debugging
            System.out.println("jsonString: " + jsonString.toString());

        } catch (Exception e) {
            String message = e.getMessage();
        }

        // With an empty selection list, the body still carries an empty lstOffers array.
        return jsonString;
    }



    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakfast_offer);

        roomList = (ListView) findViewById(R.id.checklist);


        myContext = this;

        offerSummaryText = (TextView) findViewById(R.id.breaktext);
        totalPriceText = (TextView) findViewById(R.id.breakfastTotal);
        totalAfterCancashText = (TextView) findViewById(R.id.breakfastTotal1);
        cancashAmountText = (TextView)findViewById(R.id.amt_cancash);
        cancashLayout = (LinearLayout)findViewById(R.id.Linear_cancash);
        titleText = (TextView) findViewById(R.id.txt_title);
        savingText = (TextView) findViewById(R.id.discount);
        cancashCheckBox = (CheckBox)findViewById(R.id.checksbi);


        backButton = (Button) findViewById(R.id.back);
        addBreakfastButton = (Button) findViewById(R.id.btn_Add_Breakfast);

        breakfastPriceText = (TextView) findViewById(R.id.breanew1);
        offerPriceText = (TextView) findViewById(R.id.offerprice);
        titleText.setText("Breakfast Offer");

        tvCheckInDate = (TextView) findViewById(R.id.tvCheckInDate);
        tvChechOutDate = (TextView) findViewById(R.id.tvChechOutDate);
        tvRooms = (TextView) findViewById(R.id.tvRooms);

        try
        {
            // pDialog is created first in this block because Brecfast_offer and the dialog helpers
            // use it.
            pDialog = new ProgressDialog(myContext);
            sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
            setSupportActionBar(sToolbar);
            ActionBar ab = getSupportActionBar();
            // If this call throws, the rest of the block, including every extra below, is skipped
            // and the exception is only printed.
            ab.setDisplayShowTitleEnabled(false);


            Intent intent = getIntent();
            hotelName = intent.getStringExtra("HotelName");
            cityName = intent.getStringExtra("CityName");
            originalPrice = intent.getStringExtra("originalPrice");
            discountedPrice = intent.getStringExtra("DiscountedPrice");
            savePrice = intent.getStringExtra("SavePrice");
            discount = intent.getStringExtra("Discount");
            offerId = intent.getStringExtra("offerId");
            offerBooked = intent.getStringExtra("offerBooked");
            avgPrice = intent.getStringExtra("AvgPrice");
            // offerPrice drives the on-screen totals, while discountedPrice is what
            // ConvertToJsonString charges per room.
            offerPrice = getIntent().getStringExtra("offerPrice");
            isOffer = intent.getStringExtra("IsOffer");
            checkInDate = intent.getStringExtra("checkin");
            checkOutDate = intent.getStringExtra("checkout");
            totalRooms = intent.getStringExtra("TotalRooms");
            cancashAmount = intent.getStringExtra("Cancash");
            offerIdValue = intent.getStringExtra("offerId");
            bookingReference = intent.getStringExtra("BookingReference");
            cityId = intent.getStringExtra("CITY_ID");
            // totalAmount is still 0 here, so both totals show Rs 0 until a row choice runs.
            totalPriceText.setText("Rs "+totalAmount);
            totalAfterCancashText.setText("Rs "+totalAmount);
            savingText.setText("Your Save " + discount + "%");
            String avgPriceText = "Offer Price <font color=#008000>Rs." + avgPrice + "</font>";
            offerPriceText.setText(Html.fromHtml(avgPriceText));
            String stayPrice = "Breakfast Price <font color=#f65555>Rs." + originalPrice + "</font>";
            breakfastPriceText.setText(Html.fromHtml(stayPrice));
            offerSummaryText.setText("Offer(s) for " + hotelName + " " + cityName);

        }

        catch (Exception e)
        {

            e.printStackTrace();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button opens CurrentStayActivity and closes this screen,
                // while the system back key only finishes it.
                Intent intent= new Intent(BreakfastOfferActivity.this,CurrentStayActivity.class);
                startActivity(intent);
                finish();
            }
        });

        String availableCancash = "Available icanCash amount <font color=#008000>Rs." + cancashAmount + "</font>";
        cancashCheckBox.setText(Html.fromHtml(availableCancash));

        // icanCash can only be checked while remainingBalance is above 0 and can always be
        // unchecked. Otherwise the box is unchecked and disabled. cancashUsed is the amount the
        // tick took off (at most the balance) and is passed on to the payment screen.
        cancashCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(remainingBalance>0 || !cancashCheckBox.isChecked()){
                    addBreakfastButton.setClickable(true);
                    if(cancashCheckBox.isChecked()){
                        cancashUsed = "" + Math.min(Integer.parseInt(cancashAmount), remainingBalance);
                        cancashLayout.setVisibility(View.VISIBLE);
                        addBreakfastButton.setClickable(true);
                        // At most the balance is deducted, so remainingBalance stays at 0 or above.
                        remainingBalance = remainingBalance - Integer.parseInt(cancashUsed);

                        cancashAmountText.setText("Rs "+cancashAmount);

                        totalAfterCancashText.setText("Rs "+remainingBalance+"");

                    }else{
                        cancashLayout.setVisibility(View.GONE);
                        // Unticking returns the deducted amount, so 300 after a 200 deduction
                        // becomes 500 again, and cancashUsed goes back to "0".
                        remainingBalance = remainingBalance + Integer.parseInt(cancashUsed);
                        cancashUsed = "0";
                        totalAfterCancashText.setText("Rs "+remainingBalance+"");
                    }
                }else{
                    // Example: with every row on Select, remainingBalance is 0, so ticking the box
                    // unchecks and disables it. A later row choice other than Select enables it
                    // again.
                    cancashCheckBox.setChecked(false);
                    cancashCheckBox.setEnabled(false);
                }

            }
        });
        addBreakfastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // totalAmount above 0 means a row choice has run, so roomSelections is set
                    // here. Any exception while building or sending is swallowed without a
                    // message.
                    if (totalAmount > 0) {
                        JSONObject convertedString = ConvertToJsonString(roomSelections);
                        Brecfast_offer(convertedString);
                    } else {

                        Toast.makeText(BreakfastOfferActivity.this, "Please select room", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                }
            }
        });
        /*offer For day*/
        ArrayList<HashMap<String, String>> lst = new ArrayList<>();
        try {
            // Builds one map per night: date1 is the night's check-in and date2 the next day. It
            // starts at checkInDate and stops once a row ends on checkOutDate.
            String date = checkInDate;
            String date1 = addDayToDate(date, 1);

            HashMap<String, String> content = new HashMap<>();

            content.put("date1", checkInDate);
            content.put("date2", date1.trim());
            lst.add(content);


            String date2 = addDayToDate(date1, 1);
            // Example: check-in D and checkout D+2 give rows D to D+1 and D+1 to D+2. The next
            // check finds date2 equal to checkout, so no third row is added. These checks compare
            // formatted text, so checkOutDate must use the same dd MMM yyyy form.
            if (!date1.equalsIgnoreCase(checkOutDate)) {
                HashMap<String, String> content1 = new HashMap<>();
                content1.put("date1", date1);
                content1.put("date2", date2);
                lst.add(content1);

                String date3 = addDayToDate(date2, 1);
                if (!date2.equalsIgnoreCase(checkOutDate)) {

                    HashMap<String, String> content2 = new HashMap<>();
                    content2.put("date1", date2);
                    content2.put("date2", date3);
                    lst.add(content2);

                    // From the fourth night on, the loop compares parsed dates and adds rows until
                    // one ends on or after checkout. A parse failure anywhere in the chain is
                    // caught and keeps the rows built so far.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                    Date endDate = sdf.parse(checkOutDate);
                    String nextDate = date3;
                    while (sdf.parse(nextDate).before(endDate)) {
                        HashMap<String, String> contentN = new HashMap<>();
                        contentN.put("date1", nextDate);
                        nextDate = addDayToDate(nextDate, 1);
                        contentN.put("date2", nextDate);
                        lst.add(contentN);
                    }
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
        }

        // The adapter reads totalRooms, offerPrice and the views found above, so it is attached
        // after they are set.
        breakfastAdapter = new Adapter_Crates_WhatsInside(myContext, lst);
        roomList.setAdapter(breakfastAdapter);
        try{
        int count = roomList.getChildCount();
        // Sets the spinners of the first two child rows to one room. Any exception here is
        // printed, and onCreate still completes.
        for (int i=0; i<2; i++){
            View view = roomList.getChildAt(i);
            Spinner daySpinner= (Spinner) view.findViewById(R.id.txt_date);
            daySpinner.setSelection(1);
        }
    }
    catch(Exception e){
        e.printStackTrace();
    }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item runs onBackPressed, which already finishes with the same
        // animation, and reports the item as handled.
        switch (item.getItemId()){
            case android.R.id.home:{
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
                return true;
            }


        }
        return super.onOptionsItemSelected(item);
    }
}
