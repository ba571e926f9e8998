package com.xiaomi.onetrack.config;

import java.util.ArrayList;

/** Applies a cloud-control response that arrived outside a request of this library. */
public class ResponseTask implements Runnable {
    private final String response;

    public ResponseTask(String response) {
        this.response = response;
    }

    @Override
    public void run() {
        CloudControl.parseResponse(response, new ArrayList<>());
    }
}
