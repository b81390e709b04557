/*
 * Combines AdMob and Yandex rewarded ads behind one object, passing itself to both helpers, and
 * drives a small no-ads UI made of a checkbox, a label and a progress bar. load requests both ads
 * and shows the progress bar in place of the checkbox. loaded reverses that, and rewarded records
 * an ad-free period.
 */
package ru.mivitro.ads;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.mivitro.ads.admob.AdMobRewarded;
import ru.mivitro.ads.adyandex.AdYandexRewarded;

public class AdRewardedAssociation {

    private final AdMobRewarded adMobRewarded;
    private final AdYandexRewarded adYandexRewarded;
    private final  Activity activity;
    private final TextView tv_set_not_ad;
    private final CheckBox cb_not_ad;
    private final ProgressBar pb_not_ad;

    public static final String FORMAT_DATE = "dd.MM.yyyy HH:mm:ss";

    public AdRewardedAssociation(Activity activity,TextView tv_set_not_ad,CheckBox cb_not_ad,ProgressBar pb_not_ad) {
        this.activity = activity;
        this.tv_set_not_ad = tv_set_not_ad;
        this.cb_not_ad = cb_not_ad;
        this.pb_not_ad = pb_not_ad;
        adMobRewarded = new AdMobRewarded(this,activity);
        adYandexRewarded = new AdYandexRewarded(this, activity);
    }

    /**
     * True when either network holds an ad. show checks AdMob first and falls back to Yandex; it
     * does nothing when neither is loaded.
     */
    public boolean isLoaded() {
        return adYandexRewarded.isLoaded() || adMobRewarded.isLoaded();
    }

    public void show() {
        if (adMobRewarded.isLoaded()) adMobRewarded.show();
        else if (adYandexRewarded.isLoaded()) adYandexRewarded.show();
    }

    public void load(String admobUnitId,String yandexBlockId) {
        adMobRewarded.load(admobUnitId);
        adYandexRewarded.load(yandexBlockId);
        cb_not_ad.setVisibility(View.GONE);
        pb_not_ad.setVisibility(View.VISIBLE);
    }
    public void loaded() {
        cb_not_ad.setVisibility(View.VISIBLE);
        pb_not_ad.setVisibility(View.GONE);
    }

    /**
     * Grants a 6-hour ad-free window, since 21600000 ms = 6 × 60 × 60 × 1000. The label shows the
     * end time, and SaveInfo stores that end time along with the checked state.
     */
    public void rewarded() {
        cb_not_ad.setChecked(true);
        tv_set_not_ad.setText(activity.getString(R.string.set_toast_ad_get) + " ( "+activity.getString(R.string.orfo_do)+" "+ DateFormatForMillisecond(new Date().getTime() + 21600000) + " )");
        SaveInfo.SaveTimeOfAdPreferences(activity, new Date().getTime() + 21600000);
        SaveInfo.SaveOfAdOnDayPreferences(activity,  cb_not_ad.isChecked());
    }

    /**
     * Formats with dd.MM.yyyy HH:mm:ss in the default time zone and locale, using a new
     * SimpleDateFormat on each call.
     */
    public static String DateFormatForMillisecond(Long date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE);
        return dateFormat.format(date);
    }

}
