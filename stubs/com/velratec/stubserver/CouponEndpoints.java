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
 * balance and ledger, orders and their payment (gateway pages and returns), ePayLater (registered?,
 * eligibility, OTP, verify, sign-up page), GyFTR voucher check and the Paytm voucher promo calls.
 * The payment pages are a billing service: an order stays unpaid, and its return aborts it unless
 * the call reports the gateway's result status=Success (only a test does that). Data: "couponDetail",
 * "voucherOffer", "promoSettings", "promos", "paymentGateway", "cancash" (ledger rows with UserId),
 * "orders", "epaylater" (registered mobiles with their limit), "epayApplications", "gyftrVouchers",
 * "paytmPromos", "paytmUsers", "paytmCoupons".
 */
public class CouponEndpoints {

    private static final Random random = new Random();

    public static void register(StubServer s) {
        Data d = s.data();
        s.on("/api/CouponApi/GetBuyCouponDetailMobile", req -> d.object("couponDetail").toString());
        s.on("/api/FAQAPI/Get500Cansash", req -> offer(d, req.param("User_id")));
        s.on("/api/faqapi/GetPromoList1", req -> promoList(d, req.param("userid"), req));
        s.on("/api/faqapi/CheckPromoValidate", req -> checkPromo(d, req.param("promocode"), req.param("userid"), req));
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
        s.on("/api/Epaylater/Register", req -> epaySignUp(req));
        s.on("/Api/Epaylater/RegistertoOffer", req -> epaySignUp(req));
        s.on("/PaymentProcess/PaymentRequestProcess", req -> startPayment(d, req, "Card", "MobilePaymentResponse"));
        s.on("/PaymentProcess/PaymentRequestProcessForPaytm", req -> startPayment(d, req, "Paytm", "PaymentResponsePayTMMobile"));
        s.on("/PaymentProcess/PaymentRequestProcessForLoylogic", req -> startPayment(d, req, "PointPay", "PaymentResponsePayTMMobile"));
        s.on("/PaymentProcess/MobilePaymentResponse", req -> paymentReturn(d, req));
        s.on("/PaymentProcess/PaymentResponsePayTMMobile", req -> paymentReturn(d, req));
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

    /** The listed promos (icanCash priced at the user's balance, logos as this server's URLs), flags and the user's city. */
    static String promoList(Data d, String userId, StubServer.Req req) throws Exception {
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
                list.put(promo(d, promos.getJSONObject(i), userId, req));
            }
        }
        JSONObject u = d.find("users", "UserId", userId);
        return out.put("CountUserVoucher", String.valueOf(bought)).put("promolist", list).put("status", "true")
                .put("cityName", u == null ? "" : d.cityName(u.optInt("Resident_cityID"))).toString();
    }

    static String checkPromo(Data d, String code, String userId, StubServer.Req req) throws Exception {
        JSONObject p = d.find("promos", "promocode", code);
        JSONObject out = new JSONObject();
        if (p == null || !p.optBoolean("active", true)) {
            return out.put("status", "false").put("promosuccess", "Invalid promo code").put("promolist", new JSONArray()).toString();
        }
        return out.put("status", "true").put("promosuccess", "Promo code applied successfully")
                .put("promolist", new JSONArray().put(promo(d, p, userId, req))).toString();
    }

    private static JSONObject promo(Data d, JSONObject p, String userId, StubServer.Req req) throws Exception {
        JSONObject o = new JSONObject(p.toString());
        o.put("logoPic", req.url(o.optString("logoPic")));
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

    /** The right OTP makes a paid order for the application's user, who then holds its vouchers. */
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
        if (u != null) {
            VoucherEndpoints.issue(d, u.getInt("UserId"), Integer.parseInt(req.param("noofcoupons")), "ePayLater");
        }
        return new JSONObject().put("Message", "true").toString();
    }

    /** The ePayLater stand-in's sign-up page for a mobile not registered with it; it signs nobody up. */
    static String epaySignUp(StubServer.Req req) {
        return "<html><body><h3>Sign up with ePayLater</h3><p>Mobile " + text(req.param("mobile")) + "</p><p>Buy now for Rs. "
                + text(req.param("price")) + " and pay within 14 days.</p></body></html>";
    }

    /**
     * The gateway page of a pending voucher order (OrderID): it keeps the order unpaid, notes what the
     * request names (MerchantParam2: count|gender|..|..|gift; MerchantParam3: buyer's mobile|mobile|first|last;
     * MerchantParam5: email|..|gender) and posts to its return.
     */
    static String startPayment(Data d, StubServer.Req req, String payMode, String back) throws Exception {
        JSONObject order = d.find("orders", "OrderID", text(req.param("OrderID")));
        if (order == null || !"Pending".equals(order.optString("Status"))) {
            return "<html><body>No order " + text(req.param("OrderID")) + " to pay</body></html>";
        }
        String[] p2 = fields(req.param("MerchantParam2"), 5), p3 = fields(req.param("MerchantParam3"), 4), p5 = fields(req.param("MerchantParam5"), 3);
        order.put("Coupons", DealEndpoints.intOf(p2[0], 0)).put("Gift", p2[4].equalsIgnoreCase("True")).put("PayMode", payMode)
                .put("FromMobile", p3[0]).put("Mobile", p3[1]).put("FirstName", p3[2]).put("LastName", p3[3])
                .put("Email", p5[0]).put("Gender", p5[2]);
        return DealEndpoints.gatewayPage("Pay Rs. " + text(req.param("Amount")), "/PaymentProcess/" + back, "OrderID", order.get("OrderID"));
    }

    /**
     * The gateway's return: a reported status=Success pays the order, and its vouchers go to the buyer
     * (the order's user, else the account with the mobile given) or, for a gift, to the recipient named,
     * listed among the giver's gifts; anything else aborts it. Paytm and PointPay read the outcome from
     * errorMessage (PaymentResponsePayTMMobile).
     */
    static String paymentReturn(Data d, StubServer.Req req) throws Exception {
        boolean paytm = req.path().endsWith("PaymentResponsePayTMMobile");
        JSONObject order = d.find("orders", "OrderID", text(req.param("OrderID")));
        JSONObject out = new JSONObject();
        if (order == null || !"Pending".equals(order.optString("Status")) || !order.has("Coupons")) {
            return DealEndpoints.page(out.put("status", "FAIL").put("errorMessage", paytm ? "FAIL" : "No payment started for this order"));
        }
        if (!"Success".equalsIgnoreCase(req.param("status"))) {
            order.put("Status", "Aborted");
            return DealEndpoints.page(out.put("status", "Aborted").put("errorMessage", paytm ? "FAIL" : "Payment cancelled"));
        }
        JSONObject buyer = d.userById(order.optInt("UserID"));
        buyer = buyer != null ? buyer : d.findUser(order.getString(order.getBoolean("Gift") ? "FromMobile" : "Mobile"));
        int count = order.getInt("Coupons");
        if (count < 1 || buyer == null && !order.getBoolean("Gift")) {
            order.put("Status", "Failed");
            return DealEndpoints.page(out.put("status", "FAIL").put("errorMessage", paytm ? "FAIL" : count < 1 ? "Invalid order" : "Please login first"));
        }
        JSONObject to = !order.getBoolean("Gift") ? buyer : VoucherEndpoints.recipient(d, order.getString("Mobile"),
                order.getString("FirstName"), order.getString("LastName"), order.getString("Gender"), order.getString("Email"));
        for (JSONObject v : VoucherEndpoints.issue(d, to.getInt("UserId"), count, order.getString("PayMode"))) {
            if (order.getBoolean("Gift")) {
                VoucherEndpoints.give(d, v, buyer == null ? 0 : buyer.getInt("UserId"), to);
            }
        }
        order.put("Status", "Paid").put("TotalCoupons", count);
        return DealEndpoints.page(out.put("status", "SUCCESS").put("errorMessage", paytm ? "SUCCESS"
                : count + " voucher(s) sent to " + to.optString("FirstName") + " " + to.optString("LastName")));
    }

    /** The pipe-joined fields of a MerchantParam, at least n of them ("" where missing). */
    private static String[] fields(String param, int n) {
        return java.util.Arrays.copyOf((text(param) + "|".repeat(n)).split("\\|", -1), n);
    }

    private static String text(String s) {
        return s == null || s.equalsIgnoreCase("null") ? "" : s.trim();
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
