/*
 * Hosts OrderColumnListFragment under a title bar that has only a back button and shows the
 * column-list title; start launches it from any Context.
 */
package com.duowan.android.dwyx.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;

public class OrderColumnListActivity extends BaseFragmentActivity {

    /**
     * Also used as the fragment tag, so a recreated activity can find its fragment again.
     */
    private static final String TAG = OrderColumnListActivity.class.getSimpleName();

    private TitleBarView titleBar;

    private Fragment columnFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderColumnListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.column_list_activity);

        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
        titleBar.setLeftButtonDrawable(R.drawable.common_back);
        titleBar.setOnItemClickListener(new TitleBarView.OnTitleBarItemClickListener() {

            @Override
            public void onItemClick(int id) {
                // The back button is the only title bar item, so any click closes the screen.
                finishWithSlide();
            }
        });
        titleBar.setTitle(getString(R.string.order_column_list));

        // After recreation the FragmentManager has already restored the fragment, so it is looked
        // up by tag instead of being added a second time.
        if (savedInstanceState != null) {
            columnFragment = (OrderColumnListFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        } else {
            columnFragment = OrderColumnListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, columnFragment, TAG).commit();
        }

    }
}
