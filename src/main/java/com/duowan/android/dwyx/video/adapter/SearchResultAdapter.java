/*
 * Shows search results as a mixed RecyclerView list of ListItem: two-column video pairs, user
 * rows, hot search key rows and section headers, chosen by each item's getItemType.
 * createItemHolder builds a view for the type, and bindItemHolder casts the item to the model that
 * type implies before filling it. Video pairs get top and bottom dividers only where they border a
 * different kind of row, so a run of pairs reads as one block. User rows write subscribe changes
 * back into the User held in items.
 */
package com.duowan.android.dwyx.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.api.data.SearchHotKeyData;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.VideoPair;
import com.duowan.android.dwyx.video.view.HotSearchKeyView;
import com.duowan.android.dwyx.video.view.ListHeaderView;
import com.duowan.android.dwyx.video.view.SearchUserItemView;
import com.duowan.android.dwyx.video.view.VideoTwoColumnItemView;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<ListItem>{
	
	public SearchResultAdapter(Context context, List<ListItem> items) {
		super(context, items);
	}
	
	public static class HotSearchKeyHolder extends RecyclerView.ViewHolder {
		public HotSearchKeyView hotSearchKeyView;
		public HotSearchKeyHolder(View itemView) {
			super(itemView);
			hotSearchKeyView = (HotSearchKeyView) itemView;
		}
	}
	
	public static class SearchHeaderHolder extends RecyclerView.ViewHolder {
		public ListHeaderView headerView;
		public SearchHeaderHolder(View itemView) {
			super(itemView);
			headerView = (ListHeaderView) itemView;
		}
	}
	
	public static class SearchUserHolder extends RecyclerView.ViewHolder {
		public SearchUserItemView searchUserView;
		public SearchUserHolder(View itemView) {
			super(itemView);
			searchUserView = (SearchUserItemView) itemView;
		}
	}
	
	public static class TwoColumnHolder extends RecyclerView.ViewHolder {
		public VideoTwoColumnItemView twoColumnView;
		public TwoColumnHolder(View itemView) {
			super(itemView);
			twoColumnView = (VideoTwoColumnItemView) itemView;
		}
	}

	@Override
	protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
		ViewHolderSelection: ;
		// Types 2, 1 and 4 get their own views. Every other value becomes a header, and
		// bindItemHolder uses the same fallback, so the casts there line up.
		RecyclerView.ViewHolder holder;
		// view types: 1 two-column videos, 2 user, 4 hot search key, others header
		if (viewType == 2) {
			SearchUserHolder userHolder = new SearchUserHolder(new SearchUserItemView(context));
			SearchUserItemView userView = userHolder.searchUserView;
			// Uses the reported position as an index into items, casts that item to User and
			// stores the new subscribed flag.
			userView.setOnSubscribeUserListener(new OnSubscribeUserListener() {
				
				@Override
				public void onSubscribeChanged(int position, boolean isSubscribe) {
					((User)items.get(position)).setSubscribed(isSubscribe);
				}
			});
			holder = userHolder;
		} else if (viewType == 1){
			holder = new TwoColumnHolder(new VideoTwoColumnItemView(context));
		} else if (viewType == 4) {
			holder = new HotSearchKeyHolder(new HotSearchKeyView(context));
		} else {
			holder = new SearchHeaderHolder(new ListHeaderView(context));
		}
		return holder;
	}

	@Override
	protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
		if (getViewType(position) == 1) {
			// Unlike the home list, position 0 gets no top divider. For types [0,1,1,2], position
			// 1 shows a top divider because a header precedes it, while position 2 hides it.
			if (position > 0 && getViewType(position - 1) != 1) {
				((TwoColumnHolder) holder).twoColumnView.setTopDividerVisibility(View.VISIBLE);
			} else {
				((TwoColumnHolder) holder).twoColumnView.setTopDividerVisibility(View.GONE);
			}
			// The bottom divider shows only when a different type follows. For [0,1,1,2], position
			// 2 shows it; a pair at the end of the list shows none because position + 1 reaches
			// size.
			if (position + 1 < items.size() && getViewType(position + 1) != 1) {
				((TwoColumnHolder) holder).twoColumnView.setBottomDividerVisibility(View.VISIBLE);
			} else {
				((TwoColumnHolder) holder).twoColumnView.setBottomDividerVisibility(View.GONE);
			}
			((TwoColumnHolder) holder).twoColumnView.setUpData(((VideoPair) items.get(position)).getVideos());
		} else if (getViewType(position) == 2) {
			((SearchUserHolder) holder).searchUserView.setDividerVisibility(View.VISIBLE);
			((SearchUserHolder) holder).searchUserView.setUpData((User) items.get(position), position);
		} else if (getViewType(position) == 4) {
			((HotSearchKeyHolder) holder).hotSearchKeyView.setUpData((SearchHotKeyData) items.get(position));
		} else {
			// Any type other than 1, 2 or 4 is bound as a header. Its second title is empty and
			// its third title is hidden.
			ListHeaderView headerView = ((SearchHeaderHolder) holder).headerView;
			headerView.setUpData(items.get(position).getSectionText(),"");
			headerView.setSecondTitleDrawableRight(0);
			headerView.setThirdTitleVisibility(View.GONE);
		}
	}
	
	@Override
	protected int getViewType(int position) {
		return items.get(position).getItemType();
	}

}
