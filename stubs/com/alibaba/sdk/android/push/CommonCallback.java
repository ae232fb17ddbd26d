// Plain stand-in for the Alibaba Cloud push service (com.alibaba.sdk.android.push), written for this
// app: the answer to a push-service request, given on the main thread.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
