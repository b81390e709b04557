/*
 * Wraps rewarded ads from the Yandex Mobile Ads SDK for one activity and reports to an
 * AdRewardedAssociation. load requests an ad unless one is already held, and the load listener
 * stores it and calls loaded(). show plays the held ad or starts a load with the last block id.
 * The event listener calls rewarded() when the user earns the reward, and after dismissal or a
 * show failure it drops the ad and loads a new one. A failed load is retried at once.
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
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import ru.mivitro.ads.AdRewardedAssociation;

public class AdYandexRewarded {
    private final AdRewardedAssociation adRewardedAssociation;
    private final Activity activity;

    private String adBlockId;
    /**
     * Per instance, unlike the interstitial's static field; null means nothing is held, which
     * load's guard checks.
     */
    private RewardedAd rewardedAd;

    public AdYandexRewarded(AdRewardedAssociation adRewardedAssociation, Activity activity) {
        this.adRewardedAssociation = adRewardedAssociation;
        this.activity = activity;
    }

    public void destroy() {
    }

    public boolean isLoaded() {
        return rewardedAd != null;
    }

    public void show() {
        if (rewardedAd != null) {
            Log.d("YandexMobileAds", "show rewardedAd");
            rewardedAd.show(activity);
        } else {
            load(adBlockId);
        }
    }

    public void load(String adBlockId) {
        // The block id is only recorded past this guard, so a call made while an ad is held keeps
        // the earlier id.
        if (rewardedAd != null) return;
        this.adBlockId = adBlockId;
        final RewardedAdLoader rewardedAdLoader = new RewardedAdLoader(activity);
        rewardedAdLoader.setAdLoadListener(rewardedAdLoadListener);
        rewardedAdLoader.loadAd(new AdRequestConfiguration.Builder(adBlockId).build());

    }

    RewardedAdLoadListener rewardedAdLoadListener = new RewardedAdLoadListener() {
        @Override
        public void onAdLoaded(@NonNull final RewardedAd rewardedAd) {
            // Qualified with the outer class because the parameter of the same name shadows the
            // field here.
            AdYandexRewarded.this.rewardedAd = rewardedAd;
            AdYandexRewarded.this.rewardedAd.setAdEventListener(rewardedAdEventListener);
            Log.d("YandexMobileAds", "onAdLoaded");
            // Called after the field is set, so isLoaded already returns true when the association
            // reacts.
            adRewardedAssociation.loaded();
        }

        @Override
        public void onAdFailedToLoad(@NonNull final AdRequestError adRequestError) {
            Log.d("YandexMobileAds", "onAdFailedToLoad");
            // Each failure issues another request with the same block id straight away, with no
            // delay or count limit.
            if (rewardedAd != null) rewardedAd.setAdEventListener(null);
            rewardedAd = null;
            load(adBlockId); // Вызываем метод для повторной загрузки.
        }
    };

    private final RewardedAdEventListener rewardedAdEventListener = new RewardedAdEventListener() {
        @Override
        public void onAdShown() {
            Log.d("YandexMobileAds", "onAdShown");
        }
        @Override
        public void onAdFailedToShow(@NonNull final AdError adError) {
            // The failed ad is dropped and a new one loaded, as on dismissal.
            if (rewardedAd != null) rewardedAd.setAdEventListener(null);
            // Cleared before load so that load's null guard lets the new request through.
            rewardedAd = null;
            load(adBlockId);
        }
        @Override
        public void onAdDismissed() {
            Log.d("YandexMobileAds", "onAdDismissed");
            if (rewardedAd != null) rewardedAd.setAdEventListener(null);
            rewardedAd = null;
            load(adBlockId); // Вызываем метод для повторной загрузки.
        }
        @Override
        public void onAdClicked() {
            Log.d("YandexMobileAds", "onAdClicked");
        }
        @Override
        public void onAdImpression(@Nullable final ImpressionData impressionData) {
        }
        @Override
        public void onRewarded(@NonNull final Reward reward) {
            Log.d("YandexMobileAds", "onRewarded");
            // Reported as the reward event arrives; the ad itself is only released later, on
            // dismissal.
            adRewardedAssociation.rewarded();
        }
    };
}
