/*
 * Reads typed fields from a JSONObject, falling back to a caller-supplied default when the field
 * is missing or its value cannot be read as the requested type.
 */
package app.cache.ip.city.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFields {
    public static int getIntOrDefault(JSONObject data, String field, int defaultValue) {
        if (data.has(field)) {
            try {
                // A value that cannot become an int throws here, is logged, and falls through to
                // the default.
                return data.getInt(field);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static String getStringOrDefault(JSONObject data, String field, String defaultValue) {
        if (data.has(field)) {
            try {
                return data.getString(field);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
