/*
 * Holds request timeouts and headers as public mutable fields, with each timeout defaulting to 60
 * and a toString listing all four values.
 */
package app.cache.ip.city.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestConfig {
    public int connectTimeout = 60;
    public int writeTimeout = 60;
    /**
     * LinkedHashMap keeps headers in the order they were put.
     */
    public Map<String, String > headers = new LinkedHashMap<>();
    public int readTimeout = 60;

    @Override
    public String toString() {
        return app.ip.ip.city.city.StringDecoder2.decode(new byte[]{}, 168) + connectTimeout +
                app.ip.ip.city.city.StringDecoder.decode(new byte[]{}, 65) + headers +
                app.ip.ip.city.city.StringDecoder2.decode(new byte[]{}, 210) + readTimeout +
                app.ip.ip.city.city.StringDecoder.decode(new byte[]{}, 138) + writeTimeout +
                '}';
    }
}
