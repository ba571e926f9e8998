package app.core.config.common.core;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the class-keyed singletons: getInstance(SomeClass.class) makes one instance of that
 * class on first request (through its no-argument constructor) and hands back the same one after.
 */
public class SingletonBase {
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instances.put(type, instance);
        }
        return instance;
    }
}
