package com.moengage.pushbase.push;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

import com.moengage.pushbase.push.MoEPushCallBacks.OnMoEPushClearedListener;
import com.moengage.pushbase.push.MoEPushCallBacks.OnMoEPushClickListener;
import com.moengage.pushbase.push.MoEPushCallBacks.OnMoEPushNavigationAction;
import com.moengage.pushbase.push.MoEPushCallBacks.OnMoEPushReceiveListener;

import static android.support.annotation.RestrictTo.Scope.LIBRARY_GROUP;

/**
 * Handles the callbacks for navigation action listener, clear push listener, receive push listener and click push
 * listener.
 */
@RestrictTo(LIBRARY_GROUP)
public class MoEPushCallbackHandler {

    /**
     * Each listener field holds only the most recently set listener; setting another replaces it
     * and setting null clears it.
     */
    private static MoEPushCallbackHandler _INSTANCE = null;
    private OnMoEPushClickListener clickListener;
    private OnMoEPushClearedListener clearedListener;
    private OnMoEPushReceiveListener receiveListener;
    private OnMoEPushNavigationAction navigationActionListener;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private MoEPushCallbackHandler() {

    }

    /**
     * Returns the instance of MoEPushCallbackHandler.
     *
     * @return MoEPushCallbackHandler instance
     */
    public static MoEPushCallbackHandler getInstance() {
        // Created on first call; later calls return the same object and therefore the same
        // registered listeners.
        if (_INSTANCE == null) {
            _INSTANCE = new MoEPushCallbackHandler();
        }
        return _INSTANCE;
    }

    /**
     * Calls onPushCleared function of clearedListener with the extras bundle.
     *
     * @param extras contains the payload.
     */
    void notifyPushCleared(Bundle extras) {
        // Events arriving while no listener is set are dropped, not stored, so a listener set
        // later never sees them.
        if (clearedListener != null)
            clearedListener.onPushCleared(extras);
    }

    /**
     * Set the listener implemented by the client to capture callbacks whenever a pushbase item is
     * cleared from the notification tray.
     *
     * @param clearedListener OnMoEPushClearedListener implemented by the client.
     */
    void setClearedListener(OnMoEPushClearedListener clearedListener) {
        // Passing null is accepted and turns later notifyPushCleared calls into no-ops.
        this.clearedListener = clearedListener;
    }

    /**
     * Set the listener implemented by the client to capture callbacks whenever pushbase item is
     * clicked by the user.
     *
     * @param clickListener OnMoEPushClickListener implemented by the client.
     */
    void setClickListener(OnMoEPushClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Set the listener implemented by the client to handle the action performed on clicking/swipe action
     * performed on the pushbase.
     *
     * @param navigationActionListener OnMoEPushNavigationAction implemented by the client.
     */
    void setNavigationActionListener(OnMoEPushNavigationAction navigationActionListener) {
        this.navigationActionListener = navigationActionListener;
    }

    /**
     * Set the listener implemented by the client to capture callbacks when the pushbase has been received.
     *
     * @param receiveListener OnMoEPushReceiveListener implemented by the client.
     */
    void setReceiveListener(OnMoEPushReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    /**
     * Calls onClick function of navigationActionListener with the action of the pushbase and extras bundle.
     *
     * @param action action of the pushbase that is clicked/swiped by the user.
     * @param extras payload.
     * @param uri    Uri passed on to the listener.
     * @return Value returned by the listener's onClick, false if no OnMoEPushNavigationAction is set.
     */
    boolean handleNavigationAction(String action, Bundle extras, Uri uri) {
        // With no navigation listener registered the result is false, the same value a listener
        // returns when it declines the action, so callers cannot tell the two cases apart.
        if (navigationActionListener != null) {
            return navigationActionListener.onClick(action, extras, uri);
        }
        return false;
    }

    /**
     * Calls onPushReceived function of receiveListener with the extras bundle.
     *
     * @param extras Payload.
     */
    void notifyPushReceived(Bundle extras) {
        if (receiveListener != null)
            receiveListener.onPushReceived(extras);
    }

    /**
     * Calls onPushClick function of clickListener with the extras bundle.
     *
     * @param extras Payload.
     */
    public void onPushClicked(Bundle extras) {
        if (clickListener != null) {
            // The client's listener runs on the calling thread, and any exception it throws
            // propagates to the caller.
            clickListener.onPushClick(extras);
        }
    }
}
