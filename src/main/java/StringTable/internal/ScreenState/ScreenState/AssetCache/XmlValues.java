/*
 * Turns an XML text into a flat map using the DOM parser. For each direct element child of the
 * root that has a first child, the map holds the tag name and that first child's value. config()
 * builds an instance and returns null for empty text or text that fails to parse. get() answers
 * from the map or falls back to a default.
 */
package StringTable.internal.ScreenState.ScreenState.AssetCache;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlValues {
    public final HashMap<String, String> values = new HashMap<>();

    /**
     * For "<r><a>1</a><b/></r>" the map is {a=1}; b has no child, so get("b", "x") yields "x".
     */
    public static XmlValues config(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        XmlValues parsed = new XmlValues();
        if (parsed.parse(str)) {
            return parsed;
        }
        return null;
    }

    // Stores the text of each direct child element of the root, keyed by tag name.
    public final boolean parse(String str) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            Element documentElement = factory.newDocumentBuilder().parse(new ByteArrayInputStream(str.getBytes())).getDocumentElement();
            if (documentElement != null) {
                NodeList childNodes = documentElement.getChildNodes();
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node item = childNodes.item(i);
                    // Node type 1 is ELEMENT_NODE, so text and comment nodes between the elements
                    // are skipped.
                    if (item != null && item.getNodeType() == 1) {
                        Element element = (Element) item;
                        if (element.getFirstChild() != null) {
                            // Only the first child counts; when that child is an element, its DOM
                            // node value is null and the key maps to null, and a repeated tag name
                            // keeps the last value.
                            values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String get(String str, String str2) {
        // Because containsKey is checked rather than the value, a key stored with null returns
        // null, not the default.
        return values.containsKey(str) ? values.get(str) : str2;
    }
}
