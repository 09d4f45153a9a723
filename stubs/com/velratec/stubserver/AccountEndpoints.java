// Local replacement of the app's REST server, for tests (the real server can't be had).
// Start: StubServer server = StubServer.start(); System.setProperty("velratec.server", server.baseUrl());
// ... server.stop();
package com.velratec.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Account endpoints: log-in, registration OTP (generate, verify), registration, the city list and
 * the push token, password change and forgotten password, the referral code and its terms. Users are
 * in the data's "users", OTPs in "otps" (mobile -> code), push tokens in "pushTokens" (UserId ->
 * token), texts sent to users in "messages" (Phone1, Text), the referral terms in "referTerms" and
 * the icanCash they promise the referrer and the new user in "referralCancash" (ledger "cancash").
 */
public class AccountEndpoints {

    /** Keys of a user that the server sends as "userModel". */
    static final String[] USER_MODEL_KEYS = {"UserId", "UserName", "Password", "Gender", "FirstName",
            "LastName", "Phone1", "Email", "Address", "State", "City", "Zip", "Resident_cityID",
            "LastLoginTime", "ProfilePic"};

    private static final Random random = new Random();

    public static void register(StubServer s) {
        Data d = s.data();
        s.on("/api/Loginapi/Login", req -> login(d, req));
        s.on("/api/faqapi/OtpGenerateApi", req -> otpGenerate(d, req));
        s.on("/api/faqapi/OtpVerificationApi", req -> otpVerify(d, req));
        s.on("/api/Registrationapi/MobileRegisterAndroid", req -> registerUser(d, req));
        s.on("/Home/GetCityAPI", req -> cities(d));
        s.on("/api/Loginapi/ChangePasswordMobile", req -> changePassword(d, req));
        s.on("/api/ForgotPasswordapi/ForgotPasswordapi", req -> forgotPassword(d, req));
        s.on("/api/faqapi/ShowReffralCode", req -> referralCode(d, req));
        s.on("/api/faqapi/AppRefernTerms", req -> new JSONObject()
                .put("ContentDescription", d.root().optString("referTerms")).toString());
        s.on("/api/AppPush/PushInsertUUID", req -> {
            d.object("pushTokens").put(text(req.param("UserId")), text(req.param("UUID")));
            return "true";
        });
    }

