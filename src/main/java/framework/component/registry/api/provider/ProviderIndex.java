package framework.component.registry.api.provider;

import android.util.SparseArray;

import java.util.HashMap;

/** The index of service implementations: each service type maps to its implementations, keyed by index. */
public interface ProviderIndex {
    HashMap<Class, SparseArray<Object>> getProviders();
}
