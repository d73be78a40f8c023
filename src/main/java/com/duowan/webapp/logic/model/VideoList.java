/*
 * Holds one page of Video items and its page number; the list is created on first read.
 */
package com.duowan.webapp.logic.model;

import java.util.ArrayList;

/**视频列表
 */
public class VideoList {
    private ArrayList<Video> list;
    private int pageNo;

    public ArrayList<Video> getList() {
    	// The new list is stored, so items a caller adds to the returned list stay in this object.
    	if(null == this.list){
        	this.list = new ArrayList<Video>();
        }
        return this.list;
    }

    /**
     * Unlike NewsList, a page number of 0 is returned as is, not turned into 1.
     */
    public int getPageNo() {
        return this.pageNo;
    }

    public void setList(ArrayList<Video> list) {
        this.list = list;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