    /** userName may be the user name, mobile or email; a log-in records LastLoginTime. */
    static String login(Data d, StubServer.Req req) throws Exception {
        JSONObject u = d.findUser(req.param("userName"));
        JSONObject out = new JSONObject();
        if (u == null || !u.optString("Password").equals(req.param("password"))) {
            return out.put("status", "FAIL").put("errorMessage", "Invalid user name or password")
                    .put("userModel", JSONObject.NULL).toString();
        }
        out.put("status", "SUCCESS").put("errorMessage", "Login successfully").put("userModel", userModel(u));
        u.put("LastLoginTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS", Locale.US).format(new Date()));
        return out.toString();
    }

    /** Type=reg refuses a mobile that already belongs to a user. */
    static String otpGenerate(Data d, StubServer.Req req) throws Exception {
        String mobile = text(req.param("MobileNo"));
        JSONObject out = new JSONObject();
        if ("reg".equalsIgnoreCase(req.param("Type")) && d.findUser(mobile) != null) {
            return out.put("UserOTP", JSONObject.NULL).put("Response", "already registered")
                    .put("Status", "Fail").toString();
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        d.object("otps").put(mobile, otp);
        return out.put("UserOTP", otp).put("Response", "OTP sent successfully").put("Status", "Success").toString();
    }

    /** The code comes as OTPCode in the query or otp in the form; a right code is used up. */
    static String otpVerify(Data d, StubServer.Req req) throws Exception {
        String mobile = text(req.param("MobileNo"));
        String code = req.param("OTPCode") != null ? req.param("OTPCode") : req.param("otp");
        JSONObject otps = d.object("otps");
        JSONObject out = new JSONObject();
        if (code == null || code.isEmpty() || !code.equals(otps.optString(mobile, null))) {
            return out.put("UserOTP", JSONObject.NULL).put("Response", "Your OTP expired or wrong")
                    .put("Status", "Fail").toString();
        }
        otps.remove(mobile);
        return out.put("UserOTP", code).put("Response", "OTP verified successfully").put("Status", "Success").toString();
    }

    /** Body {Gender, FirstName, LastName, Phone1, Email, IsPreReg?, Resident_cityID?, RefralCode?}. */
    static String registerUser(Data d, StubServer.Req req) throws Exception {
        JSONObject in = req.json() != null ? req.json() : new JSONObject();
        String phone = text(in, "Phone1");
        String email = text(in, "Email");
        String referral = text(in, "RefralCode");
        String error = null;
        if (d.findUser(phone) != null) {
            error = "This mobile number is already registered";
        } else if (!email.isEmpty() && d.findUser(email) != null) {
            error = "This email is already registered";
        } else if (!referral.isEmpty() && d.find("users", "ReferralCode", referral) == null) {
            error = "Refral code not avilable";
        }
        JSONObject out = new JSONObject();
        if (error != null) {
            return out.put("status", "Fail").put("errorMessage", error).put("referralCode", "")
                    .put("userModel", JSONObject.NULL).toString();
        }

        int id = d.nextId("users", "UserId");
        String first = text(in, "FirstName");
        String letters = first.replaceAll("[^A-Za-z]", "").toUpperCase();
        String code = (letters.isEmpty() ? "VT" : letters.substring(0, Math.min(4, letters.length()))) + id;
        String city = text(in, "Resident_cityID");
        Object cityId = city.matches("\\d{1,9}") ? (Object) Integer.parseInt(city) : JSONObject.NULL;

        JSONObject u = new JSONObject();
        u.put("UserId", id).put("UserName", phone).put("Password", password())
                .put("Gender", text(in, "Gender")).put("FirstName", first).put("LastName", text(in, "LastName"))
                .put("Phone1", phone).put("Email", email).put("Address", "").put("State", "")
                .put("City", cityId == JSONObject.NULL ? "" : d.cityName((Integer) cityId)).put("Zip", "")
                .put("Resident_cityID", cityId).put("ProfilePic", "").put("LastLoginTime", JSONObject.NULL)
                .put("ReferralCode", code);
        d.users().put(u);
        if (!referral.isEmpty()) { // the referral terms: both get the referral icanCash, once per new user
            credit(d, d.find("users", "ReferralCode", referral).getInt("UserId"), "1", "Referral bonus: " + first + " signed up");
            credit(d, id, "2", "Sign-up bonus: referral code " + referral);
        }
        return out.put("status", "SUCCESS").put("errorMessage", "User successfully registered!")
                .put("referralCode", code).put("userModel", userModel(u)).toString();
    }

    /** A ledger credit of the referral icanCash ("referralCancash"), valid for a year. */
    static void credit(Data d, int userId, String trantype, String comments) throws Exception {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String created = day.format(c.getTime());
        c.add(Calendar.YEAR, 1);
        d.list("cancash").put(new JSONObject().put("UserId", userId).put("cancash", String.valueOf(d.root().optInt("referralCancash")))
                .put("validity", day.format(c.getTime())).put("trantype", trantype).put("created", created).put("comments", comments));
    }

    /** The old password must be the user's; the new one (ConfirmPassword) then logs in. */
    static String changePassword(Data d, StubServer.Req req) throws Exception {
        JSONObject u = d.find("users", "UserId", text(req.param("UserId")));
        String newPassword = text(req.param("ConfirmPassword"));
        JSONObject out = new JSONObject();
        if (u == null || !u.optString("Password").equals(req.param("OldPassword"))) {
            return out.put("status", "FAIL").put("errorMessage", "Your old password is incorrect").toString();
        }
        if (newPassword.isEmpty()) {
            return out.put("status", "FAIL").put("errorMessage", "Please enter a new password").toString();
        }
        u.put("Password", newPassword);
        return out.put("status", "SUCCESS").put("errorMessage", "Your password has been changed").toString();
    }

    /** registeredemail is the user's mobile (or e-mail); the password is sent to the mobile. */
    static String forgotPassword(Data d, StubServer.Req req) throws Exception {
        JSONObject u = d.findUser(text(req.param("registeredemail")));
        JSONObject out = new JSONObject();
        if (u == null) {
            return out.put("status", "FAIL").put("errorMessage", "This mobile number is not registered with us").toString();
        }
        d.list("messages").put(new JSONObject().put("Phone1", u.optString("Phone1"))
                .put("Text", "Your password is " + u.optString("Password")));
        return out.put("status", "SUCCESS")
                .put("errorMessage", "Your password has been sent to your registered mobile number").toString();
    }

    static String referralCode(Data d, StubServer.Req req) throws Exception {
        JSONObject u = d.find("users", "UserId", text(req.param("userId")));
        JSONObject out = new JSONObject();
        if (u == null || u.optString("ReferralCode").isEmpty()) {
            return out.put("status", "FAIL").put("errorMessage", "No referral code for this user")
                    .put("ReferralCode", JSONObject.NULL).toString();
        }
        return out.put("status", "SUCCESS").put("errorMessage", "").put("ReferralCode", u.getString("ReferralCode")).toString();
    }

    /** [{"Text": city name, "Value": city id}] */
    static String cities(Data d) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray cities = d.cities();
        for (int i = 0; i < cities.length(); i++) {
            JSONObject c = cities.getJSONObject(i);
            out.put(new JSONObject().put("Text", c.optString("name")).put("Value", c.optString("id")));
        }
        return out.toString();
    }

    static JSONObject userModel(JSONObject u) throws Exception {
        JSONObject m = new JSONObject();
        for (String k : USER_MODEL_KEYS) {
            m.put(k, u.has(k) ? u.get(k) : JSONObject.NULL);
        }
        return m;
    }

    private static String password() {
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** The value, or "" for null or "null". */
    private static String text(String s) {
        return s == null || s.equalsIgnoreCase("null") ? "" : s.trim();
    }

    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? "" : text(o.optString(key));
    }
}
