/*
 * Mutable pair of int offset and length, both zero until set; nothing checks their range or sign.
 */
package com.duowan.android.dwyx.event;

public class ProgressRange {
	private int offset;
	private int length;
	
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
}
