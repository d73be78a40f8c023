/*
 * When someone is logged in, removes the current user from the saved accounts, ends the session
 * and reloads the screen. Otherwise it only shows a toast.
 */
package com.duowan.bbs.activity;

import android.app.Activity;
import android.view.View;

import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.common.LoginUserSaver;

/** Removes the logged-in account from the saved accounts and logs it out. */
class AccountDeleteClickListener implements View.OnClickListener {
    private final MoreAccountManage activity;

    AccountDeleteClickListener(MoreAccountManage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.appContext.isLoggedIn()) {
            ActivityClicks.showToast(activity, "当前未登录");
            return;
        }
        LoginUserSaver saver = new LoginUserSaver(activity);
        // The id comes from the live session, so this must run before clearSession.
        saver.remove(activity.appContext.getUserId());
        saver.close();
        activity.appContext.clearSession();
        // Calling onActivityResult directly with RESULT_OK makes the screen reload its account
        // list at once.
        activity.onActivityResult(0, Activity.RESULT_OK, null);
    }
}
