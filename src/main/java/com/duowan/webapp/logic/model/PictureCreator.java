/*
 * Rebuilds a Picture from a Parcel by reading nine strings in the order Picture.writeToParcel
 * wrote them. It also allocates typed Picture arrays.
 */
package com.duowan.webapp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PictureCreator implements Parcelable.Creator<Picture> {
	@Override
	public final Picture createFromParcel(Parcel source) {
		Picture picture = new Picture();
		// Each readString takes the next value, so these setters must keep writeToParcel's order;
		// the first value is the gallery id.
		picture.setGalleryId(source.readString());
		picture.setTitle(source.readString());
		picture.setDing(source.readString());
		picture.setCai(source.readString());
		picture.setOld(source.readString());
		picture.setSource(source.readString());
		picture.setPicDesc(source.readString());
		picture.setPicId(source.readString());
		picture.setCompressUrl(source.readString());
		
		return picture;
	}

	@Override
	public final Picture[] newArray(int size) {
		// The elements of the new array start as null.
		return new Picture[size];
	}
	
}
