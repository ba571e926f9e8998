// Stand-in for the payment SDK's pay result (a billing service, not rebuilt): the pay task's answer is its status.
package com.xiaomi.hy.dj.model;

public class PayResult {
    private final String resultStatus;

    public PayResult(String raw) {
        this.resultStatus = raw;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus=" + resultStatus;
    }
}
