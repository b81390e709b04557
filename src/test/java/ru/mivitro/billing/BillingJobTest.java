/*
 * Drives the main activity through start, later resumes and the settings screen, under two store
 * setups. Tests named for RuStore set the ru_RU default locale; the others keep the default.
 * Purchases are planted with PlayTestPurchases or RuStoreTestPurchases before the main screen
 * starts. resumeLater moves the looper clock past the recheck gap, so a resume reads the store
 * again. The asserts look at SaveInfo's stored flags, the banner container's visibility, and the
 * settings screen's price text and checkbox.
 */
package ru.mivitro.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.PlayTestPurchases;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ru.mivitro.ads.SaveInfo;
import ru.mivitro.exam.GeneralMainActivity;
import ru.mivitro.exam.base_util.GlobalFunction;
import ru.mivitro.exam.settings.SettingsAppActivity;
import ru.mivitro.exam_hunter.R;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.billingclient.usecase.RuStoreTestPurchases;

/**
 * Buying on each store, and GeneralMainActivity's purchase check on resume.
 * GeneralMainActivity is instrumented so that its System.currentTimeMillis follows the looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "ru.mivitro.exam.GeneralMainActivity")
public class BillingJobTest {
    /**
     * Application context; SaveInfo reads and writes its flags through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The JVM default locale at construction, restored after each test because the RuStore tests
     * change it.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Kept as a controller, not an activity, so resumeLater can pause and resume the same
     * instance.
     */
    private ActivityController<GeneralMainActivity> main;

    @Before
    public void russianApp() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Language", "ru").commit();
    }

    /**
     * Restores the locale and empties both purchase lists, so no test sees another's purchases.
     */
    @After
    public void clear() {
        Locale.setDefault(locale);
        PlayTestPurchases.clear();
        RuStoreTestPurchases.clear();
    }

    /**
     * setup runs create, start and resume; the idle then lets callbacks posted during them run.
     */
    private void startMain() {
        main = Robolectric.buildActivity(GeneralMainActivity.class).setup();
        ShadowLooper.idleMainLooper();
    }

    /** A resume 30 s after the last check reads the purchase state again. */
    private void resumeLater() {
        // Advances the looper clock 31 seconds, just past the 30 second gap, so the next resume
        // counts as later. The instrumented GeneralMainActivity reads its time from this clock.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        // Pausing and then resuming runs the resume check again on the same activity.
        main.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Visibility of the banner container, e.g. View.VISIBLE or View.GONE.
     */
    private int banner() {
        return main.get().findViewById(R.id.ad_view_container).getVisibility();
    }

    private SettingsAppActivity openSettings() {
        NavigationView nav = main.get().findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        SettingsAppActivity settings = Robolectric.buildActivity(SettingsAppActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    @Test
    public void googlePlay_unpaid_productsListed_nothingHiddenOrStored() {
        startMain();
        resumeLater();
        assertFalse(SaveInfo.IsOfAdGlobalPreferences(app));
        assertEquals(View.VISIBLE, banner());

        SettingsAppActivity settings = openSettings();
        TextView price = settings.findViewById(R.id.tvSetNotAdGlobal);
        // endsWith checks only the bracketed price at the end of the label. The Google Play price
        // is shown with two decimals and a comma, "99,00 ₽", unlike the "99 ₽" of the RuStore test
        // below.
        assertTrue(price.getText().toString().endsWith("(99,00 ₽)"));
        assertFalse(((CheckBox) settings.findViewById(R.id.cbNotAdGlobal)).isChecked());
    }

    @Test
    public void googlePlay_boughtNoAds_resumeStoresFlagAndHidesBanner() {
        PlayTestPurchases.markBought(GlobalFunction.ITEM_NOT_AD);
        startMain();
        // Right after start the banner still shows, because the purchase is only read on a later
        // resume.
        assertEquals(View.VISIBLE, banner());

        resumeLater();
        assertTrue(SaveInfo.IsOfAdGlobalPreferences(app));
        assertEquals(View.GONE, banner());
    }

    @Test
    public void ruStore_unpaid_productsListed_nothingHiddenOrStored() {
        Locale.setDefault(new Locale("ru", "RU"));
        startMain();
        resumeLater();
        assertFalse(SaveInfo.IsOfAdGlobalPreferences(app));
        assertFalse(SaveInfo.IsOfAdSubscribePreferences(app));
        assertEquals(View.VISIBLE, banner());

        SettingsAppActivity settings = openSettings();
        TextView price = settings.findViewById(R.id.tvSetNotAdSubscrible);
        assertTrue(price.getText().toString().endsWith("(99 ₽)"));
        assertFalse(((CheckBox) settings.findViewById(R.id.cbNotAdSubscrible)).isChecked());
    }

    @Test
    public void ruStore_subscriptionFlagFollowsConfirmedThenClosed() {
        Locale.setDefault(new Locale("ru", "RU"));
        // A confirmed subscription purchase is planted before the main screen starts.
        RuStoreTestPurchases.markBought(GlobalFunction.ITEM_NOT_AD_SUBSR, PurchaseState.CONFIRMED);
        startMain();
        resumeLater();
        assertTrue(SaveInfo.IsOfAdSubscribePreferences(app));
        assertEquals(View.GONE, banner());

        // The confirmed purchase is replaced by a closed one of the same product.
        RuStoreTestPurchases.clear();
        RuStoreTestPurchases.markBought(GlobalFunction.ITEM_NOT_AD_SUBSR, PurchaseState.CLOSED);
        // Each check reads what the store told at the check before it.
        resumeLater();
        // The first resume after the swap still sees CONFIRMED; only this second one stores the
        // flag as false.
        resumeLater();
        assertFalse(SaveInfo.IsOfAdSubscribePreferences(app));
    }
}
