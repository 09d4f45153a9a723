// Local replacement of the app's REST server, for tests (the real server can't be had).
// Start: StubServer server = StubServer.start(); System.setProperty("velratec.server", server.baseUrl());
// ... server.stop();
package com.velratec.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Last-minute deals and stays: the deal cities and hotels (deal price, room stock "inventory",
 * breakfast offer), the guest-detail screen's look-ups (icanCash, offers
 * and the user's vouchers), the deal payment (gateway page, its return, zero-amount booking with
 * vouchers), breakfast offers (saved, then paid), current stays with the booking print, and ratings.
 * Data: "dealHotels", "vouchers" (CouponDetailId, CouponCode, UserId, Status), "cancash"
 * (the icanCash ledger, see CouponEndpoints), "stays" (bookings), "dealOrders" (payments started), "offerBookings",
 * "ratingOptions", "ratings".
 * <p>
 * The payment pages are a billing service: a started payment stays unpaid, and its return answers
 * ABORTED unless the call reports the gateway's result status=Success (only a test does that).
 */
public class DealEndpoints {

    static final int VOUCHER_VALUE = 2999;
    static final SimpleDateFormat DAY = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    public static void register(StubServer s) {
        Data d = s.data();
        s.on("/Api/FAQApi/GetLastMinuteDealCityApi", req -> dealCities(d));
        s.on("/Api/FAQApi/HotelsByCityPartial", req -> hotelsByCity(d, req));
        s.on("/Api/FAQApi/GetCancashAmountForBookNow", req -> new JSONObject()
                .put("cancashpoint", String.valueOf(cancash(d, req.param("userId")))).toString());
        s.on("/Api/FAQApi/GetValidVoucherOffers", req -> offers(d, req));
        s.on("/Offer/BookingOfferApiforAppPost", req -> saveBreakfast(d, req));
        for (String p : new String[]{"/PaymentProcess/PaymentRequestProcessLastMinuteDeal",
                "/PaymentProcess/PaymentRequestProcessLastMinuteDeal_New",
                "/PaymentProcess/PaymentRequestProcessLastMinuteDeal_NewPayTm"}) {
            s.on(p, req -> startDealPayment(d, req));
        }
        s.on("/PaymentProcess/MobilePaymentResponseDeal", req -> dealPaymentReturn(d, req));
        s.on("/PaymentProcess/MobilePaymentResponseDeal1", req -> dealPaymentReturn(d, req));
        s.on("/PaymentProcess/PaymentRequestProcessLastMinuteDealZero", req -> zeroAmountBooking(d, req));
        s.on("/Offer/BookingOfferApiforAppView", req -> startBreakfastPayment(d, req));
        s.on("/PaymentProcess/PaymentResponseOfferBookingWebApi", req -> breakfastPaymentReturn(d, req));
        s.on("/api/StaysApi/GetCurrentStaysDetails", req -> currentStays(d, req));
        s.on("/api/faqapi/ShowBookingPrint", req -> bookingPrint(d, req));
        s.on("/api/StaysApi/GetPastStaysDetails", req -> pastStays(d, req));
        s.on("/api/rating/getoption", req -> d.list("ratingOptions").toString());
        s.on("/api/Rating/InsertRating", req -> insertRating(d, req));
    }

