package com.duowan.bbs.model;

/** The comment as the screens read it: one data shape with {@link com.duowan.bbs.bean.Comment}, which the API client hands out as this class. */
public class Comment extends com.duowan.bbs.bean.Comment {
    private static final long serialVersionUID = 1L;
}
