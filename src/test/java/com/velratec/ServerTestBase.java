package com.velratec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.velratec.appcontroller.AppController;
import com.velratec.stubserver.StubServer;
import com.velratec.url.VelraTecUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** What a WebView would get for this app URL, fetched from the replacement server. */
    protected String fetch(String appUrl) throws Exception {
        String path = appUrl.replace(VelraTecUrls.VELRATEC_DOMAIN_STRING, "").replace(" ", "%20").replace("|", "%7C");
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The return that the gateway page the WebView loaded posts its order to, reporting the gateway's success when paid. */
    protected String gatewayReturn(WebView web, boolean paid) throws Exception {
        String page = fetch(shadowOf(web).getLastLoadedUrl());
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
        Matcher order = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(action.find() && order.find());
        return fetch(action.group(1) + "?" + order.group(1) + "=" + order.group(2) + (paid ? "&status=Success" : ""));
    }

    /** Drives the return page at this path into the WebView's client and its HTML into the page's bridge. */
    protected static void answer(WebView web, String returnPath, String html) {
        shadowOf(web).getWebViewClient().onPageFinished(web, VelraTecUrls.VELRATEC_DOMAIN_STRING + returnPath);
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("HtmlViewer"), "showHTML",
                ReflectionHelpers.ClassParameter.from(String.class, html));
    }

    protected static boolean shown(Activity activity, int viewId) {
        return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
    }
}
