/*
 * Hosts UserCenterFragment in the content container under a title bar whose item 1 closes the
 * screen with a slide.
 */
package com.duowan.android.dwyx.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;

public class UserCenterActivity extends BaseFragmentActivity {
    private TitleBarView titleBar;

    private TitleBarView.OnTitleBarItemClickListener titleListener = new TitleBarView.OnTitleBarItemClickListener() {
        @Override
        public void onItemClick(int index) {
            switch (index) {
                // Index 1 is the only item handled; other indexes do nothing.
                case 1:
                    finishWithSlide();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_home_activity);

        initViews();
    }

    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
        titleBar.setTitle(getResources().getString(R.string.user_center));
        titleBar.setLeftButtonDrawableLeft(true);
        titleBar.setOnItemClickListener(titleListener);
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // the add runs only when the container is empty and no second copy is made.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.add(R.id.content, UserCenterFragment.newInstance());
            fm.commit();
        }
    }
}
