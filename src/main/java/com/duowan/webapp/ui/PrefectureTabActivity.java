/*
 * Hosts a screen of four tabs for one prefecture taken from the launching intent, swapping each
 * tab's fragment inside R.id.content. onCreate reads the prefecture, builds the tab titles from
 * its name and checks the channel content provider. When channel rows exist it calls initViews at
 * once; otherwise it shows an initialization message and queues a ChannelTagRequest. initViews
 * registers a connectivity receiver, binds the tab views and opens tab 0 through showTab, which
 * adds each tab's fragment once under a string-resource tag, then hides all four and shows the
 * selected one. Events from EventBus slide the tab bar in and out and show the push badge.
 */
package com.duowan.webapp.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.bbs.activity.MainBbsFragment;
import com.duowan.bbs.activity.ThreadListFragment;
import com.duowan.webapp.R;
import com.duowan.webapp.common.CurrentPrefecture;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.EventListener;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.framework.ui.BaseFragmentActivity;
import com.duowan.webapp.framework.ui.BaseModuleFragment;
import com.duowan.webapp.logic.ChannelTagRequest;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.model.Prefecture;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.ui.fragment.AlbumsMainFragment;
import com.duowan.webapp.ui.fragment.NewsFragment;
import com.duowan.webapp.ui.fragment.VideoFragment;
import com.duowan.webapp.util.StringUtils;

public class PrefectureTabActivity extends BaseFragmentActivity implements View.OnClickListener, EventListener {
	TextView initializationText;
	ImageView userPushImage;
	Prefecture prefecture;
	ContentResolver contentResolver;

	private NetworkChangeReceiver connectivityReceiver;
	private TextView titleText;
	private ImageView avatarImage;
	private View tabBar;

	private Fragment currentFragment;

	private FragmentManager fragmentManager;
	private String[] tabTitles;
	/**
	 * Drawable for each tab, in the same order as tabIds and tabTitles; showTab indexes all three
	 * arrays by the same tab index, 0 to 3.
	 */
	private int[] tabIconResIds = { R.drawable.tab_prefecture_news_btn, R.drawable.tab_prefecture_video_btn, R.drawable.tab_prefecture_atlas_btn,
			R.drawable.tab_bbs_btn };
	private int[] tabIds = { R.id.tab_news, R.id.tab_video, R.id.tab_atlas, R.id.tab_bbs };

	private View newsTabView;
	private View videoTabView;
	private View atlasTabView;
	private View bbsTabView;
	private View extraTabView;
	/**
	 * These initializers copy the fields while they are still null, so every slot starts null.
	 * initViews stores the found views into the array slots, not into the named fields. The fifth
	 * slot is never reached, since both loops stop at four.
	 */
	private View[] tabViews = { newsTabView, videoTabView, atlasTabView, bbsTabView, extraTabView };

	private ImageView newsIconView;
	private ImageView videoIconView;
	private ImageView atlasIconView;
	private ImageView bbsIconView;
	private ImageView[] tabIconViews = { newsIconView, videoIconView, atlasIconView, bbsIconView };

	private TextView newsLabelView;
	private TextView videoLabelView;
	private TextView atlasLabelView;
	private TextView bbsLabelView;
	private TextView[] tabLabelViews = { newsLabelView, videoLabelView, atlasLabelView, bbsLabelView };

	/**
	 * Slides the view by its own height over 300 ms: downward out of place when hiding to
	 * INVISIBLE, upward into place otherwise. The new visibility is set right away while the
	 * animation runs. Null views and views already at the target visibility are left untouched.
	 * Example: hiding a 120 px bar translates it from offset 0 to 120.
	 */
	private static void animateVisibility(View view, int visibility) {
		if (null != view && view.getVisibility() != visibility) {
			TranslateAnimation animation;
			boolean distAnimation = visibility == View.INVISIBLE;
			if (distAnimation) {
				animation = new TranslateAnimation(0, 0, 0, view.getHeight());
			} else {
				animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
			}
			animation.setDuration(300);
			animation.setInterpolator(new AccelerateInterpolator(1.0f));
			view.startAnimation(animation);
			view.setVisibility(visibility);
		}
	}

	/**
	 * Must run after onCreate has bound tabBar and initializationText and filled tabTitles,
	 * because it uses all three. It registers the receiver that onDestroy unregisters and sets
	 * fragmentManager, which showTab checks to tell whether setup has run. It ends by opening the
	 * first tab.
	 */
	final void initViews() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		connectivityReceiver = new NetworkChangeReceiver(this);
		registerReceiver(connectivityReceiver, iFilter);

		fragmentManager = getSupportFragmentManager();

