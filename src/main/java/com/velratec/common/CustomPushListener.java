/*
 * Extends the MoEngage push listener so that payloads carrying its own notification key get a
 * notification built here, while all other payloads get the library's default handling. Most
 * overrides simply forward their arguments to the superclass.
 */
package com.velratec.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.moengage.core.ConfigurationProvider;
import com.moengage.pushbase.push.MoEngageNotificationUtils;
import com.moengage.pushbase.push.PushMessageListener;

public class CustomPushListener extends PushMessageListener {

    private final static String EXTRA_CUSTOM_PAYLOAD = "ex_self_silent_update";
    /**
     * Bundle key whose presence makes onCreateNotification build the notification locally instead
     * of through the library.
     */
    private final static String EXTRA_MY_NOTIFICATION = "ex_self_notify";

    @Override
    protected void a(Context context, Bundle bundle) {
        super.a(context, bundle);
    }

    @Override
    public boolean isNotificationRequired(Context context, Bundle bundle) {
        return super.isNotificationRequired(context, bundle);
    }

    @Override
    public NotificationCompat.Builder onCreateNotification(Context context, Bundle bundle, ConfigurationProvider configurationProvider) {
        NotificationCompat.Builder builder = null;
        // Only the key's presence is tested and its value is never read, so even an empty value
        // selects the custom path.
        if (bundle.containsKey(EXTRA_MY_NOTIFICATION)) {
            // Self-handled notification: a builder with the app icon and the payload's title and text is returned
            builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(MoEngageNotificationUtils.getNotificationTitleIfAny(bundle))
                    .setContentText(MoEngageNotificationUtils.getNotificationContentTextIfAny(bundle));
        } else {
            // Payloads without the key get the library's default builder, built with the given
            // configuration provider.
            return super.onCreateNotification(context, bundle, configurationProvider);
        }

        return builder;
    }

    @Override
    public void onNonMoEngageMessageReceived(Context context, Bundle bundle) {
        super.onNonMoEngageMessageReceived(context, bundle);
    }

    @Override
    public void onNotificationNotRequired(Context context, Bundle bundle) {
        // Superclass handling runs first, before the key checks below.
        super.onNotificationNotRequired(context, bundle);
        if (!bundle.containsKey(EXTRA_CUSTOM_PAYLOAD)) {
            bundle.containsKey(EXTRA_MY_NOTIFICATION);
        }
    }
}
