package com.duowan.webapp.ui;

import com.duowan.bbs.AppContext;
import com.duowan.webapp.util.AccountHelper;

/** Keeps the new nickname of the signed-in account and tells the profile screen's handler. */
class NicknameSaveThread extends Thread {
	private final PersonalProfileActivity activity;
	private final String nickname;

	NicknameSaveThread(PersonalProfileActivity activity, AppContext app, String nickname) {
		this.activity = activity;
		this.nickname = nickname;
	}

	@Override
	public void run() {
		AccountHelper.setNickname(nickname);
		activity.handler.sendEmptyMessage(1);
	}
}
