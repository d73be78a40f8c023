/*
 * Holds an article's hot comments plus the link text for the list and add pages, along with a
 * total count. The nested Comment has only getters; within this file nothing assigns its fields.
 */
package com.duowan.android.dwyx.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An article's hot comments and the pages to read and write comments.
 */
public class CommentResponse {
    /**
     * Declared as ArrayList rather than List. A setter caller must pass that exact type.
     */
    private ArrayList<Comment> list;
    private String commentList;
    private String commentAdd;
    /**
     * A separate count that is not derived from list. It can differ from list.size().
     */
    private int total;

    public ArrayList<Comment> getList() {
        return list;
    }

    public void setList(ArrayList<Comment> list) {
        this.list = list;
    }

    public String getCommentList() {
        return commentList;
    }

    public void setCommentList(String commentList) {
        this.commentList = commentList;
    }

    public String getCommentAdd() {
        return commentAdd;
    }

    public void setCommentAdd(String commentAdd) {
        this.commentAdd = commentAdd;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class Comment {
        private String username;
        private String userImage;
        private String contents;

        public String getUsername() {
            return username;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getContents() {
            return contents;
        }
    }
}
