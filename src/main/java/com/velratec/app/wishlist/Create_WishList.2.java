package com.velratec.app.wishlist;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.rey.material.app.Dialog;
import com.rey.material.widget.CheckBox;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Create_WishList extends Fragment {

    private Context myContext;
    private ProgressDialog pDialog;

    private ArrayList<String> specialDayList;
    private GeneralHelper genralHelper;
    private MaterialSpinner spin_specialDay;
    private ArrayList<DataHolder_Special_Day> arrayList_special_day;
    private int Prf_Dest_id = 0;
    private int Wishlist_ID = 0;
    private int SelectedWishType = 3;
    private String SelectedCouponList = "";
    private Boolean NotifyForEntireFamily = false;
    private int check_couponAllStatus = 0;
    private String mHotelInventory;
    // When 2, a coupon lookup also reloads the content details.
    public static int contentMode = 1;
    private CheckBox checkbox;
    /**
     * "-All-" means no single coupon is chosen; getModified_Wishlist and getSpecialDay send it as
     * is.
     */
    private String CouponCode = "-All-";
    private String CityID = "0";
    private String ZoneID = "0";
    private String currentDate = "";
    /**
     * Date parts are held as text and parsed with Integer.parseInt in jsonFormat, so their
     * defaults must stay numeric.
     */
    String couponYear = "0";
    String couponMonth = "0";
    String couponDay = "0";
    String selectedDate2 = "0";
    String selectedMonth = "0";
    String selectedYear = "0";
    String checkInDate;
    String checkOutDate;
    String familyStay = "N";
    String roomCount = "1";
    String cityCode;
    String areaCode;
    TextView guaranteeNote,guaranteeLabel;
    String gspTable;
    String currentSelection;
    TextView statusView;
    LinearLayout couponLayout;
    BuyVoucherDialog buyVoucherDialog;
    Dialog.Builder dialogBuilder = null;
    private AutoCompleteTextView autoComptxt_prefDest;

    // This method is used to get the maximum days of the month
    private String getMaxDate(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at 0, so the 1-based month argument is shifted down; month 1 means
        // January.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        Date lastDayOfMonth = calendar.getTime();
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String DateOfMonth = sdf.format(lastDayOfMonth);
        // Index 2 of the split is the day, always two digits from the "dd" pattern, e.g. "30" for
        // a 30-day month.
        final String[] splitedDate = DateOfMonth.split("-");
        return splitedDate[2];
    }

    private void getModified_Wishlist() {

        // Tag used to cancel the request
        String tag_string_req = "req_login";
        pDialog.setMessage("Loading...");
        showDialog();
        String URL_LOGIN = "";
        // The default "-All-" picks the wishlist history endpoint; any other coupon code picks the
        // preference-list endpoint.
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


                    // Coupons are loaded only after the history parses; a JSON error or a network
                    // failure skips this.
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

        // 20-second timeout and no retries, so the 1.0 backoff multiplier never applies and each
        // request is sent once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Matches three-letter abbreviations ignoring case; any other text, including an empty string,
     * gives 12, and null gives 0 through the caught NullPointerException.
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
     * Same mapping as getMonth but as two-digit text; unknown input gives "12" and null throws.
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
     * Full English month names, ignoring case; unlike the two methods above, an unmatched value is
     * returned unchanged rather than mapped to December.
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
     * Holds one special day; eventDate is expected as "day MON year" text, which the spinner
     * listener splits on spaces.
     */
    class DataHolder_Special_Day {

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

    private void getOptTerm(String couponCode) {
        try {
            // A failure to show the dialog is ignored so the coupon lookup still runs.
            pDialog.setMessage("Loading...");
            showDialog();
        } catch (Exception e) {
            String error = e.getMessage();
        }


        // "VOUCHER CODE" is the placeholder choice: the coupon views are hidden and no request is
        // made.
        if (couponCode.equals("VOUCHER CODE")) {
            couponLayout.setVisibility(View.GONE);
            checkbox.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.INVISIBLE);
            guaranteeNote.setVisibility(View.INVISIBLE);
        } else {
            String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/ManageWishlist/GetCouponDetailapi?CouponCode=" + couponCode.trim();
            Log.e("getCouponDetail", "URL_LOGIN" + URL_LOGIN);
            // Tag used to cancel the request
            String tag_string_req = "req_login";
            // "req_login" is also the tag of the history and special-day requests, so all three
            // carry the same tag.
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    URL_LOGIN, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.e("the value is response", "the value is response" + response);
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        currentSelection = jsonObj.getString("GuaranteedStayOpt");
                        String GSPStatus = jsonObj.getString("GSPStatus");
                        gspTable = jsonObj.getString("GSPTable");
                        String GuranteeOpt = jsonObj.getString("GuaranteedStayOpt");
                        Log.e("the value of the coupnext gspstatus guranteedstay opt",currentSelection+" "+GSPStatus+" "+GuranteeOpt+" "+gspTable);
                        try {
                            // The flag arrives as text and is compared after trimming, so only
                            // exactly "true" checks the box.
                            if (currentSelection.trim().equals("true")) {
                                checkbox.setChecked(true);
                                guaranteeLabel.setVisibility(View.VISIBLE);
                                guaranteeNote.setVisibility(View.VISIBLE);
                                guaranteeLabel.setText("Status:  " + GSPStatus);
                                // With contentMode 2 the content details reload whether or not the
                                // guarantee is on.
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
                            // A NullPointerException in the view updates is only logged; the
                            // remaining view changes for this response are skipped.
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
            // This runs right after the request is queued, not when it answers, so the loading
            // dialog closes before the coupon details arrive; the listeners below never touch the
            // dialog.
            hideDialog();
    }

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
                            // Only SUCCESS clears the destination field; a status other than
                            // SUCCESS or FAIL shows nothing.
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

    private JSONObject jsonFormat_saveCity() {

        JSONObject json = new JSONObject();
        try {
            // Integer.parseInt throws NumberFormatException, which the JSONException catch does
            // not cover, so CityID and the stored UserId must be numeric; CityID starts as "0".
            json.put("CityID", Integer.parseInt(CityID));
            json.put("UserId", Integer.parseInt(genralHelper.loadPreferences("UserId")));
            json.put("CreatedDate", currentDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void getSpecialDay() {

        // Tag used to cancel the request
        String tag_string_req = "req_login";
        pDialog.setMessage("Loading...");
        showDialog();
        // Special days are requested for the stored user and the current CouponCode, which may be
        // "-All-".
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

    private void getSpecialDaySpinner() {
        // Status 1 replaces any special days with one empty entry, leaving the spinner with only a
        // blank choice.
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
                    // The position indexes arrayList_special_day, not specialDayList, so the two
                    // lists must keep the same order and length. When check_couponAllStatus is 1
                    // the spinner shows a single blank item while this list keeps its own entries.
                    DataHolder_Special_Day dataModel = arrayList_special_day.get(position);
                    // The event date must have at least three space-separated parts (day,
                    // three-letter month, year); fewer parts throw ArrayIndexOutOfBoundsException.
                    // The month becomes two digits, so "AUG" gives "08".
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

    private void getWishList(JSONObject jsonRequest) {

        // The result is discarded; the same key is read again on the next lines.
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
                                PayloadBuilder obj = new PayloadBuilder();
                                Log.e("quality", "quality" + dialogBuilder);
                                // The user name joins first and last name with no space here,
                                // while the Analytics action below puts a space between them.
                                obj.putAttrString("Mobile No.", userPhone)
                                        .putAttrString("User name", loginName + lastName)
                                        .putAttrString("Email", Email)
                                        .putAttrString("cuponNumber", cityCode);

                                MoEHelper.getInstance(getActivity()).trackEvent("Wishlist Created", obj.build());
                                // Get tracker.
                                Tracker t = ((AppController) getActivity().getApplication()).getGoogleAnalyticsTracker();
                                // Build and send an Event.
                                t.send(new HitBuilders.EventBuilder()
                                        .setCategory("Wishlist Created")
                                        .setAction(loginName + " " + lastName + " - " + userPhone + " " + cityCode)
                                        .setLabel(userPhone)
                                        .build());
                                // MyWishlist replaces this fragment and goes on the back stack, so
                                // Back returns here; areaCode travels under the key "your_key".
                                FragmentTransaction mFragMgr1 = getActivity().getSupportFragmentManager().beginTransaction();
                                Bundle bundle = new Bundle();
                                Fragment mLogin = new MyWishlist();
                                bundle.putSerializable("your_key", areaCode);
                                mLogin.setArguments(bundle);
                                mFragMgr1.replace(com.velratec.R.id.container_body, mLogin);
                                mFragMgr1.addToBackStack(null);
                                mFragMgr1.commit();
                            } else if (status.equals("FAIL")) {
                                Log.e("errormsg", "errorrmsg" + errorMessage);
                            }
                            // Runs after SUCCESS, after FAIL and after any other status; only a
                            // JSON error while reading the response skips it.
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
     * Checks isShowing first, so several callbacks may call this and only the first one dismisses.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    private JSONObject jsonFormat() {
        JSONObject json = new JSONObject();
        try {
            json.put("Prf_Dest_id", Prf_Dest_id);
            json.put("Wishlist_ID", Wishlist_ID);
            json.put("Prf_Seq", 0);
            json.put("CouponCode", CouponCode);
            // These values start as "0" or "1" so parsing succeeds before the user picks anything;
            // non-numeric text throws NumberFormatException out of this method.
            json.put("CouponYear", Integer.parseInt(couponYear));
            json.put("CouponMonth", Integer.parseInt(couponMonth));
            json.put("CouponDay", Integer.parseInt(couponDay));
            json.put("CityID", Integer.parseInt(CityID));
            json.put("Pfr_CheckIn_Date", checkInDate);
            json.put("Prf_CheckOut_Date", checkOutDate);
            json.put("SelectedWishType", SelectedWishType);
            json.put("SelectedSpecialDay", 0);
            json.put("FamilyStay", familyStay);
            json.put("RoomCount", Integer.parseInt(roomCount));
            // Sent as a JSON boolean, not as "Y"/"N" like FamilyStay.
            json.put("NotifyForEntireFamily", NotifyForEntireFamily);
            json.put("SelectedCouponList", SelectedCouponList);
            // ZoneID goes out as a string while CityID is sent as a number.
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

    private void loadInventoryOfHotel(String hotelId, String formatedDate) {
        pDialog.setMessage("Please wait ...");
        showDialog();

        // Input must be day, abbreviated month name and year separated by spaces; month names are
        // read in the device's default locale. Output is zero-padded year-month-day, so day "07"
        // of "Aug" ends in "-08-07".
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate;
        try {
            Date d = sdf.parse(formatedDate);
            formattedDate = output.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable date leaves FromDate empty in the URL instead of stopping the request.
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
                        mHotelInventory = resultSet.getString("Inventory");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The wishlist is created once the inventory call answers, even if "Inventory"
                    // was missing or unreadable; a network error ends the flow and no wishlist is
                    // sent.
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

}
