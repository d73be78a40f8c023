/*
 * On click, sends the board sign-in request for the fragment's forumId on a new background thread,
 * then posts the outcome to the UI thread. On success the status icon switches to the signed-in
 * image and stops taking clicks. Either way a toast reports success, or the server's or
 * exception's message.
 */
package com.duowan.bbs.activity;

import android.app.Activity;
import android.view.View;
import com.duowan.bbs.ApiException;
import com.duowan.bbs.DrawableIds;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.ThreadListResult;

/** Signs in to the board (follows it); the icon then shows it done. */
class ExtraStatusClickListener implements View.OnClickListener {
    private final ThreadListFragment owner;
    private final ThreadListResult data;

    ExtraStatusClickListener(ThreadListFragment owner, ThreadListResult data) {
        this.owner = owner;
        this.data = data;
    }

    public void onClick(View v) {
        new Thread() {
            public void run() {
                // If ApiException is thrown, done stays false and text holds the exception
                // message.
                boolean done = false;
                String text;
                try {
                    ResultInfo result = owner.appContext.fetchInfoById(owner.forumId);
                    done = result.isSuccess();
                    text = result.getMessage();
                } catch (ApiException e) {
                    text = e.getMessage();
                }
                final boolean signed = done;
                final String message = text;
                // When the fragment is detached, getActivity returns null and the result is
                // dropped without touching the UI.
                final Activity activity = owner.getActivity();
                if (activity == null) {
                    return;
                }
                // The view and toast changes must run on the UI thread, not on this worker.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (signed) {
                            owner.extraStatusIcon.setImageResource(DrawableIds.signed_in_icon);
                            owner.extraStatusIcon.setClickable(false);
                        }
                        ActivityClicks.showToast(activity, signed ? "签到成功" : "签到失败：" + message);
                    }
                });
            }
        }.start();
    }
}
