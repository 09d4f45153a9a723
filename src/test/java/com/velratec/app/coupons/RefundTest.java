package com.velratec.app.coupons;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.rey.material.widget.Spinner;
import com.velratec.R;
import com.velratec.activities.RefundReason1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RefundTest extends VouchersTestBase {

    private static String click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pick(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.checkBox).performClick();
    }

    @Test
    public void refundingSelectedVouchersTakesThemOffTheList() throws Exception {
        logIn("9876543210", "rahul@123");
        RefundCoupns refund = Robolectric.buildActivity(RefundCoupns.class).setup().get();
        ListView list = refund.findViewById(R.id.listView2);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("2", text(refund, R.id.count));
        assertEquals("Please select atleast one Voucher", click(refund, R.id.btn_request_refund));
        pick(list, 1);
        assertEquals("Please enter comments for selected reason", click(refund, R.id.btn_request_refund));
        ((Spinner) refund.findViewById(R.id.spin_resson)).setSelection(2);
        type(refund, R.id.edtxt_username, "Bought one too many");
        refund.findViewById(R.id.btn_request_refund).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("1", text(refund, R.id.count));
    }

    @Test
    public void refundWithBankDetailsThenMyVouchersShowsItRequested() throws Exception {
        logIn("9876543210", "rahul@123");
        RefundCoupnsnew select = Robolectric.buildActivity(RefundCoupnsnew.class).setup().get();
        ListView list = select.findViewById(R.id.listView2);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("Please select atleast one Voucher", click(select, R.id.btn_request_refund));
        pick(list, 0);
        select.findViewById(R.id.btn_request_refund).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.OK).performClick();
        RefundReason1 reason = follow(select, RefundReason1.class);
        Spinner reasons = reason.findViewById(R.id.refundreson);
        waitUntil(() -> reasons.getAdapter() != null && "Rahul Sharma".equals(text(reason, R.id.epay_Beneficiary_name)));
        assertEquals("Please Select Reason", click(reason, R.id.refund));
        reasons.setSelection(1);
        assertEquals("Please enter comment.", click(reason, R.id.refund));
        type(reason, R.id.edtxt_username, "Plans changed");
        assertEquals("Please enter account number.", click(reason, R.id.refund));
        type(reason, R.id.Account_Number, "001234567890");
        type(reason, R.id.IFSC_Code, "HDFC0000123");
        reason.findViewById(R.id.refund).performClick();
        waitUntil(() -> "Your refund request has been submitted.".equals(ShadowToast.getTextOfLatestToast()));

        My_Couponsnew mine = follow(reason, My_Couponsnew.class);
        ListView held = mine.findViewById(R.id.app_gridview);
        waitUntil(() -> held.getAdapter() != null);
        assertEquals("1", text(mine, R.id.t1));
        assertEquals("Refund Requested", text(held.getAdapter().getView(1, null, held), R.id.txt_refund_reques));

        RefundReason1 again = Robolectric.buildActivity(RefundReason1.class, reason.getIntent()).setup().get();
        waitUntil(() -> "001234567890".equals(text(again, R.id.Account_Number)));
        assertEquals("HDFC0000123", text(again, R.id.IFSC_Code));
    }
}
