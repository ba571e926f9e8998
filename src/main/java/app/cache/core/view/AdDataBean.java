/*
 * Gives plain setters and getters over fields inherited from AdDataBeanBase; getView, config,
 * client and lock override base methods and just return the stored fields.
 */
package app.cache.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.cache.core.ads.AdItem;

/**
 * Sets and reads fields inherited from AdDataBeanBase. No method here checks its argument, so a
 * null is stored as given.
 */
public class AdDataBean extends AdDataBeanBase {

    /**
     * Hands both arguments straight to the base constructor, which stores them; getAdItem later
     * returns that stored item.
     */
    public AdDataBean(Context context, AdItem adItem) {
        super(context, adItem);
    }

    public void setCallback(Callback2 callback2) {
        this.callback = callback2;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public View getView() {
        return this.view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Appends every entry to NO_TIMEOUT instead of replacing it, so repeated calls add to what
     * earlier calls stored.
     */
    public void addNoTimeout(List<String> asList) {
        this.NO_TIMEOUT.addAll(asList);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String config() {
        return this.config;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public AdItem getAdItem() {
        return this.adItem;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return this.data;
    }

    /**
     * No method in this class assigns listener, so this returns whatever the base class holds.
     */
    public Listener getListener() {
        return this.listener;
    }

    @Override
    public String client() {
        return this.client;
    }

    /**
     * Sets the value that config() returns.
     */
    public void setConfig(String config) {
        this.config = config;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public void setBITMAP(Bitmap bitmap) {
        BITMAP = bitmap;
    }

    @Override
    public String lock() {
        return this.lock;
    }

    /**
     * Sets the value that client() returns.
     */
    public void setClient(String client) {
        this.client = client;
    }
}
