package com.duowan.webapp.logic;

import android.content.Context;

/**
 * Holds the application context for the app's logic; DuowanApp sets {@link #instance} at start.
 */
public class LogicManager {

	public static LogicManager instance;

	private final Context context;

	public LogicManager(Context context) {
		this.context = context;
	}
}
