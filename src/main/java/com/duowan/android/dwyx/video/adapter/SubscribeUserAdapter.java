/*
 * Holds a list of Video2 items, each drawn by one kind of row view that is filled from its video.
 * When a user is unsubscribed, refreshSubscribeUsers removes every video whose yyuid matches that
 * user through BaseListAdapter's removeItems.
 */
package com.duowan.android.dwyx.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.view.SubscirbeUserItemView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeUserAdapter extends BaseListAdapter<Video2>{

	public SubscribeUserAdapter(Context context, List<Video2> items) {
		super(context, items);
	}
	
	public static class SubscribeUserHolder extends RecyclerView.ViewHolder {
		public SubscirbeUserItemView subscribeUserView;
		public SubscribeUserHolder(View itemView) {
			super(itemView);
			subscribeUserView = (SubscirbeUserItemView) itemView;
		}
	}

	@Override
	protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
		return new SubscribeUserHolder(new SubscirbeUserItemView(context));
	}

	@Override
	protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
		Video2 video = items.get(position);
		((SubscribeUserHolder) holder).subscribeUserView.setUpData(video);
	}

	/**
	 * Takes every current item whose yyuid equals the (unsubscribed) user's out of the list.
	 * Nothing happens when items is null or nothing matches.
	 */
	public void refreshSubscribeUsers(User user){
		if(items != null){
			// Matches are collected first and removed afterwards, so items is not modified while
			// the loop is still indexing it.
			List<Video2> list = new ArrayList<Video2>();
			for(int i=0;i<items.size();i++){
				// For yyuids [5,7,5] and a user with yyuid 5, positions 0 and 2 are collected and
				// then removed in one removeItems call.
				if(items.get(i).getYyuid() == user.getYyuid()){
					list.add(items.get(i));
				}
			}
			if(list.size()>0){
				removeItems(list);
			}
		}
	}
}
