/*
 * Holds the reply for subscribed news. It combines the subscription count, columns and a NewsData
 * page in one object. Unlike most model classes here, it is not Serializable.
 */
package com.duowan.android.dwyx.model;

import com.duowan.android.dwyx.api.data.NewsData;
import java.util.List;

/**
 * Subscribed news: the subscription count, the recommended columns and the news page.
 */
public class ColumnResponse {
    private int subscribed;
    private List<Column> columnList;
    /**
     * A NewsData object from the api.data package, not a list type.
     */
    private NewsData newsList;

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public List<Column> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<Column> columnList) {
        this.columnList = columnList;
    }

    public NewsData getNewsList() {
        return newsList;
    }

    public void setNewsList(NewsData newsList) {
        this.newsList = newsList;
    }
}
