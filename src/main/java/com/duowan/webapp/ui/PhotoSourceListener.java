package com.duowan.webapp.ui;

import android.content.DialogInterface;
import android.net.Uri;

import java.io.File;

/**
 * The avatar source: item 0 takes a photo (cropped afterwards), item 1 picks one from the album.
 * Either way the result lands in the avatar file under the Duowan folder.
 */
class PhotoSourceListener implements DialogInterface.OnClickListener {
	private final PersonalProfileActivity activity;

	PhotoSourceListener(PersonalProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File dir = new File(PersonalProfileActivity.duowanDir);
		dir.mkdirs();
		activity.avatarFile = new File(dir, "avatar.jpg");
		activity.avatarPath = activity.avatarFile.getAbsolutePath();
		activity.cropUri = Uri.fromFile(activity.avatarFile);
		if (which == 0) {
			activity.captureUri = Uri.fromFile(new File(dir, "capture.jpg"));
			PersonalProfileActivity.startCamera(activity, activity.captureUri);
		} else {
			PersonalProfileActivity.pickFromAlbum(activity, activity.cropUri);
		}
		dialog.dismiss();
	}
}
