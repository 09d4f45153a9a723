/*
 * Starts MainNew with a new user's sign-up extras and waits until it opens MainActivity. It then
 * checks the server's stored user, the preferences saved for that user and the intent passed on.
 * Finally it logs out through the options menu and checks that the preferences are cleared.
 */
package com.velratec.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.helper.GeneralHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainNewTest extends ServerTestBase {

    @Test
    public void registersTheUserOfItsExtrasAndLogsOut() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainNew.class);
        // Each pair is a key and its value, copied one by one into the intent extras.
        String[][] extras = {{"otp", "123456"}, {"user_firstName", "Kiran"}, {"user_lastName", "Rao"},
                {"user_mobile", "9000000002"}, {"user_email", "kiran@example.com"}, {"user_gender", "M"},
                {"IsPreReg", "0"}, {"Resident_cityID", "4"}, {"RefralCode", "PRIY1002"}};
        for (String[] e : extras) {
            intent.putExtra(e[0], e[1]);
        }
        MainNew screen = Robolectric.buildActivity(MainNew.class, intent).setup().get();
        // Registration finishes asynchronously; peeking leaves the started intent in place for the
        // next line to pop.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("User successfully registered!", ShadowToast.getTextOfLatestToast());

        JSONObject user = server.data().findUser("9000000002");
        // The server turns the resident city id 4 into the city name stored for the user.
        assertEquals("Chennai", user.getString("City"));
        // The passed-on code is the new user's own referral code from the server, not the code
        // given in the extras.
        assertEquals(user.getString("ReferralCode"), main.getStringExtra("RefralCode"));
        GeneralHelper prefs = new GeneralHelper(screen);
        assertEquals(user.getString("UserId"), prefs.loadPreferences("UserId"));
        assertEquals("Kiran", prefs.loadPreferences("FirstName"));
        // The saved password is the one the server stored for the user.
        assertEquals(user.getString("Password"), prefs.loadPreferences("Password"));

        shadowOf(screen).clickMenuItem(R.id.action_logout);
        assertEquals(SmsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // After logout the cleared keys read back as empty strings.
        assertEquals("", prefs.loadPreferences("UserId"));
        assertEquals("", prefs.loadPreferences("Password"));
    }
}
