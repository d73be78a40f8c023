/*
 * Plain mutable bean carrying a name, a count, a URL string and an enabled flag; fields default to
 * null, zero and false, and no setter checks its input.
 */
package com.duowan.android.dwyx.event;

public class ItemInfo {
	private String name;
	private int count;
	private String url;
	private boolean enabled;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
}
