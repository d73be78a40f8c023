/*
 * Editor for changing an existing post, prefilled from intent extras: subject, body, quote text,
 * thread, post, type and forum ids. A leading quote block is split off the original message so
 * only the rest is edited. Typing is watched by a draft watcher keyed on the thread id, and a temp
 * image saved in settings is shown as a preview. Picked images go through ImageUploadTask to
 * ImageCallback; post types load through TypeLoadTask to TypeCallback. The static editor layout
 * and context let other classes reach the open editor and are cleared in onDestroy.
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
import android.widget.TextView;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditPostActivity extends BaseActivity {

	private ImageView cameraIcon;
	EditText contentInput;
	private LinearLayout subjectLayout;
	EditText subjectInput;
	Button insertButton;
	private String origMessage;
	private String quoteMessage;
	private String subject;
	int threadId;
	int postId;
	ImageView pictureView;
	FrameLayout containerLayout;
	ImageView attachButton;
	String quoteBlock;
	private String bodyText;
	String tempImageName = "temp_image";
	AppContext appContext;
	File tempFile;
	String pendingImagePath;
	Spinner typeSpinner;
	int typeId;
	String draftKey;
	private View.OnClickListener cameraClickListener = new CameraClickListener(this);
	private View.OnClickListener insertClickListener = new InsertClickListener(this);
	private View.OnLongClickListener imageLongClickListener = new ImageLongClickListener(this);
	private int forumId;
	/**
	 * Static references set in onCreate and nulled in onDestroy, so they point at the editor only
	 * while it exists.
	 */
	public static LinearLayout editorLayout;
	public static Context activeContext;
	InputMethodManager inputMethodManager;
	private TextView quoteView;
	PostDraft typeData;
	ForumCategory threadData;
	String pendingText;
	int selectedType;

	/**
	 * Shows the given items as a list dialog; the chosen index goes to ChoiceClickListener, which
	 * gets this activity.
	 */
	public final void showChoiceDialog(CharSequence[] numberArray) {
		final CharSequence items[] = numberArray;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(ResString.choiceDialogTitle)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setItems(items, new ChoiceClickListener(this)).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks are ignored; otherwise the request code and data go to an
		// upload thread that reports through ImageCallback.
		if (resultCode == RESULT_OK) {
			ImageCallback callback = new ImageCallback(this);
			ImageUploadTask imageUploadTask = new ImageUploadTask(this, requestCode, data, callback);
			imageUploadTask.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "EditPost");
		setContentView(LayoutRes.editPost);
		appContext = (AppContext) getApplication();
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		Intent intent = getIntent();
		origMessage = intent.getStringExtra("origmessage");
		quoteMessage = intent.getStringExtra("quotemessage");
		// Anchored at the start and lazy, so only a leading quote up to its first closing tag
		// matches: "[quote]a[/quote]b" gives quoteBlock "[quote]a[/quote]" and bodyText "b". The
		// "origmessage" extra must be non-null.
		Pattern pattern = Pattern.compile("^\\[quote\\](.*?)\\[/quote\\]",
				Pattern.DOTALL);
		Matcher matcher = pattern.matcher(origMessage);
		if (matcher != null) {
			if (matcher.find()) {
				quoteBlock = matcher.group(0);
				// Only the leading block is removed; later copies of the same text stay.
				bodyText = origMessage.substring(matcher.end());
			}
		}
		// Use original message if the block parser fails!
		if (bodyText == null) {
			bodyText = origMessage;
		}

		subject = intent.getStringExtra("origsubject");
		// Missing ids default to 0, which the code treats as absent.
		threadId = intent.getIntExtra("tid", 0);
		postId = intent.getIntExtra("pid", 0);
		typeId = intent.getIntExtra("typeid", 0);
		forumId = intent.getIntExtra("fid", 0);
		activeContext = this;

		if (threadId > 0) {
			// For example thread 42 gives "temp_post_content_42"; with no thread id the key stays
			// null when passed to the watcher.
			draftKey = "temp_post_content_" + threadId;
		}

		containerLayout = (FrameLayout) findViewById(IdRes.editContainer);
		attachButton = (ImageView) findViewById(IdRes.attach);
		subjectInput = (EditText) findViewById(IdRes.subjectInput);
		editorLayout = (LinearLayout) findViewById(IdRes.editorLayout);
		subjectLayout = (LinearLayout) findViewById(IdRes.subjectLayout);
		insertButton = (Button) findViewById(IdRes.insertButton);
		contentInput = (EditText) findViewById(IdRes.contentInput);
		cameraIcon = (ImageView) findViewById(IdRes.cameraIcon);
		pictureView = (ImageView) findViewById(IdRes.pictureView);
		typeSpinner = (Spinner) findViewById(IdRes.typeSpinner);
		quoteView = (TextView) findViewById(IdRes.editQuote);

		// The watcher is attached before the body is filled in, so the setText below also passes
		// through it.
		contentInput.addTextChangedListener(ActivityClicks.draftWatcher(this, draftKey));
		
		// With no subject the whole subject row is hidden.
		if (!StringUtils.isEmpty(subject)) {
			
			subjectInput.setText(subject);
		} else {
			subjectLayout.setVisibility(View.GONE);
		}
		if (quoteMessage != null && !quoteMessage.equals("")) {
			quoteView.setText(quoteMessage);
			quoteView.setVisibility(View.VISIBLE);
		}

		if (!StringUtils.isEmpty(bodyText)) {
			contentInput.setText(bodyText);
		}

		attachButton.setOnClickListener(ActivityClicks.backListener(this));
		pictureView.setOnLongClickListener(imageLongClickListener);
		cameraIcon.setOnClickListener(cameraClickListener);
		insertButton.setOnClickListener(insertClickListener);
		// This local shadows the field but refers to the same application object.
		AppContext appContext = (AppContext) getApplication();
		// A saved temp image path is decoded to a 100×100 preview; tempFile is set only when
		// decoding gives a bitmap.
		String tempFileName = appContext.getSetting(tempImageName);
		if (!StringUtils.isEmpty(tempFileName)) {
			Bitmap bitmap = BitmapUtils.decodeBitmap(tempFileName, 100, 100);
			if (bitmap != null) {
				tempFile = new File(tempFileName);
				pictureView.setImageBitmap(bitmap);
				pictureView.setVisibility(View.VISIBLE);
			}
		}

		// A nonzero type id shows the spinner and loads the forum's types on a background thread
		// into TypeCallback.
		if (typeId != 0) {
			typeSpinner.setVisibility(View.VISIBLE);
			TypeCallback typeHandler = new TypeCallback(this);
			new TypeLoadTask(this, forumId, typeHandler).start();
		}
	}

	/**
	 * The statics are cleared before super so they stop referring to this instance once it is
	 * destroyed.
	 */
	protected void onDestroy() {
		activeContext = null;
		editorLayout = null;
		super.onDestroy();
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
