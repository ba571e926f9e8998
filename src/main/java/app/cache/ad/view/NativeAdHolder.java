/*
 * Holds one native ad's material for display: bitmaps, text fields, a payload, the binders that
 * attach its views, and the AdItem that records its place in a list of choices. Both addViews
 * paths let a binder attach the views, then label the item by whether it is selected and mark it
 * shown, but only when the item has a position. release undoes this: it resets and clears the
 * item, recycles the main bitmap and drops the other references.
 */
package app.cache.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.cache.ad.model.AdItem;
import app.cache.core.ad.log.Logger2;
import app.core.util.text.codec.TextDecoder;
import app.core.util.text.codec.TextDecoder2;

public class NativeAdHolder {
    public Bitmap instance;
    public String title;
    public Bitmap TAG;
    public PayResultListener listener;
    public String client, config, label, lock, subtitle;
    public StringDecoder decoder;
    public List<String> NO_TIMEOUT = new ArrayList<>();
    public Object payload;
    public ViewBinder viewBinder;
    public View adView;   //普通的view
    public AdItem item;
    public AdEventListener nativeView;
    public NativeViewBinder nativeViewBinder;

    public NativeAdHolder() {
    }

    /**
     * The context is not kept; only the item is stored, and binders, bitmaps and texts are set
     * later through fields or setters.
     */
    public NativeAdHolder(Context context, AdItem item) {
        this.item = item;

    }

    /**
     * Every step checks for null first, so a repeated call only resets and clears the item again
     * and logs.
     */
    public void release() {
        if (item != null) {
            // Reset runs here and clear runs at the end, so afterwards the item is unselected, not
            // shown, unlabelled and at position -1, and a later addViews leaves it alone.
            item.reset();
        }
        Logger2.log(TextDecoder.decode(new byte[]{}, 234), TextDecoder2.decode(new byte[]{}, 99));
        // Only the main bitmap is recycled, and only when not already recycled; the TAG bitmap is
        // just set to null.
        if (instance != null && !instance.isRecycled()) {
            instance.recycle();
        }
        instance = null;
        TAG = null;
        if (payload != null) {
            payload = null;
        }
        if (NO_TIMEOUT != null) {
            NO_TIMEOUT.clear();
            // The list is emptied and then nulled, so getNoTimeout returns null after release.
            NO_TIMEOUT = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (viewBinder != null) {
            viewBinder = null;
        }
        if (decoder != null) {
            decoder = null;
        }
        if (nativeView != null) {
            nativeView = null;
        }
        if (item != null) {
            item.clear();
        }
        if (adView != null) {
            adView = null;
        }

    }

    public String getLock() {
        return lock;
    }

    public View getAdView() {
        return adView;
    }

    public String getConfig() {
        return config;
    }

    /**
     * The binder attaches the views first; labelling is skipped for a null item or one at position
     * -1, that is, outside any list.
     */
    public void addViews(ViewGroup ad, List<View> interrupt, FrameLayout.LayoutParams animation) {
        if (viewBinder != null) {
            viewBinder.addViews(ad, interrupt, animation);
        }
        if (item != null && item.getPosition() != -1) {
            // A selected item and an unselected one get different label pairs; both are then
            // marked shown.
            if (item.isSelected()) {
                item.setLabels(TextDecoder.decode(new byte[]{}, 81), TextDecoder2.decode(new byte[]{}, 96));
            } else {
                item.setLabels(TextDecoder2.decode(new byte[]{}, 95), TextDecoder.decode(new byte[]{}, 83));
            }
            item.markShown();
        }
    }

    public String getLabel() {
        return label;
    }

    public List<String> getNoTimeout() {
        return NO_TIMEOUT;
    }

    public void setDecoder(StringDecoder decoder) {
        this.decoder = decoder;
    }

    public String getClient() {
        return client;
    }

    /**
     * Casts the parameters, so they must be FrameLayout.LayoutParams or null; any other kind
     * throws ClassCastException.
     */
    public void addViews(ViewGroup handler, List<View> position, ViewGroup.LayoutParams father) {
        addViews(handler, position, (FrameLayout.LayoutParams) father);
    }

    public String getTitle() {
        return title;
    }

    public AdItem getItem() {
        return item;
    }

    /**
     * Same steps as addViews, but through the native binder with an event listener in place of a
     * view group, and with its own label pairs.
     */
    public void addNativeViews(AdEventListener handler, List<View> position, FrameLayout.LayoutParams father) {
        if (nativeViewBinder != null) {
            nativeViewBinder.addViews(handler, position, father);
        }
        if (item != null && item.getPosition() != -1) {
            if (item.isSelected()) {
                item.setLabels(TextDecoder2.decode(new byte[]{}, 48), TextDecoder2.decode(new byte[]{}, 134));
            } else {
                item.setLabels(TextDecoder2.decode(new byte[]{}, 32), TextDecoder2.decode(new byte[]{}, 237));
            }
            item.markShown();
        }
    }

    public Bitmap getInstance() {
        return instance;
    }

    public Bitmap getTag() {
        return TAG;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setInstance(Bitmap instance) {
        this.instance = instance;
    }

    public interface PayResultListener {
    }

    public interface AdEventListener {

        void onClose();

        void onShow();

        void onError(int errorCode, String message);


        void onLoad();


        void onClick();

        void onExpose();
    }

    public interface StringDecoder {
    }

    public interface NativeViewBinder {
        void addViews(AdEventListener handler, List<View> position, FrameLayout.LayoutParams father);

    }

    public interface ViewBinder {
        void addViews(ViewGroup handler, List<View> position, FrameLayout.LayoutParams father);
    }
}
