/*
 * Shared helpers for the held-voucher tests. One logs in and reaches the voucher list through the
 * main screen's drawer. The others read a TextView's text from an activity or a view, and build a
 * RecyclerView row through its adapter.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.activities.HubTestBase;
import com.velratec.activities.MainActivity;

import org.robolectric.Robolectric;

/** Helpers of the held-voucher tests. */
abstract class VouchersTestBase extends HubTestBase {

    /** Rahul logs in and opens My Voucher(s) from the main screen's drawer. */
    My_Couponsnew myVouchersFromTheDrawer() throws Exception {
        logIn("9876543210", "rahul@123");
        MainActivity main = start(null, new Intent());
        burger(main);
        tap(main, R.id.drawerList, 0);
        // The activity is built from the intent the main screen started, so any extras the drawer
        // item set reach it.
        My_Couponsnew mine = Robolectric.buildActivity(My_Couponsnew.class, started(main, My_Couponsnew.class)).setup().get();
        waitUntil(() -> ((ListView) mine.findViewById(R.id.app_gridview)).getAdapter() != null);
        return mine;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Row position of a RecyclerView, made and bound by its adapter. */
    @SuppressWarnings("unchecked")
    static android.view.View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creating and binding through the adapter yields the row without the RecyclerView having
        // laid it out as a child.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
