/*
 * Reads an XML text with a pull parser and fills three public results: a map of the tags inside a
 * section, a list of pieces split from one tag's text, and a list of one attribute's values from
 * another tag. Each parse clears the results first, so they describe only the text just parsed.
 * The last text is remembered, and a call with the same text leaves the results as they are.
 */
package StringTable.internal.ScreenState.ScreenState.AssetCache;

import StringTable.ScreenState.ScreenState.StringDecoder.StringDecoder.ByteStringDecoder;
import StringTable.ScreenState.ScreenState.StringDecoder.StringDecoder.StringDecoder;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigParser {
    /**
     * Null until a section start tag is seen; a new section replaces the map, so only the last
     * section's tags remain.
     */
    public HashMap<String, String> sectionValues;
    /**
     * Set after each parse, even one that stopped on an error, so the same text is never parsed
     * again.
     */
    public String lastDocument;
    /**
     * Pieces are added in document order and build up across every tag of that kind within one
     * parse.
     */
    public final ArrayList<String> items = new ArrayList<>();
    public final ArrayList<String> config = new ArrayList<>();

    /**
     * On a parse error the results keep whatever was read before the failing point.
     */
    public void parse(String str) {
        // The same document is not parsed twice in a row.
        if (lastDocument != null && lastDocument.equals(str)) {
            return;
        }
        sectionValues = null;
        items.clear();
        config.clear();
        ArrayList arrayList = null;
        TagAttributes entry = null;
        boolean inSection = false;
        XmlPullParser newPullParser = Xml.newPullParser();
        // getBytes uses the platform's default charset, while the encoding given to setInput comes
        // from the decoder call.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(str.getBytes());
        try {
            newPullParser.setInput(byteArrayInputStream, ByteStringDecoder.decode(new byte[]{}, 179));
            // The event codes are the XmlPullParser constants: 1 is END_DOCUMENT, which ends the
            // loop, 2 is START_TAG and 3 is END_TAG; text and other events pass through untouched.
            for (int eventType = newPullParser.getEventType(); eventType != 1; eventType = newPullParser.next()) {
                if (eventType == 2) {
                    String name = newPullParser.getName();
                    if (StringDecoder.decode(new byte[]{}, 244).equals(name)) {
                        arrayList = new ArrayList();
                    } else if (StringDecoder.decode(new byte[]{}, 203).equals(name)) {
                        arrayList = new ArrayList();
                    } else if (ByteStringDecoder.decode(new byte[]{}, 169).equals(name)) {
                        arrayList = new ArrayList();
                    } else if (StringDecoder.decode(new byte[]{}, 192).equals(name)) {
                        arrayList = new ArrayList();
                    } else if (StringDecoder.decode(new byte[]{}, 103).equals(name)) {
                        arrayList = new ArrayList();
                    } else if (ByteStringDecoder.decode(new byte[]{}, 223).equals(name)) {
                        // Copies every attribute of this tag, name to value; a later attribute
                        // with the same name would overwrite an earlier one.
                        HashMap hashMap = new HashMap();
                        int attributeCount = newPullParser.getAttributeCount();
                        for (int i = 0; i < attributeCount; i++) {
                            hashMap.put(newPullParser.getAttributeName(i), newPullParser.getAttributeValue(i));
                        }
                        entry = new TagAttributes(hashMap);
                    } else if (StringDecoder.decode(new byte[]{}, 83).equals(name)) {
                        sectionValues = new HashMap();
                        inSection = true;
                    } else if (inSection) {
                        // Inside the section every child tag is stored as name -> text.
                        sectionValues.put(name, newPullParser.nextText());
                    } else if (ByteStringDecoder.decode(new byte[]{}, 13).equals(name)) {
                        // nextText also moves past the matching end tag, so this tag's END_TAG
                        // never reaches the end-tag branch.
                        String nextText = newPullParser.nextText();
                        if (nextText.length() > 0) {
                            String[] split = nextText.split(ByteStringDecoder.decode(new byte[]{}, 167));
                            // A text made only of separators splits into zero pieces and adds
                            // nothing; for a text with three separated pieces, three items are
                            // appended.
                            if (split.length > 0) {
                                Collections.addAll(items, split);
                            }
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 180).equals(name)) {
                        // A null namespace matches the attribute by its local name; a tag without
                        // the attribute adds nothing.
                        String attributeValue = newPullParser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 64));
                        if (attributeValue != null) {
                            config.add(attributeValue);
                        }
                    }
                } else if (eventType == 3) {
                    String name2 = newPullParser.getName();
                    // The current entry may still be null if no attribute tag came before, and
                    // then a null is added.
                    if (StringDecoder.decode(new byte[]{}, 206).equals(name2)) {
                        if (arrayList != null) {
                            arrayList.add(entry);
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 171).equals(name2)) {
                        // Later tags go back to the other branches instead of into the section
                        // map.
                        inSection = false;
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        lastDocument = str;
    }
}
