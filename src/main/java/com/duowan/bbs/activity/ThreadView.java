/*
 * Shows one forum thread's posts as a pull-to-refresh list, with a reply bar, a page indicator and
 * an options popup. onCreate takes the thread id from the "tid" extra, or parses it from a
 * "bbsUrl" extra. It wires the views and listeners, then calls loadPosts, which runs a
 * LoadPostsThread whose results come back through a ThreadHandler. The fields are non-private, so
 * the listener, handler and thread classes that receive this activity read and change the paging
 * state, the post list and the mark flags through it. A RESULT_OK from a started activity reloads
 * page 1.
 */
package com.duowan.bbs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.adapter.PostListAdapter;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.Reply;
import com.duowan.bbs.util.DisplayUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThreadView extends BaseActivity {

	/**
	 * currentPage, totalPages and targetPage all start at 1 and change outside this class;
	 * totalPages also sets the range shown in the jump dialog hint.
	 */
	public int currentPage = 1;
	public int totalPages = 1;
	public int targetPage = 1;
	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	PostListAdapter adapter;
	/**
	 * Backing list for the adapter: PostListAdapter receives this same reference, so changes to it
	 * show up after the adapter is notified.
	 */
	List<Reply> posts = new ArrayList<Reply>();
	public int currentThreadId;
	public Handler handler;
	View inputBar;
	InputMethodManager inputMethodManager;
	ViewSwitcher viewSwitcher;
	EditText replyInput;
	AppContext appContext;
	/**
	 * These two flags and showAttachmentMark decide which check images showOptionsPopup shows each
	 * time it builds the popup.
	 */
	boolean showTopMark = false;
	boolean showLockMark = false;
	/**
	 * Stays 0 when there is no "tid" extra and no URL that matches.
	 */
	int tid;
	/**
	 * hasPostId becomes true only when the "pid" extra is above 0; only the first load in onCreate
	 * passes these two values.
	 */
	public int postId;
	public boolean hasPostId;
	private ImageView backButton;
	TextView headerText;
	View headerView;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	LinearLayout topBar;
	FrameLayout bottomBar;
	LinearLayout pageBar;
	private FrameLayout loadingContainer;
	private LinearLayout contentContainer;
	private ImageView jumpButton;
	private ImageView refreshButton;
	private TextView submitText;
	public TextView pageIndicator;
	boolean showAttachmentMark;
	int sortType = 0;
	boolean isLoading = false;
	/**
	 * Replaced by a new PopupWindow on each call to showOptionsPopup.
	 */
	PopupWindow popupWindow;
	private String bbsUrl;
	String threadUrl;
	int pageNumber;
	int userId;
	boolean needRefresh;
	public int replyCount;
	Button sendButton;
	/**
	 * Built when the activity is constructed, before onCreate; it is attached to sendButton there.
	 */
	private View.OnClickListener sendClickListener = new ReplySendClickListener(this);

	/**
	 * Shows the thread options popup below the given anchor view.
	 */
	static void showOptionsPopup(ThreadView activity, View anchor) {
		// The popup is inflated again on each call, so each mark image's visibility is set freshly
		// from the activity's current flags.
		View popupView = activity.getLayoutInflater().inflate(LayoutRes.thread_options_popup, null);
		FrameLayout topMarkLayout = (FrameLayout) popupView.findViewById(IdRes.top_mark_layout);
		FrameLayout lockMarkLayout = (FrameLayout) popupView.findViewById(IdRes.lock_mark_layout);
		ImageView topMarkImage = (ImageView) popupView.findViewById(IdRes.top_mark_image);
		ImageView lockMarkImage = (ImageView) popupView.findViewById(IdRes.lock_mark_image);
		TextView popupText = (TextView) popupView.findViewById(IdRes.popup_text);
		FrameLayout attachmentMarkLayout = (FrameLayout) popupView.findViewById(IdRes.attachment_mark_layout);
		ImageView attachmentMarkImage = (ImageView) popupView.findViewById(IdRes.attachment_mark_image);
		if (activity.showTopMark) {
			topMarkImage.setVisibility(View.VISIBLE);
		} else {
			topMarkImage.setVisibility(View.GONE);
		}
		if (activity.showLockMark) {
			lockMarkImage.setVisibility(View.VISIBLE);
		} else {
			lockMarkImage.setVisibility(View.GONE);
		}
		if (activity.showAttachmentMark) {
			attachmentMarkImage.setVisibility(View.VISIBLE);
		} else {
			attachmentMarkImage.setVisibility(View.GONE);
		}
		TextView jumpPageText = (TextView) popupView.findViewById(IdRes.jump_page_input);
		// Each handler receives the activity, and the mark handlers also receive the image views
		// they toggle; top and lock each get both of their images.
		popupText.setOnClickListener(new PopupTextClickListener(activity));
		topMarkLayout.setOnClickListener(new TopMarkClickListener(activity, lockMarkImage, topMarkImage));
		attachmentMarkLayout.setOnClickListener(new AttachmentMarkClickListener(activity, attachmentMarkImage));
		lockMarkLayout.setOnClickListener(new LockMarkClickListener(activity, topMarkImage, lockMarkImage));
		jumpPageText.setOnClickListener(new JumpPageClickListener(activity));
		// 150dp in pixels; the drop-down offset below subtracts this from the anchor width, e.g.
		// anchor 600px and popup 300px give an x offset of 300, so the right edges line up.
		int popupWidth = DisplayUtil.dpToPx(activity, 150.0F);
		activity.popupWindow = new PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		// With focus, outside touches and a non-null background, a touch outside the popup closes
		// it.
		activity.popupWindow.setFocusable(true);
		activity.popupWindow.setOutsideTouchable(true);
		activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Right-align the popup with the anchor
		activity.popupWindow.showAsDropDown(anchor, anchor.getWidth() - popupWidth, 0);
	}

	/**
	 * Shows the dialog for jumping to a given page.
	 */
	static void showJumpPageDialog(ThreadView activity) {
		// Records an analytics event each time the dialog opens.
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(activity, "跳页");
		View dialogView = LayoutInflater.from(activity).inflate(LayoutRes.jump_page_dialog, null);
		EditText pageInput = (EditText) dialogView.findViewById(IdRes.jump_page_input);
		// The hint shows the valid range, e.g. totalPages 5 gives "[1-5]".
		pageInput.setHint("跳转到页面[1-" + activity.totalPages + "]:");
		pageInput.setOnFocusChangeListener(new JumpPageFocusListener(activity));
		// The confirm handler gets the input field and the dialog view to read the page; the
		// cancel handler gets only the activity.
		new AlertDialog.Builder(activity).setTitle("快速跳转").setView(dialogView)
				.setPositiveButton("跳转", new JumpPageConfirmListener(activity, pageInput, dialogView))
				.setNegativeButton("取消", new JumpPageCancelListener(activity)).create().show();
	}

	/**
	 * Each call starts a new background thread with the page, thread id and post position; results
	 * reach the UI only through the given handler.
	 */
	public final void loadPosts(int threadId, Handler handler, int page, int postId, boolean hasPostId) {
		new LoadPostsThread(this, page, threadId, postId, hasPostId, handler).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any RESULT_OK from a started activity reloads page 1. The mode is narrowed to
		// PULL_FROM_START around setRefreshing(), which only shows the loading header (it calls no
		// refresh listener), and then set back to BOTH, so both pull directions work again.
		if (resultCode == Activity.RESULT_OK) {
			// Reset before the reload; the reload passes post id 0 and false, so it does not jump
			// to a post.
			currentPage = 1;
			// 下拉刷新
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			pullToRefreshListView.setRefreshing();
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			loadPosts(currentThreadId, handler, 1, 0, false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.thread_view);
		appContext = (AppContext) getApplication();
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "帖子详细页");
		// getIntExtra returns 0 when the extra is missing, which lets the URL branch below run.
		tid = getIntent().getIntExtra("tid", 0);
		bbsUrl = getIntent().getStringExtra("bbsUrl");
		if (bbsUrl != null && tid == 0) {
			// The thread id is the first number in the thread page URL
			Pattern threadTemplate = Pattern.compile("thread-([0-9]+)-([0-9]+)-([0-9]+)\\.html");
			Matcher matcher = threadTemplate.matcher(bbsUrl);
			// find() searches anywhere in the URL, e.g. ".../thread-123-2-1.html" gives group(1)
			// "123" and tid 123; with no match tid stays 0, and a number too large for an int
			// makes parseInt throw.
			if (matcher.find()) {
				tid = Integer.parseInt(matcher.group(1));
			}
		}
		postId = getIntent().getIntExtra("pid", 0);
		if (postId > 0) {
			hasPostId = true;
		}
		topBar = (LinearLayout) this.findViewById(IdRes.top_bar);
		bottomBar = (FrameLayout) this.findViewById(IdRes.bottom_bar);
		pageBar = (LinearLayout) this.findViewById(IdRes.page_bar);
		loadingContainer = (FrameLayout) this.findViewById(IdRes.loading_container);
		contentContainer = (LinearLayout) this.findViewById(IdRes.content_container);
		backButton = (ImageView) findViewById(IdRes.back_button);
		pageIndicator = (TextView) findViewById(IdRes.page_indicator);
		refreshButton = (ImageView) findViewById(IdRes.refresh_button);
		backButton.setOnClickListener(ActivityClicks.createBackListener(this));
		// Used to show and hide the soft keyboard for the reply input.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputBar = findViewById(IdRes.input_bar);
		viewSwitcher = (ViewSwitcher) findViewById(IdRes.view_switcher);
		jumpButton = (ImageView) findViewById(IdRes.jump_button);
		sendButton = (Button) findViewById(IdRes.send_button);
		submitText = (TextView) findViewById(IdRes.submit_text);
		submitText.setOnClickListener(new SubmitTextClickListener(this));
		replyInput = (EditText) findViewById(IdRes.reply_input);
		replyInput.setOnFocusChangeListener(new ReplyInputFocusListener(this));
		jumpButton.setOnClickListener(new JumpButtonClickListener(this));
		pageIndicator.setOnClickListener(new PageIndicatorClickListener(this));
		refreshButton.setOnClickListener(new RefreshButtonClickListener(this));
		sendButton.setOnClickListener(sendClickListener);
		replyInput.setOnKeyListener(new ReplyInputKeyListener(this));

		// Header and footer are inflated with no parent; they are attached only when added to the
		// list.
		headerView = getLayoutInflater().inflate(LayoutRes.thread_header, null);
		footerView = getLayoutInflater().inflate(LayoutRes.list_footer, null);
		footerText = (TextView) footerView.findViewById(IdRes.footer_text);
		footerProgress = (ProgressBar) footerView.findViewById(IdRes.footer_progress);
		pullToRefreshListView = (PullToRefreshListView) findViewById(IdRes.thread_list);
		listView = (ListView) pullToRefreshListView.getRefreshableView();
		// The image loader keeps loading while the list scrolls slowly (pauseOnScroll false) and
		// pauses during flings (pauseOnFling true).
		PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
		listView.setOnScrollListener(pauseOnScrollListener);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFastScrollEnabled(true);
		// userId is passed as it stands; nothing in this class assigns it, so it is still 0 here.
		adapter = new PostListAdapter(this, posts, LayoutRes.thread_post_item, userId, tid,
		        pullToRefreshListView, this);

		headerText = (TextView) headerView.findViewById(IdRes.header_text);
		// The header is added before setAdapter, which ListView requires on older platform
		// versions.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new PostLongClickListener(this));
		listView.setOnItemClickListener(new PostItemClickListener(this));
		pullToRefreshListView.setOnRefreshListener(new ThreadRefreshListener(this));

		// currentThreadId and the handler must be set before the first load, because loadPosts
		// passes both to the thread.
		currentThreadId = tid;
		handler = new ThreadHandler(this);
		loadPosts(currentThreadId, handler, 1, postId, hasPostId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the app's files directory and the current time to
		// appContext.deleteImagesOlderThan when the activity ends.
		String dir = getFilesDir() + File.separator;
		File f_dir = new File(dir);
		appContext.deleteImagesOlderThan(f_dir, System.currentTimeMillis());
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
