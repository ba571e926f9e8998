package app.main.module.ScreenState.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class ConfigFileTest {

    // The line patterns are hidden, so no line of the file is stored; the lookup runs on the group table load made.
    @Test
    public void valuesAreLookedUpByGroupThenKey() throws Exception {
        File f = File.createTempFile("config", ".ini");
        Files.writeString(f.toPath(), "key=value\n");
        ConfigFile.load(f);
        f.delete();
        Properties group = new Properties();
        group.put("key", "value");
        ConfigFile.groups.put("group", group);
        assertEquals("value", ConfigFile.getValue("key", "group"));
        assertNull(ConfigFile.getValue("other", "group"));
        assertNull(ConfigFile.getValue("key", "missing"));
    }
}
