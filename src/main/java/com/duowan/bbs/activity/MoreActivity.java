/*
 * Builds the account and settings hub screen. It shows the signed-in user's name and avatar and
 * the combined size of the app's file and cache folders, and it wires rows to listeners for
 * avatar, account, thread-view settings and cache clearing. Login state is cached in isLoggedIn
 * and lastUid at creation, where a user id of 0 means no one is signed in. onResume compares that
 * cache with the current id from AppContext and rewrites the name label when the user signed in,
 * signed out or switched accounts.
 */
package com.duowan.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.AppManager;
import com.duowan.bbs.R;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.common.FileUtils;
import com.duowan.bbs.common.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;

public class MoreActivity extends BaseActivity {
	private RelativeLayout cacheLayout;
	private RelativeLayout headerLayout;
	private RelativeLayout loginLayout;
	private AppContext app;
	private TextView userNameText;
	TextView cacheSizeText;
	private RelativeLayout avatarLayout;
	private ImageView avatarImage;
	private ImageView backButton;
	private Context context;
	/**
	 * Together with lastUid, holds the login state this screen last displayed, so onResume can
	 * tell whether it changed.
	 */
	boolean isLoggedIn;
	private int lastUid;

	public void back(View v) {
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// -1 is Activity.RESULT_OK, and other result codes leave the labels as they are. The name
		// follows the cached isLoggedIn flag, which onResume updates next because Android delivers
		// this callback before onResume; the avatar checks the live login state instead.
		case -1:
			if (!isLoggedIn) {
				userNameText.setText("当前未登录");
			} else {
				userNameText.setText(app.getSetting("user.name"));
			}
			if (app.isLoggedIn()) {
				ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(app.getUserId(), "small"), avatarImage);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "More");
		AppManager.getAppManager().addActivity(this);
		context = this;
		app = (AppContext) this.getApplication();
		setContentView(R.layout.more);

		backButton = (ImageView) findViewById(R.id.header_back);
		backButton.setOnClickListener(ActivityClicks.backListener(this));
		lastUid = app.getUserId();
		// A user id of 0 stands for the signed-out state throughout this class.
		if (lastUid == 0) {
			isLoggedIn = false;
		} else {
			isLoggedIn = true;
		}
		avatarLayout = (RelativeLayout) findViewById(R.id.more_avatar);
		avatarImage = (ImageView) findViewById(R.id.more_avatar_image);
		if (isLoggedIn) {
			ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(app.getUserId(), "small"), avatarImage);
		}
		avatarLayout.setOnClickListener(new MoreUserAvatarListener(this));
		loginLayout = (RelativeLayout) findViewById(R.id.more_account_layout);
		userNameText = (TextView) findViewById(R.id.more_account_username);
		loginLayout.setOnClickListener(new MoreAccountListener(this));
		if (!isLoggedIn) {
			userNameText.setText("当前未登录");
		} else {
			userNameText.setText(app.getSetting("user.name"));
		}
		headerLayout = (RelativeLayout) this.findViewById(R.id.more_thread_view);
		headerLayout.setOnClickListener(new MoreThreadViewListener(this));
		// The cache size shown is the sum of the internal files folder, the internal cache folder
		// and, from API level 8 where getExternalCacheDir exists, the external cache folder.
		File filesDir = this.getFilesDir();
		File cacheDir = this.getCacheDir();
		long totalBytes = FileUtils.getDirSize(filesDir);
		totalBytes += FileUtils.getDirSize(cacheDir);
		if(AppContext.isSdkAtLeast(8)){
			File externalCacheDir = this.getExternalCacheDir();
			totalBytes += FileUtils.getDirSize(externalCacheDir);
		}
		String sizeText = "0KB";
		// Picks the unit in steps of 1024 and prints two decimals. For example, 5,242,880 bytes is
		// below 1,073,741,824, so it shows 5242880 / 1048576 as "5.00MB". A total of zero keeps
		// "0KB".
		if (totalBytes > 0) {
			DecimalFormat df = new DecimalFormat("#.00");
			if (totalBytes < 1024) {
				sizeText = df.format((double) totalBytes) + "B";
			} else if (totalBytes < 1048576) {
				sizeText = df.format((double) totalBytes / 1024) + "KB";
			} else if (totalBytes < 1073741824) {
				sizeText = df.format((double) totalBytes / 1048576) + "MB";
			} else {
				sizeText = df.format((double) totalBytes / 1073741824) + "G";
			}
		}
		cacheSizeText = (TextView) this.findViewById(R.id.more_cache_size);
		cacheSizeText.setText(sizeText);
		cacheLayout = (RelativeLayout) this.findViewById(R.id.more_cache);
		cacheLayout.setOnClickListener(new MoreClearCacheListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Handles three cases against the cached state. If the id is now 0, the user signed out.
		// If the user signed in or switched to another id, lastUid is updated so the next resume
		// compares against it. Otherwise nothing changed, and the label is still rewritten from
		// the current setting.
		if (isLoggedIn && app.getUserId() == 0) {
			lastUid = 0;
			isLoggedIn = false;
			userNameText.setText("当前未登录");
		} else if (((!isLoggedIn) && (app.getUserId() > 0)) || ((isLoggedIn) && (lastUid != app.getUserId()))) {
			lastUid = app.getUserId();
			isLoggedIn = true;
			userNameText.setText(app.getSetting("user.name"));
		} else if (!isLoggedIn) {
			userNameText.setText("当前未登录");
		} else {
			userNameText.setText(app.getSetting("user.name"));
		}
		// The avatar reloads here only when AppContext.debugMode is set, and the flag is then
		// cleared, so each setting causes one reload.
		if (AppContext.debugMode && app.isLoggedIn()) {
			ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(app.getUserId(), "small"), avatarImage);
			AppContext.debugMode = false;
		}
	}
}
