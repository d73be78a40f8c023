/*
 * Wraps a pushed news message, a News record plus body text, and turns it into display models.
 * getNewsDetail copies the record into a NewsDetail with the body attached. getVideo builds a
 * Video from the record and its JSON video info string. Both read info, so setInfo must run before
 * either is called.
 */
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
     * Unlike getVideo, this does no null check on info, so info must be set before the NewsDetail
     * constructor reads its getters.
     */
    public NewsDetail getNewsDetail() {
        NewsDetail detail = new NewsDetail(this.info);
        detail.setContent(this.content);
        return detail;
    }

    /**
     * Returns null while info is unset; otherwise each call builds a new Video, so callers never
     * share one.
     */
    public Video getVideo() {
        if (null == this.info) {
            return null;
        }
        Video video = new Video();
        video.setId(this.info.getId());
        video.setTitle(this.info.getTitle());
        video.setSubtitle(this.info.getSubtitle());
        video.setDigest(this.info.getDigest());
        video.setPictureUrl(this.info.getPictureUrl());
        video.setSource(this.info.getSource());
        video.setAuthor(this.info.getAuthor());
        video.setPublishTime(this.info.getPublishTime());
        video.setViewCount(this.info.getViewCount());
        video.setSlideImgUrl(this.info.getSlideImgUrl());
        video.setUrl(this.info.getUrl());
        video.setVideoImgUrl(this.info.getVideoImgUrl());
        video.setViewCountVirtual(this.info.getViewCountVirtual());
        video.setViewCountReal(this.info.getViewCountReal());
        video.setRecommendType(this.info.getRecommendType());
        try {
            // Appending "" makes a null info string log as the text null instead of passing null.
            Logger.e(tag, this.info.getVideoInfoStr() + "");
            // getString and getInt throw JSONException on a missing key, so parsing stops at the
            // first absent one. The later video fields keep their defaults, while the News fields
            // copied above are kept.
            JSONObject videoInfo = new JSONObject(this.info.getVideoInfoStr());
            video.setVideoId(videoInfo.getString("videoId"));
            video.setUu(videoInfo.getString("uu"));
            video.setVu(videoInfo.getString("vu"));
            video.setVideo1Url(videoInfo.getString("video1Url"));
            video.setVideo2Url(videoInfo.getString("video2Url"));
            video.setVideo3Url(videoInfo.getString("video3Url"));
            video.setVideoDuration(videoInfo.getInt("videoDuration"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return video;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfo(News info) {
        this.info = info;
    }
}
