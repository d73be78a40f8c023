/*
 * Holds one article as plain data. Unlike most model classes here, it is not Serializable. Every
 * field has a getter and setter with no checks, and unset fields stay 0 or null.
 */
package com.duowan.android.dwyx.model;

import java.util.List;

/**
 * An article: text, source, publish time (seconds), column and pictures.
 */
public class News {
    private int newsId;
    private String title;
    private String content;
    /**
     * Seconds since 1970, a value DateFormatUtil.format takes directly.
     */
    private long publishTime;
    private String source;
    /**
     * A full Column object, not just an id.
     */
    private Column column;
    /**
     * The article's pictures. This is null until set, so callers check before iterating.
     */
    private List<NewsImage> images;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Column getColumn() {
        return column;
    }

    public void setColumn(Column column) {
        this.column = column;
    }

    public List<NewsImage> getImages() {
        return images;
    }

    public void setImages(List<NewsImage> images) {
        this.images = images;
    }
}
