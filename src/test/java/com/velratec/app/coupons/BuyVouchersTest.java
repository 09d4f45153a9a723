/*
 * Exercises Buy_Coupons_With_Login for a logged-in user against the stub server. openLoaded sets
 * the screen up and waits for its settings to arrive. The tests then change the count, apply promo
 * and voucher codes, fill the buyer form and press Pay Now. Pay Now orders on the server and
 * starts BuyCouponPaymentView, or, with PayMode Both, opens a chooser whose btn_paytm leads to
 * PaytemPaymentView. The payment pages load a gateway page in a WebView; answer feeds them the
 * gateway's return page, and a paid result opens My_Coupons. server.data() holds the server's
 * records, which tests edit before loading or read back.
 */
package com.velratec.app.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.velratec.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Buying vouchers logged in: the drawer opens Buy_Coupons_With_Login with no extras. */
public class BuyVouchersTest extends VouchersTestBase {

    static Buy_Coupons_With_Login openLoaded() throws Exception {
        Buy_Coupons_With_Login buy = Robolectric.buildActivity(Buy_Coupons_With_Login.class).setup().get();
        // The screen fills in only after the server answers. The private isEpayLaterEnabled field,
        // read by reflection, turning non-null is taken as the sign the load is done.
        waitUntil(() -> ReflectionHelpers.getField(buy, "isEpayLaterEnabled") != null);
        return buy;
    }

    /** Waits for the toast, which may come among others. */
    static void toastIs(String expected) throws Exception {
        // showedToast looks at every toast shown, not only the latest, so a later toast cannot
        // hide the expected one.
        waitUntil(() -> ShadowToast.showedToast(expected));
    }

