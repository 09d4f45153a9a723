/*
 * Stand-in for Firebase's RemoteMessage (the served versions are AndroidX-era): a push message
 * holding what the app reads: the sender, the data map and an optional notification part (body,
 * click action, link). The constructors are the stand-in's own, for a test that delivers one.
 */
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<String, String>(data));
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String body;
        private final String clickAction;
        private final Uri link;

        public Notification(String body, String clickAction, Uri link) {
            this.body = body;
            this.clickAction = clickAction;
            this.link = link;
        }

        public String getBody() {
            return body;
        }

        public String getClickAction() {
            return clickAction;
        }

        public Uri getLink() {
            return link;
        }
    }
}
