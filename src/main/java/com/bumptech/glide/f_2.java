package com.bumptech.glide;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preference helper (not Glide's): all in the "appName" file. */
public final class f_2 {

    public static SharedPreferences q(Context c) {
        return c.getSharedPreferences("appName", 0);
    }

    public static void H(Context c, String key, String value) {
        q(c).edit().putString(key, value).apply();
    }

    public static void J(Context c, String key, boolean value) {
        q(c).edit().putBoolean(key, value).apply();
    }

    public static void K(Context c, boolean signedIn) {
        J(c, "signinSuccess", signedIn);
    }

    public static void L(Context c, String token) {
        H(c, "SignInToken", token);
    }

    /** The sign-in token (null when signed out). */
    public static String m(Context c) {
        return q(c).getString("SignInToken", null);
    }

    /** Ends the session by clearing the whole file. */
    public static void B(Context c) {
        q(c).edit().clear().apply();
    }
}
