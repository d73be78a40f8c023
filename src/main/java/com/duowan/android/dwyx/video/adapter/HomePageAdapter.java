/*
 * Turns a mixed list of ListItem into RecyclerView holders of three kinds, chosen by each item's
 * getItemType: section headers, user rows and two-column video rows. BaseListAdapter drives the
 * flow: getViewType picks the type, createItemHolder builds the matching view, and bindItemHolder
 * casts the item to the model that type implies and fills the view. User rows get a listener at
 * creation that writes the subscribe state back into the User held in items. As a result, the type
 * number, the holder class and the model class must all agree for a given item.
 */
package com.duowan.android.dwyx.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.VideoPair;
import com.duowan.android.dwyx.video.view.HomePageUserItemView;
import com.duowan.android.dwyx.video.view.ListHeaderView;
import com.duowan.android.dwyx.video.view.VideoTwoColumnItemView;

import java.util.List;

public class HomePageAdapter extends BaseListAdapter<ListItem>{

	public HomePageAdapter(Context context, List<ListItem> items) {
		super(context, items);
	}

	public static class HomePageUserHolder extends RecyclerView.ViewHolder {
		public HomePageUserItemView homePageUserView;
		public HomePageUserHolder(View itemView) {
			super(itemView);
			homePageUserView = (HomePageUserItemView) itemView;
		}
	}
	
	public static class HomePageTwoColumnHolder extends RecyclerView.ViewHolder {
		public VideoTwoColumnItemView twoColumnView;
		public HomePageTwoColumnHolder(View itemView) {
			super(itemView);
			twoColumnView = (VideoTwoColumnItemView) itemView;
		}
	}
	
	public static class HomePageHeaderHolder extends RecyclerView.ViewHolder {
		public ListHeaderView headerView;
		public HomePageHeaderHolder(View itemView) {
			super(itemView);
			headerView = (ListHeaderView) itemView;
		}
	}
	
	@Override
	protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
		// Type 0 gives a header and 2 a user row. Any other value falls back to a two-column row,
		// which bindItemHolder then expects to be a VideoPair.
		RecyclerView.ViewHolder holder;
		// view types: 0 header, 2 user, others two-column videos
		if(viewType == 0){
			holder = new HomePageHeaderHolder(new ListHeaderView(context));
		} else if(viewType == 2){
			HomePageUserHolder userHolder = new HomePageUserHolder(new HomePageUserItemView(context));
			HomePageUserItemView userView = userHolder.homePageUserView;
			// The position the view reports is used directly as an index into items, and the item
			// found there is cast to User. Its subscribed flag is updated so that a later bind
			// shows the new state.
			userView.setOnSubscribeUserListener(new OnSubscribeUserListener() {
				
				@Override
				public void onSubscribeChanged(int position, boolean isSubscribe) {
					((User)items.get(position)).setSubscribed(isSubscribe);
				}
			});
			holder = userHolder;
		} else{
			holder = new HomePageTwoColumnHolder(new VideoTwoColumnItemView(context));
		}
		return holder;
	}

	@Override
	protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
		// The branches mirror createItemHolder's choice by type, so each cast matches the holder
		// built for that type.
		if (getViewType(position) == 0) {
			ListHeaderView headerView = ((HomePageHeaderHolder) holder).headerView;
			headerView.setUpData(items.get(position).getSectionText(),"");
			headerView.setSecondTitleDrawableRight(0);
			headerView.setThirdTitleVisibility(View.GONE);
		} else if(getViewType(position) == 2){
			((HomePageUserHolder) holder).homePageUserView.setUpData((User) items.get(position));
		} else {
			// The top divider shows on the first item, or when the item before it is not a video
			// pair. For types [0,1,1], position 1 shows it because it follows the header, while
			// position 2 hides it.
			if (position == 0 || (position > 0 && getViewType(position - 1) != 1)) {
				((HomePageTwoColumnHolder) holder).twoColumnView.setTopDividerVisibility(View.VISIBLE);
			} else {
				((HomePageTwoColumnHolder) holder).twoColumnView.setTopDividerVisibility(View.GONE);
			}
			((HomePageTwoColumnHolder) holder).twoColumnView.setUpData(((VideoPair) items.get(position)).getVideos());
		}
	}
	
	@Override
	protected int getViewType(int position) {
		// The type is read from the item on every call, so changing an item's type changes which
		// holder it needs.
		return items.get(position).getItemType();
	}

}
