package com.duowan.webapp.logic;

import android.content.Context;
import android.os.Bundle;

/** The sign-in that follows a registration: AccountApi's login with the account just made. */
public final class LoginTask {

	private LoginTask() {
	}

	public static AccountApi.Call create(Context context, Bundle params, AccountApi.Callback callback) {
		return AccountApi.login(context, params, callback);
	}

	/** The parameters built last, those of the account just registered. */
	public static Bundle defaultParams() {
		return AccountApi.lastParams;
	}
}
