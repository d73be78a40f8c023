/*
 * Describes one picture as plain fields: its address, kind code, pixel size, caption text and
 * comment data. ImageType maps three names to the codes that the cover field holds.
 */
package com.duowan.android.dwyx.model;

import java.io.Serializable;

/**
 * A picture of a news entry or gallery; cover 3 marks a video picture.
 */
public class NewsImage implements Serializable {
    private static final long serialVersionUID = 1L;
    private String image;
    /**
     * Holds an ImageType value, not an ordinal: VIDEO_IMAGE has value 3 but ordinal 2, so test
     * with ImageType.VIDEO_IMAGE.value.
     */
    private int cover;
    /**
     * Width and height are 0 when never set, so any ratio computed from them needs a zero check.
     */
    private int width;
    private int height;
    private String content;
    /**
     * An int count, while commentAdd and commentList beside it are strings.
     */
    private int commentTotal;
    private String commentAdd;
    private String commentList;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public String getCommentAdd() {
        return commentAdd;
    }

    public void setCommentAdd(String commentAdd) {
        this.commentAdd = commentAdd;
    }

    public String getCommentList() {
        return commentList;
    }

    public void setCommentList(String commentList) {
        this.commentList = commentList;
    }

    public enum ImageType {
        NORMAL_IMAGE(1), GIF_IMAGE(2), VIDEO_IMAGE(3);

        public final int value;

        ImageType(int value) {
            this.value = value;
        }
    }
}
