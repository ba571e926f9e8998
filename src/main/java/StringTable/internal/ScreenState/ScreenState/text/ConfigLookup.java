package StringTable.internal.ScreenState.ScreenState.text;

import StringTable.internal.ScreenState.StringDecoder.utils.ContextKeyHelper;
import StringTable.internal.ScreenState.ScreenState.StringDecoder.NativeAdView;

public class StringDecoder extends app.core.config.common.core.SingletonBase {
    public ContextKeyHelper client = null;

    public StringDecoder() {
        client = ContextKeyHelper.groups(NativeAdView.getInstance().getConfig());
    }

    public static StringDecoder instance() {
        return (StringDecoder) getInstance(StringDecoder.class);
    }

    // Each lookup yields "" when no helper could be created.
    public String getString(String str, String str2) {
        return client == null ? "" : client.getString(str, str2);
    }

    public String config(String str) {
        return client == null ? "" : client.getValue(str);
    }

    public String getFlag(String str, boolean flag) {
        return client == null ? "" : client.getValue(str, flag);
    }
}
