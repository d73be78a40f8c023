/*
 * Combines a search-result user row with a two-column block of that user's videos. The constructor
 * inflates one layout holding both child views, and setUpData hands the same User to each child. A
 * subscribe listener set here is passed on to the user row.
 */
package com.duowan.android.dwyx.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.webapp.R;

import java.util.List;

public class SearchUserResultItemView extends LinearLayout {
    private SearchUserItemView userItemView;
    private VideoTwoColumnItemView videoItemView;

    public SearchUserResultItemView(Context context) {
        this(context, null);
    }

    @SuppressLint("InflateParams")
    public SearchUserResultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View inflate = LayoutInflater.from(context).inflate(R.layout.search_user_result_item_view, null);
        addView(inflate, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bindViews();
    }

    private void bindViews() {
        userItemView = (SearchUserItemView) findViewById(R.id.search_result_user_item_view);
        videoItemView = (VideoTwoColumnItemView) findViewById(R.id.search_result_video_item_view);
    }

    /**
     * Unlike the user row, this method needs a non-null user, because getVideoList is called on it
     * directly.
     */
    public void setUpData(User data, int position) {
        userItemView.setUpData(data, position);
        List<Video2> list = data.getVideoList();
        videoItemView.setUpData(list);
    }

    public void setOnSubscribeUserListener(BaseListAdapter.OnSubscribeUserListener listener) {
        // Does nothing if the inflated layout has no user row.
        if (userItemView != null) {
            userItemView.setOnSubscribeUserListener(listener);
        }
    }
}
