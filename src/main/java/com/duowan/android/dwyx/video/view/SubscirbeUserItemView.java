/*
 * Renders one video entry in a subscription feed: the uploader's avatar and nickname, the upload
 * time, play and comment counts, a title clipped to two lines, and a thumbnail. setUpData binds a
 * Video2 into the inflated child views and keeps it in userItem, which the shared clickListener
 * reads later. A tap on the avatar opens the uploader's home page with their uid and reports a
 * stat event. Any other click opens the video detail screen with the Video2 as a serializable
 * extra; this covers the whole item and a thumbnail release forwarded through performClick. While
 * the thumbnail is pressed, touchListener darkens it and clears the tint on release or cancel.
 */
package com.duowan.android.dwyx.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.DateFormatUtil;
import com.duowan.android.dwyx.io.NumberFormatter;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.UserHomePageActivity;
import com.duowan.android.dwyx.video.VideoInfoActivity;
import com.duowan.webapp.R;

public class SubscirbeUserItemView extends LinearLayout {

	private ImageView avatarView;
	private TextView userNameView;
	private TextView timeView;
	private TextView playCountView;
	private TextView descView;
	private ImageView thumbnailView;
	/**
	 * Set by setUpData and read by clickListener to build both intents; a null argument to
	 * setUpData leaves the previous value in place.
	 */
	private Video2 userItem;
	private TextView commentCountView;

	public SubscirbeUserItemView(Context context) {
		this(context, null);
	}

	@SuppressLint("InflateParams")
	public SubscirbeUserItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated without a parent, so its XML root layout params are not applied;
		// addView supplies full-width, wrap-height params explicitly instead.
		addView(LayoutInflater.from(context).inflate(
				R.layout.subscribe_user_item_view, null),
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
		initViews();
	}

	/**
	 * Returns true for every event, so the thumbnail consumes the whole gesture and the click is
	 * raised by hand on release.
	 */
	public OnTouchListener touchListener = new OnTouchListener() {
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// On press the RGB channels are shifted down by 80 to darken the image; release
				// and cancel both pass 0 to remove the tint.
				applyColorFilter((ImageView) v, -80);
				break;
			case MotionEvent.ACTION_UP:
				applyColorFilter((ImageView) v, 0);
				// performClick here belongs to the enclosing item view, not the thumbnail, so the
				// event reaches clickListener's default branch and opens the video detail screen
				// once setUpData has installed that listener.
				performClick();
				break;
			case MotionEvent.ACTION_CANCEL:
				applyColorFilter((ImageView) v, 0);
				break;
			default:
				break;
			}
			return true;
		}
	};

	private void initViews() {
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		avatarView.setOnClickListener(clickListener);
		userNameView = (TextView) findViewById(R.id.tv_user_name);
		timeView = (TextView) findViewById(R.id.tv_time);
		playCountView = (TextView) findViewById(R.id.tv_play_count);
		commentCountView = (TextView) findViewById(R.id.tv_comment_count);
		descView = (TextView) findViewById(R.id.tv_desc);
		thumbnailView = (ImageView) findViewById(R.id.iv_thumbnail);
		thumbnailView.setOnTouchListener(touchListener);
		// The line count is only known after layout, so the check runs in a global layout
		// callback.
		descView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// While the text fits in two lines the listener stays attached and
						// rechecks on each layout pass; after the first overflow it removes
						// itself, and the two-line cap and end ellipsis stay set for later text.
						if (descView.getLineCount() > 2) {
							descView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							descView.setMaxLines(2);
							descView.setEllipsize(TextUtils.TruncateAt.END);
							descView.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * 设置颜色过滤
	 * 
	 * @param imageView
	 */
	private void applyColorFilter(ImageView imageView, int increase) {
		// An offset of 0 removes the filter instead of applying an identity matrix.
		if (increase == 0) {
			imageView.setColorFilter(null);
		} else {
			ColorMatrix cMatrix = new ColorMatrix();
			// Identity matrix with the offset added to the red, green and blue rows and alpha
			// unchanged; results are clamped to 0..255, so with -80 a channel of 200 becomes 120
			// and any channel at or below 80 becomes 0.
			cMatrix.set(new float[] { 1, 0, 0, 0, increase, 0, 1, 0, 0,
					increase, 0, 0, 1, 0, increase, 0, 0, 0, 1, 0 });

			imageView.setColorFilter(new ColorMatrixColorFilter(cMatrix));
		}
	}

	public void setUpData(Video2 data) {
		// A null argument changes nothing, so the views keep whatever they showed before.
		if (data != null) {
			userItem = data;
			if (data.getUser() != null) {
				ImageLoader.getInstance().display(data.getUser().getAvatar(),
						avatarView, R.drawable.default_user_avatar_icon);
				userNameView.setText(data.getUser().getNickName());
				avatarView.setOnClickListener(clickListener);
			} else {
				ImageLoader.getInstance().display(null, avatarView, R.drawable.default_user_avatar_icon);
				userNameView.setText("");
				avatarView.setOnClickListener(null);
			}
			timeView.setText(DateFormatUtil.format(data.getCreatedAt()));
			// Counts of 10000 or more go through NumberFormatter; smaller ones are shown as plain
			// digits, so 9999 displays as "9999".
			if (data.getPlayCount() >= 10000.0F) {
				playCountView.setText(NumberFormatter.format(data
						.getPlayCount()));
			} else {
				playCountView.setText(String.valueOf(data.getPlayCount()));
			}
			if (data.getCommentCount() >= 10000.0F) {
				commentCountView.setText(NumberFormatter.format(data
						.getCommentCount()));
			} else {
				commentCountView.setText(String.valueOf(data.getCommentCount()));
			}
			descView.setText(data.getTitle());
			ImageLoader.getInstance()
					.display(data.getThumbnail(), thumbnailView);
			// Makes the whole item clickable; its click lands in the default branch of
			// clickListener.
			setOnClickListener(clickListener);
		}
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.iv_avatar:
				Intent userIntent = new Intent(getContext(),
						UserHomePageActivity.class);
				Bundle userBundle = new Bundle();
				userBundle.putInt("uid", userItem.getUser()
						.getYyuid());
				userIntent.putExtras(userBundle);
				getContext().startActivity(userIntent);
				// The path value is the simple class name of the hosting context, which records
				// the screen the tap came from.
				StatHelper.reportKvEventPairsAndStat(getContext(),
						"user_click", "user_name",
						userItem.getUser().getNickName(), "path",
						getContext().getClass().getSimpleName());
				break;
			default:
				Intent intent = new Intent(getContext(),
						VideoInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("video", userItem);
				intent.putExtras(bundle);
				getContext().startActivity(intent);
				break;
			}
		}
	};
}
