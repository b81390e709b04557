/*
 * Checks the exam settings screen opened from the drawer. Its controls start with TaskManager's
 * values, the topic dialog takes a topic out of the exam and resets the statistic count, and
 * changed values are written back when the screen closes. A second test shows that the mistake
 * limit is capped by the task count saved before it.
 */
package ru.mivitro.exam.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.mivitro.exam.GeneralMainActivity;
import ru.mivitro.exam.MainScreenTest;
import ru.mivitro.exam.R;
import ru.mivitro.exam.databinding.ContentSettingsBinding;
import ru.mivitro.exam.general.task.Task;
import ru.mivitro.exam.general.task.TaskManager;

/** Exam settings opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private ActivityController<SettingsActivity> openFromDrawer() {
        // The MainScreenTest helpers start the app and pick the drawer item, and the started
        // intent must target SettingsActivity.
        GeneralMainActivity main = MainScreenTest.start().get();
        MainScreenTest.drawer(main, R.id.nav_setting_user);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    private static ContentSettingsBinding content(SettingsActivity activity) {
        // The view with id idContentSettings is bound to ContentSettingsBinding so the controls
        // can be reached by name.
        return ContentSettingsBinding.bind(activity.findViewById(R.id.idContentSettings));
    }

    @Test
    public void showsValues_topicDialogChangesTopics_savesOnClose() {
        ActivityController<SettingsActivity> controller = openFromDrawer();
        TaskManager tm = TaskManager.taskManager;
        ContentSettingsBinding c = content(controller.get());
        assertEquals(tm.getCountTaskExam(), c.msExamCountTask.getValue());
        assertEquals(tm.getCountMistakeExam(), c.msNumberMistake.getValue());
        assertEquals(tm.getTimeToThink(), c.msResponseTime.getValue());
        assertEquals(tm.getCountMistakeWorkPercent(), c.msPercentMistake.getValue());
        assertEquals(tm.isMixAnswer(), c.cbMixAnswer.isChecked());
        assertEquals(tm.isShowCorrectAnswerAway(), c.cbShowCorrectAnswerAway.isChecked());

        // A task of the second topic gets a statistic count of 3, which confirming the topic
        // dialog resets to 0.
        Task counted = tm.getTopics().get(1).getTasks().get(0);
        tm.saveStatisticCount(3, counted);
        int used = tm.getTasksUse().size();
        controller.get().findViewById(R.id.tvTopicList).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Tapping the first row unticks topic 1, and the positive button applies the change.
        list.performItemClick(list.getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(tm.getTopics().get(0).isUseInExam());
        // The pool shrinks by exactly the number of tasks in topic 1.
        assertEquals(used - tm.getTopics().get(0).getTasks().size(), tm.getTasksUse().size());
        assertEquals(0, counted.getStatisticCount());

        // The checkbox flip and the 60-second response time are checked only after the screen
        // closes.
        c.cbMixAnswer.setChecked(!c.cbMixAnswer.isChecked());
        c.msResponseTime.setValue(60);
        boolean mix = c.cbMixAnswer.isChecked();
        // The values are read back only after pause, stop and destroy, the point where the screen
        // is expected to have saved them.
        controller.pause().stop().destroy();
        assertEquals(mix, tm.isMixAnswer());
        assertEquals(60, tm.getTimeToThink());
    }

    @Test
    public void mistakesAreCappedByTheCountSavedFirst() {
        ActivityController<SettingsActivity> controller = openFromDrawer();
        ContentSettingsBinding c = content(controller.get());
        // A count of 4 with 9 mistakes: the count is saved first, so the mistakes are stored as 4.
        c.msExamCountTask.setValue(4);
        c.msNumberMistake.setValue(9);
        controller.pause().stop().destroy();
        assertEquals(4, TaskManager.taskManager.getCountTaskExam());
        assertEquals(4, TaskManager.taskManager.getCountMistakeExam());
    }
}
