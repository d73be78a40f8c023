/*
 * Holds one channel package entry, which Gson fills from the channel list JSON by field name.
 */
package com.duowan.webapp.logic.model;

/**
 * One channel package of the offline download list (read by Gson from channellist.json).
 */
public class OfflineData {
	private String channelId;
	private String channelName;
	private int channelType;
	private String url;
	/**
	 * size has a getter but no setter, so only the JSON sets it; if the JSON lacks it, it stays 0.
	 */
	private long size;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getSize() {
		return size;
	}
}
