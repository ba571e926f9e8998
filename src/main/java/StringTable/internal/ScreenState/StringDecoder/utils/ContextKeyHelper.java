package StringTable.internal.ScreenState.StringDecoder.utils;

import StringTable.internal.ScreenState.ScreenState.AssetCache.XmlValues;

/** Lookups in an XML settings text (each child of the root is a key with its text as value). */
public class ContextKeyHelper {
    public final XmlValues values;

    public ContextKeyHelper(XmlValues values) {
        this.values = values;
    }

    /** A helper over the text, or null when there is no text or it is not XML. */
    public static ContextKeyHelper groups(String text) {
        XmlValues values = XmlValues.config(text);
        return values == null ? null : new ContextKeyHelper(values);
    }

    public String getString(String key, String defaultValue) {
        return values.get(key, defaultValue);
    }

    public String getValue(String key) {
        return values.get(key, "");
    }

    /** The value of a flag key, or the given default as text when the key is missing. */
    public String getValue(String key, boolean defaultFlag) {
        return values.get(key, String.valueOf(defaultFlag));
    }
}
