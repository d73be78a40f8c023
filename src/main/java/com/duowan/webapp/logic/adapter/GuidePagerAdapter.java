/*
 * Feeds a ViewPager four full-screen guide pages, one per drawable in guideImageIds. An ImageView
 * is built for each id up front and kept for the adapter's life. A page only gets its image and
 * joins the container when the pager instantiates it, and the same view object is removed on
 * destroy and serves as its own page key.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.webapp.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    List<ImageView> imageViews = new ArrayList<ImageView>();

    /**
     * Its length sets the number of views built, so the list and the array share positions.
     */
    int[] guideImageIds = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};

    @SuppressWarnings("deprecation")
    public GuidePagerAdapter(Context context) {
        for (int i = 0; i < guideImageIds.length; i++) {
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(iv);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = imageViews.get(position);
        iv.setImageResource(guideImageIds[position]);
        container.addView(iv);
        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
