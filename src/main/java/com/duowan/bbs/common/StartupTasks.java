package com.duowan.bbs.common;

import android.content.Context;
import android.content.Intent;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.bean.NoticeResponse;

/** Work done when the forum starts: for a logged-in user, asks for the unread counts and broadcasts them (GET_USER_NOTICE). */
public class StartupTasks {
    public static final String ACTION_NOTICE = "com.duowan.bbs.action.GET_USER_NOTICE";
    private static final StartupTasks instance = new StartupTasks();
    private boolean done;

    public static StartupTasks getInstance() {
        return instance;
    }

    /** Runs once a process, or again when forced. */
    public synchronized void run(final Context context, boolean force) {
        if (done && !force) {
            return;
        }
        done = true;
        final AppContext app = (AppContext) context.getApplicationContext();
        new Thread() {
            public void run() {
                if (!app.isLoggedIn()) {
                    return;
                }
                try {
                    NoticeResponse counts = app.fetchSettingsInfo();
                    app.sendBroadcast(new Intent(ACTION_NOTICE).setPackage(app.getPackageName())
                        .putExtra("msgCount", counts.getNewMessages()).putExtra("noticeCount", counts.getNewNotices()));
                } catch (Exception e) {
                    // No counts this time; the badges stay as they are.
                }
            }
        }.start();
    }
}
