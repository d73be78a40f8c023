package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;

/** An account the SDK logged in with, as held in memory and in the account database. */
public class AccountData {
    public String accountName;
    public String pwd;
    public long yyUid;
    public String accessToken;
    public int last_loginType;
    public long last_loginTime;

    public String getAccount() {
        return accountName;
    }

    public String getPwd() {
        return pwd;
    }

    public long getYyUid() {
        return yyUid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getLastLoginType() {
        return last_loginType;
    }

    public long getLastLoginTime() {
        return last_loginTime;
    }

    /** The server has named the account: it has a name and a uid. */
    public boolean isLoginDataOK() {
        return !TextUtils.isEmpty(accountName) && yyUid > 0;
    }

    /** The account can log in again by password: it has a name and a password. */
    public boolean isLoginDataOK2() {
        return !TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(pwd);
    }

    @Override
    public String toString() {
        return "AccountData{" + accountName + ", yyUid=" + yyUid + ", type=" + last_loginType + "}";
    }
}
