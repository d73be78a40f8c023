/*
 * Holds search suggestions as a list of VideoAlbum entries that Gson reads from the "list" key.
 * The list is null when the key is missing.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.model.VideoAlbum;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchSuggestionData {
    @SerializedName("list")
    private List<VideoAlbum> suggestions;

    public List<VideoAlbum> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<VideoAlbum> suggestions) {
        this.suggestions = suggestions;
    }

}
