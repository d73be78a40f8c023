/*
 * Shows one user's replies in a pull-to-refresh list. onCreate resolves the uid, sets the title
 * for another user's replies, and builds the adapter over the replies list. It wires the refresh
 * and last-item listeners and starts a MyRepliesLoader for page 1 with action 1. handleListData
 * replaces the list for actions 1 and 2, and for action 3 appends only replies whose post id is
 * not already listed. The replies list is shared with the adapter, so it is mutated in place and
 * never reassigned.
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
import com.duowan.bbs.adapter.ReplyAdapter;
import com.duowan.bbs.bean.ForumBoard;
import com.duowan.bbs.bean.Notice;
import com.duowan.bbs.bean.ReplyList;
import com.duowan.bbs.bean.ThreadItem;
import com.duowan.bbs.common.ActivityClicks;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyReplies extends BaseActivity {
  int uid;
  AppContext appContext;
  private ImageView backButton;
  private InputMethodManager inputMethodManager;
  private ReplyAdapter adapter;
  /**
   * Shared with ReplyAdapter by reference; handleListData only clears and adds to it.
   */
  List<ThreadItem> replies = new ArrayList<ThreadItem>();
  List<ForumBoard> hiddenReplies = new ArrayList<ForumBoard>();
  PullToRefreshListView listView;
  View footerView;
  private TextView footerText;
  private ProgressBar footerProgress;
  private TextView titleView;
  Handler handler;
  /**
   * Set to count on a replace and increased by count on an append; e.g. 15 then 15 more gives 30.
   */
  int loadedCount;

  // Applies a loaded page: actions 1 and 2 replace the list, action 3 appends replies not yet listed
  static Notice handleListData(MyReplies activity, int count, Object data, int action) {
    Notice notice = null;
    switch (action) {
      case 1:
      case 2: {
        ReplyList list = (ReplyList) data;
        activity.loadedCount = count;
        // Whatever this scan finds, the replace below clears the list and adds the whole page.
        if (action == 2 && activity.replies.size() > 0) {
          for (ThreadItem newItem : list.getReplyList()) {
            for (ThreadItem oldItem : activity.replies) {
              if (newItem.getPostId() == oldItem.getPostId()) {
                break;
              }
            }
          }
        }
        activity.replies.clear();
        activity.hiddenReplies.clear();
        // After a replace the list holds exactly the new page in server order.
        activity.replies.addAll(list.getReplyList());
        break;
      }
      case 3: {
        ReplyList list = (ReplyList) data;
        // A notice is read only on append; the replace paths return null.
        notice = list.getNotice();
        activity.loadedCount += count;
        // Duplicates are detected by post id, comparing each new reply with every listed one; e.g.
        // listed ids 3 and 4 with a page of 4 and 5 appends only 5.
        if (activity.replies.size() > 0) {
          for (ThreadItem newItem : list.getReplyList()) {
            boolean exists = false;
            for (ThreadItem oldItem : activity.replies) {
              if (newItem.getPostId() == oldItem.getPostId()) {
                exists = true;
                break;
              }
            }
            if (!exists) {
              activity.replies.add(newItem);
            }
          }
        } else {
          // With an empty list the page is added whole, so ids repeated inside one page are kept.
          activity.replies.addAll(list.getReplyList());
        }
        break;
      }
      default:
        break;
    }
    return notice;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.my_replies);
    appContext = (AppContext) getApplication();
    MobclickAgent.setDebugMode(false);
    MobclickAgent.onEvent(this, "MyReplies");
    // The extra defaults to the signed-in id, so zero means the extra was 0 or nobody is signed
    // in.
    uid = getIntent().getIntExtra("uid", appContext.getUserId());
    if (uid == 0) {
      uid = appContext.getUserId();
      // With no usable id, a toast is shown and onCreate returns before any view or load is set
      // up.
      if (uid == 0) {
        ActivityClicks.showToast(this, "用不存在，无法获取主题");
        return;
      }
    }
    // This screen's back button uses replies_back, not head_back as the other list screens here
    // do.
    backButton = (ImageView) findViewById(IdRes.replies_back);
    titleView = (TextView) findViewById(IdRes.head_title);
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    backButton.setOnClickListener(ActivityClicks.backClickListener(this));
    // For the signed-in user the title keeps whatever the layout defines; only another user's
    // replies get a new title.
    if (uid != appContext.getUserId()) {
      titleView.setText("TA的回复");
    }
    adapter = new ReplyAdapter(this, replies, LayoutRes.reply_item);
    footerView = getLayoutInflater().inflate(LayoutRes.list_footer, null);
    footerText = (TextView) footerView.findViewById(IdRes.footer_text);
    footerProgress = (ProgressBar) footerView.findViewById(IdRes.footer_progress);
    listView = (PullToRefreshListView) findViewById(IdRes.reply_list);
    listView.setAdapter(adapter);
    listView.setOnRefreshListener(new MyRepliesRefreshListener(this));
    listView.setOnLastItemVisibleListener(new MyRepliesLastItemListener(this));
    handler = new MyRepliesHandler(this, listView, adapter, footerText, footerProgress);
    // Action 1 for page 1: the first page replaces the empty list.
    loadData(1, handler, 1);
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

  /**
   * Starts a new loader thread per call and returns at once; what and page are passed to it
   * unchanged.
   */
  final void loadData(final int what, final Handler handler, final int page) {
    new MyRepliesLoader(this, page, what, handler).start();
  }
}
