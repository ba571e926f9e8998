/*
 * Answers key lookups from the settings text held by NativeAdView, read once when this object is
 * built. instance() fetches the object through the base class's getInstance.
 */
package StringTable.internal.ScreenState.ScreenState.text;

import StringTable.internal.ScreenState.StringDecoder.utils.ContextKeyHelper;
import StringTable.internal.ScreenState.ScreenState.StringDecoder.NativeAdView;

public class ConfigLookup extends app.core.config.common.core.SingletonBase {
    public ContextKeyHelper helper = null;

    public ConfigLookup() {
        // The helper stays null when the text is empty or is not parseable XML, and then every
        // lookup yields "".
        helper = ContextKeyHelper.groups(NativeAdView.getInstance().getConfig());
    }

    public static ConfigLookup instance() {
        return (ConfigLookup) getInstance(ConfigLookup.class);
    }

    // Each lookup yields "" when no helper could be created.
    public String getString(String str, String str2) {
        return helper == null ? "" : helper.getString(str, str2);
    }

    public String config(String str) {
        return helper == null ? "" : helper.getValue(str);
    }

    /**
     * Gives back the stored text, or "true" or "false" when the key is missing, so callers compare
     * strings.
     */
    public String getFlag(String str, boolean flag) {
        return helper == null ? "" : helper.getValue(str, flag);
    }
}
