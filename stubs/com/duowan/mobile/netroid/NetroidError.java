// Stand-in for Netroid's NetroidError (com.duowan.mobile.netroid): why a request or download failed.
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {

    public NetroidError(String message, Throwable cause) {
        super(message, cause);
    }
}
