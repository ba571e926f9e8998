/*
 * Covers the retry intervals and the upload gate in UploadConfig, CloudControl's refresh state
 * after a parsed response, and how DelayedEventScheduler handles server event counts. JSON keys
 * come from k and k2, which read two decoder tables by key number. setUp gives the library the
 * application as its context before each test.
 */
package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.util.AccountUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92;
import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2;

/** The config package's rules: retry intervals, the upload gate and the per-event cloud control. */
@RunWith(RobolectricTestRunner.class)
public class CloudControlTest {
    // the JSON keys are hidden strings: the tests use the same table calls as the code
    private static String k(int key) {
        // k reads the first table and k2 the second. A key number picks an entry in its own table
        // only.
        return u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, key);
    }

    private static String k2(int key) {
        return u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, key);
    }

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void retryIntervalsComeFromTheFetchedConfigElseTheDefaults() throws Exception {
        // With no fetched config, the intervals by index are 0 to 1000, 1 to 15000, 2 to 900000
        // and 3 to 60000 ms.
        assertEquals(1000, UploadConfig.getRetryInterval(0));
        assertEquals(15000, UploadConfig.getRetryInterval(1));
        assertEquals(900000, UploadConfig.getRetryInterval(2));
        assertEquals(60000, UploadConfig.getRetryInterval(3));

        // Each entry pairs a number under k(226) with an interval under k(101). Entry 1 holds 5000
        // and entry 2 holds 0.
        JSONArray entries = new JSONArray()
                .put(new JSONObject().put(k(226), 1).put(k(101), 5000))
                .put(new JSONObject().put(k(226), 2).put(k(101), 0));
        AccountUtil.saveConfig(new JSONObject().put(k2(42), entries).toString());
        // Index 0 now returns 5000, the value of entry 1. Index 1, whose entry holds 0, returns
        // 60000 rather than its default of 15000.
        assertEquals(5000, UploadConfig.getRetryInterval(0));
        assertEquals(60000, UploadConfig.getRetryInterval(1));

        // With Logger2.DISABLED set, index 0 gives 0. The finally restores the static flag so that
        // other tests see it unset.
        Logger2.DISABLED = true;
        try {
            assertEquals(0, UploadConfig.getRetryInterval(0));
        } finally {
            Logger2.DISABLED = false;
        }
    }

    @Test
    public void uploadGateStaysClosedWithoutAnUploadKey() {
        // Nothing has saved an upload key in this fresh environment, so canUpload must stay false.
        assertFalse(UploadConfig.canUpload());
    }

    @Test
    public void aSuccessfulResponseHoldsItsKeysForThirtyMinutes() throws Exception {
        // A response counts as a success when its k(124) code is 0 and its k(5) object holds an
        // empty k(92) array.
        JSONObject ok = new JSONObject().put(k(124), 0).put(k(5), new JSONObject().put(k(92), new JSONArray()));
        assertTrue(CloudControl.needsRefresh("ev_a"));
        // Before parsing ev_a needs a refresh, and after parsing it does not.
        CloudControl.parseResponse(ok.toString(), new ArrayList<>(Arrays.asList("ev_a")));
        assertFalse(CloudControl.needsRefresh("ev_a"));

        // A code of 1 leaves ev_b still needing a refresh.
        CloudControl.parseResponse(new JSONObject().put(k(124), 1).toString(), new ArrayList<>(Arrays.asList("ev_b")));
        assertTrue(CloudControl.needsRefresh("ev_b"));
    }

    @Test
    public void aServerCountAboveTheLocalOneSchedulesOneDelayedRefresh() throws Exception {
        // Each item pairs an event name under k(248) with a server count under k2(19): 3 for
        // ev_new and 0 for ev_zero.
        JSONArray items = new JSONArray()
                .put(new JSONObject().put(k(248), "ev_new").put(k2(19), 3))
                .put(new JSONObject().put(k(248), "ev_zero").put(k2(19), 0));
        // run() is called directly on the test thread rather than posted, so its effects are
        // visible at once.
        new DelayedEventScheduler(new JSONObject().put(k2(93), items)).run();
        // Only ev_new gets a TRUE cache status, and ev_zero gets no entry at all. Message 0 must
        // then be queued on CloudControl's handler.
        assertEquals(Boolean.TRUE, CloudControl.getCacheStatus().get("ev_new"));
        assertFalse(CloudControl.getCacheStatus().containsKey("ev_zero"));
        assertTrue(CloudControl.getHandler().hasMessages(0));
    }
}
