/*
 * Shows one forum's thread list in a support Fragment. The screen has a pull-to-refresh list, a
 * forum header with the member's level progress bar, a category sort popup and a right-side
 * sliding menu of boards and settings. onCreate reads the forum and type ids from the arguments
 * and records the login state. onCreateView finds and wires the views, then starts the first load
 * through loadThreads, which runs a LoadThreadListThread that is given threadListHandler.
 * bindThreadList takes a loaded ThreadListResult and refills threadList, boardList and sortTypes
 * in place, and the adapters built in onCreateView hold those same list objects. onActivityResult
 * refreshes the side-menu settings and is also called once directly from onCreateView, while
 * onResume reloads when the logged-in user has changed.
 */
package com.duowan.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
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
import com.duowan.bbs.adapter.ForumTypeAdapter;
import com.duowan.bbs.adapter.SideMenuAdapter;
import com.duowan.bbs.adapter.SortTypeAdapter;
import com.duowan.bbs.adapter.ThreadListAdapter;
import com.duowan.bbs.common.StringUtils;
import com.duowan.bbs.model.ForumBoard;
import com.duowan.bbs.model.ForumCategory;
import com.duowan.bbs.model.PageInfo;
import com.duowan.bbs.model.ThreadItem;
import com.duowan.bbs.model.ThreadListResult;
import com.duowan.bbs.util.DensityUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThreadListFragment extends Fragment{
	private int screenHeight;
	private RelativeLayout emptyStateLayout;
	LinearLayout loadingLayout;
	FrameLayout contentLayout;
	SlidingMenu slidingMenu;
	ImageButton actionButton;
	TextView authorText;
	TextView dateText;
	TextView lastReplyText;
	ImageView forumIcon;
	ImageView loginPromptIcon;
	ImageView extraStatusIcon;
	PullToRefreshListView refreshListView;
	TextView levelText;
	TextView hintText;
	TextView progressBar;
	LinearLayout progressLayout;
	private FrameLayout innerLayout;
	LinearLayout hiddenInfoLayout;
	private SideMenuAdapter sideMenuAdapter;
	private RelativeLayout filterLayout;
	private RelativeLayout notifyLayout;
	ImageButton scrollTopButton;
	private RelativeLayout modeLayout;
	private RelativeLayout settingsLayout;
	private View rootView;
	boolean autoRefresh;
	private TextView themeText;
	private TextView cacheText;
	private int loadedUserId;
	private boolean wasLoggedIn;
	TextView replyCountText;
	TextView viewCountText;
	LinearLayout replyCountLayout;
	LinearLayout viewCountLayout;
	private LinearLayout aboutLayout;
	private LinearLayout offlineLayout;
	private Button logoutButton;
	private LinearLayout onlineLayout;
	/**
	 * Saved list scroll position and top offset; the shown code never reads or writes them.
	 */
	int savedPosition;
	int savedTop;
	Button toggleButton;
	private ListView sideListView;
	ImageView avatarImage;
	ImageView nameImage;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout themeLayout;
	ImageView sunIcon;
	ImageView moonIcon;
	LinearLayout searchLayout;
	EditText searchInput;
	Button searchButton;
	private ImageView backIcon;
	private TextView titleText;
	RelativeLayout menuLayout;
	/**
	 * Sticky threads from the last full load. Only their count is checked here, and a non-empty
	 * list makes menuLayout visible.
	 */
	ArrayList<ThreadItem> stickyItems;
	ImageView arrowIcon;
	private ImageView headerIcon;
	TextView forumTitleText;
	/**
	 * Built over threadList itself, so threadList must be cleared and refilled, never reassigned,
	 * or the adapter would keep showing the old list.
	 */
	private ThreadListAdapter threadAdapter;
	private InputMethodManager inputManager;
	private View headerView;
	private TextView loadMoreText;
	private ProgressBar loadMoreProgress;
	private ListView listView;
	AppContext appContext;
	android.os.Handler threadListHandler;
	/**
	 * Running count of loaded items. A reload sets it to the load's count and a load-more adds to
	 * it.
	 */
	int pageNumber;
	/**
	 * Forum id parsed from the "fid" argument in onCreate. It stays 0 when the argument is missing
	 * or the network is unavailable.
	 */
	int forumId;
	/**
	 * Selected category id from the "typeid" argument, 0 when empty. showSortPopup passes it to
	 * SortTypeAdapter.
	 */
	int typeId;
	ForumTypeAdapter typeAdapter;
	PopupWindow mPopupSort;
	ListView sortListView;
	/**
	 * Display width in pixels, read in onCreate only when the network is available. The sort popup
	 * uses half of it.
	 */
	int screenWidth;
	List<ThreadItem> threadList = new ArrayList<>();
	/**
	 * Categories for the sort popup. When the server sends any, entry 0 is a synthetic "全部" item
	 * with id 0.
	 */
	List<ForumCategory> sortTypes = new ArrayList<>();
	String forumName = null;
	/**
	 * Boards from the last full load, shared by typeAdapter and sideMenuAdapter. It is refilled in
	 * place for the same reason as threadList.
	 */
	List<ForumBoard> boardList = new ArrayList<>();
	int sortId = 0;
	int filterId = 0;
	int orderId = 0;
	int currentPage = 1;
	private List<ForumBoard> menuBoards = new ArrayList<>();
	/**
	 * While true, onResume skips the summary refresh. The shown code never sets it to false.
	 */
	boolean firstLoad = true;
	boolean hasPendingUpdate = false;
	boolean resumeCheckEnabled = true;

	/**
	 * 弹出分类选择列表
	 */
	void showSortPopup() {
		// A new popup and list are built on every call, so the sort adapter always reflects the
		// current sortTypes and typeId.
		View view = getActivity().getLayoutInflater().inflate(LayoutRes.sort_popup, null);
		// The popup is half the screen wide, and -2 is WRAP_CONTENT for its height.
		mPopupSort = new PopupWindow(view, screenWidth / 2, -2);
		sortListView = (ListView) view.findViewById(IdRes.sort_list);
		// With no categories the list gets no adapter, and the popup opens empty.
		if (!sortTypes.isEmpty()) {
			SortTypeAdapter sortAdapter = new SortTypeAdapter(getActivity(), sortTypes,
					LayoutRes.sort_item, typeId);
			sortListView.setAdapter(sortAdapter);
		}
		// The title shows an up arrow while the popup is open.
		forumTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.arrow_up, 0);
		mPopupSort.setFocusable(true);
		mPopupSort.setOutsideTouchable(true);
		// The popup gets a background drawable so that, together with outside-touchable and
		// focusable, a tap outside it or the back key can dismiss it.
		mPopupSort.setBackgroundDrawable(new BitmapDrawable());
		sortListView.setOnItemClickListener(new SortItemClickListener(this));
		mPopupSort.setOnDismissListener(new SortPopupDismissListener(this));
		// The x offset centres the popup under the title. For example, with a screen 720 px wide
		// and a title 300 px wide, the popup is 360 px wide and the offset is 150 - 180 = -30, so
		// the popup's centre lands on the title's centre.
		mPopupSort.showAsDropDown(forumTitleText, forumTitleText.getWidth() / 2 - screenWidth / 4, 0);
	}

	/**
	 * 把加载到的帖子列表数据显示到界面上
	 * @param count
	 * @param result
	 * @param operation 1、2 为重新加载，3 为加载更多
	 * @return 分页信息
	 */
	PageInfo bindThreadList(int count, Object result, int operation) {
		// Operation 1 is the first load that loadThreads covered with the loading layout, so that
		// layout is swapped back to the content here.
		if (operation == 1) {
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
		// Stays null for any operation other than 1, 2 or 3.
		PageInfo pageInfo = null;
		switch (operation) {
		case 1:
		case 2: {
			ThreadListResult data = (ThreadListResult) result;
			pageInfo = data.getPageInfo();
			pageNumber = count;
			forumName = data.getForumName();
			stickyItems = data.getStickyThreads();
			if (stickyItems.size() > 0) {
				menuLayout.setVisibility(View.VISIBLE);
			}
			// The lists are cleared and refilled rather than replaced because the adapters hold
			// these exact list objects.
			threadList.clear();
			boardList.clear();
			sortTypes.clear();
			threadList.addAll(data.getThreads());
			boardList.addAll(data.getBoards());
			ForumCategory allCategory = new ForumCategory();
			allCategory.setId(0);
			allCategory.setName("全部");
			// The "全部" entry is added only when real categories exist. Without them, the title's
			// arrow is cleared and sortTypes stays empty, so the click listener below is not set.
			if (data.getCategories().size() > 0) {
				sortTypes.add(allCategory);
			} else {
				forumTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			sortTypes.addAll(data.getCategories());
			forumTitleText.setText(data.getForumName());
			lastReplyText.setText(data.getLastReply());
			// When the forum requires input and returned no threads, the search form replaces the
			// list.
			if (data.isInputRequired() && threadList.isEmpty()) {
				refreshListView.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				searchButton.setOnClickListener(new SearchButtonClickListener(this));
			} else {
				refreshListView.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.GONE);
			}
			if (data.isInfoHidden()) {
				hiddenInfoLayout.setVisibility(View.GONE);
			} else {
				authorText.setText(data.getAuthor());
				dateText.setText(data.getDate());
			}
			// A positive view count or reply count switches the action button to its notice icon.
			// Only when both are 0 does it go back to the normal icon.
			if (data.getViewCount() > 0) {
				actionButton.setImageResource(DrawableIds.action_button_notice);
				viewCountLayout.setVisibility(View.VISIBLE);
				viewCountText.setText("" + data.getViewCount());
			} else {
				viewCountLayout.setVisibility(View.GONE);
			}
			if (data.getReplyCount() > 0) {
				actionButton.setImageResource(DrawableIds.action_button_notice);
				replyCountLayout.setVisibility(View.VISIBLE);
				replyCountText.setText("" + data.getReplyCount());
			} else {
				replyCountLayout.setVisibility(View.GONE);
			}
			if (data.getViewCount() == 0 && data.getReplyCount() == 0) {
				actionButton.setImageResource(DrawableIds.action_button_normal);
			}
			// Level progress is shown only for a logged-in member who has joined. A logged-in
			// member who has not joined gets the clickable login prompt instead.
			if (data.getMemberInfo() != null) {
				if (data.getMemberInfo().isLoggedIn()) {
					if (data.getMemberInfo().hasJoined()) {
						// nowCount is passed as 0, so updateProgressBar's count-based width is 0
						// and the bar always grows from the left edge.
						updateProgressBar(0, data.getMemberInfo().getExp(), data.getMemberInfo().getLevelMinExp(),
								data.getMemberInfo().getLevelMaxExp(), operation);
						levelText.setText(data.getMemberInfo().getLevel() + "级");
						hintText.setText(data.getMemberInfo().getLevelTitle());
					} else {
						loginPromptIcon.setVisibility(View.VISIBLE);
						loginPromptIcon.setOnClickListener(new LoginPromptClickListener(this));
					}
				}
				// Once signed in, the status icon is unclickable. Otherwise its click listener
				// receives this result.
				if (data.getMemberInfo().canSignIn()) {
					extraStatusIcon.setVisibility(View.VISIBLE);
					if (data.getMemberInfo().hasSignedIn()) {
						extraStatusIcon.setImageResource(DrawableIds.signed_in_icon);
						extraStatusIcon.setClickable(false);
					} else {
						extraStatusIcon.setClickable(true);
						extraStatusIcon.setOnClickListener(new ExtraStatusClickListener(this, data));
					}
				}
			}
			// getResources and getActivity need the fragment to be attached. getIdentifier returns
			// 0 when no drawable named "bbsicon_" plus the forum id exists, which selects the
			// default icon.
			if (isAdded()) {
				// 按版块 ID 查找图标，找不到时用默认图标
				int identifier = getResources()
						.getIdentifier("bbsicon_" + data.getForumId(), "drawable", getActivity().getPackageName());
				int iconId = identifier == 0 ? DrawableIds.default_forum_icon : identifier;
				forumIcon.setImageResource(iconId);
			}
			if (!sortTypes.isEmpty()) {
				forumTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.arrow_down, 0);
				forumTitleText.setOnClickListener(new ForumTitleClickListener(this));
			}
			break;
		}
		// Load more: threads whose id already appears in threadList are skipped. For example, with
		// ids 1, 2, 3 loaded and a page of 3, 4, only 4 is appended.
		case 3: {
			ThreadListResult data = (ThreadListResult) result;
			pageInfo = data.getPageInfo();
			// pageNumber grows by count even when some threads are skipped as duplicates.
			pageNumber += count;
			if (threadList.size() > 0) {
				// 只追加列表中还没有的帖子
				for (ThreadItem newItem : data.getThreads()) {
					boolean exists = false;
					for (ThreadItem oldItem : threadList) {
						if (newItem.getThreadId() == oldItem.getThreadId()) {
							exists = true;
							break;
						}
					}
					if (!exists) {
						threadList.add(newItem);
					}
				}
				break;
			}
			// When the list is empty, the whole page is appended without the duplicate check.
			threadList.addAll(data.getThreads());
			break;
		}
		default:
			break;
		}
		return pageInfo;
	}

	/**
	 * 更新进度条宽度，operation 为 1 或 4 时以动画移动
	 * @param nowCount
	 * @param nowPage
	 * @param startPage
	 * @param endPage
	 * @param operation
	 */
	final void updateProgressBar(int nowCount, int nowPage, int startPage,
			int endPage, int operation) {
		// Showing the progress layout always hides the login prompt, because the two share this
		// header area.
		progressLayout.setVisibility(View.VISIBLE);
		loginPromptIcon.setVisibility(View.GONE);
		int countBarProgress = 0;
		int pageBarProgress = 0;

		// The bar width in dp is ceil((value - start + 1) / (end - start) * 100). For example, exp
		// 149 with a level range of 100 to 200 gives 50/100*100 = 50 dp, converted to pixels by
		// dip2px.
		if (nowCount > 0)
			countBarProgress = DensityUtil.dip2px(this.getActivity(), (int) Math
					.ceil((float) (nowCount - startPage + 1)
							/ (float) (endPage - startPage) * 100));
		// A value equal to the level's maximum fills the full 100 dp.
		pageBarProgress = nowPage != endPage ? DensityUtil.dip2px(
				this.getActivity(),
				(int) Math
						.ceil((float) (nowPage - startPage + 1)
								/ (float) (endPage - startPage) * 100)) : DensityUtil.dip2px(this.getActivity(),
										100.0F);
		// With countBarProgress at 0, distance is negative whenever the page progress is positive.
		// Nothing changes when both are 0.
		int distance = countBarProgress - pageBarProgress;
		int translateWidth = DensityUtil.dip2px(this.getActivity(), 100.0F);

		if (distance < 0) {
			// For operations 1 and 4, a bar 100 dp wide slides over 1000 ms from x = count - 100
			// dp to x = page - 100 dp. This shows as the filled part growing, and the listener
			// receives the final width and the operation. Other operations set the width directly.
			if ((operation == 1) || (operation == 4)) {
				progressBar.setLayoutParams(new FrameLayout.LayoutParams(
						translateWidth, -1));
				TranslateAnimation translateAnimation = new TranslateAnimation(
						countBarProgress - translateWidth, pageBarProgress
						- translateWidth, 0.0F, 0.0F);
				translateAnimation.setDuration(1000L);
				progressBar.setAnimation(translateAnimation);
				translateAnimation.startNow();
				translateAnimation
				.setAnimationListener(new ProgressAnimationListener(this, pageBarProgress, operation));
			} else {
				progressBar.setLayoutParams(new FrameLayout.LayoutParams(
						pageBarProgress, -1));
			}
		}
	}

	/**
	 *  处理页面逻辑
	 * @param page
	 * @param threadListHandler
	 * @param operation
	 */
	final void loadThreads(int page, Handler threadListHandler, int operation) {
		// Only operation 1 hides the content behind the loading layout. Reloads with operation 2
		// keep the current list visible while loading.
		if (operation == 1) {
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
		// The thread is given this fragment, the operation, the page and the handler. A new thread
		// starts on every call, with no check for a load already running.
		LoadThreadListThread t = new LoadThreadListThread(this, operation, page, threadListHandler);
		t.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK does anything. onCreateView also calls this method directly with
		// RESULT_OK and a null intent to set up the side menu.
		switch (resultCode) {
		case Activity.RESULT_OK:
			// getSummaryMode is read unchecked, so it must not be null here.
			String summaryMode = appContext.getSummaryMode();
			autoRefresh = false;
			if (!appContext.isLoggedIn()) {
				offlineLayout.setVisibility(View.VISIBLE);
				onlineLayout.setVisibility(View.GONE);
			} else {
				onlineLayout.setVisibility(View.VISIBLE);
				offlineLayout.setVisibility(View.GONE);
			}

			// Auto refresh is on for mode "always", or for mode "wifi" when getNetworkType returns
			// 1. In every other case the toggle shows off.
			if ((summaryMode.equals("wifi"))
					&& (appContext.getNetworkType() == 1)) {
				autoRefresh = true;
				toggleButton.setBackgroundResource(DrawableIds.toggle_on);
			} else if (summaryMode.equals("always")) {
				autoRefresh = true;
				toggleButton.setBackgroundResource(DrawableIds.toggle_on);
			} else {
				toggleButton.setBackgroundResource(DrawableIds.toggle_off);
				autoRefresh = false;
			}

			// All side-menu listeners are created again on each call, replacing the earlier ones.
			toggleButton.setOnClickListener(new AutoLoadToggleListener(this));
			themeText.setOnClickListener(new ThemeTextClickListener(this));
			cacheText.setOnClickListener(new CacheTextClickListener(this));
			logoutButton.setOnClickListener(new LogoutClickListener(this));
			settingsLayout.setOnClickListener(new SettingsClickListener(this));
			modeLayout.setOnClickListener(new ModeClickListener(this));
			sideListView.setOnItemClickListener(new SideMenuItemClickListener(this));
			notifyLayout.setOnClickListener(new NotifyClickListener(this));
			menuLayout.setOnClickListener(new MenuClickListener(this));
			filterLayout.setOnClickListener(new FilterClickListener(this));
			themeLayout.setOnClickListener(new ThemeLayoutClickListener(this));
			clearCacheLayout.setOnClickListener(new ClearCacheClickListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 来统计数据。
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(getActivity(), "帖子列表");
	
		appContext = (AppContext) this.getActivity().getApplication();
		// The session is restored before the login state is read, so wasLoggedIn and loadedUserId
		// match the stored session. onResume compares against these two values.
		appContext.restoreSession();
		
		
		wasLoggedIn = appContext.isLoggedIn();
		loadedUserId = appContext.getUserId();
		
		// Without a network, forumId, typeId and both screen sizes stay 0.
		if (!appContext.isNetworkAvailable()) {
			com.duowan.bbs.common.ActivityClicks.showToast(getActivity(), getResources().getString(ResString.network_unavailable));
		} else {
			// getArguments must not be null. A non-numeric "fid" or "typeid" makes
			// Integer.parseInt throw NumberFormatException.
			if (getArguments().getString("fid") != null)
				forumId = Integer.parseInt(getArguments().getString("fid"));
			else
				com.duowan.bbs.common.ActivityClicks.showToast(getActivity(), "版块参数不正确");
			screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
			String tempTypeId = getArguments().getString("typeid");
			if (StringUtils.isEmpty(tempTypeId)) {
				typeId = 0;
			} else {
				typeId = Integer.parseInt(tempTypeId);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header is inflated with a null parent, so its root layout parameters are not
		// applied.
		rootView = inflater.inflate(LayoutRes.thread_list_fragment, null);
		headerIcon = (ImageView)rootView.findViewById(IdRes.header_icon);
		forumTitleText = (TextView)rootView.findViewById(IdRes.forum_title);
		emptyStateLayout = (RelativeLayout)rootView.findViewById(IdRes.empty_state_layout);
		emptyStateLayout.setVisibility(View.GONE);
		actionButton = (ImageButton)rootView.findViewById(IdRes.action_button);
		scrollTopButton = (ImageButton)rootView.findViewById(IdRes.scroll_top_button);
		loadingLayout = (LinearLayout)rootView.findViewById(IdRes.loading_layout);
		contentLayout = (FrameLayout)rootView.findViewById(IdRes.content_layout);
		backIcon = (ImageView)rootView.findViewById(IdRes.back_icon);
		inputManager = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE); 
		
		// The header icon and the back icon get separate listeners; the header icon's comes from
		// ActivityClicks.
		headerIcon.setOnClickListener(com.duowan.bbs.common.ActivityClicks.getBackListener(getActivity()));
		
		backIcon.setOnClickListener(new BackIconClickListener(this));
		actionButton.setOnClickListener(new ActionButtonClickListener(this));
		scrollTopButton.setOnClickListener(new ScrollTopClickListener(this));

		// typeAdapter and sideMenuAdapter both wrap boardList, so one refill updates both.
		typeAdapter = new ForumTypeAdapter(getActivity(), boardList,
				LayoutRes.forum_type_item);

		threadAdapter = new ThreadListAdapter(getActivity(), threadList,
				LayoutRes.thread_list_item);

		headerView = getActivity().getLayoutInflater().inflate(
				LayoutRes.thread_list_header, null);

		refreshListView = (PullToRefreshListView) rootView.findViewById(IdRes.thread_list);
		
		searchLayout = (LinearLayout)rootView.findViewById(IdRes.search_layout);
		searchInput = (EditText)rootView.findViewById(IdRes.search_input);
		searchButton = (Button)rootView.findViewById(IdRes.search_button);
	
		listView = refreshListView.getRefreshableView();
		// The header view is added before setAdapter, because older ListView versions reject
		// headers added afterwards.
		listView.addHeaderView(headerView);
		listView.setAdapter(threadAdapter);
		
		authorText = (TextView) rootView.findViewById(IdRes.author_text);
		dateText = (TextView) rootView.findViewById(IdRes.date_text);
		lastReplyText = (TextView) rootView.findViewById(IdRes.last_reply_text);
		forumIcon = (ImageView) rootView.findViewById(IdRes.forum_icon);
		loginPromptIcon = (ImageView) rootView.findViewById(IdRes.login_prompt_icon);
		extraStatusIcon = (ImageView)rootView.findViewById(IdRes.extra_status_icon);
		progressLayout = (LinearLayout) rootView.findViewById(IdRes.progress_layout);
		hintText = (TextView) rootView.findViewById(IdRes.hint_text);
		levelText = (TextView) rootView.findViewById(IdRes.level_text);
		progressBar = (TextView) rootView.findViewById(IdRes.progress_bar);
		innerLayout = (FrameLayout) rootView.findViewById(IdRes.inner_layout);
		hiddenInfoLayout = (LinearLayout) rootView.findViewById(IdRes.hidden_info_layout);
		
		listView.setOnItemClickListener(new ThreadItemClickListener(this));

		refreshListView.setOnRefreshListener(new ThreadRefreshListener(this));

		// The handler is created before the first load because loadThreads passes it to the loader
		// thread.
		threadListHandler = new ThreadListHandler(this, listView, threadAdapter);
		
		// menuLayout, the count layouts and the side-menu views used by bindThreadList are only
		// looked up below. Loaded results must therefore not be bound before this method returns.
		loadThreads(1, threadListHandler, 1);
		
		// The sliding menu opens from the right and is attached to the host activity, so it covers
		// the whole activity, not just this fragment.
		slidingMenu = new SlidingMenu(this.getActivity());
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setTouchModeAbove(2);
		slidingMenu.setShadowWidthRes(ResDimen.shadow_width);
		slidingMenu.setShadowDrawable(DrawableIds.menu_shadow);
		slidingMenu.setBehindOffsetRes(ResDimen.behind_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(getActivity(), 1);
		slidingMenu.setMenu(LayoutRes.sliding_menu);
		sideListView = (ListView)slidingMenu.findViewById(IdRes.side_list);
		sideMenuAdapter = new SideMenuAdapter(this.getActivity(), boardList, LayoutRes.side_menu_item);
		LayoutInflater layoutInflater = this.getActivity().getLayoutInflater();
		View filterLayoutView = layoutInflater.inflate(LayoutRes.side_menu_content, null);

		menuLayout = (RelativeLayout)filterLayoutView.findViewById(IdRes.menu_layout);
		filterLayout = (RelativeLayout)filterLayoutView.findViewById(IdRes.filter_layout);
		themeLayout = (RelativeLayout)filterLayoutView.findViewById(IdRes.theme_layout);
		clearCacheLayout = (RelativeLayout)filterLayoutView.findViewById(IdRes.clear_cache_layout);
		notifyLayout = (RelativeLayout)filterLayoutView.findViewById(IdRes.notify_layout);
		replyCountLayout = (LinearLayout)filterLayoutView.findViewById(IdRes.reply_count_layout);
		viewCountLayout = (LinearLayout)filterLayoutView.findViewById(IdRes.view_count_layout);
		aboutLayout = (LinearLayout)filterLayoutView.findViewById(IdRes.about_layout);
		offlineLayout = (LinearLayout)filterLayoutView.findViewById(IdRes.offline_layout);
		onlineLayout = (LinearLayout)filterLayoutView.findViewById(IdRes.online_layout);
		logoutButton = (Button)filterLayoutView.findViewById(IdRes.logout_button);
		settingsLayout = (RelativeLayout)filterLayoutView.findViewById(IdRes.settings_layout);
		modeLayout = (RelativeLayout)filterLayoutView.findViewById(IdRes.mode_layout);
		avatarImage = (ImageView)filterLayoutView.findViewById(IdRes.avatar_image);
		nameImage = (ImageView)filterLayoutView.findViewById(IdRes.name_image);
		arrowIcon = (ImageView)filterLayoutView.findViewById(IdRes.arrow_icon);
		sunIcon = (ImageView)filterLayoutView.findViewById(IdRes.sun_icon);
		moonIcon = (ImageView)filterLayoutView.findViewById(IdRes.moon_icon);
		themeText  = (TextView)filterLayoutView.findViewById(IdRes.theme_text);
		cacheText = (TextView)filterLayoutView.findViewById(IdRes.cache_text);
		toggleButton = (Button)filterLayoutView.findViewById(IdRes.toggle_button);
		replyCountText = (TextView)filterLayoutView.findViewById(IdRes.reply_count_text);
		viewCountText = (TextView)filterLayoutView.findViewById(IdRes.view_count_text);
		// The settings block becomes the side list's header, added before its adapter is set, with
		// the boards listed under it.
		sideListView.addHeaderView(filterLayoutView);
		sideListView.setAdapter(sideMenuAdapter);
		// This direct call shows the login state, sets the auto-refresh toggle and wires every
		// side-menu listener, so it must follow all the lookups above.
		onActivityResult(0, Activity.RESULT_OK, null);

		titleText = (TextView)rootView.findViewById(IdRes.title_text);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cleanup target is the app's internal files directory.
		String bitmapDir = getActivity().getFilesDir() + File.separator;
		File bitmapDirFile = new File(bitmapDir);
		// The current time is passed so deleteImagesOlderThan can judge what has expired in the
		// files directory.
		appContext.deleteImagesOlderThan(bitmapDirFile, System.currentTimeMillis());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		
		// Once firstLoad is false, a logged-in user gets a SummaryThread refresh on each resume.
		if (!firstLoad && appContext.isLoggedIn()) {
			SummaryHandler summaryHandler = new SummaryHandler(this);
			new SummaryThread(this, summaryHandler).start();
		}
		// 这里需要做思考，是否合理。
		if (appContext.isLoggedIn() && hasPendingUpdate && !resumeCheckEnabled || (!wasLoggedIn && appContext.getUserId() > 0) || wasLoggedIn && loadedUserId != appContext.getUserId()) {
			// Operation 2 reloads page 1 without the loading screen.
			loadThreads(1, threadListHandler, 2);
		}
		// The snapshot is updated on every resume, so each login change triggers only one reload.
		wasLoggedIn = appContext.isLoggedIn();
		loadedUserId = appContext.getUserId();
	}


}
