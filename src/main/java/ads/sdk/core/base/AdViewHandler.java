package ads.sdk.core.base;

import android.view.View;

/** Puts a ready banner where the game shows it. */
public interface AdViewHandler {
    void attachLayout(View view, String link);
}
