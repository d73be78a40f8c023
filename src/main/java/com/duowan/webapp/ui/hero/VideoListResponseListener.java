/*
 * Handles one page of the video list: the parsed array replaces or extends the fragment's videos,
 * the adapter refreshes, and the refresh and load-more indicators stop after success, error or
 * invalid JSON.
 */
package com.duowan.webapp.ui.hero;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

import org.json.JSONArray;
import org.json.JSONException;

/** A page of the hero's videos: page 1 replaces the list, later pages are added to it. */
class VideoListResponseListener extends Listener<String> {
    private final HeroVideoFragment fragment;

    VideoListResponseListener(HeroVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONArray page = new JSONArray(response);
            // No list yet, or a lastCursor of "", takes the page as the whole list; otherwise
            // mergeJsonArrays joins it to the old list.
            fragment.videos = fragment.videos == null || "".equals(fragment.lastCursor) ? page
                    : HeroVideoFragment.mergeJsonArrays(fragment.videos, page);
            fragment.lastCursor = null;
            fragment.adapter.setVideos(fragment.videos);
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onFinish();
    }

    @Override
    public void onError(NetroidError error) {
        onFinish();
    }

    @Override
    public void onFinish() {
        fragment.videoList.stopRefresh();
        fragment.videoList.stopLoadMore();
    }
}
