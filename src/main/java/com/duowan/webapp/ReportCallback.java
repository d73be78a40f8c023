package com.duowan.webapp;

import com.yy.sdk.report.ReportAgent;

import java.util.ArrayList;

/**
 * Ends the app once the report SDK has sent its last reports: every registered activity is
 * finished.
 */
public class ReportCallback implements ReportAgent.Callback {

	private final DuowanApp app;

	public ReportCallback(DuowanApp app) {
		this.app = app;
	}

	@Override
	public void onReportFinished() {
		for (android.app.Activity activity : new ArrayList<android.app.Activity>(app.activities)) {
			activity.finish();
		}
	}
}
