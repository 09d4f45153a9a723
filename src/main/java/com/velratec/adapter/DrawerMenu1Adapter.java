/*
 * Fills RecyclerView rows inflated from list_drawermenu1, each showing one DrawerMenu's title and
 * drawable resource, with the item count taken from the menu list given to the constructor.
 */
package com.velratec.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.model.DrawerMenu;

import java.util.List;

public class DrawerMenu1Adapter extends RecyclerView.Adapter<DrawerMenu1Adapter.MyViewHolder>{

    Activity activity;
    List<DrawerMenu> menus;

    public DrawerMenu1Adapter(Activity activity, List<DrawerMenu> menus){
        this.activity = activity;
        this.menus = menus;
    }

    @Override
    public int getItemCount(){
        return menus.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position){
        DrawerMenu menu = menus.get(position);
        holder.txtTitle.setText(menu.getTitle());
        // getDrawable supplies a resource id, which setImageResource loads.
        holder.img.setImageResource(menu.getDrawable());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, while RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_drawermenu1, parent, false);
        return new MyViewHolder(itemView);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView txtTitle;
        public ImageView img;

        public MyViewHolder(View itemView){
            super(itemView);
            // Looked up once per holder, so each bind only sets values.
            img = (ImageView) itemView.findViewById(R.id.menu_img);
            txtTitle = (TextView) itemView.findViewById(R.id.menu_title);
        }
    }
}
