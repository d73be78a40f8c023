/*
 * Holds one page of News items and its page number. Both getters fill in defaults, so callers need
 * no null or zero checks.
 */
package com.duowan.webapp.logic.model;

import java.util.ArrayList;

/**新闻列表
 */
public class NewsList {
    private ArrayList<News> list;
    private int             pageNo;

    public ArrayList<News> getList() {
        if(null == this.list){
        	this.list = new ArrayList<News>();
        }
        return this.list;
    }

    public int getPageNo() {
    	// 0 is the int default, so it also covers a setPageNo that was never called. It is read as
    	// page 1, and the 1 is stored.
    	if (pageNo == 0) {
			pageNo = 1;
		}
		return pageNo;
    }

    public void setList(ArrayList<News> list) {
        this.list = list;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
