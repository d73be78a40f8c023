package com.yy.android.udbopensdk;

/**
 * The SDK's settings: the app id, the receive timeout, and the debug server that replaces the
 * login server's addresses when debug is on.
 */
public enum UdbConfig {
    INSTANCE;

    private String appId;
    private long rcvTimeOut = 15 * 1000L;
    private boolean debug;
    private String debugAddress;
    private int debugPort;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getRcvTimeOut() {
        return rcvTimeOut;
    }

    public void setRcvTimeOut(long rcvTimeOut) {
        this.rcvTimeOut = rcvTimeOut;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getDebugAddress() {
        return debugAddress;
    }

    public int getDebugPort() {
        return debugPort;
    }

    public void setDebugAddress(String address, int port) {
        this.debugAddress = address;
        this.debugPort = port;
    }
}
