package com.duowan.webapp.framework.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog of the app's screens.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}
}
