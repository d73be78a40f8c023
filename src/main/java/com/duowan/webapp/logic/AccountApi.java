package com.duowan.webapp.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.bean.Friend;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.util.AccountHelper;

/**
 * Signs in with a user name and password at the account server. On success the session is kept
 * (AppContext) with the account (AccountHelper), LOGIN is posted and the callback is told on the main thread.
 */
public final class AccountApi {

	/** The outcome of a sign-in. */
	public interface Callback {
		void onSuccess();

		void onFailure(String message);
	}

	/** The last parameters built, the ones an automatic login after registering uses. */
	static Bundle lastParams;

	private AccountApi() {
	}

	public static Bundle buildLoginParams(String username, String password) {
		Bundle params = new Bundle();
		params.putString("username", username);
		params.putString("password", password);
		lastParams = params;
		return params;
	}

	public static Call login(Context context, Bundle params, Callback callback) {
		return new Call(params, callback);
	}

	/** One sign-in request, sent by execute. */
	public static final class Call {
		private final Bundle params;
		private final Callback callback;

		Call(Bundle params, Callback callback) {
			this.params = params;
			this.callback = callback;
		}

		/** Sends the request on a thread of its own; auto marks a login the user did not type. */
		public void execute(boolean auto) {
			final Handler main = new Handler(Looper.getMainLooper());
			new Thread(new Runnable() {
				@Override
				public void run() {
					String error = null;
					try {
						AppContext app = AppContext.getInstance();
						Friend user = app.fetchLoginUser(params.getString("username"), params.getString("password"));
						app.saveLoginUser(user);
						AccountHelper.signIn(user.getAccount(), String.valueOf(user.getUid()), user.getUsername(),
								user.getCookie());
					} catch (Exception e) {
						error = e.getMessage() == null ? "登录失败" : e.getMessage();
					}
					final String message = error;
					main.post(new Runnable() {
						@Override
						public void run() {
							if (message == null) {
								EventBus.post(EventType.LOGIN, null);
								callback.onSuccess();
							} else {
								callback.onFailure(message);
							}
						}
					});
				}
			}).start();
		}

		public void start(boolean auto) {
			execute(auto);
		}
	}
}
