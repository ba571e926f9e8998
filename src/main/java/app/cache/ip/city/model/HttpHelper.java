package app.cache.ip.city.model;

import android.util.Log;

import java.util.Map;

import u8975u8070u7e92u6b1au77d8u77d8u7e92.u8975u77d8u77d8u6b1au77d8u7e92u7e92u8070;
import u8975u8070u7e92u6b1au77d8u77d8u7e92.u8975u77d8u8070u8070u6b1au7e92;

import app.cache.ip.city.thread.MainThreadRunner;

public class HttpHelper {

    public interface AppointEventListener {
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
            return error;
        }
    }

    public final HttpResponse2 send(String url, u8975u77d8u8070u8070u6b1au7e92 body) {
        String prefix = app.ip.ip.city.city.StringDecoder.decode(new byte[]{}, 120);
        String message = prefix + url + app.ip.ip.city.city.StringDecoder2.decode(new byte[]{}, 182) + body.toString();
        Log.i(app.ip.ip.city.city.StringDecoder2.decode(new byte[]{}, 209), message);
        HttpResponse2 response = HttpManager.getInstance().request(url, body);
        return response;
    }

    public HttpResponse2 sendAsPrimaryType(String url, String param) {
        u8975u77d8u8070u8070u6b1au7e92 body = u8975u77d8u8070u8070u6b1au7e92.襵聰聰欚矘襵矘(u8975u77d8u77d8u6b1au77d8u7e92u7e92u8070.襵聰聰欚矘襵矘(app.ip.ip.city.city.StringDecoder.decode(new byte[]{}, 185)), param);
        return send(url, body);
    }

    public HttpResponse2 sendAsSecondaryType(String url, String param) {
        u8975u77d8u8070u8070u6b1au7e92 body = u8975u77d8u8070u8070u6b1au7e92.襵聰聰欚矘襵矘(u8975u77d8u77d8u6b1au77d8u7e92u7e92u8070.襵聰聰欚矘襵矘(app.ip.ip.city.city.StringDecoder2.decode(new byte[]{}, 155)), param);
        return send(url, body);
    }

    // Runs the request in the background and hands the result to the listener through MainThreadRunner.
    public void fetch(String url, String param, final AppointEventListener listener) {
        app.cache.ip.city.Dispatcher.TaskDispatcher.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponse2 httpResponse = HttpHelper.this.sendAsSecondaryType(url, param);
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResponse(httpResponse);
                        }
                    }
                });
            }
        });
    }

    public final void init() {
        HttpManager.getInstance();
    }
}
