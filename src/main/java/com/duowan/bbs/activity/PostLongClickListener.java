/*
 * A long press on a post sends a logged-out user to login, or else offers a score dialog. The
 * chosen score is sent as a RatingRequest on a worker thread, and the outcome is shown as a toast
 * on the UI thread.
 */
package com.duowan.bbs.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.RatingRequest;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.Reply;

/** A long click on a post rates it (after login): +1, +2 or +3. */
class PostLongClickListener implements AdapterView.OnItemLongClickListener {
    private final ThreadView owner;

    PostLongClickListener(ThreadView owner) {
        this.owner = owner;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object post = parent.getItemAtPosition(position);
        if (!(post instanceof Reply)) {
            // Returning false for rows that are not posts leaves the long press unconsumed.
            return false;
        }
        if (!owner.appContext.isLoggedIn()) {
            LoginHintClickListener.login(owner);
            // The press is consumed here, since the login prompt handles it.
            return true;
        }
        final int pid = ((Reply) post).getPid();
        new AlertDialog.Builder(owner).setTitle("评分").setItems(new String[] {"+1", "+2", "+3"},
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Dialog index 0 to 2 maps to score 1 to 3; for example, "+2" at index 1 sends
                    // score 2.
                    rate(pid, which + 1);
                }
            }).show();
        return true;
    }

    private void rate(int pid, int score) {
        final RatingRequest request = new RatingRequest();
        request.setPostId(pid);
        request.setScore(score);
        request.setReason("");
        new Thread() {
            public void run() {
                String text;
                try {
                    ResultInfo result = owner.appContext.submitRating(request);
                    // Both a refusal from the server and an ApiException get the 评分失败 prefix
                    // followed by their message.
                    text = result.isSuccess() ? "评分成功" : "评分失败：" + result.getMessage();
                } catch (ApiException e) {
                    text = "评分失败：" + e.getMessage();
                }
                final String message = text;
                // Toasts must come from the UI thread, so the text is handed back through
                // runOnUiThread.
                owner.runOnUiThread(new Runnable() {
                    public void run() {
                        ActivityClicks.showToast(owner, message);
                    }
                });
            }
        }.start();
    }
}
