/*
 * Gives an activity the same overlay pattern as the fragment base, with only content, loading and
 * empty/fail states. onCreate stores the inflater. attachLoadingView must then run with a content
 * view that sits in a parent before setState is called. The reload button calls onReload, which
 * subclasses override. While loading or failed, the content is made INVISIBLE rather than GONE, so
 * it keeps its layout space.
 */
package com.duowan.android.dwyx.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.webapp.R;

public class BaseEmptyFragmentActivity extends BaseFragmentActivity {

	/**
	 * These numbers differ from the fragment base's constants. Here STATE_EMPTY shows the
	 * load-fail view.
	 */
	protected static final int STATE_EMPTY = 1; // 加载数据失败
	protected static final int STATE_CONTENT = 2; // 加载数据成功
	protected static final int STATE_LOADING = 3; // 加载中

	private View contentView;
	private View globalView;
	private View loadFailView;
	private Button reloadButton;
	private View loadingView;
	protected LayoutInflater inflater;

	private View reloadProgressBar;
	private TextView loadingText;

	private Animation loadAnimation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
	}

	/**
	 * Inflates the overlay on the first call only and appends it to the content view's parent. On
	 * later calls it is removed and appended again.
	 */
	protected void attachLoadingView(View view) {

		if (view != null) {
			contentView = view;
			final ViewGroup parent = (ViewGroup) contentView.getParent();
			if (globalView == null) {
				globalView = inflater.inflate(R.layout.load_global_view,
						parent, false);
				loadFailView = globalView.findViewById(R.id.load_fail_view);
				reloadButton = (Button) globalView.findViewById(R.id.btn_reload);
				reloadButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onReload();
					}
				});
				loadingView = globalView.findViewById(R.id.loading_view);
				reloadProgressBar = globalView
						.findViewById(R.id.reload_progressbar_inner);
				loadingText = (TextView) globalView
						.findViewById(R.id.loading_text);
			} else {
				if (parent != null)
					parent.removeView(globalView);
			}
			parent.addView(globalView);
		}
	}

	/**
	 * Unlike the fragment version, this does not check contentView for null, so attachLoadingView
	 * has to run first. Unknown state values do nothing.
	 */
	protected void setState(int curState) {
		switch (curState) {
		case STATE_CONTENT:
			contentView.setVisibility(View.VISIBLE);
			loadFailView.setVisibility(View.GONE);
			globalView.setVisibility(View.GONE);
			hideLoading();
			break;
		case STATE_LOADING:
			// INVISIBLE hides the content but keeps its size, so the layout does not shift when
			// loading ends.
			contentView.setVisibility(View.INVISIBLE);
			loadFailView.setVisibility(View.INVISIBLE);
			globalView.setVisibility(View.VISIBLE);
			showLoading();
			break;
		case STATE_EMPTY:
			contentView.setVisibility(View.INVISIBLE);
			loadFailView.setVisibility(View.VISIBLE);
			globalView.setVisibility(View.VISIBLE);
			hideLoading();
			break;
		default:
			break;
		}
	}

	protected void onReload() {

	}

	protected void setLoadingText(String text) {
		if (loadingText != null) {
			loadingText.setText(text);
		}
	}

	protected void setReloadText(String text) {
		if (reloadButton != null) {
			reloadButton.setText(text);

		}

	}

	/**
	 * Loads the spinner animation once with the activity as context, then starts it on each call.
	 */
	private void showLoading() {

		if (loadAnimation == null) {
			loadAnimation = AnimationUtils.loadAnimation(this,
					R.anim.article_detail_loading);
			loadAnimation.setInterpolator(new LinearInterpolator());
			loadAnimation.setFillAfter(true);
		}

		loadingView.setVisibility(View.VISIBLE);
		if (reloadProgressBar != null) {
			reloadProgressBar.startAnimation(loadAnimation);
		}
	}

	protected void hideLoading() {
		if (reloadProgressBar != null) {
			reloadProgressBar.clearAnimation();
		}
		loadingView.setVisibility(View.GONE);
	}
}
