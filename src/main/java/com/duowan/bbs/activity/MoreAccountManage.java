/*
 * Account management screen. It lists accounts loaded from LoginUserSaver through an
 * AccountAdapter. The add and delete buttons, the empty view and list items get their own listener
 * objects built with this activity. If no user is logged in, the login screen is launched after
 * the first listing. Any activity returning RESULT_OK makes the list reload. The saver is closed
 * in onDestroy.
 */
package com.duowan.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.adapter.AccountAdapter;
import com.duowan.bbs.bean.Friend;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.common.LoginUserSaver;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MoreAccountManage extends BaseActivity {

	Button addButton;
	Button deleteButton;
	ListView accountList;
	private Context context;
	AppContext appContext;
	private RelativeLayout emptyView;
    private AccountAdapter accountAdapter;
    private List<Friend> accounts = new ArrayList<Friend>();
    private LoginUserSaver accountManager;    
    
    private void refreshAccounts() {
        // If loading throws, the exception is only printed and accounts keeps its previous
        // contents, which is the empty initial list on the first call.
        try {
            accounts = accountManager.loadAccounts();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // A new adapter is built and attached on every refresh rather than updating the old one.
        accountAdapter = new AccountAdapter(this, accounts, LayoutRes.account_list_item);
        accountList.setAdapter(accountAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reloads the list; this also sets the global
        // AppContext.debugMode flag to true.
        if (resultCode == RESULT_OK) {
            AppContext.debugMode = true;
            refreshAccounts();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.more_account_manage);
        appContext = (AppContext)getApplication();
        
        MobclickAgent.setDebugMode(false);
        MobclickAgent.onEvent(this, "MoreAccountManage");
        
        context = this;
        // The saver must exist before refreshAccounts runs below; onDestroy closes it.
        accountManager = new LoginUserSaver(context);
        accountList = (ListView)findViewById(IdRes.account_list);
        emptyView = (RelativeLayout)findViewById(IdRes.account_empty_view);
        addButton = (Button) findViewById(IdRes.account_add_btn);
        deleteButton = (Button) findViewById(IdRes.account_delete_btn);
        findViewById(IdRes.back_btn).setOnClickListener(ActivityClicks.backListener(MoreAccountManage.this));
        emptyView.setOnClickListener(new AccountEmptyClickListener(this));
        addButton.setOnClickListener(new AccountAddClickListener(this));
        deleteButton.setOnClickListener(new AccountDeleteClickListener(this));
        accountList.setOnItemClickListener(new AccountItemClickListener(this));
        refreshAccounts();
        // Login is shown after the first listing, and a RESULT_OK from it goes through
        // onActivityResult to reload the accounts.
        if (!appContext.isLoggedIn()) {
            ActivityClicks.showLogin((Context)this);
        }
    }

    @Override 
    protected void onDestroy() {
        super.onDestroy();
        accountManager.close(); 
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
    }
}
