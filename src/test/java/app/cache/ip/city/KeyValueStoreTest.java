package app.cache.ip.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import StringTable.device.core.core.device.DeviceIdManager;
import app.cache.ip.city.AdManager.SdkInitializer;
import app.cache.ip.city.util.PrefsStore;
import app.cache.ip.city.version.util.PayResultCallback;

// The key-value store started as the application does, and the jobs kept in it.
@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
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
        assertEquals(1.5f, PrefsStore.getFloat("f", 0), 0f);
        PrefsStore.remove("s");
        assertFalse(PrefsStore.contains("s"));
        assertEquals("d", PrefsStore.getString("s", "d"));
    }

    @Test
    public void firstLaunchIsKeptAcrossStarts() throws Exception {
        SdkInitializer clock = SdkInitializer.instance();
        clock.init();
        long first = clock.firstLaunch;
        Thread.sleep(5);
        clock.init();
        assertEquals(first, clock.firstLaunch);
        assertTrue(clock.elapsedMillis() > 0);
    }

    @Test
    public void versionChangeIsSeenUntilSaved() {
        assertTrue(PayResultCallback.needsRefresh(app));
        PayResultCallback.saveVersion(app);
        assertFalse(PayResultCallback.needsRefresh(app));
        PrefsStore.putLong("StringDecoder2.decode#67", PayResultCallback.getVersionCode(app) - 1);
        assertTrue(PayResultCallback.needsRefresh(app));
    }

    @Test
    public void deviceIdIsKeptAcrossCalls() {
        DeviceIdManager ids = DeviceIdManager.getInstance();
        ids.TAG = 1L; // first asked long ago: the id is derived now
        String id = ids.getClientId();
        assertFalse(id.isEmpty());
        ids.client = null;
        ids.TAG = 0L;
        assertEquals(id, DeviceIdManager.getInstance().getClientId());
        assertNotEquals("", ids.getHashedConfig());
    }
}
