/*
 * Shows any booking outcome handed over by the launching intent. It stops when no UserId is
 * stored, and otherwise fetches the user's current stays as a JSON array into
 * arraylist_currentStay for the list. Tapping a row fetches that stay's HTML print by BookingRef
 * and swaps the list for a WebView; back swaps them again before the screen finishes. A row's
 * button opens BreakfastOfferActivity with that row's offer fields. Both requests share one
 * non-cancelable progress dialog through showDialog and hideDialog.
 */
package com.velratec.app.stay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.rey.material.widget.Button;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's current stays (GET_CURRENT_STAY_API). A row opens its booking print
 * (GET_CURRENT_STAY_View); a stay with a breakfast offer opens BreakfastOfferActivity. The payment
 * screens start it with the outcome of a booking in the extras LastDeal / LastDealcancle, errormsg,
 * status, HotelName, error_msg_offer and adult.
 */
public class CurrentStayActivity extends AppCompatActivity {

	private ListView currentStayList;
	private WebView bookingPrint;
	private TextView messageText;
	/**
	 * Replaced on each successful fetch; the row click handler indexes it by position, so it must
	 * be the same list the adapter shows.
	 */
	private ArrayList<JSONObject> arraylist_currentStay = new ArrayList<JSONObject>();

	private ProgressDialog pDialog;
	private GeneralHelper genralHelper;
	/**
	 * The activity itself, used as context by the adapter, toasts and intents.
	 */
	private Context myContext;
	private Toolbar sToolbar;
	private TextView titele;

	/**
	 * Renders current-stay rows; the button offers breakfast when the stay carries an offer.
	 */
	public class MyBaseAdapter extends BaseAdapter {
		ArrayList<JSONObject> items;
		LayoutInflater inflater;

