/*
 * Gson writes every field into the body SocketThread sends as "UdbSendSmsReq2": numbers always,
 * null values left out.
 */
package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.connect.ISocketParams;
import com.yy.android.udbopensdk.entity.OtpCode;

/** Asks for an SMS code to the phone of the account the user token names (types as in UdbLoginReq2). */
public class UdbSendSmsReq2 implements ISocketParams {
    public long yyuid;
    public String user;
    public int userTokenType;
    private String userToken;
    private OtpCode otpCode;
    private byte[] ticket;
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

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Fills otpCode, not userToken, so both can be set and both are sent.
     */
    public void setUserToken(OtpCode otpCode) {
        this.otpCode = otpCode;
    }

    /**
     * The array is stored as given, not copied; Gson writes it as a JSON array of numbers.
     */
    public void setTicket(byte[] ticket) {
        this.ticket = ticket;
    }

    public void setCallbackData(String callbackData) {
        this.callbackData = callbackData;
    }
}
