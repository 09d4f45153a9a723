/*
 * Lists contacts with a name, a phone number and a checkbox, and filters them by name. The
 * displayed list is the caller's own list, which filter clears and refills from a copy taken at
 * construction, so the caller sees its list change. Each checkbox click writes its state back into
 * the SelectUser model, and getView restores the box from that model. This keeps checks correct on
 * recycled rows and across filtering.
 */
package com.velratec.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.model.SelectUser;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectUserAdapter extends BaseAdapter {
    Context context;
    ViewHolder holder;
    /**
     * The caller's list, shown by the adapter and mutated in place by filter.
     */
    public List<SelectUser> _data;
    int position;
    /**
     * Snapshot of every user at construction. Users added to _data later are not in it and
     * disappear on the next filter.
     */
    private ArrayList<SelectUser> arraylist;
    public SelectUserAdapter(List<SelectUser> SelectUsers, Context context) {
        _data = SelectUsers;
        this.context = context;
        arraylist = new ArrayList<SelectUser>();
        this.arraylist.addAll(_data);
    }

    /**
     * Matches by case-insensitive substring in the default locale. For example, "an" keeps both
     * "Anita" and "Sandeep". An empty string restores every user. charText must not be null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        _data.clear();
        if (charText.length() == 0) {
            _data.addAll(arraylist);
        } else
        {
            for (SelectUser wp : arraylist)
            {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    _data.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int position) {
        return _data.get(position);
    }

    /**
     * The id is simply the position, so it changes whenever filtering shifts rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder and position fields are overwritten on every call, so they reflect only the
        // most recently bound row.
        this.position=position;
        View vi =convertView;
        if(convertView == null) {
            vi = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contact_list, null);
            Log.e("Inside", "here" + "--------------------------- " + "In view1");
        }
        else
        {
            Log.e("Inside", "here" + "--------------------------- " + "In view2");
        }
        // A new ViewHolder is made and every view is looked up on each call, even for recycled
        // rows, because the holder is not stored on the view.
        holder = new ViewHolder();
        holder.name = (TextView) vi.findViewById(R.id.name);
        holder.check = (CheckBox) vi.findViewById(R.id.check);
        holder.phone = (TextView) vi.findViewById(R.id.no);
        holder.pic = (ImageView) vi.findViewById(R.id.pic);
        final SelectUser selectUser = _data.get(position);
        holder.name.setText(selectUser.getName());
        // The checked state comes from the model, so a recycled row shows the right box.
        holder.check.setChecked(selectUser.getCheckedBox());
        holder.phone.setText(selectUser.getPhone());
        // The listener is reattached on each bind, so a click updates the model of the row
        // currently shown.
        holder.check.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(((CheckBox) v).isChecked())
               {
                   selectUser.setCheckedBox(true);
               }
               else
               {
                   selectUser.setCheckedBox(false);
               }
            }
        });
        // The tag holds the model, so code holding the row view can get the user back from it.
        vi.setTag(selectUser);
        return vi;
    }

    static class ViewHolder {
        public CheckBox check;
        public ImageView pic;
        public TextView name,phone;
    }
}
