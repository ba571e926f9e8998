/*
 * Carries a template ad's dismissal to a later run, handing the ad id to the overlay cache before
 * notifying the response.
 */
package ad.template.listener;

import ads.agent.base.ActivityOverlayCache;

public class DismissRunnable implements Runnable {
    public final TemplateAdListener listener;

    public DismissRunnable(TemplateAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The log forward comes first, so the cache sees the id before onDismissed runs.
        ActivityOverlayCache.getInstance().forwardLog(this.listener.response.getAdId());
        this.listener.response.onDismissed();
    }

}
