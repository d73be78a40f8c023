/*
 * Holds one day's videos with that day's "time" value and lays them out two per row as VideoPair
 * items.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.VideoPair;
import com.duowan.android.dwyx.model.Video2;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OtherVideoDailyData {
    @SerializedName("time")
    private long time;
    @SerializedName("videoList")
    private List<Video2> videos;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<Video2> getVideos() {
        return videos;
    }

    public void setVideos(List<Video2> videos) {
        this.videos = videos;
    }

    /**
     * Walks the list in steps of two, and an odd-sized list ends with a pair whose second slot is
     * null. For example, 5 videos give 3 pairs: (0,1), (2,3), (4,null). A null or empty list
     * yields an empty result.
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
