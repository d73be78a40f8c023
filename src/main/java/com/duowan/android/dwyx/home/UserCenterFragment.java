/*
 * Shows the user center: login state and profile, download statistics, an update hint and links to
 * the other user screens. Login state comes from the "uid" preference, which the login code
 * writes, and profile details come from LoginSuccessCache. onViewCreated fills them in and checks
 * for an app update, and onResume reloads the download counts each time. The fragment stays
 * registered on EventBus from onCreate to onDestroy, and an ItemInfo posted after a login makes
 * onEvent redraw the profile.
 */
package com.duowan.android.dwyx.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.api.cache.LoginSuccessCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.api.data.AppUpdateData;
import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.event.ItemInfo;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.FileStore;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.UserResponse;
import com.duowan.android.dwyx.prefs.DownloadHelper;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.prefs.StoragePaths;
import com.duowan.android.dwyx.video.UserHomePageActivity;
import com.duowan.android.dwyx.view.RoundImageView;
import com.duowan.webapp.R;

import java.util.ArrayList;
import java.util.List;
import de.greenrobot.event.EventBus;

public class UserCenterFragment extends BaseTrackedFragment {
    private View rootView;
    private RoundImageView avatarView;
    private TextView nameView;
    private TextView accountView;
    private TextView videoCountView;
    private TextView videoSizeView;

