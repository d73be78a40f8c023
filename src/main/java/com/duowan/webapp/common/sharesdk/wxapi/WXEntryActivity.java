/*
 * Handles requests that the WeChat app sends to this app through the ShareSDK handler base. A
 * get-message request relaunches the app with its own launch intent, and a show-message request
 * toasts the extInfo of an app-extend object. While the activity is alive it is registered in the
 * DuowanApp activity list, and its pause and resume are reported to ReportAgent.
 */
package com.duowan.webapp.common.sharesdk.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.duowan.webapp.DuowanApp;
import com.yy.sdk.report.ReportAgent;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DuowanApp.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		DuowanApp.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(
				this.getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Other media types are ignored without any feedback, and so is a null message or a null
		// media object.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ReportAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ReportAgent.onResume(this);
	}

}
