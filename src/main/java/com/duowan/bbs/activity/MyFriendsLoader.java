/*
 * ListPageLoader for the friends list. load fetches one server page of friends for the screen's
 * uid through AppContext, and count gives the size of that page to the base class.
 */
package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.FriendList;

/** Loads a page of the MyFriends screen's list for its uid (see ListPageLoader). */
class MyFriendsLoader extends ListPageLoader<FriendList> {
    private final MyFriends activity;

    MyFriendsLoader(MyFriends activity, int page, int action, Handler handler) {
        super(page, action, handler);
        this.activity = activity;
    }

    @Override
    FriendList load(int serverPage, boolean fresh) throws ApiException {
        // fresh is forwarded as given, and ApiException propagates to the base loader.
        return activity.appContext.getFriendList(activity.uid, serverPage, fresh);
    }

    @Override
    int count(FriendList list) {
        // Counts the entries of getFriendList; an empty page gives 0.
        return list.getFriendList().size();
    }
}
