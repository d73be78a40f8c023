/*
 * Receives a ReplyDraftLoadTask result on the main thread. A what of 0 shows the exception as a
 * toast; otherwise the draft and its quote are kept on the activity.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.PostReplyDraft;

/** Keeps the loaded reply draft and shows the post it quotes. */
class ReplyDraftCallback extends Handler {
    private final PostReplyActivity activity;

    ReplyDraftCallback(PostReplyActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ActivityClicks.showToast(activity, ((Exception) msg.obj).getMessage());
            return;
        }
        activity.draft = (PostReplyDraft) msg.obj;
        activity.quote = activity.draft.getQuote();
        // Without a quote the count view is left as it is; with one it shows the quoted text after
        // the 引用 prefix.
        if (activity.quote != null) {
            activity.countView.setText("引用：" + activity.quote);
        }
    }
}
