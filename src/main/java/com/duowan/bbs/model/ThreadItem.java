package com.duowan.bbs.model;

/** The thread row as the screens read it: one data shape with {@link com.duowan.bbs.bean.ThreadItem}, which the API client hands out as this class. */
public class ThreadItem extends com.duowan.bbs.bean.ThreadItem {
    private static final long serialVersionUID = 1L;
}
