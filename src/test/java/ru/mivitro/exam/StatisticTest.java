/*
 * Checks that the statistics screen opened from the drawer reads the global attempt and correct
 * counts from TaskManager, shows them as labels and as Diagram shares, and that its reset button
 * zeroes the labels, the stored values and the diagram. A second part builds the hunter package's
 * statistics screen with no attempts and expects both diagram values to be zero.
 */
package ru.mivitro.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import ru.mivitro.exam.general.task.TaskManager;
import ru.mivitro.ivlib.component.Diagram;

/** The drawer's statistics screen shows the counts and their diagram, and resets them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class StatisticTest {

    @Test
    public void showsCountsAndDiagramAndResets() {
        GeneralMainActivity main = MainScreenTest.start().get();
        // The counts are saved after the main screen starts but before the statistics screen is
        // built, because that screen reads them when it is created.
        TaskManager.taskManager.saveInt("CONST_NUMBER_GLOBAL_ALL_TASK", 200);
        TaskManager.taskManager.saveInt("CONST_NUMBER_GLOBAL_CORRECT_TASK", 150);
        MainScreenTest.drawer(main, R.id.nav_statistics);
        StatisticActivity s = Robolectric.buildActivity(StatisticActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals(s.getString(R.string.txt_try) + " 200", text(s, R.id.tvQuestions));
        assertEquals(s.getString(R.string.txt_delivered) + " 150", text(s, R.id.tvQuestionsTrue));
        Diagram diagram = s.findViewById(R.id.diagarm);
        // 150 correct out of 200 gives pValue 75 and nValue 25, which are read from the Diagram by
        // reflection.
        assertEquals(75f, (float) ReflectionHelpers.getField(diagram, "pValue"), 0.001f);
        assertEquals(25f, (float) ReflectionHelpers.getField(diagram, "nValue"), 0.001f);

        // The reset updates the labels in place without recreating the screen, and stores 0
        // instead of removing the keys, because loadInt with a default of -1 returns 0.
        s.findViewById(R.id.btResetMainStatistic).performClick();
        assertEquals(s.getString(R.string.txt_try) + " 0", text(s, R.id.tvQuestions));
        assertEquals(s.getString(R.string.txt_delivered) + " 0", text(s, R.id.tvQuestionsTrue));
        assertEquals(0, TaskManager.taskManager.loadInt("CONST_NUMBER_GLOBAL_ALL_TASK", -1));
        assertEquals(0, TaskManager.taskManager.loadInt("CONST_NUMBER_GLOBAL_CORRECT_TASK", -1));
        assertEquals(0f, (float) ReflectionHelpers.getField(diagram, "pValue"), 0f);
        assertEquals(0f, (float) ReflectionHelpers.getField(diagram, "nValue"), 0f);

        // the hunter app's statistics screen with no attempts
        diagram = Robolectric.buildActivity(ru.mivitro.exam_hunter.StatisticActivity.class).setup().get().findViewById(R.id.diagarm);
        assertEquals(0f, (float) ReflectionHelpers.getField(diagram, "pValue"), 0f);
        assertEquals(0f, (float) ReflectionHelpers.getField(diagram, "nValue"), 0f);
    }

    private static String text(StatisticActivity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }
}
