/*
 * Main-looper handler for the profile screen's load result. A message with what 0 carries an
 * exception whose message is toasted. Any other what carries a MyInfo that is stored on the
 * activity and written into its views, with the avatar loaded through the shared ImageLoader.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.bbs.bean.MyInfo;
import com.duowan.bbs.common.ActivityClicks;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Shows the loaded profile, or why it failed. */
class MyInfoHandler extends Handler {
    private final MyInfoActivity activity;

    MyInfoHandler(MyInfoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissed before the branch, so the loading dialog closes on failure and on success
        // alike.
        activity.loadingDialog.dismiss();
        if (msg.what == 0) {
            ActivityClicks.showToast(activity, ((Exception) msg.obj).getMessage());
            return;
        }
        MyInfo info = (MyInfo) msg.obj;
        // Stored on the activity so its other code can use the last loaded profile.
        activity.userInfo = info;
        activity.nickNameView.setText(info.getUsername());
        activity.signatureView.setText(info.getSign());
        // A null group name prints as nothing; for example level 3 with no group shows "Lv.3 "
        // with a trailing space.
        activity.levelView.setText("Lv." + info.getLevel() + " " + (info.getGroupName() == null ? "" : info.getGroupName()));
        // Numbers go through String.valueOf because TextView.setText with an int would look up a
        // string resource id instead of showing the number.
        activity.pointsView.setText(String.valueOf(info.getCredits()));
        activity.fansView.setText(String.valueOf(info.getFriends()));
        activity.followView.setText(String.valueOf(info.getThreads()));
        activity.postCountView.setText(String.valueOf(info.getPosts()));
        ImageLoader.getInstance().displayImage(info.getAvatar(), activity.badgeView);
    }
}
