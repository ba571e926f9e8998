/*
 * Gives typed access to SingletonBase's per-class instances; Class.cast checks the type and passes
 * null through unchanged.
 */
package app.cache.ip.city.core;

import app.core.config.common.core.SingletonBase;

// One shared instance per component type.
public final class ComponentRegistry {
    public static final ComponentRegistry INSTANCE = new ComponentRegistry();

    public <T> T get(Class<T> type) {
        return type.cast(SingletonBase.getInstance(type));
    }
}
