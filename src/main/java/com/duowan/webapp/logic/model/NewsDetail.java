/*
 * Extends News with body text and tag info. The copy constructor takes fourteen fields from an
 * existing News record, so a detail can be built from it.
 */
package com.duowan.webapp.logic.model;

public class NewsDetail extends News {
	private String content;
	private String tagInfo;

	public NewsDetail(){
		
	}
	
	public NewsDetail(News news){
		setId(news.getId());
		setAuthor(news.getAuthor());
		setDigest(news.getDigest());
		setPictureUrl(news.getPictureUrl());
		setPublishTime(news.getPublishTime());
		setSource(news.getSource());
		setSubtitle(news.getSubtitle());
		setTitle(news.getTitle());
		setTitleColor(news.getTitleColor());
		setUrl(news.getUrl());
		setVideoCount(news.getVideoCount());
		setSlideImgUrl(news.getSlideImgUrl());
		setOffline(news.isOffline());
		setChannelId(news.getChannelId());
	}
	
	public String getContent() {
		// Never returns null: an unset body reads as the empty string.
		if(null == content)return "";
		return content;
	}

	public String getTagInfo() {
		return tagInfo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTagInfo(String tagInfo) {
		this.tagInfo = tagInfo;
	}

}
