/*
 * Drives the favourites and mistakes lists of ListExamActivity the way a user would. Each opening
 * goes through a home button on the main screen, so the list reflects what TaskManager stored. The
 * favourites test stars every task, unstars one from the list, checks the go-to dialog and the
 * exam start, then clears the list. The mistakes test records two wrong clicks, checks the answer
 * labels, runs an exam over the mistakes, reads the verdict under two percent limits and clears
 * the list. A third test checks that a rebound card updates its explanation.
 */
package ru.mivitro.exam.list_question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ru.mivitro.exam.GeneralMainActivity;
import ru.mivitro.exam.R;
import ru.mivitro.exam.exam.ExamActivity;
import ru.mivitro.exam.exam.ExamResultActivity;
import ru.mivitro.exam.general.TypeFillExam;
import ru.mivitro.exam.general.task.Answer;
import ru.mivitro.exam.general.task.Task;
import ru.mivitro.exam.general.task.TaskManager;

@RunWith(RobolectricTestRunner.class)
public class ListExamActivityTest {

    /** Starts the app (a fresh TaskManager from storage) and opens the list behind a home button. */
    private static ListExamActivity openFromHome(int buttonId) {
        GeneralMainActivity main = Robolectric.buildActivity(GeneralMainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        // The home button only starts an intent, and the list screen is built from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ListExamActivity list = Robolectric.buildActivity(ListExamActivity.class, intent).setup().get();
        // Idling the main looper lets work posted during setup finish before the list is read.
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static RecyclerView recycler(ListExamActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        // A tall layout makes the RecyclerView create and bind a view holder for every row, so
        // findViewHolderForAdapterPosition can find them.
        rv.layout(0, 0, 480, 20000);
        return rv;
    }

    /**
     * Returns the id of the first answer that is right (answerTrue above 0) or wrong, as asked; a
     * task with no such answer fails the test.
     */
    private static String answerId(Task task, boolean right) {
        for (Answer a : task.getAnswer())
            if ((a.getAnswerTrue() > 0) == right) return a.getId();
        throw new AssertionError();
    }

    @Test
    public void favouritesListToggleExamGoToAndClear() {
        // The first opening loads the TaskManager whose favourites are set next, and the second
        // opening then shows them from storage.
        openFromHome(R.id.btFavorites);
        for (Task t : TaskManager.taskManager.getTasks())
            TaskManager.taskManager.saveChangeFavorite(t.getId(), true);
        int all = TaskManager.taskManager.getTasks().size();
        ListExamActivity list = openFromHome(R.id.btFavorites);
        RecyclerView rv = recycler(list);
        assertEquals(all, rv.getAdapter().getItemCount());

        // Un-starring a card drops it from the open favourites list
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivFavorite).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(all - 1, rv.getAdapter().getItemCount());

        shadowOf(list).clickMenuItem(R.id.mi_go_to_question);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The go-to dialog is expected to list (all - 1) / 10 entries by integer division, so 25
        // cards give 2 entries.
        assertEquals((all - 1) / 10, dialog.getListView().getAdapter().getCount());

        shadowOf(list).clickMenuItem(R.id.mi_start_test);
        Intent exam = shadowOf(list).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(TypeFillExam.ExamFavorite.index(), exam.getIntExtra(ExamActivity.CONST_START_TYPE_EXAM, 0));

        // Clearing shows the empty-list message at once, and a fresh start then confirms that no
        // favourites are stored.
        shadowOf(list).clickMenuItem(R.id.mi_clear_list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvResult).getVisibility());
        openFromHome(R.id.btFavorites);
        assertEquals(0, TaskManager.taskManager.getTasksFavorites().size());
    }

