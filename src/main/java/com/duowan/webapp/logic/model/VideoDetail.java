/*
 * Video subclass that keeps its own videoType through overridden accessors. It has a constructor
 * that copies fields from an existing Video.
 */
package com.duowan.webapp.logic.model;

/**视频新闻详情
 */
public class VideoDetail extends Video {
	/**
	 * Separate from Video's videoType. Video.writeToParcel reads it through the overridden getter,
	 * so this is the value that gets parceled.
	 */
	private int videoType;
	
	public VideoDetail(){
		
	}

	/**
	 * Copies the News fields and the five video strings; videoType, videoDuration and videoId are
	 * not copied and start at their defaults.
	 */
	public VideoDetail(Video video){
		setId(video.getId());
		setAuthor(video.getAuthor());
		setDigest(video.getDigest());
		setPictureUrl(video.getPictureUrl());
		setPublishTime(video.getPublishTime());
		setSource(video.getSource());
		setSubtitle(video.getSubtitle());
		setTitle(video.getTitle());
		setTitleColor(video.getTitleColor());
		setUrl(video.getUrl());
		setVideoCount(video.getVideoCount());
		setSlideImgUrl(video.getSlideImgUrl());
		setUu(video.getUu());
		setVu(video.getVu());
		setVideo1Url(video.getVideo1Url());
		setVideo2Url(video.getVideo2Url());
		setVideo3Url(video.getVideo3Url());
	}

	@Override
	public int getVideoType() {
		return videoType;
	}

	@Override
	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

}
