package com.velratec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velratec.appcontroller.AppController;
import com.velratec.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** Starts the replacement server for each test and points the app's request queue at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ServerTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty(AppController.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(AppController.SERVER_PROPERTY);
        server.stop();
    }

    /** Lets Volley's answers reach the main looper until done holds, for at most fifteen seconds. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Clicks the view and starts, as the system would, the activity the click asked for. */
    protected static <T extends Activity> T clickAndFollow(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return follow(from, expected);
    }

    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Logs in through the launcher and Login, which save the preferences the screens read. */
    protected static void logIn(String user, String password) throws InterruptedException {
        Activity intro = Robolectric.buildActivity(com.velratec.activities.Secondfront.class).setup().get();
        com.velratec.app.activities.Login login = clickAndFollow(intro, R.id.Login, com.velratec.app.activities.Login.class);
        type(login, R.id.edt_username, user);
        type(login, R.id.edt_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        shadowOf(login).getNextStartedActivity();
    }

    protected static void type(Activity activity, int viewId, String text) {
        ((android.widget.TextView) activity.findViewById(viewId)).setText(text);
    }

    protected static boolean shown(Activity activity, int viewId) {
        return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
    }
}
