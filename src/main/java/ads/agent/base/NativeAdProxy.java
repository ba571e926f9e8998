/*
 * Forwards native and embedded ad calls to one NativeAdHandler owned by a shared proxy, so callers
 * never see the handler's failures. Every forwarding method checks that the handler exists and
 * catches any Throwable. In its place the method returns false or null, or does nothing.
 */
package ads.agent.base;

import ads.agent.base.impl.EmbeddedAdItem;
import ads.agent.base.impl.handler.NativeAdHandler;
import ads.agent.base.DebugLogger;
import ads.text.strings.codec.decoder.StringDecoder;
import ads.text.strings.codec.decoder.StringTable;

public class NativeAdProxy {
    public static String logTag = "NativeDispachProxy";
    public static NativeAdProxy instance = null;
    public NativeAdHandler nativeAd = null;

    /**
     * If creating the handler throws, the exception is printed and nativeAd stays null. After
     * that, every call on this proxy does nothing or returns false or null.
     */
    public NativeAdProxy() {
        try {
            this.nativeAd = new NativeAdHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the shared proxy on the first call and returns that same object on later calls.
     */
    public static NativeAdProxy getInstance() {
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    public boolean closeEmbedded(AdItem aWall) {
        if (this.nativeAd != null) {
            try {
                return this.nativeAd.closeEmbeddedAd(aWall);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return false;
    }

    public boolean openEmbedded(EmbeddedAdItem aWall, AdViewHolder aView) {
        if (this.nativeAd != null) {
            try {
                return this.nativeAd.openEmbeddedAd(aWall, aView);
            } catch (Throwable th) {
                // A failure here returns false without printing anything, unlike closeEmbedded,
                // which prints the stack trace.
                return false;
            }
        }
        return false;
    }

    public void removeNativeData(int type) {
        DebugLogger.log(logTag, StringTable.decode(new byte[]{}, 26));
        if (this.nativeAd != null) {
            try {
                this.nativeAd.removeNativeData(type);
            } catch (Throwable th) {
            }
        }
    }

    public void notifyEvent(int type) {
        if (this.nativeAd != null) {
            try {
                // Passes the event type with a fixed second argument of 1 and no payload object.
                this.nativeAd.eventCallBack(type, 1, null);
            } catch (Throwable th) {
            }
        }
    }

    public boolean dispatchNativeAd(AdItem aWall, AdViewHolder aView) {
        if (this.nativeAd != null) {
            try {
                this.nativeAd.dispatchNativeAd(aWall, aView);
            } catch (Throwable e) {
                DebugLogger.log(logTag, StringDecoder.decode(new byte[]{}, 134) + e.getMessage());
                e.printStackTrace();
            }
        }
        // The result is false whether or not the handler's dispatch succeeded, so callers cannot
        // use it to detect success.
        return false;
    }

    public void putNativeData(int type, Object obj) {
        if (this.nativeAd != null) {
            try {
                this.nativeAd.putNativeData(type, obj);
            } catch (Throwable th) {
            }
        }
    }

    public void closeNativeAd(String strType) {
        if (this.nativeAd != null) {
            try {
                this.nativeAd.closeNativeAD(strType);
            } catch (Throwable th) {
            }
        }
    }

    public void closeNativeAdById(int type) {
        if (this.nativeAd != null) {
            try {
                this.nativeAd.closeNativeAdById(type);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null both when there is no handler and when the lookup throws.
     */
    public Object getNativeDataById(int type) {
        if (this.nativeAd != null) {
            try {
                return this.nativeAd.getNativeDataById(type);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
