/*
 * Spinner adapter that renders relations as single text rows, each labelled with the relation's
 * name. The closed view and the dropdown entries each inflate a fresh row per call from different
 * layouts, ignoring the recycled view.
 */
package com.velratec.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.model.Relation;

import java.util.ArrayList;

public class RelationAdapter extends ArrayAdapter<Relation> {
    public Resources res;
    LayoutInflater inflater;
    int layoutResource;
    Activity activity;
    private ArrayList<Relation> itemList = new ArrayList<Relation>();

    /**
     * The Activity supplies the inflater once here, so all later inflations rely on it.
     */
    public RelationAdapter(Activity a, int layoutResource, ArrayList<Relation> objects, Resources res) {
        super(a, layoutResource, objects);

        this.layoutResource = layoutResource;
        this.itemList = objects;
        activity = a;
        this.res = res;

        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Overload that takes a relation id string instead of the inherited item overload. It returns
     * 0 for any id, so a lookup by id always picks the first relation.
     */
    public int getPosition(String relationid) {
        return 0;
    }

    /**
     * The closed spinner uses row_spn_dropdown, and the open list uses row_spn.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.row_spn_dropdown, parent, false);
        // Lookups read itemList while the inherited count reads the constructor's list, so a list
        // set later must be at least that long.
        final Relation item = itemList.get(position);

        TextView tv = (com.rey.material.widget.TextView) row.findViewById(R.id.row_spn_tv);
        String Id = item.getRelationid();
        boolean status = item.getStatus();
        String gender = item.getGender();


        tv.setText(item.getRelation_Name());

        return row;
    }

    public ArrayList<Relation> getItemList() {
        return itemList;
    }

    /**
     * Swapping the list leaves the spinner's count unchanged; only what the rows read from
     * changes.
     */
    public void setItemList(ArrayList<Relation> itemList) {
        this.itemList = itemList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.row_spn, parent, false);
        final Relation item = itemList.get(position);

        TextView tv = (com.rey.material.widget.TextView) row.findViewById(R.id.row_spn_tv);
        String Id = item.getRelationid();
        boolean status = item.getStatus();
        String gender = item.getGender();


        tv.setText(item.getRelation_Name());

        return row;
    }

}
