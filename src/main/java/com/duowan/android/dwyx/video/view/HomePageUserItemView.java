/*
 * Shows a user's profile header on that user's video list page: avatar, name, play and video
 * counts, game tag, intro and one action button. setUpData fills the fields and decides the
 * button's role. For the logged-in user, matched by comparing the user's id with the stored "uid",
 * it logs out; for others it subscribes or unsubscribes; it is hidden for users who cannot be
 * subscribed to. Both actions show the inherited progress dialog and call ContentRepository. The
 * reply is handled in a callback that dismisses the dialog, shows a toast and, on success,
 * broadcasts the change through EventBus.
 */
package com.duowan.android.dwyx.video.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.api.cache.LoginSuccessCache;
import com.duowan.android.dwyx.api.data.BooleanData;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.event.ItemInfo;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.NumberFormatter;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.UserResponse;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.android.dwyx.view.BaseProgressView;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.android.dwyx.view.DrawableCenterButton;
import com.duowan.webapp.R;
import de.greenrobot.event.EventBus;

// 用户视频列表页--用户信息View
public class HomePageUserItemView extends BaseProgressView {

    private User userInfo;

    private ImageView avatarView;

    private TextView nameView;
    private TextView playCountView;
    private TextView videoCountView;
    private TextView tagView;
    private TextView descView;

    private RelativeLayout infoLayout;
    private DrawableCenterButton subscribeButton;

    /**
     * Told of each successful subscribe change, always with 0 as the first argument and the new
     * state as the second.
     */
    private BaseListAdapter.OnSubscribeUserListener subscribeListener;

