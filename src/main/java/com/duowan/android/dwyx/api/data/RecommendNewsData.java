/*
 * Holds the recommended-news response as Gson reads it: carousel entries from "lunboList" and a
 * nested NewsData page from "newsList", exposed through plain getters and setters.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.model.CarouselItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendNewsData {
    @SerializedName("lunboList")
    private List<CarouselItem> newsCarousels;
    @SerializedName("newsList")
    private NewsData newsData;

    public List<CarouselItem> getNewsCarousels() {
        return newsCarousels;
    }

    public void setNewsCarousels(List<CarouselItem> newsCarousels) {
        this.newsCarousels = newsCarousels;
    }

    public NewsData getNewsData() {
        return newsData;
    }

    public void setNewsData(NewsData newsData) {
        this.newsData = newsData;
    }
}
