/*
 * Composes a reply to the thread given by the "tid" extra, optionally tied to the post given by
 * "pid". onCreate checks login and binds the form. It then attaches a draft watcher and restore
 * keyed per thread, reloads a saved image preview, and starts a ReplyDraftLoadTask with a
 * ReplyDraftCallback. Image choices go through showChoiceDialog, and onActivityResult hands the
 * returned intent to a ReplyImageLoadTask. The static imageContainer and activeContext refer to
 * the current instance from onCreate until onDestroy.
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
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.ResString;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.common.BitmapUtils;
import com.duowan.bbs.common.StringUtils;
import com.duowan.bbs.model.PostReplyDraft;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class PostReplyActivity extends BaseActivity {
   /**
    * These fields are public and static so other code can reach the reply form. The newest
    * onCreate overwrites them, and onDestroy resets them to null.
    */
   public static LinearLayout imageContainer;
   public static Context activeContext;
   public EditText contentEdit;
   FrameLayout rootLayout;
   Button submitButton;
   ImageView imagePreview;
   private ImageView imageButton;
   File imageFile;
   String pendingTitle;
   String pendingContent;
   String pendingImage;
   InputMethodManager inputMethodManager;
   PostReplyDraft draft;
   int tid;
   /**
    * Stays null unless tid is positive. See its construction in onCreate.
    */
   String contentKey;

   private ImageView cameraButton;
   private int pid;
   AppContext appContext;

   TextView countView;
   LinearLayout footerLayout;
   int authorId;
   String author;
   String quote;
   /**
    * The same literal as in PostActivity, so a saved image path is shared with the new-thread
    * screen.
    */
   String imageKey = "temp_image";

   private View.OnClickListener imageClickListener = new ReplyImageClickListener(this);
   private View.OnClickListener submitClickListener = new ReplySubmitListener(this);
   private View.OnLongClickListener imageLongClickListener = new ReplyImageLongClickListener(this);

   /**
    * Builds a list dialog from the given labels. A ReplyImagePickListener handles the tapped
    * entry.
    */
   public final void showChoiceDialog(CharSequence[] charSequenceArray) {
      new AlertDialog.Builder(this).setTitle(ResString.choose_image)
       .setIcon(android.R.drawable.ic_dialog_info)
       .setItems(charSequenceArray, new ReplyImagePickListener(this))
       .create()
       .show();
   }

   @Override
   protected void onActivityResult(int i, int j, Intent intent) {
      // Only result code -1 goes on. The request code and intent go to ReplyImageLoadTask with a
      // ReplyImageResultCallback.
      if (j != -1) {
         return;
      }
      new ReplyImageLoadTask(this, i, intent, new ReplyImageResultCallback(this)).start();
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Window features must be requested before setContentView.
      requestWindowFeature(1);
      // Here the layout and activeContext are set before the login check. A logged-out start
      // therefore still sets activeContext until finish() leads to onDestroy clearing it.
      setContentView(LayoutRes.post_reply_activity);
      appContext = (AppContext) getApplication();
      activeContext = this;
      MobclickAgent.setDebugMode(false);
      MobclickAgent.onEvent(activeContext, "PostReply");
      // finish() does not end this method, so it returns here and the setup below is skipped.
      if (!appContext.isLoggedIn()) {
         ActivityClicks.promptLogin(this);
         finish();
         return;
      }
      Intent intent = getIntent();
      // Missing extras default to 0 for authorId, tid and pid alike.
      authorId = intent.getIntExtra("authorid", 0);
      tid = intent.getIntExtra("tid", 0);
      pid = intent.getIntExtra("pid", 0);
      // Example: tid 42 gives the key "temp_post_content_42", so each thread keeps its own reply
      // draft. With tid 0, contentKey stays null, and null is the key the watcher below is created
      // with.
      if (tid > 0) {
         contentKey = "temp_post_content_" + tid;
      }
      inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      rootLayout = (FrameLayout) findViewById(IdRes.root_layout);
      // The view bound from reply_back, held as cameraButton, is the back button.
      cameraButton = (ImageView) findViewById(IdRes.reply_back);
      imageContainer = (LinearLayout) findViewById(IdRes.reply_image_container);
      submitButton = (Button) findViewById(IdRes.reply_submit);
      imageButton = (ImageView) findViewById(IdRes.reply_image_button);
      imagePreview = (ImageView) findViewById(IdRes.reply_image_preview);
      contentEdit = (EditText) findViewById(IdRes.reply_content);
      countView = (TextView) findViewById(IdRes.reply_count);
      footerLayout = (LinearLayout) findViewById(IdRes.reply_footer);
      contentEdit.addTextChangedListener(ActivityClicks.createDraftWatcher(this, contentKey));
      // The restore is guarded by isEmpty, so it depends on a per-thread key having been built
      // above.
      if (!StringUtils.isEmpty(contentKey)) {
         ActivityClicks.restoreDraft(this, contentEdit, contentKey);
      }
      cameraButton.setOnClickListener(ActivityClicks.backClickListener(this));
      imagePreview.setOnLongClickListener(imageLongClickListener);
      imageButton.setOnClickListener(imageClickListener);
      submitButton.setOnClickListener(submitClickListener);

      String imagePath = ((AppContext) getApplication()).getSetting(imageKey);
      // Unlike the new-thread screen, the saved file must still exist before it is decoded with
      // limits of 100 and 100. A null bitmap leaves imageFile unset.
      if (!StringUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
         Bitmap bm = BitmapUtils.loadBitmap(imagePath, 100, 100);
         if (bm != null) {
            imageFile = new File(imagePath);
            imagePreview.setImageBitmap(bm);
            imagePreview.setVisibility(View.VISIBLE);
         }
      }
      ReplyDraftCallback callback = new ReplyDraftCallback(this);
      // The task gets tid and pid as read from the intent, so both can be 0 when the extras are
      // absent.
      new ReplyDraftLoadTask(this, tid, pid, callback).start();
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
