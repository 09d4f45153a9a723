/*
 * Renders a JSON array of search results as list rows showing a name and a city. The parent
 * ArrayAdapter gets no items, so the count comes from the array's length and each row is read
 * straight from the array by position. The context must be an Activity, because it is cast to get
 * the layout inflater.
 */
package com.velratec.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratec.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchAdapter extends ArrayAdapter<String> {
    JSONArray items;
    Activity activity;
    int index;
    String name = "";
    String city = "";

    String image = "";

    /**
     * Throws ClassCastException if context is not an Activity.
     */
    public SearchAdapter(Context context, int resource, JSONArray data) {
        super(context, resource);
        items = data;
        activity = (Activity) context;
        this.index = index;
    }

    @Override
    public int getCount() {
        return items.length();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated on every call; the recycled view is not reused.
        View rowView = inflater.inflate(R.layout.list_search, null, true);

        TextView tv_Uname = (TextView) rowView.findViewById(R.id.user_name);
        TextView tv_Ucity = (TextView) rowView.findViewById(R.id.user_city);
        ImageView iv_Uimg = (ImageView) rowView.findViewById(R.id.user_image);

        // Both setText calls run only after all three keys are read. An entry missing image
        // therefore comes back with neither name nor city set, and the exception is just logged.
        try {
            JSONObject jsonObject = items.getJSONObject(position);
            name = jsonObject.getString("name");
            city = jsonObject.getString("city");
            // The image value is only logged and never loaded into the ImageView.
            image = jsonObject.getString("image");
            Log.d("ContentValues", "getView: " + image);

            tv_Uname.setText(name);
            tv_Ucity.setText(city);

        } catch (Exception e) {
            Log.i("Exception", "" + e);
        }
        return rowView;
    }
}
