/*
 * Checks extractRandomTaskExam and GetRandomTask, which draw the general exam from the tasks of
 * TaskManager.taskManager. Each test sets the static StaticOptions.questionTask quotas and
 * countTaskExam before drawing. The ids helper fails the test if a task id repeats. Task ids begin
 * with their topic id, and fromTopic uses this to count how many drawn tasks come from a topic.
 */
package ru.mivitro.exam.general.task;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import ru.mivitro.exam.GeneralMainActivity;
import ru.mivitro.exam.exam.StaticOptions;

/** The general exam's draw: topic quotas, top-up, lowest statistic count first, no repeats. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {
    private TaskManager tm;

    @Before
    public void setUp() {
        // Each test starts the main screen so that TaskManager.taskManager holds the loaded tasks.
        Robolectric.buildActivity(GeneralMainActivity.class).setup();
        tm = TaskManager.taskManager;
    }

    private static Set<String> ids(ArrayList<Task> tasks) {
        Set<String> ids = new HashSet<>();
        for (Task t : tasks) ids.add(t.getId());
        assertEquals("no repeats", tasks.size(), ids.size());
        return ids;
    }

    private static int fromTopic(Set<String> ids, String topic) {
        int n = 0;
        for (String id : ids) if (id.startsWith(topic)) n++;
        return n;
    }

    @Test
    public void quotasPerTopicThenTopUp() {
        // Quotas of 2 from topic 1 and 1 from topic 3 add up to the 3 asked for, so the draw holds
        // exactly those tasks.
        StaticOptions.questionTask = new int[]{2, 0, 1, 0, 0};
        StaticOptions.countTaskExam = 3;
        Set<String> ids = ids(tm.extractRandomTaskExam());
        assertEquals(3, ids.size());
        assertEquals(2, fromTopic(ids, "t1"));
        assertEquals(1, fromTopic(ids, "t3"));

        // A quota of 1 against 8 asked for leaves 7 to the top-up from all topics, so topic 1 has
        // at least its 1.
        StaticOptions.questionTask = new int[]{1, 0, 0, 0, 0};
        StaticOptions.countTaskExam = 8;
        ids = ids(tm.extractRandomTaskExam());
        assertEquals(8, ids.size());
        assertEquals(true, fromTopic(ids, "t1") >= 1);
    }

    @Test
    public void lowestStatisticCountFirst() {
        // Without quotas, the statistic count alone orders the draw.
        StaticOptions.questionTask = null;
        StaticOptions.countTaskExam = 3;
        // Every task gets a count of 5, then three tasks get 0, 0 and 2; drawing 3 with the lowest
        // count first must pick exactly those three.
        for (Task t : tm.getTasks()) t.setStatisticCount(5);
        tm.findTask("t21").setStatisticCount(0);
        tm.findTask("t42").setStatisticCount(0);
        tm.findTask("t13").setStatisticCount(2);
        Set<String> ids = ids(tm.extractRandomTaskExam());
        assertEquals(Set.of("t21", "t42", "t13"), ids);
    }

    @Test
    public void tasksOfTwoTopicsSharingAnIdAreBothDrawn() throws Exception {
        ArrayList<Task> pool = new ArrayList<>();
        // Topic t1 with id 12 and topic t11 with id 2 both give the task id t112, so two different
        // tasks share one id.
        for (String[] topicAndId : new String[][]{{"t1", "12"}, {"t11", "2"}}) {
            Task task = new Task();
            task.parseXML(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader("<task id='" + topicAndId[1] + "'/>")))
                    .getDocumentElement(), topicAndId[0]);
            pool.add(task);
        }
        // drawn on a pool thread, so that an endless draw fails the test instead of hanging it
        assertEquals(2, CompletableFuture.supplyAsync(() -> TaskManager.GetRandomTask(2, pool))
                .get(10, TimeUnit.SECONDS).size());
    }
}
