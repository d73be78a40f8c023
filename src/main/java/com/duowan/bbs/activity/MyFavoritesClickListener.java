package com.duowan.bbs.activity;

/** The side menu's favourite-threads row (after login); the unread counts refresh on return. */
class MyFavoritesClickListener extends SideListClickListener {
    MyFavoritesClickListener(ThreadList owner) {
        super(owner, "com.duowan.bbs.activity.MyFavourThread");
    }
}
