/*
 * Base fragment that reports page begin and end to StatService on resume and pause, keyed by the
 * concrete subclass name. It can also turn user-visible hint changes into onVisible and
 * onInvisible callbacks.
 */
package com.duowan.android.dwyx.base;

import android.support.v4.app.Fragment;

import com.tencent.stat.StatService;

/**
 * 统计参与
 */
public class BaseTrackedFragment extends Fragment {

    /**
     * 是否追踪 Fragment visibility，一般情况不需要，需要的地方设置此字段
     */
    public boolean trackVisibility;

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(getActivity(), getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.trackBeginPage(getActivity(), getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hooks run only if trackVisibility was set before the hint changes; otherwise both
        // stay silent.
        if (trackVisibility) {
            if (getUserVisibleHint()) {
                dispatchVisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * An overridable step between a visible hint and onVisible.
     */
    protected void dispatchVisible() {
        onVisible();
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

}
