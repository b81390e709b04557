/*
 * Checks that GlobalThem maps the stored USER_THEME preference to a theme style and, together with
 * the device night mode, to a CSS file name. Each helper writes the preference, registers a new
 * GlobalThem with GlobalThemAbstract and then reads the static getters, so the value stored last
 * decides the result.
 */
package ru.mivitro.exam.general.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.mivitro.exam.R;
import ru.mivitro.ivlib.web.GlobalThemAbstract;

/** GlobalThem's rule: stored "USER_THEME" → style; theme and night mode → CSS. */
@RunWith(RobolectricTestRunner.class)
public class GlobalThemTest {

    private static int theme(String stored) {
        Context context = RuntimeEnvironment.getApplication();
        // A null leaves the preference unwritten; theme(null) runs first in its test, so it sees
        // the default that applies when nothing is stored.
        if (stored != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("USER_THEME", stored).apply();
        }
        GlobalThemAbstract.GetInstance(new GlobalThem());
        return GlobalThemAbstract.GetUserTheme(context, true);
    }

    private static String css(String stored, String qualifiers) {
        theme(stored);
        // The qualifier switches the simulated configuration between night and not night, and it
        // is applied after the theme is stored.
        RuntimeEnvironment.setQualifiers(qualifiers);
        return GlobalThemAbstract.GetCSSTheme(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storedValuePicksTheStyle() {
        assertEquals(R.style.AppTheme_Auto, theme(null));
        assertEquals(R.style.AppTheme_Light, theme("light"));
        assertEquals(R.style.AppTheme_Dark, theme("dark"));
        assertEquals(R.style.AppTheme_Auto, theme("auto"));
        // An unknown stored value falls back to light, while no stored value at all gives auto.
        assertEquals(R.style.AppTheme_Light, theme("unknown"));
    }

    @Test
    public void autoFollowsNightModeWhileLightAndDarkKeepTheirCss() {
        // Only auto follows night mode; light and dark keep their own CSS whatever the mode is.
        assertEquals("style_l.css", css("auto", "notnight"));
        assertEquals("style_d.css", css("auto", "night"));
        assertEquals("style_l.css", css("light", "night"));
        assertEquals("style_d.css", css("dark", "notnight"));
    }
}
