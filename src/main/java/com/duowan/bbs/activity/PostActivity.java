/*
 * Composes a new thread for the forum given by the "fid" extra. onCreate checks login and binds
 * the form. It then attaches draft watchers, restores saved title and content, reloads a
 * previously chosen image from the "temp_image" setting, and starts a PostDraftLoadTask with a
 * PostDraftCallback. Image choices go through showChoiceDialog, and onActivityResult hands the
 * returned intent to a PostImageLoadTask. The static imageContainer and activeContext refer to the
 * current form from onCreate until onDestroy.
 */
package com.duowan.bbs.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.ResString;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.common.BitmapUtils;
import com.duowan.bbs.common.StringUtils;
import com.duowan.bbs.model.ForumCategory;
import com.duowan.bbs.model.PostDraft;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class PostActivity extends BaseActivity {
   /**
    * These fields are public and static, so code outside the activity can reach the form. Each
    * onCreate overwrites them, and onDestroy resets them to null.
    */
   public static LinearLayout imageContainer;
   public static Context activeContext;
   FrameLayout contentLayout;
   EditText contentEdit;
   EditText titleEdit;
   Spinner typeSpinner;
   Button submitButton;
   ImageView imagePreview;
   private ImageView titleButton;
   File imageFile;
   String pendingTitle;
   String pendingContent;
   String pendingImage;
   InputMethodManager inputMethodManager;
   private ImageView cameraButton;
   PostDraft draft;
   int fid;

   AppContext appContext;
   private int typeId;
   ForumCategory category;
   int typeIndex;
   /**
    * Setting keys for the draft title, content and image. The image key is the same literal
    * PostReplyActivity uses, so both screens read one saved image path.
    */
   String titleKey = "temp_post_title";
   String contentKey = "temp_post_content";
   String imageKey = "temp_image";

   private View.OnClickListener titleClickListener = new PostTitleClickListener(this);
   private View.OnClickListener submitClickListener = new PostSubmitListener(this);
   private View.OnLongClickListener imageLongClickListener = new PostImageLongClickListener(this);

   /**
    * Builds a list dialog from the given labels. A PostImagePickListener handles whichever entry
    * is tapped.
    */
   public final void showChoiceDialog(CharSequence[] charSequenceArray) {
      new AlertDialog.Builder(this).setTitle(ResString.choose_image)
       .setIcon(android.R.drawable.ic_dialog_info)
       .setItems(charSequenceArray, new PostImagePickListener(this))
       .create()
       .show();
   }

   @Override
   protected void onActivityResult(int i, int j, Intent intent) {
      // Only result code -1 goes on. The request code i and the returned intent are passed to
      // PostImageLoadTask together with a PostImageResultCallback.
      if (j != -1) {
         return;
      }
      new PostImageLoadTask(this, i, intent, new PostImageResultCallback(this)).start();
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Window features have to be requested before setContentView, which is why this call comes
      // first.
      requestWindowFeature(1);
      appContext = AppContext.getInstance();
      MobclickAgent.setDebugMode(false);
      MobclickAgent.onEvent(this, "PostNewThread");
      // Returns before setContentView, so a logged-out user gets only the login prompt. No form is
      // bound, and the static fields keep whatever they held before.
      if (!appContext.isLoggedIn()) {
         ActivityClicks.promptLogin(this);
         return;
      }
      this.setContentView(LayoutRes.post_activity);
      inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      Intent intent = getIntent();
      // Missing extras default to 0. fid is also what PostDraftLoadTask receives.
      fid = intent.getIntExtra("fid", 0);
      typeId = intent.getIntExtra("typeid", 0);
      activeContext = this;
      contentLayout = (FrameLayout) findViewById(IdRes.root_layout);
      // The view bound from post_back, held as cameraButton, is the back button.
      cameraButton = (ImageView) findViewById(IdRes.post_back);
      imageContainer = (LinearLayout) findViewById(IdRes.post_image_container);
      titleEdit = (EditText) findViewById(IdRes.post_title);
      typeSpinner = (Spinner) findViewById(IdRes.post_type);
      submitButton = (Button) findViewById(IdRes.post_submit);
      contentEdit = (EditText) findViewById(IdRes.post_content);
      titleButton = (ImageView) findViewById(IdRes.post_image_button);
      imagePreview = (ImageView) findViewById(IdRes.post_image_preview);
      cameraButton.setOnClickListener(ActivityClicks.backClickListener(this));
      imagePreview.setOnLongClickListener(imageLongClickListener);
      titleButton.setOnClickListener(titleClickListener);
      submitButton.setOnClickListener(submitClickListener);
      // Each field's text watcher and its restore call below share one key.
      contentEdit.addTextChangedListener(ActivityClicks.createDraftWatcher(this, contentKey));
      titleEdit.addTextChangedListener(ActivityClicks.createDraftWatcher(this, titleKey));
      // Both keys are non-empty literals, so both restores run on every start that gets this far.
      if (!StringUtils.isEmpty(contentKey)) {
         ActivityClicks.restoreDraft(this, contentEdit, contentKey);
      }
      if (!StringUtils.isEmpty(titleKey)) {
         ActivityClicks.restoreDraft(this, titleEdit, titleKey);
      }

      String imagePath = ((AppContext) getApplication()).getSetting(imageKey);
      // The image is decoded with limits of 100 and 100. If decoding returns null, the saved path
      // is ignored and imageFile stays null.
      if (!StringUtils.isEmpty(imagePath)) {
         Bitmap bm = BitmapUtils.loadBitmap(imagePath, 100, 100);
         if (bm != null) {
            imageFile = new File(imagePath);
            imagePreview.setImageBitmap(bm);
            imagePreview.setVisibility(View.VISIBLE);
         }
      }
      PostDraftCallback callback = new PostDraftCallback(this);
      // The draft load starts last, after the views, drafts and preview are in place.
      new PostDraftLoadTask(this, fid, callback).start();
   }

   @Override
   protected void onDestroy() {
      // Cleared so the static fields stop referring to a finished activity.
      activeContext = null;
      imageContainer = null;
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
