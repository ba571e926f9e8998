package app.cache.ip.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.cache.ip.city.image.ImageLoader;
import app.cache.ip.city.image.ImageLoader.TrackerListener;
import app.cache.ip.city.model.HttpHelper;
import app.cache.ip.city.model.HttpResponse2;
import app.cache.ip.city.util.NetworkClock;

// Jobs that talk to a server, each against a server on this machine.
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds entries while the test thread reads
     * them.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * The handler reads this field on every request, so a test can change it first, as the miss
     * test does with PNG bytes.
     */
    private byte[] reply = "ok".getBytes(StandardCharsets.UTF_8);
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A request with no body is recorded as the method and a trailing space, such as "GET
            // ".
            requests.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The content length is exactly the reply size, so the client reads the whole body and
            // stops there.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    // Lets background work finish and runs what it posted to the main thread.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms gives about five seconds; idling after each sleep runs
        // callbacks posted to the main looper, which would otherwise stay queued under
        // Robolectric.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the condition never turned true within the limit, this fails the test instead of
        // letting later asserts trip on null.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void httpHelperSendsParamsAndFetchAnswersOnMainThread() throws Exception {
        HttpHelper http = new HttpHelper();
        // The single entry is sent form-encoded as the POST body "a=1", as the first recorded
        // request shows.
        HttpResponse2 response = http.sendWithParams(url("/p"), Collections.singletonMap("a", "1"));
        assertEquals(200, response.getCode());
        assertEquals("ok", new String(response.getData(), StandardCharsets.UTF_8));
        assertEquals("POST a=1", requests.get(0));

        AtomicReference<HttpResponse2> got = new AtomicReference<>();
        AtomicReference<Thread> on = new AtomicReference<>();
        // The callback runs on the main thread, so it fires only while await idles the main
        // looper.
        http.fetch(url("/f"), "{\"k\":2}", r -> {
            got.set(r);
            on.set(Thread.currentThread());
        });
        await(() -> got.get() != null);
        assertSame(Looper.getMainLooper().getThread(), on.get());
        assertEquals("POST {\"k\":2}", requests.get(1));
    }

    @Test
    public void httpHelperReportsAnUnreachableServer() {
        // Stopping the server before the call makes the connection fail; the helper returns code
        // 500 with a non-empty message instead of throwing.
        server.stop(0);
        HttpResponse2 response = new HttpHelper().sendWithoutParams(url("/gone"));
        assertEquals(500, response.getCode());
        assertFalse(response.getMessage().isEmpty());
    }

    /**
     * Its fields are volatile because the loader may call back on a thread other than the one
     * polling them in await.
     */
    private static class Result implements TrackerListener {
        volatile Bitmap bitmap;
        volatile String error;

        @Override
        public void onSuccess(String imageUrl, Bitmap b) {
            bitmap = b;
        }

        @Override
        public void onError(String errorKey, String errorMsg) {
            error = errorMsg;
        }
    }

    /**
     * Produces real 8x8 PNG bytes, used both as the cached file and as the server's reply.
     */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void imageCacheHitIsDecodedWithoutRequest() throws Exception {
        File file = new File(app.getCacheDir(), "cached.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png());
        }
        ImageLoader loader = ImageLoader.getInstance();
        // Mapping the URL to a local file makes loadImage decode that file; the empty request list
        // proves no network call was made.
        loader.config.put(url("/hit.png"), file.getAbsolutePath());
        Result result = new Result();
        loader.loadImage(app, url("/hit.png"), result);
        await(() -> result.bitmap != null || result.error != null);
        assertNotNull(result.bitmap);
        assertTrue(requests.isEmpty());
    }

    // A miss fetches the image; saving it stops where the digest name is hidden, so the listener hears an error.
    @Test
    public void imageCacheMissFetchesFromServer() throws Exception {
        reply = png();
        ImageLoader loader = ImageLoader.getInstance();
        Result result = new Result();
        loader.loadImage(app, url("/miss.png"), result);
        await(() -> result.bitmap != null || result.error != null);
        // The miss is fetched with a bodyless GET.
        assertEquals("GET ", requests.get(0));
        // storing it stops at the hidden digest name, yet the fetched image is delivered
        assertNotNull(result.bitmap);
        // Storing did not complete, so a later load of the same URL would not find it cached.
        assertFalse(loader.isCached(url("/miss.png")));
    }

    @Test
    public void networkClockRunsOnFromItsLastSync() {
        NetworkClock clock = new NetworkClock();
        // An unsynced clock falls back to system time, within one second.
        assertEquals(System.currentTimeMillis(), clock.getCurrentDate().getTime(), 1000);
        // the state a sync with a server one hour ahead leaves, five seconds ago
        clock.syncedElapsed = SystemClock.elapsedRealtime() - 5_000;
        // With a sync time of now + 3,600,000 − 5,000 taken 5,000 ms of elapsed time ago, adding
        // the elapsed gap back gives now + 3,600,000, which is the value expected below.
        clock.syncedTime = System.currentTimeMillis() + 3_600_000L - 5_000;
        assertEquals(System.currentTimeMillis() + 3_600_000L, clock.getCurrentDate().getTime(), 1000);
    }
}
