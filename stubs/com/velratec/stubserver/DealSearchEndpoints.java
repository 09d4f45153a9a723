// Local replacement of the app's REST server, for tests (the real server can't be had).
// Start: StubServer server = StubServer.start(); System.setProperty("velratec.server", server.baseUrl());
// ... server.stop();
package com.velratec.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Date;

/**
 * The last-minute deal search around DealEndpoints' cities and hotels: the calendar limits
 * ("dealCalendar"), the booking-closed notice ("dealBookingClosed"), the deal dates with the rooms
 * left in the city, a city's hotels by name, the enquiry (stored in
 * "enquiries") and the click counters ("dealClicks", per city and hotel).
 * A hotel's "DealDays" (if set) is how many days from today its deal can start.
 */
public class DealSearchEndpoints {

    public static void register(StubServer s) {
        Data d = s.data();
        s.on("/api/faqapi/getClosebooking", req -> d.object("dealBookingClosed").toString());
        s.on("/api/faqapi/GetCalendarMaxDateApi", req -> {
            JSONObject cal = d.object("dealCalendar");
            Calendar max = Calendar.getInstance();
            max.add(Calendar.DATE, cal.optInt("NoOfDays"));
            return new JSONObject().put("MaxDate", String.format("%tF", max)).put("NoOfDays", String.valueOf(cal.optInt("NoOfDays")))
                    .put("ExtendDays", String.valueOf(cal.optInt("ExtendDays"))).toString();
        });
        s.on("/Api/FAQApi/LastMinuteCalenderRoomAvaibilityJsonResult", req -> dealDates(d, req));
        s.on("/Api/FAQApi/ShortContentofDestinationsApi", req -> cityHotels(d, req));
        s.on("/api/faqapi/CallInquiry", req -> enquiry(d, req));
        s.on("/api/faqapi/ICSUserReviewDetailsApi", req -> clicks(d, req));
    }

    /** Today, tomorrow and the day after (yyyy-MM-dd), each with the rooms the city's deals have left that day. */
    static String dealDates(Data d, StubServer.Req req) throws Exception {
        JSONObject out = new JSONObject();
        Calendar day = Calendar.getInstance();
        for (int n = 1; n <= 3; n++) {
            int rooms = 0;
            JSONArray hotels = d.list("dealHotels");
            for (int i = 0; i < hotels.length(); i++) {
                JSONObject h = hotels.getJSONObject(i);
                if (h.optString("CITY_ID").equals(DealEndpoints.text(req.param("cityId"))) && dealStarts(h, n - 1)) {
                    rooms += h.getInt("inventory");
                }
            }
            out.put("Date" + n, String.format("%tF", day)).put("RoomInventroy" + n, String.valueOf(rooms));
            day.add(Calendar.DATE, 1);
        }
        return out.toString();
    }

    /** Whether the hotel's deal can start the given number of days from today. */
    static boolean dealStarts(JSONObject h, long daysFromToday) {
        return !h.has("DealDays") || daysFromToday < h.optInt("DealDays");
    }

    /** Days from today to a date as the app sends it ("dd MMM yyyy"); 0 when it can't be read. */
    static long daysFromToday(String date) {
        try {
            Date start = DealEndpoints.DAY.parse(DealEndpoints.day(date));
            Date today = DealEndpoints.DAY.parse(DealEndpoints.DAY.format(new Date()));
            return Math.round((start.getTime() - today.getTime()) / 86400000.0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The hotels of a city given by name or seo name, with their stock, under StagingLastSoldMinute. */
    static String cityHotels(Data d, StubServer.Req req) throws Exception {
        String name = DealEndpoints.text(req.param("cityName")).trim().replace('-', ' ');
        JSONArray out = new JSONArray();
        JSONArray hotels = d.list("dealHotels");
        for (int i = 0; i < hotels.length(); i++) {
            JSONObject h = hotels.getJSONObject(i);
            if (h.optString("city_name").equalsIgnoreCase(name)) {
                out.put(new JSONObject(h.toString()).put("$id", String.valueOf(i + 1)).put("inventory", String.valueOf(h.getInt("inventory"))));
            }
        }
        return new JSONObject().put("StagingLastSoldMinute", out).toString();
    }

    /** Stores a complete enquiry and answers Success; one without a name, a 10-digit mobile or an email fails. */
    static String enquiry(Data d, StubServer.Req req) throws Exception {
        JSONObject e = new JSONObject();
        for (String k : new String[]{"firstname", "lastname", "emailid", "mobileno", "checkingDate", "checkoutDate", "rooms",
                "inquertext", "City_id", "CityNameNew", "source", "subject", "hotelid"}) {
            e.put(k, DealEndpoints.text(req.param(k)).trim());
        }
        if (e.getString("firstname").isEmpty() || !e.getString("mobileno").matches("[0-9]{10}") || !e.getString("emailid").contains("@")) {
            return new JSONObject().put("message", "Fail").toString();
        }
        d.list("enquiries").put(e.put("InquiryId", d.nextId("enquiries", "InquiryId")));
        return new JSONObject().put("message", "Success").toString();
    }

    /** Adds the request's click counts to the city's and hotel's totals. */
    static String clicks(Data d, StubServer.Req req) throws Exception {
        String key = DealEndpoints.text(req.param("City")) + "|" + DealEndpoints.text(req.param("HotelName"));
        JSONObject c = d.object("dealClicks").optJSONObject(key);
        if (c == null) {
            c = new JSONObject();
            d.object("dealClicks").put(key, c);
        }
        for (String k : new String[]{"noOfclickHotel", "noOfClickSeeMore", "noOfClickBookNow"}) {
            c.put(k, c.optInt(k) + DealEndpoints.intOf(req.param(k), 0));
        }
        return new JSONObject().put("message", "Success").toString();
    }
}
