/*
 * Holds one page of News2 entries together with the "nextIndex" and "pageSize" paging values read
 * by Gson. Later pages can be appended onto the stored list.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.model.News2;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsData {
    @SerializedName("list")
    private List<News2> newsList;
    @SerializedName("nextIndex")
    private int nextIndex;
    @SerializedName("pageSize")
    private int pageSize;

    public List<News2> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<News2> newsList) {
        this.newsList = newsList;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Creates the stored list if needed and appends the given entries in order, skipping a null
     * argument. It returns the stored list itself, so later appends show through the returned
     * reference.
     */
    public List<News2> addAllNewsList(List<News2> newsList) {
        if (this.newsList == null) {
            this.newsList = new ArrayList<>();
        }
        if (newsList != null) {
            this.newsList.addAll(newsList);
        }
        return this.newsList;
    }
}
