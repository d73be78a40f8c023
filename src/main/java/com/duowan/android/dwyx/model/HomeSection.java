/*
 * Holds a carousel row, item type 5, with its pictures.
 */
package com.duowan.android.dwyx.model;

import java.util.List;

/**
 * A carousel row (type 5) of a news list.
 */
public class HomeSection extends ListItem {
    private static final long serialVersionUID = 1L;
    private List<CarouselItem> items;

    public HomeSection() {
        // Row type 5, the same as Banner2.
        super(5);
    }

    public List<CarouselItem> getItems() {
        return items;
    }

    public void setItems(List<CarouselItem> items) {
        this.items = items;
    }
}
