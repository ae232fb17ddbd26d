// Plain stand-in for the Hyphenate IM SDK (com.hyphenate), written for this app: the answer to an IM
// request (sign-in).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
