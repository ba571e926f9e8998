package ad.agent.support.common.util;

import ad.core.base.common.util.MainThread;

public class MainThreadRunner {
    public static void post(Runnable r) {
        MainThread.post(r);
    }
}
