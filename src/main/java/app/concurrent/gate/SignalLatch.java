/*
 * Lets threads block until another thread signals; the signal stays set until reset, so later
 * awaits return at once.
 */
package app.concurrent.gate;

public class SignalLatch {

	public volatile boolean signaled = false;

	public synchronized void await() throws InterruptedException {
		while (!signaled) {
			wait();
		}
	}

	public synchronized void setSignaled(boolean signal) {
		if (signal) {
			signal();
		} else {
			reset();
		}
	}

	public synchronized void reset() {
		signaled = false;
	}

	public synchronized void signal() {
		boolean oldSignaled = signaled;
		signaled = true;
		// Waiters are woken only on the false-to-true change.
		if (!oldSignaled) {
			notifyAll();
		}
	}

}
