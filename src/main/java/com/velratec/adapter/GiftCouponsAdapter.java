/*
 * Lists the coupons the user has gifted, one row per GiftedCoupon. Each row shows the recipient's
 * full name, the coupon code and the gift date beside fixed labels. The row's resend button passes
 * the recipient's stored name, login credentials, phone and email to My_Coupons.ResendCredential.
 * Rows reuse a view holder kept in the view tag, and the context must be an Activity because it is
 * cast for inflation.
 */
package com.velratec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.app.coupons.My_Coupons;
import com.velratec.model.GiftedCoupon;
import com.rey.material.widget.Button;

import java.util.ArrayList;

/**
 * Coupons gifted by a user will be listed out
 */


public class GiftCouponsAdapter extends ArrayAdapter<GiftedCoupon> {

    /**
     * Replaced by the caller's list in the constructor; setItemList swaps this reference without
     * notifying the view.
     */
    private ArrayList<GiftedCoupon> itemList = new ArrayList<GiftedCoupon>();
    int resourceId;
    Context context;
    /**
     * Holds the position of the most recently bound row.
     */
    int lastPosition;

    public GiftCouponsAdapter(Context context, int resource, ArrayList<GiftedCoupon> item) {
        super(context, resource, item);
        this.resourceId = resource;
        this.itemList = item;
        this.context = context;
    }


    /* returns the size of list */
    @Override
    public int getCount() {
        if (itemList != null)
            return itemList.size();
        return 0;
    }

    /* returns the item at the position*/
    @Override
    public GiftedCoupon getItem(int position) {
        if (itemList != null)
            return itemList.get(position);
        return null;
    }

    /* returns the hashcode*/
    @Override
    public long getItemId(int position) {
        // A null list gives id 0.
        if (itemList != null)
            return itemList.get(position).hashCode();
        return 0;
    }

    public ArrayList<GiftedCoupon> getItemList() {
        return itemList;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        lastPosition = position;
        UserHolder holder = null;
        if (convertView == null) {
            GiftedCoupon status = itemList.get(position);
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();

            holder = new UserHolder();

            convertView = inflater.inflate(R.layout.redeem_coupons_item, null);
            holder.titleLabel = (TextView) convertView.findViewById(R.id.stay_txt);
            holder.dateLabel = (TextView) convertView.findViewById(R.id.desttext);
            holder.couponCodeView = (TextView) convertView.findViewById(R.id.item_textvalue1);
            holder.nameView = (TextView) convertView.findViewById(R.id.dandtvalue);
            holder.giftDateView = (TextView) convertView.findViewById(R.id.Invoval);
            holder.resendButton = (Button) convertView.findViewById(R.id.btn_request_refund);

            convertView.setTag(holder);
        } else
            holder = (UserHolder) convertView.getTag();


        GiftedCoupon status = itemList.get(position);
        String id = status.getid();
        final UserHolder mholder = (UserHolder) convertView.getTag();

        // These labels are fixed strings, set on every bind and the same for every row.
        holder.titleLabel.setText("Gifted To");
        holder.dateLabel.setText("Date of 5 Star Stay Gift");
        holder.couponCodeView.setText(status.getCouponCode());
        // Joins first and last name with one space; by Java string concatenation, a null part
        // shows as the text null.
        holder.nameView.setText(status.getFIRST_NAME() + " " + status.getLAST_NAME());
        holder.giftDateView.setText(status.getGiftDate());
        holder.resendButton.setText("Resend Credentials");


        /*On clicking resend credentials button the credentials of the gifted coupon are resent */

        holder.resendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Looks the coupon up at click time by the position captured at bind. The listener
                // is replaced on each bind, so a recycled button always acts for the row it now
                // shows.
                GiftedCoupon details = itemList.get(position);
                String FIRST_NAME = details.getFIRST_NAME();
                String LAST_NAME = details.getLAST_NAME();
                String USER_NAME = details.getUSER_NAME();
                String PASSWORD = details.getPASSWORD();
                String PHONE = details.getPHONE1();
                String EMAIL = details.getEMAIL();

                My_Coupons.ResendCredential(FIRST_NAME, LAST_NAME, USER_NAME, PASSWORD, PHONE, EMAIL);
            }
        });
        return convertView;
    }

    public void setItemList(ArrayList<GiftedCoupon> itemList) {
        this.itemList = itemList;

    }

    /**
     * Child views of one redeem_coupons_item row, looked up once when the row is inflated.
     */
    public class UserHolder {
        TextView titleLabel;
        TextView dateLabel;
        TextView couponCodeView;
        TextView nameView;
        TextView giftDateView;
        Button resendButton;
    }
}
