/*
 * Shows one string per RecyclerView row, in the title view of a list_drawermenu2 layout; rows are
 * created in onCreateViewHolder and filled by position in onBindViewHolder.
 */
package com.velratec.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratec.R;

import java.util.List;

public class DrawerMenu2Adapter extends RecyclerView.Adapter<DrawerMenu2Adapter.MyViewHolder>{



    Activity activity;
    List<String> titles;

    public DrawerMenu2Adapter(Activity activity, List<String> titles){
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public int getItemCount(){
        return titles.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position){
        String title = titles.get(position);
        // position indexes titles directly, so changes to the list need a notify call on the
        // adapter before rows match it again.
        holder.txtTitle.setText(title);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, while RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_drawermenu2, parent, false);
        return new MyViewHolder(itemView);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView txtTitle;

        public MyViewHolder(View itemView){
            super(itemView);

            txtTitle = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
