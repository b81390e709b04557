/*
 * Lists the ways a question list can be built, each with a numeric id from 1 to 3 and a string
 * name equal to the constant's Java name.
 */
package ru.mivitro.exam.general;

/**
 * Тип создания списка вопросов
 */
public enum TypeFillListExam {
    ALL_TASK(1, "ALL_TASK"),
    TASK_FAVORITES(2, "TASK_FAVORITES"),
    TASK_MISTAKES(3, "TASK_MISTAKES");

    private final int id;
    private final String internal_name;

    TypeFillListExam(int id, String name) {
        this.id = id;
        internal_name = name;
    }

    public int index() {
        return id;
    }

    public String internalName() {
        return internal_name;
    }

    /**
     * Scans the constants for a matching id and returns null when none matches, for example for 0
     * or 4.
     */
    public static TypeFillListExam find(int id) {
        for (int i = 0; i < TypeFillListExam.values().length; i++) {
            if (TypeFillListExam.values()[i].index() == id) return TypeFillListExam.values()[i];
        }
        return null;
    }
}
