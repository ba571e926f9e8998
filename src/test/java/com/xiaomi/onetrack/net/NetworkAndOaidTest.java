/*
 * Covers how NetworkUtils reads the active network and how OaidManager and the vendor binder
 * proxies look up the OAID, all under Robolectric. The context given to AppContext and to
 * getNetType answers every service name with the connectivity manager, whose shadow network()
 * sets. OAID lookups run on a separate thread through offMainThread. Fake Binders answer and count
 * the transactions the proxies send.
 */
package com.xiaomi.onetrack.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Parcel;

import com.xiaomi.onetrack.OneTrack.NetType;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.aidl.OaidProvider;
import com.xiaomi.onetrack.util.oaid.aidl.OaidSupportService;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import guard.strings.strings.decode.decode.TextDecoder;

/** The network state the library reads and the OAID it asks the vendor services for. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAndOaidTest {
    private Application app;
    /**
     * This is the application's own connectivity manager, and its shadow decides the active
     * network that each case reports.
     */
    private ConnectivityManager connectivity;
    // the service name the code asks for is a hidden string: this context answers every name with connectivity
    private Context context;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return connectivity;
            }
        };
        AppContext.init(context);
    }

    /**
     * connected sets both the detailed and the coarse state to CONNECTED, and otherwise both
     * become DISCONNECTED. The network is always marked available.
     */
    private void network(int type, int subtype, boolean connected) {
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, subtype, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void netTypeFollowsTheActiveNetwork() {
        network(ConnectivityManager.TYPE_WIFI, 0, true);
        assertEquals(NetType.WIFI, NetworkUtils.getNetType(context));
        // isNetworkConnected takes no context, yet it follows the same shadow network as the
        // wrapper passed here.
        assertTrue(NetworkUtils.isNetworkConnected());
        // Mobile subtypes map as 2 to 2G, 3 to 3G, 13 to 4G and 20 to 5G. An unlisted subtype such
        // as 99 gives UNKNOWN.
        network(ConnectivityManager.TYPE_MOBILE, 2, true);
        assertEquals(NetType.MOBILE_2G, NetworkUtils.getNetType(context));
        network(ConnectivityManager.TYPE_MOBILE, 3, true);
        assertEquals(NetType.MOBILE_3G, NetworkUtils.getNetType(context));
        network(ConnectivityManager.TYPE_MOBILE, 13, true);
        assertEquals(NetType.MOBILE_4G, NetworkUtils.getNetType(context));
        network(ConnectivityManager.TYPE_MOBILE, 20, true);
        assertEquals(NetType.MOBILE_5G, NetworkUtils.getNetType(context));
        network(ConnectivityManager.TYPE_MOBILE, 99, true);
        assertEquals(NetType.UNKNOWN, NetworkUtils.getNetType(context));
        // Ethernet maps to its own type. A Wi-Fi network that is not connected gives
        // NOT_CONNECTED, and isNetworkConnected turns false.
        network(ConnectivityManager.TYPE_ETHERNET, 0, true);
        assertEquals(NetType.ETHERNET, NetworkUtils.getNetType(context));
        network(ConnectivityManager.TYPE_WIFI, 0, false);
        assertEquals(NetType.NOT_CONNECTED, NetworkUtils.getNetType(context));
        assertFalse(NetworkUtils.isNetworkConnected());
        // the real context is asked for the hidden service name and gets nothing
        assertEquals(NetType.UNKNOWN, NetworkUtils.getNetType(app));
    }

    private static String offMainThread(Callable<String> call) throws Exception {
        // The lookup runs on a new thread, so getOaid is not on the main thread. get waits up to
        // 20 seconds, then throws a TimeoutException, and it rethrows a failure of the call
        // wrapped in an ExecutionException.
        FutureTask<String> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get(20, TimeUnit.SECONDS);
    }

    private static Binder answering(String oaid, AtomicInteger calls) {
        // The Binder answers every transaction code with the given string and counts each call, so
        // a test can tell how often the service was asked.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                calls.incrementAndGet();
                // writeNoException comes first because the proxy reads the exception header before
                // the result.
                reply.writeNoException();
                reply.writeString(oaid);
                return true;
            }
        };
    }

    @Test
    public void oaidIsNeverLookedUpOnTheMainThread() {
        // On the main thread getOaid returns the empty string. With debugEnabled on, it throws
        // IllegalStateException instead.
        assertEquals("", new OaidManager().getOaid(app));
        Logger2.debugEnabled = true;
        try {
            new OaidManager().getOaid(app);
            fail();
        } catch (IllegalStateException expected) {
            // debug builds flag the misuse
        } finally {
            // The static flag is reset in finally so that later tests run with debug off.
            Logger2.debugEnabled = false;
        }
    }

    @Test
    public void offTheMainThreadTheVendorServiceIsAskedOnce() throws Exception {
        ShadowApplication shadow = shadowOf(app);
        // Bind calls connect at once, so onServiceConnected runs inside bindService.
        shadow.setBindServiceCallsOnServiceConnectedDirectly(true);
        AtomicInteger calls = new AtomicInteger();
        // The primary intent is bound to a Binder answering oaid-1. Both lookups return that
        // value, yet the Binder counts one transaction, so the manager keeps its first result.
        Intent primary = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
        shadow.setComponentNameAndServiceForBindServiceForIntent(primary, new ComponentName("com.huawei.hwid", "Ids"),
                answering("oaid-1", calls));
        OaidManager manager = new OaidManager();
        assertEquals("oaid-1", offMainThread(() -> manager.getOaid(app)));
        assertEquals("oaid-1", offMainThread(() -> manager.getOaid(app)));
        assertEquals(1, calls.get());
    }

    @Test
    public void offTheMainThreadItGivesUpAfterThreeTries() throws Exception {
        ShadowApplication shadow = shadowOf(app);
        shadow.setBindServiceCallsOnServiceConnectedDirectly(true);
        // The primary action cannot be bound, so the lookup reaches the fallback component, which
        // answers with an empty OAID.
        shadow.declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        AtomicInteger calls = new AtomicInteger();
        ComponentName fallback = new ComponentName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(fallback), fallback,
                answering("", calls));
        OaidManager manager = new OaidManager();
        // Four lookups all return empty text, but the Binder is asked only three times; the fourth
        // lookup does not reach the service.
        for (int i = 0; i < 4; i++) {
            assertEquals("", offMainThread(() -> manager.getOaid(app)));
        }
        assertEquals(3, calls.get());
    }

    @Test
    public void vendorProxiesSendTheKeyAndAskTheSupportCall() {
        // the vendor service reads the key after the interface token, whose name is a hidden string
        Binder provider = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface checks the token the proxy wrote first: the decoder's string
                // for key 113 for code 4, and for key 100 for any other code. The key string
                // follows the token.
                data.enforceInterface(TextDecoder.adData(new byte[]{}, code == 4 ? 113 : 100));
                reply.writeNoException();
                // Echoing the code with the key proves which call sent what. 4:com.game means
                // getOaidByKey used code 4, and 5:com.game means getVaidByKey used code 5.
                reply.writeString(code + ":" + data.readString());
                return true;
            }
        };
        // One proxy over one provider serves both calls, since the provider keeps no state between
        // transactions.
        OaidProvider proxy = new OaidProvider.Stub.Proxy2(provider);
        assertEquals("4:com.game", proxy.getOaidByKey("com.game"));
        assertEquals("5:com.game", proxy.getVaidByKey("com.game"));

        // the support service answers its second call with 1 when supported, its first with the OAID
        Binder support = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                // isSupported must send code 2 and read an int. getOaid must send any other code
                // and read a string.
                if (code == 2) {
                    reply.writeInt(1);
                } else {
                    reply.writeString("oaid-2");
                }
                return true;
            }
        };
        // Each call gets a fresh proxy over the same Binder, which keeps no state between
        // transactions.
        assertTrue(new OaidSupportService.Proxy2(support).isSupported());
        assertEquals("oaid-2", new OaidSupportService.Proxy2(support).getOaid());
    }
}
