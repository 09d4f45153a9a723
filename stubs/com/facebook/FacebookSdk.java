/*
 * Stand-in for the Facebook SDK's FacebookSdk (Facebook login, not to be had here): nothing to
 * set up, as there is no Facebook sign-in service here.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
