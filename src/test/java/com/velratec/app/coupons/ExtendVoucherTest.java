/*
 * Tests extending a voucher, starting from My Vouchers opened through the drawer. The flow goes
 * from the extend list, through a per-voucher charge dialog, to the payment web page, and back to
 * the voucher list. Each screen starts the next, and follow picks up that next activity, so the
 * steps must run in this order; the return page decides whether the extension counts as paid.
 */
package com.velratec.app.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratec.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExtendVoucherTest extends VouchersTestBase {

    @Test
    public void myVouchersFromTheDrawerExtendsATickedVoucherThroughItsPaymentPage() throws Exception {
        Extend_Voucher extend = clickAndFollow(myVouchersFromTheDrawer(), R.id.Extend_voucher, Extend_Voucher.class);
        ListView list = extend.findViewById(R.id.listView2);
        // The list adapter arrives after a server call, so the test polls for it before reading
        // the count of two extendable vouchers.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("2", text(extend, R.id.count));
        extend.findViewById(R.id.btn_request_refund).performClick();
        // With nothing ticked, the button shows only this toast and opens no dialog.
        assertEquals("Please select atleast one Voucher", ShadowToast.getTextOfLatestToast());
        // getView builds a fresh row view for position 0, and clicking its checkbox ticks the
        // first voucher.
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox).performClick();
        extend.findViewById(R.id.btn_request_refund).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Rs. 150 will be deducted for each Voucher. Please confirm?",
                ((TextView) confirm.findViewById(R.id.textView1122)).getText().toString());
        confirm.findViewById(R.id.OK).performClick();

        Payment_voucher_extend pay = follow(extend, Payment_voucher_extend.class);
        WebView page = pay.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // couponlist holds the ticked code followed by a comma, and noofcoupon is 1, so the page
        // below charges 1 × Rs. 150 = Rs. 150.
        assertTrue(url, url.endsWith("/CouponDetails/ExtendCouponByApp?userid=1001&couponlist=ICS9001,&noofcoupon=1"));
        assertEquals("<html><body>Pay Rs. 150 (order 1)</body></html>", fetch(url));
        String back = "/PaymentProcess/VoucherExtendPaymentResponse";
        // Without paid=true the return endpoint reports ABORTED; only the paid reply is fed back
        // to the web view.
        assertTrue(fetch(back + "?ExtendId=1").contains("\"status\":\"ABORTED\""));
        answer(page, back, fetch(back + "?ExtendId=1&paid=true"));
        My_Couponsnew after = follow(pay, My_Couponsnew.class);
        assertEquals("Your voucher extend succssfully.", ShadowToast.getTextOfLatestToast());
        ListView held = after.findViewById(R.id.app_gridview);
        waitUntil(() -> held.getAdapter() != null);
        // The extended voucher now shows its new end date.
        assertEquals("VALID FROM 25 Feb 2016 VALID TILL 24 Apr 2030",
                text(held.getAdapter().getView(0, null, held), R.id.txt_valid_date));
    }
}
