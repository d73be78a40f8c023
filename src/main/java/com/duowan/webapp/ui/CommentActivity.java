/*
 * Hosts CommentFragment full-screen, handing it the launching intent's extras unchanged as its
 * arguments, such as the "com.duowan.url" put by AlbumsDetailActivity. The back key is offered
 * first to the fragment's own history.
 */
package com.duowan.webapp.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.ui.fragment.CommentFragment;

/**
 * 评论
 */
public class CommentActivity extends SwipeBackActivity implements View.OnClickListener {

	private FragmentManager fragmentManager;

	private CommentFragment commentFragment;// 评论Fragment
	private TextView titleView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_return_iv:
				this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		Bundle intentBundle = this.getIntent().getExtras();// 获取Activity的Intent 传输过来的bundle
		this.fragmentManager = this.getSupportFragmentManager();

		// The top_return_iv view serves as both the title label and the back button.
		this.titleView = (TextView) this.findViewById(R.id.top_return_iv);
		(this.findViewById(R.id.share_iv)).setVisibility(View.GONE);
		this.titleView.setText(R.string.comment);

		this.titleView.setOnClickListener(this);

		this.commentFragment = new CommentFragment();
		this.commentFragment.setArguments(intentBundle);

		FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
		// replace leaves the container holding only this fragment.
		fragmentTransaction.replace(R.id.simple_fragment, this.commentFragment);
		fragmentTransaction.commit();
	}

	// 按返回键时先在评论页内后退
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		// commentFragment is always set in onCreate before any key event can arrive.
		if (keyCode == KeyEvent.KEYCODE_BACK && commentFragment.canGoBack()) {
			commentFragment.goBack();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
