/*
 * Writes log records to Android logcat under a tag formed from prefix plus the caller's tag. A
 * record is dropped only when the shared filterMap lacks its tag, printing is disabled, and
 * Log.isLoggable refuses both traceTag and the tag at that level. When traceTag is loggable, the
 * text is prefixed with the class, method and line of a caller frame.
 */
package app.cache.ip.city.log;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class LogcatPrinter implements LogPrinter {

    /**
     * Static, so tags added through any instance or through LogManager.addTags apply to all
     * instances; only the keys are read.
     */
    public static HashMap<String, String> filterMap = new HashMap<>();

    public boolean enabled;

    public static void addTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                filterMap.put(tags.get(i), "");
            }
        }
    }

    public String prefix;

    public String traceTag;

    public LogcatPrinter() {

        this.enabled = true;
        this.prefix = app.ip.ip.city.city.StringDecoder.decode(new byte[] {}, 105);
        this.traceTag = app.ip.ip.city.city.StringDecoder.decode(new byte[] {}, 187);
    }

    @Override
    public void log(int level, String tag, String message, Throwable throwable) {


        String temp = message;

        boolean tagsWhite = Log.isLoggable(traceTag, level);
        boolean levelWhite = Log.isLoggable(tag, level);


        if (filterMap != null && !filterMap.containsKey(tag) && !enabled && !tagsWhite && !levelWhite) {
            return;
        }

        if (tagsWhite) {

            // Prefix the message with the caller's class, method and line
            StackTraceElement element = Thread.currentThread().getStackTrace()[5];
            String clsName = element.getClassName();
            String methodName = element.getMethodName();
            int lines = element.getLineNumber();
            // lastIndexOf returns -1 when the separator is absent, so in that case the full class
            // name is kept.
            clsName = clsName.substring(clsName.lastIndexOf(app.ip.ip.city.city.StringDecoder2.decode(new byte[] {-35}, 243)) + 1);
            StringBuilder sb = new StringBuilder();
            sb.append(clsName).append(app.ip.ip.city.city.StringDecoder.decode(new byte[] {}, 222)).append(methodName)
                    .append(app.ip.ip.city.city.StringDecoder2.decode(new byte[] {-81}, 240))
                    .append(String.valueOf(lines)).append(app.ip.ip.city.city.StringDecoder.decode(new byte[] {}, 211)).append(temp);
            temp = sb.toString();
        }

        switch (level) {
            case Log.VERBOSE:
                Log.v(prefix + tag, temp, throwable);
                break;
            case Log.DEBUG:
                Log.d(prefix + tag, temp, throwable);
                break;
            case Log.INFO:
                Log.i(prefix + tag, temp, throwable);
                break;
            case Log.WARN:
                Log.w(prefix + tag, temp, throwable);
                break;
            case Log.ERROR:
                Log.e(prefix + tag, temp, throwable);
                break;
            // Unknown levels log at info and drop the throwable.
            default:
                Log.i(prefix + tag, temp);
                break;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
