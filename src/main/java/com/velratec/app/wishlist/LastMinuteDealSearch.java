/*
 * Builds the room spinner, then fetches the deal cities. Each JSON object is copied into a HashMap
 * under renamed keys in cityRecords, which CityAdapter shows as one-column cards with images
 * loaded by Glide. Tapping a card replaces container_body with LastMinuteDealSearchHotel on the
 * back stack, passing the city's fields and the spinner's current label.
 */
package com.velratec.app.wishlist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.rey.material.widget.Spinner;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.url.VelraTecUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cities that have last-minute deals. A tapped city opens LastMinuteDealSearchHotel in the
 * container with CITY_ID, CITY_NAME, Cityseo and the room label chosen above the list as roomno.
 */
public class LastMinuteDealSearch extends Fragment {
    RecyclerView cityList;
    Spinner roomSpinner;
    Context myContext;
    /**
     * Reused across responses and cleared at the start of each parse, so a repeated fetch does not
     * duplicate cities.
     */
    final List<HashMap<String, String>> cityRecords = new ArrayList<HashMap<String, String>>();
    final ArrayList<String> roomLabels = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.last_minute_deal_search, container, false);
        myContext = getActivity();
        cityList = (RecyclerView) rootView.findViewById(R.id.deal_city_list);
        cityList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        roomSpinner = (Spinner) rootView.findViewById(R.id.deal_rooms);

        // The same labels as the hotel list's room spinner, so the label preselects it there.
        roomLabels.clear();
        // The first entry is a placeholder; when it is the selected item, "Room(s)" is what gets
        // passed on as roomno.
        roomLabels.add("Room(s)");
        roomLabels.add("1 Room");
        roomLabels.add("2 Rooms");
        roomLabels.add("3 Rooms");
        roomLabels.add("4 Rooms");
        // onCreateView runs again when the fragment comes back from the back stack; the clear
        // above keeps the labels from doubling.
        roomSpinner.setAdapter(new android.widget.ArrayAdapter<String>(myContext, R.layout.autocomplet, roomLabels));

        getcity();
        return rootView;
    }

    public void getcity() {
        String answer_url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetLastMinuteDealCityApi";
        Log.i("know", "know" + answer_url);

        StringRequest strReq = new StringRequest(Request.Method.GET, answer_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    cityRecords.clear();
                    JSONArray ja = new JSONArray(response);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jObj = ja.getJSONObject(i);
                        HashMap<String, String> city = new HashMap<String, String>();
                        // JSON keys are renamed here: City to CITY_NAME, Cityseo to CITY_NAME1,
                        // cityImages to CityImage, CityId to CITY_ID and citycontent to
                        // CityCotent. getString throws on any missing key, which aborts the whole
                        // list.
                        city.put("CITY_NAME", jObj.getString("City"));
                        city.put("CITY_NAME1", jObj.getString("Cityseo"));
                        city.put("CityImage", jObj.getString("cityImages"));
                        city.put("CITY_ID", jObj.getString("CityId"));
                        city.put("CityCotent", jObj.getString("citycontent"));
                        cityRecords.add(city);
                    }
                    // The adapter holds the same list object, not a copy.
                    cityList.setAdapter(new CityAdapter(cityRecords));
                } catch (JSONException e) {
                    // Cities parsed before the failure remain in cityRecords, but no adapter is
                    // set by this response.
                    e.printStackTrace();
                    Toast.makeText(myContext, "Could not load cities", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, so the list stays empty with no message to the
                // user.
                Log.e("error TAG", "Login Error: " + error.getMessage());
            }
        });
        // 20000 ms timeout, no retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
    }

    public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyViewHolder> {
        private List<HashMap<String, String>> cities;

        public CityAdapter(List<HashMap<String, String>> cities) {
            this.cities = cities;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView name, content;

            public MyViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.deal_city_image);
                name = (TextView) view.findViewById(R.id.deal_city_name);
                content = (TextView) view.findViewById(R.id.deal_city_content);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_minute_deal_city_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final HashMap<String, String> city = cities.get(position);
            holder.name.setText(city.get("CITY_NAME"));
            holder.content.setText(city.get("CityCotent"));
            // Glide loads the image from the CityImage value into the card.
            Glide.with(getActivity()).load(city.get("CityImage")).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction trasection = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment hotels = new LastMinuteDealSearchHotel();
                    Bundle bundle = new Bundle();
                    bundle.putString("CITY_ID", city.get("CITY_ID"));
                    bundle.putString("CITY_NAME", city.get("CITY_NAME"));
                    bundle.putString("Cityseo", city.get("CITY_NAME1"));
                    // Passes the label text itself, e.g. "2 Rooms", not a number.
                    bundle.putString("roomno", roomSpinner.getSelectedItem().toString());
                    hotels.setArguments(bundle);
                    // Replacing on the back stack lets back return to the city list, which reloads
                    // through onCreateView.
                    trasection.replace(R.id.container_body, hotels).addToBackStack(null);
                    // Unlike commit, this does not throw if the activity's state was already
                    // saved; in that case the transaction may be lost.
                    trasection.commitAllowingStateLoss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }
    }
}
