/*
 * A static list of ItemInitList entries, shared by all callers, that can be read through GetList
 * or emptied with Clear.
 */
package ru.mivitro.exam.general.task;

import java.util.ArrayList;

//Структура готовых списков
public class TaskList {
    private static final ArrayList<ItemInitList> list = new ArrayList<>();

    public static ArrayList<ItemInitList> GetList() {
        return list;
    }

    public static void Clear() {
        list.clear();
    }
}
