/*
 * Asks for a registration SMS code; Gson sends the phone field as the JSON body.
 */
package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.connect.ISocketParams;

public class UdbSendSmsReq4Reg implements ISocketParams {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
