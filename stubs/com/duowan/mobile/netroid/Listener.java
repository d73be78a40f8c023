// Stand-in for Netroid's Listener (com.duowan.mobile.netroid, not served by any registry): the callbacks of a request or download, on the main thread.
package com.duowan.mobile.netroid;

public abstract class Listener<T> {

    /** The parsed response, or null for a finished download. */
    public void onSuccess(T response) {
    }

    public void onError(NetroidError error) {
    }

    /** After onSuccess or onError. */
    public void onFinish() {
    }

    /** Download progress in bytes; fileSize is -1 while unknown. */
    public void onProgressChange(long fileSize, long downloadedSize) {
    }
}
