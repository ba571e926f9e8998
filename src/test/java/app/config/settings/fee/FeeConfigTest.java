/*
 * Checks how StringDecoder2.instance reads an XML file from the app's private files by name. It
 * keeps the raw text, returned by getNoTimeout, and puts each child element's trimmed text into
 * the client map. A missing file leaves the raw text null and the map empty.
 */
package app.config.settings.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeeConfigTest {

    @Test
    public void readsTheInternalFileIntoTheValueMap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String xml = "<fee><appName>game</appName><version> 3 </version></fee>";
        // The file is written through the same Context that instance later gets, so both use the
        // app's private files directory under the name "fee.xml".
        try (FileOutputStream out = context.openFileOutput("fee.xml", Context.MODE_PRIVATE)) {
            out.write(xml.getBytes());
        }
        StringDecoder2 config = new StringDecoder2();
        config.instance(context, "fee.xml");
        // The raw text comes back unchanged, while the map value for version is trimmed: " 3 " is
        // stored as "3".
        assertEquals(xml, config.getNoTimeout());
        assertEquals("game", config.client.get("appName"));
        assertEquals("3", config.client.get("version"));
        // Reading the file adds nothing to what count and find report: count stays 0, and index 1
        // gives null.
        assertEquals(0, config.count());
        assertNull(config.find(1));
    }

    @Test
    public void aMissingFileLeavesTheConfigEmpty() {
        StringDecoder2 config = new StringDecoder2();
        // No file is written under this name, so the read fails, getNoTimeout stays null and no
        // map entry is added.
        config.instance(RuntimeEnvironment.getApplication(), "absent.xml");
        assertNull(config.getNoTimeout());
        assertEquals(0, config.client.size());
    }
}
