/*
 * Shows one row of a two-column video list. The constructor inflates a layout into this
 * LinearLayout and binds its two VideoItemView cells. setUpData fills the cells from the first two
 * list entries and ignores any further ones. The other methods adjust padding and divider views of
 * the inflated layout, so they need the constructor to have run first.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.webapp.R;

import java.util.List;

public class VideoTwoColumnTimeLineItemView extends LinearLayout {

	private VideoItemView firstItemView;
	private VideoItemView secondItemView;

	
	public VideoTwoColumnTimeLineItemView(Context context) {
		this(context, null);
	}

	public VideoTwoColumnTimeLineItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Attaching to this (true) makes the inflated views children of this row, which is why
		// initViews, called next, can find them.
		LayoutInflater.from(context).inflate(R.layout.video_two_column_timeline_item_view, this, true);
		initViews();
	}

	private void initViews() {
		firstItemView = (VideoItemView) findViewById(R.id.first_channel_video_item_view);
		secondItemView = (VideoItemView) findViewById(R.id.second_channel_video_item_view);
		
		firstItemView.setCurrentPage("other_video");
		secondItemView.setCurrentPage("other_video");
	}

	/**
	 * A null or empty list hides the whole row with GONE; a later call with data shows it again.
	 */
	public void setUpData(List<Video2> vos) {
		if (vos == null || vos.size() <= 0) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		
		firstItemView.setUpData(vos.get(0));
		
		// With exactly one video, the gap and second cell become INVISIBLE rather than GONE, so
		// they still take up their space in the layout.
		if (vos.size() < 2) {
			findViewById(R.id.gap_view).setVisibility(View.INVISIBLE);
			secondItemView.setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.gap_view).setVisibility(View.VISIBLE);
			secondItemView.setVisibility(View.VISIBLE);
			
			secondItemView.setUpData(vos.get(1));
		}
	}
	
	public void setContainerPadding(boolean isLast) {
		// Right padding is 11 times the density, and bottom padding is 13 times the density only
		// for the last row. At density 2 that is 22 px right and 26 px bottom.
		findViewById(R.id.ll_video_container).setPadding(0, 0, (int)(AppConstants.SCREEN_DENSITY * 11), isLast ? (int)(AppConstants.SCREEN_DENSITY * 13) : 0);
	}
	
	public void setBottomDividerVisibility(int visibility) {
		findViewById(R.id.bottom_divider_view).setVisibility(visibility);
	}
	
	public void setTopDividerVisibility(int visibility) {
		findViewById(R.id.top_divider_view).setVisibility(visibility);
	}
	
	public void showTopDivider() {
		findViewById(R.id.top_divider_view).setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams lp= findViewById(R.id.top_divider_view).getLayoutParams();
		// Changes the height in the divider's existing layout params to 10 times the density, e.g.
		// 30 px at density 3.
		lp.height = (int) (AppConstants.SCREEN_DENSITY * 10);
	}
	
	
}
