/*
 * Tab container with four tabs, hosting MainBbs, MyInfoActivity, PmActivity (tagged "search_tab")
 * and MoreActivity. Four radio buttons drive tab switching through onCheckedChanged. The search
 * button has three icons (normal, badge, pressed), and showSearchIcon records whether the badge
 * should show when another tab is selected. On create the activity registers with AppManager,
 * restores the session and starts an auto-login thread if a user is logged in. If the launching
 * intent carries "fid", it opens ThreadList for that id on top. onDestroy unregisters from
 * AppManager.
 */
package com.duowan.bbs.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.AppManager;
import com.duowan.bbs.DrawableIds;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.ResString;
import com.duowan.bbs.common.ActivityClicks;

public class MainActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {

    private TabHost tabHost;
    private Intent homeIntent;
    private Intent myIntent;
    private Intent searchIntent;
    private Intent moreIntent;
    private String fid;

    private RadioButton homeRadio;
    private RadioButton myRadio;
    RadioButton searchRadio;
    private RadioButton moreRadio;
    boolean showSearchIcon;

    private TabHost.TabSpec createTabSpec(String tag, int titleRes, int icon, Intent intent) {
        // The tag must match the strings used in onCheckedChanged. Every tab here is given the
        // same title and icon resource.
        TabHost.TabSpec spec = tabHost.newTabSpec((String)tag);
        return spec.setIndicator(this.getString(titleRes), this.getResources().getDrawable(icon)).setContent(intent);
    }

    /**
     * 更新搜索标签的图标。<br>
     * @param add false 默认图标，true则是带红点的图标
     */
    private void updateSearchIcon(boolean add) {
        // true selects the badge drawable and false the normal one; only the top drawable is set.
        if(add) {
            searchRadio.setCompoundDrawablesWithIntrinsicBounds(0, DrawableIds.tab_search_badge, 0, 0);
        }else {
            searchRadio.setCompoundDrawablesWithIntrinsicBounds(0, DrawableIds.tab_search_normal, 0, 0);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Events with isChecked false are ignored, so unchecking the previous button causes no tab
        // switch or icon change.
        if (isChecked) {
            int id = buttonView.getId();
            if (id == IdRes.tab_home) {
            	this.tabHost.setCurrentTabByTag("home_tab");
            	// Leaving the search tab redraws its icon from showSearchIcon, choosing either the
            	// badge or the normal one.
            	updateSearchIcon(showSearchIcon);
            }else if (id == IdRes.tab_my) {
            	this.tabHost.setCurrentTabByTag("my_tab");
            	updateSearchIcon(showSearchIcon);
            }else if (id == IdRes.tab_search) {
            	this.tabHost.setCurrentTabByTag("search_tab");
            	// Opening the search tab shows the pressed icon and clears showSearchIcon.
            	// Switching away then shows the normal icon until the package-private flag is set
            	// true again.
            	searchRadio.setCompoundDrawablesWithIntrinsicBounds(0,DrawableIds.tab_search_pressed, 0, 0);
            	showSearchIcon = false;
            }else if (id == IdRes.tab_more) {
            	this.tabHost.setCurrentTabByTag("more_tab");
            	updateSearchIcon(showSearchIcon);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(LayoutRes.main_tab);

        findViewById(IdRes.main_top_btn).setOnClickListener(new MainTopClickListener(this));

        this.homeIntent = new Intent(this, MainBbs.class);
        this.myIntent = new Intent(this, MyInfoActivity.class);
        this.searchIntent = new Intent(this, PmActivity.class);
        // Tells PmActivity it was opened from this tab host.
        searchIntent.putExtra("from", "tabHost");
        this.moreIntent = new Intent(this, MoreActivity.class);

        ((RadioButton)findViewById(IdRes.tab_home)).setOnCheckedChangeListener(this);
        ((RadioButton)findViewById(IdRes.tab_my)).setOnCheckedChangeListener(this);
        ((RadioButton)findViewById(IdRes.tab_search)).setOnCheckedChangeListener(this);
        ((RadioButton)findViewById(IdRes.tab_more)).setOnCheckedChangeListener(this);

        tabHost = this.getTabHost();
        tabHost.addTab(createTabSpec("home_tab", ResString.tab_indicator, DrawableIds.tab_indicator_icon, homeIntent));
        tabHost.addTab(createTabSpec("my_tab", ResString.tab_indicator, DrawableIds.tab_indicator_icon, myIntent));
        tabHost.addTab(createTabSpec("search_tab", ResString.tab_indicator, DrawableIds.tab_indicator_icon, searchIntent));
        tabHost.addTab(createTabSpec("more_tab", ResString.tab_indicator, DrawableIds.tab_indicator_icon, moreIntent));

        this.homeRadio = (RadioButton)findViewById(IdRes.tab_home);
        this.myRadio = (RadioButton)findViewById(IdRes.tab_my);
        this.searchRadio = (RadioButton)findViewById(IdRes.tab_search);//search button
        this.moreRadio = (RadioButton)findViewById(IdRes.tab_more);
        // Checking home fires onCheckedChanged, which needs tabHost and searchRadio assigned
        // above. Moving this line earlier would dereference null fields.
        this.homeRadio.setChecked(true);

        //自动登录
        {
            final AppContext appContext = AppContext.getInstance();
            appContext.restoreSession();
            // Auto-login runs only when the restored session reports a logged-in user; the thread
            // gets the shared AppContext and AutoLoginHandler.
            if (appContext.isLoggedIn()) {
                AutoLoginHandler asyncHandler = new AutoLoginHandler(this);

                {
                    AsyncAutoLogin loginTask;
                    loginTask = new AsyncAutoLogin(this, appContext, asyncHandler);
                    loginTask.start();
                }
            }
        }

        {
            fid = getIntent().getStringExtra("fid");
            // Opens ThreadList for the board id only when "fid" is present; the tabs stay
            // underneath.
            if(fid != null) {
                Intent intent = new Intent(MainActivity.this, ThreadList.class);
                intent.putExtra("fid", fid);
                startActivity(intent);
            }
        }
    } 

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed, and confirmExit alone decides whether the app exits.
            ActivityClicks.confirmExit((Context)this);
        }else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
