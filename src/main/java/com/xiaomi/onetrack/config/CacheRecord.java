package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import obfuscator.runtime.strings.decode.impl.StringDecoder;
import obfuscator.runtime.strings.decode.impl.StringDecoder2;

public class CacheRecord {
    public JSONObject extra;
    public String key;
    public String value;
    public long duration;
    public long time;

    @Override
    public String toString() {
        return StringDecoder2.adData(new byte[]{}, 224) + key + '\'' +
                StringDecoder.timer(new byte[]{}, 15) + time +
                StringDecoder2.adData(new byte[]{}, 92) + duration +
                StringDecoder2.adData(new byte[]{}, 61) + value + '\'' +
                StringDecoder2.adData(new byte[]{}, 170) + extra + '\'' +
                '}';
    }
}
