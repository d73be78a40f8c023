package com.duowan.bbs.model;

/** The page info as the screens read it: one data shape with {@link com.duowan.bbs.bean.PageInfo}, which the API client hands out as this class. */
public class PageInfo extends com.duowan.bbs.bean.PageInfo {
    private static final long serialVersionUID = 1L;
}
