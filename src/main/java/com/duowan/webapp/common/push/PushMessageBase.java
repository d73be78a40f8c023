package com.duowan.webapp.common.push;

/**
 * What every pushed item keeps besides its content: when it arrived, in milliseconds.
 */
public class PushMessageBase {
	private long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
