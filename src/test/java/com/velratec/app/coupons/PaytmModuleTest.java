/*
 * Tests the wallet-voucher module screen on its own: a terms dialog, a promo code that sets the
 * voucher count, the buyer's details, a mobile dialog that sends an OTP, and an OTP dialog whose
 * code saves the vouchers on the server. Each dialog replaces the previous one, so the test waits
 * for a new latest dialog before using it.
 */
package com.velratec.app.coupons;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.rey.material.widget.CheckBox;
import com.velratec.R;
import com.velratec.ServerTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paytm_Module, which nothing in the app starts and which reads no extras: a Paytm voucher's promo, details, OTP, save. */
public class PaytmModuleTest extends ServerTestBase {

    @Test
    public void promoDetailsAndOtpSaveThePaytmVouchers() throws Exception {
        Paytm_Module paytm = Robolectric.buildActivity(Paytm_Module.class).setup().get();
        // The terms link shows the voucher's terms once they have loaded.
        waitUntil(() -> !BuyVouchersTest.text(paytm, R.id.textView155).isEmpty());
        paytm.findViewById(R.id.txt_checkbox3).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        // The terms dialog's web view shows exactly the BuyCouponTerms text the server returned,
        // loaded as data.
        assertEquals(server.data().object("couponDetail").getString("BuyCouponTerms"),
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) terms.findViewById(R.id.webView_new)).getLastLoadDataWithBaseURL().data);
        terms.dismiss();
        type(paytm, R.id.search, "PAYTM2STAY");
        paytm.findViewById(R.id.btn_apply).performClick();
        // Applying the code shows it back as a toast once the server has answered.
        waitUntil(() -> "PAYTM2STAY".equals(ShadowToast.getTextOfLatestToast()));
        // The promo sets the count to two vouchers.
        assertEquals("2 vouchers with your Paytm voucher", BuyVouchersTest.text(paytm, R.id.noofcoupns));

        type(paytm, R.id.edt_firstName, "Neha");
        type(paytm, R.id.edt_lastName, "Kapoor");
        type(paytm, R.id.edt_mobile, "9700000002");
        type(paytm, R.id.edt_email, "neha@example.com");
        paytm.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please accept Terms & Condition", ShadowToast.getTextOfLatestToast());
        ((CheckBox) paytm.findViewById(R.id.check_accept)).setChecked(true);
        paytm.findViewById(R.id.btnLogin).performClick();
        // Passing the terms check registers the user, and a dialog with a back button then opens.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.back) != null);
        assertEquals(1, server.data().list("paytmUsers").length());

        // The dialog's field takes the mobile number and "back" sends the OTP to it; the next dialog takes the OTP.
        Dialog first = ShadowDialog.getLatestDialog();
        ((TextView) first.findViewById(R.id.custom_edt_mobile)).setText("9700000002");
        first.findViewById(R.id.back).performClick();
        assertEquals("OTP sent to mobile number.", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().findViewById(R.id.back) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((TextView) otp.findViewById(R.id.custom_edt_mobile)).setText(server.data().object("otps").getString("9700000002"));
        otp.findViewById(R.id.btn_Add_Breakfast).performClick();
        // Saving happens after a server call, so the test polls until one record exists.
        waitUntil(() -> server.data().list("paytmCoupons").length() == 1);
        JSONObject saved = server.data().list("paytmCoupons").getJSONObject(0);
        assertEquals("9700000002", saved.getString("MobileNo"));
        // The saved record keeps the promo's count of two.
        assertEquals("2", saved.getString("NoOfCoupons"));
    }
}
