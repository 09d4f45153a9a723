package com.velratec.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.ByteArrayOutputStream;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers of the screens: the app's preferences (the logged-in user and the choices carried
 * between screens), the server's date formats, and the error message of a failed server call.
 */
public class GeneralHelper {

    public static final String PREFS_NAME = "VelraTec_Pref";

    /** Where a screen was opened from ("push", "Share", "BuyCoupon", "FROM_LOGIN", ...). */
    public static String data = "";

    /** The number of rooms chosen for a deal; the voucher list lets that many be selected. */
    public static int getRoomCount;

    /** Dates come from the server as "2016-02-25T13:02:38.31"; the day is read, the rest left. */
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String SHOWN_DATE = "dd MMM yyyy";

    private final Context context;

    public GeneralHelper(Context context) {
        this.context = context;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void savePreferences(String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The saved value, or "" when the key was never saved. */
    public String loadPreferences(String key) {
        return prefs(context).getString(key, "");
    }

    /** The number of vouchers checked in a voucher list. */
    public static void setCount(Context context, String count) {
        prefs(context).edit().putString("checked_count", count).apply();
    }

    public static String getCount(Context context) {
        return prefs(context).getString("checked_count", "0");
    }

    /** The server sends missing values as null or "null"; both become "". */
    public String checkNull(String value) {
        return value == null || value.equalsIgnoreCase("null") ? "" : value;
    }

    public void Vollyerror(VolleyError error) {
        String message;
        if (error instanceof TimeoutError) {
            message = "Request timed out, please try again";
        } else if (error instanceof NetworkError) {
            message = "Please check your internet connection";
        } else {
            message = "Something went wrong, please try again";
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** A server date as the screens show it, e.g. "25 Feb 2016"; "" when it can't be read. */
    public String dateParser(String serverDate) {
        Date date = getdate(serverDate);
        return date == null ? "" : new SimpleDateFormat(SHOWN_DATE, Locale.ENGLISH).format(date);
    }

    /** A server or shown date as "yyyy-MM-dd", the form the screens compare and split. */
    public String dateChanger(String date) {
        Date parsed = getdate(date);
        if (parsed == null) {
            try {
                parsed = new SimpleDateFormat(SHOWN_DATE, Locale.ENGLISH).parse(date);
            } catch (ParseException e) {
                return date;
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(parsed);
    }

    /** The day of a server date, or null when it can't be read. */
    public Date getdate(String serverDate) {
        try {
            return new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).parse(serverDate);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    public int getInteger(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "January" gives 1. */
    public int getMonth_StringToInt(String monthName) {
        String[] months = new DateFormatSymbols(Locale.ENGLISH).getMonths();
        for (int i = 0; i < 12; i++) {
            if (months[i].equalsIgnoreCase(monthName)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** 1 gives "January". */
    public String getMonth_intToString(int month) {
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1];
    }

    /** The wish types as the wishlist sends them: 1 month, 2 week, 3 date, 4 special days. */
    public String getWishType(int type) {
        switch (type) {
            case 1:
                return "Month";
            case 2:
                return "Week";
            case 4:
                return "Special Day(s)";
            default:
                return "Date";
        }
    }

    public String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public Bitmap decodeToBitmap(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * A box of latDistance by lngDistance metres centred on center (the map around a hotel).
     */
    public static LatLngBounds boundsWithCenterAndLatLngDistance(LatLng center, double latDistance, double lngDistance) {
        double earthRadius = 6371000;
        double dLat = Math.toDegrees(latDistance / 2 / earthRadius);
        double dLng = Math.toDegrees(lngDistance / 2 / (earthRadius * Math.cos(Math.toRadians(center.latitude))));
        return new LatLngBounds(new LatLng(center.latitude - dLat, center.longitude - dLng),
                new LatLng(center.latitude + dLat, center.longitude + dLng));
    }
}
