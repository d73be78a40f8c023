package com.duowan.webapp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news article; Video extends it. Parcelled as its 12 fields in declaration order.
 */
public class News implements Parcelable {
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

	@Override
	public int describeContents() {
		return 0;
	}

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
		dest.writeInt(videoCount);
		dest.writeString(slideImgUrl);
	}
}
