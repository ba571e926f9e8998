/*
 * Turns the mediation SDK's template ad callbacks into calls on one AdResponse, logging each event
 * first. Clicks are recorded directly, and a show is recorded only while the response is not yet
 * marked shown. Render failures and SDK errors both become reportError calls. Dismissal is wrapped
 * in a DismissRunnable and posted through MainThread, so onDismissed runs there rather than inside
 * the callback.
 */
package ad.template.listener;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.agent.base.core.AdResponse;
import ad.agent.support.common.util.AdLogger;
import app.cache.ip.city.AdManager.MainThread;
import ad.res.text.data.table.StringPool;
import ad.res.text.data.table.StringTable;

public class TemplateAdListener implements MMTemplateAd.TemplateAdInteractionListener {
    /**
     * Shared with DismissRunnable, which reads it through this listener.
     */
    public final AdResponse response;

    // The loader is the enclosing instance; it is not used here.
    public TemplateAdListener(TemplateAdLoader loader, AdResponse response) {
        this.response = response;
    }

    @Override
    public void onAdClicked() {
        AdLogger.log(StringTable.decode(new byte[0], 203), StringPool.decode(new byte[0], 120));
        this.response.recordClick();
    }

    @Override
    public void onAdDismissed() {
        AdLogger.log(StringTable.decode(new byte[0], 195), StringTable.decode(new byte[0], 211));
        // Deferred through MainThread.post instead of handled inline.
        MainThread.post(new DismissRunnable(this));
    }

    @Override
    public void onAdLoaded() {
        // Loading only logs and leaves the response untouched.
        AdLogger.log(StringTable.decode(new byte[0], 255), StringPool.decode(new byte[0], 241));
    }

    @Override
    public void onAdRenderFailed() {
        AdLogger.logError(StringTable.decode(new byte[0], 248), StringPool.decode(new byte[0], 177));
        // The last two arguments stay empty, unlike onError, which fills them with the error code
        // and details.
        this.response.reportError(StringPool.decode(new byte[0], 136), StringTable.decode(new byte[0], 131), "", "");
    }

    @Override
    public void onAdShow() {
        AdLogger.log(StringTable.decode(new byte[0], 177), StringTable.decode(new byte[0], 31));
        // a banner's frame has told its show already
        if (!this.response.shown) {
            this.response.recordShow();
        }
    }

    @Override
    public void onError(MMAdError error) {
        String logMessage = StringPool.decode(new byte[0], 39) + error.errorCode + StringPool.decode(new byte[0], 197) + error.externalErrorCode + StringPool.decode(new byte[0], 225) + error.errorMessage;
        AdLogger.logError(StringPool.decode(new byte[0], 119), logMessage);
        // The numeric code is passed as a string, and the external code and message are joined
        // into the final argument.
        this.response.reportError(StringTable.decode(new byte[0], 225), "", String.valueOf(error.errorCode), StringTable.decode(new byte[0], 33) + error.externalErrorCode + StringTable.decode(new byte[0], 159) + error.errorMessage);
    }
}
