/*
 * Wraps the Category list that Gson reads from the JSON "columnList" key. The list stays null when
 * the key is absent.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.model.Category;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelColumnData {
    @SerializedName("columnList")
    private List<Category> channelColumns;

    public List<Category> getChannelColumns() {
        return channelColumns;
    }

    public void setChannelColumns(List<Category> channelColumns) {
        this.channelColumns = channelColumns;
    }
}
