/*
 * Builds the personal center screen. It shows either the signed-in user's name and avatar or the
 * login and register icons, along with a download count, the offline-download status and a
 * picture-mode check box backed by default shared preferences. Most row taps open another screen
 * and report a click index to StatsReporter. onCreate caches the context, preferences and content
 * resolver and wires the listeners. onResume recounts downloads, posts a PersonalCenterRefreshTask
 * to the handler, reruns refreshUserInfo and starts a CacheSizeThread. The login (0), register (1)
 * and profile (2) screens are started for a result, and onActivityResult redraws or resynchronizes
 * the user section from them.
 */
package com.duowan.webapp.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.common.StringUtils;
import com.duowan.webapp.DuowanApp;
import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.common.push.PushMsgActivity;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.ImageRequest;
import com.duowan.webapp.logic.UserInfoSync;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.util.AccountHelper;

public class PersonalCenterActivity extends SwipeBackActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    String tag = getClass().getSimpleName();

    /**
     * Default shared preferences, read for the keys settting_picture_mode and
     * offline_download_status.
     */
    private SharedPreferences preferences;

    private Context context;
    ImageView userHead;
    private TextView userName;
    TextView totalTempText;
    private CheckBox pictureModeCheckBox;

    private ImageView registerIcon;
    private ImageView loginIcon;

    /**
     * Each time the screen resumes, onResume posts a PersonalCenterRefreshTask to this handler.
     */
    Handler handler = new PersonalCenterHandler(this);

    private ContentResolver contentResolver;
    /**
     * While this is false, opening the share binding screen first calls ShareSDK.initSDK.
     */
    private boolean shareInitialized = false;

    /**
     * Package-visible, like userHead and totalTempText, so helper classes that are given this
     * activity can update them.
     */
    TextView collectionCountText;
    private TextView downloadCountText;
    private TextView offlineStatusText;

    /**
     * Synchronized on the activity instance, because both onResume and onActivityResult call it.
     * It uses the views found in onCreate, so it has to run after setContentView.
     */
    final synchronized void refreshUserInfo() {

        // When logged in, it hides the login and register icons, shows the name and the more
        // arrow, and makes the profile row tappable. The logged-out branch reverses each of these.
        if (AppContext.getInstance().isLoggedIn()) {
            loginIcon.setVisibility(View.GONE);
            registerIcon.setVisibility(View.GONE);
            findViewById(R.id.more).setVisibility(View.VISIBLE);
            findViewById(R.id.funny).setClickable(true);
            findViewById(R.id.funny).setFocusable(true);
            userName.setVisibility(View.VISIBLE);

            AccountHelper.init();
            String uname = AccountHelper.getNickname();
            String realName = AccountHelper.getRealName();
            String description = AccountHelper.getDisplayName();
            String show_uname = null;
            // The shown name is chosen in this order: display name, then real name, then nickname.
            // For example, an empty display name with real name "A" shows "A".
            if (description.isEmpty()) {
                if (realName.isEmpty()) {
                    show_uname = uname;
                } else {
                    show_uname = realName;
                }
            } else {
                show_uname = description;
            }

            // The name text is only set inside this block, so when there is no avatar id the
            // previous name text stays. parseInt needs a numeric id, for example "12" gives 12 for
            // the big avatar URL.
            String avatarIdStr = AccountHelper.getAvatarId();
            if (avatarIdStr != null) {
                int avatarId = Integer.parseInt(avatarIdStr);
                userName.setText(show_uname);
                userHead.setBackgroundResource(R.drawable.pic_user);
                String url = StringUtils.getAvatarUrl(avatarId, "big");
                // The request goes into the shared RequestManager queue. AvatarLoadListener, which
                // is given this activity, handles the response.
                RequestManager.getInstance()
                        .add(new ImageRequest(url, new AvatarLoadListener(this))).shouldCache();
            }
        } else {
            loginIcon.setVisibility(View.VISIBLE);
            registerIcon.setVisibility(View.VISIBLE);
            findViewById(R.id.more).setVisibility(View.INVISIBLE);
            findViewById(R.id.funny).setClickable(false);
            findViewById(R.id.funny).setFocusable(false);
            userName.setVisibility(View.GONE);

            // Both the background and the image go back to the default picture, so an avatar
            // loaded for a previous user does not stay on screen.
            userHead.setBackgroundResource(R.drawable.pic_user);
            userHead.setImageResource(R.drawable.pic_user);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Canceled results do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 0 comes from login and code 2 from the profile screen, which returns
                // RESULT_OK on back and on logout. Both only redraw the user section.
                case 0:
                case 2:
                    refreshUserInfo();
                    break;
                // Code 1 comes from registration. It logs out the current session, then builds a
                // UserInfoSync for the locally stored user id and calls refresh(false).
                // UserInfoCallback receives the outcome.
                case 1:
                    DuowanApp.getInstance2().logout();
                    UserInfoSync.create(context, UserInfoSync.getLocalUserId(),
                            new UserInfoCallback(PersonalCenterActivity.this)).refresh(false);
                    break;
                default:
                    break;
            }
        } else {
            return;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.picturemode_checkbox:
                // commit writes the value synchronously. onCreate reads the same key to restore
                // the check box.
                preferences.edit().putBoolean("settting_picture_mode", checked).commit();
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {
        // StatsReporter.init runs before any reportClick below. Each row reports its own integer.
        StatsReporter.init();
        switch (view.getId()) {
            case R.id.top_return_iv:
                finish();
                break;

            case R.id.clean_temp:
                // Both dialog listeners receive this activity. What happens on confirm is decided
                // by ClearCacheConfirmListener.
                new AlertDialogBuilder(context).setMessage("你确定要清理缓存?")
                        .setPositiveButton(R.string.sure, new ClearCacheConfirmListener(PersonalCenterActivity.this))
                        .setNegativeButton(new ClearCacheCancelListener(PersonalCenterActivity.this))
                        .show();
               break;

            case R.id.funny:
                // These request codes match onActivityResult: 2 is the profile, 1 is register and
                // 0 is login.
                startActivityForResult(new Intent(context, PersonalProfileActivity.class), 2);
                StatsReporter.reportClick(4);
                break;

            case R.id.user_register_iv:
                startActivityForResult(new Intent(context, Register2WayActivity.class), 1);
                break;

            case R.id.user_login_iv:
                startActivityForResult(new Intent(context, UserLoginActivity.class), 0);
                StatsReporter.reportClick(0);
                break;

            case R.id.about:
                StatsReporter.reportClick(9);
                startActivity(new Intent(context, AboutActivity.class));
                break;

            case R.id.suggestion_feedback:
                startActivity(new Intent(this, SuggestionFeedbackActivity.class));
                StatsReporter.reportClick(6);
                break;

            case R.id.binding_share:
                if (!shareInitialized) {
                    ShareSDK.initSDK(context);

                }
                Intent intent = new Intent(context, BindingShareActivity.class);
                startActivity(intent);
                StatsReporter.reportClick(5);
                break;

            case R.id.info_push:
                StatsReporter.reportClick(10);
                startActivity(new Intent(context, PushMsgActivity.class));
                break;

            case R.id.my_downloader:
                startActivity(new Intent(context, FileDownloadActivity.class));
                StatsReporter.reportClick(7);
                break;

            case R.id.collection:
                StatsReporter.reportClick(8);
                startActivity(new Intent(this, CollectionActivity.class));
                break;

            case R.id.offline_download_layout:
                StatsReporter.reportClick(11);
                startActivity(new Intent(context, OfflineDownloadSettingActivity.class));
                break;
            default:
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is this activity itself. It is used for intents, dialogs and the ShareSDK calls.
        context = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        contentResolver = getContentResolver();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.activity_personal_center);

        ((TextView) findViewById(R.id.title_text)).setText(R.string.personal_center);
        findViewById(R.id.top_return_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.top_return_iv).setOnClickListener(this);
        findViewById(R.id.avatar_iv).setVisibility(View.GONE);
        findViewById(R.id.funny).setOnClickListener(this);

        userHead = (ImageView) findViewById(R.id.user_head);
        userName = (TextView) findViewById(R.id.user_name);

        totalTempText = (TextView) findViewById(R.id.total_temp);
        // The cache total starts as "0" filled into the total_x_mb format string.
        totalTempText.setText(String.format(getString(R.string.total_x_mb), "0"));
        findViewById(R.id.more).setOnClickListener(this);

        registerIcon = (ImageView) findViewById(R.id.user_register_iv);
        loginIcon = (ImageView) findViewById(R.id.user_login_iv);
        registerIcon.setOnClickListener(this);
        loginIcon.setOnClickListener(this);

        findViewById(R.id.my_downloader).setOnClickListener(this);
        findViewById(R.id.my_gitfs).setOnClickListener(this);
        findViewById(R.id.clean_temp).setOnClickListener(this);
        findViewById(R.id.binding_share).setOnClickListener(this);
        findViewById(R.id.info_push).setOnClickListener(this);
        pictureModeCheckBox = (CheckBox) findViewById(R.id.picturemode_checkbox);
        pictureModeCheckBox.setOnCheckedChangeListener(this);
        // The listener is attached before setChecked, so a stored true fires onCheckedChanged,
        // which writes the same value back.
        pictureModeCheckBox.setChecked(preferences.getBoolean("settting_picture_mode",
                false));
        downloadCountText = (TextView) findViewById(R.id.download_count_text);

        findViewById(R.id.suggestion_feedback).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
        findViewById(R.id.collection).setOnClickListener(this);
        collectionCountText = (TextView) findViewById(R.id.collection_count_text);
        findViewById(R.id.offline_download_layout).setOnClickListener(this);
        offlineStatusText = (TextView) findViewById(R.id.offline_download_status_text);
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, whether or not initSDK was called from this screen.
        ShareSDK.stopSDK(context);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Counts every row behind the downloads content URI and closes the cursor right after
        // counting. A null cursor shows 0.
        Cursor cursor = contentResolver.query(DbContract.DOWNLOADS_URI, null, null, null, null);
        if (cursor != null) {
            downloadCountText.setText(String.valueOf(cursor.getCount()));
            cursor.close();
        } else {
            downloadCountText.setText("0");
        }

        // The status is read again on each resume, so a change made on the offline settings screen
        // shows up when the user returns.
        if (preferences.getBoolean("offline_download_status", false)) {
            offlineStatusText.setText(R.string.on);
        } else {
            offlineStatusText.setText(R.string.off);
        }
        
        // The refresh task is posted to the handler instead of being run inline. refreshUserInfo
        // runs immediately, and the cache size is measured on a separate CacheSizeThread.
        handler.post(new PersonalCenterRefreshTask(this));
        refreshUserInfo();
        new CacheSizeThread(this).start();;
    }
}
