package ad.sdk.client.base;

/** What the game gave with a rewarded-video show; the video code reads nothing from it. */
public class AdContext {
}
