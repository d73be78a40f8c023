/*
 * Gson turns these fields into the JSON body that SocketThread sends under the name
 * "UdbLoginReq2". It writes every field regardless of visibility: numbers always, even 0, while
 * null strings and arrays are left out. After the reply, SocketThread reads user, userTokenType
 * and getUserToken back to describe the account.
 */
package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.connect.ISocketParams;
import com.yy.android.udbopensdk.entity.DynamicToken;
import com.yy.android.udbopensdk.entity.OtpCode;

/**
 * A login. userTokenType: 1 password (user), 2 ticket, 3 third-party account info (user = the
 * third party), 4 one-time token, 5 access token (2, 4 and 5 name the account by yyuid).
 * dynamicTokenType: 0 none, 2 mobile token, 4 hardware token, 8 SMS code, 16 security question.
 */
public class UdbLoginReq2 implements ISocketParams {
    public long yyuid;
    public String user;
    public int userTokenType;
    public int dynamicTokenType;
    /**
     * SocketThread keeps this as the account's password only when userTokenType is 1.
     */
    private String userToken;
    private OtpCode otpCode;
    private byte[] ticket;
    private String picId;
    private String picCode;
    private String dynamicToken;
    private DynamicToken.LoginSecq loginSecq;
    private String[] jumpAppIds;
    private String[] jumpSessionIds;
    private String callbackData;

    public void setUser(String user) {
        this.user = user;
    }

    public void setYYuid(long yyuid) {
        this.yyuid = yyuid;
    }

    public void setUserTokenType(int userTokenType) {
        this.userTokenType = userTokenType;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Has the same name as the String setter, but fills otpCode and leaves userToken as it was.
     */
    public void setUserToken(OtpCode otpCode) {
        this.otpCode = otpCode;
    }

    /**
     * The array is stored as given, not copied, and Gson writes it as a JSON array of numbers.
     */
    public void setTicket(byte[] ticket) {
        this.ticket = ticket;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }

    public void setDynamicTokenType(int dynamicTokenType) {
        this.dynamicTokenType = dynamicTokenType;
    }

    public void setDynamicToken(String dynamicToken) {
        this.dynamicToken = dynamicToken;
    }

    /**
     * Fills loginSecq, not dynamicToken; Java picks the overload by the argument's type.
     */
    public void setDynamicToken(DynamicToken.LoginSecq loginSecq) {
        this.loginSecq = loginSecq;
    }

    public void setJumpAppIds(String[] jumpAppIds) {
        this.jumpAppIds = jumpAppIds;
    }

    public void setJumpSessionIds(String[] jumpSessionIds) {
        this.jumpSessionIds = jumpSessionIds;
    }

    public void setCallbackData(String callbackData) {
        this.callbackData = callbackData;
    }
}
