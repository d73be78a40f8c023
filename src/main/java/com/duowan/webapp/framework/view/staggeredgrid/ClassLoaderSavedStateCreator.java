/*
 * Unparcels ClassLoaderSavedState by checking that the parcel's first entry, the super-state, is
 * null and then returning the shared EMPTY_STATE instance; a non-null super-state throws
 * IllegalStateException.
 */
package com.duowan.webapp.framework.view.staggeredgrid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back the empty state that ClassLoaderSavedState.EMPTY_STATE writes.
 */
class ClassLoaderSavedStateCreator implements Parcelable.Creator<ClassLoaderSavedState> {

	@Override
	public ClassLoaderSavedState createFromParcel(Parcel in) {
		if (in.readParcelable(ClassLoaderSavedState.class.getClassLoader()) != null) {
			throw new IllegalStateException("superState must be null");
		}
		return ClassLoaderSavedState.EMPTY_STATE;
	}

	@Override
	public ClassLoaderSavedState[] newArray(int size) {
		return new ClassLoaderSavedState[size];
	}
}
