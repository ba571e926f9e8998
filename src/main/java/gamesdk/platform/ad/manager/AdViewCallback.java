package gamesdk.platform.ad.manager;

import android.app.Activity;
import android.view.View;

/** The screen a native ad is rendered into. */
public interface AdViewCallback {
    Activity getActivity();

    void attachView(View childView, String userData);
}
