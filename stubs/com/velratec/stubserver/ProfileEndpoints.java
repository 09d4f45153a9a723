// Local replacement of the app's REST server, for tests (the real server can't be had).
// Start: StubServer server = StubServer.start(); System.setProperty("velratec.server", server.baseUrl());
// ... server.stop();
package com.velratec.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Profile endpoints: the user's profile with the family members, and removing a member. Profile
 * fields beyond the account's (TITLE, Marital_Status, Date_of_Birth, Anniversary_Date, NO_OF_KIDS,
 * City_Living) are kept in "profiles" (UserId -> fields); family members in "family" (Faminfo_ID, UserId,
 * Relation_id, Name, DOB, Gender, Mobile), relation names in "relations" (Relation_id, Relation_Name).
 */
public class ProfileEndpoints {

    public static void register(StubServer s) {
        Data d = s.data();
        s.on("/api/UserProfileApi/GetUserProfileDetailApiMobile", req -> profile(d, req));
        s.on("/api/UserProfileApi/DeleteUserFamilyDetailApi", req -> deleteMember(d, req));
    }

    static String profile(Data d, StubServer.Req req) throws Exception {
        JSONObject u = d.find("users", "UserId", req.param("UserId"));
        if (u == null) {
            return new JSONObject().put("Message", "No user " + req.param("UserId")).toString();
        }
        JSONObject p = d.object("profiles").optJSONObject(u.optString("UserId"));
        p = p == null ? new JSONObject() : p;
        JSONObject detail = new JSONObject();
        for (String k : new String[]{"Marital_Status", "Date_of_Birth", "Anniversary_Date", "NO_OF_KIDS", "City_Living"}) {
            detail.put(k, p.has(k) ? p.get(k) : JSONObject.NULL);
        }
        detail.put("ProfilePic", u.optString("ProfilePic"));
        detail.put("userFamilyInfoList", family(d, u.getInt("UserId")));
        JSONObject out = new JSONObject().put("userDetail", detail);
        out.put("USER_ID", u.getInt("UserId")).put("TITLE", p.has("TITLE") ? p.get("TITLE") : JSONObject.NULL)
                .put("Gender", u.get("Gender")).put("FIRST_NAME", u.get("FirstName")).put("LAST_NAME", u.get("LastName"))
                .put("ADDRESS", u.get("Address")).put("CITY", u.get("City")).put("STATE", u.get("State"))
                .put("ZIP", u.get("Zip")).put("PHONE1", u.get("Phone1")).put("EMAIL", u.get("Email"))
                .put("USER_NAME", u.get("UserName")).put("PASSWORD", u.get("Password"));
        int filled = 0;
        String[] fields = {"TITLE", "Marital_Status", "Date_of_Birth", "Address", "City", "State", "Zip", "Email"};
        for (String k : fields) {
            JSONObject from = p.has(k) ? p : u;
            filled += from.isNull(k) || from.optString(k).isEmpty() ? 0 : 1;
        }
        return out.put("ProfileCompletionPercentage", String.valueOf(filled * 100 / fields.length)).toString();
    }

    /** The user's members, oldest first, each with its relation's name. */
    static JSONArray family(Data d, int userId) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = d.list("family");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (m.optInt("UserId") == userId) {
                JSONObject r = d.find("relations", "Relation_id", m.opt("Relation_id"));
                out.put(new JSONObject(m.toString()).put("Relation_Name", r == null ? "" : r.optString("Relation_Name")));
            }
        }
        return out;
    }

    /** Removes the member when it belongs to the user. */
    static String deleteMember(Data d, StubServer.Req req) throws Exception {
        JSONArray all = d.list("family");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (m.optString("Faminfo_ID").equals(req.param("faminfo_ID")) && m.optString("UserId").equals(req.param("user_id"))) {
                all.remove(i);
                return new JSONObject().put("status", "SUCCESS").put("errorMessage", "Family member removed successfully").toString();
            }
        }
        return new JSONObject().put("status", "FAIL").put("errorMessage", "No such family member").toString();
    }
}
