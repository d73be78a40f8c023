/*
 * Hosts the offline-download screen: a ViewPager with headline and video fragment tabs, plus a
 * right-hand text button that starts or cancels offline downloading by sending broadcasts. The
 * button's label doubles as its state: onResume sets it from OfflineDownloadService.downloading,
 * and onClick compares it with R.string.updata to choose between starting and cancelling. onCreate
 * also shows a one-time explanation dialog keyed on a stored timestamp. When the offline news
 * table has rows with status=1 and no download is running, it launches
 * OfflineContinueDialogActivity.
 */
package com.duowan.webapp.ui;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.framework.view.scrollingtabs.OnTabPageChangeListener;
import com.duowan.webapp.framework.view.scrollingtabs.ScrollingTabs;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.adapter.ChannelTabAdapter;
import com.duowan.webapp.logic.adapter.XPagarFragmentAdapter;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.service.OfflineDownloadService;
import com.duowan.webapp.ui.fragment.OffineHeadLineFragment;
import com.duowan.webapp.ui.fragment.OfflineVideoFragment;
import com.duowan.webapp.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineDownloadActivity extends SwipeBackActivity implements
		View.OnClickListener, OnTabPageChangeListener {

	private ContentResolver resolver;

	private ViewPager viewPager;
	private ScrollingTabs tabs;

	private XPagarFragmentAdapter mAdapter;
	private FragmentManager mFm;

	/**
	 * The label on this view is the only place this activity records whether a download is
	 * running. onClick reads it and onResume resets it.
	 */
	TextView rightText;

	/**
	 * Filled with the headline channel first and the video channel second, the same order in which
	 * the fragments are added to mAdapter, so each tab lines up with its page.
	 */
	public List<Channel> channels = new ArrayList<Channel>();

	@Override
	public final void onTabSelected(int tabIndex) {

		// 埋点
		StatsReporter.reportTabSelected(tabIndex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_return_iv:
			finish();
			break;
		case R.id.right_text:
			// A label equal to the "update" string means idle. On a mobile network the start is
			// deferred to DownloadContinueListener behind a confirmation dialog. Otherwise the
			// label flips to cancel and the start broadcast goes out at once.
			if (rightText.getText().equals(getResources().getString(R.string.updata))) {
				if (NetworkUtils.isMobileNetwork(this)) {
					AlertDialogBuilder builder = new AlertDialogBuilder(this);
					builder.setTitle(R.string.tips).setMessage(R.string.mobile_network_offline)
							.setPositiveButton(R.string.str_continue, new DownloadContinueListener(this))
							.setNegativeButton((DialogInterface.OnClickListener) null).show();

				} else {
					rightText.setText(R.string.cancel);
					Intent intent = new Intent("com.duowan.webapp.offline_start");
					sendBroadcast(intent);
				}

				// This report is sent as soon as the button is tapped, even if the mobile-network
				// dialog is later dismissed.
				StatsReporter.reportOfflineUpdate(true);
			} else {
				rightText.setText(R.string.updata);
				Intent intent = new Intent("com.duowan.webapp.offline_cancel");
				this.sendBroadcast(intent);

				// The lookup uses the same headline string passed to addFragment in onCreate. When
				// no fragment is found the cast is skipped, so the progress is hidden only if the
				// fragment exists.
				Fragment mFragment = mFm.findFragmentByTag(getResources().getString(
						R.string.headline));
				if (mFragment != null) {
					((OffineHeadLineFragment) mFragment).hideProgress();
				}

				StatsReporter.reportOfflineUpdate(false);
			}
			break;

		}
	}

	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_download);

		viewPager = (ViewPager) findViewById(R.id.vp);
		tabs = (ScrollingTabs) findViewById(R.id.stv);

		findViewById(R.id.top_return_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.top_return_iv).setOnClickListener(this);

		rightText = (TextView) findViewById(R.id.right_text);
		rightText.setOnClickListener(this);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		resolver = getContentResolver();

		TextView title = ((TextView) findViewById(R.id.title_text));
		title.setText(R.string.offline_download);

		mFm = getSupportFragmentManager();
		mAdapter = new XPagarFragmentAdapter(this, mFm, viewPager);

		// 加入头条
		Bundle b = new Bundle();
		// Both fragments receive the same empty Bundle instance.
		mAdapter.addFragment(getResources().getString(R.string.headline),
				OffineHeadLineFragment.class, b);
		mAdapter.addFragment(getResources().getString(R.string.video),
				OfflineVideoFragment.class, b);

		// 初始化
		viewPager.setAdapter(mAdapter);
		tabs.enableAutoWidth();
		tabs.setViewPager(viewPager);

		// 头条
		Channel channel = new Channel(getResources().getString(R.string.headline), "", "");
		channels.add(channel);
		// 视频
		Channel videoChannel = new Channel(getResources().getString(R.string.video), "", "");
		channels.add(videoChannel);

		ChannelTabAdapter mTabAdapters = new ChannelTabAdapter(this, channels);

		tabs.setTabAdapter(mTabAdapters);
		tabs.setSelectionListener(this);

		// A stored value of 0, which is the default when the key is missing, means the screen has
		// never been opened. The current time is saved before the dialog is shown, so the
		// explanation appears only once.
		if (prefs.getLong("offline_download_lasttime", 0) == 0) {
			prefs.edit().putLong("offline_download_lasttime", System.currentTimeMillis()).commit();
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setTitle(R.string.offline_download_explian_title)
					.setMessage(R.string.offline_download_explian_message)
					.setPositiveButton(R.string.setting, new DownloadSettingListener(this))
					.setNegativeButton((DialogInterface.OnClickListener) null).show();
		}

		// The cursor only serves as a flag. It is closed right away in both branches, and it is
		// left non-null only when at least one row matched. For example, 3 pending rows leave ca
		// closed but non-null, while 0 rows or a null cursor leave ca null.
		Cursor ca = resolver.query(DbContract.OFFLINE_NEWS_URI, null, "status=1",
				null, null);
		if (ca != null && ca.getCount() > 0) {
			ca.close();
		} else {
			if (ca != null) {
				ca.close();
			}
			ca = null;
		}

		// Only the nullness of the closed cursor is checked here; it is never read.
		if (ca != null && !OfflineDownloadService.downloading) {

			Intent intent = new Intent(this, OfflineContinueDialogActivity.class);
			startActivity(intent);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and again whenever the screen returns to the front, so the
		// label is brought back in line with the service flag each time.
		if (OfflineDownloadService.downloading) {
			rightText.setText(R.string.cancel);
		} else {
			rightText.setText(R.string.updata);
		}
	}

}
