/*
 * Robolectric tests that drive the last-minute deal, voucher, icanCash, breakfast-offer,
 * stay-listing and rating screens against the test server inherited from ServerTestBase. Each test
 * stores a user in shared preferences through logIn, or skips it to act as a guest, then builds a
 * screen from intent extras shaped like the deal search's Book Now. It clicks widgets, waits with
 * waitUntil for server answers, and moves to the next screen with follow. Results are checked on
 * screen and in server.data() collections such as inventory, vouchers, stays, offerBookings and
 * ratings. logIn has to run before the screen is built, because prefilled names and the gender
 * radio are read during setup.
 */
package com.velratec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.activities.MainActivity;
import com.velratec.activities.Rating_Activity;
import com.velratec.app.coupons.Buy_payment_with_voucher_deal;
import com.velratec.app.coupons.Make_Payment_breakfast;
import com.velratec.app.coupons.demo;
import com.velratec.app.coupons.NewLastbuy;
import com.velratec.app.coupons.NewLastbuy_login;
import com.velratec.app.stay.BreakfastOfferActivity;
import com.velratec.app.stay.CurrentStayActivity;
import com.velratec.app.stay.PastStayActivity;
import com.velratec.app.coupons.FeedbackReceived;
import com.velratec.app.coupons.ShareYourExperience;
import com.velratec.helper.GeneralHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Last-minute deal booking and payment, breakfast offer, current stays and rating. */
public class DealsTest extends ServerTestBase {

