/*
 * Runs on the main looper and handles only what 1 from AsyncAutoLogin; what 0 failures are
 * ignored.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.bbs.DrawableIds;
import com.duowan.bbs.bean.NoticeResponse;

/** Puts the badge on the messages tab when the session has unread messages or notices. */
class AutoLoginHandler extends Handler {
    private final MainActivity activity;

    AutoLoginHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        NoticeResponse counts = (NoticeResponse) msg.obj;
        // For example, 0 messages plus 2 notices gives 2 > 0, so the badge is shown unless the
        // search tab is already checked. Nothing here removes the badge.
        if (counts.getNewMessages() + counts.getNewNotices() > 0 && !activity.searchRadio.isChecked()) {
            activity.showSearchIcon = true;
            activity.searchRadio.setCompoundDrawablesWithIntrinsicBounds(0, DrawableIds.tab_search_badge, 0, 0);
        }
    }
}
