// Local replacement of the app's REST server, for tests (the real server can't be had).
// Start: StubServer server = StubServer.start(); System.setProperty("velratec.server", server.baseUrl());
// ... server.stop();
package com.velratec.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Wishlists and stay search: the user's vouchers as the wishlist form lists them, cities with and
 * without partner hotels, their areas, a voucher's guaranteed stay, special days, the wish count of
 * a voucher, the vouchers valid on a day (family stay), creating, listing and removing wishes, saved city requests, the hotels of a city for a
 * stay and a hotel's pictures. Data: "vouchers" (shared with the deals), "cities", "cityAreas"
 * (CityId, Value, Text), "stayHotels" (HOTEL_ID, HotelName, CITY_ID, Zone_id, Rooms, HotelContent,
 * Images), "specialDays" (UserId, EventName, EventDate), "guaranteedStays" (CouponCode -> "Y"/"N"),
 * "wishlists" (as GetWishlistDetail sends them, plus UserId), "cityRequests".
 */
public class WishlistEndpoints {

    /** A voucher takes at most this many wishes (the form checks the same count). */
    static final int WISH_LIMIT = 20;
    static final SimpleDateFormat DAY = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    static final SimpleDateFormat ISO = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public static void register(StubServer s) {
        Data d = s.data();
        s.on("/api/Wishlist/GetUserCouponsListApp", req -> vouchers(d, req));
        s.on("/api/SearchHotelApi/GetAllCity", req -> cities(d, req));
        s.on("/api/SearchHotelApi/GetAreaByCity", req -> areas(d, req.param("Cityid")));
        s.on("/ManageWishlist/GetCouponDetailapi", req -> guaranteedStay(d, req.param("CouponCode")));
        s.on("/ManageWishlist/AgreeDeclineGuarenteedStay", req -> agree(d, req));
        s.on("/api/Wishlist/CheckWishlistMobile", req -> new JSONArray().put(new JSONObject()
                .put("WishListCount", String.valueOf(wishCount(d, req.param("couponCode"))))).toString());
        s.on("/api/Wishlist/GetAllSpecialDate", req -> specialDays(d, req));
        s.on("/api/Wishlist/SaveCityRequest", req -> saveCity(d, req));
        s.on("/Api/FAQApi/SearchStayHotelsByCityPartial", req -> hotelsForStay(d, req));
        s.on("/Api/FAQAPI/GetwishListHotelDetails", req -> {
            JSONObject h = d.find("stayHotels", "HOTEL_ID", req.param("HotelId"));
            return new JSONObject().put("Inventory", h == null ? "0" : h.optString("Rooms")).toString();
        });
        s.on("/api/Wishlist/CreateWishlistMobile", req -> createWish(d, req));
        s.on("/api/SearchHotelApi/GetAppUserValidCouponList", req -> familyVouchers(d, req));
        s.on("/api/Wishlist/GetWishlistDetail", req -> wishes(d, req));
        s.on("/api/Wishlist/RemoveWishList", req -> removeWish(d, req));
        s.on("/api/SearchHotelApi/GetHotelSearchResult", req -> searchHotels(d, req));
        s.on("/api/FAQApi/GetHotelsImageApi", req -> hotelImages(d, req.param("hId")));
    }

    static String ok(String message) throws Exception {
        return new JSONObject().put("status", "SUCCESS").put("errorMessage", message).toString();
    }

    static String fail(String message) throws Exception {
        return new JSONObject().put("status", "FAIL").put("errorMessage", message).toString();
    }

    static String iso(String shownDay) {
        try {
            return ISO.format(DAY.parse(shownDay.trim())) + "T00:00:00";
        } catch (ParseException | RuntimeException e) {
            return "";
        }
    }

