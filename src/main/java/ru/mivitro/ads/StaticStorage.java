/*
 * Holds process-wide mutable static ad settings: a banner container view id and AdMob and Yandex
 * unit ids for banner, interstitial and rewarded ads.
 */
package ru.mivitro.ads;

public class StaticStorage {




    public static int ID_VIEW_CONTAINER = 0;
    public static String ID_AD_BANNER_ADMOB = "";
    public static String ID_AD_BANNER_YANDEX = "";
    public static String ID_AD_INTERSTITIAL_ADMOB = "";
    public static String ID_AD_INTERSTITIAL_YANDEX = "";
    public static String ID_AD_REWARDED_ADMOB = "";
    public static String ID_AD_REWARDED_YANDEX = "";

    public StaticStorage() {

    }
}
