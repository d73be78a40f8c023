// Stand-in for Tencent XG push's XGPushBaseReceiver: the push broadcast's click hands a XGPushClickedResult to onNotifactionClickedResult.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the feedback broadcast is handled and it reaches only onNotifactionClickedResult,
        // so unlike XG push the other callbacks are never called here.
        if (ACTION_FEEDBACK.equals(intent.getAction())) {
            onNotifactionClickedResult(context, new XGPushClickedResult(
                    intent.getLongExtra("action", 0L), intent.getStringExtra("custom_content")));
        }
    }

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);
    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);
    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult);
    public abstract void onSetTagResult(Context context, int errorCode, String tagName);
    public abstract void onTextMessage(Context context, XGPushTextMessage textMessage);
    public abstract void onUnregisterResult(Context context, int errorCode);
}
