/*
 * Posts a reply from the full reply screen. The trimmed text is kept in pendingContent and must be
 * non-empty. A PostReplyDraft is filled with the thread id, post id, quote, text and attached
 * image file, and a background thread submits it. Both outcomes return through a main-looper
 * Handler. Success deletes the saved draft text and image path, toasts the server message and
 * finishes with RESULT_OK. Failure re-enables the submit button and toasts the error.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.PostReplyDraft;

/** Posts the reply (with the quote the draft brought); once posted the draft is dropped and the screen closes with RESULT_OK. */
class ReplySubmitListener implements View.OnClickListener {
    private final PostReplyActivity activity;

    ReplySubmitListener(PostReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingContent = activity.contentEdit.getText().toString().trim();
        if (activity.pendingContent.length() == 0) {
            ActivityClicks.showToast(activity, "内容不能为空");
            return;
        }
        final PostReplyDraft reply = new PostReplyDraft();
        reply.setThreadId(activity.tid);
        // With no saved draft, the post id comes from the intent's "pid" extra, which is 0 when
        // absent.
        reply.setPostId(activity.draft == null ? activity.getIntent().getIntExtra("pid", 0) : activity.draft.getPostId());
        reply.setQuote(activity.quote);
        reply.setMessage(activity.pendingContent);
        reply.setImageFile(activity.imageFile);
        // Only the failure path re-enables the button, because success closes the screen.
        activity.submitButton.setEnabled(false);
        activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final ResultInfo result = activity.appContext.submitPost(reply);
                    if (!result.isSuccess()) {
                        // Throwing here folds a non-success result into the catch below, so both
                        // kinds of failure report the same way.
                        throw new ApiException(result.getMessage());
                    }
                    final String message = result.getMessage();
                    handler.post(new Runnable() {
                        public void run() {
                            // contentKey may be null, so the text setting is removed only when a
                            // key exists. imageKey is removed unconditionally.
                            if (activity.contentKey != null) {
                                activity.appContext.removeSettings(activity.contentKey);
                            }
                            activity.appContext.removeSettings(activity.imageKey);
                            ActivityClicks.showToast(activity, message);
                            // RESULT_OK tells the screen that started this one that the reply went
                            // through.
                            activity.setResult(PostReplyActivity.RESULT_OK);
                            activity.finish();
                        }
                    });
                } catch (final ApiException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            activity.submitButton.setEnabled(true);
                            ActivityClicks.showToast(activity, e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }
}
