/*
 * Describes one video for both API lists and the "video" table. Ten fields marked @DatabaseField
 * are stored, keyed by vid. Counters, times, summary, the collected and downloading flags, and the
 * User object stay in memory only. The no-argument constructor passes 1 to ListItem.
 */
package com.duowan.android.dwyx.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One video of the API; a list row of type 1, stored in the download table by its vid.
 */
@DatabaseTable(tableName = "video")
public class Video2 extends ListItem {
    private static final long serialVersionUID = 1L;
    /**
     * ORMLite treats vid as the row id and stores it in a column named id.
     */
    @DatabaseField(columnName = "id", id = true)
    private int vid;
    @DatabaseField
    private String title;
    @DatabaseField
    private String thumbnail;
    @DatabaseField
    private int duration;
    /**
     * Unannotated fields are not stored, so values loaded from the table read 0, false or null
     * here.
     */
    private int playCount;
    private int commentCount;
    private long createdAt;
    private long updatedAt;
    private String summary;
    @DatabaseField
    private String downloadUrl;
    @DatabaseField
    private String localPath;
    @DatabaseField
    private long size;
    private boolean collected;
    private boolean downloading;
    /**
     * Only yyuid is stored, not the User object. A loaded Video2 has user null, and its yyuid
     * matches the id that the user table keys on.
     */
    @DatabaseField
    private int yyuid;
    private User user;
    /**
     * The explicit column names use underscores in place of the camel-case field names.
     */
    @DatabaseField(columnName = "download_status")
    private int downloadStatus;
    @DatabaseField(columnName = "download_id")
    private long downloadId;

    public Video2() {
        // Passes 1 to ListItem, the row type named in the class comment.
        super(1);
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getYyuid() {
        return yyuid;
    }

    public void setYyuid(int yyuid) {
        this.yyuid = yyuid;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }
}
