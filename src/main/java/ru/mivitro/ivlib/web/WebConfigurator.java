package ru.mivitro.ivlib.web;

/**
 * What the library's screens take from the app: the theme object handed to
 * GlobalThemAbstract.GetInstance and the banner ids of the web screen.
 */
public class WebConfigurator {
    private static WebConfigurator instance;

    /**
     * No banner ids are given to the library's screens, so they show no banner.
     */
    private String admobId;
    private String adYandexId;

    public static WebConfigurator getInstance() {
        if (instance == null) instance = new WebConfigurator();
        return instance;
    }

    /**
     * null until the app has handed its theme to GlobalThemAbstract.GetInstance.
     */
    public GlobalThemAbstract getThemAbstract() {
        return GlobalThemAbstract.themAbstract;
    }

    public String getAdmobId() {
        return admobId;
    }

    public String getAdYandexId() {
        return adYandexId;
    }
}
