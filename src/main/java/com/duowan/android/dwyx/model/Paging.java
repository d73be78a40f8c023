/*
 * Holds a page number, a page size and a label as plain bean fields, with no checks of any kind.
 */
package com.duowan.android.dwyx.model;

/**
 * A page number and size, with a label.
 */
public class Paging {
    /**
     * Nothing here validates range: unset values read 0, and negative numbers are accepted as they
     * are.
     */
    private int pageNum;
    private int pageSize;
    private String label;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
