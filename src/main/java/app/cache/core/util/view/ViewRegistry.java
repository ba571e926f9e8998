/*
 * A shared static list of views; unregister removes one occurrence of a view, or nothing if
 * absent.
 */
package app.cache.core.util.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The ad views on screen. */
public class ViewRegistry {
    public static final List<View> views = new ArrayList<>();

    public static void unregister(View view) {
        views.remove(view);
    }
}
