/*
 * Forum board list screen. It warns when the network is down, restores the saved session, shows a
 * progress dialog and starts AsyncIndex, which reports through IndexLoadHandler. The dialog and
 * this activity are handed to that handler. The back key asks the user to confirm exiting instead
 * of closing the screen. Each onResume looks up the board grid again and attaches gridAdapter and
 * the item click listener.
 */
package com.duowan.bbs.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.ResString;
import com.duowan.bbs.adapter.BoardGridAdapter;
import com.duowan.bbs.bean.ForumBoard;
import com.duowan.bbs.common.ActivityClicks;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛板块列表
 */
public class Index extends BaseActivity {
	
	AppContext appContext;
	private GridView gridView;
	BoardGridAdapter gridAdapter;
	private ImageView topButton;	
	ArrayList<List<ForumBoard>> threadGroups = new ArrayList<List<ForumBoard>>();
	private List<ForumBoard> threadList = new ArrayList<ForumBoard>();

	private ViewGroup pagerContainer;
	
	private AdapterView.OnItemClickListener itemClickListener = new BoardItemClickListener(this);

    final void loadData() {
        // The dialog is shown before the background thread starts and is passed, together with
        // this activity, to the handler that receives the thread's result.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在读取中请稍候.....");
        progressDialog.show();

        IndexLoadHandler asyncHandler = new IndexLoadHandler(this, progressDialog);

        AsyncIndex emptyAsync = new AsyncIndex(this, asyncHandler);
        emptyAsync.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = (AppContext) getApplication();
        // The toast is only a warning: the session restore and data load below still run without a
        // network.
        if (!appContext.isNetworkAvailable()) {
            Toast.makeText(this, ResString.network_unavailable, Toast.LENGTH_SHORT).show();
        }
        appContext.restoreSession();
        setContentView(LayoutRes.main_bbs);
        // This keeps the window's content root so onResume can search it for the board grid.
        pagerContainer = (ViewGroup) findViewById(android.R.id.content);

        topButton = (ImageView) findViewById(IdRes.scroll_top_btn);
        topButton.setOnClickListener(new IndexTopClickListener(this));

        loadData();
        com.duowan.bbs.common.StartupTasks.getInstance().run(this,false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is consumed (true is returned below), so the default finish never runs;
        // confirmExit alone decides whether to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityClicks.confirmExit((Context)this);
        } else {
            result = super.onKeyDown(keyCode, event);
            return result;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
	public void onResume() {
		super.onResume();
		{
		    // The grid is looked up again on every resume and gets whatever gridAdapter holds at
		    // that moment. This class never assigns that field.
		    gridView = (GridView)pagerContainer.findViewById(IdRes.board_grid);
		}
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(itemClickListener);
        MobclickAgent.onResume(this);
	}
}
