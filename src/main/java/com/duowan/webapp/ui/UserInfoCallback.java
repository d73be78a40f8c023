package com.duowan.webapp.ui;

import com.duowan.bbs.bean.MyInfo;
import com.duowan.webapp.logic.UserInfoSync;

/** After the user info is read again, the personal center's header is rebuilt. */
class UserInfoCallback implements UserInfoSync.Callback {
	private final PersonalCenterActivity activity;

	UserInfoCallback(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(MyInfo info) {
		activity.refreshUserInfo();
	}
}
