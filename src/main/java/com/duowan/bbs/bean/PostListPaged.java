package com.duowan.bbs.bean;

import com.duowan.bbs.model.ThreadListResult;

/** A page of a board's threads, as AppContext caches it (the screens read it as ForumThreadPage or ThreadListResult). */
public class PostListPaged extends ThreadListResult {
    private static final long serialVersionUID = 1L;
}
