/*
 * Stand-in for MoEngage's PayloadBuilder (MoEngage SDK, not to be had here): collects event
 * attributes into the JSONObject that build() returns and MoEHelper.trackEvent takes.
 */
package com.moe.pushlibrary;

import org.json.JSONException;
import org.json.JSONObject;

public class PayloadBuilder {

    private final JSONObject attributes = new JSONObject();

    public PayloadBuilder putAttrString(String name, String value) {
        return put(name, value);
    }

    public PayloadBuilder putAttrInt(String name, int value) {
        return put(name, value);
    }

    public JSONObject build() {
        return attributes;
    }

    private PayloadBuilder put(String name, Object value) {
        try {
            attributes.put(name, value);
        } catch (JSONException e) {
            // a null name: the attribute is left out
        }
        return this;
    }
}
