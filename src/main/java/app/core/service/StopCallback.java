package app.core.service;

/** Told when a HeartbeatTask stops. */
public interface StopCallback {
    void onEvent();
}
