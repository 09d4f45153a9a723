/*
 * Receives Firebase Cloud Messaging pushes, passes MoEngage data payloads to the MoEngage push
 * handler, logs the message, and then posts a local notification built from the notification body.
 * onMessageReceived drives the flow and calls sendNotification last. That method writes "push"
 * into the data field of a fresh GeneralHelper, held in the static genralHelper, and then builds a
 * notification whose tap opens MainActivity.
 */
package com.velratec.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.helper.GeneralHelper;
import com.moengage.push.PushManager;
import com.moengage.pushbase.push.MoEngageNotificationUtils;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    /**
     * Static, so the GeneralHelper created for the latest notification stays reachable after the
     * service call returns; each sendNotification call replaces it.
     */
    public static GeneralHelper genralHelper;


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody)
    {
        try{
        // Built with this service as context before the inner try, so a failure here is logged by
        // the outer catch as a preparation failure rather than a display failure.
        genralHelper=new GeneralHelper(MyFirebaseMessagingService.this);
        genralHelper.data="";
        genralHelper.data="push";
        try {
            // Notification is a fragment: MainActivity shows it when data is "push".
            Intent intent = new Intent(this, MainActivity.class);
            // Request code 0 with FLAG_ONE_SHOT means the pending intent can fire only once, so
            // tapping opens MainActivity a single time.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
            String ss=String.valueOf(notificationManagerCompat.areNotificationsEnabled());

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("hotelapp")
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Fixed id 0 means each new push replaces the notification already shown instead of
            // stacking beside it.
            notificationManager.notify(0, notificationBuilder.build());
            }
            catch (Exception e)
            {
                Log.e("notification", "Failed to show notification", e);
            }
        }
        catch (Exception e)
        {
           Log.e("notification", "Failed to prepare notification", e);
        }


    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        try {

            if (remoteMessage != null){
                // data-only pushes carry no notification part
                Log.e("action",String.valueOf(remoteMessage.getNotification() != null ? remoteMessage.getNotification().getClickAction() : null));
                Map<String, String>  pushPayload = remoteMessage.getData();
                Log.e("fcm pushPayload", pushPayload.toString());
                Log.e("remote msg", remoteMessage.toString());
                // MoEngage payloads are handed on here, but the method does not return, so the
                // steps below still run for them too.
                if(MoEngageNotificationUtils.isFromMoEngagePlatform(pushPayload)){
                    PushManager.getInstance().getPushHandler().handlePushPayload(getApplicationContext(), pushPayload);
                    Log.e("moengage pushPayload", pushPayload.toString());
                }

            }

                // From here getNotification() is dereferenced directly; for a message without a
                // notification part this throws, the catch at the end logs it, and no local
                // notification is posted.
                Log.e("link",String.valueOf(remoteMessage.getNotification().getLink()));

                Log.d("from14", "From: " + remoteMessage.getFrom());
                Log.d("msg body", "Notification Message Body: " + remoteMessage.getNotification().getBody());

                String messageBody = remoteMessage.getNotification().getBody();

                for ( Map.Entry<String,String> entry : remoteMessage.getData().entrySet())
                {
                    Log.d("TAG", "key, " + entry.getKey() + " value " + entry.getValue());
                }
                // The body may be null when the notification carries none; it is then passed on
                // unchanged as the content text.
                sendNotification(messageBody);

        }
        catch (Exception e){
            Log.e("fcm", "Failed to handle incoming message", e);
        }
    }




}
