/*
 * Hosts a SpecialFragment under a title bar and passes the id and title extras from launch to the
 * fragment as its arguments. The title comes from the extra when it is non-empty, otherwise from a
 * string resource. After recreation the fragment is looked up by TAG instead of being created
 * again, so only one copy sits in the container.
 */
package com.duowan.android.dwyx.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;

public class SpecialActivity extends BaseFragmentActivity {

    private static final String TAG = SpecialActivity.class.getSimpleName();

    public static final String TITLE_KEY = "title";
    public static final String ID_KEY = "id";
    public static final String FROM_BUNDLE_KEY = "from_bunble";

    private TitleBarView titleBar;
    private Fragment contentFragment;

    /**
     * SpecialFragment reads the id under its own ID_KEY, which has the same value as the key used
     * here.
     */
    public static void launch(Context context, String id, String title) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra(ID_KEY, id);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.column_list_activity);

        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);

        titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
        titleBar.setLeftButtonDrawable(R.drawable.common_back);
        // This default is overwritten below, either by the title extra or by the same string
        // again.
        titleBar.setTitle(getResources().getString(R.string.special_title));

        // The bar is in left-only mode, so its single button finishes the activity with a slide.
        titleBar.setOnItemClickListener(new TitleBarView.OnTitleBarItemClickListener() {

            @Override
            public void onItemClick(int position) {
                finishWithSlide();                
            }
        });

        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(TITLE_KEY))) {
            String title = getIntent().getStringExtra(TITLE_KEY);
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle(getString(R.string.special_title));
        }

        // After recreation the fragment manager has already restored the fragment under TAG.
        if (savedInstanceState != null) {
            contentFragment = (SpecialFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        } else {
            contentFragment = SpecialFragment.newInstance();
        }
        if (contentFragment.isAdded()) {
            return; // restored with its arguments, already in the container
        }

        // The whole extras bundle becomes the fragment's arguments, which is how the id reaches
        // SpecialFragment.onCreate.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (contentFragment != null) {
                contentFragment.setArguments(extras);
            }
        }

        getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.fragment_container, contentFragment,
                TAG).commit();
    }

}