    /**
     * One room at 2499 through the logged-in booking screen: terms gate the Pay button, and
     * closing the gateway page returns to the booking. Only a paid gateway return books the room,
     * taking the hotel's inventory from 5 to 4.
     */
    @Test
    public void aDealPaidAtTheGatewayIsBookedAndShownInCurrentStays() throws Exception {
        logIn("1002", "Priya", "Nair", "9812345678", "priya.nair@example.com", "F");
        NewLastbuy_login guest = Robolectric.buildActivity(NewLastbuy_login.class, dealSearchBookNow("301", "2499", 2499)).setup().get();
        // Waiting for the fast view keeps the next asserts from reading the form before it is
        // filled.
        waitUntil(() -> shown(guest, R.id.fast));
        assertEquals("₹ 2499", text(guest, R.id.finalamt));
        assertEquals("Priya", text(guest, R.id.edt_firstName));

        // The first click happens before terms are ticked, so it must only raise the toast.
        guest.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please accept Terms & Condition", ShadowToast.getTextOfLatestToast());
        guest.findViewById(R.id.check_accept).performClick();
        guest.findViewById(R.id.btnLogin).performClick();
        Buy_payment_with_voucher_deal left = follow(guest, Buy_payment_with_voucher_deal.class);
        // Calls the page's JavaScript bridge method the same way the loaded page's script would,
        // ending the payment screen without paying.
        ReflectionHelpers.callInstanceMethod(shadowOf(left.<WebView>findViewById(R.id.webView)).getJavascriptInterface("HtmlViewer"), "closeActivity");
        assertTrue(left.isFinishing());         // the page's close: back on the booking, the user pays again
        guest.findViewById(R.id.btnLogin).performClick();

        Buy_payment_with_voucher_deal pay = follow(guest, Buy_payment_with_voucher_deal.class);
        WebView web = pay.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the assertion message so a mismatch prints the full query, which
        // carries the amount and the adults/usefor values from the intent extras.
        assertTrue(url, url.contains("amount= 2499") && url.contains("noOfAdults=2&usefor=3"));
        assertTrue(gatewayReturn(web, false).contains("ABORTED"));       // the gateway's default: unpaid
        // Inventory is read fresh from the fixture, and it is unchanged while the payment is
        // unanswered.
        assertEquals(5, hotel("301").getInt("inventory"));

        // Posting the paid return to the deal response path is what confirms the booking and moves
        // the app to current stays.
        answer(web, "/PaymentProcess/MobilePaymentResponseDeal1", gatewayReturn(web, true));
        CurrentStayActivity stays = follow(pay, CurrentStayActivity.class);
        assertTrue(text(stays, R.id.txt_message).startsWith("Your booking at Sea Breeze Residency is confirmed. Transaction Id: TXN"));
        ListView list = stays.findViewById(R.id.currentStayList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(4, hotel("301").getInt("inventory"));
    }

    @Test
    public void vouchersCoveringTheStayBookItWithoutTheGateway() throws Exception {
        logIn("1001", "Rahul", "Sharma", "9876543210", "rahul.sharma@example.com", "M");
        NewLastbuy_login guest = Robolectric.buildActivity(NewLastbuy_login.class, dealSearchBookNow("302", "2999", 2999)).setup().get();
        // The button label changes to Book Now only once the vouchers cover the full amount, so
        // this wait also proves the discount was applied.
        waitUntil(() -> "Book Now".equals(text(guest, R.id.btnLogin)));
        assertEquals(" ₹0", text(guest, R.id.finalamt));
        assertEquals("(-)₹2999", text(guest, R.id.minusamt));

        guest.findViewById(R.id.check_accept).performClick();
        guest.findViewById(R.id.btnLogin).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(guest::isFinishing);

        CurrentStayActivity stays = follow(guest, CurrentStayActivity.class);
        assertEquals("Booking at Harbour Grand: SUCCESS", text(stays, R.id.txt_message));
        // Only the first voucher was needed to cover 2999, so the second stays Active.
        assertEquals("Redeemed", server.data().find("vouchers", "CouponDetailId", "9001").getString("Status"));
        assertEquals("Active", server.data().find("vouchers", "CouponDetailId", "9002").getString("Status"));
        assertEquals(1, hotel("302").getInt("inventory"));
    }

    @Test
    public void aVoucherRefusedOnceTheStayIsCoveredIsNotRedeemed() throws Exception {
        logIn("1001", "Rahul", "Sharma", "9876543210", "rahul.sharma@example.com", "M");
        NewLastbuy_login guest = Robolectric.buildActivity(NewLastbuy_login.class, dealSearchBookNow("302", "2999", 2999)).setup().get();
        waitUntil(() -> "Book Now".equals(text(guest, R.id.btnLogin)));
        ListView vouchers = guest.findViewById(R.id.listView2);
        // The row view is built directly from the adapter because Robolectric does not lay out
        // list children; index 1 is the second voucher.
        vouchers.getAdapter().getView(1, null, vouchers).findViewById(R.id.checkBox).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // already covered

        guest.findViewById(R.id.check_accept).performClick();
        guest.findViewById(R.id.btnLogin).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(guest::isFinishing);
        assertEquals("Active", server.data().find("vouchers", "CouponDetailId", "9002").getString("Status"));
    }

    @Test
    public void vouchersCoveringTwoRoomsBookBothRooms() throws Exception {
        logIn("1001", "Rahul", "Sharma", "9876543210", "rahul.sharma@example.com", "M");
        Intent twoRooms = dealSearchBookNow("302", "2999", 2 * 2999).putExtra("roomno", "2");
        NewLastbuy_login guest = Robolectric.buildActivity(NewLastbuy_login.class, twoRooms).setup().get();
        waitUntil(() -> "Book Now".equals(text(guest, R.id.btnLogin)));
        guest.findViewById(R.id.check_accept).performClick();
        guest.findViewById(R.id.btnLogin).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(guest::isFinishing);
        assertEquals(0, hotel("302").getInt("inventory"));
    }

    @Test
    public void aGuestsIcanCashCountsAsNothingUntilLoadedAndThenWithItsThousandsSeparator() throws Exception {
        java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
        // The handler blocks the server thread until countDown at most 15 seconds, and answers
        // null if the latch times out.
        server.on("/Api/FAQApi/GetCancashAmountForBookNow", req -> answered.await(15, java.util.concurrent.TimeUnit.SECONDS) ? "{\"cancashpoint\":\"1,000\"}" : null);
        NewLastbuy_login guest = Robolectric.buildActivity(NewLastbuy_login.class, dealSearchBookNow("301", "2499", 2499)).setup().get();
        guest.findViewById(R.id.Promopoint).performClick();          // no one logged in, the balance not yet answered
        assertEquals(" ₹2499", text(guest, R.id.finalamt));
        answered.countDown();
        waitUntil(() -> text(guest, R.id.Promopoint).endsWith(" 1,000"));
        guest.findViewById(R.id.Promopoint).performClick();          // gives back only what was taken off
        assertEquals(" ₹2499", text(guest, R.id.finalamt));
        guest.findViewById(R.id.Promopoint).performClick();
        assertEquals(" ₹1499", text(guest, R.id.finalamt));
    }

    @Test
    public void aLoggedInDealKeepsItsVouchersOffWhileIcanCashAndBreakfastComeAndGo() throws Exception {
        logIn("1001", "Rahul", "Sharma", "9876543210", "rahul.sharma@example.com", "M");
        NewLastbuy deal = Robolectric.buildActivity(NewLastbuy.class, bookDeal("3", 3 * 2499)).setup().get();
        // All three conditions are needed: the layout shown, the 750 balance loaded, and the
        // voucher deduction written. Without them, later toggles could race the loads.
        waitUntil(() -> shown(deal, R.id.fast) && text(deal, R.id.Promopoint).endsWith(" 750") && !text(deal, R.id.minusamt).isEmpty());
        assertEquals("(-)₹5998 ₹1499", text(deal, R.id.minusamt) + " " + text(deal, R.id.finalamt));     // both vouchers ticked
        deal.findViewById(R.id.Promopoint).performClick();
        assertEquals("(-)₹5998  ₹749", text(deal, R.id.minusamt) + " " + text(deal, R.id.finalamt));
        deal.findViewById(R.id.Promopoint).performClick();
        assertEquals(" ₹1499", text(deal, R.id.finalamt));

        deal.findViewById(R.id.breaknew).performClick();
        android.app.Dialog nights = ShadowDialog.getLatestDialog();
        ListView list = nights.findViewById(R.id.checklist);
        ((com.rey.material.widget.Spinner) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_date)).setSelection(3);
        nights.findViewById(R.id.btn_Add_Breakfast).performClick();
        assertEquals("(-)₹5998  ₹3899", text(deal, R.id.minusamt) + " " + text(deal, R.id.finalamt));     // 3 rooms * 800
        deal.findViewById(R.id.breaknew).performClick();
        assertEquals(" ₹1499", text(deal, R.id.finalamt));

        ListView vouchers = deal.findViewById(R.id.listView2);
        // With icanCash and breakfast already off, unticking one 2999 voucher leaves 7497 − 2999 =
        // 4498 to pay.
        vouchers.getAdapter().getView(1, null, vouchers).findViewById(R.id.checkBox).performClick();      // untick one: its 2999 back
        assertEquals("(-)₹2999 ₹4498", text(deal, R.id.minusamt) + " " + text(deal, R.id.finalamt));
    }

