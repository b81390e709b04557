/*
 * Drives GeneralMainActivity under the ru resource qualifier: the start counter and rating dialog,
 * the not-government notice, theme switching, the other-apps link, every drawer route, topic
 * loading and locale forcing. start and drawer are public helpers that AuthorActivityTest and
 * StatisticTest reuse to reach their screens. Counters and flags are read back from default shared
 * preferences, and the static StaticOptions.UseExam is set back to false in a finally block so it
 * does not affect later tests.
 */
package ru.mivitro.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import ru.mivitro.exam.exam.ExamActivity;
import ru.mivitro.exam.exam.StaticOptions;
import ru.mivitro.exam.general.task.TaskManager;
import ru.mivitro.exam.list_question.ListExamActivity;
import ru.mivitro.exam.list_question.tab.TabListExamActivity;
import ru.mivitro.exam.search.ListSearchActivity;
import ru.mivitro.exam.settings.SettingsActivity;
import ru.mivitro.exam.settings.SettingsAppActivity;
import ru.mivitro.exam.theory.TheoryActivity;
import ru.mivitro.ivlib.LocaleManager;

/** The start screen: start counter and rate dialog, notice, theme, other apps, the drawer's routes, the topics, the locale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class MainScreenTest {

    /**
     * Draining the looper after setup lets posted work such as dialogs and the billing connection
     * run before the caller asserts.
     */
    public static ActivityController<GeneralMainActivity> start() {
        ActivityController<GeneralMainActivity> c = Robolectric.buildActivity(GeneralMainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    public static void drawer(Activity a, int item) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * These are the same default preferences the screen writes its counters, flags, theme and
     * language to.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * ShadowDialog keeps the last dialog shown, so assertSame on it proves that a later start
     * showed no new dialog.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startShowsHomeCountsStartsAndAsksForRatingFromTheEighth() {
        // Starting at 6 with the notice turned off: this start stores 7 and shows nothing, and the
        // next start stores 8 and must show the rating dialog.
        prefs().edit().putInt("CountStartActivity", 6)
                .putBoolean(GeneralMainActivity.SHOW_DIALOG_NO_GOVERNMENT, false).apply();
        GeneralMainActivity a = start().get();
        // StaticOptions.UseExam is false: no quick exam, favourites and mistakes instead.
        assertEquals(View.GONE, a.findViewById(R.id.btStartExam).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btFavorites).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btMistakes).getVisibility());
        // Once the looper has run, the log line shows the billing-connected text.
        assertEquals(a.getString(R.string.billing_log_connected),
                ((TextView) a.findViewById(R.id.tv_log)).getText().toString());
        assertEquals(7, prefs().getInt("CountStartActivity", 0));
        assertNull(ShadowDialog.getLatestDialog());

        start();
        AlertDialog rate = latestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "never"
        ShadowLooper.idleMainLooper();
        // The negative button stores ShowRecall as false, so the following start shows nothing and
        // the latest dialog is still the same object.
        assertFalse(prefs().getBoolean("ShowRecall", true));
        start();
        assertSame(rate, latestDialog());
    }

    @Test
    public void useExamShowsQuickExamInsteadOfFavouritesAndMistakes() {
        // UseExam is static and shared by every test in the JVM, which is why the finally block
        // restores it even when an assertion fails.
        StaticOptions.UseExam = true;
        try {
            GeneralMainActivity a = start().get();
            assertEquals(View.VISIBLE, a.findViewById(R.id.btStartExam).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.btFavorites).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.btMistakes).getVisibility());
        } finally {
            StaticOptions.UseExam = false;
        }
    }

    @Test
    public void startReadsTheFiveTopicsFromAssets() {
        start();
        // Topics are loaded into the shared TaskManager singleton: five topics with ids t1 to t5,
        // and none of them without tasks.
        assertEquals(5, TaskManager.taskManager.getTopics().size());
        for (int i = 0; i < 5; i++) {
            assertEquals("t" + (i + 1), TaskManager.taskManager.getTopics().get(i).getIdTitle());
            assertFalse(TaskManager.taskManager.getTopics().get(i).getTasks().isEmpty());
        }
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void otherLanguageStoresRussianAndRecreatesOnce() {
        // A one-element array lets the callback increase a count that the test reads afterwards.
        int[] creates = {0};
        // Registered before the screen is built so that its first creation is counted.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new LifecycleCounter(creates));
        ActivityController<GeneralMainActivity> c = Robolectric.buildActivity(GeneralMainActivity.class).setup();
        // Under an en-US configuration the first creation already stores "ru" as the Language
        // preference.
        assertEquals("ru", prefs().getString("Language", null));
        // Step by step, so that a screen recreating itself again and again ends the loop.
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Two creations means the first one plus exactly one recreation into the Russian locale.
        assertEquals(2, creates[0]);
        assertTrue(LocaleManager.isRussianLocale(c.get()));
    }

    @Test
    public void notGovernmentNoticeShowsOnEachStartUntilDontShowAgain() {
        // Preferences start empty, so the notice appears on a plain start.
        ActivityController<GeneralMainActivity> c = start();
        AlertDialog notice = latestDialog();
        assertEquals(c.get().getString(R.string.sd_msg),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // close
        ShadowLooper.idleMainLooper();
        drawer(c.get(), R.id.nav_theme); // a theme change recreates the screen: no notice again
        AlertDialog themes = latestDialog();
        // Position 2 is the third entry of the theme list, the one that selects dark.
        themes.getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        // The theme change recreates the screen, but the latest dialog is still the theme list, so
        // the recreation did not bring the notice back.
        assertSame(themes, latestDialog());

        start();
        notice = latestDialog();
        assertTrue(notice.isShowing());
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // don't show again
        ShadowLooper.idleMainLooper();
        // After don't-show-again, a further start leaves the same notice as the latest dialog.
        start();
        assertSame(notice, latestDialog());
    }

    @Test
    public void themeFromDrawerIsStoredAndRestylesTheApp() {
        ActivityController<GeneralMainActivity> c = start();
        // With no stored theme the screen resolves a light theme.
        assertTrue(isLight(c.get()));
        drawer(c.get(), R.id.nav_theme);
        latestDialog().getListView().performItemClick(null, 2, 2); // dark
        ShadowLooper.idleMainLooper();
        // The choice is stored under USER_THEME, and both the current screen and a newly built
        // StatisticActivity resolve as dark.
        assertEquals("dark", prefs().getString("USER_THEME", null));
        assertFalse(isLight(c.get()));
        assertFalse(isLight(Robolectric.buildActivity(StatisticActivity.class).setup().get()));
    }

    /**
     * Reads the boolean isLightTheme attribute from the activity's current theme, where any
     * nonzero data means true.
     */
    private static boolean isLight(Activity a) {
        TypedValue value = new TypedValue();
        a.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void otherAppsOpensTheDeveloperPageOfTheStoreIsForRUSays() {
        // The locale is switched on the same screen between two clicks, so the store link depends
        // on the default locale at the moment of the click, not at creation.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            GeneralMainActivity a = start().get();
            drawer(a, R.id.nav_apps);
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(a.getString(R.string.ivlib_apps_google_play), intent.getDataString());
            Locale.setDefault(new Locale("ru", "RU"));
            drawer(a, R.id.nav_apps);
            assertEquals(a.getString(R.string.ivlib_apps_rustore),
                    shadowOf(a).getNextStartedActivity().getDataString());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyDrawerItemStartsItsScreenAndTheScreenOpens() {
        GeneralMainActivity a = start().get();
        // items and screens are parallel arrays: item i must start screens[i], so the exam and
        // custom exam items both lead to ExamActivity, and favourites and mistakes both lead to
        // ListExamActivity.
        int[] items = {R.id.nav_exam, R.id.nav_custom_exam, R.id.nav_all_questions,
                R.id.nav_questions_favorites, R.id.nav_questions_mistakes, R.id.nav_search,
                R.id.nav_statistics, R.id.nav_setting_user, R.id.nav_law, R.id.nav_setting, R.id.nav_author};
        Class<?>[] screens = {ExamActivity.class, ExamActivity.class, TabListExamActivity.class,
                ListExamActivity.class, ListExamActivity.class, ListSearchActivity.class,
                StatisticActivity.class, SettingsActivity.class, TheoryActivity.class,
                SettingsAppActivity.class, AuthorActivity.class};
        for (int i = 0; i < items.length; i++) {
            drawer(a, items[i]);
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each target is built from the started intent and must not be finishing, which
            // catches a screen that closes itself while it is being created.
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup().get();
            ShadowLooper.idleMainLooper();
            // The class name is used as the assertion message, so a failure names the screen that
            // closed.
            assertFalse(screens[i].getName(), screen.isFinishing());
        }
    }

    /**
     * Counts only the creations of GeneralMainActivity; the other callbacks are left empty.
     */
    private static class LifecycleCounter implements Application.ActivityLifecycleCallbacks {
        private final int[] creates;

        LifecycleCounter(int[] creates) {
            this.creates = creates;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof GeneralMainActivity) creates[0]++;
        }

        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
