package com.duowan.bbs.bean;

import com.duowan.bbs.model.BaseEntity;
import com.duowan.bbs.model.ForumCategory;
import com.duowan.bbs.model.ThreadItem;
import java.util.ArrayList;
import java.util.List;

/** A page of a board's threads, with its sticky threads and thread types. */
public class PostListPaged extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private int forumId;
    private String forumName;
    private List<ThreadItem> topThreads = new ArrayList<ThreadItem>();
    private List<ThreadItem> threads = new ArrayList<ThreadItem>();
    private List<ForumCategory> categories = new ArrayList<ForumCategory>();

    public int getForumId() {
        return forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public List<ThreadItem> getTopThreads() {
        return topThreads;
    }

    public List<ThreadItem> getThreads() {
        return threads;
    }

    public List<ForumCategory> getCategories() {
        return categories;
    }
}
