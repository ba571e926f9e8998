package ad.core.sdk.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.nativead.MMAdNative;
import com.xiaomi.ad.mediation.nativead.MMNativeAd;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import ad.agent.base.core.AdResponse;
import ad.core.base.app.holder.AppHolder;
import ad.template.listener.ActivityLifecycleHelper;
import ad.template.listener.AppInfoHelper;
import ad.template.listener.NativeAdView;
import ad.template.listener.TemplateAdLoader;
import ads.agent.base.NativeAdProxy;
import ads.banner.widget.core.layout.BannerAdView;
import gamesdk.platform.ad.nativead.NativeAdData;

/**
 * The open ad requests by session, and the listener that hands their steps to the game. Opens an ad of a kind
 * through the ad code of that kind: loads it, and shows it once it has loaded.
 */
public class AdManager {
    public interface Listener {
        void onAdAction(AdClient client, int action);
    }

    public static final String INTERSTITIAL = "interstitial";
    public static final String VIDEO = "video";
    public static final String SPLASH = "splash";
    public static final String BANNER = "banner";
    public static final String NATIVE = "native";
    public static final String TEMPLATE = "template";
    /** The kinds, matched in this order against what the game names. */
    public static final String[] KINDS = {VIDEO, SPLASH, BANNER, NATIVE, TEMPLATE, INTERSTITIAL};

    public static final AdManager manager = new AdManager();
    public final Map<String, AdClient> sessions = new LinkedHashMap<>();
    public final ActivityLifecycleHelper interstitials = new ActivityLifecycleHelper();
    public final AppInfoHelper videos = new AppInfoHelper();
    /** Sessions opened here that show as soon as they have loaded. */
    public final Set<String> showWhenLoaded = new HashSet<>();
    public BannerAdView banner;
    public Listener listener;
    /** The mediation app id, given at start. */
    public String appId;
    /** The ad config (network slots by kind), once loaded. */
    public sdk.core.settings.config.loader.AdConfig config;

