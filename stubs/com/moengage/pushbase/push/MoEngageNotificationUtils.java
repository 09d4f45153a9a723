/*
 * Stand-in for MoEngage's MoEngageNotificationUtils (MoEngage SDK, not to be had here). No
 * MoEngage server sends pushes here, so no payload is taken for a MoEngage one, and a payload has
 * no MoEngage title or text.
 */
package com.moengage.pushbase.push;

import android.os.Bundle;

import java.util.Map;

public final class MoEngageNotificationUtils {

    private MoEngageNotificationUtils() {
    }

    public static boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return false;
    }

    public static String getNotificationTitleIfAny(Bundle extras) {
        return null;
    }

    public static String getNotificationContentTextIfAny(Bundle extras) {
        return null;
    }
}
