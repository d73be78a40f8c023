/*
 * Shows two title texts at the top of a comment list. Its setters change each title's text,
 * visibility and click listener independently, and the inflated layout is added as a full-width
 * child.
 */
package com.duowan.android.dwyx.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.webapp.R;

public class CommentListHeaderView extends LinearLayout {

    private TextView firstTitleView;
    private TextView secondTitleView;

    public CommentListHeaderView(Context context) {
        this(context, null);
    }

    @SuppressLint("InflateParams")
    public CommentListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflated without a parent and added with explicit full-width, content-height params,
        // because the inflate call supplies no root params.
        addView(LayoutInflater.from(context).inflate(R.layout.comment_list_header_view, null),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        initView();
    }

    private void initView() {
        firstTitleView = (TextView) findViewById(R.id.tv_first_title);
        secondTitleView = (TextView) findViewById(R.id.tv_second_title);
    }

    /**
     * Both titles are always set together, so pass a title's current text to keep it unchanged.
     */
    public void setUpData(String firstTitle, String secondTitle) {
        firstTitleView.setText(firstTitle);
        secondTitleView.setText(secondTitle);
    }

    public void setFirstTitleVisibility(int visibility) {
        firstTitleView.setVisibility(visibility);
    }

    public void setSecondTitleVisibility(int visibility) {
        secondTitleView.setVisibility(visibility);
    }

    public void setFirstTitleClickListener(View.OnClickListener l) {
        firstTitleView.setOnClickListener(l);
    }

    public void setSecondTitleClickListener(View.OnClickListener l) {
        secondTitleView.setOnClickListener(l);
    }

}
