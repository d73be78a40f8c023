/*
 * Handles a news load-more JSON response. The data object is parsed into a NewsList whose items
 * are appended to newsList along with its page number, then the adapter refreshes and stats are
 * reported. onFinish ends load-more for an attached fragment.
 */
package com.duowan.webapp.ui.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.NewsList;
import com.duowan.webapp.util.ToastUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/** Adds the next page of a channel's news; an empty page says the list is at its end. */
class NewsLoadMoreListener extends Listener<JSONObject> {
	private final NewsTemplateFragment fragment;
	private final String deviceId;

	NewsLoadMoreListener(NewsTemplateFragment fragment, String deviceId) {
		this.fragment = fragment;
		this.deviceId = deviceId;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject data = response.optJSONObject("data");
		// response is dereferenced before this check, so it is expected to be non-null; a missing
		// data object or a detached fragment drops the response.
		if (!fragment.isAdded() || data == null) {
			return;
		}
		NewsList page = new Gson().fromJson(data.toString(), NewsList.class);
		if (page.getList().isEmpty()) {
			ToastUtils.show("亲,已经是最后一页了..");
			return;
		}
		fragment.newsList.getList().addAll(page.getList());
		fragment.newsList.setPageNo(page.getPageNo());
		fragment.newsAdapter.notifyDataSetChanged();
		NewsTemplateFragment.reportListStats(fragment, false);
	}

	@Override
	public void onFinish() {
		if (fragment.isAdded()) {
			fragment.stopLoadMore();
		}
	}
}
