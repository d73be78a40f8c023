package com.duowan.webapp.logic.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One page of XPagarFragmentAdapter: its fragment's class, arguments, tag and, once made, the
 * fragment.
 */
final class FragmentInfo {
	final String tag;
	final Class<?> clazz;
	final Bundle args;
	Fragment fragment;

	FragmentInfo(XPagarFragmentAdapter adapter, String tag, Class<?> clazz, Bundle args) {
		this.tag = tag;
		this.clazz = clazz;
		this.args = args;
	}
}
