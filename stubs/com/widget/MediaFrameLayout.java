// Replacement for an outside ratio layout (no registry serves it): the same working ratio layout under the name
// the native template ad views use.
package com.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.adkit.RatioFrameLayout;

public class MediaFrameLayout extends RatioFrameLayout {
    public MediaFrameLayout(Context context) {
        super(context);
    }

    public MediaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
