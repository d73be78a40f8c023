/*
 * Receives the accounts other apps share, as ClientCenter.getAccount delivers them.
 */
package com.yy.android.udbopensdk.callback;

import com.yy.android.udbopensdk.entity.TransferAccount;

import java.util.List;

public interface ITransferAccountBack {
    void onSuc(List<TransferAccount> data);

    void onFail(int code);
}
