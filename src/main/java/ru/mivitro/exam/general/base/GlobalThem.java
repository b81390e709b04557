/*
 * Turns the user's theme preference into an app style and picks a CSS file name for web content.
 * getUserTheme reads the USER_THEME preference, maps it to one of three styles, and caches the
 * style in CURRENT_THEME and its position in indexThem. getCSSTheme combines the current theme
 * index with the system night mode.
 */
package ru.mivitro.exam.general.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.preference.PreferenceManager;

import ru.mivitro.exam.R;
import ru.mivitro.ivlib.web.GlobalThemAbstract;

/**
 * Выбор темы приложения и стиля CSS
 */
public class GlobalThem extends GlobalThemAbstract {

    /**
     * Lazily creates the shared themAbstract instance on first call and returns that instance
     * afterwards.
     */
    @Override
    public GlobalThemAbstract getInstance() {
        if (themAbstract == null) themAbstract = new GlobalThem();
        return themAbstract;
    }

    @Override
    public int getUserTheme(Context context, boolean reset) {
        // The cached style is reused only if one has been set (not negative) and no reset was
        // requested.
        if (CURRENT_THEME >= 0 && !reset) {
            return CURRENT_THEME;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String[] mListValues = context.getResources().getStringArray(R.array.entry_values_color);

        // The stored value is compared with entries of entry_values_color; with no saved
        // preference, the entry at DEFAULT_CURRENT_THEME is used.
        String status_begin = prefs.getString("USER_THEME", mListValues[DEFAULT_CURRENT_THEME]);
        // A value that matches none of the first three entries falls back to the light style and
        // leaves indexThem unchanged.
        int ret = R.style.AppTheme_Light;
        if (status_begin.equals(mListValues[0])) {
            ret = R.style.AppTheme_Auto;
            indexThem = 0;
        } else if (status_begin.equals(mListValues[1])) {
            ret = R.style.AppTheme_Light;
            indexThem = 1;
        } else if (status_begin.equals(mListValues[2])) {
            ret = R.style.AppTheme_Dark;
            indexThem = 2;
        }

        // Caches the chosen style so later calls without reset skip the preference read.
        return CURRENT_THEME = ret;
    }

    @Override
    public String getCSSTheme(Context context) {
        // Индексы темы: 0 - автоматическая, 1 - светлая, 2 - тёмная
        switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                if (GetCurrentTheme() == 0) {
                    return "style_d.css";
                } else if (GetCurrentTheme() == 1) {
                    return "style_l.css";
                } else {
                    return "style_d.css";
                }
            case Configuration.UI_MODE_NIGHT_NO:
                if (GetCurrentTheme() == 0) {
                    return "style_l.css";
                } else if (GetCurrentTheme() == 1) {
                    return "style_l.css";
                } else {
                    return "style_d.css";
                }
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                if (GetCurrentTheme() == 0) {
                    return "style_l.css";
                } else if (GetCurrentTheme() == 1) {
                    return "style_l.css";
                } else {
                    return "style_d.css";
                }
            default:
                // Any night value not listed above falls back to the dark stylesheet.
                return "style_d.css";
        }
    }

}
