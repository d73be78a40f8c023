/*
 * Receives a list of accounts on success, or an integer failure code.
 */
package com.yy.android.udbopensdk.callback;

import com.yy.android.udbopensdk.entity.AccountData;

import java.util.List;

public interface IAccountBackListener {
    void onSuc(List<AccountData> data);

    void onFail(int code);
}
