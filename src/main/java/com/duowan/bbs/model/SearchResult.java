package com.duowan.bbs.model;

import java.util.ArrayList;
import java.util.List;

/** A page of threads found by a search. */
public class SearchResult extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private List<ThreadItem> items = new ArrayList<ThreadItem>();

    public List<ThreadItem> getItems() {
        return items;
    }
}
