/*
 * Counts how many tasks the user answered correctly by matching each task against the saved
 * selection at the same list index.
 */
package ru.mivitro.exam.general;

import java.util.ArrayList;

import ru.mivitro.exam.general.task.Answer;
import ru.mivitro.exam.general.task.Task;

public class CalculationResult {
    /**
     * Both lists are read by the same index i, so mTasksSimplified must be at least as long as
     * mTasks. Null tasks are skipped, and an answer counts only when its getAnswerTrue is above 0.
     */
    public static int calcTrue(ArrayList<Task> mTasks, ArrayList<TaskSimplified> mTasksSimplified) {
        int currentTrue = 0;
        for (int i = 0; i < mTasks.size(); i++) {
            if (mTasks.get(i) == null)
                continue;
            Answer answer = mTasks.get(i).findAnswer(mTasksSimplified.get(i).getIdSelectMark());
            if (answer != null && answer.getAnswerTrue() > 0.0f) {
                ++currentTrue;
            }
        }

        return currentTrue;
    }
}
