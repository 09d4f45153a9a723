/*
 * Tests the pay-later button on the buying screen for two users. A registered user fills an
 * eligibility dialog, then enters an OTP; a wrong code brings up a fresh OTP dialog, and the code
 * stored on the server completes a paid order that adds a voucher. A user without the service
 * checks the screen's own terms box and is sent to the sign-up page with mobile, price and voucher
 * count as extras. openLoaded and toastIs come from BuyVouchersTest.
 */
package com.velratec.app.coupons;

import static com.velratec.app.coupons.BuyVouchersTest.openLoaded;
import static com.velratec.app.coupons.BuyVouchersTest.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.rey.material.widget.CheckBox;
import com.velratec.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PAY LATER on the buying screen: ePayLater for a registered user, its sign-up page otherwise. */
public class PayLaterTest extends VouchersTestBase {

    @Test
    public void registeredUserPassesEligibilityAndOtpAndEndsInMyVouchers() throws Exception {
        logIn("9876543210", "rahul@123");
        Buy_Coupons_With_Login buy = openLoaded();
        buy.findViewById(R.id.btnEpayleter).performClick();
        Dialog epay = ShadowDialog.getLatestDialog();
        // The dialog fills in the logged-in account's mobile.
        assertEquals("9876543210", ((TextView) epay.findViewById(R.id.epay_mobile)).getText().toString());
        epay.findViewById(R.id.btn_Add_epayment).performClick();
        // For a registered user the terms box is inside the dialog, not on the screen.
        assertEquals("Please accept Terms & Condition", ShadowToast.getTextOfLatestToast());
        ((CheckBox) epay.findViewById(R.id.check_acceptepaylater)).setChecked(true);
        ((TextView) epay.findViewById(R.id.epay_city)).setText("Mumbai");
        ((TextView) epay.findViewById(R.id.epay_address)).setText("12 MG Road, Fort");   // spaces go into the URL as typed
        epay.findViewById(R.id.btn_Add_epayment).performClick();

        // The OTP dialog appears only after the eligibility call returns.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_otp_info) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        assertEquals("OTP sent to your registered Mobile.", ((TextView) otp.findViewById(R.id.txt_otp_info)).getText().toString());
        ((TextView) otp.findViewById(R.id.custom_edt_mobile)).setText("000000");
        otp.findViewById(R.id.btn_Add_Breakfast).performClick();
        toastIs("Please enter correct OTP.");
        // A wrong code replaces the dialog, so the test waits for a different dialog to show
        // before typing again.
        waitUntil(() -> ShadowDialog.getLatestDialog() != otp && ShadowDialog.getLatestDialog().isShowing());

        Dialog again = ShadowDialog.getLatestDialog();
        // The valid code is read from the application the server stored.
        String code = server.data().list("epayApplications").getJSONObject(0).getString("otp");
        ((TextView) again.findViewById(R.id.custom_edt_mobile)).setText(code);
        again.findViewById(R.id.btn_Add_Breakfast).performClick();
        waitUntil(buy::isFinishing);
        assertEquals("Vouchers(s) created successfully.", ShadowToast.getTextOfLatestToast());
        JSONObject order = server.data().list("orders").getJSONObject(0);
        assertEquals("Paid", order.getString("Status"));
        // The order is paid at the logged-in single-voucher price of 2249.
        assertEquals("2249", order.getString("NetAmount"));
        My_Coupons mine = follow(buy, My_Coupons.class);
        android.widget.ListView list = mine.findViewById(R.id.app_gridview);
        waitUntil(() -> list.getAdapter() != null);
        // The count rises from two to three, and the new voucher sits last, at position 2.
        assertEquals("3", text(mine, R.id.t1));
        assertEquals("ICS9005", text(list.getAdapter().getView(2, null, list), R.id.textView13));
    }

    @Test
    public void userNotRegisteredWithEpayLaterGoesToItsSignUpPage() throws Exception {
        logIn("9812345678", "priya@123");
        Buy_Coupons_With_Login buy = openLoaded();
        buy.findViewById(R.id.btnEpayleter).performClick();
        // An unregistered user must check the screen's own terms box before leaving the screen.
        assertEquals("Please accept Terms & Condition", ShadowToast.getTextOfLatestToast());
        ((CheckBox) buy.findViewById(R.id.check_accept)).setChecked(true);
        buy.findViewById(R.id.btnEpayleter).performClick();
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(EpayLater_Payment_breakfast.class.getName(), next.getComponent().getClassName());
        assertEquals("9812345678", next.getStringExtra("mobile"));
        assertEquals("2499", next.getStringExtra("price"));
        assertEquals("0", next.getStringExtra("countUserVoucher"));
        // Building the screen from the captured intent is what passes its extras to the sign-up
        // page.
        EpayLater_Payment_breakfast signUp = org.robolectric.Robolectric.buildActivity(EpayLater_Payment_breakfast.class, next).setup().get();
        String page = fetch(shadowOf((android.webkit.WebView) signUp.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(page, page.contains("Sign up with ePayLater") && page.contains("Mobile 9812345678"));
    }
}
