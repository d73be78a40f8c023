/*
 * Builds the search page that appears before a query's results: a hot-key row, recommended videos
 * in pairs, star users and hot users. Gson fills the four source lists, and buildItemList joins
 * the section helpers into itemList in that fixed order. Each helper returns an empty list when
 * its source is null or empty, so a missing section adds neither header nor rows.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.Tag;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.model.VideoPair;
import com.duowan.webapp.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoUserRecommendData {
    @SerializedName("keyList")
    private List<Tag> searchKeys;
    @SerializedName("recommendVideo")
    private List<Video2> recommendVideos;
    @SerializedName("hotUser")
    private List<User> hotUsers;
    @SerializedName("starUser")
    private List<User> starUsers;
    private List<ListItem> itemList;

    public List<User> getHotUsers() {
        return hotUsers;
    }

    public void setHotUsers(List<User> hotUsers) {
        this.hotUsers = hotUsers;
    }

    public List<User> getStarUsers() {
        return starUsers;
    }

    public void setStarUsers(List<User> starUsers) {
        this.starUsers = starUsers;
    }

    public List<Tag> getSearchKeys() {
        return searchKeys;
    }

    public void setSearchKeys(List<Tag> searchKeys) {
        this.searchKeys = searchKeys;
    }

    public List<Video2> getRecommendVideos() {
        return recommendVideos;
    }

    public void setRecommendVideos(List<Video2> recommendVideos) {
        this.recommendVideos = recommendVideos;
    }

    public List<ListItem> getItemList() {
        return itemList;
    }

    /**
     * Replaces itemList on each call. For example, 2 keys, 3 videos, no star users and 1 hot user
     * give 1 key row, a header plus 2 pair rows, then a header plus 1 user, so 6 rows in total.
     */
    public List<ListItem> buildItemList() {
        itemList = new ArrayList<>();
        itemList.addAll(getSearchKeyItemList());
        itemList.addAll(getVideoItemList());
        itemList.addAll(getStarUserItemList());
        itemList.addAll(getHotUserItemList());
        return itemList;
    }


    /**
     * All keys go into one SearchHotKeyData row, not one row per key.
     */
    public List<ListItem> getSearchKeyItemList() {
        List<ListItem> keyList = new ArrayList<>();
        if (searchKeys != null && searchKeys.size() > 0) {
            // The row holds the searchKeys list itself, not a copy.
            SearchHotKeyData searchHotKeyData = new SearchHotKeyData(searchKeys);
            keyList.add(searchHotKeyData);
        }
        return keyList;
    }

    /**
     * Adds a header from the recommend_for_you string, then pairs the videos two per row, with
     * null filling the last slot when the count is odd.
     */
    public List<ListItem> getVideoItemList() {
        List<ListItem> videoItemList = new ArrayList<>();
        if (recommendVideos != null && recommendVideos.size() > 0) {
            ListItem videoHeader = new ListItem(0, DwyxApplication.getAppContext()
                    .getResources().getString(R.string.recommend_for_you));

            videoItemList.add(videoHeader);
            for (int i = 0; i < recommendVideos.size(); i += 2) {
                if (i + 1 < recommendVideos.size()) {
                    VideoPair videoPair = new VideoPair(recommendVideos.get(i), recommendVideos.get(i + 1));
                    videoItemList.add(videoPair);
                } else {
                    VideoPair videoPair = new VideoPair(recommendVideos.get(i), null);
                    videoItemList.add(videoPair);
                }
            }
        }
        return videoItemList;
    }

    /**
     * Adds a header from recommend_hot_user, then each User as its own row, in source order.
     */
    public List<ListItem> getHotUserItemList() {
        List<ListItem> hotUserItemList = new ArrayList<>();
        if (hotUsers != null && hotUsers.size() > 0) {
            ListItem videoHeader = new ListItem(0, DwyxApplication.getAppContext()
                    .getResources().getString(R.string.recommend_hot_user));
            hotUserItemList.add(videoHeader);
            hotUserItemList.addAll(hotUsers);
        }
        return hotUserItemList;
    }

    /**
     * Adds a header from recommend_Podcasts, then each star User as its own row. Headers here pass
     * 0 as the first ListItem argument.
     */
    public List<ListItem> getStarUserItemList() {
        List<ListItem> starUserItemList = new ArrayList<>();
        if (starUsers != null && starUsers.size() > 0) {
            ListItem videoHeader = new ListItem(0, DwyxApplication.getAppContext()
                    .getResources().getString(R.string.recommend_Podcasts));
            starUserItemList.add(videoHeader);
            starUserItemList.addAll(starUsers);
        }
        return starUserItemList;
    }

    public void setItemList(List<ListItem> itemList) {
        this.itemList = itemList;
    }
}
