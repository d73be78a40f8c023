/*
 * Holds a video comment as a list row whose item type is always 3. It keeps the commenter's id,
 * name and picture, plus the text, creation time, vote counts and reply. Every field has a getter
 * and setter with no checks.
 */
package com.duowan.android.dwyx.model;

/**
 * A comment row (type 3) of a video; extra holds the comment page's link.
 */
public class CommentDetail extends ListItem {
    private static final long serialVersionUID = 1L;
    private int uid;
    private String username;
    private String userImage;
    private String contents;
    /**
     * A long, with no unit checked here.
     */
    private long createdAt;
    /**
     * Plain text holding the comment page's link. It is not validated.
     */
    private String extra;
    /**
     * Both counts are plain ints with no lower bound enforced.
     */
    private int oppose;
    private int vote;
    private String reply;

    public CommentDetail() {
        // Fixes the row type at 3 so lists draw this as a comment.
        super(3);
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getOppose() {
        return oppose;
    }

    public void setOppose(int oppose) {
        this.oppose = oppose;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
