/*
 * Built by the XML config parser from one tag's attribute map, keyed by attribute name.
 */
package StringTable.internal.ScreenState.ScreenState.AssetCache;

import java.util.HashMap;

public class TagAttributes {
    public TagAttributes(HashMap<String, String> hashMap) {
    }
}
