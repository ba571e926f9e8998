/*
 * Single-method callback that receives an Options object together with a StoreEntry.
 */
package app.core.service.callback;

import app.cache.store.Options;
import app.core.service.store.StoreEntry;

public interface ServiceCallback {
    void client(Options options, StoreEntry entry);
}
