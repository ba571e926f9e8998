/*
 * Sends HTTP requests through the HttpManager singleton, either blocking or in the background.
 * sendWithParams turns any exception into an HttpResponse2 carrying its message, while send logs
 * the URL and body and lets exceptions from HttpManager.request propagate. sendAsPrimaryType and
 * sendAsSecondaryType differ only in the media type of the RequestBody they build for send. fetch
 * runs sendAsSecondaryType on SerialScheduler and posts the result to MainThread.
 */
package app.cache.ip.city.model;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.cache.ip.city.AdManager.MainThread;
import app.concurrent.gate.SerialScheduler;

public class HttpHelper {

    public interface ResponseListener {
        void onResponse(HttpResponse2 response);
    }

    public HttpHelper() {
        new RequestConfig();
        // Makes sure the shared client exists before the first request.
        init();
    }
    
    public HttpResponse2 sendWithoutParams(String url) {
        return sendWithParams(url, null);
    }

    public HttpResponse2 sendWithParams(String url, Map<String, String> params) {
        try {
            return HttpManager.getInstance().requestWithParams(url, params);
        } catch (Exception e) {
            HttpResponse2 error = new HttpResponse2();
            error.setMessage(String.valueOf(e.getMessage()));
            return error;
        }
    }

    public final HttpResponse2 send(String url, RequestBody body) {
        String prefix = app.ip.ip.city.city.StringDecoder.decode(new byte[]{}, 120);
        // body must not be null, since it is read for the log line before any request is made.
        String message = prefix + url + app.ip.ip.city.city.StringDecoder2.decode(new byte[]{}, 182) + body.toString();
        Log.i(app.ip.ip.city.city.StringDecoder2.decode(new byte[]{}, 209), message);
        HttpResponse2 response = HttpManager.getInstance().request(url, body);
        return response;
    }

    public HttpResponse2 sendAsPrimaryType(String url, String param) {
        RequestBody body = RequestBody.create(MediaType.parse(app.ip.ip.city.city.StringDecoder.decode(new byte[]{}, 185)), param);
        return send(url, body);
    }

    public HttpResponse2 sendAsSecondaryType(String url, String param) {
        RequestBody body = RequestBody.create(MediaType.parse(app.ip.ip.city.city.StringDecoder2.decode(new byte[]{}, 155)), param);
        return send(url, body);
    }

    // Runs the request in the background and hands the result to the listener through MainThreadRunner.
    public void fetch(String url, String param, final ResponseListener listener) {
        SerialScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // If send throws here, the runnable ends and the listener is never called.
                final HttpResponse2 httpResponse = HttpHelper.this.sendAsSecondaryType(url, param);
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed; the request is still sent and its result
                        // dropped.
                        if (listener != null) {
                            listener.onResponse(httpResponse);
                        }
                    }
                });
            }
        });
    }

    /**
     * Final because the constructor calls it, so a subclass cannot run an override before its own
     * fields are set.
     */
    public final void init() {
        HttpManager.getInstance();
    }
}
