/*
 * A logged-out user is sent to the login prompt. Otherwise each tap starts a new thread that sends
 * the request with this user's uid and a fixed greeting, then shows either the answer's message or
 * the exception's message as a toast on the main thread.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.common.ActivityClicks;

/** Asks this user to be a friend; a logged-out user logs in first. */
class AddFriendClickListener implements View.OnClickListener {
    private final UserInfoActivity activity;

    AddFriendClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.appContext.isLoggedIn()) {
            ActivityClicks.promptLogin(activity);
            return;
        }
        // Bound to the main looper, so the toast posted below runs on the UI thread and not on the
        // worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String shown;
                try {
                    shown = activity.appContext.fetchInfoByName(activity.uid, "你好，加个好友吧").getMessage();
                } catch (ApiException e) {
                    shown = e.getMessage();
                }
                // The value is copied into a final variable because shown is assigned twice, and
                // an anonymous Runnable may capture only final or effectively final locals.
                final String toast = shown;
                handler.post(new Runnable() {
                    public void run() {
                        ActivityClicks.showToast(activity, toast);
                    }
                });
            }
        }.start();
    }
}
