/*
 * Stand-in for MoEngage's PushManager (MoEngage SDK, not to be had here). MoEngage push is a
 * service: the token is not registered anywhere and payloads handed to the push handler are
 * dropped.
 */
package com.moengage.push;

import android.content.Context;

import java.util.Map;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final PushHandler pushHandler = new PushHandler();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Drops the token. */
    public void refreshToken(Context context, String token) {
    }

    public PushHandler getPushHandler() {
        return pushHandler;
    }

    /** The handler of push payloads: shows nothing. */
    public static class PushHandler {

        public void handlePushPayload(Context context, Map<String, String> payload) {
        }
    }
}
