package ads.agent.base.util;

import java.util.HashMap;

/** Reads "key=value" lines; lines without '=' are skipped, keys and values are trimmed. */
public class KeyValueParser {
    public static HashMap<String, String> parse(String text) {
        HashMap<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        for (String line : text.split("\\r?\\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return map;
    }
}
