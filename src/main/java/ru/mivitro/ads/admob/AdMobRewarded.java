package ru.mivitro.ads.admob;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ru.mivitro.ads.AdRewardedAssociation;

/**
 * Rewarded ad of AdMob: tells the association when an ad is loaded and when the reward is earned.
 */
public class AdMobRewarded {
    private final AdRewardedAssociation adRewardedAssociation;
    private final Activity activity;

    private String adUnitId;
    private RewardedAd rewardedAd;

    public AdMobRewarded(AdRewardedAssociation adRewardedAssociation, Activity activity) {
        this.adRewardedAssociation = adRewardedAssociation;
        this.activity = activity;
    }

    public boolean isLoaded() {
        return rewardedAd != null;
    }

    /**
     * Without a loaded ad, this only starts a load with the last id.
     */
    public void show() {
        if (rewardedAd != null) {
            Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "show rewardedAd");
            rewardedAd.show(activity, rewardItem -> {
                Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "onUserEarnedReward");
                adRewardedAssociation.rewarded();
            });
        } else {
            load(adUnitId);
        }
    }

    /**
     * A call made while an ad is held loads a fresh one, so the association hears loaded() again.
     */
    public void load(String adUnitId) {
        this.adUnitId = adUnitId;
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), rewardedAdLoadCallback);
    }

    private final RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd ad) {
            rewardedAd = ad;
            rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
            Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "onAdLoaded rewardedAd");
            adRewardedAssociation.loaded();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "onAdFailedToLoad rewardedAd " + loadAdError.getMessage());
            rewardedAd = null;
        }
    };

    private final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "onAdShowed rewardedAd");
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "onAdFailedToShow rewardedAd " + adError.getMessage());
            rewardedAd = null;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "onAdDismissed rewardedAd");
            // Cleared so that the next ad can be loaded at once.
            rewardedAd = null;
            load(adUnitId);
        }
    };
}
