/*
 * Gson writes each field into the JSON body SocketThread sends.
 */
package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.connect.ISocketParams;

public class UdbGetPicReq implements ISocketParams {
    public String strSeq;
    public int uPicCodeType;
    public long uYyuid;
    public String strExtraData;
}
