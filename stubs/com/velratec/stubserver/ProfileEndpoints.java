// Local replacement of the app's REST server, for tests (the real server can't be had).
// Start: StubServer server = StubServer.start(); System.setProperty("velratec.server", server.baseUrl());
// ... server.stop();
package com.velratec.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Profile endpoints: the user's profile with the family members, updating it, the relation list,
 * adding, editing and removing a member, and the newsletter (subscribers in "newsletter": Email,
 * User_Id, User_Type). Profile
 * fields beyond the account's (TITLE, Marital_Status, Date_of_Birth, Anniversary_Date, NO_OF_KIDS,
 * City_Living) are kept in "profiles" (UserId -> fields); family members in "family" (Faminfo_ID, UserId,
 * Relation_id, Name, DOB, Gender, Mobile), relations in "relations" (Relation_id, Relation_Name, Gender,
 * Married: offered only to a married user).
 */
public class ProfileEndpoints {

    public static void register(StubServer s) {
        Data d = s.data();
        s.on("/api/UserProfileApi/GetUserProfileDetailApiMobile", req -> profile(d, req));
        s.on("/api/UserProfileApi/DeleteUserFamilyDetailApi", req -> deleteMember(d, req));
        s.on("/api/UserProfileApi/UpdateUserProfileApi", req -> update(d, req));
        s.on("/api/UserProfileApi/GetUserRelationListApi", req -> relations(d, req));
        s.on("/api/UserProfileApi/AddEditUserFamilyDetailApi", req -> saveMember(d, req));
        s.on("/api/UserProfileApi/SubscribeNewsletter", req -> subscribe(d, req));
    }

    /** Body {USER_ID, TITLE, Gender, FIRST_NAME, ..., EMAIL, userDetail{Marital_Status, Date_of_Birth, ...}}. */
    static String update(Data d, StubServer.Req req) throws Exception {
        JSONObject in = req.json() != null ? req.json() : new JSONObject();
        JSONObject detail = in.optJSONObject("userDetail") != null ? in.optJSONObject("userDetail") : new JSONObject();
        JSONObject u = d.find("users", "UserId", in.opt("USER_ID"));
        JSONObject out = new JSONObject();
        String email = in.optString("EMAIL");
        String phone = in.optString("PHONE1");
        JSONObject other = d.findUser(email);
        JSONObject otherPhone = d.findUser(phone);
        String error = u == null ? "No such user"
                : other != null && other != u ? "This email is already registered"
                : otherPhone != null && otherPhone != u ? "This mobile number is already registered" : null;
        if (error != null) {
            return out.put("status", "FAIL").put("errorMessage", error).toString();
        }
        String[][] userKeys = {{"FIRST_NAME", "FirstName"}, {"LAST_NAME", "LastName"}, {"ADDRESS", "Address"},
                {"CITY", "City"}, {"STATE", "State"}, {"ZIP", "Zip"}, {"PHONE1", "Phone1"}, {"EMAIL", "Email"},
                {"Gender", "Gender"}};
        for (String[] k : userKeys) {
            u.put(k[1], in.optString(k[0]));
        }
        JSONObject profiles = d.object("profiles");
        JSONObject p = profiles.optJSONObject(u.optString("UserId"));
        if (p == null) {
            p = new JSONObject();
            profiles.put(u.optString("UserId"), p);
        }
        p.put("TITLE", in.isNull("TITLE") ? JSONObject.NULL : in.optString("TITLE"));
        p.put("Marital_Status", detail.optString("Marital_Status"));
        p.put("Date_of_Birth", serverDate(detail.optString("Date_of_Birth")));
        p.put("Anniversary_Date", serverDate(detail.optString("Anniversary_Date")));
        p.put("NO_OF_KIDS", String.valueOf(detail.optInt("NO_OF_KIDS")));
        p.put("City_Living", detail.optString("City_Living"));
        return out.put("status", "SUCCESS").put("errorMessage", "Profile updated successfully").toString();
    }

    /** The relations a user of this marital status can add. */
    static String relations(Data d, StubServer.Req req) throws Exception {
        boolean married = "Married".equalsIgnoreCase(req.param("maritalStatus"));
        JSONArray out = new JSONArray();
        JSONArray all = d.list("relations");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (married || !r.optBoolean("Married")) {
                out.put(new JSONObject().put("Relation_id", r.get("Relation_id")).put("Relation_Name", r.get("Relation_Name"))
                        .put("Gender", r.optString("Gender")).put("Status", true));
            }
        }
        return out.toString();
    }

    /** Faminfo_ID 0 adds a member to USER_ID; another id edits that member of the user. */
    static String saveMember(Data d, StubServer.Req req) throws Exception {
        JSONObject in = req.json() != null ? req.json() : new JSONObject();
        JSONObject out = new JSONObject();
        JSONObject u = d.find("users", "UserId", in.opt("USER_ID"));
        if (u == null || d.find("relations", "Relation_id", in.opt("Relation_id")) == null) {
            return out.put("status", "FAIL").put("errorMessage", u == null ? "No such user" : "Please select relation").toString();
        }
        JSONObject m;
        boolean add = in.optLong("Faminfo_ID") == 0;
        if (add) {
            m = new JSONObject().put("Faminfo_ID", d.nextId("family", "Faminfo_ID")).put("UserId", u.getInt("UserId"));
            d.list("family").put(m);
        } else {
            m = d.find("family", "Faminfo_ID", in.opt("Faminfo_ID"));
            if (m == null || m.optInt("UserId") != u.getInt("UserId")) {
                return out.put("status", "FAIL").put("errorMessage", "No such family member").toString();
            }
        }
        m.put("Relation_id", in.optInt("Relation_id")).put("Name", in.optString("Name"))
                .put("DOB", serverDate(in.optString("DOB"))).put("Gender", in.optString("Gender"))
                .put("Mobile", in.optString("Mobile"));
        return out.put("status", "SUCCESS")
                .put("errorMessage", add ? "Family member added successfully" : "Family member updated successfully").toString();
    }

    static String subscribe(Data d, StubServer.Req req) throws Exception {
        String email = req.param("Email") == null ? "" : req.param("Email").trim();
        JSONObject out = new JSONObject();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return out.put("status", "FAIL").put("errorMessage", "Please enter a valid email address").toString();
        }
        if (d.find("newsletter", "Email", email) != null) {
            return out.put("status", "FAIL").put("errorMessage", "This email is already subscribed").toString();
        }
        d.list("newsletter").put(new JSONObject().put("Email", email).put("User_Id", req.param("User_Id"))
                .put("User_Type", req.param("User_Type")));
        return out.put("status", "SUCCESS").put("errorMessage", "You have subscribed to our newsletter").toString();
    }

    /** "yyyy-MM-dd" as the server keeps dates ("yyyy-MM-ddT00:00:00"); empty as null. */
    private static Object serverDate(String date) {
        return date == null || !date.matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? JSONObject.NULL : date + "T00:00:00";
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
