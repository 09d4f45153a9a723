package com.velratec.fragment;

import android.support.v4.app.Fragment;

/**
 * The "Redeemed Voucher(s)" tab of my vouchers.
 */
public class RedeemedCouponsFragment extends Fragment {

    public static RedeemedCouponsFragment newInstance() {
        return new RedeemedCouponsFragment();
    }
}
