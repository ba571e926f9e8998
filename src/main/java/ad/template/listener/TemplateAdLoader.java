package ad.template.listener;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.agent.base.core.AdResponse;

/** Loads a template ad for a request into a container; its events go to the request. */
public class TemplateAdLoader {
    public void load(AdResponse response, ViewGroup container) {
        response.recordLoad();
        response.ad = new MMTemplateAd(response.getSlotId());
        response.ad.showAd(container, new TemplateAdListener(this, response));
    }
}
