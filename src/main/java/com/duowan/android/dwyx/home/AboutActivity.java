/*
 * Shows a static about screen: the title bar gets a single back button that closes the screen with
 * a slide, and two text views are filled from format strings.
 */
package com.duowan.android.dwyx.home;

import android.os.Bundle;
import android.widget.TextView;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;

import java.util.Calendar;

public class AboutActivity extends BaseFragmentActivity{
	private TitleBarView titleBar;
	private TextView appVersionView;
	private TextView copyrightView;
	
	private TitleBarView.OnTitleBarItemClickListener titleBarListener = new TitleBarView.OnTitleBarItemClickListener() {

		@Override
		public void onItemClick(int position) {
			if(position == 1){
				finishWithSlide();
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		initViews();
	}

	private void initViews() {
		titleBar = (TitleBarView)findViewById(R.id.title_bar_view);
		titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
		titleBar.setLeftButtonDrawableLeft(true);
		titleBar.setTitle(getResources().getString(R.string.about));
		titleBar.setOnItemClickListener(titleBarListener);
		
		appVersionView = (TextView)findViewById(R.id.tv_app_version);
		// The application-wide version name is inserted into the version format string, so the
		// text follows whatever version the installed package reports.
		appVersionView.setText(String.format(getResources().getString(R.string.format_version), DwyxApplication.getInstance().getVersionName()));
		
		copyrightView = (TextView)findViewById(R.id.tv_copyright);
		copyrightView.setText(String.format(getResources().getString(R.string.copyright),Calendar.getInstance().get(Calendar.YEAR)));
	}
	
}
