package com.duowan.bbs.bean;

import java.io.Serializable;

/** Paging of one list page: its index, its size and the number of items in the whole list. */
public class PageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int page;
    private int pageSize;
    private int total;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }
}
