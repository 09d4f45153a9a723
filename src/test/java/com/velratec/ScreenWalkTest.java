/*
 * Walks the app by simulated finger taps on a taller phone than the base class's default. It goes
 * from the first screen to Register, whose fields are checked, then to Login, where a stub-server
 * login leads to the main screen, then through the enquiry dialog and the drawer to the screen
 * behind the drawer's last row. Every tap first passes reachable, which scrolls the view into
 * sight and checks that all of it shows, and then settle.
 */
package com.velratec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.velratec.activities.MainActivity;
import com.velratec.activities.Secondfront;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Register;
import com.velratec.app.coupons.Buy_Gift_a_Stay_Couponsnew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The way in from the first screen on a 360 x 740 dp phone, by touch: each control is there to be touched. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends ServerTestBase {

    @Test
    public void signUpLogInAndTheDrawerAreReachedByTouch() throws Exception {
        Secondfront intro = Robolectric.buildActivity(Secondfront.class).setup().get();
        touch(intro, intro.findViewById(R.id.Signup));
        // follow builds the activity from the intent the intro screen started; the intro screen
        // stays usable for the next tap.
        Register register = follow(intro, Register.class);
        for (int id : new int[]{R.id.edt_firstName, R.id.edt_lastName, R.id.edt_Mobile, R.id.edt_email, R.id.submit}) {
            reachable(register, register.findViewById(id));
        }

        touch(intro, intro.findViewById(R.id.Login));
        Login login = follow(intro, Login.class);
        reachable(login, login.findViewById(R.id.edt_username));
        reachable(login, login.findViewById(R.id.edt_password));
        type(login, R.id.edt_username, "9876543210");
        type(login, R.id.edt_password, "rahul@123");
        touch(login, login.findViewById(R.id.btn_login));
        // Login finishes only after the stub server has replied through Volley, so the test waits
        // for that before following.
        waitUntil(login::isFinishing);
        MainActivity main = follow(login, MainActivity.class);

        touch(main, main.findViewById(R.id.enquiry));
        // The enquiry form is a dialog, so the root of its own window is passed to reachable in
        // place of the activity's.
        View enquiry = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int id : new int[]{R.id.epay_firstName, R.id.epay_mobile, R.id.city_destination, R.id.btn_Add_epayment}) {
            reachable(enquiry, enquiry.findViewById(id));
        }
        // Dismissed so that later taps reach the main window.
        ShadowDialog.getLatestDialog().dismiss();

        for (int i = 0; i < main.mToolbar.getChildCount(); i++) {
            if (main.mToolbar.getChildAt(i) instanceof ImageButton) {
                touch(main, main.mToolbar.getChildAt(i));
            }
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        RecyclerView third = main.findViewById(R.id.drawerList6);
        // findViewByPosition gives null for a row that is not laid out, hence the message below.
        View giftAStay = third.getLayoutManager().findViewByPosition(third.getAdapter().getItemCount() - 1);
        assertTrue("the drawer's last row is laid out", giftAStay != null);
        touch(main, giftAStay);
        follow(main, Buy_Gift_a_Stay_Couponsnew.class);
    }

    /** Brings the view on screen as a finger's scroll would, then checks it has a size and lies on the screen. */
    private static void reachable(Activity activity, View view) {
        reachable(activity.getWindow().getDecorView(), view);
    }

    private static void reachable(View root, View view) {
        settle(root);
        // A view with no id takes its parent's name for messages, since looking up View.NO_ID
        // would throw.
        String name = view.getResources().getResourceEntryName(view.getId() == View.NO_ID ? ((View) view.getParent()).getId() : view.getId());
        assertTrue(name + " is " + view.getWidth() + " x " + view.getHeight() + " px", view.getWidth() > 0 && view.getHeight() > 0);
        // The rectangle is in the view's own coordinates; true makes scrolling parents jump to it
        // rather than animate.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(name + " is off the screen", view.getGlobalVisibleRect(shown));
        // Compares areas: a 200 x 50 view with 10 px under the edge shows 200 x 40, which is 8000
        // against 10000, so the check fails.
        assertEquals(name + " is cut off", view.getWidth() * view.getHeight(), shown.width() * shown.height());
        assertTrue(name + " lies outside the window", new Rect(0, 0, root.getWidth(), root.getHeight()).contains(shown));
    }

    private static long taps;

    /** A finger's tap on the middle of the view, sent to the window as the screen would. */
    private static void touch(Activity activity, View view) {
        reachable(activity, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // This is the centre in window coordinates: a 200 x 96 px view at (40, 600) is tapped at
        // (140, 648).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // The static tap count pushes each tap's times a further second ahead (1 s, 2 s, 3 s), so
        // the times keep increasing.
        long t = SystemClock.uptimeMillis() + 1000 * ++taps;
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The lift comes 40 ms after the press, at the same point, which makes a short tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        settle(window);
    }

    /** Frames for two thirds of a second: the looper runs and the window is drawn, which moves animations such as the drawer's on. */
    private static void settle(View root) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }
}
