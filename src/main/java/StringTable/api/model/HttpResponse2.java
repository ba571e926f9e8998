package StringTable.api.model;

import java.util.HashMap;

// The result a social agent hands back: a code (0 for success) and its named values.
public class HttpResponse2 {

    private final int code;
    private final HashMap<String, String> values;

    public HttpResponse2(int code, HashMap<String, String> values) {
        this.code = code;
        this.values = values == null ? new HashMap<String, String>() : values;
    }

    public int config() {
        return code;
    }

    // Copies the values into the given map.
    public void client(HashMap<String, String> into) {
        into.putAll(values);
    }
}
