/*
 * Uploads the avatar on a background thread and reports back only through the activity's handler.
 */
package com.duowan.webapp.ui;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.webapp.util.AccountHelper;

import java.io.File;

/** Uploads the new avatar of the signed-in account and tells the profile screen's handler. */
class AvatarSaveThread extends Thread {
	private final PersonalProfileActivity activity;
	private final AppContext app;
	private final File avatar;

	AvatarSaveThread(PersonalProfileActivity activity, AppContext app, File avatar) {
		this.activity = activity;
		this.app = app;
		this.avatar = avatar;
	}

	@Override
	public void run() {
		try {
			ResultInfo result = app.uploadAvatar(AccountHelper.getUid(), avatar);
			// The message is what 1 on success and 0 on failure, and obj carries the server's
			// message text.
			activity.handler.obtainMessage(result.isSuccess() ? 1 : 0, result.getMessage()).sendToTarget();
		} catch (Exception e) {
			// Any exception takes the failure path with the exception's message, so the handler
			// always gets the same shape.
			activity.handler.obtainMessage(0, e.getMessage()).sendToTarget();
		}
	}
}
