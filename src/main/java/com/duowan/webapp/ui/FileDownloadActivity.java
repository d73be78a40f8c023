/*
 * Manages downloads on two swiped pages, with index 0 for files still downloading and index 1 for
 * finished ones, and a matching tab strip above them. A top text button switches the current
 * page's fragment in and out of edit mode. The bottom delete bar, with its select-all and delete
 * buttons, is shown only while that fragment is in edit mode. onClick sends each button press to
 * the fragment at the pager's current index. onPageSelected re-syncs the top button and the delete
 * bar with the fragment now on screen, because each page keeps its own edit state. Each page
 * change and each top-button and select-all press is also reported to StatsReporter.
 */
package com.duowan.webapp.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.framework.view.scrollingtabs.OnTabPageChangeListener;
import com.duowan.webapp.framework.view.scrollingtabs.ScrollingTabs;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.adapter.ChannelTabAdapter;
import com.duowan.webapp.logic.adapter.XPagarFragmentAdapter;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.ui.fragment.FileDownloaderFragment;
import com.duowan.webapp.ui.fragment.FileDownloadingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理的Activity
 */
public class FileDownloadActivity extends SwipeBackActivity implements
		View.OnClickListener, OnTabPageChangeListener {

	/** ViewPager,PageAdapter */
	private ViewPager viewPager;
	/**
	 * Owns both page fragments; getFragment(0) and getFragment(1) are cast to the downloading and
	 * finished types, so the addFragment order below must stay as it is.
	 */
	private XPagarFragmentAdapter pagerAdapter;

	/** 顶部文本按钮：删除与取消切换 */
	private TextView deleteTopText;

	/** 全选按钮 */
	private Button selectAllButton;

	/** 底部删除栏 */
	private View deleteBar;

	/** ScrollingTabs */
	private ScrollingTabs scrollingTabs;

	/** 用来装载tab名称List结合 */
	public List<Channel> channels = new ArrayList<Channel>();
	
	private StatsReporter statsReporter = StatsReporter.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_downloader);

		viewPager = (ViewPager) findViewById(R.id.vp);
		scrollingTabs = (ScrollingTabs) findViewById(R.id.stv);

		// 返回事件
		findViewById(R.id.top_return_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.top_return_iv).setOnClickListener(this);

		selectAllButton = (Button) findViewById(R.id.seleteall_btn);
		findViewById(R.id.delete_btn).setOnClickListener(this);

		deleteBar = findViewById(R.id.delete_bar);
		deleteTopText = (TextView) findViewById(R.id.delete_top_text);
		deleteTopText.setOnClickListener(this);

		selectAllButton.setOnClickListener(this);

		pagerAdapter = new XPagarFragmentAdapter(this,
				getSupportFragmentManager(), viewPager);
		// The same empty Bundle instance is passed when adding both pages.
		Bundle bundle = new Bundle();

		// 下载中
		pagerAdapter.addFragment(getResources()
				.getString(R.string.downloading),
				FileDownloadingFragment.class, bundle);
		// 已完成
		pagerAdapter.addFragment(getResources()
				.getString(R.string.downloaded),
				FileDownloaderFragment.class, bundle);

		viewPager.setAdapter(pagerAdapter);
		scrollingTabs.enableAutoWidth();
		scrollingTabs.setViewPager(viewPager);

		// Tab labels are listed in the same order as the pager pages, so tab i names page i.
		channels.add(new Channel(getResources().getString(R.string.file_downloading), "",
				""));
		channels.add(new Channel(getResources().getString(R.string.file_downloaded), "",
				""));

		ChannelTabAdapter adapter = new ChannelTabAdapter(this, channels);
		scrollingTabs.setTabAdapter(adapter);
		// Registers this activity as the tab listener whose onPageSelected updates the top button
		// and the delete bar.
		scrollingTabs.setSelectionListener(this);
	}

	@Override
	public final void onPageSelected(int position) {
		switch (position) {
		case 0:
			FileDownloadingFragment fileDownloadingFragment = ((FileDownloadingFragment) pagerAdapter
					.getFragment(0));
			// The fragment is null if the pager has not created it yet; that case counts as not
			// editing, so the delete icon shows and the bar is hidden.
			if (fileDownloadingFragment != null
					&& fileDownloadingFragment.isEditMode()) {
				deleteTopText.setText(R.string.cancel);
				deleteTopText
						.setBackgroundResource(R.drawable.transparent);
				deleteBar.setVisibility(View.VISIBLE);
			} else {
				// Empty text on the delete drawable gives the icon-only delete state, while the
				// edit state shows the cancel text on a transparent background.
				deleteTopText.setText("");
				deleteTopText
						.setBackgroundResource(R.drawable.top_btn_delete);
				deleteBar.setVisibility(View.GONE);
			}
			statsReporter.reportEvent("down", "下载中");
			break;
		case 1:
			FileDownloaderFragment fileDownloaderFragment = ((FileDownloaderFragment) pagerAdapter
					.getFragment(1));

			if (fileDownloaderFragment != null
					&& fileDownloaderFragment.isEditMode()) {
				deleteTopText.setText(R.string.cancel);
				deleteTopText
						.setBackgroundResource(R.drawable.transparent);
				deleteBar.setVisibility(View.VISIBLE);
			} else {
				deleteTopText.setText("");
				deleteTopText
						.setBackgroundResource(R.drawable.top_btn_delete);
				deleteBar.setVisibility(View.GONE);
			}
			statsReporter.reportEvent("done", "已完成");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each case reads the pager's current index, and that index decides which fragment gets
		// the action.
		int currentItem = 0;
		switch (v.getId()) {
		case R.id.top_return_iv:
			finish();
			break;

		case R.id.delete_top_text:

			currentItem = viewPager.getCurrentItem();
			switch (currentItem) {
			case 0:
				FileDownloadingFragment fragment = ((FileDownloadingFragment) pagerAdapter
						.getFragment(0));
				// Toggle: in edit mode the press leaves it and restores the delete icon; otherwise
				// it enters edit mode and shows the cancel text and the delete bar.
				if (fragment.isEditMode()) {
					deleteTopText.setText("");
					deleteTopText
							.setBackgroundResource(R.drawable.top_btn_delete);
					fragment.exitEditMode();
					deleteBar.setVisibility(View.GONE);
					statsReporter.reportEvent("downClose", "关多选");
				} else {
					deleteTopText.setText(R.string.cancel);
					deleteTopText
							.setBackgroundResource(R.drawable.transparent);
					fragment.enableEditMode();
					deleteBar.setVisibility(View.VISIBLE);
					statsReporter.reportEvent("downOpen", "开多选");
				}
				break;

			case 1:
				FileDownloaderFragment fileDownloadedFragment = ((FileDownloaderFragment) pagerAdapter
						.getFragment(1));
				if (fileDownloadedFragment.isEditMode()) {
					deleteTopText.setText("");
					deleteTopText
							.setBackgroundResource(R.drawable.top_btn_delete);
					fileDownloadedFragment.exitEditMode();
					deleteBar.setVisibility(View.GONE);
					statsReporter.reportEvent("doneClose", "关多选");

				} else {
					deleteTopText.setText(R.string.cancel);
					deleteTopText
							.setBackgroundResource(R.drawable.transparent);
					fileDownloadedFragment.enterEditMode();
					deleteBar.setVisibility(View.VISIBLE);
					statsReporter.reportEvent("doneOpen", "开多选");
				}
				break;
			}
			break;

		case R.id.seleteall_btn:
			currentItem = viewPager.getCurrentItem();
			switch (currentItem) {
			case 0:
				FileDownloadingFragment fileDownloadingFragment = ((FileDownloadingFragment) pagerAdapter
						.getFragment(0));

				// The button's label holds its state. If it reads select-all, the press selects
				// everything and flips the label: a select-all label gives selectAll true and
				// passes 1, while a deselect label passes 0 and flips back. One button serves both
				// pages, so its label carries over when the page changes.
				boolean selectAll = selectAllButton.getText().equals(
						getResources().getString(R.string.selete_all));
				selectAllButton.setText(selectAll ? R.string.selete_not_all
						: R.string.selete_all);
				fileDownloadingFragment.setAllSelected(selectAll ? 1 : 0);
				statsReporter.reportEvent("downAll", "全选");
				break;
			case 1:
				FileDownloaderFragment fileDownloaderFragment = ((FileDownloaderFragment) pagerAdapter
						.getFragment(1));

				selectAll = selectAllButton.getText().equals(
						getResources().getString(R.string.selete_all));
				selectAllButton.setText(selectAll ? R.string.selete_not_all
						: R.string.selete_all);

				fileDownloaderFragment.toggleSelectAll(selectAll ? 1 : 0);
				statsReporter.reportEvent("doneAll", "全选");
				break;
			}
			break;

		case R.id.delete_btn:
			currentItem = viewPager.getCurrentItem();
			switch (currentItem) {
			case 0:
				((FileDownloadingFragment) pagerAdapter.getFragment(0)).deleteSelected();
				break;
			case 1:
				((FileDownloaderFragment) pagerAdapter.getFragment(1)).deleteSelected();
				break;
			}
			break;
		}
	}

}
