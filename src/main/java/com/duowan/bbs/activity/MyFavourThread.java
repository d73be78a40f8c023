/*
 * Shows one user's favourite threads in a pull-to-refresh list. onCreate resolves which user to
 * show, builds the header, adapter and list listeners, then starts a MyFavourThreadLoader for page
 * 1 with action 1. handleListData applies a loaded page to the threads list in place. The adapter
 * is built over that same list instance, so rows change without the adapter being replaced.
 * loadedCount tracks how many items have been applied so far.
 */
package com.duowan.bbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.adapter.FavourThreadAdapter;
import com.duowan.bbs.bean.FavourThreadList;
import com.duowan.bbs.bean.ForumBoard;
import com.duowan.bbs.bean.Notice;
import com.duowan.bbs.bean.ThreadItem;
import com.duowan.bbs.common.ActivityClicks;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyFavourThread extends BaseActivity {
  /**
   * User whose favourites are listed, taken from the "uid" intent extra with the signed-in user as
   * fallback.
   */
  int uid;
  AppContext appContext;
  private ImageView backButton;
  private InputMethodManager inputMethodManager;
  private FavourThreadAdapter adapter;
  /**
   * Mutated in place by handleListData and never reassigned, because the adapter was constructed
   * over this exact instance.
   */
  List<ThreadItem> threads = new ArrayList<ThreadItem>();
  List<ForumBoard> hiddenThreads = new ArrayList<ForumBoard>();
  PullToRefreshListView listView;
  View footerView;
  private TextView footerText;
  private ProgressBar footerProgress;
  int page = 1;
  int pageSize = 1;
  private TextView titleView;
  /**
   * Built once in onCreate and passed to the loader, which receives it along with the action code.
   */
  Handler handler;
  /**
   * Reset to count on a replace and increased by count on an append; e.g. a first load of 20 then
   * a load-more of 20 leaves 40.
   */
  int loadedCount;

  // Applies a loaded page: actions 1 and 2 replace the list, action 3 appends to it
  static Notice handleListData(MyFavourThread activity, int count, Object data, int action) {
    // Only the append path reads a notice, so actions 1 and 2 return null.
    Notice notice = null;
    switch (action) {
      case 1:
      case 2: {
        // data must be a FavourThreadList, or the cast throws ClassCastException.
        FavourThreadList list = (FavourThreadList) data;
        activity.loadedCount = count;
        // Clearing first keeps rows from an earlier load from surviving a refresh.
        activity.threads.clear();
        activity.hiddenThreads.clear();
        activity.threads.addAll(list.getThreadList());
        break;
      }
      case 3: {
        FavourThreadList list = (FavourThreadList) data;
        notice = list.getNotice();
        activity.loadedCount += count;
        activity.threads.addAll(list.getThreadList());
        break;
      }
      // Unknown action codes leave the list and count untouched and return null.
      default:
        break;
    }
    return notice;
  }

  /**
   * Starts a new loader thread on every call and returns at once; what and page go to the loader
   * unchanged.
   */
  final void loadData(final int what, final Handler handler, final int page) {
    new MyFavourThreadLoader(this, page, what, handler).start();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.my_thread);
    appContext = (AppContext) getApplication();
    MobclickAgent.setDebugMode(false);
    MobclickAgent.onEvent(this, "MyFavourThread");
    // The extra defaults to the signed-in id, so uid is zero only if the extra is 0 or nobody is
    // signed in.
    uid = getIntent().getIntExtra("uid", appContext.getUserId());
    if (uid == 0) {
      uid = appContext.getUserId();
      // With no usable id, a toast is shown and onCreate returns before any view is wired or any
      // load starts, leaving the layout empty.
      if (uid == 0) {
        ActivityClicks.showToast(this, "用不存在，无法获取主题");
        return;
      }
    }
    backButton = (ImageView) findViewById(IdRes.head_back);
    titleView = (TextView) findViewById(IdRes.head_title);
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    backButton.setOnClickListener(ActivityClicks.backClickListener(this));
    titleView.setText("我收藏的主题");
    adapter = new FavourThreadAdapter(this, threads, LayoutRes.favour_thread_item);
    // Inflated with no parent; its text and progress views go to the handler, and this code does
    // not add the footer to the list.
    footerView = getLayoutInflater().inflate(LayoutRes.list_footer, null);
    footerText = (TextView) footerView.findViewById(IdRes.footer_text);
    footerProgress = (ProgressBar) footerView.findViewById(IdRes.footer_progress);
    listView = (PullToRefreshListView) findViewById(IdRes.thread_list);
    listView.setAdapter(adapter);
    listView.setOnRefreshListener(new MyFavourThreadRefreshListener(this));
    listView.setOnLastItemVisibleListener(new MyFavourThreadLastItemListener(this));
    // The handler must exist before loadData, since loadData hands it to the loader thread.
    handler = new MyFavourThreadHandler(this, listView, adapter, footerText, footerProgress);
    // Action 1 for page 1 replaces whatever the list holds with the first page.
    loadData(1, handler, 1);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Paired with MobclickAgent.onResume so the analytics session covers only the time the screen
    // is in front.
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
