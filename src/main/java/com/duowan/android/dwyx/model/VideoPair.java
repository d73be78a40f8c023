package com.duowan.android.dwyx.model;

import java.util.Arrays;
import java.util.List;

/**
 * Two videos shown side by side in one list row (type 1); the second may be null.
 */
public class VideoPair extends ListItem {
    private static final long serialVersionUID = 1L;
    private List<Video2> videos;

    public VideoPair(Video2 first, Video2 second) {
        super(1);
        videos = Arrays.asList(first, second);
    }

    public List<Video2> getVideos() {
        return videos;
    }

    public void setVideos(List<Video2> videos) {
        this.videos = videos;
    }
}
