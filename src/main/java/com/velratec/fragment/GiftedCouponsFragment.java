package com.velratec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velratec.fragment.recyclerview_adapter.SimpleGiftedadapter;

/**
 * The "Gifted Voucher(s)" tab of my vouchers: lists the vouchers the user gifted, through the
 * adapter the voucher screen sets once its list has loaded.
 */
public class GiftedCouponsFragment extends Fragment {

    public static SimpleGiftedadapter mAdapter;

    public static GiftedCouponsFragment newInstance() {
        return new GiftedCouponsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView giftedList = new RecyclerView(getActivity());
        giftedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        giftedList.setAdapter(mAdapter);
        return giftedList;
    }
}
