package ru.mivitro.exam_hunter.base_util;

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

    public GlobalFunction() {
    }


}
