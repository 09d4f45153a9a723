/*
 * Stand-in for the Facebook SDK's GraphRequest (Facebook's Graph API, not to be had here): a
 * request that is never sent, so its callback is never called. The app only builds one when a
 * Facebook access token exists, which never happens here.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {

    private GraphRequest() {
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest();
    }

    public void setParameters(Bundle parameters) {
    }

    /** Sends nothing. */
    public void executeAsync() {
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
