package com.yy.android.udbopensdk.callback;

public interface ISocketCallBack {
    /** response: the account the reply describes (an AccountData), or null. */
    void onResult(IUdbResult result, Object response);

    void onFail(String reason);
}