    /**
     * The tip shows only when the server's version code is higher than the installed one, e.g. 12
     * against 11. Nothing here hides it again, and errors or empty replies leave it as it is.
     */
    private ContentRepository.ResultCallback<AppUpdateData> updateCallback = new ContentRepository.ResultCallback<AppUpdateData>() {
        @Override
        public void onResult(AppUpdateData result, ApiResult error, boolean fromCache) {
            if (error == null && result != null && result.getAppVersionInfo() != null) {
                if (result.getAppVersionInfo().getVersionCode() > DwyxApplication.getInstance().getVersionCode()) {
                    rootView.findViewById(R.id.iv_tip).setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            // Ids not listed here leave intent null, so nothing starts.
            switch (v.getId()) {
                case R.id.btn_login:
                    intent = new Intent(getActivity(), UdbLoginActivity.class);
                    break;
                // The avatar gets this listener only in refreshUserInfo's logged-in branch; both
                // views open the home page for the uid saved in preferences.
                case R.id.iv_avatar:
                case R.id.iv_userinfo:
                    intent = new Intent(getActivity(), UserHomePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", PreferenceStore.getInt("uid"));
                    intent.putExtras(bundle);
                    break;
                case R.id.rl_my_video:
                    intent = new Intent(getActivity(), MyVideoActivity.class);
                    break;
                case R.id.rl_my_collection:
                    intent = new Intent(getActivity(), MyCollectedActivity.class);
                    break;
                case R.id.rl_feedback:
                    intent = new Intent(getActivity(), FeedbackActivity.class);
                    break;
                case R.id.rl_setting:
                    intent = new Intent(getActivity(), SettingActivity.class);
                    break;
            }
            if (intent != null) {
                getActivity().startActivity(intent);
            }
        }
    };

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the call in onDestroy().
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.my_home_fragment_layout, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        // Views are bound here, before onViewCreated, which relies on rootView and avatarView
        // being set.
        rootView.findViewById(R.id.btn_login).setOnClickListener(clickListener);
        avatarView = (RoundImageView) rootView.findViewById(R.id.iv_avatar);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        accountView = (TextView) rootView.findViewById(R.id.tv_account);
        rootView.findViewById(R.id.iv_userinfo).setOnClickListener(clickListener);
        rootView.findViewById(R.id.rl_my_video).setOnClickListener(clickListener);
        rootView.findViewById(R.id.rl_my_collection).setOnClickListener(clickListener);
        rootView.findViewById(R.id.rl_feedback).setOnClickListener(clickListener);
        rootView.findViewById(R.id.rl_setting).setOnClickListener(clickListener);
        videoCountView = (TextView) rootView.findViewById(R.id.tv_video_count);
        videoSizeView = (TextView) rootView.findViewById(R.id.tv_video_size);
    }

    private void loadStats() {
        // Counts and folder size are read on a worker thread and passed back as strings: index 0
        // holds the completed tasks, index 1 all tasks, and index 2 the video folder size.
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... params) {
                List<String> strings = new ArrayList<String>();
                long completedCount = DownloadHelper.getInstance().getCountByStatus(8);
                long totalTask = (long) DownloadHelper.getInstance().getTotalCount();

                strings.add(String.valueOf(completedCount));
                strings.add(String.valueOf(totalTask));
                strings.add(String.valueOf(FileStore.getDirectorySize(StoragePaths.getVideoDir())));
                return strings;
            }

            @Override
            protected void onPostExecute(List<String> result) {
                super.onPostExecute(result);
                // The task can finish after the fragment is detached; isAdded() keeps it from
                // touching views or resources then.
                if (isAdded()) {
                    // The counts are parsed back from strings, and the row shows when either is
                    // above zero. For example, 3 and 5 give the formatted counts 3 and 5 plus the
                    // raw size number, while 0 and 0 hide both views.
                    if (Integer.valueOf(result.get(0)) > 0 || Integer.valueOf(result.get(1)) > 0) {
                        videoCountView.setVisibility(View.VISIBLE);
                        videoSizeView.setVisibility(View.VISIBLE);
                        videoCountView.setText(String.format(getResources().getString(R.string.my_video_format_count), Integer.valueOf(result.get(0)), Integer.valueOf(result.get(1))));
                        videoSizeView.setText(result.get(2));
                    } else {
                        videoCountView.setVisibility(View.GONE);
                        videoSizeView.setVisibility(View.GONE);
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stats are reloaded every time onResume() runs.
        loadStats();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // User info and the update check run once per created view, while the stats refresh on
        // each resume.
        refreshUserInfo();
        checkUpdate();
    }

    public void refreshUserInfo() {
        int uid = PreferenceStore.getInt("uid");
        // Any uid of 0 or below counts as logged out: the login button shows, the profile rows
        // hide, and the avatar resets to the default image with no click action.
        if (uid <= 0) {
            rootView.findViewById(R.id.btn_login).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_user_info).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_userinfo).setVisibility(View.GONE);
            avatarView.setImageResource(R.drawable.user_home_header_bg);
            avatarView.setOnClickListener(null);
        } else {
            rootView.findViewById(R.id.btn_login).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_user_info).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_userinfo).setVisibility(View.VISIBLE);
            avatarView.setOnClickListener(clickListener);
            // Profile details come from the cached login response asynchronously; the views above
            // already switch to the logged-in layout before it arrives.
            LoginSuccessCache.getInstance().loadAsync(new ValueCallback<UserResponse>() {
                @Override
                public void onResult(UserResponse value) {
                    // The cache load finishes later; its result is dropped when isAdded() is false.
                    if (!isAdded()) {
                        return;
                    }
                    if (null != value && value.getUserInfo() != null) {
                        ImageLoader.getInstance().display(value.getUserInfo().getAvatarUrl(), avatarView, R.drawable.user_home_header_bg);
                        if(!TextUtils.isEmpty(value.getUserInfo().getNickname())){
                            nameView.setText(value.getUserInfo().getNickname());
                        } else {
                            // A fixed fallback name is shown when the cached nickname is empty or
                            // null.
                            nameView.setText("示例应用");
                        }
                        if(String.valueOf(value.getUserInfo().getAccount()) != null){
                            accountView.setText(String.format(getResources().getString(R.string.user_account_formater), value.getUserInfo().getAccount()));
                        }else{
                            accountView.setText("");
                        }
                    }
                }
            });
        }
    }

    private void checkUpdate() {
        int versionCode = DwyxApplication.getInstance().getVersionCode();
        // A version code of 0 or below skips the request, so the tip stays hidden.
        if (versionCode > 0) {
            ContentRepository.getInstance().requestAppUpdate(versionCode, updateCallback);
        }
    }

    /**
     * EventBus calls this public onEvent method for each posted ItemInfo. Any non-null one
     * triggers a redraw, such as the one UdbLoginActivity posts after saving the login.
     */
    public void onEvent(ItemInfo info) {
        if (info != null) {
            refreshUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ContentRepository.getInstance().cancelUserZone();
    }
}
