/*
 * Declares a native ad data bean's state as public fields, with NO_TIMEOUT final and created
 * empty, and leaves the view and three string accessors for a subclass to supply.
 */
package app.cache.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.cache.core.ads.AdItem;

/** The fields of a native ad data bean; its subclass sets and reads them. */
public abstract class AdDataBeanBase {
    public interface Callback2 {
    }

    public interface State {
    }

    public interface Listener {
    }

    public Callback2 callback;
    public State state;
    public View view;
    public final List<String> NO_TIMEOUT = new ArrayList<>();
    public String label;
    public String config;
    public String tag;
    public String client;
    public String lock;
    public AdItem adItem;
    public Object data;
    public Listener listener;
    public Bitmap BITMAP;

    /**
     * The context is not stored; every other field starts null until set.
     */
    public AdDataBeanBase(Context context, AdItem adItem) {
        this.adItem = adItem;
    }

    public abstract View getView();

    public abstract String config();

    public abstract String client();

    public abstract String lock();
}
