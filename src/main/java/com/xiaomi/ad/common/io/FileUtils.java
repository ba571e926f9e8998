/*
 * Small file helpers: an existence check, a whole-file text read, and byte or string writes that
 * report failure as a null or false result, logging or printing the error instead of throwing it.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import textguard.runtime.decode.cipher.impl.StringDecoder;
import textguard.runtime.decode.cipher.impl.StringDecoder2;

public final class FileUtils {
    public static final String TAG = StringDecoder2.decode(new byte[]{7}, 102);

    public static boolean exists(String path) {
        if (!TextUtils.isEmpty(path)) {
            return new File(path).exists();
        }
        return false;
    }

    /**
     * Overwrites file and returns true; on any failure it logs under TAG, deletes any partial file
     * and returns false. The stream is closed on every path, the early success return included.
     */
    public static boolean writeBytes(byte[] bytes, File file) {
        if (bytes == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return true;
        } catch (Exception e) {
            MLog.e(TAG, StringDecoder.decode(new byte[]{}, 190), e);
            if (!file.exists()) {
                return false;
            }
            file.delete();
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Sizes the buffer from available() and reads once, decoding with the platform charset; an
     * IOException, including a missing file, yields null, while any other throwable closes the
     * stream and is rethrown.
     */
    public static String readText(File file) {
        if (file == null) {
            return null;
        }
        String result = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            IoUtils.closeQuietly(in);
            throw th;
        }
        IoUtils.closeQuietly(in);
        return result;
    }

    public static boolean writeString(String str, File dest) {
        if (str == null) {
            return false;
        }
        // The StringDecoder suffix is appended before encoding, and the result goes through
        // writeBytes.
        return writeBytes((str + StringDecoder.decode(new byte[]{}, 153)).getBytes(), dest);
    }
}
