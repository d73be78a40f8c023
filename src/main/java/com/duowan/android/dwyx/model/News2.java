/*
 * Holds one news list entry as plain fields that are set and read through bean accessors, with its
 * pictures kept as a list of NewsImage. The no-argument constructor passes 6 to ListItem. NewsType
 * pairs five constant names with the integer codes 1 to 5, which the int type field can be
 * compared against.
 */
package com.duowan.android.dwyx.model;

import java.util.List;

/**
 * A news entry of a list (type 6, shown with one or three pictures).
 */
public class News2 extends ListItem {
    /**
     * Java serialization checks this number when reading an object back, so a stored entry stays
     * readable only while this value and the field layout stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private int type;
    private String title;
    private String subtitle;
    private String mark;
    private String markColor;
    private String link;
    /**
     * A String here, while NewsImage keeps its own commentTotal as an int, so the two counts
     * cannot be compared without parsing.
     */
    private String commentTotal;
    private boolean read;
    /**
     * setImages stores the caller's list reference without copying it, so later changes to that
     * list show up in this entry.
     */
    private List<NewsImage> images;

    public News2() {
        super(6);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMarkColor() {
        return markColor;
    }

    public void setMarkColor(String markColor) {
        this.markColor = markColor;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public List<NewsImage> getImages() {
        return images;
    }

    public void setImages(List<NewsImage> images) {
        this.images = images;
    }

    /**
     * Compare against value rather than ordinal(): NORMAL_NEWS has ordinal 0 but value 1, and
     * VIDEO_NEWS has ordinal 4 but value 5.
     */
    public enum NewsType {
        NORMAL_NEWS(1), LINK(2), SPECIAL_NEWS(3), GALLERY(4), VIDEO_NEWS(5);

        public final int value;

        NewsType(int value) {
            this.value = value;
        }
    }
}
