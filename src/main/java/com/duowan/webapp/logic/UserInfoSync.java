package com.duowan.webapp.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.bean.MyInfo;
import com.duowan.webapp.util.AccountHelper;

/** Reads a user's info from the account server on a thread; the callback gets it (null if it could not be had) on the main thread. */
public final class UserInfoSync {

	public interface Callback {
		void onResult(MyInfo info);
	}

	private final String userId;
	private final Callback callback;

	private UserInfoSync(String userId, Callback callback) {
		this.userId = userId;
		this.callback = callback;
	}

	public static UserInfoSync create(Context context, String userId, Callback callback) {
		return new UserInfoSync(userId, callback);
	}

	/** The uid of the account last signed in on this device. */
	public static String getLocalUserId() {
		return AccountHelper.getUid();
	}

	public void refresh(final boolean force) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				MyInfo info = null;
				try {
					info = AppContext.getInstance().getMyInfo(Integer.parseInt(userId), force);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final MyInfo result = info;
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(result);
					}
				});
			}
		}).start();
	}
}
