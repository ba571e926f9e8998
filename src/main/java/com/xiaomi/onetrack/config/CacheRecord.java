/*
 * Holds one cached configuration entry as QueryTask fills it from the database, with a toString
 * that joins every field after a fixed label.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import obfuscator.runtime.strings.decode.impl.StringDecoder;
import obfuscator.runtime.strings.decode.impl.StringDecoder2;

public class CacheRecord {
    public JSONObject extra;
    public String key;
    public String version;
    public long expireTime;
    public long priority;

    @Override
    public String toString() {
        // Fields are appended as key, priority, expireTime, version, extra; key, version and extra
        // are each followed by a quote, and a closing brace ends the text.
        return StringDecoder2.adData(new byte[]{}, 224) + key + '\'' +
                StringDecoder.timer(new byte[]{}, 15) + priority +
                StringDecoder2.adData(new byte[]{}, 92) + expireTime +
                StringDecoder2.adData(new byte[]{}, 61) + version + '\'' +
                StringDecoder2.adData(new byte[]{}, 170) + extra + '\'' +
                '}';
    }
}
