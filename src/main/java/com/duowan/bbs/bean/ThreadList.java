/*
 * Holds one page of the threads a user started, plus an optional server note, with paging and
 * cache key from BaseEntity.
 */
package com.duowan.bbs.bean;

import com.duowan.bbs.model.BaseEntity;
import java.util.ArrayList;
import java.util.List;

/** A page of the threads a user started. */
public class ThreadList extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Starts empty and is returned live, never null on a new instance.
     */
    private List<ThreadItem> threadList = new ArrayList<ThreadItem>();
    private Notice notice;

    public List<ThreadItem> getThreadList() {
        return threadList;
    }

    public Notice getNotice() {
        return notice;
    }
}
