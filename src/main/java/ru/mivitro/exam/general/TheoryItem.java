/*
 * Immutable record of one theory entry: integer title, description and type values plus a link
 * string, set once through the constructor and read through getters.
 */
package ru.mivitro.exam.general;

public class TheoryItem {
    /**
     * Title and description are kept as ints, not text; type is the position number given by
     * TheoryList.Add.
     */
    private int title;
    private int description;
    private int type;
    private String link;

    public TheoryItem(int title, int description, int type, String link) {
        hideInit(title, description, type, link);
    }

    private void hideInit(int title, int description, int type, String link) {
        this.title = title;
        this.description = description;
        this.type = type;
        this.link = link;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
