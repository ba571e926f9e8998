/*
 * Base notch strategy: checkSupport reports no support, and getStatusBarInset reads a dimension
 * resource by name and turns its pixel size into an inset. That inset lies on the screen edge that
 * the current display rotation maps it to. The vendor subclasses override checkSupport, and
 * sometimes getStatusBarInset, while reusing the final getRotatedInset.
 */
package app.cache.ip.city.cutout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

import app.res.text.strings.table.EncodedStrings;
import app.res.text.strings.table.EncodedStrings2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Calcola l'inset della barra di stato secondo la rotazione del display.
 * L'implementazione di base non segnala alcun supporto.
 */
public class NotchStrategy {
    
    // Implementazione di base: restituisce sempre false
    public boolean checkSupport(Context ctx) throws IllegalAccessException, InvocationTargetException {
        // checkNotNullParameter throws NullPointerException for a null context before the constant
        // false is returned.
        Intrinsics.checkNotNullParameter(ctx, EncodedStrings.decode(new byte[]{}, 101));
        return false;
    }

    /**
     * Calcola l'inset della barra di stato
     */
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getStatusBarInset(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, EncodedStrings2.decode(new byte[]{}, 103));
        
        int id = ctx.getResources().getIdentifier(EncodedStrings.decode(new byte[]{}, 129), EncodedStrings2.decode(new byte[]{}, 249), EncodedStrings2.decode(new byte[]{}, 155));
        // An id of 0 means the resource was not found and gives an inset of 0.
        // getDimensionPixelOffset truncates the pixel size instead of rounding it.
        int statusBarHeight = id > 0 ? ctx.getResources().getDimensionPixelOffset(id) : 0;
        return getRotatedInset(ctx, statusBarHeight);
    }

    /**
     * Pone l'inset sul lato indicato dalla rotazione del display
     */
    public final Rect getRotatedInset(Context ctx, int inset) {
        Intrinsics.checkNotNullParameter(ctx, EncodedStrings2.decode(new byte[]{}, 161));
        
        Object ws = ctx.getSystemService(EncodedStrings.decode(new byte[]{}, 210));
        if (ws == null) throw new NullPointerException(EncodedStrings.decode(new byte[]{}, 118));
        
        Display d = ((WindowManager) ws).getDefaultDisplay();
        Intrinsics.checkNotNullExpressionValue(d, EncodedStrings2.decode(new byte[]{}, 135));
        
        // Tracing an inset of 80: ROTATION_0 gives Rect(0, 80, 0, 0) at the top, ROTATION_90 gives
        // the left side and ROTATION_270 gives the right side. ROTATION_180 and any unexpected
        // value share the empty-rect branch.
        switch (d.getRotation()) {
            default:
            case Surface.ROTATION_180:
                return new Rect(0, 0, 0, 0);
            case Surface.ROTATION_90:
                return new Rect(inset, 0, 0, 0);
            case Surface.ROTATION_0:
                return new Rect(0, inset, 0, 0);
            case Surface.ROTATION_270:
                return new Rect(0, 0, inset, 0);
        }
    }
}
