/*
 * Gson sends these fields as the JSON body of a phone registration. When a Register4PhoneAck comes
 * back, SocketThread reads phone and password back through the getters to build the account.
 */
package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.connect.ISocketParams;

public class UdbRegister4PhoneReq implements ISocketParams {
    private String phone;
    private String strPwd;
    private String strSmsCode;
    private String callbackData;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStrPwd() {
        return strPwd;
    }

    public void setStrPwd(String strPwd) {
        this.strPwd = strPwd;
    }

    public void setStrSmsCode(String strSmsCode) {
        this.strSmsCode = strSmsCode;
    }

    public void setCallbackData(String callbackData) {
        this.callbackData = callbackData;
    }
}
