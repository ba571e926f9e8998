/*
 * Counts runs of a repeatedly executed task and, once a stop is requested or the count reaches its
 * limit, calls the optional stop hook and then cancels the Future set through setPendingFuture.
 */
package app.core.service;

import java.util.concurrent.Future;

import app.core.sdk.base.util.Logger2;
import app.crypto.crypto.StringDecoder.StringDecoder.StringDecoder;
import app.crypto.crypto.StringDecoder.StringDecoder.TextDecoder;

public class HeartbeatTask implements Runnable {
	
	public Future pendingFuture;
	public StopCallback stopHook; 	// 回调
	public int runCount = 0;
	public boolean stopRequested;
	public String logTag =  StringDecoder.decode(new byte[] {}, 112);
	
	@Override
	public void run() {
		// The count is raised before the check, so the 50th run itself finishes: runCount goes
		// from 49 to 50 and the limit is met.
		runCount++;
		Logger2.log(logTag, TextDecoder.decode(new byte[] {}, 153) + runCount + TextDecoder.decode(new byte[] {}, 86) + stopRequested);
		// Stops when asked to or after 50 runs
		if(stopRequested || runCount >= 50) {
			finish();
		}
	}
	
	public final void finish() {
		Logger2.log(logTag, StringDecoder.decode(new byte[] {}, 71) + stopHook);
		if(stopHook != null) {
			stopHook.onEvent();
		}
		// Cancelling comes after the hook, so the hook runs before cancel(true), which may
		// interrupt the thread that is executing this very call.
		if(pendingFuture != null) {
			pendingFuture.cancel(true);
		}
	}
	
	public void setStopRequested(boolean stopRequested) {
		this.stopRequested = stopRequested;
	}
	
	public void setPendingFuture(Future pendingFuture) {
		this.pendingFuture = pendingFuture;
	}

	public void setStopHook(StopCallback stopHook) {
		this.stopHook = stopHook;
	}

}
