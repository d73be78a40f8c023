/*
 * A mutable serializable user value with id, name, avatar and account, plus the cookie and form
 * hash a login answer carries. ApiClient returns this type from both user search and login.
 */
package com.duowan.bbs.bean;

import java.io.Serializable;

/** A forum user as a friend, a search hit or the logged-in account (with its session cookie and form hash). */
public class Friend implements Serializable {
    private static final long serialVersionUID = 1L;
    private int uid;
    /**
     * Starts as an empty string, so getUsername is non-null on a new instance until
     * setUsername(null) is called.
     */
    private String username = "";
    private String avatar;
    private String account;
    /**
     * ApiClient sends a cookie read from the settings as "auth=" followed by its value in the
     * Cookie header.
     */
    private String cookie;
    /**
     * ApiClient puts the form hash from AppContext first in every form POST, as the formhash
     * field.
     */
    private String formHash;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getFormHash() {
        return formHash;
    }

    public void setFormHash(String formHash) {
        this.formHash = formHash;
    }
}
