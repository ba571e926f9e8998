/*
 * Tests AdConfig.parse on a JSON text built in code, the lookups on the parsed result, and
 * AdManager.slotFor once the result is installed as the manager's config. The config helper
 * creates one channel, one event and one meta entry, places each list under two keys, and writes
 * the validity flag under two keys as well. The second test checks that load and parse return null
 * on missing or malformed input, and that a zero flag still parses but is marked invalid.
 */
package sdk.core.settings.config.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest {
    // Key names are the hidden-string placeholders the loader reads.
    private static String alt(int key) {
        return "AltStringCipher.decode#" + key;
    }

    private static String main(int key) {
        return "StringCipher.decode#" + key;
    }

    /**
     * One ad item of type "Interstitial", value "slot-1" and number 3, inside channel "MiMo"; the
     * valid argument (1 or 0) sets loaded.valid.
     */
    private static String config(int valid) throws Exception {
        JSONObject item = new JSONObject().put(main(4), "Interstitial").put(main(139), "slot-1").put(alt(7), 3);
        JSONArray items = new JSONArray().put(item);
        JSONObject channel = new JSONObject().put(alt(135), "MiMo").put(main(200), items).put(main(176), items);
        JSONArray channels = new JSONArray().put(channel);
        JSONArray events = new JSONArray().put(new JSONObject().put(alt(10), "e1"));
        JSONArray meta = new JSONArray().put(new JSONObject().put(main(71), new JSONArray().put("n")));
        return new JSONObject().put(alt(140), channels).put(alt(57), channels)
                .put(alt(172), events).put(main(15), events)
                .put(main(54), meta).put(main(149), meta)
                .put(alt(69), valid).put(main(172), valid).toString();
    }

    @Test
    public void parsesTheConfigAndFindsAnAdByChannelAndType() throws Exception {
        // The file's name and tag are hidden strings (the placeholder is no XML name), so the text is parsed directly.
        AdConfig loaded = AdConfig.parse(config(1));
        assertTrue(loaded.valid);
        // The lookup ignores case: "mimo" and "interstitial" match "MiMo" and "Interstitial",
        // while a different type or channel gives null.
        AdConfig.AdItem item = loaded.getAdItem("mimo", "interstitial");
        assertEquals("slot-1", item.getValue());
        assertEquals(3, item.getNumber());
        // getKey returns the name of the channel that holds the item, not its type.
        assertEquals("MiMo", item.getKey());
        assertNull(loaded.getAdItem("mimo", "banner"));
        assertNull(loaded.getAdItem("other", "interstitial"));
        assertEquals("e1", loaded.placements.get(0).id);
        assertEquals("n", loaded.metaDataList.get(0).names.get(0));
        // The manager's config field is set for the slotFor checks and cleared afterwards so that
        // later tests see no config.
        ad.core.sdk.client.AdManager.getManager().config = loaded;
        // A type found in the config yields its slot; a type not found, "banner" here, falls back
        // to the place name passed in, "menu".
        assertEquals("slot-1", ad.core.sdk.client.AdManager.getManager().slotFor("interstitial", "menu"));
        assertEquals("menu", ad.core.sdk.client.AdManager.getManager().slotFor("banner", "menu"));
        ad.core.sdk.client.AdManager.getManager().config = null;
    }

    @Test
    public void configMissingAPartOrFilesIsRejected() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // load returns null because the test application holds no config for it.
        assertNull(AdConfig.load(context));
        // Both an empty object and text that is not JSON make parse return null instead of
        // throwing.
        assertNull(AdConfig.parse("{}"));
        assertNull(AdConfig.parse("not json"));
        // A flag of 0 still yields a non-null config, only with valid set to false.
        AdConfig invalid = AdConfig.parse(config(0));
        assertFalse(invalid.valid);
    }
}
