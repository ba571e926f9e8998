// Stand-in for the game-center base tool's value store (outside code no registry serves): the game-center app that
// fills it is not here, so it holds no values.
package cn.com.wali.basetool;

public class ValueStore {
    private static final ValueStore INSTANCE = new ValueStore();

    public static ValueStore getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return null;
    }
}
