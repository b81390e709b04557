package ru.mivitro.ads.admob;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ru.mivitro.ads.SaveInfo;

/**
 * Межстраничная реклама AdMob
 */
public class AdmobInterstitial {

    private final Activity activity;
    private String adUnitId;
    /**
     * Static, so one loaded interstitial is shared by every instance and activity; isLoaded
     * reflects whichever of them loaded it.
     */
    private static InterstitialAd myInterstitialAd;
    public AdmobInterstitial(Activity activity) {

        this.activity = activity;
    }

    public boolean isLoaded() {
        return myInterstitialAd != null;
    }

    /**
     * When nothing is held, this starts a load with the last id passed to loadAd instead of
     * showing, so an ad can appear only on a later call.
     */
    public void showInterstitial() {
        if(!SaveInfo.IsAdPermitted(activity)) return;
        if (myInterstitialAd != null) {
            Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "show Interstitial");
            myInterstitialAd.show(activity);
        } else loadAd(adUnitId);
    }

    public void loadAd(String adUnitId) {
        if(!SaveInfo.IsAdPermitted(activity)) return;
        // At most one ad is held; a new load starts only once the current one was dismissed or
        // failed to show.
        if (myInterstitialAd != null) return;
        this.adUnitId = adUnitId;

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; myInterstitialAd stays null until onAdLoaded, so isLoaded is
        // false meanwhile.
        InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback(){
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The myInterstitialAd reference will be null until
                    // an ad is loaded.
                    myInterstitialAd = interstitialAd;
                    Log.i(AdmobView.ADMOB_MOBILE_ADS_TAG, "onAdLoaded");

                    // This callback clears the shared reference after dismissal or a failed show,
                    // so the next loadAd can fetch a new ad.
                    myInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            myInterstitialAd = null;
                            Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            myInterstitialAd = null;
                            Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "The ad failed to show." + adError.getMessage());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "The ad was shown.");
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error
                    Log.i(AdmobView.ADMOB_MOBILE_ADS_TAG, loadAdError.getMessage());
                    // Leaves nothing held so a later loadAd or showInterstitial can retry.
                    myInterstitialAd = null;
                }
            }
    );
    }

}
