package com.velratec.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.app.wishlist.MyWishlist;
import com.velratec.model.WishChild;
import com.velratec.model.WishGroup;

import java.util.ArrayList;

/**
 * The wishlists of My Wishlist, one row per group ("Destination - n ") with its one wish: city,
 * rooms, stay type, hotel and when to stay. The delete icon asks first, then removes the wish on
 * the server and the row from the list.
 */
public class WishlislAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WishGroup> groups;
    private ListView listView;
    private LayoutInflater inflater;

    public WishlislAdapter(Context context, ArrayList<WishGroup> groups, ListView listView) {
        this.context = context;
        this.groups = groups;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_wishlist, parent, false);
        }
        WishGroup group = groups.get(position);
        final WishChild child = group.getItems().get(0);

        ((TextView) convertView.findViewById(R.id.txt_wish)).setText(group.getName());
        ((TextView) convertView.findViewById(R.id.txt_destination)).setText(child.getCityName());
        ((TextView) convertView.findViewById(R.id.txt_rooms)).setText(child.getNoOfRooms());
        ((TextView) convertView.findViewById(R.id.txt_stayType)).setText(child.getStay_type());
        ((TextView) convertView.findViewById(R.id.txt_hotelName)).setText(child.getHotelName());
        ((TextView) convertView.findViewById(R.id.txt_whenToStay)).setText(child.getWhenToStay());

        ImageView delete = (ImageView) convertView.findViewById(R.id.ib_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setMessage("Are you sure you want to delete this wishlist?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MyWishlist.delete_wishlist(Integer.parseInt(child.getpre_id()));
                                groups.remove(position);
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        return convertView;
    }
}
