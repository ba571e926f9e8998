package app.cache.ip.city.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class StringDecoder2 {

    public volatile static StringDecoder2 instance;

    public static ReentrantLock TAG = new ReentrantLock();

    public NativeAdView config = new NativeAdView();

    public StringDecoder client;

    public static StringDecoder2 getInstance() {
        if (instance == null) {
            TAG.lock();
            if (instance == null) {
                instance = new StringDecoder2();
            }
            TAG.unlock();
        }
        return instance;
    }

    public void addTags(List<String> tags) {
        NativeAdView.addTags(tags);
    }
    
    public void setEnabled(boolean enabled) {
        if (config != null) {
            config.setEnabled(enabled);
        }
    }

    public void log(int level, String tag, String message, Throwable throwable) {

        if (client != null) {
            client.log(level, tag, message, throwable);
        }

        if (config != null && !TextUtils.isEmpty(message)) {
            // Long messages are split into chunks of 3000 characters; the last chunk takes the remainder
            int singleMessageCount = 3000;
            int step = message.length() / singleMessageCount;
            if (step >= 1) {
                for (int curIndex = 0; curIndex < step; curIndex++) {

                    String itemMsg;
                    if (curIndex == step - 1) {
                        itemMsg = message.substring(curIndex * singleMessageCount);
                    } else {
                        itemMsg = message.substring(curIndex * singleMessageCount, (curIndex + 1) * singleMessageCount);
                    }

                    config.log(level, tag, itemMsg, throwable);
                }
            } else {
                config.log(level, tag, message, throwable);
            }

        }

    }

}
