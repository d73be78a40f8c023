/*
 * Shows the installed app's version name on an about screen and hands the action button to an
 * ActionClickListener built with this activity. Creation records a Umeng "About" event, and pause
 * and resume are reported to Umeng alongside the activity lifecycle.
 */
package com.duowan.bbs.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.umeng.analytics.MobclickAgent;

public class About extends BaseActivity {
	private Button actionButton;
	private TextView versionLabel;
	private AppContext appContext;
	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.about);
		appContext = (AppContext) getApplication();
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "About");

		// 版本号
		try {
			// Flag 0 asks only for basic package info, which is enough for versionName; a
			// NameNotFoundException is printed and the label below is still filled in.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionView = (TextView) findViewById(IdRes.version);
			
			versionView.setText("版本："+packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		
		actionButton = (Button)findViewById(IdRes.actionButton);
		// This looks up the same view as versionView, so the text set next replaces the one
		// written inside the try block.
		versionLabel =  (TextView)findViewById(IdRes.version);
		versionLabel.setText("版本:"+appContext.getPackageInfo2().versionName);

		actionButton.setOnClickListener(new ActionClickListener(this));
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
