/*
 * Stand-in for Firebase's FirebaseInstanceIdService (removed from the served firebase-iid): an
 * Android Service whose onTokenRefresh() the app overrides. Nothing here ever refreshes a token,
 * so nothing calls it but a test; the service cannot be bound.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
