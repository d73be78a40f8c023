/*
 * Looks up a user by the typed name on a background thread while a progress dialog shows. On the
 * UI thread it then dismisses the dialog and either opens UserInfoActivity with the user's uid or
 * toasts why not.
 */
package com.duowan.bbs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.Friend;
import com.duowan.bbs.common.ActivityClicks;

/** Finds the user by the typed name and opens the profile. */
class SearchClickListener implements View.OnClickListener {
    private final ActiveBbsUser owner;

    SearchClickListener(ActiveBbsUser owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        final String name = owner.userNameInput.getText().toString().trim();
        if (name.length() == 0) {
            ActivityClicks.showToast(owner, "请输入用户名");
            return;
        }
        // The name is kept on the activity in pendingKeyword, while the thread uses its own final
        // copy.
        owner.pendingKeyword = name;
        owner.progressDialog = ProgressDialog.show(owner, null, "正在查找…");
        new Thread() {
            public void run() {
                Friend found = null;
                String error = null;
                try {
                    found = owner.appContext.fetchSearchInfo(name, 0, 1);
                } catch (ApiException e) {
                    // The ApiException is carried as text so the UI callback still runs and
                    // dismisses the dialog.
                    error = e.getMessage();
                }
                final Friend user = found;
                final String failure = error;
                owner.runOnUiThread(new Runnable() {
                    public void run() {
                        owner.progressDialog.dismiss();
                        // A null result or a uid of 0 or less counts as not found. The toast shows
                        // the error text when the request failed, and a not-found message
                        // otherwise.
                        if (user == null || user.getUid() <= 0) {
                            ActivityClicks.showToast(owner, failure != null ? "查找失败：" + failure : "用户不存在");
                            return;
                        }
                        // The screen is opened by class name string, with the uid under the "uid"
                        // extra.
                        owner.startActivity(new Intent().setClassName(owner, "com.duowan.bbs.activity.UserInfoActivity")
                            .putExtra("uid", user.getUid()));
                    }
                });
            }
        }.start();
    }
}
