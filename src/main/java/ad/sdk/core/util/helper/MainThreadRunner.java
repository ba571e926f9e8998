package ad.sdk.core.util.helper;

import ad.core.base.common.util.MainThread;

public class MainThreadRunner {
    public static void run(Runnable r) {
        MainThread.post(r);
    }
}
