/*
 * Schedules delayed refresh messages for the keys listed in a JSON config. For each listed item,
 * run() reads a key and an integer limit, and compares the limit with ConfigManager's count for
 * that key. It also checks CloudControl's refresh flag and its cache-status map. An item that
 * passes all checks gets a message on CloudControl's handler after a random delay, and its key is
 * then marked TRUE in the shared cache-status map so that later runs skip it.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92;
import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2;

public final class DelayedEventScheduler implements Runnable {

    /**
     * Kept as passed in and read afresh on every run(), so changes made to this object before a
     * run are seen by that run.
     */
    public final JSONObject config;

    public DelayedEventScheduler(JSONObject config) {
        this.config = config;
    }

    @Override
    public void run() {
        Logger2.debug(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 129), u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 155));

        // When the config has no array under this field, run() does nothing.
        JSONArray items = config.optJSONArray(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 93));
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            String key;
            // A null array element gets an empty key, which the TextUtils.isEmpty check below
            // skips.
            if (item == null) {
                key = "";
            } else {
                key = item.optString(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 248));
            }
            Logger2.debug(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 134), u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 84) + key);
            if (!TextUtils.isEmpty(key)) {
                // optInt yields 0 when the field is absent or not numeric, and a limit of 0 fails
                // the limit > 0 test, so such items are never scheduled.
                int limit = item == null ? 0 : item.optInt(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 19));
                int count = ConfigManager.getInstance().getCount(key);
                boolean needsRefresh = CloudControl.needsRefresh(key);
                // A key counts as already scheduled only when the map holds it and its value is
                // TRUE; a key mapped to FALSE can be scheduled again.
                boolean scheduled = CloudControl.getCacheStatus().containsKey(key) && CloudControl.getCacheStatus().get(key).booleanValue();
                Logger2.debug(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 56), u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 191) + count + u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 136) + limit + u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 248) + needsRefresh + u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 168) + scheduled);
                // All four tests must pass: with limit 5, count 3, needsRefresh true and no TRUE
                // entry, a message is sent; with count 5, or an existing TRUE entry, nothing is
                // sent.
                if (limit > 0 && limit > count && needsRefresh && !scheduled) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = key;
                    // 随机延迟，最多 30 分钟
                    long delay = (long) (Math.random() * 1800000.0d);
                    Logger2.debug(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 30), u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 152) + delay + u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 218));
                    CloudControl.getHandler().sendMessageDelayed(message, delay);
                    // The flag is set right after posting, so later runs skip this key for as long
                    // as its entry stays TRUE, even while the message is still pending.
                    CloudControl.getCacheStatus().put(key, Boolean.TRUE);
                }
            }
        }
    }
}
