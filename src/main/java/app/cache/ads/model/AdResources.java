package app.cache.ads.model;

/** The loaded material of a native ad, handed to its view. */
public class AdResources {
}
