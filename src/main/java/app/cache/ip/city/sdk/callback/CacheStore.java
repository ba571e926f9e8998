package app.cache.ip.city.sdk.callback;

public interface CacheStore {

    /**
     * No arguments are passed, so completion carries no result or error detail.
     */
    void onFinish();


}
