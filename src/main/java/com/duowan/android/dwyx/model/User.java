/*
 * Maps a user to the "user" table through ORMLite annotations. Only the five fields marked
 * @DatabaseField are stored, keyed by yyuid. The counters, flags and video list live only in
 * memory. getDefaultName picks a display name, falling back to the numeric id.
 */
package com.duowan.android.dwyx.model;

import android.text.TextUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.List;

/**
 * An uploader or the signed-in user; a list row of type 2, stored in the user table by its yyuid.
 */
@DatabaseTable(tableName = "user")
public class User extends ListItem {
    private static final long serialVersionUID = 1L;
    /**
     * ORMLite uses yyuid as the row id under the column name userId, so lookups and updates by id
     * take this value.
     */
    @DatabaseField(columnName = "userId", id = true)
    private int yyuid;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String gameName;
    @DatabaseField
    private String intro;
    private int playTimes;
    private int subscribedSum;
    private int videoSum;
    private boolean subscribed;
    private boolean canSubscribe;
    private long updatedAt;
    /**
     * setVideoList keeps the caller's list reference and does not copy it.
     */
    private List<Video2> videoList;

    public User() {
        // Passes 2 to ListItem, the row type named in the class comment.
        super(2);
    }

    public int getYyuid() {
        return yyuid;
    }

    public void setYyuid(int yyuid) {
        this.yyuid = yyuid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public int getSubscribedSum() {
        return subscribedSum;
    }

    public void setSubscribedSum(int subscribedSum) {
        this.subscribedSum = subscribedSum;
    }

    public int getVideoSum() {
        return videoSum;
    }

    public void setVideoSum(int videoSum) {
        this.videoSum = videoSum;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isCanSubscribe() {
        return canSubscribe;
    }

    public void setCanSubscribe(boolean canSubscribe) {
        this.canSubscribe = canSubscribe;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<Video2> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<Video2> videoList) {
        this.videoList = videoList;
    }

    /** The nick name, or the yy number when the user has none. */
    public String getDefaultName() {
        // TextUtils.isEmpty is true for both null and "". For example, yyuid 12345 with a null
        // nickName yields "12345", while a nickName of " " is not empty and is returned unchanged.
        return TextUtils.isEmpty(nickName) ? String.valueOf(yyuid) : nickName;
    }
}
