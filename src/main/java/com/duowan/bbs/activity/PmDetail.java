/*
 * Opens one private message whose id comes from the "mid" extra. onCreate binds the detail views,
 * wires the reply button to a PmDetailClickListener and hides the keyboard, then starts a
 * PmDetailLoadTask with a PmDetailCallback, both given this activity. Most fields are
 * package-visible, so those helper classes can reach them directly.
 */
package com.duowan.bbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.PmMessage;
import com.umeng.analytics.MobclickAgent;

public class PmDetail extends BaseActivity {
   int messageId;
   AppContext appContext;

   private ImageView avatarView;
   TextView nameView;
   TextView timeView;
   TextView titleView;
   TextView contentView;
   EditText replyEdit;
   private Button replyButton;

   String subject;
   PmMessage message;
   String senderName;
   String content;

   InputMethodManager inputMethodManager;
   LinearLayout loadingView;
   ScrollView scrollView;
   LinearLayout detailLayout;

   /**
    * The listener is built during construction, before onCreate has bound any views.
    */
   private View.OnClickListener clickListener = new PmDetailClickListener(this);

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(LayoutRes.pm_detail);
      MobclickAgent.setDebugMode(false);
      MobclickAgent.onEvent(this, "PmDetail");
      appContext = (AppContext) getApplication();
      // A missing extra yields 0, which passes the check below. Only a negative id stops here, and
      // then no view is bound and nothing is loaded.
      messageId = getIntent().getIntExtra("mid", 0);
      if (messageId < 0) {
         ActivityClicks.showMessage(this, "参数错误");
         return;
      }
      inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      avatarView = (ImageView) findViewById(IdRes.pm_detail_back);
      nameView = (TextView) findViewById(IdRes.pm_detail_name);
      timeView = (TextView) findViewById(IdRes.pm_detail_time);
      titleView = (TextView) findViewById(IdRes.pm_detail_title);
      contentView = (TextView) findViewById(IdRes.pm_detail_content);
      replyEdit = (EditText) findViewById(IdRes.pm_detail_reply);
      replyButton = (Button) findViewById(IdRes.pm_detail_send);
      loadingView = (LinearLayout) findViewById(IdRes.loading_layout);
      scrollView = (ScrollView) findViewById(IdRes.pm_detail_scroll);
      detailLayout = (LinearLayout) findViewById(IdRes.root_layout);
      // The view bound from pm_detail_back, held as avatarView, works as the back button.
      avatarView.setOnClickListener(ActivityClicks.backClickListener(this));

      replyButton.setOnClickListener(clickListener);
      // Closes any soft keyboard open on the reply field's window before the detail starts
      // loading.
      inputMethodManager.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
      PmDetailCallback callback = new PmDetailCallback(this);
      new PmDetailLoadTask(this, callback).start();
   }
}
