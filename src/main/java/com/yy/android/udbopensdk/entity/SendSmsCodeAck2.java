/*
 * Result holder carrying only a result code and its reason.
 */
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

public class SendSmsCodeAck2 implements IUdbResult {
    public int resCode;
    public String reason;
}
