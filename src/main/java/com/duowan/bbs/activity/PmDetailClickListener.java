/*
 * Checks the reply text and builds a PmMessage addressed to the other party, then sends it on a
 * worker thread. The outcome comes back to the main thread as a toast, and the input is cleared
 * only when the send succeeds.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.PmMessage;

/** Sends the reply text to the other party of the message. */
class PmDetailClickListener implements View.OnClickListener {
    private final PmDetail activity;

    PmDetailClickListener(PmDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String text = activity.replyEdit.getText().toString().trim();
        // message stays null until PmDetailCallback has loaded one, so a reply before then gets
        // the same prompt as empty text.
        if (activity.message == null || text.length() == 0) {
            ActivityClicks.showToast(activity, "请输入回复内容");
            return;
        }
        final PmMessage reply = new PmMessage();
        // senderName holds the other party as PmDetailCallback chose it, not always the original
        // sender.
        reply.setToUser(activity.senderName);
        reply.setSubject("Re: " + activity.subject);
        reply.setMessage(text);
        activity.inputMethodManager.hideSoftInputFromWindow(activity.replyEdit.getWindowToken(), 0);
        // This handler is created on the click's main thread. The worker posts back through it
        // because views may only be touched on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String shown;
                boolean sent = false;
                try {
                    ResultInfo result = activity.appContext.submitVote(reply);
                    shown = result.getMessage();
                    sent = result.isSuccess();
                } catch (ApiException e) {
                    shown = e.getMessage();
                }
                // The values are copied into finals so the Runnable can capture them. An exception
                // leaves sent false, so the typed text stays for another try.
                final String toast = shown;
                final boolean clear = sent;
                handler.post(new Runnable() {
                    public void run() {
                        if (clear) {
                            activity.replyEdit.setText("");
                        }
                        ActivityClicks.showToast(activity, toast);
                    }
                });
            }
        }.start();
    }
}
