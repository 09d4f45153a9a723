/*
 * Walks the sign-up form from Secondfront to Register, submitting after each field is filled so
 * that each client-side check shows its own toast. The checks come in a fixed order: gender,
 * mobile, email, then city. A complete form makes the server record an OTP for the new mobile. An
 * already registered mobile is refused by the server and gets no OTP.
 */
package com.velratec.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;

import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.activities.Secondfront;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends ServerTestBase {

    @Test
    public void theFormIsCheckedThenTheOtpIsRequestedForTheMobile() throws Exception {
        Secondfront intro = Robolectric.buildActivity(Secondfront.class).setup().get();
        Register register = clickAndFollow(intro, R.id.Signup, Register.class);
        AutoCompleteTextView city = register.findViewById(R.id.spin_destination);
        // The city list comes from the server, so the test waits for an adapter holding exactly
        // eight entries before submitting.
        waitUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() == 8);

        register.findViewById(R.id.submit).performClick();
        assertEquals("Please select gender", ShadowToast.getTextOfLatestToast());
        ((RadioButton) register.findViewById(R.id.radio_female)).setChecked(true);
        type(register, R.id.edt_firstName, "Neha");
        type(register, R.id.edt_lastName, "Kapoor");
        // Five digits fail the mobile check.
        type(register, R.id.edt_Mobile, "98765");
        register.findViewById(R.id.submit).performClick();
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_Mobile, "9000000001");
        // An address with no dot after the at sign fails the email check.
        type(register, R.id.edt_email, "neha@example");
        register.findViewById(R.id.submit).performClick();
        assertEquals("Please enter valid email id", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_email, "neha@example.com");
        register.findViewById(R.id.submit).performClick();
        assertEquals("Please select your city", ShadowToast.getTextOfLatestToast());

        city.setText("Pune");
        city.performCompletion();
        // Setting text alone does not select a city; the item-click listener must fire for
        // position 0, here called directly with null views.
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        register.findViewById(R.id.submit).performClick();
        // The server keeps the OTPs it issues in its otps object, keyed by mobile number.
        JSONObject otps = server.data().object("otps");
        waitUntil(() -> otps.has("9000000001"));

        type(register, R.id.edt_Mobile, "9876543210");
        register.findViewById(R.id.submit).performClick();
        // The registered mobile passes every local check, so the refusal comes from the server's
        // answer and no OTP is recorded for that number.
        waitUntil(() -> "User already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!otps.has("9876543210"));
    }
}
