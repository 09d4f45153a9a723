/*
 * Tests the gift-a-stay purchase on the guest screen and the logged-in screen. The guest test
 * checks the form's validation order, then cancels the payment and finds the order aborted with no
 * voucher made. The logged-in test pays, and the recipient's new account then holds the voucher. A
 * third test checks how a time picked at noon is displayed. payNow and confirmMobile drive Pay Now
 * and the mobile confirmation dialog.
 */
package com.velratec.app.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.velratec.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GiftAStayTest extends VouchersTestBase {

    /** Fills the recipient's section, ticks the terms and Pay Now; returns the latest toast. */
    private static String payNow(android.app.Activity gift) {
        // The latest toast may be an earlier one if this click shows none, so callers compare only
        // where a new message is expected.
        gift.findViewById(R.id.btnLogin).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Acts on the most recently shown dialog, so call it right after the dialog opens.
     */
    private static void confirmMobile(String mobile) {
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.edt_Mobile)).setText(mobile);
        confirm.findViewById(R.id.submit).performClick();
    }

    @Test
    public void aGuestGiftsAStayAndThePaymentPageStaysUnpaidUntilItsReturn() throws Exception {
        Buy_Gift_a_Stay_Coupons gift = Robolectric.buildActivity(Buy_Gift_a_Stay_Coupons.class).setup().get();
        // The price loads asynchronously; one voucher costs ₹2,999 here.
        waitUntil(() -> text(gift, R.id.btnLogin).equals("Pay Now | ₹2,999"));
        // Plus raises the count to two: 2 × 2,999 = 5,998.
        gift.findViewById(R.id.plus).performClick();
        assertEquals("Pay Now | ₹5,998", text(gift, R.id.btnLogin));
        // Validation checks the recipient's fields first; a five-digit mobile such as "98123" is
        // rejected.
        assertEquals("Please enter First Name.", payNow(gift));
        type(gift, R.id.edt_firstName, "Priya");
        type(gift, R.id.edt_lastName, "Nair Menon");
        type(gift, R.id.edt_mobile, "98123");
        assertEquals("Please enter valid mobile no.", payNow(gift));
        type(gift, R.id.edt_mobile, "9812345678");
        type(gift, R.id.edt_email, "priya.nair+gift@example.com");
        ((CompoundButton) gift.findViewById(R.id.radioFemale)).setChecked(true);
        // Once the recipient's section passes, the sender's own fields are checked.
        assertEquals("Please enter Your First Name.", payNow(gift));
        type(gift, R.id.edt_firstName1, "Amit");
        type(gift, R.id.edt_lastName1, "Verma");
        type(gift, R.id.edt_mobile1, "9898989898");
        type(gift, R.id.edt_email1, "amit.verma@example.com");
        ((CompoundButton) gift.findViewById(R.id.radiomale1)).setChecked(true);
        // On this screen the terms checkbox is checked last.
        assertEquals("Please accept Terms & Condition", payNow(gift));
        ((CompoundButton) gift.findViewById(R.id.check_accept)).setChecked(true);
        type(gift, R.id.time, "11:59 PM");
        // Every check now passes, so the click opens the mobile confirmation dialog instead of
        // showing a toast.
        payNow(gift);
        confirmMobile("9898989898");
        // The number confirmed must be the recipient's mobile; the sender's number is refused.
        assertEquals("Please enter same mobile no.", ShadowToast.getTextOfLatestToast());
        confirmMobile("9812345678");
        // The payment activity starts after a server call, so the test waits for the intent.
        waitUntil(() -> shadowOf(gift).peekNextStartedActivity() != null);

        Intent order = shadowOf(gift).peekNextStartedActivity();
        // The gender radios become one-letter extras: F for the recipient, M for the sender.
        assertEquals("F", order.getStringExtra("Gender"));
        assertEquals("M", order.getStringExtra("Gender1"));
        Giftpayment pay = follow(gift, Giftpayment.class);
        WebView page = pay.findViewById(R.id.webView);
        // The amount goes into the URL in rupees without a separator, 5998 for two vouchers.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("OrderID=1&Amount=5998&"));
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("Pay Rs. 5998"));
        org.json.JSONObject ordered = server.data().find("orders", "OrderID", 1);
        // A two-word last name and a plus-addressed email are stored exactly as typed.
        assertEquals("Nair Menon priya.nair+gift@example.com", ordered.getString("LastName") + " " + ordered.getString("Email"));
        answer(page, "/PaymentProcess/MobilePaymentResponse", gatewayReturn(page, false));   // the gateway's default: unpaid
        assertEquals("Your Payment has been cancelled", ShadowToast.getTextOfLatestToast());
        // A cancelled payment closes the payment screen and marks order 1 Aborted.
        assertTrue(pay.isFinishing());
        assertEquals("Aborted", server.data().find("orders", "OrderID", 1).getString("Status"));
        assertEquals(4, server.data().list("vouchers").length());   // no voucher made
    }

    @Test
    public void aLoggedInUserGiftsAStayToANewMobileWhoHoldsItOncePaid() throws Exception {
        logIn("9876543210", "rahul@123");
        Buy_Gift_a_Stay_Couponsnew gift = Robolectric.buildActivity(Buy_Gift_a_Stay_Couponsnew.class).setup().get();
        // The logged-in screen prices one voucher at ₹2,249 and fills in the sender's first name
        // from the account.
        waitUntil(() -> text(gift, R.id.btnLogin).equals("Pay Now | ₹2,249"));
        assertEquals("Rahul", text(gift, R.id.edt_firstName1));
        type(gift, R.id.edt_firstName, "Neha");
        type(gift, R.id.edt_lastName, "Kapoor");
        type(gift, R.id.edt_mobile, "9000000005");
        type(gift, R.id.edt_email, "neha@example.com");
        ((CompoundButton) gift.findViewById(R.id.check_accept)).setChecked(true);
        // Here gender is checked after the terms, the reverse of the guest screen's order.
        assertEquals("Please select gender", payNow(gift));
        ((CompoundButton) gift.findViewById(R.id.radioFemale)).setChecked(true);
        ((CompoundButton) gift.findViewById(R.id.radiomale1)).setChecked(true);
        payNow(gift);
        confirmMobile("9000000005");
        waitUntil(() -> shadowOf(gift).peekNextStartedActivity() != null);
        BuyCouponPaymentViewnew pay = follow(gift, BuyCouponPaymentViewnew.class);
        WebView page = pay.findViewById(R.id.webView);
        // The payment URL carries the logged-in user's id 1001 and the first order id.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("UserID=1001&OrderID=1&"));
        answer(page, "/PaymentProcess/MobilePaymentResponse", gatewayReturn(page, true));
        My_Coupons mine = follow(pay, My_Coupons.class);
        android.support.v4.view.ViewPager tabs = mine.findViewById(R.id.pager);
        // The gifted tab, child 1, grows to two rows, the existing gift plus this one at row 1.
        waitUntil(() -> tabs.getChildCount() > 1 && ((android.support.v7.widget.RecyclerView) tabs.getChildAt(1)).getAdapter().getItemCount() == 2);
        assertEquals("Neha Kapoor", text(row((android.support.v7.widget.RecyclerView) tabs.getChildAt(1), 1), R.id.dandtvalue));

        // The recipient logs in with the account the gift made for the mobile, its log-in sent to her by text.
        org.json.JSONObject sent = server.data().list("messages").getJSONObject(0);
        assertEquals("9000000005", sent.getString("Phone1"));
        String text = sent.getString("Text");
        assertTrue(text, text.startsWith("Your user name is 9000000005 and your password is "));
        // The password is the last space-separated word of the text message.
        logIn("9000000005", text.substring(text.lastIndexOf(' ') + 1));
        My_Coupons hers = Robolectric.buildActivity(My_Coupons.class).setup().get();
        android.widget.ListView list = hers.findViewById(R.id.app_gridview);
        waitUntil(() -> list.getAdapter() != null);
        // The recipient's account holds exactly one voucher, the one just paid for.
        assertEquals("1", text(hers, R.id.t1));
        assertEquals("ICS9005", text(list.getAdapter().getView(0, null, list), R.id.textView13));
    }

    @Test
    public void aNotificationTimePickedAtNoonShowsAsTwelvePm() throws Exception {
        Buy_Gift_a_Stay_Coupons gift = Robolectric.buildActivity(Buy_Gift_a_Stay_Coupons.class).setup().get();
        gift.findViewById(R.id.time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 12:30 sits on the noon boundary, which the 12-hour display must show as PM.
        picker.updateTime(12, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12:30 PM", text(gift, R.id.time));
    }
}
