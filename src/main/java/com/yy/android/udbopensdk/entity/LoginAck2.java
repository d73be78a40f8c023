package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

/** The login server's reply to a UdbLoginReq2; resCode 0 is a login. */
public class LoginAck2 implements IUdbResult {
    public int resCode;
    public String reason;
    public long yyuid;
    /** The account's name, for logins that name the account by uid only. */
    public String user;
    public String callbackData;
    public LoginDataAck loginData;

    public static class LoginDataAck {
        public String accessToken;
        public String cookie;
    }
}
