package com.yy.android.udbopensdk.entity;

/** A one-time token (the bytes of a JumpCode) that logs in once. */
public class OtpCode {
    public byte[] otp;
}
