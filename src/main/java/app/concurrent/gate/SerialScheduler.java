/*
 * Runs scheduled tasks one at a time on a single worker thread, shared through a holder-class
 * singleton.
 */
package app.concurrent.gate;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class SerialScheduler extends ScheduledThreadPoolExecutor{
	public SerialScheduler() {
		// Rejected tasks, such as those submitted after shutdown, are dropped without an
		// exception.
		super(1, new ThreadPoolExecutor.DiscardPolicy());
	}
	
	public static SerialScheduler getInstance(){
		return Holder.getInstance();
	}
	
	// Lazily initialised singleton holder
	public static final class Holder {
	
		public static final SerialScheduler INSTANCE = new SerialScheduler();
		
		public static SerialScheduler getInstance(){
		  return INSTANCE ;
		}
	} 	
}
