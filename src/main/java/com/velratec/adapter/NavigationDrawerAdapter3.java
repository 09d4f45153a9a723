/*
 * Binds a list of drawer entries into RecyclerView rows that each show a title and an icon. The
 * caller's list is held by reference, so delete removes from that same list before notifying the
 * view. onCreateViewHolder inflates each row and reads theme colours into fields. onBindViewHolder
 * picks the icon from the row's position and highlights the row whose position equals the shared
 * static selection.
 */
package com.velratec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velratec.R;
import com.velratec.model.NavDrawerItem;
import com.rey.material.util.ThemeUtil;
import com.rey.material.widget.TextView;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter3 extends RecyclerView.Adapter<NavigationDrawerAdapter3.MyViewHolder> {

    /**
     * Stays empty until the constructor replaces it with the caller's list, which is held by
     * reference.
     */
    List<NavDrawerItem> navItems= Collections.emptyList();
    private LayoutInflater inflater;
    /**
     * Static, so one selection is shared by every instance. It starts at 0, which highlights the
     * first row until changed. Setting it redraws nothing, so the caller must notify the adapter
     * afterwards.
     */
    public static int selected_item1;
    private Context context;

    private int mTextColorLight;
    private int mTextColorDark;
    private int mBackgroundColorLight;
    private int mBackgroundColorDark;

    public NavigationDrawerAdapter3(Context context, List<NavDrawerItem> navItems) {






        this.context = context;
        inflater = LayoutInflater.from(context);

        this.navItems = navItems;
    }

    /**
     * Mutates the caller's list. For an out-of-range position, remove throws before any
     * notification is sent; otherwise only that one row is animated out.
     */
    public void delete(int position)
    {
        navItems.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_drawer222, parent, false);

        // These four colours are recomputed for every new holder; the binding below does not read
        // them.
        mTextColorLight = context.getResources().getColor(R.color.abc_primary_text_material_light);
        mTextColorDark = context.getResources().getColor(R.color.abc_primary_text_material_dark);
        mBackgroundColorLight = ThemeUtil.colorPrimary(context, 0);
        mBackgroundColorDark = ThemeUtil.colorAccent(context, 0);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }



    @Override
    public int getItemCount() {
        return navItems.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)

    {
        NavDrawerItem current = navItems.get(position);
        holder.title.setText(current.getTitle());
        holder.title.setText(current.getTitle());

      // Icons are tied to fixed positions 0 to 8, so the order of navItems must match this order.
      // A row at position 9 or later keeps whatever icon its view already had.
      if(position==0) {
         holder.icon .setBackgroundResource(R.drawable.home);
     }

        if(position==1) {
            holder.icon.setBackgroundResource(R.drawable.buy);
        }

        if(position==2) {
            holder.icon.setBackgroundResource(R.drawable.plan);
        }

        if(position==3) {
            holder.icon. setBackgroundResource(R.drawable.searchg);
        }

        if(position==4) {
            holder.icon .setBackgroundResource(R.drawable.lastminute2);
        }

        if(position==5) {
            holder.icon.setBackgroundResource(R.drawable.hotel);
        }

        if(position==6) {
            holder.icon .setBackgroundResource(R.drawable.pack);
        }

        if(position==7) {
            holder.icon.setBackgroundResource(R.drawable.offernew);
        }



        if(position==8) {
            holder.icon. setBackgroundResource(R.drawable.giftstay);
        }


        // The title background is either the fixed highlight colour or cleared with resource 0.
        // Clearing matters because a recycled holder may still carry an earlier highlight.
        if (position == selected_item1)
        {
            holder.title.setBackgroundColor(0xFFBD9854);
        } else{
            holder.title.setBackgroundResource(0);
        }



        // The text colour is forced to one fixed value on every bind, selected or not.
        holder.title.setTextColor(0xFFFFFFFF);
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView title;

        ImageView icon;


        public MyViewHolder(View itemView) {
            super(itemView);
            title= (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.images);

        }

    }
}
