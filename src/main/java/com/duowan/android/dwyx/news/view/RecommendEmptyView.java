/*
 * An empty-state view that fills itself with the subscribe layout and passes clicks on its
 * subscribe button to a listener set through setCustomClickListener.
 */
package com.duowan.android.dwyx.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.duowan.webapp.R;

public class RecommendEmptyView extends LinearLayout {
    private Context context;
    private OnSubscribeListener clickListener;

    public RecommendEmptyView(Context context) {
        // Delegates so that both constructors run setupView exactly once.
        this(context, null);
    }

    public RecommendEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupView();
    }

    private void setupView() {
        View emptyButtonView = LayoutInflater.from(context).inflate(R.layout.subscribe_video_empty_view, null);
        addView(emptyButtonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        findViewById(R.id.btn_subscribe).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setCustomClickListener must run
                // before the button can be tapped.
                clickListener.onSubscribeClick(v);
            }
        });
    }

    public void setCustomClickListener(OnSubscribeListener listener) {
        this.clickListener = listener;
    }

    /**
     * Implemented by the screen that owns this view to react to the subscribe tap.
     */
    public static interface OnSubscribeListener {
        void onSubscribeClick(View v);
    }
}
