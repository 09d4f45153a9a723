/*
 * Starts the main screen for user 1001, opens the dashboard from the drawer and checks its tiles:
 * the coupon count, which opens the coupon list, and the stay count, which opens past stays, where
 * an empty search is run. It then checks two entries of the side menu.
 */
package com.velratec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.app.search_stay.Search_your_stay;
import com.velratec.app.coupons.My_Couponsnew;
import com.velratec.app.coupons.RefundCoupns;
import com.velratec.app.stay.PastStayActivity;
import com.velratec.drawer_components.Dashboard;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DashboardTest extends HubTestBase {

    @Test
    public void tilesShowCountsAndTheMenuOpensScreens() throws Exception {
        MainActivity main = start(1001, new Intent());
        burger(main);
        tap(main, R.id.drawerList, 4);
        assertTrue(content(main) instanceof Dashboard);
        // The count arrives from the stub server, so the test waits for it; the stay count is read
        // only after that.
        waitFor(main, () -> ((TextView) main.findViewById(R.id.txt_mycoupon_count)).getText().toString().equals("2"));
        main.findViewById(R.id.inner).performClick();
        started(main, My_Couponsnew.class);
        assertEquals("2", ((TextView) main.findViewById(R.id.txt_mystay_count)).getText().toString());
        main.findViewById(R.id.inner1).performClick();
        // The intent returned by started builds the stay screen, so that its search can run.
        PastStayActivity stays = Robolectric.buildActivity(PastStayActivity.class, started(main, PastStayActivity.class)).setup().get();
        // Both dates start at yesterday, when Rahul had no stay.
        stays.findViewById(R.id.btn_search).performClick();
        waitFor(main, () -> "There is no past stay between selected dates.".equals(ShadowToast.getTextOfLatestToast()));
        ExpandableListView menu = main.findViewById(R.id.exp_list);
        // A child has a flat position only while its group is open, so group 3 is expanded first.
        menu.expandGroup(3);
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 2)), 0);
        started(main, RefundCoupns.class);
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
        // Group 0 opens a dialog; its t2 view is tapped, and frames run before the next screen is
        // checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.t2).performClick();
        frames(main);
        started(main, Search_your_stay.class);
    }
}
