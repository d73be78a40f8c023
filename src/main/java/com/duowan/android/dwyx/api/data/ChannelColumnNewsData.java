/*
 * Turns a parsed channel-column response into one flat list for display: an optional header item
 * comes first, then the news entries. Gson fills the news page, the channel header and the banner
 * list from the "newsList", "header" and "special" keys. buildItemList combines them through
 * getChannelColumnHeaderInfo and getNewsItemList and keeps the result in itemList.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.model.Banner;
import com.duowan.android.dwyx.model.Channel;
import com.duowan.android.dwyx.model.HomePage;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.News2;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelColumnNewsData {
    @SerializedName("newsList")
    private NewsData newsData;
    @SerializedName("header")
    private Channel columnHeaderInfo;
    @SerializedName("special")
    private List<Banner> channelHeaderInfos;
    private List<ListItem> itemList;

    public NewsData getNewsData() {
        return newsData;
    }

    public void setNewsData(NewsData newsData) {
        this.newsData = newsData;
    }

    public Channel getColumnHeaderInfo() {
        return columnHeaderInfo;
    }

    public void setColumnHeaderInfo(Channel columnHeaderInfo) {
        this.columnHeaderInfo = columnHeaderInfo;
    }

    public List<Banner> getChannelHeaderInfos() {
        return channelHeaderInfos;
    }

    public void setChannelHeaderInfos(List<Banner> channelHeaderInfos) {
        this.channelHeaderInfos = channelHeaderInfos;
    }

    /**
     * Rebuilds itemList from scratch on each call, so repeated calls don't stack items. For
     * example, a header plus 3 news gives 4 items. With no header and no news it returns an empty
     * list, not null.
     */
    public List<ListItem> buildItemList() {
        itemList = new ArrayList<>();
        HomePage homePage = getChannelColumnHeaderInfo();
        if (homePage != null) {
            itemList.add(homePage);
        }
        List<ListItem> newsList = getNewsItemList();
        if (newsList.size() > 0) {
            itemList.addAll(newsList);
        }
        return itemList;
    }

    /**
     * Copies the News2 entries into a new list. It returns an empty list when newsData or its list
     * is null, so callers can check the size without a null test.
     */
    public List<ListItem> getNewsItemList() {
        List<ListItem> newsList = new ArrayList<>();
        if (newsData != null) {
            List<News2> listnews = newsData.getNewsList();
            if (listnews != null && listnews.size() > 0) {
                newsList.addAll(listnews);
            }
        }
        return newsList;
    }

    /**
     * Creates a HomePage when either the banners or the channel header is present, and passes the
     * other one through even if it is null. Returns null only when both are missing.
     */
    public HomePage getChannelColumnHeaderInfo() {
        HomePage header = null;
        if (channelHeaderInfos != null || columnHeaderInfo != null) {
            header = new HomePage();
            header.setSections(channelHeaderInfos);
            header.setHeader(columnHeaderInfo);
        }
        return header;
    }
}
