package com.yy.android.udbopensdk.client;

import android.content.Context;

import com.yy.android.udbopensdk.callback.ITransferAccountBack;
import com.yy.android.udbopensdk.entity.TransferAccount;

import java.util.ArrayList;

/**
 * The accounts that other apps of the same account system share with this one. No such app is
 * installed beside this one here, so the list is empty.
 */
public class ClientCenter {
    public ClientCenter(Context context) {
    }

    public void getAccount(ITransferAccountBack listener) {
        if (listener != null) {
            listener.onSuc(new ArrayList<TransferAccount>());
        }
    }
}
