package com.duowan.bbs.bean;

import com.duowan.bbs.model.Comment;
import com.duowan.bbs.model.PageInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The server's answer to an action: success, its message, the id it made and, for a post's comments, the comments. */
public class ResultInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean success;
    private String message;
    private int id;
    private List<Comment> comments = new ArrayList<Comment>();
    private PageInfo pageInfo;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getId() {
        return id;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
