/*
 * Holds one private message; only the recipient name, subject and body can be set here, while the
 * ids, sender, time and unread flag come in read-only.
 */
package com.duowan.bbs.bean;

import java.io.Serializable;

/** A private message. */
public class PmMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int fromUid;
    private String fromUser;
    private int toUid;
    private String toUser;
    private String subject;
    private String message;
    private String dateline;
    /**
     * False unless filled from outside these methods, since there is no setter, so a message built
     * in code reads as already read.
     */
    private boolean unread;

    public int getId() {
        return id;
    }

    public int getFromUid() {
        return fromUid;
    }

    public String getFromUser() {
        return fromUser;
    }

    public int getToUid() {
        return toUid;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDateline() {
        return dateline;
    }

    public boolean isUnread() {
        return unread;
    }
}
