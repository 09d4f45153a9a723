/*
 * Shows the redeemed vouchers tab as a RecyclerView built in code, filled from the list that the
 * hosting voucher screen keeps in a static field.
 */
package com.velratec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velratec.app.coupons.My_Coupons;
import com.velratec.app.coupons.My_Couponsnew;
import com.velratec.fragment.recyclerview_adapter.SimpleReedeemadapter;
import com.velratec.model.Re_Coupons;

import java.util.ArrayList;

/**
 * The "Redeemed Voucher(s)" tab of my vouchers: lists the redeemed vouchers the hosting voucher
 * screen has loaded, each with its share-your-experience or feedback button.
 */
public class RedeemedCouponsFragment extends Fragment {

    public static RedeemedCouponsFragment newInstance() {
        return new RedeemedCouponsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is read once, when the view is made. It comes from My_Couponsnew when that
        // screen hosts the tab, and from My_Coupons for any other host, so it must be loaded
        // before this tab is created.
        ArrayList<Re_Coupons> redeemed = getActivity() instanceof My_Couponsnew
                ? My_Couponsnew.couponsList : My_Coupons.couponsList;
        RecyclerView redeemedList = new RecyclerView(getActivity());
        redeemedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        redeemedList.setAdapter(new SimpleReedeemadapter(getActivity(), getActivity(), redeemed));
        return redeemedList;
    }
}
