/*
 * Carries a user's profile as read-only values: the class has only getters, so every field keeps
 * its Java default (0, false or null) unless it is filled by means outside these methods.
 */
package com.duowan.bbs.bean;

import com.duowan.bbs.model.BaseEntity;

/** A user's profile. */
public class MyInfo extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private int uid;
    /**
     * Starts as the empty string rather than null, unlike every other string here, so an unfilled
     * profile still yields a name that can be shown or compared.
     */
    private String username = "";
    private String avatar;
    private String groupName;
    private int level;
    private int credits;
    private int threads;
    private int posts;
    private int friends;
    private String sign;
    private String regDate;
    private String lastVisit;
    private boolean online;

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getLevel() {
        return level;
    }

    public int getCredits() {
        return credits;
    }

    public int getThreads() {
        return threads;
    }

    public int getPosts() {
        return posts;
    }

    public int getFriends() {
        return friends;
    }

    public String getSign() {
        return sign;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getLastVisit() {
        return lastVisit;
    }

    public boolean isOnline() {
        return online;
    }
}
