package com.velratec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.helper.GeneralHelper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The main screen's hub: what a drawer, home or dashboard test needs. */
public abstract class HubTestBase extends ServerTestBase {

    /** MainActivity as the app shows it, with the user's preferences as Login saves them (null: guest). */
    protected MainActivity start(Integer userId, Intent intent) throws Exception {
        GeneralHelper prefs = new GeneralHelper(RuntimeEnvironment.getApplication());
        if (userId != null) {
            JSONObject u = server.data().userById(userId);
            for (String k : new String[]{"UserId", "UserName", "FirstName", "LastName", "Gender", "Phone1", "Email"}) {
                prefs.savePreferences(k, u.optString(k));
            }
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        frames(main);
        return main;
    }

    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    /** Pauses the screen as leaving it would, so home's slide timer stops. */
    @org.junit.After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper with the clock moving, so answers arrive and views are laid out. */
    protected static void frames(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        main.getSupportFragmentManager().executePendingTransactions();
    }

    protected static void waitFor(MainActivity main, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            frames(main);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void burger(MainActivity main) {
        for (int i = 0; i < main.mToolbar.getChildCount(); i++) {
            if (main.mToolbar.getChildAt(i) instanceof ImageButton) {
                main.mToolbar.getChildAt(i).performClick();
            }
        }
    }

    private static long taps;

    /** A finger's tap on the row, as the drawer's touch listener reads it. */
    protected static void tap(MainActivity main, int listId, int position) {
        RecyclerView list = main.findViewById(listId);
        list.scrollToPosition(position);
        frames(main);
        View row = list.getLayoutManager().findViewByPosition(position);
        org.junit.Assert.assertNotNull("row " + position + " of " + list.getAdapter().getItemCount() + " children " + list.getChildCount(), row);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // Each tap a second after the last, so no two taps read as a double tap.
        long t = SystemClock.uptimeMillis() + 1000 * ++taps;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        frames(main);
    }

    protected static String row(MainActivity main, int listId, int position, int viewId) {
        RecyclerView list = main.findViewById(listId);
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? "" : ((TextView) row.findViewById(viewId)).getText().toString();
    }

    protected static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** The next activity the main screen started, checked by class; returns its intent. */
    protected static Intent started(MainActivity main, Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
