/*
 * Walks a sign-up from the intro through Register to the OTP screen. A wrong code is entered
 * first, then the code the stub server recorded for the mobile number. The check runs in
 * HttpService, which the test starts by hand. Only the right code must add a user, save the user's
 * preferences and write the referral credits.
 */
package com.velratec.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;

import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.app.activities.Register;
import com.velratec.helper.GeneralHelper;
import com.velratec.services.HttpService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends ServerTestBase {

    @Test
    public void theOtpScreenRegistersTheUserWithTheRightCodeOnly() throws Exception {
        Secondfront intro = Robolectric.buildActivity(Secondfront.class).setup().get();
        Register register = clickAndFollow(intro, R.id.Signup, Register.class);
        AutoCompleteTextView city = register.findViewById(R.id.spin_destination);
        // City suggestions load from the server; position 0 must exist before the listener is
        // called.
        waitUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
        ((RadioButton) register.findViewById(R.id.radio_female)).setChecked(true);
        type(register, R.id.edt_firstName, "Neha");
        type(register, R.id.edt_lastName, "Kapoor");
        type(register, R.id.edt_Mobile, "9000000001");
        type(register, R.id.edt_email, "neha@example.com");
        type(register, R.id.edt_referral, "PRIY1002");
        city.setText("Pune");
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        register.findViewById(R.id.submit).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The OTP screen is launched through the application, so the test waits on the
        // application's shadow.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        SmsActivity sms = follow(register, SmsActivity.class);
        // The user count before verification; a wrong code must leave it unchanged.
        int users = server.data().users().length();

        // Picks a code that surely differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(sms, R.id.inputOtp, "000000".equals(otp("9000000001")) ? "111111" : "000000");
        sms.findViewById(R.id.btn_verify_otp).performClick();
        runService(app);
        waitUntil(() -> "Your OTP expired or wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(users, server.data().users().length());
        assertEquals("", new GeneralHelper(app).loadPreferences("UserId"));

        type(sms, R.id.inputOtp, otp("9000000001"));
        sms.findViewById(R.id.btn_verify_otp).performClick();
        runService(app);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Exactly one user is added by the right code.
        assertEquals(users + 1, server.data().users().length());
        GeneralHelper prefs = new GeneralHelper(app);
        assertEquals(server.data().findUser("9000000001").getString("UserId"), prefs.loadPreferences("UserId"));
        assertEquals("Neha", prefs.loadPreferences("FirstName"));
        assertEquals("F", prefs.loadPreferences("Gender"));
        assertEquals("Pune", prefs.loadPreferences("City"));
        // The referral terms: the referrer and the new user each get ₹500 icanCash.
        org.json.JSONArray ledger = server.data().list("cancash");
        // Two referral credits are added: entry 4 credits referrer 1002 and entry 5 credits the
        // new user.
        assertEquals(6, ledger.length());
        assertEquals("1002 500", ledger.getJSONObject(4).get("UserId") + " " + ledger.getJSONObject(4).get("cancash"));
        assertEquals(prefs.loadPreferences("UserId") + " 500", ledger.getJSONObject(5).get("UserId") + " " + ledger.getJSONObject(5).get("cancash"));
        // Starting MainActivity with the received intent checks that it opens without an error.
        Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    private String otp(String mobile) {
        // optString gives an empty string when no code has been recorded for the number.
        return server.data().object("otps").optString(mobile);
    }

    /** Runs, as the system would, the service the OTP screen started. */
    private static void runService(Application app) {
        // Pops the next started service, so each runService call consumes exactly one service
        // start.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(HttpService.class.getName(), intent.getComponent().getClassName());
        // Creates the service and delivers the intent with flags 0 and start id 1.
        Robolectric.buildIntentService(HttpService.class, intent).create().startCommand(0, 1);
    }
}