		public MyBaseAdapter(Context context, ArrayList<JSONObject> items) {
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row position doubles as the item id.
			return i;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			// Reuses a recycled row when one is given; every field below is set again, so a
			// recycled row never keeps another stay's values.
			if (view == null) {
				view = inflater.inflate(R.layout.list_item_current_stay, null);
			}
			// optString gives "" for a missing key, so an absent field shows as empty text instead
			// of failing the row.
			final JSONObject item = items.get(position);
			((TextView) view.findViewById(R.id.txt_hotelName)).setText(item.optString("HOTEL_NAME"));
			((TextView) view.findViewById(R.id.txt_address)).setText(item.optString("ADDRESS"));
			((TextView) view.findViewById(R.id.txt_state)).setText(item.optString("STATE"));
			((TextView) view.findViewById(R.id.txt_cityName)).setText(item.optString("CITY_NAME"));
			((TextView) view.findViewById(R.id.txt_bookingDate)).setText("Booked on " + item.optString("BookingDate"));
			((TextView) view.findViewById(R.id.txt_stay_Date)).setText(item.optString("StayDate") + " - " + item.optString("CheckOutDate"));

			Button breakfastButton = (Button) view.findViewById(R.id.btn_request_refund);
			// Shows the offer only when IsOffer is "1" and offerBooked is "0"; e.g. IsOffer "1"
			// with offerBooked "1" hides the button. Visibility is set in both cases so recycled
			// rows stay correct.
			boolean offer = item.optString("IsOffer").equals("1") && item.optString("offerBooked").equals("0");
			breakfastButton.setVisibility(offer ? View.VISIBLE : View.GONE);
			// A new listener is bound on every call, replacing a recycled row's old one, and it
			// captures this row's item.
			breakfastButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(myContext, BreakfastOfferActivity.class);
					in.putExtra("HotelName", item.optString("HOTEL_NAME"));
					in.putExtra("CityName", item.optString("CITY_NAME"));
					in.putExtra("originalPrice", item.optString("originalPrice"));
					in.putExtra("DiscountedPrice", item.optString("DiscountedPrice"));
					in.putExtra("SavePrice", item.optString("SavePrice"));
					in.putExtra("Discount", item.optString("Discount"));
					in.putExtra("offerId", item.optString("offerId"));
					in.putExtra("offerBooked", item.optString("offerBooked"));
					in.putExtra("AvgPrice", item.optString("AvgPrice"));
					in.putExtra("offerPrice", item.optString("offerPrice"));
					in.putExtra("IsOffer", item.optString("IsOffer"));
					// StayDate and CheckOutDate are sent as checkin and checkout, and BookingRef
					// as BookingReference.
					in.putExtra("checkin", item.optString("StayDate"));
					in.putExtra("checkout", item.optString("CheckOutDate"));
					in.putExtra("TotalRooms", item.optString("TotalRooms"));
					in.putExtra("Cancash", item.optString("Cancash"));
					in.putExtra("BookingReference", item.optString("BookingRef"));
					in.putExtra("CITY_ID", item.optString("CITY_ID"));
					startActivity(in);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			});
			return view;
		}
	}

	private void getCurrentStayList() {
		pDialog.setMessage("Fetching current stay...");
		showDialog();

		// The stored UserId is appended directly to the URL path.
		String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + VelraTecUrls.GET_CURRENT_STAY_API + genralHelper.loadPreferences("UserId");

		StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideDialog();
				try {
					JSONArray jArray = new JSONArray(response);
					// A fresh list is built and stored in the field before the adapter is set, so
					// row clicks index the list on screen.
					arraylist_currentStay = new ArrayList<JSONObject>();
					for (int i = 0; i < jArray.length(); i++) {
						arraylist_currentStay.add(jArray.getJSONObject(i));
					}
					currentStayList.setAdapter(new MyBaseAdapter(myContext, arraylist_currentStay));
					// An empty array still installs an empty adapter, which clears older rows, and
					// then shows a toast.
					if (jArray.length() == 0) {
						Toast.makeText(myContext, "There is no current stay.", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					// On a parse error the previous list and adapter stay; the dialog was already
					// hidden above.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error TAG", "Current stay Error: " + error.getMessage());
				// Every Volley error, including timeouts and server errors, is reported as a
				// missing connection.
				Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
				hideDialog();
			}
		});
		// 20000 ms timeout and no retries.
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(strReq, "req_current_stay");
	}

	/**
	 * Loads the booking print of a stay and shows it in place of the list.
	 */
	private void getBookingPrint(String bookingRef) {
		pDialog.setMessage("Please wait...");
		showDialog();

		// bookingRef comes from the row via optString, so a row without BookingRef requests the
		// URL with nothing appended.
		String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + VelraTecUrls.GET_CURRENT_STAY_View + bookingRef;

		StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideDialog();
				currentStayList.setVisibility(View.GONE);
				bookingPrint.setVisibility(View.VISIBLE);
				// The response body is shown as an HTML page in the WebView.
				bookingPrint.loadDataWithBaseURL(null, response, "text/html", "UTF-8", null);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideDialog();
				Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
			}
		});
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(strReq, "req_booking_print");
	}

	/**
	 * The isShowing guards let both the success and the error paths call these without double show
	 * or dismiss.
	 */
	private void hideDialog() {
		if (pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	private void showDialog() {
		if (!pDialog.isShowing()) {
			pDialog.show();
		}
	}

	/**
	 * The outcome a payment screen passed on, as one line above the list; "" when none.
	 */
	private String bookingMessage(Intent intent) {
		// Checks run in order and the first match wins; e.g. LastDeal "True" together with
		// error_msg_offer yields only the confirmation. The comparison with "True" is
		// case-sensitive, and errormsg carries the transaction id.
		String hotelName = intent.getStringExtra("HotelName");
		if ("True".equals(intent.getStringExtra("LastDeal"))) {
			return "Your booking at " + hotelName + " is confirmed. Transaction Id: " + intent.getStringExtra("errormsg");
		}
		if ("True".equals(intent.getStringExtra("LastDealcancle"))) {
			return "Booking at " + hotelName + ": " + intent.getStringExtra("status");
		}
		if (intent.hasExtra("error_msg_offer")) {
			return "Breakfast offer: " + intent.getStringExtra("error_msg_offer");
		}
		return "";
	}

	@Override
	public void onBackPressed() {
		// While a print is shown, back returns to the list without a new request.
		if (bookingPrint.getVisibility() == View.VISIBLE) {
			bookingPrint.setVisibility(View.GONE);
			currentStayList.setVisibility(View.VISIBLE);
			return;
		}
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_stay);
		myContext = this;

		sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
		setSupportActionBar(sToolbar);
		// The toolbar's own title is hidden; txt_title shows the screen title instead.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		titele = (TextView) findViewById(R.id.txt_title);
		titele.setText("Current Stay(s)");

		messageText = (TextView) findViewById(R.id.txt_message);
		currentStayList = (ListView) findViewById(R.id.currentStayList);
		bookingPrint = (WebView) findViewById(R.id.bookingPrint);

		genralHelper = new GeneralHelper(myContext);
		pDialog = new ProgressDialog(myContext);
		pDialog.setCancelable(false);

		// Set before the login check, so a payment outcome is shown even when no user is stored.
		messageText.setText(bookingMessage(getIntent()));

		// With no UserId, returns before the row listener and the fetch are set up, so the list
		// stays empty.
		if (genralHelper.loadPreferences("UserId").equals("")) {
			Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
			return;
		}

		currentStayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getBookingPrint(arraylist_currentStay.get(position).optString("BookingRef"));
			}
		});

		getCurrentStayList();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar Up button acts as back, so it also closes an open print before leaving.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
