/*
 * Header row inflated from a layout that holds three title TextViews plus timeline and section
 * sub-views. The setters forward text, compound drawables, visibility and click listeners to each
 * title. setTimelineMode switches the header to its timeline look, and initViews must run after
 * inflation because it finds the titles among the inflated children.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.webapp.R;

public class ListHeaderView extends LinearLayout {
	private TextView firstTitleView;
	private TextView secondTitleView;
	private TextView thirdTitleView;
	
	public ListHeaderView(Context context){
		this(context, null);
	}
	
	public ListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.HORIZONTAL);
		
		// Attaching the inflated children to this view lets initViews and the later findViewById
		// calls resolve against them.
		LayoutInflater.from(getContext()).inflate(R.layout.list_header_view, this, true);
		initViews();
	}

	private void initViews() {
		firstTitleView = (TextView)findViewById(R.id.tv_first_title);
		secondTitleView = (TextView)findViewById(R.id.tv_second_title);
		thirdTitleView = (TextView)findViewById(R.id.tv_third_title);
		
	}
	
	/**
	 * Shows the timeline part and hides the section part, then restyles the first title smaller
	 * and in the second-title colour. Position 0 makes the top line INVISIBLE, which keeps its
	 * space, so the first entry has no line above it.
	 */
	public void setTimelineMode(int position){
		findViewById(R.id.timeline_view).setVisibility(View.VISIBLE);
		findViewById(R.id.section_view).setVisibility(View.GONE);
		
		firstTitleView.setTextColor(getResources().getColor(R.color.second_title_color));
		firstTitleView.setTextSize(13);
		findViewById(R.id.top_line_view).setVisibility(position == 0 ? INVISIBLE : VISIBLE);
	}
	
	public void setUpData(String first, String second){
		// Only the first two titles get text here; the third keeps whatever it already shows.
		firstTitleView.setText(first);
		secondTitleView.setText(second);
	}
	
	public void setSecondTitleDrawableRight(int res){
		// Replaces all four compound drawables, so any left, top or bottom drawable is cleared;
		// passing 0 removes the right icon.
		secondTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
	}
	
	public void setThirdTitleDrawableLeft(int res){
		// As with the second title, this clears the other three drawable slots, and passing 0
		// removes the left icon.
		thirdTitleView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
	}
	
	public void setFirstTitleVisibility(int visibility){
		firstTitleView.setVisibility(visibility);
	}
	
	public void setSecondTitleVisibility(int visibility){
		secondTitleView.setVisibility(visibility);
	}
	
	public void setThirdTitleVisibility(int visibility){
		thirdTitleView.setVisibility(visibility);
	}
	
	public void setFirstTitleClickListener(OnClickListener listener){
		firstTitleView.setOnClickListener(listener);
	}
	
	public void setSecondTitleClickListener(OnClickListener listener){
		secondTitleView.setOnClickListener(listener);
	}
	
	public void setThirdTitleClickListener(OnClickListener listener){
		thirdTitleView.setOnClickListener(listener);
	}
}
