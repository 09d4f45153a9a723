/*
 * Covers the refer-and-earn screens. A logged-in user goes from DialogActivityfromRegistration to
 * Rafer_Earn, waits for the code and terms to load, and shares the code through a chooser. A guest
 * on Rafer_Earn_Without_register is sent on to Register by its register button.
 */
package com.velratec.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.activities.DialogActivityfromRegistration;
import com.velratec.activities.Rafer_Earn_Without_register;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReferEarnTest extends ServerTestBase {

    @Test
    public void aUserSharesTheirCodeFromTheRegistrationDialog() throws Exception {
        logIn("9812345678", "priya@123");
        DialogActivityfromRegistration dialog = Robolectric.buildActivity(DialogActivityfromRegistration.class).setup().get();
        Rafer_Earn refer = clickAndFollow(dialog, R.id.text_viewDetails, Rafer_Earn.class);
        TextView code = refer.findViewById(R.id.txt_refer_code);
        TextView terms = refer.findViewById(R.id.txt_terms);
        // Both views fill in only after the server answers, so the test waits until each holds
        // text before reading them.
        waitUntil(() -> code.length() > 0 && terms.length() > 0);
        assertEquals("PRIY1002", code.getText().toString());
        assertTrue(terms.getText().toString().startsWith("Share your referral code with friends."));

        refer.findViewById(R.id.btn_share).performClick();
        // The share button starts an ACTION_CHOOSER intent whose EXTRA_INTENT is an ACTION_SEND
        // carrying the referral code in its text.
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("PRIY1002"));

        long now = SystemClock.uptimeMillis();
        // The close view is driven with a raw ACTION_DOWN event at (0, 0) rather than a click, and
        // the dialog screen must be finishing after it.
        dialog.findViewById(R.id.cross_close).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aGuestIsLedToSignUp() {
        Rafer_Earn_Without_register guest = Robolectric.buildActivity(Rafer_Earn_Without_register.class).setup().get();
        clickAndFollow(guest, R.id.btn_register, Register.class);
    }
}
