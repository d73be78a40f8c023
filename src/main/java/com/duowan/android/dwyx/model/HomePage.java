/*
 * Holds a channel header row, item type 10, pairing a Channel header with its Banner topics.
 */
package com.duowan.android.dwyx.model;

import java.util.List;

/**
 * A channel header row (type 10): the column header and the channel's topics.
 */
public class HomePage extends ListItem {
    private static final long serialVersionUID = 1L;
    private Channel header;
    private List<Banner> sections;

    public HomePage() {
        // Sets the row type to 10 for channel headers.
        super(10);
    }

    public Channel getHeader() {
        return header;
    }

    public void setHeader(Channel header) {
        this.header = header;
    }

    public List<Banner> getSections() {
        return sections;
    }

    public void setSections(List<Banner> sections) {
        this.sections = sections;
    }
}