    @Test
    public void aGuestPaysADealBeforeAnyVouchersAreLoaded() throws Exception {
        NewLastbuy deal = Robolectric.buildActivity(NewLastbuy.class, bookDeal("1", 2499)).setup().get();   // no one logged in: no vouchers asked for
        fillInAmitAndAcceptTerms(deal);
        deal.findViewById(R.id.btnLogin).performClick();
        // Waiting for a started activity is required because the payment screen is launched after
        // a server round trip.
        waitUntil(() -> shadowOf(deal).peekNextStartedActivity() != null);
        follow(deal, Buy_payment_with_voucher_deal.class);
    }

    @Test
    public void aFemaleUserSeesTheFemaleRadioChecked() throws Exception {
        logIn("1002", "Priya", "Nair", "9812345678", "priya.nair@example.com", "F");
        NewLastbuy deal = Robolectric.buildActivity(NewLastbuy.class, bookDeal("1", 2499)).setup().get();
        assertTrue(deal.<android.widget.CompoundButton>findViewById(R.id.radioFemale).isChecked());
        assertFalse(deal.<android.widget.CompoundButton>findViewById(R.id.radiomale).isChecked());
    }

    @Test
    public void aVoucherWorthMoreThanTheDealOrAnUnansweredIcanCashTakesNothingOff() throws Exception {
        logIn("1001", "Rahul", "Sharma", "9876543210", "rahul.sharma@example.com", "M");
        server.on("/Api/FAQApi/GetCancashAmountForBookNow", req -> { throw new IllegalStateException("no balance"); });
        NewLastbuy deal = Robolectric.buildActivity(NewLastbuy.class, bookDeal("1", 2499)).setup().get();
        ListView vouchers = deal.findViewById(R.id.listView2);
        waitUntil(() -> shown(deal, R.id.fast) && vouchers.getAdapter() != null);
        deal.findViewById(R.id.Promopoint).performClick();           // the balance request failed
        assertEquals(" ₹2499", text(deal, R.id.finalamt));
        deal.findViewById(R.id.breaknew).performClick();           // one room, one night: 800 at once
        assertEquals("(-)₹0  ₹3299", text(deal, R.id.minusamt) + " " + text(deal, R.id.finalamt));

        android.view.View voucher = vouchers.getAdapter().getView(0, null, vouchers).findViewById(R.id.checkBox);
        voucher.performClick();                                      // 2999 is more than the stay: a popup, nothing off
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing() && popup.findViewById(R.id.back) != null);
        popup.cancel();
        // After the cancelled popup, this click must leave both amounts unchanged.
        voucher.performClick();
        assertEquals("(-)₹0  ₹3299", text(deal, R.id.minusamt) + " " + text(deal, R.id.finalamt));
        voucher.performClick();
        // Only the popup's confirm button applies the oversized voucher, and the payable amount is
        // then written as a bare "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_addWishlist).performClick();   // used anyway: nothing to pay
        assertEquals("0", text(deal, R.id.finalamt));
        deal.findViewById(R.id.breaknew).performClick();           // the discount it wrote reads back
        assertTrue(text(deal, R.id.finalamt).startsWith(" ₹"));
    }

    @Test
    public void currentStaysListTheUsersBookingsAndOpenTheBookingPrint() throws Exception {
        logIn("1003", "Amit", "Verma", "9898989898", "amit.verma@example.com", "M");
        addStay(1003, "LMD8001", "2");
        CurrentStayActivity stays = Robolectric.buildActivity(CurrentStayActivity.class).setup().get();
        ListView list = stays.findViewById(R.id.currentStayList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Sea Breeze Residency", text(row, R.id.txt_hotelName));
        // For an offer stay, this row button is visible; the breakfastOffer helper later uses it
        // to open the offer.
        assertTrue(shown(row, R.id.btn_request_refund));

        list.performItemClick(row, 0, 0);
        WebView print = stays.findViewById(R.id.bookingPrint);
        waitUntil(() -> shadowOf(print).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(print).getLastLoadDataWithBaseURL().data.contains("Booking LMD8001"));
    }

    /** The user's two-room stay (ref) listed in current stays, whose breakfast button opens the offer. */
    private BreakfastOfferActivity breakfastOffer(int userId, String ref) throws Exception {
        // The stay is seeded before the screen is built, so the list's first load already contains
        // it; the wait then expects exactly one row.
        addStay(userId, ref, "2");
        CurrentStayActivity stays = Robolectric.buildActivity(CurrentStayActivity.class).setup().get();
        ListView list = stays.findViewById(R.id.currentStayList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_request_refund).performClick();
        BreakfastOfferActivity offer = follow(stays, BreakfastOfferActivity.class);
        // Idling the main looper runs work the offer screen posted during creation, so its totals
        // are filled before callers read them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return offer;
    }

    @Test
    public void aBreakfastOfferIsBookedWithIcanCashAndPaid() throws Exception {
        logIn("1003", "Amit", "Verma", "9898989898", "amit.verma@example.com", "M");
        BreakfastOfferActivity offer = breakfastOffer(1003, "LMD8002");
        assertEquals("Rs 350", text(offer, R.id.breakfastTotal));
        offer.findViewById(R.id.checksbi).performClick();
        assertEquals("Rs 200", text(offer, R.id.breakfastTotal1));
        offer.findViewById(R.id.btn_Add_Breakfast).performClick();
        waitUntil(() -> shadowOf(offer).peekNextStartedActivity() != null);
        assertEquals("Breakfast offer added", ShadowToast.getTextOfLatestToast());

        Make_Payment_breakfast pay = follow(offer, Make_Payment_breakfast.class);
        WebView web = pay.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL sends the gross amount and the icanCash part separately, not the net 200.
        assertTrue(url, url.contains("TotalAmount=350&TotalCancash=150"));
        answer(web, "/PaymentProcess/PaymentResponseOfferBookingWebApi", gatewayReturn(web, true));
        assertEquals("Breakfast offer: SUCCESS", text(follow(pay, CurrentStayActivity.class), R.id.txt_message));
        JSONObject stay = server.data().find("stays", "BookingRef", "LMD8002");
        assertEquals("1", stay.getString("offerBooked"));
        assertEquals(1, stay.getInt("BreakfastRooms"));
    }

    @Test
    public void icanCashAboveTheBreakfastPriceTakesOnlyThePriceAndUntickingGivesItBack() throws Exception {
        logIn("1002", "Priya", "Nair", "9812345678", "priya.nair@example.com", "F");        // 500 icanCash
        BreakfastOfferActivity offer = breakfastOffer(1002, "LMD8003");
        offer.findViewById(R.id.checksbi).performClick();
        assertEquals("Rs 0", text(offer, R.id.breakfastTotal1));
        offer.findViewById(R.id.checksbi).performClick();
        assertEquals("Rs 350", text(offer, R.id.breakfastTotal1));
        offer.findViewById(R.id.checksbi).performClick();
        offer.findViewById(R.id.btn_Add_Breakfast).performClick();
        waitUntil(() -> shadowOf(offer).peekNextStartedActivity() != null);
        JSONObject row = server.data().list("offerBookings").getJSONObject(0);
        assertEquals("0 350", row.getString("TotalPrice") + " " + row.getString("CanCashPoint"));
        String url = shadowOf(follow(offer, Make_Payment_breakfast.class).<WebView>findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("TotalAmount=350&TotalCancash=350"));
    }

    @Test
    public void aStayIsRatedWithTheOptionTheUserTapped() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Rating_Activity.class).putExtra("BookingId", "5001");
        Rating_Activity rating = Robolectric.buildActivity(Rating_Activity.class, i).setup().get();
        RatingBar stars = rating.findViewById(R.id.rb1);
        // Each poll resets to 0 and back to 2, so the rating change fires again until the option
        // texts have arrived from the server.
        waitUntil(() -> {
            stars.setRating(0);
            stars.setRating(2);
            return "Room not clean".equals(text(rating, R.id.rate1));
        });
        assertEquals("Slow check-in", text(rating, R.id.rate2));
        assertEquals("Poor food", text(rating, R.id.rate4));

        rating.findViewById(R.id.rate2).performClick();
        type(rating, R.id.edtxt_username, "Slow & noisy");
        rating.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> shadowOf(rating).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(rating).getNextStartedActivity().getComponent().getClassName());
        JSONObject stored = server.data().list("ratings").getJSONObject(0);
        // The three fields are joined into one string so a single assert checks booking id, option
        // id and comment together.
        assertEquals("5001 23 Slow & noisy", stored.getString("BookingId") + " " + stored.getString("OptionId") + " " + stored.getString("RatingTest"));
    }

    @Test
    public void anOptionTappedBeforeTheStarsLeavesTheRatingScreenOpen() {
        Rating_Activity rating = Robolectric.buildActivity(Rating_Activity.class).setup().get();
        rating.findViewById(R.id.rate1).performClick();
        assertFalse(rating.isFinishing());
    }

    @Test
    public void pastStaysOfADateRangeLeadToSharingAnExperienceAndToTheFeedback() throws Exception {
        logIn("1003", "Amit", "Verma", "9898989898", "amit.verma@example.com", "M");
        PastStayActivity past = Robolectric.buildActivity(PastStayActivity.class).setup().get();
        past.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> "There is no past stay between selected dates.".equals(ShadowToast.getTextOfLatestToast()));

        past.findViewById(R.id.singledate).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.rey.material.app.DialogFragment picker = (com.rey.material.app.DialogFragment) past.getSupportFragmentManager().getFragments().get(0);
        ((com.rey.material.app.DatePickerDialog) picker.getDialog()).date(1, 2, 2016).findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        assertEquals("1 Mar 2016", text(past, R.id.singledate));
        android.view.View row = searchPastStays(past);
        assertEquals("Sea Breeze Residency|10 Mar 2016|Share your Experience", text(row, R.id.txt_hotelName) + "|" + text(row, R.id.txt_stay_Date) + "|" + text(row, R.id.btn_request_refund));

        row.findViewById(R.id.btn_request_refund).performClick();
        ShareYourExperience share = follow(past, ShareYourExperience.class);
        // The share screen receives the stay's coupon code and its booked-on date in ISO form,
        // even though the list shows "10 Mar 2016".
        assertEquals("LMD5001 2016-03-01", share.getIntent().getStringExtra("CouponCode") + " " + share.getIntent().getStringExtra("BookedOn"));
        ((RatingBar) share.findViewById(R.id.rating)).setRating(4);
        type(share, R.id.remarks, "Quiet room, kind staff.");
        share.findViewById(R.id.btn_addWishlist).performClick();
        waitUntil(share::isFinishing);
        assertEquals("Thank you for sharing your experience", ShadowToast.getTextOfLatestToast());

        // A second search is needed because the row views are built once per adapter and do not
        // refresh after the feedback is stored.
        row = searchPastStays(past);
        assertEquals("Feedback Received", text(row, R.id.btn_request_refund));
        row.findViewById(R.id.btn_request_refund).performClick();
        FeedbackReceived received = follow(past, FeedbackReceived.class);
        waitUntil(() -> text(received, R.id.remarks).equals("Quiet room, kind staff."));
    }

    /** Taps Search and gives the one row the list then shows. */
    private static android.view.View searchPastStays(PastStayActivity past) throws Exception {
        // Clearing the adapter first makes the wait below see only the adapter this search sets,
        // not the previous one.
        ListView list = past.findViewById(R.id.pastStayList);
        list.setAdapter(null);
        past.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> list.getAdapter() != null);
        // Callers rely on exactly one matching stay; any other count fails here before a row is
        // returned.
        assertEquals(1, list.getAdapter().getCount());
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aGuestChecksTheDetailsVerifiesTheMobileAndPaysTheDealWithBreakfastOffered() throws Exception {
        demo guest = Robolectric.buildActivity(demo.class, guestBookNow("1", 1)).setup().get();
        assertEquals("Please login first then try", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> shown(guest, R.id.fast) && text(guest, R.id.breakfast).contains("350"));
        assertEquals("Yes, add breakfast for 2 for ₹350 (Incl. Taxes) per night. ", text(guest, R.id.breakfast));
        assertEquals("₹ 2499", text(guest, R.id.finalamt));
        // icanCash belongs only to logged-in users, so the guest screen hides it.
        assertTrue(!shown(guest, R.id.Promopoint));        // a guest has no icanCash
        guest.findViewById(R.id.breaknew).performClick();
        assertEquals(" ₹2849", text(guest, R.id.finalamt));
        guest.findViewById(R.id.breaknew).performClick();
        assertEquals(" ₹2499", text(guest, R.id.finalamt));

        // Each step either types a value into the field with that id name, or, when the name is
        // empty, taps Pay and expects that toast. Each validation message therefore appears only
        // after the fields before it are valid; for example, the 8-digit mobile gets past the
        // empty check but fails the validity check.
        String[][] steps = {{"", "Please enter First Name."}, {"edt_firstName", "Amit"}, {"", "Please enter Last Name."},
                {"edt_lastName", "Verma"}, {"", "Please enter Mobile number."}, {"edt_mobile", "98989898"}, {"", "Please enter valid mobile no."},
                {"edt_mobile", "9898989898"}, {"", "Please enter valid email id"}, {"edt_email", "amit.verma@example.com"}, {"", "Please accept Terms & Condition"}};
        for (String[] step : steps) {
            if (step[0].isEmpty()) {
                guest.findViewById(R.id.btnLogin).performClick();
                assertEquals(step[1], ShadowToast.getTextOfLatestToast());
            } else {
                // The id name is resolved to its R.id value through the resources, so the table
                // can hold plain strings.
                type(guest, guest.getResources().getIdentifier(step[0], "id", guest.getPackageName()), step[1]);
            }
        }
        guest.findViewById(R.id.check_accept).performClick();
        guest.findViewById(R.id.btnLogin).performClick();
        // The OTP dialog opens only after the server answers, so the wait checks that it is really
        // showing, not only that some dialog exists.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog otp = ShadowDialog.getLatestDialog();
        otp.findViewById(R.id.btn_Add_Breakfast).performClick();
        assertEquals("Please enter OTP number.", ShadowToast.getTextOfLatestToast());
        // The real code is read from the server's otps object keyed by mobile number, so the test
        // can enter it exactly.
        String code = server.data().object("otps").getString("9898989898");
        ((TextView) otp.findViewById(R.id.custom_edt_mobile)).setText(code.equals("111111") ? "222222" : "111111");
        otp.findViewById(R.id.btn_Add_Breakfast).performClick();
        assertEquals("Please enter same OTP number.", ShadowToast.getTextOfLatestToast());
        ((TextView) otp.findViewById(R.id.custom_edt_mobile)).setText(code);
        otp.findViewById(R.id.btn_Add_Breakfast).performClick();
        waitUntil(() -> shadowOf(guest).peekNextStartedActivity() != null);

        Buy_payment_with_voucher_deal pay = follow(guest, Buy_payment_with_voucher_deal.class);
        WebView web = pay.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // A guest has no user id, so the userid parameter is empty.
        assertTrue(url, url.contains("userid=&amount=2499&") && url.contains("noOfAdults=2&usefor=3"));
        assertTrue(gatewayReturn(web, false).contains("ABORTED"));       // unpaid by default
        answer(web, "/PaymentProcess/MobilePaymentResponseDeal1", gatewayReturn(web, true));
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName() + " True", done.getComponent().getClassName() + " " + done.getStringExtra("LastDealnew"));
        assertTrue(done.getStringExtra("errormsg").startsWith("TXN"));
        assertEquals(4, hotel("301").getInt("inventory"));

        // After logging in with the same mobile number as the guest booking, the test checks that
        // current stays lists that booking.
        logIn("1003", "Amit", "Verma", "9898989898", "amit.verma@example.com", "M");
        CurrentStayActivity stays = Robolectric.buildActivity(CurrentStayActivity.class).setup().get();
        ListView list = stays.findViewById(R.id.currentStayList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Sea Breeze Residency", text(list.getAdapter().getView(0, null, list), R.id.txt_hotelName));
    }

    @Test
    public void aGuestAddsBreakfastPerNightForTheRoomsPickedAndItIsSavedOnPayNow() throws Exception {
        demo guest = Robolectric.buildActivity(demo.class, guestBookNow("2", 2)).setup().get();
        waitUntil(() -> shown(guest, R.id.fast) && text(guest, R.id.breakfast).contains("350"));
        guest.findViewById(R.id.breaknew).performClick();
        android.app.Dialog nights = ShadowDialog.getLatestDialog();
        assertEquals("Avail breakfast for  2 @ INR ₹350 /- all inclusive of taxes.", text(nights.findViewById(R.id.dialog_main), R.id.breanew));
        ListView list = nights.findViewById(R.id.checklist);
        // The dialog lists one row per night, so 2 nights give 2 rows.
        assertEquals(2, list.getAdapter().getCount());
        for (int night = 0; night < 2; night++) {       // one room the first night, two the second
            ((com.rey.material.widget.Spinner) list.getAdapter().getView(night, null, list).findViewById(R.id.txt_date)).setSelection(night + 1);
        }
        assertEquals("Total Price Rs 1050", text(nights.findViewById(R.id.dialog_main), R.id.breakfastTotal));
        nights.findViewById(R.id.btn_Add_Breakfast).performClick();
        assertEquals(" ₹" + (4 * 2499 + 1050), text(guest, R.id.finalamt));

        fillInAmitAndAcceptTerms(guest);
        guest.findViewById(R.id.btnLogin).performClick();
        org.json.JSONArray saved = server.data().list("offerBookings");
        // The offerBookings array is the live server list, so its length grows while the wait
        // polls.
        waitUntil(() -> saved.length() == 2 && ShadowDialog.getLatestDialog().findViewById(R.id.custom_edt_mobile) != null);   // then the OTP is asked
        assertEquals(day(1) + " 1 " + day(2) + " 2", saved.getJSONObject(0).getString("CheckInDate") + " " + saved.getJSONObject(0).getString("TotalRooms")
                + " " + saved.getJSONObject(1).getString("CheckInDate") + " " + saved.getJSONObject(1).getString("TotalRooms"));

        // Paid with the stay, the breakfast saved under its booking reference is confirmed.
        android.app.Dialog otp = ShadowDialog.getLatestDialog();
        ((TextView) otp.findViewById(R.id.custom_edt_mobile)).setText(server.data().object("otps").getString("9898989898"));
        otp.findViewById(R.id.btn_Add_Breakfast).performClick();
        waitUntil(() -> shadowOf(guest).peekNextStartedActivity() != null);
        Buy_payment_with_voucher_deal pay = follow(guest, Buy_payment_with_voucher_deal.class);
        WebView web = pay.findViewById(R.id.webView);
        // Before the gateway answers, the saved breakfast rows are still Pending.
        assertEquals("Pending", saved.getJSONObject(1).getString("Status"));
        answer(web, "/PaymentProcess/MobilePaymentResponseDeal1", gatewayReturn(web, true));
        // Both saved rows share the booking reference that links them to the new stay.
        JSONObject stay = server.data().find("stays", "BookingRef", saved.getJSONObject(0).getString("BookingReference"));
        assertEquals("Paid Paid 3", saved.getJSONObject(0).getString("Status") + " " + saved.getJSONObject(1).getString("Status") + " " + stay.getInt("BreakfastRooms"));
    }

    /** The extras the deal search's Book Now gives a guest (LastMinuteDealSearchHotel), for 2 adults from tomorrow. */
    private Intent guestBookNow(String rooms, int nights) throws Exception {
        // Total is rooms × nights × 2499, and checkout falls nights days after tomorrow; for
        // example, 2 rooms and 2 nights give 9996 and a checkout in 3 days.
        JSONObject h = hotel("301");
        return new Intent(RuntimeEnvironment.getApplication(), demo.class).putExtra("Buy_Coupons2", "True")
                .putExtra("MapUrl", "").putExtra("HotelName", h.getString("HotelName")).putExtra("Hotel_Id", "301").putExtra("Hotel_Rating", "4")
                .putExtra("HotelBulletContent", h.getString("HotelBulletContent")).putExtra("ICS_offer_Price", "2499").putExtra("ICS_Price", "4500")
                .putExtra("searchstay", "1").putExtra("adult", "2").putExtra("roomno", rooms).putExtra("usefor", "3").putExtra("dayDifference", String.valueOf(nights))
                .putExtra("inventory", "5").putExtra("icschekin", day(1)).putExtra("icscheckout", day(1 + nights))
                .putExtra("Total", Integer.parseInt(rooms) * nights * 2499).putExtra("cityid", "1").putExtra("newcity", "").putExtra("number", "");
    }

    // --- helpers ---

    /** The guest form of a deal's booking screen, filled in for a new guest, terms accepted. */
    private static void fillInAmitAndAcceptTerms(Activity booking) {
        // Uses the same name, mobile and email as the Amit user, so a later logIn as 1003 matches
        // the guest booking.
        type(booking, R.id.edt_firstName, "Amit");
        type(booking, R.id.edt_lastName, "Verma");
        type(booking, R.id.edt_mobile, "9898989898");
        type(booking, R.id.edt_email, "amit.verma@example.com");
        booking.findViewById(R.id.check_accept).performClick();
    }

    /**
     * Writes the user fields the screens read at setup into the app's preferences; nothing here
     * clears them.
     */
    private static void logIn(String id, String first, String last, String phone, String email, String gender) {
        GeneralHelper prefs = new GeneralHelper(RuntimeEnvironment.getApplication());
        prefs.savePreferences("UserId", id);
        prefs.savePreferences("FirstName", first);
        prefs.savePreferences("LastName", last);
        prefs.savePreferences("Phone1", phone);
        prefs.savePreferences("Email", email);
        prefs.savePreferences("Gender", gender);
    }

    /**
     * Dates use the JVM's default time zone and US month names, for example 1 March 2016 formats
     * as "01 Mar 2016", matching the app's own date strings.
     */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(c.getTime());
    }

    /** The extras the deal search's Book Now gives a logged-in user: one room for 2 adults, tomorrow for one night. */
    private Intent dealSearchBookNow(String hotelId, String offerPrice, int total) throws Exception {
        // Price and inventory come from the hotel's current server row, so a stale count is never
        // sent to the screen.
        JSONObject h = hotel(hotelId);
        return new Intent(RuntimeEnvironment.getApplication(), NewLastbuy_login.class)
                .putExtra("MapUrl", "").putExtra("HotelName", h.getString("HotelName")).putExtra("Hotel_Id", hotelId)
                .putExtra("Hotel_Rating", "4").putExtra("HotelBulletContent", h.getString("HotelBulletContent"))
                .putExtra("ICS_offer_Price", offerPrice).putExtra("ICS_Price", h.getString("ICS_Price"))
                .putExtra("roomno", "1").putExtra("adult", "2").putExtra("searchstay", "1").putExtra("newvalue", "1")
                .putExtra("dayDifference", "1").putExtra("usefor", "3").putExtra("inventory", String.valueOf(h.getInt("inventory")))
                .putExtra("icschekin", day(1)).putExtra("icscheckout", day(2)).putExtra("Total", total)
                .putExtra("newcity", "").putExtra("cityid", h.getString("CITY_ID")).putExtra("number", "");
    }

    /** NewLastbuy, which nothing in the app starts, for the Sea Breeze deal at 2499 a room for tomorrow's night. */
    private Intent bookDeal(String rooms, int total) throws Exception {
        // Replaces the one-room default with the given count and retargets the same extras at
        // NewLastbuy.
        return dealSearchBookNow("301", "2499", total).putExtra("roomno", rooms).putExtra("cityname", "Mumbai")
                .setClass(RuntimeEnvironment.getApplication(), NewLastbuy.class);
    }

    private JSONObject hotel(String id) {
        return server.data().find("dealHotels", "HOTEL_ID", id);
    }

    /** A 2-room stay at the breakfast hotel from tomorrow for one night, as a booking leaves it. */
    private void addStay(int userId, String ref, String rooms) throws Exception {
        // nextId gives a BookingId not yet used in stays, so several stays can be seeded in one
        // test without clashing.
        server.data().list("stays").put(new JSONObject().put("BookingId", server.data().nextId("stays", "BookingId")).put("BookingRef", ref)
                .put("UserId", userId).put("HotelId", "301").put("HOTEL_NAME", "Sea Breeze Residency").put("CITY_ID", "1")
                .put("CITY_NAME", "Mumbai").put("BookingDate", day(0)).put("StayDate", day(1)).put("CheckOutDate", day(2))
                .put("TotalRooms", rooms).put("IsOffer", "1").put("offerBooked", "0").put("offerId", "OF301")
                .put("originalPrice", "500").put("DiscountedPrice", "350").put("SavePrice", "150").put("Discount", "30")
                .put("offerPrice", "350").put("AvgPrice", "350"));
    }

    /** The return address named on the gateway page the WebView was sent to (fetched from the server). */
    private static String text(Activity a, int id) {
        // Throws if the id is missing or the view is not a TextView, which fails the test at the
        // lookup.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same as above for views that are not activities, such as list rows and dialog parts.
     */
    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE views both read as not shown.
     */
    private static boolean shown(android.view.View v, int id) {
        return v.findViewById(id).getVisibility() == android.view.View.VISIBLE;
    }
}
