/*
 * Shows one news column's article list inside a ColumnFragment, and lets the user subscribe to or
 * unsubscribe from the column through the title bar's right button. The fragment reports the
 * column id and subscription state from each loaded header through OnSubscribeListener. The
 * activity stores both and redraws the button. A tap on the button sends the opposite state to
 * ContentRepository; only a result of 1 flips the stored flag, and then events are posted on the
 * default EventBus. start() builds the launch intent, and its extras are handed to the fragment
 * unchanged.
 */
package com.duowan.android.dwyx.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.duowan.android.dwyx.api.data.IntegerData;
import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.event.FlagHolder;
import com.duowan.android.dwyx.event.ProgressRange;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;
import de.greenrobot.event.EventBus;

/**
 * 专栏集合activity
 *
 */
public class ColumnActivity extends BaseFragmentActivity {

    private static final String TAG = ColumnActivity.class.getSimpleName();

    /**
     * Same key as ColumnFragment.ARG_ID, because onCreate passes the whole intent extras bundle to
     * the fragment as its arguments.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    public static final String FROM_BUNDLE_KEY = "from_bunble";

    /**
     * Set only from the fragment's header callback, so it stays 0 until a header carrying an id
     * has loaded.
     */
    private int columnId;
    private String columnTitle;

    private TitleBarView titleBar;
    private ColumnFragment columnFragment;

    /**
     * Last known subscription state, updated from loaded headers and from confirmed toggles;
     * refreshRightButton and toggleSubscribe both read it.
     */
    private boolean subscribed;

    ColumnFragment.OnSubscribeListener subscribeListener = new ColumnFragment.OnSubscribeListener() {

            @Override
            public void onSubscribeChanged(boolean subscribed, int columnId) {
                ColumnActivity.this.columnId = columnId;
                ColumnActivity.this.subscribed = subscribed;
                refreshRightButton();
                // This runs for every response the fragment delivers with a header, so a stat is
                // reported each time one loads, not only after a user toggle.
                if(subscribed){
                    StatHelper.reportEventAndStat(ColumnActivity.this, "news_column", "order_column",columnTitle);
                }else {
                    StatHelper.reportEventAndStat(ColumnActivity.this, "news_column", "cancel_column",columnTitle);
                }
            }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.column_list_activity);

        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBar.setMode(TitleBarView.MODE_BOTH);
        titleBar.setLeftButtonDrawable(R.drawable.common_back);
        Intent intent = getIntent();
        if(intent != null) {
            columnTitle = intent.getStringExtra(EXTRA_TITLE);
            titleBar.setTitle(columnTitle);
        } else {
            titleBar.setTitle("");
        }
        // The right button starts blank with no icon; it gets its text and icon only when the
        // first header reaches refreshRightButton.
        titleBar.setRightButtonText("");
        titleBar.setRightButtonLeftDrawable(0);
        titleBar.setOnItemClickListener(new TitleBarView.OnTitleBarItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Index 1 is the back button and index 2 is the right subscribe button; other
                // indexes are ignored.
                switch (index) {
                case 1: // 左上角返回
                    finishWithSlide();
                    break;
                case 2: // 右上角的订阅按钮
                    toggleSubscribe();
                    break;
                }
            }
        });

        // After recreation the fragment manager has already re-added the fragment under TAG, so
        // adding a new one here would stack a duplicate.
        if (savedInstanceState !=null) {// fragment 回收后重建的情况
            columnFragment = (ColumnFragment)getSupportFragmentManager().findFragmentByTag(TAG);
        } else {
            Fragment fragment = ColumnFragment.newInstance(getIntent() != null? getIntent().getExtras() : null);
            columnFragment = (ColumnFragment) fragment;
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, TAG).commit();
        }
        // Set in both branches because the listener is a plain field on the fragment, and a
        // restored fragment instance does not have it.
        columnFragment.setOnSubscribeListener(subscribeListener);

    }

    private void toggleSubscribe() {
        // Requests the opposite of the current state; the local flag is not changed until the
        // server confirms.
        ContentRepository.getInstance().subscribeColumn(String.valueOf(columnId), !subscribed, new ContentRepository.ResultCallback<IntegerData>() {

            @Override
            public void onResult(IntegerData result, ApiResult error, boolean isFromNet) {
                // The callback can arrive after the activity is gone, so all toast and view work
                // is skipped then.
                if(!isActivityDestroyed()) {
                    // Any error, a missing result, or a result other than 1 counts as failure and
                    // leaves subscribed unchanged.
                    if (error == null && result != null && result.getResult() == 1) {
                        subscribed = !subscribed;
                        CustomToast.makeText(ColumnActivity.this, getResources().getString(subscribed ? R.string.subscribe_success : R.string.cancel_subscribe_success)).show();
                        refreshRightButton();

                        // 订阅栏目结束的时候
                        ProgressRange range = new ProgressRange();
                        range.setOffset(columnId);
                        // The offset carries the column id and the length carries 1 for subscribed
                        // or 0 for unsubscribed; for example, subscribing column 12 posts offset
                        // 12, length 1.
                        range.setLength(subscribed ? 1 : 0);
                        EventBus.getDefault().post(range);
                        //通知我的栏目已更新.
                        FlagHolder flagHolder = new FlagHolder();
                        flagHolder.setReady(true);
                        EventBus.getDefault().post(flagHolder);
                    } else {
                        // subscribed still holds the old state here, so true means an unsubscribe
                        // failed and false means a subscribe failed.
                        CustomToast.makeText(ColumnActivity.this, subscribed ? R.string.cancel_subscribe_fail : R.string.subscribe_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    protected void refreshRightButton() {
        if (subscribed) {
            titleBar.setRightButtonLeftDrawable(0);
            titleBar.setRightButtonText(getString(R.string.cancel_order));
            // Colors are ARGB ints with full alpha: gray text for the cancel label, and white text
            // beside the subscribe icon.
            titleBar.setRightButtonTextColor(0xFF6F6F6F);
        } else {
            titleBar.setRightButtonLeftDrawable(R.drawable.column_order);
            titleBar.setRightButtonText(getString(R.string.my_order));
            titleBar.setRightButtonTextColor(0xFFffffff);
        }
    }

    public static void start(Context context, String id, String columnName) {
        Intent intent = new Intent(context, ColumnActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, columnName);
        context.startActivity(intent);
    }
}
