package com.duowan.bbs.model;

/** The reply as the screens read it: one data shape with {@link com.duowan.bbs.bean.PostReplyDraft}, which the API client hands out as this class. */
public class PostReplyDraft extends com.duowan.bbs.bean.PostReplyDraft {
    private static final long serialVersionUID = 1L;
}
