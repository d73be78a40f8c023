/*
 * Handles the string response of an album load-more request. The data object is parsed into an
 * AlbumList, whose items are appended to the fragment's albumList along with its page number and
 * total. The adapter then refreshes and reportPageStats runs with false, and onFinish ends the
 * list's load-more state.
 */
package com.duowan.webapp.ui.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.AlbumList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** Adds the next page of the channel's albums. */
class AlbumsLoadMoreCallback extends Listener<String> {
	private final AlbumsTemplateFragment fragment;
	private final String cookie;

	AlbumsLoadMoreCallback(AlbumsTemplateFragment fragment, String cookie) {
		this.fragment = fragment;
		this.cookie = cookie;
	}

	@Override
	public void onSuccess(String response) {
		// A detached fragment gets no changes.
		if (!fragment.isAdded()) {
			return;
		}
		Gson gson = new Gson();
		AlbumList page = gson.fromJson(gson.fromJson(response, JsonObject.class).get("data"), AlbumList.class);
		fragment.albumList.getList().addAll(page.getList());
		fragment.albumList.setPageNo(page.getPageNo());
		fragment.albumList.setTotalCount(page.getTotalCount());
		fragment.adapter.notifyDataSetChanged();
		AlbumsTemplateFragment.reportPageStats(fragment, false);
	}

	@Override
	public void onFinish() {
		if (fragment.isAdded()) {
			fragment.listView.stopLoadMore();
		}
	}
}
