/*
 * Adds a shared overlay layout beside a fragment's content view and switches between content,
 * loading, empty, recommend-subscription and error states by changing which views are visible.
 * onCreateView must run first, because it stores the inflater that attachLoadingView uses.
 * Subclasses then call attachLoadingView once the content view has a parent, and after that call
 * setState. Clicks on the reload button and the recommend view go to the overridable onReload and
 * onCustomClick hooks. showLoading and showView share one animation object, which is loaded on
 * first use.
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

import com.duowan.android.dwyx.news.view.RecommendEmptyView;
import com.duowan.webapp.R;

public class BaseEmptyFragment extends BaseTrackedFragment {
	protected static final int STATE_EMPTY = 1; // 无数据
	protected static final int STATE_ERROR = 2;
	protected static final int STATE_CONTENT = 3; // 加载数据成功
	protected static final int STATE_LOADING = 4; // 加载中

    /**
     * Each state value is a separate int so setState can switch on it. The activity variant uses
     * different numbers.
     */
    protected static final int STATE_RECOMMEND = 5; // 推荐订阅

	private View contentView;
	private View globalView;
	private RecommendEmptyView  emptyView;
	private View loadFailView,emptyContentView;
	private Button reloadButton;
	private View loadingView;
	protected LayoutInflater inflater;

	private View reloadProgressBar;
	private TextView loadingText;

	private Animation loadAnimation = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * The view must already sit in a ViewGroup, or parent is null and addView fails. The overlay
	 * is inflated only once. Later calls detach it from its old parent and append it as the last
	 * child of the new view's parent.
	 */
	protected void attachLoadingView(View view) {

		if (view != null) {
			contentView = view;
			final ViewGroup parent = (ViewGroup) contentView.getParent();
			if (globalView == null) {
				// Passing the parent with attachToRoot false gives the overlay correct layout
				// params without adding it here. It is added explicitly further down.
				globalView = inflater.inflate(R.layout.load_global_view,
						parent, false);
				emptyView = (RecommendEmptyView) globalView.findViewById(R.id.content_recommend_enpty_view);
				loadFailView = globalView.findViewById(R.id.load_fail_view);
				emptyContentView = globalView.findViewById(R.id.content_empty_view);
				reloadButton = (Button) globalView.findViewById(R.id.btn_reload);
				reloadButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onReload();
					}
				});

				emptyView.setCustomClickListener(new RecommendEmptyView.OnSubscribeListener() {
					@Override
					public void onSubscribeClick(View view) {
						onCustomClick(view);

					}
				});
				loadingView = globalView.findViewById(R.id.loading_view);
				reloadProgressBar = globalView
						.findViewById(R.id.reload_progressbar_inner);
				loadingText = (TextView) globalView
						.findViewById(R.id.loading_text);
			} else {
				// Android throws when addView gets a view that still has a parent, so the overlay
				// is removed from its old parent first.
				if (globalView.getParent() != null)
					((ViewGroup) globalView.getParent()).removeView(globalView);
			}
			parent.addView(globalView);
		}
	}

	/**
	 * Does nothing until attachLoadingView has set contentView. Unknown values are ignored. The
	 * overlay is hidden only in STATE_CONTENT. In the other states, at most one of its inner
	 * panels is shown. For example, STATE_ERROR hides the content and shows the overlay with only
	 * the fail view visible.
	 */
	protected void setState(int curState) {
		if (contentView != null) {
			switch (curState) {
			case STATE_CONTENT:
				contentView.setVisibility(View.VISIBLE);
				emptyContentView.setVisibility(View.GONE);
				globalView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				loadFailView.setVisibility(View.GONE);
				hideLoading();
				break;
			case STATE_LOADING:
				contentView.setVisibility(View.GONE);
				emptyContentView.setVisibility(View.GONE);
				globalView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				loadFailView.setVisibility(View.GONE);
				showLoading();
				break;

            case STATE_RECOMMEND:

				//推荐订阅状态
				contentView.setVisibility(View.GONE);
				emptyContentView.setVisibility(View.GONE);
				globalView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.VISIBLE);
				loadFailView.setVisibility(View.GONE);
				hideLoading();
				break;

			case STATE_EMPTY:
				//空状态
				contentView.setVisibility(View.GONE);
				emptyContentView.setVisibility(View.VISIBLE);
				globalView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				loadFailView.setVisibility(View.GONE);
				hideLoading();
				break;
			case STATE_ERROR:
				//错误状态
				contentView.setVisibility(View.GONE);
				emptyContentView.setVisibility(View.GONE);
				globalView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				loadFailView.setVisibility(View.VISIBLE);
				hideLoading();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Empty by default. Subclasses override it to restart loading when the reload button is
	 * tapped.
	 */
	protected void onReload() {
		//重新加载事件
	}
    protected void onCustomClick(View view) {
        //自定义空事件
    }
	/**
	 * Does nothing before attachLoadingView, because loadingText is still null then.
	 */
	protected void setLoadingText(String text) {
		if (loadingText != null) {
			loadingText.setText(text);
		}
	}

	protected void setLoadingTextColor(int color) {
		loadingText.setTextColor(color);
	}

	protected void setReloadText(String text) {
		if (reloadButton != null) {
			reloadButton.setText(text);

		}

	}

	protected void setReloadProgressBackground(int id) {
		reloadProgressBar.setBackgroundResource(id);
	}


	/**
	 * Linear interpolation keeps the spin speed steady. fillAfter keeps the last frame if the
	 * animation ends.
	 */
	private void showLoading() {

		if (loadAnimation == null) {
			loadAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.article_detail_loading);
			loadAnimation.setInterpolator(new LinearInterpolator());
			loadAnimation.setFillAfter(true);
		}

		loadingView.setVisibility(View.VISIBLE);
		if (reloadProgressBar != null) {
			reloadProgressBar.startAnimation(loadAnimation);
		}
	}

	/**
	 * Clears the progress bar's animation so it stops running while hidden.
	 */
	protected void hideLoading() {
		if (reloadProgressBar != null) {
			reloadProgressBar.clearAnimation();
		}
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Reuses the same Animation object as showLoading, so both views run one shared animation
	 * instance.
	 */
	protected void showView(View view) {

		if (loadAnimation == null) {
			loadAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.article_detail_loading);
			loadAnimation.setInterpolator(new LinearInterpolator());
			loadAnimation.setFillAfter(true);
		}

		view.setVisibility(View.VISIBLE);
		if (view != null) {
			view.startAnimation(loadAnimation);
		}
	}

	protected void hideView(View view) {
		if (view != null) {
			view.clearAnimation();
		}
		view.setVisibility(View.GONE);
	}
}
