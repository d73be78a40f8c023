/*
 * Pairs a Header, which describes the column or topic, with the NewsData page of entries. Header
 * exposes getters only, so its fields keep whatever values were filled in from outside the class.
 */
package com.duowan.android.dwyx.model;

import com.duowan.android.dwyx.api.data.NewsData;

/**
 * A column's or topic's news page with its header.
 */
public class NewsResponse {
    private Header header;
    private NewsData newsList;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public NewsData getNewsList() {
        return newsList;
    }

    public void setNewsList(NewsData newsList) {
        this.newsList = newsList;
    }

    /**
     * With no setters and no constructor arguments, an unfilled Header reads 0 for id and
     * orderState and null for its strings.
     */
    public static class Header {
        private int id;
        private String imageUrl;
        private String description;
        private String text;
        /**
         * An int code, and 0 when never filled in.
         */
        private int orderState;

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getText() {
            return text;
        }

        public int getOrderState() {
            return orderState;
        }
    }
}
