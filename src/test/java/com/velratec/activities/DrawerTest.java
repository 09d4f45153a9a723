/*
 * Drives MainActivity's drawer against the stub server for a signed-in user, a guest, a logout and
 * a profile-photo change. For the signed-in user, each row of the three drawer lists is tapped in
 * turn and must open the screen at the same index of an array, either as a started activity or as
 * the fragment shown in the main content. The counts in the drawer come from the server and are
 * waited for.
 */
package com.velratec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.velratec.R;
import com.velratec.app.aboutus.AboutUs;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.MyIcanCash;
import com.velratec.app.activities.Notification_Activity;
import com.velratec.app.activities.Rafer_Earn;
import com.velratec.app.activities.Register;
import com.velratec.app.contactus.ContactUs;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.app.coupons.Buy_Coupons_Without_Login;
import com.velratec.app.coupons.Buy_Gift_a_Stay_Coupons;
import com.velratec.app.coupons.Buy_Gift_a_Stay_Couponsnew;
import com.velratec.app.coupons.My_Couponsnew;
import com.velratec.app.fragment.HomeFragment;
import com.velratec.app.profile.Account_details;
import com.velratec.app.profile.MyProfile;
import com.velratec.app.stay.PastStayActivity;
import com.velratec.app.wishlist.Create_WishList;
import com.velratec.app.wishlist.FAOs_Fragment;
import com.velratec.app.wishlist.LastMinuteDealSearch;
import com.velratec.app.wishlist.MyWishlist;
import com.velratec.app.search_stay.Search_your_stay;
import com.velratec.drawer_components.Dashboard;
import com.velratec.helper.GeneralHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class DrawerTest extends HubTestBase {

    @Test
    public void loggedInDrawerShowsCountsAndOpensEachScreen() throws Exception {
        // With an empty intent, the home fragment must be the first content.
        MainActivity main = start(1001, new Intent());
        assertTrue(content(main) instanceof HomeFragment);
        main.findViewById(R.id.logo1).performClick();
        started(main, Notification_Activity.class);
        burger(main);
        // Rahul holds two vouchers, has stayed twice on redeemed ones and keeps two wishes.
        waitFor(main, () -> row(main, R.id.drawerList, 0, R.id.txt1).equals("(2)"));
        assertEquals("(2)", row(main, R.id.drawerList, 1, R.id.txt1));
        assertEquals("(2)", row(main, R.id.drawerList, 2, R.id.txt1));
        assertEquals("Rahul Sharma", ((android.widget.TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Logout", ((android.widget.TextView) main.findViewById(R.id.txt_logout)).getText().toString());
        // This row gets its own wait, since it need not be filled when the first list is.
        waitFor(main, () -> row(main, R.id.drawerList1, 1, R.id.txt1).equals("(750)"));

        // Each array lines up with its list by index: row i must open screens[i].
        Class<?>[] main1 = {My_Couponsnew.class, PastStayActivity.class, MyWishlist.class, Buy_Gift_a_Stay_Couponsnew.class, Dashboard.class};
        Class<?>[] third = {HomeFragment.class, Buy_Coupons_With_Login.class, Create_WishList.class, Search_your_stay.class,
                LastMinuteDealSearch.class, Package_activity.class, BuyVoucheroffer1.class, Buy_Gift_a_Stay_Couponsnew.class};
        Class<?>[] second = {Rafer_Earn.class, MyIcanCash.class, MyProfile.class, Account_details.class, FAOs_Fragment.class,
                AboutUs.class, ContactUs.class};
        check(main, R.id.drawerList, main1);
        check(main, R.id.drawerList6, third);
        check(main, R.id.drawerList1, second);
    }

    private static void check(MainActivity main, int list, Class<?>[] screens) {
        for (int i = 0; i < screens.length; i++) {
            // The drawer is opened again, and its animation run, before every row, since the last
            // tap may have left it closed.
            burger(main);
            frames(main);
            tap(main, list, i);
            // Activities are checked through the intent the tap started. Anything else is taken as
            // a fragment and must be exactly the class now in the content, so a subclass would
            // fail.
            if (Activity.class.isAssignableFrom(screens[i])) {
                Intent next = started(main, screens[i]);
                if (screens[i] == Package_activity.class) {
                    // The packages row must pass a web address ending in /packages?inapp=1 as
                    // Rafer_data.
                    assertTrue(next.getStringExtra("Rafer_data").endsWith("/packages?inapp=1"));
                }
            } else {
                assertEquals("row " + i, screens[i], content(main).getClass());
                // A fragment loads inside the same activity, so it is given time before the next
                // tap.
                settle(main);
            }
        }
    }

    /** Leaves the screen time to load, as a person would before the next tap. */
    private static void settle(MainActivity main) {
        // Ten rounds of a 20 ms sleep, about 200 ms of real time, let background replies arrive,
        // with frames drawn after each round.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // settle declares no checked exception, so an interrupt fails the test as an
                // assertion.
                throw new AssertionError(e);
            }
            frames(main);
        }
    }

    @Test
    public void guestDrawerOffersLoginAndRegistration() throws Exception {
        // With null in place of a user id, the drawer must show the guest's Login label.
        MainActivity main = start(null, new Intent());
        burger(main);
        assertEquals("Login", ((android.widget.TextView) main.findViewById(R.id.txt_logout)).getText().toString());
        // For a guest, rows 0 to 2 of the second list must be these three screens.
        check(main, R.id.drawerList1, new Class<?>[]{FAOs_Fragment.class, AboutUs.class, ContactUs.class});
        tap(main, R.id.drawerList6, 1);
        // A guest reaches the screens that need an account either with a "True" flag extra or
        // through Login.
        assertEquals("True", started(main, Buy_Coupons_Without_Login.class).getStringExtra("Buy_Coupons_With_Login"));
        tap(main, R.id.drawerList6, 2);
        assertEquals("True", started(main, Login.class).getStringExtra("Create_WishList"));
        tap(main, R.id.drawerList6, 7);
        started(main, Buy_Gift_a_Stay_Coupons.class);
        main.findViewById(R.id.Registration).performClick();
        started(main, Register.class);
        main.findViewById(R.id.rafer_earn).performClick();
        started(main, Rafer_Earn_Without_register.class);
        main.findViewById(R.id.txt_logout).performClick();
        started(main, Login.class);
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        MainActivity main = start(1002, new Intent());
        burger(main);
        main.findViewById(R.id.txt_logout).performClick();
        started(main, Login.class);
        assertEquals("Logout successfully", ShadowToast.getTextOfLatestToast());
        GeneralHelper prefs = new GeneralHelper(RuntimeEnvironment.getApplication());
        // Logout leaves the saved user id and first name empty.
        assertEquals("", prefs.loadPreferences("UserId"));
        assertEquals("", prefs.loadPreferences("FirstName"));
    }

    @Test
    public void headerChangesTheProfilePhoto() throws Exception {
        MainActivity main = start(1003, new Intent());
        burger(main);
        main.findViewById(R.id.nav_header_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_gallery).performClick();
        // The gallery choice starts a chooser for a result; the captured intent is the one the
        // result is delivered against.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 x 8 PNG gives the resolver a real image to decode for the chosen URI.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/1");
        shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // RESULT_OK, with the photo URI as data, plays the part of the user's pick.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor(main, () -> "Profile photo changed".equals(ShadowToast.getTextOfLatestToast()));
        String saved = new GeneralHelper(main).loadPreferences("ProfilePhoto");
        // The saved photo value must equal the ProfilePic the server now holds for user 1003, so
        // the upload reached the server.
        assertEquals(saved, server.data().userById(1003).getString("ProfilePic"));
    }
}