    static String dealCities(Data d) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray cities = d.cities();
        for (int i = 0; i < cities.length(); i++) {
            JSONObject c = cities.getJSONObject(i);
            if (d.find("dealHotels", "CITY_ID", c.getInt("id")) != null) {
                out.put(new JSONObject().put("CityId", String.valueOf(c.getInt("id"))).put("City", c.getString("name"))
                        .put("Cityseo", c.getString("name").toLowerCase().replace(' ', '-'))
                        .put("cityImages", "").put("citycontent", "Last-minute deals in " + c.getString("name")));
            }
        }
        return out.toString();
    }

    /**
     * Hotels of the city that take the adults per room (MaxAdults, default 2), sorted by deal price
     * (categoryBy=1) or by Category, best first (2). Those with enough rooms left whose deal can
     * start on searchDate (DealSearchEndpoints.dealStarts) go in StaginLastminutebindNew, the rest
     * are sold out (inventory 0).
     */
    public static String hotelsByCity(Data d, StubServer.Req req) throws Exception {
        int rooms = intOf(req.param("noOfRooms"), 1);
        long startsIn = DealSearchEndpoints.daysFromToday(text(req.param("searchDate")));
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        JSONArray hotels = d.list("dealHotels");
        for (int i = 0; i < hotels.length(); i++) {
            JSONObject h = hotels.getJSONObject(i);
            if (h.optString("CITY_ID").equals(text(req.param("cityId"))) && intOf(req.param("noOfAdults"), 1) <= h.optInt("MaxAdults", 2)) {
                found.add(new JSONObject(h.toString()).put("$id", String.valueOf(i + 1)).put("img1", req.url(h.optString("img1"))));
            }
        }
        found.sort("2".equals(req.param("categoryBy")) ? java.util.Comparator.comparingInt((JSONObject h) -> -h.optInt("Category"))
                : java.util.Comparator.comparingInt((JSONObject h) -> intOf(h.optString("ICS_offer_Price"), 0)));
        JSONArray open = new JSONArray();
        JSONArray sold = new JSONArray();
        for (JSONObject h : found) {
            if (h.getInt("inventory") >= rooms && DealSearchEndpoints.dealStarts(h, startsIn)) {
                open.put(h);
            } else {
                sold.put(h.put("inventory", 0));
            }
        }
        return new JSONObject().put("StaginLastminutebindNew", open).put("StaginLastSoldMinute", sold).toString();
    }

    /** The hotel's breakfast offer (when it has one), a new booking reference and the user's active vouchers. */
    static String offers(Data d, StubServer.Req req) throws Exception {
        JSONObject h = d.find("dealHotels", "HOTEL_ID", text(req.param("hotelId")));
        JSONObject out = new JSONObject();
        JSONArray offerList = new JSONArray();
        if (h != null && h.has("BreakfastPrice")) {
            offerList.put(offer(h));
        }
        JSONObject counters = d.object("counters");
        int ref = counters.optInt("bookingRef", 7000) + 1;
        counters.put("bookingRef", ref);
        out.put("OfferCount", String.valueOf(offerList.length())).put("TempBookingRef", "LMD" + ref)
                .put("Offerlist", offerList).put("OfferId", offerList.length() > 0 ? offerList.getJSONObject(0).getString("OfferId") : "0");
        JSONArray coupons = new JSONArray();
        JSONArray vouchers = d.list("vouchers");
        for (int i = 0; i < vouchers.length(); i++) {
            JSONObject v = vouchers.getJSONObject(i);
            if (v.optString("UserId").equals(text(req.param("userid"))) && v.optString("Status").equals("Active")) {
                coupons.put(new JSONObject().put("CouponDetailId", v.getString("CouponDetailId"))
                        .put("CouponCode", v.getString("CouponCode")).put("CreatedDate1", v.getString("CreatedDate"))
                        .put("ExpiryDate1", v.getString("ExpiryDate")));
            }
        }
        return out.put("CouponList", coupons).put("GetNewPriceModel", breakfastPrices(h, req)).toString();
    }

    /** The hotel's breakfast for each night from stratDate to endDate (one night without endDate); none without an offer. */
    static JSONObject breakfastPrices(JSONObject h, StubServer.Req req) throws Exception {
        JSONArray nights = new JSONArray();
        int sum = 0;
        if (h != null && h.has("BreakfastPrice")) {
            Calendar c = Calendar.getInstance();
            c.setTime(DAY.parse(day(text(req.param("stratDate")))));
            JSONObject stay = new JSONObject().put("startdate", text(req.param("stratDate"))).put("enddate", text(req.param("endDate")));
            for (int i = 0; i < Math.max(1, nights(stay)); i++, c.add(Calendar.DATE, 1)) {
                nights.put(new JSONObject().put("offerPrice", String.valueOf(h.getInt("BreakfastOfferPrice"))).put("CostDate", DAY.format(c.getTime())));
                sum += h.getInt("BreakfastOfferPrice");
            }
        }
        JSONObject o = h != null && h.has("BreakfastPrice") ? offer(h) : null;
        return new JSONObject().put("AvgPrice", String.valueOf(nights.length() == 0 ? 0 : sum / nights.length()))
                .put("OrginalPrice", o == null ? "0" : o.getString("originalPrice")).put("Discount", o == null ? "0" : o.getString("DiscountPercent"))
                .put("BfastList", nights);
    }

    static JSONObject offer(JSONObject h) throws Exception {
        int price = h.getInt("BreakfastPrice");
        int offerPrice = h.getInt("BreakfastOfferPrice");
        return new JSONObject().put("OfferId", "OF" + h.getString("HOTEL_ID")).put("originalPrice", String.valueOf(price))
                .put("DiscountedPrice", String.valueOf(offerPrice)).put("SavePrice", String.valueOf(price - offerPrice))
                .put("DiscountPercent", String.valueOf((price - offerPrice) * 100 / price));
    }

    /** Stores the rows with rooms as one pending breakfast booking each; refuses an unknown booking or no rooms. */
    static String saveBreakfast(Data d, StubServer.Req req) throws Exception {
        JSONArray rows = req.json() == null ? new JSONArray() : req.json().optJSONArray("lstOffers");
        JSONArray ids = new JSONArray();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (intOf(r.optString("TotalRooms"), 0) > 0) {
                int id = d.nextId("offerBookings", "OfferBookId");
                d.list("offerBookings").put(new JSONObject(r.toString()).put("OfferBookId", id).put("Status", "Pending"));
                ids.put(String.valueOf(id));
            }
        }
        if (ids.length() == 0) {
            return new JSONObject().put("errorMessage", "Please select room").put("OfferBookId", "").put("status", "Fail").toString();
        }
        return new JSONObject().put("errorMessage", "Breakfast offer added").put("OfferBookId", ids.join(",").replace("\"", ""))
                .put("status", "SUCCESS").toString();
    }

    /** Starts a deal payment: the order is kept unpaid and the gateway page names its return. */
    static String startDealPayment(Data d, StubServer.Req req) throws Exception {
        JSONObject order = new JSONObject();
        for (String k : new String[]{"userid", "amount", "cityid", "startdate", "enddate", "hotelid", "firstName", "email",
                "mobile", "gender", "noOfRooms", "cancashAmount", "VoucherList", "bookingref", "noOfAdults", "usefor"}) {
            order.put(k, text(req.param(k)).trim());
        }
        int id = d.nextId("dealOrders", "OrderId");
        d.list("dealOrders").put(order.put("OrderId", id).put("Status", "Unpaid"));
        String back = req.path().endsWith("_New") || req.path().endsWith("_NewPayTm") ? "MobilePaymentResponseDeal1" : "MobilePaymentResponseDeal";
        return gatewayPage("Pay Rs. " + order.getString("amount"), "/PaymentProcess/" + back, "OrderId", id);
    }

    /** A gateway's page: what is to be paid and a Pay form that posts the order (field=value) to the return it names. */
    static String gatewayPage(String heading, String action, String field, Object value) {
        return "<html><body><h3>" + heading + "</h3><form method=\"post\" action=\"" + action + "\"><input type=\"hidden\" name=\""
                + field + "\" value=\"" + value + "\"/><input type=\"submit\" value=\"Pay\"/></form></body></html>";
    }

    /** The gateway's return: a reported status=Success books the stay; anything else aborts the order. */
    static String dealPaymentReturn(Data d, StubServer.Req req) throws Exception {
        JSONObject order = d.find("dealOrders", "OrderId", text(req.param("OrderId")));
        JSONObject out = new JSONObject().put("TransactionId", "").put("HotelName", "");
        if (order == null || !order.getString("Status").equals("Unpaid")) {
            return page(out.put("StatusOfPaymentGetWay", "FAIL"));
        }
        JSONObject h = d.find("dealHotels", "HOTEL_ID", order.getString("hotelid"));
        out.put("HotelName", h == null ? "" : h.getString("HotelName"));
        if (!"Success".equalsIgnoreCase(req.param("status"))) {
            order.put("Status", "Aborted");
            return page(out.put("StatusOfPaymentGetWay", "ABORTED"));
        }
        String txn = "TXN" + (100000 + order.getInt("OrderId"));
        String error = book(d, order, txn);
        order.put("Status", error == null ? "Paid" : "Failed");
        JSONArray saved = d.list("offerBookings"); // the breakfast saved under the booking's reference is paid with it
        for (int i = 0; error == null && i < saved.length(); i++) {
            JSONObject ob = saved.getJSONObject(i);
            if (!order.getString("bookingref").isEmpty() && ob.optString("BookingReference").equals(order.getString("bookingref"))
                    && ob.optString("Status").equals("Pending")) {
                confirmBreakfast(d, ob);
            }
        }
        return page(out.put("TransactionId", txn).put("StatusOfPaymentGetWay", error == null ? "SUCCESS" : "FAIL"));
    }

    /** Books without the gateway when the user's vouchers and icanCash cover the stay's price. */
    static String zeroAmountBooking(Data d, StubServer.Req req) throws Exception {
        JSONObject order = new JSONObject();
        for (String k : new String[]{"userid", "cityid", "startdate", "enddate", "hotelid", "noOfRooms", "cancashAmount", "VoucherList", "bookingref"}) {
            order.put(k, text(req.param(k)).trim());
        }
        JSONObject h = d.find("dealHotels", "HOTEL_ID", order.getString("hotelid"));
        String error;
        if (h == null) {
            error = "Hotel not found";
        } else {
            int price = h.getInt("ICS_offer_Price") * intOf(order.getString("noOfRooms"), 0) * nights(order);
            int covered = VOUCHER_VALUE * userVouchers(d, order).length() + Math.min(intOf(order.getString("cancashAmount"), 0), cancash(d, order.getString("userid")));
            error = covered < price ? "Vouchers do not cover the amount" : book(d, order, "");
        }
        return new JSONObject().put("StatusOfPaymentGetWay", error == null ? "SUCCESS" : "Fail")
                .put("errorMessage", error == null ? "Booking confirmed" : error).toString();
    }

    /**
     * Lowers the hotel's stock, redeems the vouchers, takes the icanCash and adds the stay (a guest's, to the
     * user with the mobile given, if any); an error text or null.
     */
    static String book(Data d, JSONObject order, String txn) throws Exception {
        JSONObject h = d.find("dealHotels", "HOTEL_ID", order.getString("hotelid"));
        int rooms = intOf(order.getString("noOfRooms"), 0);
        int userId = intOf(order.getString("userid"), 0);
        JSONObject guest = userId == 0 ? d.findUser(order.optString("mobile")) : null;
        if (guest != null) {
            userId = guest.getInt("UserId"); // a guest's stay is the account's that has the mobile given
        }
        if (h == null || rooms < 1 || nights(order) < 1) {
            return "Invalid booking";
        }
        if (h.getInt("inventory") < rooms) {
            return "Rooms sold out";
        }
        JSONArray vouchers = userVouchers(d, order);
        h.put("inventory", h.getInt("inventory") - rooms);
        for (int i = 0; i < vouchers.length(); i++) {
            vouchers.getJSONObject(i).put("Status", "Redeemed");
        }
        int used = Math.min(intOf(order.getString("cancashAmount"), 0), cancash(d, order.getString("userid")));
        if (used > 0) {
            d.list("cancash").put(new JSONObject().put("UserId", userId).put("cancash", String.valueOf(used))
                    .put("trantype", "3").put("comments", "Used on booking"));
        }
        String ref = order.getString("bookingref").isEmpty() || order.getString("bookingref").equals("null")
                ? "LMD" + d.nextId("stays", "BookingId") : order.getString("bookingref");
        JSONObject stay = new JSONObject().put("BookingId", d.nextId("stays", "BookingId")).put("BookingRef", ref)
                .put("UserId", userId).put("HotelId", h.getString("HOTEL_ID")).put("HOTEL_NAME", h.getString("HotelName"))
                .put("ADDRESS", h.optString("ADDRESS")).put("STATE", h.optString("STATE")).put("CITY_ID", h.getString("CITY_ID"))
                .put("CITY_NAME", h.optString("city_name")).put("BookingDate", DAY.format(new Date()))
                .put("StayDate", day(order.getString("startdate"))).put("CheckOutDate", day(order.getString("enddate")))
                .put("TotalRooms", String.valueOf(rooms)).put("Adults", order.optString("noOfAdults"))
                .put("TransactionId", txn).put("offerBooked", "0").put("IsOffer", h.has("BreakfastPrice") ? "1" : "0");
        if (h.has("BreakfastPrice")) {
            JSONObject o = offer(h);
            stay.put("offerId", o.getString("OfferId")).put("originalPrice", o.getString("originalPrice"))
                    .put("DiscountedPrice", o.getString("DiscountedPrice")).put("SavePrice", o.getString("SavePrice"))
                    .put("Discount", o.getString("DiscountPercent")).put("offerPrice", o.getString("DiscountedPrice"))
                    .put("AvgPrice", o.getString("DiscountedPrice"));
        }
        d.list("stays").put(stay);
        return null;
    }

    /** Starts paying saved breakfast bookings: unpaid until the return reports status=Success. */
    static String startBreakfastPayment(Data d, StubServer.Req req) throws Exception {
        return gatewayPage("Pay Rs. " + text(req.param("TotalAmount")) + " (icanCash " + text(req.param("TotalCancash")) + ")",
                "/PaymentProcess/PaymentResponseOfferBookingWebApi", "OfferBookIds", text(req.param("OfferBookIds")));
    }

    static String breakfastPaymentReturn(Data d, StubServer.Req req) throws Exception {
        boolean paid = "Success".equalsIgnoreCase(req.param("status"));
        boolean any = false;
        for (String id : text(req.param("OfferBookIds")).split(",")) {
            JSONObject ob = d.find("offerBookings", "OfferBookId", id.trim());
            if (ob != null && ob.getString("Status").equals("Pending")) {
                any = true;
                if (paid) {
                    confirmBreakfast(d, ob);
                } else {
                    ob.put("Status", "Aborted");
                }
            }
        }
        return page(new JSONObject().put("StatusOfPaymentGetWay", !any ? "FAIL" : paid ? "SUCCESS" : "ABORTED"));
    }

    /** A paid breakfast booking: its rooms get breakfast with the stay of its booking reference. */
    static void confirmBreakfast(Data d, JSONObject ob) throws Exception {
        ob.put("Status", "Paid");
        JSONObject stay = d.find("stays", "BookingRef", ob.optString("BookingReference"));
        if (stay != null) {
            stay.put("offerBooked", "1").put("BreakfastRooms", stay.optInt("BreakfastRooms") + intOf(ob.optString("TotalRooms"), 0));
        }
    }

    /** The user's stays not yet checked out, each with the user's icanCash balance as Cancash. */
    static String currentStays(Data d, StubServer.Req req) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray stays = d.list("stays");
        Date today = DAY.parse(DAY.format(new Date()));
        for (int i = 0; i < stays.length(); i++) {
            JSONObject s = stays.getJSONObject(i);
            if (s.optString("UserId").equals(text(req.param("userID"))) && !DAY.parse(s.getString("CheckOutDate")).before(today)) {
                out.put(new JSONObject(s.toString()).put("$id", String.valueOf(out.length() + 1))
                        .put("Cancash", String.valueOf(cancash(d, s.optString("UserId")))));
            }
        }
        return out.toString();
    }

    /**
     * The user's stays begun between fromdate and todate (yyyy-MM-dd) and over by today: deal bookings
     * checked out before today (CouponCode = the booking reference) and the stays of redeemed vouchers.
     * FeedBackStatus is 1 once feedback on that code is kept ("testimonials"), else 0.
     */
    static String pastStays(Data d, StubServer.Req req) throws Exception {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date from, to, today = DAY.parse(DAY.format(new Date()));
        try {
            from = iso.parse(text(req.param("fromdate")));
            to = iso.parse(text(req.param("todate")));
        } catch (ParseException e) {
            return "[]";
        }
        String user = text(req.param("userID"));
        JSONArray out = new JSONArray();
        JSONArray stays = d.list("stays");
        for (int i = 0; i < stays.length(); i++) {
            JSONObject s = stays.getJSONObject(i);
            Date start = DAY.parse(s.getString("StayDate"));
            if (s.optString("UserId").equals(user) && DAY.parse(s.getString("CheckOutDate")).before(today) && !start.before(from) && !start.after(to)) {
                out.put(pastStay(d, out, s, s.getString("BookingRef"), s.getString("BookingDate"), s.optString("BookingId")));
            }
        }
        JSONArray vouchers = d.list("vouchers");
        for (int i = 0; i < vouchers.length(); i++) {
            JSONObject v = vouchers.getJSONObject(i);
            if (v.optString("UserId").equals(user) && v.optString("Status").equals("Redeemed") && v.has("StayDate")) {
                Date start = DAY.parse(v.getString("StayDate"));
                if (start.before(today) && !start.before(from) && !start.after(to)) {
                    out.put(pastStay(d, out, v, v.getString("CouponCode"), v.optString("BookedOn"), v.optString("CouponDetailId")));
                }
            }
        }
        return out.toString();
    }

    static JSONObject pastStay(Data d, JSONArray out, JSONObject s, String code, String bookedOn, String bookingId) throws Exception {
        return new JSONObject().put("$id", String.valueOf(out.length() + 1)).put("ADDRESS", s.optString("ADDRESS"))
                .put("BookingDate", bookedOn).put("BookingId", bookingId).put("CITY_ID", s.optString("CITY_ID"))
                .put("CITY_NAME", s.optString("CITY_NAME")).put("CouponCode", code)
                .put("FeedBackStatus", d.find("testimonials", "CouponCode", code) == null ? "0" : "1")
                .put("HOTEL_NAME", s.optString("HOTEL_NAME")).put("PIN", s.optString("PIN")).put("STATE", s.optString("STATE"))
                .put("StayDate", s.getString("StayDate"));
    }

    static String bookingPrint(Data d, StubServer.Req req) throws Exception {
        JSONObject s = d.find("stays", "BookingRef", text(req.param("bookingref")));
        if (s == null) {
            return "<html><body>No booking found</body></html>";
        }
        return "<html><body><h3>Booking " + s.getString("BookingRef") + "</h3><p>" + s.getString("HOTEL_NAME") + ", "
                + s.optString("CITY_NAME") + "</p><p>Check in " + s.getString("StayDate") + ", check out " + s.getString("CheckOutDate")
                + "</p><p>Rooms " + s.getString("TotalRooms") + (s.optInt("BreakfastRooms") > 0 ? ", breakfast for "
                + s.optInt("BreakfastRooms") + " room(s)" : "") + "</p></body></html>";
    }

    /** Stores the rating of a known booking with one of the offered option ids; Status "1" when stored. */
    static String insertRating(Data d, StubServer.Req req) throws Exception {
        String option = text(req.param("OptionId"));
        boolean known = false;
        JSONArray groups = d.list("ratingOptions");
        for (int i = 0; i < groups.length(); i++) {
            JSONArray olist = groups.getJSONObject(i).getJSONArray("Olist");
            for (int j = 0; j < olist.length(); j++) {
                known |= olist.getJSONObject(j).getString("Id_option").equals(option);
            }
        }
        if (!known || d.find("stays", "BookingId", text(req.param("BookingId"))) == null) {
            return new JSONObject().put("Status", "0").toString();
        }
        d.list("ratings").put(new JSONObject().put("BookingId", text(req.param("BookingId"))).put("OptionId", option)
                .put("RatingTest", text(req.param("RatingTest"))));
        return new JSONObject().put("Status", "1").toString();
    }

    /** The listed vouchers that are the user's and still active. */
    static JSONArray userVouchers(Data d, JSONObject order) throws Exception {
        JSONArray out = new JSONArray();
        for (String id : order.getString("VoucherList").split(",")) {
            JSONObject v = d.find("vouchers", "CouponDetailId", id.trim());
            if (!id.trim().isEmpty() && v != null && v.optString("UserId").equals(order.getString("userid")) && v.optString("Status").equals("Active")) {
                out.put(v);
            }
        }
        return out;
    }

    static int cancash(Data d, String userId) {
        return CouponEndpoints.balance(d, text(userId));
    }

    static int nights(JSONObject order) throws Exception {
        try {
            return (int) ((DAY.parse(day(order.getString("enddate"))).getTime() - DAY.parse(day(order.getString("startdate"))).getTime()) / 86400000L);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A date as the app sends it ("dd MMM yyyy", maybe with a trailing space) in one form. */
    static String day(String s) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(DAY.parse(s.trim()));
        return DAY.format(c.getTime());
    }

    static String page(JSONObject result) {
        return "<html><head></head><body>" + result + "</body></html>";
    }

    static int intOf(String s, int dflt) {
        try {
            return Integer.parseInt(text(s).replace(",", "").replace("₹", "").trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String text(String s) {
        return s == null ? "" : s;
    }
}
