/*
 * Declares a callback that delivers an integer id, status and message strings, and a mutable
 * string-keyed map.
 */
package app.core.config.settings.sync;

import java.util.HashMap;

public interface HttpResponse2 {
    void onResponse(int conversionId, String status, String message, HashMap<String, Object> responseMap);
}
