/*
 * Application subclass that brings up the app's shared components at process start, keeps a static
 * handle to itself and a list of registered activities, and offers logout and exit routines.
 * onCreate runs the initializers in a fixed sequence and configures ReportAgent. logout clears the
 * session, tokens, cookies and saved credentials before announcing the logout on the EventBus.
 */
package com.duowan.webapp;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.frontia.FrontiaApplication;
import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.bbs.AppContext;
import com.duowan.webapp.common.CommonInitializer;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.common.sharesdk.ShareManager;
import com.duowan.webapp.logic.AppComponents;
import com.duowan.webapp.logic.LogicManager;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.logic.service.OfflineDownloadService;
import com.duowan.webapp.util.AccountHelper;
import com.duowan.webapp.util.ToastUtils;
import com.yy.sdk.report.ReportAgent;
import com.yy.sdk.report.config.strategy.ReportStrategy;
import com.yy.udbsdk.UICalls;

import java.util.LinkedList;
import java.util.List;

public class DuowanApp extends AppContext {
	
	
	
	/**
	 * Set in onCreate; both getters return null before that.
	 */
	private static DuowanApp instance2;

	public synchronized static DuowanApp getInstance2() {
		return instance2;
	}

	/** The same running application as AppContext.getInstance(), typed as DuowanApp. */
	public synchronized static DuowanApp getInstance() {
		return instance2;
	}

	public final void addActivity(Activity activity) {
		activities.add(activity);
	}
	
	public final void removeActivity(Activity activity) {
		activities.remove(activity);
	}
	
	static String TAG = "DuowanApp";

	/**
	 * Activities registered through addActivity; duplicates are kept, and removeActivity drops
	 * only the first matching entry.
	 */
	List<Activity> activities = new LinkedList<Activity>();

	

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned right after the base onCreate and before any of the initializers below run.
		instance2 = this;
		// The dwyx part runs on this same application.
		DwyxApplication.init(this);
		AppContext.getInstance().restoreSession();
		// 注册网络组件
		RequestManager.init(this);
		//初始化逻辑组件
		LogicManager.instance = new LogicManager(this);
		//初始化所有应用组件
		AppComponents.init();
		
		ShareSDK.initSDK(this);

		/** 分享 */
		ShareManager.init(this);
		
		/** 多玩帐户 */
		AccountHelper.init(this);

		/** 统计 */
		StatsReporter.init(this);

		/** 通用初始化 */
		CommonInitializer.init(this);

		/** Toast初始化 */
		ToastUtils.init(this);

		ReportAgent.setStrategy(
				ReportStrategy.STRATEGY_OF_IMMEDITALY);

		//替换成对应的channel
		ReportAgent.setChannel(
				getResources().getString(R.string.channelname));
		
		/** 设置passport信息 */
		if(AppContext.getInstance().isLoggedIn()) {
			// The passport is read only for a logged-in session, and only after AccountHelper is
			// reset.
			AccountHelper.reset();
			String passport = AccountHelper.getPassport();
			Logger.error(TAG, "setPassport:" + passport);
			ReportAgent.setPassport(passport);
		}
		ReportAgent.setApp("dwapp");
		ReportAgent.setSource("pas");
		ReportAgent.setFrom(
				"FROM_DESKLINK");

		// 设置值以后，直接打一个log来激活
		ReportAgent.flush();
		UICalls.setTestMode(false);
		UICalls.setAppid("YOUR_UDB_APP_ID");
		FrontiaApplication.initFrontiaApplication(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public final void logout() {
		instance2.clearSession();
		AccountHelper.reset();
		AccountHelper.setAccessToken(null);
		AccountHelper.setRefreshToken(null);

		// createInstance has to run before CookieSyncManager.getInstance, which throws otherwise;
		// sync then pushes the cookie removal to storage.
		CookieSyncManager.createInstance(this);
		CookieManager manager = CookieManager.getInstance();
		manager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
		
		// Saved credentials are overwritten with empty strings rather than removed, each in its
		// own committed edit.
		PreferenceManager.getDefaultSharedPreferences(this)
				.edit().putString("live_username", "")
				.commit();
		PreferenceManager.getDefaultSharedPreferences(this)
				.edit().putString("live_password", "")
				.commit();
		
		// Posted last, so LOGOUT listeners see the account already cleared.
		EventBus.post(EventType.LOGOUT, null);
	}

	public final void exit() {
		/** 退出社会化分享 */
		ShareSDK.stopSDK(this);
		// Stops the offline download service as part of exit.
		stopService(new Intent(this,OfflineDownloadService.class));
		/** 关闭统计 */
		ReportAgent.init(
				this,
				new ReportCallback(this));
	
	}
}
