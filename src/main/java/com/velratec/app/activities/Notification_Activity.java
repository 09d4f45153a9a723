/*
 * Lists the user's notification messages together with a count of them. onCreate checks the stored
 * UserId and requests the log list only when it is non-empty. A non-empty JSON array is turned
 * into DataHolder items by showNotificationList and bound through MyBaseAdapter, while an empty
 * array only shows a toast. Back navigation, from the hardware key or the toolbar home item,
 * finishes the activity with the right-side transition.
 */
package com.velratec.app.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

public class Notification_Activity extends AppCompatActivity {
    public Toolbar sToolbar;
    private DataHolder dataHolder;
    private ListView notificationList;
    private GeneralHelper genralHelper;
    private Context myContext;
    private ArrayList<DataHolder> notify_arraylist;
    private ProgressDialog pDialog;
    /**
     * Shows how many entries parsed, which can be fewer than the number the server sent.
     */
    TextView countView;
    /**
     * Replaces the default back handling so the screen closes with the right_in/right_out
     * animation.
     */
    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);
        notificationList = (ListView) findViewById(R.id.notificationList);
        myContext = getApplicationContext();
        genralHelper = new GeneralHelper(myContext);

        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        countView = (TextView)findViewById(R.id.t1);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // With no stored user id no request is made, so the list and the count stay empty.
        if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
            Toast.makeText(myContext,"Please login first then try", Toast.LENGTH_SHORT).show();
        }else {

            getNotificationList();
        }
    }

    /**
     * A mutable pair of date and message strings for one notification row, filled by
     * showNotificationList and read by MyBaseAdapter.
     */
    class DataHolder {
        String date;
        String message;

        public String getDate() {
            return this.date;
        }

        public String getMessage() {
            return this.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setdate(String date) {
            this.date = date;
        }
    }


    /**
     * Sets the dialog message and sends the GET for the user's notification log. A response that
     * is not a JSON array is only logged, leaving the list as it was. A failure hides the dialog
     * and shows a fixed toast.
     */
    private void getNotificationList() {
        pDialog.setMessage("Fetching notification list...");
        String NOTIFICATIONLIST_URL = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/BuyCoupens/GetUserNotificationLogList?userid="+genralHelper.loadPreferences("UserId").toString();
        Log.e("URL_LOGIN", " " + NOTIFICATIONLIST_URL);
        StringRequest strReq = new StringRequest(
                Request.Method.GET,
                NOTIFICATIONLIST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String pResponse) {
                        try{
                            JSONArray jsonArray = new JSONArray(pResponse);
                            // For example, [] shows the no-message toast, and any length above
                            // zero builds the list.
                            if (jsonArray.length()>0){

                                showNotificationList(jsonArray);
                            }else if (jsonArray.length() == 0){
                                 Toast.makeText(myContext,"There is no notification message.",Toast.LENGTH_LONG).show();
                            }

                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError pError) {
                        hideDialog();
                        Toast.makeText(myContext,"Unable to fetch notification list.",Toast.LENGTH_LONG).show();
                    }
                }
        );
        // Uses a 20 second timeout and no retries, so a failed request is sent only once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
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
     * Binds each DataHolder to a list_item row, using a ViewHolder kept in the view's tag so the
     * text views are looked up once per row view.
     */
    public class MyBaseAdapter extends BaseAdapter {
        ArrayList<DataHolder> items = new ArrayList<DataHolder>();
        Context context;
        LayoutInflater inflater;

        public MyBaseAdapter(Context context, ArrayList<DataHolder> arraylist) {
            items = arraylist;
            this.context = context;
            inflater = LayoutInflater.from(this.context);


        }

        private class ViewHolder {
            android.widget.TextView dateView;
            android.widget.TextView messageView;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return 0;
        }


        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // Only a fresh row is inflated and has its two text views looked up; a recycled row
            // takes the cached holder from its tag.
            if (view == null) {
                view = inflater.inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.messageView = (android.widget.TextView) view.findViewById(R.id.txt_msg);
                holder.dateView = (android.widget.TextView) view.findViewById(R.id.t1);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.messageView.setText(items.get(position).getMessage());
            holder.dateView.setText(items.get(position).getDate());

            return view;
        }
    }

    /**
     * Rebuilds the list from scratch on each call and sets a new adapter rather than updating the
     * old one. Each entry needs NotificationDate and Message_Desc, and one missing either is
     * skipped; for example, five objects with one lacking Message_Desc give four rows and a count
     * of 4.
     */
    private void showNotificationList(JSONArray pJsonArray){

        notify_arraylist = new ArrayList<>();
        notify_arraylist.clear();

            for (int i=0 ; i < pJsonArray.length(); i++){

            try {
                dataHolder = new DataHolder();
                dataHolder.setdate(String.valueOf(pJsonArray.getJSONObject(i).getString("NotificationDate")));
                dataHolder.setMessage(String.valueOf(pJsonArray.getJSONObject(i).getString("Message_Desc")));
                notify_arraylist.add(dataHolder);
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        notificationList.setAdapter(new MyBaseAdapter(myContext,notify_arraylist));
        countView.setText(Integer.toString(notify_arraylist.size()));
    }


    /**
     * The toolbar home item acts like back: onBackPressed finishes with the right-side transition,
     * and the same transition is requested again here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
