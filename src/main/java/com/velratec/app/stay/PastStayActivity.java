/*
 * Lets the user pick a stay date range, fetch their past hotel stays for that range from a web
 * API, and list them. onCreate sets both date fields to default dates, works out the allowed range
 * for each picker, and wires the search button and the two date fields. Each date picker writes
 * its choice back into the shared fields selected_startdate and selected_end_date. Those two
 * fields are read only when getPastStayList builds its request URL. A successful JSON array
 * response goes through showCurrentStayList into DataHolder records, and MyBaseAdapter shows them
 * as rows whose button opens a feedback screen chosen by each record's FeedBackStatus.
 */
package com.velratec.app.stay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.app.coupons.FeedbackReceived;
import com.velratec.app.coupons.ShareYourExperience;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.velratec.utils.MaterialListView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.widget.Button;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class PastStayActivity extends AppCompatActivity {

	private MaterialListView pastStayList;

	Button searchButton;
	MaterialEditText singleDateField, multipleDateField;
	/**
	 * Calendars backing the two pickers: the current ones hold the date shown in each field, and
	 * the min and max ones bound what can be picked.
	 */
	GregorianCalendar startMinCalendar, startCalendar, startMaxCalendar;
	Calendar endMinCalendar, endCalendar, endMaxCalendar;
	/**
	 * Day, zero-based month (as returned by Calendar.MONTH) and year split out of the calendars,
	 * in the order DatePickerDialog.Builder.date and dateRange expect.
	 */
	private int startcurrentDay, startcurrentMonth, startcurrentYear;
	private int startmaxDay, startmaxMonth, startmaxYear;
	private int startminDay, startminMonth, startminYear;
	private int endcurrentDay, endcurrentMonth, endcurrentYear;
	private int endmaxDay, endmaxMonth, endmaxYear;
	private int endminDay, endminMonth, endminYear;
	/**
	 * Start field's default text: yesterday in "dd MMM yyyy" form, the same form the click
	 * handlers parse back.
	 */
	String yesterdayText;

	/**
	 * Kept in yyyy-MM-dd form and sent as fromdate and todate; onCreate gives them defaults and
	 * the pickers overwrite them on OK.
	 */
	private String selected_startdate;
	private String selected_end_date;

	/**
	 * Replaced with a new list on every successful search; the adapter holds this same list
	 * object.
	 */
	private ArrayList<DataHolder> arraylist_pastStay;
	private DataHolder dataHolder;

	/**
	 * Non-cancelable progress dialog shown while a request is in flight; showDialog and hideDialog
	 * guard its state.
	 */
	private ProgressDialog pDialog;
	private GeneralHelper genralHelper;
	private Context myContext;
	private Toolbar sToolbar;
	private TextView titele;

	/**
	 * One past-stay record, filled by showCurrentStayList from the JSON keys of the same names;
	 * every value is kept as a string, and FeedBackStatus is turned into a number only when the
	 * adapter reads it.
	 */
	class DataHolder {

		String jsonId;
		String bookingId;
		String cityId;
		String couponCode;
		String pin;
		String hotelName;
		String address;
		String state;
		String bookingDate;
		String cityName;
		String feedBackStatus;
		String stayDate;


		public String get$id() {

			return this.jsonId;
		}

		public String getADDRESS() {

			return this.address;
		}


		public String getBookingDate() {
			return this.bookingDate;
		}

		public String getBookingId() {

			return this.bookingId;
		}

		public String getCITY_ID() {
			return this.cityId;
		}

		public String getCITY_NAME() {
			return this.cityName;
		}

		public String getCouponCode() {
			return this.couponCode;
		}

		public String getFeedBackStatus() {
			return this.feedBackStatus;
		}

		public String getHOTEL_NAME() {
			return this.hotelName;
		}

		public String getPin() {
			return this.pin;
		}

		public String getSTATE() {
			return this.state;
		}

		public String getStayDate() {
			return this.stayDate;
		}


		public void set$id(String jsonId) {
			this.jsonId = jsonId;
		}

		public void setADDRESS(String address) {
			this.address = address;
		}

		public void setBookingDate(String bookingDate) {
			this.bookingDate = bookingDate;
		}

		public void setBookingId(String bookingId) {
			this.bookingId = bookingId;
		}

		public void setCITY_ID(String cityId) {
			this.cityId = cityId;
		}

		public void setCITY_NAME(String cityName) {
			this.cityName = cityName;
		}

		public void setCouponCode(String couponCode) {
			this.couponCode = couponCode;
		}

		public void setFeedBackStatus(String feedBackStatus) {
			this.feedBackStatus = feedBackStatus;
		}

		public void setHOTEL_NAME(String hotelName) {
			this.hotelName = hotelName;
		}

		public void setPIN(String pin) {
			this.pin = pin;
		}


		public void setSTATE(String state) {
			this.state = state;
		}

		public void setStayDate(String stayDate) {
			this.stayDate = stayDate;
		}

	}

	/**
	 * Binds the past-stay records to list rows built from the list_item_current_stay layout, one
	 * row per record.
	 */
	public class MyBaseAdapter extends BaseAdapter {
		ArrayList<DataHolder> items = new ArrayList<>();
		Context context;
		LayoutInflater inflater;

		/**
		 * Keeps a reference to the caller's list rather than a copy, so the row count follows that
		 * list.
		 */
		public MyBaseAdapter(Context myContext, ArrayList<DataHolder> arraylist_pastStay) {
			items = arraylist_pastStay;
			this.context = myContext;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Returns the position itself, not the record; getView reads records straight from items.
		 */
		@Override
		public Object getItem(int i) {
			return i;
		}

		private class ViewHolder {

			com.rey.material.widget.TextView hotelNameView;
			com.rey.material.widget.TextView addressView;
			com.rey.material.widget.TextView stateView;
			com.rey.material.widget.TextView bookingDateView;
			com.rey.material.widget.TextView cityNameView;
			com.rey.material.widget.TextView stayDateView;

			Button refundButton;
		}

		/**
		 * Every row reports id 0.
		 */
		@Override
		public long getItemId(int i) {
			return 0;
		}

		/**
		 * Fills one row from the record at position and sets the row button's text and target from
		 * that record's FeedBackStatus.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// A new row is inflated and its views looked up once; a recycled row reuses the
			// ViewHolder stored in its tag.
			if (view == null) {
				view = inflater.inflate(R.layout.list_item_current_stay, null);
				holder = new ViewHolder();
				holder.hotelNameView = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_hotelName);
				holder.addressView = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_address);
				holder.stateView = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_state);
				holder.bookingDateView = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_bookingDate);

				holder.cityNameView = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_cityName);
				holder.stayDateView = (com.rey.material.widget.TextView) view.findViewById(R.id.txt_stay_Date);

				holder.refundButton = (Button) view.findViewById(R.id.btn_request_refund);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// The five locals read here are not used further down in this method.
			final DataHolder item = items.get(position);

			String jsonId = item.get$id();
			String bookingId = item.getBookingId();
			String cityId = item.getCITY_ID();
			String couponCode = item.getCouponCode();
			String pin = item.getPin();


			holder.hotelNameView.setText(items.get(position).getHOTEL_NAME());
			holder.addressView.setText(items.get(position).getADDRESS());
			holder.stateView.setText(items.get(position).getSTATE());
			holder.bookingDateView.setText(items.get(position).getBookingDate());

			holder.cityNameView.setText(items.get(position).getCITY_NAME());
			holder.stayDateView.setText(items.get(position).getStayDate());


			// A status of 0 labels the button for sharing an experience and 1 for feedback already
			// received; any other number leaves the text as it was, and a non-numeric status makes
			// parseInt throw.
			int i = Integer.parseInt(item.getFeedBackStatus());

			switch (i) {
				case 0: {
					holder.refundButton.setText("Share your Experience");
					break;
				}
				case 1: {
					holder.refundButton.setText("Feedback Received");
					break;
				}
			}


			// The listener captures the position, so a recycled row gets a new listener bound to
			// its current record each time it is drawn.
			holder.refundButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					DataHolder item1 = items.get(position);

					// Status is read again at click time to pick the screen: 0 opens
					// ShareYourExperience and 1 opens FeedbackReceived.
					int i = Integer.parseInt(item1.getFeedBackStatus());


					Intent in;
					switch (i) {
						case 0: {

							in = new Intent(context, ShareYourExperience.class);
							break;
						}
						case 1: {
							in = new Intent(context, FeedbackReceived.class);
							break;
						}
						// Any other status ends the click without starting a screen.
						default:
							return;
					}

					// These extras pass the stay's details to the chosen screen under fixed keys;
					// the booking date is first converted by GeneralHelper.dateChanger.
					in.putExtra("CouponCode", item1.getCouponCode());
					in.putExtra("Hotelname", item1.getHOTEL_NAME());
					in.putExtra("Address", item1.getADDRESS());
					in.putExtra("CityName", item1.getCITY_NAME());
					in.putExtra("State", item1.getSTATE());
					in.putExtra("StayDate", item1.getStayDate());
					in.putExtra("BookedOn", genralHelper.dateChanger(item1.getBookingDate()));

					startActivity(in);
					// Plays the slide-in animation that onBackPressed mirrors with the right_in
					// and right_out pair.
					overridePendingTransition(R.anim.left_in, R.anim.left_out);

				}
			});

			return view;
		}
	}

	/**
	 * Sends one GET request for the signed-in user's past stays between the two selected dates and
	 * reports the result through the list or a toast.
	 */
	private void getPastStayList() {

		pDialog.setMessage("Fetching past stay...");
		showDialog();

		// The user id comes from the stored "UserId" preference, and the dates are the yyyy-MM-dd
		// strings set by onCreate or the pickers.
		String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/StaysApi/GetPastStaysDetails" + "?userID=" + genralHelper.loadPreferences("UserId").toString() + "&fromdate=" + selected_startdate + "&todate=" + selected_end_date;

		Log.e("URL_LOGIN", url);

		StringRequest strReq = new StringRequest(Request.Method.GET, url,

				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						// The progress dialog is dismissed before parsing, so a malformed body
						// still clears it.
						hideDialog();

						try {

							JSONArray jArray = new JSONArray(response);

							// A non-empty array fills the list. An empty one only shows a toast
							// and leaves any list from an earlier search on screen.
							if (jArray.length() > 0) {

								showCurrentStayList(jArray);

							} else if (jArray.length() == 0) {

								Toast.makeText(myContext, "There is no past stay between selected dates.", Toast.LENGTH_LONG).show();
							}

						} catch (JSONException e) {
							// A body that is not a JSON array lands here and shows a load failure
							// message.
							e.printStackTrace();
							Toast.makeText(myContext, "Unable to load past stays. Please try again.", Toast.LENGTH_LONG).show();
						}
					}
				},

				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// Any Volley failure, including a timeout or an HTTP error status, is
						// reported to the user as a missing connection.
						Log.e("error TAG", "Login Error: " + error.getMessage());
						Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
						hideDialog();
					}
				});

		// Waits 20000 ms with zero retries, so a slow server fails after one attempt instead of
		// repeating the request.
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, "req_login");

	}

	/**
	 * Dismisses only if showing, so calling it twice or without a prior showDialog does nothing.
	 */
	private void hideDialog() {

		if (pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	/**
	 * Left-pads a one-character number with a zero: month index 2 arrives as "3" and becomes "03",
	 * while "11" is returned as is.
	 */
	private String setDateFormat(String s) {
		if (s.length() < 2) {
			return "0" + s;
		} else
			return s;
	}

	/**
	 * Turns the response array into DataHolder records and hands them to a new adapter.
	 */
	private void showCurrentStayList(JSONArray jArray) {

		arraylist_pastStay = new ArrayList<DataHolder>();
		arraylist_pastStay.clear();

		for (int i = 0; i < jArray.length(); i++) {
			// Each element has its own try, so an element missing any of the read keys is skipped,
			// because add comes last, while the rest still load.
			try {
				dataHolder = new DataHolder();

				dataHolder.set$id(jArray.getJSONObject(i).getString("$id"));

				dataHolder.setADDRESS(jArray.getJSONObject(i).getString("ADDRESS"));
				dataHolder.setBookingDate(jArray.getJSONObject(i).getString("BookingDate"));
				dataHolder.setBookingId(jArray.getJSONObject(i).getString("BookingId"));
				dataHolder.setCITY_ID(jArray.getJSONObject(i).getString("CITY_ID"));
				dataHolder.setCITY_NAME(jArray.getJSONObject(i).getString("CITY_NAME"));
				dataHolder.setCouponCode(jArray.getJSONObject(i).getString("CouponCode"));
				dataHolder.setFeedBackStatus(jArray.getJSONObject(i).getString("FeedBackStatus"));
				dataHolder.setHOTEL_NAME(jArray.getJSONObject(i).getString("HOTEL_NAME"));
				dataHolder.setPIN(jArray.getJSONObject(i).getString("PIN"));
				dataHolder.setSTATE(jArray.getJSONObject(i).getString("STATE"));
				dataHolder.setStayDate(jArray.getJSONObject(i).getString("StayDate"));
				arraylist_pastStay.add(dataHolder);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A new adapter is set on every search instead of refreshing the old one.
		pastStayList.setAdapter(new MyBaseAdapter(myContext, arraylist_pastStay));
		pastStayList.setExpanded(true);
	}

	/**
	 * Shows only if not already showing, so repeated searches do not stack dialogs.
	 */
	private void showDialog() {

		if (!pDialog.isShowing()) {
			pDialog.show();
		}
	}

	/**
	 * Maps a zero-based month index to a three-letter English name: 0 gives "Jan" and 11 gives
	 * "Dec". Any value outside 0..11 falls through to an empty string.
	 */
	public String getMonthName(int a) {

		switch (a + 1) {
			case 1: {
				return "Jan";
			}
			case 2: {
				return "Feb";
			}
			case 3: {
				return "Mar";
			}
			case 4: {
				return "Apr";
			}
			case 5: {
				return "May";
			}
			case 6: {
				return "Jun";
			}
			case 7: {
				return "Jul";
			}
			case 8: {
				return "Aug";
			}
			case 9: {
				return "Sep";
			}
			case 10: {
				return "Oct";
			}
			case 11: {
				return "Nov";
			}
			case 12: {
				return "Dec";
			}

		}

		return "";
	}

	/**
	 * Closes the screen and plays the slide-out pair that matches the adapter's slide-in.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	/**
	 * Builds the screen, sets default dates and picker limits, warns if no user id is stored, and
	 * wires the search button and both date fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.past_stay);
		myContext = getApplicationContext();

		sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
		setSupportActionBar(sToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		titele = (TextView) findViewById(R.id.txt_title);
		titele.setText("Completed Stay(s)");

		singleDateField = (MaterialEditText) findViewById(R.id.singledate);
		multipleDateField = (MaterialEditText) findViewById(R.id.multipledate);
		pastStayList = (MaterialListView) findViewById(R.id.pastStayList);

		searchButton = (Button) findViewById(R.id.btn_search);

		// myContext is switched from the application context to the activity here, before
		// GeneralHelper and the ProgressDialog are created with it.
		myContext = this;

		genralHelper = new GeneralHelper(myContext);

		pDialog = new ProgressDialog(myContext);
		pDialog.setCancelable(false);

		Calendar today = Calendar.getInstance();
		// subtract 1 day to the current day
		today.add(Calendar.DAY_OF_MONTH, -1);
		System.out.println("Current time => " + today.getTime());

		// today has already been moved back one day, so this text and the default start date are
		// yesterday.
		yesterdayText = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(today.getTime());

		//subtracting 1 day to the current day
		Date date = today.getTime();
		SimpleDateFormat input_formatter = new SimpleDateFormat("yyyy-MM-dd");
		// cal starts at the current time and takes the parsed value only if parsing of the date's
		// string form succeeds. Either way it is then moved back one day and becomes the default
		// end date.
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(input_formatter.parse(String.valueOf(date)));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		cal.add(Calendar.DAY_OF_MONTH, -1);
		String multipleDateText = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(cal.getTime());

		// setting min, current and max date for stay date

		startCalendar = (GregorianCalendar) GregorianCalendar.getInstance();

		startcurrentYear = startCalendar.get(Calendar.YEAR);
		startcurrentMonth = startCalendar.get(Calendar.MONTH);
		startcurrentDay = startCalendar.get(Calendar.DAY_OF_MONTH);

		// The earliest pickable start date is a fixed timestamp read by GeneralHelper.getdate,
		// plus one day.
		startMinCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
		startMinCalendar.setTime(genralHelper.getdate("2016-02-25T13:02:38.31"));
		startMinCalendar.add(Calendar.DATE, 1);
		startminYear = startMinCalendar.get(Calendar.YEAR);
		startminMonth = startMinCalendar.get(Calendar.MONTH);
		startminDay = startMinCalendar.get(Calendar.DAY_OF_MONTH);

		// The latest pickable start date is yesterday, so today and later cannot be chosen.
		startMaxCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
		startMaxCalendar.setTime(new Date());
		startMaxCalendar.add(Calendar.DAY_OF_YEAR, -1);
		startmaxYear = startMaxCalendar.get(Calendar.YEAR);
		startmaxMonth = startMaxCalendar.get(Calendar.MONTH);
		startmaxDay = startMaxCalendar.get(Calendar.DAY_OF_MONTH);


		// setting min, current and max date for stay end date

		endCalendar = Calendar.getInstance();

		endcurrentYear = endCalendar.get(Calendar.YEAR);
		endcurrentMonth = endCalendar.get(Calendar.MONTH);
		endcurrentDay = endCalendar.get(Calendar.DAY_OF_MONTH);

		// The end picker gets the same lower and upper bounds as the start picker, built the same
		// way.
		endMinCalendar = Calendar.getInstance();
		endMinCalendar.setTime(genralHelper.getdate("2016-02-25T13:02:38.31"));
		endMinCalendar.add(Calendar.DATE, 1);
		endminYear = endMinCalendar.get(Calendar.YEAR);
		endminMonth = endMinCalendar.get(Calendar.MONTH);
		endminDay = endMinCalendar.get(Calendar.DAY_OF_MONTH);

		endMaxCalendar = Calendar.getInstance();
		endMaxCalendar.setTime(new Date());
		endMaxCalendar.add(Calendar.DAY_OF_YEAR, -1);
		endmaxYear = endMaxCalendar.get(Calendar.YEAR);
		endmaxMonth = endMaxCalendar.get(Calendar.MONTH);
		endmaxDay = endMaxCalendar.get(Calendar.DAY_OF_MONTH);

		singleDateField.setText(yesterdayText);
		multipleDateField.setText(multipleDateText);


		// The defaults sent before any picking are the start field's date and cal's date, in the
		// API's yyyy-MM-dd form.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		selected_startdate = simpleDateFormat.format(today.getTime());
		selected_end_date = simpleDateFormat.format(cal.getTime());

		/*checking is user is already logged in or not*/

		if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
			// This only warns; setup goes on, and a search still sends whatever the UserId
			// preference holds.
			Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
		}


		// Searching always uses the current selected_startdate and selected_end_date, whether they
		// are defaults or picked values.
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getPastStayList();
			}
		});


		// Opens a date picker for the start date, first set to the date shown in the field.
		singleDateField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String mystringStartDate = singleDateField.getText().toString(); //Start date

				SimpleDateFormat displaySdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
				Date startDate;

				// If the field text does not parse as "dd MMM yyyy", the picker opens on the
				// previous startcurrent values.
				try {
					startDate = displaySdf.parse(mystringStartDate);
					startCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
					startCalendar.setTime(startDate);
					startcurrentYear = startCalendar.get(Calendar.YEAR);
					startcurrentMonth = startCalendar.get(Calendar.MONTH);
					startcurrentDay = startCalendar.get(Calendar.DAY_OF_MONTH);

				} catch (java.text.ParseException e) {
					e.printStackTrace();
				}


				// On OK, the picked date is written to the field for display and to
				// selected_startdate for the request. CANCEL changes nothing.
				Dialog.Builder builder = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light) {
						@Override
						public void onPositiveActionClicked(DialogFragment fragment) {

							DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();


							String selectedDate = dialog.getDay() + " " + getMonthName(dialog.getMonth()) + " " + dialog.getYear();

							// For example, day 5 with month index 2 gives "5 Mar" followed by the
							// year in the field, and year-"03"-"05" in selected_startdate.
							selected_startdate = dialog.getYear() + "-" + setDateFormat("" + (dialog.getMonth() + 1)) + "-" + setDateFormat("" + dialog.getDay());

							singleDateField.setText(selectedDate);


							super.onPositiveActionClicked(fragment);
						}

						@Override
						public void onNegativeActionClicked(DialogFragment fragment) {


							super.onNegativeActionClicked(fragment);
						}
					};

				((DatePickerDialog.Builder) builder).date(startcurrentDay, startcurrentMonth, startcurrentYear).dateRange(startminDay, startminMonth, startminYear, startmaxDay, startmaxMonth, startmaxYear);

				((DatePickerDialog.Builder) builder).positiveAction("OK").negativeAction("CANCEL");

				// A new dialog fragment is built on each click, so the range and starting date
				// always reflect the latest values.
				DialogFragment fragment1 = DialogFragment.newInstance(builder);

				fragment1.show(getSupportFragmentManager(), null);


			}
		});

		// Works like the start field, but reads and writes the end calendar values and
		// selected_end_date.
		multipleDateField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String mystringEndDate = multipleDateField.getText().toString();

				SimpleDateFormat displaySdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
				Date endDate;

				try {
					endDate = displaySdf.parse(mystringEndDate);
					endCalendar = Calendar.getInstance();
					endCalendar.setTime(endDate);


					endcurrentYear = endCalendar.get(Calendar.YEAR);
					endcurrentMonth = endCalendar.get(Calendar.MONTH);
					endcurrentDay = endCalendar.get(Calendar.DAY_OF_MONTH);

				} catch (java.text.ParseException e) {
					e.printStackTrace();
				}


				Dialog.Builder builder = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light) {
					@Override
					public void onPositiveActionClicked(DialogFragment fragment) {

						DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();


						String selectedDate = dialog.getDay() + " " + getMonthName(dialog.getMonth()) + " " + dialog.getYear();

						// Converts the same way as the start date: the zero-based month is
						// incremented, and month and day are zero-padded by setDateFormat.
						selected_end_date = dialog.getYear() + "-" + setDateFormat("" + (dialog.getMonth() + 1)) + "-" + setDateFormat("" + dialog.getDay());

						multipleDateField.setText(selectedDate);


						super.onPositiveActionClicked(fragment);
					}

					@Override
					public void onNegativeActionClicked(DialogFragment fragment) {


						super.onNegativeActionClicked(fragment);
					}
				};

				((DatePickerDialog.Builder) builder).date(endcurrentDay, endcurrentMonth, endcurrentYear).dateRange(endminDay, endminMonth, endminYear, endmaxDay, endmaxMonth, endmaxYear);

				((DatePickerDialog.Builder) builder).positiveAction("OK").negativeAction("CANCEL");

				DialogFragment fragment1 = DialogFragment.newInstance(builder);

				fragment1.show(getSupportFragmentManager(), null);
			}
		});
	}

	/**
	 * The toolbar's home button goes through onBackPressed, which already finishes the screen with
	 * the slide-out animation, and the same transition is then set again.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
