package app.main.module.ScreenState.config;

import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigFileTest {

    @Test
    public void valuesOutsideAnyGroupAreNotStored() throws Exception {
        File f = File.createTempFile("config", ".ini");
        Files.writeString(f.toPath(), "key=value\nother = 2\n");
        ConfigFile.client = null;
        ConfigFile.load(f);
        assertNull(ConfigFile.getValue("key", "group"));
        f.delete();
    }
}
