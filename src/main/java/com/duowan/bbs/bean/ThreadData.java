package com.duowan.bbs.bean;

import com.duowan.bbs.model.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/** The forum home's hot threads and boards, as the home screen shows them. */
public class ThreadData extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private List<ThreadItem> hotThreads = new ArrayList<ThreadItem>();
    private List<ForumBoard> boards = new ArrayList<ForumBoard>();

    public List<ThreadItem> getHotThreads() {
        return hotThreads;
    }

    public List<ForumBoard> getBoards() {
        return boards;
    }
}
