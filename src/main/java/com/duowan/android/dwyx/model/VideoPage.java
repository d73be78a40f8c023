/*
 * Holds one game channel's paging state, banners and accumulated videos. appendVideos grows the
 * video list as pages arrive. buildItems then flattens everything into list rows: this page as a
 * banner row when banners exist, followed by VideoPair rows built by buildRows. Call buildItems
 * again after appending so the rows reflect the new videos.
 */
package com.duowan.android.dwyx.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One game channel: its videos page by page (nextIndex), its banners and its video count.
 */
public class VideoPage extends ListItem {
    private static final long serialVersionUID = 1L;
    private int id;
    private String gameId;
    private String name;
    private int videoNumber;
    /**
     * Stored as given and never updated by appendVideos, so callers must advance it themselves.
     */
    private int nextIndex;
    private int pageSize;
    private List<Video2> videos;
    private List<Banner2> banners;

    public VideoPage() {
        // Passes 5 to ListItem, the same number GameChannelAdapter uses as its carousel view type.
        super(5);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(int videoNumber) {
        this.videoNumber = videoNumber;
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

    public List<Video2> getVideos() {
        return videos;
    }

    public void setVideos(List<Video2> videos) {
        this.videos = videos;
    }

    public List<Banner2> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner2> banners) {
        this.banners = banners;
    }

    /**
     * Creates the list on first use, ignores a null batch and keeps duplicates. A list handed to
     * setVideos must be growable, because a fixed-size list makes addAll throw
     * UnsupportedOperationException.
     */
    public void appendVideos(List<Video2> more) {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        if (more != null) {
            videos.addAll(more);
        }
    }

    /** The whole channel: this page as the banner row when it has banners, then the video rows. */
    public List<ListItem> buildItems() {
        List<ListItem> items = new ArrayList<>();
        // An empty or null banner list adds no carousel row, so the first row is then a video
        // pair.
        if (banners != null && !banners.isEmpty()) {
            items.add(this);
        }
        // Rows are rebuilt from the full video list on every call, not just from the newest page.
        items.addAll(buildRows());
        return items;
    }

    /** The videos two to a row; an odd count leaves the last row's second video null. */
    public List<ListItem> buildRows() {
        List<ListItem> rows = new ArrayList<>();
        // Steps two at a time: five videos give i = 0, 2, 4 and three pairs, the last being (fifth
        // video, null). A null list gives no rows.
        for (int i = 0; videos != null && i < videos.size(); i += 2) {
            // The i + 1 bound check is what keeps the odd last video from indexing past the end of
            // the list.
            rows.add(new VideoPair(videos.get(i), i + 1 < videos.size() ? videos.get(i + 1) : null));
        }
        return rows;
    }
}
