/*
 * Builds a clickable text-and-image ad view when a presenter is set, hands it to that presenter
 * and reports the ad as shown; it also supplies a description view and closes the ad data, each
 * tolerating null data.
 */
package gamesdk.platform.ad.nativead.render;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import gamesdk.platform.ad.manager.AdViewCallback;
import gamesdk.platform.ad.nativead.NativeAdData;

/** Renders a native ad into the screen its presenter gives: the title under the picture as the ad view, the description below. */
public class GameSdkFacade {
    /**
     * Used only for the bottom view; the ad view is built on the presenter's activity instead.
     */
    public final Activity activity;
    public final NativeAdData data;
    public AdViewCallback presenter;

    public GameSdkFacade(Activity activity, NativeAdData data) {
        this.activity = activity;
        this.data = data;
    }

    public void setPresenter(AdViewCallback presenter) {
        this.presenter = presenter;
        // With no data the presenter is still stored, but no view is attached and no exposure is
        // reported.
        if (data == null) {
            return;
        }
        TextView adView = new TextView(presenter.getActivity());
        adView.setText(data.getTitle());
        // Puts the image above the title text.
        adView.setCompoundDrawablesWithIntrinsicBounds(null, data.image, null, null);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.click();
            }
        });
        presenter.attachView(adView, data.getTitle());
        // Exposure is reported only after the view has been handed to the presenter.
        data.expose();
    }

    public View getBottomView() {
        TextView bottom = new TextView(activity);
        // Null data yields an empty view rather than an exception.
        bottom.setText(data == null ? "" : data.getDesc());
        return bottom;
    }

    public void close() {
        if (data != null) {
            data.close();
        }
    }
}
