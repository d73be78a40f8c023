/*
 * Shows one user in search results: avatar, name, optional game tag, video and subscriber counts,
 * and a subscribe toggle. setUpData binds a User and stores it, and a shared click listener either
 * opens that user's home page or starts a subscribe request. The request's callback dismisses the
 * progress dialog and, only on success, flips the stored user's subscribed flag and refreshes the
 * button. It then reports the change to an optional listener, using the list position kept in the
 * button's tag, and posts the User on the EventBus. Subscribe clicks rely on setUpData having run
 * first.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.api.data.BooleanData;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.io.NumberFormatter;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.video.UserHomePageActivity;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.android.dwyx.view.BaseProgressView;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.android.dwyx.view.DrawableCenterButton;
import com.duowan.webapp.R;
import de.greenrobot.event.EventBus;

public class SearchUserItemView extends BaseProgressView {

    private ImageView avatarView;
    private TextView nameView;
    private TextView subscribeCountView;
    private TextView videoCountView;
    private TextView tagView;
    private RelativeLayout userInfoLayout;

    private DrawableCenterButton subscribeButton;
    /**
     * The user last bound by setUpData; the click handler and subscribe callback both read it and
     * change its subscribed flag.
     */
    private User userData;
    /**
     * Optional; the callback skips it when null.
     */
    private BaseListAdapter.OnSubscribeUserListener subscribeListener;

    public SearchUserItemView(Context context) {
        this(context, null);
    }

    public SearchUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These layout params are replaced by whatever the parent assigns when the view is added
        // to a list or container.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.search_user_item_view, this, true);
        bindViews();
    }

    private void bindViews() {
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_user_name);
        tagView = (TextView) findViewById(R.id.tv_user_tag);
        subscribeCountView = (TextView) findViewById(R.id.tv_subscribe_count);
        videoCountView = (TextView) findViewById(R.id.tv_video_count);
        userInfoLayout = (RelativeLayout) findViewById(R.id.rl_user_info);
        subscribeButton = (DrawableCenterButton) findViewById(R.id.btn_subscribe);
    }

    /**
     * A null user is ignored, so the view keeps showing whatever it held before.
     */
    public void setUpData(User data, int position) {
        if (data != null) {
            this.userData = data;
            setOnClickListener(clickListener);
            avatarView.setOnClickListener(clickListener);
            ImageLoader.getInstance().display(data.getAvatar(), avatarView);
            if(TextUtils.isEmpty(data.getGameName())){
                tagView.setVisibility(GONE);
                // With no game name the tag row is hidden and 5 dp of padding is added above and
                // below; at density 2 that is 10 px on each side.
                userInfoLayout.setPadding(0, (int)(5 * AppConstants.SCREEN_DENSITY), 0, (int)(5 * AppConstants.SCREEN_DENSITY));
            }else{
                tagView.setVisibility(VISIBLE);
                // The padding is reset here because a recycled view may still carry the padding
                // set by the no-tag branch.
                userInfoLayout.setPadding(0, 0, 0, 0);
                tagView.setText(data.getGameName());
            }

            // Counts of 10000 or more go through NumberFormatter, and smaller ones print as plain
            // digits, so 9999 shows as "9999".
            if (data.getVideoSum() >= 10000f) {
                videoCountView.setText(NumberFormatter.format(data.getVideoSum()));
            } else {
                videoCountView.setText(String.valueOf(data.getVideoSum()));
            }
            if (data.getSubscribedSum() >= 10000f) {
                subscribeCountView.setText(NumberFormatter.format(data.getSubscribedSum()));
            } else {
                subscribeCountView.setText(String.valueOf(data.getSubscribedSum()));
            }
            // Only users who can be subscribed show their nickname and the button; the others show
            // their default name with the button hidden.
            if (data.isCanSubscribe()) {
                nameView.setText(data.getNickName());
                subscribeButton.setVisibility(VISIBLE);
                // The position is stored as an Integer tag so the subscribe callback can report
                // which row changed.
                subscribeButton.setTag(position);
                subscribeButton.setOnClickListener(clickListener);
                updateSubscribeStatus();
            } else {
                nameView.setText(data.getDefaultName());
                subscribeButton.setVisibility(GONE);
            }
        }
    }

    private void updateSubscribeStatus() {
        subscribeButton.setSubscribeStatus(userData.isSubscribed());
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the subscribe button has its own case; the item itself and the avatar fall to
            // the default branch and open the user's home page.
            switch (v.getId()) {
                case R.id.btn_subscribe:
                    subscribe();
                    break;
                default:
                    Intent intent = new Intent(getContext(), UserHomePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", userData.getYyuid());
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    // getContext() is cast to Activity, so this view must be hosted in an Activity
                    // context.
                    StatHelper.reportKvEventPairsAndStat(getContext(), "user_click", "user_name", userData.getNickName(), "path", ((Activity) getContext()).getClass().getSimpleName());
                    break;
            }
        }
    };

    /**
     * The request asks for the opposite of the current state, and the dialog text follows the same
     * state: subscribed users see the cancelling message.
     */
    public void subscribe() {
        if (userData.isSubscribed()) {
            progressDialog.setMessage(R.string.cancel_subscribing);
        } else {
            progressDialog.setMessage(R.string.subscribing);
        }
        progressDialog.show();

        ContentRepository.getInstance().subscribeUser(userData.getYyuid(), !userData.isSubscribed(), subscribeCallback);
        String path = "subscribe";
        // Subscribed users are logged as cancel_subscribe and the rest as subscribe; the logged
        // name is whichever name the view is displaying.
        if (userData.isSubscribed()) {
            path = "cancel_subscribe";
        }
        StatHelper.reportKvEventPairsAndStat(getContext(), "subscribe_user", path, nameView.getText().toString(), "path", ((Activity) getContext()).getClass().getSimpleName());
    }

    public ContentRepository.ResultCallback<BooleanData> subscribeCallback = new ContentRepository.ResultCallback<BooleanData>() {
        @Override
        public void onResult(BooleanData result, ApiResult error, boolean hasMore) {
            // When the context is gone, the result is dropped without touching the dialog or the
            // views.
            if (getContext() != null){
                dismissSafely();
                if (error == null && result.isSuccess()) {
                    // The toast text is picked before the flag is flipped, so a user who was
                    // subscribed gets the cancel-success message.
                    CustomToast.makeText(getContext(), getResources().getString(userData.isSubscribed() ? R.string.cancel_subscribe_success : R.string.subscribe_success)).show();
                    // The local flag changes only after the server confirms, so a failed request
                    // leaves the button as it was.
                    userData.setSubscribed(!userData.isSubscribed());
                    updateSubscribeStatus();
                    if (subscribeListener != null) {
                        subscribeListener.onSubscribeChanged((Integer) subscribeButton.getTag(), userData.isSubscribed());
                    }
                    // The whole User object is posted so other subscribers to that type can update
                    // their own copies.
                    EventBus.getDefault().post(userData);
                } else {
                    // On failure the state is unchanged, so the message reflects the action that
                    // was attempted.
                    CustomToast.makeText(getContext(), getResources().getString(userData.isSubscribed() ? R.string.cancel_subscribe_fail : R.string.subscribe_fail)).show();
                }
            }
        }
    };

    /**
     * The divider is looked up on each call rather than kept in a field.
     */
    public void setDividerVisibility(int visibility) {
        findViewById(R.id.divider_view).setVisibility(visibility);
    }

    public void setOnSubscribeUserListener(BaseListAdapter.OnSubscribeUserListener listener) {
        subscribeListener = listener;
    }
}
