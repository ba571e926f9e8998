/*
 * Runs HttpUtil and RemoteConfigManager against a JDK HttpServer on the loopback address and
 * records each request as method plus URI. Every path gets a 200 reply with the body {"code":0}.
 * The tests check both what was sent and what the client made of that reply.
 */
package com.xiaomi.onetrack.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.RemoteConfigManager;
import com.xiaomi.onetrack.util.AccountUtil;
import com.xiaomi.onetrack.util.AppInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HTTP client against a server on this machine: what leaves the code, and where a hidden value stops the reply. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private HttpServer server;
    /**
     * The server's handler thread adds entries while the test thread reads them, hence the
     * synchronized list.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private String base;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which is read back to build base. A backlog of
        // 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // sendResponseHeaders with the body length fixes the Content-Length, and close ends
            // the exchange after the body is written.
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // stop(0) shuts the server down without waiting for open exchanges, which frees the port
        // after each test.
        server.stop(0);
    }

    @Test
    public void aGetReachesTheServerAndItsReplyStopsAtTheHiddenCharset() throws Exception {
        // The request must arrive as GET /ping, yet get returns null instead of the body.
        assertNull(HttpUtil.get(base + "/ping"));
        assertEquals(Collections.singletonList("GET /ping"), requests);
    }

    @Test
    public void remoteConfigFetchAsksTheConfiguredServer() {
        // commit, unlike apply, writes the URL synchronously, so the value is in place before
        // forceFetch runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("track_servers", Context.MODE_PRIVATE).edit()
                .putString(AppInfo.KEY_CONFIG_URL, base + "/config").commit();
        RemoteConfigManager.forceFetch();
        // the query's charset is hidden, so the request goes out bare; its reply is never applied
        assertEquals(Collections.singletonList("GET /config"), requests);
        // getNextFetchTime must still be 0 after the fetch.
        assertEquals(0L, AccountUtil.getNextFetchTime());
    }
}
