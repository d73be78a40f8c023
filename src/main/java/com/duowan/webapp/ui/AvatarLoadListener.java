package com.duowan.webapp.ui;

import android.graphics.Bitmap;

import com.duowan.mobile.netroid.Listener;

/** Puts the loaded avatar in the personal center's header. */
class AvatarLoadListener extends Listener<Bitmap> {
	private final PersonalCenterActivity activity;

	AvatarLoadListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bitmap response) {
		activity.userHead.setImageBitmap(response);
	}
}
