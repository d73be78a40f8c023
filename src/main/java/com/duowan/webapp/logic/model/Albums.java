/*
 * Holds one gallery album's ids, texts, two image URLs, cover size, timestamps and counters, and
 * can be written to and rebuilt from an Android Parcel. writeToParcel and
 * AlbumsCreator.createFromParcel must handle the fields in the same order and with the same types.
 * createTime is not part of that sequence, so a copy rebuilt from a Parcel holds 0 there.
 * getCoverUrl cleans its field when it is read rather than when it is set, so parcelling writes
 * whatever that field holds at that moment.
 */
package com.duowan.webapp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Albums implements Parcelable
{
    private String galleryId;
    
    private String title;
    
    private String description;
    
    ///缩略图url
    private String compressUrl;
    ///指定大小的url
    private String coverUrl;
    
    private int coverWidth;
    
    private int coverHeight;
    
    private long created;
    
    private long updated;

    private long createTime;
    
    private int picsum;
    
    private int clicks;
    
    private int commentCount;
    
    /**
     * The Android Parcelable contract requires a public static CREATOR field; the reading logic
     * lives in AlbumsCreator.
     */
    public static final Creator<Albums> CREATOR = new AlbumsCreator();
    
    @Override
    public int describeContents()
    {
        // Returning 0 reports that the parcelled data carries no special objects such as file
        // descriptors.
        return 0;
    }

    /**
     * The order here is a wire format shared with AlbumsCreator: strings, then the two size ints,
     * then two longs, then picsum, commentCount and clicks. Moving, adding or removing a line
     * without the same change on the reading side shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(galleryId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(compressUrl);
        dest.writeString(coverUrl);
        dest.writeInt(coverWidth);
        dest.writeInt(coverHeight);
        dest.writeLong(created);
        dest.writeLong(updated);
        dest.writeInt(picsum);
        // commentCount comes before clicks here even though the fields are declared the other way
        // round, and the reader follows this order.
        dest.writeInt(commentCount);
        dest.writeInt(clicks);
    }
    
    public int getClicks()
    {
      return clicks;
    }
    
    public int getCommentCount()
    {
      return commentCount;
    }
    
    public String getCompressUrl()
    {
      return compressUrl;
    }
    
    public int getCoverHeight()
    {
      return coverHeight;
    }
    
    public String getCoverUrl()
    {
      if (coverUrl == null) {
        return "";
      }
      if ((coverUrl.equals("null")) || (!coverUrl.startsWith("http"))) {
        coverUrl = "";
      }
      return coverUrl;
    }
    
    public int getCoverWidth()
    {
      return coverWidth;
    }
    
    public long getCreateTime()
    {
      return createTime;
    }
    
    public long getCreated()
    {
      return created;
    }
    
    public String getDescription()
    {
      return description;
    }
    
    public String getGalleryId()
    {
      return galleryId;
    }
    
    public int getPicsum()
    {
      return picsum;
    }
    
    public String getTitle()
    {
      return title;
    }
    
    public long getUpdated()
    {
      return updated;
    }
    
    public void setClicks(int clicks)
    {
      this.clicks = clicks;
    }
    
    public void setCommentCount(int commentCount)
    {
      this.commentCount = commentCount;
    }
    
    public void setCompressUrl(String compressUrl)
    {
      this.compressUrl = compressUrl;
    }
    
    public void setCoverHeight(int coverHeight)
    {
      this.coverHeight = coverHeight;
    }
    
    public void setCoverUrl(String coverUrl)
    {
      this.coverUrl = coverUrl;
    }
    
    public void setCoverWidth(int coverWidth)
    {
      this.coverWidth = coverWidth;
    }
    
    public void setCreateTime(long createTime)
    {
      this.createTime = createTime;
    }
    
    public void setCreated(long created)
    {
      this.created = created;
    }
    
    public void setDescription(String description)
    {
      this.description = description;
    }
    
    public void setGalleryId(String galleryId)
    {
      this.galleryId = galleryId;
    }
    
    public void setPicsum(int picsum)
    {
      this.picsum = picsum;
    }
    
    public void setTitle(String title)
    {
      this.title = title;
    }
    
    public void setUpdated(long updated)
    {
      this.updated = updated;
    }
    
    @Override
    public String toString()
    {
      StringBuilder builder = new StringBuilder();
      builder.append("Albums [galleryId=").append(galleryId).append(", title=").append(title)
          .append(", description=").append(description).append(", coverUrl=").append(compressUrl)
          .append(", coverWidth=").append(coverWidth).append(", coverHeight=")
          .append(coverHeight).append(", created=").append(created)
          .append(", updated=").append(updated).append(", picsum=").append(picsum)
          .append(", commentCount=").append(commentCount).append(", clicks=")
          .append(clicks).append("]");
      return builder.toString();
    }
}
