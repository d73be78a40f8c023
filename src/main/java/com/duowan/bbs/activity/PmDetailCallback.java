/*
 * This handler runs on the main looper and fills the detail screen with a message that a loader
 * thread fetched. A null obj means no message could be had, and then only a toast is shown.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.PmMessage;

/** Shows the loaded message: sender, time, subject and text. */
class PmDetailCallback extends Handler {
    private final PmDetail activity;

    PmDetailCallback(PmDetail activity) {
        // The main looper makes the view updates in handleMessage run on the UI thread, whichever
        // thread built the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading view is hidden in both outcomes, before the null check.
        activity.loadingView.setVisibility(View.GONE);
        if (msg.obj == null) {
            ActivityClicks.showToast(activity, "消息不存在");
            return;
        }
        PmMessage message = (PmMessage) msg.obj;
        activity.message = message;
        // The reply goes to the other party. If the current user sent the message it goes to the
        // recipient, otherwise to the sender. The name view still shows the sender.
        activity.senderName = message.getFromUid() == activity.appContext.getUserId() ? message.getToUser()
            : message.getFromUser();
        activity.subject = message.getSubject();
        activity.content = message.getMessage();
        activity.nameView.setText(message.getFromUser());
        activity.timeView.setText(message.getDateline());
        activity.titleView.setText(activity.subject);
        activity.contentView.setText(activity.content);
        activity.detailLayout.setVisibility(View.VISIBLE);
    }
}
