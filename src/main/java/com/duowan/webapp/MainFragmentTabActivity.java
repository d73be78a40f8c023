/*
 * Runs the home screen: five bottom tabs, each showing one content fragment, plus a title bar with
 * an avatar button and a toolbox popup. onCreate shows an initialization message, seeds the
 * channel table from stored config when it has no main rows, and starts background channel work
 * and update checks; initViews then swaps the message for the tab bar and selects tab 0. selectTab
 * adds each tab's fragment once, looked up by a string-resource tag, and switches tabs by hiding
 * every tagged fragment and showing the chosen one. Events from EventBus show or hide the tab bar
 * with a slide animation, and two back presses within the pending window exit the app.
 */
package com.duowan.webapp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.duowan.webapp.util.AccountHelper;
import com.duowan.webapp.util.ConfigStore;
import com.duowan.webapp.common.CommonInitializer;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventListener;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.common.push.PushConfig;
import com.duowan.webapp.framework.ui.BaseFragmentActivity;
import com.duowan.webapp.framework.ui.BaseModuleFragment;
import com.duowan.webapp.framework.view.widget.BadgeView;
import com.duowan.webapp.logic.ChannelController;
import com.duowan.webapp.logic.ChannelTagRequest;
import com.duowan.webapp.logic.adapter.ToolboxAdapter;
import com.duowan.webapp.logic.model.AppInfo;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.model.ChannelTag;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.logic.service.OfflineDownloadService;
import com.duowan.webapp.ui.PersonalCenterActivity;
import com.duowan.webapp.ui.fragment.AlbumsMainFragment;
import com.duowan.webapp.ui.fragment.NewsFragment;
import com.duowan.webapp.ui.fragment.PrefectureMainFragment;
import com.duowan.webapp.ui.fragment.PrerogativeFragment;
import com.duowan.webapp.ui.fragment.VideoFragment;
import com.google.gson.Gson;
import com.yy.sdk.report.ReportAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class MainFragmentTabActivity extends BaseFragmentActivity implements View.OnClickListener, EventListener {
	private TextView titleText;

	/**
	 * Icons, view ids and the names from R.array.menu_tabs are parallel arrays indexed by tab
	 * position 0 to 4, the same order selectTab's switch uses.
	 */
	private int[] tabIcons = { R.drawable.tab_news_btn, R.drawable.tab_video_btn, R.drawable.tab_atlas_btn, R.drawable.tab_privilege_btn, R.drawable.tab_prefecture_btn };

	private String[] tabNames;

	private int[] tabIds = { R.id.tab_news, R.id.tab_video, R.id.tab_atlas, R.id.tab_privilege, R.id.tab_prefecture };

	/**
	 * Field initializers run before any view is found, so these three arrays start out holding
	 * nulls; initViews fills them from the layout.
	 */
	private View[] tabViews = { this.newsTab, this.videoTab, this.atlasTab, this.privilegeTab, this.prefectureTab };

	private ImageView[] tabImageViews = { this.newsIcon, this.videoIcon, this.atlasIcon, this.privilegeIcon, this.prefectureIcon };

	private TextView[] tabLabels = { this.newsLabel, this.videoLabel, this.atlasLabel, this.privilegeLabel, this.prefectureLabel };

	/**
	 * Index of the selected tab; set by selectTab, 0 until then.
	 */
	private int currentTab;

	/**
	 * Fragment most recently shown by selectTab; onKeyDown checks it to let the privilege tab's
	 * web view handle back first.
	 */
	private Fragment currentFragment;

	private FragmentManager fragmentManager;

	private ContentResolver contentResolver;

	private ConnectivityReceiver connectivityReceiver;

	/**
	 * Static, so a pending exit carries across instances in the same process; set by the first
	 * back press in exitApp.
	 */
	static boolean exitPending = false;

	SharedPreferences preferences;

	ChannelController channelController;

	TextView intitializationText;

	PopupWindow toolboxPopup;

	/**
	 * Created lazily by updateAwardBadge and anchored to topReturnIcon.
	 */
	private BadgeView awardBadge;
	
	public MainFragmentTabActivity() {
		currentTab = 0;
	}

	/**
	 * Marks tab i as selected, makes sure its fragment exists, and leaves it the only visible one
	 * of the five tagged fragments. Valid indexes are 0 to 4; the selection code indexes the
	 * arrays directly, so any other value fails before the default branch is reached.
	 */
	private void selectTab(int i) {
		// Clears the selection on all tabs first; the null checks cover the slots that are still
		// null before initViews has filled them.
		for (int j = 0; j < tabImageViews.length; j++) {
			if (tabViews[j] != null)
				tabViews[j].setSelected(false);
			if (tabImageViews[j] != null)
				tabImageViews[j].setSelected(false);
			if (tabLabels[j] != null)
				tabLabels[j].setSelected(false);
		}

		tabViews[i].setSelected(true);
		tabImageViews[i].setSelected(true);
		tabLabels[i].setSelected(true);

		// The title is the fixed prefix "示例" followed by the tab's name, e.g. tab 1 with name X
		// gives "示例X".
		titleText.setText("示例".concat(tabNames[i]));

		currentTab = i;

		// initViews assigns fragmentManager before it calls selectTab(0), so this branch cannot
		// loop back into itself.
		if (fragmentManager == null)
			initViews();

		Fragment fragment;

		// Each case looks up the fragment by its tag, adds it through addFragment if absent, then
		// looks it up again; addFragment runs its transaction at once, which is what lets the
		// second lookup find it.
		switch (i) {
		case 0:
			if (fragmentManager.findFragmentByTag(getResources().getString(R.string.headline)) == null) {
				addFragment(NewsFragment.class.getName(), getResources().getString(R.string.headline));
			}
			fragment = fragmentManager.findFragmentByTag(getResources().getString(R.string.headline));
			break;

		case 1:
			if (fragmentManager.findFragmentByTag(getResources().getString(R.string.video)) == null) {
				addFragment(VideoFragment.class.getName(), getResources().getString(R.string.video));
			}
			fragment = fragmentManager.findFragmentByTag(getResources().getString(R.string.video));
			break;

		case 2:
			if (fragmentManager.findFragmentByTag(getResources().getString(R.string.atlas)) == null) {
				addFragment(AlbumsMainFragment.class.getName(), getResources().getString(R.string.atlas));
			}
			fragment = fragmentManager.findFragmentByTag(getResources().getString(R.string.atlas));
			break;

		case 3:
			if (fragmentManager.findFragmentByTag(getResources().getString(R.string.privilege)) == null) {
				addFragment(PrerogativeFragment.class.getName(), getResources().getString(R.string.privilege));
			}
			fragment = fragmentManager.findFragmentByTag(getResources().getString(R.string.privilege));
			break;

		case 4:
			if (fragmentManager.findFragmentByTag(getResources().getString(R.string.prefecture)) == null) {
				addFragment(PrefectureMainFragment.class.getName(), getResources().getString(R.string.prefecture));
			}
			fragment = fragmentManager.findFragmentByTag(getResources().getString(R.string.prefecture));
			break;
		default:
			// This fresh fragment is never added to the manager, unlike the five tagged ones.
			fragment = Fragment.instantiate(this, NewsFragment.class.getName());
			break;
		}

		currentFragment = fragment;

		if (fragmentManager == null)
			initViews();
		// The first transaction hides every tagged fragment that exists and is executed at once,
		// so the separate show below applies after the hides and only the chosen fragment stays
		// visible.
		FragmentTransaction ft = fragmentManager.beginTransaction();

		if (fragmentManager.findFragmentByTag(getResources().getString(R.string.headline)) != null) {
			ft.hide(fragmentManager.findFragmentByTag(getResources().getString(R.string.headline)));
		}

		if (fragmentManager.findFragmentByTag(getResources().getString(R.string.video)) != null) {
			ft.hide(fragmentManager.findFragmentByTag(getResources().getString(R.string.video)));
		}

		if (fragmentManager.findFragmentByTag(getResources().getString(R.string.atlas)) != null) {
			ft.hide(fragmentManager.findFragmentByTag(getResources().getString(R.string.atlas)));
		}

		if (fragmentManager.findFragmentByTag(getResources().getString(R.string.privilege)) != null) {
			ft.hide(fragmentManager.findFragmentByTag(getResources().getString(R.string.privilege)));
		}

		if (fragmentManager.findFragmentByTag(getResources().getString(R.string.prefecture)) != null) {
			ft.hide(fragmentManager.findFragmentByTag(getResources().getString(R.string.prefecture)));
		}

		// commitAllowingStateLoss lets the commit go through even after the activity state has
		// been saved, instead of throwing.
		ft.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
		ft = fragmentManager.beginTransaction();
		ft.show(currentFragment).commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();

		// Reports the tab index and, for module fragments, the channel currently open in it.
		StatsReporter.reportTab(i);

		// 统计启动模块id
		if (currentFragment instanceof BaseModuleFragment) {
			Channel channel = ((BaseModuleFragment) currentFragment).getCurrentChannel();
			if (channel != null)
				StatsReporter.reportChannel(channel);
		}
	}

	private ImageView privilegeIcon;

	private ImageView prefectureIcon;

	private TextView newsLabel;

	private TextView videoLabel;

	private TextView atlasLabel;

	private TextView privilegeLabel;

	private TextView prefectureLabel;

	private View tabBarView;

	private ImageView avatarIcon;

	ImageView topReturnIcon;

	private View newsTab;

	private View videoTab;

	private View atlasTab;

	private View privilegeTab;

	private View prefectureTab;

	private ImageView newsIcon;

	private ImageView videoIcon;

	private ImageView atlasIcon;

	String logTag = getClass().getSimpleName();

	/**
	 * Slides a view down by its own height when the target is INVISIBLE and up from that offset
	 * for any other target, over 300 ms. It does nothing for a null view or one already in the
	 * target state, so callers test visibility first.
	 */
	private static void animateVisibility(View view, int visibility) {
		if (view == null || view.getVisibility() == visibility)
			return;
		
		TranslateAnimation animation;
		boolean hide = visibility == View.INVISIBLE;

		if (hide) {
			animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, view.getHeight());
		} else {
			animation = new TranslateAnimation(0.0F, 0.0F, view.getHeight(), 0.0F);
		}

		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator(1.0F));
		view.startAnimation(animation);
		view.setVisibility(visibility);
	}

	/**
	 * MainHandler receives the delayed message 0 that exitApp posts two seconds after the first
	 * back press.
	 */
	Handler handler = new MainHandler(this);

	/**
	 * Instantiates the fragment by class name and adds it to R.id.content under the tag;
	 * executePendingTransactions makes it findable by tag as soon as this returns.
	 */
	private void addFragment(String fragmentName, String tag) {
		Fragment fragment = Fragment.instantiate(this, fragmentName);
		fragmentManager.beginTransaction().add(R.id.content, fragment, tag).commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
	}

	/**
	 * Replaces all main channels (prefectId 0) with the given list and stamps the update time that
	 * onCreate compares against.
	 */
	void saveChannels(List<Channel> channels) {
		// Existing main rows are deleted first, so an empty list leaves the table without main
		// channels.
		contentResolver.delete(DbContract.CHANNEL_URI, "prefectId = 0", null);
		int type1Count = 0;
		int type2Count = 0;
		int type3Count = 0;
		for (int i = 0; i < channels.size(); i++) {
			Channel channel = channels.get(i);
			// Only channels whose showType is 0 are stored; the rest are dropped.
			if (channel.getShowType() == 0) {
				ContentValues values = new ContentValues();
				values.put("channelId", channel.getChannelId());
				values.put("channelIndex", channel.getChannelIndex());
				values.put("channelName", channel.getChannelName());
				values.put("channelTag", channel.getChannelTag());
				// Counts per channel type 1, 2 and 3 in list order: the first seven of a type get
				// showType 0 and the eighth onward get 2. For example, nine type-1 channels give
				// seven rows with 0 and two with 2; channels of other types get no showType value.
				if (channel.getChannelType() == 1) {
					type1Count++;
					values.put("showType", type1Count > 7 ? 2 : 0);
				} else if (channel.getChannelType() == 2) {
					type2Count++;
					values.put("showType", type2Count > 7 ? 2 : 0);
				} else if (channel.getChannelType() == 3) {
					type3Count++;
					values.put("showType", type3Count > 7 ? 2 : 0);
				}
				values.put("channelType", channel.getChannelType());
				values.put("gameRelevant", channel.getGameRelevant());
				values.put("prefectId", channel.getPrefectId());
				System.out.println("------------------insert---" + values.toString());
				contentResolver.insert(DbContract.CHANNEL_URI, values);
			}
		}
		
		// onCreate reads this timestamp to decide whether to request fresh channel tags.
		preferences.edit().putLong("mian_channel_update", System.currentTimeMillis()).commit();
	}

	/**
	 * Requires that onCreate has already set tabNames, preferences, intitializationText,
	 * tabBarView and topReturnIcon, since all are used here without checks.
	 */
	private void initViews() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		connectivityReceiver = new ConnectivityReceiver(this);
		// The receiver is registered here, which is why onDestroy unregisters it only when it is
		// non-null.
		registerReceiver(connectivityReceiver, intentFilter);
		fragmentManager = getSupportFragmentManager();
		titleText = (TextView) findViewById(R.id.title_text);
		avatarIcon = (ImageView) findViewById(R.id.avatar_iv);
		avatarIcon.setOnClickListener(this);
		// Swaps the initialization message shown in onCreate for the tab bar.
		intitializationText.setVisibility(View.GONE);
		tabBarView.setVisibility(View.VISIBLE);
		updateAwardBadge();

		// Fills the tab arrays from the layout: each tab view holds an imageview and a textview
		// child that receive the icon and name at the same index.
		for (int i = 0; i < tabIds.length; i++) {
			tabViews[i] = findViewById(tabIds[i]);
			tabImageViews[i] = (ImageView) tabViews[i].findViewById(R.id.imageview);
			tabImageViews[i].setImageResource(tabIcons[i]);
			tabLabels[i] = (TextView) tabViews[i].findViewById(R.id.textview);
			tabLabels[i].setText(tabNames[i]);
			tabViews[i].setOnClickListener(this);
		}
		selectTab(0);
	}

	// 扫描已安装应用，将识别为游戏的应用信息上报
	static void reportInstalledGames(MainFragmentTabActivity activity) {
		// Does nothing unless game_identify_library.db exists in the app's files directory. Opens
		// it with flags 0 (read-write), checks every installed package against its game_package
		// table and reports the matches; any exception is printed and the report is skipped.
		String dbPath = activity.getFilesDir().getAbsolutePath() + "/game_identify_library.db";
		if (new File(dbPath).exists()) {
			try {
				SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, 0);
				HashMap<String, String> map = new HashMap<String, String>();
				List<PackageInfo> installedPackages = activity.getPackageManager().getInstalledPackages(0);
				int gameCount = 0;
				for (int i = 0; i < installedPackages.size(); i++) {
					PackageInfo packageInfo = installedPackages.get(i);
					AppInfo appInfo = new AppInfo();
					appInfo.appName = packageInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString();
					appInfo.packageName = packageInfo.packageName;
					appInfo.versionName = packageInfo.versionName;
					appInfo.versionCode = packageInfo.versionCode;
					// Bit 1 of the application flags is ApplicationInfo.FLAG_SYSTEM.
					appInfo.isSystemApp = (packageInfo.applicationInfo.flags & 1) != 0;
					// A package counts as a game when at least one game_package row has its
					// package name.
					Cursor cursor = database.query("game_package", null, "package_name = ? ",
							new String[] { appInfo.packageName }, null, null, null);
					boolean isGame;
					if (cursor != null && cursor.getCount() > 0) {
						cursor.close();
						isGame = true;
					} else {
						cursor.close();
						isGame = false;
					}
					appInfo.isGame = isGame;
					if (appInfo.isGame) {
						// Keys are numbered by game count, not by package position: the third game
						// found is stored under "packageInfo2" wherever it sits in the installed
						// list.
						map.put("packageInfo" + gameCount,
								" appName:" + appInfo.appName + " packageName:" + appInfo.packageName + " versionName:"
										+ appInfo.versionName + " versionCode:" + appInfo.versionCode + " isSystemApp:"
										+ appInfo.isSystemApp);
						gameCount++;
					}
				}
				StatsReporter.reportGamePackages(map);
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The badge stays visible until "app_award" is set to true, which happens the first time the
	 * toolbox icon is tapped while the badge shows.
	 */
	private void updateAwardBadge() {
		if (awardBadge == null) {
			awardBadge = new BadgeView(this, topReturnIcon);
			awardBadge.initStyle();
			awardBadge.setText(R.string.str_award);
		}
		if (!preferences.getBoolean("app_award", false)) {
			awardBadge.show();
		} else {
			awardBadge.hide();
		}
	}
	
	/**
	 * Rebuilds the main channel table from the stored "channel_list_main" config string, read from
	 * data.list.
	 */
	final void loadChannelList() {
		String jsonData = ConfigStore.readConfig("channel_list_main", this);

		try {
			Gson gson = new Gson();

			JSONObject jsonObject = new JSONObject(jsonData);
			JSONObject data = jsonObject.getJSONObject("data");
			JSONArray list = data.getJSONArray("list");

			List<Channel> channels = new ArrayList<Channel>();
			if (list != null) {
				// ChannelTagListType provides the generic list type Gson needs to build a List of
				// ChannelTag; each tag is then wrapped in a Channel.
				Type type = new ChannelTagListType(this).getType();
				List<ChannelTag> channelTags = gson.fromJson(list.toString(), type);
				if (channelTags != null) {
					for (ChannelTag tag : channelTags) {
						channels.add(new Channel(tag));
					}
				}
			}
			// On a JSONException this call is skipped, so the existing channel rows remain
			// unchanged.
			saveChannels(channels);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first call sets exitPending, shows a toast, brings the tab bar back if hidden, and posts
	 * message 0 to handler after 2000 ms. A call while exitPending is still true exits the
	 * application.
	 */
	private void exitApp() {
		if (!exitPending) {
			exitPending = true;

			Toast.makeText(getApplicationContext(), R.string.exit_application, Toast.LENGTH_SHORT).show();
			if (tabBarView.getVisibility() == View.INVISIBLE) {
				animateVisibility(tabBarView, View.VISIBLE);
				tabBarView.setVisibility(View.VISIBLE);
			}
			handler.sendEmptyMessageDelayed(0, 2000L);
		} else {
			Logger.e(logTag, "exit");
			DuowanApp app = (DuowanApp) this.getApplication();
			app.exit();
		}
	}

	@Override
	public final void onEvent(EventType eventType, Object data) {
		// DOWNLOAD_SUCCESS work is posted with runOnUiThread; the tab bar events touch views in
		// this method directly.
		switch (eventType) {
		case DOWNLOAD_SUCCESS:
			runOnUiThread(new DownloadSuccessTask(this, data));// 下载完成后，在UI线程中运行
			break;
		case SHOW_USER_PUSH:
			userPushIcon.setVisibility(View.VISIBLE);
			break;
		case HIDE_TABBAR:
			// Hiding and showing happen only from the opposite state, so repeated HIDE_TABBAR or
			// SHOW_TABBAR events start no new animation.
			if (tabBarView.getVisibility() == View.VISIBLE) {
				animateVisibility(tabBarView, View.INVISIBLE);
				tabBarView.setVisibility(View.INVISIBLE);
			}
			break;
		case SHOW_TABBAR:
			if (tabBarView.getVisibility() == View.INVISIBLE) {
				animateVisibility(tabBarView, View.VISIBLE);
				tabBarView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	ImageView userPushIcon;

	ToolboxAdapter toolboxAdapter;

	@Override
	public void onClick(View view) {
		// The five tab ids map to indexes 0 to 4 in the same order as tabIds.
		switch (view.getId()) {
		case R.id.tab_news:
			selectTab(0);
			break;

		case R.id.tab_video:
			selectTab(1);
			break;

		case R.id.tab_atlas:
			selectTab(2);
			break;

		case R.id.tab_privilege:
			selectTab(3);
			break;

		case R.id.tab_prefecture:
			selectTab(4);
			break;

		case R.id.avatar_iv:// 头像图标
			StatsReporter.reportPersonalCenter();
			Intent intent = new Intent(this, PersonalCenterActivity.class);
			startActivity(intent);
			userPushIcon.setVisibility(View.GONE);
			break;

		case R.id.top_return_iv:// 右上角返回图标
			// Tapping the toolbox icon while the award badge shows records "app_award" as true,
			// and updateAwardBadge then hides the badge for good.
			if (awardBadge != null && awardBadge.isShown()) {
				preferences.edit().putBoolean("app_award", true).commit();
				updateAwardBadge();
			}
			topReturnIcon.setSelected(true);
			// The popup, its grid and its adapter are built on the first tap and kept in fields
			// for later taps.
			if (toolboxPopup == null) {
				View toolboxView = LayoutInflater.from(this).inflate(R.layout.pop_toolbox, null);
				GridView gridView = (GridView) toolboxView.findViewById(R.id.gridview);

				toolboxAdapter = new ToolboxAdapter(this);
				gridView.setAdapter(toolboxAdapter);

				toolboxView.setOnClickListener(new PopupTouchListener(this));
				gridView.setOnItemClickListener(new ToolboxItemClickListener(this));

				// Full-screen and focusable, shown from the top of the decor view;
				// PopupDismissListener receives the dismiss.
				toolboxPopup = new PopupWindow(toolboxView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
				toolboxPopup.setFocusable(true);
				toolboxPopup.setTouchable(true);
				toolboxPopup.setBackgroundDrawable(new BitmapDrawable());
				toolboxPopup.setOutsideTouchable(true);
				toolboxPopup.setOnDismissListener(new PopupDismissListener(this));
			}
			StatsReporter.reportToolbox();
			toolboxPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.e(logTag, "onStartReport");
		ReportAgent.init(this);
		StatsReporter.reportLaunch(0);

		// The content view must be set before the findViewById calls below.
		setContentView(R.layout.activity_main_tabhost);

		EventBus.register(this);// 注册事件处理器

		// 加载配置
		contentResolver = getApplicationContext().getContentResolver();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		tabNames = getResources().getStringArray(R.array.menu_tabs);

		// 加载组件
		intitializationText = (TextView) findViewById(R.id.initialization_text);
		userPushIcon = (ImageView) findViewById(R.id.user_push_iv);
		tabBarView = findViewById(R.id.tab_bar);
		topReturnIcon = (ImageView) findViewById(R.id.top_return_iv);

		// 控制右上角图标
		topReturnIcon.setVisibility(View.VISIBLE);
		topReturnIcon.setClickable(true);
		topReturnIcon.setOnClickListener(this);
		topReturnIcon.setBackgroundResource(R.drawable.toolbox_btn);

		// 显示初始化界面
		findViewById(R.id.tab_bar).setVisibility(View.GONE);
		intitializationText.setVisibility(View.VISIBLE);
		intitializationText.setText(com.duowan.webapp.R.string.channel_initialization);

		Cursor cursor = contentResolver.query(DbContract.CHANNEL_URI, null, "prefectId = 0", null, null);

		// A null cursor is treated the same as an empty result, so the table is seeded from
		// config.
		boolean noMainChannels = cursor == null || cursor.getCount() <= 0;
		if (cursor != null)
			cursor.close();
		// Seeding runs on this thread before ChannelInitTask starts and before initViews adds the
		// first fragment.
		if (noMainChannels) {
			loadChannelList();
		}

		new Thread(new ChannelInitTask(this)).start();

		initViews();

		// 栏目更新
		long lastUpdate = preferences.getLong("mian_channel_update", 0L);
		// Requests fresh channel tags when at least 172800000 ms (48 hours) have passed since the
		// last save; with no saved time the default 0 makes this true on first launch.
		long timeSpan = System.currentTimeMillis() - lastUpdate;
		if (timeSpan >= 172800000L) {
			ChannelTagRequest request = new ChannelTagRequest("http://app.portal.example/tag/list.do", lastUpdate,
					new ChannelUpdateCallback(MainFragmentTabActivity.this));
			RequestManager.getRequestQueue().add(request);// 将栏目更新请求加入请求队列
		}

		final CommonInitializer commonInitializer = CommonInitializer.getInstance(1);
		// The controller is created before the update check below, which calls it.
		channelController = new ChannelController(this, new ChannelControllerCallback(this, commonInitializer));

		// 首次记录检查时间，之后距上次检查超过两个周期时重新检查
		long lastCheckTime = AccountHelper.getLastCheckTime();
		long currentTimeMillis = System.currentTimeMillis();
		// The first launch only records the time. Later, elapsed milliseconds are divided by
		// 8.73E07 and a result above 2.0 triggers checkUpdate: for example 1.8E08 ms gives about
		// 2.06, so the time is reset and the check runs.
		if (lastCheckTime == 0L) {
			AccountHelper.setLastCheckTime(Long.valueOf(currentTimeMillis));
		} else if ((currentTimeMillis - lastCheckTime) / 8.73E07 > 2.0) {
			AccountHelper.setLastCheckTime(Long.valueOf(currentTimeMillis));
			channelController.checkUpdate();
		}

		startService(new Intent(this, OfflineDownloadService.class));

		// 注册推送
		PushManager.startWork(getApplicationContext(), 0, PushConfig.getMetaValue(getApplicationContext(), "api_key"));
	}



	@Override
	protected void onDestroy() {
		// Unregistering stops EventBus from delivering events to this destroyed activity.
		EventBus.unregister(this);
		if (connectivityReceiver != null)
			unregisterReceiver(connectivityReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;

		// Only the first key-down of a back press is handled here and reported as consumed;
		// repeats and all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			res = true;

			if (currentFragment != null && currentFragment instanceof PrerogativeFragment) {
				PrerogativeFragment fragment = (PrerogativeFragment) currentFragment;
				// Only a return of 0 from goBackInWebView lets the exit sequence start. Any other value
				// is taken as the fragment having handled the back press.
				if (fragment.goBackInWebView() == 0) {
					exitApp();
				}
			} else {
				exitApp();
			}
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}
}
