/*
 * Lists the ways an exam can be built, each tied to a fixed numeric id and a string name, and
 * turns a stored id back into a constant.
 */
package ru.mivitro.exam.general;

/**
 * Тип создания экзамена
 */
public enum TypeFillExam {
    GeneralExam(1, "GENERAL_EXAM"),
    ExamFavorite(2, "EXAM_FAVORITES"),
    ExamMistakes(3, "EXAM_MISTAKES"),
    ExamAllTopic(4, "EXAM_ALL_TOPIC"),
    ExamOneTopic(5, "EXAM_ONE_TOPIC"),
    CustomExam(6, "CUSTOM_EXAM"),
    /**
     * Ids run 1 to 6 and then 10, so find returns null for 7, 8 and 9.
     */
    ExamResult(10, "EXAM_RESULT");

    /**
     * id and internal_name are fixed per constant and have no link to the constant's declaration
     * order or Java name.
     */
    private final int id;
    private final String internal_name;

    TypeFillExam(int id, String name) {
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
     * Linear search over values(), which builds a new array on each call; returns null for an id
     * no constant has, so callers must handle null.
     */
    public static TypeFillExam find(int id) {
        for (int i = 0; i < TypeFillExam.values().length; i++) {
            if (TypeFillExam.values()[i].index() == id) return TypeFillExam.values()[i];
        }
        return null;
    }
}
