/*
 * Forum home screen. It shows a loading dialog and loads the thread list on BbsLoadThread, which
 * reports to BbsLoadHandler. It remembers which user the list was loaded for and reloads with
 * refresh on resume if that user has changed. List clicks are forwarded to BbsItemClickListener,
 * and the refresh and scroll-to-top buttons get their own listeners. The three static BadgeView
 * fields are not assigned in this class.
 */
package com.duowan.bbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.bean.ThreadData;
import com.duowan.bbs.widget.BadgeView;
import com.umeng.analytics.MobclickAgent;

/**
 * 论坛首页
 */
public class MainBbs extends FragmentActivity implements AdapterView.OnItemClickListener {

    public static BadgeView badgePm;
    public static BadgeView badgeMy;
    public static BadgeView badgeHome;
    AppContext appContext;
    private ImageView topImage;
    ListView listView;
    Context context;
    ThreadData threadData;
    TextView textView;
    private View contentView;
    private View refreshButton;

    private boolean wasLoggedIn;
    private int loadedUserId;

    private AdapterView.OnItemClickListener itemClickListener = new BbsItemClickListener(this);
    
    /**
     * loadedUserId records the user id at load time (0 means none), and wasLoggedIn is true only when
     * that id is nonzero. onResume compares against these two values to decide whether to reload.
     */
    final void loadThreads(final boolean refresh) {
        int userId = appContext.getUserId();
        loadedUserId = userId;
        if (userId == 0) wasLoggedIn = false;
        else {
            wasLoggedIn = true;
        }

        final com.duowan.bbs.widget.LoadingDialog progressDialog = new com.duowan.bbs.widget.LoadingDialog(this);
        progressDialog.show();

        // Each load gets a fresh ThreadData handed to the handler; the threadData field is not set
        // here.
        final ThreadData threads = new ThreadData();

        BbsLoadHandler asyncHandler = new BbsLoadHandler(this, progressDialog, threads);

        // refresh is false for the first load from onCreate and true when onResume reloads after a
        // user change.
        new BbsLoadThread(this, refresh, asyncHandler).start();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appContext = (AppContext) getApplication();
        context = this;
        
        MobclickAgent.setDebugMode(false);
        MobclickAgent.onEvent(this, "MainBbs");

        contentView = LayoutInflater.from(this).inflate(LayoutRes.main_bbs, null);
        this.setContentView(contentView);

        refreshButton = findViewById(IdRes.refresh_btn);
        refreshButton.setOnClickListener(new BbsRefreshClickListener(this));        
        listView = (ListView) findViewById(IdRes.bbs_list);
        topImage = (ImageView) findViewById(IdRes.scroll_top_btn);
        topImage.setOnClickListener(new BbsTopClickListener(this));
                
        loadedUserId = appContext.getUserId();
        if (loadedUserId == 0) wasLoggedIn = false;
        else {
            wasLoggedIn = true;
        }

        loadThreads(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Forwards to the listener object, so click handling is the same whichever of the two the
        // list is wired to.
        itemClickListener.onItemClick(parent, view, position, id);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Reloads in three cases. Logged out at load (loadedUserId 0), then logged in as 42: the
        // first clause is true. Loaded as 42, now 57: the second clause. Loaded as 42, then logged
        // out (id 0): the second clause again. loadThreads then recomputes both fields from the
        // current id.
        if ((!wasLoggedIn && appContext.getUserId() > 0) || (wasLoggedIn && loadedUserId != appContext.getUserId())) {
            wasLoggedIn = true;

            loadThreads(true);
        }
    }
}
