package com.dortania.app.shareprefclass;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preference helper: all in the "appName" file. */
public final class SharedPrefs {

    public static SharedPreferences get(Context c) {
        return c.getSharedPreferences("appName", Context.MODE_PRIVATE);
    }

    public static void putString(Context c, String key, String value) {
        get(c).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context c, String key, boolean value) {
        get(c).edit().putBoolean(key, value).apply();
    }

    public static void setSignedIn(Context c, boolean signedIn) {
        putBoolean(c, "signinSuccess", signedIn);
    }

    public static void setToken(Context c, String token) {
        putString(c, "SignInToken", token);
    }

    /** The sign-in token (null when signed out). */
    public static String getToken(Context c) {
        return get(c).getString("SignInToken", null);
    }

    /** Ends the session by clearing the whole file. */
    public static void clearSession(Context c) {
        get(c).edit().clear().apply();
    }
}
