/*
 * Lays out a user's profile page: the user row if present, a newest-video header, then the user's
 * videos two per VideoPair row. Gson fills the user, the video list and the paging values.
 * addAllVideos appends later pages to videos, and buildItemList can then rebuild itemList from all
 * of them.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.model.VideoPair;
import com.duowan.webapp.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserInfoData {
    @SerializedName("list")
    private List<Video2> videos;
    @SerializedName("videoUser")
    private User user;
    @SerializedName("nextIndex")
    private int nextIndex;
    @SerializedName("pageSize")
    private int pageSize;
    private List<ListItem> itemList;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Video2> getVideos() {
        return videos;
    }

    public void setVideos(List<Video2> videos) {
        this.videos = videos;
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

    public List<ListItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ListItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * Creates the list if needed, appends a non-null page and returns the stored list itself, not
     * a copy.
     */
    public List<Video2> addAllVideos(List<Video2> videos) {
        if (this.videos == null) {
            this.videos = new ArrayList<>();
        }
        if (videos != null) {
            this.videos.addAll(videos);
        }
        return this.videos;
    }

    /**
     * The header row is added even when there are no videos or user, so the result is never empty.
     * For example, a user with 3 videos gives the user row, the header and 2 pair rows, so 4 rows.
     */
    public List<ListItem> buildItemList() {
        itemList = new ArrayList<>();
        if (user != null) {
            itemList.add(user);
        }
        ListItem videoHeader = new ListItem(0, DwyxApplication.getAppContext()
                .getResources().getString(R.string.newest_video));
        itemList.add(videoHeader);
        List<ListItem> items = getVideoItemList();
        if (items.size() > 0) {
            itemList.addAll(items);
        }
        return itemList;
    }

    /**
     * Steps through the videos two at a time and pairs an odd last video with null. A null or
     * empty list gives no rows.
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
        return videoItemList;
    }
}
