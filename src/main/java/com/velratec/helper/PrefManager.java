/*
 * Keeps the sign-up session in the same preferences file as GeneralHelper: the mobile number
 * waiting for its OTP, the waiting flag, and the logged-in mobile.
 */
package com.velratec.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The sign-up session in the app's preferences: the mobile number waiting for its OTP and the
 * login made from it. clearSession clears the app's preferences, logging the user out.
 */
public class PrefManager {

    private static final String KEY_IS_WAITING_FOR_SMS = "IsWaitingForSms";
    private static final String KEY_MOBILE_NUMBER = "mobile_number";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String KEY_MOBILE = "mobile";

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        // Because this is GeneralHelper.PREFS_NAME, clearSession also wipes GeneralHelper's
        // values, such as UserId and checked_count.
        pref = context.getApplicationContext().getSharedPreferences(GeneralHelper.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setIsWaitingForSms(boolean isWaiting) {
        pref.edit().putBoolean(KEY_IS_WAITING_FOR_SMS, isWaiting).apply();
    }

    public void setMobileNumber(String mobileNumber) {
        pref.edit().putString(KEY_MOBILE_NUMBER, mobileNumber).apply();
    }

    public void createLogin(String mobile) {
        // One editor sets both keys, so the mobile and the logged-in flag are written in a single
        // apply.
        pref.edit().putString(KEY_MOBILE, mobile).putBoolean(KEY_IS_LOGGED_IN, true).apply();
    }

    public boolean isLoggedIn() {
        // false until createLogin runs, and false again after clearSession.
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public void clearSession() {
        pref.edit().clear().apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> profile = new HashMap<String, String>();
        // The mobile is null when no login was created.
        profile.put("mobile", pref.getString(KEY_MOBILE, null));
        return profile;
    }
}
