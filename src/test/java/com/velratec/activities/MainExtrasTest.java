/*
 * Checks that MainActivity opens the page an incoming intent asks for. A real Deeplink activity
 * turns a site path into the intent MainActivity receives, or a hand-built intent stands in for a
 * payment's result.
 */
package com.velratec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.velratec.app.stay.CurrentStayActivity;
import com.velratec.app.wishlist.MyWishlist;
import com.velratec.app.wishlist.LastMinuteDealSearchHotel;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** The main screen acting on what its callers ask for: app links and a payment's outcome. */
public class MainExtrasTest extends HubTestBase {

    /**
     * Builds Deeplink with a VIEW intent for the path and returns the activity it launched, so the
     * routing runs exactly as a real link would route it.
     */
    private Intent link(String path) {
        Deeplink d = Robolectric.buildActivity(Deeplink.class, new Intent(Intent.ACTION_VIEW, Uri.parse(DeeplinkTest.SITE + path))).setup().get();
        return shadowOf(d).getNextStartedActivity();
    }

    @Test
    public void linksAndPaymentOutcomesOpenTheirScreens() throws Exception {
        MainActivity main = start(1001, link("/MyWishlist"));
        assertTrue(content(main) instanceof MyWishlist);
        // Each start is preceded by leave, so only one MainActivity is alive at a time.
        leave();

        main = start(1001, link("/HotelDetails_fragment/1/Mumbai"));
        assertTrue(content(main) instanceof LastMinuteDealSearchHotel);
        // The city id and name come from the two path segments after the page name.
        assertEquals("1", content(main).getArguments().getString("CITY_ID"));
        assertEquals("Mumbai", content(main).getArguments().getString("CITY_NAME"));
        leave();

        // A paid deal comes back to the main screen, which shows it with the current stays.
        Intent paid = new Intent().putExtra("LastDealnew", "True").putExtra("errormsg", "TXN42").putExtra("HotelName", "Sea Breeze Residency");
        main = start(1001, paid);
        Intent stays = started(main, CurrentStayActivity.class);
        assertEquals("True", stays.getStringExtra("LastDeal"));
        assertEquals("TXN42", stays.getStringExtra("errormsg"));
    }
}
