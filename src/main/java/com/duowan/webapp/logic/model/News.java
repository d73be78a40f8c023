/*
 * Carries one article's fields, which Gson fills from the server's JSON by field name, and moves
 * it between screens as a Parcelable. writeToParcel and CREATOR handle only a subset, id through
 * slideImgUrl and then channelId, in the same order on both sides. offline, videoImgUrl, the three
 * view counts, recommendType and videoInfoStr are not written, so on a copy rebuilt from a parcel
 * they are null, false or 0.
 */
package com.duowan.webapp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One article of a list (news, video or related item), as the server sends it (read by Gson).
 */
public class News implements Parcelable {
	/**
	 * Field names double as the JSON keys that Gson matches, so renaming one changes which key
	 * fills it.
	 */
	private String id;
	private String title;
	private String subtitle;
	private String digest;
	private String titleColor;
	private String pictureUrl;
	private String source;
	private String author;
	private String publishTime;
	private String url;
	private int videoCount;
	private String slideImgUrl;
	private boolean offline;
	private String channelId;
	private String videoImgUrl;
	/**
	 * viewCountVirtual, viewCountReal and viewCount are three separate values from the JSON; none
	 * is derived from another here.
	 */
	private int viewCountVirtual;
	private int viewCountReal;
	private int recommendType;
	private String videoInfoStr;
	private int viewCount;

	/**
	 * Builds a News with the no-argument constructor and reads each value in the order
	 * writeToParcel writes it; a read out of order would shift every later field.
	 */
	public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
		@Override
		public News createFromParcel(Parcel source) {
			News news = new News();
			news.id = source.readString();
			news.title = source.readString();
			news.subtitle = source.readString();
			news.digest = source.readString();
			news.titleColor = source.readString();
			news.pictureUrl = source.readString();
			news.source = source.readString();
			news.author = source.readString();
			news.publishTime = source.readString();
			news.url = source.readString();
			// This is the only int among the parcelled values; reading it as a string here would
			// misalign every value after it.
			news.videoCount = source.readInt();
			news.slideImgUrl = source.readString();
			// channelId is read last because it is written last, after slideImgUrl.
			news.channelId = source.readString();
			return news;
		}

		@Override
		public News[] newArray(int size) {
			return new News[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are carried, so this is 0.
		return 0;
	}

	/** Writes the first 12 fields, in the order Video writes them, then the channel (an offline article's folder). */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(digest);
		dest.writeString(titleColor);
		dest.writeString(pictureUrl);
		dest.writeString(source);
		dest.writeString(author);
		dest.writeString(publishTime);
		dest.writeString(url);
		// Kept as writeInt to pair with readInt in CREATOR.
		dest.writeInt(videoCount);
		dest.writeString(slideImgUrl);
		// channelId goes last; a field added to the parcel must be added at the same place in
		// CREATOR.
		dest.writeString(channelId);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getVideoCount() {
		return videoCount;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	public String getSlideImgUrl() {
		return slideImgUrl;
	}

	public void setSlideImgUrl(String slideImgUrl) {
		this.slideImgUrl = slideImgUrl;
	}

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getVideoImgUrl() {
		return videoImgUrl;
	}

	public void setVideoImgUrl(String videoImgUrl) {
		this.videoImgUrl = videoImgUrl;
	}

	public int getViewCountVirtual() {
		return viewCountVirtual;
	}

	public void setViewCountVirtual(int viewCountVirtual) {
		this.viewCountVirtual = viewCountVirtual;
	}

	public int getViewCountReal() {
		return viewCountReal;
	}

	public void setViewCountReal(int viewCountReal) {
		this.viewCountReal = viewCountReal;
	}

	public int getRecommendType() {
		return recommendType;
	}

	public void setRecommendType(int recommendType) {
		this.recommendType = recommendType;
	}

	public String getVideoInfoStr() {
		return videoInfoStr;
	}

	public void setVideoInfoStr(String videoInfoStr) {
		this.videoInfoStr = videoInfoStr;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
}
