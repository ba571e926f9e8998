// Stand-in for the game-center base tool's value store (outside code no registry serves): values kept in memory.
package cn.com.wali.basetool;

import java.util.concurrent.ConcurrentHashMap;

public class ValueStore {
    private static final ValueStore INSTANCE = new ValueStore();
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static ValueStore getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }
}
