package com.duowan.bbs.bean;

import java.io.Serializable;

/** How many private messages and notices the logged-in user has not read. */
public class NoticeResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private int newMessages;
    private int newNotices;

    public int getNewMessages() {
        return newMessages;
    }

    public int getNewNotices() {
        return newNotices;
    }
}
