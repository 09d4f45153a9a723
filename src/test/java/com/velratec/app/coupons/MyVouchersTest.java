/*
 * Tests the My Vouchers screen for a logged-in user: the held-voucher list, the redeemed and
 * gifted tabs, resending a gift's log-in credentials, and the buttons that lead elsewhere. A
 * second test repeats the resend starting from the drawer.
 */
package com.velratec.app.coupons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.velratec.R;
import com.velratec.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyVouchersTest extends VouchersTestBase {

    @Test
    public void myVouchersListsTheVouchersAndTheTabsAndResendsCredentials() throws Exception {
        logIn("9876543210", "rahul@123");
        My_Coupons mine = Robolectric.buildActivity(My_Coupons.class).setup().get();
        ListView list = mine.findViewById(R.id.app_gridview);
        // The list appears only after loading, and the header count matches its two rows.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("2", text(mine, R.id.t1));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("ICS9001", text(list.getAdapter().getView(0, null, list), R.id.textView13));
        assertEquals("Buy more Voucher(s)", text(mine, R.id.btn_buy_coupons));

        ViewPager pager = mine.findViewById(R.id.pager);
        // The pager's page order is fixed: redeemed is page 0 and gifted is page 1.
        assertEquals("Redeemed Voucher(s)", pager.getAdapter().getPageTitle(0));
        RecyclerView redeemed = (RecyclerView) pager.getChildAt(0);
        assertEquals(2, redeemed.getAdapter().getItemCount());
        assertEquals("ICS9003", text(row(redeemed, 0), R.id.item_textvalue1));
        assertEquals("Share your Experience", text(row(redeemed, 0), R.id.btn_request_refund));
        // Each redeemed row's button text depends on whether feedback already exists: share for
        // row 0, received for row 1.
        assertEquals("Feedback Received", text(row(redeemed, 1), R.id.btn_request_refund));

        RecyclerView gifted = (RecyclerView) pager.getChildAt(1);
        assertEquals(1, gifted.getAdapter().getItemCount());
        assertEquals("Amit Verma", text(row(gifted, 0), R.id.dandtvalue));
        row(gifted, 0).findViewById(R.id.btn_request_refund).performClick();
        // The resend replies after a server call, so the test polls for its toast.
        waitUntil(() -> "Credentials sent to 9898989898".equals(ShadowToast.getTextOfLatestToast()));

        mine.findViewById(R.id.btn_make_wish_list).performClick();
        Intent wish = shadowOf(mine).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), wish.getComponent().getClassName());
        // The wish-list and redeem buttons return to MainActivity with a string flag "true" rather
        // than a boolean.
        assertEquals("true", wish.getStringExtra("Create_WishList"));
        mine.findViewById(R.id.btn_redeem_coupons).performClick();
        assertEquals("true", shadowOf(mine).getNextStartedActivity().getStringExtra("Map_Activity"));
        clickAndFollow(mine, R.id.btn_buy_coupons, Buy_Coupons_With_Login.class);
    }

    @Test
    public void myVouchersFromTheDrawerResendsAGiftsCredentials() throws Exception {
        // The screen comes from the drawer with the same tab order, so child 1 is the gifted list.
        ViewPager pager = myVouchersFromTheDrawer().findViewById(R.id.pager);
        RecyclerView gifted = (RecyclerView) pager.getChildAt(1);
        row(gifted, 0).findViewById(R.id.btn_request_refund).performClick();
        waitUntil(() -> "Credentials sent to 9898989898".equals(ShadowToast.getTextOfLatestToast()));
    }
}
