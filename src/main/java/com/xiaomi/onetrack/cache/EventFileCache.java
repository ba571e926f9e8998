/*
 * Keeps events in one file per day and coordinates their later upload. postEvent appends on the
 * caller's thread through appendToFile, while recordEvent hands the pair to an EventRecordTask on
 * the background executor. startUpload is gated by the two volatile flags and a marker file, and
 * it posts a CacheUploadTask that reads the current date's file with loadEvents and then calls
 * clearCache. uploadAllowed tracks whether cached data may exist, and uploading prevents
 * overlapping upload tasks. appendToFile, clearCache and loadEvents are synchronized on the class,
 * so appends, reads and deletions do not interleave.
 */
package com.xiaomi.onetrack.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.DataSendListener;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.StreamUtils;
import com.xiaomi.onetrack.worker.BackgroundExecutor;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.StringDecoder2;

public class EventFileCache {
    public static final String EXPORTED_TEXT = StringDecoder2.decode(new byte[]{}, 77);
    public static final String EXPORTED_EXTRA_TEXT = StringDecoder2.decode(new byte[]{}, 128);
    public static final long STATE_BUSY = 2;
    public static final long STATE_IDLE = 0;
    public static final long STATE_READY = 1;
    private static final String RESERVED_EXTRA_TEXT;
    private static final String RESERVED_TEXT;
    /**
     * Set true after a record is written or loaded. Set false when the cache directory is missing
     * or left empty. canUpload reads it.
     */
    private static volatile boolean uploadAllowed;
    /**
     * True from startUpload until the posted CacheUploadTask finishes, so startUpload refuses to
     * start a second task in between.
     */
    private static volatile boolean uploading;
    private static String fileNameFormat = StringDecoder.decode(new byte[]{}, 224);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 197));

    private static boolean enabled = false;

    static {
        uploading = false;
        uploadAllowed = true;
        RESERVED_TEXT = StringDecoder.decode(new byte[]{}, 44);
        RESERVED_EXTRA_TEXT = StringDecoder.decode(new byte[]{}, 184);
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Unlike postEvent, this does not append on the calling thread; the work is queued on the
     * background executor.
     */
    public static void recordEvent(String appId, String event) {
        BackgroundExecutor.post(new EventRecordTask(appId, event));
    }

    // Appends one encrypted and encoded JSON record as a line to today's cache file.
    private static synchronized void appendToFile(String appId, String event) {
        // The name comes from the current date, so different days go to different files, and
        // loadEvents reads only the current day's file.
        String format = String.format(fileNameFormat, dateFormat.format(new Date()));
        File file = new File(getCacheDir(), format);
        BufferedWriter bufferedWriter = null;
        FileWriter fileWriter = null;
        try {
            // Creates the cache directory on first use, because createNewFile fails if the parent
            // is missing.
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, 135), appId);
            json.put(StringDecoder.decode(new byte[]{}, 178), event);
            byte[] encrypt = EventDatabase.encrypt(json.toString());
            // Opened in append mode so earlier records in the file are kept. One line per record
            // matches loadEvents, which decodes each readLine result on its own.
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(Base64Util.encode(encrypt));
            bufferedWriter.newLine();
            // Reached only after a successful write, so a failed encrypt or write does not
            // re-enable uploading.
            uploadAllowed = true;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 85) + e.toString());
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(bufferedWriter);
            StreamUtils.closeQuietly(fileWriter);
        }
    }

    private static String getCacheDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 55);
    }

    public static boolean hasNoMarker() {
        // startUpload proceeds only while this file is absent.
        return !new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 163)).exists();
    }

    // Creates one of the two flag files and removes the other, depending on the flag.
    public static void setMarker(boolean noCache) {
        File file = new File(AppContext.getContext().getFilesDir(), StringDecoder2.decode(new byte[]{}, 119));
        File file2 = new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 92));
        try {
            if (noCache) {
                file.createNewFile();
                if (file2.exists()) {
                    file2.delete();
                }
            } else {
                file2.createNewFile();
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (IOException e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 1) + noCache + StringDecoder.decode(new byte[]{}, 70), e);
        }
    }

    public static boolean canUpload() {
        return !uploading && uploadAllowed;
    }

    // Deletes cached files; today's file is kept unless all is true.
    public static synchronized void clearCache(boolean all) {
        Exception e;
        try {
            File file = new File(getCacheDir());
            // With no cache directory there is nothing to send, so uploads are disabled until the
            // next append or load sets the flag again.
            if (!file.exists() || !file.isDirectory()) {
                uploadAllowed = false;
                return;
            }
            String format = String.format(fileNameFormat, dateFormat.format(new Date()));
            File[] listFiles = file.listFiles();
            int i = 0;
            while (i < listFiles.length) {
                // The current date's file is matched case-insensitively and survives when all is
                // false. Subdirectories are never deleted.
                if (listFiles[i].isFile() && (all || !listFiles[i].getName().equalsIgnoreCase(format))) {
                    listFiles[i].delete();
                }
                i++;
            }
            // When all is false, the kept current-date file usually leaves the directory
            // non-empty, so uploadAllowed keeps its value.
            if (file.listFiles().length == 0) {
                uploadAllowed = false;
            }
        } catch (Exception e2) {
            e = e2;
            Logger2.error(StringDecoder2.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 16) + e.toString());
            e.printStackTrace();
        }
    }

    public static synchronized void startUpload(DataSendListener dataSendListener) {
        // The checks and the flag change below run under the class lock, so two concurrent calls
        // cannot both post a task.
        if (canUpload() && dataSendListener != null) {
            if (hasNoMarker()) {
                // Set before posting. CacheUploadTask resets it through setUploading(false) when
                // it ends.
                uploading = true;
                BackgroundExecutor.post(new CacheUploadTask(dataSendListener));
            }
        }
    }

    public static synchronized List<JSONObject> loadEvents() {
        String format = String.format(fileNameFormat, dateFormat.format(new Date()));
        File file = new File(getCacheDir(), format);
        // A null result means no file exists for the current date, unlike an empty list, which
        // means the file exists but yielded no records.
        if (!file.exists()) {
            return null;
        }
        List<JSONObject> arrayList = new ArrayList<>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // A line that fails to decode, decrypt or parse throws and ends the loop. Records
                // parsed before it are still returned.
                arrayList.add(new JSONObject(EventDatabase.decrypt(Base64Util.decode(readLine))));
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 86) + e.toString());
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(bufferedReader);
            StreamUtils.closeQuietly(fileReader);
        }

        // Keep only the newest 100 records.
        if (arrayList.size() > 100) {
            arrayList = arrayList.subList(arrayList.size() - 100, arrayList.size());
        }
        if (arrayList.size() > 0) {
            uploadAllowed = true;
        }

        return arrayList;
    }

    public static void postEvent(String appID, String eventString) {
        appendToFile(appID, eventString);
    }

    /**
     * Returns its argument unchanged. It is not synchronized and relies on the field being
     * volatile.
     */
    public static boolean setUploading(boolean up) {
        uploading = up;
        return up;
    }
}
