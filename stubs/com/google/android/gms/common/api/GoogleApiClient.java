/*
 * Stand-in for Google Play services' GoogleApiClient (not to be had here): a client that is
 * built from what the app adds to its Builder but never connects, as there is no Play services
 * app to connect to. Its listeners are never called.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    private GoogleApiClient() {
    }

    /** Does nothing: the client stays unconnected and no callback comes. */
    public void connect() {
    }

    /** Does nothing: the client never connected. */
    public void disconnect() {
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        /** api is one of the stand-ins' API tokens, e.g. LocationServices.API. */
        public Builder addApi(Object api) {
            return this;
        }

        /** api is one of the stand-ins' API tokens, e.g. Auth.GOOGLE_SIGN_IN_API. */
        public Builder addApi(Object api, Object options) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
