/*
 * Global, static list of theory entries, each numbered in the order it was added.
 */
package ru.mivitro.exam.general;

import java.util.ArrayList;

public class TheoryList {

    private static final ArrayList<TheoryItem> mLists = new ArrayList<>();
    /**
     * Next type number to hand out; starts at 0.
     */
    private static int counter;

    public static void Add(int title, int description, String link) {
        // Post-increment gives the entries types 0, 1, 2 and so on in call order.
        mLists.add(new TheoryItem(title, description, counter++, link));
    }

    public static ArrayList<TheoryItem> GetList() {
        // Returns the shared list itself, so a caller's changes affect every later reader.
        return mLists;
    }

    public static void Clear() {
        mLists.clear();
        // Resetting the counter makes numbering restart at 0 after a clear.
        counter = 0;
    }

}
