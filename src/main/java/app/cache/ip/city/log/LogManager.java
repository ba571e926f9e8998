/*
 * Process-wide logging front end. log sends each record first to the optional LogPrinter held in
 * the public printer field, then to a LogcatPrinter, splitting long text for logcat. addTags and
 * setEnabled only forward to LogcatPrinter.
 */
package app.cache.ip.city.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogManager {

    public volatile static LogManager instance;

    public static ReentrantLock lock = new ReentrantLock();

    public LogcatPrinter logcat = new LogcatPrinter();

    public LogPrinter printer;

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public void addTags(List<String> tags) {
        LogcatPrinter.addTags(tags);
    }
    
    public void setEnabled(boolean enabled) {
        if (logcat != null) {
            logcat.setEnabled(enabled);
        }
    }

    public void log(int level, String tag, String message, Throwable throwable) {

        // The custom printer gets the message whole, even when it is empty or null.
        if (printer != null) {
            printer.log(level, tag, message, throwable);
        }

        if (logcat != null && !TextUtils.isEmpty(message)) {
            // Long messages are split into chunks of 3000 characters; the last chunk takes the remainder
            int singleMessageCount = 3000;
            // Example: 7,500 characters give step 2, so the chunks are 0–3000 and 3000–7500. A
            // 2,999-character message gives step 0 and goes out in one call.
            int step = message.length() / singleMessageCount;
            if (step >= 1) {
                for (int curIndex = 0; curIndex < step; curIndex++) {

                    String itemMsg;
                    if (curIndex == step - 1) {
                        itemMsg = message.substring(curIndex * singleMessageCount);
                    } else {
                        itemMsg = message.substring(curIndex * singleMessageCount, (curIndex + 1) * singleMessageCount);
                    }

                    logcat.log(level, tag, itemMsg, throwable);
                }
            } else {
                logcat.log(level, tag, message, throwable);
            }

        }

    }

}
