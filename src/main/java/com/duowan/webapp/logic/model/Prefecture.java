/*
 * Parcelable section entity holding an id, name, sort number, image URL and forum number.
 * writeToParcel writes them, and PrefectureCreator, through CREATOR, reads them back in the same
 * order.
 */
package com.duowan.webapp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**版块实体
 */
public class Prefecture implements Parcelable{
	private String prefectId;
	private String name;
	private int sortNumber;
	private String imageUrl;
	private String forumNo;
	
	/**
	 * Android finds this public static CREATOR field by name when it rebuilds a Prefecture from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<Prefecture> CREATOR = new PrefectureCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(prefectId);
		dest.writeString(name);
		// sortNumber goes in as an int between strings. PrefectureCreator must call readInt at
		// this same third position, or the remaining strings are misread.
		dest.writeInt(sortNumber);
		dest.writeString(imageUrl);
		dest.writeString(forumNo);
	}
	
	public String getForumNo(){
		return forumNo;
	}
	
	public String getImageUrl() {
		// Null reads as ""; a stored "null" string is replaced by "" in the field itself.
		if(imageUrl == null)
    		return "";
    	
    	if(imageUrl.equals("null"))
    		imageUrl = "";
    	
		return imageUrl;
	}
    
    public String getName(){
    	return name;
    }
    
    public String getPrefectId() {
        return this.prefectId;
    }

    public int getSortNumber() {
        return this.sortNumber;
    }
    
    public void setForumNo(String forumNo) {
		this.forumNo = forumNo;
	}
    
    public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
    
    public void setName(String name) {
		this.name = name;
	}

	public void setPrefectId(String prefectId) {
        this.prefectId = prefectId;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }
}
