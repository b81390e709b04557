/*
 * Maps each kind of content the web view screen shows to a stable integer id. The kind can then
 * travel as an int and be turned back into a type with find.
 */
package ru.mivitro.ivlib.web;

//Что показывает WebViewActivity
public enum WebInfoType {
    TextHtml(0),
    PathHtml(1),
    ImageAssets(2),
    ImageDrawable(3);

    public final int id;

    WebInfoType(int id) {
        this.id = id;
    }

    /**
     * An unknown id gives TextHtml.
     */
    public static WebInfoType find(int id) {
        // Linear scan: find(2) gives ImageAssets, while find(7) falls through to TextHtml.
        for (WebInfoType type : WebInfoType.values())
            if (type.id == id)
                return type;
        return TextHtml;
    }
}
