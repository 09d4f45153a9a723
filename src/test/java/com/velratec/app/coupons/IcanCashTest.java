/*
 * Tests that My iCan Cash shows the user's balance and its two history entries, and that its refer
 * button opens the refer-and-earn screen.
 */
package com.velratec.app.coupons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.velratec.R;
import com.velratec.app.activities.MyIcanCash;
import com.velratec.app.activities.Rafer_Earn;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IcanCashTest extends VouchersTestBase {

    @Test
    public void myIcanCashShowsTheBalanceAndItsHistory() throws Exception {
        logIn("9876543210", "rahul@123");
        MyIcanCash cash = Robolectric.buildActivity(MyIcanCash.class).setup().get();
        ListView history = cash.findViewById(R.id.cart_listview);
        // The balance text and the list load separately, so the test waits for both.
        waitUntil(() -> history.getAdapter() != null && text(cash, R.id.txt_total_IcanCash).length() > 0);
        assertEquals("₹750", text(cash, R.id.txt_total_IcanCash));
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("Referral bonus", text(history.getAdapter().getView(0, null, history), R.id.txtvw_name));
        cash.findViewById(R.id.btn_refer).performClick();
        // Only the started intent is checked; the refer screen itself is never built.
        assertEquals(Rafer_Earn.class.getName(), shadowOf(cash).getNextStartedActivity().getComponent().getClassName());
    }
}
