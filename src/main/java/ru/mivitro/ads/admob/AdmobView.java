package ru.mivitro.ads.admob;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ru.mivitro.ads.SaveInfo;

/**
 * AdMob adaptive banner placed into a LinearLayout container, driven by lifecycle calls forwarded
 * from its activity.
 */
public class AdmobView {

    public static final String ADMOB_MOBILE_ADS_TAG = "AdmobMobileAds";
    private final Activity activity;
    private View dependentControl;
    private LinearLayout adContainer;
    private AdView adView;
    public AdmobView(Activity activity) {
        this.activity = activity;
    }
    /**
     * Активность запущена
     */
    public void start(View dependentControl, int idViewsContainer, String adUnitId) {
        this.dependentControl = dependentControl;
        // The return runs whenever ads are not permitted, after hiding a container that was
        // already found.
        if(!SaveInfo.IsAdPermitted(activity)) {
            if (adContainer != null) adContainer.setVisibility(View.GONE); return;
        }
        // The container is looked up once and cached; an id missing from the layout leaves it null
        // and nothing loads.
        if (adContainer == null) adContainer = activity.findViewById(idViewsContainer);
        // A banner is built only while the container is GONE; the layout must declare it GONE, and
        // once a banner shows, later starts keep it instead of reloading.
        if (adContainer != null && adContainer.getVisibility() == View.GONE) {
            if (adView != null) adView.destroy();
            adView = new AdView(activity);
            adView.setAdUnitId(adUnitId);
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(adListener);
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }
    }

    /**
     * Скрываем окно
     */
    public void hide() {
        if (adContainer != null) adContainer.setVisibility(View.GONE);
    }

    /**
     * Активность возобновлена
     */
    public void resume() {
        // Возобновите рекламу, если она была приостановлена.
        if (adView != null) adView.resume();
    }

    /**
     * Активность приостановлена
     */
    public void pause() {
        if (adView != null) adView.pause();
    }

    /**
     * Активность уничтожена
     */
    public void destroy() {
        if (adView != null) adView.destroy();
    }

    /**
     * Shared by every AdView this object creates; only onAdLoaded acts, the other callbacks just
     * log.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            // Код, который будет вызыван, когда пользователь щелкнет по объявлению.
            Log.d(ADMOB_MOBILE_ADS_TAG, "onAdClicked");
        }

        @Override
        public void onAdClosed() {
            // Код, который следует выполнить, когда пользователь закрывает окошко баннера
           Log.d(ADMOB_MOBILE_ADS_TAG, "onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            // Код, который следует выполнить при отсутствии объявления.
            Log.d(ADMOB_MOBILE_ADS_TAG, "onAdFailedToLoad "+adError.getMessage());
        }

        @Override
        public void onAdImpression() {
            // Код, который следует выполнить при регистрации показа.
            Log.d(ADMOB_MOBILE_ADS_TAG, "onAdImpression");
        }

        @Override
        public void onAdLoaded() {
            // Код, который следует выполнить при загрузке объявления.
            Log.d(ADMOB_MOBILE_ADS_TAG, "onAdLoaded");
            AdLoaded();
        }

        @Override
        public void onAdOpened() {
            // Code to be executed when an ad opens an overlay that
            // covers the screen.
            Log.d(ADMOB_MOBILE_ADS_TAG, "onAdOpened");
        }

        @Override
        public void  onAdSwipeGestureClicked(){
            super.onAdSwipeGestureClicked();
        }
    };

    /**
     * Срабатвает когда объвление успешно загрузилось
     */
    private void AdLoaded() {
        // A banner that finishes loading after the activity is destroyed is released instead of
        // attached.
        if (activity.isDestroyed())
            if (adView != null) { adView.destroy(); return; }
        // Attaches only while the container is not yet visible; removeAllViews drops any earlier
        // banner before adding this one.
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);

            if(dependentControl != null) dependentControl.setPadding(dependentControl.getPaddingLeft(),dependentControl.getPaddingTop(),dependentControl.getPaddingRight(),adView.getAdSize().getHeightInPixels(activity) + dependentControl.getPaddingTop());
        }
    }

    /**
     * Width is converted to dp, e.g. 1080 px at density 2.75 gives 392 dp; the returned height
     * depends on that width and the current orientation.
     */
    public AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        // From API 30 the current window bounds are used, which follow multi-window sizes; older
        // versions use the display width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            widthPixels = metrics.getBounds().width();
        }
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Return the adaptive ad size with that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
