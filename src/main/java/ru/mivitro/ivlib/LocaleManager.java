package ru.mivitro.ivlib;

import android.content.Context;
import android.content.res.Configuration;

import androidx.core.os.ConfigurationCompat;
import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies the language stored under "Language" to a screen's context.
 */
public class LocaleManager {
    public static final String LANGUAGE = "Language";

    /**
     * A context whose resources use the stored language; with nothing stored the context is
     * returned as it is (the device's language).
     */
    public static Context setLocale(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE, "");
        if (language.length() == 0)
            return context;
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }

    public static boolean isRussianLocale(Context context) {
        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        return locale != null && locale.getLanguage().equals("ru");
    }
}
