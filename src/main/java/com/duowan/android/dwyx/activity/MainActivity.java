/*
 * Hosts the main screen: a ViewPager of news, gallery and video fragments, plus a leading channel
 * fragment when the KEY_SHOW_CHANNEL preference is set, with a tab row and a title bar kept in
 * step with the pager. onCreate first forwards any launch intent to a detail screen, then builds
 * titles and views. initViews must run after channelEnabled is read, because tabOffset and the
 * fragment list both depend on it. Page changes from tab clicks or swipes reach selectTab through
 * onPageSelected, which highlights the tab, sets the title and picks the title bar's buttons from
 * the current fragment.
 */
package com.duowan.android.dwyx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.base.adapter.FragmentListPagerAdapter;
import com.duowan.android.dwyx.channel.ChannelFragment;
import com.duowan.android.dwyx.channel.SelectChannelActivity;
import com.duowan.android.dwyx.gallery.GalleryFragment;
import com.duowan.android.dwyx.home.UserCenterActivity;
import com.duowan.android.dwyx.io.AppHelper;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.news.ArticleDetailActivity;
import com.duowan.android.dwyx.news.ColumnActivity;
import com.duowan.android.dwyx.news.NewsFragment;
import com.duowan.android.dwyx.news.NewsGalleryActivity;
import com.duowan.android.dwyx.news.OrderColumnListActivity;
import com.duowan.android.dwyx.news.WebActivity;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.video.SearchUserActivity;
import com.duowan.android.dwyx.video.SearchVideoUserActivity;
import com.duowan.android.dwyx.video.UserHomePageActivity;
import com.duowan.android.dwyx.video.VideoFragment;
import com.duowan.android.dwyx.video.VideoInfoActivity;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.android.dwyx.view.ScrollableViewPager;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;

import java.util.ArrayList;

/**
 * 应用程序主页面，包含频道、资讯、图库、视频
 *
 */
