/*
 * Recycler list for one user's home page. setUid must be called before loadInitial, because both
 * requests use uid. The refresh callback stores the returned UserInfoData and builds the list with
 * an empty-list tip. loadMore requests the next page from userInfo's next index, which is set only
 * by a successful refresh; its callback merges paging fields and videos into userInfo and appends
 * the new video rows.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.android.dwyx.api.data.UserInfoData;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.android.dwyx.video.adapter.HomePageAdapter;
import com.duowan.webapp.R;

public class UserHomePageView extends BaseRecyclerView<ListItem> {

	private UserInfoData userInfo;
	/**
	 * Set through setUid and sent with every request made by this view.
	 */
	private int uid;

	public UserHomePageView(Context context) {
		this(context, null);
	}

	public UserHomePageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public BaseRecyclerAdapter<ListItem> createAdapter() {
		adapter = new HomePageAdapter(
				context, items);
		return adapter;
	}

	@Override
	public void loadInitial() {
		super.loadInitial();
		ContentRepository.getInstance().requestUserZone(uid, refreshCallback,
				true);
	}

	@Override
	public void loadMore() {
		super.loadMore();
		ContentRepository.getInstance().requestUserZonePage(uid,
				userInfo.getNextIndex(), loadMoreCallback, false);
	}

	private ContentRepository.ResultCallback<UserInfoData> refreshCallback = new ContentRepository.ResultCallback<UserInfoData>() {
		@Override
		public void onResult(UserInfoData result, ApiResult error, boolean fromMemCache) {
			setMode(fromMemCache);
			if (error == null) {
				userInfo = result;
				// When the response carries no positive yyuid, the requested uid is written back
				// so that later use of the user object has a valid id.
				if (userInfo.getUser().getYyuid() <= 0) {
					userInfo.getUser().setYyuid(uid);
				}
				// The items are built from the whole response, and the empty-list text comes from
				// a string resource.
				setDataWithEmptyTip(userInfo.buildItemList(),
						2, getResources().getString(R.string.empty_user_video_text),fromMemCache);
			} else {
				showLoadError();
			}
			// Called on both branches so the loading state always ends.
			finishLoading();
		}
	};

	private ContentRepository.ResultCallback<UserInfoData> loadMoreCallback = new ContentRepository.ResultCallback<UserInfoData>() {
		@Override
		public void onResult(UserInfoData result, ApiResult error, boolean fromMemCache) {
			// On error the list and paging state are left unchanged.
			if (error == null) {
				setMode(fromMemCache);
				userInfo.setNextIndex(result.getNextIndex());
				userInfo.setPageSize(result.getPageSize());
				// The raw videos are kept in userInfo, while the list receives rows built from
				// this page only.
				userInfo.addAllVideos(result.getVideos());
				appendData(result.getVideoItemList(),fromMemCache);
			}
			finishLoading();
		}
	};

	public void setUid(int uid) {
		this.uid = uid;
	}
}
