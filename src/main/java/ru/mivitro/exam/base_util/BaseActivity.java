/*
 * Base activity for the app's screens. It wraps the context with the locale from LocaleManager. In
 * RU builds it creates one RuStore billing instance, kept in a static field and shared by every
 * subclass, and passes the launch intent and any later intents to that instance's billing client.
 * It then sets the banner, interstitial and rewarded ad ids from string resources. Subclasses call
 * super.onCreate first, so the billing instance and ad ids are ready before they build their own
 * layouts.
 */
package ru.mivitro.exam.base_util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.mivitro.ads.StaticStorage;
import ru.mivitro.billing.GroupBillingClass;
import ru.mivitro.billing_ru.BillingRuInstance;
import ru.mivitro.exam.general.base.ExamBaseActivity;
import ru.mivitro.exam_hunter.R;
import ru.mivitro.ivlib.GlobalFunctionStatic;
import ru.mivitro.ivlib.LocaleManager;

public class BaseActivity extends ExamBaseActivity {

    /**
     * Both billing fields are static, so every activity uses the same objects. The group billing
     * object is created when the class loads. The RU instance is created lazily and stays null in
     * non-RU builds, so callers check IsForRU before using it.
     */
    static protected GroupBillingClass groupBillingClass = new GroupBillingClass();
    static protected BillingRuInstance billingRuInstance;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The null check means only the first activity to start creates the instance; later
        // activities reuse it.
        if (GlobalFunctionStatic.IsForRU() && billingRuInstance == null) {
            billingRuInstance =
                    new BillingRuInstance(this,
                            getString(R.string.id_application_console_ru_store),
                            "");
        }
        super.onCreate(savedInstanceState);
        // A null savedInstanceState means a fresh start rather than a recreation. The launch
        // intent is therefore handed to the billing client once, not again after rotation.
        if (GlobalFunctionStatic.IsForRU() && savedInstanceState == null) {
            if (billingRuInstance != null) {
                billingRuInstance.getBillingClient()
                        .onNewIntent(getIntent());
            }
        }
        setIdAdContainer(
                R.id.ad_view_container,
                getString(R.string.banner_ad_id),
                getString((R.string.banner_ad_id_main_yandex)));
        setIdAdYandexInterstitial(getString(R.string.full_screen_ad_interstitial_yandex));
        // These are global static slots, so each activity's onCreate rewrites them with the same
        // resource values.
        StaticStorage.ID_AD_REWARDED_ADMOB = getString(R.string.rewarded_ad_id);
        StaticStorage.ID_AD_REWARDED_YANDEX = getString(R.string.rewarded_ad_id_yandex);


    }

    /**
     * Handles an intent delivered to an activity that is already running, such as a return from
     * payment. It is forwarded to the billing client like the launch intent in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (GlobalFunctionStatic.IsForRU()) {
            if (billingRuInstance != null) {
                billingRuInstance.getBillingClient()
                        .onNewIntent(intent);
            }
        }
    }


}
