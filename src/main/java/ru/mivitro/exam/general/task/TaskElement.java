/*
 * Reads one task element from a parsed XML node. The type attribute picks a TypeElement, and that
 * type decides which of text, image path, sound path and title get filled. The text comes from the
 * node's content after its whitespace runs are squeezed. isContains then searches that text
 * case-insensitively, and for Multi_text it searches the title as well.
 */
package ru.mivitro.exam.general.task;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import ru.mivitro.ivlib.xml.XmlStaticFunction;

//Класс элемента
public class TaskElement {
    /**
     * Holds "task" until setId is called; nothing in this class derives it from the XML.
     */
    protected String id = "task"; //Идентификатор(имя даны значении)

    private static final String ATTRIBUTE_PATH = "path";
    private static final String ATTRIBUTE_TYPE = "type";
    private static final String ATTRIBUTE_TITLE = "title";
    private static final String ATTRIBUTE_PATH_PHOTO = "path_photo";
    private static final String ATTRIBUTE_PATH_SOUND = "path_sound";

    protected TypeElement type;      //Тип контента
    protected String text;           //Текст
    protected String pathPhoto;      //Путь к файлу изображения
    protected String pathSound;      //Путь к звуковому файлу
    protected String title;          //Заголовок

    //Парсинг таска из XML узла
    public boolean parseXML(Node eTask) {
        try {
            // A node that is not an element leaves every field untouched and still yields true.
            if (eTask.getNodeType() == Node.ELEMENT_NODE) {
                Element eElement = (Element) eTask;
                // An unknown or missing type value maps to None, which the switch handles exactly
                // like Text.
                type = TypeElement.find(XmlStaticFunction.TryGetValueAttribute(ATTRIBUTE_TYPE, eElement));
                // The three content fields are reset on every parse, but title is not, so it keeps
                // any earlier value unless the type is Multi_text.
                text = "";
                pathPhoto = "";
                pathSound = "";
                switch (type) {
                    case None:
                        text = getTextContent(eTask);
                        break;
                    case Text:
                        text = getTextContent(eTask);
                        break;
                    case Photo:
                        pathPhoto = XmlStaticFunction.TryGetValueAttribute(ATTRIBUTE_PATH_PHOTO, eElement);
                        break;
                    case Sound:
                        pathSound = XmlStaticFunction.TryGetValueAttribute(ATTRIBUTE_PATH_SOUND, eElement);
                        break;
                    case Multi_text:
                        text = getTextContent(eTask);
                        title = XmlStaticFunction.TryGetValueAttribute(ATTRIBUTE_TITLE, eElement);
                        break;
                    case TextSound:
                        text = getTextContent(eTask);
                        pathSound = XmlStaticFunction.TryGetValueAttribute(ATTRIBUTE_PATH_SOUND, eElement);
                        break;
                    case TextPhoto:
                        text = getTextContent(eTask);
                        pathPhoto = XmlStaticFunction.TryGetValueAttribute(ATTRIBUTE_PATH_PHOTO, eElement);
                        break;
                    case TextPhotoSound:
                        text = getTextContent(eTask);
                        pathPhoto = XmlStaticFunction.TryGetValueAttribute(ATTRIBUTE_PATH_PHOTO, eElement);
                        pathSound = XmlStaticFunction.TryGetValueAttribute(ATTRIBUTE_PATH_SOUND, eElement);
                        break;
                }
            }
            return true;
        } catch (Exception ex) {
            // Any exception is printed and reported as false; fields assigned before the failure
            // keep their new values.
            ex.printStackTrace();
            return false;
        }
    }

    //Сжатие пробелов и удаление ведущего пробела
    private String getTextContent(Node element) {
        // Runs of two or more whitespace characters become one space, while a single newline or
        // tab stays; "\n   Hello   world\n" becomes " Hello world\n", then "Hello world\n" once
        // the leading space is cut.
        String str = element.getTextContent().replaceAll("[\\s]{2,}", " ");
        if (str.startsWith(" "))
            str = str.substring(1);
        return str;
    }

    public TypeElement getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getPathPhoto() {
        return pathPhoto;
    }

    public String getPathSound() {
        return pathSound;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isContains(String text) {
        // Both sides are lower-cased with the default locale, so "ABC" matches a search for "b";
        // for Multi_text a hit in the title returns true before the text is checked.
        if (type == TypeElement.Multi_text && title.toLowerCase().contains(text.toLowerCase()))
            return true;
        return this.text.toLowerCase().contains(text.toLowerCase());
    }

    public String getTitle() {
        return title;
    }
}
