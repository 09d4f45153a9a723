/*
 * Fills RecyclerView drawer rows with a title, a subtitle and a badge. The subtitle and badge are
 * hidden or shown by row position and by whether a stored user id exists. onCreateViewHolder
 * inflates the row and also creates the GeneralHelper through which binding reads preferences, so
 * binding relies on RecyclerView creating a holder before binding it. The subtitle for position 1
 * comes from the first entry of the extras list handed to the constructor.
 */
package com.velratec.adapter;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velratec.R;
import com.velratec.helper.GeneralHelper;
import com.rey.material.util.ThemeUtil;
import com.rey.material.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Navigation_Drawer_Adapter2 extends RecyclerView.Adapter<Navigation_Drawer_Adapter2.MyViewHolder> {
    List<String> titles;
    /**
     * Overwritten in the constructor by the caller's list, which is held by reference.
     */
    List<String> extras = new ArrayList<>();
    private LayoutInflater inflater;
    public static int selected_item3;
    private Context context;
    /**
     * Null until onCreateViewHolder runs, yet onBindViewHolder dereferences it on every call.
     */
    private GeneralHelper genralHelper;

    private int mTextColorLight;
    private int mTextColorDark;
    private int mBackgroundColorLight;
    private int mBackgroundColorDark;
    private DrawerLayout mDrawerLayout;

    public Navigation_Drawer_Adapter2(Context context, List<String> titles, List<String> va_icon) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.titles = titles;
        extras = va_icon;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        String current = titles.get(position);
        holder.title.setText(current);

        // With an empty stored user id, both subtitle and badge are hidden for every row before
        // the position checks below. Later branches can show them again; for example, position 1
        // makes the subtitle visible even then.
        if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
            holder.subtitle.setVisibility(View.GONE);
            holder.badge.setVisibility(View.GONE);
        }

        // The badge is shown only on the first row, and only when a non-empty user id is stored.
        if (position == 0) {

            if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
                holder.badge.setVisibility(View.GONE);

            } else {
                holder.badge.setVisibility(View.VISIBLE);

            }
        }
        if (position == 1) {
            holder.subtitle.setVisibility(View.VISIBLE);
            // Shows the first extra in parentheses, e.g. "(3)" for an extras entry "3". If extras
            // is empty, the exception is caught and the subtitle stays visible with whatever text
            // it already had.
            try {
                holder.subtitle.setText("(" + extras.get(0) + ")");
            } catch (Exception e) {
                String ex = e.getMessage();
            }
        }
        // Positions 2 to 5 hide both views whether or not a user is stored. Rows outside 0 to 5
        // keep the visibility their view already had.
        if (position == 2) {
            holder.subtitle.setVisibility(View.GONE);
            holder.badge.setVisibility(View.GONE);
        }
        if (position == 3) {
            holder.subtitle.setVisibility(View.GONE);
            holder.badge.setVisibility(View.GONE);
        }

        if (position == 4) {
            holder.subtitle.setVisibility(View.GONE);
            holder.badge.setVisibility(View.GONE);
        }

        if (position == 5) {
            holder.subtitle.setVisibility(View.GONE);
            holder.badge.setVisibility(View.GONE);
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        TextView badge;


        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.txt1);
            badge = (TextView) itemView.findViewById(R.id.Newred);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_drawer2, parent, false);

        mTextColorLight = context.getResources().getColor(R.color.abc_primary_text_material_light);
        mTextColorDark = context.getResources().getColor(R.color.abc_primary_text_material_dark);
        mBackgroundColorLight = ThemeUtil.colorPrimary(context, 0);
        mBackgroundColorDark = ThemeUtil.colorAccent(context, 0);

        MyViewHolder holder = new MyViewHolder(view);

        // A new helper is built for each holder created, and the field keeps the latest one.
        genralHelper = new GeneralHelper(context);

        return holder;
    }

}
