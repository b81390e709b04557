/*
 * Drives TabListExamActivity, the all-questions screen with one tab per topic. The test switches a
 * topic out of the exam from its tab, starts a one-topic exam and continues a saved all-topics
 * exam. It then checks the go-to-question item before and after the activity is recreated. Finally
 * it starts the app again to confirm that the switch was stored.
 */
package ru.mivitro.exam.list_question.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ru.mivitro.exam.GeneralMainActivity;
import ru.mivitro.exam.R;
import ru.mivitro.exam.exam.ExamActivity;
import ru.mivitro.exam.general.TypeFillExam;
import ru.mivitro.exam.general.task.TaskManager;

@RunWith(RobolectricTestRunner.class)
public class TabListExamActivityTest {

    @Test
    public void topicTabsSwitchExamsAndGoToQuestion() {
        GeneralMainActivity main = Robolectric.buildActivity(GeneralMainActivity.class).setup().get();
        main.findViewById(R.id.btAllQuestion).performClick();
        ActivityController<TabListExamActivity> controller = Robolectric.buildActivity(
                TabListExamActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TabListExamActivity tabs = controller.get();
        TabLayout tabLayout = tabs.findViewById(R.id.tablayout);
        SwitchCompat sw = tabs.findViewById(R.id.swUseInExam);
        int topics = TaskManager.taskManager.getTopics().size();
        // There is exactly one tab per topic.
        assertEquals(topics, tabLayout.getTabCount());

        // Tab index 2 is the third topic, and idling lets the page and the switch update after the
        // selection.
        tabLayout.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        int inTopic = TaskManager.taskManager.getTopics().get(2).getTasks().size();
        // The switch label ends with the topic's task count in brackets, such as (25).
        assertTrue(sw.getText().toString().endsWith(inTopic + ")"));
        int used = TaskManager.taskManager.getTasksUse().size();
        sw.performClick(); // leave topic 3 out of the exam
        // Switching the topic off removes all of its tasks from the exam pool at once.
        assertEquals(used - inTopic, TaskManager.taskManager.getTasksUse().size());

        shadowOf(tabs).clickMenuItem(R.id.mtl_start_current_test);
        Intent one = shadowOf(tabs).getNextStartedActivity();
        assertEquals(TypeFillExam.ExamOneTopic.index(), one.getIntExtra(ExamActivity.CONST_START_TYPE_EXAM, 0));
        // The one-topic start carries the tab index 2 and a load flag of 1, while continuing the
        // all-topics exam below sends 0.
        assertEquals(2, one.getIntExtra(ExamActivity.CONST_START_TOPIC_INDEX_EXAM, -1));
        assertEquals(1, one.getIntExtra(ExamActivity.CONST_LOAD_EXAM, -1));

        // Saved progress of the all-topics exam: the dialog's "no" continues it
        TaskManager.taskManager.saveString(TypeFillExam.ExamAllTopic.internalName(), "{}");
        shadowOf(tabs).clickMenuItem(R.id.mtl_start_test);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's button handler start the exam.
        ShadowLooper.idleMainLooper();
        Intent all = shadowOf(tabs).getNextStartedActivity();
        assertEquals(TypeFillExam.ExamAllTopic.index(), all.getIntExtra(ExamActivity.CONST_START_TYPE_EXAM, 0));
        assertEquals(0, all.getIntExtra(ExamActivity.CONST_LOAD_EXAM, -1));

        shadowOf(tabs).clickMenuItem(R.id.mi_go_to_question);
        // On this screen, going to a question only shows a toast.
        assertEquals(tabs.getString(R.string.toast_faster_yourself), ShadowToast.getTextOfLatestToast());
        // after a rotation the restored page still answers the menu item
        tabs = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        shadowOf(tabs).clickMenuItem(R.id.mi_go_to_question);
        // A second toast shows that the recreated activity still handles the item.
        assertEquals(2, ShadowToast.shownToastCount());

        // The switch is stored: a new start keeps topic 3 out
        Robolectric.buildActivity(GeneralMainActivity.class).setup();
        assertFalse(TaskManager.taskManager.getTopics().get(2).isUseInExam());
    }
}
