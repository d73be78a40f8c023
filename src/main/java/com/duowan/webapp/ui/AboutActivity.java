/*
 * Shows the installed version name and lets the user trigger an update check. onCreate reads the
 * version from PackageManager into a formatted label and wires the back and check buttons to
 * onClick. A check-version tap builds a ChannelController with an UpdateCheckListener, starts the
 * check and reports a stats event. onDestroy closes any dialogs before the activity goes away.
 */
package com.duowan.webapp.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.CommonInitializer;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.framework.ui.CustomDialog;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.ChannelController;

public class AboutActivity extends SwipeBackActivity implements View.OnClickListener {
	ChannelController updateChecker;
	AlertDialogBuilder loadingDialog;
	CustomDialog dialog;
	PackageInfo packageInfo;
	private TextView versionText;
	private String versionName;
	private Context context;
	String tag = "AboutActivity";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_return_iv: {
				this.finish();
				break;
			}
			case R.id.check_version: {
				// Each tap builds a fresh checker and listener, replacing the previous reference
				// in updateChecker.
				CommonInitializer ci = CommonInitializer.getInstance(1);
				this.updateChecker = new ChannelController(this.context, new UpdateCheckListener(this, ci));
				this.updateChecker.checkUpdate();

				StatsReporter.onEvent("check", "检查更新");
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so onClick can pass the activity as the checker's context.
		this.context = this;

		setContentView(R.layout.activity_about);
		((TextView) this.findViewById(R.id.title_text)).setText(R.string.about);
		this.findViewById(R.id.top_return_iv).setVisibility(View.VISIBLE);
		this.findViewById(R.id.top_return_iv).setOnClickListener(this);
		this.findViewById(R.id.avatar_iv).setVisibility(View.GONE);
		this.versionText = (TextView) this.findViewById(R.id.version);
		this.findViewById(R.id.check_version).setOnClickListener(this);

		// If the package lookup fails, versionName stays null and the version label keeps its
		// layout text.
		try {
			this.packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			this.versionName = this.packageInfo.versionName;
			this.versionText.setText(String.format(this.getString(R.string.version), this.versionName + ""));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Created unconditionally because onDestroy calls dismiss on it without a null check.
		this.loadingDialog = new AlertDialogBuilder(this);
	}

	@Override
	protected void onDestroy() {
		// The custom dialog is dismissed only when it is showing.
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		this.loadingDialog.dismiss();
		super.onDestroy();
	}
}
