/*
 * Fetches FAQ data as JSON from the server and shows it in an expandable list where each category
 * is a group and each question with its answer is a child row. onCreateView inflates the layout,
 * styles two headers and calls getdata, whose Volley response fills groupTitles and
 * childrenByGroup and then attaches a new ExpandableListAdapter over those same objects. The
 * adapter splits each stored child string back into question and answer when a row is drawn. An
 * expand listener collapses the previously opened group whenever another one opens.
 */
package com.velratec.app.wishlist;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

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

public class FAOs_Fragment extends Fragment {
    View rootView;

    ExpandableListView listView;
    /**
     * Category titles in response order; the adapter maps group positions to categories through
     * this list.
     */
    List<String> groupTitles = new ArrayList<>();
    /**
     * Maps each category title to its child strings, each built as question, "%" and answer; the
     * keys are the titles held in groupTitles.
     */
    HashMap<String, ArrayList<String>> childrenByGroup = new HashMap<>();
    /**
     * Reference to the list being filled for the current category; a new list is made per
     * category, so each map value is a distinct object.
     */
    ArrayList<String> currentChildren;

    /**
     * Clears both collections, then queues a GET for the FAQ JSON; results arrive later on the
     * listener, so the collections stay empty until then. Any adapter already set holds these same
     * objects, so it sees the clearing at once.
     */
    public void getdata() {
        childrenByGroup.clear();
        groupTitles.clear();

        String urls[] = {
                VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQICSAPI/GetFAQData"
        };

        final StringRequest request = new StringRequest(Request.Method.GET, urls[0],
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has left its activity;
                        // getActivity and getResources would then be unusable, so the result is
                        // dropped.
                        if (!isAdded()) return;
                        try {
                            // Expects a top-level array of categories, each with CategoryDesc and
                            // an Flist array of objects holding CatagoryQuestion and AnswerDesc. A
                            // missing key throws JSONException, which keeps the categories parsed
                            // so far in the collections but sets no adapter.
                            JSONArray jArr = new JSONArray(response);
                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject jObject = jArr.getJSONObject(i);
                                String categoryDesc = jObject.getString("CategoryDesc");
                                groupTitles.add(categoryDesc);
                                JSONArray flist = jObject.getJSONArray("Flist");
                                currentChildren = new ArrayList<>();
                                currentChildren.clear();
                                for (int j = 0; j < flist.length(); j++) {
                                    jObject = flist.getJSONObject(j);

                                    String question = jObject.getString("CatagoryQuestion");
                                    String answer = jObject.getString("AnswerDesc");
                                    // Each child entry is stored as "question%answer"
                                    currentChildren.add(question + "%" + answer);
                                }

                                // Stored under the title added above, so every group title has a
                                // list for getChildrenCount to find; an empty Flist stores an
                                // empty list.
                                childrenByGroup.put(categoryDesc, currentChildren);
                            }
                            Log.d("Alex_debug", String.valueOf(childrenByGroup));
                            // A fresh adapter is built on each response, sharing the fragment's
                            // list and map rather than copies.
                            ExpandableListAdapter adapter = new ExpandableListAdapter(getActivity(), groupTitles, childrenByGroup);
                            listView.setAdapter(adapter);

                            Drawable groupIndicator = getResources().getDrawable(R.drawable.groupindicator);
                            int w = groupIndicator.getMinimumWidth();
                            // Puts the group indicator at the right edge: for a list 600 px wide
                            // and a drawable 40 px wide, the bounds are 560 to 600.
                            listView.setIndicatorBounds(listView.getWidth() - w, listView.getWidth());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the list keeps whatever adapter it had, or none.
                Log.e("error TAG", "Login Error: " + error.getMessage());
            }
        }

        );


        // Adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        AppController.getInstance().addToRequestQueue(request, "tag_string_req");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_faos, container, false);
        listView = (ExpandableListView) rootView.findViewById(R.id.listview);
        TextView tv1 = (TextView) rootView.findViewById(R.id.text1);
        TextView tv2 = (TextView) rootView.findViewById(R.id.text2);
        Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
        tv1.setTypeface(myFont);
        // The second setTypeface call replaces the first, so both headers end up bold.
        tv1.setTypeface(myFont, Typeface.BOLD);
        tv2.setTypeface(myFont);
        tv2.setTypeface(myFont, Typeface.BOLD);
        // Requested before the listener below is set; Volley delivers responses on the main
        // thread, so none can be handled until onCreateView returns.
        getdata();
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Position of the group opened last, -1 before any; kept in the anonymous listener, so
            // it lives as long as the listener.
            int lastExpandedGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Opening group 5 after group 2 collapses 2; opening the same group again
                // collapses nothing.
                if (groupPosition != lastExpandedGroup) {
                    listView.collapseGroup(lastExpandedGroup);
                }
                lastExpandedGroup = groupPosition;

            }
        });
        return rootView;
    }

    /**
     * Reads groups and children straight from the list and map passed in, so it shows whatever
     * they hold each time the list asks.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {
        List<String> groupTitles;
        HashMap<String, ArrayList<String>> childrenByGroup;
        private Context context;

        public ExpandableListAdapter(Context context, List<String> groupTitles, HashMap<String, ArrayList<String>> childrenByGroup) {
            this.context = context;
            this.groupTitles = groupTitles;
            this.childrenByGroup = childrenByGroup;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the group's whole child list, not one entry; getChildView indexes it with
            // childPosition itself.
            return this.childrenByGroup.get(this.groupTitles.get(groupPosition));
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are just positions; because hasStableIds returns false, the list does not treat
            // them as lasting across data changes.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ArrayList<String> childList = (ArrayList<String>) getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.subscripition_child, null);
                // Recycled rows keep their holder under the layout id tag, so views are looked up
                // only when a row is first inflated; the holder sits in an adapter field that each
                // call reassigns.
                childViewHolder = new ChildViewHolder();
                childViewHolder.questionView = (TextView) convertView.findViewById(R.id.questions);
                Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
                childViewHolder.questionView.setTypeface(myFont);
                childViewHolder.questionView.setTypeface(myFont, Typeface.BOLD);

                childViewHolder.answerView = (TextView) convertView.findViewById(R.id.answers);
                childViewHolder.answerView.setTypeface(myFont);
                childViewHolder.answerView.setTypeface(myFont, Typeface.BOLD);
                convertView.setTag(R.layout.subscripition_child, childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag(R.layout.subscripition_child);
            }
            // Every stored entry was built with a "%" between question and answer, so the split
            // yields at least two parts and fValue[1] exists.
            String cValue = childList.get(childPosition);
            // An entry such as "Fee?%Pay 5% now" splits into "Fee?", "Pay 5" and " now", and "Fee?%"
            // into "Fee?" and "" (the -1 keeps a trailing empty part). Only the second and third
            // parts are joined again, so answers keep at most one "%".
            String[] fValue = cValue.split("%", -1);
            String question = fValue[0];
            String answer = fValue[1];
            if(fValue.length > 2){
                answer = fValue[1]+"%"+fValue[2];
            }

            Log.d("Alex_debug", cValue);
            Log.d("Alex_debug", question);
            Log.d("Alex_debug", answer);

            childViewHolder.questionView.setText("Q. " +question);

            // Parses the answer as HTML; joining it with the padding string turns the result into
            // plain text.
            childViewHolder.answerView.setText(Html.fromHtml(answer)+"                                   ");

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Relies on every title having an entry in the map, which onResponse keeps by putting
            // a list for each title it adds.
            return this.childrenByGroup.get(this.groupTitles.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this.groupTitles.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupTitles.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String curGroupName = (String) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.subscripition_parent, null);

            }
            TextView ParentView = (TextView) convertView.findViewById(R.id.t1);
            ParentView.setText(curGroupName);
            Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
            ParentView.setTypeface(myFont,Typeface.BOLD);
            // Here the plain call comes last, so group titles use the regular style rather than
            // bold.
            ParentView.setTypeface(myFont);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Answers are shown inside the child row itself, and child rows are reported as not
            // selectable.
            return false;
        }

        public final class ChildViewHolder {

            TextView questionView, answerView;
        }

        private ChildViewHolder childViewHolder;
    }
}
