/*
 * Builds the video home as one tab per shown channel on top of BaseModuleFragment. onCreate sets
 * type 2 and the prefecture id before the base onCreate runs. initPages adds a
 * VideoTemplateFragment tab for each channel and passes the channel under "com.duowan.channel".
 */
package com.duowan.webapp.ui.fragment;

import android.os.Bundle;

import com.duowan.webapp.framework.ui.BaseModuleFragment;

/**
 * 视频首页（频道页面）
 *
 */
public class VideoFragment extends BaseModuleFragment {

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
    }

    @Override
    public final void initPages() {
        // 添加频道
        fragments.clear();
        for (int i = 0; i < shownChannels.size(); i++) {
            Bundle params = new Bundle();
            params.putParcelable("com.duowan.channel", shownChannels.get(i));
            pagerAdapter.addTab(shownChannels.get(i).getChannelName(), VideoTemplateFragment.class, params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Falls back to "0" only when there are no arguments; with arguments but no such key,
        // getString yields null.
        String prefectureId = getArguments() != null ? getArguments().getString("com.duowan.prefercture") : "0"; //默认为0

        // Called before super.onCreate so the values are already set when the base class's
        // onCreate runs.
        super.setTypeAndPrefecture(2, prefectureId);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
