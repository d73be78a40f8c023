/*
 * Shows the signed-in user's private messages or notices in one pull-to-refresh list, with two tab
 * buttons to switch between them. onCreate binds the views and picks the first tab from the "type"
 * extra. showPmList and showNoticeList each point the same list view at a new adapter over a
 * long-lived list, and each starts a background load task with a PmLoadHandler built around that
 * adapter. applyPmResult and applyNoticeResult merge a loaded result into pmList or noticeList by
 * an action code. Codes 1 and 2 replace the list, and code 3 appends only unseen items and returns
 * paging info.
 */
package com.duowan.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.AppManager;
import com.duowan.bbs.DrawableRes;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.adapter.NoticeListAdapter;
import com.duowan.bbs.adapter.PmListAdapter;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.NoticeItem;
import com.duowan.bbs.model.NoticeListResult;
import com.duowan.bbs.model.PageInfo;
import com.duowan.bbs.model.PmListResult;
import com.duowan.bbs.model.PmMessage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PmActivity extends BaseActivity {
   private ImageView backgroundImage;
   private TextView titleView;

   Handler pmHandler;
   private PmListAdapter pmAdapter;

   /**
    * Running totals of loaded items for each tab. A replacing load (action 1 or 2) resets a total
    * to that result's count, and a load-more (action 3) adds the count to it.
    */
   int pmY = 0;
   int noticeY = 0;

   private int userId;
   private InputMethodManager inputMethodManager;
   LinearLayout pmLoadingView, noticeLoadingView;

   AppContext appContext;
   PullToRefreshListView listView;
   private String listType;

   private PullToRefreshListView noticeListView;
   private NoticeListAdapter noticeAdapter;

   Handler noticeHandler;
   private TextView pmTab, noticeTab;
   private TextView pmTabButton, noticeTabButton;

   /**
    * These lists live as long as the activity. Each new adapter wraps the same list object, so
    * items already loaded survive a switch to the other tab and back.
    */
   List<PmMessage> pmList = new ArrayList<PmMessage>();
   List<NoticeItem> noticeList = new ArrayList<NoticeItem>();

   /**
    * Each value is handed to createHandler as the page index its handler starts from, so the two
    * tabs start their handlers at different values.
    */
   int pmStartPage = 1;
   int noticeStartPage = 2;

   /**
    * One handler class serves both tabs. Only the adapter and the starting page index differ.
    */
   private Handler createHandler(final BaseAdapter adapter, int curPageIndex) {
      return new PmLoadHandler(this, curPageIndex, adapter);
   }

   // Applies a loaded page of messages; only "load more" (action 3) returns paging info.
   PageInfo applyPmResult(int count, Object data, int action) {
      // Whatever the field names suggest, this hides the layout bound from loading_layout and
      // shows the one bound from pm_content_layout. It runs for every action, including unknown
      // ones.
      pmLoadingView.setVisibility(View.GONE);
      noticeLoadingView.setVisibility(View.VISIBLE);
      PageInfo pageInfo;
      switch (action) {
         case 1:
         case 2: {
            PmListResult result = (PmListResult) data;
            // A replacing load sets the total to this result's count instead of adding to it.
            pmY = count;
            if (action == 2 && pmList.size() > 0) {
               // scans for messages already shown; the result is not used
               for (PmMessage item : result.getList()) {
                  for (PmMessage shown : pmList) {
                     if (item.getId() == shown.getId()) {
                        break;
                     }
                  }
               }
            }
            // The result replaces everything shown, so after a refresh a long scrolled list holds
            // only this result's items.
            pmList.clear();
            pmList.addAll(result.getList());
            pageInfo = null;
            break;
         }
         case 3: {
            PmListResult result = (PmListResult) data;
            // Only this branch reads paging info for the caller. Every other branch returns null.
            pageInfo = result.getPageInfo();
            pmY += count;
            // Each incoming item is matched by id against every item in pmList, and items are
            // added to pmList as they are found. Example: shown ids 5, 6, 7 and incoming ids 7, 8,
            // 8 append a single 8. pmY still grows by the full count. With an empty list there is
            // nothing to compare, so the whole result is appended after the loop.
            if (pmList.size() > 0) {
               // appends only messages that are not in the list yet
               for (PmMessage item : result.getList()) {
                  boolean shown = false;
                  for (PmMessage old : pmList) {
                     if (item.getId() == old.getId()) {
                        shown = true;
                        break;
                     }
                  }
                  if (!shown) {
                     pmList.add(item);
                  }
               }
               break;
            }
            pmList.addAll(result.getList());
            break;
         }
         // An unknown action leaves pmList untouched and returns null.
         default:
            pageInfo = null;
            break;
      }
      return pageInfo;
   }

   /**
    * Marks the message tab as selected and gives the pull_list view a new PmListAdapter with
    * refresh and last-item listeners. It then replaces pmHandler and starts a load with 1 for both
    * numeric arguments.
    */
   final void showPmList() {
      pmTab.setBackgroundResource(DrawableRes.tab_selected);
      noticeTab.setBackgroundResource(DrawableRes.tab_normal);

      pmAdapter = new PmListAdapter(this, pmList, LayoutRes.pm_list_item);
      listView = (PullToRefreshListView) findViewById(IdRes.pull_list);
      listView.setAdapter(pmAdapter);
      listView.setOnRefreshListener(new PmRefreshListener(this));
      listView.setOnLastItemVisibleListener(new PmLoadMoreListener(this));
      pmHandler = createHandler(pmAdapter, pmStartPage);
      loadPmPage(1, pmHandler, 1);
   }

   /**
    * The arguments reach PmLoadTask in the order j, i, handler, so the first and third parameters
    * trade places.
    */
   final void loadPmPage(int i, Handler handler, int j) {
      new PmLoadTask(this, j, i, handler).start();
   }

   /**
    * The notice counterpart of loadPmPage. It takes only a page number and the handler.
    */
   private void loadPage(Handler handler, int page) {
      new NoticeLoadTask(this, page, handler).start();
   }

   // Applies a loaded page of notices; only "load more" (action 3) returns paging info.
   PageInfo applyNoticeResult(int count, Object data, int action) {
      pmLoadingView.setVisibility(View.GONE);
      noticeLoadingView.setVisibility(View.VISIBLE);
      PageInfo pageInfo;
      switch (action) {
         case 1:
         case 2: {
            NoticeListResult result = (NoticeListResult) data;
            // Same reset as for messages: the total becomes this result's count.
            noticeY = count;
            if (action == 2 && noticeList.size() > 0) {
               // scans for notices already shown; the result is not used
               for (NoticeItem item : result.getList()) {
                  for (NoticeItem shown : noticeList) {
                     if (item.getId() == shown.getId()) {
                        break;
                     }
                  }
               }
            }
            noticeList.clear();
            noticeList.addAll(result.getList());
            // Only the notice tab tells the user when a replacing load comes back empty, with a
            // message that no notices have been received.
            if (result.getList().size() == 0) {
               ActivityClicks.showMessage(this, "您还没有收到任何提醒。");
            }
            pageInfo = null;
            break;
         }
         case 3: {
            NoticeListResult result = (NoticeListResult) data;
            pageInfo = result.getPageInfo();
            noticeY += count;
            // Same id-based merge as for messages: incoming notices whose id is already present
            // are skipped, and a notice repeated within one result is appended once.
            if (noticeList.size() > 0) {
               // appends only notices that are not in the list yet
               for (NoticeItem item : result.getList()) {
                  boolean shown = false;
                  for (NoticeItem old : noticeList) {
                     if (item.getId() == old.getId()) {
                        shown = true;
                        break;
                     }
                  }
                  if (!shown) {
                     noticeList.add(item);
                  }
               }
               break;
            }
            noticeList.addAll(result.getList());
            break;
         }
         default:
            pageInfo = null;
            break;
      }
      return pageInfo;
   }

   /**
    * The notice handler starts from noticeStartPage (2), while this first load asks for page 1.
    * Like the message tab, it replaces the list view's adapter and listeners.
    */
   final void showNoticeList() {
      pmTab.setBackgroundResource(DrawableRes.tab_normal);
      noticeTab.setBackgroundResource(DrawableRes.tab_selected);
      noticeAdapter = new NoticeListAdapter(this, noticeList, LayoutRes.notice_list_item);
      listView = (PullToRefreshListView) findViewById(IdRes.pull_list);
      listView.setAdapter(noticeAdapter);
      listView.setOnRefreshListener(new NoticeRefreshListener(this));
      listView.setOnLastItemVisibleListener(new NoticeLoadMoreListener(this));
      noticeHandler = createHandler(noticeAdapter, noticeStartPage);
      loadPage(noticeHandler, 1);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      setContentView(LayoutRes.pm_activity);
      MobclickAgent.setDebugMode(false);
      MobclickAgent.onEvent(this, "Pm");
      appContext = (AppContext) getApplication();
      appContext.restoreSession();
      userId = appContext.getUserId();
      // A user id of 0 is treated as not logged in. The method returns before any view is bound,
      // so the tabs get no listeners and both handlers stay null.
      if (userId == 0) {
         ActivityClicks.showMessage(this, "用户未登录");
         return;
      }
      listType = getIntent().getStringExtra("type");

      backgroundImage = (ImageView) findViewById(IdRes.pm_back);
      titleView = (TextView) findViewById(IdRes.pm_title);
      pmLoadingView = (LinearLayout) findViewById(IdRes.loading_layout);
      noticeLoadingView = (LinearLayout) findViewById(IdRes.pm_content_layout);
      pmTab = (TextView) findViewById(IdRes.pm_tab);
      noticeTab = (TextView) findViewById(IdRes.notice_tab);
      inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      backgroundImage.setOnClickListener(new PmBackClickListener(this));
      pmTabButton = (TextView) findViewById(IdRes.pm_tab_button);
      noticeTabButton = (TextView) findViewById(IdRes.notice_tab_button);
      pmTabButton.setOnClickListener(new PmPmTabClickListener(this));
      noticeTabButton.setOnClickListener(new PmNoticeTabClickListener(this));

      // A missing extra defaults to messages. The comparisons ignore case, and any other value
      // leaves both tabs unselected and loads nothing.
      if (listType == null) {
         listType = "pm";
      }
      if (listType.equalsIgnoreCase("pm")) {
         showPmList();
      } else if (listType.equalsIgnoreCase("notice")) {
         showNoticeList();
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean ret = true;
      // Back pressed while this is the only activity on AppManager.activityStack opens ThreadList
      // and finishes this one, returning false. Any other key, or a deeper stack, goes to the
      // default handling.
      if (AppManager.activityStack.size() == 1
          && keyCode == KeyEvent.KEYCODE_BACK
          && event.getAction() == KeyEvent.ACTION_DOWN) {
         Intent intent = new Intent(this, ThreadList.class);
         startActivity(intent);
         ret = false;
         finish();
      } else {
         ret = super.onKeyDown(keyCode, event);
      }

      return ret;
   }

   @Override
   public void onPause() {
      // The analytics pause and resume calls are paired in the lifecycle callbacks.
      super.onPause();
      MobclickAgent.onPause(this);
   }

   @Override
   public void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
   }
}
