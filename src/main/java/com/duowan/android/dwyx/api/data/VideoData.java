/*
 * Holds one page of a video list parsed by Gson, with its paging fields and a subscription flag.
 * Callers can append later pages with addAllVideos, then turn the collected videos into row items
 * that hold two videos per row.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.VideoPair;
import com.duowan.android.dwyx.model.Video2;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoData {
	@SerializedName("list")
	private List<Video2> videos;
	@SerializedName("nextIndex")
	private int nextIndex;
	@SerializedName("pageSize")
	private int pageSize;
	@SerializedName("subscribed")
	private boolean subscribed;

	/**
	 * Not mapped from JSON. Each call to buildItemList replaces it.
	 */
	private List<ListItem> itemList;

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

	/**
	 * Creates the list on first use. A null src leaves the list unchanged. Returns the class's own
	 * list, not a copy.
	 */
	public List<Video2> addAllVideos(List<Video2> src) {
		if (videos == null)
			videos = new ArrayList<Video2>();
		if (src != null) {
			videos.addAll(src);
		}
		return videos;
	}

	public List<ListItem> buildItemList() {
		itemList = new ArrayList<ListItem>();
		itemList.addAll(getVideoItemList());
		return itemList;
	}

	public List<ListItem> getVideoItemList() {
		List<ListItem> newList = new ArrayList<ListItem>();
		if ((videos != null) && (videos.size() > 0)) {
			// Walks the list in steps of two; an odd last video gets a null partner. For example,
			// 5 videos give the pairs (0,1), (2,3) and (4,null), so 3 items.
			for (int i = 0; i < videos.size(); i += 2) {
				if (i + 1 < videos.size()) {
					newList.add(new VideoPair(videos.get(i), videos.get(i + 1)));
				} else {
					newList.add(new VideoPair(videos.get(i), null));
				}
			}
		}

		return newList;
	}
	
	public boolean isSubscribed() {
		return subscribed;
	}

	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}

}
