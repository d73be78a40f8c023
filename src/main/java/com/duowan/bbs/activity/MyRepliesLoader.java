/*
 * ListPageLoader for the replies list. load fetches one server page of replies for the screen's
 * uid through AppContext, and count gives that page's size to the base class.
 */
package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.ReplyList;

/** Loads a page of the MyReplies screen's list for its uid (see ListPageLoader). */
class MyRepliesLoader extends ListPageLoader<ReplyList> {
    private final MyReplies activity;

    MyRepliesLoader(MyReplies activity, int page, int action, Handler handler) {
        super(page, action, handler);
        this.activity = activity;
    }

    @Override
    ReplyList load(int serverPage, boolean fresh) throws ApiException {
        // fresh is forwarded as given, and ApiException propagates to the base loader.
        return activity.appContext.getMyReplyList(activity.uid, serverPage, fresh);
    }

    @Override
    int count(ReplyList list) {
        // Counts the entries of getReplyList; an empty page gives 0.
        return list.getReplyList().size();
    }
}
