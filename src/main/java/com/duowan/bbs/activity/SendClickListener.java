/*
 * Sends a private message. Recipient and text are trimmed and both must be non-empty. They fill
 * the activity's shared pmRequest with an empty subject, and a background thread submits it. A
 * main-looper Handler reports back: success toasts the server message and closes the screen, while
 * failure only toasts the error and leaves the screen open to retry.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.common.ActivityClicks;

/** Sends the message to the recipient; a sent message closes the screen. */
class SendClickListener implements View.OnClickListener {
    private final SendPmActivity activity;

    SendClickListener(SendPmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String recipient = activity.recipientInput.getText().toString().trim();
        activity.pendingText = activity.contentInput.getText().toString().trim();
        if (recipient.length() == 0 || activity.pendingText.length() == 0) {
            ActivityClicks.showToast(activity, "请填写收件人和内容");
            return;
        }
        // pmRequest is reused across taps, so each send overwrites the previous recipient, subject
        // and text.
        activity.pmRequest.setToUser(recipient);
        activity.pmRequest.setSubject("");
        activity.pmRequest.setMessage(activity.pendingText);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final ResultInfo result = activity.appContext.submitVote(activity.pmRequest);
                    if (!result.isSuccess()) {
                        // A non-success result becomes an ApiException so both kinds of failure
                        // reach the one catch.
                        throw new ApiException(result.getMessage());
                    }
                    final String message = result.getMessage();
                    handler.post(new Runnable() {
                        public void run() {
                            ActivityClicks.showToast(activity, message);
                            activity.finish();
                        }
                    });
                } catch (final ApiException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            ActivityClicks.showToast(activity, e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }
}
