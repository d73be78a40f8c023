/*
 * Fills UserInfoActivity's fields and text views from a loaded MyInfo on the main looper. When
 * what is 0, it shows the exception's message as a toast instead.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.MyInfo;

/** Shows the loaded profile, or why it failed. */
class UserInfoHandler extends Handler {
    private final UserInfoActivity activity;

    UserInfoHandler(UserInfoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is dismissed first so that it closes on failure as well as on success.
        activity.progressDialog.dismiss();
        if (msg.what == 0) {
            ActivityClicks.showToast(activity, ((Exception) msg.obj).getMessage());
            return;
        }
        MyInfo info = (MyInfo) msg.obj;
        // The MyInfo and the username are kept on the activity as well as shown in the views.
        activity.userInfo = info;
        activity.targetUserName = info.getUsername();
        activity.nameText.setText(info.getUsername());
        activity.groupText.setText(info.getGroupName());
        // The labels are Chinese: threads and replies here, then credits, friends, and online or
        // offline below.
        activity.postCountText.setText("主题 " + info.getThreads() + "  回复 " + info.getPosts());
        activity.scoreText.setText("积分 " + info.getCredits());
        activity.creditText.setText("好友 " + info.getFriends());
        activity.levelText.setText("Lv." + info.getLevel());
        // statusText and onlineText both get the same online or offline label.
        activity.statusText.setText(info.isOnline() ? "在线" : "离线");
        activity.onlineText.setText(info.isOnline() ? "在线" : "离线");
        activity.signText.setText(info.getSign());
        activity.regTimeText.setText(info.getRegDate());
        activity.lastVisitText.setText(info.getLastVisit());
    }
}
