/*
 * Loads an XML document by name, first from app-internal storage and then from the app assets, and
 * parses it in one pass with an XmlPullParser. Elements whose tag matches one decoded item name
 * become FeeItem records in config. Other elements whose next event is text go into the client map
 * as tag-to-trimmed-text pairs. The raw text is kept in NO_TIMEOUT, so callers run instance first,
 * then use count, find or getNoTimeout.
 */
package app.config.settings.fee;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.core.text.codec.impl.StringDecoder;
import app.core.text.codec.impl.TextDecoder;

public class StringDecoder2 {
    /**
     * Tag name to trimmed text for non-item elements; a repeated tag keeps only its last value.
     */
    public HashMap<String, String> client = new HashMap<>();
    /**
     * Items in document order; instance appends without clearing, so a second call adds to the
     * entries from the first.
     */
    public List<FeeItem> config = new ArrayList<>();
    /**
     * The whole raw document text once a file was read, otherwise null.
     */
    public String NO_TIMEOUT = null;

    // Reads the file from internal storage, falling back to the assets.
    public final String client(Context context, String fileName) {
        try {

            // Any IOException here, including a missing file, sends control to the assets branch.
            FileInputStream ins = context.openFileInput(fileName);
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            ins.close();
            // The bytes become text using the platform default charset.
            return new String(buffer);
        } catch (IOException fileException) {
            InputStream ins2 = null;
            try {
                ins2 = context.getAssets().open(fileName);
                byte[] buffer = new byte[ins2.available()];
                ins2.read(buffer);
                ins2.close();
                return new String(buffer);
            } catch (IOException assetException) {
                assetException.printStackTrace();
            }
            // Null only when both internal storage and assets failed; instance treats it as
            // nothing to parse.
            return null;
        }
    }

    public int count() {
        return this.config.size();
    }

    public String getNoTimeout() {
        return this.NO_TIMEOUT;
    }

    public void instance(Context context, String fileName) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            String fileString = this.client(context, fileName);
            if (fileString == null) {
                return;
            }

            // Stored before parsing, so it stays set even if parsing later fails.
            this.NO_TIMEOUT = fileString;
            parser.setInput(new StringReader(fileString));
            int eventType = parser.getEventType();

            // Event codes follow XmlPullParser: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG, 4 TEXT.
            while (eventType != 1) {
                if (eventType != 2) {
                    eventType = parser.next();
                    continue;
                }

                String name = parser.getName();
                // After this advance, the checks below see the event that follows the start tag; a
                // nested start tag falls through and is handled as a new element on the next pass.
                eventType = parser.next();
                // Elements with this tag store nothing, but their children are still visited as
                // separate elements.
                if (StringDecoder.decode(new byte[]{}, 57).equals(name)) {
                    continue;
                }

                if (TextDecoder.decode(new byte[]{}, 215).equals(name)) {
                    // Read one item up to its closing tag
                    FeeItem item = null;
                    while (eventType != 1) {
                        if (eventType == 2) {
                            String itemName = parser.getName();
                            // A field counts only when its start tag is directly followed by text;
                            // an empty element leaves the field at its default.
                            if (parser.next() == 4) {
                                String text = parser.getText();
                                if (text != null) {
                                    String value = text.trim();
                                    if (item == null) {
                                        item = new FeeItem();
                                    }

                                    // Numeric values go through parseInt or parseFloat, so a bad
                                    // number throws into the outer catch and ends the whole parse,
                                    // while items added before it stay in config.
                                    if (StringDecoder.decode(new byte[]{}, 242).equals(itemName)) {
                                        item.setClient(Integer.parseInt(value));
                                    } else if (TextDecoder.decode(new byte[]{}, 13).equals(itemName)) {
                                        item.setLevel(Integer.parseInt(value));
                                    } else if (StringDecoder.decode(new byte[]{}, 165).equals(itemName)) {
                                        item.setNoTimeout(value);
                                    } else if (StringDecoder.decode(new byte[]{}, 46).equals(itemName)) {
                                        item.setTag(value);
                                    } else if (StringDecoder.decode(new byte[]{}, 196).equals(itemName)) {
                                        item.setInstance(Float.parseFloat(value));
                                    }
                                }
                            }
                        } else if (eventType == 3) {
                            // The item is created on its first text value, so an item with no
                            // readable fields is never added.
                            if (TextDecoder.decode(new byte[]{}, 22).equals(parser.getName())) {
                                if (item != null) {
                                    this.config.add(item);
                                }
                                break;
                            }
                        }

                        eventType = parser.next();
                    }
                    continue;
                }

                // Example: for <x>5</x> the map gets "x" mapped to "5"; if a start tag came next
                // instead, nothing is stored for x.
                if (eventType == 4) {
                    String text = parser.getText();
                    if (text != null) {
                        client.put(name, text.trim());
                    }
                }
            }

            return;
        } catch (Exception e) {
            // Errors are logged rather than rethrown, so callers see a failed parse only through
            // fewer items or map entries.
            String message = e.toString();
            Log.e(StringDecoder.decode(new byte[]{}, 146), message);
        }
    }

    public StringDecoder2.FeeItem find(int id) {
        Iterator iterator = this.config.iterator();

        while(true) {
            StringDecoder2.FeeItem item;
            while(true) {
                if (!iterator.hasNext()) {
                    return null;
                }

                item = (StringDecoder2.FeeItem)iterator.next();
                if (item != null) {
                    break;
                }
            }

            // The first match wins, so with duplicate ids later items are never returned; null
            // entries are skipped and null means no match.
            if (item.getClient() == id) {
                return item;
            }
        }
    }

    /**
     * One item: two ints, two strings defaulting to empty and a float defaulting to 0, all public
     * and also set through the setters that instance calls.
     */
    public static class FeeItem {
        public int client;
        public int level;
        public String NO_TIMEOUT = "";
        public String TAG = "";
        public float instance = 0.0F;


        public String getNoTimeout() {
            return this.NO_TIMEOUT;
        }

        public void setInstance(float value) {
            this.instance = value;
        }

        public void setLevel(int value) {
            this.level = value;
        }

        public void setTag(String value) {
            this.TAG = value;
        }

        /**
         * Interleaves decoded label strings with all five field values in declaration order.
         */
        public String describe() {
            return TextDecoder.decode(new byte[]{}, 107) + this.client + StringDecoder.decode(new byte[]{}, 141) + this.level + StringDecoder.decode(new byte[]{}, 227) + this.NO_TIMEOUT + StringDecoder.decode(new byte[]{}, 47) + this.TAG + StringDecoder.decode(new byte[]{}, 118) + this.instance + TextDecoder.decode(new byte[]{}, 194);
        }

        public void setClient(int value) {
            this.client = value;
        }

        public String getTag() {
            return this.TAG;
        }

        public int getLevel() {
            return this.level;
        }

        public int getClient() {
            return this.client;
        }

        public void setNoTimeout(String value) {
            this.NO_TIMEOUT = value;
        }
    }

}
