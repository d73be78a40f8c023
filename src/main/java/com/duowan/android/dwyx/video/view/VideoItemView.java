/*
 * Shows one video as a list row (thumbnail, duration, title and play count), filled from a Video2
 * by setUpData. Touches on the thumbnail darken it while pressed and, on release, fire the row's
 * own click, so thumbnail taps and row taps reach the same listener. That listener, installed by
 * setUpData, opens VideoInfoActivity with the video and reports a click event tagged with a page
 * name. The page name is supplied by setCurrentPage beforehand, or else taken from the hosting
 * activity on the first click.
 */
package com.duowan.android.dwyx.video.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.DateFormatUtil;
import com.duowan.android.dwyx.io.NumberFormatter;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.log.Logger;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.VideoInfoActivity;
import com.duowan.webapp.R;

public class VideoItemView extends LinearLayout {

    private ImageView thumbnailView;

    private TextView durationView;

    private TextView titleView;

    private TextView playTimeView;

    /**
     * Page label sent with click stats. It stays null until setCurrentPage is called or the first
     * click fills it from the activity's class name, and it is reused after that.
     */
    private String currentPage = null;

    public VideoItemView(Context context) {
        this(context, null);
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.list_item_selector);

        // Attaches the inflated children to this view, so initViews can find them here.
        LayoutInflater.from(getContext()).inflate(R.layout.video_item_view, this, true);
        initViews();
    }

    private void initViews() {
        thumbnailView = (ImageView) findViewById(R.id.iv_thumbnail);
        thumbnailView.setOnTouchListener(touchListener);
        durationView = (TextView) findViewById(R.id.tv_duration);
        titleView = (TextView) findViewById(R.id.tv_title);
        playTimeView = (TextView) findViewById(R.id.tv_play_time);
    }

    /**
     * Adds darkness to each of the red, green and blue outputs and leaves alpha as is. With -80 a
     * channel of 200 becomes 120, and results are clamped to 0–255. A darkness of 0 gives the
     * identity matrix, which undoes the dim.
     */
    private void applyDimFilter(ImageView imageView, int darkness) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[] { 1, 0, 0, 0, darkness, 0, 1, 0, 0, darkness, 0, 0, 1, 0, darkness, 0, 0, 0, 1, 0 });
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    @SuppressLint("ClickableViewAccessibility")
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true for every action consumes the whole gesture, so the thumbnail never
            // handles its own click. ACTION_UP calls this row's performClick instead, which runs
            // the listener set in setUpData. Cancel only clears the dim, so a cancelled press
            // opens nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    applyDimFilter((ImageView) v, -80);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    applyDimFilter((ImageView) v, 0);
                    break;
                case MotionEvent.ACTION_UP:
                    applyDimFilter((ImageView) v, 0);
                    performClick();
                    break;
            }
            return true;
        }
    };

    public void setPlayCountViewVisibility(int visibility) {
        playTimeView.setVisibility(visibility);
    }

    /**
     * A null video does nothing, so the views keep what they showed. Each call replaces the click
     * listener, binding it to this video.
     */
    public void setUpData(final Video2 video) {
        if (null != video) {
            ImageLoader.getInstance().display(video.getThumbnail(), thumbnailView);
            durationView.setText(DateFormatUtil.formatDuration(video.getDuration()));
            titleView.setText(video.getTitle().trim());
            // Counts of 10000 and up go through NumberFormatter; smaller ones print as plain
            // digits, e.g. 9999 becomes "9999".
            if (video.getPlayCount() >= 10000) {
                playTimeView.setText(NumberFormatter.format(video.getPlayCount()));
            } else {
                playTimeView.setText(String.valueOf(video.getPlayCount()));
            }
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), VideoInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the video under the key "video", passed whole
                    // through putSerializable.
                    bundle.putSerializable("video", video);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    // This fallback casts the context to Activity, so it relies on the view being
                    // hosted by an activity.
                    if (currentPage == null) {
                        currentPage = ((Activity) getContext()).getClass().getSimpleName();
                    }
                    Logger.printDebug("getSimpleName", currentPage);
                    StatHelper.reportKvEventPairsAndStat(getContext(), "video_click", "video_title", video.getTitle(), "path", currentPage);
                }
            });
        }
    }

    public void setCurrentPage(String page) {
        currentPage = page;
    }
}
