/*
 * Sends HTTP requests for the tracking library over HttpURLConnection and reduces each outcome to
 * a response string, null or a boolean. postBytes posts a raw body with identifying headers, and
 * upload wraps it for the configured upload URL. get, post, request, getWithSign and
 * getWithSignOption all end in doRequest, which builds a form query with buildQuery and, when
 * asked, a hash signature from signParams. isUrlReachable probes a URL and follows redirects by
 * hand. Each call opens and closes its own connection; only the constants below are shared.
 */
package com.xiaomi.onetrack.net;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.StreamUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import guard.runtime.runtime.strings.strings.StringDecoder;
import guard.runtime.runtime.strings.strings.StringDecoder2;

public class HttpUtil {
    /**
     * Tag for every log call in this class; unlike the other tags it is not final.
     */
    private static String LOG_TAG = StringDecoder.decode(new byte[]{}, 105);
    private static final String TAG_I = StringDecoder.decode(new byte[]{}, 198);
    private static final String TAG_J = StringDecoder.decode(new byte[]{}, 239);
    private static final String TAG_K = StringDecoder2.decode(new byte[]{}, 207);
    private static final String TAG_L = StringDecoder.decode(new byte[]{}, 247);
    private static final String TAG_M = StringDecoder2.decode(new byte[]{}, 131);
    private static final String TAG_N = StringDecoder2.decode(new byte[]{}, 142);
    public static final String TAG_C = StringDecoder.decode(new byte[]{}, 39);
    public static final String TAG_D = StringDecoder2.decode(new byte[]{}, 182);
    public static final String TAG_E = StringDecoder2.decode(new byte[]{}, 39);
    public static final String TAG_F = StringDecoder2.decode(new byte[]{}, 159);
    public static final String TAG_G = StringDecoder2.decode(new byte[]{}, 238);
    /**
     * Milliseconds, the unit HttpURLConnection timeouts take; every connection opened here gets a
     * 15 s read limit and a 10 s connect limit.
     */
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECT_TIMEOUT = 10000;
    private static final int MAX_REDIRECTS = 3;

    /**
     * Private so the class is used only through its static methods.
     */
    private HttpUtil() {
    }

