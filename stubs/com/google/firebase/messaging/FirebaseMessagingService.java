/*
 * Stand-in for Firebase's FirebaseMessagingService (the served versions are AndroidX-era): an
 * Android Service whose onMessageReceived(RemoteMessage) the app overrides. No push server
 * reaches it here, so only a test's own call delivers a message; the service cannot be bound.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
