/*
 * Shows redeemed coupons in a list. Each row holds the code, stay date and destination, plus a
 * button that opens one of two screens depending on the feedback status. The adapter keeps its own
 * reference to the item list and overrides the count, item and id lookups to read from it, so
 * setItemList changes what those return while the parent ArrayAdapter still holds the
 * constructor's list. getView reuses recycled rows and attaches a fresh click listener on each
 * bind. That listener copies the coupon's details into Intent extras and starts the chosen
 * activity from the stored Activity.
 */
package com.velratec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.app.coupons.FeedbackReceived;
import com.velratec.app.coupons.ShareYourExperience;
import com.velratec.model.Re_Coupons;
import com.rey.material.widget.Button;

import java.util.ArrayList;

public class Re_CouponsAdapter extends ArrayAdapter<Re_Coupons> {

    Activity activity;
    Context context;
    int layoutResource;
    private ArrayList<Re_Coupons> itemList = new ArrayList<Re_Coupons>();
    private LayoutInflater inflater;

    /**
     * a is used to inflate rows and to start activities, while context goes only to the parent
     * adapter.
     */
    public Re_CouponsAdapter(Activity a, Context context, int layoutResource, ArrayList<Re_Coupons> objects) {
        super(context, layoutResource, objects);

        this.layoutResource = layoutResource;
        this.itemList = objects;
        activity = a;
        this.context = context;
    }

    /**
     * A null list, as after setItemList(null), gives zero rows instead of a crash.
     */
    @Override
    public int getCount() {
        if (itemList != null)
            return itemList.size();
        return 0;
    }

    @Override
    public Re_Coupons getItem(int position) {
        if (itemList != null)
            return itemList.get(position);
        return null;
    }

    /**
     * The id comes from the item's hashCode rather than its position, so items with equal hashes
     * share an id.
     */
    @Override
    public long getItemId(int position) {
        if (itemList != null)
            return itemList.get(position).hashCode();
        return 0;
    }

    public ArrayList<Re_Coupons> getItemList() {
        return itemList;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        View v;
        // The inflater is fetched lazily on the first bind and then reused.
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }
        // Recycled rows are reused. Every field below is reassigned on each bind, so values from
        // another coupon do not linger, apart from the case noted at the button label.
        if (convertView == null) {
            v = inflater.inflate(R.layout.redeem_coupons_item, null);

        } else {
            v = convertView;
        }
        final TextView txt_code = (TextView) v.findViewById(R.id.item_textvalue1);
        final TextView txt_staydate = (TextView) v.findViewById(R.id.dandtvalue);
        final TextView txt_destination = (TextView) v.findViewById(R.id.Invoval);
        final Button btn_feedback = (Button) v.findViewById(R.id.btn_request_refund);

        final Re_Coupons item = itemList.get(position);
        final String id = item.getc_id();
        final String c_code = item.getC_code();
        final String createdate = item.getCreate_date();
        final String expirydate = item.getExpirydate();
        final String bookondate = item.getBookondate();
        final String destination = item.getDestination();
        final String hotelname = item.getHotelname();
        String address = item.getAddress();
        String state = item.getState();
        int pin = item.getPin();
        final String staydate = item.getStaydate();
        txt_code.setText(c_code);
        txt_staydate.setText(staydate);
        txt_destination.setText(destination);
        int feedback_sts = item.getFeedBackStatus();
        // A status other than 0 or 1 leaves the label that the recycled row or the layout already
        // had.
        if (feedback_sts == 0) {
            String txt_feedback = "Share your Experience";
            btn_feedback.setText(txt_feedback);
        } else if (feedback_sts == 1) {
            String txt_feedback = "Feedback Received";
            btn_feedback.setText(txt_feedback);
        }


        // A new listener replaces the old one on each bind, so a recycled button never acts for an
        // earlier coupon.
        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The item is looked up again at click time, so a status changed after binding, or
                // a list swapped in by setItemList, decides the target screen.
                final Re_Coupons item = itemList.get(position);
                int fd_sts = item.getFeedBackStatus();
                if (fd_sts == 0) {
                    intent = new Intent(activity, ShareYourExperience.class);
                } else if (fd_sts == 1) {
                    intent = new Intent(activity, FeedbackReceived.class);
                } else {
                    return;
                }
                // Both target screens receive the same extras. BookedOn comes from getC_date, not
                // from the bookondate value read during binding.
                intent.putExtra("CouponCode", item.getC_code());
                intent.putExtra("Hotelname", item.getHotelname());
                intent.putExtra("Address", item.getAddress());
                intent.putExtra("CityName", item.getDestination());
                intent.putExtra("State", item.getState());
                intent.putExtra("StayDate", item.getStaydate());
                intent.putExtra("BookedOn", item.getC_date());

                activity.startActivity(intent);
                // The slide animation is set right after startActivity so that it applies to this
                // transition.
                activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);

            }
        });

        return v;

    }

    /**
     * Replaces only this adapter's reference. Call notifyDataSetChanged afterwards so the list
     * redraws with the new count.
     */
    public void setItemList(ArrayList<Re_Coupons> itemList) {
        this.itemList = itemList;
    }

}
