package ru.mivitro.exam.general;

/**
 * Immutable record; type is the insertion index that TheoryList assigns.
 */
public class TheoryItem {
    private int title;
    private int description;
    private int type;
    private String link;

    public TheoryItem(int t, int d, int ty, String l) {
        hideInit(t, d, ty, l);
    }

    private void hideInit(int t, int d, int ty, String l) {
        title = t;
        description = d;
        type = ty;
        link = l;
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
