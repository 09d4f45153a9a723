// Local replacement of the app's REST server, for tests (the real server can't be had).
// Start: StubServer server = StubServer.start(); System.setProperty("velratec.server", server.baseUrl());
// ... server.stop();
package com.velratec.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Buying vouchers: voucher price and offer, promo list and promo check, payment mode, icanCash
 * balance and ledger, orders, ePayLater (registered?, eligibility, OTP, verify), GyFTR voucher
 * check and the Paytm voucher promo calls. Data: "couponDetail", "voucherOffer", "promoSettings",
 * "promos", "paymentGateway", "cancash" (ledger rows with UserId), "orders", "epaylater"
 * (registered mobiles with their limit), "epayApplications", "gyftrVouchers", "paytmPromos",
 * "paytmUsers", "paytmCoupons".
 */
public class CouponEndpoints {

    private static final Random random = new Random();

    public static void register(StubServer s) {
        Data d = s.data();
        s.on("/api/CouponApi/GetBuyCouponDetailMobile", req -> d.object("couponDetail").toString());
        s.on("/api/FAQAPI/Get500Cansash", req -> offer(d, req.param("User_id")));
        s.on("/api/faqapi/GetPromoList1", req -> promoList(d, req.param("userid")));
        s.on("/api/faqapi/CheckPromoValidate", req -> checkPromo(d, req.param("promocode"), req.param("userid")));
        s.on("/PaymentProcess/PaymentGatwayName", req -> new JSONArray().put(d.object("paymentGateway")).toString());
        s.on("/Api/FAQApi/GetCancashAmountForVoucher", req -> new JSONObject()
                .put("cancashpoint", String.format(Locale.US, "%,d", balance(d, req.param("userId")))).toString());
        s.on("/api/FAQApi/GetAllNotificationSettings", req -> ledger(d, req.param("userId")).toString());
        s.on("/api/BuyCoupens/GetOrderIDMobile", req -> order(d, req.json()));
        s.on("/api/Epaylater/IsRegister", req -> isRegistered(d, req.param("Mobile")));
        s.on("/api/Epaylater/CheckEligible", req -> eligible(d, req));
        s.on("/api/Epaylater/SendOTP", req -> sendOtp(d, req.param("EpayId")));
        s.on("/api/Epaylater/VerifyOTP", req -> verifyOtp(d, req));
        s.on("/api/Epaylater/VerifyOTPtoOffer", req -> verifyOtp(d, req));
        s.on("/api/vouchagram/QueryConsumeCode", req -> gyftr(d, req.param("VoucherNumber")));
        s.on("/PaytmVoucher/GetPromoDetails", req -> paytmPromo(d, req.param("promocode")));
        s.on("/PaytmVoucher/CreateUser", req -> paytmUser(d, req));
        s.on("/PaytmVoucher/SaveCouponDetail", req -> paytmSave(d, req));
    }