    /** Row 0 stands for all vouchers (the form skips it); then the user's active vouchers. */
    static String vouchers(Data d, StubServer.Req req) throws Exception {
        JSONArray out = new JSONArray().put(new JSONObject().put("CouponId", "0").put("CouponCode", "-All-")
                .put("CouponCodeDate", "-All-").put("CouponName", "-All-").put("CouponYear", "0").put("CouponMonth", "0")
                .put("CouponDay", "0").put("CouponValidFromDate", "").put("ExpiryDate", ""));
        JSONArray all = d.list("vouchers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject v = all.getJSONObject(i);
            if (!v.optString("UserId").equals(req.param("userid")) || !v.optString("Status").equals("Active")) {
                continue;
            }
            Date from = DAY.parse(v.getString("CreatedDate"));
            out.put(new JSONObject().put("CouponId", v.optString("CouponDetailId"))
                    .put("CouponCode", v.getString("CouponCode"))
                    .put("CouponCodeDate", v.getString("CouponCode") + " - Valid till " + v.getString("ExpiryDate"))
                    .put("CouponName", v.getString("CouponCode"))
                    .put("CouponYear", new SimpleDateFormat("yyyy", Locale.US).format(from))
                    .put("CouponMonth", new SimpleDateFormat("M", Locale.US).format(from))
                    .put("CouponDay", new SimpleDateFormat("d", Locale.US).format(from))
                    .put("CouponValidFromDate", iso(v.getString("CreatedDate")))
                    .put("ExpiryDate", iso(v.getString("ExpiryDate"))));
        }
        return out.toString();
    }

    static boolean hasHotels(Data d, int cityId) {
        return d.find("stayHotels", "CITY_ID", cityId) != null;
    }

    /** IsHotelMappedCity=true: the cities with partner hotels; false: the others. */
    static String cities(Data d, StubServer.Req req) throws Exception {
        boolean mapped = Boolean.parseBoolean(req.param("IsHotelMappedCity"));
        JSONArray out = new JSONArray();
        JSONArray cities = d.cities();
        for (int i = 0; i < cities.length(); i++) {
            JSONObject c = cities.getJSONObject(i);
            if (hasHotels(d, c.getInt("id")) == mapped) {
                out.put(new JSONObject().put("CITY_ID", c.getInt("id")).put("CITY_NAME", c.getString("name"))
                        .put("ACTIVE_STATUS", "Y").put("IsHotelExists", String.valueOf(mapped)));
            }
        }
        return out.toString();
    }

