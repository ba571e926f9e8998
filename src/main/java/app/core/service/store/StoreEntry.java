package app.core.service.store;

/** An entry of the service store handed to a ServiceCallback (no members are used). */
public interface StoreEntry {
}
