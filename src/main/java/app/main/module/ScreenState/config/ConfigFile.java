package app.main.module.ScreenState.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class ConfigFile {
    public static HashMap<String, Properties> config;
    public static Properties client;

    // A line matching the first pattern opens a new property group; a line matching the
    // second is stored as a key/value pair (split at '=') in the current group.
    public static void parseLine(String str) {
        String trim = str.trim();
        if (trim.matches(app.common.text.encoding.strings.StringCodec.decode(new byte[0], 124))) {
            String replaceFirst = trim.replaceFirst(app.common.text.encoding.strings.StringDecoder.decode(new byte[0], 78), app.common.text.encoding.strings.StringDecoder.decode(new byte[0], 141));
            client = new Properties();
            config.put(replaceFirst, client);
        } else if (trim.matches(app.common.text.encoding.strings.StringDecoder.decode(new byte[0], 213)) && client != null) {
            int indexOf = trim.indexOf(61);
            client.put(trim.substring(0, indexOf).trim(), trim.substring(indexOf + 1).trim());
        }
    }

    // Returns the value of key str in group str2, or null if either is missing.
    public static String getValue(String str, String str2) {
        return !config.containsKey(str2) ? null : (!config.get(str2).containsKey(str) ? null : String.valueOf(config.get(str2).get(str)));
    }

    public static void load(File file) throws IOException {
        config = new HashMap<>();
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
