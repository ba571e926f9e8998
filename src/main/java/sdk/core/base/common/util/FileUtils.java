package sdk.core.base.common.util;

import java.util.HashMap;
import java.util.Map;

// Small named value files (file name, key → value) kept for the running process:
// the notice marks itself shown here, the price dialog reads its layout choice from here.
public final class FileUtils {

    private static final Map<String, Object> values = new HashMap<>();

    public static synchronized void save(String file, String key, Object value) {
        values.put(file + '/' + key, value);
    }

    public static synchronized int getInt(String file, String key, int defaultValue) {
        Object value = values.get(file + '/' + key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
