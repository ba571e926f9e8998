package StringTable.api.model;

// Hears the WeChat app id once it is known.
public interface WxConfigCallback {
    void client(String appId);
}
