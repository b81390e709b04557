/*
 * Checks that LocaleManager.setLocale leaves the context unchanged under en-US when no "Language"
 * value is stored, and that after "ru" is stored the context it returns reports a Russian locale.
 */
package ru.mivitro.ivlib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class LocaleManagerTest {

    @Test
    public void appliesTheStoredLanguage() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing stored: the device's language stays.
        assertSame(context, LocaleManager.setLocale(context));
        assertFalse(LocaleManager.isRussianLocale(context));

        // apply updates the in-memory preferences at once, so the next line already sees "ru".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Language", "ru").apply();
        assertTrue(LocaleManager.isRussianLocale(LocaleManager.setLocale(context)));
    }
}
