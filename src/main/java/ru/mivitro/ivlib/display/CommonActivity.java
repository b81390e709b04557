package ru.mivitro.ivlib.display;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import ru.mivitro.ads.AdActivity;

/**
 * Base of every screen: ads from AdActivity plus Load/Save of simple values. All of them go to the
 * app's default preferences, the same file that the theme and language settings use, so every
 * screen reads what another wrote.
 */
public class CommonActivity extends AdActivity {

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public String LoadString(String title, String defaultValue) {
        return preferences().getString(title, defaultValue);
    }

    public int LoadInt(String title, int defaultValue) {
        return preferences().getInt(title, defaultValue);
    }

    public float LoadFloat(String title, float defaultValue) {
        return preferences().getFloat(title, defaultValue);
    }

    public boolean LoadBool(String title, boolean defaultValue) {
        return preferences().getBoolean(title, defaultValue);
    }

    public void SaveString(String title, String value) {
        preferences().edit().putString(title, value).apply();
    }

    public void SaveInt(String title, int value) {
        preferences().edit().putInt(title, value).apply();
    }

    public void SaveFloat(String title, float value) {
        preferences().edit().putFloat(title, value).apply();
    }

    public void SaveBool(String title, boolean value) {
        preferences().edit().putBoolean(title, value).apply();
    }
}
