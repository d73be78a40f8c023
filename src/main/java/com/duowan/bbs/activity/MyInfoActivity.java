/*
 * Shows the signed-in user's profile, or a login prompt when nobody is signed in, by swapping two
 * layouts. infoLayout holds the prompt and loggedInLayout holds the profile. onCreate binds every
 * view and click listener, then either shows the prompt or calls loadUserInfo. onResume and
 * onActivityResult re-check AppContext's user id and switch layouts or reload when the sign-in
 * state or account changed. loadUserInfo shows a LoadingDialog, creates a fresh MyInfoHandler and
 * starts a MyInfoLoader thread. The views, handler and dialog are package-visible fields that the
 * helper classes constructed with this activity can reach.
 */
package com.duowan.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.bean.MyInfo;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class MyInfoActivity extends BaseActivity {
  LinearLayout infoLayout;
  AppContext appContext;
  /**
   * Id of the user whose profile is shown; 0 means signed out. onResume compares it with
   * AppContext to notice an account switch.
   */
  int uid;
  private String avatarMode;
  LoadingDialog loadingDialog;
  Handler handler;
  MyInfo userInfo;
  View loggedInLayout;
  private ImageView avatarView, editAvatarView;
  ImageView badgeView;
  TextView nickNameView, signatureView, levelView;
  TextView pointsView, fansView, followView, postCountView;
  /**
   * isLoggedIn tracks which of the two layouts is visible; hasLoaded is set only after a RESULT_OK
   * return.
   */
  private boolean isLoggedIn, hasLoaded;
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK acts; any other result keeps the current layout. The new id is read from
    // AppContext, not from the returned Intent.
    switch (resultCode) {
      case Activity.RESULT_OK:
        uid = appContext.getUserId();
        isLoggedIn = true;
        // The prompt is hidden and the profile shown before loading, so the dialog appears over
        // the profile layout.
        infoLayout.setVisibility(View.GONE);
        loggedInLayout.setVisibility(View.VISIBLE);
        loadUserInfo();
        hasLoaded = true;
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appContext = AppContext.getInstance();
    setContentView(LayoutRes.my_info);
    MobclickAgent.setDebugMode(false);
    MobclickAgent.onEvent(this, "MyInfo");
    // The view with the myinfo_back id is stored as avatarView and only closes the activity when
    // clicked.
    avatarView = (ImageView) findViewById(IdRes.myinfo_back);
    avatarView.setOnClickListener(ActivityClicks.backClickListener(this));

    loggedInLayout = findViewById(IdRes.myinfo_content);
    badgeView = (ImageView) findViewById(IdRes.myinfo_badge);
    nickNameView = (TextView) findViewById(IdRes.myinfo_nickname);
    signatureView = (TextView) findViewById(IdRes.myinfo_signature);
    levelView = (TextView) findViewById(IdRes.myinfo_level);
    avatarContainer = findViewById(IdRes.myinfo_avatar_container);
    // avatarContainer is declared further down; field order does not matter inside a method body.
    avatarContainer.setOnClickListener(avatarContainerListener);
    editAvatarView = (ImageView) findViewById(IdRes.myinfo_edit_avatar);

    pointsView = (TextView) findViewById(IdRes.myinfo_points);
    fansView = (TextView) findViewById(IdRes.myinfo_fans);
    followView = (TextView) findViewById(IdRes.myinfo_follow);
    postCountView = (TextView) findViewById(IdRes.myinfo_post_count);

    favourRow = findViewById(IdRes.myinfo_favour_row);
    albumRow = findViewById(IdRes.myinfo_album_row);
    replyRow = findViewById(IdRes.myinfo_reply_row);
    threadRow = findViewById(IdRes.myinfo_thread_row);
    friendRow = findViewById(IdRes.myinfo_friend_row);
    settingRow = findViewById(IdRes.myinfo_setting_row);

    genderView = (TextView) findViewById(IdRes.myinfo_gender);
    birthdayView = (TextView) findViewById(IdRes.myinfo_birthday);
    locationView = (TextView) findViewById(IdRes.myinfo_location);
    emailView = (TextView) findViewById(IdRes.myinfo_email);
    occupationView = (TextView) findViewById(IdRes.myinfo_occupation);
    bloodTypeView = (TextView) findViewById(IdRes.myinfo_blood_type);
    // infoLayout must be found before the uid check below, which sets its visibility.
    infoLayout = (LinearLayout) findViewById(IdRes.myinfo_login_layout);

    editAvatarView.setOnClickListener(editAvatarListener);
    favourRow.setOnClickListener(favourRowListener);
    albumRow.setOnClickListener(albumRowListener);
    replyRow.setOnClickListener(replyRowListener);
    threadRow.setOnClickListener(threadRowListener);
    friendRow.setOnClickListener(friendRowListener);
    settingRow.setOnClickListener(settingRowListener);

    loginPromptView = findViewById(IdRes.myinfo_login_prompt);
    loginPromptView.setOnClickListener(loginPromptListener);
    uid = appContext.getUserId();
    // A zero id means signed out: show the prompt, hide the profile and skip any network load.
    if (uid == 0) {
      isLoggedIn = false;
      infoLayout.setVisibility(View.VISIBLE);
      loggedInLayout.setVisibility(View.GONE);
    } else {
      isLoggedIn = true;
      // avatarMode is read only when a user is signed in at creation time.
      avatarMode = appContext.getAvatarMode();
      loadUserInfo();
    }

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
    // Signed out while away from this screen: swap back to the prompt without reloading; the
    // hidden views keep the old values.
    if (isLoggedIn && appContext.getUserId() == 0) {// log out
      isLoggedIn = false;
      infoLayout.setVisibility(View.VISIBLE);
      loggedInLayout.setVisibility(View.GONE);
    } else if ((!isLoggedIn && appContext.getUserId() > 0) || isLoggedIn && uid != appContext.getUserId()) {
      uid = appContext.getUserId();
      isLoggedIn = true;
      infoLayout.setVisibility(View.GONE);
      loggedInLayout.setVisibility(View.VISIBLE);
      loadUserInfo();
    }
  }

  /**
   * Listener fields are created during construction, before onCreate, so they get this activity
   * rather than any views, which are still null then.
   */
  private View.OnClickListener editAvatarListener = new MyInfoEditAvatarListener(this);
  TextView genderView, birthdayView, locationView, emailView, occupationView, bloodTypeView;

  private View favourRow, threadRow, replyRow, friendRow, albumRow, settingRow;

  // Shows a loading dialog and fetches the user's info on a background thread
  final void loadUserInfo() {
    // Each call makes a new dialog and handler, replacing the earlier references held in these
    // fields.
    loadingDialog = new LoadingDialog(this);
    loadingDialog.show();
    handler = new MyInfoHandler(this);
    // Runs on its own thread; the handler made just above is in the field before the thread
    // starts.
    new MyInfoLoader(this).start();
  }

  private View avatarContainer;

  private View.OnClickListener avatarContainerListener = new MyInfoAvatarListener(this);

  private View.OnClickListener friendRowListener = new MyInfoFriendRowListener(this);

  private View.OnClickListener replyRowListener = new MyInfoReplyRowListener(this);
  private View loginPromptView;
  private View.OnClickListener loginPromptListener = new MyInfoLoginPromptListener(this);
  private View.OnClickListener threadRowListener = new MyInfoThreadRowListener(this);
  private View.OnClickListener favourRowListener = new MyInfoFavourRowListener(this);
  private View.OnClickListener albumRowListener = new MyInfoAlbumRowListener(this);

  private View.OnClickListener settingRowListener = new MyInfoSettingRowListener(this);

}
