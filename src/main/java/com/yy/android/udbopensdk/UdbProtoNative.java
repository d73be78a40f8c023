package com.yy.android.udbopensdk;

/** The ticket's wire form. The native encoder is not available here: a ticket travels as its own bytes. */
public final class UdbProtoNative {
    private UdbProtoNative() {
    }

    public static byte[] toEncodeTicket(byte[] data) {
        return data.clone();
    }
}
