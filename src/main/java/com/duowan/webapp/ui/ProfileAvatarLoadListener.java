package com.duowan.webapp.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.R;

/** The avatar picture for the profile screen; the progress bar goes once it has come or failed. */
class ProfileAvatarLoadListener extends Listener<Bitmap> {
	private final PersonalProfileActivity activity;

	ProfileAvatarLoadListener(PersonalProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bitmap response) {
		activity.avatarView.setImageBitmap(response);
	}

	@Override
	public void onFinish() {
		activity.findViewById(R.id.progress).setVisibility(View.GONE);
	}
}
