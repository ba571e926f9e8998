package StringTable.api.model;

// Hears the result of a social agent's call; null when no agent could take the call.
public interface CustomerServiceListener {
    void client(HttpResponse2 result);
}
