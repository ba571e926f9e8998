package com.zenbevio.sdk.bridge;

/** The ad agent: lays its ads out again when the host's configuration changes. */
public interface AdAgent {
    void config();
}
