/*
 * Rebuilds an Albums object from a Parcel by reading values in exactly the order
 * Albums.writeToParcel wrote them, and allocates typed arrays for the Parcelable framework.
 */
package com.duowan.webapp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

 final class AlbumsCreator
   implements Parcelable.Creator<Albums>
 {
    @Override
     public final Albums createFromParcel(Parcel source)
     {
        Albums albums = new Albums();
        albums.setGalleryId(source.readString());
        albums.setTitle(source.readString());
        albums.setDescription(source.readString());
        albums.setCompressUrl(source.readString());
        // The raw string is stored as read; any "null" or non-http value is cleaned up later by
        // getCoverUrl.
        albums.setCoverUrl(source.readString());
        albums.setCoverWidth(source.readInt());
        albums.setCoverHeight(source.readInt());
        albums.setCreated(source.readLong());
        albums.setUpdated(source.readLong());
        albums.setPicsum(source.readInt());
        albums.setCommentCount(source.readInt());
        albums.setClicks(source.readInt());        
        return albums;
     }
     

     /**
      * Returns an array whose slots are all null; the framework fills them.
      */
     @Override
     public final Albums[] newArray(int size)
     {
         return new Albums[size];
     }
 }
