/*
 * Full-screen image viewer. It shows a loading message through LoadingHandler and starts an
 * ImageLoadTask thread on the "img_url" extra. One ZoomTouchListener handles touches on both the
 * switcher and the image, and the close button uses CloseClickListener. The handler and thread
 * fields are package-private so these helper classes can reach them through the activity.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.ResString;
import com.umeng.analytics.MobclickAgent;

public class ImageDialog extends BaseActivity {

	ViewSwitcher imageSwitcher;
	ImageView imageView;
	Handler handler;
	Thread loadThread;
	private Button closeButton;
	
	/**
	 * One listener instance serves both views, so any zoom state it keeps is shared between them.
	 */
	private View.OnTouchListener touchListener = new ZoomTouchListener(this);

	// Drops the dialog's handler; always returns null.
	static Handler clearHandler(ImageDialog dialog) {
		dialog.handler = null;
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.imageDialog);
		
		imageSwitcher = (ViewSwitcher)findViewById(IdRes.imageSwitcher);
		imageSwitcher.setOnTouchListener(touchListener);
		
		closeButton = (Button)findViewById(IdRes.closeButton);
		closeButton.setOnClickListener(new CloseClickListener(this));
		
		imageView = (ImageView)findViewById(IdRes.imageView);
		imageView.setOnTouchListener(touchListener);
		
		Intent intent = getIntent();
		String imgUrl = intent.getStringExtra("img_url");
		
		String loadingText = this.getString(ResString.imageLoading);
		// Assigned before the load thread starts, so the handler exists when the task runs.
		handler = new LoadingHandler(this, loadingText);
		
		// The thread is kept in a field so it stays reachable from the activity after starting.
		loadThread = new ImageLoadTask(this, imgUrl);
		loadThread.start();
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
