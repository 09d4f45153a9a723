/*
 * Drives the log-in screen against the stub server of ServerTestBase. openLogin reaches Login by
 * clicking R.id.Login on a freshly set-up Secondfront. Each test then types into the two fields
 * and clicks btn_login. The first test checks what a successful answer leaves in the GeneralHelper
 * preferences and on the main screen. The second checks the local empty-password check, then the
 * server's refusal message, and that a refusal stores no user and starts nothing.
 */
package com.velratec.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.activities.MainActivity;
import com.velratec.activities.Secondfront;
import com.velratec.helper.GeneralHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTestBase {

    private Login openLogin() {
        Secondfront intro = Robolectric.buildActivity(Secondfront.class).setup().get();
        return clickAndFollow(intro, R.id.Login, Login.class);
    }

    @Test
    public void goodCredentialsSaveTheUserAndOpenTheMainScreen() throws Exception {
        Login login = openLogin();
        type(login, R.id.edt_username, "9876543210");
        type(login, R.id.edt_password, "rahul@123");
        login.findViewById(R.id.btn_login).performClick();
        // The answer arrives asynchronously, so preferences are read only once the screen is
        // finishing after a success.
        waitUntil(login::isFinishing);

        GeneralHelper prefs = new GeneralHelper(login);
        assertEquals("1001", prefs.loadPreferences("UserId"));
        assertEquals("Rahul", prefs.loadPreferences("FirstName"));
        assertEquals("rahul@123", prefs.loadPreferences("Password"));
        assertEquals("Mumbai", prefs.loadPreferences("UserCity"));
        MainActivity main = follow(login, MainActivity.class);
        assertEquals(android.view.View.VISIBLE, main.mToolbar.getChildAt(1).getVisibility());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldSendsNothing() throws Exception {
        Login login = openLogin();
        type(login, R.id.edt_username, "9876543210");
        // Only the username has been typed, so the empty password is caught before any request,
        // and the toast is there without waiting.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter valid password", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no user ID is stored and no screen has been started.
        assertEquals("", new GeneralHelper(login).loadPreferences("UserId"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