public class MainActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ScrollableViewPager viewPager;
	private FragmentListPagerAdapter adapter;
	private LinearLayout tabLayout;
	private TitleBarView titleBar;
	/**
	 * Shift from pager position to tab and title index. It is 0 when the channel page exists, and
	 * 1 when it is hidden, so pager page 0 is news (titles[1]). It starts at 1 but is reassigned
	 * in initViews.
	 */
	private int tabOffset = 1;
	private String[] titles;
	private boolean channelEnabled;//频道功能是否启用

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Launch extras are handled before the layout is set; any started activity opens on top
		// while this one finishes creating itself.
		handleIntent();
		setContentView(R.layout.main_activity);
		AppHelper.init(getApplicationContext());

		// Read only here, so a changed preference takes effect only when the activity is created
		// again.
		channelEnabled = PreferenceStore.getBoolean(PreferenceStore.KEY_SHOW_CHANNEL);
		initTitles();
		initViews();
	}

	/**
	 * 处理外部打开当前界面时传递过来的参数
	 */
	private void handleIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// type selects the destination; it is -1 when absent, which matches no case. pushID
			// carries the target id and link carries the URL for type 5. Types 2 and 4 parse the
			// id as an int for the vid or uid extra.
			int type = intent.getIntExtra("type", -1);
			String id = intent.getStringExtra("pushID");
			String link = intent.getStringExtra("link");
			switch (type) {
				case 1://跳转到资讯详情
					if (!TextUtils.isEmpty(id)) {
						ArticleDetailActivity.start(this, id);
					}
					break;
				case 2://跳转到视频详情
					if (TextUtils.isEmpty(id)) break;
					Intent intentPlay = new Intent(this, VideoInfoActivity.class);
					Bundle extraPlay = new Bundle();
					extraPlay.putInt("vid", Integer.valueOf(id));
					intentPlay.putExtras(extraPlay);
					startActivity(intentPlay);
					break;
				case 3://跳转到栏目页
					if (!TextUtils.isEmpty(id)) {
						ColumnActivity.start(this, id, getString(R.string.column_name));
					}
					break;
				case 4://跳转到上传者主页
					if (TextUtils.isEmpty(id)) break;
					Intent intentHome = new Intent(this, UserHomePageActivity.class);
					Bundle extraHome = new Bundle();
					extraHome.putInt("uid", Integer.valueOf(id));
					intentHome.putExtras(extraHome);
					startActivity(intentHome);
					break;
				case 5://跳转到url
					WebActivity.start(this, link, "");
					break;
				case 6://跳转到图集详情
					NewsGalleryActivity.startByType(this, id, 3);
					break;
			}
		}
	}

	@Override
	protected boolean isSlideEnabled() {
		return false;
	}

	private void initTitles() {
		// Indexed by tab, not pager position: 0 channel, 1 news, 2 gallery, 3 video.
		// updateTabSelection adds tabOffset before indexing, and updateChannelTitle overwrites
		// slot 0.
		titles = new String[]{getResources().getString(R.string.select_channel),
				getResources().getString(R.string.news),
				getResources().getString(R.string.gallery),
				getResources().getString(R.string.video)};
	}

	private void initViews() {
		titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
		titleBar.setRightButtonDrawableLeft(true);
		titleBar.setLeftButtonDrawable(R.drawable.user_center_icon);
		titleBar.setOnItemClickListener(itemClickListener);

		tabLayout = (LinearLayout) findViewById(R.id.ll_tabs);
		findViewById(R.id.tab_channel).setOnClickListener(this);
		findViewById(R.id.tab_news).setOnClickListener(this);
		findViewById(R.id.tab_gallery).setOnClickListener(this);
		findViewById(R.id.tab_video).setOnClickListener(this);

		viewPager = (ScrollableViewPager) findViewById(R.id.customviewpager);
		viewPager.setOffscreenPageLimit(1);//fragment缓存一页
		viewPager.setScanScroll(false);

		// Must be set before selectTab(0) below, which reads it.
		tabOffset = channelEnabled ? 0 : 1;

		ArrayList<Fragment> fragments = createFragments();
		adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		//根据配置控制频道tab的显示
		findViewById(R.id.tab_channel).setVisibility(channelEnabled ? View.VISIBLE : View.GONE);
		//默认选中第一个tab
		selectTab(0);
	}

	/**
	 * Builds pages in tab order, with the channel page first only when enabled. The list therefore
	 * has 4 or 3 entries, and pager index plus tabOffset equals the tab index.
	 */
	protected ArrayList<Fragment> createFragments() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		if (channelEnabled) {
			fragments.add(ChannelFragment.newInstance());
		}
		Fragment newsFragment = NewsFragment.newInstance();
		GalleryFragment galleryFragment = GalleryFragment.newInstance();
		VideoFragment videoFragment = VideoFragment.newInstance();
		fragments.add(newsFragment);
		fragments.add(galleryFragment);
		fragments.add(videoFragment);

		return fragments;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tab_channel:
				// Page 0 is the channel page only when it is enabled; otherwise this tab is GONE
				// and cannot be clicked.
				viewPager.setCurrentItem(0);
				StatHelper.reportEventAndStat(this, "channel_tab", "channel", "channel_tab");
				break;
			case R.id.tab_news:
				// Example: with the channel hidden, tabOffset is 1, so news goes to page 0,
				// gallery to 1 and video to 2.
				viewPager.setCurrentItem(1 - tabOffset);
				StatHelper.reportEventAndStat(this, "news_tab", "news", "news_tab");
				break;
			case R.id.tab_gallery:
				viewPager.setCurrentItem(2 - tabOffset);
				StatHelper.reportEventAndStat(this, "gallery_tab", "gallery", "gallery_tab");
				break;
			case R.id.tab_video:
				viewPager.setCurrentItem(3 - tabOffset);
				StatHelper.reportEventAndStat(this, "video_tab", "video", "video_tab");
				break;
		}
	}

	// 用以监听按钮的点击事件
	private TitleBarView.OnTitleBarItemClickListener itemClickListener = new TitleBarView.OnTitleBarItemClickListener() {

		@Override
		public void onItemClick(int position) {
			// The right button's action depends on the page shown. The channel page opens channel
			// selection. News acts only on its subscription sub-page (1), opening the column list.
			// Video opens a combined search on sub-position 0 and a user-only search otherwise.
			// The gallery has no action.
			if (position == 2) {//右侧按钮
				int currentTab = viewPager.getCurrentItem();
				Fragment current = adapter.getFragment(currentTab);
				if (current instanceof ChannelFragment) {
					Intent intent = new Intent(MainActivity.this, SelectChannelActivity.class);
					startActivity(intent);
					StatHelper.reportEventAndStat(MainActivity.this, "click_select_channel", "select_channel", "select_channel");
				} else if (current instanceof NewsFragment) {
					int currentPage = ((NewsFragment) current).getCurrentPage();
					if (currentPage == 1) {//订阅Fragment, 订阅栏目
						OrderColumnListActivity.start(MainActivity.this);
						StatHelper.reportEventAndStat(MainActivity.this, "news_order_column", "order_column", "news_order_column");
					}
				} else if (current instanceof VideoFragment) {
					if (((VideoFragment) current).getCurrentPosition() == 0) {
						Intent intent = new Intent(MainActivity.this, SearchVideoUserActivity.class);
						startActivity(intent);
						StatHelper.reportEventAndStat(MainActivity.this, "click_search", "video_and_user", "video_and_user");
					} else {
						Intent intent = new Intent(MainActivity.this, SearchUserActivity.class);
						startActivity(intent);
						StatHelper.reportEventAndStat(MainActivity.this, "click_search", "user", "user");
					}
				}
			} else if (position == 1) {//左侧按钮
				Intent intent = new Intent(MainActivity.this, UserCenterActivity.class);
				startActivity(intent);
				StatHelper.reportEventAndStat(MainActivity.this, "click_user_center", "user_center", "user_center");
			}
		}
	};

	/**
	 * updateTabSelection uses the given position while updateTitleBarMode reads the pager's
	 * current item; both callers pass the current page, so they agree.
	 */
	private void selectTab(int position) {
		updateTabSelection(position);
		updateTitleBarMode();
	}

	private void updateTabSelection(int position) {
		//转换成对应的tab position
		position = position + tabOffset;

		// Selection is by child index, so tabLayout's children must follow the titles order. The
		// matching child is selected and every other one cleared, including the hidden channel
		// tab.
		int count = tabLayout.getChildCount();
		for (int index = 0; index < count; index++) {
			if (position == index) {
				tabLayout.getChildAt(index).setSelected(true);
			} else {
				tabLayout.getChildAt(index).setSelected(false);
			}
		}
		titleBar.setTitle(titles[position]);
	}

	/**
	 * Title bar buttons per page: channel shows the right "more channels" button only once
	 * KEY_SELECT_CHANNEL_SHOWED is set; news shows it only on sub-page 1; gallery never does.
	 * Video always shows it, with a search icon on sub-position 0 and an add icon otherwise.
	 */
	public void updateTitleBarMode() {
		int currentTab = viewPager.getCurrentItem();
		Fragment current = adapter.getFragment(currentTab);
		if (current instanceof ChannelFragment) {//频道
			if (PreferenceStore.getBoolean(PreferenceStore.KEY_SELECT_CHANNEL_SHOWED)) {
				titleBar.setMode(TitleBarView.MODE_BOTH);
				titleBar.setRightButtonRightDrawable(R.drawable.more_channel_icon);
			} else {
				titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
			}
		} else if (current instanceof NewsFragment) {//资讯
			int currentPage = ((NewsFragment) current).getCurrentPage();
			if (currentPage == 0) {//列表Fragment
				titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
			} else {//订阅Fragment
				titleBar.setMode(TitleBarView.MODE_BOTH);
				titleBar.setRightButtonRightDrawable(R.drawable.subscribe_add_selector);
			}
		} else if (current instanceof GalleryFragment) {//图库
			titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
		} else if (current instanceof VideoFragment) {//视频
			titleBar.setMode(TitleBarView.MODE_BOTH);
			int currentPage = ((VideoFragment) current).getCurrentPosition();
			if (currentPage == 0) {
				titleBar.setRightButtonRightDrawable(R.drawable.title_bar_search_selector);
			} else {
				titleBar.setRightButtonRightDrawable(R.drawable.subscribe_add_selector);
			}
		}
    }

	public void updateChannelTitle(boolean isMyChannel, String title) {
		// Keeping the title in slot 0 restores it when the user returns to the channel page, since
		// updateTabSelection reads titles[0] again. The button mode set here is replaced by
		// updateTitleBarMode's rule on the next page change.
		titles[0] = title;
		titleBar.setTitle(title);
		if (isMyChannel) {
			titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
		} else {
			titleBar.setMode(TitleBarView.MODE_BOTH);
			titleBar.setRightButtonRightDrawable(R.drawable.more_channel_icon);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Fires both for swipes and for the setCurrentItem calls in onClick, so onClick does not
		// highlight tabs itself.
		selectTab(position);
	}

	/**
	 * Zero at first, so the first back press is always more than 2000 ms later and shows the
	 * prompt.
	 */
	private long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: presses at t and t+1500 ms exit; presses at t and t+2500 ms show the prompt
			// twice, restarting the window. The back key is consumed either way.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				CustomToast.makeText(getApplicationContext(), "再按一次退出程序").show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
