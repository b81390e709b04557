/*
 * Opens the search screen from the main screen's navigation drawer, as a user would, and checks ad
 * placement on it. With ads allowed, the banner container holds one view, the list's bottom
 * padding grows by the banner height, and the interstitial reports being shown. With the global
 * ad-free right stored, the container is gone and empty and no interstitial shows. The
 * interstitial is detected through log lines under the tag "YandexMobileAds".
 */
package ru.mivitro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import ru.mivitro.exam.GeneralMainActivity;
import ru.mivitro.exam.search.ListSearchActivity;
import ru.mivitro.exam_hunter.R;

/** A banner fills ad_view_container and pads the dependent view; the interstitial shows. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {

    /**
     * Stores Russian as the app language before each test. commit writes synchronously, so the
     * value is in place before any activity is built.
     */
    @Before
    public void russianApp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("Language", "ru").commit();
    }

    /** The search screen, opened from the main screen's drawer. */
    private ListSearchActivity openSearch() {
        GeneralMainActivity main = Robolectric.buildActivity(GeneralMainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Fires the drawer item as if tapped. The main screen then starts the search screen, and
        // Robolectric records the intent instead of launching it.
        nav.getMenu().performIdentifierAction(R.id.nav_search, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Builds the search activity from the recorded intent, so it receives the same extras the
        // main screen sent.
        ListSearchActivity search = Robolectric.buildActivity(ListSearchActivity.class, intent).setup().get();
        // Runs the work queued on the main thread, such as banner loading callbacks, before the
        // checks.
        ShadowLooper.idleMainLooper();
        return search;
    }

    /**
     * True once any log line under the tag reads exactly "onAdShown Interstitial".
     */
    private static boolean interstitialShown() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YandexMobileAds")) {
            if (item.msg.equals("onAdShown Interstitial")) return true;
        }
        return false;
    }

    @Test
    public void bannerFillsContainerAndPadsList_interstitialShows() {
        ListSearchActivity search = openSearch();

        ViewGroup container = search.findViewById(R.id.ad_view_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        View list = search.findViewById(R.id.recyclerView);
        // 50 dp in pixels: at density 1.5 that is 75. The expected bottom padding is this plus the
        // list's top padding, e.g. 75 + 8 = 83.
        int banner = Math.round(50 * search.getResources().getDisplayMetrics().density);
        assertEquals(banner + list.getPaddingTop(), list.getPaddingBottom());

        search.showAdInterstitial();
        assertTrue(interstitialShown());
    }

    @Test
    public void adFreeRight_noBannerNoInterstitial() {
        // Stored before the screens are opened, so they read the right when they start.
        SaveInfo.SaveOfAdGlobalPreferences(RuntimeEnvironment.getApplication(), true);
        ListSearchActivity search = openSearch();

        ViewGroup container = search.findViewById(R.id.ad_view_container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        search.showAdInterstitial();
        assertFalse(interstitialShown());
    }
}
