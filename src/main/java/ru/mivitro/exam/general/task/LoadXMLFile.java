/*
 * Loads one topic from an XML asset. It reads the exam title element and its id into the topic,
 * then replaces the topic's task list with a Task parsed from every task element. Any failure is
 * printed and swallowed, so the topic keeps whatever was filled in before the failure.
 */
package ru.mivitro.exam.general.task;

import android.app.Activity;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ru.mivitro.ivlib.xml.XmlStaticFunction;

/**
 * Класс загрузки списка вопросов из файла XML
 */
public class LoadXMLFile {
    public final static String NODE_LIST_TASK = "task";
    public final static String NODE_EXAM_TITLE = "title";
    public final static String NODE_EXAM_ID = "id";

    public void load(Activity context, String path_on_XML, Topic thisTopic){
        try {
            InputStream is = context.getAssets().open(path_on_XML);
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = db.parse(is);
            Element element = doc.getDocumentElement();
            element.normalize();

            // ищем заголовок экзамена (он по дефолту только 1-н)
            Element titleElement = (Element) XmlStaticFunction.TryGetChildNodes(NODE_EXAM_TITLE, element);
            thisTopic.setExamTitle(titleElement.getTextContent());
            thisTopic.setIdTitle(XmlStaticFunction.TryGetValueAttribute(NODE_EXAM_ID, titleElement));
            // Without an id attribute, the asset path becomes the topic id, and that id also
            // prefixes every task id.
            if (thisTopic.getIdTitle().length() == 0) {
                thisTopic.setIdTitle(path_on_XML);
            }
            // поиск всех билетов
            NodeList nodeList = doc.getElementsByTagName(NODE_LIST_TASK);

            parseXML(nodeList, thisTopic.getTasks(), thisTopic.getIdTitle());

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears the list first, so a repeated load replaces the tasks. Each Task gets the topic id to
     * build its own id. Always returns true, even when a Task fails to parse.
     */
    private boolean parseXML(NodeList nodeList, ArrayList<Task> tasks, String topicId){
        tasks.clear();
        for (int i = 0; i < nodeList.getLength(); i++){
            Task task = new Task();
            task.parseXML(nodeList.item(i), topicId);
            tasks.add(task);
        }
        return true;
    }


}
