package ads.agent.core.base.agent;

/** Base of the ad helpers that report events. */
public abstract class BaseHelper {
}
