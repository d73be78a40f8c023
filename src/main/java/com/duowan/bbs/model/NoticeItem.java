package com.duowan.bbs.model;

import java.io.Serializable;

/** A notice: a reply, comment or friend request that concerns the user. */
public class NoticeItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String message;
    private String dateline;
    private boolean unread;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }

    public boolean isUnread() {
        return unread;
    }
}
