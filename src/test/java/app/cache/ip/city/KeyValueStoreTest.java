/*
 * Opens the key-value store on the test application and empties it before each test. The tests
 * then check typed round trips, the first-launch clock, the version-change check and the stored
 * device id. Each test reads the store back under fixed keys to see what the code under test wrote
 * or relied on.
 */
package app.cache.ip.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.netstate.DeviceInfo;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import StringTable.device.core.core.device.DeviceIdManager;
import app.cache.ip.city.AdManager.SdkInitializer;
import app.cache.ip.city.util.PrefsStore;
import app.cache.ip.city.version.util.VersionUtil;

// The key-value store started as the application does, and the jobs kept in it.
@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // init must come before clear, because clear acts on the store that init opened; together
        // they start every test from an empty store.
        PrefsStore.init(app);
        PrefsStore.clear();
    }

    @Test
    public void storeRoundTrip() {
        PrefsStore.putString("s", "v");
        PrefsStore.putInt("i", 7);
        PrefsStore.putLong("l", 8L);
        PrefsStore.putBoolean("b", true);
        PrefsStore.putFloat("f", 1.5f);
        assertEquals("v", PrefsStore.getString("s", ""));
        assertEquals(7, PrefsStore.getInt("i", 0));
        assertEquals(8L, PrefsStore.getLong("l", 0));
        assertTrue(PrefsStore.getBoolean("b", false));
        // A delta of 0 works here because 1.5 has an exact float representation.
        assertEquals(1.5f, PrefsStore.getFloat("f", 0), 0f);
        PrefsStore.remove("s");
        assertFalse(PrefsStore.contains("s"));
        // After remove, the key is absent, so the caller's default "d" is returned.
        assertEquals("d", PrefsStore.getString("s", "d"));
    }

    @Test
    public void firstLaunchIsStoredWhenNoneIsKnownAndOtherwiseRead() throws Exception {
        SdkInitializer clock = SdkInitializer.instance();
        // With nothing stored, init keeps the launch time it picks, and that same value is found
        // under this key.
        clock.init();
        assertEquals(clock.firstLaunch, PrefsStore.getLong("ByteStringDecoder.decode#82", 0));
        PrefsStore.putLong("StringDecoder2.decode#109", 1000L);
        clock.init();
        // Once a value of 1000 is stored, a second init reads it back instead of taking the
        // current time.
        assertEquals(1000L, clock.firstLaunch);
        assertTrue(clock.elapsedMillis() > 0);
    }

    @Test
    public void versionChangeIsSeenUntilSaved() {
        // A fresh store holds no saved version, so a refresh is reported as needed.
        assertTrue(VersionUtil.needsRefresh(app));
        VersionUtil.saveVersion(app);
        long code = VersionUtil.getVersionCode(app);
        assertEquals(code, PrefsStore.getLong("StringDecoder2.decode#67", 0));
        // the saved version is compared only once both markers are stored
        PrefsStore.putBoolean("StringDecoder2.decode#44", true);
        PrefsStore.putBoolean("ByteStringDecoder.decode#26", true);
        PrefsStore.putLong("ByteStringDecoder.decode#25", code);
        // The version name is stored under a key equal to the name itself.
        PrefsStore.putString(VersionUtil.versionName, VersionUtil.versionName);
        assertFalse(VersionUtil.needsRefresh(app));
        // A stored code one lower than the installed one counts as a version change again.
        PrefsStore.putLong("ByteStringDecoder.decode#25", code - 1);
        assertTrue(VersionUtil.needsRefresh(app));
    }

    @Test
    public void deviceIdIsDerivedFromTheSignatureAndStored() {
        DeviceIdManager ids = DeviceIdManager.getInstance();
        ids.firstQueryTime = 1L; // first asked long ago: the id is derived now
        String id = ids.getClientId();
        // nameUUIDFromBytes gives a name-based UUID, so the same device signature always yields
        // the same id string.
        assertEquals(UUID.nameUUIDFromBytes(DeviceInfo.getDeviceSignature().getBytes()).toString(), id);
        assertEquals(id, PrefsStore.getString("StringDecoder.decode#72", ""));
        assertNotEquals("", ids.getHashedConfig());
    }
}
