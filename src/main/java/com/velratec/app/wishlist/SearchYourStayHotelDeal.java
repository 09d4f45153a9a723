/*
 * Shows how many rooms one hotel has free on the check-in day of a stay. onCreateView reads the
 * hotel id, dates and room count from its arguments and fills the header. getInventory then sends
 * one GET and writes the server's Inventory value into the inventory line. The progress dialog is
 * shown before the request and dismissed on either outcome.
 */
package com.velratec.app.wishlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One hotel for a stay: arguments Hotel_Id, newcity, cityid, icschekin and icscheckout
 * ("dd MMM yyyy"), roomno (and mBoolean, datevalue "searchyoustay", searchstay, forpop). Shows the
 * rooms the hotel has free on the check-in day.
 */
public class SearchYourStayHotelDeal extends Fragment {

    View rootView;
    private Context myContext;
    private ProgressDialog pDialog;
    private GeneralHelper genralHelper;
    TextView cityView, dateView, inventoryView;
    String hotelId, checkIn, checkOut, roomNo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_stay_hotel_deal, container, false);
        myContext = getActivity();
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        cityView = (TextView) rootView.findViewById(R.id.txt_title);
        dateView = (TextView) rootView.findViewById(R.id.txt_date);
        inventoryView = (TextView) rootView.findViewById(R.id.txt_inventory);

        // Of the keys the hotel list passes, only these are read; with no arguments bundle these
        // calls throw.
        Bundle bundle = getArguments();
        hotelId = bundle.getString("Hotel_Id");
        checkIn = bundle.getString("icschekin");
        checkOut = bundle.getString("icscheckout");
        roomNo = bundle.getString("roomno");
        cityView.setText(bundle.getString("newcity"));
        // Same header form as the hotel list, e.g. "25 Feb 2016 - 27 Feb 2016, 2 Room(s)".
        // checkOut and roomNo are only shown, never sent.
        dateView.setText(checkIn + " - " + checkOut + ", " + roomNo + " Room(s)");

        getInventory();
        return rootView;
    }

    private void getInventory() {
        pDialog.setMessage("Please wait ...");
        showDialog();
        // dateChanger turns "25 Feb 2016" into "2016-02-25": it fails as a server date, so it is
        // parsed as "dd MMM yyyy" and reformatted. A date it can't read is sent unchanged.
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQAPI/GetwishListHotelDetails?HotelId=" + hotelId +
                "&FromDate=" + genralHelper.dateChanger(checkIn);
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject resultSet = new JSONObject(response);
                    // When Inventory is missing, the catch below leaves the line as the layout set
                    // it and only shows a toast.
                    inventoryView.setText(resultSet.getString("Inventory") + " room(s) available");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Unable to load room availability", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
            }
        });
        // 20 second timeout and no retries, as in the hotel list.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
