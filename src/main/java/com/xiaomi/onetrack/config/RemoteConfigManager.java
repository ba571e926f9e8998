/*
 * Fetches a remote configuration over HTTP, stores it through AccountUtil, and decides when the
 * next fetch is due. startFetch posts a FetchTask to the background executor. refreshConfigIfDue
 * fetches on the calling thread only when isFetchDue agrees, while forceFetch fetches without that
 * check. fetchConfig sends device and app parameters, then passes the response to parseConfig,
 * which saves the config data and a next-fetch time that isFetchDue reads later. getIntervalMap
 * turns an array in the stored config into an integer map and falls back to fixed defaults.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.net.HttpUtil;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.AccountUtil;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.FeatureSwitch;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.worker.BackgroundExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92;
import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2;

public class RemoteConfigManager {
    /**
     * Equals 172,800,000 ms; isFetchDue treats a stored next-fetch time further ahead than this as
     * due, which guards against a bad stored time or a clock moved backwards.
     */
    private static final long CACHE_TTL_MS = 2 * 24 * 60 * 60 * 1000L; // 下次拉取时间最多允许超前当前时间 2 天
    /**
     * Filled lazily by getIntervalMap; nothing in this class clears it, so once it holds entries,
     * configs saved later do not change what is returned.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>(); // 从本地配置解析出的映射缓存
    private static final String TAG = u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 182);
    public static final String PUBLIC_NAME = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 213);
    private static final String PREF_KEY = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 90);
    private static final String AUX_TAG = u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 202);
    private static final String EXTRA_TAG = u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 74);

    /**
     * Returns at once; the fetch itself runs on a BackgroundExecutor thread.
     */
    public static void startFetch() {
        BackgroundExecutor.post(new FetchTask());
    }

    /**
     * Runs the fetch on the caller's thread, so callers on the main thread would block on the
     * network request.
     */
    public static void refreshConfigIfDue() {
        if (isFetchDue()) {
            fetchConfig();
        } else {
            Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 2), u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 220));
        }
    }

    /**
     * The returned map is the shared live cache whenever it has entries, so a caller that changes
     * it changes what every later call sees.
     */
    public static Map<Integer, Integer> getIntervalMap() {
        try {
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }
            String storedConfig = AccountUtil.getCachedConfig();
            if (!TextUtils.isEmpty(storedConfig)) {
                JSONArray entries = new JSONObject(storedConfig).optJSONArray(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 42));
                // When the stored config has no such array, entries is null; the exception thrown
                // here is caught below, and the defaults are returned.
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    int key = entry.optInt(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 226));
                    int value = entry.optInt(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 101));
                    // Entries with a missing, zero or negative key or value are dropped; for a
                    // repeated key, the later entry wins.
                    if (key > 0 && value > 0) {
                        intervalCache.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 203), u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 138) + e.toString());
        }
        // When nothing valid was parsed, a fresh default map is returned and the cache stays
        // empty, so the next call tries parsing again.
        return intervalCache.isEmpty() ? defaultIntervalMap() : intervalCache;
    }

    /**
     * Skips both the network check and the timing check in isFetchDue, so it fetches even when the
     * next-fetch time is still in the future.
     */
    public static void forceFetch() {
        fetchConfig();
    }

    /**
     * Example with now = T: a stored time of T − 1 is due, T + 1 day is not due, and T + 3 days is
     * due because it exceeds CACHE_TTL_MS. An empty stored config is always due while connected.
     */
    private static boolean isFetchDue() {
        if (NetworkUtils.isNetworkConnected()) {
            if (TextUtils.isEmpty(AccountUtil.getCachedConfig())) {
                return true;
            }
            long nextFetchTime = AccountUtil.getNextFetchTime();
            return nextFetchTime < System.currentTimeMillis() || nextFetchTime - System.currentTimeMillis() > CACHE_TTL_MS;
        }
        Logger2.warn(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 168), u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 212));
        return false;
    }

    /**
     * The feature switch is checked first, and only IOException is caught, so other exceptions
     * from parameter gathering or parsing reach the caller. For FetchTask, that caller is the
     * executor thread.
     */
    private static void fetchConfig() {
        if (FeatureSwitch.isDisabled(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 85))) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            hashMap.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 99), OaidManager.getInstance().getOaid(context));
            hashMap.put(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 121), FeatureSwitch.getDeviceModel());
            hashMap.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 115), FeatureSwitch.getOsVersion());
            hashMap.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 36), FeatureSwitch.isInternational() ? u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 34) : u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 116));
            hashMap.put(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 139), u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 181));
            hashMap.put(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 63), AppContext.getAppId());
            hashMap.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 141), FeatureSwitch.getRegion());
            hashMap.put(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 157), DeviceUtil.getDeviceId());
            hashMap.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 103), FeatureSwitch.getBuildVersion());
            hashMap.put(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 106), u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 38));
            String url = AppInfo.getInstance().getConfigUrl();
            // The reply goes to parseConfig unchecked, and parseConfig returns early when it is
            // empty.
            String response = HttpUtil.request(url, hashMap, true);
            Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 88), u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 143) + url + u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 30) + response);
            parseConfig(response);
        } catch (IOException e) {
            Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 234), u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 27) + e.toString());
        }
    }

    /**
     * Built anew on each call, so callers that change the returned map do not affect later
     * defaults.
     */
    private static HashMap<Integer, Integer> defaultIntervalMap() {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        hashMap.put(1, 1000);
        hashMap.put(2, 15000);
        hashMap.put(3, 900000);
        return hashMap;
    }

    private static void parseConfig(String str) {
        // 如果字符串为空，直接返回，不处理
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // A nonzero status, or a body that is not JSON, leaves the stored config and the
        // next-fetch time as they were, so isFetchDue stays as it was.
        try {
            // 将字符串转换为 JSONObject 对象
            JSONObject response = new JSONObject(str);
            // 状态值为 0 时才处理返回内容
            if (response.optInt(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 46)) == 0) {
                // Read before the data object is checked, but saved only when that object exists.
                String responseValue = response.optString(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 161));
                JSONObject configData = response.optJSONObject(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 95));
                // Even when the data object is missing, the next-fetch time is still set further
                // down. That time is now plus 86,400,000 ms plus up to 86,399,999 ms, so it lies
                // 24 to just under 48 hours ahead, which is always within CACHE_TTL_MS.
                if (configData != null) {
                    // Applied before the whole data object is saved, so AppInfo sees the new
                    // values before AccountUtil stores the config.
                    JSONObject appInfoJson = configData.optJSONObject(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 102));
                    if (appInfoJson != null) {
                        // 更新应用信息
                        AppInfo.getInstance().update(appInfoJson);
                    }
                    // 将配置对象存储到本地
                    AccountUtil.saveConfig(configData.toString());
                    // 保存返回内容中的字符串字段
                    AccountUtil.saveConfigField(responseValue);
                }
                // 设置下一次获取配置的时间，当前时间 + 24小时 + 随机延迟（最多 24小时）
                AccountUtil.setNextFetchTime(System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            // 如果解析 JSON 时出错，记录日志
            Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 251), u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 173) + e.toString());
        }
    }
}
