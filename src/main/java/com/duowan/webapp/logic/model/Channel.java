/*
 * Represents one content category. It can be copied from a ChannelTag, sorted by its channelIndex,
 * and written to and rebuilt from an Android Parcel. writeToParcel and ChannelCreator must agree
 * field by field on order and type, and since all nine fields are written, a parcelled copy keeps
 * its pageNo too.
 */
package com.duowan.webapp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态分类
 */
public class Channel implements Parcelable, Comparable<Channel> {
	/** 名字 */
	private String channelName;
	/** 分类id */
	private String channelId;
	/** 分类类型 */
	private int channelType;
	/** 展现形式 */
	private int showType;
	/** 分类标识 */
	private String channelTag;
	/** 分类排序序号 */
	private int channelIndex;
	/** 资讯专区分类id */
	private int prefectId;
	/** 分类所属的页码  */
	private int pageNo = 1;
	/** 相关游戏    */
	private String gameRelevant;

	/**
	 * Used by ChannelCreator, which then fills every field from the Parcel. pageNo still starts at
	 * 1 because of its initializer.
	 */
	public Channel() {
	}

	/**
	 * channelName and channelTag both receive the tag's name, and the tag id is turned into its
	 * decimal string, so a tag id of 42 gives channelId "42". pageNo keeps its default of 1.
	 */
	public Channel(ChannelTag channelTag) {
		this.channelName = channelTag.getTagName();
		this.channelId = String.valueOf(channelTag.getTagId());
		this.channelTag = channelTag.getTagName();
		this.channelType = channelTag.getTagType();
		this.showType = channelTag.getShowType();
		this.channelIndex = channelTag.getSortNumber();
		this.gameRelevant = channelTag.getGameRelevant();
		this.prefectId = channelTag.getPrefectId();
	}

	/**
	 * 分类的构造函数
	 * @param channelName 显示的名字
	 * @param channelId 频道的id
	 * @param channelTag 频道的标签
	 */
	public Channel(String channelName, String channelId, String channelTag) {
		this.channelName = channelName;
		this.channelId = channelId;
		this.channelTag = channelTag;
	}

	/**
	 * Sorts in ascending channelIndex: index 2 against 5 gives -1, and equal indexes give 0.
	 * Comparing instead of subtracting avoids int overflow when the indexes are far apart.
	 */
	@Override
	public int compareTo(Channel another) {
		return getChannelIndex() < another.getChannelIndex() ? -1 : (getChannelIndex() == another.getChannelIndex() ? 0 : 1);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getChannelId() {
		return channelId;
	}

	public int getChannelIndex() {
		return channelIndex;
	}

	public String getChannelName() {
		return channelName;
	}
	
	public String getChannelTag() {
		return channelTag;
	}

	public int getChannelType() {
		return channelType;
	}

	public String getGameRelevant() {
		return gameRelevant;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPrefectId() {
		return prefectId;
	}

	public int getShowType() {
		return showType;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChannelIndex(int channelIndex) {
		this.channelIndex = channelIndex;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelTag(String channelTag) {
		this.channelTag = channelTag;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public void setGameRelevant(String gameRelevant) {
		this.gameRelevant = gameRelevant;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPrefectId(int prefectId) {
		this.prefectId = prefectId;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}
	
	/**
	 * The order here is shared with ChannelCreator.createFromParcel; changing one side without the
	 * other misreads every later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(channelName);
		dest.writeString(channelId);
		dest.writeInt(channelType);
		dest.writeInt(showType);
		dest.writeString(channelTag);
		dest.writeInt(channelIndex);
		dest.writeInt(pageNo);
		dest.writeInt(prefectId);
		dest.writeString(gameRelevant);
	}

	public static final Creator<Channel> CREATOR = new ChannelCreator();
}
