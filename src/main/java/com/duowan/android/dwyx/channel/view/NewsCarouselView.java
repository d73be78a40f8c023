/*
 * Shows an auto-playing banner of carousel items with a row of page-indicator dots beneath it.
 * setUpData stores the items, gives them to the adapter, starts autoplay and builds one dot per
 * item when there are two or more. The page listener moves the selected state across the dots as
 * pages change. A one-shot layout listener waits until the dot row holds one dot per item, then
 * passes the row's measured width to the adapter as right padding. A click on a banner page opens
 * a screen chosen by the item's type and reports click statistics.
 */
package com.duowan.android.dwyx.channel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.duowan.android.dwyx.channel.adapter.CarouselBannerAdapter;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.log.Logger;
import com.duowan.android.dwyx.model.CarouselItem;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.news.ArticleDetailActivity;
import com.duowan.android.dwyx.news.NewsGalleryActivity;
import com.duowan.android.dwyx.news.SpecialActivity;
import com.duowan.android.dwyx.news.WebActivity;
import com.duowan.android.dwyx.view.infinitebanner.BaseBannerView;
import com.duowan.android.dwyx.view.infinitebanner.InfiniteBannerView;
import com.duowan.webapp.R;

import java.util.List;

public class NewsCarouselView extends LinearLayout{
	private InfiniteBannerView bannerView;
	private LinearLayout dotView;
	private CarouselBannerAdapter adapter;
	private List<CarouselItem> items;

	public NewsCarouselView(Context context) {
		this(context, null);
	}

	@SuppressLint("InflateParams")
	public NewsCarouselView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated with a null parent, so its root layout params are dropped; the
		// explicit match-parent/wrap-content params passed to addView replace them, which is why
		// the lint warning is suppressed.
		View cariosuelView = LayoutInflater.from(context).inflate(R.layout.carousel_view, null);
		addView(cariosuelView, new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		initViews();
	}

	private void initViews() {
		dotView = (LinearLayout) findViewById(R.id.dot_view);
		bannerView = (InfiniteBannerView) findViewById(R.id.banner_view);
		bannerView.setOnPageChangeListener(pageChangeListener);
		bannerView.setOnItemClickListener(new ItemClickListener());
		
		//计算高度
		int bannerHeight = (int) (AppConstants.SCREEN_WIDTH / 2.057);
		ViewGroup.LayoutParams params = bannerView.getLayoutParams();
		// This changes the params object taken from the inflated layout in place, before the first
		// layout pass.
		params.height = bannerHeight;
		adapter = new CarouselBannerAdapter(getContext());
		// This runs on every layout pass until the dot row holds exactly items.size() children. It
		// then unregisters itself and pushes the now-measured width, so the padding is never
		// computed from a zero width.
		dotView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				if (items != null && dotView.getChildCount() == items.size()) {
					dotView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					updateDotPadding();
				}
			}
		});
	}

	/**
	 * The list must be non-null, because items.size() is called on it. The field is assigned
	 * first, so the layout listener compares against this list.
	 */
	public void setUpData(List<CarouselItem> items) {
		this.items = items;
		adapter.addItems(items);
		bannerView.setListAdapter(adapter);
		bannerView.startAutoPlay();
		if (items.size() > 1) {
			dotView.setVisibility(View.VISIBLE);
			dotView.removeAllViews();
			// Here -2 is WRAP_CONTENT for both dimensions. The right margin is 5 dp converted to
			// pixels; for example, a density of 3.0 gives 15 px between dots.
			LayoutParams params = new LayoutParams(-2, -2);
			int offset = (int)(5 * AppConstants.SCREEN_DENSITY);
			params.setMargins(0, 0, offset, 0);
			params.gravity = Gravity.CENTER;
			for (int i = 0; i < items.size(); i++) {
				ImageView dotImage = new ImageView(getContext());
				dotImage.setImageResource(R.drawable.cariusel_dot_selector);
				// Only the first dot starts selected. After that, the page listener keeps exactly
				// one dot selected.
				if (i == 0) {
					dotImage.setSelected(true);
				}
				dotView.addView(dotImage, params);
			}
		} else {
			dotView.setVisibility(View.GONE);
		}
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// The page index can exceed the number of dots, so it is reduced modulo the count. For
			// example, with 3 dots, page 7 selects dot 7 % 3 = 1. With no dots the loop never
			// runs, so there is no division by zero.
			int dotsCount = dotView.getChildCount();
			for (int i = 0; i < dotsCount; i++) {
				dotView.getChildAt(i).setSelected(i == arg0 % dotsCount);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	private class ItemClickListener implements BaseBannerView.OnItemClickListener {
		@Override
		public void onItemClick(View view, ListAdapter adapter, int posititon) {
			// This reads from the view's own adapter field, not the adapter parameter that shadows
			// it, and indexes its item list directly with the given position.
			CarouselItem item = (CarouselItem) NewsCarouselView.this.adapter.getItems().get(posititon);
			//点击统计
			Context context = getContext();
			// Normal and video news both open the article screen and differ only in the statistics
			// label. A type matching no branch opens nothing but still reports the two events
			// below.
			if (item.getType() == News2.NewsType.NORMAL_NEWS.value) {
				ArticleDetailActivity.start(context, String.valueOf(item.getNewsId()));
				StatHelper.reportEventAndStat(context, "news_list_onclick", "onclick", "article_detail");
			} else if (item.getType() == News2.NewsType.LINK.value) {
				WebActivity.start(context, item.getLink(), "");
				StatHelper.reportEventAndStat(context, "news_list_onclick", "onclick", "web_page");
			} else if (item.getType() == News2.NewsType.SPECIAL_NEWS.value) {
				SpecialActivity.launch(context, String.valueOf(item.getNewsId()), item.getTitle());
				StatHelper.reportEventAndStat(context, "news_list_onclick", "onclick", "special");
			} else if (item.getType() == News2.NewsType.GALLERY.value) {
				NewsGalleryActivity.startByType(context, String.valueOf(item.getNewsId()), 2);
				StatHelper.reportEventAndStat(context, "news_list_onclick", "onclick", "gallery");
			} else if (item.getType() == News2.NewsType.VIDEO_NEWS.value) {
				ArticleDetailActivity.start(context, String.valueOf(item.getNewsId()));
				StatHelper.reportEventAndStat(context, "news_list_onclick", "onclick", "video_article_detail");
			}
			// The label is built as "(id) title"; for example, id 42 with title "Foo" gives "(42)
			// Foo".
			StatHelper.reportEventAndStat(context, "news_article", "article", "(" + item.getId() + ") " + item.getTitle());
			//title被点击的次数
			StatHelper.reportEventAndStat(context, "news_banner_onclick", "onclick", String.valueOf(posititon));
		}
	}
	
	public void stopAutoPlay() {
		if (bannerView != null) {
			bannerView.stopAutoPlay();
		}
	}

	public void startAutoPlay() {
		if (bannerView != null) {
			bannerView.startAutoPlay();
		}
	}
	
	/**
	 * The dot row's width is 0 until it has been laid out, so calling this before layout passes a
	 * zero padding to the adapter.
	 */
	public void updateDotPadding() {
		if (adapter != null) {
			Logger.printDebug("dotView", "" + dotView.getWidth());
			adapter.setRightPadding(dotView.getWidth());
		}
	}
}
