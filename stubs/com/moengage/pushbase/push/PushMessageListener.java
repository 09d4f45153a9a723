/*
 * Stand-in for MoEngage's PushMessageListener (MoEngage SDK, not to be had here): the base class
 * of the app's CustomPushListener. MoEngage push is a service that never calls it here; the
 * defaults show nothing. a(Context, Bundle) is the SDK's obfuscated member that CustomPushListener
 * overrides, declared so that file compiles unchanged.
 */
package com.moengage.pushbase.push;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.moengage.core.ConfigurationProvider;

public class PushMessageListener {

    public PushMessageListener() {
    }

    protected void a(Context context, Bundle extras) {
    }

    public boolean isNotificationRequired(Context context, Bundle extras) {
        return true;
    }

    /** An empty builder: no title, text or icon from the payload. */
    public NotificationCompat.Builder onCreateNotification(Context context, Bundle extras,
            ConfigurationProvider provider) {
        return new NotificationCompat.Builder(context);
    }

    public void onNonMoEngageMessageReceived(Context context, Bundle extras) {
    }

    public void onNotificationNotRequired(Context context, Bundle extras) {
    }
}
