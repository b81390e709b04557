/*
 * Checks the verdict text of ExamResultActivity under each of its three pass rules: a mistake
 * limit from TaskManager for custom exams, StaticOptions.mistakeCount for the general exam, and a
 * mistake percent for exams over lists and topics. Each case builds the result screen from an
 * intent that carries the exam type and the counts of all and correct answers, then reads
 * tv_result. Each limit is set in shared static state before the cases that depend on it.
 */
package ru.mivitro.exam.exam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.mivitro.exam.GeneralMainActivity;
import ru.mivitro.exam.R;
import ru.mivitro.exam.general.TypeFillExam;
import ru.mivitro.exam.general.task.TaskManager;

/** The three pass rules of the result screen. */
@RunWith(RobolectricTestRunner.class)
public class ExamResultActivityTest {

    /**
     * Returns the verdict shown for the given exam type and counts; for example, 10 asked with 8
     * right is judged as 2 mistakes.
     */
    private static String result(TypeFillExam type, int all, int correct) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class);
        intent.putExtra(ExamActivity.CONST_START_TYPE_EXAM, type.index());
        intent.putExtra(ExamResultActivity.CONST_TYPE_ACTIVITY_START, ExamResultActivity.CONST_FINISH);
        intent.putExtra(ExamResultActivity.CONST_NUMBER_ALL, all);
        intent.putExtra(ExamResultActivity.CONST_NUMBER_CORRECT, correct);
        // setup() takes the screen through create, start and resume, so the verdict is already in
        // tv_result when it is read.
        ExamResultActivity res = Robolectric.buildActivity(ExamResultActivity.class, intent).setup().get();
        return ((TextView) res.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void passRules() {
        // The main screen is set up first, and the limits below are then set on the
        // TaskManager.taskManager instance that exists after it.
        Robolectric.buildActivity(GeneralMainActivity.class).setup();
        String passed = RuntimeEnvironment.getApplication().getString(R.string.txt_test_passed);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.txt_test_failed);

        // Custom exam: mistakes up to TaskManager's limit.
        TaskManager.taskManager.setCountMistakeExam(2);
        // 10 asked and 8 right is 2 mistakes, equal to the limit of 2, so it passes; 7 right is 3
        // mistakes and fails.
        assertEquals(passed, result(TypeFillExam.CustomExam, 10, 8));
        assertEquals(failed, result(TypeFillExam.CustomExam, 10, 7));

        // General exam: mistakes up to StaticOptions.mistakeCount.
        StaticOptions.mistakeCount = 1;
        // With a limit of 1, 9 of 10 right is 1 mistake and passes, while 8 of 10 is 2 mistakes
        // and fails.
        assertEquals(passed, result(TypeFillExam.GeneralExam, 10, 9));
        assertEquals(failed, result(TypeFillExam.GeneralExam, 10, 8));

        // Lists and topics: mistakes up to a percent.
        TaskManager.taskManager.setCountMistakeWorkPercent(20);
        // At 20 %, 4 of 5 right is 1 mistake, exactly 20 %, and passes; 7 of 10 is 3 mistakes, 30
        // %, and fails.
        assertEquals(passed, result(TypeFillExam.ExamMistakes, 5, 4));
        assertEquals(failed, result(TypeFillExam.ExamMistakes, 10, 7));
    }
}
