/*
 * Lazily builds a shared static list of four legal documents. Each item has a title resource, a
 * comment resource, a sequential index and the path of an asset page. getLists returns the same
 * list instance every time.
 */
package ru.mivitro.exam_hunter.base_util;

import java.util.ArrayList;

import ru.mivitro.exam.general.TheoryItem;
import ru.mivitro.exam_hunter.R;

public class TheoryList {
    /**
     * This counter is never reset. A single build gives indexes 0 to 3; if the emptied list were
     * rebuilt, the indexes would continue from 4.
     */
    private static int counter = 0;

    private static final ArrayList<TheoryItem> mLists = new ArrayList<>();

    private static void InitList() {
        mLists.add(new TheoryItem(R.string.list_law_hunt, R.string.list_law_hunt_comment, counter++,
                "file:///android_asset/legislation/law_about_hunting.html"));
        mLists.add(new TheoryItem(R.string.list_hunting_rules, R.string.list_hunting_rules_comment, counter++,
                "file:///android_asset/legislation/law_hunting_rules.html"));
        mLists.add(new TheoryItem(R.string.list_administrative_code, R.string.list_administrative_code_comment, counter++,
                "file:///android_asset/legislation/administrative_code (oh).html"));
        mLists.add(new TheoryItem(R.string.list_criminal_code, R.string.list_criminal_code_comment, counter++,
                "file:///android_asset/legislation/criminal_code (oh).html"));


    }

    public static ArrayList<TheoryItem> getLists() {
        // InitList runs only while the list is empty, so repeated calls do not add duplicates.
        if (mLists.size() == 0)
            InitList();
        return mLists;
    }


}
