/*
 * Keeps one static list of banner media views, shared by all callers; each view is taken out once
 * it detaches from its window.
 */
package ads.banner.widget.media;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The ad media views shown in banners, until they leave the window. */
public class MediaViewTracker {
    public static final List<View> views = new ArrayList<>();

    public static void register(final View view) {
        views.add(view);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Attaching the view again does not put it back in the list; only another register
                // call does.
                views.remove(v);
            }
        });
    }
}
