/*
 * Tests refund requests from two screens. From the dashboard menu, the user ticks two of three
 * vouchers, gives a reason and comment, and only the unticked voucher stays listed. From My
 * Vouchers, two vouchers go to a reason screen that checks reason, comment and bank details; a
 * refused bank-detail save blocks the refund, and a later success marks both vouchers Refund
 * Requested and keeps the details. A third test opens the reason screen with no vouchers.
 */
package com.velratec.app.coupons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.rey.material.widget.Spinner;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.activities.RefundReason1;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RefundTest extends VouchersTestBase {

    /**
     * Returns the latest toast, which may be an older one if the click shows none.
     */
    private static String click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Ticks the row the list shows at position, as a finger would, and lets the list redraw. */
    private static void tick(ListView list, int position) {
        // getChildAt uses the on-screen position, so the rows must already be laid out; the 20 ms
        // idle runs the redraw the click posts.
        list.getChildAt(position).findViewById(R.id.checkBox).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void dashboardRefundsTheTwoTickedVouchers() throws Exception {
        // The voucher is copied through its text form, so the original stays unchanged and the
        // user holds a third voucher, ICS9005.
        JSONObject third = new JSONObject(server.data().find("vouchers", "CouponCode", "ICS9002").toString());
        server.data().list("vouchers").put(third.put("CouponCode", "ICS9005"));
        logIn("9876543210", "rahul@123");
        MainActivity main = start(null, new Intent());
        burger(main);
        // Drawer item 4 opens the menu, and child 2 of group 3 starts the refund screen.
        tap(main, R.id.drawerList, 4);
        ExpandableListView menu = main.findViewById(R.id.exp_list);
        menu.expandGroup(3);
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 2)), 0);
        // The screen is built from the intent MainActivity started.
        RefundCoupns refund = Robolectric.buildActivity(RefundCoupns.class, started(main, RefundCoupns.class)).setup().get();
        ListView list = refund.findViewById(R.id.listView2);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("3", text(refund, R.id.count));
        assertEquals("Please select atleast one Voucher", click(refund, R.id.btn_request_refund));
        // Positions 2 and 1 are ticked, leaving position 0 unticked.
        tick(list, 2);
        tick(list, 1);
        // The default reason still requires a comment.
        assertEquals("Please enter comments for selected reason", click(refund, R.id.btn_request_refund));
        ((Spinner) refund.findViewById(R.id.spin_resson)).setSelection(2);
        type(refund, R.id.edtxt_username, "Bought too many");
        refund.findViewById(R.id.btn_request_refund).performClick();
        // The unticked voucher stays.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("ICS9001", text(list.getChildAt(0), R.id.item_textvalue2));
    }

    @Test
    public void myVouchersFromTheDrawerRefundsTwoWithReasonsAndBankDetails() throws Exception {
        RefundCoupnsnew select = clickAndFollow(myVouchersFromTheDrawer(), R.id.refund, RefundCoupnsnew.class);
        ListView list = select.findViewById(R.id.listView2);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Please select atleast one Voucher", click(select, R.id.btn_request_refund));
        tick(list, 0);
        tick(list, 1);
        select.findViewById(R.id.btn_request_refund).performClick();
        // OK on the confirmation dialog moves the two ticked vouchers to the reason screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.OK).performClick();
        RefundReason1 reason = follow(select, RefundReason1.class);
        Spinner reasons = reason.findViewById(R.id.refundreson);
        // The screen fills in the account holder from stored bank details, so the test waits for
        // that and for the reasons.
        waitUntil(() -> reasons.getAdapter() != null && "Rahul Sharma".equals(text(reason, R.id.epay_Beneficiary_name)));
        // The checks run in order: reason, then comment, then account number.
        assertEquals("Please Select Reason", click(reason, R.id.refund));
        reasons.setSelection(1);
        assertEquals("Please enter comment.", click(reason, R.id.refund));
        type(reason, R.id.edtxt_username, "Plans changed");
        assertEquals("Please enter account number.", click(reason, R.id.refund));
        type(reason, R.id.Account_Number, "001234567890");
        type(reason, R.id.IFSC_Code, "HDFC0000123");
        // A refused save of the bank details stops the refund.
        server.on("/api/faqapi/AddUserAccountDetailsByApp", req -> "false");
        reason.findViewById(R.id.refund).performClick();
        waitUntil(() -> "Your bank details could not be saved, please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused save no next screen is started.
        assertEquals(null, shadowOf(reason).getNextStartedActivity());
        // Registering the voucher endpoints again restores the normal answer to the bank-details
        // save.
        com.velratec.stubserver.VoucherEndpoints.register(server);
        reason.findViewById(R.id.refund).performClick();
        waitUntil(() -> "Your refund request has been submitted.".equals(ShadowToast.getTextOfLatestToast()));

        My_Couponsnew mine = follow(reason, My_Couponsnew.class);
        ListView held = mine.findViewById(R.id.app_gridview);
        waitUntil(() -> held.getAdapter() != null);
        // Both vouchers are under refund, so none count as held, and each row shows Refund
        // Requested.
        assertEquals("0", text(mine, R.id.t1));
        assertEquals("Refund Requested", text(held.getAdapter().getView(0, null, held), R.id.txt_refund_reques));
        assertEquals("Refund Requested", text(held.getAdapter().getView(1, null, held), R.id.txt_refund_reques));

        // A new reason screen built from the same intent shows the bank details that were saved.
        RefundReason1 again = Robolectric.buildActivity(RefundReason1.class, reason.getIntent()).setup().get();
        waitUntil(() -> "001234567890".equals(text(again, R.id.Account_Number)));
        assertEquals("HDFC0000123", text(again, R.id.IFSC_Code));
    }

    @Test
    public void theReasonScreenOpenedAfterARefundWithoutVouchersStaysOpen() throws Exception {
        logIn("9876543210", "rahul@123");
        // Built without an intent, so no vouchers are passed in.
        RefundReason1 reason = Robolectric.buildActivity(RefundReason1.class).setup().get();
        Spinner reasons = reason.findViewById(R.id.refundreson);
        // The screen waits until its loading dialog has closed, then checks it has not finished
        // itself.
        waitUntil(() -> reasons.getAdapter() != null && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, reason.isFinishing());
        assertEquals("Rahul Sharma", server.data().object("bankAccounts").getJSONObject("1001").getString("AccountHolderName"));
    }
}
