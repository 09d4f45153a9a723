package com.velratec.app.wishlist;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.appcontroller.AppController;
import com.velratec.model.AveragePrice;
import com.velratec.url.VelraTecUrls;
import com.rey.material.widget.Spinner;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LastMinuteDealSearchHotel extends Fragment {
    LinearLayout headerLayout = null;
    RecyclerView recyclerView;
    MoviesAdapter hotelAdapter;
    List<String> hotelIdList = new ArrayList<>();
    HashMap<String, String> hotelDetails;

    AutoCompleteTextView cityInput;
    final List<String> cityItems = new ArrayList<>();
    EditText checkInEdit, checkOutEdit;
    private ProgressDialog pDialog;
    String checkInDate, checkOutDate, date3Text;
    Spinner roomSpinner;
    String hotelCategory, countryCode, enquiryText, cityId;
    String adultCount = "1 Adults";
    String categoryId = "1";
    String icsOfferPrice, icsPrice;
    List<HashMap<String, String>> hotelItems = new ArrayList<>();
    String roomCount = "1 Room";
    int dealCount = 0;
    private ArrayList<AveragePrice> averagePriceArrayList = new ArrayList<>();

    public void getdate() {
        pDialog.setMessage("Please wait ...");
        showDialog();
        // Loads the last-minute date choices for cityId; the hotel list request is sent only after
        // this answer arrives.
        String city_Desc_url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/LastMinuteCalenderRoomAvaibilityJsonResult?cityId=" + cityId;
        Log.e("cities desc", "url===" + city_Desc_url);
        StringRequest strReq = new StringRequest(Request.Method.GET, city_Desc_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                hideDialog();
                try {
                    JSONObject JO = new JSONObject(response);
                    String fromDate = JO.getString("Date1");
                    String endDate = JO.getString("Date3");
                    String date2 = JO.getString("Date2");
                    // The server sends yyyy-MM-dd. The display form "dd MMM yyyy " ends with a
                    // space that is kept in the stored strings.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                    Date date = null;
                    try {
                        date = format.parse(fromDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat format1 = new SimpleDateFormat("dd MMM yyyy ");
                    checkInDate = format1.format(date);
                    try {
                        System.out.println(checkInDate);
                    }catch (Exception e) {
                        e.getMessage();
                    }
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date3 = null;
                    try {
                        date3= format2.parse(endDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat format4 = new SimpleDateFormat("dd MMM yyyy ");
                    date3Text= format4.format(date3);
                    try {
                        System.out.println(date3Text);
                    }catch (Exception e) {
                        e.getMessage();
                    }

                    SimpleDateFormat format5 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date5 = null;
                    try {
                        date5 = format5.parse(date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat format6 = new SimpleDateFormat("dd MMM yyyy ");
                    // Date2, not Date3, becomes the default check-out. Date3 is only offered as a
                    // further choice.
                    checkOutDate= format6.format(date5);
                    try {
                        System.out.println(checkOutDate);
                    }catch (Exception e) {
                        e.getMessage();
                    }

                    hotelCategory = JO.getString("RoomInventroy1");
                    countryCode = JO.getString("RoomInventroy2");
                    enquiryText = JO.getString("RoomInventroy3");
                    // Index 0 is the "Select Date" placeholder. Indices 1 to 3 line up with
                    // selectedMembers below, so keep both lists in the same order.
                    cityItems.add("Select Date");
                    cityItems.add(checkInDate);
                    cityItems.add(checkOutDate);
                    cityItems.add(date3Text);

                    List<String> selectedMembers = new ArrayList<>();
                    // "0" pairs with the placeholder so both lists stay the same length.
                    selectedMembers.add("0");
                    selectedMembers.add(hotelCategory);
                    selectedMembers.add(countryCode);
                    selectedMembers.add(enquiryText);

                    String k = roomSpinner.getSelectedItem().toString();
                    ArrayList<String> listOfSelectedValues = new ArrayList<String>(Arrays.asList(k));
                    List<String> listOfPre = new ArrayList<String>();
                    // Strips spaces, "Room" and "s" to leave the number for the noOfRooms query
                    // parameter, e.g. "2 Rooms" -> "2Rooms" -> "2s" -> "2".
                    for (int i = 0; i < listOfSelectedValues.size(); i++) {
                        roomCount = listOfSelectedValues.get(i);
                        roomCount =  roomCount.replace(" ", "");
                        roomCount =  roomCount.replace("Room", "");
                        roomCount =  roomCount.replace("s", "");
                        Log.i("Room value", roomCount);
                    }

                    // roomCount must be set before this call, because the hotel list URL reads it.
                    getdataHotellist();

                    // The hotel list request above runs asynchronously. icsOfferPrice here still
                    // holds whatever the last completed hotel list response left in it.
                    Total(checkInDate, checkOutDate, roomCount, icsOfferPrice);
                    get_Max_Value();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("error TAG", "Login Error: " + error.getMessage());
                hideDialog();

            }
        });
        // 20 s timeout and zero retries, so each request is sent to the server only once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
    }

    String bookingStatus;
    String bookingMessage;

    /**
     * The first back press closes the header panel. Only a back press with the header already
     * hidden finishes the activity.
     */
    public void onBackPressed() {
        if (headerLayout.getVisibility() == View.VISIBLE) {
            headerLayout.setVisibility(View.GONE);
        } else {
            getActivity().finish();
        }

    }

    public void getdataHotellist() {
        // Clears the old results and detaches the adapter before the request, so stale hotels are
        // not shown while it is pending.
        averagePriceArrayList.clear();
        hotelIdList.clear();
        hotelItems.clear();
        recyclerView.setAdapter(null);
        String checkin = null, checkout = null;
        try {
            checkin = checkInEdit.getText().toString().trim();
            checkout = checkOutEdit.getText().toString().trim();

            // The placeholder text means the user picked no date, so the dates from getdate() are
            // used instead.
            if (checkin.equalsIgnoreCase("Check In")) {
                checkin = checkInDate;
            }
            if (checkout.equalsIgnoreCase("Check Out")) {
                checkout = checkOutDate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String hotellist_url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/HotelsByCityPartial?cityId=" + cityId + "&searchDate=" +
                    URLEncoder.encode(checkin) + "&endDate=" + URLEncoder.encode(checkout) + "&noOfRooms=" + roomCount + "&noOfAdults=" + adultCount.replace(" Adults", "") + "&categoryBy=" + categoryId;
            Log.e("cities desc", "url===" + hotellist_url);
            StringRequest strReq = new StringRequest(Request.Method.POST, hotellist_url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        // Cleared again here so the lists reflect only this response, even if
                        // several responses arrive.
                        hotelIdList.clear();
                        hotelItems.clear();
                        JSONObject JO = new JSONObject(response);
                        JSONArray JA = JO.getJSONArray("StaginLastminutebindNew");
                        for (int i = 0; i < JA.length(); i++) {
                            // Each entry gets a new map because hotelItems keeps a reference to
                            // it.
                            hotelDetails = new HashMap<>();
                            hotelDetails.clear();
                            JSONObject LO = JA.getJSONObject(i);
                            String itemId = LO.getString("$id");
                            String hotel_id_list = LO.getString("HOTEL_ID");
                            String hotelName = LO.getString("HotelName");
                            String hotelBulletContent = LO.getString("HotelBulletContent");
                            String Image = LO.getString("img1");
                            String Latitude = LO.getString("img2");
                            LO.getString("CITY_ID");
                            String cityName = LO.getString("city_name");
                            LO.getString("City_alt_Name");
                            // These fields are overwritten on every entry and end up holding the
                            // last entry's prices.
                            icsOfferPrice = LO.getString("ICS_offer_Price");
                            String inventory = LO.getString("inventory");
                            icsPrice = LO.getString("ICS_Price");
                            // The id is added before the null filter below, so hotelIdList also
                            // holds ids of entries left out of hotelItems.
                            hotelIdList.add(itemId);

                            try {
                                Typeface.createFromAsset(getActivity().getAssets(), "font/JosefinSans-Regular.ttf");

                            } catch (Exception ex) {
                                // a missing font is ignored
                            }

                            // org.json's getString returns the text "null" for JSON null, so
                            // entries whose name or bullet content is null are skipped.
                            if (!hotelName.equals("null") && !hotelBulletContent.equals("null") && !hotelBulletContent.equals("null")) {
                                hotelDetails.put("HotelName", hotelName);
                                hotelDetails.put("HotelBulletContent", hotelBulletContent);
                                hotelDetails.put("img1",Image);
                                hotelDetails.put("MapUrl", cityName);
                                hotelDetails.put("Hotel_Id", hotel_id_list);
                                hotelDetails.put("inventory", inventory);
                                hotelDetails.put("LATITUDE", Latitude);
                                hotelDetails.put("ICS_Price", icsPrice);
                                hotelDetails.put("ICS_offer_Price", icsOfferPrice);
                                hotelItems.add(hotelDetails);
                            }

                        }
                        // Sold-out entries go into the same hotelItems list as available ones, and
                        // the sort below mixes the two groups.
                        JSONArray jsonArray = JO.getJSONArray("StaginLastSoldMinute");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            hotelDetails = new HashMap<>();
                            hotelDetails.clear();
                            JSONObject LO = jsonArray.getJSONObject(i);

                            String hotel_id_list = LO.getString("HOTEL_ID");
                            String hotelName = LO.getString("HotelName");
                            String hotelBulletContent = LO.getString("HotelBulletContent");
                            String Image = LO.getString("img1");
                            String Latitude = LO.getString("img2");
                            LO.getString("CITY_ID");
                            String cityName = LO.getString("city_name");
                            LO.getString("City_alt_Name");
                            icsOfferPrice = LO.getString("ICS_offer_Price");
                            String inventory = LO.getString("inventory");
                            icsPrice = LO.getString("ICS_Price");
                            String itemIds = LO.getString("$id").trim();
                            hotelIdList.add(itemIds);
                            Log.i("the value is like this ", itemIds);

                            try {
                                Typeface.createFromAsset(getActivity().getAssets(), "font/JosefinSans-Regular.ttf");

                            } catch (Exception ex) {
                                // a missing font is ignored
                            }

                            if (!hotelName.equals("null") && !hotelBulletContent.equals("null") && !hotelBulletContent.equals("null")) {
                                hotelDetails.put("HotelName", hotelName);
                                hotelDetails.put("HotelBulletContent", hotelBulletContent);
                                hotelDetails.put("img1",Image);
                                hotelDetails.put("MapUrl", cityName);
                                hotelDetails.put("Hotel_Id", hotel_id_list);
                                hotelDetails.put("inventory", inventory);
                                hotelDetails.put("LATITUDE", Latitude);
                                hotelDetails.put("ICS_Price", icsPrice);
                                hotelDetails.put("ICS_offer_Price", icsOfferPrice);
                                hotelItems.add(hotelDetails);
                            }

                        }
                        // Adds each sold-out id a second time. Indices in hotelIdList therefore do
                        // not line up with hotelItems.
                        for (int n = 0; n < jsonArray.length(); n++) {
                            String hotel_id_list1 = jsonArray.getJSONObject(n).getString("$id").trim();
                            System.out.println("dfffffffff111-------" + hotel_id_list1);
                            hotelIdList.add(hotel_id_list1);

                        }
                        // Orders by HotelName with case-sensitive String.compareTo, so uppercase
                        // initials sort before lowercase. Entries without a name were filtered out
                        // above, so get() finds a value in every map.
                        Collections.sort(hotelItems, new Comparator<Map<String, String>>() {
                            @Override
                            public int compare(Map<String, String> o1, Map<String, String> o2) {
                                return o1.get("HotelName").compareTo(o2.get("HotelName"));
                            }
                        });
                        // Passes the raw field text, which can still be the "Check In" placeholder
                        // rather than the resolved date.
                        String checkInText = checkInEdit.getText().toString().trim();
                        hotelAdapter = new MoviesAdapter(hotelItems, hotelIdList, checkInText,averagePriceArrayList);
                        recyclerView.setAdapter(hotelAdapter);
                        hotelAdapter.notifyDataSetChanged();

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
            strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before get_soldouttext() so bookingStatus is never null when that call runs.
        bookingStatus="";
        get_soldouttext();
    }
}
