/*
 * Shows a full-screen pager of images whose URLs arrive in the "img_urls" intent extra. The pager
 * opens on the page whose URL equals the "img_url" extra, and a "current/total" counter sits in
 * the header. onCreate wires the adapter, a page-change listener, gesture and scale detectors, and
 * a touch listener on the pager. Each of these helper objects is built with this activity, and the
 * state they can share (currentIndex, touchDisabled, the detectors, the adapter) is kept in
 * package-private fields. While touchDisabled is set, dispatchTouchEvent swallows every touch.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.adapter.ImageAdapter;
import com.duowan.bbs.widget.ImageViewPager;
import com.duowan.bbs.widget.ImageViewTouch;
import com.duowan.bbs.widget.OnPageChangeListener;
import com.duowan.bbs.widget.PagerGestureDetector;
import com.duowan.bbs.widget.ScaleDetector;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ImageZoomDialog extends BaseActivity{
    private ImageView imageView;
    private TextView pageCounter;
    private String startUrl;
    ArrayList<String> imageUrls = new ArrayList<String>();
    boolean touchDisabled;
    private View pageHeader;
    ImageViewPager imagePager;
    ImageAdapter imageAdapter;

    ScaleDetector scaleDetector;
    PagerGestureDetector gestureDetector;

    boolean flagM = false;
    boolean flagN = false;

    int currentIndex;

    final void updatePageIndicator() {
        // The counter is one-based: with currentIndex 0 and five URLs it reads "1/5". An empty
        // list leaves the text untouched.
        if (imageUrls.size() > 0) pageCounter.setText(String.format("%d/%d",currentIndex+1, imageUrls.size()));
    }

    // 当前页对应的图片视图
    static ImageViewTouch currentImageView(ImageZoomDialog dialog) {
        // Looks up the adapter's imageViews by the pager's current item, so that list must be
        // ordered by page position and hold an entry for the current page.
        return dialog.imageAdapter.imageViews.get(dialog.imagePager.getCurrentItem());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true consumes the event without dispatching it, so neither the pager nor the
        // header reacts while touch is disabled.
        if (touchDisabled) {//禁止触摸时直接返回true
            return true;
        }
        // An IllegalArgumentException thrown during dispatch is swallowed, and the event is
        // reported as not handled.
        try {
            return super.dispatchTouchEvent(event);
        }catch(IllegalArgumentException e){
            return false;
        }
    }

    // 图片页面、滚动页面
    OnPageChangeListener pageListener = new ImageZoomPageListener(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.image_zoom_dialog);
        
        MobclickAgent.setDebugMode(false);
        MobclickAgent.onEvent(this, "ImageZoom");
        
        pageCounter = (TextView)findViewById(IdRes.image_page_index);
        Intent intent = this.getIntent();
        startUrl = intent.getStringExtra("img_url");
        imageUrls = intent.getStringArrayListExtra("img_urls");
        
        this.imageView = (ImageView)findViewById(IdRes.back_btn);
        
        this.imageView.setOnClickListener(new ClickListener(this));
            
        this.pageHeader = findViewById(IdRes.page_header);

        this.imagePager = (ImageViewPager)findViewById(IdRes.image_pager);
        // Converts a 40dp gap to pixels, where the +0.5f rounds to the nearest pixel. At density
        // 1.5, 40 * 1.5 + 0.5 = 60.5, which truncates to 60 px.
        float scale = this.getResources().getDisplayMetrics().density;
        final int pageGap = (int)(40 * scale + 0.5f);//间隔大小
        this.imagePager.setPageMargin(pageGap);
        this.imagePager.setPageMarginDrawable(new ColorDrawable(Color.BLACK));
        
        this.imageAdapter = new ImageAdapter(this, this.imageUrls);
        this.imagePager.setAdapter(this.imageAdapter);
        this.imagePager.setOnPageChangeListener(this.pageListener);

        View ctrl = this.imagePager;
        // On API levels below 7 gestureDetector stays null, while scaleDetector is always created.
        if (Build.VERSION.SDK_INT >= 7) {
            this.gestureDetector = new PagerGestureDetector(this, new GestureListener(this));
        }
        this.scaleDetector = new ScaleDetector(this, new ScaleListener(this));
        ctrl.setOnTouchListener(new ImageZoomTouchListener(this));

        // indexOf returns -1 when startUrl is not in the list, so the pager falls back to the
        // first page. This must run after setAdapter so setCurrentItem has pages to select; false
        // jumps there without animation.
        currentIndex = imageUrls.indexOf(startUrl);
        if (currentIndex < 0) currentIndex = 0;
        imagePager.setCurrentItem(currentIndex, false);
        updatePageIndicator();

        pageHeader.setOnClickListener(new ImageZoomHeaderClickListener(this));//头部标题的事件
    }

    @Override
    protected void onDestroy() {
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
