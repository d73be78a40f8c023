/*
 * Shows one user's profile and offers actions such as chat, messages, friends and gallery.
 * onCreate binds the text and image views and attaches a prebuilt click listener to each action
 * view. It then reads the "uid" extra. When uid is valid, loadUserInfo opens a LoadingDialog,
 * creates a UserInfoHandler and starts a LoadUserInfoThread with this activity. The non-private
 * view fields, userInfo and the handler can be reached by those helper classes.
 */
package com.duowan.bbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.MyInfo;
import com.duowan.bbs.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class UserInfoActivity extends BaseActivity {

	private ImageView avatarView;
	AppContext appContext;
	TextView nameText;
	Context context;
	TextView groupText;
	TextView postCountText;
	ImageView levelIcon;
	int uid;
	String targetUserName;
	LoadingDialog progressDialog;
	Handler handler;
	MyInfo userInfo;
	private View headerView;
	TextView scoreText;
	TextView creditText;
	TextView levelText;
	TextView statusText;
	TextView signText;
	TextView regTimeText;
	TextView lastVisitText;
	TextView onlineText;
	private View chatView;
	private View messageView;
	private ImageView backButton;
	private View sendMessageView;
	private View friendView;
	private View galleryView;
	private View addFriendView;
	private String currentUserName;
	/**
	 * Each listener is created when the activity is constructed and keeps a reference to it;
	 * onCreate attaches them to their views.
	 */
	private View.OnClickListener backClickListener = new UserBackClickListener(this);
	private View.OnClickListener galleryClickListener = new UserGalleryClickListener(this);
	private View.OnClickListener chatClickListener = new UserChatClickListener(this);
	private View.OnClickListener addFriendClickListener = new AddFriendClickListener(this);
	private View.OnClickListener sendMessageClickListener = new SendMessageClickListener(this);
	private View.OnClickListener friendClickListener = new FriendClickListener(this);
	private View.OnClickListener messageClickListener = new MessageClickListener(this);

	/**
	 * The handler is assigned before the thread starts, and both receive this activity; the dialog
	 * stays shown until something outside this method dismisses it.
	 */
	final void loadUserInfo() {
		progressDialog = new LoadingDialog(this);
		progressDialog.show();
		handler = new UserInfoHandler(this);
		progressDialog.setMessage("正在读取中请稍候.....");
		progressDialog.show();
		new LoadUserInfoThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = AppContext.getInstance();
		setContentView(LayoutRes.user_info);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "UserInfo");
		avatarView = (ImageView) findViewById(IdRes.avatar_image);
		// The avatar image gets the same shared back listener that the other activities use for
		// their back buttons.
		avatarView.setOnClickListener(ActivityClicks.createBackListener(this));
		headerView = findViewById(IdRes.user_header);
		levelIcon = (ImageView) findViewById(IdRes.level_icon);
		nameText = (TextView) findViewById(IdRes.name_text);
		groupText = (TextView) findViewById(IdRes.group_text);
		postCountText = (TextView) findViewById(IdRes.post_count_text);

		messageView = findViewById(IdRes.message_view);
		friendView = findViewById(IdRes.friend_view);

		backButton = (ImageView) findViewById(IdRes.user_back_button);
		scoreText = (TextView) findViewById(IdRes.score_text);
		creditText = (TextView) findViewById(IdRes.credit_text);
		levelText = (TextView) findViewById(IdRes.level_text);
		statusText = (TextView) findViewById(IdRes.status_text);
		addFriendView = findViewById(IdRes.add_friend_view);
		sendMessageView = findViewById(IdRes.send_message_view);
		galleryView = findViewById(IdRes.gallery_view);
		chatView = findViewById(IdRes.chat_view);
		
		signText = (TextView) findViewById(IdRes.sign_text);
		regTimeText = (TextView) findViewById(IdRes.reg_time_text);
		lastVisitText = (TextView) findViewById(IdRes.last_visit_text);
		onlineText = (TextView) findViewById(IdRes.online_text);
		backButton.setOnClickListener(backClickListener);
		friendView.setOnClickListener(friendClickListener);
		messageView.setOnClickListener(messageClickListener);
		addFriendView.setOnClickListener(addFriendClickListener);
		sendMessageView.setOnClickListener(sendMessageClickListener);
		galleryView.setOnClickListener(galleryClickListener);
		chatView.setOnClickListener(chatClickListener);
		// currentUserName takes whatever getAvatarMode() returns from the shared application
		// context.
		currentUserName = appContext
				.getAvatarMode();		
		// Keeps the activity as a Context for code that runs later.
		context = this;
		// A missing extra gives uid 0. The message is shown, and loadUserInfo is not run.
		uid = getIntent().getIntExtra("uid", 0);
		if (uid == 0) {
			ActivityClicks.showMessage(this, "该用户不存在");
			return;
		}
		loadUserInfo();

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
	}
}
