/*
 * Base list adapter that keeps its rows in a mutable ArrayList, reports the list size as the count
 * and the position as the item id, and notifies the list view whenever rows are added. Subclasses
 * build row views with the stored inflater and Resources. They load pictures through the
 * ImageLoader wrappers, which hand the url, view, drawables, options or listener straight to the
 * shared loader. The public touchListener darkens a touched ImageView while it is pressed and
 * restores it on release or cancel.
 */
package com.duowan.android.dwyx.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.webapp.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public abstract class BaseListAdapter<E> extends BaseAdapter {

    protected Context context;
    protected List<E> items = new ArrayList<E>();
    protected LayoutInflater inflater;
    protected Resources resources;
    /**
     * Shared loader obtained through ImageLoader.getInstance() when the adapter is created.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
    }

    public Resources getResources2()
    {
        return resources;
    }
    
    public Context getContext() {
        return context;
    }

    /**
     * Adds to the existing rows rather than replacing them, then notifyDataSetChanged makes the
     * list view redraw; appendItems behaves the same way.
     */
    public void addItems(List<E> items) {
        if (this.items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void appendItems(List<E> items) {
        if (this.items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public List<E> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public E getItem(int position) {
        // An out-of-range position, including a negative one, gives null instead of throwing.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected void loadImage(String url, ImageLoadingListener callBack) {
        imageLoader.loadImage(url, callBack);
    }

    protected void loadImage(String url, ImageView view, int defaultImage, int loadFailedImage, int none) {
        imageLoader.display(url, view, defaultImage, loadFailedImage, none);
    }

    protected void loadDefaultImage(String url, ImageView view) {
        // Fixed drawables fill the three image arguments, in the same order the five-argument
        // loadImage passes them.
        imageLoader.display(url, view, R.drawable.news_pic_fail_bg, R.drawable.news_default_icon,
                R.drawable.news_default_icon);
    }

    protected void loadImage(String url, ImageView view, ImageLoadingListener callBack) {
        imageLoader.display(url, view, callBack);
    }

    protected void loadImage(String url, ImageView view, DisplayImageOptions loadingListeners) {
        // Delegates to the four-argument form with a null listener.
        loadImage(url, view, loadingListeners, null);
    }

    public void loadImage(String url, ImageView view, DisplayImageOptions loadingListeners, ImageLoadingListener callBack) {
        imageLoader.display(url, view, loadingListeners, callBack);
    }


    /**
     * Returning true consumes every touch event, so the view's own touch handling, including its
     * click handling, never runs. It must be set only on ImageViews, because each event casts the
     * view.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setBrightness((ImageView) v, -80);
                    break;
                case MotionEvent.ACTION_UP:
                    setBrightness((ImageView) v, 0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel restores brightness just as up does; falling into default only leaves
                    // the switch.
                    setBrightness((ImageView) v, 0);
                default:
                    break;
            }
            return true;
        }
    };

    /** 改变亮度 */
    private void setBrightness(ImageView tv, int brightness) {
        if (tv == null)
            return;
        // The matrix keeps each channel and adds brightness to the red, green and blue offsets
        // while leaving alpha alone. With -80, a pixel of red 200 shows as 120, and 0 restores the
        // original colours.
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
        tv.setColorFilter(new ColorMatrixColorFilter(cMatrix));
    }
}
