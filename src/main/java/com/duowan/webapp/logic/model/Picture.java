/*
 * Image record that Android can pass between components as a Parcelable. writeToParcel writes the
 * nine string fields in a fixed order, and PictureCreator, reached through CREATOR, reads them
 * back in that same order. The compressed URL getter normalizes empty values; the other accessors
 * return what was stored.
 */
package com.duowan.webapp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**图片信息
 */
public class Picture implements Parcelable{
    private String galleryId;
    private String title;
    private String ding;
    private String cai;
    private String old;
    private String source;
    private String picDesc;
    private String picId;
    private String compressUrl;
    
    /**
     * Android looks up this public static field by the name CREATOR when it recreates a Picture
     * from a Parcel.
     */
    public static final Parcelable.Creator<Picture> CREATOR = new PictureCreator();

	@Override
	public int describeContents() {
		// 0 tells Android the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the read order in PictureCreator.createFromParcel. Adding, removing
		// or moving a field in one without the other shifts every later value into the wrong
		// field.
		dest.writeString(this.galleryId);
		dest.writeString(this.title);
		dest.writeString(this.ding);
		dest.writeString(this.cai);
		dest.writeString(this.old);
		dest.writeString(this.source);
		dest.writeString(this.picDesc);
		dest.writeString(this.picId);
		dest.writeString(this.compressUrl);
	}

    public String getCai() {
		return this.cai;
	}

	public String getCompressUrl() {
		// Null reads as ""; a stored "null" string is overwritten with "" before it is returned.
		if(compressUrl == null)
    		return "";
    	
    	if(compressUrl.equals("null"))
    		compressUrl = "";
    	
		return this.compressUrl;
	}
    public String getDing() {
        return this.ding;
    }
    public String getGalleryId() {
        return this.galleryId;
    }
    public String getOld() {
		return this.old;
	}
    
    public String getPicDesc() {
        return this.picDesc;
    }
    public String getPicId() {
        return this.picId;
    }
    public String getSource() {
        return this.source;
    }
    
    public String getTitle() {
        return this.title;
    }
    
	public void setCai(String cai) {
		this.cai = cai;
	}
	public void setCompressUrl(String compressUrl) {
		this.compressUrl = compressUrl;
	}
	public void setDing(String ding) {
		this.ding = ding;
	}
	public void setGalleryId(String galleryId) {
		this.galleryId = galleryId;
	}
	public void setOld(String old) {
		this.old = old;
	}
	public void setPicDesc(String picDesc) {
		this.picDesc = picDesc;
	}
	public void setPicId(String picId) {
		this.picId = picId;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
