package com.xiaomi.onetrack;

/** Types the library's parts share: the network kinds, the run mode and the app's event hook. */
public class OneTrack {
    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }

    public enum Mode {
        APP("app");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** Lets the app mark the events that feed recommendations (they carry the advertising id abroad). */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }
}
