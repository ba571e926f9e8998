/*
 * Main-thread task that uses JsonResponseHandler's count to either start the activity countdown or
 * show a refusal for the handler's phone.
 */
package com.elvonor;

import app.codec.codec.text.text.StringDecoder2;

public class RetryTask implements Runnable {
    public final JsonResponseHandler handler;
    public final int retryCount;

    public RetryTask(JsonResponseHandler handler, int retryCount) {
        this.handler = handler;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        // A count of zero or below, such as 0 or -1, goes to the refusal branch.
        if (retryCount > 0) {
            AccountActivity outer = handler.outer;
            AccountActivity.startCountdown(outer, outer, handler.phone, retryCount);
        } else {
            AccountActivity outer = handler.outer;
            AccountActivity.showRefusal(outer, outer, StringDecoder2.decode(new byte[]{}, 91), handler.phone, retryCount);
        }
    }
}
