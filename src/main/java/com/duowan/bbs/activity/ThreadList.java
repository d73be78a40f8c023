/*
 * Shows one forum's thread list with a header block of forum and user info and a right-hand
 * sliding side menu. onCreate reads the "fid", "iconUrl" and "typeid" extras, binds views, builds
 * adapters over the shared lists threads and moderatorIds, then calls loadThreads in mode 1.
 * bindForumData fills those same lists and the header views from a ForumThreadPage: modes 1 and 2
 * replace the contents, and mode 3 appends new threads without duplicates. onResume reloads in
 * mode 2 when the login state or user id has changed, reading flags that the static helpers set on
 * the activity. setupViews wires the side-menu listeners, so it needs the side-menu fields that
 * onCreate assigns first.
 */
package com.duowan.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.DrawableIds;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.ResDimen;
import com.duowan.bbs.ResString;
import com.duowan.bbs.adapter.CategoryPopupAdapter;
import com.duowan.bbs.adapter.ForumTypeAdapter;
import com.duowan.bbs.adapter.SideMenuAdapter;
import com.duowan.bbs.adapter.ThreadListAdapter;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.common.StringUtils;
import com.duowan.bbs.model.ForumBoard;
import com.duowan.bbs.model.ForumCategory;
import com.duowan.bbs.model.ForumThreadPage;
import com.duowan.bbs.model.ResultStatus;
import com.duowan.bbs.model.ThreadItem;
import com.duowan.bbs.util.DensityUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThreadList extends BaseActivity {
	private RelativeLayout titleLayout;
	LinearLayout loadingLayout;
	FrameLayout contentLayout;
	SlidingMenu slidingMenu;
	ImageButton menuButton;
	TextView currentMissionView;
	TextView forumInfoDetailView;
	TextView forumTitleView;
	ImageView forumIconView;
	ImageView loginHintView;
	ImageView favoriteIconView;
	PullToRefreshListView threadListView;
	TextView currentLevelView;
	TextView currentRankView;
	TextView progressBarView;
	LinearLayout progressLayout;
	private FrameLayout adContainer;
	LinearLayout forumInfoLayout;
	private SideMenuAdapter sideMenuAdapter;
	private RelativeLayout sortByNewLayout;
	private RelativeLayout sortByHotLayout;
	ImageButton btnBack;
	private RelativeLayout sideMoreLayout;
	private RelativeLayout searchLayout;
	TextView favoriteCountTitle;
	private ImageView backButton;
	private TextView threadsTitle;
	private TextView forumTitle;
	/**
	 * User id captured in onCreate and again at the end of each onResume; onResume compares it
	 * with the current id to detect an account switch.
	 */
	private int loadedUserId;
	private boolean wasLoggedIn;
	String forumIconUrl;
	TextView friendCountTitle;
	LinearLayout unreadCountLayout;
	LinearLayout pendingCountLayout;
	private LinearLayout sideMenuExtraLayout;
	private LinearLayout sideLoggedOutLayout;
	private Button sideLoginButton;
	private LinearLayout sideLoggedInLayout;
	int totalThreadCount;
	int totalReplyCount;
	Button autoLoadToggle;
	private ListView sideMenuCategaryView;
	ImageView userAvatarIcon;
	ImageView vipIcon;
	private RelativeLayout sideMyPostsLayout;
	private RelativeLayout sideMyFavoritesLayout;
	ImageView sortNewIcon;
	ImageView sortHotIcon;
	LinearLayout emptySearchLayout;
	EditText searchInput;
	Button retryButton;
	private ImageView newThreadButton;
	private TextView pageTitleView;
	RelativeLayout sideMenuSortLayout;
	/**
	 * Pinned threads from the last replace-mode load; the side-menu sort entry is made visible
	 * only when this list has entries.
	 */
	ArrayList<ThreadItem> topThreads;
	ImageView sideMenuIconView3;
	boolean autoLoadEnabled;
	TextView headTitle;
	private ThreadListAdapter lvNewsAdapter;
	private InputMethodManager imm;
	private View headerView;
	private TextView mTitle;
	private ProgressBar mProgress;
	private ListView listView;
	AppContext appContext;
	Handler refreshHandler;
	/**
	 * Threads counted so far: set to the count in modes 1 and 2, increased by it in mode 3.
	 */
	int loadedCount;
	int forumId;
	/**
	 * Selected category id, where 0 means all categories and matches the synthetic "全部" entry that
	 * bindForumData adds.
	 */
	int typeId;
	ForumTypeAdapter postListAdapter;
	PopupWindow mPop;
	ListView popupList;
	int screenWidth;
	private int screenHeight;
	/**
	 * Shared with lvNewsAdapter. bindForumData clears and refills it in place rather than
	 * replacing it, so the adapter keeps seeing the same list.
	 */
	List<ThreadItem> threads = new ArrayList<ThreadItem>();
	List<ForumCategory> forumCategories = new ArrayList<ForumCategory>();
	String forumName = null;
	/**
	 * Shared with postListAdapter and sideMenuAdapter, and filled from page.getForums().
	 */
	List<ForumBoard> moderatorIds = new ArrayList<ForumBoard>();
	int visibleItemCount = 0;
	int scrollOffset = 0;
	int newThreadCount = 0;
	int startPage = 1;
	private List<ForumBoard> pinnedCategories = new ArrayList<ForumBoard>();
	/**
	 * Cleared by clearShouldRefreshOnResume; while false, each onResume with a logged-in user
	 * starts a ResumeLoadThread.
	 */
	boolean shouldRefreshOnResume = true;
	boolean hasPendingUpdate = false;
	boolean resumeCheckEnabled = true;

	/**
	 * The popup is half the screen wide. The x offset centres it under the title: with a 1080 px
	 * screen and a 400 px title, the offset is 200 - 270 = -70, so the popup's centre lands 200 px
	 * in, at the title's centre.
	 */
	static void showCategoryPopup(ThreadList list) {
		View view = list.getLayoutInflater().inflate(LayoutRes.category_popup, null);
		list.mPop = new PopupWindow(view, list.screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
		list.popupList = (ListView) view.findViewById(IdRes.popup_list);
		if (!list.forumCategories.isEmpty()) {
			// The adapter gets the current typeId, so it can tell which category is selected.
			CategoryPopupAdapter popupAdapter = new CategoryPopupAdapter(list, list.forumCategories, LayoutRes.category_popup_item, list.typeId);
			list.popupList.setAdapter(popupAdapter);
		}
		list.headTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.title_arrow_open, 0);
		list.mPop.setFocusable(true);
		list.mPop.setOutsideTouchable(true);
		// PopupWindow needs a non-null background for outside touches to dismiss it on older
		// Android versions.
		list.mPop.setBackgroundDrawable(new BitmapDrawable());
		list.popupList.setOnItemClickListener(new CategoryPopupItemClickListener(list));
		list.mPop.setOnDismissListener(new CategoryPopupDismissListener(list));
		list.mPop.showAsDropDown(list.headTitle, list.headTitle.getWidth() / 2 - list.screenWidth / 4, 0);
	}

	// Modes 1 and 2 replace the list contents, mode 3 appends the next page.
	static ResultStatus bindForumData(ThreadList list, int count, Object data, int mode) {
		// Only the first load swaps the loading layout for the content; loadThreads does the
		// opposite swap for mode 1.
		if (mode == 1) {
			list.loadingLayout.setVisibility(View.GONE);
			list.contentLayout.setVisibility(View.VISIBLE);
		}
		ResultStatus result = null;
		switch (mode) {
		case 1:
		case 2: {
			ForumThreadPage page = (ForumThreadPage) data;
			ResultStatus status = page.getStatus();
			list.loadedCount = count;
			list.forumName = page.getForumName();
			list.topThreads = page.getTopThreads();
			if (list.topThreads.size() > 0) {
				list.sideMenuSortLayout.setVisibility(View.VISIBLE);
			}
			// The lists are cleared and refilled rather than reassigned, because the adapters hold
			// references to these exact list objects.
			list.threads.clear();
			list.moderatorIds.clear();
			list.forumCategories.clear();
			list.threads.addAll(page.getThreads());
			list.moderatorIds.addAll(page.getForums());
			// The synthetic "全部" entry with id 0 is placed first, and only when the page has real
			// categories. With none, the title arrow is removed and the list stays empty, so no
			// popup listener is attached below.
			ForumCategory allCategory = new ForumCategory();
			allCategory.setId(0);
			allCategory.setName("全部");
			if (page.getCategories().size() > 0) {
				list.forumCategories.add(allCategory);
			} else {
				list.headTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			list.forumCategories.addAll(page.getCategories());
			list.headTitle.setText(page.getForumName());
			list.forumTitleView.setText(page.getTitle());
			if (page.isSearchEnabled() && list.threads.isEmpty()) {
				list.threadListView.setVisibility(View.GONE);
				list.emptySearchLayout.setVisibility(View.VISIBLE);
				list.retryButton.setOnClickListener(new FindButtonClickListener(list));
			} else {
				list.threadListView.setVisibility(View.VISIBLE);
				list.emptySearchLayout.setVisibility(View.GONE);
			}
			if (page.isInfoHidden()) {
				list.forumInfoLayout.setVisibility(View.GONE);
			} else {
				list.currentMissionView.setText(page.getMissionText());
				list.forumInfoDetailView.setText(page.getInfoDetail());
			}
			// Either positive count sets the "new" menu icon. The plain icon is restored only when
			// both counts are zero.
			if (page.getPendingCount() > 0) {
				list.menuButton.setImageResource(DrawableIds.title_menu_new);
				list.pendingCountLayout.setVisibility(View.VISIBLE);
				list.friendCountTitle.setText("" + page.getPendingCount());
			} else {
				list.pendingCountLayout.setVisibility(View.GONE);
			}
			if (page.getUnreadCount() > 0) {
				list.menuButton.setImageResource(DrawableIds.title_menu_new);
				list.unreadCountLayout.setVisibility(View.VISIBLE);
				list.favoriteCountTitle.setText("" + page.getUnreadCount());
			} else {
				list.unreadCountLayout.setVisibility(View.GONE);
			}
			if (page.getPendingCount() == 0 && page.getUnreadCount() == 0) {
				list.menuButton.setImageResource(DrawableIds.title_menu);
			}
			if (page.getUserInfo() != null) {
				if (page.getUserInfo().isLevelShown()) {
					if (page.getUserInfo().isLoggedIn()) {
						// Starting value 0 gives an empty bar. Passing mode means the bar animates
						// only on the first load (mode 1); a mode 2 reload sets the width
						// directly.
						list.updateProgress(0, page.getUserInfo().getExperience(), page.getUserInfo().getLevelMin(), page.getUserInfo().getLevelMax(), mode);
						list.currentLevelView.setText(page.getUserInfo().getLevel() + "级");
						list.currentRankView.setText(page.getUserInfo().getRankName());
					} else {
						list.loginHintView.setVisibility(View.VISIBLE);
						list.loginHintView.setOnClickListener(new LoginHintClickListener(list));
					}
				}
				if (page.getUserInfo().canFavorite()) {
					list.favoriteIconView.setVisibility(View.VISIBLE);
					if (page.getUserInfo().isFavorited()) {
						list.favoriteIconView.setImageResource(DrawableIds.favorite_added);
						list.favoriteIconView.setClickable(false);
					} else {
						list.favoriteIconView.setClickable(true);
						list.favoriteIconView.setOnClickListener(new FavoriteClickListener(list, page));
					}
				}
			}
			// forumIconUrl comes from the launching intent, not from the page, so the icon stays
			// the same across reloads.
			if (list.forumIconUrl != null && !list.forumIconUrl.isEmpty()) {
				ImageLoader.getInstance().displayImage(list.forumIconUrl, list.forumIconView);
			} else {
				list.forumIconView.setImageResource(DrawableIds.forum_icon_default);
			}
			if (!list.forumCategories.isEmpty()) {
				list.headTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.title_arrow_closed, 0);
				list.headTitle.setOnClickListener(new HeadTitleClickListener(list));
			}
			// The page status is returned to the caller; an unknown mode returns null.
			result = status;
			break;
		}
		case 3: {
			ForumThreadPage page = (ForumThreadPage) data;
			result = page.getStatus();
			list.loadedCount += count;
			// Each new thread is compared by id with every thread already held, including those
			// added earlier in this loop, so repeats within a page are dropped too. When the list
			// starts empty, the whole page is added without checks.
			if (list.threads.size() > 0) {
				// Only add threads that are not already in the list
				for (ThreadItem newItem : page.getThreads()) {
					boolean exists = false;
					for (ThreadItem oldItem : list.threads) {
						if (newItem.getId() == oldItem.getId()) {
							exists = true;
							break;
						}
					}
					if (!exists) {
						list.threads.add(newItem);
					}
				}
				break;
			}
			list.threads.addAll(page.getThreads());
			break;
		}
		default:
			break;
		}
		return result;
	}

	/**
	 * Each flag helper stores a fixed value and returns that same value, so it can be used inside
	 * an expression.
	 */
	static boolean clearShouldRefreshOnResume(ThreadList list) {
		list.shouldRefreshOnResume = false;
		return false;
	}

	static boolean markPendingUpdate(ThreadList list) {
		list.hasPendingUpdate = true;
		return true;
	}

	static boolean disableResumeCheck(ThreadList list) {
		list.resumeCheckEnabled = false;
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reruns setupViews, which refreshes the logged-in and logged-out side-menu
		// blocks and the auto-load toggle.
		switch (resultCode) {
		case RESULT_OK:
			setupViews();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.thread_list);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "帖子列表");
		appContext = (AppContext) getApplication();

		// The session is restored before the login state and user id are captured, so the first
		// onResume compares against restored values.
		appContext.restoreSession();
		wasLoggedIn = appContext.isLoggedIn();
		loadedUserId = appContext.getUserId();
		// Without a network, onCreate stops here and no views or adapters are bound.
		if (!appContext.isNetworkAvailable()) {
			ActivityClicks.showToast(this, getResources().getString(ResString.no_network_connection));
			return;
		}
		Intent intent = getIntent();
		// A missing "fid" shows a toast but continues with forumId 0. A non-numeric value makes
		// parseInt throw NumberFormatException.
		if ((intent.getStringExtra("fid") != null))
			forumId = Integer.parseInt(intent.getStringExtra("fid"));
		else
			ActivityClicks.showToast(this, "版块参数不正确");
		forumIconUrl = intent.getStringExtra("iconUrl");

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		String typeIdStr = intent.getStringExtra("typeid");
		// An empty or missing "typeid" selects category 0, the "全部" entry.
		if (StringUtils.isEmpty(typeIdStr))
			typeId = 0;
		else
			typeId = Integer.parseInt(typeIdStr);

		backButton = (ImageView) findViewById(IdRes.titlebar_image3);

		headTitle = (TextView) findViewById(IdRes.head_title);
		titleLayout = (RelativeLayout) findViewById(IdRes.title_layout);

		menuButton = (ImageButton) findViewById(IdRes.titlebar_image2);
		btnBack = (ImageButton) findViewById(IdRes.titlebar_btn_back);
		loadingLayout = (LinearLayout) findViewById(IdRes.loading2);
		contentLayout = (FrameLayout) findViewById(IdRes.content_layout);
		newThreadButton = (ImageView) findViewById(IdRes.head_btn_new);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backButton.setOnClickListener(ActivityClicks.backListener(this));

		newThreadButton.setOnClickListener(new HeadNewClickListener(this));
		menuButton.setOnClickListener(new TitlebarImageClickListener(this));
		btnBack.setOnClickListener(new BackClickListener(this));

		postListAdapter = new ForumTypeAdapter(ThreadList.this, moderatorIds, LayoutRes.category_list_item);

		lvNewsAdapter = new ThreadListAdapter(ThreadList.this, threads, LayoutRes.thread_item);
		headerView = getLayoutInflater().inflate(LayoutRes.forum_info_block, null);

		threadListView = (PullToRefreshListView) findViewById(IdRes.threadList);
		emptySearchLayout = (LinearLayout) findViewById(IdRes.progress_layout);
		searchInput = (EditText) findViewById(IdRes.search_input);
		retryButton = (Button) findViewById(IdRes.btn_find);

		// The header is added before setAdapter, which older ListView versions require. Item
		// positions then include the header row.
		listView = (ListView) threadListView.getRefreshableView();
		listView.addHeaderView(headerView);
		listView.setAdapter(lvNewsAdapter);

		currentMissionView = (TextView) findViewById(IdRes.missionView);
		forumInfoDetailView = (TextView) findViewById(IdRes.progress_title1);
		forumTitleView = (TextView) findViewById(IdRes.forum_title);
		forumIconView = (ImageView) findViewById(IdRes.forum_icon);
		loginHintView = (ImageView) findViewById(IdRes.login_hint);
		favoriteIconView = (ImageView) findViewById(IdRes.favorite_icon);
		progressLayout = (LinearLayout) findViewById(IdRes.progress_main_layout);
		currentRankView = (TextView) findViewById(IdRes.rank_title);
		currentLevelView = (TextView) findViewById(IdRes.level_number);
		progressBarView = (TextView) findViewById(IdRes.level_title);
		adContainer = (FrameLayout) findViewById(IdRes.ad_container);
		forumInfoLayout = (LinearLayout) findViewById(IdRes.forum_info);
		listView.setOnItemClickListener(new ThreadItemClickListener(this));

		threadListView.setOnRefreshListener(new ThreadListRefreshListener(this));

		// One handler instance is kept in a field so that onResume reloads go through the same
		// adapter and list view.
		refreshHandler = new ListViewDataHandler(this, listView, lvNewsAdapter);
		loadThreads(1, refreshHandler, 1);

		// config SlidingMenu
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setTouchModeAbove(1);

		slidingMenu.setShadowWidthRes(ResDimen.slidingmenu_width);
		slidingMenu.setShadowDrawable(DrawableIds.slidingmenu_bg);
		slidingMenu.setBehindOffsetRes(ResDimen.slidingmenu_x);

		slidingMenu.setFadeDegree(0.35f);

		slidingMenu.attachToActivity(this, 1);

		// config listView in SlidingMenu
		slidingMenu.setMenu(LayoutRes.side_menu);
		// Found through the activity only because setMenu has just added the side-menu layout to
		// the attached SlidingMenu.
		this.sideMenuCategaryView = (ListView) findViewById(IdRes.forum_categories);
		this.sideMenuAdapter = new SideMenuAdapter(ThreadList.this, moderatorIds, LayoutRes.side_category_item);

		// This toolbar is inflated separately and added below as the header of the side category
		// list, so its views are looked up on sideMenuView.
		View sideMenuView = getLayoutInflater().inflate(LayoutRes.side_menu_toolbar_layout, null);

		sideMenuSortLayout = (RelativeLayout) sideMenuView.findViewById(IdRes.sort_category_layout);
		sortByNewLayout = (RelativeLayout) sideMenuView.findViewById(IdRes.sort_new_layout);
		sideMyFavoritesLayout = (RelativeLayout) sideMenuView.findViewById(IdRes.favorites_layout);
		sideMyPostsLayout = (RelativeLayout) sideMenuView.findViewById(IdRes.threads_layout);
		sortByHotLayout = (RelativeLayout) sideMenuView.findViewById(IdRes.sort_hot_layout);

		unreadCountLayout = (LinearLayout) sideMenuView.findViewById(IdRes.unread_layout);
		pendingCountLayout = (LinearLayout) sideMenuView.findViewById(IdRes.pending_layout);

		sideMenuExtraLayout = (LinearLayout) sideMenuView.findViewById(IdRes.toolbar_text_layout);
		sideLoggedOutLayout = (LinearLayout) sideMenuView.findViewById(IdRes.logged_out_block);
		sideLoggedInLayout = (LinearLayout) sideMenuView.findViewById(IdRes.user_info_block);
		sideLoginButton = (Button) sideMenuView.findViewById(IdRes.btn_login);
		searchLayout = (RelativeLayout) sideMenuView.findViewById(IdRes.search_layout);
		sideMoreLayout = (RelativeLayout) sideMenuView.findViewById(IdRes.more_layout);
		userAvatarIcon = (ImageView) sideMenuView.findViewById(IdRes.image_users);
		vipIcon = (ImageView) sideMenuView.findViewById(IdRes.vip_icon);
		sideMenuIconView3 = (ImageView) sideMenuView.findViewById(IdRes.imageView15);
		sortNewIcon = (ImageView) sideMenuView.findViewById(IdRes.sort_new_icon);
		sortHotIcon = (ImageView) sideMenuView.findViewById(IdRes.sort_hot_icon);
		threadsTitle = (TextView) sideMenuView.findViewById(IdRes.threads_title);
		forumTitle = (TextView) sideMenuView.findViewById(IdRes.forum_title1);

		autoLoadToggle = (Button) sideMenuView.findViewById(IdRes.autoload_toggle);
		favoriteCountTitle = (TextView) sideMenuView.findViewById(IdRes.friend_count);
		friendCountTitle = (TextView) sideMenuView.findViewById(IdRes.threads_count);
		pageTitleView = (TextView) findViewById(IdRes.tv_titlebar);

		sideMenuCategaryView.addHeaderView(sideMenuView);
		sideMenuCategaryView.setAdapter(sideMenuAdapter);

		// Must run last: setupViews attaches listeners to the side-menu views assigned above.
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		File files = new File(getFilesDir() + File.separator);
		// The current time is passed as the cutoff for the files directory.
		appContext.deleteImagesOlderThan(files, System.currentTimeMillis());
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
		// shouldRefreshOnResume starts true, so this branch runs only after
		// clearShouldRefreshOnResume has been called.
		if (!shouldRefreshOnResume && appContext.isLoggedIn()) {
			ResumeRefreshTask task = new ResumeRefreshTask(this);
			ResumeLoadThread refreshThread = new ResumeLoadThread(this, task);
			refreshThread.start();
		}

		// Reloads in place (mode 2) in three cases: an update was flagged as pending while the
		// resume check is off, a user logged in since onCreate, or the logged-in user id changed.
		// wasLoggedIn and loadedUserId are captured in onCreate and updated on each resume.
		if ((appContext.isLoggedIn() && this.hasPendingUpdate && !resumeCheckEnabled) || (!wasLoggedIn && appContext.getUserId() > 0)
				|| (wasLoggedIn && this.loadedUserId != appContext.getUserId())) {
			loadThreads(1, refreshHandler, 2);
		}
		// The snapshots are updated after the check, so one login triggers only one reload.
		// Logging in as user 42 reloads once; on the next resume wasLoggedIn is true and the id
		// still matches.
		wasLoggedIn = appContext.isLoggedIn();
		loadedUserId = appContext.getUserId();
	}

	private void setupViews() {
		String summaryMode = appContext.getSummaryMode();
		autoLoadEnabled = false;
		if (appContext.isLoggedIn()) {
			sideLoggedInLayout.setVisibility(View.VISIBLE);
			sideLoggedOutLayout.setVisibility(View.GONE);
		} else {
			sideLoggedOutLayout.setVisibility(View.VISIBLE);
			sideLoggedInLayout.setVisibility(View.GONE);
		}

		// && binds tighter than ||, so auto-load is on for "always", or for "wifi" when the
		// network type equals 1.
		if (summaryMode.equals("wifi") && appContext.getNetworkType() == 1 || summaryMode.equals("always")) {
			autoLoadEnabled = true;
			autoLoadToggle.setBackgroundResource(DrawableIds.switch_button_bg_on);
		} else {
			autoLoadToggle.setBackgroundResource(DrawableIds.switch_button_bg_off);
			autoLoadEnabled = false;
		}
		autoLoadToggle.setOnClickListener(new AutoLoadToggleClickListener(this));
		threadsTitle.setOnClickListener(new ThreadsTitleClickListener(this));
		forumTitle.setOnClickListener(new ForumTitleClickListener(this));
		sideLoginButton.setOnClickListener(new SideLoginClickListener(this));
		searchLayout.setOnClickListener(new SearchLayoutClickListener(this));
		sideMoreLayout.setOnClickListener(new MoreLayoutClickListener(this));
		sideMenuCategaryView.setOnItemClickListener(new SideCategoryItemClickListener(this));
		sortByHotLayout.setOnClickListener(new SortByHotClickListener(this));
		sideMenuSortLayout.setOnClickListener(new SortCategoryClickListener(this));
		sortByNewLayout.setOnClickListener(new SortByNewClickListener(this));
		sideMyFavoritesLayout.setOnClickListener(new MyFavoritesClickListener(this));
		sideMyPostsLayout.setOnClickListener(new MyPostsClickListener(this));
	}

	/**
	 * Converts experience to a bar on a 100 dp scale: a value v maps to ceil((v - chapterId + 1) /
	 * (max - chapterId) * 100) dp. With chapterId 100, max 200 and v 150, that is ceil(51 / 100 *
	 * 100) = 51 dp.
	 */
	final void updateProgress(int topVisible, int bottomVisible, int chapterId, int max, final int isRefreshing) {
		progressLayout.setVisibility(View.VISIBLE);
		loginHintView.setVisibility(View.GONE);

		int progressBarWidth;
		if (topVisible > 0) {
			progressBarWidth = DensityUtil.dip2px(this, (int) Math.ceil((float) (topVisible - chapterId + 1) / (max - chapterId) * 100.0F));
		} else {
			progressBarWidth = 0;
		}
		int progressBottomWidth;
		// Reaching max always gives the full 100 dp, with no rounding.
		if ((bottomVisible == max)) {
			progressBottomWidth = DensityUtil.dip2px(this, 100.0F);
		} else {
			progressBottomWidth = DensityUtil.dip2px(this, (int) Math.ceil((float) (bottomVisible - chapterId + 1) / (max - chapterId) * 100.0F));
		}
		int diff = progressBarWidth - progressBottomWidth;

		int fullScreenWidth = DensityUtil.dip2px(this, 100.0F);
		final int fromXDelta = progressBarWidth - fullScreenWidth;
		final int toXDelta = progressBottomWidth - fullScreenWidth;

		// Only growth is applied. When the end width is not larger than the start width, the bar
		// is left as it is.
		if (diff < 0) {
			if (isRefreshing == 1 || isRefreshing == 4) {
				// In modes 1 and 4 the bar is set to full width and slid in from the left, from
				// start - full to end - full pixels over one second. With a start of 0 and an end
				// of 51 dp, it moves from -100 dp to -49 dp. The listener receives the final width
				// and the mode.
				progressBarView.setLayoutParams(new FrameLayout.LayoutParams(fullScreenWidth, FrameLayout.LayoutParams.MATCH_PARENT));
				TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, 0f, 0f);
				translateAnimation.setDuration(1000L);
				progressBarView.setAnimation(translateAnimation);
				translateAnimation.startNow();

				translateAnimation.setAnimationListener(new ProgressAnimationListener(this, progressBottomWidth, isRefreshing));
			} else {
				// In all other modes the bar simply gets its final width without animation.
				progressBarView.setLayoutParams(new FrameLayout.LayoutParams(progressBottomWidth, FrameLayout.LayoutParams.MATCH_PARENT));
			}
		}
	}

	/**
	 * Mode 1 hides the content behind the loading layout until bindForumData mode 1 swaps them
	 * back. The handler is passed to the worker thread, along with the page number and mode.
	 */
	final void loadThreads(final int pageNumber, final Handler refreshHandler, final int isRefreshing) {
		if (isRefreshing == 1) {
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
		new LoadThreadsThread(this, isRefreshing, pageNumber, refreshHandler).start();
	}
}
