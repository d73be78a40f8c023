/*
 * Handles the string response of an album refresh. The data object becomes an AlbumList that
 * replaces the fragment's list, the loading view goes, and the total count shows in doneToastView.
 * Message 0 is queued on the fragment's handler two seconds later, and an error shows the empty
 * view instead.
 */
package com.duowan.webapp.ui.fragment;

import android.view.View;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.logic.model.AlbumList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** Puts page 1 of the channel's albums in the list and shows for a moment how many there are. */
class AlbumsRefreshCallback extends Listener<String> {
	private final AlbumsTemplateFragment fragment;
	private final String cookie;

	AlbumsRefreshCallback(AlbumsTemplateFragment fragment, String cookie) {
		this.fragment = fragment;
		this.cookie = cookie;
	}

	@Override
	public void onSuccess(String response) {
		if (!fragment.isAdded()) {
			return;
		}
		Gson gson = new Gson();
		AlbumList page = gson.fromJson(gson.fromJson(response, JsonObject.class).get("data"), AlbumList.class);
		fragment.albumList.getList().clear();
		fragment.albumList.getList().addAll(page.getList());
		// The page number is floored at 1, so a pageNo of 0 or below is stored as 1.
		fragment.albumList.setPageNo(Math.max(1, page.getPageNo()));
		fragment.albumList.setTotalCount(page.getTotalCount());
		fragment.adapter.notifyDataSetChanged();
		fragment.hideLoading();
		fragment.doneToastView.setText(String.valueOf(page.getTotalCount()));
		fragment.doneToastView.setVisibility(View.VISIBLE);
		fragment.handler.sendEmptyMessageDelayed(0, 2000);
		AlbumsTemplateFragment.reportPageStats(fragment, true);
	}

	@Override
	public void onError(NetroidError error) {
		if (fragment.isAdded()) {
			fragment.showEmptyView();
		}
	}
}
