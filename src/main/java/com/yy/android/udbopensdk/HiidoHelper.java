package com.yy.android.udbopensdk;

import android.content.Context;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.log.LogUtil;

/** Statistics of the SDK's requests: written to the log, as no statistics service is reached. */
public enum HiidoHelper {
    INSTANCE;

    private static final String TAG = "HiidoHelper";

    public void init(Context context) {
        LogUtil.i(TAG, "init");
    }

    public void refreshIdentifySuccess(IUdbResult result, long costMillis) {
        LogUtil.i(TAG, "refreshIdentify success %s in %s ms", result, costMillis);
    }

    public void refreshIdentifyFailure(IUdbResult result, long costMillis, String code, String reason) {
        LogUtil.i(TAG, "refreshIdentify failure %s %s in %s ms", code, reason, costMillis);
    }
}
