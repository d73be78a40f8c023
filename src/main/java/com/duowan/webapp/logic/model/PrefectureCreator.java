/*
 * Rebuilds a Prefecture from a Parcel, reading four strings and one int in the exact order
 * Prefecture.writeToParcel wrote them.
 */
package com.duowan.webapp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PrefectureCreator implements Parcelable.Creator<Prefecture> {
	@Override
	public final Prefecture createFromParcel(Parcel source) {
		Prefecture prefecture = new Prefecture();
		prefecture.setPrefectId(source.readString());
		prefecture.setName(source.readString());
		// The third value is the int sort number, matching writeInt in writeToParcel.
		prefecture.setSortNumber(source.readInt());
		prefecture.setImageUrl(source.readString());
		prefecture.setForumNo(source.readString());
		
		return prefecture;
	}

	@Override
	public final Prefecture[] newArray(int size) {
		return new Prefecture[size];
	}
	
}
