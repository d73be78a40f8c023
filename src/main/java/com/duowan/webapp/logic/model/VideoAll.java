/*
 * Wraps a pushed video message holding a Video record, body text and tag info. It turns the record
 * into a Video by copying the News fields and parsing the record's JSON video info string. Unlike
 * NewsAll, it keeps one Video instance and refills it on every getVideo call, so every caller gets
 * the same object.
 */
package com.duowan.webapp.logic.model;

import com.duowan.webapp.common.push.PushMessageBase;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAll extends PushMessageBase {
    private String content;
    private Video  info;
    private String tagInfo;
    /**
     * Created once per VideoAll and reused; values written by one getVideo call stay until the
     * next call overwrites them.
     */
    private Video  video = new Video();

    public String getContent() {
        return this.content;
    }

    public Video getInfo() {
        return this.info;
    }

    public String getTagInfo() {
        return this.tagInfo;
    }

    /**
     * Returns null while info is unset. Otherwise it returns the shared video field, so changes a
     * caller makes to it are seen by later callers until the next call resets the copied fields.
     */
    public Video getVideo() {
        if (null == this.info) {
            return null;
        }
        this.video.setId(this.info.getId());
        this.video.setTitle(this.info.getTitle());
        this.video.setSubtitle(this.info.getSubtitle());
        this.video.setDigest(this.info.getDigest());
        this.video.setPictureUrl(this.info.getPictureUrl());
        this.video.setSource(this.info.getSource());
        this.video.setAuthor(this.info.getAuthor());
        this.video.setPublishTime(this.info.getPublishTime());
        this.video.setViewCount(this.info.getViewCount());
        this.video.setSlideImgUrl(this.info.getSlideImgUrl());
        this.video.setUrl(this.info.getUrl());
        this.video.setVideoImgUrl(this.info.getVideoImgUrl());
        this.video.setViewCountVirtual(this.info.getViewCountVirtual());
        this.video.setViewCountReal(this.info.getViewCountReal());
        this.video.setRecommendType(this.info.getRecommendType());
        try {
            // getString and getInt throw JSONException on a missing key. The fields after the
            // first missing key keep whatever an earlier call left in the reused Video.
            JSONObject videoInfo = new JSONObject(this.info.getVideoInfoStr());
            this.video.setVideoId(videoInfo.getString("videoId"));
            this.video.setUu(videoInfo.getString("uu"));
            this.video.setVu(videoInfo.getString("vu"));
            this.video.setVideo1Url(videoInfo.getString("video1Url"));
            this.video.setVideo2Url(videoInfo.getString("video2Url"));
            this.video.setVideo3Url(videoInfo.getString("video3Url"));
            this.video.setVideoDuration(videoInfo.getInt("videoDuration"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.video;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfo(Video info) {
        this.info = info;
    }

    public void setTagInfo(String tagInfo) {
        this.tagInfo = tagInfo;
    }
}