    @Test
    public void countPromoGyftrAndPayNowOpenThePaymentPageForTheMode() throws Exception {
        logIn("9876543210", "rahul@123");
        Buy_Coupons_With_Login buy = openLoaded();
        assertEquals("Buy Voucher", text(buy, R.id.txt_title));
        assertEquals("₹2,999", text(buy, R.id.Total_amount));
        assertEquals("Pay Now | ₹2,999", text(buy, R.id.btnPayNow));
        assertEquals("Have a promo code?", text(buy, R.id.promoavail));

        // The count starts at 1 and stops at 10: twelve clicks give 10, and 10 × ₹2,999 = ₹29,990.
        for (int i = 0; i < 12; i++) {
            buy.findViewById(R.id.plus).performClick();
        }
        assertEquals("10", text(buy, R.id.noofcoupns));
        assertEquals("Pay Now | ₹29,990", text(buy, R.id.btnPayNow));
        // Eight clicks down from 10 leave 2, so the total is 2 × ₹2,999 = ₹5,998.
        for (int i = 0; i < 8; i++) {
            buy.findViewById(R.id.minus).performClick();
        }
        assertEquals("2", text(buy, R.id.noofcoupns));
        assertEquals("₹5,998", text(buy, R.id.Total_amount));

        // A promo code the server refuses, then one it accepts (Rs 500 off each voucher).
        buy.findViewById(R.id.promoavail).performClick();
        Dialog promos = ShadowDialog.getLatestDialog();
        ((TextView) promos.findViewById(R.id.search)).setText("OLD2015");
        promos.findViewById(R.id.btn_apply).performClick();
        toastIs("Invalid promo code");
        assertEquals("Pay Now | ₹5,998", text(buy, R.id.btnPayNow));
        ((TextView) promos.findViewById(R.id.search)).setText("FLAT500");
        promos.findViewById(R.id.btn_apply).performClick();
        toastIs("Promo code applied successfully");
        assertEquals("FLAT500 Applied", text(buy, R.id.promoavail));
        // The refused code leaves the price alone. The accepted one takes ₹500 off each of the 2
        // vouchers, so ₹5,998 − ₹1,000 = ₹4,998, and the discount line shows ₹1000.
        assertEquals("Pay Now | ₹4,998", text(buy, R.id.btnPayNow));
        assertEquals("- ₹1000", text(buy, R.id.Promopoint));

        // GyFTR codes: a used one is refused, a good one (Rs 1000 on the order) lowers Pay Now.
        buy.findViewById(R.id.minus).performClick();
        // The discount follows the count: with 1 voucher it drops to ₹500.
        assertEquals("- ₹500", text(buy, R.id.Promopoint));
        buy.findViewById(R.id.promoavail).performClick();
        Dialog gyftr = ShadowDialog.getLatestDialog();
        ((TextView) gyftr.findViewById(R.id.searchgram)).setText("GYF0500EFGH78901");
        gyftr.findViewById(R.id.btn_applygram).performClick();
        toastIs("Voucher already used");
        // After the refused voucher code, Pay Now shows the full ₹2,999 for the single voucher,
        // without the earlier promo.
        assertEquals("Pay Now | ₹2,999", text(buy, R.id.btnPayNow));
        ((TextView) gyftr.findViewById(R.id.searchgram)).setText("GYF1000ABCD23456");
        gyftr.findViewById(R.id.btn_applygram).performClick();
        // The accepted voucher takes ₹1,000 off the order: ₹2,999 − ₹1,000 = ₹1,999.
        waitUntil(() -> "Pay Now | ₹1,999".equals(text(buy, R.id.btnPayNow)));

        // Pay Now checks the form field by field, then orders and opens the mode's page.
        type(buy, R.id.edt_firstName, "");
        // Each click stops at the first field that fails, in the order first name, mobile, email,
        // then terms, so the fields are fixed one by one.
        buy.findViewById(R.id.btnPayNow).performClick();
        assertEquals("Please enter First Name.", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.edt_firstName, "Rahul");
        type(buy, R.id.edt_mobile, "98765");
        buy.findViewById(R.id.btnPayNow).performClick();
        assertEquals("Please enter valid mobile no.", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.edt_mobile, "9876543210");
        type(buy, R.id.edt_email, "rahul@");
        buy.findViewById(R.id.btnPayNow).performClick();
        assertEquals("Please enter valid email id", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.edt_email, "rahul.sharma@example.com");
        buy.findViewById(R.id.btnPayNow).performClick();
        assertEquals("Please accept Terms & Condition", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(buy).getNextStartedActivity());

        ((com.rey.material.widget.CheckBox) buy.findViewById(R.id.check_accept)).setChecked(true);
        buy.findViewById(R.id.btnPayNow).performClick();
        // The order goes through the server before the page starts, so the test waits for the
        // started intent.
        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent page = shadowOf(buy).getNextStartedActivity();
        assertEquals(BuyCouponPaymentView.class.getName(), page.getComponent().getClassName());
        // The extras describe the order: order ID 1, one voucher, and the ₹1,999 left after the
        // voucher code. One order is stored on the server.
        assertEquals("1", page.getStringExtra("ORDER_ID"));
        assertEquals("1", page.getStringExtra("NO_OF_COUPONS"));
        assertEquals("1999", page.getStringExtra("AMOUNT"));
        assertEquals(1, server.data().list("orders").length());

        // With both gateways allowed, Pay Now opens the chooser; Paytm makes a new order.
        server.data().object("paymentGateway").put("PayMode", "Both");
        // The gateway setting changed after the screen loaded, so saleOffer is called again and
        // the test waits until paymentMode reads Both before clicking.
        buy.saleOffer();
        waitUntil(() -> "Both".equals(ReflectionHelpers.getField(buy, "paymentMode")));
        buy.findViewById(R.id.btnPayNow).performClick();
        // With both gateways allowed, Pay Now shows a dialog instead of starting a page, and
        // btn_paytm in it starts PaytemPaymentView.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_paytm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_paytm).performClick();
        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent paytm = shadowOf(buy).getNextStartedActivity();
        assertEquals(PaytemPaymentView.class.getName(), paytm.getComponent().getClassName());
        assertEquals("3", paytm.getStringExtra("ORDER_ID"));
    }

    @Test
    public void aPercentagePromoIsTakenOffTheServersVoucherPrice() throws Exception {
        // The voucher price comes from the server's couponDetail, so it is set before the screen
        // loads. SAVE10 then takes 10% off: ₹4,000 − ₹400 = ₹3,600.
        server.data().object("couponDetail").put("CouponPrice", 4000);
        logIn("9876543210", "rahul@123");
        Buy_Coupons_With_Login buy = openLoaded();
        assertEquals("Pay Now | ₹4,000", text(buy, R.id.btnPayNow));
        buy.findViewById(R.id.promoavail).performClick();
        Dialog promos = ShadowDialog.getLatestDialog();
        ((TextView) promos.findViewById(R.id.search)).setText("SAVE10");
        promos.findViewById(R.id.btn_apply).performClick();
        toastIs("Promo code applied successfully");
        assertEquals("Pay Now | ₹3,600", text(buy, R.id.btnPayNow));
    }

