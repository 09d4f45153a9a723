package com.velratec.fragment;

import android.support.v4.app.Fragment;

import com.velratec.fragment.recyclerview_adapter.SimpleGiftedadapter;

/**
 * The "Gifted Voucher(s)" tab of my vouchers; the voucher screen sets its list's adapter.
 */
public class GiftedCouponsFragment extends Fragment {

    public static SimpleGiftedadapter mAdapter;

    public static GiftedCouponsFragment newInstance() {
        return new GiftedCouponsFragment();
    }
}
