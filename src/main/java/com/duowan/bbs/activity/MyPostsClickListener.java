package com.duowan.bbs.activity;

/** The side menu's own-threads row (after login); the unread counts refresh on return. */
class MyPostsClickListener extends SideListClickListener {
    MyPostsClickListener(ThreadList owner) {
        super(owner, "com.duowan.bbs.activity.MyThread");
    }
}
