/*
 * Keeps the user's progress on each task as a task id, a question id and a list of answer options,
 * at most one of which setMarkAnswer leaves marked. Instances are turned into JSON and back, and
 * the static methods wrap a whole list in an object under CONST_TASKS. They load and save it as a
 * string through TaskManager.taskManager. Load feeds ParsJson, which replaces the caller's list in
 * place, and Save writes the output of ToJson.
 */
package ru.mivitro.exam.general;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.mivitro.exam.general.task.TaskManager;

public class TaskSimplified {
    /**
     * Both ids start as empty strings, so getters return "" rather than null before a parse.
     */
    private String idTask = "";
    private String idQuestion = "";
    /**
     * Filled by addAnswer or toParse; toParse appends and never clears it.
     */
    private ArrayList<AnswerSimplified> answers;

    /**
     * JSON key for the top-level array; the other keys name the fields of each task object.
     */
    private static final String CONST_TASKS = "CONST_TASKS";
    private static final String CONST_TASK_ID = "CONST_TASK_ID";
    private static final String CONST_QUESTION_ID = "CONST_QUESTION_ID";
    private static final String CONST_ANSWERS = "CONST_ANSWERS";
    private static final String CONST_QUESTION = "CONST_QUESTION";

    public TaskSimplified(String idTask) {
        answers = new ArrayList<>();
        this.idTask = idTask;
    }

    public void addAnswer(AnswerSimplified ans) {
        answers.add(ans);
    }

    public ArrayList<AnswerSimplified> getAnswers() {
        return answers;
    }

    public String getIdTask() {
        return idTask;
    }

    public String getIdQuestion() {
        return idQuestion;
    }

    public void setIdQuestion(String id) {
        idQuestion = id;
    }

    /**
     * Clears every mark so a following setMarkAnswer leaves at most one answer marked.
     */
    private void resetMarkAnswer() {
        for(AnswerSimplified ans : answers) {
            ans.setMark(false);
        }
    }

    /**
     * Unmarks all answers, then marks the first whose id equals the argument and stops. An id that
     * matches nothing leaves every answer unmarked.
     */
    public void setMarkAnswer(String id) {
        resetMarkAnswer();
        for(AnswerSimplified ans : answers) {
            if(ans.getId().equals(id)) {
                ans.setMark(true);
                return;
            }
        }
    }

    /**
     * True when at least one answer is marked, meaning the task has a selection.
     */
    public boolean isMarkAnswer() {
        for(AnswerSimplified ans : answers) {
            if(ans.isMark()) return true;
        }
        return false;
    }

    /**
     * Returns the id of the first marked answer, or "" when nothing is marked.
     */
    public String getIdSelectMark() {
        for(AnswerSimplified ans : answers) {
            if(ans.isMark()) {
                return ans.getId();
            }
        }
        return "";
    }

    /**
     * Reads the two ids and appends one AnswerSimplified per array element. An element whose own
     * parse fails is still added, with whatever fields it managed to read. If a required key is
     * missing it returns false, and fields read before the failure stay changed.
     */
    public boolean toParse(JSONObject jsonTask) {
        try {
            idTask = jsonTask.getString(CONST_TASK_ID);
            idQuestion = jsonTask.getString(CONST_QUESTION_ID);
            JSONArray jsonAnswers = jsonTask.getJSONArray(CONST_ANSWERS);
            for(int j = 0; j < jsonAnswers.length(); j++) {
                AnswerSimplified answer = new AnswerSimplified("");
                answer.toParse(jsonAnswers.getJSONObject(j));
                answers.add(answer);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Serializes ids and answers into the caller's object. The result of each answer's toJson is
     * ignored, so a failed answer becomes an empty or partial object in the array.
     */
    public boolean toJson(JSONObject currentTask) {
        try {
            currentTask.put(CONST_TASK_ID, idTask);
            currentTask.put(CONST_QUESTION_ID, idQuestion);
            JSONArray jsonAnswers = new JSONArray();
            for (int c = 0; c < answers.size(); c++) {
                JSONObject newAnswer = new JSONObject();
                answers.get(c).toJson(newAnswer);
                jsonAnswers.put(newAnswer);
            }
            currentTask.put(CONST_ANSWERS, jsonAnswers);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void print() {
        Log.d("TAG", "idTask = " + idTask);
        Log.d("TAG", "idQuestion = " + idQuestion);
        for(int i = 0; i < answers.size(); i++) {
            answers.get(i).print();
        }
    }

    //----------------------------------------------------------------
    //-- Static methods
    //----------------------------------------------------------------

    public static boolean Load(String filename, ArrayList<TaskSimplified> mTasks) {
        // loadString gets "" as its default, so a missing or empty stored string makes ParsJson
        // return false and leaves mTasks untouched.
        return ParsJson(TaskManager.taskManager.loadString(filename, ""), mTasks);
    }

    public static boolean ParsJson(String jsonString, ArrayList<TaskSimplified> mTasks) {
        // An empty string is rejected before parsing, leaving the caller's list as it was.
        if(jsonString.length() == 0) return false;
        try {
            JSONObject jTasks = new JSONObject(jsonString);
            JSONArray tasks = jTasks.getJSONArray(CONST_TASKS);
            // The list is cleared only when the stored array has entries, so an empty CONST_TASKS
            // array returns true and keeps the old contents.
            if (tasks.length() > 0) {
                mTasks.clear();
            }

            for (int i = 0; i < tasks.length(); i++) {
                TaskSimplified task = new TaskSimplified("");

                JSONObject jsonTask = tasks.getJSONObject(i);
                // A task whose fields fail to parse is still added to the list, with its ids left
                // as "".
                task.toParse(jsonTask);

                mTasks.add(task);
            }
        } catch (JSONException e) {
            // An exception part way through the loop leaves mTasks cleared and only partly
            // refilled, and the method returns false.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Overwrites the stored string for filename with the JSON of the whole list.
     */
    public static void Save(String filename, ArrayList<TaskSimplified> mTasks) {
        JSONObject jEntity = ToJson(mTasks);
        TaskManager.taskManager.saveString(filename, jEntity.toString());
    }

    /**
     * For example, one task t1 with question q1 and answers a (unmarked) and b (marked) becomes
     * {"CONST_TASKS":[{"CONST_TASK_ID":"t1","CONST_QUESTION_ID":"q1","CONST_ANSWERS":[{"CONST_ID":"a","CONST_MARK":false},{"CONST_ID":"b","CONST_MARK":true}]}]},
     * which ParsJson reads back into the same list.
     */
    public static JSONObject ToJson(ArrayList<TaskSimplified> mTasks) {
        JSONObject jEntity = new JSONObject();
        JSONArray jTasks = new JSONArray();
        for(TaskSimplified task : mTasks) {
            JSONObject newTask = new JSONObject();
            task.toJson(newTask);
            jTasks.put(newTask);
        }
        try {
            jEntity.put(CONST_TASKS, jTasks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jEntity;
    }

}
