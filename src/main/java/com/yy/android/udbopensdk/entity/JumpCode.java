package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

/** A one-time token for another app (tagappid), or the message saying why none was made. */
public class JumpCode implements IUdbResult {
    private byte[] otps;
    private String tagappid;
    private String msg;

    public byte[] getOtps() {
        return otps;
    }

    public void setOtps(byte[] otps) {
        this.otps = otps;
    }

    public void setTagappid(String tagappid) {
        this.tagappid = tagappid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
