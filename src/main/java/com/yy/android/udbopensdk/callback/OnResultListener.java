/*
 * Receives a login server or SDK reply, or a failure reason.
 */
package com.yy.android.udbopensdk.callback;

public interface OnResultListener {
    void onResult(IUdbResult result);

    void onFail(String reason);
}
