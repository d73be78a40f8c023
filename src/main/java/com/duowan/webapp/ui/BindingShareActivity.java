/*
 * Lists share platforms and lets the user bind or unbind an account on each. Tapping an unbound
 * platform sets this activity as its listener and calls showUser. onComplete, onError and onCancel
 * each pack a result code into arg1 (1 success, 2 error, 3 cancel) and the platform into obj. They
 * hand the message to ShareSDK's UIHandler with this activity as the callback, and handleMessage
 * then updates AccountHelper, shows a toast and refreshes the list. Tapping a bound platform asks
 * for confirmation before UnbindClickListener acts.
 */
package com.duowan.webapp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import com.duowan.webapp.R;
import com.duowan.webapp.util.AccountHelper;
import com.duowan.webapp.util.ToastUtils;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.adapter.PlatformAdapter;

import java.util.HashMap;
import java.util.List;

public class BindingShareActivity extends SwipeBackActivity implements Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener, PlatformActionListener {
	PlatformAdapter platformAdapter;
	/**
	 * Holds the most recently tapped platform.
	 */
	Platform platform;

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 carries the result code set by the listener callbacks; arg2 carries their action or
		// int argument.
		Platform platform = (Platform) msg.obj;
		switch (msg.arg1) {
			case 1: {
				// 成功
				if (platform.isValid()) {
					AccountHelper.setBound(platform, true);
					String userName = platform.getDb().get("nickname");
					ToastUtils.show("绑定成功" + userName);
					this.platformAdapter.notifyDataSetChanged();
				}
				break;
			}
			case 2: {
				// 失败
				ToastUtils.show("绑定失败");
				break;
			}
			// Cancelling shows the same failure toast as an error.
			case 3: {
				// 取消
				ToastUtils.show("绑定失败");
				break;
			}
			default:
				break;
		}
		return false;
	}

	@Override
	public void onCancel(Platform platform, int arg1) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = arg1;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_return_iv:
				this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_share);
		((TextView) this.findViewById(R.id.title_text)).setText(R.string.binding_share);
		this.findViewById(R.id.top_return_iv).setVisibility(View.VISIBLE);
		this.findViewById(R.id.top_return_iv).setOnClickListener(this);
		this.findViewById(R.id.avatar_iv).setVisibility(View.GONE);

		ListView listView = (ListView) this.findViewById(R.id.binding_share_listview);
		this.platformAdapter = new PlatformAdapter(this);
		listView.setAdapter(this.platformAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onError(Platform platform, int arg1, Throwable throwable) {
		// The error is printed before being routed to handleMessage like the other results.
		throwable.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = arg1;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.e("BindingShareActivity", "position" + position);
		List<Platform> platforms = this.platformAdapter.getPlatforms();
		if (platforms != null) {
			// The tap position is used directly as the platform index, since this list adds no
			// header rows.
			this.platform = platforms.get(position);
			if (platform != null) {
				// 未绑定
				if (!AccountHelper.isBound(platform)) {
					this.platform.setPlatformActionListener(this);
					this.platform.showUser(null);
				} else {
					// 取消授权
					final Platform platform_ = platform;
					new AlertDialogBuilder(this).setMessage(this.getString(R.string.is_ensure_unbinding))
							.setPositiveButton(R.string.sure, new UnbindClickListener(this, platform_))
							.setCancelListener(new CancelClickListener(this)).show();
				}
			}
		}

		// 统计
		// The event name carries the raw position, e.g. position 2 gives "bind_2". It is sent even
		// when the platform list is null.
		StatsReporter.onEvent("bind_" + position, "绑定_" + position);
	}
}
