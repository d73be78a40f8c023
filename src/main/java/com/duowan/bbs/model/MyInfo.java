package com.duowan.bbs.model;

/** The profile as the screens read it: one data shape with {@link com.duowan.bbs.bean.MyInfo}, which the API client hands out as this class. */
public class MyInfo extends com.duowan.bbs.bean.MyInfo {
    private static final long serialVersionUID = 1L;
}
