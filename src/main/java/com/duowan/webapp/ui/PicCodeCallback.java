package com.duowan.webapp.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.duowan.webapp.util.ToastUtils;
import com.yy.udbsdk.UIListener;

/** A new picture code: its id is kept for the registration and its picture shown; the form is usable again. */
class PicCodeCallback implements UIListener {
	private final Register2WayActivity activity;

	PicCodeCallback(Register2WayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone(Bundle result) {
		activity.picId = result.getString("pic_id");
		byte[] picture = result.getByteArray("pic_data");
		if (picture != null) {
			activity.picCodeImage.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
		}
		activity.setAccountButtonsEnabled(true);
	}

	@Override
	public void onCancel() {
		activity.setAccountButtonsEnabled(true);
	}

	@Override
	public void onError(Exception e) {
		onCancel();
		ToastUtils.show("获取验证码失败");
	}
}
