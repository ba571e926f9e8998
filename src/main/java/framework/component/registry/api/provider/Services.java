package framework.component.registry.api.provider;

import android.util.SparseArray;

import com.valnelix.ProviderRegistry;

import java.util.ArrayList;
import java.util.List;

/** Finds the services that the provider index (com.valnelix.ProviderRegistry) lists for a type. */
public final class Services {
    private static final ProviderIndex index = new ProviderRegistry();

    private Services() {
    }

    /** The implementations of the given type, in index order; empty when none is listed. */
    public static <T> List<T> get(Class<T> type) {
        List<T> found = new ArrayList<>();
        SparseArray<Object> implementations = index.getProviders().get(type);
        if (implementations != null) {
            for (int i = 0; i < implementations.size(); i++) {
                found.add(type.cast(implementations.valueAt(i)));
            }
        }
        return found;
    }
}
