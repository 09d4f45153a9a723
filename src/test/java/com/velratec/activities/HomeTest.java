/*
 * Drives MainActivity's home page against the stub server's data through HubTestBase. Each test
 * first changes server data or preferences, then starts the screen. It pumps the main looper with
 * waitFor or frames until a condition holds, then clicks views. Each started call pops the next
 * launched activity, so its checks must follow the order of the clicks. The two wish-popup tests
 * log in first and depend on the time_twenty_four preference, which comeBack rewrites before each
 * restart so the gap since the popup was closed can be chosen.
 */
package com.velratec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.app.activities.Register;
import com.velratec.app.coupons.Buy_Coupons_Without_Login;
import com.velratec.app.wishlist.FAOs_Fragment;
import com.velratec.app.search_stay.Search_your_stay;
import com.velratec.app.wishlist.SearchYourStayHotel;
import com.velratec.helper.GeneralHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeTest extends HubTestBase {

    @Test
    public void sliderTilesAndTheSaleButtonFollowTheServer() throws Exception {
        // The flag is set before start so that the first slider fetch already sees it and the
        // screen picks its registration button.
        server.data().object("homeSlider").put("flag", "1");
        MainActivity main = start(null, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        // The count of 4 is the number of slides in the server data; waitFor gives up after 250
        // rounds of 20 ms, about five seconds.
        waitFor(main, () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // Flag 1: registration instead of buying.
        assertTrue(shown(main, R.id.txt_getStarted2));
        assertTrue(!shown(main, R.id.txt_getStarted));
        main.findViewById(R.id.txt_getStarted2).performClick();
        assertEquals("1", started(main, Register.class).getStringExtra("IsPreReg"));
        // Slides come in Sequence order: the first one buys.
        pager.setCurrentItem(0, false);
        // Pumping the looper after the page switch lets the pager lay out page 0, so getChildAt(0)
        // returns a laid-out page.
        frames(main);
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals("True", started(main, Buy_Coupons_Without_Login.class).getStringExtra("Buy_Coupons_With_Login"));
        main.findViewById(R.id.city).performClick();
        assertTrue(started(main, Package_activity.class).getStringExtra("Rafer_data").endsWith("/packages?inapp=1"));
        main.findViewById(R.id.package1).performClick();
        started(main, Rafer_Earn_Without_register.class);
        main.findViewById(R.id.redem_button).performClick();
        frames(main);
        // The redeem button's screen opens only after a looper pass, so frames runs before the
        // check.
        started(main, Search_your_stay.class);
        // Leaving home and coming back shows each slide once.
        main.findViewById(R.id.search_btn_innerr).performClick();
        frames(main);
        // Going back must rebuild the pager from the same data. A count of 4 rather than 8 shows
        // that the slides were not added a second time.
        main.onBackPressed();
        frames(main);
        ViewPager again = main.findViewById(R.id.pager);
        waitFor(main, () -> again.getAdapter() != null);
        assertEquals(4, again.getAdapter().getCount());
    }

    @Test
    public void aSliderWithAGapInItsSequenceShowsEverySlide() throws Exception {
        // The slide with Sequence 3 was taken off: the rest are 1, 2 and 4.
        org.json.JSONArray slides = server.data().object("homeSlider").getJSONArray("slides");
        for (int i = 0; i < slides.length(); i++) {
            if (slides.getJSONObject(i).getInt("Sequence") == 3) {
                slides.remove(i);
            }
        }
        MainActivity main = start(null, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        // Three slides are left after the removal, so the pager must reach a count of 3 rather
        // than stopping at the gap.
        waitFor(main, () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
    }

    @Test
    public void enquiryIsCheckedThenStored() throws Exception {
        // Passing user 1002 makes start copy that user's fields into preferences, which the
        // enquiry form pre-fills.
        MainActivity main = start(1002, new Intent());
        waitFor(main, () -> ((ViewPager) main.findViewById(R.id.pager)).getAdapter() != null);
        main.findViewById(R.id.enquiry).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("Priya", ((TextView) form.findViewById(R.id.epay_firstName)).getText().toString());
        ((TextView) form.findViewById(R.id.epay_mobile)).setText("98123");
        form.findViewById(R.id.btn_Add_epayment).performClick();
        assertEquals("Please enter valid mobile no.", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.epay_mobile)).setText("9812345678");
        AutoCompleteTextView city = form.findViewById(R.id.city_destination);
        city.setText("Mumbai");
        // Calling the listener directly picks suggestion 0, as a tap on the first city would.
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((TextView) form.findViewById(R.id.edtxt_comment)).setText("Two nights by the sea");
        form.findViewById(R.id.btn_Add_epayment).performClick();
        waitFor(main, () -> "Enquiry sent Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        // The stub server keeps each stored enquiry in its enquiries list, and this enquiry is the
        // first one.
        JSONObject stored = server.data().list("enquiries").getJSONObject(0);
        assertEquals("9812345678", stored.getString("mobileno"));
        assertEquals("Two nights by the sea", stored.getString("inquertext"));
        // The form closes only after the server has accepted the enquiry.
        assertTrue(!form.isShowing());
    }

    @Test
    public void afterALogInTheUpcomingWishPopupBooksTheStay() throws Exception {
        logIn("9876543210", "rahul@123");
        MainActivity main = start(null, new Intent());
        // The test waits for a dialog that has the book button, not for just any dialog, since
        // another dialog may be the latest one first.
        waitFor(main, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_book_hotel) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_book_hotel).performClick();
        frames(main);
        assertTrue(content(main) instanceof SearchYourStayHotel);
        // Booking resets first_popup to "0" in preferences.
        assertEquals("0", new com.velratec.helper.GeneralHelper(main).loadPreferences("first_popup"));
    }

    @Test
    public void theClosedWishPopupOpensAgainADayLaterButNotHoursLater() throws Exception {
        logIn("9876543210", "rahul@123");
        MainActivity main = start(null, new Intent());
        waitFor(main, () -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.cross_close).performClick();
        // 25 hours is more than a day, so the popup must come back on this visit.
        MainActivity dayLater = comeBack(main, 25);
        // Comparing against the first dialog makes sure this is a new popup, not the closed one.
        waitFor(dayLater, () -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.cross_close).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        MainActivity hoursLater = comeBack(dayLater, 3);
        // The gap's log line shows that this visit's check has run.
        waitFor(hoursLater, () -> ShadowLog.getLogsForTag("log_tag").stream().anyMatch(l -> l.msg.startsWith("Hours: 3,")));
        // After 3 hours no new dialog is made, so the latest dialog is still the closed second
        // one.
        assertTrue(ShadowDialog.getLatestDialog() == second && !second.isShowing());
    }

    /**
     * Leaves the app and opens it again as if the wish popup had last been closed that many hours
     * ago: new Date() does not follow Robolectric's clock, so the stored time is set back instead.
     */
    private MainActivity comeBack(MainActivity main, int hours) throws Exception {
        // The offset is computed in long arithmetic because of the L suffix; for 25 hours it is
        // 90,000,000 ms. The pattern matches the stored time format.
        String then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(new Date().getTime() - hours * 3600_000L));
        new GeneralHelper(main).savePreferences("time_twenty_four", then);
        // The old screen is torn down before start, because start overwrites the single controller
        // field.
        leave();
        return start(null, new Intent());
    }
}
