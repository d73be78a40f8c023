package com.duowan.bbs.model;

/** The private message as the screens read it: one data shape with {@link com.duowan.bbs.bean.PmMessage}, which the API client hands out as this class. */
public class PmMessage extends com.duowan.bbs.bean.PmMessage {
    private static final long serialVersionUID = 1L;
}
