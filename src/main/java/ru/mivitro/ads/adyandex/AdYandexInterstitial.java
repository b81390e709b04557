/*
 * Wraps interstitial ads from the Yandex Mobile Ads SDK behind a load-then-show cycle. loadAd
 * starts a request only when ads are permitted and no ad is held, and the load listener stores the
 * result in a static field that every instance shares. showInterstitial shows the held ad, or
 * starts a load with the last recorded block id if none is held. When an ad is dismissed or fails
 * to show, the event listener clears the field and loads the next one, so one ad is normally kept
 * ready.
 */
package ru.mivitro.ads.adyandex;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import ru.mivitro.ads.SaveInfo;

public class AdYandexInterstitial {
    private final Activity activity;
    /**
     * Static, so an ad loaded through one instance is what isLoaded and showInterstitial see on
     * any other; null means no ad is held.
     */
    private static InterstitialAd myInterstitialAd = null;
    /**
     * Null until a loadAd call gets past both guards, so showInterstitial before then passes null
     * to loadAd.
     */
    private String adBlockId;

    public AdYandexInterstitial(Activity activity) {
        this.activity = activity;
    }

    public boolean isLoaded() {
        return myInterstitialAd != null;
    }

    public void showInterstitial() {
        if (!SaveInfo.IsAdPermitted(activity)) return;
        if (myInterstitialAd != null) {
            Log.d ("YandexMobileAds", "show Interstitial");
            // The shared ad may come from an activity since destroyed; this one's listener takes
            // its dismissal, so the next load uses this activity.
            myInterstitialAd.setAdEventListener(interstitialAdEventListener);
            myInterstitialAd.show(activity);
        } else {
            loadAd(adBlockId);
        }
    }

    public void loadAd(String adBlockId) {
        if (!SaveInfo.IsAdPermitted(activity)) return;
        // At most one ad is held; while one is, the call returns before recording the new block
        // id.
        if (myInterstitialAd != null) return;
        this.adBlockId = adBlockId;
        // A new loader is made for each request, tied to this instance's activity.
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(activity);
        interstitialAdLoader.setAdLoadListener(interstitialAdLoadListener);
        interstitialAdLoader.loadAd(new AdRequestConfiguration.Builder(adBlockId).build());
    }

    InterstitialAdLoadListener interstitialAdLoadListener = new InterstitialAdLoadListener() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            myInterstitialAd = interstitialAd;
            // Binding this instance's event listener routes dismissal and show failures back here,
            // which is what triggers the next load.
            myInterstitialAd.setAdEventListener(interstitialAdEventListener);
        }

        @Override
        public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
            Log.d("YandexMobileAds", "onAdFailedToLoad Interstitial");
            // A load failure only clears the field and does not retry; the next attempt comes from
            // loadAd or from showInterstitial finding nothing held.
            if (myInterstitialAd != null) myInterstitialAd.setAdEventListener(null);
            myInterstitialAd = null;
        }
    };

    private final InterstitialAdEventListener interstitialAdEventListener = new InterstitialAdEventListener() {
        @Override
        public void onAdShown() {
            Log.d("YandexMobileAds", "onAdShown Interstitial");
        }

        @Override
        public void onAdFailedToShow(@NonNull AdError adError) {
            Log.d("YandexMobileAds", "onAdFailedToShow Interstitial");
            // The failed ad is dropped as on dismissal, so the guard in loadAd lets a new one in.
            if (myInterstitialAd != null) myInterstitialAd.setAdEventListener(null);
            myInterstitialAd = null;
            loadAd(adBlockId);
        }

        @Override
        public void onAdDismissed() {
            Log.d("YandexMobileAds", "onAdDismissed Interstitial");

            // Clearing comes before loadAd because loadAd returns at once while the field is
            // non-null, so without this step no replacement would be requested.
            if (myInterstitialAd != null) myInterstitialAd.setAdEventListener(null);
            myInterstitialAd = null;

            loadAd(adBlockId);
        }

        @Override
        public void onAdClicked() {
            Log.d("YandexMobileAds", "onAdClicked Interstitial");
        }

        @Override
        public void onAdImpression(@Nullable ImpressionData impressionData) {
        }
    };
}
