/*
 * Checks the intro pager's captions after page changes and that each of its three buttons opens
 * its screen; the skip link also finishes the intro.
 */
package com.velratec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Register;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SecondfrontTest extends ServerTestBase {

    @Test
    public void swipingChangesTheCaptionsAndEachButtonOpensItsScreen() {
        Secondfront intro = Robolectric.buildActivity(Secondfront.class).setup().get();
        TextView title = intro.findViewById(R.id.textView);
        assertEquals("Welcome", title.getText().toString());

        ((ViewPager) intro.findViewById(R.id.pager)).setCurrentItem(1);
        // Switching pages updates the shared caption view rather than a view per page.
        assertEquals("Register Now For Free", title.getText().toString());
        ((ViewPager) intro.findViewById(R.id.pager)).setCurrentItem(3);
        // Page 3 shows its price in the second text view.
        assertEquals("Just Rs 2,999 (Incl. Taxes)", ((TextView) intro.findViewById(R.id.textView2)).getText().toString());

        clickAndFollow(intro, R.id.Login, Login.class);
        clickAndFollow(intro, R.id.Signup, Register.class);
        // The third button lands on MainActivity, and its toolbar must be visible.
        MainActivity main = clickAndFollow(intro, R.id.textView17, MainActivity.class);
        assertTrue(intro.isFinishing());
        assertTrue(main.mToolbar.isShown());
    }
}