    @Test
    public void recycledCardShowsTheExplanationOfItsNewTask() {
        ListExamActivity list = openFromHome(R.id.btFavorites);
        // A bare Task has no explanation, so the first bind hides the explanation block.
        ArrayList<Task> tasks = new ArrayList<>(List.of(new Task())); // a task with no explanation
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Without an item animator, notifyItemChanged rebinds the same view holder instead of
        // animating through a second one, which the same-card check below relies on.
        rv.setItemAnimator(null);
        rv.setAdapter(new TaskAdapter(list, tasks, false));
        View card = recycler(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, card.findViewById(R.id.explanationInfo).getVisibility());

        // The slot now holds a loaded task, and the rebound card must show that task's
        // explanation.
        tasks.set(0, TaskManager.taskManager.getTasks().get(0));
        rv.getAdapter().notifyItemChanged(0);
        ShadowLooper.idleMainLooper();
        assertEquals(card, recycler(list).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.VISIBLE, card.findViewById(R.id.explanationInfo).getVisibility());
    }

    @Test
    public void mistakesMarksExamWithPercentRuleAndClear() {
        openFromHome(R.id.btMistakes);
        Task t0 = TaskManager.taskManager.getTasks().get(0);
        Task t1 = TaskManager.taskManager.getTasks().get(1);
        // A wrong click on each of the first two tasks records both of them as mistakes.
        TaskManager.taskManager.setUserClick(t0, answerId(t0, false));
        TaskManager.taskManager.setUserClick(t1, answerId(t1, false));

        ListExamActivity list = openFromHome(R.id.btMistakes);
        RecyclerView rv = recycler(list);
        assertEquals(2, rv.getAdapter().getItemCount());
        ViewGroup answers = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.answerVariant);
        // t0 is looked up again in the TaskManager of the latest start, whose copy carries the
        // stored clicks.
        t0 = TaskManager.taskManager.findTask(t0.getId());
        for (int i = 0; i < answers.getChildCount(); i++) {
            Answer a = t0.getAnswer().get(i);
            String mark = ((TextView) answers.getChildAt(i).findViewById(R.id.tvTextAnswerInfo)).getText().toString();
            // The user's pick is labelled first; otherwise a right answer gets its label, and any
            // other answer gets none.
            assertEquals(a.isUserClick() ? "Ваш ответ" : a.getAnswerTrue() > 0 ? "Правильный ответ" : "", mark);
        }

        // Exam over the mistakes: one right, one wrong = 50 % mistakes
        shadowOf(list).clickMenuItem(R.id.mi_start_test);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(TypeFillExam.ExamMistakes.index(), intent.getIntExtra(ExamActivity.CONST_START_TYPE_EXAM, 0));
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        for (int i = 0; i < 2; i++) {
            Task t = TaskManager.taskManager.findTask(exam.getSimplified(i).getIdTask());
            // The first drawn task is answered right and the second one wrong.
            exam.setVariantAndCheck(i, answerId(t, i == 0));
        }
        exam.findViewById(R.id.fabNext).performClick();
        Intent result = shadowOf(exam).getNextStartedActivity();
        assertEquals(ExamResultActivity.class.getName(), result.getComponent().getClassName());
        TextView verdict = Robolectric.buildActivity(ExamResultActivity.class, result).setup().get().findViewById(R.id.tv_result);
        // 1 wrong out of 2 is 50 %, above the default 10 %, so it fails; rebuilt from the same
        // intent after the limit is raised to 50, the screen passes, so the verdict is worked out
        // when the screen is built.
        assertEquals("Экзамен не сдан", verdict.getText().toString()); // default limit 10 %
        TaskManager.taskManager.setCountMistakeWorkPercent(50);
        verdict = Robolectric.buildActivity(ExamResultActivity.class, result).setup().get().findViewById(R.id.tv_result);
        assertEquals("Экзамен сдан", verdict.getText().toString());

        list = openFromHome(R.id.btMistakes);
        // The task answered right has left the mistakes list, leaving 1.
        assertEquals(1, list.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
        shadowOf(list).clickMenuItem(R.id.mi_clear_list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvResult).getVisibility());
        openFromHome(R.id.btMistakes);
        assertEquals(0, TaskManager.taskManager.getTasksWithMistake().size());
    }
}
