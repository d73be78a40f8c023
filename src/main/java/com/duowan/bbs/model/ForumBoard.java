package com.duowan.bbs.model;

/** The board as the screens read it: one data shape with {@link com.duowan.bbs.bean.ForumBoard}, which the API client hands out as this class. */
public class ForumBoard extends com.duowan.bbs.bean.ForumBoard {
    private static final long serialVersionUID = 1L;
}
