/*
 * ListPageLoader for the favourite threads. load fetches one server page for the screen's uid
 * through AppContext, and count tells the base class how many threads that page holds.
 */
package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.FavourThreadList;

/** Loads a page of the MyFavourThread screen's list for its uid (see ListPageLoader). */
class MyFavourThreadLoader extends ListPageLoader<FavourThreadList> {
    private final MyFavourThread activity;

    MyFavourThreadLoader(MyFavourThread activity, int page, int action, Handler handler) {
        super(page, action, handler);
        this.activity = activity;
    }

    @Override
    FavourThreadList load(int serverPage, boolean fresh) throws ApiException {
        // The uid is read from the activity at load time; fresh passes straight through and any
        // ApiException propagates to the base loader.
        return activity.appContext.getMyFavouriteThreadList(activity.uid, serverPage, fresh);
    }

    @Override
    int count(FavourThreadList list) {
        // An empty page gives 0 here.
        return list.getThreadList().size();
    }
}
