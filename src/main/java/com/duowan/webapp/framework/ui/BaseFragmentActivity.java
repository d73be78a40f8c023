package com.duowan.webapp.framework.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.duowan.webapp.DuowanApp;

/**
 * Base of the webapp's tab hosts; its screens use the support fragment manager. Each registers with
 * the application, which ends the registered screens on exit (WelcomeActivity removes itself).
 */
public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DuowanApp.getInstance().addActivity(this);
	}
}
