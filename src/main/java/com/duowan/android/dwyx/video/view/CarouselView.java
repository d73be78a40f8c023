/*
 * Shows a horizontally paging banner carousel with a row of indicator dots for the video home
 * page. setUpData hands the banner list to the adapter, starts auto play, and builds one dot per
 * banner when there are at least two. The page change listener then keeps exactly one dot
 * selected. A layout listener waits until the dots exist and passes the dot row's width to the
 * adapter as right padding. Tapping a banner opens either a web page or a video detail screen,
 * depending on the banner's type.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.log.Logger;
import com.duowan.android.dwyx.model.Banner2;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.news.WebActivity;
import com.duowan.android.dwyx.video.VideoInfoActivity;
import com.duowan.android.dwyx.video.adapter.CarouselBannerAdapter;
import com.duowan.android.dwyx.view.infinitebanner.BaseBannerView;
import com.duowan.android.dwyx.view.infinitebanner.InfiniteBannerView;
import com.duowan.webapp.R;

import java.util.List;

// 视频首页轮播图
public class CarouselView extends FrameLayout {

    private InfiniteBannerView bannerView;
    private LinearLayout dotLayout;

    private CarouselBannerAdapter adapter;
    private List<Banner2> dataList;

    /**
     * Highlights the dot that matches the selected page. The modulo wraps positions beyond the dot
     * count, so with 3 dots position 7 selects dot 1. With no dots the loop body never runs, so
     * the modulo is never evaluated with a zero divisor.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            int num = dotLayout.getChildCount();
            for (int i = 0; i < num; i++) {
                dotLayout.getChildAt(i).setSelected(i == position % num);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default size is full width with content height; any params a parent assigns when adding
        // the view replace these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflates into this view itself, so initView can find the layout's ids right after.
        LayoutInflater.from(getContext()).inflate(R.layout.carousel_view, this, true);
        initView();
    }

    // 初始化布局
    private void initView() {
        dotLayout = (LinearLayout) findViewById(R.id.dot_view);
        bannerView = (InfiniteBannerView) findViewById(R.id.banner_view);
        bannerView.setOnPageChangeListener(pageChangeListener);
        bannerView.setOnItemClickListener(new BannerItemClickListener());

        // Keeps the banner at a fixed width-to-height ratio. On a 1080 px wide screen, 1080 /
        // 2.057 ≈ 525.04, which is truncated to 525 px.
        int height = (int) (AppConstants.SCREEN_WIDTH / 2.057);
        bannerView.getLayoutParams().height = height;

        adapter = new CarouselBannerAdapter(getContext());

        // 将轮播图适配器的padding right设置为小点点排的长度，布局初始化完毕后，才能获取到排的长度，故这里要加一个监听
        dotLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Until setUpData has run and one dot per banner has been added, the listener
                // stays registered and checks again on every layout pass. Once the counts match it
                // unregisters itself, so the padding is set once.
                if (dataList != null && dotLayout.getChildCount() == dataList.size()) {
                    dotLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    updateDotPadding();
                }
            }
        });
    }

    /**
     * Stores the list for the click handler and the layout listener. The list must be non-null
     * because its size is read.
     */
    public void setUpData(List<Banner2> dataList) {
        this.dataList = dataList;

        adapter.addItems(dataList);
        bannerView.setListAdapter(adapter);
        bannerView.startAutoPlay();

        // A single banner gets no dots; the row is hidden instead.
        if (dataList.size() > 1) {
            dotLayout.setVisibility(View.VISIBLE);
            // Clears dots left from an earlier call so the child count matches the new list, which
            // the layout listener compares against.
            dotLayout.removeAllViews();

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Adds a 5 dp gap after each dot, e.g. 10 px at density 2.
            lp.setMargins(0, 0, (int) (AppConstants.SCREEN_DENSTIY * 5), 0);
            lp.gravity = Gravity.CENTER;

            for (int i = 0; i < dataList.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.cariusel_dot_selector);
                // The first dot starts selected because no page change has been reported yet.
                if (i == 0) {
                    imageView.setSelected(true);
                }
                dotLayout.addView(imageView, lp);
            }
        } else {
            dotLayout.setVisibility(View.GONE);
        }
    }

    public void stopPlay() {
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    public void startPlay() {
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    /**
     * Reads the dot row's current width, so it only gives a useful value after layout; initView's
     * listener calls it at that point.
     */
    public void updateDotPadding() {
        if (adapter != null) {
            Logger.printDebug("dotView", dotLayout.getWidth() + "");
            adapter.setRightPadding(dotLayout.getWidth());
        }
    }

    private class BannerItemClickListener implements BaseBannerView.OnItemClickListener {

        @Override
        public void onItemClick(View view, ListAdapter adapter, int position) {
            // Uses the view's own adapter field, not the parameter, and indexes its item list
            // directly with the clicked position. Banners whose type is neither link nor video do
            // nothing.
            Banner2 banner = (Banner2) CarouselView.this.adapter.getItems().get(position);
            if (banner.getType() == Banner2.BannerType.LINK.value) {
                WebActivity.start(getContext(), banner.getLink(), banner.getTitle());
            } else if (banner.getType() == Banner2.BannerType.VIDEO.value) {
                startVideo(banner);

                StatHelper.reportKvEventPairsAndStat(getContext(), "video_click", "video_title", banner.getTitle(),
                        "path", "video_carousel");
            }
        }
    }

    /**
     * Opens the video detail screen with a Video2 that carries only the banner's video id, user id
     * and title, passed as a Serializable under the key "video".
     */
    private void startVideo(Banner2 banner) {
        Intent intent = new Intent(getContext(), VideoInfoActivity.class);
        Bundle bundle = new Bundle();

        Video2 video = new Video2();
        video.setVid(banner.getVid());
        video.setYyuid(banner.getUserId());
        video.setTitle(banner.getTitle());
        bundle.putSerializable("video", video);

        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }
}
