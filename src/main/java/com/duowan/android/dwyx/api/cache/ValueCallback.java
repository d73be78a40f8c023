/*
 * DiskCache's loadAsync and saveAsync call this with their result.
 */
package com.duowan.android.dwyx.api.cache;

public interface ValueCallback<T> {
	void onResult(T result);
}
