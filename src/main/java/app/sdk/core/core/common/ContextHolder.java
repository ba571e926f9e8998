package app.sdk.core.core.common;

import android.app.Activity;
import android.content.Context;

/** Holds the host activity the SDK was started from, for the parts that need a context. */
public class ContextHolder {
    private static final ContextHolder instance = new ContextHolder();

    private Context context;

    public static ContextHolder getInstance() {
        return instance;
    }

    public void config(Activity activity) {
        this.context = activity;
    }

    public Context getContext() {
        return context;
    }
}
