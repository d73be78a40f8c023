/*
 * ListPageLoader for the own-threads list. load fetches one server page of threads for the
 * screen's uid through AppContext, and count gives that page's size to the base class.
 */
package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.ThreadList;

/** Loads a page of the MyThread screen's list for its uid (see ListPageLoader). */
class MyThreadLoader extends ListPageLoader<ThreadList> {
    private final MyThread activity;

    MyThreadLoader(MyThread activity, int page, int action, Handler handler) {
        super(page, action, handler);
        this.activity = activity;
    }

    @Override
    ThreadList load(int serverPage, boolean fresh) throws ApiException {
        // fresh is forwarded as given, and ApiException propagates to the base loader.
        return activity.appContext.getMyThreadList(activity.uid, serverPage, fresh);
    }

    @Override
    int count(ThreadList list) {
        // Counts the entries of getThreadList; an empty page gives 0.
        return list.getThreadList().size();
    }
}