    static String areas(Data d, String cityId) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = d.list("cityAreas");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (a.optString("CityId").equals(cityId)) {
                out.put(new JSONObject().put("Value", a.optString("Value")).put("Selected", "false").put("Text", a.optString("Text")));
            }
        }
        return out.toString();
    }

    static String guaranteedStay(Data d, String code) throws Exception {
        boolean opted = "Y".equals(d.object("guaranteedStays").optString(code == null ? "" : code.trim()));
        return new JSONObject().put("GuaranteedStayOpt", String.valueOf(opted))
                .put("GSPStatus", opted ? "Opted" : "Not opted")
                .put("GSPTable", "<table><tr><td>Guaranteed stay</td><td>" + (opted ? "Opted" : "Not opted") + "</td></tr></table>")
                .toString();
    }

    static String agree(Data d, StubServer.Req req) throws Exception {
        JSONObject in = req.json();
        if (in == null || d.find("vouchers", "CouponCode", in.optString("couponCode")) == null) {
            return fail("No such voucher");
        }
        d.object("guaranteedStays").put(in.getString("couponCode"), in.optString("isAgree").equals("Y") ? "Y" : "N");
        return ok("Saved");
    }

    static int wishCount(Data d, String code) {
        int n = 0;
        JSONArray all = d.list("wishlists");
        for (int i = 0; i < all.length(); i++) {
            n += all.optJSONObject(i).optString("CouponCode").equals(code == null ? "" : code.trim()) ? 1 : 0;
        }
        return n;
    }

    static String specialDays(Data d, StubServer.Req req) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = d.list("specialDays");
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            if (e.optString("UserId").equals(req.param("userID"))) {
                out.put(new JSONObject().put("EventName", e.getString("EventName")).put("EventDate", e.getString("EventDate")));
            }
        }
        return out.toString();
    }

    static String saveCity(Data d, StubServer.Req req) throws Exception {
        JSONObject in = req.json();
        if (in == null || d.userById(in.optInt("UserId")) == null) {
            return fail("Please login first");
        }
        if (d.cityName(in.optInt("CityID")).isEmpty()) {
            return fail("City is not valid.");
        }
        d.list("cityRequests").put(new JSONObject().put("CityID", in.getInt("CityID")).put("UserId", in.getInt("UserId"))
                .put("CreatedDate", in.optString("CreatedDate")));
        return ok("Your request for " + d.cityName(in.getInt("CityID")) + " is saved, we will let you know.");
    }

    /** The city's hotels with at least noOfRooms rooms free, then the others as sold out. */
    static String hotelsForStay(Data d, StubServer.Req req) throws Exception {
        JSONArray free = new JSONArray();
        JSONArray soldOut = new JSONArray();
        int rooms = Math.max(1, parseInt(req.param("noOfRooms")));
        JSONArray all = d.list("stayHotels");
        for (int i = 0; i < all.length(); i++) {
            JSONObject h = all.getJSONObject(i);
            if (!h.optString("CITY_ID").equals(req.param("cityId"))) {
                continue;
            }
            boolean hasRooms = h.optInt("Rooms") >= rooms;
            JSONObject row = new JSONObject().put("HOTEL_ID", h.getString("HOTEL_ID")).put("HotelName", h.getString("HotelName"))
                    .put("CITY_ID", h.getString("CITY_ID")).put("city_name", d.cityName(h.getInt("CITY_ID")))
                    .put("inventory", hasRooms ? h.optString("Rooms") : "0");
            (hasRooms ? free : soldOut).put(row);
        }
        return new JSONObject().put("LastminutebindNewSearch", free).put("LastSoldMinuteSearch", soldOut).toString();
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** SelectedYear, SelectedMonth, SelectedDay (CreateWish's date wish) as an ISO day; "" for no day. */
    static String selectedDay(JSONObject in) {
        int y = parseInt(in.optString("SelectedYear")), m = parseInt(in.optString("SelectedMonth")), day = parseInt(in.optString("SelectedDay"));
        return y > 0 && m > 0 && day > 0 ? String.format(Locale.US, "%04d-%02d-%02dT00:00:00", y, m, day) : "";
    }

    /** The user's active vouchers valid on the day asked (searchDate=Y-M-D, or SelectedYear/Month/Day), all of them without a day. */
    static String familyVouchers(Data d, StubServer.Req req) throws Exception {
        String day = req.param("searchDate") != null ? req.param("searchDate")
                : req.param("SelectedYear") + "-" + req.param("SelectedMonth") + "-" + req.param("SelectedDay");
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-M-d", Locale.US);
        ymd.setLenient(false);
        Date on = null;
        try {
            on = ymd.parse(day);
        } catch (ParseException e) {
            // no day chosen
        }
        JSONArray out = new JSONArray();
        JSONArray all = d.list("vouchers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject v = all.getJSONObject(i);
            if (!v.optString("UserId").equals(req.param("userid")) || !v.optString("Status").equals("Active")
                    || on != null && (on.before(DAY.parse(v.getString("CreatedDate"))) || on.after(DAY.parse(v.getString("ExpiryDate"))))) {
                continue;
            }
            out.put(new JSONObject().put("CouponCode", v.getString("CouponCode"))
                    .put("CreatedDate", iso(v.getString("CreatedDate"))).put("ExpiryDate", iso(v.getString("ExpiryDate"))));
        }
        return out.toString();
    }

    static String createWish(Data d, StubServer.Req req) throws Exception {
        JSONObject in = req.json();
        JSONObject voucher = in == null ? null : d.find("vouchers", "CouponCode", in.optString("CouponCode"));
        // The activity form (CreateWish) sends no UserId: the voucher's owner makes the wish.
        String userId = in == null ? "" : in.has("UserId") || voucher == null ? in.optString("UserId") : voucher.optString("UserId");
        JSONObject user = in == null ? null : d.userById(parseInt(userId));
        if (user == null) {
            return fail("Please login first then try");
        }
        if (voucher == null || !voucher.optString("UserId").equals(user.optString("UserId"))) {
            return fail("Please select a voucher");
        }
        String city = d.cityName(in.optInt("CityID"));
        if (city.isEmpty()) {
            return fail("Please select Destination");
        }
        if (wishCount(d, voucher.getString("CouponCode")) >= WISH_LIMIT) {
            return fail("Wishes for this voucher are at their limit");
        }
        String from = in.has("Pfr_CheckIn_Date") ? iso(in.optString("Pfr_CheckIn_Date")) : selectedDay(in);
        String to = in.has("Pfr_CheckIn_Date") ? iso(in.optString("Prf_CheckOut_Date")) : from;
        JSONObject zone = d.find("cityAreas", "Value", in.optString("ZoneID"));
        int hotels = 0;
        int free = 0;
        JSONArray all = d.list("stayHotels");
        for (int i = 0; i < all.length(); i++) {
            JSONObject h = all.getJSONObject(i);
            if (h.optInt("CITY_ID") == in.optInt("CityID")) {
                hotels++;
                free += h.optInt("Rooms");
            }
        }
        int id = d.nextId("wishlists", "Prf_Dest_id");
        d.list("wishlists").put(new JSONObject().put("Prf_Dest_id", id).put("Wishlist_ID", id)
                .put("UserId", user.getInt("UserId")).put("CouponCode", voucher.getString("CouponCode"))
                .put("City_Id", in.optInt("CityID")).put("City_Name", city)
                .put("Zone_id", zone == null ? "0" : zone.optString("Value")).put("Zone_Name", zone == null ? "All" : zone.optString("Text"))
                .put("Prf_From_date", from).put("Prf_To_date", to)
                .put("Prf_Year", from.isEmpty() ? "0" : from.substring(0, 4)).put("Prf_Month", from.isEmpty() ? "0" : String.valueOf(Integer.parseInt(from.substring(5, 7))))
                .put("Prf_Week", "0").put("Prf_Day", from.isEmpty() ? "0" : String.valueOf(Integer.parseInt(from.substring(8, 10))))
                .put("Prf_Seq", wishCount(d, voucher.getString("CouponCode")) + 1)
                .put("RoomCount", in.optInt("RoomCount", 1)).put("WishlistType", in.optInt("SelectedWishType", 3))
                .put("FamilyStay", in.optString("FamilyStay", "N")).put("NotifyForEntireFamily", in.optBoolean("NotifyForEntireFamily"))
                .put("Hotel_Name", "").put("HotelId", in.optString("HotelId"))
                .put("TotalActiveHotel", String.valueOf(hotels)).put("AvailableInventory", String.valueOf(free)).put("Image", ""));
        return ok("Your wishlist has been created successfully.");
    }

    /** The wishes of the user, or of the voucher when a CouponCode is given. */
    static String wishes(Data d, StubServer.Req req) throws Exception {
        String code = req.param("CouponCode");
        JSONArray out = new JSONArray();
        JSONArray all = d.list("wishlists");
        for (int i = 0; i < all.length(); i++) {
            JSONObject w = all.getJSONObject(i);
            boolean mine = code != null && !code.isEmpty() ? w.optString("CouponCode").equals(code)
                    : w.optString("UserId").equals(req.param("UserId"));
            if (mine) {
                out.put(w);
            }
        }
        return out.toString();
    }

    static String removeWish(Data d, StubServer.Req req) throws Exception {
        JSONArray all = d.list("wishlists");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("Prf_Dest_id").equals(req.param("prf_Dest_id"))) {
                all.remove(i);
                return ok("Wishlist removed");
            }
        }
        return fail("No such wishlist");
    }

    /** The city's (or area's) hotels with the rooms free; ROOMCOUNT null when none has them. */
    static String searchHotels(Data d, StubServer.Req req) throws Exception {
        String zoneId = req.param("zoneid");
        boolean anyZone = zoneId == null || zoneId.isEmpty() || zoneId.equals("0");
        int rooms = Math.max(1, parseInt(req.param("rooms")));
        int hotels = 0;
        int free = 0;
        JSONArray all = d.list("stayHotels");
        for (int i = 0; i < all.length(); i++) {
            JSONObject h = all.getJSONObject(i);
            if (h.optString("CITY_ID").equals(req.param("cityid")) && (anyZone || h.optString("Zone_id").equals(zoneId))
                    && h.optInt("Rooms") >= rooms) {
                hotels++;
                free += h.optInt("Rooms");
            }
        }
        JSONObject zone = anyZone ? null : d.find("cityAreas", "Value", zoneId);
        return new JSONObject().put("Zone_Name", zone == null ? "All areas" : zone.optString("Text"))
                .put("ROOMCOUNT", hotels == 0 ? JSONObject.NULL : String.valueOf(free))
                .put("CITY_NAME", d.cityName(parseInt(req.param("cityid"))))
                .put("HOTELCOUNT", String.valueOf(hotels)).toString();
    }

    static String hotelImages(Data d, String hotelId) throws Exception {
        JSONArray out = new JSONArray();
        JSONObject h = d.find("stayHotels", "HOTEL_ID", hotelId);
        if (h != null) {
            JSONArray images = h.optJSONArray("Images");
            for (int i = 0; images != null && i < images.length(); i++) {
                out.put(new JSONObject().put("CityImage", images.getString(i)).put("CITY_ID", h.getString("CITY_ID"))
                        .put("HotelContent", h.getString("HotelContent")));
            }
        }
        return out.toString();
    }
}
