package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

/** A picture code: the request's sequence, the id to send back with the code, and the picture. */
public class GetPicCodeAck implements IUdbResult {
    public String strSeq;
    public String strPicId;
    public byte[] picData;
}
