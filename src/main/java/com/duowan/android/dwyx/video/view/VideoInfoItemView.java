/*
 * Header card for a video's uploader, showing the avatar, name, video count, intro, play count and
 * a subscribe button. setUpData stores the Video2 in userData. An avatar tap opens the uploader's
 * home page, and the button calls subscribe. subscribe shows the inherited progressDialog,
 * requests the opposite of the current subscription state and records a stat event.
 * subscribeCallback dismisses the dialog; on success it flips the local flag, changes
 * subscribedSum by one, refreshes the button, notifies the optional listener and posts the User on
 * the default EventBus.
 */
package com.duowan.android.dwyx.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.api.data.BooleanData;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.NumberFormatter;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.UserHomePageActivity;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.android.dwyx.view.BaseProgressView;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.android.dwyx.view.DrawableCenterButton;
import com.duowan.webapp.R;
import de.greenrobot.event.EventBus;

public class VideoInfoItemView extends BaseProgressView {

	private ImageView avatarView;
	private TextView userNameView;
	private TextView playCountView;
	private TextView videoCountView;
	private TextView descView;
	private DrawableCenterButton subscribeButton;
	/**
	 * Read by the click handler, subscribe and the callback; subscription state is changed on its
	 * User only after a successful response.
	 */
	private Video2 userData;
	private BaseListAdapter.OnSubscribeUserListener subscribeUserListener;

	public VideoInfoItemView(Context context) {
		this(context, null);
	}

	public VideoInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(getContext()).inflate(
				R.layout.video_info_item_view, this, true);
		initViews();
	}

	private void initViews() {
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		userNameView = (TextView) findViewById(R.id.tv_user_name);
		playCountView = (TextView) findViewById(R.id.tv_video_play_count);
		videoCountView = (TextView) findViewById(R.id.tv_video_count);
		descView = (TextView) findViewById(R.id.tv_user_desc);
		subscribeButton = (DrawableCenterButton) findViewById(R.id.btn_subscribe);
	}

	public void setVideoCountDrawable(int resourceId) {
		// Places the drawable at the left of the text; 0 for the other positions means no drawable
		// there.
		videoCountView.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0,
				0, 0);
	}

	public void setPlayCountDrawable(int resourceId) {
		playCountView.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0,
				0);
	}

	public void setUpData(Video2 data) {
		if (data != null) {
			userData = data;
			// The button is hidden first and shown again only for users that can be subscribed to.
			subscribeButton.setVisibility(View.GONE);
			if (data.getUser() != null) {
				ImageLoader.getInstance().display(data.getUser().getAvatar(),
						avatarView, R.drawable.default_user_avatar_icon);
				// Subscribable users show their nickname; the rest show the default name from
				// getDefaultName.
				if (data.getUser().isCanSubscribe()) {
					userNameView.setText(data.getUser().getNickName());
					subscribeButton.setVisibility(View.VISIBLE);
					updateSubscribeStatus();
					subscribeButton
							.setOnClickListener(clickListener);
				} else {
					userNameView.setText(data.getUser().getDefaultName());
					subscribeButton.setVisibility(View.GONE);
				}
				// Sums of 10000 or more go through NumberFormatter; smaller ones are shown as
				// plain digits.
				if (data.getUser().getVideoSum() >= 10000.0F) {
					videoCountView.setText(NumberFormatter.format(data.getUser().getVideoSum()));
				} else {
					videoCountView.setText(String.valueOf(data.getUser().getVideoSum()));
				}
				// The avatar listener is set only when a user exists, so the avatar branch always
				// has a user to read.
				avatarView.setOnClickListener(clickListener);
				// An empty intro hides the line completely instead of leaving blank space.
				if (TextUtils.isEmpty(data.getUser().getIntro())) {
					descView.setVisibility(View.GONE);
				} else {
					descView.setVisibility(View.VISIBLE);
					descView.setText(data.getUser().getIntro());
				}
			}
			if (data.getPlayCount() >= 10000.0F) {
				playCountView.setText(NumberFormatter.format(data.getPlayCount()));
			} else {
				playCountView.setText(String.valueOf(data.getPlayCount()));
			}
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
				userBundle.putInt("uid", userData.getUser()
						.getYyuid());
				intent.putExtras(userBundle);
				getContext().startActivity(intent);
				StatHelper.reportKvEventPairsAndStat(getContext(),
						"user_click", "user_name", userNameView.getText()
								.toString(), "path",
						((Activity) getContext()).getClass().getSimpleName());
				break;
			case R.id.btn_subscribe:
				subscribe();
				break;
			default:
				break;
			}
		}
	};

	private void updateSubscribeStatus() {
		subscribeButton.setSubscribeStatus(userData.getUser().isSubscribed());
	}

	public void subscribe() {
		// The message is chosen from the state before the request: an already subscribed user gets
		// the cancelling text.
		progressDialog.setMessage(userData.getUser().isSubscribed() ? R.string.cancel_subscribing:R.string.subscribing);
		progressDialog.show();
		// Sends the inverse of the current flag as the desired state; for example, an unsubscribed
		// user produces a request for true.
		ContentRepository.getInstance().subscribeUser(
				userData.getUser().getYyuid(), !userData.getUser()
						.isSubscribed(), subscribeCallback);
		// The local flag is not flipped until the callback, so the stat name also reflects the
		// action being requested.
		String str = userData.getUser().isSubscribed() ? "cancel_subscribe"
				: "subscribe";
		StatHelper.reportKvEventPairsAndStat(getContext(),
				"subscribe_user", str, userNameView.getText().toString(),
				"path", ((Activity) getContext()).getClass()
						.getSimpleName());
	}

	public ContentRepository.ResultCallback<BooleanData> subscribeCallback = new ContentRepository.ResultCallback<BooleanData>() {

		@Override
		public void onResult(BooleanData result, ApiResult error, boolean fromMemCache) {
			// Returns early without a context, because the rest of the method needs resources and
			// toasts.
			if (getContext() == null) {
				return;
			}
			// The dialog is dismissed on every result before any toast is shown.
			dismissSafely();
			// Success requires both a missing error and a positive result flag; anything else
			// leaves local state unchanged.
			if (error == null && result.isSuccess()) {
				CustomToast
						.makeText(
								getContext(),
								getResources().getString(
										userData.getUser().isSubscribed() ? R.string.cancel_subscribe_success
												: R.string.subscribe_success))
						.show();
				userData.getUser().setSubscribed(
						!userData.getUser().isSubscribed());
				// Uses the flipped flag: a new subscription raises the sum from 10 to 11, and a
				// cancellation lowers it by one.
				userData.getUser().setSubscribedSum(
						userData.getUser().getSubscribedSum()
								+ (userData.getUser().isSubscribed() ? 1 : -1));
				updateSubscribeStatus();
				if (subscribeUserListener != null) {
					subscribeUserListener.onSubscribeChanged(0,
							userData.getUser().isSubscribed());
				}
				// The User object is posted with its updated flag so that other components can
				// react to the change.
				EventBus.getDefault().post(userData.getUser());

			} else {
				// On failure the flag is still the old value, so the message names the action that
				// failed.
				CustomToast
						.makeText(
								getContext(),
								getResources().getString(
										userData.getUser().isSubscribed() ? R.string.cancel_subscribe_fail
												: R.string.subscribe_fail))
						.show();
			}
		}
	};

	public void setOnSubscribeUserListener(
			BaseListAdapter.OnSubscribeUserListener listener) {
		this.subscribeUserListener = listener;
	}
}
