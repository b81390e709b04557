/*
 * Checks XmlStaticFunction's lookup helpers on a small exam document parsed in memory. A child
 * element is found by tag name. The test expects null for an absent child and an empty string for
 * an absent attribute. From TryGetFloat it expects 1 for the value "1" and 0 for both a missing
 * attribute and a non-numeric one.
 */
package ru.mivitro.ivlib.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class XmlStaticFunctionTest {

    @Test
    public void absentNodesAndAttributesGiveEmptyValues() throws Exception {
        // There is no whitespace between tags, so child nodes 0 to 2 of the task are exactly the
        // three answer elements that the casts below rely on.
        String xml = "<exam><title>Тема</title><task><answer true=\"1\"/><answer/><answer true=\"да\"/></task></exam>";
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();

        Element title = (Element) XmlStaticFunction.TryGetChildNodes("title", root);
        assertEquals("Тема", title.getTextContent());
        assertEquals("", XmlStaticFunction.TryGetValueAttribute("id", title));
        assertNull(XmlStaticFunction.TryGetChildNodes("explanation", root));

        Element task = (Element) XmlStaticFunction.TryGetChildNodes("task", root);
        assertEquals(1f, XmlStaticFunction.TryGetFloat("true", (Element) task.getChildNodes().item(0)), 0);
        assertEquals(0f, XmlStaticFunction.TryGetFloat("true", (Element) task.getChildNodes().item(1)), 0);
        assertEquals(0f, XmlStaticFunction.TryGetFloat("true", (Element) task.getChildNodes().item(2)), 0);
    }
}
