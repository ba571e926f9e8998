/*
 * Fetches and caches per-key remote configuration. Callers pass keys to report or reportSingle,
 * and doReport sends one signed GET request with device and app parameters plus a JSON list
 * pairing each key with its cached version. parseResponse turns a successful reply into
 * CacheRecord writes through ConfigManager. Two time gates share static state: skipUntil holds,
 * for each key, a deadline up to thirty minutes ahead that needsRefresh checks, and each cached
 * record's expireTime, set one to two days ahead, decides whether reportSingle asks again. The
 * uploading flag lets only one request run at a time, and replies, configs and handler messages
 * are passed to tasks on BackgroundExecutor.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.net.HttpUtil;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.FeatureSwitch;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.worker.BackgroundExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92;
import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2;

public class CloudControl {

    private final static String KEY_STR_i = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 144);
    public static final String KEY_STR_a = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 168);
    public static final String KEY_STR_b = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 157);
    public static final String KEY_STR_c = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 254);
    public static final String KEY_STR_d = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 16);
    public static final String KEY_STR_e = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 241);
    public static final String KEY_STR_f = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 233);
    public static final String KEY_STR_g = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 246);
    private static final String KEY_STR_K = u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 105);
    private static final String KEY_STR_L = u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 145);
    private static final String KEY_STR_M = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 145);
    public static final String KEY_STR_h = u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 135);
    private static final String KEY_STR_N = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 76);
    private static final String KEY_STR_O = u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 162);
    private static final String KEY_STR_P = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 25);
    private static final String KEY_STR_Q = u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 17);
    /**
     * Skip window for a key after a successful reply; isSkipExpired also treats a stored deadline
     * lying farther ahead than this as expired.
     */
    private static final long THIRTY_MINUTES_MS = 30 * 60 * 1000L;

    /**
     * Upper bound on how far ahead a cached expireTime may lie; applyItems never stamps more than
     * one day plus under one more day ahead, so isPolicyExpired treats anything beyond this as
     * expired.
     */
    private static final long TWO_DAYS_MS = 2 * 24 * 60 * 60 * 1000L;

    private static final int ACTION_UNKNOWN = 0;

    private static final int ACTION_ALLOW = 1;

    private static final int ACTION_DENY = 2;

    private static final int ACTION_NONE = 0;

    /**
     * Default and ceiling for a record's priority; parsePriority falls back to it and saveList
     * writes it for placeholder records.
     */
    private static final int DEFAULT_PERCENT = 100;
    // 是否正在上传
    private static AtomicBoolean uploading = new AtomicBoolean(false);

    /** 本地记录各项在此时间点之前不再请求 */
    private static ConcurrentHashMap<String, Long> skipUntil = new ConcurrentHashMap<>();
    /**
     * Created when the class loads and bound to the main looper, so handleMessage runs on the main
     * thread and passes its work to BackgroundExecutor.
     */
    private static ControlHandler handler = new ControlHandler(Looper.getMainLooper());

    private static ConcurrentHashMap<String, Boolean> cacheStatus = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, Boolean> getCacheStatus() {
        return cacheStatus;
    }

    /**
     * Exposes the shared main-thread handler; only messages with what 0 and a String obj lead to
     * any work.
     */
    public static ControlHandler getHandler() {
        return handler;
    }

    /**
     * Looks only at the skip window set by markSkipped, not at the cached record or network state,
     * so a key becomes due again thirty minutes after its last successful reply.
     */
    public static boolean needsRefresh(String statement) {
        return CloudControl.isSkipExpired(statement);
    }

    private static boolean isPolicyExpired(String statement) {
        // While there is no connection the cached policy counts as still valid, so reportSingle
        // sends nothing.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 95),
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 194));
            return false;
        }
        /** 读取缓存的策略条目 */
        CacheRecord record = ConfigManager.getInstance().getEntry(statement);
        // A key with no cached record is always due for a request.
        if (record == null) {
            return true;
        }
        long expireTime = record.expireTime;
        // Example: with now at T, a record stamped T+36h is fresh, one stamped T-1ms has lapsed,
        // and one stamped T+50h lies beyond the two-day bound and is also treated as expired.
        return expireTime < System.currentTimeMillis()
                || (expireTime - System.currentTimeMillis()) > TWO_DAYS_MS;
    }

    /** 本地无记录、记录已过期或超出三十分钟时返回 true */
    private static boolean isSkipExpired(String key) {
        // Example: markSkipped at T stores T+30min; at T+10min the difference is 20 minutes so the
        // key is still skipped, and at T+31min it is negative so the key is due again.
        Long value = skipUntil.get(key);

        return value == null
                || (value - System.currentTimeMillis()) < 0
                || (value - System.currentTimeMillis()) > THIRTY_MINUTES_MS;
    }

    /**
     * Sends the whole list without checking skip windows, cached expiry or network state; the raw
     * List is passed on as a list of strings.
     */
    public static void report(List list) {
        doReport(list);
    }

    /**
     * Wraps one key in a list for doReport, but only when isPolicyExpired finds its cached record
     * missing, lapsed or too far ahead while online; otherwise it only logs.
     */
    public static void reportSingle(String key) {
        if (isPolicyExpired(key)) {
            List<String> list = new ArrayList<>();
            list.add(key);
            doReport(list);

        } else {
            Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 121),
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 252));
        }
    }

    /**
     * 云控请求Json组装 ，含multi-value
     * */
    private static String buildPayload(List<String> list) {
        // Each key becomes one object holding the key and the version ConfigManager has cached for
        // it. An empty list gives an empty JSON array, and an exception stops the loop and returns
        // the objects built so far.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = new JSONObject();
                String key = list.get(i);
                object.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 146), key);
                object.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 168),
                        ConfigManager.getInstance().getVersion(key));

                jsonArray.put(object);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }

    public static void handleResponse(String response) {
        // Nothing is parsed on the calling thread; the raw reply goes to a ResponseTask on
        // BackgroundExecutor.
        BackgroundExecutor.post(new ResponseTask(response));
    }

    /**
     * 解析云控配置发来的结果
     *
     * */
    public static void parseResponse(String response, List<String> list) {
        try {
            // An empty or null reply changes nothing, so the requested keys get no skip window and
            // can be asked for again at once.
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                int code = json.optInt(
                        u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 124));

                // optInt yields 0 for a missing field too, so a reply without the status field is
                // handled like a success. The skip window is set before the body is read, so keys
                // are held back for thirty minutes even if later parsing throws.
                if (code == 0) {
                     markSkipped(list);

                     JSONObject data = json.optJSONObject(
                             u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 5));
                     JSONArray items = data.optJSONArray(
                             u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 92));
                     applyItems(items, list);
                }
            }
        } catch (Exception e) {
            Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 99),
                    u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 33) + e.toString());
        }
    }

    /** 记录各项在三十分钟内不再请求
    * */
    private static void markSkipped(List<String> list ) {
        // Null or empty lists are ignored.
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            // All keys in one call share the same deadline, thirty minutes from now, which
            // replaces any earlier one.
            skipUntil.put(key, System.currentTimeMillis() + THIRTY_MINUTES_MS);
        }
    }

    private static void doReport(List<String> list) {
        Logger2.debug(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 30),
                u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 192) + list.toString());

        // When the switch is off, the method returns before sending, so no skip window or record
        // changes.
        if (FeatureSwitch.isDisabled(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 160))) {
            return;
        }

        // Only the caller that flips the flag from false to true sends a request. A call made
        // while another is in flight is dropped rather than queued, and its keys get no reply
        // handling.
        boolean started = uploading.compareAndSet(false, true);
        if (started) {
            // Query parameters combine the identifier from OaidManager, device and system info,
            // build flavor, app ID and version, region, language and the payload from
            // buildPayload. All of these sit inside the try, so a failure in any getter aborts the
            // request.
            Map<String, String> params = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                params.put(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 207),
                        OaidManager.getInstance().getOaid(context));
                params.put(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 130),
                        FeatureSwitch.getDeviceName());
                params.put(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 202),
                        FeatureSwitch.getSystemVersion());
                params.put(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 59),
                        FeatureSwitch.isInternationalBuild()
                        ? u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 93)
                        : u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 62));
                params.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 152),
                        u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 204));
                params.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 124),
                        AppContext.getAppId());
                params.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 214),
                        FeatureSwitch.getRegion());
                params.put(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 202),
                        DeviceUtil.getDeviceId());
                params.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 170),
                        FeatureSwitch.getLanguage());
                params.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 240),
                        buildPayload(list));
                params.put(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 130),
                        AppContext.getAppVersion());
                params.put(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 80),
                        u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 80));
                params.put(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 13),
                        u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 111));

                String reqUrl = AppInfo.getInstance().getConfigUrl();
                Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 77),
                        u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 25) + reqUrl);

                // The result string goes straight to parseResponse with the same key list, which
                // then decides skip windows and records.
                String result = HttpUtil.getWithSignOption(reqUrl, params, true);

                Logger2.debug(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 112),
                        u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 246) + result);

                parseResponse(result, list);

            } catch (Exception e) {
                Logger2.error(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 131),
                        u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 57) + e.getMessage());
            } finally {
                // Cleared in finally so that an exception at any step still lets the next report
                // go out.
                uploading.set(false);
            }
        }
    }

    /**
     * Applies each server item, then stores placeholders for requested keys that the reply left
     * out, so even a reply with no items stamps every requested key with a fresh expiry.
     */
    private static void applyItems(JSONArray items, List<String> list) throws JSONException {
        Logger2.debug(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 71),
                u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 214));
        // All records from one reply share this expiry. Example: a random draw of 21,600,000 ms
        // (six hours) gives now plus 30 hours; draws spread the expiries over a one-day range.
        long expireTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000L + new Random().nextInt(1 * 24 * 60 * 60 * 1000);
        if (items == null || items.length() <= 0) {
            saveList(list, expireTime);
            return;
        }
        List<String> handled = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Items that are not objects or have an empty name are skipped and do not count as
            // handled, so retryUnsent can write placeholders for their keys.
            String key = "";
            if (item != null) {
                key = item.optString(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 226));
            }
            Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 132),
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 135) + key);
            if (!TextUtils.isEmpty(key)) {
                handled.add(key);
                applyItem(key, item, expireTime);
            }
        }
        // Requested keys absent from the handled names are stored as placeholders with the same
        // expiry.
        retryUnsent(list, expireTime, handled);
    }

    /**
     * Compares the server's count with ConfigManager's count for the key. If the local count is
     * positive and not below the new one, only the expiry is refreshed through saveRecord;
     * otherwise the item's strategy field picks how it is stored. Example: local 3 and new 3 only
     * refreshes, while local 3 and new 4, or local 0 and new 1, rewrites the entry.
     */
    private static void applyItem(String statement, JSONObject context, long period) throws JSONException {
        int newValue = 0;
        if (context != null) {
            newValue = context.optInt(
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 5));
        }
        int localValue = ConfigManager.getInstance().getCount(statement);
        Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 37),
                u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 87) + localValue
                + u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 187) + newValue);
        boolean upToDate = localValue > 0 && newValue <= localValue;
        if (upToDate) {
            saveRecord(context, period);
            return;
        }
        // -1 remains only when context is null, which then reaches the default branch; a present
        // item missing the strategy field reads as 0 and takes the history path.
        int strategy = -1;
        if (context != null) {
            strategy = context.optInt(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 88));
        }
        Logger2.debug(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 88),
                u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 72) + strategy);
        switch (strategy) {
            // ACTION_ALLOW and ACTION_NONE (value 0, shared with ACTION_UNKNOWN) both save the
            // full item with cached data restored where needed; ACTION_DENY merges the item's list
            // with the cached one; any other value stores nothing.
            case ACTION_ALLOW:
            case ACTION_NONE:
                saveItemWithHistory(context, period, newValue);
                break;
            case ACTION_DENY:
                saveSingleItem(context, period);
                break;
            default:
                Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 158),
                        u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 56));
                break;
        }
    }

    /**
    * 写入单条配置，其列表与本地已缓存的列表合并
    * */
    private static void saveSingleItem(JSONObject context, long period) {
        // A null context or an item lacking the required field writes nothing and only logs.
        List<CacheRecord> records = new ArrayList<>();
        if (context == null
                || !context.has(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 40))) {
            Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 16),
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 148));
        } else {
            CacheRecord record = new CacheRecord();
            record.version = context.optString(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 153));
            String key = context.optString(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 221));

            record.key = key;
            record.priority = parsePriority(context);

            record.expireTime = period;
            // extra becomes the item with its list merged against the cached entry's list, or null
            // when merging throws, in which case the record is written without an extra.
            record.extra = mergeHistory(key, context);
            records.add(record);
        }
        if (!records.isEmpty()) {
            ConfigManager.getInstance().writeEntriesAsync(records);
        } else {
            Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 129),
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 216));
        }
    }

    /**
     * Used when the local count is current: writes a record that sets only the key and the new
     * expiry; version, priority and extra are not set here.
     */
    private static void saveRecord(JSONObject context, long period) {
        List<CacheRecord> records = new ArrayList<>();
        if (context != null) {
            CacheRecord record = new CacheRecord();
            record.key = context.optString(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 80));
            record.expireTime = period;
            records.add(record);
        }
        if (!records.isEmpty()) {
            ConfigManager.getInstance().writeEntriesAsync(records);
        } else {
            Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 172),
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 50));
        }
    }

    /**
     * Stores the whole item as the record's extra. When the item lacks one field and the cached
     * entry's extra holds a given array, another array from the cached extra is put into the item,
     * so cached data carries over into the new record; the item object itself is changed.
     */
    private static void saveItemWithHistory(JSONObject context, long period, int count)
            throws JSONException {
        List<CacheRecord> records = new ArrayList<>();
        if (context != null) {
            CacheRecord record = new CacheRecord();
            record.version = context.optString(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 255));
            record.key = context.optString(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 48));
            record.priority = parsePriority(context);
            record.expireTime = period;
            if (!context.has(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 136))) {
                CacheRecord cached = ConfigManager.getInstance().getEntry(record.key);
                if (cached != null && cached.extra != null) {
                    JSONArray cachedArray = cached.extra.optJSONArray(
                            u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 19));
                    if (cachedArray != null) {
                        JSONArray multi = cached.extra.optJSONArray(
                                u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 208));
                        /** 塞回去 */
                        context.put(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 190), multi);
                    }
                }
            }
            record.extra = context;
            records.add(record);
        }
        if (!records.isEmpty()) {
            ConfigManager.getInstance().writeEntriesAsync(records);
        } else {
            Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 184),
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 22));
        }
    }

    /**
     * Example: a priority field of 40 is kept, 150 or -5 fall back to 100, and a missing field
     * reads as 100 through optInt's default.
     */
    private static int parsePriority(JSONObject item) {
        int priority = DEFAULT_PERCENT;
        try {
            priority = item.optInt(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 77), DEFAULT_PERCENT);
            if (priority < 0 || priority > DEFAULT_PERCENT) {
                priority = DEFAULT_PERCENT;
            }
        } catch (Exception e) {
            Logger2.debug(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 97),
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 109) + e.getMessage());
        }
        return priority;
    }

    /** 将本地已缓存的列表与新下发的列表合并后写回 context，出错时返回 null */
    private static JSONObject mergeHistory(String eventName, JSONObject context) {
        try {
            // Reads the list stored in the cached entry's extra, if any; a missing entry leaves
            // oldArray null, and mergeArrays then builds from the new items alone.
            CacheRecord oldEntry = ConfigManager.getInstance().getEntry(eventName);
            JSONArray oldArray = null;
            if (oldEntry != null && oldEntry.extra != null) {
                oldArray = oldEntry.extra.optJSONArray(
                        u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 241));
            }
            JSONArray newArray = context.optJSONArray(
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 143));
            JSONArray result = mergeArrays(oldArray, newArray);
            // The merged list is written into the item itself, which is then returned as the
            // record's extra.
            context.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 193), result);
        } catch (Exception e) {
            Logger2.error(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 160),
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 228) + e.toString());
            return null;
        }
        return context;
    }

    /** 新列表中的每一项先替换旧列表中同名的项，满足条件时再追加到旧列表 */
    private static JSONArray mergeArrays(JSONArray left, JSONArray right) {
        // Works on left in place, not on a copy, so entries are removed from and appended to the
        // array passed in.
        JSONArray arr = left;
        try {
            for (int i = 0; right != null && i < right.length(); i++) {
                JSONObject item = right.optJSONObject(i);
                String key = item.optString(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 14));
                for (int j = 0; arr != null && j < arr.length(); j++) {
                    JSONObject exist = arr.optJSONObject(j);
                    String existKey = exist.optString(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 28));
                    if (TextUtils.equals(key, existKey)) {
                        // Only the first same-named entry is removed; the break ends the inner
                        // scan, since indices after j shift down by one after the removal.
                        arr.remove(j);
                        break;
                    }
                }
                // An item is appended when it lacks one field, or has another field whose value
                // differs from a fixed string; otherwise it only deletes its old namesake.
                // Example: old [a, b] with new [b2] gives [a, b2] when b2 qualifies and [a] when
                // it does not.
                if (!item.has(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 120))
                        || (item.has(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 172))
                        && !TextUtils.equals(item.optString(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 87)),
                        u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 8)))) {
                    // A null left array is created only on the first append, so with no qualifying
                    // items the result stays null or the original array.
                    if (arr == null) {
                        arr = new JSONArray();
                    }
                    arr.put(item);
                }
            }
        } catch (Exception e) {
            // On an exception the loop stops and the array, as modified so far, is returned.
            Logger2.error(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 202),
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 182) + e.toString());
        }
        return arr;
    }

    private static void retryUnsent(List<String> list, long timestamp, List<String> target) {
        try {
            // Compares counts only. When they differ, the handled keys are removed from the
            // caller's list in place and the rest are stored as placeholders. Example: requested
            // [a, b, c] with handled [a] stores b and c.
            if (list.size() != target.size()) {
                list.removeAll(target);
                saveList(list, timestamp);
            }
        } catch (Exception e) {
            Logger2.error(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 189),
                    u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 104) + e.toString());
        }
    }

    /**
     * Placeholder records carry only the key, the default priority 100 and the shared expiry, so
     * isPolicyExpired sees the key as fresh until then and reportSingle does not ask again.
     */
    private static void saveList(List<String> list, long timestamp) {
        try {
            List<CacheRecord> records = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CacheRecord record = new CacheRecord();
                record.key = list.get(i);
                record.priority = DEFAULT_PERCENT;
                record.expireTime = timestamp;
                records.add(record);
            }
            ConfigManager.getInstance().writeEntriesAsync(records);
        } catch (Exception e) {
            Logger2.error(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 135),
                    u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 219) + e.toString());
        }
    }

    public static void handleConfig(JSONObject config) {
        // The config goes to a DelayedEventScheduler on BackgroundExecutor; nothing further runs
        // on the caller's thread.
        BackgroundExecutor.post(new DelayedEventScheduler(config));
    }

    /**
     * Runs on the main looper; the private constructor means only the static handler field creates
     * it, and callers reach it through getHandler.
     */
    public static class ControlHandler extends Handler {

        private ControlHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 197),
                    u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 166) + msg.what);
            // Only message 0 is handled, and its obj must be a String, which is passed with this
            // handler to a HandleTask on BackgroundExecutor. A null obj only logs, a non-string
            // obj throws ClassCastException inside the try and is logged, and other codes are
            // ignored.
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        try {
                            String data = (String) msg.obj;
                            Logger2.debug(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 146),
                                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 17) + data);
                            BackgroundExecutor.post(new HandleTask(this, data));
                        } catch (Exception e) {
                            Logger2.error(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 188),
                                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 71) + e.getMessage());
                        }
                    } else {
                        Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 134),
                                u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 51));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