		findViewById(R.id.top_return_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.top_return_iv).setOnClickListener(this);
		initializationText.setVisibility(View.GONE);
		tabBar.setVisibility(View.VISIBLE);
		// Each tab layout holds its icon and label under the shared ids imageview and textview,
		// and every tab sends its clicks to onClick.
		for (int i = 0; i < tabIds.length; i++) {
			// init tab
			tabViews[i] = findViewById(tabIds[i]);
			tabIconViews[i] = (ImageView) tabViews[i].findViewById(R.id.imageview);
			tabIconViews[i].setImageResource(tabIconResIds[i]);
			tabLabelViews[i] = (TextView) tabViews[i].findViewById(R.id.textview);
			tabLabelViews[i].setText(tabTitles[i]);
			tabViews[i].setOnClickListener(this);
		}
		showTab(0); // 初始化第一个
	}

	/**
	 * Resets the selected state of all four tabs, marks the chosen one and sets the page title. It
	 * then makes sure the tab's fragment exists and is the only one of the four shown.
	 */
	private void showTab(int index) {
		Fragment fragment;
		// The null checks cover slots that initViews has not filled yet.
		for (int i = 0; i < tabIconViews.length; i++) {
			if (tabViews[i] != null && tabViews[i] != null)
				tabViews[i].setSelected(false);
			if (tabIconViews[i] != null)
				tabIconViews[i].setSelected(false);
			if (tabLabelViews[i] != null)
				tabLabelViews[i].setSelected(false);
		}
		tabViews[index].setSelected(true);
		tabIconViews[index].setSelected(true);
		tabLabelViews[index].setSelected(true);

		titleText.setText(tabTitles[index]);
		if (null == fragmentManager) {
			initViews();
		}
		Bundle args = new Bundle();
		// Every tab fragment gets the prefecture id under the same key that onCreate uses to read
		// the intent extra.
		args.putString("com.duowan.prefercture", prefecture.getPrefectId());

		switch (index) {
		case 0:
			// 头条
			if (fragmentManager.findFragmentByTag(getResources().getString(R.string.headline)) == null) {
				addFragment(NewsFragment.class.getName(), getResources().getString(R.string.headline), args);
			}
			fragment = fragmentManager.findFragmentByTag(getResources().getString(R.string.headline));
			break;

		case 1:
			// 视频
			if (fragmentManager.findFragmentByTag(getResources().getString(R.string.video)) == null) {
				addFragment(VideoFragment.class.getName(), getResources().getString(R.string.video), args);
			}
			fragment = fragmentManager.findFragmentByTag(getResources().getString(R.string.video));
			break;

		case 2:
			// 图集
			if (fragmentManager.findFragmentByTag(getResources().getString(R.string.atlas)) == null) {
				addFragment(AlbumsMainFragment.class.getName(), getResources().getString(R.string.atlas), args);
			}
			fragment = fragmentManager.findFragmentByTag(getResources().getString(R.string.atlas));
			break;

		case 3:
			// 论坛
			if (fragmentManager.findFragmentByTag(getResources().getString(R.string.bbs)) == null) {
				// The forum choice is made only when this fragment is first created. A prefecture
				// whose forum number is empty or "0" gets MainBbsFragment; any other gets
				// ThreadListFragment for that forum with typeid "0".
				args.putString("fid", prefecture.getForumNo());
				args.putString("typeid", "0");
				if (StringUtils.isEmpty(prefecture.getForumNo()) || prefecture.getForumNo().equals("0")) {
					addFragment(MainBbsFragment.class.getName(), getResources().getString(R.string.bbs), args);
				} else {
					addFragment(ThreadListFragment.class.getName(), getResources().getString(R.string.bbs), args);
				}
			}
			fragment = fragmentManager.findFragmentByTag(getResources().getString(R.string.bbs));
			break;

		default:
			fragment = Fragment.instantiate(this, NewsFragment.class.getName(), args);
			break;

		}

		System.out.println("fragment.." + fragment);
		currentFragment = fragment;

		if (null == fragmentManager) {
			initViews();
		}
		// Hides every tagged fragment that exists, including the one about to be shown, and
		// executes at once so that the show below is applied after the hides.
		FragmentTransaction ft = fragmentManager.beginTransaction();

		if (fragmentManager.findFragmentByTag(getResources().getString(R.string.headline)) != null)
			ft.hide(fragmentManager.findFragmentByTag(getResources().getString(R.string.headline)));
		if (fragmentManager.findFragmentByTag(getResources().getString(R.string.video)) != null)
			ft.hide(fragmentManager.findFragmentByTag(getResources().getString(R.string.video)));
		if (fragmentManager.findFragmentByTag(getResources().getString(R.string.atlas)) != null)
			ft.hide(fragmentManager.findFragmentByTag(getResources().getString(R.string.atlas)));
		if (fragmentManager.findFragmentByTag(getResources().getString(R.string.bbs)) != null)
			ft.hide(fragmentManager.findFragmentByTag(getResources().getString(R.string.bbs)));
		ft.commitAllowingStateLoss();

		fragmentManager.executePendingTransactions();

		// A second transaction shows only the selected fragment. commitAllowingStateLoss lets this
		// run even after the activity state has been saved, though the change is then not kept in
		// that saved state.
		fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
		// 统计
		StatsReporter.getInstance().reportTab(index);
		// Along with the tab, the channel currently selected inside the fragment is reported, but
		// only when the fragment is a BaseModuleFragment and has a channel.
		if (currentFragment instanceof BaseModuleFragment) {
			BaseModuleFragment fragmentPref = (BaseModuleFragment) currentFragment;
			Channel current = fragmentPref.getCurrentChannel();
			if (current != null) {
				StatsReporter.getInstance().reportChannel(current);
			}
		}
	}

	/**
	 * Executes the add immediately so that the findFragmentByTag call that follows in showTab
	 * already finds the new fragment.
	 */
	private void addFragment(String classname, String tag, Bundle args) {
		Fragment fragment = Fragment.instantiate(this, classname, args);
		fragmentManager.beginTransaction().add(R.id.content, fragment, tag).commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
	}

	@Override
	public final void onEvent(EventType eventType, Object param) {
		switch (eventType) {
		case DOWNLOAD_SUCCESS:
			runOnUiThread(new DownloadSuccessRunnable(this, param));
			break;
		case SHOW_USER_PUSH:
			userPushImage.setVisibility(View.VISIBLE);
			break;
		case HIDE_TABBAR:
			// The visibility checks stop repeated HIDE_TABBAR or SHOW_TABBAR events from replaying
			// the slide. A bar that is GONE, as before initViews, matches neither branch and stays
			// hidden.
			if (tabBar.getVisibility() == View.VISIBLE) {
				animateVisibility(tabBar, View.INVISIBLE);
				tabBar.setVisibility(View.INVISIBLE);
			}
			break;
		case SHOW_TABBAR:
			if (tabBar.getVisibility() == View.INVISIBLE) {
				animateVisibility(tabBar, View.VISIBLE);
				tabBar.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The four tab ids map to indices 0 to 3, in the same order as tabIds.
		switch (v.getId()) {
		case R.id.top_return_iv:
			finish();
			break;
		// 底部TAB导航，切换
		case R.id.tab_news:
			showTab(0);
			break;
		case R.id.tab_video:
			showTab(1);
			break;
		case R.id.tab_atlas:
			showTab(2);
			break;
		case R.id.tab_bbs:
			showTab(3);
			break;

		// 头像
		case R.id.avatar_iv:
			// Opening the personal center also hides the push badge that SHOW_USER_PUSH made
			// visible.
			StatsReporter.getInstance().reportAvatarClick();
			Intent intent = new Intent(this, PersonalCenterActivity.class);
			startActivity(intent);
			userPushImage.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_prefecture_tab);

		// Page mode 1 holds while this screen lives; onDestroy sets it back to 0.
		StatsReporter.setPageMode(1);
		contentResolver = getApplicationContext().getContentResolver();
		EventBus.register(this);

		prefecture = getIntent().getParcelableExtra("com.duowan.prefercture");

		if (prefecture != null) {
			// The stored current id carries a "z_" prefix, while the tab fragments receive the
			// bare prefecture id.
			CurrentPrefecture.setId("z_" + prefecture.getPrefectId());
			CurrentPrefecture.setName("" + prefecture.getName());
		}

		tabTitles = getResources().getStringArray(R.array.menu_prefecture_tabs);
		// 初始化专区菜单名字
		for (int i = 0; i < tabTitles.length; i++) {
			// Each title becomes the prefecture name in upper case with "专区" removed, followed by
			// the resource title; a name "Abc专区" with the title "X" gives "ABCX".
			tabTitles[i] = prefecture.getName().toUpperCase().replace("专区", "").concat(tabTitles[i]);
		}

		titleText = (TextView) findViewById(R.id.title_text);
		avatarImage = (ImageView) findViewById(R.id.avatar_iv);// 头像
		avatarImage.setOnClickListener(this);
		userPushImage = (ImageView) findViewById(R.id.user_push_iv);// 推送消息标
		initializationText = (TextView) findViewById(R.id.initialization_text);
		tabBar = findViewById(R.id.tab_bar);
		// Only the row count matters here, to choose between the two start paths; the cursor is
		// closed right after.
		Cursor cursor = contentResolver.query(DbContract.CHANNEL_URI, null, "prefectId = ?", new String[] { prefecture.getPrefectId() }, null);
		boolean hasData = (cursor != null && cursor.getCount() > 0);
		if (cursor != null) {
			cursor.close();
		}
		// With stored channels the tabs are built now. Otherwise the tab bar is set to GONE and
		// the initialization text shows while the channel tag list for this prefecture is
		// requested; initViews does not run on this path.
		if (hasData) {
			initViews();
		}else{
			tabBar.setVisibility(View.GONE);
			initializationText.setVisibility(View.VISIBLE);
			initializationText.setText(R.string.channel_initialization);
			String url = String.format("http://app.example/tag/list.do?prefectId=%1$s", prefecture.getPrefectId());
			ChannelTagRequest tagRequest = new ChannelTagRequest(url, 0, new ChannelTagListener(this));
			RequestManager.getQueue().add(tagRequest);
		}
	}

	@Override
	protected void onDestroy() {
		StatsReporter.setPageMode(0);
		EventBus.unregister(this);
		// The receiver exists only if initViews ran, so a screen still waiting for channels skips
		// unregistering.
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
		}
		super.onDestroy();
	}

}
