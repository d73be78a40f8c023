/*
 * Shows one user in the subscribed-users list: avatar with a default image, name, and a subscribe
 * toggle. setUpData stores the User and binds a single click listener to the item, the avatar and
 * the button. A button click sends a subscribe or unsubscribe request, and any other click opens
 * the user's home page. The callback flips the local subscribed flag only on success, then informs
 * an optional listener of the row position and posts the User on the EventBus. Statistics are
 * tagged with the Activity's class name plus "_subscribed_user".
 */
package com.duowan.android.dwyx.video.view;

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
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.video.UserHomePageActivity;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.android.dwyx.view.BaseProgressView;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.android.dwyx.view.DrawableCenterButton;
import com.duowan.webapp.R;
import de.greenrobot.event.EventBus;

public class SearchUserSubscribeItemView extends BaseProgressView {

    private ImageView avatarView;
    private TextView nameView;

    private DrawableCenterButton subscribeButton;
    private BaseListAdapter.OnSubscribeUserListener subscribeListener;
    /**
     * Set by setUpData and changed by the subscribe callback; clicks before setUpData find it
     * null.
     */
    private User userData;

    public SearchUserSubscribeItemView(Context context) {
        this(context, null);
    }

    public SearchUserSubscribeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.search_user_subscribe_item_view, this, true);
        bindViews();
    }

    private void bindViews() {
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_user_name);
        subscribeButton = (DrawableCenterButton) findViewById(R.id.btn_subscribe);
    }

    /**
     * A null user is ignored, leaving the previous contents on screen.
     */
    public void setUpData(User data, int position) {
        if (data != null) {
            this.userData = data;
            setOnClickListener(clickListener);
            avatarView.setOnClickListener(clickListener);
            // The default avatar drawable is passed to the loader, which suggests it is shown
            // while loading or when there is no avatar.
            ImageLoader.getInstance().display(data.getAvatar(), avatarView, R.drawable.default_user_avatar_icon);
            // Subscribable users show their nickname and the toggle; the others show their default
            // name and no button.
            if (data.isCanSubscribe()) {
                nameView.setText(data.getNickName());
                subscribeButton.setVisibility(VISIBLE);
                updateSubscribeStatus();
                // The row position stored here is read back as an Integer by the subscribe
                // callback.
                subscribeButton.setTag(position);
                subscribeButton.setOnClickListener(clickListener);
            } else {
                nameView.setText(data.getDefaultName());
                subscribeButton.setVisibility(GONE);
            }
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the button id gets its own case; clicks on the item or the avatar open the home
            // page with the user's id under "uid".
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
                    // The Activity cast requires an Activity context, and the "_subscribed_user"
                    // suffix tells these clicks apart from the plain search rows.
                    StatHelper.reportKvEventPairsAndStat(getContext(), "user_click", "user_name", userData.getNickName(), "path", ((Activity) getContext()).getClass().getSimpleName() + "_subscribed_user");
                    break;
            }
        }
    };

    private void updateSubscribeStatus() {
        subscribeButton.setSubscribeStatus(userData.isSubscribed());
    }

    /**
     * The dialog message and the requested state both come from the current flag; a subscribed
     * user gets the cancel message and a request to unsubscribe.
     */
    public void subscribe() {
        if (userData.isSubscribed()) {
            progressDialog.setMessage(R.string.cancel_subscribing);
        } else {
            progressDialog.setMessage(R.string.subscribing);
        }
        progressDialog.show();

        ContentRepository.getInstance().subscribeUser(userData.getYyuid(), !userData.isSubscribed(), subscribeCallback);
        // The logged action is cancel_subscribe for subscribed users and subscribe for the rest,
        // and the logged name is the text in the name view.
        String path = "subscribe";
        if (userData.isSubscribed()) {
            path = "cancel_subscribe";
        }
        StatHelper.reportKvEventPairsAndStat(getContext(), "subscribe_user", path, nameView.getText().toString(), "path", ((Activity) getContext()).getClass().getSimpleName() + "_subscribed_user");
    }

    public ContentRepository.ResultCallback<BooleanData> subscribeCallback = new ContentRepository.ResultCallback<BooleanData>() {
        @Override
        public void onResult(BooleanData result, ApiResult error, boolean hasMore) {
            // Nothing is done once the view has no context, including dismissing the dialog.
            if (getContext() != null) {
                dismissSafely();
                if (error == null && result.isSuccess()) {
                    // The message is chosen before the flip, so a user who was subscribed gets the
                    // cancel-success text.
                    CustomToast.makeText(getContext(), getResources().getString(userData.isSubscribed() ? R.string.cancel_subscribe_success : R.string.subscribe_success)).show();
                    userData.setSubscribed(!userData.isSubscribed());
                    updateSubscribeStatus();
                    if (subscribeListener != null) {
                        // The listener gets the row position and the new subscribed state.
                        subscribeListener.onSubscribeChanged((Integer) subscribeButton.getTag(), userData.isSubscribed());
                    }
                    EventBus.getDefault().post(userData);
                } else {
                    // The flag is unchanged on failure, so the message names the action that
                    // failed.
                    CustomToast.makeText(getContext(), getResources().getString(userData.isSubscribed() ? R.string.cancel_subscribe_fail : R.string.subscribe_fail)).show();
                }
            }
        }
    };


    public void setOnSubscribeUserListener(BaseListAdapter.OnSubscribeUserListener listener) {
        subscribeListener = listener;
    }
}
