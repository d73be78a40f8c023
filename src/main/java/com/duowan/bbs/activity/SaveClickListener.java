/*
 * Handles the profile save button. An existing avatar file goes to uploadAvatar first, whatever
 * happens to the name. The trimmed name, kept in pendingText, is then sent only if it is non-empty
 * and differs from the shown name. A background thread makes the request and a main-looper Handler
 * applies the result.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.common.ActivityClicks;

/** Saves a changed nickname, then uploads a new avatar when one was chosen. */
class SaveClickListener implements View.OnClickListener {
    private final MoreAccountProfile activity;

    SaveClickListener(MoreAccountProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingText = activity.editText.getText().toString().trim();
        if (activity.avatarFile != null && activity.avatarFile.exists()) {
            MoreAccountProfile.uploadAvatar(activity, activity.avatarPath, activity.avatarFile);
        }
        // An empty or unchanged name ends here, after the avatar step, so saving only an avatar
        // makes no name request.
        if (activity.pendingText.length() == 0 || activity.pendingText.equals(activity.nameView.getText().toString())) {
            return;
        }
        final String name = activity.pendingText;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String shown;
                boolean saved = false;
                try {
                    // The request passes the current user's id and the new name. isSuccess alone
                    // decides whether the name is applied.
                    ResultInfo result = activity.appContext.fetchUserProfileByName(activity.appContext.getUserId(), name);
                    shown = result.getMessage();
                    saved = result.isSuccess();
                } catch (ApiException e) {
                    shown = e.getMessage();
                }
                final String toast = shown;
                final boolean renamed = saved;
                handler.post(new Runnable() {
                    public void run() {
                        // Only on success is the name stored under "user.name" and shown. Either
                        // way the server message or error text is toasted.
                        if (renamed) {
                            activity.appContext.putSetting("user.name", name);
                            activity.nameView.setText(name);
                        }
                        ActivityClicks.showToast(activity, toast);
                    }
                });
            }
        }.start();
    }
}
