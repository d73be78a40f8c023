/*
 * Holds one page of a thread's posts with the thread's id, board id and subject; the paging and
 * cache key come from BaseEntity.
 */
package com.duowan.bbs.bean;

import com.duowan.bbs.model.BaseEntity;
import com.duowan.bbs.model.Reply;
import java.util.ArrayList;
import java.util.List;

/** A page of the posts of a thread. */
public class PostList extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private int threadId;
    private int forumId;
    private String subject;
    /**
     * Starts empty and is handed out live by its getter.
     */
    private List<Reply> posts = new ArrayList<Reply>();

    public int getThreadId() {
        return threadId;
    }

    public int getForumId() {
        return forumId;
    }

    public String getSubject() {
        return subject;
    }

    public List<Reply> getPosts() {
        return posts;
    }
}
