/*
 * Card for one recommended user, showing the avatar, the name, a game tag and, for users who can
 * be subscribed to, a subscribe toggle. Clicking the card or the avatar opens UserHomePageActivity
 * for the user's yyuid and reports a statistics event. The subscribe button calls subscribe, which
 * shows the inherited progress dialog and asks ContentRepository for the opposite state.
 * subscribeCallback flips the shared User only on success, then notifies the optional listener and
 * posts the User on the EventBus. Every handler reads userData, so setUpData must run before any
 * click.
 */
package com.duowan.android.dwyx.video.view;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.android.dwyx.api.data.BooleanData;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.video.UserHomePageActivity;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.android.dwyx.view.BaseProgressView;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.android.dwyx.view.DrawableCenterButton;
import com.duowan.webapp.R;

public class RecommendUserItemView extends BaseProgressView {
	private ImageView avatarView;
	private TextView nameView;
	private TextView tagView;
	private DrawableCenterButton subscribeButton;
	
	/**
	 * The User bound by setUpData; subscribeCallback flips its subscribed flag in place on this
	 * same object.
	 */
	private User userData;
	private BaseListAdapter.OnSubscribeUserListener subscribeUserListener;

	public RecommendUserItemView(Context context) {
		this(context, null);
	}

	public RecommendUserItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setPadding(0, (int)(12 * AppConstants.SCREEN_DENSITY), 0, (int)(20 * AppConstants.SCREEN_DENSITY));
		
		LayoutInflater.from(context).inflate(R.layout.recommend_user_item_view, this, true);
		initViews();
	}

	private void initViews() {
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_name);
		tagView = (TextView) findViewById(R.id.tv_tag);
		subscribeButton = (DrawableCenterButton)findViewById(R.id.btn_subscribe);
	}
	
	public void setUpData(User user, int position) {
		// A null user leaves the previous binding and listeners untouched.
		if(user == null)
			return;
		
		userData = user;
		ImageLoader.getInstance().display(user.getAvatar(), avatarView, R.drawable.default_user_avatar_icon);
		tagView.setText(user.getGameName());
		
		avatarView.setOnClickListener(itemClickListener);
		// The card and the avatar share one listener; since neither has the btn_subscribe id, both
		// take the home page branch.
		setOnClickListener(itemClickListener);
		if(user.isCanSubscribe()){
			nameView.setText(user.getNickName());
			subscribeButton.setVisibility(View.VISIBLE);
			// Stores the position on the button so the callback can report which list entry
			// changed.
			subscribeButton.setTag(position);
			subscribeButton.setOnClickListener(itemClickListener);

			updateSubscribeButton();
		}else{
			nameView.setText(user.getDefaultName());
			// Users who cannot be subscribed to show their default name and no button.
			subscribeButton.setVisibility(View.GONE);
		}
	}
	
	public void setLeftGapViewVisibility(int visibility){
		findViewById(R.id.left_gap_view).setVisibility(visibility);
	}
	
	public void setRightGapViewVisibility(int visibility){
		findViewById(R.id.right_gap_view).setVisibility(visibility);
	}
	
	private void updateSubscribeButton(){
		subscribeButton.setSubscribeStatus(userData.isSubscribed());
	}

	private OnClickListener itemClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent userIntent;
			switch (v.getId()) {
			case R.id.btn_subscribe:
				subscribe();
				break;
			default:
				userIntent = new Intent(getContext(), UserHomePageActivity.class);
				Bundle userBundle = new Bundle();
				userBundle.putInt("uid", userData.getYyuid());
				userIntent.putExtras(userBundle);;
				getContext().startActivity(userIntent);
				
				// The path reported is the simple class name of the hosting context.
				StatHelper.reportKvEventPairsAndStat(getContext(), "user_click", "user_name", userData.getNickName(), "path", getContext().getClass().getSimpleName());
				break;
			}
		}
	};
	
	public void subscribe() {
		// The message describes the action about to happen: a user who is already subscribed means
		// the request is a cancel.
		progressDialog.setMessage(userData.isSubscribed()? R.string.cancel_subscribing : R.string.subscribing);
		progressDialog.show();
		// Requests the opposite of the current state; userData is not changed until the callback
		// reports success.
		ContentRepository.getInstance().subscribeUser(userData.getYyuid(), !userData.isSubscribed(), subscribeCallback);
		
		
		// Derived from isSubscribed() in the same way as the progress message above.
		String action1 = userData.isSubscribed() ? "cancel_subscribe" : "subscribe";
		StatHelper.reportKvEventPairsAndStat(getContext(), "subscribe_user", action1, nameView.getText().toString(), "path", ((Activity)getContext()).getClass().getSimpleName());
	}
	
	public ContentRepository.ResultCallback<BooleanData> subscribeCallback = new ContentRepository.ResultCallback<BooleanData>() {
		@Override
		public void onResult(BooleanData cd, ApiResult res, boolean cached) {
			// Stops early if the view has no context.
			if(getContext() == null)
				return;
			
			dismissSafely();
			// Success needs both a null ApiResult and a successful BooleanData. The toast is
			// chosen before the flag flips, so a true flag here means the cancel succeeded.
			if(res == null && cd.isSuccess()) {
				CustomToast.makeText(getContext(), getResources().getString(userData.isSubscribed()? R.string.cancel_subscribe_success : R.string.subscribe_success)).show();
				userData.setSubscribed(!userData.isSubscribed());
				updateSubscribeButton();
				// Passes the position stored on the button in setUpData, together with the new
				// subscribed state.
				if(subscribeUserListener != null)
					subscribeUserListener.onSubscribeChanged((Integer)subscribeButton.getTag(), userData.isSubscribed());
				
				// Posts the updated User object itself on the default EventBus.
				EventBus.getDefault().post(userData);
			}else{
				// On failure the flag is unchanged, so the message names the action that was
				// attempted.
				CustomToast.makeText(getContext(), getResources().getString(userData.isSubscribed()? R.string.cancel_subscribe_fail : R.string.subscribe_fail)).show();
			}
		}
	};

	public void setOnSubscribeUserListener(BaseListAdapter.OnSubscribeUserListener listener){
		subscribeUserListener = listener;
	}
}
