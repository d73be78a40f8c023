/*
 * Holds a page-by-page list of Albums and moves between components as a Parcelable. writeToParcel
 * writes the list, then pageNo, then totalCount, and CREATOR reads them back in that same order,
 * which the two must keep in step.
 */
package com.duowan.webapp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A channel's albums as far as loaded, the last page number and the server's total count. */
public class AlbumList implements Parcelable {
	private ArrayList<Albums> list;
	private int pageNo;
	private int totalCount;

	public static final Creator<AlbumList> CREATOR = new Creator<AlbumList>() {
		@Override
		public AlbumList createFromParcel(Parcel source) {
			AlbumList albumList = new AlbumList();
			// Each element is rebuilt with Albums.CREATOR, which must match how writeTypedList
			// wrote it.
			albumList.list = source.createTypedArrayList(Albums.CREATOR);
			albumList.pageNo = source.readInt();
			albumList.totalCount = source.readInt();
			return albumList;
		}

		@Override
		public AlbumList[] newArray(int size) {
			return new AlbumList[size];
		}
	};

	public ArrayList<Albums> getList() {
		// The list is created on first use, so callers can add to it directly and writeToParcel
		// never writes a null list.
		if (list == null) {
			list = new ArrayList<Albums>();
		}
		return list;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(getList());
		dest.writeInt(pageNo);
		dest.writeInt(totalCount);
	}
}
