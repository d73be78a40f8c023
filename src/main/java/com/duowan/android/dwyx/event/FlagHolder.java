/*
 * Mutable holder for one ready flag, false until set.
 */
package com.duowan.android.dwyx.event;

public class FlagHolder {
	private boolean ready;

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}
	
	
}
