/*
 * Result holder carrying a result code, its reason and a callback string.
 */
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

public class SendSmsCode4RegAck implements IUdbResult {
    public int resCode;
    public String reason;
    public String strCallBack;
}
