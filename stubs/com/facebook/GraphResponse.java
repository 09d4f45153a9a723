/*
 * Stand-in for the Facebook SDK's GraphResponse (Facebook's Graph API, not to be had here): the
 * answer to a GraphRequest, which is never sent here; it would carry no JSON.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private GraphResponse() {
    }

    public JSONObject getJSONObject() {
        return null;
    }
}
