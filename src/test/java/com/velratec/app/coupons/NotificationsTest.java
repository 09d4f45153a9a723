/*
 * Tests that the bell on My Vouchers opens the notification list, whose header shows a count of
 * two and whose first row is the newest message.
 */
package com.velratec.app.coupons;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.velratec.R;
import com.velratec.app.activities.Notification_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationsTest extends VouchersTestBase {

    @Test
    public void theBellOfMyVouchersListsTheUsersNotificationsNewestFirst() throws Exception {
        logIn("9876543210", "rahul@123");
        My_Coupons mine = Robolectric.buildActivity(My_Coupons.class).setup().get();
        Notification_Activity bell = clickAndFollow(mine, R.id.logo1, Notification_Activity.class);
        ListView list = bell.findViewById(R.id.notificationList);
        waitUntil(() -> list.getAdapter() != null);
        // Row 0 holds the newest of the user's two notifications.
        assertEquals("2", text(bell, R.id.t1));
        assertEquals("Weekend sale: 20% off on Goa stays.", text(list.getAdapter().getView(0, null, list), R.id.txt_msg));
    }
}
