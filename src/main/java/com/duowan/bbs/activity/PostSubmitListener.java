/*
 * Checks the title and content, packs them with the forum, type and image into a PostDraft, and
 * submits it on a worker thread. The button stays disabled while the request runs. On success the
 * saved draft settings are cleared, a toast is shown, and the screen sets RESULT_OK and finishes;
 * on failure the button is enabled again and the error is shown.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.PostDraft;

/** Posts the new thread; once it is posted the drafts are dropped and the screen closes with RESULT_OK. */
class PostSubmitListener implements View.OnClickListener {
    private final PostActivity activity;

    PostSubmitListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trimmed values are kept on the activity even when the check below fails.
        activity.pendingTitle = activity.titleEdit.getText().toString().trim();
        activity.pendingContent = activity.contentEdit.getText().toString().trim();
        if (activity.pendingTitle.length() == 0 || activity.pendingContent.length() == 0) {
            ActivityClicks.showToast(activity, "标题和内容不能为空");
            return;
        }
        final PostDraft post = new PostDraft();
        post.setForumId(activity.fid);
        // When no category was chosen, as on a board without types, type id 0 is sent.
        post.setTypeId(activity.category == null ? 0 : activity.category.getId());
        post.setSubject(activity.pendingTitle);
        post.setMessage(activity.pendingContent);
        post.setImageFile(activity.imageFile);
        // Disabling the button before the thread starts stops a second tap from posting twice;
        // only the failure path enables it again.
        activity.submitButton.setEnabled(false);
        activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final ResultInfo result = activity.appContext.submitReply(post);
                    if (!result.isSuccess()) {
                        // A refused result is turned into an ApiException, so both kinds of
                        // failure go through the catch below.
                        throw new ApiException(result.getMessage());
                    }
                    final String message = result.getMessage();
                    handler.post(new Runnable() {
                        public void run() {
                            // The title, content and image keys are removed only after a
                            // successful post, so a failed post keeps the saved draft.
                            activity.appContext.removeSettings(activity.titleKey, activity.contentKey, activity.imageKey);
                            ActivityClicks.showToast(activity, message);
                            activity.setResult(PostActivity.RESULT_OK);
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
