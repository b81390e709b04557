/*
 * Returns one shared static list of five task files, all flagged true. The list is filled on the
 * first Get call, and later calls return the same instance.
 */
package ru.mivitro.exam_hunter.base_util;

import java.util.ArrayList;

import ru.mivitro.exam.general.task.ItemInitList;

public class TaskList {
    private final static ArrayList<ItemInitList> list = new ArrayList<>();

    public static ArrayList<ItemInitList> Get() {
        // Fills the list only while it is empty, so a caller that clears it gets it refilled on
        // the next Get.
        if (list.size() == 0) {
            list.add(new ItemInitList("t1.xml", true));
            list.add(new ItemInitList("t2.xml", true));
            list.add(new ItemInitList("t3.xml", true));
            list.add(new ItemInitList("t4.xml", true));
            list.add(new ItemInitList("t5.xml", true));
        }
        return list;
    }


}
