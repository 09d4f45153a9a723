/*
 * Loads the signed-in user's notification log and lists it with a count. onCreateView sets up the
 * views and calls getNotificationList when a UserId is stored; otherwise it only shows a toast.
 * The GET response is a JSON array, which showNotificationList turns into DataHolder items.
 * MyBaseAdapter then binds each item's message and date to a row.
 */
package com.velratec.app.notification;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.rey.material.widget.ListView;
import com.rey.material.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Notification extends Fragment{

	private ListView notificationList;
	private ArrayList<DataHolder> notify_arraylist;
	private DataHolder dataHolder;
	TextView countText;

	private ProgressDialog pDialog;
	private GeneralHelper genralHelper;
	private Context myContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View noty_view =inflater.inflate(R.layout.notification, container, false);

		notificationList=(ListView)noty_view.findViewById(R.id.notificationList);
		countText=(TextView)noty_view.findViewById(R.id.t1);

		myContext = getActivity();
		genralHelper = new GeneralHelper(myContext);
		pDialog = new ProgressDialog(myContext);
		pDialog.setCancelable(false);

		if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {
			getNotificationList();
		} else {
			Toast.makeText(getActivity(), "Please login first then try", Toast.LENGTH_SHORT).show();
		}

		return noty_view;
	}

	private void getNotificationList() {
		pDialog.setMessage("Fetching notification list...");
		showDialog();

		String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/BuyCoupens/GetUserNotificationLogList?userid="+genralHelper.loadPreferences("UserId").toString();

		Log.e("URL_LOGIN", " " + URL_LOGIN);

		StringRequest strReq = new StringRequest(
				Request.Method.GET, URL_LOGIN,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A reply can arrive after the fragment is detached, when getActivity
						// would return null, so late callbacks are ignored.
						if (!isAdded()) return;
						hideDialog();
						try {

							JSONArray res_array=new JSONArray(response.toString());

							// A non-empty array is shown. An empty one only produces a toast and
							// leaves the list and the count as they were.
							if(res_array.length()>0){
								showNotificationList(res_array);
							}else if(res_array.length()==0){
								Toast.makeText(getActivity(),"There is no notification message.", Toast.LENGTH_LONG).show();
							}
						}
						catch (JSONException e) {
							e.printStackTrace();
							// A reply that is not a JSON array gets the same message as a network
							// failure.
							Toast.makeText(myContext, "No Internet Connection..",Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!isAdded()) return;

				Log.e("error TAG", "Login Error: " + error.getMessage());
				Toast.makeText(getActivity(), "No Internet Connection..",
						Toast.LENGTH_LONG).show();
				hideDialog();

			}
		});

		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, "req_login");

	}

	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	/**
	 * Builds a new item list on each call. Every element needs NotificationDate and Message_Desc,
	 * and an element missing either is skipped because the exception fires before add. With three
	 * elements, one of them lacking Message_Desc, the count shows 2.
	 */
	private void showNotificationList(JSONArray response) {
		notify_arraylist=new ArrayList<DataHolder>();
		notify_arraylist.clear();
		for (int i = 0; i < response.length(); i++) {
			try {
				dataHolder=new DataHolder();
				dataHolder.setdate(response.getJSONObject(i).getString("NotificationDate"));
				dataHolder.setMessage(response.getJSONObject(i).getString("Message_Desc"));
				notify_arraylist.add(dataHolder);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The adapter and the count text both use this list, so they reflect only the elements
		// that parsed.
		notificationList.setAdapter(new MyBaseAdapter(myContext, notify_arraylist));
		countText.setText(Integer.toString(notify_arraylist.size()));
		// Let the list scroll inside a scrolling parent
		notificationList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the scrolling parent from intercepting this gesture. Returning false lets
				// the list still handle the touch and scroll itself.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}
	/**
	 * Holds one notification's date and message as strings taken straight from the response.
	 */
	class DataHolder
	{
		String date;
		String message;

		public String getDate() {
			return date;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String msg) {
			message = msg;
		}
		public void setdate(String dat) {
			date = dat;
		}
	}
	public class MyBaseAdapter extends BaseAdapter {
		ArrayList<DataHolder> items = new ArrayList<DataHolder>();
		Context context;
		LayoutInflater inflater;

		public MyBaseAdapter(Context context, ArrayList<DataHolder> items) {
			super();
			// Replaces the initial empty list with the caller's list, so getCount follows that
			// list.
			this.items = items;
			this.context = context;
			inflater = LayoutInflater.from(this.context);

		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the DataHolder; code that needs the data must read items
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates the row and caches its two text views only for a new row. Recycled rows
			// reuse the holder stored in the tag, which avoids repeated findViewById calls.
			if (convertView == null) {
				convertView=inflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();

				holder.messageText=(android.widget.TextView)convertView.findViewById(R.id.txt_msg);
				holder.dateText=(android.widget.TextView)convertView.findViewById(R.id.t1);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}

			holder.messageText.setText(items.get(position).getMessage());
			holder.dateText.setText(items.get(position).getDate());
			return convertView;
		}
		private class ViewHolder {
			android.widget.TextView messageText;
			android.widget.TextView dateText;
		}
	}
}
