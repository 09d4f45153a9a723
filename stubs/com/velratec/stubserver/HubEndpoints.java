// Local replacement of the app's REST server, for tests (the real server can't be had).
// Start: StubServer server = StubServer.start(); System.setProperty("velratec.server", server.baseUrl());
// ... server.stop();
package com.velratec.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the main screen: the drawer's and dashboard's counts, the home slider with its sale
 * flag and video, the upcoming wishes and the profile photo (the home enquiry is
 * DealSearchEndpoints' CallInquiry, the one the deal search posts to).
 * Data: "homeSlider" ({flag, VideoURL, slides: [{Sequence, Image_URL_1242X690, Image_URL_874X456,
 * HtmlText, Image_Link, btntext}]}), "vouchers" (UserId, Status; a Redeemed one
 * carries its stay) and "stays" (deal bookings), "wishlists" (UserId, City_Id,
 * City_Name, Prf_From_date, Prf_To_date, RoomCount, TotalActiveHotel),
 * the users' ProfilePic. The drawer's icanCash balance is VoucherEndpoints' GetCancashAmount.
 */
public class HubEndpoints {

    static final SimpleDateFormat DAY = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

    public static void register(StubServer s) {
        Data d = s.data();
        s.on("/api/BuyCoupens/GetUserDashboardDetail", req -> dashboard(d, req.param("userid")));
        s.on("/api/AppApi/GetSliderFlagandVidioApiURL", req -> slider(d, req));
        s.on("/api/wishlistapi/Upcomingwishlist", req -> upcoming(d, req.param("User_Id")));
        s.on("/api/UserProfileApi/ChangeUserProfilePicApi", req -> profilePic(d, req.json()));
    }

    /** Counts of the user's vouchers, past stays and wishes; a guest (no id) has none. */
    static String dashboard(Data d, String userId) throws Exception {
        JSONObject out = new JSONObject();
        if (userId != null && !userId.isEmpty() && d.find("users", "UserId", userId) == null) {
            return out.put("status", "FAIL").put("errorMessage", " No user " + userId).toString();
        }
        int vouchers = 0;
        for (JSONObject v : mine(d, "vouchers", userId)) {
            vouchers += v.optString("Status").equals("Active") ? 1 : 0;
        }
        return out.put("status", "SUCCESS").put("errorMessage", "")
                .put("UserCouponCount", String.valueOf(vouchers))
                .put("UserPastStayCount", String.valueOf(pastStays(d, userId).size()))
                .put("UserWishlistCount", String.valueOf(mine(d, "wishlists", userId).size())).toString();
    }

    /** The slides in Sequence order (images as this server's URLs), their count, the video and the sale flag. */
    static String slider(Data d, StubServer.Req req) throws Exception {
        JSONObject home = d.object("homeSlider");
        List<JSONObject> slides = new ArrayList<>();
        JSONArray all = home.optJSONArray("slides");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            slides.add(new JSONObject(s.toString()).put("Image_URL_1242X690", req.url(s.optString("Image_URL_1242X690")))
                    .put("Image_URL_874X456", req.url(s.optString("Image_URL_874X456"))));
        }
        slides.sort((a, b) -> Integer.compare(a.optInt("Sequence"), b.optInt("Sequence")));
        return new JSONObject().put("Count", String.valueOf(slides.size())).put("VideoURL", home.optString("VideoURL"))
                .put("flag", home.optString("flag", "0")).put("Slider", new JSONArray(slides)).toString();
    }

    /** The user's wishes whose last day is today or later, dates as "dd MMM yyyy". */
    static String upcoming(Data d, String userId) throws Exception {
        JSONArray out = new JSONArray();
        Date today = today();
        for (JSONObject w : mine(d, "wishlists", userId)) {
            Date from = isoDay(w.optString("Prf_From_date"));
            Date to = isoDay(w.optString("Prf_To_date"));
            if (from != null && to != null && !to.before(today)) {
                synchronized (DAY) {
                    out.put(new JSONObject().put("City_Name", w.optString("City_Name")).put("City_Id", w.optString("City_Id"))
                            .put("WishListDate", DAY.format(from)).put("wishlisttoDate", DAY.format(to))
                            .put("AvailableHotel", w.optString("TotalActiveHotel", "0")).put("Room", w.optString("RoomCount", "1")));
                }
            }
        }
        return new JSONObject().put("Countwishlist", String.valueOf(out.length())).put("wishlistmodel", out).toString();
    }

    /** Keeps the new photo as the user's ProfilePic. */
    static String profilePic(Data d, JSONObject body) throws Exception {
        JSONObject u = body == null ? null : d.find("users", "UserId", body.optString("UserId"));
        if (u == null || body.optString("ProfilePic").isEmpty()) {
            return new JSONObject().put("status", "FAIL").put("errorMessage", "Photo not changed").toString();
        }
        u.put("ProfilePic", body.getString("ProfilePic"));
        return new JSONObject().put("status", "SUCCESS").put("errorMessage", "Profile photo changed").toString();
    }

    /**
     * The user's stays before today, as DealEndpoints lists them for GetPastStaysDetails: vouchers
     * redeemed at a hotel and last-minute deal bookings.
     */
    static List<JSONObject> pastStays(Data d, String userId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        Date today = today();
        for (JSONObject v : mine(d, "vouchers", userId)) {
            Date day = day(v.optString("StayDate"));
            if (v.optString("Status").equals("Redeemed") && day != null && day.before(today)) {
                out.add(v);
            }
        }
        for (JSONObject b : mine(d, "stays", userId)) {
            Date day = day(b.optString("CheckOutDate"));
            if (day != null && day.before(today)) {
                out.add(b);
            }
        }
        return out;
    }

    static List<JSONObject> mine(Data d, String list, String userId) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = d.list(list);
        for (int i = 0; userId != null && !userId.isEmpty() && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && o.optString("UserId").equals(userId)) {
                out.add(o);
            }
        }
        return out;
    }

    static Date today() throws ParseException {
        synchronized (DAY) {
            return DAY.parse(DAY.format(new Date()));
        }
    }

    /** A date of the form 2027-03-12T00:00:00, or null. */
    static Date isoDay(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    static Date day(String text) {
        synchronized (DAY) {
            try {
                return DAY.parse(text);
            } catch (ParseException e) {
                return null;
            }
        }
    }
}
