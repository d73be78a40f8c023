/*
 * Lists the threads the user has viewed in a pull-to-refresh list. onCreate backs a HistoryAdapter
 * with the histories list and requests page 1 through loadHistory. Each load runs on a
 * LoadHistoryThread that reports to a HistoryHandler. That same handler is also given to the
 * refresh listener, so the first load and later pulls report through one handler. Item clicks are
 * handled by HistoryItemClickListener.
 */
package com.duowan.bbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.adapter.HistoryAdapter;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.ThreadItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ViewHistoryActivity extends BaseActivity {
	/**
	 * Starts at 0 and becomes 1 just before the first load; other classes in this package can
	 * change it between pages.
	 */
	int currentPage = 0;
	private final int pageSize = 10;
	/**
	 * Backing list shared with HistoryAdapter by reference.
	 */
	ArrayList<ThreadItem> histories = new ArrayList<ThreadItem>();
	PullToRefreshListView pullToRefreshListView;
	HistoryAdapter historyAdapter;
	private ListView listView;
	private ImageView backButton;
	AppContext appContext;

	/**
	 * Each call starts a separate background thread for the given page number.
	 */
	final void loadHistory(int pageNumber, Handler handler) {
		new LoadHistoryThread(this, pageNumber, handler).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.view_history);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "ViewHistory");
		appContext = (AppContext) getApplication();
		backButton = (ImageView) findViewById(IdRes.back_button);
		backButton.setOnClickListener(ActivityClicks.createBackListener(this));
		pullToRefreshListView = (PullToRefreshListView) findViewById(IdRes.history_list);
		historyAdapter = new HistoryAdapter(this, histories, LayoutRes.history_item);
		// The adapter is set on the pull-to-refresh wrapper, and the inner ListView is taken
		// afterwards for item clicks.
		pullToRefreshListView.setAdapter(historyAdapter);
		listView = (ListView) pullToRefreshListView.getRefreshableView();
		// One handler instance serves both the first load and the refresh listener.
		HistoryHandler loadHistoryHandler = new HistoryHandler(this);
		currentPage = 1;
		loadHistory(currentPage, loadHistoryHandler);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		pullToRefreshListView.setOnRefreshListener(new HistoryRefreshListener(this, loadHistoryHandler));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
