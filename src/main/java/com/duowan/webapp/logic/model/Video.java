/*
 * News subclass with video fields, made Parcelable. writeToParcel writes twelve News values, then
 * five video strings, then two ints, and VideoCreator reads the same sequence back through
 * CREATOR. Fields not written there, such as videoId, come back from a Parcel at their defaults.
 */
package com.duowan.webapp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Video extends News {
	private String uu;
	private String vu;
	private String video1Url;
	private String video2Url;
	private String video3Url;
	private int videoDuration;
	private String videoId;
	private int videoType;
	
	/**
	 * Android uses this to rebuild a Video from a Parcel; it reads exactly what writeToParcel
	 * writes.
	 */
	public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}
	
    public String getUu() {
        return this.uu;
    }
    
    public String getVideo1Url() {
        return this.video1Url;
    }
    
    public String getVideo2Url() {
        return this.video2Url;
    }
    
    public String getVideo3Url() {
        return this.video3Url;
    }
    
    public int getVideoDuration() {
        return this.videoDuration;
    }
    
    public String getVideoId() {
        return this.videoId;
    }
    
    
    
    /**
     * VideoDetail overrides this to return its own videoType field.
     */
    public int getVideoType() {
        return this.videoType;
    }
    
    public String getVu() {
        return this.vu;
    }

	public void setUu(String uu) { 
		this.uu = uu;
	}

	public void setVideo1Url(String video1Url) {
        this.video1Url = video1Url;
	}

	public void setVideo2Url(String video2Url) {
        this.video2Url = video2Url;
	}

	public void setVideo3Url(String video3Url) {
        this.video3Url = video3Url;
	}

	public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
	}

	public void setVideoId(String videoId) {
        this.videoId = videoId;
	}

	public void setVideoType(int videoType) {
        this.videoType = videoType;
	}

	public void setVu(String vu) {
        this.vu = vu;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.getId());
		dest.writeString(this.getTitle());
		dest.writeString(this.getSubtitle());
		dest.writeString(this.getDigest());
		dest.writeString(this.getTitleColor());
		dest.writeString(this.getPictureUrl());
		dest.writeString(this.getSource());
		dest.writeString(this.getAuthor());
		dest.writeString(this.getPublishTime());
		dest.writeString(this.getUrl());
		dest.writeInt(this.getVideoCount());
		dest.writeString(this.getSlideImgUrl());
		dest.writeString(this.getUu());
		dest.writeString(this.getVu());
		dest.writeString(this.getVideo1Url());
		dest.writeString(this.getVideo2Url());
		dest.writeString(this.getVideo3Url());
		dest.writeInt(this.getVideoType());
		dest.writeInt(this.getVideoDuration());
	}
}
