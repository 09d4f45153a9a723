/*
 * Shows coupons in a ListView, with each row giving the code, the valid-from date and the
 * valid-till date in separate views, next to a checkbox. Each item's box flag holds its checked
 * state. Mode 1 allows any number of checked items, mode 2 caps them at
 * GeneralHelper.getRoomCount, and getBox returns the checked items. Every check change also
 * updates a running total stored through GeneralHelper.setCount.
 */
package com.velratec.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velratec.R;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Couponslist;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;

public class Couponsdemo1 extends ArrayAdapter<Couponslist>{

    GeneralHelper helper;
    Couponslist currentItem;

    int layoutResId;

    int lastPosition;
    Context context;
    int mode;
    private ArrayList<Couponslist> itemList = new ArrayList<Couponslist>();


    public Couponsdemo1(Context context, int layoutResourceId,
                        ArrayList<Couponslist> item, int mode) {
        super(context, layoutResourceId, item);
        // save variables
        this.layoutResId = layoutResourceId;
        // The same list goes to ArrayAdapter and to itemList, but getCount, getItem and getBox
        // read itemList, so setItemList changes what they return.
        this.itemList = item;

        this.context = context;
        this.mode = mode;
        helper=new GeneralHelper(this.context);


    }


    /**
     * Number of items with box set in mode 2, compared against roomCount before another check is
     * accepted.
     */
    int  checkedCount = 0;
    /**
     * Runs on every change in either mode, so the automatic uncheck after a rejected mode-2 check
     * undoes the increment that came before it.
     */
    private void countCheck(boolean increase) {
        totalChecked += (increase ? 1 : -1);
    }

    int totalChecked = 0;

    Couponslist getItemAt(int position) {
        return this.getItem(position);
    }

    public ArrayList<Couponslist> getBox() {
        // selected coupons, or null for an unknown mode
        ArrayList<Couponslist> box = null;
        if (mode == 1) {
            box = new ArrayList<Couponslist>();

            for (Couponslist c : itemList) {
                if (c.box)
                    box.add(c);
            }
        } else if (mode == 2) {
            box = new ArrayList<Couponslist>();
            for (Couponslist b : itemList) {
                if (b.box) {
                    box.add(b);
                }
            }
        }

        return box;
    }


    @Override
    public int getCount() {
        // Returns 0 instead of throwing when setItemList was given null.
        if (this.itemList != null)
            return this.itemList.size();
        return 0;
    }



    @Override
    public Couponslist getItem(int position) {
        if (this.itemList != null)
            return this.itemList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (this.itemList != null)
            return this.itemList.get(position).hashCode();
        return 0;
    }
    public ArrayList<Couponslist> getItemList() {
        return itemList;
    }
    /**
     * Row views found once at inflation and kept as the row's tag, so recycled rows skip
     * findViewById.
     */
    public class UserHolder {

        TextView codeView;
        TextView checkinView;
        TextView checkoutView;
        CheckBox checkBox;

    }





    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        lastPosition = position;

        UserHolder holder = null;

        if (view == null) {
            Couponslist currentItem = itemList.get(position);
            LayoutInflater vi = ((Activity) context).getLayoutInflater();
            holder = new UserHolder();
            view = vi.inflate(R.layout.demo1, null);


            holder.codeView = (TextView) view.findViewById(R.id.item_textvalue2);


            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);

            holder.checkinView=(TextView)view.findViewById(R.id.checkin);
            holder.checkoutView=(TextView)view.findViewById(R.id.checkout);

            view.setTag(holder);

        }
        else {
            holder = (UserHolder) view.getTag();
        }
        currentItem = itemList.get(position);
        holder = (UserHolder) view.getTag();

        currentItem.getc_$id();

        holder.codeView.setText(currentItem.getC_code());
        holder.checkinView.setText(currentItem.getvaildFromdate());
        holder.checkoutView.setText(currentItem.getvaildtilldate());

        final UserHolder clickHolder = holder;



        // The tag carries this row's position to the listener, which looks the item up with it.
        holder.checkBox.setTag(position);
        // The previous row's listener is detached first, so on a recycled view this change
        // reaches no listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(currentItem.box);
        holder.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        countCheck(isChecked);
                        Log.i("MAIN", "" + totalChecked);
                        GeneralHelper.setCount(context, Integer.toString(totalChecked));
                        String Pref = GeneralHelper.getCount(context);
                        // Integer.parseInt throws NumberFormatException if getCount returns text
                        // that is not a number.
                        int pref=Integer.parseInt(Pref);
                        int fixamount=Integer.parseInt("2999");
                        int fixpack=Integer.parseInt("3500");

                        // Mode 1: the flag follows the checkbox with no limit.
                        if (mode == 1) {
                            getItemAt((Integer) buttonView.getTag()).box = isChecked;
                        } else if (mode == 2) {

                            roomCount = GeneralHelper.getRoomCount;
                            // Example with roomCount 1 and one item checked: checking a second
                            // calls setChecked(false), which re-enters this listener with
                            // isChecked false and takes the unchecked branch below.
                            if (isChecked && checkedCount >= roomCount) {
                                clickHolder.checkBox.setChecked(false);
                                Toast.makeText(context, "Please select "+roomCount+" Voucher(s) only", Toast.LENGTH_SHORT).show();
                            } else {
                                if (isChecked) {
                                    getItemAt((Integer) buttonView.getTag()).box = isChecked;
                                    checkedCount++;
                                } else {
                                    // box is cleared either way, but checkedCount drops only when
                                    // box was set, so the rejection uncheck leaves the count
                                    // unchanged.
                                    if (getItemAt((Integer) buttonView.getTag()).box) {
                                        checkedCount--;
                                    }
                                    getItemAt((Integer) buttonView.getTag()).box = false;
                                }
                            }
                        }


                    }
                });




        return view;
    }

    /**
     * Reloaded from GeneralHelper.getRoomCount on each mode-2 change, so a new limit applies from
     * the next click.
     */
    int roomCount;

    /**
     * Replaces the list read by getCount, getItem, getBox and getView; nothing here calls
     * notifyDataSetChanged.
     */
    public void setItemList(ArrayList<Couponslist> itemList) {
        this.itemList = itemList;
    }



}
