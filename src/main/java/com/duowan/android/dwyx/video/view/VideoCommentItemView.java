/*
 * One comment row showing the commenter's avatar, name, time and comment text, with a divider.
 * setUpData binds a CommentDetail and installs the shared clickListener on both the row and the
 * avatar. An avatar tap opens the commenter's home page by uid. A row tap opens the comment's
 * extra link in WebActivity with cookies and the comment list title, and reports the comment text
 * as a stat event.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.DateFormatUtil;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.CommentDetail;
import com.duowan.android.dwyx.news.WebActivity;
import com.duowan.android.dwyx.video.UserHomePageActivity;
import com.duowan.webapp.R;

public class VideoCommentItemView extends LinearLayout {

	private CommentDetail comment;
	private ImageView avatarView;
	private TextView userNameView;
	private TextView timeView;
	private TextView contentView;

	public VideoCommentItemView(Context context) {
		this(context, null);
	}

	public VideoCommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The row sets its own full-width, wrap-height params because it is built in code rather
		// than inflated from a parent.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		// The selector background gives the row visual press feedback.
		setBackgroundResource(R.drawable.list_item_selector);
		// Inflated directly into this view with attachToRoot true, so the children are found with
		// this view's findViewById.
		LayoutInflater.from(getContext()).inflate(
				R.layout.video_comment_item_view, this, true);
		initViews();
	}

	private void initViews() {
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		userNameView = (TextView) findViewById(R.id.tv_user_name);
		timeView = (TextView) findViewById(R.id.tv_time);
		contentView = (TextView) findViewById(R.id.tv_comment);
	}

	public void setUpData(CommentDetail data) {
		if (data != null) {
			comment = data;
			// Listeners are installed only when data arrives, so an unbound row does nothing when
			// tapped.
			setOnClickListener(clickListener);
			avatarView.setOnClickListener(clickListener);
			ImageLoader.getInstance().display(data.getUserImage(), avatarView,
					R.drawable.default_user_avatar_icon);
			userNameView.setText(data.getUsername());
			timeView.setText(DateFormatUtil.format(data.getCreatedAt()));
			contentView.setText(data.getContents());
		}
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.iv_avatar:
				Intent intent = new Intent(getContext(),
						UserHomePageActivity.class);
				Bundle userBundle = new Bundle();
				userBundle.putInt("uid", comment.getUid());
				intent.putExtras(userBundle);
				getContext().startActivity(intent);
				break;
			default:
				// The row opens comment.getExtra() as the page address, with the comment list
				// string as the title.
				WebActivity.startWithCookie(getContext(),
						comment.getExtra(),
						getResources().getString(R.string.comment_list), true);
				StatHelper.reportEventAndStat(getContext(),
						"comment_list", "comment", comment.getContents());
				break;
			}
		}
	};

	/**
	 * Accepts a View visibility constant such as View.GONE, for example to hide the divider under
	 * the last row.
	 */
	public void setDividerVisibility(int visibility) {
		findViewById(R.id.divider_view).setVisibility(visibility);
	}
}
