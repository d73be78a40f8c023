package com.duowan.webapp.logic.model;

import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.common.push.PushMessageBase;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsAll extends PushMessageBase {
    private String  content;
    private News    info;
    String          tag = getClass().getSimpleName();

    public String getContent() {
        return this.content;
    }

    public News getInfo() {
        return this.info;
    }

    /**
     * Requires info to be set, because the NewsDetail constructor reads its fields directly.
     * Content comes from this message, not from info.
     */
    public NewsDetail getNewsDetail() {
        NewsDetail localNewsDetail = new NewsDetail(this.info);
        localNewsDetail.setContent(this.content);
        return localNewsDetail;
    }

    /**
     * Returns null when info is unset. Otherwise each call builds a new Video from the News fields
     * of info.
     */
    public Video getVideo() {
        if (null == this.info) {
            return null;
        }
        Video localVideo = new Video();
        localVideo.setId(this.info.getId());
        localVideo.setTitle(this.info.getTitle());
        localVideo.setSubtitle(this.info.getSubtitle());
        localVideo.setDigest(this.info.getDigest());
        localVideo.setPictureUrl(this.info.getPictureUrl());
        localVideo.setSource(this.info.getSource());
        localVideo.setAuthor(this.info.getAuthor());
        localVideo.setPublishTime(this.info.getPublishTime());
        localVideo.setViewCount(this.info.getViewCount());
        localVideo.setSlideImgUrl(this.info.getSlideImgUrl());
        localVideo.setUrl(this.info.getUrl());
        localVideo.setVideoImgUrl(this.info.getVideoImgUrl());
        localVideo.setViewCountVirtual(this.info.getViewCountVirtual());
        localVideo.setViewCountReal(this.info.getViewCountReal());
        localVideo.setRecommendType(this.info.getRecommendType());
        // Keys are read in this order. If a key is missing or the text is not valid JSON, the
        // exception is caught, the remaining video fields stay unset, and the partly filled Video
        // is still returned.
        try {
            // Appending an empty string turns a null value into the text "null" for the log.
            Logger.e(tag, this.info.getVideoInfoStr() + "");
            JSONObject localJSONObject = new JSONObject(this.info.getVideoInfoStr());
            localVideo.setVideoId(localJSONObject.getString("videoId"));
            localVideo.setUu(localJSONObject.getString("uu"));
            localVideo.setVu(localJSONObject.getString("vu"));
            localVideo.setVideo1Url(localJSONObject.getString("video1Url"));
            localVideo.setVideo2Url(localJSONObject.getString("video2Url"));
            localVideo.setVideo3Url(localJSONObject.getString("video3Url"));
            localVideo.setVideoDuration(localJSONObject.getInt("videoDuration"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localVideo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfo(News info) {
        this.info = info;
    }
}
