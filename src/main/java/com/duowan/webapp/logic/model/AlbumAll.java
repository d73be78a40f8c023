/*
 * Pairs one album's cover record with the list of its pictures, and extends PushMessageBase so it
 * can be handled as a push message. Both fields start null and are set and read through plain
 * accessors with no checks.
 */
package com.duowan.webapp.logic.model;

import com.duowan.webapp.common.push.PushMessageBase;

import java.util.ArrayList;

public class AlbumAll extends PushMessageBase
{
  private Albums galleryCover;
  private ArrayList<Picture> galleryList;  
	
    public Albums getGalleryCover()
    {
      return galleryCover;
    }
    
    public ArrayList<Picture> getGalleryList()
    {
      return galleryList;
    }
    
    public void setGalleryCover(Albums galleryCover)
    {
      this.galleryCover = galleryCover;
    }
    
    public void setGalleryList(ArrayList<Picture> galleryList)
    {
      this.galleryList = galleryList;
    }
}