    @Test
    public void threeVouchersPaidAtTheGatewayAreListedInMyVouchers() throws Exception {
        logIn("9876543210", "rahul@123");
        Buy_Coupons_With_Login buy = openLoaded();
        buy.findViewById(R.id.plus).performClick();
        // Two clicks from 1 make 3 vouchers, so the gateway page asks for 3 × ₹2,999 = ₹8,997.
        buy.findViewById(R.id.plus).performClick();
        ((com.rey.material.widget.CheckBox) buy.findViewById(R.id.check_accept)).setChecked(true);
        buy.findViewById(R.id.btnPayNow).performClick();
        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        BuyCouponPaymentView pay = follow(buy, BuyCouponPaymentView.class);
        android.webkit.WebView web = pay.findViewById(R.id.webView);
        // The fetched gateway page is cut down to its h3 heading, which carries the amount.
        assertEquals("<h3>Pay Rs. 8997</h3>", fetch(shadowOf(web).getLastLoadedUrl()).replaceAll(".*(<h3>.*</h3>).*", "$1"));
        assertEquals("Pending", server.data().find("orders", "OrderID", 1).getString("Status"));   // the page leaves it unpaid

        // The return page marked as paid is fed to the WebView; the payment page then reports the
        // vouchers sent and opens My_Coupons.
        answer(web, "/PaymentProcess/MobilePaymentResponse", gatewayReturn(web, true));
        assertEquals("3 voucher(s) sent to Rahul Sharma", ShadowToast.getTextOfLatestToast());
        My_Coupons mine = follow(pay, My_Coupons.class);
        android.widget.ListView list = mine.findViewById(R.id.app_gridview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("5", text(mine, R.id.t1));
        // The count in t1 is checked, and the third list row is checked for its voucher code.
        assertEquals("ICS9005", text(list.getAdapter().getView(2, null, list), R.id.textView13));
    }

    @Test
    public void thePaytmPageOutlivesTheGatewayPageAndOpensMyVouchersWhenPaid() throws Exception {
        logIn("9876543210", "rahul@123");
        server.data().object("paymentGateway").put("PayMode", "Both");
        Buy_Coupons_With_Login buy = openLoaded();
        waitUntil(() -> "Both".equals(ReflectionHelpers.getField(buy, "paymentMode")));
        ((com.rey.material.widget.CheckBox) buy.findViewById(R.id.check_accept)).setChecked(true);
        buy.findViewById(R.id.btnPayNow).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_paytm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_paytm).performClick();
        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        PaytemPaymentView pay = follow(buy, PaytemPaymentView.class);
        android.webkit.WebView web = pay.findViewById(R.id.webView);
        String gateway = fetch(shadowOf(web).getLastLoadedUrl()), paid = gatewayReturn(web, true);
        // The gateway page is on the app's domain too, and holds no JSON.
        answer(web, "/PaymentProcess/PaymentRequestProcessForPaytm", gateway);
        assertNull(shadowOf(pay).getNextStartedActivity());
        answer(web, "/PaymentProcess/PaymentResponsePayTMMobile", paid);
        assertEquals(My_Coupons.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePaymentPageWithoutLoginLoadsTheOrderAndActsOnTheGatewaysAnswer() throws Exception {
        logIn("9876543210", "rahul@123");
        Buy_Coupons_With_Login buy = openLoaded();
        ((com.rey.material.widget.CheckBox) buy.findViewById(R.id.check_accept)).setChecked(true);
        buy.findViewById(R.id.btnPayNow).performClick();
        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        // Nothing starts this page; its extras are those the buying screen gives a payment page.
        Intent order = shadowOf(buy).getNextStartedActivity().setClass(buy, BuyCouponPaymentView_without_login.class);
        // Each answer is tried on a fresh page built from the same order intent.
        for (String answer : new String[]{"Aborted", "Success"}) {
            BuyCouponPaymentView_without_login page = Robolectric.buildActivity(BuyCouponPaymentView_without_login.class, order).setup().get();
            android.webkit.WebView view = page.findViewById(R.id.webView);
            // On creation the page loads the payment request for the logged-in user's ID and order
            // ID 1.
            org.junit.Assert.assertTrue(shadowOf(view).getLastLoadedUrl().contains("/PaymentProcess/PaymentRequestProcess?UserID=1001&OrderID=1&issbioffer="));
            answer(view, "/PaymentProcess/MobilePaymentResponse", // the gateway's return page
                    "<html>{\"status\":\"" + answer + "\",\"errorMessage\":\"Payment successful\"}</html>");
            // An Aborted status shows a fixed cancel message and opens nothing. Success shows the
            // server's errorMessage and opens My_Coupons. The page finishes either way.
            assertEquals(answer.equals("Aborted") ? "Your Payment has been cancelled" : "Payment successful", ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(answer.equals("Aborted") ? null : My_Coupons.class.getName(), next == null ? null : next.getComponent().getClassName());
            org.junit.Assert.assertTrue(page.isFinishing());
        }
    }
}
