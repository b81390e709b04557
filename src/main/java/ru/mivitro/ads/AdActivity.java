/*
 * Base activity that puts AdMob and Yandex banner and interstitial ads into its subclasses. On the
 * first creation in the process it initializes both SDKs, and gathers AdMob consent first when ads
 * cannot yet be requested. Every creation builds fresh banner and interstitial helpers. Subclasses
 * pass the dependent view, container id and banner ids through the protected setters, and onStart
 * hands these to both banners. Pause, resume and destroy reach the banners only.
 */
package ru.mivitro.ads;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.FormError;
import com.yandex.mobile.ads.common.InitializationListener;

import ru.mivitro.ads.admob.AdmobInterstitial;
import ru.mivitro.ads.admob.AdmobView;
import ru.mivitro.ads.admob.GoogleMobileAdsConsentManager;
import ru.mivitro.ads.adyandex.AdYandexInterstitial;
import ru.mivitro.ads.adyandex.AdYandexView;

/**
 * Activity, отображающая баннеры и межстраничную рекламу AdMob и Яндекса.
 */

public  class AdActivity extends AppCompatActivity {

    /**
     * The only constructor sets both to false, so as written both SDKs are initialized; being
     * final, they can change only through a constructor.
     */
    private final boolean ignoreAdMob;
    private final boolean ignoreAdYandex;
    /**
     * This is static, so it outlives the activity: SDK setup runs on the first onCreate of any
     * AdActivity in the process, and later or recreated activities skip it.
     */
    private static boolean firsStartAd = true;
    /**
     * These banner settings are read in onStart and stay null or 0 unless a subclass sets them
     * through setDependentControl and setIdAdContainer before super.onStart, for example in
     * onCreate.
     */
    private View dependentControl;
    private String admobUnitId;
    private String adYandexBlockId;
    private int idViewContainer;
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    private AdmobView admobView;
    private AdmobInterstitial admobInterstitial;
    private AdYandexView adYandexView;
    private AdYandexInterstitial adYandexInterstitial;



    public AdActivity() {
        this.ignoreAdMob = false;
        this.ignoreAdYandex = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (firsStartAd)
        {
            firsStartAd = false;
        // Log the Mobile Ads SDK version.
        Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

             googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(getBaseContext());
            if (!ignoreAdMob) {
                // When consent already allows requests, the AdMob SDK starts at once; otherwise
                // initialization waits for the consent flow below.
                if (googleMobileAdsConsentManager.canRequestAds()) {
                    MobileAds.initialize(getBaseContext(), new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                            Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "MobileAds.initialize");
                        }
                    });
                } else {
                    // This runs when the consent flow ends. An error is only logged, and
                    // canRequestAds is checked again because the flow can end without permission,
                    // which leaves the AdMob SDK uninitialized.
                    googleMobileAdsConsentManager.gatherConsent(this, (FormError consentError) -> {
                            if (consentError != null) {
                                // Consent not obtained in current session.
                                Log.w(AdmobView.ADMOB_MOBILE_ADS_TAG, String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                            }

                            // Initialize the Google Mobile Ads SDK if ads can be requested.
                            if (googleMobileAdsConsentManager.canRequestAds()) {

                                MobileAds.initialize(getBaseContext(), new OnInitializationCompleteListener() {
                                    @Override
                                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                                        Log.d(AdmobView.ADMOB_MOBILE_ADS_TAG, "MobileAds.initialize");
                                    }
                                });
                            }

                            // Rebuilds the options menu so onCreateOptionsMenu runs again once
                            // privacy options are reported as required.
                            if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                                invalidateOptionsMenu();
                            }
                    });
                }
            }
            if (!ignoreAdYandex) {
                // Initializing the Yandex Mobile Ads SDK
                com.yandex.mobile.ads.common.MobileAds.initialize(getBaseContext(), new InitializationListener() {
                    @Override
                    public void onInitializationCompleted() {
                        // The SDK is initialized.
                        Log.d("YandexMobileAds", "SDK initialized");
                    }
                });

            }
        }

            // These are created on every onCreate, outside the first-start block, because each
            // activity instance needs helpers bound to itself; onStart and the other lifecycle
            // methods assume they are non-null.
            admobView = new AdmobView(this);
            admobInterstitial = new AdmobInterstitial(this);
            adYandexView = new AdYandexView(this);
            adYandexInterstitial = new AdYandexInterstitial(this);



    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both banners share the container and the dependent view. AdMob requests a new banner
        // only when ads are permitted and the container is GONE, so a restart with a visible
        // banner keeps it.
        admobView.start(dependentControl,idViewContainer,admobUnitId);
        adYandexView.start(dependentControl,idViewContainer,adYandexBlockId);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Возобновите рекламу, если она была приостановлена.
        admobView.resume();
        adYandexView.resume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        admobView.destroy();
        adYandexView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        admobView.pause();
        adYandexView.pause();
    }


    /**
     * Устанавливаем зависимый вью
     * @param dependentControl - вью, нижний отступ которого увеличивается на высоту баннера
     *
     */
    protected void setDependentControl(View dependentControl) {
        this.dependentControl = dependentControl;
    }
    /**
     * Hiding sets the AdMob container GONE, so the next onStart requests a fresh banner there.
     */
    protected void hideAd() {
        admobView.hide();
        adYandexView.hide();
    }

    /**
     * Устанавливаем контейнер баннера и идентификаторы объявлений
     * @param idAdContainer id контейнера для баннера
     */
    protected void setIdAdContainer(int idAdContainer, String admobUnitId, String adYandexBlockId ) {
        this.idViewContainer = idAdContainer;
        this.admobUnitId = admobUnitId;
        this.adYandexBlockId = adYandexBlockId;
    }
    protected void setIdAdmobInterstitial(String adUnitId) {
        // This needs onCreate to have run first. Loading is skipped when ads are not permitted or
        // an AdMob interstitial is already held; that holder is static, so one loaded ad serves
        // every activity.
        admobInterstitial.loadAd(adUnitId);
    }
    protected void setIdAdYandexInterstitial(String blockId) {
        adYandexInterstitial.loadAd(blockId);
    }

    /**
     * Yandex comes first: AdMob is shown only when no Yandex interstitial is loaded, and nothing
     * happens when neither is.
     */
    public void showAdInterstitial() {
        if (adYandexInterstitial.isLoaded())
            adYandexInterstitial.showInterstitial();
        else if (admobInterstitial.isLoaded())
            admobInterstitial.showInterstitial();
    }

}
