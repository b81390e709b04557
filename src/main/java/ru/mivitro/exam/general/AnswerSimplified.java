/*
 * Holds one answer option of a task as an id plus a selected flag, and copies both to and from a
 * JSONObject under the keys CONST_ID and CONST_MARK.
 */
package ru.mivitro.exam.general;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerSimplified {
    private String id;
    private static final String CONST_ID = "CONST_ID";
    private static final String CONST_MARK = "CONST_MARK";

    /**
     * Starts false, so a new answer counts as unselected until setMark or toParse changes it.
     */
    private boolean mark;

    public AnswerSimplified(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public void print() {
        Log.d("TAG", "id = " + id + "   mark = " + mark);
    }

    /**
     * Returns false if either key is missing or has the wrong type. If the id reads but the mark
     * fails, the id is already replaced while the mark keeps its old value.
     */
    public boolean toParse(JSONObject jsonAnswers) {
        try {
            id = jsonAnswers.getString(CONST_ID);
            mark = jsonAnswers.getBoolean(CONST_MARK);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes the two keys into the caller's object; false only if put throws.
     */
    public boolean toJson(JSONObject answer) {
        try {
            answer.put(CONST_ID, id);
            answer.put(CONST_MARK, mark);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
