/*
 * Looks up an Android dimension resource whose name, type and package are decoded at runtime,
 * returning its pixel size or 0 when it is absent.
 */
package app.cache.ip.city.util;

import android.content.Context;

import app.common.text.codec.strings.PayResultCallback;
import app.common.text.codec.strings.orderly;

public class DimensionReader {
    public static int getDimension(Context context) {
        int resourceId = context.getResources().getIdentifier(
                orderly.at(new byte[]{}, 211), PayResultCallback.decode(new byte[]{}, 68), orderly.at(new byte[]{}, 28));
        // getIdentifier yields 0 for an unknown resource, so the guard avoids a lookup that would
        // throw.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
