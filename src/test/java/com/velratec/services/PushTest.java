/*
 * Feeds push messages and a token refresh straight to the app's Firebase services, as the system
 * would, then checks the notification tray, the screen a tapped notification opens, and the token
 * the server stored. The static GeneralHelper.data carries "push" from the service to
 * MainActivity, which clears it once the notification list shows. Each test first stores a UserId
 * preference, since the list and the token are tied to a user.
 */
package com.velratec.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;
import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.activities.MainActivity;
import com.velratec.app.notification.Notification;
import com.velratec.helper.GeneralHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Push messages and the refresh of the push token, as the system delivers them. */
public class PushTest extends ServerTestBase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensTheNotificationList() throws Exception {
        // A logged-in user for the notification list that the tap below opens.
        new GeneralHelper(app()).savePreferences("UserId", "1001");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager tray = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        // A message with data only and no notification part posts nothing to the tray.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("id", "7"), null));
        assertEquals(0, shadowOf(tray).size());

        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("id", "8"),
                new RemoteMessage.Notification("Weekend sale on Goa stays", null, null)));
        // The title is the fixed "hotelapp" and the message's notification text becomes the body.
        android.app.Notification shown = shadowOf(tray).getNotification(0);
        assertEquals("hotelapp", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Weekend sale on Goa stays", shown.extras.getString(android.app.Notification.EXTRA_TEXT));
        // Posting the notification also sets the static flag that MainActivity reads.
        assertEquals("push", GeneralHelper.data);

        // Starting MainActivity with the pending intent's saved intent stands in for tapping the
        // notification.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof Notification);
        ListView list = main.findViewById(R.id.notificationList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Showing the list resets the flag to the empty string.
        assertEquals("", GeneralHelper.data);
    }

    @Test
    public void aTokenRefreshSendsTheTokenForTheLoggedInUser() throws Exception {
        new GeneralHelper(app()).savePreferences("UserId", "1002");
        // The user id must be stored before the refresh, since the server keys the token by it as
        // "1002".
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // The token is sent in the background, hence the wait instead of an immediate check.
        waitUntil(() -> server.data().object("pushTokens").has("1002"));
    }
}
