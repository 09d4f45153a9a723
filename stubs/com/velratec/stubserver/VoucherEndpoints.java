// Local replacement of the app's REST server, for tests (the real server can't be had).
// Start: StubServer server = StubServer.start(); System.setProperty("velratec.server", server.baseUrl());
// ... server.stop();
package com.velratec.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Endpoints of the vouchers a user holds. Vouchers are the shared "vouchers" (CouponDetailId,
 * CouponCode, UserId, CreatedDate, ExpiryDate as "dd MMM yyyy", Status: Active, RefundRequested,
 * Refunded or Redeemed; optional Name, Price, COUPON_TYPE, PaymentMode, ExtendStatus; a redeemed one
 * also has its stay: HOTEL_NAME, ADDRESS, CITY_NAME, STATE, PIN, StayDate, BookedOn). A transfer
 * moves the voucher to the recipient and is listed in "gifts" (CouponCode, FromUserId, ToUserId,
 * GiftDate), as a paid gift order's vouchers are; a paid order's vouchers are made here ({@link #issue});
 * a refund request and a paid extension change the voucher; feedback is kept in "testimonials"; refund
 * reasons in "refundReasons"; bank accounts in "bankAccounts" (UserId -> fields); extension orders in
 * "extensions". The icanCash balance is the ledger's
 * ({@link CouponEndpoints#balance}); the voucher details, gift orders, ledger and notifications
 * are served by CouponEndpoints and ContentEndpoints.
 */
public class VoucherEndpoints {

    static final int EXTEND_CHARGE = 150;
    static final String SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss";
    static final String SHOWN_DATE = "dd MMM yyyy";

    public static void register(StubServer s) {
        Data d = s.data();
        s.on("/api/CouponApi/GetMyCouponDetailMobile", req -> myVouchers(d, req));
        s.on("/api/CouponApi/ResendCredential", req -> resendCredential(d, req));
        s.on("/api/Wishlist/GetUserCouponsListForTransfer", req -> transferList(d, req));
        s.on("/PaymentProcess/MobileTransferVoucher", req -> transfer(d, req));
        s.on("/api/CouponApi/GetRefundCouponDetailMobile", req -> refundable(d, req));
        s.on("/api/CouponApi/RefundRequest", req -> refund(d, req));
        s.on("/CouponDetails/CheckBankDetailforCCavune", req -> {
            JSONObject v = d.find("vouchers", "CouponCode", codes(req.param("couponcode"))[0]);
            return String.valueOf(v != null && "Card".equals(v.optString("PaymentMode")));
        });
        s.on("/api/faqapi/GetUserAccountDetailsApp", req -> {
            JSONObject a = d.object("bankAccounts").optJSONObject(text(req.param("UserId")));
            return a == null ? new JSONObject().put("AccountHolderName", "").put("AccountNo", "").put("IfscCode", "").toString() : a.toString();
        });
        s.on("/api/faqapi/AddUserAccountDetailsByApp", req -> {
            if (d.find("users", "UserId", text(req.param("UserId"))) == null) {
                return "false";
            }
            d.object("bankAccounts").put(text(req.param("UserId")), new JSONObject().put("AccountHolderName", text(req.param("accountName")))
                    .put("AccountNo", text(req.param("accountno"))).put("IfscCode", text(req.param("IfscCode"))));
            return "true";
        });
        s.on("/api/faqapi/EpayMessage", req -> d.object("epayMessage").toString());
        s.on("/api/CouponApi/UserPendingExtendCouponDetailsnew", req -> extendable(d, req));
        s.on("/CouponDetails/ExtendCouponByApp", req -> extendOrder(d, req));
        s.on("/PaymentProcess/VoucherExtendPaymentResponse", req -> extendPaid(d, req));
        s.on("/api/DynamicContentApi/GetCouponTestimonial", req -> {
            JSONObject t = d.find("testimonials", "CouponCode", text(req.param("couponCode")));
            return t == null ? new JSONObject().put("Message", "No feedback for this voucher").toString() : t.toString();
        });
        s.on("/api/DynamicContentApi/AddEditTestimonial", req -> addTestimonial(d, req));
        s.on("/api/faqapi/UserValidForCancashReferal", req -> cancashInfo(d, req.param("userid")));
        s.on("/Api/FAQApi/GetCancashAmount", req -> cancashInfo(d, req.param("userId")));
    }

    /** The user's vouchers (active first as stored), redeemed ones with their stay, and the ones given away. */
    static String myVouchers(Data d, StubServer.Req req) throws Exception {
        String userId = text(req.param("userID"));
        JSONArray held = new JSONArray();
        JSONArray redeemed = new JSONArray();
        JSONArray all = d.list("vouchers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject v = all.getJSONObject(i);
            if (!v.optString("UserId").equals(userId)) {
                continue;
            }
            String state = v.optString("Status");
            if (state.equals("Redeemed")) {
                redeemed.put(new JSONObject().put("$id", String.valueOf(redeemed.length() + 1)).put("CouponCode", v.get("CouponCode"))
                        .put("CreatedDate", shown(v.optString("CreatedDate"))).put("ExpiryDate", shown(v.optString("ExpiryDate")))
                        .put("BookedOnDate", shown(v.optString("BookedOn"))).put("BookedOn", shown(v.optString("BookedOn")))
                        .put("CITY_NAME", v.optString("CITY_NAME")).put("HOTEL_NAME", v.optString("HOTEL_NAME"))
                        .put("ADDRESS", v.optString("ADDRESS")).put("STATE", v.optString("STATE")).put("PIN", v.optInt("PIN"))
                        .put("StayDate", shown(v.optString("StayDate")))
                        .put("FeedBackStatus", d.find("testimonials", "CouponCode", v.get("CouponCode")) == null ? 0 : 1));
                continue;
            }
            String status = state.equals("RefundRequested") ? "R" : state.equals("Refunded") ? "Y" : "N";
            String desc = status.equals("R") ? "Refund Requested" : status.equals("Y") ? "Voucher Refunded"
                    : v.optString("ExtendStatus").equals("Pending") ? "Extension awaiting payment" : "";
            held.put(new JSONObject().put("$id", String.valueOf(held.length() + 1)).put("Name", v.optString("Name"))
                    .put("CouponCode", v.get("CouponCode")).put("CreatedDate", shown(v.optString("CreatedDate")))
                    .put("ExpiryDate", shown(v.optString("ExpiryDate"))).put("Price", v.optString("Price"))
                    .put("Refund_Status", status).put("Refund_Status_Desc", desc).put("COUPON_TYPE", v.optString("COUPON_TYPE")));
        }
        JSONArray gifted = new JSONArray();
        JSONArray gifts = d.list("gifts");
        for (int i = 0; i < gifts.length(); i++) {
            JSONObject g = gifts.getJSONObject(i);
            JSONObject to = d.find("users", "UserId", g.opt("ToUserId"));
            if (g.optString("FromUserId").equals(userId) && to != null) {
                gifted.put(new JSONObject().put("$id", String.valueOf(gifted.length() + 1)).put("CouponCode", g.get("CouponCode"))
                        .put("GiftDate", g.get("GiftDate")).put("FIRST_NAME", to.get("FirstName")).put("LAST_NAME", to.get("LastName"))
                        .put("USER_NAME", to.get("UserName")).put("PASSWORD", to.get("Password")).put("PHONE1", to.get("Phone1"))
                        .put("EMAIL", to.get("Email")));
            }
        }
        return new JSONObject().put("CouponDetails", held).put("RedeemedCouponDetails", redeemed)
                .put("GiftedCouponList", gifted).toString();
    }

    /** Sends a gift recipient their log-in again, when the user name and password are theirs. */
    static String resendCredential(Data d, StubServer.Req req) throws Exception {
        JSONObject u = d.findUser(req.param("UserName"));
        if (u == null || !u.optString("Password").equals(req.param("Password"))) {
            return status("FAIL", "No such recipient");
        }
        sendCredentials(d, u);
        return status("SUCCESS", "Credentials sent to " + u.optString("Phone1"));
    }


    /** The user's active vouchers to choose from, after the placeholder. */
    static String transferList(Data d, StubServer.Req req) throws Exception {
        JSONArray out = new JSONArray().put(new JSONObject().put("CouponCodeDate", "--Select Voucher--"));
        for (JSONObject v : active(d, text(req.param("UserID")))) {
            out.put(new JSONObject().put("CouponCodeDate", v.getString("CouponCode") + "-valid till " + shown(v.optString("ExpiryDate"))));
        }
        return out.toString();
    }

    /** Moves the sender's active voucher to the recipient (a new account for an unknown number). */
    static String transfer(Data d, StubServer.Req req) throws Exception {
        String userId = text(req.param("UserId"));
        JSONObject sender = d.find("users", "UserId", userId);
        JSONObject v = d.find("vouchers", "CouponCode", text(req.param("CouponCode")));
        String mobile = text(req.param("MobileNo"));
        if (sender == null || v == null || !v.optString("UserId").equals(userId) || !v.optString("Status").equals("Active")) {
            return status("FAIL", "This voucher can't be transferred");
        }
        if (mobile.equals(sender.optString("Phone1"))) {
            return status("FAIL", "Gift Recipient and Sender Mobile Number should not be same.");
        }
        JSONObject to = recipient(d, mobile, text(req.param("PersonFirstName")), text(req.param("PersonLastName")),
                text(req.param("PersonGender")), text(req.param("Email")));
        give(d, v, sender.getInt("UserId"), to);
        return status("SUCCESS", "Voucher transferred to " + to.optString("FirstName"));
    }

    /** The user with this mobile; for an unknown number, a new account with it (password "gift" + id), texted its log-in. */
    static JSONObject recipient(Data d, String mobile, String first, String last, String gender, String email) throws Exception {
        JSONObject to = d.findUser(mobile);
        if (to == null) {
            int id = d.nextId("users", "UserId");
            to = new JSONObject().put("UserId", id).put("UserName", mobile).put("Password", "gift" + id).put("Gender", gender)
                    .put("FirstName", first).put("LastName", last).put("Phone1", mobile).put("Email", email);
            d.users().put(to);
            sendCredentials(d, to);
        }
        return to;
    }

    /** Texts the user their user name and password (in "messages", as the forgotten password is). */
    static void sendCredentials(Data d, JSONObject u) throws Exception {
        d.list("messages").put(new JSONObject().put("Phone1", u.optString("Phone1"))
                .put("Text", "Your user name is " + u.optString("UserName") + " and your password is " + u.optString("Password")));
    }

    /** Moves the voucher to the recipient and lists it among the giver's gifts. */
    static void give(Data d, JSONObject v, int fromUserId, JSONObject to) throws Exception {
        v.put("UserId", to.getInt("UserId"));
        d.list("gifts").put(new JSONObject().put("CouponCode", v.get("CouponCode")).put("FromUserId", fromUserId)
                .put("ToUserId", to.getInt("UserId")).put("GiftDate", new SimpleDateFormat(SERVER_DATE, Locale.US).format(new Date())));
    }

    /** Makes count active vouchers for the user, valid for a year from today, as paid by payMode. */
    static java.util.List<JSONObject> issue(Data d, int userId, int count, String payMode) throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        Calendar c = Calendar.getInstance();
        String created = new SimpleDateFormat(SHOWN_DATE, Locale.US).format(c.getTime());
        c.add(Calendar.YEAR, 1);
        for (int i = 0; i < count; i++) {
            int id = Math.max(d.nextId("vouchers", "CouponDetailId"), 9001);
            JSONObject v = new JSONObject().put("CouponDetailId", String.valueOf(id)).put("CouponCode", "ICS" + id)
                    .put("UserId", String.valueOf(userId)).put("CreatedDate", created)
                    .put("ExpiryDate", new SimpleDateFormat(SHOWN_DATE, Locale.US).format(c.getTime())).put("Status", "Active").put("PaymentMode", payMode);
            d.list("vouchers").put(v);
            out.add(v);
        }
        return out;
    }

    /** The user's active vouchers (dates as shown) and the refund reasons. */
    static String refundable(Data d, StubServer.Req req) throws Exception {
        JSONArray coupons = new JSONArray();
        for (JSONObject v : active(d, text(req.param("userID")))) {
            coupons.put(new JSONObject().put("$id", String.valueOf(coupons.length() + 1)).put("CouponCode", v.get("CouponCode"))
                    .put("CreatedDate", shown(v.optString("CreatedDate"))).put("ExpiryDate", shown(v.optString("ExpiryDate"))));
        }
        JSONArray reasons = new JSONArray();
        JSONArray all = d.list("refundReasons");
        for (int i = 0; i < all.length(); i++) {
            reasons.put(new JSONObject(all.getJSONObject(i).toString()).put("$id", String.valueOf(i + 1)));
        }
        return new JSONObject().put("CouponDetails", coupons).put("RefundReasonList", reasons).toString();
    }

    /** Asks a refund of the logged-in owner's active vouchers (codes comma-separated). */
    static String refund(Data d, StubServer.Req req) throws Exception {
        JSONObject u = basicAuthUser(d, req);
        if (u == null) {
            return status("FAIL", "Please login first then try");
        }
        if (d.find("refundReasons", "Reason_Id", text(req.param("RefundReasonId"))) == null || text(req.param("RefundReasonId")).equals("0")) {
            return status("FAIL", "Please Select Reason");
        }
        String[] codes = codes(req.param("CouponCode"));
        for (String c : codes) {
            JSONObject v = d.find("vouchers", "CouponCode", c);
            if (v == null || !v.optString("UserId").equals(u.optString("UserId")) || !v.optString("Status").equals("Active")) {
                return status("FAIL", "Voucher " + c + " can't be refunded");
            }
        }
        for (String c : codes) {
            d.find("vouchers", "CouponCode", c).put("Status", "RefundRequested").put("RefundComments", text(req.param("RefundComments")))
                    .put("Refundtype", text(req.param("Refundtype")));
        }
        return status("SUCCESS", "Your refund request has been submitted.");
    }

    /** The user's active vouchers that can be extended. */
    static String extendable(Data d, StubServer.Req req) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject v : active(d, text(req.param("userID")))) {
            out.put(new JSONObject().put("$id", String.valueOf(out.length() + 1)).put("CouponCode", v.get("CouponCode"))
                    .put("CreatedDate", shown(v.optString("CreatedDate"))).put("ExpiryDate", shown(v.optString("ExpiryDate"))));
        }
        return new JSONObject().put("PendingExtendCouponDetails", out).toString();
    }

    /** The gateway page of an extension: an unpaid order for the listed vouchers, charged per voucher. */
    static String extendOrder(Data d, StubServer.Req req) throws Exception {
        String userId = text(req.param("userid"));
        String[] codes = codes(req.param("couponlist"));
        for (String c : codes) {
            JSONObject v = d.find("vouchers", "CouponCode", c);
            if (v == null || !v.optString("UserId").equals(userId) || !v.optString("Status").equals("Active")) {
                return "<html><body>Voucher " + c + " can't be extended</body></html>";
            }
        }
        int id = d.nextId("extensions", "ExtendId");
        d.list("extensions").put(new JSONObject().put("ExtendId", id).put("UserId", userId)
                .put("Coupons", new JSONArray(codes)).put("Amount", EXTEND_CHARGE * codes.length).put("Paid", false));
        for (String c : codes) {
            d.find("vouchers", "CouponCode", c).put("ExtendStatus", "Pending");
        }
        return "<html><body>Pay Rs. " + EXTEND_CHARGE * codes.length + " (order " + id + ")</body></html>";
    }

    /** The gateway's return: unpaid unless paid=true; a paid extension adds three months to each voucher. */
    static String extendPaid(Data d, StubServer.Req req) throws Exception {
        JSONObject order = d.find("extensions", "ExtendId", text(req.param("ExtendId")));
        if (order == null || !"true".equals(req.param("paid"))) {
            return "<html><body>" + status("ABORTED", "Payment cancelled") + "</body></html>";
        }
        order.put("Paid", true);
        JSONArray codes = order.getJSONArray("Coupons");
        for (int i = 0; i < codes.length(); i++) {
            JSONObject v = d.find("vouchers", "CouponCode", codes.getString(i));
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(SHOWN_DATE, Locale.US).parse(v.getString("ExpiryDate")));
            c.add(Calendar.MONTH, 3);
            v.put("ExpiryDate", new SimpleDateFormat(SHOWN_DATE, Locale.US).format(c.getTime())).put("ExtendStatus", "Extended");
        }
        return "<html><body>" + status("SUCCESS", "Your vouchers are extended") + "</body></html>";
    }

    /** Keeps the user's feedback on a voucher they redeemed or a deal stay of theirs that is over. */
    static String addTestimonial(Data d, StubServer.Req req) throws Exception {
        JSONObject body = req.json();
        JSONObject v = body == null ? null : d.find("vouchers", "CouponCode", body.optString("CouponCode"));
        JSONObject stay = body == null ? null : d.find("stays", "BookingRef", body.optString("CouponCode"));
        if (v == null && stay != null && DealEndpoints.DAY.parse(stay.getString("CheckOutDate")).before(new Date())) {
            // a past last-minute-deal stay, listed by its booking reference among the past stays
            v = new JSONObject().put("CouponCode", stay.get("BookingRef")).put("UserId", stay.optString("UserId")).put("Status", "Redeemed");
        }
        if (v == null || !v.optString("UserId").equals(body.optString("USER_ID")) || !v.optString("Status").equals("Redeemed")) {
            return status("FAIL", "Feedback can be given only on your redeemed vouchers");
        }
        if (body.optInt("Rating") < 1 || body.optString("TestimonialDesc").trim().isEmpty()) {
            return status("FAIL", "Please Rate");
        }
        JSONObject t = d.find("testimonials", "CouponCode", v.get("CouponCode"));
        if (t == null) {
            t = new JSONObject();
            d.list("testimonials").put(t);
        }
        t.put("CouponCode", v.get("CouponCode")).put("USER_ID", body.optInt("USER_ID")).put("Rating", body.optInt("Rating"))
                .put("TestimonialDesc", body.optString("TestimonialDesc"));
        for (int i = 1; i <= 5; i++) {
            t.put("TestImage" + i, body.optString("TestImage" + i)).put("TestImageName" + i, body.optString("TestImageName" + i));
        }
        return status("SUCCESS", "Thank you for sharing your experience");
    }

    static String cancashInfo(Data d, String userId) throws Exception {
        boolean user = d.find("users", "UserId", text(userId)) != null;
        return new JSONObject().put("cancashpoint", String.valueOf(cancash(d, userId)))
                .put("ValidForRef", String.valueOf(user)).toString();
    }



    static java.util.List<JSONObject> active(Data d, String userId) throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        JSONArray all = d.list("vouchers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject v = all.getJSONObject(i);
            if (v.optString("UserId").equals(userId) && v.optString("Status").equals("Active")) {
                out.add(v);
            }
        }
        return out;
    }

    /** The user named by the request's Basic authorization, when the password is theirs. */
    static JSONObject basicAuthUser(Data d, StubServer.Req req) {
        String h = req.header("Authorization");
        if (h == null || !h.startsWith("Basic ")) {
            return null;
        }
        String[] up = new String(Base64.getMimeDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        JSONObject u = d.findUser(up[0]);
        return u != null && up.length == 2 && u.optString("Password").equals(up[1]) ? u : null;
    }

    static int cancash(Data d, String userId) {
        return CouponEndpoints.balance(d, text(userId));
    }

    /** A date as the screens show it ("dd MMM yyyy"), from either form. */
    static String shown(String serverDate) {
        try {
            return new SimpleDateFormat(SHOWN_DATE, Locale.US).format(new SimpleDateFormat(SERVER_DATE, Locale.US).parse(serverDate));
        } catch (Exception e) {
            return serverDate;
        }
    }

    static String[] codes(String list) {
        return text(list).replaceAll("^,+|,+$", "").split(",");
    }

    static String status(String status, String message) throws Exception {
        return new JSONObject().put("status", status).put("errorMessage", message).toString();
    }

    private static String text(String s) {
        return s == null || s.equalsIgnoreCase("null") ? "" : s.trim();
    }
}
