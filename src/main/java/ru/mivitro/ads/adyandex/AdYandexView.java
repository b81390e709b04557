/*
 * Shows a sticky adaptive banner from the Yandex Mobile Ads SDK in a LinearLayout found by id.
 * start records the view whose padding must make room for the banner, then creates a BannerAdView
 * sized to the container and requests an ad. On load, AdLoaded puts the banner in the container,
 * makes it visible and pads the dependent view. The container's visibility serves as state: start
 * only loads while it is GONE, and hide sets GONE so the next start loads again. destroy releases
 * the current banner.
 */
package ru.mivitro.ads.adyandex;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import ru.mivitro.ads.SaveInfo;

public class AdYandexView {
    public static final String YANDEX_MOBILE_ADS_TAG = "YandexMobileAds";
    private final Activity activity;
    private LinearLayout adContainer;
    private BannerAdView mBannerAdView;
    private View dependentControl;

    public AdYandexView(Activity activity) {
        this.activity = activity;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        if (mBannerAdView != null) mBannerAdView.destroy();
    }

    public void start(View dependentControl, int containerId, String adBlockId) {

        // Stored before the permission check, so AdLoaded always pads the control from the latest
        // start call.
        this.dependentControl = dependentControl;

        if (!SaveInfo.IsAdPermitted(activity)) {
            // When ads are not permitted, an already-found container is hidden and no banner is
            // requested.
            if (adContainer != null) adContainer.setVisibility(View.GONE);
            return;
        }

        // Looked up once; later calls reuse it and ignore a different containerId.
        if (adContainer == null) adContainer = activity.findViewById(containerId);

        // A visible container means a banner is already shown, so it is not replaced; an id with
        // no matching view stops here too.
        if (adContainer == null || adContainer.getVisibility() != View.GONE) return;

        // The earlier banner is destroyed so only one BannerAdView at a time is loading or shown.
        if (mBannerAdView != null) mBannerAdView.destroy();
        mBannerAdView = new BannerAdView(activity);
        mBannerAdView.setAdUnitId(adBlockId);
        mBannerAdView.setAdSize(getAdSize());
        mBannerAdView.setBannerAdEventListener(bannerAdEventListener);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mBannerAdView.loadAd(adRequest);

    }

    public void hide() {
        // Setting GONE lets the next start pass its visibility guard and load a fresh banner.
        if (adContainer != null) adContainer.setVisibility(View.GONE);
    }

    private void AdLoaded() {
        // The load can finish after the activity is gone; the banner is then destroyed instead of
        // being attached.
        if (activity.isDestroyed()) {
            if (mBannerAdView != null) mBannerAdView.destroy();
            return;
        }
        if (adContainer.getVisibility() == View.VISIBLE) return;

        // Clearing first leaves the new banner as the container's only child.
        adContainer.removeAllViews();
        adContainer.addView(mBannerAdView);
        adContainer.setVisibility(View.VISIBLE);

        if (dependentControl != null) {
            // Bottom padding becomes the banner height plus the top padding, replacing any earlier
            // bottom value: a 150 px banner with 20 px top padding gives 170 px.
            dependentControl.setPadding(dependentControl.getPaddingLeft(),
                    dependentControl.getPaddingTop(),
                    dependentControl.getPaddingRight(),
                    mBannerAdView.getAdSize().getHeightInPixels(activity)
                            + dependentControl.getPaddingTop()
            );
        }
    }

    private BannerAdSize getAdSize() {
        // Определите ширину контейнера (или экрана) в дп.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Falls back to the screen width when the container reports 0. For example, 1080 px at
        // density 2.75 gives 392.7, which rounds to 393 dp.
        int adWidth = adContainer.getWidth();
        if (adWidth == 0) adWidth = displayMetrics.widthPixels;
        int adWidthDp = Math.round(adWidth / displayMetrics.density);
        // Вернуть размер адаптивного баннера в зависимости от ширины.
        return BannerAdSize.stickySize(activity, adWidthDp);
    }

    private final BannerAdEventListener bannerAdEventListener = new BannerAdEventListener() {
        @Override
        public void onAdLoaded() {
            Log.d(YANDEX_MOBILE_ADS_TAG, "onAdLoaded");
            AdLoaded();
        }

        @Override
        public void onAdFailedToLoad(@NonNull final AdRequestError error) {
            // A failure is only logged; the container stays GONE, so a later start tries again.
            Log.d(YANDEX_MOBILE_ADS_TAG, "onAdFailedToLoad");
        }

        @Override
        public void onAdClicked() {
            Log.d(YANDEX_MOBILE_ADS_TAG, "onAdClicked");
        }

        @Override
        public void onLeftApplication() {
            Log.d(YANDEX_MOBILE_ADS_TAG, "onLeftApplication");
        }

        @Override
        public void onReturnedToApplication() {
            Log.d(YANDEX_MOBILE_ADS_TAG, "onReturnedToApplication");
        }

        @Override
        public void onImpression(@Nullable final ImpressionData impressionData) {
            Log.d(YANDEX_MOBILE_ADS_TAG, "onImpression");
        }
    };
}
