/*
 * Rebuilds a Video from a Parcel, reading the nineteen values that Video.writeToParcel writes, in
 * the same order.
 */
package com.duowan.webapp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCreator implements Parcelable.Creator<Video> {
	@Override
	public final Video createFromParcel(Parcel source) {
		Video video = new Video();
		video.setId(source.readString());
		video.setTitle(source.readString());
		video.setSubtitle(source.readString());
		video.setDigest(source.readString());
		video.setTitleColor(source.readString());
		video.setPictureUrl(source.readString());
		video.setSource(source.readString());
		video.setAuthor(source.readString());
		video.setPublishTime(source.readString());
		video.setUrl(source.readString());
		// videoCount is the eleventh value and is read as an int. Reading it as a string would
		// shift every later field.
		video.setVideoCount(source.readInt());
		video.setSlideImgUrl(source.readString());
		video.setUu(source.readString());
		video.setVu(source.readString());
		video.setVideo1Url(source.readString());
		video.setVideo2Url(source.readString());
		video.setVideo3Url(source.readString());
		// videoType comes before videoDuration, matching the last two writeInt calls in
		// Video.writeToParcel.
		video.setVideoType(source.readInt());
		video.setVideoDuration(source.readInt());
		
		return video;
	}

	@Override
	public final Video[] newArray(int size) {
		// The elements of the new array start as null.
		return new Video[size];
	}
	
}
