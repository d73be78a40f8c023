package com.duowan.webapp.logic.model;

/**
 * An installed application, as reported to the statistics.
 */
public class AppInfo {
	public String appName;
	public String packageName;
	public String versionName;
	public int versionCode;
	public boolean isSystemApp;
	public boolean isGame;
}
