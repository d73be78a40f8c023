/*
 * Checks the text, builds a PostDraft from the editor's fields and submits it on a worker thread.
 * The result comes back through a main-thread Handler. On success the saved draft setting is
 * dropped and the screen finishes; on failure the button is enabled again and the error is shown.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.PostDraft;

/**
 * Saves the edited post: the split-off quote goes back in front of the text. Once saved the draft
 * is dropped and the screen closes with RESULT_OK.
 */
class InsertClickListener implements View.OnClickListener {
    private final EditPostActivity activity;

    InsertClickListener(EditPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is stored on the activity, so text made only of spaces counts as empty
        // and stops here.
        activity.pendingText = activity.contentInput.getText().toString().trim();
        if (activity.pendingText.length() == 0) {
            ActivityClicks.showToast(activity, "内容不能为空");
            return;
        }
        final PostDraft post = new PostDraft();
        post.setThreadId(activity.threadId);
        post.setPostId(activity.postId);
        // A screen with no threadData uses the typeId it was given; otherwise the type chosen on
        // the screen is used.
        post.setTypeId(activity.threadData == null ? activity.typeId : activity.selectedType);
        post.setSubject(activity.subjectInput.getText().toString().trim());
        // A null quote adds nothing, so a reply without a quote is just the text.
        post.setMessage((activity.quoteBlock == null ? "" : activity.quoteBlock) + activity.pendingText);
        // The button stays disabled until the answer comes back, so a second tap cannot submit the
        // post twice.
        activity.insertButton.setEnabled(false);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final ResultInfo result = activity.appContext.submitReply(post);
                    // A refused result is turned into an ApiException, so it takes the same error
                    // path as a failed call.
                    if (!result.isSuccess()) {
                        throw new ApiException(result.getMessage());
                    }
                    final String message = result.getMessage();
                    handler.post(new Runnable() {
                        public void run() {
                            // A null draft key means no draft was kept, so there is nothing to
                            // remove.
                            if (activity.draftKey != null) {
                                activity.appContext.removeSettings(activity.draftKey);
                            }
                            ActivityClicks.showToast(activity, message);
                            activity.setResult(EditPostActivity.RESULT_OK);
                            activity.finish();
                        }
                    });
                } catch (final ApiException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            activity.insertButton.setEnabled(true);
                            ActivityClicks.showToast(activity, e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }
}
