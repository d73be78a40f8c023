package com.yy.android.udbopensdk.connect;

/** A request to the login server; SocketThread sends it under its class's simple name. */
public interface ISocketParams {
}
