/*
 * Drives the voucher gift screen end to end against the test server. A logged-in sender fills in
 * the recipient form, and each press of the transfer button is checked against the toast its
 * validation shows, in the order terms, voucher choice, then distinct numbers. Once a different
 * recipient number is typed, the transfer goes through and the confirmation dialog's OK returns to
 * the main activity. The held-voucher screens of the sender and then the recipient are opened to
 * see what each now holds. The transfer helper reads the latest toast straight after the click, so
 * it only suits checks that answer during the click itself.
 */
package com.velratec.app.coupons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.rey.material.widget.Spinner;
import com.velratec.R;
import com.velratec.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TransferVoucherTest extends VouchersTestBase {

    private static String transfer(GiftyourVoucher screen) {
        screen.findViewById(R.id.TranferButton).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aVoucherMovesToTheRecipientButNotToTheSendersOwnNumber() throws Exception {
        logIn("9876543210", "rahul@123");
        GiftyourVoucher screen = Robolectric.buildActivity(GiftyourVoucher.class).setup().get();
        Spinner vouchers = screen.findViewById(R.id.spn_label);
        waitUntil(() -> vouchers.getAdapter() != null);
        assertEquals(3, vouchers.getAdapter().getCount());
        type(screen, R.id.edt_firstName, "Priya");
        type(screen, R.id.edt_lastName, "Nair");
        type(screen, R.id.edt_mobile, "9876543210");
        type(screen, R.id.edt_email, "priya.nair@example.com");
        ((CompoundButton) screen.findViewById(R.id.radioFemale)).setChecked(true);
        // With no voucher chosen and terms unticked, the terms toast comes first, so terms are
        // checked before the voucher.
        assertEquals("Please accept Terms & Condition", transfer(screen));
        ((CompoundButton) screen.findViewById(R.id.check_accept)).setChecked(true);
        assertEquals("Please Select Voucher", transfer(screen));
        // Until index 1 is chosen, the spinner's starting selection makes the transfer ask for a
        // voucher.
        vouchers.setSelection(1);
        assertEquals("Gift Recipient and Sender Mobile Number should not be same.", transfer(screen));

        type(screen, R.id.edt_mobile, "9812345678");
        // Clicked directly rather than through transfer, because success ends in a dialog after a
        // server reply, not in an immediate toast.
        screen.findViewById(R.id.TranferButton).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.OK).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("True", home.getStringExtra("Buy_Coupons_Without_Login"));

        My_Coupons mine = Robolectric.buildActivity(My_Coupons.class).setup().get();
        ListView list = mine.findViewById(R.id.app_gridview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("1", text(mine, R.id.t1));
        assertEquals("ICS9002", text(list.getAdapter().getView(0, null, list), R.id.textView13));

        // Switching to the recipient's login shows the voucher arrived there.
        logIn("9812345678", "priya@123");
        My_Coupons hers = Robolectric.buildActivity(My_Coupons.class).setup().get();
        waitUntil(() -> ((ListView) hers.findViewById(R.id.app_gridview)).getAdapter() != null);
        assertEquals("1", text(hers, R.id.t1));
    }
}
