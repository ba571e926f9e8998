/*
 * Answers whether one display-cutout strategy applies and what status-bar inset it gives.
 * checkSupport passes two decoded strings to invokeStringMethod and reports support only when the
 * returned text equals a third decoded constant. getStatusBarInset reads a dimension resource
 * found by name, type and package. It passes a positive height to the inherited getRotatedInset
 * and defers to the parent implementation otherwise.
 */
package app.cache.ip.city.ip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import java.lang.reflect.Method;

import app.cache.ip.city.cutout.NotchStrategy;
import app.ip.ip.city.city.DecodeHelper;
import app.ip.ip.city.city.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class SystemPropertyNotchStrategy extends NotchStrategy {
    /**
     * Resolved once per instance at construction; invokeStringMethod loads the class by this name
     * on every call.
     */
    public final String className = StringDecoder.client(new byte[]{}, 79);

    @Override
    public Rect getStatusBarInset(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.client(new byte[]{}, 70));
        Resources res = context.getResources();
        // getIdentifier returns 0 when nothing matches, and getDimensionPixelSize would throw for
        // such an id, hence the guard below.
        int id = res.getIdentifier(DecodeHelper.client(new byte[]{}, 128), StringDecoder.client(new byte[]{}, 156), DecodeHelper.client(new byte[]{}, 98));
        int height = 0;
        if (id > 0) {
            height = res.getDimensionPixelSize(id);
        }
        // Zero covers both a missing resource and one defined as zero.
        if (height == 0) {
            return super.getStatusBarInset(context);
        }

        return getRotatedInset(context, height);
    }

    @Override
    public boolean checkSupport(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.client(new byte[]{}, 163));
        String value = invokeStringMethod(DecodeHelper.client(new byte[]{}, 227), DecodeHelper.client(new byte[]{}, 140));
        return Intrinsics.areEqual(value, DecodeHelper.client(new byte[]{}, 239));
    }

    // Looks up a value through a static (String, String) method of the class named by className;
    // any failure falls back to the given default.
    @SuppressLint("PrivateApi")
    public final String invokeStringMethod(String property, String defaultVal) {
        Intrinsics.checkNotNullParameter(property, DecodeHelper.client(new byte[]{}, 81));
        Intrinsics.checkNotNullParameter(defaultVal, DecodeHelper.client(new byte[]{}, 119));
        try {
            Class<?> clazz = Class.forName(this.className);
            Intrinsics.checkNotNullExpressionValue(clazz, DecodeHelper.client(new byte[]{}, 28));
            Method get = clazz.getMethod(StringDecoder.client(new byte[]{}, 49), String.class, String.class);
            Intrinsics.checkNotNullExpressionValue(get, DecodeHelper.client(new byte[]{}, 145));
            // For a static method the receiver argument is ignored.
            Object value = get.invoke(clazz, property, defaultVal);
            // A null result is turned into an exception so the catch below returns defaultVal.
            if (value == null) {
                throw new NullPointerException(StringDecoder.client(new byte[]{}, 93));
            }
            return (String) value;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        // Reached after any Exception, whose stack trace is printed, or any other Throwable, which
        // is dropped silently.
        return defaultVal;
    }

}
