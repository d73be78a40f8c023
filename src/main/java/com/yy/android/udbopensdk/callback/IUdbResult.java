package com.yy.android.udbopensdk.callback;

/** A reply of the login server (the entity acks) or of the SDK itself (JumpCode). */
public interface IUdbResult {
}
