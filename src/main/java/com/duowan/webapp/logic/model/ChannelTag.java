package com.duowan.webapp.logic.model;

/**
 * A channel as the server and the channel_list_main asset describe it (read by Gson).
 */
public class ChannelTag {
	private String tagName;
	private long tagId;
	private int tagType;
	private int showType;
	private int sortNumber;
	private String gameRelevant;
	private int prefectId;

	public String getTagName() {
		return tagName;
	}

	public long getTagId() {
		return tagId;
	}

	public int getTagType() {
		return tagType;
	}

	public int getShowType() {
		return showType;
	}

	public int getSortNumber() {
		return sortNumber;
	}

	public String getGameRelevant() {
		return gameRelevant;
	}

	public int getPrefectId() {
		return prefectId;
	}
}
