/*
 * Keeps a key-value map parsed from text and reads values from it by key. load swaps in the parsed
 * map only when it contains one required key, so a rejected text leaves the earlier entries in
 * place. getConfig and getNoTimeout look up fixed keys through getValue.
 */
package ads.agent.base;

import java.util.HashMap;
import ads.agent.base.util.KeyValueParser;
import ads.text.strings.codec.decoder.StringDecoder;
import ads.text.strings.codec.decoder.StringTable;

public class AppInfoHelper {
    public HashMap<String, String> entries = null;

    public String getValue(String aKey) {
        String values = null;
        if (this.entries != null) {
            values = this.entries.get(aKey);
        }
        // A missing map or a missing key both yield an empty string, never null.
        if (values == null) {
            values = "";
        }
        return values;
    }

    public boolean load(String aText) {
        HashMap<String, String> map = KeyValueParser.parse(aText);
        // The parsed map only replaces the current one when it holds the required key
        boolean ret = map.containsKey(StringDecoder.decode(new byte[]{}, 16));
        if (ret) {
            this.entries = map;
        }
        return ret;
    }

    public String getConfig() {
        return getValue(StringDecoder.decode(new byte[]{}, 25));
    }

    public String getNoTimeout() {
        return getValue(StringTable.decode(new byte[]{}, 134));
    }
}
