// Local replacement of the app's REST server, for tests (the real server can't be had).
// Start: StubServer server = StubServer.start(); System.setProperty("velratec.server", server.baseUrl());
// ... server.stop();
package com.velratec.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Content endpoints: content pages by id (about us, contact us, FAQ page, the guaranteed-stay terms;
 * GetContentDetailsios answers as GetContentDetails) from the data's
 * "contents", the FAQ categories with their questions from "faqCategories", and a user's
 * notification log from "notifications" (each with UserId, NotificationDate, Message_Desc).
 */
public class ContentEndpoints {

    public static void register(StubServer s) {
        Data d = s.data();
        s.on("/api/DynamicContentApi/GetContentDetails", req -> content(d, req));
        s.on("/api/DynamicContentapi/GetContentDetailsios", req -> content(d, req));
        s.on("/Api/FAQICSAPI/GetFAQData", req -> d.list("faqCategories").toString());
        s.on("/api/BuyCoupens/GetUserNotificationLogList", req -> notifications(d, req));
    }

    /** The content with this ContentID; an unknown id gets an object without a description. */
    static String content(Data d, StubServer.Req req) throws Exception {
        JSONObject c = d.find("contents", "ContentID", text(req.param("contentID")));
        if (c == null) {
            return new JSONObject().put("Message", "No content " + req.param("contentID")).toString();
        }
        return c.toString();
    }

    /** The user's notifications, newest first, as {NotificationDate, Message_Desc}. */
    static String notifications(Data d, StubServer.Req req) throws Exception {
        String userId = text(req.param("userid"));
        JSONArray all = d.list("notifications");
        JSONArray out = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject n = all.getJSONObject(i);
            if (!userId.isEmpty() && n.optString("UserId").equals(userId)) {
                out.put(new JSONObject().put("NotificationDate", n.optString("NotificationDate"))
                        .put("Message_Desc", n.optString("Message_Desc")));
            }
        }
        return out.toString();
    }

    private static String text(String s) {
        return s == null || s.equalsIgnoreCase("null") ? "" : s.trim();
    }
}
