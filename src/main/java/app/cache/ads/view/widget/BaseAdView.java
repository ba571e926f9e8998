/*
 * Provides the shared base for native ad views, a FrameLayout that holds an ad context, its ad
 * item, child views, an animator and a bitmap. The constructor pulls the ad item from the context
 * and asks the subclass to build its child views. Subclasses supply the image, media, resource and
 * readiness methods. setAdSource hands resources to the subclass only while the view has no
 * parent. close tears the view down and, in mode 1, also notifies the close listener, finishes or
 * reports the ad item and destroys the context.
 */
package app.cache.ads.view.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.cache.ads.model.AdItem;
import app.cache.ads.model.AdResources;
import app.cache.ads.view.AdContext;
import app.cache.ads.view.AdSession;
import app.cache.core.util.log.Logger2;
import app.cache.core.util.view.ViewRegistry;
import app.text.codec.data.strings.StringDecoder;
import app.text.codec.data.strings.StringPool;

public abstract class BaseAdView extends FrameLayout implements NativeAdView {
    public Animator animator;
    public AdSession.Listener sessionListener;
    public boolean loaded;
    public List<AdContext> config;
    public Bitmap bitmap;
    public List<AdItem> adItems;
    public OnCloseListener closeListener;
    /**
     * Filled by subclasses and cleared in close after the children are removed.
     */
    public List<View> views = new ArrayList<>();
    public AdContext adContext;
    public AdItem adItem;

    public BaseAdView(@NonNull Context context, AdContext adContext) {
        this(context, null, adContext);
    }

    public BaseAdView(@NonNull Context context,
            @Nullable AttributeSet attrs,
            AdContext adContext) {
        this(context, attrs, 0, adContext);
    }

    /**
     * views() is called only when both the context and its ad item are non-null, and it runs
     * before any subclass field initializers or constructor body.
     */
    public BaseAdView(@NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            AdContext adContext) {
        super(context, attrs, defStyleAttr);
        this.adContext = adContext;
        if (adContext != null) {
            if (adContext.getAdItem() != null) {
                this.adContext = adContext;
                this.adItem = adContext.getAdItem();
                views();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void destroy() {
        // Uses mode 1, so destroying the view also fires the close listener and releases the item
        // and context.
        close(1);
    }

    @Override
    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    // Mode 1 also notifies the listeners and releases the ad item and context.
    public void close(int nStatus) {
        // Each teardown stage has its own try block, so an exception while cancelling the animator
        // does not stop the views from being removed or the item from being closed. Setting
        // animator to null makes a repeat close skip the cancel.
        try {
            if (this.animator != null) {
                this.animator.cancel();
                this.animator = null;
            }
        } catch (Exception exception) {
            Logger2.log(StringPool.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 141), exception);
        }
        try {
            removeAllViews();
            ViewRegistry.unregister(this);
            views.clear();
        } catch (Exception exception) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 145), StringPool.decode(new byte[]{}, 132), exception);
        }
        // Only the reference is dropped here, and only when the bitmap is not already recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        // Any other mode stops after the view cleanup and leaves the listeners, item and context
        // in place.
        if (nStatus == 1) {
            try {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (adItem != null) {
                    // A status of -1 sends close, cancel and dismiss reports, each with the item
                    // id, instead of calling close on the item. release runs in both branches.
                    if (adItem.getStatus() != -1) {
                        adItem.close();
                    } else {
                        AdItem.report(adItem.getText(StringDecoder.decode(new byte[]{}, 52)), AdItem.Event.CLOSE, adItem.getId());
                        AdItem.report(adItem.getText(StringPool.decode(new byte[]{}, 112)), AdItem.Event.CANCEL, adItem.getId());
                        AdItem.report(adItem.getText(StringPool.decode(new byte[]{}, 179)), AdItem.Event.DISMISS, adItem.getId());
                    }
                    adItem.release();
                }
            } catch (Exception exception) {
                Logger2.log(StringPool.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 236), exception);
            }
            try {
                // The context is destroyed before the fields are nulled, so a later close skips
                // it.
                if (adContext != null) {
                    adContext.destroy();
                    adContext = null;
                }
                closeListener = null;
                sessionListener = null;
                adItem = null;
            } catch (Exception exception) {
                Logger2.log(StringDecoder.decode(new byte[]{}, 125), StringPool.decode(new byte[]{}, 20), exception);
            }
        }
    }

    public abstract void setImage(AdResources resources);

    public abstract String getText();

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View view);

    public abstract void setAdResources(AdResources resources);

    public abstract void setImageListener(AdResources resources,
            String
            text);

    /**
     * Called from the constructor once adItem is set.
     */
    public abstract void views();

    public abstract boolean isReady();

    @Override
    public void setAdNotLoaded() {
    }

    @Override
    public void setAdSource(AdResources resources) {
        // Without an item, the call only logs a warning. A view that already has a parent logs a
        // warning and records a tracking event instead of loading the image.
        if (adItem == null) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 178));
            return;
        }
        if (this.getParent() != null) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 118), StringPool.decode(new byte[]{}, 241) + this);
            adItem.track(StringDecoder.decode(new byte[]{}, 182), StringPool.decode(new byte[]{}, 158), "", "");
        } else {
            setImage(resources);
        }
    }

    public abstract void setSession(AdSession session);
}
