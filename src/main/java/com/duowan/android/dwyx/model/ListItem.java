package com.duowan.android.dwyx.model;

import java.io.Serializable;

/**
 * A row of the dwyx lists: its type (0 section header, 1 video or video pair, 2 user, 3 comment, 4 hot
 * keys, 5 carousel, 6 news, 9 column header, 10 channel header) and, for a header, its text and count.
 */
public class ListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int itemType;
    private String sectionText;
    private int sectionCount;

    public ListItem() {
    }

    public ListItem(int itemType) {
        this.itemType = itemType;
    }

    public ListItem(int itemType, String sectionText) {
        this.itemType = itemType;
        this.sectionText = sectionText;
    }

    public int getItemType() {
        return itemType;
    }

    public String getSectionText() {
        return sectionText;
    }

    public void setSectionText(String sectionText) {
        this.sectionText = sectionText;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }
}
