package app.main.module.ScreenState.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class ConfigFile {
    public static HashMap<String, Properties> groups;
    public static Properties currentGroup;

    // A line matching the first pattern opens a new property group; a line matching the
    // second is stored as a key/value pair (split at '=') in the current group.
    public static void parseLine(String str) {
        String trim = str.trim();
        if (trim.matches(app.common.text.encoding.strings.StringCodec.decode(new byte[0], 124))) {
            String replaceFirst = trim.replaceFirst(app.common.text.encoding.strings.StringDecoder.decode(new byte[0], 78), app.common.text.encoding.strings.StringDecoder.decode(new byte[0], 141));
            currentGroup = new Properties();
            groups.put(replaceFirst, currentGroup);
        } else if (trim.matches(app.common.text.encoding.strings.StringDecoder.decode(new byte[0], 213)) && currentGroup != null) {
            int indexOf = trim.indexOf(61);
            currentGroup.put(trim.substring(0, indexOf).trim(), trim.substring(indexOf + 1).trim());
        }
    }

    // Returns the value of key in group, or null if either is missing.
    public static String getValue(String key, String group) {
        return !groups.containsKey(group) ? null : (!groups.get(group).containsKey(key) ? null : String.valueOf(groups.get(group).get(key)));
    }

    public static void load(File file) throws IOException {
        groups = new HashMap<>();
        FileInputStream fileInputStream = new FileInputStream(file);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                parseLine(readLine);
            } else {
                fileInputStream.close();
                return;
            }
        }
    }
}
