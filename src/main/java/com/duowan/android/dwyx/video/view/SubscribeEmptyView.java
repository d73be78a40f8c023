/*
 * Placeholder shown when there are no subscriptions. It inflates a layout that fills the parent
 * and wires its subscribe button to open user search and record a stat event. setEmptyTip replaces
 * the message text.
 */
package com.duowan.android.dwyx.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.video.SearchUserActivity;
import com.duowan.webapp.R;

public class SubscribeEmptyView extends LinearLayout {

	/**
	 * Assigned before initViews because initViews inflates the layout with this context.
	 */
	private Context context;

	public SubscribeEmptyView(Context context) {
		this(context, null);
	}

	public SubscribeEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		// Inflated without a parent, so the match-parent size in both directions is given through
		// addView.
		addView(LayoutInflater.from(context).inflate(
				R.layout.subscribe_video_empty_view, null),
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
		findViewById(R.id.btn_subscribe).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(),
								SearchUserActivity.class);
						getContext().startActivity(intent);
						StatHelper.reportEventAndStat(getContext(),
								"click_search_in_emptyview", "user", "user");
					}
				});
	}

	/**
	 * Looks the text view up on each call; it must be called after construction, once the layout
	 * has been added.
	 */
	public void setEmptyTip(String tip) {
		TextView textView = (TextView) findViewById(R.id.tv_subscribe_empty_text);
		textView.setText(tip);
	}
}
