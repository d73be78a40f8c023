package com.duowan.webapp.logic.model;

/**
 * A channel as the server lists it (read with Gson); Channel(ChannelTag) turns it into a Channel.
 */
public class ChannelTag {
	private int tagId;
	private String tagName;
	private int tagType;
	private int showType;
	private int sortNumber;
	private String gameRelevant;
	private int prefectId;

	public int getTagId() {
		return tagId;
	}

	public String getTagName() {
		return tagName;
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
