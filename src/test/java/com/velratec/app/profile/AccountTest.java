/*
 * Covers the account screens: the details view, the password change with its validation toasts and
 * stored result, logout, and the forgotten-password request from the sign-in screen. Each step
 * clicks a button and follows the started intent into the next activity. Each check compares what
 * the screen shows with what the test server recorded for the same user. The click helper borrowed
 * from ProfileEditTest waits for a named toast, so replies that arrive after a server round trip
 * can be checked.
 */
package com.velratec.app.profile;

import static com.velratec.app.profile.ProfileEditTest.click;
import static com.velratec.app.profile.ProfileEditTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;

import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.activities.MainActivity;
import com.velratec.app.coupons.Buy_Coupons_Without_Login;
import com.velratec.helper.GeneralHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends ServerTestBase {

    @Test
    public void theChangedPasswordLogsInAndLogoutEndsTheSession() throws Exception {
        logIn("9876543210", "rahul@123");
        Account_details account = Robolectric.buildActivity(Account_details.class).setup().get();
        assertEquals("Rahul", text(account, R.id.txt_username));
        assertEquals("rahul.sharma@example.com", text(account, R.id.txt_email_id));
        assertEquals("9876543210", text(account, R.id.txt_phone_no));
        assertEquals("rahul@123", text(account, R.id.txt_password_no));

        Change_Password change = clickAndFollow(account, R.id.btn_change_pass, Change_Password.class);
        // The old-password field comes prefilled with the current password, so only the new fields
        // need typing.
        assertEquals("rahul@123", text(change, R.id.edtxt_old_pass));
        type(change, R.id.edtxt_new_password, "rahul#456");
        type(change, R.id.edtxt_re_password, "rahul#456");
        // The two fields agree here, yet the '#' is refused, so the special-character rule runs
        // before the match rule.
        click(change, R.id.btn_submit, "Special Character # and & are not allow.");
        type(change, R.id.edtxt_new_password, "rahul@456");
        // Only the new field is retyped, so the two fields now differ and the match check fires.
        click(change, R.id.btn_submit, "Please make sure New password and confirm password are equal!");
        type(change, R.id.edtxt_re_password, "rahul@456");
        change.findViewById(R.id.btn_submit).performClick();
        // Success finishes the activity; waiting for that before reading the server avoids
        // checking the stored password too early.
        waitUntil(change::isFinishing);
        assertEquals("rahul@456", server.data().findUser("9876543210").getString("Password"));
        Account_details again = Robolectric.buildActivity(Account_details.class).setup().get();
        assertEquals("rahul@456", text(again, R.id.txt_password_no));
        // Keeps the test's login in step with the changed password before logout is exercised.
        logIn("9876543210", "rahul@456");

        click(again, R.id.btn_change_pass1, "Logout successfully");
        Intent main = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("true", main.getStringExtra("appclose"));
        // Logout leaves the stored user id empty, so later screens see no logged-in user.
        assertEquals("", new GeneralHelper(again).loadPreferences("UserId"));
    }

    @Test
    public void aForgottenPasswordIsSentToARegisteredMobileOnly() throws Exception {
        // An installed app is signed; the key-hash logging of the sign-in screen reads it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.velratec").signatures = new Signature[]{new Signature("0102")};
        Buy_Coupons_Without_Login buy = Robolectric.buildActivity(Buy_Coupons_Without_Login.class).setup().get();
        Forget_password forgot = clickAndFollow(buy, R.id.forget_password, Forget_password.class);
        type(forgot, R.id.old_pass, "98765");
        // Five digits fail the length check before any lookup is made.
        click(forgot, R.id.btn_submit, "Please enter 10 digits phone number.");
        type(forgot, R.id.old_pass, "9000000009");
        click(forgot, R.id.btn_submit, "This mobile number is not registered with us");
        // An unregistered number queues no message on the server.
        assertEquals(0, server.data().list("messages").length());

        type(forgot, R.id.old_pass, "9812345678");
        click(forgot, R.id.btn_submit, "Your password has been sent to your registered mobile number");
        assertEquals(Buy_Coupons_Without_Login.class.getName(),
                shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
        // The message queued for a registered number carries that user's stored password.
        assertEquals("Your password is priya@123", server.data().list("messages").getJSONObject(0).getString("Text"));
    }
}