    public static AdManager getManager() {
        return manager;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** At start: the host activity is the front one, and the mediation SDK is initialised with the app id. */
    public void start(Activity host, String appId) {
        AppHolder.getInstance().activity = host;
        this.appId = appId;
        initMediation(null);
    }

    /** Initialises the mediation SDK with the app id given at start; the callback comes after its answer. */
    public void initMediation(NativeAdView.InitCallback callback) {
        NativeAdView.getInstance().init(appId, callback);
    }

    public synchronized void register(AdClient client) {
        sessions.put(client.getSessionId(), client);
    }

    /** The newest request of a type that is still open, or null. */
    public synchronized AdClient findLatest(String adType) {
        AdClient found = null;
        for (AdClient c : sessions.values()) {
            if (c.getAdType().equals(adType) && !c.released) {
                found = c;
            }
        }
        return found;
    }

    /** Whether a request of a kind and slot has loaded and waits to be shown. */
    public synchronized boolean isReady(String kind, String slotId) {
        for (AdClient c : sessions.values()) {
            if (kind.equals(c.getAdType()) && slotId.equals(c.getSlotId()) && c.isLoaded() && !c.shown) {
                return true;
            }
        }
        return false;
    }

    /**
     * The kind of ad the game names: the first kind the name holds (any case); else an interstitial when the config
     * has a slot for one; null for neither.
     */
    public static String kindOf(String name) {
        String lower = name == null ? "" : name.toLowerCase();
        for (String kind : KINDS) {
            if (lower.contains(kind)) {
                return kind;
            }
        }
        return manager.itemFor(INTERSTITIAL) == null ? null : INTERSTITIAL;
    }

    /** Reads the ad config again; the last one read stays when none can be read. */
    public void loadConfig(Context context) {
        sdk.core.settings.config.loader.AdConfig loaded = sdk.core.settings.config.loader.AdConfig.load(context);
        if (loaded != null) {
            config = loaded;
        }
    }

    /** The config's item for a kind (from the first network that has one), or null. */
    public sdk.core.settings.config.loader.AdConfig.AdItem itemFor(String kind) {
        if (config != null) {
            for (sdk.core.settings.config.loader.AdConfig.AdNetwork network : config.networks) {
                sdk.core.settings.config.loader.AdConfig.AdItem item = config.getAdItem(network.name, kind);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The config's slot for a kind; the game's place name without one. */
    public String slotFor(String kind, String location) {
        sdk.core.settings.config.loader.AdConfig.AdItem item = itemFor(kind);
        return item == null ? location : item.getValue();
    }

    /** Whether the config lets ads of a type open in a level: a rule naming the type and listing levels decides. */
    public boolean isOpenInLevel(String type, int level) {
        if (config != null) {
            for (sdk.core.settings.config.loader.AdConfig.MetaData rule : config.metaDataList) {
                if (rule.names.contains(type) && !rule.numbers.isEmpty()) {
                    return rule.numbers.contains(level);
                }
            }
        }
        return true;
    }

    /**
     * Ends the open requests of a kind: a banner leaves the screen, a native ad's screen data is dropped, and the
     * network destroys an interstitial, video or template ad, which leaves the screen with no result.
     */
    public void close(String kind) {
        if (BANNER.equals(kind)) {
            closeBanner();
            return;
        }
        AdClient client;
        while ((client = findLatest(kind)) != null) {
            if (NATIVE.equals(kind)) {
                NativeAdProxy.getInstance().closeNativeAdById(client.getId());
            } else if (client instanceof ad.sdk.client.base.AdClient) {
                videos.destroyAd((ad.sdk.client.base.AdClient) client);
            } else if (client instanceof AdResponse && ((AdResponse) client).ad != null) {
                ((AdResponse) client).ad.destroy();
            } else if (INTERSTITIAL.equals(kind)) {
                interstitials.destroyAd(client);
            }
            client.release();
            destroyAd(client.getSessionId());
        }
    }

    /** Shows an interstitial that has loaded and is not shown yet, if there is one. */
    public void showReadyInterstitial() {
        AdClient client = findLatest(INTERSTITIAL);
        if (client != null && client.isLoaded() && !client.shown && !showWhenLoaded.contains(client.getSessionId())) {
            showLoaded(client);
        }
    }

    public synchronized void destroyAd(String sessionId) {
        sessions.remove(sessionId);
    }

    public void notify(AdClient client, int action) {
        if (action == AdClient.ACTION_LOADED && showWhenLoaded.remove(client.getSessionId())) {
            showLoaded(client);
        } else if (action == AdClient.ACTION_RESULT) {
            destroyAd(client.getSessionId());
        }
        Listener l = listener;
        if (l != null) {
            l.onAdAction(client, action);
        }
    }

    /**
     * Opens an ad of a kind for the game's place, from a network slot. Interstitials and rewarded videos load
     * first and show when loaded; the others show at once. Returns the request, or null for an unknown kind.
     */
    public AdClient open(String adType, String location, String slotId) {
        Activity activity = AppHolder.getInstance().getActivity();
        if (INTERSTITIAL.equals(adType)) {
            AdClient client = new AdClient(adType, location, slotId);
            showWhenLoaded.add(client.getSessionId());
            interstitials.loadAd(client);
            return client;
        } else if (VIDEO.equals(adType)) {
            ad.sdk.client.base.AdClient client = new ad.sdk.client.base.AdClient(adType, location, slotId);
            showWhenLoaded.add(client.getSessionId());
            videos.loadRewardVideo(client);
            return client;
        } else if (SPLASH.equals(adType)) {
            ad.agent.core.base.AdItem client = new ad.agent.core.base.AdItem(adType, location, slotId);
            ad.template.listener.AdItem.getInstance().init(client);
            return client;
        } else if (TEMPLATE.equals(adType)) {
            AdResponse client = new AdResponse(adType, location, slotId);
            new TemplateAdLoader().load(client, activity == null ? null : activity.findViewById(android.R.id.content));
            return client;
        } else if (NATIVE.equals(adType)) {
            AdClient client = new AdClient(adType, location, slotId);
            return openNative(activity, client) ? client : null;
        } else if (BANNER.equals(adType)) {
            return openBanner(activity, new ads.banner.widget.core.AdContext(adType, location, slotId));
        }
        return null;
    }

    public void showLoaded(AdClient client) {
        if (client instanceof ad.sdk.client.base.AdClient) {
            videos.showRewardAd((ad.sdk.client.base.AdClient) client, new ad.sdk.client.base.AdContext());
        } else if (INTERSTITIAL.equals(client.getAdType())) {
            interstitials.showAd(client, new AdConfig(AppHolder.getInstance().getActivity()));
        }
    }

    /**
     * A native ad loads from the network by its slot; once it has loaded it goes to its own screen, which finds it
     * by its id. A load the network refuses ends the request with its error.
     */
    public boolean openNative(final Activity activity, final AdClient client) {
        if (activity == null) {
            client.reportError(NATIVE, "no activity", "", "");
            return false;
        }
        MMAdConfig config = new MMAdConfig();
        config.imageWidth = 1280;
        config.imageHeight = 720;
        new MMAdNative(activity.getApplication(), client.getSlotId()).load(config, new MMAdNative.NativeAdListener() {
            @Override
            public void onNativeAdLoadError(MMAdError error) {
                client.reportLoadError(NATIVE, "load", String.valueOf(error.errorCode), error.errorMessage);
            }

            @Override
            public void onNativeAdLoaded(MMNativeAd ad) {
                NativeAdProxy.getInstance().putNativeData(client.getId(), new NativeAdData(client, ad));
                client.recordLoaded();
                activity.startActivity(new Intent(activity, com.daldavel.SplashAdActivity.class)
                        .putExtra(gamesdk.common.text.codec.strings.StringDecoder2.decode(new byte[]{}, 229), client.getId()));
            }
        });
        return true;
    }

    /** One banner at a time, laid over the front activity; a banner that cannot be laid out ends its request. */
    public AdClient openBanner(Activity activity, ads.banner.widget.core.AdContext request) {
        closeBanner();
        if (activity == null) {
            request.reportError(BANNER, "no activity", "", "");
            return request;
        }
        placeBanner(activity, request);
        BannerAdView view = new BannerAdView(activity, request);
        try {
            if (view.show(activity.findViewById(android.R.id.content))) {
                banner = view;
                return request;
            }
        } catch (RuntimeException e) {
            request.reportError(BANNER, "layout", "", String.valueOf(e));
        }
        return request;
    }

    /**
     * A banner without a size and position takes its placement's params from the ad config (the entry whose id is
     * the game's place name); what they lack is as wide as the screen, 50 dp high, at its bottom.
     */
    public void placeBanner(Activity activity, ads.banner.widget.core.AdContext request) {
        if (request.getParam(ads.banner.widget.core.AdContext.WIDTH) != null) {
            return;
        }
        if (config != null) {
            for (sdk.core.settings.config.loader.AdConfig.Placement placement : config.placements) {
                if (placement.id.equals(request.getLocation())) {
                    request.params.putAll(placement.params);
                }
            }
        }
        ads.banner.internal.support.tools.ScreenSize screen = ads.banner.internal.support.tools.DeviceInfo.getScreenSize(activity);
        int height = ads.banner.internal.support.display.DensityUtils.dpToPx(activity, 50f);
        request.params.putIfAbsent(ads.banner.widget.core.AdContext.WIDTH, String.valueOf(screen.getWidth()));
        request.params.putIfAbsent(ads.banner.widget.core.AdContext.HEIGHT, String.valueOf(height));
        request.params.putIfAbsent(ads.banner.widget.core.AdContext.LEFT, "0");
        request.params.putIfAbsent(ads.banner.widget.core.AdContext.TOP, String.valueOf(screen.getHeight() - height));
    }

    public void closeBanner() {
        if (banner != null) {
            banner.closeAd();
            banner = null;
        }
    }
}
