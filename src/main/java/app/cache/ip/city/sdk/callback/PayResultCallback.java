package app.cache.ip.city.sdk.callback;

/**
 * Each call passes one order number and one integer error code together.
 */
public interface PayResultCallback {
    /**
     * @param orderNo   订单号
     * @param errorCode 错误码
     */
    void onResult(String orderNo, int errorCode);

}
