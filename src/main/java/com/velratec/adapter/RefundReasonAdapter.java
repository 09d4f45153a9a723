/*
 * Spinner adapter that renders refund reasons as single text rows, each showing the reason text
 * from its model. Both the closed spinner view and the dropdown entries inflate a fresh row on
 * every call, ignoring the recycled view, and each uses a different layout.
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
import com.velratec.model.RefundReason;

import java.util.ArrayList;

public class RefundReasonAdapter extends ArrayAdapter<RefundReason> {
    public Resources res;
    LayoutInflater inflater;
    int layoutResource;
    Activity activity;
    private ArrayList<RefundReason> itemList = new ArrayList<RefundReason>();

    /**
     * The inflater is taken from the Activity once here, so every later row inflation relies on a.
     */
    public RefundReasonAdapter(Activity a, int layoutResource, ArrayList<RefundReason> objects, Resources res) {
        super(a, layoutResource, objects);

        this.layoutResource = layoutResource;
        this.itemList = objects;
        activity = a;
        this.res = res;

        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Overloads the inherited getPosition with a String argument and returns 0 for any id, so
     * selecting by id always lands on the first reason.
     */
    public int getPosition(String reason_Id) {
        return 0;
    }

    /**
     * The closed spinner shows the row_spn_dropdown layout, while the open list uses row_spn in
     * getDropDownView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.row_spn_dropdown, parent, false);
        // itemList must hold at least as many items as the inherited count, which still comes from
        // the list passed to the constructor.
        final RefundReason item = itemList.get(position);

        TextView tv = (com.rey.material.widget.TextView) row.findViewById(R.id.row_spn_tv);

        item.getR$id();
        item.getReason_Id();

        tv.setText(item.getRefund_Reason());

        return row;
    }

    public ArrayList<RefundReason> getItemList() {
        return itemList;
    }

    /**
     * This does not change the count the spinner sees, which stays tied to the constructor's list.
     */
    public void setItemList(ArrayList<RefundReason> itemList) {
        this.itemList = itemList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.row_spn, parent, false);
        final RefundReason item = itemList.get(position);

        TextView tv = (com.rey.material.widget.TextView) row.findViewById(R.id.row_spn_tv);

        item.getR$id();
        item.getReason_Id();

        tv.setText(item.getRefund_Reason());

        return row;
    }

}
