package com.duowan.bbs.model;

/** The new thread or edit as the screens read it: one data shape with {@link com.duowan.bbs.bean.PostDraft}, which the API client hands out as this class. */
public class PostDraft extends com.duowan.bbs.bean.PostDraft {
    private static final long serialVersionUID = 1L;
}
