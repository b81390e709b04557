package ru.mivitro.ads;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Date;

/**
 * Ad-free rights kept in the app's default preferences: permanent (purchase), subscription and
 * one-time (rewarded ad) with its end time.
 */
public class SaveInfo {

    private static final String OF_AD_GLOBAL = "OfAdGlobal";
    private static final String OF_AD_SUBSCRIBE = "OfAdSubscribe";
    private static final String OF_AD_ON_DAY = "OfAdOnDay";
    private static final String TIME_OF_AD = "TimeOfAd";

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean IsOfAdGlobalPreferences(Context context) {
        return preferences(context).getBoolean(OF_AD_GLOBAL, false);
    }

    public static void SaveOfAdGlobalPreferences(Context context, boolean value) {
        preferences(context).edit().putBoolean(OF_AD_GLOBAL, value).apply();
    }

    public static boolean IsOfAdSubscribePreferences(Context context) {
        return preferences(context).getBoolean(OF_AD_SUBSCRIBE, false);
    }

    public static void SaveOfAdSubscribePreferences(Context context, boolean value) {
        preferences(context).edit().putBoolean(OF_AD_SUBSCRIBE, value).apply();
    }

    /**
     * The one-time right holds only until its stored end time.
     */
    public static boolean IsOfAdOnDayPreferences(Context context) {
        return preferences(context).getBoolean(OF_AD_ON_DAY, false)
                && new Date().getTime() < TimeOfAdPreferences(context);
    }

    public static void SaveOfAdOnDayPreferences(Context context, boolean value) {
        preferences(context).edit().putBoolean(OF_AD_ON_DAY, value).apply();
    }

    /**
     * End of the one-time right, in milliseconds.
     */
    public static long TimeOfAdPreferences(Context context) {
        return preferences(context).getLong(TIME_OF_AD, 0);
    }

    public static void SaveTimeOfAdPreferences(Context context, long time) {
        preferences(context).edit().putLong(TIME_OF_AD, time).apply();
    }

    /**
     * Ads may be loaded and shown only while the user holds no ad-free right.
     */
    public static boolean IsAdPermitted(Context context) {
        return !IsOfAdGlobalPreferences(context)
                && !IsOfAdSubscribePreferences(context)
                && !IsOfAdOnDayPreferences(context);
    }
}
