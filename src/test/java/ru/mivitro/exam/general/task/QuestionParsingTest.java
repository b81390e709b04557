/*
 * Checks how questions are read from XML in three ways: a shipped topic file loaded through
 * LoadXMLFile, one task element parsed directly with Task.parseXML, and a drawn exam saved and
 * loaded as JSON through TaskSimplified. Ids of tasks, questions and answers are built from the
 * topic id, the task's id attribute and the element's position. The tests check those ids, the
 * element types, the media paths and how the text is cleaned.
 */
package ru.mivitro.exam.general.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import ru.mivitro.exam.GeneralMainActivity;
import ru.mivitro.exam.general.TaskSimplified;

@RunWith(RobolectricTestRunner.class)
public class QuestionParsingTest {

    @Test
    public void shippedFileGivesTopicTaskAndElementIdsTypesAndText() {
        Topic topic = new Topic();
        // LoadXMLFile reads the asset t3.xml into the given Topic, with a bare Activity serving as
        // the context.
        new LoadXMLFile().load(Robolectric.buildActivity(Activity.class).get(), "t3.xml", topic);
        // The topic id is the file name without its extension, so t3.xml gives t3.
        assertEquals("t3", topic.getIdTitle());
        assertFalse(topic.getExamTitle().isEmpty());
        Task first = topic.getTasks().get(0);
        assertEquals("t31", first.getId());
        Question q = first.getQuestion().get(0);
        // Element ids add a kind and the element's position to the task id: the first question is
        // t31_qu_0 and the second answer is t31_an_1.
        assertEquals("t31_qu_0", q.getId());
        assertEquals(TypeElement.TextPhoto, q.getType());
        assertEquals("photo/q_vest.png", q.getPathPhoto());
        assertEquals("t31_an_1", first.getAnswer().get(1).getId());
        assertEquals(TypeElement.Multi_text, first.getExplanation().getType());
        assertFalse(first.getExplanation().getTitle().isEmpty());
        assertEquals("sound/q_horn.wav", topic.getTasks().get(1).getQuestion().get(0).getPathSound());
        // Every question text must already be cleaned, with no leading space, no line break and no
        // double space.
        for (Task t : topic.getTasks()) {
            String text = t.getQuestion().get(0).getText();
            assertFalse(text.startsWith(" ") || text.contains("\n") || text.contains("  "));
        }
    }

    @Test
    public void taskParseRules() throws Exception {
        // One task covers the edge cases: a padded multi-line question without a type, a photo
        // answer with body text and true='1', an answer of unknown type without true, and a
        // text_photo answer with an empty body.
        String xml = "<task id='7'><question>\n   Сколько   патронов?\n </question>"
                + "<answer type='photo' path_photo='a.png' true='1'>игнор</answer>"
                + "<answer type='odd'>Три</answer><answer type='text_photo' path_photo='b.png'></answer></task>";
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Task task = new Task();
        // The task id is the topic id followed by the id attribute, so t9 and 7 give t97.
        assertTrue(task.parseXML(doc.getDocumentElement(), "t9"));
        assertEquals("t97", task.getId());
        assertEquals(TypeElement.None, task.getQuestion().get(0).getType()); // no type attribute
        // Runs of whitespace shrink to one space and the leading run is dropped, while a single
        // trailing space stays.
        assertEquals("Сколько патронов? ", task.getQuestion().get(0).getText());
        Answer photo = task.getAnswer().get(0);
        assertEquals("", photo.getText()); // a photo answer carries no text
        assertEquals(1.0, photo.getAnswerTrue(), 0);
        assertEquals(TypeElement.None, task.getAnswer().get(1).getType()); // unknown type
        assertEquals(0.0, task.getAnswer().get(1).getAnswerTrue(), 0); // no "true": a wrong answer
        assertEquals("t97_an_1", task.getAnswer().get(1).getId());
        assertEquals("", task.getAnswer().get(2).getText()); // an empty body: empty text, photo kept
        assertEquals("b.png", task.getAnswer().get(2).getPathPhoto());
        // The task has no explanation element, so it reports no explanation content.
        assertFalse(task.isContentExplanation());
    }

    @Test
    public void simplifiedExamSurvivesJsonRoundTripThroughStorage() {
        Robolectric.buildActivity(GeneralMainActivity.class).setup();
        ArrayList<Task> tasks = TaskManager.taskManager.getTopics().get(0).getTasks();
        ArrayList<TaskSimplified> saved = new ArrayList<>();
        // MixVariant fills saved with simplified copies of the topic's tasks, which hold the task,
        // question and answer ids.
        TaskManager.MixVariant(tasks, saved);
        // The second task gets a chosen answer so that a set mark is carried through storage; the
        // first task stays unmarked and is checked at the end.
        saved.get(1).setMarkAnswer(saved.get(1).getAnswers().get(2).getId());
        TaskSimplified.Save("ROUND_TRIP", saved);

        ArrayList<TaskSimplified> loaded = new ArrayList<>();
        assertTrue(TaskSimplified.Load("ROUND_TRIP", loaded));
        assertEquals(saved.size(), loaded.size());
        for (int i = 0; i < saved.size(); i++) {
            assertEquals(saved.get(i).getIdTask(), loaded.get(i).getIdTask());
            assertEquals(saved.get(i).getIdQuestion(), loaded.get(i).getIdQuestion());
            assertEquals(saved.get(i).getIdSelectMark(), loaded.get(i).getIdSelectMark());
            // Answers are compared by id in order, so the order they were drawn in must also
            // survive storage.
            for (int j = 0; j < saved.get(i).getAnswers().size(); j++)
                assertEquals(saved.get(i).getAnswers().get(j).getId(), loaded.get(i).getAnswers().get(j).getId());
        }
        assertFalse(loaded.get(0).isMarkAnswer());
        // Nothing stored: Load says so and leaves the list as it was
        assertFalse(TaskSimplified.Load("NOTHING", loaded));
        assertEquals(saved.size(), loaded.size());
    }
}
