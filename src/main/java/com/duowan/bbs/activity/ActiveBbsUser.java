/*
 * Screen with a user-name input and a search button; the back area finishes through the shared
 * ActivityClicks back listener. The search button's SearchClickListener receives this activity.
 * The package-private fields (input, progress dialog, pending keyword, tag) can be read by classes
 * in the same package. Analytics events and pause/resume are sent to Umeng as on the other
 * screens.
 */
package com.duowan.bbs.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.common.ActivityClicks;
import com.umeng.analytics.MobclickAgent;

public class ActiveBbsUser extends BaseActivity {

	String tag = ActiveBbsUser.class.getSimpleName();
	AppContext appContext;
	ProgressDialog progressDialog;
	AutoCompleteTextView userNameInput;
	private Button searchButton;
	String pendingKeyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activeBbsUser);
		appContext = (AppContext) getApplication();
		MobclickAgent.setDebugMode(false);
		// The event is recorded under the name "About".
		MobclickAgent.onEvent(this, "About");

		userNameInput = (AutoCompleteTextView)findViewById(IdRes.userNameInput);
		searchButton = (Button)findViewById(IdRes.searchButton);
		findViewById(IdRes.backArea).setOnClickListener(ActivityClicks.backListener(this));
		
		// The listener gets the activity itself rather than the text, so it reads the input at
		// click time.
		searchButton.setOnClickListener(new SearchClickListener(this));

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
