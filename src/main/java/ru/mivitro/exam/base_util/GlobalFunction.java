package ru.mivitro.exam.base_util;

import ru.mivitro.exam_hunter.R;

public class GlobalFunction {

    public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    public static final String ITEM_NOT_AD = "ru.mivitro.exam_hunter.notad";
    public static final String ITEM_NOT_AD_SUBSR = "ru.mivitro.exam_hunter.notad_subscribe";

    /**
     * Product ids for the three gift buttons. AuthorActivity passes them to both billing paths,
     * for prices and for purchases.
     */
    public static final String ITEM_GIFT = "ru.mivitro.exam_hunter.gift";
    public static final String ITEM_GIFT_2X = "ru.mivitro.exam_hunter.gift_2x";
    public static final String ITEM_GIFT_4X = "ru.mivitro.exam_hunter.gift_4x";

    /**
     * The app's short name (string resource): a title, an e-mail subject, the drawer's description.
     */
    public static final int APP_SHORT_NAME = R.string.app_short_name;
    /**
     * Deep-link schemes that RuStore returns to after a payment (the author and app-settings
     * screens); the manifest's intent filters of those screens name the same.
     */
    public static final String DEEP_LINK_SCHEME_AUTHOR = "examhunterauthor";
    public static final String DEEP_LINK_SCHEME_SETTINGS = "examhuntersettings";

    public GlobalFunction() {
    }


}
