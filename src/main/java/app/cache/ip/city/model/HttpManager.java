/*
 * Sends requests through one lazily created OkHttpClient and packages each outcome in an
 * HttpResponse2. requestWithParams and request only build the request. execute adds the configured
 * headers, runs the call, and records status, message, body bytes and elapsed milliseconds.
 */
package app.cache.ip.city.model;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Blocking HTTP calls on one shared OkHttp client; timeouts (seconds) and headers from RequestConfig.
public class HttpManager {
    private static HttpManager instance;

    public final RequestConfig config = new RequestConfig();
    private final OkHttpClient client;

    /**
     * Timeouts are read from config only here, so changing them later does not affect the client;
     * headers are read on every request.
     */
    private HttpManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    // GET without parameters, else the parameters as a form POST.
    public HttpResponse2 requestWithParams(String url, Map<String, String> params) {
        // An empty but non-null map still sends a POST with an empty form; null values are sent as
        // empty strings.
        if (params == null) {
            return execute(new Request.Builder().url(url).get(), url);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return request(url, form.build());
    }

    public HttpResponse2 request(String url, RequestBody body) {
        return execute(new Request.Builder().url(url).post(body), url);
    }

    private HttpResponse2 execute(Request.Builder builder, String url) {
        HttpResponse2 result = new HttpResponse2();
        result.setPage(url);
        long start = System.currentTimeMillis();
        for (Map.Entry<String, String> header : config.headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // Try-with-resources closes the response after the body is read. On failure only the
        // message is set, as the text "null" when the exception has none, and the elapsed time is
        // still recorded.
        try (Response response = client.newCall(builder.build()).execute()) {
            result.setCode(response.code());
            result.setMessage(response.message());
            ResponseBody body = response.body();
            result.setData(body == null ? new byte[0] : body.bytes());
        } catch (Exception e) {
            result.setMessage(String.valueOf(e.getMessage()));
        }
        result.time = System.currentTimeMillis() - start;
        return result;
    }
}
