package com.duowan.bbs.activity;

/** The side menu's own-threads title (after login), as its row. */
class ThreadsTitleClickListener extends MyPostsClickListener {
    ThreadsTitleClickListener(ThreadList owner) {
        super(owner);
    }
}
