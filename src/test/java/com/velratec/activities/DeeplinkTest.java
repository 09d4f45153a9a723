/*
 * Feeds app links on the site's domain to Deeplink and checks which screen it starts and with
 * which string extras; Deeplink itself must finish at once. Known paths map to their own screens
 * or to MainActivity with flags, and deeper paths carry ids and names as extras.
 */
package com.velratec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.velratec.ServerTestBase;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Register;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.app.coupons.My_Coupons;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DeeplinkTest extends ServerTestBase {

    /**
     * Only the path varies; each link is this domain plus one of the paths below.
     */
    static final String SITE = "https://www.hotelapp.example";

    /** Opens the app link and returns what Deeplink started; Deeplink itself finishes. */
    private static Intent open(String path) {
        Deeplink link = Robolectric.buildActivity(Deeplink.class, new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + path))).setup().get();
        assertTrue(link.isFinishing());
        return shadowOf(link).getNextStartedActivity();
    }

    private static void opens(String path, Class<?> screen, String... extras) {
        Intent next = open(path);
        assertEquals(path, screen.getName(), next.getComponent().getClassName());
        // Extras come as key, value pairs, so an odd count would run past the array; the path
        // serves as the failure message.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(path, extras[i + 1], next.getStringExtra(extras[i]));
        }
    }

    @Test
    public void eachPathOpensItsScreen() {
        opens("/Buy_Coupons_With_Login", Buy_Coupons_With_Login.class);
        opens("/holiday-package", Package_activity.class);
        opens("/My_Coupons", My_Coupons.class);
        opens("/user-login", Login.class);
        opens("/user-registration", Register.class);
        opens("/MainActivity", MainActivity.class);
        // Both segments together form one extra key, slash included.
        opens("/ManageWishlist/CreateWishlist", MainActivity.class, "ManageWishlist/CreateWishlist", "true");
        opens("/MyWishlist", MainActivity.class, "My_whishlist", "true");
        opens("/velratec-destination", MainActivity.class, "velratec-destination", "true");
        // The segments after the name become extras: 7 as City_Id and Goa as CITY_NAME, both as
        // strings.
        opens("/HotelDetails_fragment/7/Goa", MainActivity.class, "HotelDetails_fragment", "true", "City_Id", "7", "CITY_NAME", "Goa");
        // One segment yields three extras: 301(18.94,72.82) gives Hotel_Id 301, LATITUDE 18.94 and
        // LONGITUDE 72.82, and the name keeps its space.
        opens("/Subhotel_Details_GoogleMap/301(18.94,72.82)/Sea Breeze", MainActivity.class,
                "Subhotel_Details_GoogleMap", "true", "Hotel_Id", "301", "LATITUDE", "18.94", "LONGITUDE", "72.82", "HotelName", "Sea Breeze");
        opens("/Map_Activity", MainActivity.class, "Map_Activity", "true");
        // Any other page of the site opens in the app's web page.
        opens("/hotels/goa-beach-resort", BuyVoucheroffer.class, "Hotel_Id", SITE + "/hotels/goa-beach-resort");
    }
}
