package com.duowan.bbs.activity;

import android.os.Handler;

/** Loads the board's thread types into the handler: obj the PostDraft or the exception. */
class TypeLoadTask extends PostDraftLoadTask {
    TypeLoadTask(EditPostActivity activity, int fid, Handler handler) {
        super(activity.appContext, fid, handler);
    }
}
