/*
 * Rebuilds a Channel from a Parcel by reading values in the order Channel.writeToParcel wrote
 * them, and creates typed arrays for the Parcelable framework.
 */
package com.duowan.webapp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

 final class ChannelCreator
   implements Parcelable.Creator<Channel>
 {
     @Override
     public final Channel createFromParcel(Parcel source)
     {
       // The no-argument constructor sets pageNo to 1, but the value read at the pageNo step
       // replaces it.
       Channel channel = new Channel();
       channel.setChannelName(source.readString());
       channel.setChannelId(source.readString());
       channel.setChannelType(source.readInt());
       channel.setShowType(source.readInt());
       channel.setChannelTag(source.readString());
       channel.setChannelIndex(source.readInt());
       channel.setPageNo(source.readInt());
       channel.setPrefectId(source.readInt());       
       channel.setGameRelevant(source.readString());       
       return channel;
     }

     @Override
     public final Channel[] newArray(int size)
     {
         return new Channel[size];
     }
 }
