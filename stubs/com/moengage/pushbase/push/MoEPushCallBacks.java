/*
 * Stand-in for MoEngage's MoEPushCallBacks (MoEngage SDK, not to be had here): only the listener
 * interfaces that the app-side copy of MoEPushCallbackHandler (src/main/java, same package) holds
 * and calls. No push arrives here, so none of them is ever called by a stand-in.
 */
package com.moengage.pushbase.push;

import android.net.Uri;
import android.os.Bundle;

public final class MoEPushCallBacks {

    private MoEPushCallBacks() {
    }

    public interface OnMoEPushClickListener {
        void onPushClick(Bundle extras);
    }

    public interface OnMoEPushClearedListener {
        void onPushCleared(Bundle extras);
    }

    public interface OnMoEPushReceiveListener {
        void onPushReceived(Bundle extras);
    }

    public interface OnMoEPushNavigationAction {
        /** Returns whether the listener handled the action. */
        boolean onClick(String action, Bundle extras, Uri uri);
    }
}
