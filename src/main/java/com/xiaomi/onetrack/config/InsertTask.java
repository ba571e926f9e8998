/*
 * Runnable that logs a batch of entries and passes it on to ConfigManager.writeEntriesFor, which
 * does the writing.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import obfuscator.runtime.strings.decode.impl.StringDecoder;
import obfuscator.runtime.strings.decode.impl.StringDecoder2;

public class InsertTask implements Runnable {
    public final ConfigManager helper;
    public final ArrayList entries;

    public InsertTask(final ConfigManager helper, final ArrayList entries) {
        this.helper = helper;
        this.entries = entries;
    }

    @Override
    public void run() {
        // The list is turned into text only when debug logging is on, because ArrayList.toString
        // calls toString on each entry.
        if (Logger2.DEBUG) {
            Logger2.log(StringDecoder.timer(new byte[]{}, 234), StringDecoder2.adData(new byte[]{}, 10) + entries);
        }
        ConfigManager.writeEntriesFor(helper, entries);
    }
}
