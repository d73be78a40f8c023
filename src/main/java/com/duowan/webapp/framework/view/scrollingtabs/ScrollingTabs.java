/*
 * A horizontally scrolling strip of tab views kept in step with a ViewPager. setViewPager and
 * setTabAdapter each rebuild the strip through populateTabs, which does nothing until both a pager
 * and an adapter are set. Page selections in the pager and layout changes both lead to
 * setSelectedTab, which marks tabs selected, notifies the adapter and the listener, and then
 * centres the chosen tab through scrollToTab.
 */
package com.duowan.webapp.framework.view.scrollingtabs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.duowan.webapp.common.log.Logger;

/**
 * 可以滚动的Tabs 但需要配合ViewPager一起使用
 */
public class ScrollingTabs extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/**
	 * Sole direct child of the scroll view; holds the tabs in page order, and in divider mode the
	 * tabs sit at even child indexes.
	 */
	private LinearLayout tabContainer;
	String tag ;
	ViewPager viewPager;
	private TabAdapter tabAdapter ;
	/**
	 * Fixed width in pixels for every tab; zero means the tabs share the container width equally
	 * by weight.
	 */
	private int tabWidth ;
	/**
	 * Display width in pixels, used to decide whether auto-width tabs fit and as the viewport
	 * width when centring a tab.
	 */
	private int screenWidth;
	private boolean dividerMode;
	private boolean autoWidth;

	ScrollListener scrollListener;
	private OnTabPageChangeListener selectionListener;

	public ScrollingTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		tag = getClass().getSimpleName();
		initView(context);
	}

	public ScrollingTabs(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		tag = getClass().getSimpleName();
		initView(context);
	}

	private void initView(Context context){
		setHorizontalScrollBarEnabled(false);
		setHorizontalFadingEdgeEnabled(false);

		tabContainer = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tabContainer.setLayoutParams(params);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabContainer);

		// Read in the constructor, before this view is measured, so later sizing uses the whole
		// display width instead of this view's own width.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
	}

	/**
	 * Either setter may be called first, since this returns early until both pager and adapter are
	 * present; the tab count always comes from the pager's adapter, not from tabAdapter.
	 */
	private void populateTabs(){
		if(viewPager==null){
			return;
		}
		if(tabAdapter==null){
			return;
		}
		tabContainer.removeAllViews();
		if (autoWidth) {
			// todo 待优化
			int totalWidth = 0;
			for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
				View tabView = tabAdapter.getView(i);
				ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
				if (layoutParams ==null){
					layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				}
				// A parent spec of 0 is unspecified, so a fixed layout width is applied exactly
				// and other widths let the tab report its natural width.
				int widthSpec = getChildMeasureSpec(0, 0, layoutParams.width);

				int heightSpec;
				if (layoutParams.height > 0) {
					heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
				} else {
					heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				}
				tabView.measure(widthSpec, heightSpec);
				totalWidth += tabView.getMeasuredWidth();
				//如果没设置布局参数默认子tab等分布局
				if(tabView.getLayoutParams()!=null){
					int w = tabView.getLayoutParams().width;
					int h = tabView.getLayoutParams().height;
				}else {
					tabView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 100f));
				}
			}
			// A fixed tab width is chosen only when all tabs together are narrower than the
			// screen, e.g. 1080 pixels and four tabs give 270 each; otherwise tabWidth keeps its
			// previous value.
			if(totalWidth < screenWidth){
				int count = viewPager.getAdapter().getCount();
				if(count>0){
					if(dividerMode){
						tabWidth = (screenWidth - ((count - 1) * ((View) null).getWidth()))/count;
					}else{
						tabWidth = screenWidth/count;
					}
				}
			}

		}

		for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
			View tabView = tabAdapter.getView(i);
			tabView.setTag(i);
			if(tabWidth != 0){
				tabContainer.addView(tabView, new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT));
			}else{
				tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,100f));
			}
			// Each tab gets its own click listener holding this view and the tab.
			tabView.setOnClickListener(new TabClickListener(this, tabView));
		}
	}

	public final void enableAutoWidth() {
		autoWidth = true;
	}

	public final void setSelectedTab(int position){
		if(selectionListener != null){
			selectionListener.onTabChanged(viewPager!=null?viewPager.getCurrentItem():0);
		}

		if (!dividerMode){
			for(int i = 0 ; i < tabContainer.getChildCount();i++){
				View child = tabContainer.getChildAt(i);
				child.setSelected(i == position?true:false);
				if(tabAdapter!=null){
					if(i==position){
						tabAdapter.onTabSelected(position,tabContainer);
					}else{
						tabAdapter.onTabDeselected(i,tabContainer);
					}
				}
			}
		}else {
			// In divider mode i steps over the interleaved children two at a time while k counts
			// tabs, so position is compared with k.
			int k=0;
			for(int i = 0 ; i < tabContainer.getChildCount();i+=2){
				View child = tabContainer.getChildAt(i);
				child.setSelected(k == position?true:false);
				if(tabAdapter!=null){
					if(k==position){
						tabAdapter.onTabSelected(i,tabContainer);
					}else{
						tabAdapter.onTabDeselected(i,tabContainer);
					}
				}
				k++;
			}
		}
		scrollToTab(position);
	}

	public final void setViewPager(ViewPager viewPager){
		this.viewPager = viewPager;
		// setOnPageChangeListener keeps a single listener, so any listener already on the pager is
		// replaced.
		this.viewPager.setOnPageChangeListener(this);
		populateTabs();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setSelectedTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public final void setSelectionListener(OnTabPageChangeListener listener){
		this.selectionListener = listener;
	}

	public final void setTabAdapter(TabAdapter adapter){
		this.tabAdapter = adapter;
		populateTabs();
	}

	public final void scrollToTab(final int position){
		View tab = null;
		if (!dividerMode){
			tab = tabContainer.getChildAt(position);
		}else {
			//如果为分割线，则配置偶数childAt
			tab = tabContainer.getChildAt(position*2);
		}
		if (tab != null){
			int courrentWidth = tab.getMeasuredWidth();
			// Aims the tab's centre at the screen centre: a tab at left 600 and width 200 on a
			// 1080-pixel screen gives 700 - 540 = 160; smoothScrollTo clamps the result to the
			// scrollable range. Before the first layout, the measured width and left edge are
			// zero.
			int scrollToLeft = tab.getLeft()+courrentWidth/2;
			int distance = scrollToLeft - screenWidth/2;
			Logger.e(tag,"distance"+distance);
			smoothScrollTo(distance,getScrollY());

			invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Tab positions are only known after layout, so the selection and centring are reapplied
		// whenever the bounds change once a pager is set.
		if (changed && viewPager != null){
			Logger.e(getClass().getSimpleName(), "onLayout");
			setSelectedTab(viewPager.getCurrentItem());
		}
	}

}
