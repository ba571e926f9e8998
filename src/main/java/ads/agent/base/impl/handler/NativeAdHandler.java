package ads.agent.base.impl.handler;

import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import ads.agent.base.AdItem;
import ads.agent.base.AdViewHolder;
import ads.agent.base.impl.EmbeddedAdItem;
import gamesdk.platform.ad.nativead.NativeAdData;

/** Native ad data by type id, and embedded ad views put into and taken out of the game's screen. */
public class NativeAdHandler {
    public final SparseArray<Object> nativeData = new SparseArray<>();

    public boolean openEmbeddedAd(EmbeddedAdItem item, AdViewHolder holder) {
        return dispatchNativeAd(item, holder);
    }

    public boolean closeEmbeddedAd(AdItem item) {
        if (item == null || !(item.view.getParent() instanceof ViewGroup)) {
            return false;
        }
        ((ViewGroup) item.view.getParent()).removeView(item.view);
        return true;
    }

    public boolean dispatchNativeAd(AdItem item, AdViewHolder holder) {
        if (item == null || holder == null || holder.container == null || item.view.getParent() != null) {
            return false;
        }
        holder.container.addView(item.view);
        return true;
    }

    public void putNativeData(int type, Object data) {
        nativeData.put(type, data);
    }

    public Object getNativeDataById(int type) {
        return nativeData.get(type);
    }

    public void removeNativeData(int type) {
        nativeData.remove(type);
    }

    /** Closes the native ad of a type given as text; a type that is not a number closes nothing. */
    public void closeNativeAD(String type) {
        try {
            closeNativeAdById(Integer.parseInt(type.trim()));
        } catch (NumberFormatException e) {
            Log.w("NativeAdHandler", "no native ad type " + type);
        }
    }

    public void closeNativeAdById(int type) {
        Object data = nativeData.get(type);
        nativeData.remove(type);
        if (data instanceof NativeAdData) {
            ((NativeAdData) data).close();
        }
    }

    /** An event on the native ad of a type (1: the ad was seen). */
    public void eventCallBack(int type, int event, Object extra) {
        Object data = nativeData.get(type);
        if (event == 1 && data instanceof NativeAdData) {
            ((NativeAdData) data).expose();
        }
    }
}
