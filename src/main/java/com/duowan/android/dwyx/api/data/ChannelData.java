package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.model.Channel2;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelData {
    @SerializedName("area")
    private List<Channel2> channels;

    public List<Channel2> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel2> channels) {
        this.channels = channels;
    }
}
