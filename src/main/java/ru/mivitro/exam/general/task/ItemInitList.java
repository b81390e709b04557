/*
 * Immutable pair of a path and a flag telling whether that item is included by default.
 */
package ru.mivitro.exam.general.task;

public class ItemInitList {
    private final String path;
    private final boolean defaultIn;

    public ItemInitList(String path, boolean in) {
        this.path = path;
        this.defaultIn = in;
    }

    public String getPath() {
        return path;
    }

    public boolean isDefaultIn() {
        return defaultIn;
    }
}
