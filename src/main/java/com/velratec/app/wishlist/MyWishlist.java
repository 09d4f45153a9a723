/*
 * Shows the signed-in user's wishlist and keeps it in shared static state. onCreateView runs
 * getWishList when a UserId preference is stored. That method fetches JSON with Volley and turns
 * each entry into a DataHolder in the static arrayList_wishListHolder. showWishList then has
 * SetStandardGroups sort those entries and wrap each one as a WishGroup with a single WishChild
 * for the list view. A coupon path (getCouponList to showCouponList) fills two parallel lists that
 * feed a spinner and refetches the wishlist for the chosen coupon code. The static list, ListView,
 * context and ProgressDialog let static delete_wishlist and the dialog listeners reach this
 * fragment. All of them depend on onCreateView having run first.
 */
package com.velratec.app.wishlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.adapter.WishlislAdapter;
import com.velratec.app.coupons.Buy_Gift_a_Stay_Coupons;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.WishChild;
import com.velratec.model.WishGroup;
import com.velratec.url.VelraTecUrls;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWishlist extends Fragment {

    /**
     * Null until the first wishlist response parses; each later response replaces it with a new
     * list. SetStandardGroups sorts it in place, and deleteButtonClicked and DeleteClickListener
     * remove from it by index.
     */
    public static ArrayList<DataHolder> arrayList_wishListHolder;
    /**
     * Looked up again from rootView on every showWishList call.
     */
    public static ListView ExpandList;
    Map<String, String> params = new HashMap<String, String>();
    List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
    int index = 0;
    /**
     * Static so that static delete_wishlist can show its toast; it holds the activity from the
     * most recent onCreateView.
     */
    private static Context myContext;
    View rootView;
    /**
     * Both are set from the selected coupon label split on "-" in showCouponList.
     */
    String monthName, monthYear;
    HashMap<String, String> couponMap;
    /**
     * Parallel lists in which the same index means the same coupon: couponList holds the
     * CouponCodeDate label shown in the spinner, and couponListnew holds the CouponCode sent to
     * the server.
     */
    private ArrayList<String> couponList, couponListnew;
    RelativeLayout centerLayout, leftLayout, rightLayout;
    WishlislAdapter Wishadapter;
    /**
     * One static dialog shared by every request. showDialog and hideDialog fail with a
     * NullPointerException until onCreateView has created it.
     */
    public static ProgressDialog pDialog;
    String wishlistUrl;
    /**
     * The preselection branch in showCouponList runs only while this is false.
     */
    boolean couponPreselected;
    private com.rey.material.widget.Spinner spn_label;
    CustomSpinnerAdapter spinnerAdapter;
    private GeneralHelper genralHelper;
    public Toolbar sToolbar;
    DataHolder holder;
    /**
     * The int default is 0, so preselection picks the first coupon unless this is assigned
     * elsewhere.
     */
    int selectedCouponIndex;


    /**
     * Inflates the layout and creates the helper and the progress dialog. It starts the wishlist
     * load only when a UserId is stored, then wires the three footer areas. Without a UserId a
     * toast appears and no request is sent, so the list stays empty.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.my_wish_list, container, false);
        spn_label = (com.rey.material.widget.Spinner) rootView.findViewById(R.id.spn_label);

        AppController.getInstance().trackScreenView("home Activity");
        // Must be set before GeneralHelper and ProgressDialog are built, because both take this
        // context.
        myContext = getActivity();

        genralHelper = new GeneralHelper(myContext);
        // The dialog is made non-cancelable, so the back key cannot close it. Only hideDialog
        // removes it, which is why every response and error path below calls hideDialog.
        pDialog = new ProgressDialog(myContext);
        // Progress dialog
        pDialog.setCancelable(false);
        if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
            Toast.makeText(myContext, "Please login first then try", Toast.LENGTH_SHORT).show();
        } else {
            // Sends an empty CouponCode together with the stored UserId.
            getWishList("", genralHelper.loadPreferences("UserId").toString());
        }

        leftLayout = (RelativeLayout) rootView.findViewById(R.id.left);
        centerLayout = (RelativeLayout) rootView.findViewById(R.id.center);
        rightLayout = (RelativeLayout) rootView.findViewById(R.id.right);
        // The left area opens the coupon purchase screen with a left-slide transition and leaves
        // this activity running.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myContext, Buy_Gift_a_Stay_Coupons.class);
                startActivity(intent);

                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        // The center area closes the host activity and then stores a marker in genralHelper.data.
        // finish() only schedules the close, so the assignment and the transition override after
        // it still run.
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                genralHelper.data = "news_letter";
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        // Same as the center area, but stores the "FootertoSearch" marker.
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                genralHelper.data = "FootertoSearch";
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        return rootView;
    }

    /**
     * Handles only the toolbar home item, which closes the host activity; every other item goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
        return true;
    }

    /**
     * A plain public method, since Fragment has no back callback to override. It finishes the
     * whole host activity instead of popping this fragment.
     */
    public void onBackPressed() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Several requests share this dialog, so whichever response arrives first hides it even if
     * another request is still running.
     */
    public static void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * The isShowing check keeps back-to-back requests, such as the two in showCouponList, from
     * showing the dialog twice.
     */
    public static void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Fetches the user's coupons. On success it resets both coupon lists and passes the array to
     * showCouponList. A body that is not a JSON array is only logged, and a network error shows a
     * toast. This request does not show the progress dialog.
     */
    private void getCouponList() {

        // The stored UserId is appended as the userid query value just as it is.
        String couponForList = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Wishlist/GetUserCouponsListApp?" +
                "userid=" + genralHelper.loadPreferences("UserId").toString();
        Log.d("GET_COUPO", "GET_COUPO==" + couponForList);
        StringRequest strReq = new StringRequest(Request.Method.GET, couponForList, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                JSONArray jArray;
                try {
                    jArray = new JSONArray(response);
                    // New lists are created for each response so that showCouponList's appends do
                    // not pile onto an earlier fetch.
                    couponList = new ArrayList<>();
                    couponList.clear();
                    couponListnew = new ArrayList<>();
                    couponListnew.clear();
                    showCouponList(jArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including a timeout or a server error status, produces
                // this same toast.
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();

            }
        });
        // DefaultRetryPolicy(timeoutMs, maxRetries, backoff) is given 20000 ms and 0 retries, so
        // there is one attempt that fails after 20 seconds with no reply.
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Either argument may be empty: the initial load passes only a user id, and the coupon path
     * passes only a coupon code. On success the static list is rebuilt and showWishList redraws;
     * on failure the dialog is hidden and a toast is shown.
     */
    private void getWishList(String couponCode, String mianuserId) {

        pDialog.setMessage("Loading...");
        showDialog();

        // Both values are concatenated into the query string without change.
        wishlistUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Wishlist/GetWishlistDetail?" +
                "CouponCode=" + couponCode +
                "&UserId=" + mianuserId;

        Log.d("wishlist", "wishlist==" + wishlistUrl);
        StringRequest strReq = new StringRequest(Request.Method.GET, wishlistUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is hidden before parsing so that it also closes when the body is not
                // valid JSON.
                hideDialog();
                JSONArray jArray;
                try {
                    jArray = new JSONArray(response);
                    Log.e("response", response);

                    // getString throws JSONException for a missing key, so one incomplete entry
                    // stops the loop. The static list keeps the entries read before it, and the
                    // return below skips showWishList, which leaves the previous rows on screen.
                    arrayList_wishListHolder = new ArrayList<>();
                    arrayList_wishListHolder.clear();
                    for (int i = 0; i < jArray.length(); i++) {
                        // Each iteration gets a new DataHolder, so no two list entries share one
                        // object even though holder is a field.
                        holder = new DataHolder();
                        holder.setPrf_Dest_id(jArray.getJSONObject(i).getString("Prf_Dest_id"));
                        holder.setWishlist_ID(jArray.getJSONObject(i).getString("Wishlist_ID"));
                        holder.setCity_Name(jArray.getJSONObject(i).getString("City_Name"));
                        holder.setCity_Id(jArray.getJSONObject(i).getString("City_Id"));
                        holder.setPrf_Year(jArray.getJSONObject(i).getString("Prf_Year"));
                        holder.setPrf_Month(jArray.getJSONObject(i).getString("Prf_Month"));
                        holder.setPrf_From_date(jArray.getJSONObject(i).getString("Prf_From_date"));
                        holder.setPrf_To_date(jArray.getJSONObject(i).getString("Prf_To_date"));
                        holder.setRoomCount(jArray.getJSONObject(i).getString("RoomCount"));
                        holder.setWishlistType(jArray.getJSONObject(i).getString("WishlistType"));
                        holder.setZone_Name(jArray.getJSONObject(i).getString("Zone_Name"));
                        // The server key is "Zone_id", with a lowercase id.
                        holder.setZone_Id(jArray.getJSONObject(i).getString("Zone_id"));
                        holder.setFamilyStay(jArray.getJSONObject(i).getString("FamilyStay"));
                        holder.setCouponCode(jArray.getJSONObject(i).getString("CouponCode"));
                        holder.setPrf_Week(jArray.getJSONObject(i).getString("Prf_Week"));
                        holder.setPrf_Day(jArray.getJSONObject(i).getString("Prf_Day"));
                        holder.setPrf_Seq(jArray.getJSONObject(i).getString("Prf_Seq"));
                        holder.setNotifyForEntireFamily(jArray.getJSONObject(i).getString("NotifyForEntireFamily"));
                        jArray.getJSONObject(i).getString("Hotel_Name");
                        holder.setHotelName(jArray.getJSONObject(i).getString("Hotel_Name"));
                        holder.setHotelId(jArray.getJSONObject(i).getString("HotelId"));
                        // Server keys and field names differ here: TotalActiveHotel is stored as
                        // hotelAvailable, AvailableInventory as inventory, and Image as
                        // hotelImage.
                        holder.setHotelAvailable(jArray.getJSONObject(i).getString("TotalActiveHotel"));
                        holder.setInventory(jArray.getJSONObject(i).getString("AvailableInventory"));
                        holder.setHotelImage(jArray.getJSONObject(i).getString("Image"));
                        arrayList_wishListHolder.add(holder);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Any exception while building the rows is caught and its message dropped, so a
                // bad date or type leaves the list unchanged without notice.
                try {
                    showWishList();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any exception thrown while reporting the error is caught, so the callback itself
                // never throws.
                try {
                    Log.e("error TAG", "Login Error: " + error.getMessage());
                    Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                    hideDialog();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Builds the groups and replaces the adapter on every call. If SetStandardGroups throws,
     * Wishadapter keeps its previous value. On the very first call that value is null, so the
     * notify call below throws, and the catch around this call in getWishList absorbs it.
     */
    private void showWishList() {
        ExpandList = (ListView) rootView.findViewById(R.id.listView);
        try {
            ArrayList<WishGroup> arrayListItems = new ArrayList<>();
            arrayListItems = SetStandardGroups();

            Wishadapter = new WishlislAdapter(myContext, arrayListItems, ExpandList);
        } catch (Exception e) {
            e.getMessage();
        }
        ExpandList.setAdapter(Wishadapter);
        Wishadapter.notifyDataSetChanged();
    }

    /**
     * Appends each entry's label and code to the parallel lists, then reloads the full wishlist
     * and binds the spinner. A JSON error on one entry is logged, and the loop goes on with the
     * next entry.
     */
    private void showCouponList(JSONArray jArray) {
        for (int i = 0; i < jArray.length(); i++) {

            couponMap = new HashMap<>();
            couponMap.clear();
            try {
                JSONObject jobject = jArray.getJSONObject(i);

                couponList.add(jobject.getString("CouponCodeDate").toString());
                couponListnew.add(jobject.getString("CouponCode").toString());
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        // Reloads the unfiltered wishlist for the stored user before any coupon is chosen.
        getWishList("", genralHelper.loadPreferences("UserId").toString());

        // The spinner shows couponList labels; the matching code for position p is
        // couponListnew.get(p).
        spinnerAdapter = new MyWishlist.CustomSpinnerAdapter(myContext, couponList);
        spn_label.setAdapter(spinnerAdapter);
        Bundle args = getArguments();

        // Preselection runs only when the fragment arguments contain "your_key". It then fetches
        // the wishlist for the coupon at selectedCouponIndex.
        if (args != null && args.containsKey("your_key") && !couponPreselected) {
            couponPreselected = false;

            String couponExpire = couponList.get(selectedCouponIndex);
            // For a label "A-B", split gives ["A","B"], so monthName becomes "B" and monthYear
            // "A-B". A label with no "-" throws at index 1 inside the try, and monthName keeps its
            // earlier value.
            String tempcouponbyDate[] = couponExpire.split("-");
            String tempcouponbyname[] = couponList.get(selectedCouponIndex).split("-");
            try {
                // monthName is assigned before the log line, so it keeps its value even when that
                // line throws for having fewer than five space-separated parts.
                monthName = tempcouponbyDate[1];
                Log.e("the value of the month is like this93939", monthName.split(" ")[4]);
            } catch (ArrayIndexOutOfBoundsException ex) {
            }
            // If monthName was never set, Java string concatenation writes "null", giving for
            // example "A-null".
            monthYear = tempcouponbyDate[0] + "-" + monthName;
            // Filters by coupon code and sends an empty UserId.
            getWishList(couponListnew.get(selectedCouponIndex), "");
        }

        // Only the method with the Spinner parameter carries @Override; the two methods taking
        // AdapterView have empty bodies.
        spn_label.setOnItemSelectedListener(new com.rey.material.widget.Spinner.OnItemSelectedListener() {

            public void onNothingSelected(AdapterView<?> parent) {

            }

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onItemSelected(com.rey.material.widget.Spinner parent, View view, int position, long id) {
                // Repeats the label parsing from the preselection branch, this time for the
                // position the user picked.
                String couponExpire = couponList.get(position);
                String tempcouponbyDate[] = couponExpire.split("-");
                String tempcouponbyname[] = couponList.get(position).split("-");
                String languageToSend = couponListnew.get(position);
                Log.e("languageToSend the value", languageToSend);
                try {
                    monthName = tempcouponbyDate[1];
                    Log.e("the value of the month is like this93939", monthName.split(" ")[4]);
                } catch (ArrayIndexOutOfBoundsException ex) {
                }
                monthYear = tempcouponbyDate[0] + "-" + monthName;
                // Choosing the entry whose label is "Select a Voucher Code" (case ignored) fetches
                // nothing and keeps the current list.
                if (!(couponList.get(position).equalsIgnoreCase("Select a Voucher Code"))) {
                    getWishList(languageToSend, "");
                }
            }
        });
    }

    /**
     * Backs the coupon spinner with the list passed in, holding a reference to it rather than a
     * copy. Count is the list size, and the item id is the position. Both views build a new
     * TextView on each call and ignore convertView; they use the outer myContext, not the activity
     * field.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements
            SpinnerAdapter {
        private final Context activity;
        private ArrayList<String> couponList;

        public CustomSpinnerAdapter(Context context,
                                    ArrayList<String> couponList2) {
            couponList = couponList2;

            activity = context;
        }

        public int getCount() {
            return couponList.size();
        }

        public Object getItem(int i) {
            return couponList.get(i);
        }

        public long getItemId(int i) {
            return ((long) i);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            // Dropdown rows use 16 px padding, 18 sp black text, and vertical centering.
            TextView txt = new TextView(myContext);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(couponList.get(position));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;

        }

        // This is for the "passive" state of the spinner
        public View getView(final int i, View view, ViewGroup viewgroup) {
            // The closed spinner shows centered 16 sp text.
            // setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom) puts the arrow
            // drawable on the right.
            TextView txt = new TextView(myContext);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arro, 0);
            txt.setText(couponList.get(i));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }
    }

    /**
     * Holds one wishlist entry exactly as the server sends it, with every value, including ids,
     * month, year, type and dates, kept as text. SetStandardGroups does the numeric and date
     * parsing at display time.
     */
    public static class DataHolder {

        String wishlistId;
        String cityId;
        String cityName;
        String prfYear;
        String prfMonth;
        String prfFromDate;
        String prfToDate;
        String roomCount;
        String wishlistType;
        String zoneName;
        String zoneId;
        String familyStay;
        String couponCode;
        String prfWeek;
        String prfDay;
        String prfSeq;
        String notifyForEntireFamily;
        String prfDestId;
        private String hotelAvailable;
        private String hotelName;
        private String hotelId;
        private String inventory;
        private String hotelImage;

        public String getCity_Id() {
            return cityId;
        }

        public void setCity_Id(String cityId) {
            this.cityId = cityId;
        }

        public String getCity_Name() {
            return cityName;
        }

        public void setCity_Name(String cityName) {
            this.cityName = cityName;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getFamilyStay() {
            return familyStay;
        }

        public void setFamilyStay(String familyStay) {
            this.familyStay = familyStay;
        }

        public String getHotelAvailable() {
            return hotelAvailable;
        }

        public void setHotelAvailable(String hotelAvailable) {
            this.hotelAvailable = hotelAvailable;
        }

        public String getHotelId() {
            return hotelId;
        }

        public void setHotelId(String hotelId) {
            this.hotelId = hotelId;
        }

        public String getHotelImage() {
            return hotelImage;
        }

        public void setHotelImage(String hotelImage) {
            this.hotelImage = hotelImage;
        }

        public String getHotelName() {
            return hotelName;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public String getNotifyForEntireFamily() {
            return notifyForEntireFamily;
        }

        public void setNotifyForEntireFamily(String notifyForEntireFamily) {
            this.notifyForEntireFamily = notifyForEntireFamily;
        }

        public String getPrf_Day() {
            return prfDay;
        }

        public void setPrf_Day(String prfDay) {
            this.prfDay = prfDay;
        }

        public String getPrf_Dest_id() {
            return prfDestId;
        }

        public void setPrf_Dest_id(String prfDestId) {
            this.prfDestId = prfDestId;
        }

        public String getPrf_From_date() {
            return prfFromDate;
        }

        public void setPrf_From_date(String prfFromDate) {
            this.prfFromDate = prfFromDate;
        }

        public String getPrf_Month() {
            return prfMonth;
        }

        public void setPrf_Month(String prfMonth) {
            this.prfMonth = prfMonth;
        }

        public String getPrf_Seq() {
            return prfSeq;
        }

        public void setPrf_Seq(String prfSeq) {
            this.prfSeq = prfSeq;
        }

        public String getPrf_To_date() {
            return prfToDate;
        }

        public void setPrf_To_date(String prfToDate) {
            this.prfToDate = prfToDate;
        }

        public String getPrf_Week() {
            return prfWeek;
        }

        public void setPrf_Week(String prfWeek) {
            this.prfWeek = prfWeek;
        }

        public String getPrf_Year() {
            return prfYear;
        }

        public void setPrf_Year(String prfYear) {
            this.prfYear = prfYear;
        }

        public String getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(String roomCount) {
            this.roomCount = roomCount;
        }

        public String getWishlist_ID() {
            return wishlistId;
        }

        public void setWishlist_ID(String wishlistId) {
            this.wishlistId = wishlistId;
        }

        public String getWishlistType() {
            return wishlistType;
        }

        public void setWishlistType(String wishlistType) {
            this.wishlistType = wishlistType;
        }

        public String getZone_Id() {
            return zoneId;
        }

        public void setZone_Id(String zoneId) {
            this.zoneId = zoneId;
        }

        public String getZone_Name() {
            return zoneName;
        }

        public void setZone_Name(String zoneName) {
            this.zoneName = zoneName;
        }
    }

    /**
     * Sorts the shared list in place, then makes one group with one child per entry. It copies the
     * fields across and sets whenToStay by wishlist type. Because the sort changes the shared list
     * itself, an index from the displayed list is also the index into arrayList_wishListHolder
     * that the delete paths use.
     */
    public ArrayList<WishGroup> SetStandardGroups() {
        ArrayList<WishChild> childList;
        ArrayList<WishGroup> list = new ArrayList<>();
        WishGroup gru1;

        // Newest "from" date first
        class CustomComparator implements Comparator<DataHolder> {

            @Override
            public int compare(DataHolder o1, DataHolder o2) {
                // Compares plain text, which matches date order only for a fixed-width format. For
                // example, "2024-11-01T..." and "2024-03-05T..." first differ at index 5 ('1'
                // against '0'), so November sorts first.
                return o2.getPrf_From_date().compareTo(o1.getPrf_From_date());
            }
        }
        Collections.sort(arrayList_wishListHolder, new CustomComparator());
        for (int i = 0; i < arrayList_wishListHolder.size(); i++) {
            gru1 = new WishGroup();
            // Numbering starts at 1 and follows the sorted order, so the third entry is named
            // "Destination - 3 " with a trailing space.
            gru1.setName("Destination - " + (i + 1) + " ");

            childList = new ArrayList<>();
            WishChild gru1Child1 = new WishChild();
            gru1Child1.setpre_id(arrayList_wishListHolder.get(i).getPrf_Dest_id());
            gru1Child1.setwish_list_id(arrayList_wishListHolder.get(i).getWishlist_ID());
            gru1Child1.setCityName(arrayList_wishListHolder.get(i).getCity_Name());
            gru1Child1.setNoOfRooms(arrayList_wishListHolder.get(i).getRoomCount());
            gru1Child1.setWishlistType(arrayList_wishListHolder.get(i).getWishlistType());
            gru1Child1.setPrf_From_date(arrayList_wishListHolder.get(i).getPrf_From_date());
            gru1Child1.setPrf_To_date(arrayList_wishListHolder.get(i).getPrf_To_date());
            gru1Child1.setPrf_Year(arrayList_wishListHolder.get(i).getPrf_Year());
            gru1Child1.setPrf_Month(arrayList_wishListHolder.get(i).getPrf_Month());
            gru1Child1.setCouponCode(arrayList_wishListHolder.get(i).getCouponCode());
            gru1Child1.setPrf_Day(arrayList_wishListHolder.get(i).getPrf_Day());
            gru1Child1.setPrf_Week(arrayList_wishListHolder.get(i).getPrf_Week());
            gru1Child1.setPrf_Seq(arrayList_wishListHolder.get(i).getPrf_Seq());
            gru1Child1.setNotifyForEntireFamily(arrayList_wishListHolder.get(i).getNotifyForEntireFamily());
            gru1Child1.setCity_Id(arrayList_wishListHolder.get(i).getCity_Id());
            arrayList_wishListHolder.get(i).getHotelName();
            gru1Child1.setHotelName(arrayList_wishListHolder.get(i).getHotelName());
            gru1Child1.setHotelAvailable(arrayList_wishListHolder.get(i).getHotelAvailable());
            gru1Child1.setInventory(arrayList_wishListHolder.get(i).getInventory());
            gru1Child1.setHotelImage(arrayList_wishListHolder.get(i).getHotelImage());
            // "Y" in any case maps to "Family"; every other value maps to "Single".
            gru1Child1.setStay_type(arrayList_wishListHolder.get(i).getFamilyStay().equalsIgnoreCase("Y") ? "Family" : "Single");

            String tempdatefrom = arrayList_wishListHolder.get(i).getPrf_From_date();
            String tempdateto = arrayList_wishListHolder.get(i).getPrf_To_date();
            // Keeps the text before "T": "2024-03-05T00:00:00" becomes "2024-03-05". With no "T",
            // indexOf returns -1, and substring(0, -1) throws StringIndexOutOfBoundsException out
            // of this method.
            tempdatefrom = tempdatefrom.substring(0, tempdatefrom.indexOf("T"));
            tempdateto = tempdateto.substring(0, tempdateto.indexOf("T"));
            String tempstringfrom[] = tempdatefrom.split("-");
            String tempstringto[] = tempdateto.split("-");
            // "2024-03-05" splits into ["2024","03","05"], and parseInt("03") is 3, giving "05 Mar
            // 2024".
            tempdatefrom = tempstringfrom[2] + " " + this.getMonthName(Integer.parseInt(tempstringfrom[1])) + " " + tempstringfrom[0];
            tempdateto = tempstringto[2] + " " + this.getMonthName(Integer.parseInt(tempstringto[1])) + " " + tempstringto[0];
            // Both dates are parsed above before the type is checked, so a malformed date also
            // stops a type 1 entry. A wishlist type that is not a number throws
            // NumberFormatException.
            if (Integer.parseInt(arrayList_wishListHolder.get(i).getWishlistType().toString()) == 1) {
                // Type 1 shows month and year from Prf_Month and Prf_Year, for example "Mar -
                // 2024".
                tempdatefrom = this.getMonthName(Integer.parseInt(arrayList_wishListHolder.get(i).getPrf_Month().toString()))
                        + " - " + arrayList_wishListHolder.get(i).getPrf_Year();
                gru1Child1.setWhenToStay(tempdatefrom);

            } else if (Integer.parseInt(arrayList_wishListHolder.get(i).getWishlistType().toString()) == 2) {
                // Type 2 shows a range, for example "05 Mar 2024 - 10 Mar 2024".
                tempdatefrom = tempdatefrom + " - " + tempdateto;
                gru1Child1.setWhenToStay(tempdatefrom);

            } else if ((Integer.parseInt(arrayList_wishListHolder.get(i).getWishlistType().toString()) == 3) || (Integer.parseInt(arrayList_wishListHolder.get(i).getWishlistType().toString()) == 4)) {
                // Types 3 and 4 show only the from date. Any other number leaves whenToStay unset.
                gru1Child1.setWhenToStay(tempdatefrom);
            }

            childList.add(gru1Child1);
            gru1.setItems(childList);

            list.add(gru1);
        }

        return list;
    }

    /**
     * Removes an entry from the local list and redraws; it sends no server request. An entry whose
     * Prf_Dest_id is 0 or negative is left alone. A non-numeric id throws NumberFormatException.
     */
    public void deleteButtonClicked(int position) {
        if (Integer.parseInt(arrayList_wishListHolder.get(position).getPrf_Dest_id()) > 0) {
            arrayList_wishListHolder.remove(position);
            showWishList();
            Toast.makeText(getContext(), "Exercise Deleted", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The month is 1-based: 1 maps to index 0, the first month name of the default locale. A value
     * of 0 or below throws ArrayIndexOutOfBoundsException.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    /**
     * Sends a POST with the given number as the prf_Dest_id query value and no body. The reply is
     * only logged, and the local list is not changed; DeleteClickListener removes the row on
     * screen separately. It uses the static pDialog and myContext, so the fragment must already be
     * created.
     */
    public static void delete_wishlist(int position) {
        pDialog.setMessage("Loading...");
        showDialog();
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Wishlist/RemoveWishList" + "?prf_Dest_id=" + position;
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();
                Log.e("remove response", "response " + response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Maps 1 through 12 to three-letter English abbreviations, independent of locale.
     */
    public String getMonthName(int month) {
        switch (month) {
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
        }
        // Any other number returns an empty string without an error, so month 13 would render a
        // date as "05  2024".
        return "";
    }

}
