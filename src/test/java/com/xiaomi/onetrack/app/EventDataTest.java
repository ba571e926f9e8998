/*
 * Checks the tracking library's event model. The tests cover the header JSON from
 * EventData.buildEventJson, how EventBuilder and isValid depend on the keys present, and how
 * EventBatch turns a reserved array into separate rows. setUp installs the Robolectric application
 * as the library context before each test.
 */
package com.xiaomi.onetrack.app;

import static com.xiaomi.onetrack.app.EventData.EventKeys.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventInfo;
import com.xiaomi.onetrack.event2.EventSender;
import com.xiaomi.onetrack.util.SessionManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obfuscator.runtime.strings.decode.support.StringDecoder;

/** The event model: the common header, the builder, validity and events read from a JSON string. */
@RunWith(RobolectricTestRunner.class)
public class EventDataTest {
    @Before
    public void setUp() {
        // Each test gets the application as library context before it builds any event.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void headerCarriesTheEventAndAppFacts() throws Exception {
        // Two app ids are given: the header below carries ad-app-1 for a normal event and app-1
        // for an internal one.
        Configuration config = new Configuration("app-1", "ad-app-1", "", "plugin-1", false, null);
        JSONObject extra = new JSONObject().put("level", 3);
        // The arguments after the config are null, a supplier of the extra object, false and true.
        // With this flag pair the header carries a session id and an OAID and is marked not
        // internal.
        JSONObject header = EventData.buildEventJson("login", config, null, () -> extra, false, true);
        assertEquals("login", header.getString(KEY_EVENT_NAME));
        assertEquals("ad-app-1", header.getString(KEY_APP_ID));
        // The channel must equal the decoder's string for key 224.
        assertEquals(StringDecoder.decode(new byte[]{}, 224), header.getString(KEY_CHANNEL));
        assertEquals("app", header.getString(KEY_MODE));
        // The OAID is the empty string here, and the session id must be the one SessionManager
        // currently holds.
        assertEquals("", header.getString(KEY_OAID));
        assertEquals(SessionManager.getInstance().getSessionId(), header.getString(KEY_SESSION_ID));
        assertEquals("plugin-1", header.getString(KEY_PLUGIN_ID));
        // assertSame shows that the header stores the supplier's object itself, not a copy.
        assertSame(extra, header.get(KEY_EXTRA));
        assertFalse(header.getBoolean(KEY_INTERNAL));

        // With the flags swapped to true, false, the header drops the session id and the OAID,
        // carries app-1 and is marked internal. A supplier that returns null is accepted.
        JSONObject internal = EventData.buildEventJson("boot", config, null, () -> null, true, false);
        assertFalse(internal.has(KEY_SESSION_ID));
        assertFalse(internal.has(KEY_OAID));
        assertEquals("app-1", internal.getString(KEY_APP_ID));
        assertTrue(internal.getBoolean(KEY_INTERNAL));
    }

    @Test
    public void builderFillsEachFieldAndValidityNeedsTheRequiredKeys() throws Exception {
        // The JSON starts with only the decoder's key 96, and isValid stays false until key 217 is
        // added too. Because setJson keeps this same object, adding the key after build() changes
        // the built event.
        JSONObject json = new JSONObject().put(StringDecoder.decode(new byte[]{}, 96), 1);
        EventData event = new EventData.EventBuilder().setEventName("pay").setPackageName("com.game")
                .setEventId("id-7").setJson(json).build();
        assertEquals("pay", event.getEventName());
        assertEquals("com.game", event.getPackageName());
        assertEquals("id-7", event.getEventId());
        assertFalse(event.isValid());
        json.put(StringDecoder.decode(new byte[]{}, 217), 2);
        assertTrue(event.isValid());
    }

    @Test
    public void batchEventSplitsItsReservedRows() throws Exception {
        // The content key comes from another decoder's timer call, with key 83.
        String contentKey = stringguard.core.runtime.decoder.impl.StringDecoder.timer(new byte[]{}, 83);
        JSONObject content = new JSONObject().put("keep", 1)
                .put(KEY_RESERVED, new JSONArray().put("{\"a\":1}").put("").put("{\"b\":2}"));
        EventBatch batch = new EventBatch("app-9", "com.game", "cat", new JSONObject().put(contentKey, content).toString());
        List<EventInfo> rows = batch.getRecords();
        assertEquals(2, rows.size());
        assertEquals("{\"b\":2}", rows.get(1).getContent());
        assertEquals("app-9", rows.get(0).getAppId());
        assertEquals("com.game", rows.get(0).getPackageName());
        // Each row takes the batch's app id and package name and has TYPE_NORMAL.
        assertEquals(EventInfo.TYPE_NORMAL, rows.get(0).getEventType());
        // After the split, the reserved array is gone from the batch's content, while other keys
        // such as keep remain.
        assertFalse(batch.getJson().getJSONObject(contentKey).has(KEY_RESERVED));
        assertTrue(batch.getJson().getJSONObject(contentKey).has("keep"));

        // An EventSender built from these plain strings reports type 1.
        assertEquals(1, new EventSender("e", "com.game", "id", "{}").getType());
    }
}