    /**
     * Only attached in setUpData after userInfo is set, so userInfo is non-null when clicked. The
     * same id check as in setUpData chooses logout over subscribing.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (userInfo.getYyuid() == PreferenceStore.getInt("uid")) {
                progressDialog.setMessage(R.string.logout);
                progressDialog.show();
                ContentRepository.getInstance().logout(logoutCallback);
            } else {
                toggleSubscribe();
            }
        }
    };


    public ContentRepository.ResultCallback<BooleanData> logoutCallback = new ContentRepository.ResultCallback<BooleanData>() {

        @Override
        public void onResult(BooleanData data, ApiResult error, boolean instant) {
            // Skips all UI work when the view no longer has a context.
            if (getContext() != null) {
                dismissSafely();
                if (error == null && data.isSuccess()) {
                    // Clears stored login data and caches an empty UserResponse, then posts an
                    // ItemInfo whose enabled flag is false to announce the logged-out state.
                    PreferenceStore.clearLoginInfo();
                    LoginSuccessCache.getInstance().saveAsync(new UserResponse(), null);

                    ItemInfo item = new ItemInfo();

                    // true表示已登录，false则为未登录
                    item.setEnabled(false);
                    EventBus.getDefault().post(item);
                } else {
                    CustomToast.makeText(getContext(), R.string.logout_fail).show();
                }

            }

        }
    };

    public ContentRepository.ResultCallback<BooleanData> subscribeCallback = new ContentRepository.ResultCallback<BooleanData>() {

        @Override
        public void onResult(BooleanData data, ApiResult error, boolean instant) {
            if (getContext() != null) {
                dismissSafely();
                if (error == null && data.isSuccess()) {
                    // The message is chosen before the flag is flipped, so a user who was
                    // subscribed gets the cancel-success text.
                    CustomToast.makeText(getContext(), getResources().getString(userInfo.isSubscribed() ? R.string.cancel_subscribe_success : R.string.subscribe_success)).show();
                    // Local state only flips after the server reports success; a failure leaves it
                    // as it was.
                    userInfo.setSubscribed(!userInfo.isSubscribed());
                    updateSubscribeStatus();
                    if (null != subscribeListener) {
                        subscribeListener.onSubscribeChanged(0, userInfo.isSubscribed());
                    }
                    EventBus.getDefault().post(userInfo);
                } else {
                    // On failure the state is unchanged, so the subscribed flag still tells which
                    // attempt failed.
                    CustomToast.makeText(getContext(), getResources().getString(userInfo.isSubscribed() ? R.string.cancel_subscribe_fail : R.string.subscribe_fail)).show();
                }
            }
        }
    };

    public HomePageUserItemView(Context context) {
        this(context, null);
    }

    public HomePageUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.home_page_user_item_view, this, true);

        initView();
    }

    // 初始化布局
    private void initView() {
        avatarView = (ImageView) findViewById(R.id.iv_avatar);

        nameView = (TextView) findViewById(R.id.tv_user_name);
        playCountView = (TextView) findViewById(R.id.tv_play_count);
        videoCountView = (TextView) findViewById(R.id.tv_video_count);
        descView = (TextView) findViewById(R.id.tv_desc);
        tagView = (TextView) findViewById(R.id.tv_user_tag);

        infoLayout = (RelativeLayout) findViewById(R.id.rl_user_info);
        subscribeButton = (DrawableCenterButton) findViewById(R.id.btn_subscribe);

    }

    public void setUpData(User user) {
        // A null user is ignored, and the view keeps showing the previous user.
        if (user != null) {
            userInfo = user;

            ImageLoader.getInstance().display(user.getAvatar(), avatarView, R.drawable.default_user_avatar_icon);

            // Counts of 10000 or more go through NumberFormatter; smaller ones are shown as plain
            // digits, e.g. 9999 as "9999".
            if (user.getPlayTimes() >= 10000) {
                playCountView.setText(NumberFormatter.format(user.getPlayTimes()));
            } else {
                playCountView.setText(String.valueOf(user.getPlayTimes()));
            }

            if (user.getVideoSum() >= 10000) {
                videoCountView.setText(NumberFormatter.format(user.getVideoSum()));
            } else {
                videoCountView.setText(String.valueOf(user.getVideoSum()));
            }

            // Without a game tag, the info block gets 5 dp top and bottom padding (10 px each at
            // density 2) in place of the tag.
            if (TextUtils.isEmpty(user.getGameName())) {
                tagView.setVisibility(View.GONE);
                infoLayout.setPadding(0, (int) (5 * AppConstants.SCREEN_DENSTIY), 0,
                        (int) (5 * AppConstants.SCREEN_DENSTIY));
            } else {
                tagView.setVisibility(View.VISIBLE);
                infoLayout.setPadding(0, 0, 0, 0);
                tagView.setText(user.getGameName());
            }

            if (TextUtils.isEmpty(user.getIntro())) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(user.getIntro());
            }


            // The user's own profile always shows the button, labelled exit, along with the
            // nickname, or the default name when the nickname is empty.
            if (user.getYyuid() == PreferenceStore.getInt("uid")) {
                subscribeButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(user.getNickName())) {
                    nameView.setText(user.getNickName());
                } else {
                    nameView.setText(getResources().getString(R.string.default_user_name));
                }

                subscribeButton.setText(getResources().getString(R.string.exit));
            } else {
                // Other users show their nickname and subscription state only when subscribing is
                // allowed. Otherwise the default name is shown and the button is hidden.
                if (user.isCanSubscribe()) {
                    subscribeButton.setVisibility(View.VISIBLE);
                    nameView.setText(user.getNickName());
                    updateSubscribeStatus();
                } else {
                    nameView.setText(user.getDefaultName());
                    subscribeButton.setVisibility(View.GONE);
                }
            }

            subscribeButton.setOnClickListener(clickListener);
        }
    }

    // 更新订阅状态
    private void updateSubscribeStatus() {
        // Passes the current subscribed flag to the button so its look matches userInfo.
        subscribeButton.setSubscribeStatus(userInfo.isSubscribed());
    }


    public void toggleSubscribe() {
        progressDialog.setMessage(userInfo.isSubscribed() ? R.string.cancel_subscribing : R.string.subscribing);
        progressDialog.show();
        // Asks for the opposite of the current state; userInfo itself is only updated in
        // subscribeCallback.
        ContentRepository.getInstance().subscribeUser(userInfo.getYyuid(), !userInfo.isSubscribed(),
                subscribeCallback);

        // The stat action is taken from the subscribed flag as read here, so a subscribed user
        // reports "cancel_subscribe". The path is the host Activity's simple class name, so this
        // view's context must be an Activity or the cast fails.
        String action = userInfo.isSubscribed() ? "cancel_subscribe" : "subscribe";

        StatHelper.reportKvEventPairsAndStat(getContext(), "subscribe_user", action, nameView.getText().toString(),
                "path", ((Activity) getContext()).getClass().getSimpleName());
    }

    public void setOnSubscribeUserListener(BaseListAdapter.OnSubscribeUserListener l) {
        subscribeListener = l;
    }
}
