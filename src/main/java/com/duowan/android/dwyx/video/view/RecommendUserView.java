/*
 * Horizontal strip of recommended users. It inflates a layout containing a RecyclerView, gives it
 * a horizontal LinearLayoutManager, and on setUpData wraps the list in a new RecommendUserAdapter
 * with load-more turned off. addUser forwards to the current adapter, and getUserRecyclerView
 * exposes the list to callers.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.video.adapter.RecommendUserAdapter;
import com.duowan.webapp.R;

import java.util.List;

public class RecommendUserView extends LinearLayout{
	private RecyclerView recyclerView;
	private List<User> userList;
	private RecommendUserAdapter adapter;
	
	public RecommendUserView(Context context) {
		this(context, null);
	}
	
	public RecommendUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		
		LayoutInflater.from(getContext()).inflate(R.layout.recommend_user_view, this, true);
		initViews();
	}
	
	/**
	 * Public, but the constructor already runs it; calling it again installs a fresh layout
	 * manager.
	 */
	public void initViews(){
		recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
	}
	
	public void setUpData(List<User> userList){
		this.userList = userList;
		// A new adapter is built on each call, and the caller's list is passed to it directly.
		adapter = new RecommendUserAdapter(getContext(), this.userList);
		adapter.setLoadMoreEnabled(false);
		recyclerView.setAdapter(adapter);
	}
	
	public void addUser(User user){
		// Before the first setUpData there is no adapter, so the user is dropped.
		if(adapter != null)
			adapter.addUser(user);
	}

	public RecyclerView getUserRecyclerView() {
		return recyclerView;
	}
}
