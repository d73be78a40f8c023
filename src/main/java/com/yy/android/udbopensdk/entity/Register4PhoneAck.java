/*
 * Result holder carrying a result code, its reason, a uid and a sequence string.
 */
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

public class Register4PhoneAck implements IUdbResult {
    public int resCode;
    public String reason;
    public long yyuid;
    public String strSeq;
}
