package com.velratec.app.wishlist;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.url.VelraTecUrls;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that loads last-minute deal cities and hotels over Volley and keeps the parsed results
 * in its own fields for the views.
 */
public class LastMinuteDealSearchHotel extends Fragment {

	private Context myContext;
	String cityName,cityId,cityLabel;
	ArrayAdapter<String> cityAdapter2;
	String cityName2, icsOfferPrice;
	RecyclerView recyclerView;
	MoviesAdaptercity cityAdapter;
	HashMap<String, String> hotelDetails;
	AutoCompleteTextView cityInput;
	String maxDays,searchId,extendDays;
	List<String> cityNames = new ArrayList<String>();
	List<HashMap<String, String>> allHotels = new ArrayList<HashMap<String, String>>();
	List<HashMap<String, String>> cityRecords = new ArrayList<HashMap<String, String>>();
	List<HashMap<String, String>> hotelItems = new ArrayList<HashMap<String, String>>();
	List<String> hotelIdList = new ArrayList<String>();
	
	String bookingMessage, bookingStatus;

	/**
	 * Fetches the calendar limits for the current searchId; searchId must be set first or the
	 * query sends the text "null".
	 */
	public void get_Max_Value() {

		String url = VelraTecUrls.VELRATEC_DOMAIN_STRING

				+ "/api/faqapi/GetCalendarMaxDateApi?searchId=" + searchId+"&calltype=0";

		Log.e("cities desc", "url===" + url);

		StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				try {

					JSONObject jObj = new JSONObject(response);

					// MaxDate must be present; if it is missing, the exception is thrown before
					// maxDays and extendDays are set.
					String MaxDate = jObj.getString("MaxDate");

					// Both values stay as strings; until this response arrives they are null.
					maxDays = jObj.getString("NoOfDays");
					extendDays = jObj.getString("ExtendDays");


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

		// Adding request to request queue

		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
	}

	/**
	 * Fetches the booking-closed status and message shown to the user.
	 */
	public void get_soldouttext() {

		String url = VelraTecUrls.VELRATEC_DOMAIN_STRING

				+ "/api/faqapi/getClosebooking";

		Log.e("cities desc", "url===" + url);

		StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				try {

					JSONObject jObj = new JSONObject(response);

					// Until this response arrives, bookingStatus and bookingMessage are null; a
					// failed request leaves them that way.
					bookingStatus = jObj.getString("Status");

					bookingMessage = jObj.getString("bookingmsg");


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

		// Adding request to request queue

		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
	}

	/**
	 * Loads the deal cities into cityRecords and cityNames and feeds the names to the city input's
	 * suggestions.
	 */
	public void getcity() {

		String answer_url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetLastMinuteDealCityApi";
		Log.i("know", "know" + answer_url);

		StringRequest strReq = new StringRequest(Request.Method.GET, answer_url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// Clearing first keeps repeated calls from duplicating cities in the
					// suggestion list.
					cityRecords.clear();
					cityNames.clear();
					JSONArray ja = new JSONArray(response);
					for (int i = 0; i < ja.length(); i++) {

						hotelDetails = new HashMap<String, String>();
						hotelDetails.clear();
						JSONObject jObj = ja.getJSONObject(i);
						cityLabel = jObj.getString("City");
						String Cityseo = jObj.getString("Cityseo");

						String  cityimage = jObj.getString("cityImages");
						Log.i("CityImage", "CityImage" + cityimage);
						cityId = jObj.getString("CityId");
						String CityCotent = jObj.getString("citycontent");
						Log.i("city", "city" + cityName);
						Log.i("cityid", "cityid" + cityId);
						Log.i("content", "content" + CityCotent);
						Log.d("city image", "city image url===" + cityimage);

						cityNames.add(cityLabel);
						hotelDetails.put("CITY_NAME", cityLabel);
						hotelDetails.put("CITY_NAME1", Cityseo);
						hotelDetails.put("CityImage", cityimage);
						hotelDetails.put("CITY_ID", cityId);
						hotelDetails.put("CityCotent", CityCotent);
						cityRecords.add(hotelDetails);

						// The adapter is rebuilt on each pass and the last one wins; with an empty
						// array the view keeps whatever adapter it had.
						cityAdapter2 = new ArrayAdapter<String>(myContext, R.layout.autocomplet, cityNames);
						cityAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

						// Suggestions appear after a single typed character.
						cityInput.setThreshold(1);

						cityInput.setAdapter(cityAdapter2);
					}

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

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");

	}

	int dealCount = 0;

	/**
	 * Loads hotels for cityName2 into hotelItems and hotelIdList without touching the
	 * RecyclerView.
	 */
	public void getdata() {
		// The lists are cleared before the request is sent, so they stay empty until a response
		// arrives and remain empty if the request fails.
		hotelIdList.clear();
		hotelItems.clear();

		String question_url = VelraTecUrls.VELRATEC_DOMAIN_STRING
				+ "/Api/FAQApi/ShortContentofDestinationsApi?cityName="
				+ cityName2;

		Log.e("cities desc", "url===" + question_url);

		StringRequest strReq = new StringRequest(Request.Method.GET, question_url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				try {

					JSONObject jObj = new JSONObject(response);

					// Any missing key in any element throws and stops both loops, leaving the
					// lists only partly filled.
					JSONArray ja = jObj.getJSONArray("StagingLastSoldMinute");

					for (int i = 0; i < ja.length(); i++) {

						hotelDetails = new HashMap<String, String>();
						hotelDetails.clear();

						JSONObject jObj2 = ja.getJSONObject(i);

						String id = jObj2.getString("$id");
						String HotelId = jObj2.getString("HOTEL_ID");
						String placeName = jObj2.getString("HotelName");
						String desc = jObj2.getString("HotelBulletContent");
						String image = jObj2.getString("img1");
						String mapurl = jObj2.getString("img2");
						String CityId = jObj2.getString("CITY_ID");
						String cityName = jObj2.getString("city_name");
						String altname = jObj2.getString("City_alt_Name");
						// This writes the field, so after the loop it holds the last entry's offer
						// price.
						icsOfferPrice = jObj2.getString("ICS_offer_Price");
						String inventory = jObj2.getString("inventory");
						String ICS_Price = jObj2.getString("ICS_Price");

						// A failure here, including getActivity() returning null on a detached
						// fragment, is swallowed and the entry is still processed.
						Typeface ralewaytf = null;

						try {

							ralewaytf = Typeface.createFromAsset(getActivity().getAssets(),
									"font/JosefinSans-Regular.ttf");

						} catch (Exception match) {

							match.getMessage();

						}

						// The literal text "null" is what getString returns for a JSON null, so
						// entries with no hotel name or bullet content are left out of hotelItems.
						if (placeName.equals("null") || desc.equals("null")
								|| desc.equals("null")) {

						} else {

							hotelDetails.put("HotelName", placeName);
							hotelDetails.put("HotelBulletContent", desc);
							hotelDetails.put("img1", image);
							// Keys are kept as the readers expect: MapUrl holds city_name and
							// LATITUDE holds img2.
							hotelDetails.put("MapUrl", cityName);
							hotelDetails.put("Hotel_Id", HotelId);
							hotelDetails.put("inventory", inventory);

							hotelDetails.put("LATITUDE", mapurl);
							hotelDetails.put("ICS_Price", ICS_Price);
							hotelDetails.put("ICS_offer_Price", icsOfferPrice);
							hotelItems.add(hotelDetails);
						}

					}

					// The id list is built from every entry, including ones skipped above, so
					// hotelIdList can be longer than hotelItems and their indices need not line
					// up.
					JSONArray ja1 = jObj.getJSONArray("StagingLastSoldMinute");
					for (int i = 0; i < ja1.length(); i++) {

						JSONObject jObj3 = ja1.getJSONObject(i);

						String Id = jObj3.getString("$id").trim();

						System.out.println("dfffffffff-------" + Id);

						hotelIdList.add(Id);

					}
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

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");

	}

	public void getdata2() {


		String answer_url = VelraTecUrls.VELRATEC_DOMAIN_STRING
				+ "/Home/GetCityAPI";
		Log.i("know", "know" + answer_url);

		StringRequest strReq = new StringRequest(Request.Method.GET, answer_url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONArray ja = new JSONArray(response);
					// cityNames and allHotels are not cleared here, so each call appends to what
					// getcity or an earlier call left.
					for (int i = 0; i < ja.length(); i++) {

						hotelDetails = new HashMap<String, String>();
						hotelDetails.clear();
						JSONObject jObj = ja.getJSONObject(i);
						String cityName = jObj.getString("Text");
						String cityId = jObj.getString("Value");

						cityNames.add(cityName);
						hotelDetails.put("CITY_NAME", cityName);
						hotelDetails.put("CITY_ID", cityId);
						allHotels.add(hotelDetails);
					}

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

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");

	}

	/**
	 * Same parsing as getdata, but for the given city, and it then binds the result to the
	 * RecyclerView.
	 */
	public void getdata2(String cityName) {
		hotelIdList.clear();
		hotelItems.clear();
		String question_url = VelraTecUrls.VELRATEC_DOMAIN_STRING
				+ "/Api/FAQApi/ShortContentofDestinationsApi?cityName="
				+ cityName;

		Log.e("cities desc", "url===" + question_url);

		StringRequest strReq = new StringRequest(Request.Method.GET,
				question_url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				try {

					JSONObject jObj = new JSONObject(response);

					JSONArray ja = jObj.getJSONArray("StagingLastSoldMinute");

					for (int i = 0; i < ja.length(); i++) {

						hotelDetails = new HashMap<String, String>();
						hotelDetails.clear();

						JSONObject jObj2 = ja.getJSONObject(i);

						String id = jObj2.getString("$id");
						String HotelId = jObj2.getString("HOTEL_ID");
						String placeName = jObj2.getString("HotelName");
						String desc = jObj2.getString("HotelBulletContent");
						String image = jObj2.getString("img1");
						String mapurl = jObj2.getString("img2");
						String CityId = jObj2.getString("CITY_ID");
						String cityName = jObj2.getString("city_name");
						String altname = jObj2.getString("City_alt_Name");
						// This local shadows the field, so this call leaves icsOfferPrice
						// untouched.
						String icsOfferPrice = jObj2.getString("ICS_offer_Price");
						String inventory = jObj2.getString("inventory");
						String ICS_Price = jObj2.getString("ICS_Price");
						Typeface ralewaytf = null;
						try {

							ralewaytf = Typeface.createFromAsset(getActivity()
									.getAssets(), "font/JosefinSans-Regular.ttf");

						} catch (Exception match) {

							match.getMessage();
						}

						{

							if (placeName.equals("null")
									|| desc.equals("null") || desc.equals("null")) {

							} else {

								hotelDetails.put("HotelName", placeName);
								hotelDetails.put("HotelBulletContent", desc);
								hotelDetails.put("img1", image);
								hotelDetails.put("MapUrl", cityName);
								hotelDetails.put("Hotel_Id", HotelId);
								hotelDetails.put("inventory", inventory);

								hotelDetails.put("LATITUDE", mapurl);
								hotelDetails.put("ICS_Price", ICS_Price);
								hotelDetails.put("ICS_offer_Price", icsOfferPrice);
								hotelItems.add(hotelDetails);
							}
						}

					}

					JSONArray ja1 = jObj.getJSONArray("StagingLastSoldMinute");
					for (int i = 0; i < ja1.length(); i++) {

						JSONObject jObj3 = ja1.getJSONObject(i);

						String Id = jObj3.getString("$id").trim();

						System.out.println("dfffffffff-------" + Id);

						hotelIdList.add(Id);

					}

					// The adapter is replaced on every call, so the RecyclerView always shows only
					// the latest city's results; on a JSONException this is skipped and the old
					// adapter stays.
					cityAdapter = new MoviesAdaptercity(hotelItems,
							hotelIdList);

					recyclerView.setAdapter(cityAdapter);

					cityAdapter.notifyDataSetChanged();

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

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");

	}


}
