/*
 * Lists User items under one header that shows a title and the user count. The header and the rows
 * use separate BaseListAdapter hooks: createHeaderHolder and bindHeaderHolder build and fill the
 * header, and createItemHolder and bindItemHolder handle the users. getViewTypeCount reports a
 * single item type, so every row is built the same way. Each row carries a listener that writes
 * subscribe changes into the matching User in items.
 */
package com.duowan.android.dwyx.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.video.view.ListHeaderView;
import com.duowan.android.dwyx.video.view.SearchUserSubscribeItemView;
import com.duowan.webapp.R;

import java.util.List;

public class SearchUserSubscribeAdapter extends BaseListAdapter<User>{

	public SearchUserSubscribeAdapter(Context context, List<User> items) {
		super(context, items);
	}

	
	public static class SubscribeHeaderHolder extends RecyclerView.ViewHolder {
		public ListHeaderView headerView;
		public SubscribeHeaderHolder(View itemView) {
			super(itemView);
			headerView = (ListHeaderView) itemView;
		}
	}
	
	public static class SearchSubscribeUserHolder extends RecyclerView.ViewHolder {
		public SearchUserSubscribeItemView userView;
		public SearchSubscribeUserHolder(View itemView) {
			super(itemView);
			userView = (SearchUserSubscribeItemView) itemView;
		}
	}
	

	@Override
	protected int getViewTypeCount() {
		return 1;
	}
	
	@Override
	protected RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
		return new SubscribeHeaderHolder(new ListHeaderView(context));
	}
	
	@Override
	protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
		SearchSubscribeUserHolder holder = new SearchSubscribeUserHolder(new SearchUserSubscribeItemView(context));
		SearchUserSubscribeItemView userView = holder.userView;
		// The reported position indexes items directly and the User found there takes the new
		// subscribed flag. No cast is needed because the list holds only users.
		userView.setOnSubscribeUserListener(new OnSubscribeUserListener() {
			
			@Override
			public void onSubscribeChanged(int position, boolean isSubscribe) {
				items.get(position).setSubscribed(isSubscribe);
			}
		});
		return holder;
	}
	
	@Override
	protected void bindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
		ListHeaderView headerView = ((SubscribeHeaderHolder) holder).headerView;
		// The second title is format_count filled with the number of users.
		headerView.setUpData(context.getResources().getString(R.string.subscribed_user),
				String.format(context.getResources().getString(R.string.format_count),items.size()));
		headerView.setSecondTitleDrawableRight(0);
		headerView.setThirdTitleVisibility(View.GONE);
	}
	
	@Override
	protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
		// Passes the position along with the User, and row position indexes items directly.
		User user = items.get(position);
		((SearchSubscribeUserHolder) holder).userView.setUpData(user, position);
	}

	
	
}