    /** CheckUser 1: the user has a paid order within the offer's days, so the offer price applies. */
    static String offer(Data d, String userId) throws Exception {
        JSONObject o = d.object("voucherOffer");
        long since = System.currentTimeMillis() - o.optLong("days", 2) * 86400000L;
        int check = 0;
        JSONArray orders = d.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject r = orders.getJSONObject(i);
            if (r.optString("UserID").equals(userId) && "Paid".equals(r.optString("Status"))
                    && day().parse(r.optString("CreatedDate")).getTime() >= since) {
                check = 1;
            }
        }
        return new JSONObject().put("Price", o.optString("Price", "0")).put("CheckUser", String.valueOf(check)).toString();
    }

    /** The listed promos (icanCash priced at the user's balance), flags and the user's city. */
    static String promoList(Data d, String userId) throws Exception {
        JSONObject settings = d.object("promoSettings");
        JSONObject out = new JSONObject();
        for (String k : new String[]{"IsePayOffer", "IsePaylaterVisible", "PopupOfferText", "promotxt"}) {
            out.put(k, settings.optString(k));
        }
        int bought = 0;
        JSONArray orders = d.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject r = orders.getJSONObject(i);
            if (r.optString("UserID").equals(userId) && "Paid".equals(r.optString("Status"))) {
                bought += r.optInt("TotalCoupons");
            }
        }
        JSONArray list = new JSONArray();
        JSONArray promos = d.list("promos");
        for (int i = 0; i < promos.length(); i++) {
            if (promos.getJSONObject(i).optBoolean("listed")) {
                list.put(promo(d, promos.getJSONObject(i), userId));
            }
        }
        JSONObject u = d.find("users", "UserId", userId);
        return out.put("CountUserVoucher", String.valueOf(bought)).put("promolist", list).put("status", "true")
                .put("cityName", u == null ? "" : d.cityName(u.optInt("Resident_cityID"))).toString();
    }

    static String checkPromo(Data d, String code, String userId) throws Exception {
        JSONObject p = d.find("promos", "promocode", code);
        JSONObject out = new JSONObject();
        if (p == null || !p.optBoolean("active", true)) {
            return out.put("status", "false").put("promosuccess", "Invalid promo code").put("promolist", new JSONArray()).toString();
        }
        return out.put("status", "true").put("promosuccess", "Promo code applied successfully")
                .put("promolist", new JSONArray().put(promo(d, p, userId))).toString();
    }

    private static JSONObject promo(Data d, JSONObject p, String userId) throws Exception {
        JSONObject o = new JSONObject(p.toString());
        if (o.optBoolean("cancash")) {
            o.put("price", balance(d, userId) + ".0");
        }
        return o;
    }

    /** Credits (trantype 1, 2, 4) less debits (3) of the user's ledger. */
    static int balance(Data d, String userId) {
        JSONArray rows = d.list("cancash");
        int sum = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.optJSONObject(i);
            if (r.optString("UserId").equals(userId)) {
                sum += ("3".equals(r.optString("trantype")) ? -1 : 1) * r.optInt("cancash");
            }
        }
        return sum;
    }

    /** The user's ledger rows with the running balance and a serial number. */
    static JSONArray ledger(Data d, String userId) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray rows = d.list("cancash");
        int sum = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (r.optString("UserId").equals(userId)) {
                sum += ("3".equals(r.optString("trantype")) ? -1 : 1) * r.optInt("cancash");
                JSONObject o = new JSONObject(r.toString()).put("balance", String.valueOf(sum)).put("S_NO", String.valueOf(out.length() + 1));
                o.remove("UserId");
                out.put(o);
            }
        }
        return out;
    }

    /** Body {OrderID, UserID, TotalCoupons, TotalAmount, NetAmount, CreatedDate, ...}: a new order id per order. */
    static String order(Data d, JSONObject in) throws Exception {
        JSONObject out = new JSONObject();
        int count = in == null ? 0 : in.optInt("TotalCoupons");
        if (in == null || in.optInt("UserID") != 0 && d.userById(in.optInt("UserID")) == null) {
            return out.put("status", "FAIL").put("errorMessage", "Please login first").toString();
        }
        if (count < 1 || count > 10 || in.optInt("NetAmount", -1) < 0) {
            return out.put("status", "FAIL").put("errorMessage", "Invalid order").toString();
        }
        int id = d.nextId("orders", "OrderID");
        d.list("orders").put(new JSONObject().put("OrderID", id).put("UserID", in.optString("UserID"))
                .put("TotalCoupons", count).put("NetAmount", in.optInt("NetAmount"))
                .put("CreatedDate", day().format(new Date())).put("Status", "Pending"));
        return out.put("status", "SUCCESS").put("errorMessage", String.valueOf(id)).toString();
    }

    static String isRegistered(Data d, String mobile) throws Exception {
        JSONObject e = d.find("epaylater", "mobile", mobile);
        return new JSONObject().put("phoneNumber", mobile == null ? "" : mobile)
                .put("isRegistered", String.valueOf(e != null))
                .put("signupUrl", e == null ? "/api/Epaylater/Register?mobile=" + mobile : "").toString();
    }

    /** Registered mobile and price within its limit: an application id; otherwise no JSON object. */
    static String eligible(Data d, StubServer.Req req) throws Exception {
        JSONObject e = d.find("epaylater", "mobile", req.param("mobileNo"));
        String price = req.param("price");
        if (e == null || price == null || !price.matches("\\d+") || Integer.parseInt(price) > e.optInt("limit")) {
            return JSONObject.quote("Not eligible");
        }
        String id = "EPL" + (d.list("epayApplications").length() + 1);
        d.list("epayApplications").put(new JSONObject().put("id", id).put("mobile", req.param("mobileNo")));
        return new JSONObject().put("id", id).toString();
    }

    static String sendOtp(Data d, String epayId) throws Exception {
        JSONObject a = d.find("epayApplications", "id", epayId);
        if (a == null) {
            return JSONObject.quote("Unknown application");
        }
        a.put("otp", String.format("%06d", random.nextInt(1000000)));
        return new JSONObject().put("status", "SUCCESS").put("message", "OTP sent").toString();
    }

    /** The right OTP makes a paid order for the application's user. */
    static String verifyOtp(Data d, StubServer.Req req) throws Exception {
        JSONObject a = d.find("epayApplications", "id", req.param("EpayId"));
        String otp = req.param("OTP");
        if (a == null || otp == null || !otp.equals(a.optString("otp", null))) {
            return new JSONObject().put("Message", "false").toString();
        }
        a.remove("otp");
        JSONObject u = d.findUser(a.optString("mobile"));
        d.list("orders").put(new JSONObject().put("OrderID", d.nextId("orders", "OrderID"))
                .put("UserID", u == null ? "" : u.optString("UserId"))
                .put("TotalCoupons", Integer.parseInt(req.param("noofcoupons"))).put("NetAmount", req.param("price"))
                .put("CreatedDate", day().format(new Date())).put("Status", "Paid").put("PayMode", "ePayLater"));
        return new JSONObject().put("Message", "true").toString();
    }

    static String gyftr(Data d, String number) throws Exception {
        JSONObject v = d.find("gyftrVouchers", "VoucherNumber", number);
        JSONObject r = new JSONObject().put("VoucherNumber", number == null ? "" : number);
        if (v == null || v.optBoolean("Consumed")) {
            r.put("Message", v == null ? "Invalid voucher number" : "Voucher already used").put("ResultType", "FAILED")
                    .put("Status", "0").put("VoucherType", "").put("ProductName", "").put("Value", "0.00");
        } else {
            r.put("Message", "Valid voucher").put("ResultType", "SUCCESS").put("Status", "1")
                    .put("VoucherType", v.optString("VoucherType")).put("ProductName", v.optString("ProductName"))
                    .put("Value", v.optString("Value"));
        }
        return new JSONObject().put("vQueryVoucherResult", new JSONArray().put(r)).toString();
    }

    static String paytmPromo(Data d, String code) throws Exception {
        JSONObject p = d.find("paytmPromos", "Promocode", code);
        if (p == null) {
            return new JSONObject().put("Promocode", code == null ? "" : code).put("PromoDescriptions", "")
                    .put("NoOfCoupon", "0").put("CreatedDate", "").put("Status", "false").toString();
        }
        return new JSONObject(p.toString()).put("Status", "true").toString();
    }

    static String paytmUser(Data d, StubServer.Req req) throws Exception {
        String mobile = req.param("MobileNo");
        if (d.find("paytmUsers", "MobileNo", mobile) != null) {
            return new JSONObject().put("Message", "User already exists").toString();
        }
        JSONObject u = new JSONObject();
        for (String k : new String[]{"MobileNo", "Email", "Gender", "FirstName", "LastName"}) {
            u.put(k, req.param(k) == null ? "" : req.param(k));
        }
        d.list("paytmUsers").put(u);
        return new JSONObject().put("Message", "User created").toString();
    }

    static String paytmSave(Data d, StubServer.Req req) throws Exception {
        if (d.find("paytmUsers", "MobileNo", req.param("MobileNo")) == null) {
            return new JSONObject().put("Message", "User not found").toString();
        }
        JSONObject c = new JSONObject();
        for (String k : new String[]{"MobileNo", "Email", "FirstName", "LastName", "NoOfCoupons"}) {
            c.put(k, req.param(k) == null ? "" : req.param(k));
        }
        d.list("paytmCoupons").put(c);
        return new JSONObject().put("Message", "Saved").toString();
    }

    private static SimpleDateFormat day() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }
}
