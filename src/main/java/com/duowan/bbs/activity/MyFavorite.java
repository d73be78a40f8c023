/*
 * Shows the forum boards a user follows, either for the signed-in user or for another uid passed
 * in the intent. onCreate resolves the uid, hides the follow and unfollow buttons for other users,
 * and hands the favorites list and the selectedIds set to FavoriteListAdapter. Loading runs on a
 * FavoriteLoadThread that is given FavoriteListHandler, and mergeFavorites folds a loaded
 * FavoriteBoardList into favorites. Reaching the last row fires FavoriteListListener.
 */
package com.duowan.bbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.R;
import com.duowan.bbs.adapter.FavoriteListAdapter;
import com.duowan.bbs.bean.FavoriteBoardList;
import com.duowan.bbs.bean.ForumBoard;
import com.duowan.bbs.bean.ListResult;
import com.duowan.bbs.common.ActivityClicks;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MyFavorite extends BaseActivity {
	int uid;
	private InputMethodManager inputMethodManager;
	private ImageView backButton;
	private TextView titleText;
	Button followButton;
	Button unfollowButton;
	private CheckBox selectAllCheck;
	/**
	 * Holds the ids of the boards the user has picked; the adapter receives this set in onCreate.
	 */
	Set<String> selectedIds = new HashSet<String>();
	private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	PullToRefreshListView listView;
	FavoriteListAdapter adapter;
	Handler handler;
	AppContext app;
	private boolean isOwnProfile = true;
	View footerView;
	private TextView footerText;
	private ProgressBar footerProgress;

	// Actions 1 and 2 replace the list; action 3 appends boards that are not listed yet.
	static ListResult mergeFavorites(MyFavorite favorite, Object data, int action) {
		ListResult result = null;
		switch (action) {
		case 1:
		case 2: {
			FavoriteBoardList boardList = (FavoriteBoardList) data;
			favorite.favorites.clear();
			favorite.favorites.addAll(boardList.getBoards());
			break;
		}
		case 3: {
			FavoriteBoardList boardList = (FavoriteBoardList) data;
			result = boardList.getResult();
			// Matching is by fid, and each new board is added before the next one is checked, so
			// repeats within one batch are also skipped. For example, with listed fids 3 and 5, an
			// incoming 5, 7, 7 adds a single 7. When the list is empty, the whole batch is added
			// unchecked, repeats included.
			if (favorite.favorites.size() > 0) {
				for (ForumBoard board : boardList.getBoards()) {
					boolean exists = false;
					Iterator<ForumBoard> iterator = favorite.favorites.iterator();
					while (iterator.hasNext()) {
						if (board.getFid() == iterator.next().getFid()) {
							exists = true;
							break;
						}
					}
					if (!exists) {
						favorite.favorites.add(board);
					}
				}
			} else {
				favorite.favorites.addAll(boardList.getBoards());
			}
			break;
		}
		default:
			break;
		}
		return result;
	}

	/**
	 * Each call starts a new thread, so the handler must exist before this is called.
	 */
	final void loadFavorites(Handler handler) {
		new FavoriteLoadThread(this, handler).start();
	}

	/**
	 * Instance initializers run at construction, so this list exists before onCreate even though
	 * it is declared below the methods.
	 */
	List<ForumBoard> favorites = new ArrayList<ForumBoard>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.favorite_list);
		app = (AppContext) getApplication();
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "MyFavorite");
		// A missing or 0 uid extra falls back to the signed-in id. If that is also 0, a message is
		// shown and onCreate returns with the layout set but no views bound and no load started.
		uid = this.getIntent().getIntExtra("uid", app.getUserId());
		if (uid == 0) {
			uid = app.getUserId();
			if (uid == 0) {
				ActivityClicks.showMessage(this, "用户不存在，无法获取关注板块");
				return;
			}
		}
		if (uid != app.getUserId()) {
			isOwnProfile = false;
		}
		backButton = (ImageView) findViewById(R.id.header_back);
		titleText = (TextView) findViewById(R.id.favorite_list_header);
		followButton = (Button) findViewById(R.id.favorite_list_post);
		unfollowButton = (Button) findViewById(R.id.favorite_list_delete);
		selectAllCheck = (CheckBox) findViewById(R.id.favorite_list_select_check);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		backButton.setOnClickListener(ActivityClicks.backListener(this));
		if (isOwnProfile) {
			titleText.setText("我关注的板块");
		} else {
			titleText.setText("TA关注的板块");
			followButton.setVisibility(View.GONE);
			unfollowButton.setVisibility(View.GONE);
		}
		unfollowButton.setOnClickListener(new FavoriteDeleteListener(this));
		followButton.setOnClickListener(new FavoritePostListener(this));
		adapter = new FavoriteListAdapter(this, favorites, R.layout.favorite_listitem, selectedIds);
		footerView = this.getLayoutInflater().inflate(R.layout.list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.list_footer_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.list_footer_progress);
		listView = (PullToRefreshListView) findViewById(R.id.favorite_list_listView);
		// Pull-to-refresh is off, so further loading is triggered only through the
		// last-item-visible listener.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setAdapter(adapter);
		listView.setOnLastItemVisibleListener(new FavoriteListListener(this));
		handler = new FavoriteListHandler(this, listView, adapter, footerText, footerProgress);
		loadFavorites(handler);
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
