/*
 * Thin pass-throughs to shared IO and hash helpers; the connection overload accepts null and
 * disconnects instead of closing a stream.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.crypto.HashUtils;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class StreamUtils {
    public static void closeQuietly(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }

    public static void closeQuietly(HttpURLConnection connection) {
        // A null connection is skipped, so callers can pass one that was never opened.
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static byte[] readBytes(InputStream stream) {
        return IoUtils.readBytes(stream);
    }

    public static String toHexString(byte[] data) {
        return HashUtils.toHexString(data, true);
    }
}
