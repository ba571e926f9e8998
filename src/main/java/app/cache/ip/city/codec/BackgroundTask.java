package app.cache.ip.city.codec;

// A unit of work run off the main thread.
public abstract class BackgroundTask implements Runnable {
}
