/*
 * Shows one user's friend list in a pull-to-refresh list. The page title changes depending on
 * whether the user is the one signed in. onCreate resolves the uid and picks the title, then
 * builds the adapter over the friends list. It wires the refresh and last-item listeners and
 * starts a MyFriendsLoader for page 1 with action 1. handleListData replaces the list for actions
 * 1 and 2, and for action 3 merges in new friends, skipping uids already present. The friends list
 * instance is shared with the adapter, so all changes happen in place.
 */
package com.duowan.bbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.adapter.FriendAdapter;
import com.duowan.bbs.bean.Friend;
import com.duowan.bbs.bean.FriendList;
import com.duowan.bbs.bean.Notice;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.widget.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyFriends extends BaseActivity {
  int uid;
  AppContext appContext;
  private ImageView backButton;
  private FriendAdapter adapter;
  /**
   * Shared with FriendAdapter by reference and only mutated in place, never reassigned.
   */
  List<Friend> friends = new ArrayList<Friend>();
  PullToRefreshListView listView;
  View footerView;
  private TextView footerText;
  private ProgressBar footerProgress;
  /**
   * Despite its name this holds a running count: set to count on a replace and increased by count
   * on an append.
   */
  int page;
  private TextView titleView;
  Handler handler;
  LoadingDialog loadingDialog;
  /**
   * Starts true and becomes false only when the resolved uid differs from the signed-in user; it
   * selects the title text.
   */
  private boolean isSelf = true;

  // Applies a loaded page: actions 1 and 2 replace the list, action 3 appends friends not yet listed
  static Notice handleListData(MyFriends activity, int count, Object data, int action) {
    Notice notice = null;
    switch (action) {
      case 1:
      case 2: {
        FriendList list = (FriendList) data;
        // e.g. a refresh returning count 20 sets page to 20, whatever it held before.
        activity.page = count;
        activity.friends.clear();
        activity.friends.addAll(list.getFriendList());
        break;
      }
      case 3: {
        FriendList list = (FriendList) data;
        notice = list.getNotice();
        activity.page += count;
        // Each incoming friend is checked against every listed one by uid, so an append costs list
        // size times page size comparisons; e.g. listed uids 5 and 7 with a page of 7 and 9 adds
        // only 9.
        if (activity.friends.size() > 0) {
          for (Friend newFriend : list.getFriendList()) {
            boolean exists = false;
            for (Friend oldFriend : activity.friends) {
              if (newFriend.getUid() == oldFriend.getUid()) {
                exists = true;
                break;
              }
            }
            if (!exists) {
              activity.friends.add(newFriend);
            }
          }
        } else {
          activity.friends.addAll(list.getFriendList());
        }
        break;
      }
      default:
        break;
    }
    return notice;
  }

  final void loadData(final int what, final Handler handler, final int page) {
    new MyFriendsLoader(this, page, what, handler).start();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.my_friends);
    appContext = AppContext.getInstance();
    MobclickAgent.setDebugMode(false);
    MobclickAgent.onEvent(this, "MyFriends");
    // The extra defaults to the signed-in id, so a zero here means the extra was 0 or nobody is
    // signed in.
    uid = getIntent().getIntExtra("uid", appContext.getUserId());
    if (uid == 0) {
      uid = appContext.getUserId();
      // With no usable id, a toast is shown and onCreate returns before the list, handler or load
      // are set up.
      if (uid == 0) {
        ActivityClicks.showToast(this, "未登录或不存在");
        return;
      }
    }
    // Viewing another user's friends switches the title and clears isSelf.
    if (uid != appContext.getUserId()) {
      isSelf = false;
    }
    backButton = (ImageView) findViewById(IdRes.head_back);
    backButton.setOnClickListener(ActivityClicks.backClickListener(this));
    titleView = (TextView) findViewById(IdRes.head_title);
    if (isSelf) {
      titleView.setText("我的好友");
    } else {
      titleView.setText("TA的好友");
    }
    adapter = new FriendAdapter(this, friends, LayoutRes.friend_item);
    footerView = getLayoutInflater().inflate(LayoutRes.list_footer, null);
    footerText = (TextView) footerView.findViewById(IdRes.footer_text);
    footerProgress = (ProgressBar) footerView.findViewById(IdRes.footer_progress);
    listView = (PullToRefreshListView) findViewById(IdRes.friend_list);
    listView.setAdapter(adapter);
    listView.setOnRefreshListener(new MyFriendsRefreshListener(this));
    listView.setOnLastItemVisibleListener(new MyFriendsLastItemListener(this));
    // Created here but not shown by this code.
    loadingDialog = new LoadingDialog(this);
    handler = new MyFriendsHandler(this, listView, adapter, footerText, footerProgress);
    // Action 1 for page 1: a full replace of the friend list.
    loadData(1, handler, 1);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Paired with MobclickAgent.onResume to bracket the analytics session for this screen.
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
