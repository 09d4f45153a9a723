/*
 * Tests the wishlist screens against the test server and holds the helpers that StaySearchTest
 * also calls. login writes a user's preferences through GeneralHelper, host puts a fragment into
 * MainActivity's container_body, and settle, pickVoucher, toastAfter and openForm wait for
 * asynchronous server answers and spinner layout before toasts, adapters or stored data are
 * checked. Tests seed or read server.data() lists such as "wishlists" and "cityRequests" to see
 * what the app sent. login has to run before host, or the screens answer with the "Please login
 * first then try" toast.
 */
package com.velratec.app.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.activities.MainActivity;
import com.velratec.helper.GeneralHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WishlistTest extends ServerTestBase {

    /** The preferences Login leaves for Rahul (UserId 1001). */
    static void login() {
        GeneralHelper h = new GeneralHelper(RuntimeEnvironment.getApplication());
        h.savePreferences("UserId", "1001");
        h.savePreferences("FirstName", "Rahul");
        h.savePreferences("LastName", "Sharma");
        h.savePreferences("Phone1", "9876543210");
        h.savePreferences("Email", "rahul.sharma@example.com");
    }

    /** MainActivity with the fragment in container_body, as the drawer shows it. */
    static MainActivity host(Fragment f) {
        // setup runs the activity through create, start and resume, so its layout with
        // container_body exists before the fragment goes in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow applies the replace at once, so callers can find the fragment's views as soon
        // as host returns.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, f).commitNow();
        return main;
    }

    static Spinner spinner(MainActivity m, int id) {
        return (Spinner) m.findViewById(id);
    }

    static int count(Spinner s) {
        // Gives 0 while no adapter is set, so waits can compare counts before the server has
        // answered.
        return s.getAdapter() == null ? 0 : s.getAdapter().getCount();
    }

    /** Lets layout passes (where spinners report their selection) and answers in flight run. */
    static void settle() throws Exception {
        // Five rounds of a 20 ms sleep and a main-looper idle: the sleep gives background answers
        // time to post back, and the idle runs what they posted.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    static void toastAfter(MainActivity m, int clickId, String expected) throws Exception {
        m.findViewById(clickId).performClick();
        // Polls until the latest toast equals expected exactly, trailing spaces included, as in
        // the voucher limit message.
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks the voucher in row (the hint is row 0) and waits for the cities it reloads. */
    static void pickVoucher(MainActivity m, int row) throws Exception {
        // Keeps the old adapter so the wait can tell a reloaded city list from the previous one,
        // which may also have 5 rows.
        Object before = spinner(m, R.id.spin_destination).getAdapter();
        spinner(m, R.id.spin_coupon).setSelection(row);
        waitUntil(() -> spinner(m, R.id.spin_destination).getAdapter() != before && count(spinner(m, R.id.spin_destination)) == 5);
        settle();
    }

    static MainActivity openForm() throws Exception {
        MainActivity m = host(new Create_WishList());
        // Three rows: the hint, then ICS9001 in row 1 and ICS9002 in row 2.
        waitUntil(() -> count(spinner(m, R.id.spin_coupon)) == 3);
        return m;
    }

    @Test
    public void notLoggedInTheFormAsksToLogIn() {
        MainActivity m = host(new Create_WishList());
        // The toast comes during host itself, since no preferences were written in this test.
        assertEquals("Please login first then try", ShadowToast.getTextOfLatestToast());
        // Reads MainActivity's mToolbar field directly; its second child is expected hidden when
        // nobody is logged in.
        assertEquals(View.GONE, m.mToolbar.getChildAt(1).getVisibility());
    }

    @Test
    public void createChecksInOrderThenMyWishlistListsTheNewWish() throws Exception {
        // The 20 wishes belong to UserId 1003, yet the limit toast below is still expected for the
        // logged-in user, so the limit of five is counted per voucher code.
        for (int i = 0; i < 20; i++) {
            server.data().list("wishlists").put(new JSONObject().put("Prf_Dest_id", 800 + i).put("UserId", 1003).put("CouponCode", "ICS9002"));
        }
        login();
        MainActivity m = openForm();
        // Formatted in the default locale with the pattern the form uses, so it also matches the
        // date in the new list row.
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        assertEquals(today, ((TextView) m.findViewById(R.id.start_date)).getText().toString());

        pickVoucher(m, 2); // ICS9002 has 20 wishes
        // Each click shows only the first unmet check, so the toasts must come in this order:
        // voucher limit, destination, area, family terms, then success.
        toastAfter(m, R.id.btnLogin, "Wishes for one Voucher are limited to Five Only, Please either Buy More Voucher or select another voucher. ");
        pickVoucher(m, 1); // ICS9001
        toastAfter(m, R.id.btnLogin, "Please select Destination");
        spinner(m, R.id.spin_destination).setSelection(1); // Mumbai
        // Choosing a city first shows the area row and then fills its spinner with 4 rows, so the
        // wait checks both.
        waitUntil(() -> shown(m, R.id.rl_cityArea) && count(spinner(m, R.id.spin_cityArea)) == 4);
        settle();
        toastAfter(m, R.id.btnLogin, "Please select area");
        spinner(m, R.id.spin_cityArea).setSelection(2); // Colaba
        settle();
        toastAfter(m, R.id.btnLogin, "Please accept terms of family booking!");
        ((android.widget.CompoundButton) m.findViewById(R.id.check_familyStay)).setChecked(true);
        toastAfter(m, R.id.btnLogin, "Your wishlist has been created successfully.");

        // On success the form is replaced in container_body by MyWishlist.
        waitUntil(() -> m.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof MyWishlist);
        ListView list = m.findViewById(R.id.listView);
        // Three rows: the two wishes the last test below also finds for this user, plus the new
        // one in row 2.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(2, null, list);
        // The label numbers rows from 1, so row 2 reads "Destination - 3 ", trailing space
        // included.
        assertEquals("Destination - 3 ", ((TextView) row.findViewById(R.id.txt_wish)).getText().toString());
        assertEquals("Mumbai", ((TextView) row.findViewById(R.id.txt_destination)).getText().toString());
        assertEquals(today, ((TextView) row.findViewById(R.id.txt_whenToStay)).getText().toString());
        JSONObject made = server.data().find("wishlists", "Zone_Name", "Colaba");
        assertEquals("ICS9001", made.getString("CouponCode"));
    }

    @Test
    public void theStartYearListsItsMonthsThroughDecemberAgain() throws Exception {
        login();
        MainActivity m = openForm();
        pickVoucher(m, 1); // ICS9001, valid till Jan 2030
        Spinner year = spinner(m, R.id.spin_year), month = spinner(m, R.id.spin_month);
        // Selecting next year and then this year rebuilds the month list twice; the checks need
        // the rebuilt current-year list to begin at this month and end at December.
        year.setSelection(2); // next year
        settle();
        year.setSelection(1); // this year
        settle();
        String[] names = new java.text.DateFormatSymbols().getMonths();
        int now = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH);
        // Row 0 is a hint, so row 1 is the current month; in March, for example, it is names[2],
        // the default locale's name for March.
        assertEquals(names[now], month.getAdapter().getItem(1));
        assertEquals(names[11], month.getAdapter().getItem(count(month) - 1));
    }

    @Test
    public void theActivityFormCreateWishMakesAWishlist() throws Exception {
        login();
        // CreateWish is the activity form, whose steps differ from the fragment's: saving goes
        // through a dialog and ends the activity.
        CreateWish w = Robolectric.buildActivity(CreateWish.class).setup().get();
        Spinner coupon = w.findViewById(R.id.spin_coupon), city = w.findViewById(R.id.spin_destination), area = w.findViewById(R.id.spin_cityArea);
        // Four rows here, because "-All-" follows the hint, which moves ICS9001 to row 2.
        waitUntil(() -> count(coupon) == 4);
        coupon.setSelection(2); // ICS9001: the hint, then "-All-"
        waitUntil(() -> count(city) == 5);
        settle();
        city.setSelection(1); // Mumbai
        waitUntil(() -> count(area) == 4);
        settle();
        area.setSelection(2); // Colaba
        // This toast comes synchronously from the click, so it is read without a wait.
        w.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please accept terms of family booking!", ShadowToast.getTextOfLatestToast());
        ((android.widget.CompoundButton) w.findViewById(R.id.check_familyStay)).setChecked(true);
        w.findViewById(R.id.btnLogin).performClick();
        // Waits for the dialog's content too, because the dialog can exist before its button is
        // findable.
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_addWishlist) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_addWishlist).performClick();
        waitUntil(w::isFinishing);
        assertEquals("Your wishlist has been created successfully.", ShadowToast.getTextOfLatestToast());
        JSONObject made = server.data().find("wishlists", "Zone_Name", "Colaba");
        assertEquals("ICS9001", made.getString("CouponCode"));
        // The UserId sent is the one login stored, as an int.
        assertEquals(1001, made.getInt("UserId"));
    }

    @Test
    public void aDestinationNotAvailableIsSavedAsACityRequest() throws Exception {
        login();
        MainActivity m = openForm();
        pickVoucher(m, 1);
        // Row 4, the last of the 5 destination rows, swaps btnLogin for the free-text city request
        // row.
        spinner(m, R.id.spin_destination).setSelection(4); // "Preferred Destination not Available"
        AutoCompleteTextView city = m.findViewById(R.id.autoComptxt_prefDest);
        waitUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() == 5);
        assertTrue(shown(m, R.id.rl_prefDest));
        assertFalse(shown(m, R.id.btnLogin));
        city.setText("Jaipur");
        city.getOnItemClickListener().onItemClick(null, null, 0, 0); // the suggestion picked
        toastAfter(m, R.id.btn_saveCity, "Your request for Jaipur is saved, we will let you know.");
        assertEquals("", city.getText().toString());
        // The request stores the picked suggestion's CityID as an int, not the typed name.
        assertEquals(8, server.data().list("cityRequests").getJSONObject(0).getInt("CityID"));
    }

    @Test
    public void myWishlistListsTheWishesAndADeletedOneLeaves() throws Exception {
        // No preferences exist yet in this test, so this first host gets the login toast.
        host(new MyWishlist());
        assertEquals("Please login first then try", ShadowToast.getTextOfLatestToast());

        login();
        MainActivity m = host(new MyWishlist());
        ListView list = m.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Mumbai", ((TextView) first.findViewById(R.id.txt_destination)).getText().toString());
        assertEquals("May - 2027", ((TextView) first.findViewById(R.id.txt_whenToStay)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("New Delhi", ((TextView) second.findViewById(R.id.txt_destination)).getText().toString());
        assertEquals("12 Mar 2027", ((TextView) second.findViewById(R.id.txt_whenToStay)).getText().toString());
        assertEquals("Family", ((TextView) second.findViewById(R.id.txt_stayType)).getText().toString());

        // Deletion asks first; only the dialog's positive button removes the wish.
        first.findViewById(R.id.ib_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two waits: the list shrinks locally, then the server drops the wish with Prf_Dest_id
        // 702, the one in row 0.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        waitUntil(() -> server.data().find("wishlists", "Prf_Dest_id", 702) == null);

        // A fresh MyWishlist loads from the server again, so one row here shows the delete was
        // stored there.
        MainActivity again = host(new MyWishlist());
        ListView listAgain = again.findViewById(R.id.listView);
        waitUntil(() -> listAgain.getAdapter() != null);
        assertEquals(1, listAgain.getAdapter().getCount());
    }
}
