package ru.mivitro.ivlib.web;

import android.content.Context;

/**
 * The app's theme and the CSS of its web pages. The app hands its subclass to GetInstance; the
 * static methods and WebConfigurator then use that object.
 */
public abstract class GlobalThemAbstract {
    /**
     * Theme index (0 - automatic, 1 - light, 2 - dark) used when nothing is stored.
     */
    public static final int DEFAULT_CURRENT_THEME = 0;

    protected static GlobalThemAbstract themAbstract;
    /**
     * Style resource of the chosen theme; negative until it has been read.
     */
    protected static int CURRENT_THEME = -1;
    /**
     * Index of the chosen theme: 0 - automatic, 1 - light, 2 - dark.
     */
    protected static int indexThem = DEFAULT_CURRENT_THEME;

    public abstract GlobalThemAbstract getInstance();

    /**
     * Style resource of the stored theme; reset rereads the preference.
     */
    public abstract int getUserTheme(Context context, boolean reset);

    /**
     * Asset path of the CSS file for web pages.
     */
    public abstract String getCSSTheme(Context context);

    public static GlobalThemAbstract GetInstance(GlobalThemAbstract them) {
        themAbstract = them;
        return themAbstract;
    }

    public static int GetUserTheme(Context context, boolean reset) {
        return themAbstract.getUserTheme(context, reset);
    }

    public static String GetCSSTheme(Context context) {
        return themAbstract.getCSSTheme(context);
    }

    public static int GetCurrentTheme() {
        return indexThem;
    }
}
