/*
 * Lists the hotels of one city for the dates and room count in its arguments, and opens a hotel's
 * deal page when a row is tapped. onCreateView reads the arguments, fills the header and calls
 * getHotels. getHotels posts one request and rebuilds two parallel lists from the answer:
 * available hotels first, then sold-out ones. hotelIds and hotelNames share indexes, so the
 * position of a tapped row picks its id. The progress dialog is shown before the request and
 * dismissed on success or on error.
 */
package com.velratec.app.wishlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hotels of one city for a stay: arguments CITY_ID, CITY_NAME, Cityseo, mBoolean,
 * PRF_FROM_DATE and PRF_TO_DATE ("dd MMM yyyy") and ROOM_COUNT. Hotels with rooms come first,
 * then the sold-out ones; a hotel opens its page (SearchYourStayHotelDeal).
 */
public class SearchYourStayHotel extends Fragment {

    View rootView;
    private Context myContext;
    private ProgressDialog pDialog;
    private GeneralHelper genralHelper;
    TextView titleView, dateView, countView;
    ListView hotelList;
    String cityId, cityName, fromDate, toDate, roomCount;
    /**
     * Row text, parallel to hotelIds: entry i of each list is the same hotel, and the adapter
     * shows this list, so both must be filled and cleared together.
     */
    ArrayList<String> hotelNames = new ArrayList<>();
    ArrayList<String> hotelIds = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_stay_hotels, container, false);
        myContext = getActivity();
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        // Not cancelable, so the dialog stays up until the request answers or fails and hideDialog
        // runs.
        pDialog.setCancelable(false);

        titleView = (TextView) rootView.findViewById(R.id.txt_title);
        dateView = (TextView) rootView.findViewById(R.id.txt_date);
        countView = (TextView) rootView.findViewById(R.id.txt_count);
        hotelList = (ListView) rootView.findViewById(R.id.list_hotels);

        // With no arguments bundle the getString calls below throw. The dates are shown and sent
        // as they arrive, e.g. "25 Feb 2016".
        Bundle bundle = getArguments();
        cityId = bundle.getString("CITY_ID");
        cityName = bundle.getString("CITY_NAME");
        fromDate = bundle.getString("PRF_FROM_DATE");
        toDate = bundle.getString("PRF_TO_DATE");
        roomCount = bundle.getString("ROOM_COUNT");

        titleView.setText(cityName);
        // From 25 Feb 2016, to 27 Feb 2016 with 2 rooms, the header reads "25 Feb 2016 - 27 Feb
        // 2016, 2 Room(s)".
        dateView.setText(fromDate + " - " + toDate + ", " + roomCount + " Room(s)");

        hotelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
                args.putString("newcity", cityName);
                args.putBoolean("mBoolean", true);
                // Position follows the order the response loops added ids in. With 3 available
                // hotels, the row at position 3 gets the fourth id, which is the first sold-out
                // hotel.
                args.putString("Hotel_Id", hotelIds.get(position));
                args.putString("cityid", cityId);
                // SearchYourStayHotelDeal reads only Hotel_Id, newcity, icschekin, icscheckout and
                // roomno; it does not read the other keys.
                args.putString("datevalue", "searchyoustay");
                args.putString("searchstay", "1");
                args.putString("forpop", "0");
                args.putString("icschekin", fromDate);
                args.putString("icscheckout", toDate);
                args.putString("roomno", roomCount);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fragment = new SearchYourStayHotelDeal();
                fragment.setArguments(args);
                transaction.replace(R.id.container_body, fragment);
                // Back returns to this list; its view is rebuilt, so onCreateView runs and
                // getHotels loads the list again.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        getHotels();
        return rootView;
    }

    private void getHotels() {
        pDialog.setMessage("Please wait ...");
        showDialog();

        // URLEncoder.encode turns the spaces of "25 Feb 2016" into "+". cityId and roomCount are
        // appended as they are, and userid is "" when no UserId was saved.
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/SearchStayHotelsByCityPartial" +
                "?cityId=" + cityId + "&searchDate=" + URLEncoder.encode(fromDate) + "&endDate=" + URLEncoder.encode(toDate) +
                "&noOfRooms=" + roomCount + "&userid=" + genralHelper.loadPreferences("UserId").toString();
        Log.e("hotels url", url);

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                // Cleared before parsing, so a repeated load does not add to the previous answer.
                hotelNames.clear();
                hotelIds.clear();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray available = object.getJSONArray("LastminutebindNewSearch");
                    for (int i = 0; i < available.length(); i++) {
                        JSONObject hotel = available.getJSONObject(i);
                        hotelIds.add(hotel.getString("HOTEL_ID"));
                        hotelNames.add(hotel.getString("HotelName") + " - " + hotel.getString("inventory") + " room(s) available");
                    }
                    // Read after the available loop. If either array is missing, getJSONArray
                    // throws and the catch empties both lists, so no partial list is shown.
                    JSONArray soldOut = object.getJSONArray("LastSoldMinuteSearch");
                    for (int i = 0; i < soldOut.length(); i++) {
                        JSONObject hotel = soldOut.getJSONObject(i);
                        hotelIds.add(hotel.getString("HOTEL_ID"));
                        hotelNames.add(hotel.getString("HotelName") + " - Sold Out");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Both lists are emptied together so no id outlives its row, and the empty
                    // adapter replaces any list from an earlier load.
                    hotelNames.clear();
                    hotelIds.clear();
                    hotelList.setAdapter(new ArrayAdapter<String>(myContext, android.R.layout.simple_list_item_1, hotelNames));
                    countView.setText("Unable to load hotels");
                    Toast.makeText(myContext, "Unable to load hotels. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                // The count covers available and sold-out hotels, e.g. 3 + 2 gives "5 hotel(s)
                // found".
                countView.setText(hotelNames.size() + " hotel(s) found");
                hotelList.setAdapter(new ArrayAdapter<String>(myContext, android.R.layout.simple_list_item_1, hotelNames));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
            }
        });
        // 20 second timeout and 0 retries, so a slow answer goes once to onErrorResponse.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
    }

    private void showDialog() {
        // The isShowing checks let showDialog and hideDialog be called again without showing twice
        // or dismissing a closed dialog.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
