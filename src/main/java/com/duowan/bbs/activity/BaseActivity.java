/*
 * Registers each activity whose onCreate calls super with the AppManager singleton, and removes it
 * again in onDestroy, so the manager holds only activities not yet destroyed.
 */
package com.duowan.bbs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.duowan.bbs.AppManager;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 把acitity添加到AppManager当中进行管理
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}

	/**
	 * Adds no handling of its own and only defers to the platform.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
