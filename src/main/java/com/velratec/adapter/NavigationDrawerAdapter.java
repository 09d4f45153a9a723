/*
 * Binds navigation drawer rows in a RecyclerView, one row per NavDrawerItem. Each row shows its
 * title, with a fixed icon chosen by position for the first four rows and a bracketed count for
 * the first three. The counts come from a parallel list of strings. The row whose position equals
 * the static selected_item gets a highlight background, and every row uses the same text colour.
 * Rows are inflated from row_drawer in onCreateViewHolder and filled in onBindViewHolder.
 */
package com.velratec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velratec.R;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.NavDrawerItem;
import com.rey.material.util.ThemeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This Adapter is for Navigation drawer with Images
 */

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {

    /**
     * Starts as the immutable empty list until the constructor assigns the caller's list.
     */
    List<NavDrawerItem> items = Collections.emptyList();
    List<String> counts = new ArrayList<String>();
    /**
     * Static, so the highlighted position is shared by every instance of this adapter; changing it
     * shows only once rows are rebound.
     */
    public static int selected_item;
    private Context context;
    private LayoutInflater inflater;
    private GeneralHelper genralHelper;


    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data, List<String> data1) {
        this.context = context;
        this.counts = data1;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.items = data;

    }


    //Return the amount of items in the Adapter.
    @Override
    public int getItemCount() {
        return items.size();
    }

    // Binds the data at the specified position to the Viewholder's views.
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        NavDrawerItem current = items.get(position);

        holder.titleView.setText(current.getTitle());


        try {
           /*Image set to the Navigation drawer according to their position.*/


            if (position == 0) {

                holder.iconView.setBackgroundResource(R.drawable.wishlist_icon4444);
                // counts must hold at least three entries. With only two, get(2) throws at
                // position 2, the catch logs it, and that row's highlight colouring is skipped.
                holder.countView.setText("(" + counts.get(0) + ")");
            }

            if (position == 1) {

                holder.iconView.setBackgroundResource(R.drawable.wishlist_icon5555);

                holder.countView.setText("(" + counts.get(1) + ")");
            }
            if (position == 2) {


                holder.iconView.setBackgroundResource(R.drawable.wishlist_icon3333);

                holder.countView.setText("(" + counts.get(2) + ")");
            }
            if (position == 3) {

                // Row 3 gets an icon but no count. Rows from position 4 on keep whatever icon and
                // count their recycled view last showed.
                holder.iconView.setBackgroundResource(R.drawable.giftstay);
            }



            /*Selected item according to the position*/
            if (position == selected_item) {
                holder.titleView.setBackgroundColor(0xffbd9854);
                holder.titleView.setTextColor(0xffffffff);

            } else {
                // Resource id 0 clears the background, so a recycled row that was highlighted
                // loses the highlight.
                holder.titleView.setBackgroundResource(0);
                holder.titleView.setTextColor(0xffffffff);
            }

        } catch (Exception e) {
            // Logs at info level and returns normally, leaving the row partly bound.
            Log.i("the exception", "the" + e);

        }
    }

    // Called when a new views are needed to display an item.
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Creates each view in the list
        View view = inflater.inflate(R.layout.row_drawer, parent, false);

        mTextColorLight = context.getResources().getColor(R.color.abc_primary_text_material_light);
        mTextColorDark = context.getResources().getColor(R.color.abc_primary_text_material_dark);


        mBackgroundColorLight = ThemeUtil.colorPrimary(context, 0);

        mBackgroundColorDark = ThemeUtil.colorAccent(context, 0);


        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }


    /**
     * Removes from the list given to the constructor, so that list must support removal;
     * notifyItemRemoved then updates just that row.
     */
    public void delete(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Holds the row's title, count text and icon views, looked up once per created row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        com.rey.material.widget.TextView titleView;
        ImageView iconView;
        com.rey.material.widget.TextView countView;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = (com.rey.material.widget.TextView) itemView.findViewById(R.id.title);

            countView = (com.rey.material.widget.TextView) itemView.findViewById(R.id.txt1);

            iconView = (ImageView) itemView.findViewById(R.id.images);
        }
    }

    private int mTextColorLight;
    private int mTextColorDark;
    private int mBackgroundColorLight;
    private int mBackgroundColorDark;

}
