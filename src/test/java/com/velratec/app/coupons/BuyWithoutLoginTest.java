/*
 * Covers the guest buying paths: Buy_Coupons_Without_Login with inline log-in or inline sign-up,
 * and Buy_Coupons_Guest, which logs in and orders in one step. It also covers the first-login
 * mobile confirmation, the promo history list and BuyCouponPopup. Sign-up leads through
 * SmsActivity and HttpService back to Buy_Coupons_With_Login, where a user without a city is asked
 * for one before payment. Guest orders open BuyCouponPaymentViewneew, whose handling of cancelled,
 * failed and paid gateway answers is tested. signed is called before the sign-in screens are
 * built, and passwordInTheBodyOnly wraps the stub server's log-in handler.
 */
package com.velratec.app.coupons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.rey.material.widget.CheckBox;
import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.activities.SmsActivity;
import com.velratec.app.activities.Available_Promo_Activity;
import com.velratec.dialog.BuyCouponPopup;
import com.velratec.helper.GeneralHelper;
import com.velratec.services.HttpService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying for a guest (the drawer's Buy_Coupons_Without_Login), Buy_Coupons_Guest and the other entries. */
public class BuyWithoutLoginTest extends ServerTestBase {

    /** An installed app is signed; the key-hash logging of the sign-in screens reads it. */
    private static void signed() {
        // The package info is edited in place through Robolectric's shadow package manager, giving
        // the app one signature for the key-hash code to read.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.velratec").signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("0102")};
    }

    /** The log-in answers only when the password comes in the body alone, never in the URL that logs record. */
    private void passwordInTheBodyOnly() {
        // The current handler is taken before on() registers the wrapper, so the wrapper can pass
        // accepted requests on to it.
        com.velratec.stubserver.StubServer.Handler login = server.handler("/api/Loginapi/Login");
        // A request with a password in its query gets null instead of the real answer; only a
        // password sent in the body reaches the log-in handler.
        server.on("/api/Loginapi/Login", req -> req.query().containsKey("password") ? null : login.handle(req));
    }

    @Test
    public void inlineLogInGoesOnToBuyingAndInlineRegisterToTheOtpScreen() throws Exception {
        signed();
        passwordInTheBodyOnly();
        Buy_Coupons_Without_Login buy = Robolectric.buildActivity(Buy_Coupons_Without_Login.class).setup().get();
        type(buy, R.id.email, "9876543210");
        type(buy, R.id.password, "rahul@123");
        buy.findViewById(R.id.btnLogin1).performClick();
        // Terms are checked before any request, so the first click only shows the toast.
        assertEquals("Please accept Terms & Condition", ShadowToast.getTextOfLatestToast());
        ((CheckBox) buy.findViewById(R.id.check_accept)).setChecked(true);
        buy.findViewById(R.id.btnLogin1).performClick();
        // The log-in answer arrives asynchronously. Once the screen finishes, the user ID is saved
        // and Buy_Coupons_With_Login has been started.
        waitUntil(buy::isFinishing);
        assertEquals("1001", new GeneralHelper(buy).loadPreferences("UserId"));
        assertEquals(Buy_Coupons_With_Login.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());

        // A second, fresh screen is used for inline sign-up, with terms accepted up front.
        Buy_Coupons_Without_Login reg = Robolectric.buildActivity(Buy_Coupons_Without_Login.class).setup().get();
        ((CheckBox) reg.findViewById(R.id.check_accept)).setChecked(true);
        type(reg, R.id.edt_firstName, "Anita");
        type(reg, R.id.edt_lastName, "Verma");
        type(reg, R.id.edt_mobile, "9700000001");
        type(reg, R.id.edt_email, "anita@example.com");
        reg.findViewById(R.id.btnLogin3).performClick();
        // With no gender radio checked, the sign-up click is refused with the toast asserted here.
        assertEquals("Please accept Terms of Use and the Privacy Policy!", ShadowToast.getTextOfLatestToast());
        ((com.rey.material.widget.RadioButton) reg.findViewById(R.id.radioFemale)).setChecked(true);
        reg.findViewById(R.id.btnLogin3).performClick();
        waitUntil(reg::isFinishing);
        Intent sms = shadowOf(reg).getNextStartedActivity();
        assertEquals(SmsActivity.class.getName(), sms.getComponent().getClassName());
        // The OTP screen receives, under the extra named error, the OTP the server stored for the
        // new mobile.
        assertEquals(server.data().object("otps").getString("9700000001"), sms.getStringExtra("error"));

        // The new user has no resident city: Pay Now asks for it and for the mobile once more.
        SmsActivity otp = Robolectric.buildActivity(SmsActivity.class, sms).setup().get();
        type(otp, R.id.inputOtp, sms.getStringExtra("error"));
        otp.findViewById(R.id.btn_verify_otp).performClick();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Verifying the OTP starts HttpService, which Robolectric only records. The test builds
        // the service from that intent and runs one command itself so that its follow-up happens.
        Robolectric.buildIntentService(HttpService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The screen is built from the intent the service started on the application context.
        Buy_Coupons_With_Login buy2 = Robolectric.buildActivity(Buy_Coupons_With_Login.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((CheckBox) buy2.findViewById(R.id.check_accept)).setChecked(true);
        buy2.findViewById(R.id.btnPayNow).performClick();
        // The dialog is the latest one shown, and its first-name field is already filled from
        // sign-up.
        android.app.Dialog city = ShadowDialog.getLatestDialog();
        assertEquals("Anita", ((TextView) city.findViewById(R.id.edt_firstName)).getText().toString());
        ((TextView) city.findViewById(R.id.edt_Mobile)).setText("9700000001");
        AutoCompleteTextView cities = city.findViewById(R.id.spin_destination);
        waitUntil(() -> cities.getAdapter() != null);
        cities.setText("Pune");
        // Setting text does not pick a city, so the item-click listener is called directly for
        // position 0.
        cities.getOnItemClickListener().onItemClick(null, null, 0, 0);
        city.findViewById(R.id.submit).performClick();
        waitUntil(() -> shadowOf(buy2).peekNextStartedActivity() != null);
        assertEquals(BuyCouponPaymentView.class.getName(), shadowOf(buy2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestLogsInOrdersAndThePaymentPageActsOnTheGatewaysAnswer() throws Exception {
        signed();
        passwordInTheBodyOnly();
        Buy_Coupons_Guest guest = Robolectric.buildActivity(Buy_Coupons_Guest.class).setup().get();
        // With both fields empty the click is refused locally.
        guest.findViewById(R.id.btnLogin1).performClick();
        assertEquals("Please enter the credentials!", ShadowToast.getTextOfLatestToast());
        type(guest, R.id.email, "9812345678");
        type(guest, R.id.password, "priya@123");
        // One click on plus makes 2 vouchers, which the order passes on as NO_OF_COUPONS.
        guest.findViewById(R.id.plus).performClick();
        guest.findViewById(R.id.btnLogin1).performClick();
        waitUntil(() -> shadowOf(guest).peekNextStartedActivity() != null);
        Intent next = shadowOf(guest).getNextStartedActivity();
        assertEquals(BuyCouponPaymentViewneew.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("ORDER_ID"));
        assertEquals("2", next.getStringExtra("NO_OF_COUPONS"));

        // The gateway's return page: cancelled by default; paid only when a test reports it.
        BuyCouponPaymentViewneew page = Robolectric.buildActivity(BuyCouponPaymentViewneew.class, next).setup().get();
        answer(page.findViewById(R.id.webView), "/PaymentProcess/MobilePaymentResponse", "<html>{\"status\":\"Aborted\",\"errorMessage\":\"\"}</html>");
        // An Aborted status gets the fixed cancel message rather than the server's text.
        assertEquals("Your Payment has been cancelled", ShadowToast.getTextOfLatestToast());

        BuyCouponPaymentViewneew paid = Robolectric.buildActivity(BuyCouponPaymentViewneew.class, next).setup().get();
        answer(paid.findViewById(R.id.webView), "/PaymentProcess/MobilePaymentResponse",
                "<html>{\"status\":\"Success\",\"errorMessage\":\"Payment successful\"}</html>");
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        // A Success status shows errorMessage as the toast and opens My_Coupons.
        assertEquals(My_Coupons.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedPaymentOnlyShowsTheServersMessageAndAPaidOneOpensTheVouchers() throws Exception {
        signed();
        Buy_Coupons_Guest guest = Robolectric.buildActivity(Buy_Coupons_Guest.class).setup().get();
        type(guest, R.id.email, "9812345678");
        type(guest, R.id.password, "priya@123");
        guest.findViewById(R.id.btnLogin1).performClick();
        waitUntil(() -> shadowOf(guest).peekNextStartedActivity() != null);
        Intent next = shadowOf(guest).getNextStartedActivity();
        // Both FAIL and SUCCESS show the server's errorMessage; only SUCCESS opens My_Coupons.
        for (String status : new String[]{"FAIL", "SUCCESS"}) { // the server's own answers
            BuyCouponPaymentViewneew page = Robolectric.buildActivity(BuyCouponPaymentViewneew.class, next).setup().get();
            answer(page.findViewById(R.id.webView), "/PaymentProcess/MobilePaymentResponse",
                    "<html>{\"status\":\"" + status + "\",\"errorMessage\":\"Message " + status + "\"}</html>");
            assertEquals("Message " + status, ShadowToast.getTextOfLatestToast());
            Intent opened = shadowOf(page).getNextStartedActivity();
            assertEquals(status.equals("FAIL") ? null : My_Coupons.class.getName(), opened == null ? null : opened.getComponent().getClassName());
        }
    }

    @Test
    public void aFirstLogInConfirmsTheMobileBeforeTheOrder() throws Exception {
        // Clearing the user's LastLoginTime on the server makes this log-in a first one, which
        // asks for the mobile to be confirmed before ordering.
        server.data().findUser("9898989898").put("LastLoginTime", org.json.JSONObject.NULL);
        signed();
        Buy_Coupons_Guest guest = Robolectric.buildActivity(Buy_Coupons_Guest.class).setup().get();
        type(guest, R.id.email, "9898989898");
        type(guest, R.id.password, "amit@123");
        type(guest, R.id.edt_mobile, "9898989898");
        guest.findViewById(R.id.btnLogin1).performClick();
        // The confirmation is a DialogFragment added to the guest screen, so the test waits for a
        // fragment and takes its dialog.
        waitUntil(() -> guest.getSupportFragmentManager().getFragments().size() > 0);
        android.app.Dialog confirm = ((com.rey.material.app.DialogFragment) guest.getSupportFragmentManager().getFragments().get(0)).getDialog();
        ((android.widget.TextView) confirm.findViewById(R.id.custom_edt_mobile)).setText("9898989899");
        confirm.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        // A differing mobile is refused with a toast; the mobile typed on the form goes on to the
        // payment page.
        assertEquals("Please enter same mobile number.", ShadowToast.getTextOfLatestToast());
        ((android.widget.TextView) confirm.findViewById(R.id.custom_edt_mobile)).setText("9898989898");
        confirm.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        waitUntil(() -> shadowOf(guest).peekNextStartedActivity() != null);
        assertEquals(BuyCouponPaymentViewneew.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void popupBuysAndThePromoListShowsTheUsersIcanCash() throws Exception {
        logIn("9876543210", "rahul@123");
        Available_Promo_Activity promos = Robolectric.buildActivity(Available_Promo_Activity.class).setup().get();
        android.widget.ListView list = promos.findViewById(R.id.currentStayList);
        waitUntil(() -> list.getAdapter() != null);
        // The promo history holds two rows from the server; the second is a ₹250 use on a voucher
        // purchase.
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("Used on voucher purchase", ((android.widget.TextView) row.findViewById(R.id.txtvw_name)).getText().toString());
        assertEquals("- ₹250", ((android.widget.TextView) row.findViewById(R.id.txtvw_amount)).getText().toString());

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A bare Activity hosts the popup. Its buy button starts Buy_Coupons_With_Login from that
        // host and closes the popup.
        BuyCouponPopup popup = new BuyCouponPopup(host, host, true, 0, 0);
        popup.show();
        popup.findViewById(R.id.btn_addWishlist).performClick();
        assertEquals(Buy_Coupons_With_Login.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, popup.isShowing());
    }
}
