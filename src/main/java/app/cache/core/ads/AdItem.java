package app.cache.core.ads;

/** A native ad request as the ad data bean holds it; the bean reads nothing from it. */
public class AdItem {
}
