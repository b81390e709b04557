package ru.mivitro.ivlib.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lenient reads from a DOM element: an absent node or attribute gives an empty value instead of an
 * exception, so one missing attribute does not stop a file from loading.
 */
public class XmlStaticFunction {

    /**
     * The first direct child named name, or null when there is none.
     */
    public static Node TryGetChildNodes(String name, Element element) {
        NodeList list = element.getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
            if (list.item(i).getNodeName().equals(name))
                return list.item(i);
        return null;
    }

    /**
     * The attribute's value, or "" when the attribute is absent.
     */
    public static String TryGetValueAttribute(String name, Element element) {
        if (!element.hasAttribute(name))
            return "";
        return element.getAttribute(name);
    }

    /**
     * The attribute as a float, or 0 when it is absent or not a number.
     */
    public static float TryGetFloat(String name, Element element) {
        try {
            return Float.parseFloat(TryGetValueAttribute(name, element));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