    /**
     * Posts the given bytes unchanged as the request body and returns the response body decoded
     * with a fixed charset, or null when an IOException occurs.
     */
    public static String postBytes(String url, byte[] bytes) throws IOException {
        // bytes.length is read before the try block, so a null array throws NullPointerException
        // out of the method instead of giving null.
        Logger2.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, 32) + url + StringDecoder2.decode(new byte[]{}, 13) + bytes.length);
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpURLConnection.setReadTimeout(READ_TIMEOUT);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 47));
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 114));
            // The second element of the id array from ConfigManager is sent as a header value and
            // also logged below.
            String userId = ConfigManager.getInstance().getIds()[1];
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 220), userId);
            // The current wall-clock time in milliseconds, as a decimal string.
            httpURLConnection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 97), Long.toString(System.currentTimeMillis()));
            httpURLConnection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 90), NetworkUtils.getNetType(AppContext.getContext()).toString());
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 219), AppContext.getAppInfo());
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 44));
            Logger2.debug(LOG_TAG, StringDecoder2.decode(new byte[]{}, 48) + userId);
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(bytes, 0, bytes.length);
            outputStream.flush();
            // getResponseCode sends the request; for error statuses
            // HttpURLConnection.getInputStream throws IOException, which the catch turns into
            // null, so only successful answers give a string.
            int responseCode = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            byte[] responseBytes = StreamUtils.readBytes(inputStream);
            Logger2.debug(LOG_TAG, String.format(StringDecoder2.decode(new byte[]{}, 184), url, responseCode));
            String response = new String(responseBytes, StringDecoder2.decode(new byte[]{}, 193));
            return response;
        } catch (IOException e) {
            // Only IOException is caught; any other exception propagates after the finally block
            // runs.
            Logger2.error(LOG_TAG, String.format(StringDecoder.decode(new byte[]{}, 240), url, e.getMessage()));
            return null;
        } finally {
            // Any of the three may still be null when setup fails early, so each is closed through
            // closeQuietly.
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(outputStream);
            StreamUtils.closeQuietly(httpURLConnection);
        }
    }

    /** Sends one stored event to the upload server; true when the server answered. */
    public static boolean upload(String content) throws IOException {
        // postBytes answers null on IOException, so a network failure, like an empty response
        // body, gives false rather than an exception; a null content throws NullPointerException.
        return !TextUtils.isEmpty(postBytes(AppInfo.getInstance().getUploadUrl(), content.getBytes(StandardCharsets.UTF_8)));
    }

    public static String getWithSign(String url, Map<String, String> params) throws IOException {
        // Always adds the signature pair to the query.
        return getWithSignOption(url, params, true);
    }

    public static String getWithSignOption(String url, Map<String, String> params, boolean shouldAddParam) throws IOException {
        // Uses a fixed method constant and passes shouldAddParam to doRequest as its sign flag.
        return doRequest(StringDecoder.decode(new byte[]{}, 150), url, params, shouldAddParam);
    }

    /**
     * Returns true when the URL answers with a status other than 3xx or 5xx, or when the redirect
     * chain runs out; false on a 5xx status or on most exceptions.
     */
    public static boolean isUrlReachable(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, 152));
            // An empty URL counts as reachable without any network call.
            return true;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            int responseCode = 0;
            String currentUrl = url;
            int redirects = 0;
            // Redirects are followed by hand, at most three times
            while (true) {
                // Trace: url gives 302, then redirects becomes 1, 2 and 3 as three Location
                // targets are opened; if the third also redirects, the next pass stops here and
                // answers true.
                if (redirects >= MAX_REDIRECTS) {
                    Logger2.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, 158));
                    return true;
                }
                if (responseCode / 100 == 3) {
                    redirects++;
                    // Reads the target from the previous connection's response before that
                    // variable is replaced by the new connection.
                    currentUrl = httpURLConnection.getHeaderField(StringDecoder2.decode(new byte[]{}, 50));
                    Logger2.debug(LOG_TAG, StringDecoder2.decode(new byte[]{}, 22) + currentUrl);
                }
                httpURLConnection = (HttpURLConnection) new URL(currentUrl).openConnection();
                // Automatic redirects are off so each 3xx response comes back to this loop and is
                // counted.
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 42));
                httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
                httpURLConnection.setReadTimeout(READ_TIMEOUT);
                responseCode = httpURLConnection.getResponseCode();
                Logger2.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, 204) + currentUrl + StringDecoder.decode(new byte[]{}, 52) + responseCode);
                // Dividing by 100 yields the status class: 404 gives 4 and returns true, 503 gives
                // 5 and returns false, 302 gives 3 and loops.
                if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                    return true;
                }
                if (responseCode / 100 != 3) {
                    return false;
                }
            }
        } catch (ProtocolException e) {
            // A ProtocolException counts as reachable only when its message is non-empty and
            // contains the fixed constant; otherwise false.
            if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains(StringDecoder2.decode(new byte[]{}, 130))) {
                return false;
            }
            Logger2.debug(LOG_TAG, StringDecoder2.decode(new byte[]{}, 200));
            return true;
        } catch (Exception e2) {
            Logger2.error(LOG_TAG, StringDecoder2.decode(new byte[]{}, 60) + e2.getMessage());
            return false;
        } finally {
            try {
                StreamUtils.closeQuietly(httpURLConnection);
            } catch (Exception ignored) {
            }
        }
    }

    public static String get(String url) throws IOException {
        // A null map means no query string and no body, so the sign flag has no effect here.
        return request(url, null, false);
    }

    public static String post(String url, Map<String, String> params) throws IOException {
        // Always signs the parameters.
        return request(url, params, true);
    }

    public static String request(String url, Map<String, String> params, boolean shouldAddSign) throws IOException {
        return doRequest(StringDecoder2.decode(new byte[]{}, 234), url, params, shouldAddSign);
    }

    /**
     * Returns the response body as a string, or null on any exception; the public wrappers declare
     * IOException, but none escapes this method.
     */
    private static String doRequest(String method, String url, Map<String, String> params, boolean shouldAddSign) {
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // A null map gives no query; an empty map gives an empty string, or only the signature
            // pair when signing.
            String buildQuery = params == null ? null : buildQuery(params, shouldAddSign);
            // The query is appended after a separator only when method equals this constant and a
            // query exists; otherwise the URL is used as given.
            String requestUrl = StringDecoder2.decode(new byte[]{}, 179).equals(method) && buildQuery != null
                    ? url + StringDecoder.decode(new byte[]{}, 178) + buildQuery : url;
            httpURLConnection = (HttpURLConnection) new URL(requestUrl).openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpURLConnection.setReadTimeout(READ_TIMEOUT);
            // One constant sets a method with no body; the other, when a query exists, writes the
            // query as the request body. If method matches neither, the connection keeps its
            // default method and sends no body.
            if (StringDecoder.decode(new byte[]{}, 61).equals(method)) {
                httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 38));
            } else if (StringDecoder2.decode(new byte[]{}, 21).equals(method) && buildQuery != null) {
                httpURLConnection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 250));
                httpURLConnection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 204));
                httpURLConnection.setDoOutput(true);
                byte[] bytes = buildQuery.getBytes(StringDecoder2.decode(new byte[]{}, 43));
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            }
            int responseCode = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            byte[] responseBytes = StreamUtils.readBytes(inputStream);
            Logger2.debug(LOG_TAG, String.format(StringDecoder2.decode(new byte[]{}, 208), url, responseCode));
            String response = new String(responseBytes, StringDecoder2.decode(new byte[]{}, 90));
            return response;
        } catch (Exception e) {
            // Every exception is logged and turned into null, after the finally block closes
            // whatever was opened.
            Logger2.error(LOG_TAG, StringDecoder.decode(new byte[]{}, 234), e);
            return null;
        } finally {
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(outputStream);
            StreamUtils.closeQuietly(httpURLConnection);
        }
    }

    /**
     * Joins the non-empty-key entries as URL-encoded key and value pairs in the map's own
     * iteration order, placing a separator between pairs.
     */
    private static String buildQuery(Map<String, String> params, boolean shouldAddSign) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (sb.length() > 0) {
                        sb.append(StringDecoder.decode(new byte[]{}, 100));
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), StringDecoder2.decode(new byte[]{}, 109)));
                    sb.append(StringDecoder2.decode(new byte[]{}, 109));
                    // A null value is replaced with a fixed constant before encoding.
                    sb.append(URLEncoder.encode(entry.getValue() == null ? StringDecoder2.decode(new byte[]{}, 164) : entry.getValue(), StringDecoder2.decode(new byte[]{}, 66)));
                }
            }
            if (shouldAddSign) {
                // The signature is computed from the raw map, not from the encoded string, and is
                // appended as one more encoded pair.
                String signParams = signParams(params);
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode(new byte[]{}, 38));
                }
                sb.append(URLEncoder.encode(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 132)));
                sb.append(StringDecoder2.decode(new byte[]{}, 109));
                sb.append(URLEncoder.encode(signParams, StringDecoder2.decode(new byte[]{}, 139)));
            }
        } catch (UnsupportedEncodingException unused) {
            // On an encoding failure the part built so far is returned rather than null.
            Logger2.error(LOG_TAG, StringDecoder.decode(new byte[]{}, 209));
        }
        return sb.toString();
    }

    /**
     * Sorts the keys, concatenates each non-empty key directly followed by its value, appends a
     * fixed suffix and returns the hex hash; e.g. {b=2, a=1} hashes "a1b2" plus the suffix, so the
     * map's order does not matter.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            ArrayList arrayList = new ArrayList(params.keySet());
            Collections.sort(arrayList);
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                String key = (String) it2.next();
                if (!TextUtils.isEmpty(key)) {
                    sb.append(key);
                    // A null value is appended as the text "null" here, while buildQuery
                    // substitutes its constant, so the two can disagree for null values.
                    sb.append(params.get(key));
                }
            }
        }
        // The suffix is added even for a null map, so a null map hashes the suffix alone.
        sb.append(StringDecoder2.decode(new byte[]{}, 100));
        return HashUtils.hashStringHex(sb.toString());
    }
}
