package com.duowan.webapp.common;

/**
 * The prefecture open in PrefectureTabActivity: its id ("z_" + prefectId) and its name.
 */
public final class CurrentPrefecture {

	private static String id;
	private static String name;

	private CurrentPrefecture() {
	}

	public static void setId(String value) {
		id = value;
	}

	public static void setName(String value) {
		name = value;
	}
}
