/*
 * Carries a download list row in the fields of a video bean; the class comment gives the mapping
 * from each field to its download meaning. The class is neither a ListItem nor Serializable, and
 * it links to the full Video2 through playInfo.
 */
package com.duowan.android.dwyx.model;

/**
 * A row of the download list: status in quality, reason in length, total bytes in publishedAt, bytes so far in updatedAt, media type in cover, uri in summary, local uri in url, the video in playInfo.
 */
public class Video {
    /**
     * A long, unlike Video2's int vid, so it can hold a large row id.
     */
    private long id;
    private String title;
    private int quality;
    private int length;
    /**
     * Under the class comment's mapping, publishedAt is the total byte count and updatedAt the
     * bytes received so far; for example, 1000 and 250 mean a quarter of the file has arrived.
     */
    private long publishedAt;
    private long updatedAt;
    private String cover;
    private long createdAt;
    private String summary;
    private String url;
    /**
     * A plain reference that setPlayInfo stores as given, so changes to that Video2 are visible
     * here.
     */
    private Video2 playInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(long publishedAt) {
        this.publishedAt = publishedAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Video2 getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(Video2 playInfo) {
        this.playInfo = playInfo;
    }
}
