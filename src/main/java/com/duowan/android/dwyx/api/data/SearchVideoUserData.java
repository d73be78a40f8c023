/*
 * Turns a search response into display rows: matching users first, then the matching videos laid
 * out two per VideoPair row. Gson fills the users, videos and paging values, and addAllVideosList
 * appends later video pages. buildItemList rebuilds itemList by calling getUserItemList and then
 * getVideoItemList, each of which appends its rows to itemList as well as returning them.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.model.VideoPair;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoUserData {
    @SerializedName("userList")
    private List<User> users;
    @SerializedName("list")
    private List<Video2> videos;
    private List<ListItem> itemList;
    @SerializedName("nextIndex")
    private int nextIndex;
    @SerializedName("pageSize")
    private int pageSize;
    /**
     * Total hit count as the response reports it, separate from the number of videos held.
     */
    @SerializedName("totalCount")
    private int totalCount;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public List<Video2> getVideos() {
        return videos;
    }

    public void setVideos(List<Video2> videos) {
        this.videos = videos;
    }

    public List<ListItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ListItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * Appends only to the raw videos list. itemList does not change until the rows are built
     * again.
     */
    public void addAllVideosList(List<Video2> videos) {
        if (this.videos == null) {
            this.videos = new ArrayList<>();
        }
        if (videos != null) {
            this.videos.addAll(videos);
        }
    }

    /**
     * The call order matters: users are added before videos because both helpers append to the
     * shared itemList.
     */
    public List<ListItem> buildItemList() {
        itemList = new ArrayList<>();
        getUserItemList();
        getVideoItemList();
        return itemList;
    }

    /**
     * Pairs videos in steps of two, leaving null in the second slot of an odd last video. For
     * example, 3 videos give (0,1) and (2,null). It creates itemList if absent, so it can also be
     * called on its own.
     */
    public List<ListItem> getVideoItemList() {
        List<ListItem> videoItemList = new ArrayList<>();
        if (videos != null && videos.size() > 0) {
            for (int i = 0; i < videos.size(); i += 2) {
                if (i + 1 < videos.size()) {
                    VideoPair videoPair = new VideoPair(videos.get(i), videos.get(i + 1));
                    videoItemList.add(videoPair);
                } else {
                    VideoPair videoPair = new VideoPair(videos.get(i), null);
                    videoItemList.add(videoPair);
                }
            }
        }
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        itemList.addAll(videoItemList);
        return videoItemList;
    }

    /**
     * Unlike getVideoItemList, this does not create itemList, so buildItemList or setItemList must
     * have supplied a list first.
     */
    public List<ListItem> getUserItemList() {
        List<ListItem> userItemList = new ArrayList<>();
        if (users != null && users.size() > 0) {
            userItemList.addAll(users);
        }
        itemList.addAll(userItemList);
        return userItemList;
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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
