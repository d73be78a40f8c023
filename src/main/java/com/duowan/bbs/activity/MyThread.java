/*
 * Shows one user's threads in a pull-to-refresh list. onCreate resolves the uid, retitles the
 * screen when it is another user, and builds a ThreadAdapter over the threads list. It wires the
 * refresh and last-item listeners and starts a MyThreadLoader for page 1 with action 1.
 * handleListData replaces the list for actions 1 and 2, and on action 3 appends only threads whose
 * thread id is not already listed. The threads list is shared with the adapter, so every change is
 * made in place.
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
import com.duowan.bbs.adapter.ThreadAdapter;
import com.duowan.bbs.bean.ForumBoard;
import com.duowan.bbs.bean.Notice;
import com.duowan.bbs.bean.ThreadItem;
import com.duowan.bbs.bean.ThreadList;
import com.duowan.bbs.common.ActivityClicks;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyThread extends BaseActivity {
  int uid;
  AppContext appContext;
  private ImageView backButton;
  private InputMethodManager inputMethodManager;
  private ThreadAdapter adapter;
  /**
   * The adapter is built over this same instance, so it is only cleared and added to, never
   * reassigned.
   */
  List<ThreadItem> threads = new ArrayList<ThreadItem>();
  List<ForumBoard> hiddenThreads = new ArrayList<ForumBoard>();
  PullToRefreshListView listView;
  View footerView;
  private TextView footerText;
  private ProgressBar footerProgress;
  private TextView titleView;
  Handler handler;
  /**
   * Reset to count on a replace and increased by count on an append; e.g. 20 then 20 more gives
   * 40.
   */
  int loadedCount;

  // Applies a loaded page: actions 1 and 2 replace the list, action 3 appends threads not yet listed
  static Notice handleListData(MyThread activity, int count, Object data, int action) {
    Notice notice = null;
    switch (action) {
      case 1:
      case 2: {
        ThreadList list = (ThreadList) data;
        activity.loadedCount = count;
        // Whatever this scan finds, the lines below still clear the list and add the entire page.
        if (action == 2 && activity.threads.size() > 0) {
          for (ThreadItem newItem : list.getThreadList()) {
            for (ThreadItem oldItem : activity.threads) {
              if (newItem.getThreadId() == oldItem.getThreadId()) {
                break;
              }
            }
          }
        }
        activity.threads.clear();
        activity.hiddenThreads.clear();
        // After a replace the list holds exactly the new page in the order the server sent it.
        activity.threads.addAll(list.getThreadList());
        break;
      }
      case 3: {
        ThreadList list = (ThreadList) data;
        // A notice is read only on append; replaces return null.
        notice = list.getNotice();
        activity.loadedCount += count;
        // New threads are matched by thread id against every listed one; e.g. listed ids 10 and 11
        // with a page of 11 and 12 appends only 12.
        if (activity.threads.size() > 0) {
          for (ThreadItem newItem : list.getThreadList()) {
            boolean exists = false;
            for (ThreadItem oldItem : activity.threads) {
              if (newItem.getThreadId() == oldItem.getThreadId()) {
                exists = true;
                break;
              }
            }
            if (!exists) {
              activity.threads.add(newItem);
            }
          }
        } else {
          // With an empty list the whole page is added, keeping any id repeated within that page.
          activity.threads.addAll(list.getThreadList());
        }
        break;
      }
      default:
        break;
    }
    return notice;
  }

  /**
   * Starts a fresh loader thread per call and returns immediately; results reach the given handler
   * later.
   */
  final void loadData(final int what, final Handler handler, final int page) {
    new MyThreadLoader(this, page, what, handler).start();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.my_thread);
    appContext = (AppContext) getApplication();
    MobclickAgent.setDebugMode(false);
    MobclickAgent.onEvent(this, "MyThread");
    // The extra defaults to the signed-in id, so zero means the extra was 0 or nobody is signed
    // in.
    uid = getIntent().getIntExtra("uid", appContext.getUserId());
    if (uid == 0) {
      uid = appContext.getUserId();
      // With no usable id, a toast is shown and onCreate returns before any view, handler or load
      // is set up.
      if (uid == 0) {
        ActivityClicks.showToast(this, "用不存在，无法获取主题");
        return;
      }
    }
    backButton = (ImageView) findViewById(IdRes.head_back);
    titleView = (TextView) findViewById(IdRes.head_title);
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    backButton.setOnClickListener(ActivityClicks.backClickListener(this));
    // Only another user's threads get a new title; the signed-in user keeps the layout's default
    // text.
    if (uid != appContext.getUserId()) {
      titleView.setText("TA的主题");
    }
    adapter = new ThreadAdapter(this, threads, LayoutRes.thread_item);
    footerView = getLayoutInflater().inflate(LayoutRes.list_footer, null);
    footerText = (TextView) footerView.findViewById(IdRes.footer_text);
    footerProgress = (ProgressBar) footerView.findViewById(IdRes.footer_progress);
    listView = (PullToRefreshListView) findViewById(IdRes.thread_list);
    listView.setAdapter(adapter);
    listView.setOnRefreshListener(new MyThreadRefreshListener(this));
    listView.setOnLastItemVisibleListener(new MyThreadLastItemListener(this));
    // The handler is created before loadData because the loader thread needs it to deliver
    // results.
    handler = new MyThreadHandler(this, listView, adapter, footerText, footerProgress);
    // Action 1 for page 1 replaces the empty list with the first page.
    loadData(1, handler, 1);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Paired with MobclickAgent.onResume so analytics counts only the time this screen is in
    // front.
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
