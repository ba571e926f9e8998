package app.cache.ip.city.cutout;

import android.content.Context;

import app.res.text.strings.table.EncodedStrings2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Segnala il supporto in base a una funzionalità di sistema del dispositivo.
 */
public final class SystemFeatureNotchStrategy extends NotchStrategy {
    
    @Override
    public boolean checkSupport(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, EncodedStrings2.decode(new byte[]{}, 46));
        
        return ctx.getPackageManager().hasSystemFeature(EncodedStrings2.decode(new byte[]{}, 100));
    }
}
